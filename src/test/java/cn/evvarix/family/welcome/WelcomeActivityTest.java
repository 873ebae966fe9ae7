/*
 * Starts the splash with a stored user type and checks which screen it opens after it has run:
 * TeacherMainActivity for "3", InsMainActivity for "4", and MainActivity for "1" and "0".
 */
package cn.evvarix.family.welcome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.evvarix.family.TestSupport;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.main.activity.InsMainActivity;
import cn.evvarix.family.main.activity.MainActivity;
import cn.evvarix.family.main.activity.TeacherMainActivity;
import cn.evvarix.family.welcome.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Job 2: the splash fades in, then routes by the stored user type. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void aTeacherLandsOnTheTeacherScreen() {
        assertEquals(TeacherMainActivity.class.getName(), landingAfterSplash("3"));
    }

    @Test
    public void anInstitutionLandsOnTheInstitutionScreen() {
        assertEquals(InsMainActivity.class.getName(), landingAfterSplash("4"));
    }

    @Test
    public void parentsAndGuestsLandOnTheMainScreen() {
        assertEquals(MainActivity.class.getName(), landingAfterSplash("1"));
        assertEquals(MainActivity.class.getName(), landingAfterSplash("0"));
    }

    private String landingAfterSplash(String userType) {
        // The type is saved before the splash is built, because the splash reads it to choose
        // where to go.
        ClientController.saveUserType(RuntimeEnvironment.getApplication(), userType);
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The main looper is paused under Robolectric; idling it for 1100 ms runs the fade-in and
        // the delayed start that follows it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // getNextStartedActivity takes the Intent the splash started, and its component names the
        // routed screen.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }
}
