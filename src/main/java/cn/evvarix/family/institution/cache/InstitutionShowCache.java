/*
 * Stores the lists of photos shown for an institution in a disk cache, one file per string key. A
 * list is written after a header of version, write time and seven-day lifetime. Reading checks
 * that header before the list is deserialized. A missing file, a mismatched version, an expired
 * entry or an unknown class all come back as null, so the caller falls back to fresh data.
 */
package cn.evvarix.family.institution.cache;

import android.content.Context;

import cn.evvarix.family.common.cache.AbstractCache;
import cn.evvarix.family.institution.bean.InstitutionShow;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 机构所有照片信息缓存
 *
 */
public class InstitutionShowCache extends AbstractCache<String, List<InstitutionShow>> {
	// 硬盘缓存版本号
		private final int DISK_CACHE_VERSION = 1;

		// 缓存过期的时长
		private final long DISK_CACHE_EXPIRY_TIME = 7 * 24 * 60 * 60 * 1000;

		/**
		 * 构造函数
		 * 
		 * @param directory
		 * @param context
		 */
		public InstitutionShowCache(String directory, Context context) {
			super(directory);
			this.enableDiskCache(context, 0);
		}


		@Override
		public String getFileNameForKey(String key) {
			// The decimal hashCode of the key becomes the file name, e.g. a negative hash gives a
			// name starting with "-". A null key throws NullPointerException.
			return String.valueOf(key.hashCode());
		}

		/**
		 * 从磁盘读取被缓存的数据
		 */
		@SuppressWarnings("unchecked")
		@Override
		protected List<InstitutionShow> readCacheFromDisk(String key) throws IOException {
			File file = getFileForKey(key);
			if (!file.exists()) {
				return null;
			} else {
				FileInputStream fis = new FileInputStream(file);
				try {
				ObjectInputStream ois = new ObjectInputStream(fis);
				// 读取对象版本号
				int version = ois.readInt();

				// 读取上次缓存时刻
				long curTime = ois.readLong();

				// 读取过期时间
				long exprTime = ois.readLong();
				long now = System.currentTimeMillis();
				// The age is now minus the stored write time. If the device clock has moved back
				// past the write time the difference is negative, and the entry counts as fresh.
				if (version != DISK_CACHE_VERSION || now - curTime > exprTime) {
					return null;
				}

				// 读取缓存的列表对象
				List<InstitutionShow> result = null;
				try {
					result = (ArrayList<InstitutionShow>) ois.readObject();
				} catch (ClassNotFoundException e) {
					// Only logged; result stays null and is returned like a miss.
					e.printStackTrace();
				}
				return result;
				} finally {
					// Closing in finally covers the stale-entry return and any read exception
					// alike.
					fis.close();
				}
			}
		}

		/**
		 * 将结果写入到磁盘缓存
		 */
		@Override
		protected void writeValueToDisk(ObjectOutputStream oos,
				List<InstitutionShow> value) throws IOException {
			// 将版本号写入oos
			oos.writeInt(DISK_CACHE_VERSION);

			// 将当期的时间作为上次缓存时刻写入oos
			oos.writeLong(System.currentTimeMillis());

			// 将过期时间写入写入oos
			oos.writeLong(DISK_CACHE_EXPIRY_TIME);

			// 将对象写入oos
			oos.writeObject(value);
			
		}

}
