/*
 * Logs a line when the system closes its dialogs because of the home key; it keeps no state.
 */
package cn.evvarix.family.common.key.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 监听系统对话框关闭广播（ACTION_CLOSE_SYSTEM_DIALOGS），识别用户按下 Home 键
 */
public class HomeReceiver extends BroadcastReceiver {

	private static final String SYSTEM_REASON = "reason";
	private static final String SYSTEM_HOME_KEY = "homekey";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Closes for any other reason, or with no reason extra, are ignored.
		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
				&& SYSTEM_HOME_KEY.equals(intent.getStringExtra(SYSTEM_REASON))) {
			Log.i("familylog", "按了home");
		}
	}
}
