/*
 * Base activity for the app's screens. It links each screen to the shared ClientController and its
 * ContextCache, and offers geocoding helpers built on a GeoCoder. onCreate must run before
 * anything that uses controller or contextCache, and initBaiduMaps must run before
 * searchAddressByLatLon or searchLatLonByAddress, because both use mSearch. Reverse geocoding
 * starts from a saved latitude and longitude, or from a default point. Its result arrives in
 * onGetReverseGeoCodeResult, which stores the address in currentAddress and in the context cache,
 * while forward geocoding writes coordinate text into latLons.
 */
package cn.evvarix.family.common.basecomponent;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.evvarix.base.activity.BaseActivity;
import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.cache.ContextCache;
import cn.evvarix.family.common.key.home.HomeReceiver;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.ArrayList;
import java.util.List;

/**
 * @说明一个基类说明了我们应用的app
 * 
 **/
public class FamilyActivity extends BaseActivity implements
		OnGetGeoCoderResultListener {
	/**
	 * Set only by a successful reverse geocode result; stays null until the first one arrives.
	 */
	public String currentAddress;
	/**
	 * Holds this same activity and is used as the Toast context inside the geocoder callbacks.
	 */
	private Activity activity;
	public ClientController controller;
	public ContextCache contextCache;
	public  FamilyApplication baseApplication;
	IntentFilter filterReceiver;
	HomeReceiver homeReceiver;
	/**
	 * Null until the first onStop fills it; isHome returns false while it is null.
	 */
	List<String> homePackageNames = null;

	/**
	 * Created only by initBaiduMaps, then destroyed and set to null in onDestroy; both search
	 * methods use it without a null check.
	 */
	GeoCoder mSearch = null;
	BaiduMap mBaiduMap = null;
	MapView mMapView = null;
	/**
	 * Index 0 holds the latitude and index 1 the longitude, both formatted with %f to six
	 * decimals, for example 26.602260; each entry is null until a forward geocode succeeds.
	 */
	public String[] latLons = new String[2];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = this;
		// The controller must be fetched first because the cache comes from it; subclasses can use
		// both fields once super.onCreate has returned.
		controller = ClientController.getController(this);
		contextCache = controller.getContextCache();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {// 屏蔽home键
		boolean flag = false;
		// The HOME key is consumed by returning true; every other key goes to the superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_HOME:
			flag = true;
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

	/**
	 * Collects the package of every activity that answers a MAIN intent with the HOME category,
	 * matched with MATCH_DEFAULT_ONLY. A package with two such activities appears twice, and each
	 * name is also printed to standard output.
	 */
	private List<String> getHomes() {
		List<String> names = new ArrayList<String>();
		PackageManager packageManager = this.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		List<ResolveInfo> resolveInfo = packageManager
				.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo ri : resolveInfo) {
			names.add(ri.activityInfo.packageName);
			System.out.println(ri.activityInfo.packageName);
		}
		return names;
	}

	public boolean isHome() {
		ActivityManager mActivityManager = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for at most one task, the one in front, and compares the package of its top
		// activity with the cached launcher packages.
		List<RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
		return homePackageNames != null ? homePackageNames.contains(rti.get(0).topActivity
				.getPackageName()) : false;
	}

	
	
	@Override
	protected void onStop() {
		super.onStop();
		// The list is read again on every stop so that it is current before isHome reads it; the
		// two calls must stay in this order.
		homePackageNames = getHomes();
		if (isHome() == true) {

			Log.i("familylog", "按了home");

		} else {
			Log.i("familylog", "没有按home");
		}
	}

	/**
	 * @说明关于请求服务器的一些操作
	 */
	@Override
	public void requestLocationServer() {

	}

	/**
	 * @说明百度地图初始化操作
	 */
	public void initBaiduMaps() {
		// 初始化地址解析
		mSearch = GeoCoder.newInstance();
		// 给地址解析设置监听
		mSearch.setOnGetGeoCodeResultListener(this);

		// 反地理编码，没有保存的经纬度时使用默认坐标
		double lat = 26.60226;
		double lon = 106.651003;
		// The saved values are compared by content, so an empty string keeps the default coordinate.
		if (!"".equals(SharedPreferencesUtils.getStringValue("latitude"))) {
			// Latitude and longitude are checked separately, so a saved latitude with no saved
			// longitude gives the saved latitude and the default longitude; a non-numeric saved
			// value makes Double.valueOf throw NumberFormatException.
			lat = Double.valueOf(SharedPreferencesUtils
					.getStringValue("latitude"));
		}
		if (!"".equals(SharedPreferencesUtils.getStringValue("longitude"))) {
			lon = Double.valueOf(SharedPreferencesUtils
					.getStringValue("longitude"));
		}
		// The address comes back through onGetReverseGeoCodeResult, because this activity was set
		// as the listener just above.
		searchAddressByLatLon(lat, lon);
	}

	/**
	 * @param locationListener
	 * @方法作用： 把监听器从监听列表删除
	 */
	@Override
	public void removeListener(LocationListener locationListener) {

	}

	@Override
	protected void onDestroy() {
		// The null check lets onDestroy run when initBaiduMaps was never called, and clearing the
		// field prevents a second destroy.
		if (mSearch != null) {
			mSearch.destroy();
			mSearch = null;
		}
		FamilyApplication.getInstance_2().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 下面是BDMAPS的根据地址位置 获得经纬度的方法 地理编码
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// On a null result or any error code, a long toast is shown and latLons keeps the values
		// from the last success.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(activity, "抱歉，未能找到结果", Toast.LENGTH_LONG)
					.show();
			return;
		}
		latLons[0] = String.format("%f",result.getLocation().latitude);
		latLons[1] = String.format("%f",result.getLocation().longitude);
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(activity, "抱歉，未能找到结果", Toast.LENGTH_LONG)
					.show();
			return;
		}

		// The plain address is stored before the detailed text is built; only this plain address
		// goes into the cache.
		currentAddress = result.getAddress();

		StringBuffer sb = new StringBuffer();
		sb.append(result.getAddress()).append("\n");

		// The POI list can be null. Each POI adds a blank line and then seven labelled fields, and
		// the text is used only for logging.
		if (result.getPoiList() != null) {
			for (PoiInfo poiInfo : result.getPoiList()) {
				sb.append("").append("\n");
				sb.append("名称：").append(poiInfo.name).append("\n");
				sb.append("地址：").append(poiInfo.address).append("\n");
				sb.append("经度：").append(poiInfo.location.longitude)
						.append("\n");
				sb.append("纬度：").append(poiInfo.location.latitude).append("\n");
				sb.append("电话：").append(poiInfo.phoneNum).append("\n");
				sb.append("邮编：").append(poiInfo.postCode).append("\n");
				sb.append("类型：").append(poiInfo.type).append("\n");
			}
		}

		// Other screens read this entry with getBusinessData under the same key.
		contextCache.addBusinessData("current_location_address", currentAddress);

		Log.i("familylog", "当前地址:" + currentAddress);
		Log.i("familylog", "当前地址详细信息:" + sb.toString());

	}

	/**
	 * 根据地理坐标获取地址信息
	 */
	public void searchAddressByLatLon(double lat, double lon) {
		LatLng ptCenter = new LatLng(lat, lon);
		// 反Geo搜索
		// 执行反地理编码(经纬度转换为地址)
		// 得到反编码的地址信息
		boolean isSuccess = mSearch
				.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
		// The returned flag is only logged; the address itself comes only through the callback.
		Log.i("familylog", "根据当前经纬度获取地址鉴权是否成功= " + isSuccess);
	}

	/**
	 * 根据地址得到经纬度
	 */
	public String[] searchLatLonByAddress(String city, String geoCodeKey) {
		// The result is delivered to onGetGeoCodeResult, which writes into the same latLons array
		// this method returns.
		mSearch.geocode(new GeoCodeOption().city(city)
				.address(geoCodeKey));
		return latLons;
	}

	public void clientInitialization() {

		// A background thread waits 2000 ms and then calls controller.init away from the main
		// thread; if the wait is interrupted, the trace is printed and init still runs.
		new Thread() {
			@Override
			public void run() {
				try {
					sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				FamilyActivity.this.controller.init();
			};
		}.start();
	}

	public String getCurrentAddress() {
		return currentAddress;
	}

	public void setCurrentAddress(String currentAddress) {
		this.currentAddress = currentAddress;
	}

}
