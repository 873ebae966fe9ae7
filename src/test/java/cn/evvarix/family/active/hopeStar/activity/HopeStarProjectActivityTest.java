/*
 * Checks the hope-star project list against the test server. One project seeded into the server's
 * projects table loads into the pull-to-refresh list with its name and price, and a click on it
 * opens a detail screen that its back button finishes. The confirm button refuses while nothing is
 * selected and finishes the screen once the row's select control has been clicked.
 */
package cn.evvarix.family.active.hopeStar.activity;

import static cn.evvarix.family.TestSupport.started;
import static cn.evvarix.family.TestSupport.text;
import static cn.evvarix.family.TestSupport.waitUntil;
import static cn.evvarix.family.active.hopeStar.ActiveFixtures.rows;
import static cn.evvarix.server.FamilyServer.map;
import static cn.evvarix.server.FamilyServer.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.evvarix.family.R;
import cn.evvarix.family.active.hopeStar.ActiveFixtures;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HopeStarProjectActivityTest {

    @Before
    public void setUp() throws Exception {
        ActiveFixtures.signedIn();
    }

    @Test
    public void theProjectsAreListedAndOpenTheirDetailAndOneMustBeChosen() {
        // Only name and applyPrice are asserted later; the other fields complete the row the
        // server returns.
        table("projects").add(map("projectId", "1", "name", "声乐", "applyPrice", 100.0, "visible", true, "commend", false,
                "startdate", "2015-07-01", "address", "贵阳", "createdate", "2015-05-01", "limitCount", 200));
        HopeStarProjectActivity projects = Robolectric.buildActivity(HopeStarProjectActivity.class).setup().get();
        PullToRefreshListView ptr = projects.findViewById(R.id.listview_centent);
        // The list loads in the background, so the test waits until the fixtures count exactly one
        // data row.
        waitUntil(() -> rows(ptr) == 1);
        // No toast may have been shown, so the load reported no message.
        assertEquals(0, ShadowToast.shownToastCount());
        ListView list = ptr.getRefreshableView();
        // The list's adapter holds a header at position 0, so the first project sits at position
        // 1.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("声乐", text(row, R.id.name));
        // The price seeded as the double 100.0 is displayed as "100.0".
        assertEquals("100.0", text(row, R.id.applyPrice));

        list.performItemClick(row, 1, 1);
        // The intent that the list started is reused to build the detail screen, so the detail
        // gets the extras the list sent.
        Intent toDetail = started(projects, HopeStarProjectDetailActivity.class);
        HopeStarProjectDetailActivity detail = Robolectric.buildActivity(HopeStarProjectDetailActivity.class, toDetail).setup().get();
        detail.findViewById(R.id.back_step).performClick();
        assertTrue(detail.isFinishing());

        // With nothing selected, confirm only shows the choose-a-project toast. After the row's
        // select control is clicked, the same confirm finishes the screen.
        projects.findViewById(R.id.confirm).performClick();
        assertEquals("至少要选择一个参赛项目喔^_^", ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.select).performClick();
        projects.findViewById(R.id.confirm).performClick();
        assertTrue(projects.isFinishing());
    }
}
