/*
 * Caches lists of Apply under String keys and turns on disk storage when it is built. Each entry
 * goes to a file named after the key's hash code, written as an int, two longs and then the list.
 * Reading skips those three header fields and deserializes the list, so the read and write sides
 * must keep the same field order.
 */
package cn.evvarix.family.active.hopeStar.cache;

import android.content.Context;

import cn.evvarix.family.active.hopeStar.bean.Apply;
import cn.evvarix.family.common.cache.AbstractCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ApplyCache extends AbstractCache<String, List<Apply>> {

    public ApplyCache(String cacheName, Context context) {
        super(cacheName);
        enableDiskCache(context, 0);
    }

    @Override
    public String getFileNameForKey(String key) {
        // Keys with equal hash codes map to the same file name; for example "ab" gives 97*31+98 =
        // 3105, so its file is "3105".
        return String.valueOf(key.hashCode());
    }

    @Override
    protected List<Apply> readCacheFromDisk(String key) throws IOException {
        List<Apply> ret = null;
        File file = getFileForKey(key);
        if (!file.exists()) {
            ret = null;
        } else {
            FileInputStream fis = new FileInputStream(file);
            try {
                ObjectInputStream ois = new ObjectInputStream(fis);
                // 跳过文件头：版本、写入时间、有效期（不做过期校验）
                ois.readInt();
                ois.readLong();
                ois.readLong();
                System.currentTimeMillis();
                try {
                    // The cast needs the stored list to be an ArrayList at runtime; if a class is
                    // missing, the trace is printed and null is returned.
                    ret = (ArrayList<Apply>) ois.readObject();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } finally {
                fis.close();
            }
        }
        return ret;
    }

    @Override
    protected void writeValueToDisk(ObjectOutputStream oos, List<Apply> value) throws IOException {
        // Header version 1 is written, but the reader skips it without checking it.
        oos.writeInt(1);
        oos.writeLong(System.currentTimeMillis());
        oos.writeLong(604800000L);
        oos.writeObject(value);
    }
}
