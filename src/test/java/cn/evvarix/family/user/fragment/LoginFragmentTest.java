/*
 * Logs in from the "me" tab with three seeded accounts, a parent (user type "1"), a teacher ("3")
 * and an institution ("4"), and checks where each lands, which bean SharedPreferences holds and
 * the stored type. The teacher and institution accounts have a row in "teachers" or "institutions"
 * linked by userId, and the assertions show that the login loads that row into the stored bean.
 * Wrong passwords, unknown phones and malformed phones are refused, the last before any request.
 */
package cn.evvarix.family.user.fragment;

import static cn.evvarix.family.TestSupport.started;
import static cn.evvarix.family.TestSupport.type;
import static cn.evvarix.family.TestSupport.waitUntil;
import static cn.evvarix.family.user.UserScreens.gone;
import static cn.evvarix.family.user.UserScreens.mainOnMeTab;
import static cn.evvarix.family.user.UserScreens.page;
import static cn.evvarix.server.FamilyServer.map;
import static cn.evvarix.server.FamilyServer.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;

import cn.evvarix.base.bean.AppUserBean;
import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.institution.bean.Institution;
import cn.evvarix.family.main.activity.InsMainActivity;
import cn.evvarix.family.main.activity.MainActivity;
import cn.evvarix.family.main.activity.TeacherMainActivity;
import cn.evvarix.family.teacher.bean.Teacher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        table("users").add(map("userId", "1", "telephone", "13800000001", "password", "pw1", "userType", "1", "userName", "张敏"));
        table("users").add(map("userId", "2", "telephone", "13800000002", "password", "pw2", "userType", "3"));
        // This teachers row links to users row "2" through userId, and degrees and sex are kept as
        // codes.
        table("teachers").add(map("teacherId", 7, "userId", "2", "teacherName", "李老师", "degrees", "4", "sex", "0"));
        table("users").add(map("userId", "3", "telephone", "13800000003", "password", "pw3", "userType", "4"));
        // insType "0" is the code the app shows as 私营企业, and the longitude comes back on the
        // stored Institution.
        table("institutions").add(map("insId", 9, "userId", "3", "insName", "阳光教育", "insType", "0", "latitude", 26.6, "longitude", 106.7));
        main = mainOnMeTab();
    }

    /**
     * Types both fields on the login page and taps login, then returns the page so a test can type
     * into it again.
     */
    private View login(String telephone, String password) {
        View page = page(main, "登录");
        type(page, R.id.et_telephone, telephone);
        type(page, R.id.et_password, password);
        page.findViewById(R.id.login).performClick();
        return page;
    }

    @Test
    public void parentLogsInAndSeesTheMePage() {
        login("13800000001", "pw1");
        // The login answer comes back asynchronously, so each test polls the login state before
        // reading what was stored.
        waitUntil(() -> ClientController.getLoginState(main));
        assertEquals("1", ClientController.getUserType(main));
        AppUserBean user = SharedPreferencesUtils.getAppUserBean();
        assertEquals("张敏", user.getUserName());
        // the "me" page takes the login page's place
        gone(main, "登录");
    }

    @Test
    public void teacherLogsInToTheTeacherMainScreen() {
        login("13800000002", "pw2");
        waitUntil(() -> ClientController.getLoginState(main));
        started(main, TeacherMainActivity.class);
        Teacher teacher = (Teacher) SharedPreferencesUtils.getAppUserBean();
        assertEquals("李老师", teacher.getTeacherName());
        // teacherId 7 comes from the teachers row, not from the users row.
        assertEquals(Integer.valueOf(7), teacher.getTeacherId());
        assertEquals("3", ClientController.getUserType(main));
    }

    @Test
    public void institutionLogsInToTheInstitutionMainScreen() {
        login("13800000003", "pw3");
        waitUntil(() -> ClientController.getLoginState(main));
        started(main, InsMainActivity.class);
        Institution ins = (Institution) SharedPreferencesUtils.getAppUserBean();
        assertEquals("阳光教育", ins.getInsName());
        assertEquals("私营企业", ins.getInsType());
        assertEquals(Double.valueOf(106.7), ins.getLongitude());
        assertEquals("4", ClientController.getUserType(main));
    }

    @Test
    public void wrongPasswordIsRefusedWithItsMessage() {
        login("13800000001", "nope");
        // This refusal arrives from the server, so the toast is polled for.
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ClientController.getLoginState(main));
    }

    @Test
    public void unknownPhoneShowsItsMessageAndOpensRegistration() {
        login("13900000000", "pw");
        waitUntil(() -> "该手机号还没有注册".equals(ShadowToast.getTextOfLatestToast()));
        // Besides the toast, the registration page opens; page waits until it is present.
        page(main, "注册");
        assertFalse(ClientController.getLoginState(main));
    }

    @Test
    public void emptyOrMalformedPhoneIsRefusedBeforeAnyRequest() {
        View page = login("12345", "pw");
        assertEquals("请填写正确的手机号码！", ShadowToast.getTextOfLatestToast());
        type(page, R.id.et_telephone, "");
        page.findViewById(R.id.login).performClick();
        // Two toasts in all, because the malformed phone and the empty phone were each refused by
        // the same local check.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("请填写正确的手机号码！", ShadowToast.getTextOfLatestToast());
        // nothing was handed to the login service
        assertNull(ClientController.getController(main).getContextCache().getBusinessData("user_login_data"));
    }
}
