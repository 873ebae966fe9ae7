package cn.sharesdk.yxapi;

import cn.sharesdk.yixin.utils.YXMessage;
import cn.sharesdk.yixin.utils.YixinHandlerActivity;

/**
 * 易信每次调用都会自动启动此类，必须定制为当前的包名
 */
public class YXEntryActivity extends YixinHandlerActivity {

	/**
	 * 易信传回的消息，此处不做处理
	 */
	@Override
	public void onReceiveMessageFromYX(YXMessage paramYXMessage) {
		
	}


}
