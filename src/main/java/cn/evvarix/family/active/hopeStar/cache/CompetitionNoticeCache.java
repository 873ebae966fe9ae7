/*
 * Stores lists of CompetitionNotice under String keys and persists them to disk. Each key maps to
 * a file named by its hashCode. The file holds a three-field header (int, long, long) followed by
 * the serialized list. Loading skips that header and casts the object back to ArrayList, returning
 * null when the file is absent or the class cannot be resolved.
 */
package cn.evvarix.family.active.hopeStar.cache;

import android.content.Context;

import cn.evvarix.family.active.hopeStar.bean.CompetitionNotice;
import cn.evvarix.family.common.cache.AbstractCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CompetitionNoticeCache extends AbstractCache<String, List<CompetitionNotice>>{

    public CompetitionNoticeCache(String cacheName, Context context) {
        super(cacheName);
        enableDiskCache(context, 0);
    }

    @Override
    public String getFileNameForKey(String key) {
        // Because only the hash is used, two distinct keys with the same hashCode read and write
        // one file.
        return String.valueOf(key.hashCode());
    }

    @Override
    protected List<CompetitionNotice> readCacheFromDisk(String key) throws IOException {
        List<CompetitionNotice> ret = null;
        File file = getFileForKey(key);
        if (!file.exists()) {
            // An absent file is reported as null, the same value as an unresolved class below.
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
                    // Any List written by writeValueToDisk that is not an ArrayList would fail this
                    // cast with ClassCastException.
                    ret = (ArrayList<CompetitionNotice>) ois.readObject();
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
    protected void writeValueToDisk(ObjectOutputStream oos, List<CompetitionNotice> value) throws IOException {
        // The field order here (version, time, validity, list) is the layout readCacheFromDisk
        // depends on.
        oos.writeInt(1);
        oos.writeLong(System.currentTimeMillis());
        oos.writeLong(604800000L);
        oos.writeObject(value);
    }
}
