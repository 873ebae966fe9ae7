/*
 * Checks the points screen: a spin of the wheel ends on one of the prizes, and the header's more
 * button opens the rules. setUp starts the server and builds ScoreActivity before each test.
 */
package cn.evvarix.family.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.score.activity.ScoreActivity;
import cn.evvarix.family.score.activity.ScoreRuleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScoreActivityTest {

    private ScoreActivity screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        screen = Robolectric.buildActivity(ScoreActivity.class).setup().get();
    }

    @Test
    public void theWheelStopsAtAPrize() {
        screen.findViewById(R.id.point).performClick();
        // The wheel turns over time on the main looper. Idling it for ten seconds of clock lets
        // the spin finish and its toast appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        String[] prizes = screen.getResources().getStringArray(R.array.truntable_awards);
        // The toast must match one entry of truntable_awards, whichever one the spin stops on.
        assertTrue(Arrays.asList(prizes).contains(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theRulesOpenFromTheHeader() {
        screen.findViewById(R.id.more).performClick();

        // The rules screen starts at once from the click, so its intent is read without waiting.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ScoreRuleActivity.class.getName(), intent.getComponent().getClassName());
        ScoreRuleActivity rules = Robolectric.buildActivity(ScoreRuleActivity.class, intent).setup().get();
        // The rules screen shows the whole rule_content string resource unchanged.
        assertEquals(screen.getString(R.string.rule_content),
                ((TextView) rules.findViewById(R.id.rule_content)).getText().toString());
    }
}
