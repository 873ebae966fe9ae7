/*
 * Shows one Course in detail, taken from the "selected_course" extra that TeacherCourseActivity
 * puts in the intent. init runs once in onCreate to find the views, and onResume then calls
 * initData, which writes into those views, so init must come first. The header image comes through
 * the controller's ImageLoaderCache, and the back button finishes the activity.
 */
package cn.evvarix.family.teacher.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.cache.ImageLoaderCache;
import cn.evvarix.family.common.view.RoundImageView;
import cn.evvarix.family.course.bean.Course;

public class TeacherCourseDetailActivity extends FamilyActivity{
	private TextView headText; //标题头
	private Activity mActivity;//Activity对象
	private ImageView backImage;//返回
	private Course course;
	private ImageLoaderCache imageLoaderCache;//图片缓存
	private RoundImageView image_head; //课程图片
	private TextView teacher,teacher_name,
	course_name,
	subject_name,
	class_fees,
	fees_name,
	is_listening,
	detail;
	private RelativeLayout rl_teacher;
	private ImageView line_h;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_course_item_detail);
		baseApplication = FamilyApplication.getInstance_2();
		// 2. 应用加入自我管理的栈中
		baseApplication.addActivity(this);
		init();
		
	}
	
	
	private void init() {
		mActivity=this;
		// The image cache comes from the controller, not a new instance, so course images load
		// through that shared cache.
		imageLoaderCache=controller.getImageLoaderCache();
		headText=(TextView) findViewById(R.id.center_head_text);
		headText.setText("课程详情");
		backImage=(ImageView)findViewById(R.id.back_step);
		image_head=(RoundImageView) findViewById(R.id.image_head);
		teacher_name=(TextView) findViewById(R.id.teacher_name);	
		course_name=(TextView) findViewById(R.id.course_name);
		subject_name=(TextView) findViewById(R.id.subject_name);
		fees_name=(TextView) findViewById(R.id.fees_name);
		// The fee label is fixed here, while the amount view is found under total_fees.
		fees_name.setText("课时费");
		class_fees=(TextView) findViewById(R.id.total_fees);
		is_listening=(TextView) findViewById(R.id.is_listening);
		detail=(TextView) findViewById(R.id.detail);
		teacher=(TextView) findViewById(R.id.teacher);
		rl_teacher=(RelativeLayout) findViewById(R.id.rl_teacher);
		line_h=(ImageView) findViewById(R.id.line_h);
	}
	
	private void initData(){
		Bundle bundle=getIntent().getExtras();
		course=(Course) bundle.get("selected_course");
		if(course!=null){
			// When a course is present, its getInsName value replaces the "课程详情" title set in
			// init.
			headText.setText(course.getInsName());
			// The same course icon is passed for all three drawable arguments, so each fallback
			// case of the loader shows it.
			imageLoaderCache.localImageLoader(null, course.getHead_image(), image_head,R.drawable.icon_course_on,R.drawable.icon_course_on,R.drawable.icon_course_on);
			teacher_name.setText(course.getTeacherName());
			course_name.setText(course.getCourseName());
			subject_name.setText(course.getSubjectName());
			teacher.setText(course.getTeacherName());
			// The fee is shown as its string value followed by "元", so 150 is shown as "150元".
			class_fees.setText(String.valueOf(course.getClass_fees())+"元");
			// Only the exact string "1" counts as "可试听", as the add form saves it. Any other
			// value, including null, shows "不可试听".
			if("1".equals(course.getIs_listening())){
				is_listening.setText("可试听");
			}else{
				is_listening.setText("不可试听");
			}
			detail.setText(course.getDetail());
		}
	}
	
	private class OnClickImpl implements View.OnClickListener {
		int btnType;

		public OnClickImpl(int btnType) {
			this.btnType = btnType;
		}

		public void onClick(View view) {
			switch (btnType) {
			case 0:
				mActivity.finish();
				break;
				
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Running in onResume fills the views again every time the activity returns to the front,
		// and the back listener is set again with it.
		initData();
		backImage.setOnClickListener(new OnClickImpl(0));
	}
}
