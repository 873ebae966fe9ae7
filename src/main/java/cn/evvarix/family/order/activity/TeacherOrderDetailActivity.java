/*
 * Shows one order that arrives in the launching Intent under "selected_order". init reads that
 * order and binds every view, then setViewData fills the labels from it; setViewData depends on
 * both, so the two must run in that order. Only the state, id, date, first item, fees and contact
 * info are shown, and all action rows stay hidden. The back button and the hardware back key do
 * the same thing: they start TeacherOrderActivity and finish this screen through AnimUtils.
 */
package cn.evvarix.family.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.order.bean.Order;
import cn.evvarix.family.order.bean.OrderContactInfo;
import cn.evvarix.family.order.bean.OrderItem;

import java.util.List;

public class TeacherOrderDetailActivity extends FamilyActivity {
	private TextView headText;
	private Activity mActivity;
	private ImageView backImage;
	private TextView order_state;
	private LinearLayout ll_delete;
	private LinearLayout ll_evaluate;
	private LinearLayout ll_payment;
	private LinearLayout ll_edit;
	private Order order;
	private TextView order_id;
	private TextView create_time;
	private TextView course_name;
	private TextView total_class_hour;
	private TextView total_fees;
	private TextView name;
	private TextView telephone;
	private TextView address;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_user_order_detail);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		// init must come first because setViewData dereferences order and every view field that
		// init assigns.
		init();
		setViewData();
		backImage.setOnClickListener(new OnClickImpl());
		
	}
	//根据订单的状态信息设置订单的显示
	private void setViewData() {
		// All four action rows are hidden whatever the order state, so this screen shows details
		// only.
		ll_edit.setVisibility(View.GONE);
		ll_payment.setVisibility(View.GONE);
		ll_delete.setVisibility(View.GONE);
		ll_evaluate.setVisibility(View.GONE);
		// State "0", "1" and "2" map to cancelled, unpaid and paid; any other value, including
		// null, leaves the layout's own text, since calling equals on the literal tolerates a null
		// state.
		if ("0".equals(order.getState())) {
			order_state.setText("已取消");
		}
		else if ("1".equals(order.getState())) {
			order_state.setText("未支付");
		}
		else if ("2".equals(order.getState())) {
			order_state.setText("已支付");
		}		
		order_id.setText(order.getOrderId());
		create_time.setText(order.getCreateDate());
		List<OrderItem> items = order.getItems();
		if (items != null && items.size() > 0) {
			// Only the first item is shown, so an order with three items displays the course name
			// and hours of items.get(0) alone; with no items the course name keeps its layout
			// text.
			OrderItem item = items.get(0);
			course_name.setText(item.getCourseName());
			// A class hour of 12 shows "12课时", while null or 0 shows "未知".
			if (item.getClassHour() != null && item.getClassHour()!=0) {
				total_class_hour.setText(item.getClassHour() + "课时");
			}
			else {
				total_class_hour.setText("未知");
				
			}
		}
		else {
			total_class_hour.setText("未知");
			
		}
		total_fees.setText(String.valueOf(order.getTotalFees()));
		OrderContactInfo contactInfo = order.getContactInfo();
		// Without contact info the name, telephone and address views keep their layout text.
		if (contactInfo != null) {
			name.setText(contactInfo.getContactName());
			telephone.setText(contactInfo.getTelephone());
			address.setText(contactInfo.getAddress());
		}
		
	} 

	private void init() {
		mActivity = this;
		// The launching Intent must carry extras holding an Order under "selected_order";
		// otherwise the order is not available to setViewData.
		order = (Order) getIntent().getExtras().get("selected_order");
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("订单详情");
		backImage = (ImageView) findViewById(R.id.back_step);
		
		order_state = (TextView) findViewById(R.id.order_state);
		ll_delete = (LinearLayout) findViewById(R.id.ll_delete);
		ll_evaluate = (LinearLayout) findViewById(R.id.ll_evaluate);
		
		order_id = (TextView) findViewById(R.id.order_id);
		create_time = (TextView) findViewById(R.id.create_time);
		course_name = (TextView) findViewById(R.id.course_name);
		
		total_class_hour = (TextView) findViewById(R.id.total_class_hour);
		total_fees = (TextView) findViewById(R.id.total_fees);

		ll_payment = (LinearLayout) findViewById(R.id.ll_payment);
		ll_edit = (LinearLayout) findViewById(R.id.ll_edit);
		
		name = (TextView) findViewById(R.id.name);
		telephone = (TextView) findViewById(R.id.telephone);
		address = (TextView) findViewById(R.id.address);
		
	}

	private class OnClickImpl implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.back_step:
				// Back opens TeacherOrderActivity again before finishing, because that list finishes
				// itself when it opens a detail.
				intent = new Intent(mActivity, TeacherOrderActivity.class);
				mActivity.startActivity(intent);
				AnimUtils.animActionFinish(mActivity);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The hardware back key repeats the back_step handling and then still passes the key
			// to super.
			Intent intent = new Intent(mActivity, TeacherOrderActivity.class);
			mActivity.startActivity(intent);
			AnimUtils.animActionFinish(mActivity);
			return super.onKeyDown(keyCode, event);
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
