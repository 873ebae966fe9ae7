/*
 * Checks the "me" tab of the three main screens for each user type code ("1", "0", "2", "3", "4").
 * logIn stores a bean and a login state under one type code. The test then builds the main screen
 * for that user, and meTab shows the third tab and collects the visible texts. assertOpens taps an
 * entry and checks the class of the screen it starts. Every test begins from the reset server and
 * cleared controller that setUp provides.
 */
package cn.evvarix.family.aboutme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import cn.evvarix.base.bean.AppUserBean;
import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.StartApp;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.institution.activity.InsInfoActivity;
import cn.evvarix.family.institution.bean.Institution;
import cn.evvarix.family.main.activity.InsMainActivity;
import cn.evvarix.family.main.activity.MainActivity;
import cn.evvarix.family.bbs.circle.activity.CreateCircleActivity;
import cn.evvarix.family.bbs.circle.activity.MyConcernCircleActivity;
import cn.evvarix.family.main.activity.TeacherMainActivity;
import cn.evvarix.family.order.activity.InsOrderActivity;
import cn.evvarix.family.order.activity.TeacherOrderActivity;
import cn.evvarix.family.order.activity.UserOrderActivity;
import cn.evvarix.family.statistice.activity.CollectActivity;
import cn.evvarix.family.teacher.activity.TeacherInfoActivity;
import cn.evvarix.family.teacher.bean.Teacher;
import cn.evvarix.family.user.activity.UserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Job 6: the "me" pages show the stored user and open each entry's screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutmeFragmentTest {

    @Before
    public void setUp() throws Exception {
        // This runs before each test, so no stored user or controller state carries over from the
        // previous test into this one.
        TestSupport.startServer();
    }

    /**
     * The bean keeps its runtime type (Teacher, Institution), so whatever subclass a test passes
     * in is the object stored as the app user.
     */
    private static void logIn(AppUserBean user, String type) {
        // Id, type and phone are set here, so tests only add a name; the phone set here is the
        // "13800000000" that theParentsPage expects to see.
        user.setUserId("u1");
        user.setUserType(type);
        user.setTelephone("13800000000");
        SharedPreferencesUtils.setAppUserBean(user);
        // The login flag and the type are saved separately from the bean, with the same type code
        // as the bean.
        ClientController.saveLoginState(RuntimeEnvironment.getApplication(), true);
        ClientController.saveUserType(RuntimeEnvironment.getApplication(), type);
    }

    /** Shows the third tab and returns its texts. */
    private static List<String> meTab(Activity activity) {
        ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(2).performClick();
        // This runs the work the tab click queued on the main looper, so the texts collected next
        // come from the shown tab.
        shadowOf(Looper.getMainLooper()).idle();
        return StartApp.visibleTexts(activity);
    }

    private static void assertOpens(Activity activity, int entry, Class<?> screen) {
        activity.findViewById(entry).performClick();
        // getNextStartedActivity pops the oldest unread started intent, so an unread start left
        // from an earlier click would be compared instead; if nothing was started, the call
        // returns null and this line throws.
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theParentsPage() {
        AppUserBean user = new AppUserBean();
        user.setUserName("张三");
        logIn(user, "1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> texts = meTab(activity);
        // containsAll ignores order and any extra texts, so these texts are required, not
        // exclusive: the name, the label for type "1" and the phone from logIn.
        assertTrue(texts.containsAll(Arrays.asList("我的", "注销", "张三", "(家长)", "13800000000")));

        assertOpens(activity, R.id.rl_aboutme, UserInfoActivity.class);
        assertOpens(activity, R.id.ll_order, UserOrderActivity.class);
        assertOpens(activity, R.id.ll_collection, CollectActivity.class);
        activity.findViewById(R.id.ll_setting).performClick();
        // The settings entry starts no screen; it only shows this toast.
        assertEquals("还未开通，敬请期待...", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.ll_invitation).performClick();
        // The invitation entry opens a dialog rather than a screen, and that dialog must contain
        // the ll_qq view.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ll_qq));
    }

    @Test
    public void theCompleteProfilePromptClosesWhenAnotherTabIsShown() {
        // The bean is blank, with type "0" and no name; showing the me tab for this user must open
        // a popup.
        logIn(new AppUserBean(), "0");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        meTab(activity);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestPopupWindow still returns the same popup after the switch; it must now be
        // closed.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void aStudentIsShownAsAStudent() {
        AppUserBean user = new AppUserBean();
        user.setUserName("小明");
        logIn(user, "2");
        // Only the label is checked for type "2".
        assertTrue(meTab(Robolectric.buildActivity(MainActivity.class).setup().get()).contains("(学生)"));
    }

    @Test
    public void theTeachersPage() {
        Teacher teacher = new Teacher();
        teacher.setTeacherId(1);
        teacher.setTeacherName("李老师");
        // A Teacher goes through logIn, which takes an AppUserBean, and is stored as the app user.
        logIn(teacher, "3");
        TeacherMainActivity activity = Robolectric.buildActivity(TeacherMainActivity.class).setup().get();
        assertTrue(meTab(activity).containsAll(Arrays.asList("李老师", "(教师)")));
        assertOpens(activity, R.id.rl_aboutme, TeacherInfoActivity.class);
        assertOpens(activity, R.id.ll_order, TeacherOrderActivity.class);
        // circles: not opened yet, the prompt leads to creating one
        activity.findViewById(R.id.ll_circle).performClick();
        // Tapping circles opens a popup instead of a screen; its confirm button is what starts
        // CreateCircleActivity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.confirm).performClick();
        assertEquals(CreateCircleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertOpens(activity, R.id.ll_concern_circle, MyConcernCircleActivity.class);
    }

    @Test
    public void theInstitutionsPage() {
        Institution institution = new Institution();
        institution.setInsId(1);
        institution.setInsName("阳光培训学校");
        // Type "4" uses InsMainActivity, which has the same tab layout.
        logIn(institution, "4");
        InsMainActivity activity = Robolectric.buildActivity(InsMainActivity.class).setup().get();
        assertTrue(meTab(activity).containsAll(Arrays.asList("阳光培训学校", "(机构)")));
        assertOpens(activity, R.id.rl_aboutme, InsInfoActivity.class);
        assertOpens(activity, R.id.ll_order, InsOrderActivity.class);
    }
}
