/*
 * Caches lists of Collect records by string key in memory through AbstractCache and on disk in
 * private-mode files. Each file holds a header, then the serialized list. writeValueToDisk and
 * readCacheFromDisk must keep the same field order, or reads fail or return the wrong data.
 */
package cn.evvarix.family.statistice.cache;

import android.content.Context;

import cn.evvarix.family.common.cache.AbstractCache;
import cn.evvarix.family.statistice.bean.Collect;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CollectCache extends AbstractCache<String, List<Collect>> {

    public CollectCache(String res, Context context) {
        super(res);
        this.enableDiskCache(context, Context.MODE_PRIVATE);
    }

    @Override
    public String getFileNameForKey(String key) {
        // The file name is the key's hash code in decimal, which can be negative, such as "-1234".
        return String.valueOf(key.hashCode());
    }

    /**
     * Returns null when no file exists. The three header fields are read only to move past them,
     * and a ClassNotFoundException also yields null. The stream is closed in finally even when
     * reading throws.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected List<Collect> readCacheFromDisk(String key) throws IOException{
        File file = getFileForKey(key);
        if (!file.exists()) {
            return null;
        }
        FileInputStream fileStream = new FileInputStream(file);
        try {
            ObjectInputStream inputStream = new ObjectInputStream(fileStream);
            // header: version, write time, duration
            inputStream.readInt();
            inputStream.readLong();
            inputStream.readLong();
            System.currentTimeMillis();
            List<Collect> values = null;
            try {
                values = (ArrayList<Collect>) inputStream.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            return values;
        } finally {
            fileStream.close();
        }
    }

    @Override
    protected void writeValueToDisk(ObjectOutputStream ostream, List<Collect> value) throws IOException{
        // Header order: the int version 1, the write time in milliseconds, then the duration 1000
        // × 60 × 60 × 24 × 7 = 604,800,000 ms.
        ostream.writeInt(1);
        ostream.writeLong(System.currentTimeMillis());
        // one week
        ostream.writeLong(1000l * 60l * 60l * 24l * 7);
        ostream.writeObject(value);
    }
}
