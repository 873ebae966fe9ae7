/*
 * Seeds one project row on the server, then taps the fourth tile of the home grid. It checks that
 * the tap starts FindActiveActivity, and then that this screen lists the row once the data has
 * loaded.
 */
package cn.evvarix.family.active.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import cn.evvarix.family.R;
import cn.evvarix.family.StartApp;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.main.activity.MainActivity;
import cn.evvarix.server.FamilyServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home's "找活动" tile: the activity finder lists what the server holds. */
@RunWith(RobolectricTestRunner.class)
public class FindActiveActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void theActivityTileListsTheServersActivities() {
        // This is the only row, so the list below must end with exactly one item. Its address and
        // startdate reappear joined as one line.
        FamilyServer.table("projects").add(FamilyServer.map("projectId", 1, "name", "少儿声乐大赛",
                "address", "贵阳市观山湖区", "startdate", "2015-07-01", "applyPrice", 100.0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.org_gridview);
        // Position and id 3 address the fourth tile; the child view is passed as the clicked view.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FindActiveActivity.class.getName(), intent.getComponent().getClassName());

        // The finder is built from the intent the tap produced, the same way the app would start
        // it.
        FindActiveActivity finder = Robolectric.buildActivity(FindActiveActivity.class, intent).setup().get();
        ListView list = finder.findViewById(R.id.listview_centent);
        // The adapter count rises once the data arrives, but the row is readable on screen only
        // after the list lays it out as a child, hence the second wait.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
        TestSupport.waitUntil(() -> list.getChildCount() == 1);
        assertTrue(StartApp.visibleTexts(finder).contains("少儿声乐大赛"));
        // The address and the date are shown in a single text, separated by two spaces.
        assertTrue(StartApp.visibleTexts(finder).contains("贵阳市观山湖区  2015-07-01"));
    }
}
