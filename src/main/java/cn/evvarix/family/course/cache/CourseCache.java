/*
 * Keeps lists of courses under string keys, in memory through AbstractCache and on disk through
 * the disk cache enabled at construction. Each entry file begins with a version int, a write time
 * and a lifetime, then the serialized list; reading skips that header and deserializes the list.
 */
package cn.evvarix.family.course.cache;

import android.content.Context;

import cn.evvarix.family.common.cache.AbstractCache;
import cn.evvarix.family.course.bean.Course;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程缓存
 */
public class CourseCache extends AbstractCache<String, List<Course>> {

	public CourseCache(String name, Context context) {
		super(name);
		enableDiskCache(context, 0);
	}

	@Override
	public String getFileNameForKey(String key) {
		// The file name is the decimal hash code of the key, so keys with equal hash codes resolve
		// to the same file.
		return String.valueOf(key.hashCode());
	}
	
	@Override
	protected List<Course> readCacheFromDisk(String key) throws IOException {
		File cacheFile = getFileForKey(key);
        if (!cacheFile.exists()) {
            return null;
        }
        
		FileInputStream fis = new FileInputStream(cacheFile);
        try {
		// The header is consumed in the exact order writeValueToDisk wrote it (int, long, long) so
		// the stream is positioned at the serialized list before readObject.
		ObjectInputStream ois = new ObjectInputStream(fis);
        //version
        ois.readInt();
        //cacheTime
        ois.readLong();
        //expiredTime
        ois.readLong();
            return (ArrayList<Course>)ois.readObject();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            fis.close();
        }
		// Reached only after ClassNotFoundException, so a cached file whose classes cannot be
		// loaded reads as a miss.
		return null;
	}
	
	@Override
	protected void writeValueToDisk(ObjectOutputStream oos, List<Course> value)
			throws IOException {
		// version
		oos.writeInt(1);
		// cacheTime
		oos.writeLong(System.currentTimeMillis());
		// timeout 缓存周期一周
		oos.writeLong(604800000L);
		// 604800000 ms is one week: 7 × 24 × 3600 × 1000.
		oos.writeObject(value);
	}

}
