/*
 * Checks the first-start guide. It sets the selected city in the context cache, shows three pages
 * with one dot each, and reveals the start button only on the last page; that button opens the
 * splash and finishes the guide. With the "firstshow" preference set, the guide opens the splash
 * at once.
 */
package cn.evvarix.family.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.city.bean.SwitchCity;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.cache.ContextCache;
import cn.evvarix.family.welcome.activity.WelcomeActivity;
import cn.evvarix.family.welcome.activity.WelcomeGuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the launcher's first-start guide; later starts skip it. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeGuideActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void firstStartShowsTheGuideAndItsLastPageOpensTheSplash() {
        WelcomeGuideActivity activity = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        ContextCache cache = ClientController.getController(activity).getContextCache();
        // Before the user chooses anything, the cached selected city is 贵阳市.
        assertEquals("贵阳市", ((SwitchCity) cache.getBusinessData("selected_switch_city")).getCity_name());

        ViewPager pager = activity.findViewById(R.id.vp_pager);
        LinearLayout dots = activity.findViewById(R.id.point_linear);
        Button start = activity.findViewById(R.id.btn_start);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        // Start stays GONE until the pager reaches its last index, 2.
        assertEquals(View.GONE, start.getVisibility());

        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        // Dot 2 takes the current-dot drawable, so the dots follow the page shown.
        assertEquals(R.drawable.first_feature_point_cur,
                shadowOf(((ImageView) dots.getChildAt(2)).getDrawable()).getCreatedFromResId());
        start.performClick();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // the client initialisation loads the business data in the background
        TestSupport.waitUntil(() -> cache.getSwitchCitys("Z") != null);
        // Once one key's list is loaded, the other is expected to be loaded too, so it is checked
        // without polling.
        assertNotNull(cache.getSwitchCitys("HH"));
    }

    @Test
    public void laterStartsSkipTheGuide() {
        // "firstshow" set to true marks a later start, so the guide forwards to the splash without
        // showing its pages and finishes.
        SharedPreferencesUtils.setValue("firstshow", true);
        WelcomeGuideActivity activity = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
