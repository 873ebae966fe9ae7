/*
 * Shows one teacher received in the intent extra selected_teacher and offers edit and delete. init
 * reads the teacher and finds the views, then initView copies its fields into them, converting the
 * sex, degree and school age codes through DataTypeConversionUtil. Delete uses the same
 * contextCache handoff as the list screen: the parameters and the handler are stored before the
 * controller call. HandlerResult then gets what 1 for success or 2 for failure; on success it
 * opens a new list screen and finishes this one.
 */
package cn.evvarix.family.institution.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.CacheUtils;
import cn.evvarix.family.common.utils.DataTypeConversionUtil;
import cn.evvarix.family.teacher.bean.Teacher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InsTeacherDetailActivity extends FamilyActivity{
	private ImageView backImage;
	private Handler handlerResult;
	private Activity mActivity; 
	private TextView headText;
	private MyProgressBarUtil progressDialog;
	private Map<String,Object> requestParams;
	private Teacher teacher;
	private TextView update;
	private TextView delete;
	private TextView teacher_name;
	private TextView teacher_sex;
	private TextView telephone;
	private TextView address;
	private TextView school;
	private TextView gradutime;
	private TextView degrees;
	private TextView major;
	private TextView schoolage;
	private TextView summary;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ins_teacher_detail);
		baseApplication=FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		init();
		initView();
		backImage.setOnClickListener(new OnClickImpl(0));
		delete.setOnClickListener(new OnClickImpl(1));
		update.setOnClickListener(new OnClickImpl(2));
	}
	
	private void init(){
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			// teacher is set only when extras exist, and initView reads it unconditionally, so
			// every caller must pass selected_teacher.
			teacher=(Teacher) getIntent().getExtras().getSerializable("selected_teacher");
		}
		mActivity=this;
		progressDialog=new MyProgressBarUtil(mActivity);
		handlerResult=new HandlerResult();
		requestParams=new HashMap<String, Object>();
		//头部
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("教师详情");
		backImage=(ImageView) findViewById(R.id.back_step);
		// The header's more slot is reused as the edit button.
		update=(TextView) findViewById(R.id.more);
		update.setVisibility(View.VISIBLE);
		update.setText("修改");
		teacher_name=(TextView) findViewById(R.id.teacher_name);
		teacher_sex=(TextView) findViewById(R.id.teacher_sex);
		telephone=(TextView) findViewById(R.id.telephone);
		address=(TextView) findViewById(R.id.address);
		school=(TextView) findViewById(R.id.school);
		gradutime=(TextView) findViewById(R.id.gradutime);
		degrees=(TextView) findViewById(R.id.degrees);
		major=(TextView) findViewById(R.id.major);
		schoolage=(TextView) findViewById(R.id.schoolage);
		summary=(TextView) findViewById(R.id.summary);
		delete=(TextView) findViewById(R.id.delete);
	}
	
	private void initView(){
		teacher_name.setText(teacher.getTeacherName());
		teacher_sex.setText(DataTypeConversionUtil.sex(teacher.getSex()));
		telephone.setText(teacher.getTelephone());
		address.setText(teacher.getAddress());
		school.setText(teacher.getSchool());
		gradutime.setText(teacher.getGradutime());
		degrees.setText(DataTypeConversionUtil.degrees(teacher.getDegrees()));
		major.setText(String.valueOf(teacher.getMajor()));
		schoolage.setText(DataTypeConversionUtil.schoolAge(teacher.getSchoolAge()));
		summary.setText(teacher.getDetail());
	}
	
	/**
	 * The action is chosen by the btnType given at construction, not by the clicked view's id.
	 */
	private class OnClickImpl implements View.OnClickListener{
		private Intent intent;
		int btnType;
		
		/**0代表返回；1代表删除；2代表修改**/
		public OnClickImpl(int btnType){
			this.btnType = btnType;
		}

		@Override
		public void onClick(View v) {
			switch (btnType) {
			case 0:
				mActivity.finish();
				break;
			case 1:
				delete();
				break;
			case 2:
				Bundle bundle=new Bundle();
				// Edit passes the same Teacher under the key teacher, not the selected_teacher key
				// that this screen reads.
				bundle.putSerializable("teacher", teacher);
				Intent intent=new Intent(mActivity,InsTeacherUpdateActivity.class);
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
				AnimUtils.animAction(mActivity);
				break;
			default:
				break;
			}
		}
		
	}
	/**
	 * Sends only the teacherId; the controller finds the parameters under delete_teacher and the
	 * handler under NORMAL_handler, so both must be stored before the call.
	 */
	private void delete(){
		requestParams.put("teacherId", String.valueOf(teacher.getTeacherId()));
		contextCache.addBusinessData("delete_teacher", requestParams);
		contextCache.addBusinessData("NORMAL_handler",
				handlerResult);
		progressDialog.showCustomProgessDialog("", "", true);
		controller.deleteTeacherByTeacherId(mActivity);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending messages so a late delete result cannot start the list screen after this
		// one is gone.
		handlerResult.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismissCustomProgessBarDialog();
		}
	}
	
	
	@SuppressLint("HandlerLeak")
	private class HandlerResult extends Handler {
		Bundle bundle;
		String message;
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 1://删除教师成功
				bundle = msg.getData();
				message = (String) bundle.get("message");
				progressDialog.dismissCustomProgessBarDialog();
				controller.NoteDebug(message);
				// After a successful delete the cached teacher list is emptied, so the new list
				// activity reloads it from the network without the deleted teacher.
				CacheUtils.putTeachersOfIns(String.valueOf(teacher.getInsId()), new ArrayList<Teacher>(), mActivity);
				// Starts a new list instance and then finishes, so the user lands on a freshly
				// built list rather than returning to an older one.
				Intent intent=new Intent(mActivity,InsTeacherActivity.class);
				mActivity.startActivity(intent);
				AnimUtils.animAction(mActivity);
				mActivity.finish();
				break;
			// On failure the screen stays open with the teacher still shown; only the server
			// message goes to NoteDebug.
			case 2://删除教师失败
				bundle = msg.getData();
				message = (String) bundle.get("message");
				progressDialog.dismissCustomProgessBarDialog();
				controller.NoteDebug(message);
				break;
			default:
				break;
			}
		}
	}

}
