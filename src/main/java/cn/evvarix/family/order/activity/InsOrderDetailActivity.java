/*
 * Shows the details of one order received through the intent extras. onCreate has init bind every
 * view and read the Order stored under "selected_order", and only then calls setViewData, because
 * that method uses both the views and the order set by init. The back key and the back image do
 * the same thing: each starts InsOrderActivity and then calls AnimUtils.animActionFinish on this
 * activity.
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

public class InsOrderDetailActivity extends FamilyActivity {

	private ImageView backImage;
	private TextView headText;
	private Activity mActivity;
	private Order order;
	private TextView order_state, order_id, create_time, course_name,
			total_class_hour, total_fees, name, telephone, address;
	private LinearLayout ll_edit, ll_payment, ll_delete, ll_evaluate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_order_detail);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		init();
		setViewData();
		backImage.setOnClickListener(new OnClickImpl());
	}

	private void setViewData() {
		// All four action rows are hidden before the order is read, so none of edit, payment,
		// delete or evaluate is offered, whatever the order's state.
		ll_edit.setVisibility(View.GONE);
		ll_payment.setVisibility(View.GONE);
		ll_delete.setVisibility(View.GONE);
		ll_evaluate.setVisibility(View.GONE);
		// State codes "0", "1" and "2" map to the cancelled, unpaid and paid labels. Any other
		// value, including null, leaves order_state with whatever text the layout gave it.
		if ("0".equals(order.getState())) {
			order_state.setText("已取消");
		} else if ("1".equals(order.getState())) {
			order_state.setText("未支付");
		} else if ("2".equals(order.getState())) {
			order_state.setText("已支付");
		}
		order_id.setText(order.getOrderId());
		create_time.setText(order.getCreateDate());
		// Only the first item is shown. A class hour of 12 becomes "12课时", while null or 0 shows
		// "未知". An empty or null list sets the class-hour text to "未知" and leaves course_name
		// unchanged.
		List<OrderItem> items = order.getItems();
		if(items!=null&&items.size()>0){
			OrderItem item = items.get(0);
			course_name.setText(item.getCourseName());
			if(item.getClassHour()!=null&&item.getClassHour()!=0){
				total_class_hour.setText((item.getClassHour()+"课时"));
			}else{
				total_class_hour.setText("未知");
			}
		}else{
			total_class_hour.setText("未知");
		}
		total_fees.setText(String.valueOf(order.getTotalFees()));
		OrderContactInfo contactInfo = order.getContactInfo();
		// Without contact info, the name, telephone and address views keep their layout text.
		if(contactInfo!=null){
			name.setText(contactInfo.getContactName());
			telephone.setText(contactInfo.getTelephone());
			address.setText(contactInfo.getAddress());
		}
		
	}

	private void init() {
		mActivity = this;
		Bundle bundle = getIntent().getExtras();
		// The caller must put a serializable Order under this key. getExtras() returns null when
		// the intent has no extras, so this line needs them to be present.
		order = (Order) bundle.get("selected_order");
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The return value still comes from super.onKeyDown, so the default key handling runs
		// after InsOrderActivity has been started.
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent(mActivity, InsOrderActivity.class);
			mActivity.startActivity(intent);
			AnimUtils.animActionFinish(mActivity);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 按钮点击处理类
	 * 
	 */
	private class OnClickImpl implements View.OnClickListener {
		/**
		 * One Intent field is reused across clicks. Only the back_step id does anything; every
		 * other view id is ignored.
		 */
		Intent intent;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_step:
				intent = new Intent(mActivity, InsOrderActivity.class);
				mActivity.startActivity(intent);
				AnimUtils.animActionFinish(mActivity);
				break;
			default:
				break;
			}
		}

	}
}
