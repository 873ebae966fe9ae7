/*
 * Keeps lists of CompetitionDynamic in memory and on disk, keyed by String, with disk storage
 * enabled in the constructor. writeValueToDisk stores an int version, the write time and a
 * validity long ahead of the serialized list. readCacheFromDisk finds the file by the key's hash
 * code, skips those three values and returns the list. A missing file gives null.
 */
package cn.evvarix.family.active.hopeStar.cache;

import android.content.Context;

import cn.evvarix.family.active.hopeStar.bean.CompetitionDynamic;
import cn.evvarix.family.common.cache.AbstractCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CompetitionDynamicCache extends AbstractCache<String,List<CompetitionDynamic>>{

    public CompetitionDynamicCache(String cacheName, Context context) {
        super(cacheName);
        enableDiskCache(context, 0);
    }

    @Override
    public String getFileNameForKey(String key) {
        // A null key throws NullPointerException here; a negative hash gives a file name with a
        // leading minus, such as "-42".
        return String.valueOf(key.hashCode());
    }

    @Override
    protected List<CompetitionDynamic> readCacheFromDisk(String key) throws IOException {
        List<CompetitionDynamic> ret = null;
        File file = getFileForKey(key);
        if (!file.exists()) {
            ret = null;
        } else {
            FileInputStream fis = new FileInputStream(file);
            try {
                ObjectInputStream ois = new ObjectInputStream(fis);
                // 跳过文件头：版本、写入时间、有效期（不做过期校验）
                ois.readInt();
                // These reads must match writeValueToDisk's int, long, long order so that readObject
                // starts exactly at the list.
                ois.readLong();
                ois.readLong();
                System.currentTimeMillis();
                // Returns null without an exception when ClassNotFoundException occurs, so callers
                // cannot tell this apart from a missing file.
                ret = (ArrayList<CompetitionDynamic>) ois.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                fis.close();
            }
        }
        return ret;
    }

    @Override
    protected void writeValueToDisk(ObjectOutputStream oos, List<CompetitionDynamic> value) throws IOException {
        oos.writeInt(1);
        // The write time comes from the clock at the moment of writing; the reader only skips it.
        oos.writeLong(System.currentTimeMillis());
        oos.writeLong(604800000L);
        oos.writeObject(value);
    }
}
