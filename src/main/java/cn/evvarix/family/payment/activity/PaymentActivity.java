/*
 * Shows the order cached under "current_trade_order" and lets the user pay it by Alipay, WeChat or
 * bank card. For Alipay and WeChat, a click stores the private handler in the context cache under
 * "NORMAL_handler" and asks the controller for payment parameters; the handler then receives that
 * result and drives the next step. The blocking Alipay pay call runs on a worker thread, and its
 * result string comes back to the same handler, which opens PaymentSuccessActivity with a
 * payment_state flag. For WeChat, the handler registers the app id, requests a prepay order and,
 * on WHAT_WEIXIN_UNIFIED_ORDER, sends the request through msgApi. Bank card hands the order to
 * BankInputCardActivity.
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

import cn.evvarix.base.util.AndroidUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.common.Constance;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.main.activity.MainActivity;
import cn.evvarix.family.order.bean.Order;
import cn.evvarix.family.order.bean.OrderItem;
import cn.evvarix.family.payment.bean.AlipayBean;
import cn.evvarix.family.payment.bean.PayResult;
import cn.evvarix.family.payment.bean.WeiXinBean;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 
* @ClassName: PaymentActivity 
* @Description:支付方式与支付信息 
*
 */
public class PaymentActivity extends FamilyActivity{
	/**
	 * Single handler that every payment result passes through; it is created in init on the main
	 * thread, so handleMessage runs there even when worker threads send to it.
	 */
	private Handler handlerResult;
	/* 头部相关 */
	private TextView headText;// 头部标题
	private ImageView backImage;// 向后退的三角箭头的相关
	/** 订单的相关信息 */
	private TextView name;
	private TextView telephone;
	private TextView address;
	private TextView payment_fees;
	private TextView project_name;
	/** 支付相关的按钮 */
	private LinearLayout ll_alipay, ll_bank, ll_weichat;
	/** 提交的数据 */
	private Order order;
	/**
	 * Filled only when WHAT_WEIXIN_GET_INFO_SUCCESS arrives; before that it is null.
	 */
	private WeiXinBean weixin;
	private Activity mActivity;
	private WeiXinPay weixinPay;
	/**
	 * Created during field initialisation, before onCreate runs; registerApp is called only once
	 * the WeChat bean arrives in message WHAT_WEIXIN_GET_INFO_SUCCESS.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	private Map<String, Object> requestParams;
	/**
	 * Shown when the Alipay or WeChat button is clicked, and dismissed when parameters arrive or
	 * in the handler's default case.
	 */
	private MyProgressBarUtil progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_payment);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		// init must run before setView, because setView reads the order and the views that init
		// looks up.
		init();
		setView();

		backImage.setOnClickListener(new OnClickImpl());
		ll_alipay.setOnClickListener(new OnClickImpl());
		ll_bank.setOnClickListener(new OnClickImpl());
		ll_weichat.setOnClickListener(new OnClickImpl());

	}

	/**
	 * 设置相关的显示信息
	 */
	private void setView() {
		// Requires a non-null cached order with contact info.
		name.setText(order.getContactInfo().getContactName());
		telephone.setText(order.getContactInfo().getTelephone());
		address.setText(order.getContactInfo().getAddress());
		payment_fees.setText(String.valueOf(order.getTotalFees()));
		// Course names are joined with commas, e.g. items "A" and "B" give "A,B,", and
		// deleteCharAt then drops the trailing comma to leave "A,B"; the order needs at least one
		// item, or the index becomes -1.
		StringBuffer buffer = new StringBuffer();
		for (OrderItem item : order.getItems()) {
			buffer.append(item.getCourseName());
			buffer.append(",");
		}
		buffer.deleteCharAt(buffer.length() - 1);
		project_name.setText(buffer.toString());
	}

	/**
	 * 初始化相关变量
	 */
	private void init() {
		mActivity = this;
		handlerResult= new HandlerResult();
		progressDialog=new MyProgressBarUtil(mActivity);
		requestParams = new HashMap<String, Object>();
		// PaymentSuccessActivity reads this same cache key again to show the order.
		order=(Order) contextCache.getBusinessData("current_trade_order");
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("支付方式");
		
		backImage = (ImageView) findViewById(R.id.back_step);
		name = (TextView) findViewById(R.id.name);
		telephone = (TextView) findViewById(R.id.telephone);
		address = (TextView) findViewById(R.id.address);
		payment_fees = (TextView) findViewById(R.id.payment_fees);
		project_name = (TextView) findViewById(R.id.project_name);
		ll_alipay = (LinearLayout) findViewById(R.id.ll_alipay);
		ll_bank = (LinearLayout) findViewById(R.id.ll_bank);
		ll_weichat = (LinearLayout) findViewById(R.id.ll_weichat);
		
	}

	/**
	 * 查询是否存在支付宝账户，结果交给handlerResult显示
	 */
	public void check(View v) {
		// PayTask calls block, so the check runs on a worker thread and hands its boolean back to
		// the main thread through handlerResult as message SDK_CHECK_FLAG.
		Runnable checkRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask payTask = new PayTask(mActivity);
				// 调用查询接口，获取查询结果
				boolean isExist = payTask.checkAccountIfExist();
				// The boolean from checkAccountIfExist travels as msg.obj and is shown in a Toast
				// by the SDK_CHECK_FLAG case.
				Message msg = new Message();
				msg.what = Constance.HANDLER.SDK_CHECK_FLAG;
				msg.obj = isExist;
				handlerResult.sendMessage(msg);
			}
		};
		Thread checkThread = new Thread(checkRunnable);
		checkThread.start();
	}

	/**
	 * call alipay sdk pay. 调用SDK支付
	 * 
	 * @param alipayBean
	 */
	private void alipay(AlipayBean alipayBean) {
		// The bean carries the parameters the controller fetched; getOrderInfo turns them and the
		// order into the string that PayTask.pay consumes.
		Alipay alipay = Alipay.getInstance(alipayBean);
		// payInfo is built here on the calling thread; only the blocking pay call runs on the
		// worker thread, and the raw result string goes back as message WHAT_ALIPAY_SUCCESS.
		final String payInfo = alipay.getOrderInfo(order);

		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(mActivity);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);
				Message msg = new Message();
				msg.what = Constance.HANDLER.WHAT_ALIPAY_SUCCESS;
				msg.obj = result;
				handlerResult.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	private class HandlerResult extends Handler{
		String message;//提示消息
		Bundle bundle;
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){			
			case Constance.HANDLER.WHAT_ALIPAY_GET_INFO_SUCCESS:
				// The result bundle holds a "message" string and the serializable "alipay" bean.
				bundle=msg.getData();
				message=(String)bundle.get("message");
				AlipayBean alipay = (AlipayBean) bundle.getSerializable("alipay");
				// The progress dialog closes before payment starts, so the Alipay screen is not
				// covered by it.
				progressDialog.dismissCustomProgessBarDialog();
				alipay(alipay);				
				break;

			case Constance.HANDLER.WHAT_ALIPAY_SUCCESS:
				// PayResult parses the raw SDK string; only its resultStatus decides the outcome
				// below.
				PayResult payResult=new PayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// Both branches open PaymentSuccessActivity and differ only in the flag: true for
				// "9000", and false for any other status, "8000" included.
				if (TextUtils.equals(resultStatus, "9000")) {
					Bundle bundle=new Bundle();
					bundle.putBoolean("payment_state",true);
					Intent intent=new Intent(mActivity, PaymentSuccessActivity.class);
					intent.putExtras(bundle);
					mActivity.startActivity(intent);
					AnimUtils.animActionFinish(mActivity);
				} else {
					Bundle bundle=new Bundle();
					bundle.putBoolean("payment_state",false);
					Intent intent=new Intent(mActivity, PaymentSuccessActivity.class);
					intent.putExtras(bundle);
					mActivity.startActivity(intent);
					AnimUtils.animActionFinish(mActivity);
					// 判断resultStatus 为非“9000”则代表可能支付失败
					if (TextUtils.equals(resultStatus, "8000")) {
						// “8000”代表支付结果还在等待确认
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
					}
				}
				break;
			case Constance.HANDLER.SDK_CHECK_FLAG:
				Toast.makeText(mActivity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
				
			// WeChat parameters have arrived: register the app id, then request a prepay order,
			// which reports back with WHAT_WEIXIN_UNIFIED_ORDER through the same handler.
			case Constance.HANDLER.WHAT_WEIXIN_GET_INFO_SUCCESS:
				bundle=msg.getData();
				message=(String)bundle.get("message");
				// The bundle holds the serializable "weixin" bean that both registerApp and
				// WeiXinPay need.
				weixin = (WeiXinBean) bundle.getSerializable("weixin");
				progressDialog.dismissCustomProgessBarDialog();
				// The app id is registered before prepay, so msgApi is ready when
				// WHAT_WEIXIN_UNIFIED_ORDER later calls sendReq.
				msgApi.registerApp(weixin.getApp_id());
				weixinPay = WeiXinPay.getInstance(weixin);
				// The phone's IP goes into the prepay request along with the order.
				String ip=AndroidUtils.getPhoneIp(mActivity);
				weixinPay.prepay(handlerResult,order,ip);
				
				break;
			// weixinPay is set only in case WHAT_WEIXIN_GET_INFO_SUCCESS, so this message must come
			// after it.
			case Constance.HANDLER.WHAT_WEIXIN_UNIFIED_ORDER:
				weixinPay.sendReq(msgApi);
				
				break;
			default:
				// Any other message code counts as failure: the dialog closes and the bundle's
				// "message" is shown, or fixed text when that message is empty or absent.
				progressDialog.dismissCustomProgessBarDialog();
				bundle=msg.getData();
				message=bundle.getString("message");
				Toast.makeText(mActivity, TextUtils.isEmpty(message) ? "获取支付信息失败" : message, Toast.LENGTH_SHORT).show();
				break;
			}
		}
		
	}

	private class OnClickImpl implements View.OnClickListener {
		Intent intent;
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_step://点击返回主页
				// The back arrow goes to MainActivity and finishes this screen.
				intent=new Intent(mActivity, MainActivity.class);
				startActivity(intent);
				mActivity.finish();
				break;
				
			case R.id.ll_alipay:
				// The handler is stored in the context cache so that the controller's callback can
				// post the WHAT_ALIPAY_GET_INFO_SUCCESS or WHAT_WEIXIN_GET_INFO_SUCCESS result back
				// to this screen.
				contextCache.addBusinessData("NORMAL_handler",handlerResult);
				// The dialog stays up until the handler receives either
				// WHAT_ALIPAY_GET_INFO_SUCCESS or a code handled by the default case.
				progressDialog.showCustomProgessDialog("", "", true);
				controller.getAlipayInfo(mActivity);
				break;
				
			case R.id.ll_bank://转到银行卡输入页面                      
				// Unlike the other methods, the order travels as an intent extra, and this screen
				// is not finished, so it remains behind the card-input page.
				Intent intent = new Intent(mActivity,
						BankInputCardActivity.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("order", order);
				intent.putExtras(bundle);
				startActivity(intent);
				AnimUtils.animAction(mActivity);
				break;
				
			case R.id.ll_weichat:
				// Same handshake as Alipay, except that the reply comes as
				// WHAT_WEIXIN_GET_INFO_SUCCESS.
				contextCache.addBusinessData("NORMAL_handler",handlerResult);
				progressDialog.showCustomProgessDialog("", "", true);
				controller.getWeiXinInfo(mActivity);
				
				break;

			default:
				break;
			}
		}

	}
}
