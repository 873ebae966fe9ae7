/*
 * Static helpers that either read the app properties file through PropertyUtil with a fallback
 * default, or reach the system through the BaseApplication instance. The network, package and
 * version helpers therefore need that application to be created first.
 */
package cn.evvarix.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import cn.evvarix.base.application.BaseApplication;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

/**
 * 应用信息、网络状态和配置读取
 */
public class AndroidUtils {

	public static String getRemoteUrl() {
		return PropertyUtil.getPropertyValue(BaseConstants.PROPERTIES_FILE_APP_NAME, BaseConstants.SI_REQ_REMOTE_URL, "");
	}

	public static String getAlipayNotifyUrl() {
		return PropertyUtil.getPropertyValue(BaseConstants.PROPERTIES_FILE_APP_NAME, BaseConstants.ALIPAY_NOTIFY_URL, "");
	}

	public static boolean isTestApp() {
		// Only the exact text true counts, so TRUE or a missing entry both give false.
		return "true".equals(PropertyUtil.getPropertyValue(BaseConstants.PROPERTIES_FILE_APP_NAME, BaseConstants.APP_IS_TEST, "false"));
	}

	public static String getAppCurName() {
		return BaseApplication.getInstance().getPackageName();
	}

	private static PackageInfo getPackageInfo() throws Exception {
		BaseApplication app = BaseApplication.getInstance();
		return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
	}

	/**
	 * Package lookup errors fall back to an empty name here and to 0 for the version code below.
	 */
	public static String getAppCurVersion() {
		try {
			return getPackageInfo().versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static int getAppCurVersionNum() {
		try {
			return getPackageInfo().versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	public static String getCurDate(String pattern) {
		// A new formatter is made on each call, in the default locale; an invalid pattern throws
		// IllegalArgumentException.
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/**
	 * 网络类型：0 无网络，2 移动网络，4 WIFI
	 */
	public static int getNetWorkType() {
		NetworkInfo info = getActiveNetwork();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		// Any connected type other than wifi, mobile or not, is reported as 2.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 4 : 2;
	}

	public static boolean networkStatusOK() {
		NetworkInfo info = getActiveNetwork();
		return info != null && info.isConnected();
	}

	private static NetworkInfo getActiveNetwork() {
		ConnectivityManager manager = (ConnectivityManager) BaseApplication.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager.getActiveNetworkInfo();
	}

	public static String getRootDirPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	}

	public static boolean isNotEmpty(String str) {
		// Whitespace-only text counts as empty, so "  " gives false.
		return str != null && str.trim().length() > 0;
	}

	/**
	 * 本机的IPv4地址
	 */
	public static String getPhoneIp(Context context) {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// The first non-loopback address with four bytes wins, in the order the
					// interfaces are listed, so IPv6 addresses are skipped.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returned both when no such address exists and when listing the interfaces fails.
		return "127.0.0.1";
	}
}
