/*
 * Reads values from property files bundled in the app's assets, loading the file afresh on every
 * lookup with no caching. If a file cannot be opened or parsed, getPropertiesFile returns null and
 * getPropertyValue returns the given default, as it also does for a missing key.
 */
package cn.evvarix.base.util;

import android.content.res.AssetManager;

import cn.evvarix.base.application.BaseApplication;

import java.io.InputStream;
import java.util.Properties;

/**
 * 配置文件读取
 */
public class PropertyUtil{
	

	public static Properties getPropertiesFile(String filename) {
		Properties properties = new Properties();
		InputStream in = null;
		try{
			AssetManager manager = BaseApplication.getInstance().getAssets();
			in = manager.open(filename);
			properties.load(in);
		} catch (Exception e) {
			e.printStackTrace();
			properties = null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return properties;
	}

	

	public static String getPropertyValue(String filename, String key, String defaultvalue) {
		Properties properties = getPropertiesFile(filename);
		return getPropertyValue(properties, key, defaultvalue);
	}
	
	public static String getPropertyValue(Properties p,String key, String defaultvalue){
		return p!=null?p.getProperty(key, defaultvalue):defaultvalue;
	}
	

}
