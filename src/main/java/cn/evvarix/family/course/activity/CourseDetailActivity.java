/*
 * Shows one course passed in as the serialized "selected_course" extra. initData fills the views,
 * with a teacher layout when source is "0" and an institution layout otherwise. The course's
 * timetable is read from CacheUtils by course id. On a cache miss, a request goes out through the
 * controller, and HandlerResult reads the cache again when it gets what 1. Click listeners are
 * attached in onResume, after onCreate has set up the views. They open the publisher's detail
 * screen, or open ShowCourseTableActivity only once course holds a non-empty table list.
 */
package cn.evvarix.family.course.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.cache.ContextCache;
import cn.evvarix.family.common.cache.ImageLoaderCache;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.CacheUtils;
import cn.evvarix.family.common.utils.StringUtils;
import cn.evvarix.family.common.view.RoundImageView;
import cn.evvarix.family.course.bean.Course;
import cn.evvarix.family.course.bean.CourseTable;
import cn.evvarix.family.institution.activity.InsDetailActivity;
import cn.evvarix.family.teacher.activity.TeacherDetailActivity;

import java.util.List;

/**
 * 课程详情UI
 *
 */
public class CourseDetailActivity extends FamilyActivity {

	private ClientController controller;
	private ContextCache contextCache;
	private ImageLoaderCache imageLoaderCache;
	private Activity mActivity;
	private Handler handlerResult;
	private FamilyApplication baseApplication;
	
	/**
	 * Copied from course in initData and used, via String.valueOf, as the CacheUtils key for the
	 * timetable and as the request id.
	 */
	private Integer courseId;
	private Course course;
	/**
	 * "0" means a teacher course, any other value an institution course. It selects the price
	 * labels in initData and the detail screen opened by ll_detail.
	 */
	private String source;

	private LinearLayout ll_detail;
	private LinearLayout ll_original_price;
	private TextView headText;
	private ImageView backImage;
	private TextView telephoneConsult;
	private RoundImageView image_head;
	private TextView ins_name;
	private TextView teacher_name;
	private TextView course_name;
	private TextView subject_name;
	private TextView price_name;
	private TextView price;
	private TextView original_price;
	private TextView is_listening;
	private TextView begin_class_num;
	private TextView consult_num;
	private TextView detail;
	private TextView teacher;
	private TextView btn_classHour;
	private ImageView share;
	private ImageView collect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_detail);

		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		
		init();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// New listeners replace the old ones on every resume. The views they attach to must
		// already exist, which init in onCreate ensures.
		backImage.setOnClickListener(new OnClickImpl(0));
		ll_detail.setOnClickListener(new OnClickImpl(1));
		telephoneConsult.setOnClickListener(new OnClickImpl(2));
		btn_classHour.setOnClickListener(new OnClickImpl(3));
	}

	private void init() {
		mActivity = this;
		controller = ClientController.getController(mActivity);
		contextCache = controller.getContextCache();
		imageLoaderCache = controller.getImageLoaderCache();
		handlerResult = new HandlerResult();
		
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("课程详情");
		backImage = (ImageView) findViewById(R.id.back_step);
		telephoneConsult = (TextView) findViewById(R.id.more);

		image_head = (RoundImageView) findViewById(R.id.image_head);
		ins_name = (TextView) findViewById(R.id.ins_name);
		teacher_name = (TextView) findViewById(R.id.teacher_name);
		ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
		course_name = (TextView) findViewById(R.id.course_name);
		subject_name = (TextView) findViewById(R.id.subject_name);
		price_name = (TextView) findViewById(R.id.price_name);
		price = (TextView) findViewById(R.id.price);
		ll_original_price = (LinearLayout) findViewById(R.id.ll_original_price);
		original_price = (TextView) findViewById(R.id.original_price);
		original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		is_listening = (TextView) findViewById(R.id.is_listening);
		begin_class_num = (TextView) findViewById(R.id.begin_class_num);
		consult_num = (TextView) findViewById(R.id.consult_num);
		detail = (TextView) findViewById(R.id.detail);
		teacher = (TextView) findViewById(R.id.teacher);
		btn_classHour = (TextView) findViewById(R.id.btn_classHour);
	}

	private void initData() {
		// The launching intent must carry a Course under "selected_course", or this line throws.
		course = (Course) getIntent().getExtras().get("selected_course");
		courseId = course.getCourseId();
		source = course.getSource();

		if ("0".equals(source)) {
			ins_name.setVisibility(View.GONE);
			teacher_name.setVisibility(View.VISIBLE);
			
			teacher_name.setText(course.getTeacherName());
			price_name.setText(R.string.class_fees);
			ll_original_price.setVisibility(View.GONE);
			
			// Fees are shown only when non-null and non-zero: for example, 150 shows "150元", while
			// 0 or null leaves the layout's default text.
			if (course.getClass_fees() != null && (course.getClass_fees()) != 0) {
				price.setText(new StringBuilder(String.valueOf(String
						.valueOf(course.getClass_fees()))).append("元")
						.toString());
			}
		} else {
			ins_name.setVisibility(View.VISIBLE);
			teacher_name.setVisibility(View.GONE);
			
			ins_name.setText(course.getInsName());
			price_name.setText(R.string.price);
			
			if (course.getPrice() != null && (course.getPrice()) != 0) {
				price.setText(new StringBuilder(String.valueOf(String
						.valueOf(course.getPrice()))).append("元").toString());
			}
			// 机构添加原价
			if (course.getOri_price() != null && (course.getOri_price()) != 0) {
				// An original price of 0 or null hides the whole row, so no struck-through "0元"
				// appears.
				ll_original_price.setVisibility(View.VISIBLE);
				original_price.setText(new StringBuilder(String.valueOf(String
						.valueOf(course.getOri_price()))).append("元").toString());
			} else {
				ll_original_price.setVisibility(View.GONE);
			}
		}
		imageLoaderCache.localImageLoader(course.getHeadName(), course.getHead_image(),
				image_head, R.drawable.icon_head_default,
				R.drawable.icon_head_default, R.drawable.icon_head_default);

		course_name.setText(course.getCourseName());
		subject_name.setText(course.getSubjectName());
		teacher.setText(course.getTeacherName());
		// "1" (可试听, as the add forms save it) shows "是" and any other value, including null,
		// shows "否".
		if ("1".equals(course.getIs_listening())) {
			is_listening.setText("是");
		} else {
			is_listening.setText("否");
		}
		if (StringUtils.isNotEmpty(course.getBeginclass_num())) {
			begin_class_num.setText(String.valueOf(course.getBeginclass_num()));
		}
		// A consult count of 0 or null leaves the layout's default text in place.
		if(course.getConsult_num()!=null&&course.getConsult_num()!=0){
			consult_num.setText(String.valueOf(course.getConsult_num()));
		}
		detail.setText(course.getDetail());
		
		getCourseTable();//获取课程表
	}
	
	/**
	 * On a cache hit the tables are attached at once. On a miss, course stays without tables until
	 * HandlerResult gets what 1. A tap on btn_classHour before then shows the "no timetable" hint.
	 */
	private void getCourseTable(){
		List<CourseTable> tables = CacheUtils.getTables(String.valueOf(courseId), mActivity);
		if (tables!=null&&tables.size()>0) {
			course.setTables(tables);
		} else {
			// getCourseTable is given only the activity, so the handler and the course id are
			// passed through contextCache under these keys first.
			contextCache.addBusinessData("business_handler", handlerResult);
			contextCache.addBusinessData("get_course_by_courseId", courseId);
			controller.getCourseTable(mActivity);
		}
	}
	
	private class HandlerResult extends Handler{
		String message;
		Bundle bundle;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				bundle = msg.getData();
				message = (String) bundle.get("message");
				
				List<CourseTable> tables = CacheUtils.getTables(String.valueOf(courseId), mActivity);
				// The handler reads the cache again rather than taking tables from the message. If
				// the cache is still empty this may set null, which the btn_classHour check
				// handles.
				course.setTables(tables);
				break;
				
			// On what 2 the message text is read but the course gets no tables, so the timetable
			// button keeps showing its hint.
			case 2:
				bundle = msg.getData();
				message = (String) bundle.get("message");
				break;
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending results so setTables is not called after the screen is destroyed.
		handlerResult.removeCallbacksAndMessages(null);
	}

	private class OnClickImpl implements View.OnClickListener {
		int btnType;
		Intent intent;
		Bundle bundle;

		public OnClickImpl(int btnType) {
			this.btnType = btnType;
		}

		@Override
		public void onClick(View v) {
			// btnType 0 closes the screen, 1 opens the publisher's detail, 2 does nothing, and 3
			// opens the timetable.
			switch (btnType) {
			case 0:
				mActivity.finish();
				break;
			case 1:
				// For teacher courses a missing or zero teacher id does nothing silently. For
				// institution courses a missing or zero institution id shows "数据有误" instead.
				if ("0".equals(source)) {
					if (course.getTeacherId() != null
							&& (course.getTeacherId()) != 0) {
						bundle = new Bundle();
						bundle.putInt("selected_teacher_id",
								course.getTeacherId());
						bundle.putBoolean("is_show_course", false);
						intent = new Intent(mActivity,
								TeacherDetailActivity.class);
						intent.putExtras(bundle);
						mActivity.startActivity(intent);
						AnimUtils.animAction(mActivity);
					}
				} else {
					if (course.getInsId() != null
							&& (course.getInsId()) != 0) {
						bundle = new Bundle();
						bundle.putInt("selected_ins_id",
								course.getInsId());
						bundle.putBoolean("is_show_course", false);
						intent = new Intent(mActivity,
								InsDetailActivity.class);
						intent.putExtras(bundle);
						mActivity.startActivity(intent);
						AnimUtils.animAction(mActivity);
					}else {
						controller.NoteDebug("数据有误");
					}
				}
				break;
			case 2:
				break;
			case 3:
				// The whole course, including its tables, is passed on as a Serializable extra.
				// ShowCourseTableActivity therefore needs no further lookup.
				if (course.getTables()!=null&&course.getTables().size()>0) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("course", course);
					intent = new Intent(mActivity,
							ShowCourseTableActivity.class);
					intent.putExtras(bundle);
					mActivity.startActivity(intent);
					AnimUtils.animAction(mActivity);
				} else {
					controller.NoteDebug("此课程没有设置课程表喔 ^_^");
				}
				
				break;
			default:
				break;
			}

		}
	}
}
