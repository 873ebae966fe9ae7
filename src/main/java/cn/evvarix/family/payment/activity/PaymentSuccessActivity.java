/*
 * Shows the result of a payment next to the cached order's contact, fee and course details. The
 * result comes from the boolean extra "payment_state". On success the back arrow is hidden and, if
 * an order is cached, its id and the cached business type are put under "hope_star_payment_state"
 * before controller.paymentSuccessState is called. The user can then return to MainActivity or
 * open UserOrderActivity.
 */
package cn.evvarix.family.payment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.main.activity.MainActivity;
import cn.evvarix.family.order.activity.UserOrderActivity;
import cn.evvarix.family.order.bean.Order;
import cn.evvarix.family.order.bean.OrderItem;

import java.util.HashMap;
import java.util.Map;

/**
 * 
* @ClassName: PaymentSuccessActivity 
* @Description:支付结果的提示 
*
 */
public class PaymentSuccessActivity extends FamilyActivity{
	/* 头部相关 */
	private TextView headText;// 头部标题
	private ImageView backImage;// 向后退的三角箭头的相关
	/** 订单的相关信息 */
	private TextView name;
	private TextView telephone;
	private TextView address;
	private TextView payment_fees;
	private TextView project_name;
	/** 点击查看订单 */
	private TextView select_order;
	/** 支付结果提示信息 */
	private ImageView icon_payment_state;
	private TextView text_payment_state;
	/** 订单数据 */
	private Order order;
	private Activity mActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_payment_success);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		// init has to come first: setView reads the order and the views that init sets.
		init();
		setView();
		backImage.setOnClickListener(new OnClickImpl());
		select_order.setOnClickListener(new OnClickImpl());

	}

	/**
	 * 初始化相关变量
	 */
	private void init() {
		mActivity = this;
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("支付中心");
		
		backImage = (ImageView) findViewById(R.id.back_step);
		// Without extras, the status icon and text are left unset and no payment report is made.
		Bundle bundle=getIntent().getExtras();
		boolean isSuccess=false;
		if(bundle!=null){
			// getBoolean returns false when the key is absent, so a missing flag shows as failure.
			isSuccess=bundle.getBoolean("payment_state");
			icon_payment_state = (ImageView) findViewById(R.id.icon_payment_state);
			text_payment_state = (TextView) findViewById(R.id.text_payment_state);
			if(isSuccess){
				// The selected state marks the icon for success; the failure branch below clears
				// it.
				icon_payment_state.setSelected(true);
				text_payment_state.setText("恭喜您，支付成功!");
				// With the arrow hidden, select_order is the on-screen way to leave after a
				// successful payment.
				backImage.setVisibility(View.GONE);
				// Reports the payment, so that the order (or the apply) becomes paid.
				String type=(String) contextCache.getBusinessData("payment_business_type_key");
				
				// The report is sent only when an order is cached; otherwise success is shown with
				// nothing reported.
				if(contextCache.getBusinessData("current_trade_order")!=null){
					Order tradeOrder=(Order) contextCache.getBusinessData("current_trade_order");
					Map<String, Object> paymentState = new HashMap<String, Object>();
					paymentState.put("orderId", tradeOrder.getOrderId());
					paymentState.put("payment_business_type_key", type);
					// The map goes into the cache before paymentSuccessState is called, with the
					// order id and business type under their keys.
					contextCache.addBusinessData("hope_star_payment_state", paymentState);
					controller.paymentSuccessState(mActivity);
				}
				
			}else{
				icon_payment_state.setSelected(false);
				text_payment_state.setText("对不起，支付失败!");
			}
		}
		// This read happens whatever the outcome; setView needs it to be non-null.
		order = (Order) contextCache.getBusinessData("current_trade_order");
		name = (TextView) findViewById(R.id.name);
		telephone = (TextView) findViewById(R.id.telephone);
		address = (TextView) findViewById(R.id.address);
		payment_fees = (TextView) findViewById(R.id.payment_fees);
		project_name = (TextView) findViewById(R.id.project_name);
		select_order = (TextView) findViewById(R.id.select_order);
		
	}
	/**
	 * 设置相关的显示信息
	 */
	private void setView() {
		name.setText(order.getContactInfo().getContactName());
		telephone.setText(order.getContactInfo().getTelephone());
		address.setText(order.getContactInfo().getAddress());
		payment_fees.setText(String.valueOf(order.getTotalFees()));
		// Same joining as the payment screen: "A" and "B" become "A,B" after the trailing comma is
		// removed, and at least one item is required.
		StringBuffer buffer = new StringBuffer();
		for (OrderItem item : order.getItems()) {
			buffer.append(item.getCourseName());
			buffer.append(",");
		}
		buffer.deleteCharAt(buffer.length() - 1);
		project_name.setText(buffer.toString());
	}

	private class OnClickImpl implements View.OnClickListener {
		Intent intent;
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_step://点击返回主页
				// Reachable only when the arrow is visible, meaning after a failure or when no
				// extras were passed.
				intent=new Intent(mActivity, MainActivity.class);
				startActivity(intent);
				mActivity.finish();
				break;
			case R.id.select_order://点击查看订单
				// Opens the user's orders list and leaves this screen through animActionFinish.
				intent=new Intent(mActivity, UserOrderActivity.class);
				mActivity.startActivity(intent);
				AnimUtils.animActionFinish(mActivity);
				break;

			default:
				break;
			}
		}

	}
}
