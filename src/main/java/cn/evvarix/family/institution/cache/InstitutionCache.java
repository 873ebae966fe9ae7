/*
 * Caches lists of institution records on disk under string keys. Each file holds an int version,
 * the write time in ms and a lifetime in ms, followed by the serialized list. Reads give null for
 * a missing file, a different version or an expired entry, so callers treat all three as a cache
 * miss.
 */
package cn.evvarix.family.institution.cache;

import android.content.Context;

import cn.evvarix.family.common.cache.AbstractCache;
import cn.evvarix.family.institution.bean.Institution;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class InstitutionCache extends AbstractCache<String, List<Institution>> {
	// 硬盘缓存版本号
	private final int DISK_CACHE_VERSION = 1;
	// 缓存过期的时长
	private final long DISK_CACHE_EXPIRY_TIME = 7 * 24 * 60 * 60 * 1000;

	public InstitutionCache(String directory, Context context) {
		super(directory);
		this.enableDiskCache(context, 0);
	}

	@Override
	public String getFileNameForKey(String key) {
		// Keys are turned into file names through hashCode, so keys whose hash codes collide read
		// and overwrite the same file.
		return String.valueOf(key.hashCode());
	}

	@SuppressWarnings("unchecked")
	@Override
	protected List<Institution> readCacheFromDisk(String key) throws IOException {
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
			// Both checks run before the list is deserialized, so a stale or other-version file
			// costs only the header read. A file too short for the header makes readInt or
			// readLong throw EOFException to the caller.
			if (version != DISK_CACHE_VERSION || now - curTime > exprTime) {
				return null;
			}
			// 读取缓存的列表对象
			List<Institution> result = null;
			try {
				result = (ArrayList<Institution>) ois.readObject();
			} catch (ClassNotFoundException e) {
				// The exception is only printed, so result stays null and the caller sees the same
				// null as a cache miss.
				e.printStackTrace();
			}
			return result;
			} finally {
				// Because the close sits in finally, the file stream is closed on every path,
				// including the early null for a stale entry.
				fis.close();
			}
		}
	}

	@Override
	protected void writeValueToDisk(ObjectOutputStream oos,
			List<Institution> value) throws IOException {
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
