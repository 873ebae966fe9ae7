/*
 * Robolectric tests of the teacher and institution home screens. Each test stores a logged-in
 * teacher or institution, builds that role's main activity and clicks tiles. After each click it
 * reads the next started intent from the activity's shadow to see which screen class it targets.
 * The stored isAuthen value decides which identity screen the identity tile opens. The institution
 * case shows the value is read at click time, and a last test checks that tiles still work after
 * the screen is rebuilt from saved state.
 */
package cn.evvarix.family.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.institution.activity.InsAddAuthenActivity;
import cn.evvarix.family.institution.activity.InsAuthenActivity;
import cn.evvarix.family.institution.activity.InsCourseActivity;
import cn.evvarix.family.institution.activity.InsInfoActivity;
import cn.evvarix.family.institution.activity.InsTeacherActivity;
import cn.evvarix.family.institution.activity.InsTeachingShowActivity;
import cn.evvarix.family.institution.bean.Institution;
import cn.evvarix.family.main.activity.InsMainActivity;
import cn.evvarix.family.main.activity.TeacherMainActivity;
import cn.evvarix.family.statistice.activity.DataStatisticeActivity;
import cn.evvarix.family.teacher.activity.TeacherAddAuthenActivity;
import cn.evvarix.family.teacher.activity.TeacherAuthenActivity;
import cn.evvarix.family.teacher.activity.TeacherInfoActivity;
import cn.evvarix.family.teacher.activity.TeacherSelfCourseActivity;
import cn.evvarix.family.teacher.activity.TeachingShowActivity;
import cn.evvarix.family.teacher.bean.Teacher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 4: the teacher's and the institution's home tabs open each tile's screen. */
@RunWith(RobolectricTestRunner.class)
public class RoleHomeFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test so the role screens have a running server to call.
        TestSupport.startServer();
    }

    /** A teacher stored as logged in, as the login leaves it. */
    static Teacher logInTeacher(String isAuthen) {
        // Stores the teacher with user type "3" and both login flags, as a login would; isAuthen
        // is passed through unchanged and may be null.
        Teacher teacher = new Teacher();
        teacher.setUserId("t1");
        teacher.setTeacherId(1);
        teacher.setTeacherName("李老师");
        teacher.setUserType("3");
        teacher.setTelephone("13900000000");
        teacher.setIsAuthen(isAuthen);
        SharedPreferencesUtils.setAppUserBean(teacher);
        ClientController.saveLoginState(RuntimeEnvironment.getApplication(), true);
        ClientController.saveUserType(RuntimeEnvironment.getApplication(), "3");
        return teacher;
    }

    /** An institution stored as logged in, as the login leaves it. */
    static Institution logInInstitution(String isAuthen) {
        // Same as the teacher helper, but with user type "4" and the institution's own id and name
        // fields.
        Institution institution = new Institution();
        institution.setUserId("i1");
        institution.setInsId(1);
        institution.setInsName("阳光培训学校");
        institution.setUserType("4");
        institution.setTelephone("13700000000");
        institution.setIsAuthen(isAuthen);
        SharedPreferencesUtils.setAppUserBean(institution);
        ClientController.saveLoginState(RuntimeEnvironment.getApplication(), true);
        ClientController.saveUserType(RuntimeEnvironment.getApplication(), "4");
        return institution;
    }

    private static void assertOpens(Activity activity, int tile, Class<?> screen) {
        activity.findViewById(tile).performClick();
        // getNextStartedActivity removes the intent it returns, so consecutive calls each see
        // their own click; a click that starts nothing yields null and fails with a
        // NullPointerException.
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTeachersTilesOpenTheirScreens() {
        // With isAuthen null the identity tile opens the screen for adding an authentication, as
        // the last assertion checks.
        logInTeacher(null);
        TeacherMainActivity activity = Robolectric.buildActivity(TeacherMainActivity.class).setup().get();
        assertOpens(activity, R.id.statistice, DataStatisticeActivity.class);
        assertOpens(activity, R.id.information, TeacherInfoActivity.class);
        assertOpens(activity, R.id.course_manager, TeacherSelfCourseActivity.class);
        assertOpens(activity, R.id.teacher_show, TeachingShowActivity.class);
        assertOpens(activity, R.id.identity, TeacherAddAuthenActivity.class);
    }

    @Test
    public void anAuthenticatedTeachersIdentityTileShowsTheAuthentication() {
        // With isAuthen "1" the same tile opens the authentication screen instead.
        logInTeacher("1");
        TeacherMainActivity activity = Robolectric.buildActivity(TeacherMainActivity.class).setup().get();
        assertOpens(activity, R.id.identity, TeacherAuthenActivity.class);
    }

    @Test
    public void theInstitutionsTilesOpenTheirScreens() {
        // With isAuthen "0" the institution's authentication tile opens the add screen.
        logInInstitution("0");
        InsMainActivity activity = Robolectric.buildActivity(InsMainActivity.class).setup().get();
        assertOpens(activity, R.id.ins_authen, InsAddAuthenActivity.class);
        assertOpens(activity, R.id.information, InsInfoActivity.class);
        assertOpens(activity, R.id.course_manager, InsCourseActivity.class);
        assertOpens(activity, R.id.teacher_manager, InsTeacherActivity.class);
        assertOpens(activity, R.id.teacher_show, InsTeachingShowActivity.class);
        assertOpens(activity, R.id.statistice, DataStatisticeActivity.class);
    }

    @Test
    public void anAuthenticatedInstitutionsTileShowsTheAuthentication() {
        logInInstitution("0");
        InsMainActivity activity = Robolectric.buildActivity(InsMainActivity.class).setup().get();
        // the verification is submitted after the page was made
        logInInstitution("1");
        assertOpens(activity, R.id.ins_authen, InsAuthenActivity.class);
    }

    private static Activity recreated(Class<? extends Activity> screen) {
        // The first instance saves its state into the bundle, and a second instance is built with
        // setup(state) so it is created from that saved state.
        Bundle state = new Bundle();
        Robolectric.buildActivity(screen).setup().saveInstanceState(state);
        return Robolectric.buildActivity(screen).setup(state).get();
    }

    @Test
    public void theRoleHomesComeBackWhenTheScreenIsRecreated() {
        logInTeacher(null);
        // A tile on the rebuilt screen must still start its target screen.
        assertOpens(recreated(TeacherMainActivity.class), R.id.information, TeacherInfoActivity.class);
        logInInstitution("0");
        assertOpens(recreated(InsMainActivity.class), R.id.information, InsInfoActivity.class);
    }
}
