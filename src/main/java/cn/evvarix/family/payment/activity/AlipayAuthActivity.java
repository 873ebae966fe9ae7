/*
 * Payment-method screen that shows an order's contact details, total and course names, and runs
 * Alipay quick authorization when the Alipay row is tapped. A tap registers HandlerResult in
 * contextCache under "NORMAL_handler" and asks the controller for auth info. A
 * WHAT_ALIPAY_GET_AUTH_SUCCESS reply carries "response_auth", which alipayAuth passes to the SDK's
 * AuthTask on a worker thread. The worker posts the raw result back to the same handler as
 * WHAT_ALIPAY_AUTH_SUCCESS, where alipayAuthSuccess parses it and shows a toast. The destroyed
 * flag and onDestroy keep results from being handled once the activity is gone.
 */
package cn.evvarix.family.payment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.evvarix.family.R;
import cn.evvarix.family.common.Constance;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.main.activity.MainActivity;
import cn.evvarix.family.order.bean.Order;
import cn.evvarix.family.order.bean.OrderItem;
import cn.evvarix.family.payment.bean.AlipayAuthResult;
import cn.evvarix.family.payment.bean.AlipayBean;

import com.alipay.sdk.app.AuthTask;

import java.util.HashMap;
import java.util.Map;

public class AlipayAuthActivity extends FamilyActivity {
	
	private Activity mActivity;
	
	private ImageView backImage;
	
	private TextView headText;

	private TextView name,telephone,address,payment_fees,project_name;
	
	private Handler handlerResult;
	
	/**
	 * Set in onDestroy and checked first in handleMessage, because the auth worker thread can
	 * still post a result after the pending messages have been cleared.
	 */
	private boolean destroyed;
	
	private Map<String, Object> requestParams;
	
	private MyProgressBarUtil progressDialog;
	
	private Order order;
	
	private LinearLayout ll_alipay,ll_bank,ll_weichat;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		//初始化
		init();
		//设置view
		setView();
		//设置点击监听
		backImage.setOnClickListener(new OnClickImpl());
		// init has to run before setView and these listeners, because it assigns order and every
		// view they use. ll_bank and ll_weichat get listeners, but OnClickImpl only handles
		// back_step and ll_alipay, so their taps fall through to default.
		ll_alipay.setOnClickListener(new OnClickImpl());
		ll_bank.setOnClickListener(new OnClickImpl());
		ll_weichat.setOnClickListener(new OnClickImpl());
	}
	
	@Override
	protected void onDestroy() {
		destroyed = true;
		// Setting destroyed first and then clearing the queue covers both the messages already
		// queued and any the worker thread sends later.
		handlerResult.removeCallbacksAndMessages(null);
		progressDialog.dismissCustomProgessBarDialog();
		super.onDestroy();
	}
	
	/**
	 * 设置view
	 */
	private void setView() {
		
		// Needs an "order" extra: without one, order stays null and this line throws
		// NullPointerException. The name loop below needs at least one item, or deleteCharAt(-1)
		// throws.
		name.setText(order.getContactInfo().getContactName());
		telephone.setText(order.getContactInfo().getTelephone());
		address.setText(order.getContactInfo().getAddress());
		payment_fees.setText(String.valueOf(order.getTotalFees()));
		
		StringBuffer sb = new StringBuffer();
		for (OrderItem orderItem : order.getItems()) {
			sb.append(orderItem.getCourseName()).append(",");
		}
		sb.deleteCharAt(sb.length()-1);
		project_name.setText(sb.toString());
	}

	/**
	 * 初始化
	 */
	private void init() {
		mActivity = this;
		// Created here on the main thread, so it is bound to the main looper and handleMessage
		// runs on the UI thread even when the auth worker sends to it.
		handlerResult = new HandlerResult();
		progressDialog = new MyProgressBarUtil(mActivity);
		requestParams = new HashMap<String, Object>();
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			order = (Order) bundle.getSerializable("order");	
		}
		headText = (TextView)findViewById(R.id.center_head_text);
		headText.setText("支付方式");
		backImage = (ImageView)findViewById(R.id.back_step);
		
		name = (TextView)findViewById(R.id.name);
		telephone = (TextView)findViewById(R.id.telephone);
		address = (TextView)findViewById(R.id.address);
		payment_fees = (TextView)findViewById(R.id.payment_fees);
		project_name = (TextView)findViewById(R.id.project_name);
		
		ll_alipay = (LinearLayout)findViewById(R.id.ll_alipay);
		ll_bank = (LinearLayout)findViewById(R.id.ll_bank);
		ll_weichat = (LinearLayout)findViewById(R.id.ll_weichat);
		
	}
	
	/**
	 * 快捷授权
	 * @param authInfo
	 */
	private void alipayAuth(final String authInfo) {
		Runnable authRunnable = new Runnable() {

			@Override
			public void run() {
				//传递当前activity
				AuthTask authTask = new AuthTask(mActivity);
				// auth blocks until the SDK returns, which is why this runs on a separate thread;
				// the result string is sent on to the main thread instead of being used here.
				String result = authTask.auth(authInfo);
				Message msg = new Message();
				msg.what = Constance.HANDLER.WHAT_ALIPAY_AUTH_SUCCESS;
				msg.obj = result;
				handlerResult.sendMessage(msg);
			}
		};

		Thread authThread = new Thread(authRunnable);
		authThread.start();
	}
	
	//授权返回信息
	private void alipayAuthSuccess(Message msg){
		// msg.obj is the raw string returned by AuthTask.auth, parsed by AlipayAuthResult. On
		// failure the toast shows the whole result object appended to the text.
		AlipayAuthResult authResult = new AlipayAuthResult((String) msg.obj);

        String resultStatus = authResult.getResultStatus();

        // 判断resultStatus 为“9000”且result_code
        // 为“200”则代表授权成功
        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
            // 显示获取到的alipay_open_id
        	Toast.makeText(mActivity,
                    "授权成功\n" + authResult.getAlipayOpenId(), Toast.LENGTH_SHORT)
                    .show();
        } else {
            // 其他状态值则为授权失败
        	 Toast.makeText(mActivity,
                     "授权失败" + authResult, Toast.LENGTH_SHORT).show();
        }
	}

	/**
	 * Handler 返回信息
	 *
	 */
	private class HandlerResult extends Handler {
		String message;
		Bundle bundle;

		@Override
		public void handleMessage(Message msg) {
			if (destroyed) {
				return;
			}
			switch (msg.what) {
			case Constance.HANDLER.WHAT_ALIPAY_GET_INFO_SUCCESS:
				bundle = msg.getData();
				message = (String) bundle.get("message");
				AlipayBean alipay = (AlipayBean) bundle
						.get("alipay");
				break;
			case Constance.HANDLER.WHAT_ALIPAY_GET_AUTH_SUCCESS:
				bundle = msg.getData();
				message = (String) bundle.get("message");
				//获取授权信息
				String info = (String) bundle.get("response_auth");
				alipayAuth(info);
				break;
			// Only the fail case and the auth-result case dismiss the progress dialog. After an
			// auth-info success the dialog stays up until the AuthTask result arrives.
			case Constance.HANDLER.WHAT_ALIPAY_GET_AUTH_FAIL:
				progressDialog.dismissCustomProgessBarDialog();
				bundle = msg.getData();
				message = (String) bundle.get("message");
				Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
				break;
			case Constance.HANDLER.WHAT_ALIPAY_AUTH_SUCCESS:
				AlipayAuthActivity.this.alipayAuthSuccess(msg);
				progressDialog.dismissCustomProgessBarDialog();
				break;
			}
		}
	}
	
	private class OnClickImpl implements View.OnClickListener {
		
		Intent intent;
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_step:
				// Back opens MainActivity and finishes this screen, instead of only returning to
				// the previous one.
				intent = new Intent(mActivity,MainActivity.class);
				startActivity(intent);
				mActivity.finish();
				break;
			case R.id.ll_alipay:
				// 获取auth_info
				contextCache.addBusinessData(
						"NORMAL_handler", handlerResult);
				progressDialog.showCustomProgessDialog("", "", true);
				controller.getAlipayAuthInfo(mActivity);
				break;

			default:
				break;
			}
		}
		
	}
}
