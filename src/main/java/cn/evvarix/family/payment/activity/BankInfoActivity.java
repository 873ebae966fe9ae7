/*
 * Last step of a card payment. It shows the Bank passed from the card-entry screen, gets the order
 * string signed by the server and runs the Alipay SDK's PayTask. Tapping next builds the unsigned
 * string into the orderInfo field and passes it through contextCache under "alipay_sign", with
 * HandlerResult under "NORMAL_handler", before calling controller.alipaySign. Message 1 returns
 * the signature, which is appended to orderInfo before pay() starts the SDK on a worker thread.
 * Message 3 carries the SDK result, which opens PaymentSuccessActivity with a payment_state flag;
 * orderInfo is the state shared by the click handler, the handler and the worker.
 */
package cn.evvarix.family.payment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.PaymentUtil;
import cn.evvarix.family.order.bean.Order;
import cn.evvarix.family.order.bean.OrderItem;
import cn.evvarix.family.payment.bean.Bank;
import cn.evvarix.family.payment.bean.PayResult;

import com.alipay.sdk.app.PayTask;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class BankInfoActivity extends FamilyActivity {
	
	 /**
	  * Log tag used for the raw PayTask result written in pay().
	  */
	 public static final String TAG = "alipay-sdk";
	 
	//activity	
	private Activity mActivity;
	
	//head
	private ImageView backImage;
	private TextView headText;
	//view
	private TextView card_type;
	
	private TextView pay_fee;
	
	private TextView card_no;
	
	private EditText name,id_card,telephone;
	
	private TextView next,services_protocol;
	
	//处理结果
	private Handler handlerResult;
	
	private MyProgressBarUtil progressDialog;
	
	private Bank bank;
	
	private Order order;

	private Map<String, Object> requestParams;
	
	/**
	 * Rebuilt unsigned on each tap of next, extended with sign and sign_type in message 1, then
	 * read by the worker thread in pay(). pay() must only run after message 1 has completed the
	 * string.
	 */
	private String orderInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_info_activity);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		//初始化
		init();
		//设置view
		setView();
		//设置点击监听
        backImage.setOnClickListener(new OnClickImpl());
        next.setOnClickListener(new OnClickImpl());
	}
	
	
	//初始化
	private void init(){
		mActivity = this;
		requestParams = new HashMap<String, Object>();
		progressDialog = new MyProgressBarUtil(mActivity);
		handlerResult = new HandlerResult();
		Bundle bundle = getIntent().getExtras();
		// Both "bank" and "order" are expected: setView dereferences bank and getOrderInfo
		// dereferences order, so a missing extra ends in NullPointerException.
		if(bundle!=null){
			//获得传递过来的bank 
			bank = (Bank) bundle.getSerializable("bank");
			//获得传递过来的订单信息
			order = (Order) bundle.getSerializable("order");
		}
		headText = (TextView)findViewById(R.id.center_head_text);
		headText.setText("支付中心");
		backImage = (ImageView)findViewById(R.id.back_step);
		pay_fee = (TextView)findViewById(R.id.pay_fee);
		
		card_type = (TextView)findViewById(R.id.card_type);
		card_no = (TextView)findViewById(R.id.card_no);
		name = (EditText)findViewById(R.id.name);
		id_card = (EditText)findViewById(R.id.id_card);
		telephone = (EditText)findViewById(R.id.telephone);
		next = (TextView)findViewById(R.id.next);
		services_protocol = (TextView)findViewById(R.id.services_protocol);
	}
	
	//设置view
	private void setView() {
		 card_type.setText(bank.getCardType());
		 card_no.setText(bank.getCardNo());
		 
	}
	
	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	private String getOrderInfo() {
		
		// Unlike Alipay.getOrderInfo, the trailing comma is kept here, so items A and B give the
		// subject "A,B,". No merchant or sign fields are added; the signature comes back
		// separately in message 1.
		StringBuffer sb_subject = new StringBuffer();
		for (OrderItem orderItem : order.getItems()) {
			sb_subject.append(orderItem.getCourseName()).append(",");
		}
		
		// 商户网站唯一订单号
		String orderInfo = "out_trade_no=\"" + order.getOrderId() + "\"";

		// 商品名称
		orderInfo += "&subject=\"" + sb_subject.toString() + "\"";

		// 商品描述
		orderInfo += "&body=\"" + order.getMessage() + "\"";
		
		// 总价格
		orderInfo += "&total_fee=\"" + order.getTotalFees() + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=\"" + URLEncoder.encode("http://notify.example/index.jsp") + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"UTF-8\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		orderInfo += "&return_url=\"" + URLEncoder.encode("http://m.alipay.com") + "\"";
		
		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";


		return orderInfo;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops results that are already queued, so they are not handled after destruction. The
		// progress dialog is dismissed only if init created it.
		handlerResult.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismissCustomProgessBarDialog();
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
			switch (msg.what) {
			case 1:
				bundle = msg.getData();
				message = (String) bundle.get("message");
				//获取签名
				String sign = (String) bundle.get("response_sign");
				// Only the signature is URL-encoded. It is followed by PaymentUtil.getSignType(),
				// which sits outside the signed part.
				sign = URLEncoder.encode(sign);
				orderInfo += "&sign=\"" + sign + "\"&" + PaymentUtil.getSignType();
				
		        pay();
		        break;
			// On failure the message goes to controller.NoteDebug and the dialog is closed.
			// orderInfo stays unsigned until next is tapped again and rebuilds it.
			case 2: //失败返回
				bundle = msg.getData();
				message = (String) bundle.get("message");
				controller.NoteDebug(message);
				progressDialog.dismissCustomProgessBarDialog();
				break;
			case 3://支付结果返回
				progressDialog.dismissCustomProgessBarDialog();
				// As on the payment screen, only resultStatus "9000" counts as paid; the result
				// page shows either outcome.
				PayResult payResult = new PayResult((String) msg.obj);
				bundle = new Bundle();
				// TextUtils.equals treats a null status as unequal, so a null result string also
				// gives false.
				bundle.putBoolean("payment_state", TextUtils.equals(payResult.getResultStatus(), "9000"));
				Intent intent = new Intent(mActivity, PaymentSuccessActivity.class);
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
				AnimUtils.animActionFinish(mActivity);
				break;
			}
		}
	}
	
    /**
     * pay the bank info. 支付宝方式
     * 
     */
    private void pay() {
    	  final Runnable payRunnable = new Runnable() {

              @Override
              public void run() {
                  PayTask alipay = new PayTask(mActivity);
                  // pay blocks until the SDK flow ends, so it runs off the main thread. The result
                  // is passed back as message 3, so the dialog and navigation work happens on the
                  // UI thread.
                  String result = alipay.pay(orderInfo);
                  Log.i(TAG, "result = " + result);
                  Message msg = new Message();
                  msg.what = 3;
                  msg.obj = result;
                  handlerResult.sendMessage(msg);
              }
          };
          // 必须异步调用
          new Thread() {
        	  // The anonymous Thread only calls payRunnable.run(), which behaves the same as new
        	  // Thread(payRunnable).
        	  public void run() {
        		  payRunnable.run();
        	  }
          }.start();
    }
    
    
	private class OnClickImpl implements View.OnClickListener {
		
		Intent intent;
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_step:
				mActivity.finish();
				break;
			case R.id.next:
				// A fresh unsigned string is built on each tap, so a retry after a failure does
				// not carry an earlier sign.
				orderInfo = getOrderInfo();
				requestParams.put("orderInfo", orderInfo);
				contextCache.addBusinessData(
						"alipay_sign", requestParams);
				contextCache.addBusinessData(
						"NORMAL_handler", handlerResult);
				progressDialog.showCustomProgessDialog("", "", true);
				controller.alipaySign(mActivity);
				break;
			}
		}
		
	}
	

}
