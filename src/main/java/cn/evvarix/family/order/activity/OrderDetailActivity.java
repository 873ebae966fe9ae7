/*
 * Shows one order read-only. onCreate registers the screen with the application object, then init
 * reads the order and the user type from the intent extras and looks up the views. setViewData
 * runs only afterwards, because it uses all of those. The state code and the user type decide
 * which of the edit, payment, delete and evaluate rows are visible. The back image is the only
 * control given a click handler in this class, and it closes the screen.
 */
package cn.evvarix.family.order.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.order.bean.Order;
import cn.evvarix.family.order.bean.OrderContactInfo;
import cn.evvarix.family.order.bean.OrderItem;

import java.util.List;

public class OrderDetailActivity extends FamilyActivity {
	
	private TextView headText;	//标头
	private ImageView backImage;	//返回图片
	
	/**
	 * Set to this activity in init so the inner click listener can call finish on it.
	 */
	private Activity mActivity;
	
	private Order order;
	
	private TextView order_state;
	private LinearLayout ll_edit;
	private LinearLayout ll_payment;
	private LinearLayout ll_delete;
	private LinearLayout ll_evaluate;
	
	private TextView order_id;
	private TextView create_time;
	private TextView course_name;
	private TextView total_class_hour;
	private TextView total_fees;
	
	private TextView name;
	private TextView telephone;
	private TextView address;
	private LinearLayout ll_payment_type;
	private TextView payment_type;
	
	/**
	 * Read from the "user_type" extra; "1" or "2" selects the branch that shows edit and payment
	 * for unpaid orders, and any other value, null included, takes the other branch.
	 */
	private String userType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_order_detail);
		
		// baseApplication is inherited from FamilyActivity; this screen is passed to its
		// addActivity.
		baseApplication=FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		
		
		
		// init has to run before setViewData, which reads order, userType and the looked-up views.
		init();
		
		setViewData();
		
		// Type 0 makes OnClickImpl finish the activity.
		backImage.setOnClickListener(new OnClickImpl(0));
		
	}


	/**
	 * Sets the status text and the edit, payment, delete and evaluate rows from the order state.
	 * It then fills the order and contact fields. A state other than "0", "1" or "2" leaves the
	 * status text and row visibility as the layout defines them.
	 */
	private void setViewData() {
		/*
		 * 0 已取消  1 等待付款  2 已付款
		 */
		
		if("1".equals(userType) || "2".equals(userType)){
			// The two user-type branches differ only for state "1": this branch shows edit,
			// payment and delete, while the other shows delete alone.
			if("0".equals(order.getState())){
				order_state.setText("已取消订单");
				
				ll_edit.setVisibility(View.GONE);
				ll_payment.setVisibility(View.GONE);
				ll_delete.setVisibility(View.VISIBLE);
				ll_evaluate.setVisibility(View.GONE);
			}else if("1".equals(order.getState())){
				order_state.setText("等待付款订单");
				
				ll_edit.setVisibility(View.VISIBLE);
				ll_payment.setVisibility(View.VISIBLE);
				ll_delete.setVisibility(View.VISIBLE);
				ll_evaluate.setVisibility(View.GONE);
			}else if("2".equals(order.getState())){
				order_state.setText("已付款订单");
				
				ll_edit.setVisibility(View.GONE);
				ll_payment.setVisibility(View.GONE);
				ll_delete.setVisibility(View.GONE);
				ll_evaluate.setVisibility(View.VISIBLE);
			}
		}else{
			if("0".equals(order.getState())){
				order_state.setText("已取消订单");
				
				ll_edit.setVisibility(View.GONE);
				ll_payment.setVisibility(View.GONE);
				ll_delete.setVisibility(View.VISIBLE);
				ll_evaluate.setVisibility(View.GONE);
			}else if("1".equals(order.getState())){
				order_state.setText("等待付款订单");
				
				ll_edit.setVisibility(View.GONE);
				ll_payment.setVisibility(View.GONE);
				ll_delete.setVisibility(View.VISIBLE);
				ll_evaluate.setVisibility(View.GONE);
			}else if("2".equals(order.getState())){
				order_state.setText("已付款订单");
				
				ll_edit.setVisibility(View.GONE);
				ll_payment.setVisibility(View.GONE);
				ll_delete.setVisibility(View.GONE);
				ll_evaluate.setVisibility(View.VISIBLE);
			}
		} 
		
		
		
		order_id.setText(order.getOrderId());
		create_time.setText(order.getCreateDate());
		List<OrderItem> items = order.getItems();
		// Only the first item's course name and class hours are shown, even when the order holds
		// several items.
		if(items != null && items.size() > 0){
			OrderItem item = items.get(0);
			course_name.setText(item.getCourseName());
			// A null or zero class hour leaves total_class_hour with the layout's text; a value of
			// 12 is shown as "12".
			if(item.getClassHour() != null && item.getClassHour().intValue() != 0)
				total_class_hour.setText(String.valueOf(item.getClassHour().intValue()));
			
		}
		total_fees.setText(String.valueOf(order.getTotalFees()));
		OrderContactInfo contactInfo = order.getContactInfo();
		// Without contact info, the name, telephone and address views keep their layout text.
		if (contactInfo != null) {
			name.setText(contactInfo.getContactName());
			telephone.setText(contactInfo.getTelephone());
			address.setText(contactInfo.getAddress());
		}
	}


	private void init() {
		mActivity=this;
		
		// The "selected_order" extra must hold an Order or this cast throws, and getExtras returns
		// null when the intent carries no extras at all.
		order = (Order) getIntent().getExtras().get("selected_order");
		userType = getIntent().getExtras().getString("user_type");
		
		headText=(TextView) findViewById(R.id.center_head_text);
		headText.setText("订单详情");
		
		backImage=(ImageView) findViewById(R.id.back_step);
		
		order_state=(TextView)findViewById(R.id.order_state);
		ll_delete=(LinearLayout)findViewById(R.id.ll_delete);
		ll_evaluate=(LinearLayout)findViewById(R.id.ll_evaluate);
		
		order_id=(TextView)findViewById(R.id.order_id);
		create_time=(TextView)findViewById(R.id.create_time);
		course_name=(TextView)findViewById(R.id.course_name);
		total_class_hour=(TextView)findViewById(R.id.total_class_hour);
		total_fees=(TextView)findViewById(R.id.total_fees);
		ll_payment=(LinearLayout)findViewById(R.id.ll_payment);
		ll_edit=(LinearLayout)findViewById(R.id.ll_edit);
		
		name=(TextView)findViewById(R.id.name);
		telephone=(TextView)findViewById(R.id.telephone);
		address=(TextView)findViewById(R.id.address);
		
	}
	
	
	/**
	 * Listener keyed by an int given at construction; only 0 (back) has an action, and other
	 * values do nothing.
	 */
	private class OnClickImpl implements android.view.View.OnClickListener {
		int btnType;

		public OnClickImpl(int btnType) {
			this.btnType = btnType;
		}

		@Override
		public void onClick(View v) {
			switch (btnType) {
			case 0:	//返回键
				mActivity.finish();
				break;
			default:
				
				break;
			}
		}
	}
	
	
	
}
