/*
 * onCreate publishes the running application through a static field, so getInstance returns null
 * until it has run. The current user is loaded lazily from shared preferences and cached, and the
 * update flag is only stored.
 */
package cn.evvarix.base.application;

import android.app.Application;

import cn.evvarix.base.bean.AppUserBean;
import cn.evvarix.base.util.SharedPreferencesUtils;

/**
 * 应用基类：保存当前应用实例、当前用户和在线更新状态
 */
public class BaseApplication extends Application {

	private static BaseApplication instance;
	private AppUserBean appUserBean;
	private boolean updateing;

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/**
	 * 当前用户：未设置时取本地保存的用户
	 */
	public AppUserBean getAppUserBean() {
		// If the stored user is also null, the lookup repeats on the next call.
		if (appUserBean == null) {
			appUserBean = SharedPreferencesUtils.getAppUserBean();
		}
		return appUserBean;
	}

	public void setAppUserBean(AppUserBean appUserBean) {
		this.appUserBean = appUserBean;
	}

	public boolean isUpdateing() {
		return updateing;
	}

	public void setUpdateing(boolean updateing) {
		this.updateing = updateing;
	}
}
