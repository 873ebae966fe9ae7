/*
 * Keeps lists of institution qualification records in a disk cache, one file per string key.
 * writeValueToDisk writes a header of version number, write time and lifetime, then the list.
 * readCacheFromDisk must read those fields back in exactly that order. It returns null when the
 * file is absent, when the version differs from DISK_CACHE_VERSION, or when the lifetime has run
 * out.
 */
package cn.evvarix.family.institution.cache;

import android.content.Context;

import cn.evvarix.family.common.cache.AbstractCache;
import cn.evvarix.family.institution.bean.InstitutionAuthen;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 机构资质信息缓存管理
 */
public class InstitutionAuthenCache extends AbstractCache<String, List<InstitutionAuthen>>{
	// 硬盘缓存的版本号
	private final int DISK_CACHE_VERSION = 1;

	// 缓存过期的时长
	private final long DISK_CACHE_EXPIRY_TIME = 7 * 24 * 60 * 60 * 1000;

	public InstitutionAuthenCache(String directory, Context context) {
		super(directory);
		this.enableDiskCache(context, 0);
	}


	@Override
	public String getFileNameForKey(String key) {
		// The file name is the key's hashCode written in decimal, so it may be negative, and two
		// keys with equal hash codes share one file; a null key throws NullPointerException.
		return String.valueOf(key.hashCode());
	}


	@SuppressWarnings("unchecked")
	@Override
	protected List<InstitutionAuthen> readCacheFromDisk(String key) throws IOException {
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
			// Worked example: the stored lifetime is 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms
			// (seven days). An entry written at time T is still returned at T + 604,800,000 and is
			// null one millisecond later.
			if (version != DISK_CACHE_VERSION || now - curTime > exprTime) {
				return null;
			}

			// 读取缓存的列表对象
			List<InstitutionAuthen> result = null;
			try {
				result = (ArrayList<InstitutionAuthen>) ois.readObject();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			return result;
			} finally {
				fis.close();
			}
		}
	}


	@Override
	protected void writeValueToDisk(ObjectOutputStream oos,
			List<InstitutionAuthen> value) throws IOException {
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
