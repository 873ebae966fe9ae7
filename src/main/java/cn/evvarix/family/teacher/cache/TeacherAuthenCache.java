/*
 * Caches authentication lists under string keys, with disk storage enabled at construction through
 * the AbstractCache base. Each value is written as a small header followed by the serialized list,
 * and readCacheFromDisk skips that header before reading the list back.
 */
package cn.evvarix.family.teacher.cache;

import android.content.Context;

import cn.evvarix.family.common.cache.AbstractCache;
import cn.evvarix.family.teacher.bean.TeacherAuthen;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class TeacherAuthenCache extends AbstractCache<String, List<TeacherAuthen>>{

	public TeacherAuthenCache(String TAG,Context context) {
		super(TAG);
		this.enableDiskCache(context, 0);
	}

	@Override
	public String getFileNameForKey(String key) {
		// The file name is the decimal key hash, so distinct keys with equal hashes share one
		// file, and a null key throws NullPointerException.
		return String.valueOf(key.hashCode());
	}

	@Override
	protected List<TeacherAuthen> readCacheFromDisk(String key)
			throws IOException {
	       File file = getFileForKey(key);
	        List<TeacherAuthen> teacherAuthen;
	        // A missing file gives null rather than an exception; an IOException from reading
	        // still propagates, and the stream is closed in finally either way.
	        if(!file.exists()){
	        	teacherAuthen = null;
	        } else{
	        	FileInputStream fistream = new FileInputStream(file);
	        	try {
	        	ObjectInputStream istream = new ObjectInputStream(fistream);
	        	// header: version, write time, expiry interval (expiry is not checked)
	        	istream.readInt();
	        	istream.readLong();
	        	istream.readLong();
	        	System.currentTimeMillis();
	        		try {
						teacherAuthen = (ArrayList<TeacherAuthen>)istream.readObject();
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
						teacherAuthen = null;
					}
	        	} finally {
	        		fistream.close();
	        	}
	        }
	        return teacherAuthen;
	}

	@Override
	protected void writeValueToDisk(ObjectOutputStream ostream,
			List<TeacherAuthen> value) throws IOException {
        // Must stay in step with the three header reads in readCacheFromDisk; a field added here
        // without a matching read would leave the list read from the wrong offset.
        ostream.writeInt(1);        
        ostream.writeLong(System.currentTimeMillis());
        ostream.writeLong(24 * 3600 * 1000 * 7);
        ostream.writeObject(value);		
	}
}
