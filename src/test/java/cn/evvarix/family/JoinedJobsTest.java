/*
 * Robolectric end-to-end test that drives real activities against the test server started in
 * setUp. One test walks a single phone number through registration, a teacher profile and a course
 * with its timetable. It then logs out and checks, as a parent, that the teacher and the course
 * appear in the search lists, both unfiltered and filtered by district. Each step waits for its
 * asynchronous result before the next step acts on it.
 */
package cn.evvarix.family;

import static cn.evvarix.family.TestSupport.pickDate;
import static cn.evvarix.family.TestSupport.pickPhoto;
import static cn.evvarix.family.TestSupport.started;
import static cn.evvarix.family.TestSupport.text;
import static cn.evvarix.family.TestSupport.type;
import static cn.evvarix.family.TestSupport.waitUntil;
import static cn.evvarix.family.teacher.TeacherScreens.choose;
import static cn.evvarix.family.teacher.TeacherScreens.parentHome;
import static cn.evvarix.family.teacher.TeacherScreens.rowText;
import static cn.evvarix.family.teacher.TeacherScreens.rows;
import static cn.evvarix.family.teacher.TeacherScreens.tapTile;
import static cn.evvarix.family.user.UserScreens.mainOnMeTab;
import static cn.evvarix.family.user.UserScreens.page;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.course.activity.AddCourseTableActivity;
import cn.evvarix.family.course.activity.FindCourseActivity;
import cn.evvarix.family.course.bean.Subject;
import cn.evvarix.family.main.activity.MainActivity;
import cn.evvarix.family.main.activity.TeacherMainActivity;
import cn.evvarix.family.teacher.TeacherScreens;
import cn.evvarix.family.teacher.activity.FindTeacherActivity;
import cn.evvarix.family.teacher.activity.TeacherAddCourseActivity;
import cn.evvarix.family.teacher.activity.TeacherSelfCourseActivity;
import cn.evvarix.family.user.activity.PerfectDataActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.inqbarna.tablefixheaders.TableFixHeaders;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The areas joined: a phone registered and completed as a teacher, who adds a course, is found
 * by a parent in the teacher list and the course list, also by the district the teacher chose.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinedJobsTest {

    /**
     * Starts the server before the app start helper, so anything the app requests at start finds
     * the server running.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TeacherScreens.appStarted();
    }

    /** Picks the place in the form's spinner; its listener writes the place into the address. */
    private static void pick(View form, int spinnerId, String label) {
        // Waits until the spinner has an adapter that contains the label, because the place lists
        // fill in after earlier picks. It then selects the label and waits for the address to end
        // with it, which confirms the listener ran before the next spinner is used.
        Spinner spinner = form.findViewById(spinnerId);
        waitUntil(() -> spinner.getAdapter() != null && position(spinner, label) >= 0);
        spinner.setSelection(position(spinner, label));
        waitUntil(() -> text(form, R.id.teacher_address).endsWith(label));
    }

    /**
     * Renders each adapter row and reads it as a TextView, so row views must be TextViews; it
     * returns -1 when the label is absent, which keeps pick waiting.
     */
    private static int position(Spinner spinner, String label) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            View row = spinner.getAdapter().getView(i, null, spinner);
            if (label.equals(((TextView) row).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void aRegisteredTeacherAndTheCourseItAddsAreFoundByAParent() throws Exception {
        // register a phone with its SMS code
        MainActivity main = mainOnMeTab();
        page(main, "登录").findViewById(R.id.register).performClick();
        View register = page(main, "注册");
        type(register, R.id.et_telephone, "13900000077");
        register.findViewById(R.id.veri_button).performClick();
        // Registration is pressed only after the code field has been filled by the code request.
        waitUntil(() -> !text(register, R.id.veri_code).isEmpty());
        type(register, R.id.et_password, "secret");
        register.findViewById(R.id.register).performClick();
        waitUntil(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));

        // complete the profile as a teacher of 南明区
        PerfectDataActivity profile = Robolectric.buildActivity(PerfectDataActivity.class).setup().get();
        // The teacher form fragment is shown only after this click, hence the wait below.
        profile.findViewById(R.id.radio_teacher).performClick();
        View form = profile.getFragmentManager().findFragmentById(R.id.teacher_fragment).getView();
        waitUntil(form::isShown);
        type(form, R.id.teachername, "周老师");
        type(form, R.id.school, "贵州师范大学");
        type(form, R.id.major, "数学");
        pickDate(form.findViewById(R.id.gradu_time), 2008, 6, 1);
        // Province, city and region are picked in that order, each waiting until its list holds
        // the label.
        pick(form, R.id.sp_province, "贵州省");
        pick(form, R.id.sp_city, "贵阳市");
        pick(form, R.id.sp_region, "南明区");
        type(form, R.id.teacher_summary, "小学数学");
        type(form, R.id.teacher_detail, "八年教龄");
        pickPhoto(profile, () -> profile.findViewById(R.id.ll_upload_head_image).performClick());
        form.findViewById(R.id.teacher_sava).performClick();
        started(profile, TeacherMainActivity.class);

        // add a course with its timetable as that teacher
        TeacherAddCourseActivity add = Robolectric.buildActivity(TeacherAddCourseActivity.class).setup().get();
        pickPhoto(add, () -> add.findViewById(R.id.ll_upload_course_image).performClick());
        ((Spinner) add.findViewById(R.id.sp_teaching_type)).setSelection(1);   // 小学教育
        // The wait checks that the subject list's first entry is primary_chinese, so index 1 is
        // chosen from the list for the chosen teaching type.
        Spinner subjects = add.findViewById(R.id.sp_subject);
        waitUntil(() -> subjects.getAdapter() != null
                && "primary_chinese".equals(((Subject) subjects.getAdapter().getItem(0)).getSubjectCode()));
        subjects.setSelection(1);   // 小学数学
        type(add.findViewById(android.R.id.content), R.id.course_name, "周老师的数学课");
        type(add.findViewById(android.R.id.content), R.id.class_fees, "90");
        type(add.findViewById(android.R.id.content), R.id.summary, "每周一次");
        type(add.findViewById(android.R.id.content), R.id.detail, "小学数学的基础");
        // Robolectric records started activities instead of creating them, so the timetable screen
        // is built here from the intent that add started.
        add.findViewById(R.id.next).performClick();
        AddCourseTableActivity timetable = Robolectric.buildActivity(AddCourseTableActivity.class,
                started(add, AddCourseTableActivity.class)).setup().get();
        ((TableFixHeaders) timetable.findViewById(R.id.table)).getChildAt(0).performClick();
        timetable.findViewById(R.id.save).performClick();
        started(timetable, TeacherSelfCourseActivity.class);

        // logged out, a parent finds the teacher, also in its district, and the course
        ClientController.logOut(RuntimeEnvironment.getApplication());
        // After logout, parentHome gives the parent's main screen; tile 2 opens the teacher
        // search, and tile 0, used later, opens the course search.
        MainActivity home = parentHome();
        tapTile(home, 2);
        FindTeacherActivity teachers = Robolectric.buildActivity(FindTeacherActivity.class,
                started(home, FindTeacherActivity.class)).setup().get();
        PullToRefreshListView teacherList = teachers.findViewById(R.id.listview_centent);
        waitUntil(() -> rows(teacherList) == 1);
        assertEquals("周老师", rowText(teacherList, 0, R.id.name));
        // Filtering by 南明区, the district chosen in the profile, must keep that same single row.
        teachers.findViewById(R.id.ll_menu_area).performClick();
        choose("区域", "南明区");
        waitUntil(() -> rows(teacherList) == 1);
        assertEquals("周老师", rowText(teacherList, 0, R.id.name));

        tapTile(home, 0);
        FindCourseActivity courses = Robolectric.buildActivity(FindCourseActivity.class,
                started(home, FindCourseActivity.class)).setup().get();
        PullToRefreshListView courseList = courses.findViewById(R.id.listview_centent);
        waitUntil(() -> rows(courseList) == 1);
        courses.findViewById(R.id.ll_menu_area).performClick();
        choose("区域", "南明区");
        waitUntil(() -> rows(courseList) == 1);
        assertEquals("周老师的数学课", rowText(courseList, 0, R.id.course_name));
        // The fee typed as 90 is shown as 90.0元, the text of a floating-point value followed by
        // the currency suffix.
        assertEquals("90.0元", rowText(courseList, 0, R.id.price));
    }
}
