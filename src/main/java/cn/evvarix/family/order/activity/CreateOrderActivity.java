/*
 * Lets the user fill in contact details for a chosen course, submit an order for it, and then move
 * on to payment. onCreate reads the Course from the launching intent. init binds the views and
 * picks the teacher or the institution layout from the course source, and setViewData fills that
 * layout. Tapping confirm runs checkParams, puts the order fields and the result handler into
 * contextCache, shows a progress dialog and calls controller.createOrder. HandlerResult then
 * either stores the returned Order in contextCache and opens PaymentActivity, or shows the error
 * message.
 */
package cn.evvarix.family.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evvarix.base.bean.AppUserBean;
import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.StringUtils;
import cn.evvarix.family.course.bean.Course;
import cn.evvarix.family.order.bean.Order;
import cn.evvarix.family.payment.activity.PaymentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建订单activity
 */
public class CreateOrderActivity extends FamilyActivity{

	private TextView headText;
	private ImageView backImage;
	
	private Activity mActivity;
	private MyProgressBarUtil progressDialog;
	/**
	 * Put into contextCache as business_handler before each createOrder call; its queued messages
	 * are cleared in onDestroy.
	 */
	private Handler handlerResult; // 处理返回的结果
	
	// 老师选课信息
	private LinearLayout ll_ins_course; // 机构选课linearlayout
	private TextView teacher_name,teacher_course_name,class_fees;
	
	private LinearLayout ll_teacher_course; // 老师选课linearlayout
	private TextView ins_course_name , ins_subject_name , ins_name , ins_teacher_name, 
		ins_total_class_hour , price  , original_price , begin_class_num, enroll_num;
	
	
	private LinearLayout ll_total_class_hour ; // 总课时
	
	// 联系信息
	private EditText total_class_hour,et_name , et_telephone , et_address ,et_message ;
	private TextView confirm;
	
	/**
	 * Read from the intent extra "course" in init; every later method dereferences it.
	 */
	private Course course; // 选择的课程
	/**
	 * Copied from course in init; "0" marks a teacher course, and any other value is shown as an
	 * institution course.
	 */
	private String source ; // 课程的来源
	private  AppUserBean user;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_order);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		
		// init must run first because setViewData and the listeners below read the views, course
		// and source that it sets.
		init();
		
		
		setViewData();
		
		// 返回
		backImage.setOnClickListener(new OnClickImpl(0));
		// 确认
		confirm.setOnClickListener(new OnClickImpl(2));
		
	}
	
	// 加载VIEW数据
	private void setViewData(){
		// The teacher layout always shows name, course and fee. The institution branch fills
		// optional fields only when they have values and otherwise leaves the layout defaults; for
		// example, a total class hour of null or 0 leaves ins_total_class_hour untouched.
		if ("0".equals(source)){
			teacher_name.setText(course.getTeacherName());
			teacher_course_name.setText(course.getCourseName());
			class_fees.setText(String.valueOf(course.getClass_fees()));
		}else{
			ins_course_name.setText(course.getCourseName());
			ins_subject_name.setText(course.getSubjectName());
			 ins_name.setText(course.getInsName());
			 if (StringUtils.isNotEmpty(course.getTeacherName())){
				 ins_teacher_name.setText(course.getTeacherName());
			 }else {
				 // Without a teacher name the row is hidden rather than shown blank.
				 ins_teacher_name.setVisibility(View.GONE);
			 } 
			if (course.getTotalClassHour() != null && course.getTotalClassHour() != 0){
					ins_total_class_hour.setText(String.valueOf(course.getTotalClassHour()) );
					}
			price.setText(String.valueOf(course.getPrice()) );
			if (course.getOri_price() != null && course.getOri_price() != 0){
				original_price.setText(String.valueOf(course.getOri_price()));
				}
			 if (StringUtils.isNotEmpty(course.getBeginclass_num())){
				 begin_class_num.setText(course.getBeginclass_num());
			 }
			 if (course.getEnroll_num() != null && course.getEnroll_num() != 0 ){
				 enroll_num.setText(String.valueOf(course.getEnroll_num()));
				  
			 }
		}
	
		
	}
	
	private void init(){
		mActivity = this;
		// The launching intent must carry extras holding a Course under "course"; init and every
		// later method rely on it.
		course = (Course) getIntent().getExtras().get("course");
		user = SharedPreferencesUtils.getAppUserBean();
		progressDialog = new MyProgressBarUtil(mActivity);
		handlerResult = new HandlerResult();
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("填写订单");
		backImage = (ImageView) findViewById(R.id.back_step);

		ll_ins_course = (LinearLayout) this.findViewById(R.id.ll_ins_course);
		ins_course_name  = (TextView) findViewById(R.id.ins_course_name); 
		ins_subject_name  = (TextView) findViewById(R.id.ins_subject_name); 
		ins_name  = (TextView) findViewById(R.id.ins_name); 
		ins_teacher_name  = (TextView) findViewById(R.id.ins_teacher_name); 
		ins_total_class_hour = (TextView) findViewById(R.id.ins_total_class_hour);
		price  = (TextView) findViewById(R.id.price); 
		original_price  = (TextView) findViewById(R.id.original_price); 
		original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 设置删除线
		begin_class_num = (TextView) findViewById(R.id.begin_class_num);
		enroll_num = (TextView) findViewById(R.id.enroll_num );
		
		 ll_teacher_course = (LinearLayout) this.findViewById(R.id.ll_teacher_course);
		teacher_name = (TextView) findViewById(R.id.teacher_name);
		teacher_course_name = (TextView) findViewById(R.id.teacher_course_name);
		class_fees = (TextView) findViewById(R.id.class_fees);
		
		 ll_total_class_hour = (LinearLayout) this.findViewById(R.id.ll_total_class_hour);
		 total_class_hour = (EditText) findViewById(R.id.total_class_hour);
		 
		et_name = (EditText) findViewById(R.id.name);
		et_telephone = (EditText) findViewById(R.id.telephone);
		et_address = (EditText) findViewById(R.id.address);
		et_message = (EditText) findViewById(R.id.message);
		confirm = (TextView) this.findViewById(R.id.confirm);
		
		// Only one course layout is visible at a time, and the editable total class hour row
		// appears only for teacher courses, matching the class hour check in checkParams.
		source = course.getSource();
		if ("0".equals(source)){
			ll_ins_course.setVisibility(View.GONE);
			ll_teacher_course.setVisibility(View.VISIBLE);
			ll_total_class_hour.setVisibility(View.VISIBLE);
		}else {
			ll_ins_course.setVisibility(View.VISIBLE);
			ll_teacher_course.setVisibility(View.GONE);
			ll_total_class_hour.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Set by checkParams on each confirm and then read by confirm, so checkParams must run before
	 * the map is built.
	 */
	private String contactName,telephone,address,message , totalClassHour;
	/**
	 * 构造订单
	 */
	private void confirm(){
		// Nothing is sent when a check fails; checkParams has already shown the reason.
		if (checkParams()){
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", user.getUserId());
			// Source "0" uses the teacher as seller and "1" uses the institution; any other source
			// adds neither source nor sellerId to the map.
			if ("0".equals(course.getSource())){
				params.put("source", "0");
				params.put("sellerId", String.valueOf(course.getTeacherId()));
			}else if ("1".equals(course.getSource())){
				params.put("source", "1");
				params.put("sellerId", String.valueOf(course.getInsId()));
			}
			params.put("courseId", String.valueOf(course.getCourseId()) );
			params.put("summary", String.valueOf(course.getSummary())) ;
			params.put("detail",String.valueOf(course.getDetail())) ;
			// For institution courses this field is hidden and never checked, so whatever it
			// holds, possibly an empty string, is sent.
			params.put("totalClassHour",totalClassHour);
			params.put("contactName", contactName);
			params.put("telephone", telephone);
			params.put("address", address);
			// The message is optional and is added only when it is non-empty, while the validated
			// contact fields are always present.
			message = et_message.getText() == null ? "" : et_message.getText().toString() ;
			if (StringUtils.isNotEmpty(message)){
				params.put("message", message);
			}
			
			// Both entries are stored before controller.createOrder runs; HandlerResult is where
			// this class reacts to the outcome.
			contextCache.addBusinessData("business_handler",handlerResult);
			contextCache.addBusinessData("order_info", params);
			// The dialog stays up until HandlerResult receives what 1 or 2; other message codes
			// leave it showing.
			progressDialog.showCustomProgessDialog("", "", true);
			controller.createOrder(mActivity);
			
		}
	}
	
	
	/**
	 * 校验参数
	 * 
	 * @return 校验结果
	 */
	private boolean checkParams() {
		// Checks run in this order and stop at the first failure, which is shown through
		// controller.NoteDebug. For example, an 11-character name passes the empty check but fails
		// the length check, so the method returns false. Lengths count chars, so a 13-digit phone
		// passes and a 14-digit one fails.
		boolean flag = false;
		contactName = et_name.getText() == null ? "" : et_name.getText().toString();
		telephone = et_telephone.getText() == null ? "" :et_telephone.getText().toString();
		address = et_address.getText() == null ? "" : et_address.getText().toString();
		totalClassHour = total_class_hour.getText() == null ? "" :total_class_hour.getText().toString();
		// The class hour is required only for teacher courses, where its row is visible.
		if ("0".equals(source) && !StringUtils.isNotEmpty(totalClassHour)){
			controller.NoteDebug("请正确填写课时");
		}else if (!StringUtils.isNotEmpty(contactName)) {
			controller.NoteDebug("姓名不能为空！");
		} else if (contactName.length() > 10) {
			controller.NoteDebug("姓名长度不能超过10位");
		} else if (!StringUtils.isNotEmpty(telephone)) {
			controller.NoteDebug("联系电话不能为空！");
		} else if (telephone.length() > 13) {
			controller.NoteDebug("联系电话不能超过13位");
		} else if (!StringUtils.isNotEmpty(address)) {
			controller.NoteDebug("联系地址不能为空！");
		} else if (!StringUtils.isNotEmpty(user.getUserId())) {
			controller.NoteDebug("您的信息不能为空！");
		} else if (course == null || course.getCourseId() ==0){
			controller.NoteDebug("您订购的课程不能为空！");
		}else {
			flag = true;
		}
		return flag;
	}
	/**
	 * btnType selects the action: 0 closes the screen, 2 confirms the order, and any other value
	 * does nothing.
	 */
	private class OnClickImpl implements View.OnClickListener {
		private Intent intent;
		int btnType;
		public OnClickImpl(int btnType) {
			this.btnType = btnType;
		}
		@Override
		public void onClick(View v) {
			switch (btnType) {
			// 返回
			case 0:
				mActivity.finish();
				break;
			// 确认订单
			case 2:
				confirm();
				break;
			default:
				break;
			}

		}

	}
	/**
	 * 处理返回的结果
	 */
	private class HandlerResult extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Message message = this.obtainMessage();
			switch (msg.what) {
			// On success, the Order stored under "order" and the payment type are put into
			// contextCache before PaymentActivity starts, and the dialog is dismissed before
			// leaving this screen.
			case 1:
				Bundle bundle = msg.getData();
				Order order = (Order) bundle.getSerializable("order");
				contextCache.addBusinessData("payment_business_type_key", "payment_course");
				contextCache.addBusinessData("current_trade_order", order);
				progressDialog.dismissCustomProgessBarDialog();
				
				Intent intent = new Intent(mActivity, PaymentActivity.class);
				mActivity.startActivity(intent);
				AnimUtils.animActionFinish(mActivity);
				break;
				
			// On failure, the text under "message" is shown and the dialog is closed, so the user
			// can correct the form and confirm again.
			case 2:
				Bundle errorBundle = msg.getData();
				String errorMessage = (String) errorBundle.get("message");
				controller.NoteDebug(errorMessage);
				progressDialog.dismissCustomProgessBarDialog();
				break;
			default:
				break;
			}
			
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued results so that handleMessage cannot start payment or touch views after the
		// activity is gone.
		handlerResult.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismissCustomProgessBarDialog();
		}
	}
}
