/*
 * Shows the details of one course taken from the "selected_course" extra. onCreate only finds the
 * views. onResume fills them from the extra and sets the back listener, so the fields are rebuilt
 * on every resume. The header starts as "课程详情" and is replaced by the course's institution name
 * when a course is present.
 */
package cn.evvarix.family.institution.activity;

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

public class InsCourseDetailActivity extends FamilyActivity{
	private ImageView backImage;
	private Activity mActivity;
	private TextView headText;
	private ImageLoaderCache imageLoaderCache;
	private Course course;
	private RoundImageView image_head;
	private TextView teacher_name;
	private TextView course_name;
	private TextView subject_name;
	private TextView total_fees;
	private TextView is_listening;
	private TextView detail;
	private TextView teacher;
	private RelativeLayout rl_teacher;
	private ImageView line_h;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_course_item_detail);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		init();
	}

	private void init() {
		mActivity = this;
		imageLoaderCache = controller.getImageLoaderCache();
		
		headText = (TextView)findViewById(R.id.center_head_text);
		headText.setText("课程详情");
		backImage = (ImageView)findViewById(R.id.back_step);
		
		image_head = (RoundImageView)findViewById(R.id.image_head);
		teacher_name = (TextView)findViewById(R.id.teacher_name);
		course_name = (TextView)findViewById(R.id.course_name);
		subject_name = (TextView)findViewById(R.id.subject_name);
		total_fees = (TextView)findViewById(R.id.total_fees);
		is_listening = (TextView)findViewById(R.id.is_listening);
		detail = (TextView)findViewById(R.id.detail);
		teacher = (TextView)findViewById(R.id.teacher);
		rl_teacher = (RelativeLayout)findViewById(R.id.rl_teacher);
		line_h = (ImageView)findViewById(R.id.line_h);
	}
	private void initData() {
		// The launching intent must carry extras, as InsCourseActivity supplies; getExtras()
		// returning null would throw here.
		course = (Course)getIntent().getExtras().get("selected_course");
		if(course!=null){
			headText.setText(course.getInsName());
			// The same course icon serves for all three fallback images passed to
			// localImageLoader.
			imageLoaderCache.localImageLoader(null, 
					course.getHead_image(), image_head,
					R.drawable.icon_course_on, R.drawable.icon_course_on, R.drawable.icon_course_on);
			teacher_name.setText(course.getTeacherName());
			course_name.setText(course.getCourseName());
			subject_name.setText(course.getSubjectName());
			teacher.setText(course.getTeacherName());
			// The price is shown as given with "元" appended, e.g. 300 becomes "300元".
			total_fees.setText(course.getPrice()+"元");
			// "1" means trial lessons are allowed, as the add form saves it; any other value,
			// including null, shows not allowed.
			if("1".equals(course.getIs_listening())){
				is_listening.setText("可试听");
			}else{
				is_listening.setText("不可试听");
			}
			detail.setText(course.getDetail());
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		initData(); 
		backImage.setOnClickListener(new OnClickImpl(0));
	}
	/**
	 * Only btnType 0 (back) is handled; any other value does nothing on click.
	 */
	private class OnClickImpl implements View.OnClickListener {
		int btnType;

		public OnClickImpl(int btnType) {
			this.btnType = btnType;
		}

		@Override
		public void onClick(View v) {
			switch (btnType) {
			case 0:
				mActivity.finish();
				break;
			}
		}
	}
}
