/*
 * Caches teacher show lists under string keys, with disk storage enabled at construction.
 * writeValueToDisk stores a header and then the list, and readCacheFromDisk reads the header
 * fields in the same order before taking the list.
 */
package cn.evvarix.family.teacher.cache;

import android.content.Context;

import cn.evvarix.family.common.cache.AbstractCache;
import cn.evvarix.family.teacher.bean.TeacherShow;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class TeacherShowCache extends AbstractCache<String, List<TeacherShow>> {

	public TeacherShowCache(String TAG,Context context) {
		super(TAG);
		this.enableDiskCache(context, 0);
	}

	@Override
	public String getFileNameForKey(String key) {
		// Hash-based name: distinct keys with the same hashCode map to one file, and a null key
		// throws NullPointerException.
		return String.valueOf(key.hashCode());
	}

	@Override
	protected List<TeacherShow> readCacheFromDisk(String key)
			throws IOException {
	       File file = getFileForKey(key);
	        List<TeacherShow> teacherShows;
	        // No file means no cached entry, and the method returns null.
	        if(!file.exists()){
	        	teacherShows = null;
	        } else{
	        	FileInputStream fstream = new FileInputStream(file);
	        	try {
	        	ObjectInputStream istream = new ObjectInputStream(fstream);
	        	// header: version, write time, expiry interval (expiry is not checked)
	        	istream.readInt();
	        	istream.readLong();
	        	istream.readLong();
	        	System.currentTimeMillis();
	        		try {
						// The cast is unchecked, so a stored list with another element type is not
						// detected here.
						teacherShows = (ArrayList<TeacherShow>)istream.readObject();
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
						teacherShows = null;
					}
	        	} finally {
	        		// Closing the file stream in finally releases the file even when reading the
	        		// header or the list fails.
	        		fstream.close();
	        	}
	        }
	        return teacherShows;
	}

	@Override
	protected void writeValueToDisk(ObjectOutputStream ostream,
			List<TeacherShow> value) throws IOException {
        ostream.writeInt(1);        
        ostream.writeLong(System.currentTimeMillis());
        ostream.writeLong(24 * 3600 * 1000 * 7);
        ostream.writeObject(value);		
	}
}
