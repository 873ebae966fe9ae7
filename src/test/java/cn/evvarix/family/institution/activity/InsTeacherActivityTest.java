/*
 * Walks the teacher management screens of a signed-in institution against the test server: the
 * list, the add form, the detail page and the update form. setUp loads the app's start-up region
 * data, signs in as institution 4 and stores one teacher of it. Each test builds every next screen
 * from the intent the previous one started and polls for list rows, which arrive asynchronously.
 * It then checks the teacher rows stored on the server, including that an update keeps the fields
 * the test never edits.
 */
package cn.evvarix.family.institution.activity;

import static cn.evvarix.family.TestSupport.pickDate;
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
import static org.junit.Assert.assertNull;

import android.view.View;

import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.common.ClientController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InsTeacherActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // the start-up data of the app: provinces, cities and regions
        ClientController.getController(RuntimeEnvironment.getApplication()).init();
        // The teacher screens act for the signed-in institution, so the sign-in comes before any
        // screen is built; the teacher row carries the same insId 4.
        signIn(storedIns(4, "启明教育", "1"));
        // The stored teacher has sex "0", degrees "4" and schoolAge "3"; the detail test expects 男
        // and 本科 for the first two.
        table("teachers").add(map("teacherId", 1, "insId", 4, "teacherName", "李老师", "sex", "0",
                "telephone", "13800000001", "degrees", "4", "school", "贵州大学", "major", "数学", "schoolAge", "3",
                "gradutime", "2008-07-01", "address", "贵阳市", "summary", "教小学数学", "detail", "十年教龄",
                "createDate", "2015-01-01 10:00:00", "teacherType", "3"));
    }

    @Test
    public void listsTheTeachersAndAddsOne() {
        InsTeacherActivity list = Robolectric.buildActivity(InsTeacherActivity.class).setup().get();
        // Rows load asynchronously, so the count is polled before any row is read.
        waitUntil(() -> rows(list).getCount() == 1);
        assertEquals("李老师", rowText(list, 0, R.id.teacher_name));

        list.findViewById(R.id.add_teacher).performClick();
        // started returns the intent the list launched, so the form gets the same extras a real
        // tap gives it.
        InsAddTeacherActivity add = Robolectric.buildActivity(InsAddTeacherActivity.class,
                started(list, InsAddTeacherActivity.class)).setup().get();
        View form = add.findViewById(android.R.id.content);
        type(form, R.id.teachername, "王老师");
        type(form, R.id.telephone, "13800000002");
        type(form, R.id.school, "贵州师范大学");
        type(form, R.id.major, "英语");
        // The graduation date is set through the date picker rather than typed.
        pickDate(add.findViewById(R.id.gradu_time), 2010, 6, 1);
        type(form, R.id.teacher_address, "贵阳市南明区");
        type(form, R.id.teacher_summary, "教小学英语");
        type(form, R.id.teacher_detail, "五年教龄");
        // Saving starts a fresh list; that list, built from the started intent, must show the
        // stored teacher plus the new one.
        add.findViewById(R.id.teacher_sava).performClick();
        InsTeacherActivity after = Robolectric.buildActivity(InsTeacherActivity.class,
                started(add, InsTeacherActivity.class)).setup().get();
        waitUntil(() -> rows(after).getCount() == 2);

        Map<String, Object> teacher = find("teachers", "teacherName", "王老师");
        // The new teacher belongs to the signed-in institution, and with no degree picked the
        // stored degrees code is "1".
        assertEquals(4, teacher.get("insId"));
        assertEquals("贵州师范大学", teacher.get("school"));
        assertEquals("1", teacher.get("degrees"));
    }

    @Test
    public void showsUpdatesAndDeletesATeacher() {
        InsTeacherActivity list = Robolectric.buildActivity(InsTeacherActivity.class).setup().get();
        waitUntil(() -> rows(list).getCount() == 1);
        // tapRow adds one to the position to skip the loading header, so row 0 is the stored
        // teacher.
        tapRow(list, 0);
        InsTeacherDetailActivity detail = Robolectric.buildActivity(InsTeacherDetailActivity.class,
                started(list, InsTeacherDetailActivity.class)).setup().get();
        View page = detail.findViewById(android.R.id.content);
        assertEquals("李老师", text(page, R.id.teacher_name));
        assertEquals("男", text(page, R.id.teacher_sex));
        assertEquals("本科", text(page, R.id.degrees));

        // The update form is built from the intent the detail page started, so it opens on the
        // teacher that page shows.
        detail.findViewById(R.id.more).performClick();
        InsTeacherUpdateActivity update = Robolectric.buildActivity(InsTeacherUpdateActivity.class,
                started(detail, InsTeacherUpdateActivity.class)).setup().get();
        type(update.findViewById(android.R.id.content), R.id.teachername, "李明");
        type(update.findViewById(android.R.id.content), R.id.teacher_address, "贵阳市云岩区");
        update.findViewById(R.id.update).performClick();
        // The server row is read right after the list intent is found, so the new name must
        // already be stored by then.
        started(update, InsTeacherActivity.class);
        assertEquals("李明", find("teachers", "teacherId", 1).get("teacherName"));

        // Delete is tapped on the detail screen that stayed open through the update; that screen
        // then starts a fresh list.
        detail.findViewById(R.id.delete).performClick();
        InsTeacherActivity after = Robolectric.buildActivity(InsTeacherActivity.class,
                started(detail, InsTeacherActivity.class)).setup().get();
        assertNull(find("teachers", "teacherId", 1));
        // With the only teacher gone, the empty hint must show and the list must have no rows.
        waitUntil(() -> after.findViewById(R.id.no_data_hint).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(after).getCount());
    }

    @Test
    public void anUpdateKeepsTheStoredSexDegreeYearsAndAddress() {
        // Sets values other than setUp's (sex "1", a region code and a longer address), so each
        // value checked below can only have come from the stored row.
        find("teachers", "teacherId", 1).putAll(map("sex", "1", "region_code", "520103", "address", "贵阳市云岩区中华北路"));
        InsTeacherActivity list = Robolectric.buildActivity(InsTeacherActivity.class).setup().get();
        waitUntil(() -> rows(list).getCount() == 1);
        tapRow(list, 0);
        InsTeacherDetailActivity detail = Robolectric.buildActivity(InsTeacherDetailActivity.class,
                started(list, InsTeacherDetailActivity.class)).setup().get();
        detail.findViewById(R.id.more).performClick();
        ActivityController<InsTeacherUpdateActivity> screen = Robolectric.buildActivity(InsTeacherUpdateActivity.class,
                started(detail, InsTeacherUpdateActivity.class)).setup();
        // The form is paused and resumed before typing, and every field checked below must survive
        // that round trip.
        screen.pause().resume();
        InsTeacherUpdateActivity update = screen.get();
        type(update.findViewById(android.R.id.content), R.id.teachername, "李明");
        update.findViewById(R.id.update).performClick();
        started(update, InsTeacherActivity.class);

        // Only the name was typed, so the other stored fields must come back unchanged, including
        // degrees "4" and schoolAge "3" from setUp.
        Map<String, Object> stored = find("teachers", "teacherId", 1);
        assertEquals("李明", stored.get("teacherName"));
        assertEquals("1", stored.get("sex"));
        assertEquals("4", stored.get("degrees"));
        assertEquals("3", stored.get("schoolAge"));
        assertEquals("520103", stored.get("region_code"));
        assertEquals("贵阳市云岩区中华北路", stored.get("address"));
    }
}
