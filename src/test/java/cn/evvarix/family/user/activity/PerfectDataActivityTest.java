/*
 * Drives the profile-completion screen for a freshly registered account of user type "0". Choosing
 * parent, teacher or institution shows that role's form, and saving it uploads the head photo,
 * writes the profile to the server and opens the role's main screen. Each test then checks the
 * server row (users, teachers or institutions), the user bean kept in SharedPreferences and the
 * user type ClientController reports. Dates are picked with zero-based months, so a picked month 4
 * is stored as "05".
 */
package cn.evvarix.family.user.activity;

import static cn.evvarix.family.TestSupport.pickDate;
import static cn.evvarix.family.TestSupport.pickPhoto;
import static cn.evvarix.family.TestSupport.started;
import static cn.evvarix.family.TestSupport.type;
import static cn.evvarix.family.TestSupport.waitUntil;
import static cn.evvarix.server.FamilyServer.find;
import static cn.evvarix.server.FamilyServer.map;
import static cn.evvarix.server.FamilyServer.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import cn.evvarix.base.bean.AppUserBean;
import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.utils.DataTypeConversionUtil;
import cn.evvarix.family.institution.bean.Institution;
import cn.evvarix.family.main.activity.InsMainActivity;
import cn.evvarix.family.main.activity.MainActivity;
import cn.evvarix.family.main.activity.TeacherMainActivity;
import cn.evvarix.family.teacher.bean.Teacher;
import cn.evvarix.server.FamilyServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PerfectDataActivityTest {

    private PerfectDataActivity screen;

    /**
     * The users row and the stored AppUserBean share userId "5", so the screen completes an
     * account the server already knows.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // a registered account whose profile is not completed yet
        table("users").add(map("userId", "5", "telephone", "13900000005", "password", "pw", "userType", "0"));
        AppUserBean user = new AppUserBean();
        user.setUserId("5");
        user.setTelephone("13900000005");
        user.setUserType("0");
        SharedPreferencesUtils.setAppUserBean(user);
        screen = Robolectric.buildActivity(PerfectDataActivity.class).setup().get();
    }

    /**
     * Returns the root view of the fragment placed at fragmentId after polling until it is shown,
     * since choosing a role switches forms and typing needs the visible one.
     */
    private View form(int fragmentId) {
        View form = screen.getFragmentManager().findFragmentById(fragmentId).getView();
        waitUntil(() -> form.isShown());
        return form;
    }

    @Test
    public void parentCompletesTheProfile() throws Exception {
        screen.findViewById(R.id.radio_parent).performClick();
        View form = form(R.id.normal_fragment);
        type(form, R.id.userName, "张敏");
        pickDate(form.findViewById(R.id.birth_date), 1985, 4, 6);
        type(form, R.id.address, "南明区花果园");
        form.findViewById(R.id.normal_sava).performClick();
        // This first save has every text field filled but no head photo, so the form refuses it
        // with the set-a-head-image toast.
        assertEquals("请设置头像！", ShadowToast.getTextOfLatestToast());

        // pickPhoto is handed the click that opens the head-image picker, so the second save has a
        // picture to upload.
        pickPhoto(screen, () -> screen.findViewById(R.id.ll_upload_head_image).performClick());
        form.findViewById(R.id.normal_sava).performClick();
        started(screen, MainActivity.class);
        Map<String, Object> user = find("users", "userId", "5");
        // Completing as a parent turns the account's type from "0" into "1", both in the users row
        // and, below, in the stored bean and the controller.
        assertEquals("1", user.get("userType"));
        // pickDate(1985, 4, 6) is stored as "1985-05-06" because the month passed is zero-based
        // and the stored date is not.
        assertEquals("1985-05-06", user.get("birthDate"));
        assertNotNull(FamilyServer.file((String) user.get("headImage")));
        AppUserBean stored = SharedPreferencesUtils.getAppUserBean();
        assertEquals("张敏", stored.getUserName());
        assertEquals("1", stored.getUserType());
        assertEquals("1", ClientController.getUserType(screen));
    }

    @Test
    public void withoutALocationTheAddressIsNotFilledWithThePrompt() {
        screen.findViewById(R.id.radio_parent).performClick();
        View form = form(R.id.normal_fragment);
        // With the cached location address removed, tapping the location icon has nothing to fill
        // in, so the address field must stay empty instead of receiving the prompt.
        ClientController.getController(screen).getContextCache().deleteBusinessData("current_location_address");
        form.findViewById(R.id.image_current_address).performClick();
        assertEquals("打开定位权限再获取您当前位置^_^", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) form.findViewById(R.id.address)).getText().toString());
    }

    @Test
    public void teacherCompletesTheProfileAndGetsATeacherRow() throws Exception {
        screen.findViewById(R.id.radio_teacher).performClick();
        View form = form(R.id.teacher_fragment);
        Spinner degrees = (Spinner) form.findViewById(R.id.sp_degrees);
        // The degree is chosen by position; the row keeps the code that was sent, not the label.
        degrees.setSelection(3);
        type(form, R.id.teachername, "李华");
        type(form, R.id.school, "贵州大学");
        type(form, R.id.major, "数学");
        pickDate(form.findViewById(R.id.gradu_time), 2010, 5, 30);
        type(form, R.id.teacher_address, "云岩区");
        type(form, R.id.teacher_summary, "初中数学");
        type(form, R.id.teacher_detail, "十年教龄");
        pickPhoto(screen, () -> screen.findViewById(R.id.ll_upload_head_image).performClick());
        form.findViewById(R.id.teacher_sava).performClick();

        started(screen, TeacherMainActivity.class);
        Map<String, Object> row = find("teachers", "userId", "5");
        assertEquals("李华", row.get("teacherName"));
        // the code sent is read back as the degree that the user picked
        assertEquals(degrees.getSelectedItem().toString(), DataTypeConversionUtil.degrees((String) row.get("degrees")));
        // 2010, 5, 30 with a zero-based month gives a June date in the row.
        assertEquals("2010-06-30", row.get("gradutime"));
        assertNotNull(FamilyServer.file((String) row.get("headImage")));
        // After a teacher save the stored bean is a Teacher carrying the teacherId the server
        // assigned, and type "3" is set both there and in the users row.
        Teacher teacher = (Teacher) SharedPreferencesUtils.getAppUserBean();
        assertEquals(row.get("teacherId"), teacher.getTeacherId());
        assertEquals("3", teacher.getUserType());
        assertEquals("3", find("users", "userId", "5").get("userType"));
    }

    @Test
    public void institutionCompletesTheProfileAndGetsAnInstitutionRow() throws Exception {
        // No role radio is clicked here; the test waits for the institution form as the screen
        // first shows it.
        View form = form(R.id.ins_fragment);
        type(form, R.id.ins_name, "阳光教育");
        pickDate(form.findViewById(R.id.build_time), 2008, 8, 1);
        type(form, R.id.et_telephone, "0851-1234567");
        type(form, R.id.teacherNum, "12");
        type(form, R.id.ins_address, "观山湖区");
        type(form, R.id.ins_summary, "小学辅导");
        type(form, R.id.ins_detail, "小班教学");
        pickPhoto(screen, () -> screen.findViewById(R.id.ll_upload_head_image).performClick());
        form.findViewById(R.id.ins_sava).performClick();

        started(screen, InsMainActivity.class);
        Map<String, Object> row = find("institutions", "userId", "5");
        assertEquals("阳光教育", row.get("insName"));
        // insType is sent as the code "0", while the stored Institution reads it back as its name.
        assertEquals("0", row.get("insType"));
        assertEquals("2008-09-01", row.get("buildTime"));
        Institution ins = (Institution) SharedPreferencesUtils.getAppUserBean();
        assertEquals(row.get("insId"), ins.getInsId());
        assertEquals("私营企业", ins.getInsType());
        // Institution accounts get user type "4".
        assertEquals("4", ClientController.getUserType(screen));
    }
}
