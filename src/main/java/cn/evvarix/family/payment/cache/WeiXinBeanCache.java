/*
 * Caches lists of WeiXinBean under string keys and turns on disk persistence when constructed.
 * Each list is stored as a version int, a write time, a timeout, and then the serialized list, and
 * it is read back in that same order.
 */
package cn.evvarix.family.payment.cache;

import android.content.Context;

import cn.evvarix.family.common.cache.AbstractCache;
import cn.evvarix.family.payment.bean.WeiXinBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class WeiXinBeanCache extends AbstractCache<String, List<WeiXinBean>> {
	public WeiXinBeanCache(String cacheName, Context context) {
		super(cacheName);

		enableDiskCache(context, 0);
	}

	@Override
	public String getFileNameForKey(String key) {
		// The file name is the key's hash code, so a null key throws and any two keys with equal
		// hashes share one file.
		return String.valueOf(key.hashCode());
	}

	/**
	 * 从磁盘缓存固化数据中取出缓存信息 需要将文件反序列化成为对象的时候，采用此种方式
	 * 
	 * @param filename
	 * @return
	 * @throws IOException
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected List<WeiXinBean> readCacheFromDisk(String filename)
			throws IOException {

		List<WeiXinBean> value = null;
		File file = getFileForKey(filename);

		if (!file.exists()) {
			return null;
		}

		FileInputStream fstream = new FileInputStream(file);
		try {
		ObjectInputStream istream = new ObjectInputStream(fstream);
		// The version int and the two longs must be read in the order writeValueToDisk writes them
		// before readObject can reach the list. The time values are read here but not acted on.
		int version = istream.readInt();
		@SuppressWarnings("unused")
		long updatedTime = istream.readLong();
		@SuppressWarnings("unused")
		long timeOut = istream.readLong();
		@SuppressWarnings("unused")
		long currTime = System.currentTimeMillis();

		try {
			value = (ArrayList<WeiXinBean>) istream.readObject();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		return value;
		} finally {
			fstream.close();
		}
	}

	@Override
	protected void writeValueToDisk(ObjectOutputStream ostream,
			List<WeiXinBean> value) throws IOException {
		ostream.writeInt(1);
		ostream.writeLong(System.currentTimeMillis());
		// 7*24*60*60*1000 = 604800000, seven days in milliseconds. It is computed in int and fits
		// before widening to long.
		ostream.writeLong(7 * 24 * 60 * 60 * 1000);

		ostream.writeObject(value);
	}

}
