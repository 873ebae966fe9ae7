/*
 * Shows one order passed in the launching Intent, choosing which action rows appear from the
 * order's state code and the caller's user type, and lets the user pay for or cancel the order.
 * init reads the Intent extras and binds every view before setViewData fills them, so onCreate
 * must call them in that order before attaching click listeners. Cancelling puts the order id and
 * HandlerResult into the shared contextCache and calls controller.cancelOrder; the handler then
 * marks the order cancelled in the cached order list and returns to UserOrderActivity. Paying
 * places the order in contextCache and opens PaymentActivity.
 */
package cn.evvarix.family.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evvarix.base.bean.AppUserBean;
import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.common.Constance;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.CacheUtils;
import cn.evvarix.family.order.bean.Order;
import cn.evvarix.family.order.bean.OrderContactInfo;
import cn.evvarix.family.order.bean.OrderItem;
import cn.evvarix.family.payment.activity.PaymentActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserOrderDetailActivity extends FamilyActivity{
	private TextView headText,order_state,order_id,total_class_hour,create_time,course_name,total_fees,payment_type;
	private TextView name,telephone,address;
	private LinearLayout ll_delete,ll_edit,ll_evaluate,ll_payment,ll_payment_type;
	private Activity mActivity;
    private ImageView backImage;
    private Handler handlerResult;
	private AppUserBean user;
	private Order order;
	private MyProgressBarUtil progressDialog;
	/**
	 * Created once in init and reused by every cancel tap; each tap overwrites the single
	 * "orderId" entry.
	 */
	private Map<String, Object> requestParams;
	/**
	 * Read from the "user_type" extra; only "1" and "2" make the edit row visible for an unpaid
	 * order.
	 */
	private String userType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_order_detail);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		init();
		setViewData();
		backImage.setOnClickListener(new OnClickImpl());
		ll_payment.setOnClickListener(new OnClickImpl());
		ll_delete.setOnClickListener(new OnClickImpl());
	}
	private void setViewData(){
		// Both branches treat state codes "0", "1" and "2" the same way except for unpaid ("1"),
		// where only user types "1" and "2" also get the edit row. Any other state code leaves the
		// state text and row visibility as the layout defines them.
		if(!"1".equals(userType)&&!"2".equals(userType)){
			if("0".equals(order.getState())){
				order_state.setText("已取消");
				ll_edit.setVisibility(View.GONE);
				ll_payment.setVisibility(View.GONE);
				ll_delete.setVisibility(View.GONE);
				ll_evaluate.setVisibility(View.GONE);
			}else if("1".equals(order.getState())){
				order_state.setText("未支付");
				ll_edit.setVisibility(View.GONE);
				ll_payment.setVisibility(View.VISIBLE);
				ll_delete.setVisibility(View.VISIBLE);
				ll_evaluate.setVisibility(View.GONE);
			}else if("2".equals(order.getState())){
				order_state.setText("已支付");
				ll_edit.setVisibility(View.GONE);
				ll_payment.setVisibility(View.GONE);
				ll_delete.setVisibility(View.GONE);
				ll_evaluate.setVisibility(View.VISIBLE);
			}
		}else{
			if("0".equals(order.getState())){
				order_state.setText("已取消");
				ll_edit.setVisibility(View.GONE);
				ll_payment.setVisibility(View.GONE);
				ll_delete.setVisibility(View.GONE);
				ll_evaluate.setVisibility(View.GONE);
			}else if("1".equals(order.getState())){
				order_state.setText("未支付");
				ll_edit.setVisibility(View.VISIBLE);
				ll_payment.setVisibility(View.VISIBLE);
				ll_delete.setVisibility(View.VISIBLE);
				ll_evaluate.setVisibility(View.GONE);
			}else if("2".equals(order.getState())){
				order_state.setText("已支付");
				ll_edit.setVisibility(View.GONE);
				ll_payment.setVisibility(View.GONE);
				ll_delete.setVisibility(View.GONE);
				ll_evaluate.setVisibility(View.VISIBLE);
			}
		}
		order_id.setText(order.getOrderId());
		create_time.setText(order.getCreateDate());
		List<OrderItem> items = order.getItems();
		// Only the first item is shown. A null or zero class hour count shows the unknown text;
		// for example, 12 shows as 12 followed by the class hour suffix.
		if(items!=null&&items.size()>0){
			OrderItem item = items.get(0);
			course_name.setText(item.getCourseName());
			if(item.getClassHour()!=null&&item.getClassHour()!=0){
				total_class_hour.setText(item.getClassHour()+"课时");
			}else{
				total_class_hour.setText("未知");
			}
		}else{
			total_class_hour.setText("未知");
		}
		total_fees.setText(String.valueOf(order.getTotalFees()));
		
		OrderContactInfo contactInfo = order.getContactInfo();
		// When the order has no contact info, the name, telephone and address views keep their
		// layout defaults.
		if(contactInfo!=null){
			name.setText(contactInfo.getContactName());
			telephone.setText(contactInfo.getTelephone());
			address.setText(contactInfo.getAddress());
		}
	}
	private void init(){
		mActivity = this;
		user = SharedPreferencesUtils.getAppUserBean();
		handlerResult = new HandlerResult();
		progressDialog = new MyProgressBarUtil(mActivity);
		requestParams = new HashMap<String, Object>();
		// The launching Intent must carry extras, with an Order stored under "selected_order";
		// otherwise getExtras() returns null or the cast fails, and the activity crashes here.
		order = (Order)getIntent().getExtras().get("selected_order");
		
		userType  = getIntent().getExtras().getString("user_type");
		/** 头部控件的初始化 */
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("订单详情");
		backImage = (ImageView) findViewById(R.id.back_step);
		order_state = (TextView) findViewById(R.id.order_state);
		ll_delete = (LinearLayout) findViewById(R.id.ll_delete);
		ll_evaluate = (LinearLayout) findViewById(R.id.ll_evaluate);
		order_id = (TextView) findViewById(R.id.order_id);
		create_time = (TextView) findViewById(R.id.create_time);
		course_name = (TextView) findViewById(R.id.course_name);
		total_class_hour  = (TextView) findViewById(R.id.total_class_hour);
		total_fees = (TextView) findViewById(R.id.total_fees);
		ll_payment  = (LinearLayout) findViewById(R.id.ll_payment);
		ll_edit = (LinearLayout) findViewById(R.id.ll_edit);
		name  = (TextView) findViewById(R.id.name);
		telephone = (TextView) findViewById(R.id.telephone);
		address = (TextView) findViewById(R.id.address);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			/** 此处做页面跳转 */
			Intent intent = new Intent(mActivity, UserOrderActivity.class);
			mActivity.startActivity(intent);
			/** 此处添加页面切换动画效果 */
			AnimUtils.animActionFinish(mActivity);
			return super.onKeyDown(keyCode, event);
		default:
			return super.onKeyDown(keyCode, event);
		}

	}
	private class OnClickImpl implements View.OnClickListener {
		Intent intent;
		@Override
		public void onClick(View view) {

			switch (view.getId()) {
			/** 头部“返回”按钮 */
			case R.id.back_step:
				intent = new Intent(mActivity, UserOrderActivity.class);
				mActivity.startActivity(intent);
				/** 此处添加页面切换动画效果 */
				AnimUtils.animActionFinish(mActivity);
				break;
			case R.id.ll_delete:
				// The order id and result handler go into contextCache before
				// controller.cancelOrder is called. The handler later receives MESSAGE_SUCCESS or
				// MESSAGE_FAIL.
				requestParams.put("orderId", order.getOrderId());
				contextCache.addBusinessData("business_data", requestParams);
				contextCache.addBusinessData("NORMAL_handler", handlerResult);
				// Both handler branches dismiss this dialog.
				progressDialog.showCustomProgessDialog("", "", true);
				controller.cancelOrder(mActivity);
				break;
			case R.id.ll_payment:
				// The business type and the current order are stored in contextCache before
				// PaymentActivity starts.
				contextCache.addBusinessData("payment_business_type_key","payment_course");
				contextCache.addBusinessData("current_trade_order", order);
				intent = new Intent(mActivity, PaymentActivity.class);
				mActivity.startActivity(intent);
				/** 此处添加页面切换动画效果 */
				AnimUtils.animActionFinish(mActivity);
				break;
			default:
				break;
			}
		}

	}
	private class HandlerResult extends Handler {
		String message;
		Bundle bundle;

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case Constance.HANDLER.MESSAGE_SUCCESS:
				// Updates the locally cached order list instead of fetching it again. Only the
				// first order whose id matches gets state "0", and the list is written back once.
				// A null or empty cache is left untouched.
				List<Order> orders = CacheUtils.getOrders(user.getUserId(), mActivity);
				if(orders!=null&&orders.size()>0){
					// mark the cancelled order in the cached list
					for(Order mOrder:orders){
						if(mOrder.getOrderId().equals(order.getOrderId())){
							mOrder.setState("0");
							CacheUtils.putOrders(user.getUserId(), orders, mActivity);
							break;
						}
					}
				}
				progressDialog.dismissCustomProgessBarDialog();
				Intent intent = new Intent(mActivity, UserOrderActivity.class);
				mActivity.startActivity(intent);
				/** 此处添加页面切换动画效果 */
				AnimUtils.animActionFinish(mActivity);
				
				break;
			case Constance.HANDLER.MESSAGE_FAIL:
				progressDialog.dismissCustomProgessBarDialog();
				bundle = msg.getData();
				// The failure text is read from the "message" key of the message Bundle and passed
				// to controller.NoteDebug.
				message = (String) bundle.get("message");
				controller.NoteDebug(message);
				break;
			}

		}

	}
}
