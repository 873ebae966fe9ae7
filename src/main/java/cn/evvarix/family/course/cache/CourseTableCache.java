/*
 * Stores course timetable lists under string keys, in memory through AbstractCache and on disk
 * once disk caching is enabled in the constructor. Writes put a version int, the current time and
 * a one-week lifetime before the serialized list; reads skip those three values and return the
 * list, or null when no file exists.
 */
package cn.evvarix.family.course.cache;

import android.content.Context;

import cn.evvarix.family.common.cache.AbstractCache;
import cn.evvarix.family.course.bean.CourseTable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 课表缓存
 */
public class CourseTableCache extends AbstractCache<String, List<CourseTable>> {

	public CourseTableCache(String name, Context context) {
		super(name);
		enableDiskCache(context, 0);
	}

	@Override
	public String getFileNameForKey(String key) {
		// Keys map to files by their decimal hash code, so two keys with equal hash codes share
		// one file.
		return String.valueOf(key.hashCode());
	}
	
	@Override
	protected List<CourseTable> readCacheFromDisk(String key) throws IOException {
		File cacheFile = getFileForKey(key);
        if (!cacheFile.exists()) {
            return null;
        }
        
		FileInputStream fis = new FileInputStream(cacheFile);
        try {
            // The three header fields must be read in the same order and types as writeValueToDisk
            // writes them, otherwise readObject would start mid-header and fail.
            ObjectInputStream ois = new ObjectInputStream(fis);
            //version
            ois.readInt();
            //cacheTime
            ois.readLong();
            //expiredTime
            ois.readLong();
            return (ArrayList<CourseTable>)ois.readObject();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            fis.close();
        }
		// Only reached after ClassNotFoundException, which turns an unreadable entry into a cache
		// miss.
		return null;
	}
	
	@Override
	protected void writeValueToDisk(ObjectOutputStream oos, List<CourseTable> value)
			throws IOException {
		// version
		oos.writeInt(1);
		// cacheTime
		oos.writeLong(System.currentTimeMillis());
		// timeout 缓存周期一周
		oos.writeLong(604800000L);
		// The lifetime written above, 604800000 ms, equals 7 days × 86,400,000 ms per day.
		oos.writeObject(value);
	}

}
