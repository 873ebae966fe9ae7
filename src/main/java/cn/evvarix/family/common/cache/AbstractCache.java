/*
 * A Map-shaped cache that keeps values in memory, either as strong references or as soft
 * references the garbage collector may clear, with an optional directory of files behind it.
 * Subclasses choose file names and how values are written to and read from disk. Lookups check
 * memory first, then fall back to readCacheFromDisk and copy any hit back into memory.
 * enableDiskCache must succeed before put writes files or remove and clear delete them. Most
 * lookup and mutating methods are synchronized on the instance, while keySet, size and isEmpty are
 * not; putAll, entrySet and values throw UnsupportedOperationException.
 */
package cn.evvarix.family.common.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.ref.SoftReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 缓存抽象类，包含磁盘和内存缓存，并提供扩展机制
 */
public abstract class AbstractCache<K, V> implements Map<K, V> {
	/** 内存缓存 */
	protected HashMap<K, V> cache;
	/** 使用软引用作为内存缓存 */
	protected HashMap<K, SoftReference<V>> softCache;
	/** 磁盘缓存路径 */
	private String diskCacheDirectory;
	/** 是否启用磁盘缓存 */
	private boolean diskCacheEnabled;
	/** 磁盘缓存访问时间时间间隔（毫秒） */
	public static final long EXPIR_TIME = 1000 * 3600 * 24 * 7;
	/** android 磁盘缓存于手机上 */
	public static final int DISK_CACHE_PHONE = 0x0000;
	/** android 磁盘缓存于sd卡 */
	public static final int DISK_CACHE_SDCARD = 0x0001;
	/**
	 * Each constructor creates only one map: cache when soft references are off, softCache when
	 * they are on. Methods that always use cache, such as containsValue,
	 * throw NullPointerException in soft-reference mode.
	 */
	public static final int VERSION = 1;
	/** 缓存目录名 */
	private String dirName;
	/** 是否使用软引用 */
	private boolean mUseSoftReference = false;
	
	/**
	 * Strong-reference mode: only cache is created, and softCache stays null.
	 */
	public AbstractCache(String dirName) {
		this.dirName = dirName;
		cache = new HashMap<K, V>();
	}

	/**
	 * Takes the mode from the flag, and creates softCache as the only map.
	 */
	public AbstractCache(String dirName, boolean useSoftReference) {
		mUseSoftReference = useSoftReference;
		this.dirName = dirName;
		softCache = new HashMap<K, SoftReference<V>>();
	}

	/**
	 * 启用磁盘缓存
	 * @param context
	 * @param storage
	 * @return
	 */
	@SuppressLint("SdCardPath")
	public boolean enableDiskCache(Context context, int storage) {
		Context ctx = context.getApplicationContext();
		String dir = "";
		// External storage is used only when it is asked for and mounted. An unmounted card or any
		// other storage value falls back to the app's internal cache directory; for example,
		// storage 1 with no card gives getCacheDir plus "/" plus dirName.
		if (storage == DISK_CACHE_SDCARD
				&& Environment.MEDIA_MOUNTED
						.equals(Environment.getExternalStorageState())) {
			// A separator is added before "bean", so the directory sits inside the storage path.
			dir = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/bean";
		} else if (storage == DISK_CACHE_PHONE) {
			dir = ctx.getCacheDir().getAbsolutePath();
		} else {
			dir = ctx.getCacheDir().getAbsolutePath();
		}
		diskCacheDirectory = dir + "/" + dirName;
		File cacheDirectory = new File(diskCacheDirectory);
		cacheDirectory.mkdirs();
		// Success is judged by whether the directory exists after mkdirs, so a directory that
		// already existed also enables the disk cache, even though mkdirs returns false for it.
		diskCacheEnabled = cacheDirectory.exists();
		return diskCacheEnabled;
	}

	/**
	 * 是否自动写入磁盘
	 * @return
	 */
	protected boolean isAuto2Disk() {
		// auto2Disk is checked only after the disk cache is enabled, so an override can only turn
		// writes off, never turn them on without a directory.
		if (diskCacheEnabled) {
			return auto2Disk();
		}
		return false;
	}

	/**
	 * 是否自动写入磁盘,扩展点
	 * @return
	 */
	public boolean auto2Disk() {
		// Subclasses override this to return false, which keeps put memory-only.
		return true;
	}

	/**
	 * 获取缓存目录名
	 * @return
	 */
	public String getDiskCacheDirectory() {
		return diskCacheDirectory;
	}

	/**
	 * 写入缓存
	 * @param cacheKey 缓存key
	 * @param value 缓存内容
	 */
	public synchronized void cacheToDisk(K cacheKey, V value) {
		File f = new File(diskCacheDirectory + "/"
				+ getFileNameForKey(cacheKey));
		try {
			// createNewFile returns false when the file already exists; the stream opened next
			// overwrites its content either way.
			f.createNewFile();
			// File.deleteOnExit registers the file to be deleted when the VM ends normally.
			f.deleteOnExit();
			FileOutputStream fos = new FileOutputStream(f);
			try {
				// The object stream writes its header before writeValueToDisk runs. The finally
				// block closes the file stream even if the write throws, and an IOException is
				// only printed, so the memory entry made by put stays in place.
				ObjectOutputStream ostream = new ObjectOutputStream(fos);
				writeValueToDisk(ostream, value);
				ostream.close();
			} finally {
				fos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 扩展 写入缓存
	 * @param ostream
	 * @param value
	 * @throws IOException
	 */
	protected abstract void writeValueToDisk(ObjectOutputStream ostream,
			V value) throws IOException;

	/**
	 * Builds the same path as cacheToDisk, so remove finds the file that put wrote.
	 */
	protected File getFileForKey(K cacheKey) {
		File f = new File(diskCacheDirectory + "/"
				+ getFileNameForKey(cacheKey));
		return f;
	}

	/**
	 * 扩展 获取缓存 文件名
	 * @param cacheKey
	 * @return
	 */
	public abstract String getFileNameForKey(K cacheKey);

	/**
	 * 扩展 从磁盘读缓存
	 * @param k
	 * @return
	 * @throws IOException
	 */
	protected abstract V readCacheFromDisk(K k) throws IOException;

	/**
	 * In soft mode, a reference the collector has cleared counts as a miss. A disk hit is copied
	 * back into the map for the current mode. An IOException is printed and treated as a miss, and
	 * null is returned when neither memory nor disk has the key.
	 */
	@SuppressWarnings("unchecked")
	public synchronized V get(Object cacheKey) {
		Object value = null;
		if (mUseSoftReference) {
			SoftReference<V> softValue = softCache.get(cacheKey);
			if (softValue != null && softValue.get() != null) {
				return softValue.get();
			}
		} else {
			value = cache.get(cacheKey);
			if (value != null) {
				return (V) value;
			}
		}

		// not in the memory cache, try the disk cache

		try {
			value = readCacheFromDisk((K) cacheKey);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (value != null) {
			// add the cache into the memory cache
			if (mUseSoftReference) {
				softCache.put((K) cacheKey, new SoftReference<V>((V) value));
			} else {
				cache.put((K) cacheKey, (V) value);
			}
		}
		return (V) value;
	}

	/**
	 * Stores the value in memory first, then writes it to disk while still holding the same lock,
	 * and returns the value that was passed in.
	 */
	public synchronized V put(K key, V value) {

		clearDiskCachIfNeeded();

		if (mUseSoftReference) {
			softCache.put(key, new SoftReference<V>(value));
		} else {
			cache.put(key, value);
		}

		if (isAuto2Disk()) {
			cacheToDisk(key, value);
		}
		return value;
	}

	private void clearDiskCachIfNeeded() {
		if (!diskCacheEnabled) {
			return;
		}
	}

	public synchronized void putAll(Map<? extends K, ? extends V> paramMap) {
		throw new UnsupportedOperationException("Not support now");
	}

	/**
	 * In soft mode a key counts only while its reference is not cleared; in strong mode a key
	 * counts even if it maps to null.
	 */
	public synchronized boolean containsKey(Object cacheKey) {
		if (mUseSoftReference) {
			return softCache.containsKey(cacheKey) ? softCache.get(cacheKey)
					.get() != null : false;
		} else {
			return cache.containsKey(cacheKey) ? true : false;
		}
	}

	public synchronized boolean containsValue(Object paramObject) {
		return cache.containsValue(paramObject);
	}

	// this will remove both the memory cache and the disk cache
	@SuppressWarnings("unchecked")
	public synchronized V remove(Object key) {
		// Memory is cleared first. The file is deleted only when the disk cache is enabled and the
		// file exists. The return value is the memory value, so it is null when the entry was only
		// on disk or its soft reference was cleared.
		V data = removeMemoryCache(key);

		if (diskCacheEnabled) {
			File cachedValue = getFileForKey((K) key);
			if (cachedValue.exists()) {
				cachedValue.delete();
			}
		}
		return data;
	}

	public synchronized V removeMemoryCache(Object key) {
		Object value = null;
		if (mUseSoftReference) {
			SoftReference<V> softRef = softCache.remove(key);
			// A key that existed but whose reference was cleared still returns null.
			value = softRef != null ? softRef.get() : null;
		} else {
			value = cache.remove(key);
		}
		return (V) value;
	}

	/**
	 * Returns the backing map's live key view; in soft mode it can hold keys whose values have
	 * been cleared.
	 */
	public Set<K> keySet() {
		return mUseSoftReference ? softCache.keySet() : cache.keySet();
	}

	public Set<java.util.Map.Entry<K, V>> entrySet() {
		throw new UnsupportedOperationException("Not support now");
	}

	/**
	 * In soft mode the count includes entries whose values have already been collected.
	 */
	public int size() {
		return mUseSoftReference ? softCache.size() : cache.size();
	}

	public boolean isEmpty() {
		return mUseSoftReference ? softCache.isEmpty() : cache.isEmpty();
	}

	public synchronized void clear() {
		if (mUseSoftReference) {
			softCache.clear();
		} else {
			cache.clear();
		}

		if (diskCacheEnabled) {
			// Deletes every file in the directory, not only files this instance wrote; listFiles
			// returns null when the directory is missing, and the check skips that case.
			File[] cachedFiles = new File(this.diskCacheDirectory).listFiles();
			if (cachedFiles != null) {
				for (File f : cachedFiles) {
					f.delete();
				}
			}
		}
	}

	/**
	 * Disk files stay in place, so a later get can read them back into memory.
	 */
	public void clearMemoryCache() {
		if (mUseSoftReference) {
			softCache.clear();
		} else {
			cache.clear();
		}
	}

	public Collection<V> values() {
		throw new UnsupportedOperationException("Not support now");
	}
}
