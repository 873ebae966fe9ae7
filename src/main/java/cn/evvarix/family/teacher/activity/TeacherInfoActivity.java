/*
 * Shows the signed-in teacher's own profile from the user stored in SharedPreferences, with a
 * button that opens the edit screen. onCreate binds the views once in init. onResume refills them
 * from the stored user and re-attaches the click listeners each time the screen comes to the
 * front, so the screen reflects the stored user as of the latest resume. The summary and detail
 * blocks appear only when their text is non-empty.
 */
package cn.evvarix.family.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.cache.ImageLoaderCache;
import cn.evvarix.family.common.utils.DataTypeConversionUtil;
import cn.evvarix.family.common.utils.StringUtils;
import cn.evvarix.family.common.view.RoundImageView;
import cn.evvarix.family.teacher.bean.Teacher;

public class TeacherInfoActivity extends FamilyActivity {

    private Activity mActivity;
    /*头部的控件*/
    private TextView headText;
    private ImageView backImage;
    private TextView update;
    /*个人信息控件*/
    private RoundImageView image_head;
    private TextView teacher_name, teacher_type, coach_type, school, gradutime, major, degrees, schoolAge, summary, detail;
    private LinearLayout ll_detail, ll_summary;
    /**
     * Read fresh on each resume; it is null until the first setData and whenever no user is
     * stored.
     */
    private Teacher teacher;
    private ImageLoaderCache imageLoaderCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_info);
        baseApplication = FamilyApplication.getInstance_2();
        baseApplication.addActivity(this);
        /*初始化参数*/
        init();
    }

    /**
     * 初始化参数
     */
    private void init() {
        mActivity = this;

        imageLoaderCache = controller.getImageLoaderCache();
        /*头部*/
        headText = (TextView) findViewById(R.id.center_head_text);
        headText.setText("教师详情");
        backImage = (ImageView) findViewById(R.id.back_step);
        // The shared header view with id more serves as the edit button here.
        update = (TextView) findViewById(R.id.more);
        update.setVisibility(View.VISIBLE);
        update.setText("修改");
        /*绑定教师数据*/
        image_head = (RoundImageView) findViewById(R.id.image_head);
        teacher_name = (TextView) findViewById(R.id.teacher_name);
        teacher_type = (TextView) findViewById(R.id.teacher_type);
        coach_type = (TextView) findViewById(R.id.coach_type);
        school = (TextView) findViewById(R.id.school);
        gradutime = (TextView) findViewById(R.id.gradutime);
        major = (TextView) findViewById(R.id.major);
        degrees = (TextView) findViewById(R.id.degrees);
        schoolAge = (TextView) findViewById(R.id.schoolAge);
        summary = (TextView) findViewById(R.id.summary);
        detail = (TextView) findViewById(R.id.detail);
        ll_summary = (LinearLayout) findViewById(R.id.ll_summary);
        ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
    }

    /**
     * 设置数据
     */
    private void setData() {
        // The stored user bean is cast to Teacher, so it must be a Teacher instance or the cast
        // throws ClassCastException. When it is null, no view is touched.
        teacher = (Teacher) SharedPreferencesUtils.getAppUserBean();
        if (teacher != null) {
            // Only the URL is given to the image loader here, with no head name.
            imageLoaderCache.localImageLoader(null, teacher.getHeadImage(), image_head,
                    R.drawable.icon_teacher_on, R.drawable.icon_teacher_on, R.drawable.icon_teacher_on);
            teacher_name.setText(teacher.getTeacherName());
            /*教师类型*/
            teacher_type.setText(DataTypeConversionUtil.teacherType(teacher.getTeacherType()));
            /*授课类型*/
            coach_type.setText(DataTypeConversionUtil.coachType(teacher.getCoachType()));
            school.setText(teacher.getSchool());
            gradutime.setText(teacher.getGradutime());
            major.setText(teacher.getMajor());
            degrees.setText(DataTypeConversionUtil.degrees(teacher.getDegrees()));
            /*教龄*/
            schoolAge.setText(DataTypeConversionUtil.schoolAge(teacher.getSchoolAge()));
            /*个人简介*/
            if (StringUtils.isNotEmpty(teacher.getSummary())) {
                summary.setText(teacher.getSummary());
                ll_summary.setVisibility(View.VISIBLE);
            } else {
                // The summary section is hidden while the summary is empty and shown again on a
                // later resume once it is not.
                ll_summary.setVisibility(View.GONE);
            }
            /*特长*/
            if (StringUtils.isNotEmpty(teacher.getDetail())) {
                detail.setText(teacher.getDetail());
                ll_detail.setVisibility(View.VISIBLE);
            } else {
                ll_detail.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setData runs before the listeners are set, so the edit button always passes the teacher
        // just read.
        setData();
        // New listener objects replace the old ones on every resume.
        backImage.setOnClickListener(new OnClickImpl(0));
        update.setOnClickListener(new OnClickImpl(1));
    }

    /**
     * Dispatches on the btnType given at construction, not on the clicked view's id: 0 closes the
     * screen and 1 opens the edit screen.
     */
    private class OnClickImpl implements View.OnClickListener {

        int btnType;

        public OnClickImpl(int btnType) {
            this.btnType = btnType;
        }

        @Override
        public void onClick(View v) {
            switch (btnType) {
                case 0:/*返回*/
                    mActivity.finish();
                    break;
                case 1:/*更新教师详细信息*/
                    Bundle bundle = new Bundle();
                    // Hands the teacher read in setData to the edit screen; it is null if no user
                    // was stored.
                    bundle.putSerializable("teacher", teacher);
                    Intent intent = new Intent(mActivity, TeacherUpdateInfoActivity.class);
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }
}
