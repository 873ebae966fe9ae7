/*
 * Checks that the statistics screen opens for parent u1 with its header title, and that the back
 * button closes it.
 */
package cn.evvarix.family.statistice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.order.OrderFixtures;
import cn.evvarix.family.statistice.activity.DataStatisticeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataStatisticeActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        OrderFixtures.parent("u1");
    }

    @Test
    public void theStatisticsScreenOpensAndGoesBack() {
        DataStatisticeActivity screen = Robolectric.buildActivity(DataStatisticeActivity.class).setup().get();

        assertEquals("数据统计", ((TextView) screen.findViewById(R.id.center_head_text)).getText().toString());
        screen.findViewById(R.id.back_step).performClick();
        // Back finishes this screen itself rather than starting another, so isFinishing is checked
        // instead of a started intent.
        assertTrue(screen.isFinishing());
    }
}
