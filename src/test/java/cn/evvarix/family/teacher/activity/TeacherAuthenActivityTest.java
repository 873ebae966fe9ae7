/*
 * Checks the teacher verification flow end to end against the test server. filledForm adds a
 * teacher, signs it in, opens TeacherAddAuthenActivity from the teacher home and types name, ID
 * number and phone. The tests then pick the two ID photos and save. Saving moves on to
 * TeacherAuthenActivity and changes the server's "teachers" and "teacherAuthens" tables, which the
 * asserts read directly. A save the server refuses can be repeated once the teacher row is back,
 * and an already verified teacher sees the data the server holds.
 */
package cn.evvarix.family.teacher.activity;

import static cn.evvarix.family.TestSupport.pickPhoto;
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
import static org.junit.Assert.assertNotNull;

import android.view.View;

import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.main.activity.TeacherMainActivity;
import cn.evvarix.family.teacher.TeacherScreens;
import cn.evvarix.server.FamilyServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TeacherAuthenActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TeacherScreens.appStarted();
    }

    @Test
    public void anUnverifiedTeacherSubmitsTheVerificationWithPhotosAndThenSeesIt() throws Exception {
        // The teacher starts unverified ("0").
        TeacherAddAuthenActivity add = filledForm(teacher(5, "王老师", "0", "520102"));
        add.findViewById(R.id.save).performClick();
        // The typed texts alone are not enough: saving with no photo stops at this toast.
        assertEquals("身份证正面图片不能为空！", ShadowToast.getTextOfLatestToast());

        // Each photo is picked through the click on its own slot, the front first and then the
        // side.
        pickPhoto(add, () -> add.findViewById(R.id.id_card_image_front).performClick());
        pickPhoto(add, () -> add.findViewById(R.id.id_card_image_side).performClick());
        add.findViewById(R.id.save).performClick();
        // Only a save with both photos moves on, and the test builds the next screen from the
        // Intent that save started.
        TeacherAuthenActivity view = Robolectric.buildActivity(TeacherAuthenActivity.class,
                started(add, TeacherAuthenActivity.class)).setup().get();

        // The save turns the stored teacher from "0" into "1".
        assertEquals("1", find("teachers", "teacherId", 5).get("isAuthen"));
        List<Map<String, Object>> images = table("teacherAuthens");
        // One stored image for each picked photo, two in all.
        assertEquals(2, images.size());
        assertEquals("0", images.get(0).get("imageType"));
        // The stored path points to a file the server actually received.
        assertNotNull(FamilyServer.file((String) images.get(0).get("image_path")));
        // The view shows what was typed into the form, not the stored teacher name.
        assertEquals("王明", text(view, R.id.real_name));
        assertEquals("11010519491231002X", text(view, R.id.id_card));
        assertEquals("已认证", text(view, R.id.state));
    }

    @Test
    public void aVerificationThatTheServerRefusedIsSentAgain() throws Exception {
        // The same map object is added, removed and added back, so the server's change to it can
        // be read from row afterwards.
        Map<String, Object> row = teacher(5, "王老师", "0", "520102");
        TeacherAddAuthenActivity add = filledForm(row);
        pickPhoto(add, () -> add.findViewById(R.id.id_card_image_front).performClick());
        pickPhoto(add, () -> add.findViewById(R.id.id_card_image_side).performClick());

        // With the row gone, the server answers the save with an error instead of accepting it.
        table("teachers").remove(row);
        add.findViewById(R.id.save).performClick();
        // The toast carries the server's refusal, and waitUntil covers the reply arriving later.
        waitUntil(() -> "该教师不存在".equals(ShadowToast.getTextOfLatestToast()));
        table("teachers").add(row);
        // The same form is saved again with its photos still picked, without picking them again.
        add.findViewById(R.id.save).performClick();
        started(add, TeacherAuthenActivity.class);
        assertEquals("1", row.get("isAuthen"));
        // Still two images, so the refused save left none behind.
        assertEquals(2, table("teacherAuthens").size());
    }

    @Test
    public void aVerifiedTeacherSeesTheVerificationThatTheServerHolds() {
        Map<String, Object> row = teacher(5, "王老师", "1", "520102");
        table("teachers").add(row);
        // One image is already on the server with state "1", so the view has data to load without
        // any form.
        table("teacherAuthens").add(map("imageId", 1, "teacherId", 5, "image_path", "teacher/front.png",
                "imageType", "0", "state", "1"));
        loginAs(row);
        TeacherMainActivity home = teacherHome();
        home.findViewById(R.id.identity).performClick();
        TeacherAuthenActivity view = Robolectric.buildActivity(TeacherAuthenActivity.class,
                started(home, TeacherAuthenActivity.class)).setup().get();
        // ll_content becomes visible only once the server's data is in, and reading texts before
        // that would race the load.
        waitUntil(() -> view.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        // No form was filled, so the name shown here is the stored one.
        assertEquals("王老师", text(view, R.id.real_name));
        assertEquals("已认证", text(view, R.id.state));
    }

    /** The stored teacher signed in, its verification form opened from home, texts typed in. */
    private static TeacherAddAuthenActivity filledForm(Map<String, Object> row) {
        table("teachers").add(row);
        loginAs(row);
        TeacherMainActivity home = teacherHome();
        home.findViewById(R.id.identity).performClick();
        TeacherAddAuthenActivity add = Robolectric.buildActivity(TeacherAddAuthenActivity.class,
                started(home, TeacherAddAuthenActivity.class)).setup().get();
        type(add, R.id.real_name, "王明");
        type(add, R.id.id_card, "11010519491231002X");
        type(add, R.id.telephone, "13900001005");
        return add;
    }
}
