/*
 * Robolectric tests that build the main tab screen and check how it reacts to tab clicks, login
 * and logout, back key presses and a simulated GPS fix. Each test first starts the test server.
 * Login-dependent tests prepare state before building the activity, either as server rows or as
 * the stored user and login flags. Replies from the server are awaited with TestSupport.waitUntil,
 * and main-looper work is flushed with idle or idleFor before views are checked.
 */
package cn.evvarix.family.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.evvarix.base.bean.AppUserBean;
import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.StartApp;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.main.activity.MainActivity;
import cn.evvarix.family.main.view.IconTabPageIndicator;
import cn.evvarix.server.FamilyServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** Job 3 (the tab host: tabs, the "me"/login swap, leaving on back) and job 8 (location report). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so the login request and the location report below have a server
        // whose tables they read and write.
        TestSupport.startServer();
    }

    /** A parent stored as logged in, as the login leaves it. */
    static void logInParent() {
        // Writes the stored user first and then the login flag and user type "1", the parent type
        // here; tests call this before buildActivity so the screen sees a logged-in parent when it
        // is set up.
        AppUserBean user = new AppUserBean();
        user.setUserId("u1");
        user.setUserName("张三");
        user.setUserType("1");
        user.setTelephone("13800000000");
        SharedPreferencesUtils.setAppUserBean(user);
        ClientController.saveLoginState(RuntimeEnvironment.getApplication(), true);
        ClientController.saveUserType(RuntimeEnvironment.getApplication(), "1");
    }

    private static String tabTitle(IconTabPageIndicator tabs, int i) {
        // Each indicator child is expected to hold a TextView with id tab_text; a child without
        // one fails with a NullPointerException rather than an assertion.
        return ((TextView) tabs.getChildAt(i).findViewById(R.id.tab_text)).getText().toString();
    }

    @Test
    public void loggedOutTheThirdTabIsTheLoginPage() {
        // setup() takes the activity through create, start and resume, so the tabs exist before
        // they are counted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        IconTabPageIndicator tabs = activity.findViewById(R.id.indicator);
        assertEquals(3, tabs.getChildCount());
        assertEquals("首页", tabTitle(tabs, 0));
        assertEquals("附近", tabTitle(tabs, 1));
        assertEquals("我的", tabTitle(tabs, 2));
        assertTrue(tabs.getChildAt(0).isSelected());

        // The click only queues the page switch on the main looper; the idle below runs it before
        // the selection is checked.
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
        // While logged out the third page shows the login text, so the third tab hosts the login
        // page.
        assertTrue(StartApp.visibleTexts(activity).contains("登录"));
    }

    @Test
    public void loginAndLogoutSwapTheThirdTab() {
        // The row's telephone and password match the text typed below, so the server can accept
        // the login.
        FamilyServer.table("users").add(FamilyServer.map("userId", "u1", "telephone", "13800000000",
                "password", "secret", "userType", "1", "userName", "张三"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        IconTabPageIndicator tabs = activity.findViewById(R.id.indicator);
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.et_telephone)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.et_password)).setText("secret");
        // Login is answered asynchronously, so the test polls until the user's name appears
        // instead of asserting at once.
        activity.findViewById(R.id.login).performClick();
        TestSupport.waitUntil(() -> StartApp.visibleTexts(activity).contains("张三"));
        assertTrue(StartApp.visibleTexts(activity).contains("注销"));

        // Once logged in, the view with id more carries the logout action, as the inline comment
        // notes.
        activity.findViewById(R.id.more).performClick(); // 注销
        shadowOf(Looper.getMainLooper()).idle();
        // Logout must clear the stored login flag as well as swap the page back to the login form.
        assertFalse(ClientController.getLoginState(activity));
        assertTrue(StartApp.visibleTexts(activity).contains("登录"));
        assertFalse(StartApp.visibleTexts(activity).contains("张三"));

        // back from the login page: the tab bar again, with the third tab still "我的"
        loginPage(activity).findViewById(R.id.back_step).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After leaving the login page the tab bar is shown again and the first tab is reselected,
        // while the third tab keeps its title.
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertTrue(tabs.getChildAt(0).isSelected());
        assertEquals("我的", tabTitle(tabs, 2));
    }

    private static View loginPage(MainActivity activity) {
        // Scans the pager's current children for the one containing the telephone field; if none
        // holds it the AssertionError fails the test.
        ViewGroup pager = activity.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.et_telephone) != null) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no login page");
    }

    @Test
    public void backAsksOnceThenLeaves() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A single ACTION_DOWN back event is reused for both presses.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only shows the confirmation toast; the process must not be killed yet.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次就退出了喔 ^_^", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // A second press straight after the first finishes the activity and kills the process.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backAfterTwoSecondsAsksAgain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // Moves the main looper clock 2100 ms on, past the two-second window, so the next press
        // counts as a first press again and kills nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void aLoggedInUsersPositionGoesToTheServer() {
        // Only a logged-in user's position is reported, so the parent is stored before the screen
        // is built.
        logInParent();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(26.5);
        location.setLongitude(106.7);
        location.setTime(System.currentTimeMillis());
        // simulateLocation delivers the fix to the listeners the screen registered with the
        // shadowed LocationManager.
        shadowOf(locationManager).simulateLocation(location);

        // The report reaches the server asynchronously; the row is keyed by the user id, and its
        // coordinates are stored as strings such as "26.5".
        TestSupport.waitUntil(() -> FamilyServer.find("locations", "userId", "u1") != null);
        Map<String, Object> row = FamilyServer.find("locations", "userId", "u1");
        assertEquals("26.5", row.get("latitude"));
        assertEquals("106.7", row.get("longitude"));
    }
}
