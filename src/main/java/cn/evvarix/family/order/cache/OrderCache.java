/*
 * Stores lists of Order objects on disk, one file per key, using Java serialization on top of
 * AbstractCache. Each file holds an int version, a write time and a max age, followed by the list.
 * Reading skips that header and returns the list, or null when no file exists for the key.
 */
package cn.evvarix.family.order.cache;

import android.content.Context;

import cn.evvarix.family.common.cache.AbstractCache;
import cn.evvarix.family.order.bean.Order;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class OrderCache extends AbstractCache<String, List<Order>> {

    public OrderCache(String uniqueName, Context context) {
        super(uniqueName);
        enableDiskCache(context, 0);
    }


    @Override
    public String getFileNameForKey(String key) {
        // A key's file name is its String hash in decimal, so "a" becomes "97"; a negative hash
        // keeps its minus sign.
        return String.valueOf(key.hashCode());
    }

    @Override
    protected List<Order> readCacheFromDisk(String key) throws IOException {
        File file = getFileForKey(key);
        List<Order> orders = null;
        if (file.exists()) {
            FileInputStream fstream = new FileInputStream(file);
            try {
                ObjectInputStream istream = new ObjectInputStream(fstream);
                // header: version, cache date, max age
                istream.readInt();
                istream.readLong();
                istream.readLong();
                System.currentTimeMillis();
                try {
                    // The three header values above are read only to move the stream to the list;
                    // a ClassNotFoundException is printed and leaves the result null.
                    orders = (ArrayList) istream.readObject();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } finally {
                fstream.close();
            }
        }
        return orders;
    }

    @Override
    protected void writeValueToDisk(ObjectOutputStream ostream, List<Order> value) throws IOException {
        // The write order must match readCacheFromDisk: an int, two longs, then the list.
        ostream.writeInt(1);
        long cacheDate = System.currentTimeMillis();
        ostream.writeLong(cacheDate);
        // 7 × 24 × 3600 × 1000 = 604800000 milliseconds.
        long maxAge = 604800000L; // 7 days
        ostream.writeLong(maxAge);
        ostream.writeObject(value);
    }


}
