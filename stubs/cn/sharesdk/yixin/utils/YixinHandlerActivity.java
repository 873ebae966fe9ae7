package cn.sharesdk.yixin.utils;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Yixin share SDK's callback activity (no registry serves that SDK): the Yixin
 * app starts the app's YXEntryActivity; this hands its message to
 * onReceiveMessageFromYX and closes.
 */
public abstract class YixinHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onReceiveMessageFromYX(new YXMessage());
		finish();
	}

	public abstract void onReceiveMessageFromYX(YXMessage message);
}
