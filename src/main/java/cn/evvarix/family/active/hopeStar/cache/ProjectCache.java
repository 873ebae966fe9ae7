/*
 * Disk-backed cache of Project lists keyed by String; the constructor enables the disk store.
 * Entries are written as version 1, the current time and a fixed validity long, then the list
 * object. Reading locates the file by the key's hashCode, discards the header and returns the
 * list, or null when the file does not exist.
 */
package cn.evvarix.family.active.hopeStar.cache;

import android.content.Context;

import cn.evvarix.family.active.hopeStar.bean.Project;
import cn.evvarix.family.common.cache.AbstractCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ProjectCache extends AbstractCache<String, List<Project>> {
    public ProjectCache(String cacheName, Context context) {
        super(cacheName);
        enableDiskCache(context, 0);
    }

    @Override
    public String getFileNameForKey(String key) {
        // For example, key "ab" becomes file "3105" (97*31+98); a null key throws
        // NullPointerException.
        return String.valueOf(key.hashCode());
    }

    @Override
    protected List<Project> readCacheFromDisk(String key) throws IOException {
        List<Project> ret = null;
        File file = getFileForKey(key);
        if (!file.exists()) {
            ret = null;
        } else {
            FileInputStream fis = new FileInputStream(file);
            try {
                ObjectInputStream ois = new ObjectInputStream(fis);
                // 跳过文件头：版本、写入时间、有效期（不做过期校验）
                ois.readInt();
                // The header must be consumed in the order it was written before readObject can return
                // the list.
                ois.readLong();
                ois.readLong();
                System.currentTimeMillis();
                try {
                    // A ClassNotFoundException prints its trace and leaves ret null.
                    ret = (ArrayList<Project>) ois.readObject();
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
    protected void writeValueToDisk(ObjectOutputStream oos, List<Project> value) throws IOException {
        oos.writeInt(1);
        oos.writeLong(System.currentTimeMillis());
        // The fixed validity value is stored but is only skipped on read.
        oos.writeLong(604800000L);
        oos.writeObject(value);
    }
}
