/*
 * Stores lists of NearbyInfo on disk through AbstractCache's disk cache, one file per key. Each
 * file holds a header of an int and two longs, followed by the serialized list. writeValueToDisk
 * and readCacheFromDisk must agree on that header, because the reader steps over it before reading
 * the list.
 */
package cn.evvarix.family.nearby.cache;

import android.content.Context;

import cn.evvarix.family.common.cache.AbstractCache;
import cn.evvarix.family.nearby.bean.NearbyInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class NearbyInfoCache extends AbstractCache<String, List<NearbyInfo>> {
	public NearbyInfoCache(String name, Context context) {
		super(name);
		this.enableDiskCache(context, 0);
	}

	@Override
	public String getFileNameForKey(String key)
	{
		// The file name is the key's hash in decimal, e.g. "a" becomes "97". Keys with equal
		// hashes share a file, and a null key throws.
		return String.valueOf(key.hashCode());
	}

	@SuppressWarnings("unchecked")
	@Override
	protected List<NearbyInfo> readCacheFromDisk(String key) throws IOException
	{
		File f = getFileForKey(key);
		// A missing file means a cache miss and returns null.
		if (!f.exists())
			return null;
		FileInputStream fis = new FileInputStream(f);
		try
		{
		ObjectInputStream istream = new ObjectInputStream(fis);
		// header: version, timestamp, expiry (read but not checked)
		istream.readInt();
		istream.readLong();
		istream.readLong();
		ArrayList<NearbyInfo> obj = null;
		try
		{
			obj = (ArrayList<NearbyInfo>) istream.readObject();
		} catch (ClassNotFoundException e)
		{
			// An unknown class also ends as null after the stack trace is printed.
			e.printStackTrace();
		}
		return obj;
		} finally
		{
			fis.close();
		}
	}

	@Override
	protected void writeValueToDisk(ObjectOutputStream ostream, List<NearbyInfo> value) throws IOException
	{
		ostream.writeInt(1);
		ostream.writeLong(System.currentTimeMillis());
		// This is 604,800,000 ms, which is seven days. It fits in an int before being widened to
		// long.
		ostream.writeLong(7 * 24 * 60 * 60 * 1000);
		ostream.writeObject(value);
	}

}
