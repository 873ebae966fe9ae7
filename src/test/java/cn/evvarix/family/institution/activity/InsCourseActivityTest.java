/*
 * Covers an institution's courses: its own list with the add button and the course detail, another
 * institution's list opened from its public detail, and adding a course through the form and the
 * timetable screen. setUp runs the client init so the teaching types and subjects are loaded, and
 * storedCourse seeds rows straight into FamilyServer. Screens are chained by building each
 * activity from the intent its predecessor started.
 */
package cn.evvarix.family.institution.activity;

import static cn.evvarix.family.TestSupport.pickDate;
import static cn.evvarix.family.TestSupport.pickPhoto;
import static cn.evvarix.family.TestSupport.started;
import static cn.evvarix.family.TestSupport.text;
import static cn.evvarix.family.TestSupport.type;
import static cn.evvarix.family.TestSupport.waitUntil;
import static cn.evvarix.family.institution.activity.InsScreens.rowText;
import static cn.evvarix.family.institution.activity.InsScreens.rows;
import static cn.evvarix.family.institution.activity.InsScreens.signIn;
import static cn.evvarix.family.institution.activity.InsScreens.storedIns;
import static cn.evvarix.family.institution.activity.InsScreens.tapRow;
import static cn.evvarix.server.FamilyServer.find;
import static cn.evvarix.server.FamilyServer.map;
import static cn.evvarix.server.FamilyServer.table;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.course.activity.AddCourseTableActivity;
import cn.evvarix.family.course.activity.CourseDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InsCourseActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // the start-up data of the app: the teaching types and subjects
        ClientController.getController(RuntimeEnvironment.getApplication()).init();
    }

    /**
     * Seeds a row with the fields the list and detail read, and returns it so a test can inspect
     * it.
     */
    private static Map<String, Object> storedCourse(int courseId, int insId, String name) {
        Map<String, Object> row = map("courseId", courseId, "insId", insId, "insName", "启明教育", "courseName", name,
                "subjectName", "小学数学", "teacherName", "李老师", "price", 200.0, "is_listening", "1",
                "detail", name + "的详情", "source", "1", "state", "1");
        table("courses").add(row);
        return row;
    }

    @Test
    public void listsTheOwnCoursesAndShowsOne() {
        signIn(storedIns(4, "启明教育", "1"));
        storedCourse(1, 4, "奥数提高班");
        // The course of institution 9 must not appear, so the list of the signed-in institution
        // shows one row.
        storedCourse(2, 9, "别家的课");
        InsCourseActivity list = Robolectric.buildActivity(InsCourseActivity.class).setup().get();
        waitUntil(() -> rows(list).getCount() == 1);
        // The add button only shows on the signed-in institution's own list.
        assertEquals(View.VISIBLE, list.findViewById(R.id.add_course).getVisibility());

        tapRow(list, 0);
        Intent shown = started(list, InsCourseDetailActivity.class);
        InsCourseDetailActivity detail = Robolectric.buildActivity(InsCourseDetailActivity.class, shown).setup().get();
        View page = detail.findViewById(android.R.id.content);
        assertEquals("奥数提高班", text(page, R.id.course_name));
        // is_listening "1" is shown as "可试听".
        assertEquals("可试听", text(page, R.id.is_listening));
    }

    @Test
    public void listsTheCoursesOfAnotherInstitutionFromItsDetail() {
        // Institution 3 is not signed in; its courses are reached through its public detail.
        storedIns(3, "启明教育", "1");
        storedCourse(1, 3, "钢琴启蒙");
        InsDetailActivity detail = Robolectric.buildActivity(InsDetailActivity.class,
                new Intent().putExtra("selected_ins_id", 3)).setup().get();
        // The more button needs the loaded detail, so the test waits for the name first.
        waitUntil(() -> "启明教育".equals(text(detail.findViewById(android.R.id.content), R.id.ins_name)));
        detail.findViewById(R.id.more).performClick();

        InsCourseActivity list = Robolectric.buildActivity(InsCourseActivity.class,
                started(detail, InsCourseActivity.class)).setup().get();
        waitUntil(() -> rows(list).getCount() == 1);
        assertEquals("钢琴启蒙", rowText(list, 0, R.id.course_name));
        // On another institution's list the add button is GONE, and a row opens the public
        // CourseDetailActivity, not InsCourseDetailActivity.
        assertEquals(View.GONE, list.findViewById(R.id.add_course).getVisibility());
        tapRow(list, 0);
        started(list, CourseDetailActivity.class);
    }

    @Test
    public void addsACourseWithItsTimetable() throws Exception {
        signIn(storedIns(4, "启明教育", "1"));
        InsAddCourseActivity add = Robolectric.buildActivity(InsAddCourseActivity.class).setup().get();
        View form = add.findViewById(android.R.id.content);
        // The course image is picked before the texts are typed, as the form needs all of them for
        // next.
        pickPhoto(add, () -> add.findViewById(R.id.ll_upload_course_image).performClick());
        type(form, R.id.course_name, "奥数提高班");
        type(form, R.id.price, "200");
        type(form, R.id.ori_price, "260");
        type(form, R.id.totalClassHour, "20");
        // The expected start_time is one month higher than the month argument, so the picker's
        // month counts from zero.
        pickDate(add.findViewById(R.id.start_time), 2016, 2, 1);
        type(form, R.id.beginclass_num, "10");
        type(form, R.id.summary, "小学奥数");
        type(form, R.id.detail, "每周六上午");
        add.findViewById(R.id.next).performClick();

        AddCourseTableActivity timetable = Robolectric.buildActivity(AddCourseTableActivity.class,
                started(add, AddCourseTableActivity.class)).setup().get();
        ((ViewGroup) timetable.findViewById(R.id.table)).getChildAt(0).performClick();
        timetable.findViewById(R.id.save).performClick();
        started(timetable, InsCourseActivity.class);

        // The new course is found by name, and it must carry the signed-in institution's id 4 and
        // the typed price as a double.
        Map<String, Object> course = find("courses", "courseName", "奥数提高班");
        assertEquals(4, course.get("insId"));
        assertEquals(200.0, course.get("price"));
        assertEquals("2016-03-01", course.get("start_time"));
    }
}
