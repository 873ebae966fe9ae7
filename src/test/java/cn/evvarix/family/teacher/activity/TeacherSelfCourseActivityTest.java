/*
 * Follows a signed-in teacher adding a course. The path runs from the teacher home to the empty
 * course list, through the course form and the timetable, and back to the list and the course
 * detail. setUp stores teacher 5 and signs it in, so every screen acts for that teacher. Each
 * screen is built by the test from the Intent the one before started, and the results are checked
 * against the server's "courses" and "courseTables" tables.
 */
package cn.evvarix.family.teacher.activity;

import static cn.evvarix.family.TestSupport.pickPhoto;
import static cn.evvarix.family.TestSupport.started;
import static cn.evvarix.family.TestSupport.type;
import static cn.evvarix.family.TestSupport.waitUntil;
import static cn.evvarix.family.teacher.TeacherScreens.loginAs;
import static cn.evvarix.family.teacher.TeacherScreens.rowText;
import static cn.evvarix.family.teacher.TeacherScreens.rows;
import static cn.evvarix.family.teacher.TeacherScreens.tapRow;
import static cn.evvarix.family.teacher.TeacherScreens.teacher;
import static cn.evvarix.family.teacher.TeacherScreens.teacherHome;
import static cn.evvarix.server.FamilyServer.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.course.activity.AddCourseTableActivity;
import cn.evvarix.family.course.bean.Subject;
import cn.evvarix.family.main.activity.TeacherMainActivity;
import cn.evvarix.family.teacher.TeacherScreens;
import cn.evvarix.server.FamilyServer;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.inqbarna.tablefixheaders.TableFixHeaders;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TeacherSelfCourseActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TeacherScreens.appStarted();
        table("teachers").add(teacher(5, "王老师", "1", "520102"));
        // The row just added is the only one, so index 0 is teacher 5.
        loginAs(table("teachers").get(0));
    }

    /** The slot of the timetable at a row (time of day) and column (week day). */
    private static View slot(TableFixHeaders table, int row, int column) {
        return table.getChildAt(row * 7 + column);
    }

    @Test
    public void theTeacherAddsACourseWithItsTimetableAndSeesItInItsCourses() throws Exception {
        TeacherMainActivity home = teacherHome();
        home.findViewById(R.id.course_manager).performClick();
        TeacherSelfCourseActivity courses = Robolectric.buildActivity(TeacherSelfCourseActivity.class,
                started(home, TeacherSelfCourseActivity.class)).setup().get();
        // The empty state shows only once the server's empty reply is in, so the test waits for
        // it.
        waitUntil(() -> courses.findViewById(R.id.no_data_hint).getVisibility() == View.VISIBLE);
        assertEquals("暂时没有课程", ((TextView) courses.findViewById(R.id.no_data_hint)).getText().toString());

        courses.findViewById(R.id.add_course).performClick();
        TeacherAddCourseActivity add = Robolectric.buildActivity(TeacherAddCourseActivity.class,
                started(courses, TeacherAddCourseActivity.class)).setup().get();
        pickPhoto(add, () -> add.findViewById(R.id.ll_upload_course_image).performClick());
        ((Spinner) add.findViewById(R.id.sp_teaching_type)).setSelection(1);   // 小学教育
        // Picking 小学教育 reloads the subjects, and the wait ends only once the list starts with
        // primary_chinese, so the choice below comes from the new list.
        Spinner subjects = add.findViewById(R.id.sp_subject);
        waitUntil(() -> subjects.getAdapter() != null
                && "primary_chinese".equals(((Subject) subjects.getAdapter().getItem(0)).getSubjectCode()));
        // This index is stored as primary_math, as checked below.
        subjects.setSelection(1);   // 小学数学
        type(add, R.id.course_name, "小学数学提高班");
        // Typed as "120" and stored as the double 120.0.
        type(add, R.id.class_fees, "120");
        type(add, R.id.summary, "每周两次");
        type(add, R.id.detail, "小学数学的提高");
        add.findViewById(R.id.next).performClick();
        // The form hands on to the timetable with source "0".
        Intent next = started(add, AddCourseTableActivity.class);
        assertEquals("0", next.getStringExtra("source"));

        AddCourseTableActivity timetable = Robolectric.buildActivity(AddCourseTableActivity.class, next).setup().get();
        // Saving with no slot chosen stops at the toast.
        timetable.findViewById(R.id.save).performClick();
        assertEquals("请选择授课时间", ShadowToast.getTextOfLatestToast());
        TableFixHeaders table = timetable.findViewById(R.id.table);
        // Slots (0,0), (3,2) and (5,6) are chosen, that is children 0, 23 and 41.
        slot(table, 0, 0).performClick();
        slot(table, 3, 2).performClick();
        slot(table, 5, 6).performClick();
        slot(table, 5, 6).performClick();   // chosen again: dropped
        timetable.findViewById(R.id.save).performClick();
        // After the save the course list opens again, and the test builds it from the started
        // Intent.
        TeacherSelfCourseActivity after = Robolectric.buildActivity(TeacherSelfCourseActivity.class,
                started(timetable, TeacherSelfCourseActivity.class)).setup().get();

        // setUp stored no course, so row 0 is the one just added.
        Map<String, Object> course = table("courses").get(0);
        assertEquals("小学数学提高班", course.get("courseName"));
        assertEquals("primary_math", course.get("subjectCode"));
        assertEquals(120.0, course.get("class_fees"));
        assertNotNull(FamilyServer.file((String) course.get("head_image")));
        List<Map<String, Object>> slots = table("courseTables");
        // Two of the three chosen slots remain, because one was tapped twice.
        assertEquals(2, slots.size());

        PullToRefreshListView list = after.findViewById(R.id.listview_centent);
        waitUntil(() -> rows(list) == 1);
        assertEquals("小学数学提高班", rowText(list, 0, R.id.course_name));
        tapRow(list, 0);
        TeacherCourseDetailActivity detail = Robolectric.buildActivity(TeacherCourseDetailActivity.class,
                started(after, TeacherCourseDetailActivity.class)).setup().get();
        assertEquals("小学数学", ((TextView) detail.findViewById(R.id.subject_name)).getText().toString());
        // The fee is shown as the double with 元 added, so 120 reads 120.0元.
        assertEquals("120.0元", ((TextView) detail.findViewById(R.id.total_fees)).getText().toString());
        // the form saves 可试听 unless it is changed
        assertEquals("可试听", ((TextView) detail.findViewById(R.id.is_listening)).getText().toString());
    }
}
