/*
 * Shows one Hope Star registration, taken from the launching intent's extras under
 * "selected_apply", as read-only fields from the Apply and its ApplyUser, plus rows for its chosen
 * items and match activities. onCreate binds views in init, then initData loads the Apply and,
 * only when one is present, initView fills the screen; until then the placeholder view stays
 * visible and the content layout hidden. The apply state decides which actions show: unpaid offers
 * edit and payment, paid offers printing. OnClickImpl routes back, edit and payment by an int
 * type, and payment builds an Order from the apply and hands it to PaymentActivity through
 * contextCache.
 */
package cn.evvarix.family.active.hopeStar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evvarix.base.bean.AppUserBean;
import cn.evvarix.family.R;
import cn.evvarix.family.active.hopeStar.bean.Apply;
import cn.evvarix.family.active.hopeStar.bean.ApplyItem;
import cn.evvarix.family.active.hopeStar.bean.ApplyUser;
import cn.evvarix.family.active.hopeStar.bean.HopestarRegion;
import cn.evvarix.family.active.hopeStar.bean.MatchActiveItem;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.cache.ImageLoaderCache;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.DataTypeConversionUtil;
import cn.evvarix.family.common.utils.StringUtils;
import cn.evvarix.family.common.utils.TimeUtils;
import cn.evvarix.family.order.bean.Order;
import cn.evvarix.family.order.bean.OrderContactInfo;
import cn.evvarix.family.order.bean.OrderItem;
import cn.evvarix.family.payment.activity.PaymentActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 报名详情
 */
public class HopeStarApplyDetailActivity extends FamilyActivity {

	private TextView headText;
	private ImageView backImage;
	private TextView update;
	private ImageView image_head;
	private TextView apply_group;
	private TextView apply_id; // 报名ID
	private TextView name;
	private TextView sex;
	private TextView nation;
	private TextView matchArea;
	private TextView birthDate;
	private TextView nativePlace;
	private TextView idCard;
	private TextView school;
	private TextView grades;
	private LinearLayout ll_grades;
	private LinearLayout ll_klass;
	private TextView klass;
	private TextView telephone;
	private TextView email;
	private TextView parantName; // 家长姓名
	private TextView parantTelephone;
	private TextView address;
	private TextView payment_state;
	private TextView tsTeacher;
	private TextView tsTeacherTL;
	private TextView tsTeacherEtc;
	private LinearLayout chooseed_project; // 已选报名项目
	private LinearLayout chooseed_matchactive; // 已选赛事活动
	private TextView total_price; // 费用合计
	private TextView payment; // 提交支付
	private TextView print_apply; // 打印报名申请信息
	private LinearLayout ll_matchactive;
	private TextView init_view;
	private RelativeLayout rl_content;
	/**
	 * The registration and its applicant; both are set in initView and later read by the edit and
	 * payment handlers, so those handlers rely on initView having run.
	 */
	private ApplyUser applyUser;
	private Apply apply;
	private List<ApplyItem> applyItems;
	private List<MatchActiveItem> matchActiveItems;
	private Activity mActivity;
	private ImageLoaderCache imageLoaderCache;
	private String userId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hope_start_apply_detail);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		
		init();
		initData();
		// Back (type 0) and payment (type 2) listeners are bound here; the edit listener (type 1)
		// is only bound in initView, and only for an unpaid apply.
		backImage.setOnClickListener(new HopeStarApplyDetailActivity.OnClickImpl(0));
		payment.setOnClickListener(new HopeStarApplyDetailActivity.OnClickImpl(2));
	} 
	
	private void init() {
		mActivity = this;
		imageLoaderCache = controller.getImageLoaderCache();
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("报名详情");
		
		backImage = (ImageView)findViewById(R.id.back_step);
		update = (TextView)findViewById(R.id.more);
		update.setText("修改");
		update.setVisibility(View.VISIBLE);
		
		image_head =(ImageView)findViewById(R.id.image_head);
		print_apply = (TextView) findViewById(R.id.print_apply);
		apply_id = (TextView) findViewById(R.id.apply_id);
		name = (TextView)findViewById(R.id.name);
		sex = (TextView)findViewById(R.id.sex);
		nation = (TextView)findViewById(R.id.nation);
		matchArea = (TextView)findViewById(R.id.matchArea);
		birthDate = (TextView)findViewById(R.id.birthDate);
		nativePlace =(TextView)findViewById(R.id.nativePlace);
		idCard = (TextView)findViewById(R.id.idCard);
		school= (TextView)findViewById(R.id.school);
		apply_group = (TextView)findViewById(R.id.apply_group);
		ll_grades = (LinearLayout) findViewById(R.id.ll_grades);
		grades = (TextView)findViewById(R.id.grades);
		ll_klass = (LinearLayout) findViewById(R.id.ll_klass);
		klass = (TextView)findViewById(R.id.klass);
		telephone = (TextView)findViewById(R.id.telephone);
		email = (TextView)findViewById(R.id.email);
		parantName = (TextView)findViewById(R.id.parantName);
		parantTelephone = (TextView)findViewById(R.id.parantTelephone);
		address = (TextView)findViewById(R.id.address);
		tsTeacher = (TextView)findViewById(R.id.tsTeacher);
		tsTeacherTL = (TextView)findViewById(R.id.tsTeacherTL);
		tsTeacherEtc = (TextView)findViewById(R.id.tsTeacherEtc);
		chooseed_project = (LinearLayout)findViewById(R.id.chooseed_project);
		ll_matchactive = (LinearLayout) findViewById(R.id.ll_matchactive);
		chooseed_matchactive = (LinearLayout)findViewById(R.id.chooseed_matchactive);
		total_price = (TextView)findViewById(R.id.total_price);
		payment_state = (TextView)findViewById(R.id.payment_state);
		payment = (TextView)findViewById(R.id.payment);
		rl_content = (RelativeLayout) findViewById(R.id.rl_content);
		// Content starts hidden behind the placeholder; initView swaps the two once an Apply
		// exists.
		rl_content.setVisibility(View.GONE);
		init_view = (TextView) findViewById(R.id.init_view);
		init_view.setVisibility(View.VISIBLE);
		
		// The current user is cast and dereferenced directly, so a logged-in user is a
		// precondition for opening this screen.
		AppUserBean user = (AppUserBean)baseApplication.getAppUserBean();
		userId = user.getUserId();
	}
	private void initData() {
		 // Without extras, apply stays null, initView is skipped and the placeholder remains on
		 // screen.
		 if (getIntent().getExtras() != null) {
				apply = (Apply) getIntent().getExtras().get("selected_apply");
			}
		if (apply != null){
			initView();
		}
		 
	}
	/**
	 * Precondition: apply is non-null, and its ApplyUser must be too, since it is dereferenced
	 * throughout with no check.
	 */
	private void initView(){
		rl_content.setVisibility(View.VISIBLE);
		init_view.setVisibility(View.GONE);
		applyUser = apply.getApplyUser();
		// Any state other than "1" or "2", including null, hides all three actions and leaves
		// payment_state with whatever text the layout gave it.
		if ("1".equals(apply.getState())) {  // 1未支付 2已支付
			update = (TextView)findViewById(R.id.more);
			update.setText("修改");
			print_apply.setVisibility(View.GONE);
			update.setVisibility(View.VISIBLE);
			payment.setVisibility(View.VISIBLE);
			update.setOnClickListener(new HopeStarApplyDetailActivity.OnClickImpl(1)); 
			payment_state.setText("未支付");
		} else if ("2".equals(apply.getState())) { 
			update = (TextView)findViewById(R.id.more);
			update.setVisibility(View.GONE);
			payment.setVisibility(View.GONE);
			print_apply.setVisibility(View.VISIBLE);
			payment_state.setText("已支付");
		}else{
			update = (TextView)findViewById(R.id.more);
			update.setVisibility(View.GONE);
			payment.setVisibility(View.GONE);
			print_apply.setVisibility(View.GONE);
		}
		applyItems = apply.getItems();
		// The default head icon is passed for all three drawable slots, so the same icon appears
		// whatever the image load's outcome.
		imageLoaderCache.localImageLoader(null, applyUser.getHeadImage(), image_head, R.drawable.icon_head_default, R.drawable.icon_head_default, R.drawable.icon_head_default);
		
		apply_group.setText(DataTypeConversionUtil.applyGroupShow(apply.getApplyGroup()));
		// The apply ID row only appears once an ID exists; an empty or null ID hides it.
		if (StringUtils.isNotEmpty(apply.getApplyId())) {
			apply_id.setVisibility(View.VISIBLE); 
			apply_id.setText(apply.getApplyId());
		}else{
			apply_id.setVisibility(View.GONE); 
		}
		// Grade and class rows are hidden entirely when empty, rather than shown blank.
		if (StringUtils.isNotEmpty(applyUser.getGrades())) {
			ll_grades.setVisibility(View.VISIBLE);
			grades.setText(applyUser.getGrades());
		}else {
			ll_grades.setVisibility(View.GONE);
		}
		if (StringUtils.isNotEmpty(applyUser.getKlass())) {
			ll_klass.setVisibility(View.VISIBLE);
			klass.setText(applyUser.getKlass());
		}else {
			ll_klass.setVisibility(View.GONE);
		}
		name.setText(applyUser.getName());
		// Only "0" maps to 男; every other value, including null or an empty string, shows 女.
		if ("0".equals(applyUser.getSex())) {
			sex.setText("男");
		} else {
			sex.setText("女");
		}
		nation.setText(applyUser.getNation());
		//赛区区域
		String regionCode = apply.getRegion_code();
		// With a region code and a cached region, the text is "city-region"; with a code but no
		// cached region, only the region name; with no code, 不详.
		if(StringUtils.isNotEmpty(regionCode)) {
			HopestarRegion region = contextCache.getHopestarRegion(regionCode);
			if(region!=null) {
				// A cached region is assumed to carry a non-null city.
				String city_name = region.getCity().getCity_name();
				matchArea.setText(city_name+"-"+apply.getRegion_name());
			}else {
				matchArea.setText(apply.getRegion_name());
			}
		}else {
			matchArea.setText("不详");
		}
		
		birthDate.setText(applyUser.getBirthDate());
		nativePlace.setText(applyUser.getNativePlace());
		idCard.setText(applyUser.getIdCard());
		school.setText(applyUser.getSchool());
		grades.setText(applyUser.getGrades());
		telephone.setText(applyUser.getTelephone());
		email.setText(applyUser.getEmail());
		parantName.setText(applyUser.getParantName());
		parantTelephone.setText(applyUser.getParantTelephone());
		address.setText(applyUser.getAddress());
		// Running sum of item and activity prices, e.g. items 100.0 and 50.0 plus an activity with
		// a null price gives 150.0.
		Double totalPrice = 0.0;
 
		if (applyItems != null && applyItems.size()>0) {
			// The three teacher fields are read from the first item only, even when several items
			// are listed.
			tsTeacher.setText(applyItems.get(0).getTsTeacher());
			tsTeacherTL.setText(applyItems.get(0).getTsTeacherTL());
			tsTeacherEtc.setText(applyItems.get(0).getTsTeacherEtc());
			// Clearing first keeps project rows from stacking up if initView runs again on the
			// same views.
			chooseed_project.removeAllViews();
			for (ApplyItem item : applyItems) {
				View view = LayoutInflater.from(HopeStarApplyDetailActivity.this).inflate(R.layout.hope_start_chooseed_project, null);
				TextView nameed = (TextView)view.findViewById(R.id.nameed);
				TextView applyPrice = (TextView)view.findViewById(R.id.applyPrice);
				nameed.setText(item.getName());
				applyPrice.setText(String.valueOf(item.getApplyPrice()));
				totalPrice = totalPrice + item.getApplyPrice();
				chooseed_project.addView(view);
			}			
		}
		
		matchActiveItems = apply.getActiveItems();
		if (matchActiveItems != null && matchActiveItems.size()>0) {
			ll_matchactive.setVisibility(View.VISIBLE);
			for (MatchActiveItem item : matchActiveItems) {
				View view = LayoutInflater.from(HopeStarApplyDetailActivity.this).inflate(R.layout.hope_start_chooseed_matchactive, null);
				TextView name = (TextView)view.findViewById(R.id.nameed);
				TextView price = (TextView)view.findViewById(R.id.price);
				LinearLayout ll_price = (LinearLayout) view.findViewById(R.id.ll_price);
				// The null check comes first so the comparison with 0 never unboxes a null Double;
				// a zero or missing price hides the price row.
				if(item.getPrice() == null || item.getPrice() == 0){
					ll_price.setVisibility(View.GONE);
				}else{
					ll_price.setVisibility(View.VISIBLE);
				}
				name.setText(item.getName());
				price.setText(String.valueOf(item.getPrice()));
				// 无价格的活动不计入合计
				totalPrice = totalPrice + (item.getPrice() != null ? item.getPrice() : 0.0);
				chooseed_matchactive.addView(view);
			}	
		}else{
			ll_matchactive.setVisibility(View.GONE);
		}
		// The displayed total comes from the Apply's own totalFees field.
		total_price.setText(String.valueOf(apply.getTotalFees()));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hardware back goes to the registration list and closes this screen, the same as the back
		// image.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: { // 返回
			Intent intent = new Intent(mActivity, HopeSatrApplyListActivity.class);
			mActivity.startActivity(intent);
			AnimUtils.animActionFinish(mActivity);
			break;
		}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * One listener class for three buttons; btnType 0 is back, 1 is edit, 2 is payment, fixed when
	 * the listener is built.
	 */
	private class OnClickImpl implements View.OnClickListener {
		private Intent intent;
		private int btnType;
		private Bundle bundle;

		public OnClickImpl(int btnType) {
			this.btnType = btnType;
		}
		@Override
		public void onClick(View v) {
			switch (btnType){
			case 0: //返回 
			    intent  = new Intent(mActivity, HopeSatrApplyListActivity.class);
				mActivity.startActivity(intent); 
				AnimUtils.animActionFinish(mActivity);
			    break; 
			case 1://修改 
				bundle = new Bundle();
				// The whole Apply travels to the edit screen as a Serializable under "apply", and
				// this screen finishes so the edit screen replaces it.
				bundle.putSerializable("apply", apply);
				intent  = new Intent(mActivity, HopeStarApplyUpdateActivity.class);	
				intent.putExtras(bundle);
				mActivity.startActivity(intent); 
				AnimUtils.animActionFinish(mActivity);
			    break; 
			case 2://支付  
				OrderContactInfo contactInfo = new OrderContactInfo();  //订单联系人信息
				Order order = new Order(); //订单
			 
				 contactInfo.setContactName(applyUser.getName());
				 contactInfo.setTelephone(applyUser.getTelephone());
				 contactInfo.setAddress(applyUser.getAddress());
				 
				List<OrderItem> items = new ArrayList<OrderItem>();
				OrderItem orderItem = null;
				// One OrderItem per ApplyItem, dated today in no-separator year-month-day form,
				// with the item id as course id and the apply price as fee.
				for (ApplyItem applyItem :applyItems){
					orderItem = new OrderItem();
					orderItem.setCreateDate(TimeUtils.getNoLineYYYYMMDD(new Date()));
					orderItem.setCourseId(applyItem.getItemId());
					orderItem.setCourseName(applyItem.getName()); 
					orderItem.setClassFees(applyItem.getApplyPrice());
					items.add(orderItem);
					order.addOrderItem(orderItem);
				} 
				 
				// The order reuses the apply ID as its order ID and takes its total from the
				// apply's totalFees.
				order.setOrderId(apply.getApplyId());
				order.setContactInfo(contactInfo);
				order.setUserId(applyUser.getUserId());
				order.setCreateDate(TimeUtils.getNoLineYYYYMMDD(new Date()));
				order.setTotalFees(apply.getTotalFees()); 
				order.setMessage(apply.getDeclaration());
				// The order, the business type key and the apply are all stored in contextCache
				// before PaymentActivity starts, so they are in place when it opens.
				contextCache.addBusinessData("current_trade_order", order);//当前订单 
				
				contextCache.addBusinessData("payment_business_type_key", "payment_hopestar_apply"); //支付业务key
				contextCache.addBusinessData("current_trade_hope_star_apply", apply);//当前报名 
				
				intent = new Intent(mActivity, PaymentActivity.class);
				mActivity.startActivity(intent); 
				// animAction is used here rather than animActionFinish, so this screen stays in
				// the back stack behind payment.
				AnimUtils.animAction(mActivity);
				
			    break; 
			}
		 
		}
	}
	
}
