/*
 * Checks the parent's course list against FamilyServer data: paging on pull-up, opening a row, the
 * list kept across a pause, the price label on a reused row, and each filter menu narrowing the
 * results down to the empty state. open() starts from the parent home so the list gets the intent
 * the tile fires. The filter test keeps one screen open and applies menus in order, and each
 * step's expected count depends on the choices made before it.
 */
package cn.evvarix.family.course.activity;

import static cn.evvarix.family.TestSupport.waitUntil;
import static cn.evvarix.family.teacher.TeacherScreens.answered;
import static cn.evvarix.family.teacher.TeacherScreens.choose;
import static cn.evvarix.family.teacher.TeacherScreens.course;
import static cn.evvarix.family.teacher.TeacherScreens.parentHome;
import static cn.evvarix.family.teacher.TeacherScreens.pullUp;
import static cn.evvarix.family.teacher.TeacherScreens.rowText;
import static cn.evvarix.family.teacher.TeacherScreens.rows;
import static cn.evvarix.family.TestSupport.started;
import static cn.evvarix.family.teacher.TeacherScreens.tapRow;
import static cn.evvarix.family.teacher.TeacherScreens.tapTile;
import static cn.evvarix.family.teacher.TeacherScreens.teacher;
import static cn.evvarix.server.FamilyServer.table;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.course.adapter.CourseItemAdapter;
import cn.evvarix.family.course.bean.Course;
import cn.evvarix.family.main.activity.MainActivity;
import cn.evvarix.family.teacher.TeacherScreens;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FindCourseActivityTest {

    /**
     * The controller is kept so a test can pause the screen, and pausing stores the list.
     */
    private ActivityController<FindCourseActivity> controller;
    private FindCourseActivity screen;
    private PullToRefreshListView list;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TeacherScreens.appStarted();
        table("teachers").add(teacher(1, "王老师", "1", "520102"));
    }

    /** The course tile of the parent's home opens the list. */
    private void open() {
        MainActivity home = parentHome();
        tapTile(home, 0);
        controller = Robolectric.buildActivity(FindCourseActivity.class, started(home, FindCourseActivity.class)).setup();
        screen = controller.get();
        list = screen.findViewById(R.id.listview_centent);
    }

    @Test
    public void theListPagesOnPullUpAlsoWhenItStartsFromTheStoredList() throws Exception {
        // Twelve courses against a page of ten, so the first load fills one page and a pull-up
        // fetches the remaining two.
        for (int id = 1; id <= 12; id++) {
            table("courses").add(course(id, 1, "课程" + id, "primary_eduaction", "primary_math"));
        }
        open();
        waitUntil(() -> rows(list) == 10);
        // The newest id comes first: with ids 1 to 12, row 0 is 课程12 and row 11 is 课程1.
        assertEquals("课程12", rowText(list, 0, R.id.course_name));
        assertEquals("112.0元", rowText(list, 0, R.id.price));
        pullUp(list);
        waitUntil(() -> rows(list) == 12);

        tapRow(list, 11);
        Course course = (Course) started(screen, CourseDetailActivity.class).getSerializableExtra("selected_course");
        assertEquals("课程1", course.getCourseName());

        // the list is stored when the screen pauses; the next visit shows it and pages on from the server
        controller.pause();
        table("courses").add(course(13, 1, "课程13", "primary_eduaction", "primary_math"));
        // Built without an intent, the new screen shows the 12 stored rows at once, and its next
        // pull-up asks the server for the page after them, which brings in 课程13.
        FindCourseActivity again = Robolectric.buildActivity(FindCourseActivity.class).setup().get();
        PullToRefreshListView stored = again.findViewById(R.id.listview_centent);
        assertEquals(12, rows(stored));
        pullUp(stored);
        waitUntil(() -> rows(stored) == 13);
    }

    @Test
    public void aReusedRowOfAnInstitutionCourseShowsItsPriceLabel() {
        Course byTeacher = new Course();
        byTeacher.setSource("0");
        Course byIns = new Course();
        byIns.setSource("1");
        CourseItemAdapter adapter = new CourseItemAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(byTeacher, byIns));
        // The row built for the teacher course is handed back as convertView for the institution
        // course, so the label must be reset for the reused view and not left from its first use.
        View row = adapter.getView(0, null, null);
        adapter.getView(1, row, null);
        assertEquals("价格", ((TextView) row.findViewById(R.id.price_name)).getText().toString());
    }

    @Test
    public void eachFilterNarrowsTheListAndNoMatchShowsTheEmptyState() throws Exception {
        // Teacher 2 is in another region and far enough away to fall outside a 1000 m radius.
        Map<String, Object> far = teacher(2, "李老师", "0", "520103");
        far.put("latitude", 26.70);    // some 11 km north of the user
        table("teachers").add(far);
        table("courses").add(course(1, 1, "小学数学", "primary_eduaction", "primary_math"));
        table("courses").add(course(2, 2, "初中数学", "junior_eduaction", "junior_f"));
        table("courses").add(course(3, 1, "高中数学", "high_eduaction", "high_e"));
        open();
        // All three courses show before any filter is applied.
        waitUntil(() -> rows(list) == 3);

        screen.findViewById(R.id.ll_menu_subject).performClick();
        // Choosing 初中教育 and then 初中数学 leaves only course 2.
        choose("初中教育", "初中数学");
        waitUntil(() -> rows(list) == 1);
        assertEquals("初中数学", rowText(list, 0, R.id.course_name));

        screen.findViewById(R.id.ll_menu_area).performClick();
        choose("区域", "花溪区");
        // The row count stays 0, so the test waits for the reply itself rather than for a row
        // count.
        answered();
        assertEquals(0, rows(list));
        TextView hint = screen.findViewById(R.id.no_data_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("暂时没有课程", hint.getText().toString());

        screen.findViewById(R.id.ll_menu_area).performClick();
        // Switching the district brings back teacher 2's course and shows the list again in place
        // of the hint.
        choose("区域", "云岩区");
        waitUntil(() -> rows(list) == 1);
        assertEquals("初中数学", rowText(list, 0, R.id.course_name));
        assertEquals(View.VISIBLE, list.getVisibility());

        screen.findViewById(R.id.ll_menu_area).performClick();
        // The nearby choice expects two rows, which leaves out the 11 km teacher's single course.
        choose("附近", "1000米");
        waitUntil(() -> rows(list) == 2);

        screen.findViewById(R.id.ll_menu_level).performClick();
        // Sorting by highest price expects all three rows, with 高中数学 first.
        choose("价格最高");
        waitUntil(() -> rows(list) == 3);
        assertEquals("高中数学", rowText(list, 0, R.id.course_name));
    }
}
