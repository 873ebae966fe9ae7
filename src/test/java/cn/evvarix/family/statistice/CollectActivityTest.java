/*
 * Checks the favourites list of parent u1: which favourites it shows, that a row opens the
 * favourite's detail, and how paging works. Each test adds rows to the server's collects table
 * before building CollectActivity. It then waits for the row count, since rows appear only after
 * setup().
 */
package cn.evvarix.family.statistice;

import static cn.evvarix.family.TestSupport.waitUntil;
import static cn.evvarix.server.FamilyServer.map;
import static cn.evvarix.server.FamilyServer.table;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.institution.activity.InsDetailActivity;
import cn.evvarix.family.order.OrderFixtures;
import cn.evvarix.family.statistice.activity.CollectActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        OrderFixtures.parent("u1");
    }

    @Test
    public void myFavouritesAreListedAndOpenTheirDetail() {
        // There are two favourites of u1, one with sourceType 3 and one with sourceType 4, and one
        // of u2 that must not be listed, so the count to wait for is 2.
        table("collects").add(map("userId", "u1", "sourceType", "3", "sourceId", "8", "name", "李老师",
                "summary", "钢琴十年", "buildDate", "2015-01-01", "collectDate", "2015-03-01 10:00:00"));
        table("collects").add(map("userId", "u1", "sourceType", "4", "sourceId", "5", "name", "阳光艺术",
                "summary", "少儿艺术", "buildDate", "2014-05-01", "collectDate", "2015-03-02 10:00:00"));
        table("collects").add(map("userId", "u2", "sourceType", "3", "sourceId", "9", "name", "王老师"));
        CollectActivity screen = Robolectric.buildActivity(CollectActivity.class).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.listview_centent);
        waitUntil(() -> OrderFixtures.rows(list).getCount() == 2);

        // Row 1 is the sourceType 4 entry. Opening it starts InsDetailActivity with its sourceId 5
        // as the int extra selected_ins_id; that extra is read with 0 as the default, so a missing
        // extra fails the check.
        View institution = OrderFixtures.rows(list).getView(1, null, list.getRefreshableView());
        assertEquals("阳光艺术", ((TextView) institution.findViewById(R.id.name)).getText().toString());
        // Adapter row 1 is clicked at position 2, one past the row index.
        list.getRefreshableView().performItemClick(institution, 2, 2);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(InsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(5, intent.getIntExtra("selected_ins_id", 0));
    }

    @Test
    public void pullUpAddsTheNextPageAndPullDownStartsAgain() throws Exception {
        // With twelve favourites, ten come on the first page and pulling up appends the last two,
        // so row 11 is 老师12.
        for (int i = 1; i <= 12; i++) {
            table("collects").add(map("userId", "u1", "sourceType", "3", "sourceId", String.valueOf(i), "name", "老师" + i));
        }
        CollectActivity screen = Robolectric.buildActivity(CollectActivity.class).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.listview_centent);
        waitUntil(() -> OrderFixtures.rows(list).getCount() == 10);
        OrderFixtures.pullUp(list);
        waitUntil(() -> OrderFixtures.rows(list).getCount() == 12);
        View last = OrderFixtures.rows(list).getView(11, null, list.getRefreshableView());
        assertEquals("老师12", ((TextView) last.findViewById(R.id.name)).getText().toString());

        // Pulling down starts again from the first page: the list drops back to 10 rows rather
        // than keeping 12. A further pull-up reaches 12 again, so paging starts over as well.
        OrderFixtures.pullDown(list);
        waitUntil(() -> OrderFixtures.rows(list).getCount() == 10);
        OrderFixtures.pullUp(list);
        waitUntil(() -> OrderFixtures.rows(list).getCount() == 12);
    }
}
