/*
 * Checks the card activation screen against the test server. A non-empty card number sets the
 * open-card state and starts the card detail screen, whose list holds at least one activity row.
 * An empty number only shows a toast and leaves the state unset.
 */
package cn.evvarix.family.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.card.activity.CardActivationActivity;
import cn.evvarix.family.card.activity.CardDetailActivity;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.order.OrderFixtures;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CardActivationActivityTest {

    /**
     * The screen is built fresh before each test.
     */
    private CardActivationActivity screen;

    @Before
    public void setUp() throws Exception {
        // The server starts before the screen is built, so the activation request reaches it.
        TestSupport.startServer();
        screen = Robolectric.buildActivity(CardActivationActivity.class).setup().get();
    }

    @Test
    public void aCardNumberOpensTheCardAndItsActivities() {
        ((TextView) screen.findViewById(R.id.family_card_num)).setText("8800123");
        // With a number entered, activation records the open-card state and starts
        // CardDetailActivity, which is built from that intent.
        screen.findViewById(R.id.btn_activation).performClick();

        assertTrue(ClientController.getOpenCardState(screen));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(CardDetailActivity.class.getName(), intent.getComponent().getClassName());
        CardDetailActivity detail = Robolectric.buildActivity(CardDetailActivity.class, intent).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) detail.findViewById(R.id.listview_centent);
        // The detail list must show at least one row; OrderFixtures.rows counts data rows only.
        assertTrue(OrderFixtures.rows(list).getCount() > 0);
    }

    @Test
    public void anEmptyCardNumberIsRefused() {
        // With the number field empty, the click shows the empty-number toast and the open-card
        // state stays false.
        screen.findViewById(R.id.btn_activation).performClick();

        assertEquals("卡号不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(ClientController.getOpenCardState(screen));
    }
}
