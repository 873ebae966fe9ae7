/*
 * Checks that the delete button on an institution's teacher detail removes the teacher's row from
 * the server's "teachers" table, returns to the teacher list with a success toast, and that
 * deleting the same teacher again gets the server's not-found message.
 */
package cn.evvarix.family.teacher.service;

import static cn.evvarix.family.TestSupport.waitUntil;
import static cn.evvarix.family.TestSupport.started;
import static cn.evvarix.family.teacher.TeacherScreens.teacher;
import static cn.evvarix.server.FamilyServer.find;
import static cn.evvarix.server.FamilyServer.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.institution.activity.InsTeacherActivity;
import cn.evvarix.family.institution.activity.InsTeacherDetailActivity;
import cn.evvarix.family.teacher.TeacherScreens;
import cn.evvarix.family.teacher.bean.Teacher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The institution's teacher detail deletes a teacher through the teacher service. */
@RunWith(RobolectricTestRunner.class)
public class TeacherDeleteTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TeacherScreens.appStarted();
    }

    @Test
    public void theInstitutionDeletesItsTeacher() {
        Map<String, Object> row = teacher(5, "王老师", "0", "520102");
        // insId 2 and teacherId 5 match the Teacher passed as "selected_teacher", so the delete on
        // the detail screen names this very row.
        row.put("insId", 2);
        table("teachers").add(row);
        Teacher shown = new Teacher();
        shown.setTeacherId(5);
        shown.setInsId(2);
        shown.setTeacherName("王老师");
        InsTeacherDetailActivity detail = Robolectric.buildActivity(InsTeacherDetailActivity.class,
                new Intent().putExtra("selected_teacher", shown)).setup().get();

        detail.findViewById(R.id.delete).performClick();
        // The return to InsTeacherActivity marks the end of the delete, so the row and the toast
        // are checked only after it.
        started(detail, InsTeacherActivity.class);
        assertNull(find("teachers", "teacherId", 5));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // already gone: the server says so
        detail.findViewById(R.id.delete).performClick();
        // This refusal comes back from the server asynchronously, so the latest toast is polled
        // for instead of asserted at once.
        waitUntil(() -> "该教师不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
