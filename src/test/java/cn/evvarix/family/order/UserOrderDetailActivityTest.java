/*
 * Checks the buyer's detail of an unpaid order: cancelling it, a cancel that is refused, and
 * paying. setUp stores order 1 for parent u1 and keeps the stored row. Tests write to that row to
 * change what the server sees, and read it to check what the screen's requests changed. The screen
 * is built from an intent carrying that order as selected_order.
 */
package cn.evvarix.family.order;

import static cn.evvarix.family.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.order.activity.UserOrderActivity;
import cn.evvarix.family.order.activity.UserOrderDetailActivity;
import cn.evvarix.family.payment.activity.PaymentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UserOrderDetailActivityTest {

    private Map<String, Object> stored;
    private UserOrderDetailActivity screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        OrderFixtures.parent("u1");
        stored = OrderFixtures.storedOrder(1, "u1", "0", "3");
        Intent intent = new Intent().putExtra("selected_order", OrderFixtures.order(stored));
        screen = Robolectric.buildActivity(UserOrderDetailActivity.class, intent).setup().get();
    }

    @Test
    public void anUnpaidOrderIsCancelled() {
        assertEquals("未支付", ((TextView) screen.findViewById(R.id.order_state)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_payment).getVisibility());
        // A successful cancel starts the order list again and leaves the stored state at 0. The
        // start comes after the request, hence the wait on peekNextStartedActivity, which leaves
        // the intent queued for the read that follows.
        screen.findViewById(R.id.ll_delete).performClick();

        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(UserOrderActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0", stored.get("state"));
    }

    @Test
    public void anOrderTheServerRefusesToCancelStaysOpen() {
        // With the stored state set to 2 the cancel is refused: the toast 获取数据失败 appears and no
        // screen is started.
        stored.put("state", "2");
        screen.findViewById(R.id.ll_delete).performClick();

        waitUntil(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void payOpensThePayment() {
        // The PaymentActivity intent is there right after the click, so no wait is needed here.
        screen.findViewById(R.id.ll_payment).performClick();

        assertEquals(PaymentActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
