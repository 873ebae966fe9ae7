/*
 * Covers the signed-in teacher's own profile. TeacherInfoActivity shows the stored teacher, and
 * TeacherUpdateInfoActivity edits it and writes the result to the server's "teachers" table and to
 * the app user kept by SharedPreferencesUtils. Each edit screen needs the main looper idled after
 * setup, so its pickers fill the address before any typing or save. The first test goes through
 * the home screen and checks that the profile refreshes on resume. The other two open the edit
 * screen straight from an Intent carrying the signed-in Teacher and check what a save leaves
 * unchanged.
 */
package cn.evvarix.family.teacher.activity;

import static cn.evvarix.family.TestSupport.started;
import static cn.evvarix.family.TestSupport.text;
import static cn.evvarix.family.TestSupport.type;
import static cn.evvarix.family.TestSupport.waitUntil;
import static cn.evvarix.family.teacher.TeacherScreens.loginAs;
import static cn.evvarix.family.teacher.TeacherScreens.teacher;
import static cn.evvarix.family.teacher.TeacherScreens.teacherHome;
import static cn.evvarix.server.FamilyServer.find;
import static cn.evvarix.server.FamilyServer.map;
import static cn.evvarix.server.FamilyServer.table;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.main.activity.TeacherMainActivity;
import cn.evvarix.family.teacher.TeacherScreens;
import cn.evvarix.family.teacher.bean.Teacher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TeacherInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TeacherScreens.appStarted();
    }

    @Test
    public void theTeacherSeesAndEditsItsOwnProfile() {
        Map<String, Object> row = teacher(5, "王老师", "1", "520102");
        table("teachers").add(row);
        // A users row sharing the teacher's telephone, with userType "3", sits beside the teacher
        // row.
        table("users").add(map("userId", "105", "telephone", row.get("telephone"), "userType", "3"));
        loginAs(row);
        TeacherMainActivity home = teacherHome();
        home.findViewById(R.id.information).performClick();
        // The controller is kept, not just the activity, so the same profile can be paused and
        // resumed later.
        ActivityController<TeacherInfoActivity> info = Robolectric.buildActivity(TeacherInfoActivity.class,
                started(home, TeacherInfoActivity.class)).setup();
        assertEquals("王老师", text(info.get(), R.id.teacher_name));
        assertEquals("本科", text(info.get(), R.id.degrees));
        // The school age is shown with a 年 suffix, here 3年.
        assertEquals("3年", text(info.get(), R.id.schoolAge));

        info.get().findViewById(R.id.more).performClick();
        TeacherUpdateInfoActivity edit = Robolectric.buildActivity(TeacherUpdateInfoActivity.class,
                started(info.get(), TeacherUpdateInfoActivity.class)).setup().get();
        // the province, city and district pickers have filled the address
        shadowOf(Looper.getMainLooper()).idle();
        type(edit, R.id.teachername, "王明");
        type(edit, R.id.teacher_address, "贵阳市南明区花果园");
        // 大学生家教; the coach type (上门辅导) stays as stored
        ((Spinner) edit.findViewById(R.id.sp_teachertype)).setSelection(2);
        // Runs the spinner's posted selection callback before the save reads it.
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.update).performClick();
        // Finishing marks the end of the save, and the stored data is read only after it.
        waitUntil(edit::isFinishing);

        Map<String, Object> stored = find("teachers", "teacherId", 5);
        assertEquals("王明", stored.get("teacherName"));
        assertEquals("贵阳市南明区花果园", stored.get("address"));
        assertEquals("2", stored.get("teacherType"));
        assertEquals("1", stored.get("coachType"));
        // The saved app user takes the edit and keeps the fields the form doesn't show, such as
        // telephone and isAuthen.
        Teacher saved = (Teacher) SharedPreferencesUtils.getAppUserBean();
        assertEquals("王明", saved.getTeacherName());
        assertEquals(row.get("telephone"), saved.getTelephone());
        assertEquals("1", saved.getIsAuthen());
        // back on the profile
        info.pause().resume();
        assertEquals("王明", text(info.get(), R.id.teacher_name));
    }

    @Test
    public void editingTheProfileKeepsTheStoredUserType() {
        Map<String, Object> row = teacher(5, "王老师", "1", "520102");
        table("teachers").add(row);
        // loginAs returns the signed-in Teacher, which the edit screen receives as its "teacher"
        // extra.
        Teacher teacher = loginAs(row);
        TeacherUpdateInfoActivity edit = Robolectric.buildActivity(TeacherUpdateInfoActivity.class,
                new Intent().putExtra("teacher", teacher)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        type(edit, R.id.teacher_address, "贵阳市南明区花果园");
        edit.findViewById(R.id.update).performClick();
        waitUntil(edit::isFinishing);
        // After the save the app user still reports type "3".
        assertEquals("3", SharedPreferencesUtils.getAppUserBean().getUserType());
    }

    @Test
    public void anEditKeepsTheStoredAddress() {
        Map<String, Object> row = teacher(5, "王老师", "1", "520102");
        table("teachers").add(row);
        TeacherUpdateInfoActivity edit = Robolectric.buildActivity(TeacherUpdateInfoActivity.class,
                new Intent().putExtra("teacher", loginAs(row))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Saved with no field typed.
        edit.findViewById(R.id.update).performClick();
        waitUntil(edit::isFinishing);
        // An untouched form leaves the stored address as 贵阳, even after the pickers have run.
        assertEquals("贵阳", find("teachers", "teacherId", 5).get("address"));
    }
}
