/*
 * Opens a course detail the way a parent does, from the home tile through the course list, and
 * checks the detail fields, the teacher link, the timetable grid and the login rule for ordering.
 * setUp seeds one teacher, one course and two timetable rows, then chains the activities by
 * building each one from the Intent its parent started. The timetable screen only opens once its
 * data has come back, so the helper retries the button until an activity is started.
 */
package cn.evvarix.family.course.activity;

import static cn.evvarix.family.TestSupport.started;
import static cn.evvarix.family.TestSupport.text;
import static cn.evvarix.family.TestSupport.waitUntil;
import static cn.evvarix.family.teacher.TeacherScreens.course;
import static cn.evvarix.family.teacher.TeacherScreens.parentHome;
import static cn.evvarix.family.teacher.TeacherScreens.rows;
import static cn.evvarix.family.teacher.TeacherScreens.tapRow;
import static cn.evvarix.family.teacher.TeacherScreens.tapTile;
import static cn.evvarix.family.teacher.TeacherScreens.teacher;
import static cn.evvarix.server.FamilyServer.map;
import static cn.evvarix.server.FamilyServer.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.evvarix.base.bean.AppUserBean;
import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.course.bean.Course;
import cn.evvarix.family.main.activity.MainActivity;
import cn.evvarix.family.order.activity.CreateOrderActivity;
import cn.evvarix.family.teacher.TeacherScreens;
import cn.evvarix.family.teacher.activity.TeacherDetailActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.inqbarna.tablefixheaders.TableFixHeaders;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

    /**
     * The detail screen reached in setUp, shared by the helper and both tests.
     */
    private CourseDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TeacherScreens.appStarted();
        // The timetable rows are Monday, time slot 1, and Wednesday, time slot 4; their weekNo and
        // schooltimeNo place them in the grid.
        table("teachers").add(teacher(1, "王老师", "1", "520102"));
        table("courses").add(course(7, 1, "小学奥数", "primary_eduaction", "primary_ao_math"));
        table("courseTables").add(map("tableId", 1, "courseId", 7, "week", "周一", "weekNo", "1",
                "schooltime", "07:00-09:00", "schooltimeNo", "1", "courseName", "小学奥数", "teacherName", "教师1"));
        table("courseTables").add(map("tableId", 2, "courseId", 7, "week", "周三", "weekNo", "3",
                "schooltime", "14:00-17:00", "schooltimeNo", "4", "courseName", "小学奥数", "teacherName", "教师1"));
        // a parent finds the course in the course list
        MainActivity home = parentHome();
        tapTile(home, 0);
        FindCourseActivity find = Robolectric.buildActivity(FindCourseActivity.class,
                started(home, FindCourseActivity.class)).setup().get();
        PullToRefreshListView list = find.findViewById(R.id.listview_centent);
        // The list must show the single seeded course before row 0 can be tapped.
        waitUntil(() -> rows(list) == 1);
        tapRow(list, 0);
        detail = Robolectric.buildActivity(CourseDetailActivity.class, started(find, CourseDetailActivity.class)).setup().get();
    }

    /** Taps the timetable button until the timetable has come from the server and opens. */
    private ShowCourseTableActivity timetable() {
        // Clicking inside the wait repeats the tap until the timetable has loaded and the click
        // actually starts the next activity.
        waitUntil(() -> {
            detail.findViewById(R.id.btn_classHour).performClick();
            return shadowOf(detail).peekNextStartedActivity() != null;
        });
        // started() takes the intent the detail screen fired, so the new activity gets the extras
        // the app put there.
        Intent intent = started(detail, ShowCourseTableActivity.class);
        return Robolectric.buildActivity(ShowCourseTableActivity.class, intent).setup().get();
    }

    @Test
    public void theDetailShowsTheCourseAndItsTimetable() {
        assertEquals("小学奥数", text(detail, R.id.course_name));
        assertEquals("教师1", text(detail, R.id.teacher_name));
        assertEquals("107.0元", text(detail, R.id.price));
        assertEquals("是", text(detail, R.id.is_listening));
        // Tapping the teacher area opens the teacher detail with the teacher's id, and with
        // is_show_course set to false so that screen does not list courses again.
        detail.findViewById(R.id.ll_detail).performClick();
        Intent teacher = started(detail, TeacherDetailActivity.class);
        assertEquals(1, teacher.getIntExtra("selected_teacher_id", 0));
        assertFalse(teacher.getBooleanExtra("is_show_course", true));

        TableFixHeaders table = timetable().findViewById(R.id.table);
        // body cells come first, a row of seven week days per time of day
        TextView monday = table.getChildAt(0).findViewById(R.id.course_name);
        assertEquals(View.VISIBLE, monday.getVisibility());
        assertEquals("小学奥数", monday.getText().toString());
        // Wednesday (weekNo 3) in slot 4 is row 3, column 2, so 3*7+2 = 23.
        TextView wednesdayAfternoon = table.getChildAt(3 * 7 + 2).findViewById(R.id.course_name);
        assertEquals(View.VISIBLE, wednesdayAfternoon.getVisibility());
        // Tuesday in slot 2, at 1*7+1 = 8, has no class, so its name view stays INVISIBLE and
        // keeps its space in the cell.
        assertEquals(View.INVISIBLE, table.getChildAt(1 * 7 + 1).findViewById(R.id.course_name).getVisibility());
    }

    @Test
    public void orderingNeedsLogin() {
        ShowCourseTableActivity timetable = timetable();
        // A logged-out user gets a toast and is sent to MainActivity at initialPosition 3.
        timetable.findViewById(R.id.online_order).performClick();
        assertEquals("你还没有登录，登录后才能订购喔 ^_^", ShadowToast.getTextOfLatestToast());
        assertEquals(3, started(timetable, MainActivity.class).getIntExtra("initialPosition", 0));

        // Storing the user bean, the login state and the user type all together makes the next tap
        // count as logged in.
        AppUserBean parent = new AppUserBean();
        parent.setUserId("9");
        parent.setUserType("1");
        SharedPreferencesUtils.setAppUserBean(parent);
        ClientController.saveLoginState(RuntimeEnvironment.getApplication(), true);
        ClientController.saveUserType(RuntimeEnvironment.getApplication(), "1");
        timetable.findViewById(R.id.online_order).performClick();
        // After login the same button opens the order screen, passing the Course as a serializable
        // extra.
        Course ordered = (Course) started(timetable, CreateOrderActivity.class).getSerializableExtra("course");
        assertEquals(Integer.valueOf(7), ordered.getCourseId());
    }
}
