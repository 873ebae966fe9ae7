/*
 * Shows a teacher's verification details: name, ID number, phone, verification state and the ID
 * card and certificate images. initData reads the cached TeacherAuthen list and fills the views
 * when it has entries. Otherwise getlistitemdata asks controller.getTeacherAuthen, and
 * HandlerResult re-reads the same cache once the request succeeds. The content area stays hidden,
 * with the placeholder shown, until setViewData runs.
 */
package cn.evvarix.family.teacher.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.cache.ImageLoaderCache;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.CacheUtils;
import cn.evvarix.family.teacher.bean.Teacher;
import cn.evvarix.family.teacher.bean.TeacherAuthen;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教师认证
 * 
 */
public class TeacherAuthenActivity extends FamilyActivity{
	private Activity mActivity;
	private ImageView backImage;
	private TextView headText;
	private ImageLoaderCache imageLoaderCache;
	private Teacher teacher;
	private Handler handlerResult;//消息处理
	private MyProgressBarUtil progressDialog;
	private Map<String,Object> requestParams;
	private TextView real_name,id_card,telephone,state,papers_name,init_view;
	private ImageView id_card_image_front,id_card_image_side,id_card_image_papers;
	List<TeacherAuthen> teacherAuthens;
	private LinearLayout ll_content;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authen);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		init();
		// init() must run first because initData uses teacher, requestParams and handlerResult.
		initData();//本地有数据，使用本地数据，如果没数据取网络数据
		backImage.setOnClickListener(new OnClickImpl(0));
	}
	private void initData(){
		teacherAuthens = CacheUtils.getTeacherAuthens(String.valueOf(teacher.getTeacherId()), mActivity);
		if(teacherAuthens!=null&&teacherAuthens.size()>0){
			setViewData();
		}else{
			getlistitemdata();
		}
	}
	private void getlistitemdata(){
		requestParams.put("teacherId",String.valueOf(teacher.getTeacherId()));
		contextCache.addBusinessData("business_data", requestParams);
		// The controller sends its result to this handler under the "NORMAL_handler" key.
		contextCache.addBusinessData("NORMAL_handler", handlerResult);//返回页面第一次加载
		progressDialog.showCustomProgessDialog("", "", true);
		controller.getTeacherAuthen(mActivity);
	}
	private void init(){
		mActivity = this;
		imageLoaderCache =controller.getImageLoaderCache();
		teacher=(Teacher)baseApplication.getAppUserBean();
		handlerResult = new HandlerResult();
		progressDialog = new MyProgressBarUtil(mActivity);
		requestParams = new HashMap<String,Object>();
		headText = (TextView)findViewById(R.id.center_head_text);
		headText.setText("教师认证");
		backImage = (ImageView)findViewById(R.id.back_step);
		real_name = (TextView)findViewById(R.id.real_name);
		id_card = (TextView)findViewById(R.id.id_card);
		telephone = (TextView)findViewById(R.id.telephone);
		state = (TextView)findViewById(R.id.state);
		id_card_image_front = (ImageView)findViewById(R.id.id_card_image_front);
		id_card_image_side = (ImageView)findViewById(R.id.id_card_image_side);
		id_card_image_papers = (ImageView)findViewById(R.id.id_card_image_papers);
		papers_name = (TextView)findViewById(R.id.papers_name);
		ll_content = (LinearLayout)findViewById(R.id.ll_content);
		// Stays hidden, with init_view shown instead, until setViewData has data to show.
		ll_content.setVisibility(View.GONE);
		init_view = (TextView)findViewById(R.id.init_view);
		init_view.setVisibility(View.VISIBLE);
	}
	private void setViewData(){
		ll_content.setVisibility(View.VISIBLE);
		init_view.setVisibility(View.GONE);
		real_name.setText(teacher.getTeacherName());
		id_card.setText(teacher.getIdCard());
		telephone.setText(teacher.getTelephone());
		// Maps "0" to unverified, "1" to verified and "2" to under review. Null or any other value
		// leaves the state text unchanged.
		if(teacher.getIsAuthen()!=null){
			if("0".equals(teacher.getIsAuthen())){
				state.setText("未认证");
			}else if("1".equals(teacher.getIsAuthen())){
				state.setText("已认证");
			}else if("2".equals(teacher.getIsAuthen())){
				state.setText("审核中...");
			}
		}
		// imageType "0" fills the front view, "1" the side view, and any other value the
		// certificate view. If two entries share a type, the later one is loaded last into the
		// same view.
		for(TeacherAuthen teacherAuthen:teacherAuthens){
			if("0".equals(teacherAuthen.getImageType())){
				imageLoaderCache.localImageLoader(null, teacherAuthen.getImage_path(), id_card_image_front, R.drawable.icon_head_default,R.drawable.icon_head_default,R.drawable.icon_head_default);
			}else if("1".equals(teacherAuthen.getImageType())){
				imageLoaderCache.localImageLoader(null, teacherAuthen.getImage_path(), id_card_image_side, R.drawable.icon_head_default,R.drawable.icon_head_default,R.drawable.icon_head_default);
			}else{
				imageLoaderCache.localImageLoader(null, teacherAuthen.getImage_path(), id_card_image_papers, R.drawable.icon_head_default,R.drawable.icon_head_default,R.drawable.icon_head_default);
			}
		}
	}
	private class OnClickImpl implements View.OnClickListener{
		int btnType;
		
		public OnClickImpl(int btnType) {
			this.btnType = btnType;
		}

		@Override
		public void onClick(View v){
			switch(btnType){
			case 0:
				mActivity.finish();
				break;
			}
		}
	}
	
	/**
	 * Case 1 ignores the reply's message and reads the refreshed cache instead. If the cache is
	 * still empty, the placeholder stays. Case 2 closes the dialog and shows the error message.
	 */
	private class HandlerResult extends Handler {
		Bundle bundle;
		String message;
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
			case 1:
				progressDialog.dismissCustomProgessBarDialog();
				bundle = msg.getData();
				message = (String) bundle.get("message");
				teacherAuthens = CacheUtils.getTeacherAuthens(String.valueOf(teacher.getTeacherId()), mActivity);
				if(teacherAuthens!=null&&teacherAuthens.size()>0){
					setViewData();
				}
				break;
			case 2:
				progressDialog.dismissCustomProgessBarDialog();
				bundle = msg.getData();
				message = (String) bundle.get("message");
				controller.NoteDebug(message);
				break;
			};
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears queued messages so a late reply does not update views after the screen is closed.
		handlerResult.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismissCustomProgessBarDialog();
		}
	}
}
