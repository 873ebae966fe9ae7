/*
 * Application class that keeps a list of open activities so that exit can finish all of them and
 * then end the process.
 */
package cn.evvarix.family.common.basecomponent;

import android.app.Activity;
import android.os.Process;

import cn.evvarix.base.application.BaseApplication;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 应用类：记录打开的页面，退出时一并关闭
 */
public class FamilyApplication extends BaseApplication {

	private static FamilyApplication instance;
	private final List<Activity> activities = new LinkedList<Activity>();

	public static FamilyApplication getInstance_2() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set only here, so getInstance_2 returns null before the application's onCreate has run.
		instance = this;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/** Forgets a destroyed page, however often it was added. */
	public void removeActivity(Activity activity) {
		activities.removeAll(Collections.singleton(activity));
	}

	public void finishAllActivity() {
		for (Activity activity : activities) {
			activity.finish();
		}
		// Cleared after finishing, so the list does not keep finished activities.
		activities.clear();
	}

	public void exit() {
		finishAllActivity();
		// Kills the process after the finish calls, without waiting for the activities to close.
		Process.killProcess(Process.myPid());
	}
}
