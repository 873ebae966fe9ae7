/*
 * Declares a service call that loads nearby institutions and teachers for an activity.
 */
package cn.evvarix.family.nearby.service.interfaces;

import android.app.Activity;

public interface INearbyInfoSV {
	/**
	 * 获取附近的机构和老师信息
	 */
	void getNearByInfo(Activity activity);

}
