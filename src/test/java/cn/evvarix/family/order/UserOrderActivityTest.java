/*
 * Checks the buyer's order list: paging by ten, the look of a row, the detail it opens, and the
 * hint shown when there is nothing to list. setUp starts the server and signs in parent u1. Each
 * test stores its own orders before building UserOrderActivity, then waits on the row count
 * because the rows arrive after setup().
 */
package cn.evvarix.family.order;

import static cn.evvarix.family.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.order.activity.UserOrderActivity;
import cn.evvarix.family.order.activity.UserOrderDetailActivity;
import cn.evvarix.family.order.bean.Order;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserOrderActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        OrderFixtures.parent("u1");
    }

    @Test
    public void theBuyersOrdersComeTenAPageAndOpenTheirDetail() throws Exception {
        // There are twelve orders of u1 and one of u2. The first page holds ten and pulling up
        // adds the last two of u1. Order 13 belongs to u2 and never shows, so the count stops at
        // 12, not 13.
        for (int id = 1; id <= 12; id++) {
            OrderFixtures.storedOrder(id, "u1", "0", "3");
        }
        OrderFixtures.storedOrder(13, "u2", "0", "3");
        UserOrderActivity screen = Robolectric.buildActivity(UserOrderActivity.class).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.listview_centent);
        waitUntil(() -> OrderFixtures.rows(list).getCount() == 10);
        OrderFixtures.pullUp(list);
        waitUntil(() -> OrderFixtures.rows(list).getCount() == 12);

        // Row 0 is order 12, so the highest order id leads the list; the course name ends in the
        // order id (钢琴12).
        View first = OrderFixtures.rows(list).getView(0, null, list.getRefreshableView());
        assertEquals("钢琴12", ((TextView) first.findViewById(R.id.course_name)).getText().toString());
        assertEquals("未支付", ((TextView) first.findViewById(R.id.is_paymented)).getText().toString());
        ListView listView = list.getRefreshableView();
        // Adapter row 0 is clicked at position 1, one past the row index, as in the other list
        // tests.
        listView.performItemClick(first, 1, 1);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail gets the whole Order under selected_order, and its id is compared as the
        // String "12".
        assertEquals("12", ((Order) detail.getSerializableExtra("selected_order")).getOrderId());
    }

    @Test
    public void withoutOrdersTheHintShows() {
        UserOrderActivity screen = Robolectric.buildActivity(UserOrderActivity.class).setup().get();
        View hint = screen.findViewById(R.id.no_order_hint);
        // With no stored order, the hint becomes visible and the list view itself is GONE.
        waitUntil(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.listview_centent).getVisibility());
    }
}
