/*
 * Robolectric tests for the hope-star hub screen. Before each test a user is signed in through the
 * fixtures and the hub is built, and each click on an image button is checked against the screen
 * it starts. The apply button is clicked twice, before and after an application is stored, so the
 * same click first opens the form and then only shows a refusal toast. The last test drives the
 * activation-guide and card-activation screens directly: the card number is validated when its
 * field loses focus, and the activation code is validated on confirm.
 */
package cn.evvarix.family.active.hopeStar.activity;

import static cn.evvarix.family.TestSupport.started;
import static cn.evvarix.family.TestSupport.text;
import static cn.evvarix.family.TestSupport.type;
import static cn.evvarix.family.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import cn.evvarix.family.R;
import cn.evvarix.family.active.hopeStar.ActiveFixtures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HopeStarMainActivityTest {

    /**
     * The hub is built fresh before each test, so the checks on started activities see only that
     * test's clicks.
     */
    private HopeStarMainActivity hub;

    @Before
    public void setUp() throws Exception {
        // The user is signed in before the hub is built, so every lifecycle step that setup() runs
        // sees a signed-in user.
        ActiveFixtures.signedIn();
        hub = Robolectric.buildActivity(HopeStarMainActivity.class).setup().get();
    }

    @Test
    public void theHubsButtonsOpenTheirScreens() {
        // Each click is followed at once by a check of the started screen, so the clicks and
        // checks must stay paired in this order.
        hub.findViewById(R.id.image_query).performClick();
        started(hub, HopeSatrApplyListActivity.class);
        hub.findViewById(R.id.image_notice).performClick();
        started(hub, NoticeActivity.class);
        hub.findViewById(R.id.image_rules).performClick();
        started(hub, HopeStarRuleActivity.class);
        hub.findViewById(R.id.image_dynamic).performClick();
        started(hub, DynamicActivity.class);
    }

    @Test
    public void applyOpensTheFormOnlyForAUserWhoHasNotApplied() {
        hub.findViewById(R.id.image_apply).performClick();
        started(hub, HopeStarApplyActivity.class);

        // With an application stored for ID_CARD, the same apply click becomes the
        // repeated-application case.
        ActiveFixtures.storedApply(1, ActiveFixtures.ID_CARD);
        hub.findViewById(R.id.image_apply).performClick();
        // The toast is not shown at the moment of the click, so the test polls for it; afterwards
        // no activity may have been started.
        waitUntil(() -> "您已经报名，不能重复报名!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(hub).getNextStartedActivity());
    }

    @Test
    public void theGuideShowsAndActivationChecksTheCard() {
        HopeStarActivateGuideActivity guide = Robolectric.buildActivity(HopeStarActivateGuideActivity.class).setup().get();
        assertEquals("希望之星注册卡激活流程", text(guide.getWindow().getDecorView(), R.id.center_head_text));

        HopeStarActivateActivity activate = Robolectric.buildActivity(HopeStarActivateActivity.class).setup().get();
        View page = activate.getWindow().getDecorView();
        View cardNo = activate.findViewById(R.id.card_no);
        // Validation runs when card_no loses focus, which is why focus moves to card_code after
        // typing. The value "abc" breaks the 11-character upper-case-and-digits rule, so the toast
        // shows and card_no_state stays unselected.
        cardNo.requestFocus();
        type(page, R.id.card_no, "abc");
        activate.findViewById(R.id.card_code).requestFocus();
        assertEquals("请输入11位报名卡,大写字母+数字", ShadowToast.getTextOfLatestToast());
        assertEquals(false, activate.findViewById(R.id.card_no_state).isSelected());

        cardNo.requestFocus();
        // "AB123456789" is 11 upper-case letters and digits, so it passes and card_no_state is
        // selected. Confirm then fails only on the empty 16-character activation code.
        type(page, R.id.card_no, "AB123456789");
        activate.findViewById(R.id.card_code).requestFocus();
        assertEquals(true, activate.findViewById(R.id.card_no_state).isSelected());
        activate.findViewById(R.id.confirm).performClick();
        assertEquals("请输入16位激活码,大写字母+数字", ShadowToast.getTextOfLatestToast());
    }
}
