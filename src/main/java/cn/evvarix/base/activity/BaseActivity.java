/*
 * Subclasses call registerLocationChange with an activity to start GPS updates. Each fix is stored
 * as latitude and longitude strings, first in shared preferences and then in locationMap, before
 * the requestLocationServer hook runs. Because of that order, an override can read the new values
 * from the map.
 */
package cn.evvarix.base.activity;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.evvarix.base.util.BaseConstants;
import cn.evvarix.base.util.PropertyUtil;
import cn.evvarix.base.util.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面基类：位置监听。位置变化时保存经纬度，放入locationMap，并调用requestLocationServer通知服务器
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * Empty until the first fix; each later fix overwrites the same two keys.
	 */
	public Map<String, String> locationMap = new HashMap<String, String>();
	protected LocationManager locationManager;
	protected LocationListener locationListner;

	/**
	 * 注册位置监听，间隔时间和距离取自app.properties
	 */
	public void registerLocationChange(Activity activity) {
		locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		// Defaults of 60000 ms and 100 m apply when the properties lack the entries; a non-numeric
		// value throws NumberFormatException here.
		long minTime = Long.parseLong(PropertyUtil.getPropertyValue(BaseConstants.PROPERTIES_FILE_APP_NAME,
				BaseConstants.SEND_LOCATION_INTERVAL_TIME, "60000"));
		float minDistance = Float.parseFloat(PropertyUtil.getPropertyValue(BaseConstants.PROPERTIES_FILE_APP_NAME,
				BaseConstants.SEND_LOCATION_INTERVAL_DISTANCE, "100"));
		locationListner = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				String latitude = String.valueOf(location.getLatitude());
				String longitude = String.valueOf(location.getLongitude());
				SharedPreferencesUtils.setValue(BaseConstants.LATITUDE, latitude);
				SharedPreferencesUtils.setValue(BaseConstants.LONGITUDE, longitude);
				locationMap.put(BaseConstants.LATITUDE, latitude);
				locationMap.put(BaseConstants.LONGITUDE, longitude);
				requestLocationServer();
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}
		};
		try {
			// Without location permission this throws SecurityException, which is only logged; the
			// listener then stays unregistered, although both fields are already set.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, locationListner);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 位置变化后通知服务器，由子类实现
	 */
	public void requestLocationServer() {
	}

	public void removeListener(LocationListener locationListener) {
	}
}
