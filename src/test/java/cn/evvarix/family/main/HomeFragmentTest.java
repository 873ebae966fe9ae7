/*
 * Drives the parent home tab inside MainActivity against the test server. It covers the rotating
 * banner and its dots, the grid of finder tiles, the recommended areas, the selected city, tab
 * restoration after recreation and the online update check. Started activities are taken one at a
 * time through next. The main looper is advanced by fixed durations so the banner timer and the
 * delayed version check can run. The two version tests differ only in the versionCode stored in
 * the versions table.
 */
package cn.evvarix.family.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.StartApp;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.active.activity.FindActiveActivity;
import cn.evvarix.family.active.hopeStar.activity.HopeStarActivateGuideActivity;
import cn.evvarix.family.city.activity.CityActivity;
import cn.evvarix.family.city.bean.SwitchCity;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.course.activity.FindCourseActivity;
import cn.evvarix.family.course.activity.RecommendCourseActivity;
import cn.evvarix.family.institution.activity.FindInsActivity;
import cn.evvarix.family.main.activity.MainActivity;
import cn.evvarix.family.main.view.TimerGallery;
import cn.evvarix.family.teacher.activity.FindTeacherActivity;
import cn.evvarix.server.FamilyServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Properties;

/** Job 4 (the parent home) and job 7 (the online update check that the home tab starts). */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /**
     * Pops the next started activity, so each call consumes one; returns null when nothing was
     * started.
     */
    private static String next(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Returns the drawable resource of the i-th dot, which tells the current dot from the others.
     */
    private static int dotOf(LinearLayout dots, int i) {
        return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theBannerTurnsWithItsDotsAndItsFirstPictureOpensTheCompetitionGuide() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TimerGallery gallery = activity.findViewById(R.id.timer_gallery);
        LinearLayout dots = activity.findViewById(R.id.gallery_point_linear);
        // Four dots are expected before the banner timer has run.
        assertEquals(4, dots.getChildCount());

        // Three seconds of looper time turn the banner once, moving the selection from 0 to 1 and
        // the current dot with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, gallery.getSelectedItemPosition());
        assertEquals(R.drawable.first_feature_point_cur, dotOf(dots, 1));
        assertEquals(R.drawable.first_feature_point, dotOf(dots, 0));

        // Position 1 starts nothing, while position 4 maps back to the first picture, so gallery
        // positions wrap around the banner's pictures.
        gallery.performItemClick(gallery.getSelectedView(), 1, 1);
        assertNull(next(activity));
        gallery.performItemClick(gallery.getSelectedView(), 4, 4); // the first picture again
        assertEquals(HopeStarActivateGuideActivity.class.getName(), next(activity));
    }

    @Test
    public void theGridTilesOpenTheFinders() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.org_gridview);
        assertTrue(StartApp.visibleTexts(activity).containsAll(Arrays.asList("找课程", "找机构", "找家教", "找活动")));
        // Tile order must match this array: grid position i starts finders[i].
        Class<?>[] finders = { FindCourseActivity.class, FindInsActivity.class, FindTeacherActivity.class, FindActiveActivity.class };
        for (int i = 0; i < finders.length; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            assertEquals(finders[i].getName(), next(activity));
        }
    }

    @Test
    public void theRecommendedAreasAndTheCurrentCity() throws Exception {
        // The city goes into the context cache before the activity is built, so the home tab finds
        // it when it starts.
        SwitchCity city = new SwitchCity();
        city.setCity_code("520300");
        city.setCity_name("遵义市");
        ClientController.getController(RuntimeEnvironment.getApplication()).getContextCache()
                .addBusinessData("selected_switch_city", city);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.recommend_one).performClick();
        // With nobody signed in, the first area only shows a toast and starts nothing.
        assertEquals("你还没有登录，登录后才能查看喔 ^_^", ShadowToast.getTextOfLatestToast());
        assertNull(next(activity));

        // The third area opens without a login; its type code is compared with app.properties,
        // read from the source tree, so the test follows the configured value.
        activity.findViewById(R.id.recommend_three).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecommendCourseActivity.class.getName(), intent.getComponent().getClassName());
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream("src/main/assets/app.properties")) {
            settings.load(in);
        }
        assertEquals(settings.getProperty("recommend_three_type"), intent.getStringExtra("typeCode"));
        assertEquals("中考专区", intent.getStringExtra("recommend_name"));

        // The header shows the cached city's name, and the switch opens the city picker.
        assertEquals("遵义市", ((TextView) activity.findViewById(R.id.city_name)).getText().toString());
        activity.findViewById(R.id.city_switch).performClick();
        assertEquals(CityActivity.class.getName(), next(activity));
    }

    @Test
    public void theTabsComeBackWhenTheScreenIsRecreated() {
        // The first activity only fills the bundle; the second is set up from it, as after a
        // recreation, and its tabs must still be visible.
        Bundle state = new Bundle();
        Robolectric.buildActivity(MainActivity.class).setup().saveInstanceState(state);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup(state).get();
        assertTrue(StartApp.visibleTexts(activity).containsAll(Arrays.asList("找课程", "附近", "我的")));
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialog() {
        // Stores version 2, newer than the app's, which the next test shows to be 1.
        FamilyServer.table("versions").add(FamilyServer.map("versionCode", 2, "versionName", "1.1", "url", "/apk",
                "fileName", "family.apk", "isForcedUpdate", "0"));
        Robolectric.buildActivity(MainActivity.class).setup();
        // Advances the looper 2.1 seconds so the delayed check starts; its answer arrives
        // asynchronously, so the test then polls for the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("在线更新", dialog.getTitle().toString());
        assertTrue(dialog.getMessage().toString().contains("最新版本:1.1"));
    }

    @Test
    public void theSameVersionShowsNoDialog() throws Exception {
        FamilyServer.table("versions").add(FamilyServer.map("versionCode", 1, "versionName", "1.0", "url", "/apk",
                "fileName", "family.apk", "isForcedUpdate", "0"));
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // No dialog can be waited for, so the loop gives the answer about a second (100 × 10 ms)
        // to arrive, idling the looper each time, before asserting that none was shown.
        for (int i = 0; i < 100; i++) { // the answer arrives within this second
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
