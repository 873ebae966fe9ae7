/*
 * Exercises the detail screen a parent reaches for one teacher, fed by the test server. setUp
 * stores teacher 5 with one teaching show and one course. It opens TeacherDetailActivity with that
 * id in "selected_teacher_id" and waits until the name has loaded, so every test starts from a
 * filled screen. The tests then check the shown fields, the view and consult counters, and the
 * favourite action before and after login. They also follow the two "more" links to the teacher's
 * courses and shows, both of which open without an add button.
 */
package cn.evvarix.family.teacher.activity;

import static cn.evvarix.family.TestSupport.waitUntil;
import static cn.evvarix.family.teacher.TeacherScreens.course;
import static cn.evvarix.family.teacher.TeacherScreens.loginAs;
import static cn.evvarix.family.teacher.TeacherScreens.rowText;
import static cn.evvarix.family.teacher.TeacherScreens.rows;
import static cn.evvarix.family.TestSupport.started;
import static cn.evvarix.family.teacher.TeacherScreens.tapRow;
import static cn.evvarix.family.teacher.TeacherScreens.teacher;
import static cn.evvarix.server.FamilyServer.find;
import static cn.evvarix.server.FamilyServer.map;
import static cn.evvarix.server.FamilyServer.table;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.course.activity.CourseDetailActivity;
import cn.evvarix.family.course.bean.Course;
import cn.evvarix.family.teacher.TeacherScreens;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TeacherDetailActivityTest {

    /**
     * Built fresh in setUp for each test.
     */
    private TeacherDetailActivity screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TeacherScreens.appStarted();
        table("teachers").add(teacher(5, "王老师", "1", "520102"));
        table("teacherShows").add(map("showId", 1, "teacherId", 5, "teacherName", "王老师", "title", "公开课",
                "description", "一堂数学公开课", "state", "1", "createDate", "2015-04-01 09:00:00",
                "urls", Arrays.asList("teacher/s1.png")));
        table("courses").add(course(7, 5, "小学奥数", "primary_eduaction", "primary_ao_math"));
        // The activity is built straight from an Intent carrying the id, with no home screen in
        // between.
        screen = Robolectric.buildActivity(TeacherDetailActivity.class,
                new Intent().putExtra("selected_teacher_id", 5)).setup().get();
        // The teacher is fetched after setup, and waiting on the name makes every later read see
        // loaded data.
        waitUntil(() -> "王老师".equals(text(R.id.teacher_name)));
    }

    /**
     * Reads the shared screen, so it only works after setUp has assigned it.
     */
    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTeacherAndItsTeachingShows() {
        // These texts come from the values teacher(...) fills, not from anything set in this test.
        assertEquals("男", text(R.id.sex));
        assertEquals("本科", text(R.id.degrees));
        assertEquals("已认证", text(R.id.idcard_auth));
        assertEquals("否", text(R.id.isGold));
        assertEquals("上门辅导", text(R.id.tutor_type));
        ListView shows = screen.findViewById(R.id.listview_centent);
        // The shows area is a plain ListView, so its adapter is read directly rather than through
        // rows(...).
        assertEquals(1, shows.getAdapter().getCount());
        // Asking the adapter for row 0 gives its title without laying out the list.
        TextView title = shows.getAdapter().getView(0, null, shows).findViewById(R.id.title);
        assertEquals("公开课", title.getText().toString());
        // the view is counted
        waitUntil(() -> find("counters", "sourceId", "5") != null);
    }

    @Test
    public void consultBeforeTheTeacherHasLoadedDialsNothing() {
        // Teacher 99 is never stored, so this screen stays without teacher data.
        TeacherDetailActivity loading = Robolectric.buildActivity(TeacherDetailActivity.class,
                new Intent().putExtra("selected_teacher_id", 99)).setup().get();
        loading.findViewById(R.id.online_order).performClick();
        // The click found no teacher to dial, so no activity was started.
        assertEquals(null, shadowOf(loading).getNextStartedActivity());
    }

    @Test
    public void consultDialsTheTeacherAndIsCounted() {
        screen.findViewById(R.id.online_order).performClick();
        // Robolectric only records the dial Intent, so its action and data can be read here.
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900001005", dial.getDataString());
        // The consult is counted under source "5", a string unlike the int id, with consultNum
        // reaching 1.
        waitUntil(() -> {
            Map<String, Object> counter = find("counters", "sourceId", "5");
            return counter != null && Integer.valueOf(1).equals(counter.get("consultNum"));
        });
    }

    @Test
    public void favouriteNeedsLogin() {
        screen.findViewById(R.id.collect).performClick();
        assertEquals("亲!登录后才能收藏喔 ^_^", ShadowToast.getTextOfLatestToast());

        // Any signed-in user is enough here; teacher 9 is signed in though it is never added to
        // the server's tables.
        loginAs(teacher(9, "家长", "0", "520102"));
        screen.findViewById(R.id.collect).performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The favourite stores the teacher's name under the id as the text "5".
        assertEquals("王老师", find("collects", "sourceId", "5").get("name"));
    }

    @Test
    public void theTeachersCoursesOpenFromTheDetail() {
        screen.findViewById(R.id.more).performClick();
        Intent intent = started(screen, TeacherCourseActivity.class);
        TeacherCourseActivity courses = Robolectric.buildActivity(TeacherCourseActivity.class, intent).setup().get();
        PullToRefreshListView list = courses.findViewById(R.id.listview_centent);
        waitUntil(() -> rows(list) == 1);
        assertEquals("小学奥数", rowText(list, 0, R.id.course_name));
        // Opened from the detail, the course list offers no add button.
        assertEquals(View.GONE, courses.findViewById(R.id.add_course).getVisibility());

        tapRow(list, 0);
        // The tapped course travels whole, as a serialized Course under "selected_course", not as
        // an id.
        Course course = (Course) started(courses, CourseDetailActivity.class).getSerializableExtra("selected_course");
        // Course 7 is the one setUp stored for teacher 5.
        assertEquals(Integer.valueOf(7), course.getCourseId());
    }

    @Test
    public void theTeachersShowsOpenViewOnly() {
        screen.findViewById(R.id.ll_show_more).performClick();
        TeachingShowActivity shows = Robolectric.buildActivity(TeachingShowActivity.class,
                started(screen, TeachingShowActivity.class)).setup().get();
        PullToRefreshListView list = shows.findViewById(R.id.listview_centent);
        waitUntil(() -> rows(list) == 1);
        assertEquals("公开课", rowText(list, 0, R.id.title));
        // As with the courses, the shows list opened from the detail has no add button.
        assertEquals(View.GONE, shows.findViewById(R.id.add).getVisibility());
    }
}
