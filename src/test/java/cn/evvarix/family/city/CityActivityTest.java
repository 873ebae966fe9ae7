/*
 * Checks the city switch from the home screen against the test server. Once the business data is
 * cached, a click on the home screen's city name opens the city list. The list holds one row per
 * line of the switch_city asset and starts with the hot-city group. A touch on the side bar's
 * letter scrolls that letter's group to the top. Choosing the top city starts the home screen
 * again with that city and finishes the city screen.
 */
package cn.evvarix.family.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.city.activity.CityActivity;
import cn.evvarix.family.city.view.CitySideBar;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.cache.ContextCache;
import cn.evvarix.family.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/** Job 5: the city switch lists the cities by initial, and the chosen city becomes the current city. */
@RunWith(RobolectricTestRunner.class)
public class CityActivityTest {

    @Before
    public void setUp() throws Exception {
        // The server starts before the home screen is built, so its loads reach it.
        TestSupport.startServer();
    }

    @Test
    public void aChosenCityBecomesTheCurrentCityOfTheHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ContextCache cache = ClientController.getController(main).getContextCache();
        TestSupport.waitUntil(() -> cache.getSwitchCitys("Z") != null); // the business data is loaded
        // The city name on the home screen opens CityActivity.
        main.findViewById(R.id.city_name).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CityActivity.class.getName(), open.getComponent().getClassName());

        CityActivity city = Robolectric.buildActivity(CityActivity.class, open).setup().get();
        ListView list = city.findViewById(R.id.citylist);
        // each city of the business data once
        assertEquals(Files.readAllLines(Paths.get("src/main/assets/business_data/switch_city.txt")).size(),
                list.getAdapter().getCount());
        // The first visible row carries the hot-city header and its first city. The second row
        // hides its header because it belongs to the same group.
        View first = list.getChildAt(0);
        assertEquals("热门城市", ((TextView) first.findViewById(R.id.char_name)).getText().toString());
        assertEquals("贵阳市", ((TextView) first.findViewById(R.id.city_name)).getText().toString());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.char_name).getVisibility());

        // the side bar's "G" (the 8th of 热 A..Z without I O U V) brings the G cities to the top
        CitySideBar sideBar = city.findViewById(R.id.citysidebar_view);
        // The side bar has 23 letters of equal height, so slot 7 (counting from 0) spans 7/23 to
        // 8/23 of the height. 7.5/23 hits its middle, which is "G".
        float y = sideBar.getHeight() * 7.5f / 23;
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at x = 5 inside the bar is enough to select the letter.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        // The looper is idled so the scroll and letter updates run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        View top = list.getChildAt(0);
        assertEquals("G", ((TextView) top.findViewById(R.id.char_name)).getText().toString());
        // Looked up on the activity, city_name reaches a view that shows the touched letter
        // instead of a row's city.
        assertEquals("G", ((TextView) city.findViewById(R.id.city_name)).getText().toString());

        // The top child is at the first visible position, so the click uses that position.
        int position = list.getFirstVisiblePosition();
        String chosen = ((TextView) top.findViewById(R.id.city_name)).getText().toString();
        list.performItemClick(top, position, position);
        // Choosing a city starts MainActivity and finishes the city screen.
        Intent back = shadowOf(city).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(city.isFinishing());

        // The new home screen, built from that intent, shows the chosen city.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        assertEquals(chosen, ((TextView) home.findViewById(R.id.city_name)).getText().toString());
    }
}
