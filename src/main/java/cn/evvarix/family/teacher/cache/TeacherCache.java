/*
 * Caches teacher lists under string keys in the same way as the authentication and show caches.
 * Disk caching is enabled in the constructor, and each entry on disk is an int version, a write
 * time, an interval and then the list.
 */
package cn.evvarix.family.teacher.cache;

import android.content.Context;

import cn.evvarix.family.common.cache.AbstractCache;
import cn.evvarix.family.teacher.bean.Teacher;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class TeacherCache extends AbstractCache<String,List<Teacher>> {
	
	public TeacherCache(String TAG,Context context){
		super(TAG);
		this.enableDiskCache(context,0);
	}

	@Override
	public String getFileNameForKey(String key) {
		return String.valueOf(key.hashCode());
	}
	
	@Override
	protected List<Teacher> readCacheFromDisk(String key) throws IOException {
		File file = getFileForKey(key);
		List<Teacher> teachers;
		if(!file.exists()){
			teachers=null;
		}else{
			FileInputStream fstream=new FileInputStream(file);
			try {
			ObjectInputStream istream=new ObjectInputStream(fstream);
			// header: version, write time, expiry interval (expiry is not checked)
			istream.readInt();
			istream.readLong();
			istream.readLong();
			System.currentTimeMillis();
				try {
					// A class missing at read time yields null instead of an exception.
					teachers=(ArrayList<Teacher>)istream.readObject();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					teachers=null;
				}
			} finally {
				fstream.close();
			}
		}
		return teachers;
	}
	
	@Override
	protected void writeValueToDisk(ObjectOutputStream ostream,
			List<Teacher> value) throws IOException {
		ostream.writeInt(1);
		ostream.writeLong(System.currentTimeMillis());
		// 24 * 3600 * 1000 * 7 is 604,800,000 ms, one week; it fits in an int, so the int product
		// does not overflow before widening to long.
		ostream.writeLong(24 * 3600 * 1000 * 7);
		ostream.writeObject(value);
	}
}
