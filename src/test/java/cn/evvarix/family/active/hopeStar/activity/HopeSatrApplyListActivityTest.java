/*
 * Drives the competition application list against seeded applications of user u1. The first test
 * follows one application from the list to its detail, then to the edit form and back to the
 * detail. It then checks the stored row and reloads the list. The other tests cover whole-number
 * prices, a search by application number and an empty list.
 */
package cn.evvarix.family.active.hopeStar.activity;

import static cn.evvarix.family.TestSupport.started;
import static cn.evvarix.family.TestSupport.text;
import static cn.evvarix.family.TestSupport.type;
import static cn.evvarix.family.TestSupport.waitUntil;
import static cn.evvarix.family.active.hopeStar.ActiveFixtures.open;
import static cn.evvarix.family.active.hopeStar.ActiveFixtures.rows;
import static cn.evvarix.server.FamilyServer.table;
import static org.junit.Assert.assertEquals;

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
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HopeSatrApplyListActivityTest {

    @Before
    public void setUp() throws Exception {
        ActiveFixtures.signedIn();
    }

    @Test
    public void myApplicationsOpenTheirDetailWhoseEditIsSentAndListed() {
        // The two applications differ only in id and id card; u1 owns both.
        ActiveFixtures.storedApply(1, "520102200906114562");
        ActiveFixtures.storedApply(2, ActiveFixtures.ID_CARD);
        ActivityController<HopeSatrApplyListActivity> listing = Robolectric.buildActivity(HopeSatrApplyListActivity.class).setup();
        HopeSatrApplyListActivity list = listing.get();
        PullToRefreshListView ptr = list.findViewById(R.id.listview_centent);
        waitUntil(() -> rows(ptr) == 2);
        ListView view = ptr.getRefreshableView();
        // Position 1 is the first data row after the header, and it holds application 2 (its
        // number ends in 2).
        View row = view.getAdapter().getView(1, null, view);
        assertEquals("张小明", text(row, R.id.name));
        assertEquals("XWZX000002", text(row, R.id.applyNo));
        // State "1" is unpaid; the shown amount is totalFees, 150.0 = 100.0 for the project plus
        // 50.0 for the activity.
        assertEquals("等待付款(150.0)元", text(row, R.id.paymentstate));

        // The click is given the same position and id as the rendered row.
        view.performItemClick(row, 1, 1);
        // The list is paused, as it would be when the detail screen comes to the front.
        listing.pause();
        // started waits until the click's intent appears, and the detail screen is then built from
        // that intent.
        HopeStarApplyDetailActivity detail = open(started(list, HopeStarApplyDetailActivity.class), HopeStarApplyDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        // The area is shown as "city-region"; 南明区 comes from region_name, and 贵阳市 is not in the
        // row.
        assertEquals("贵阳市-南明区", text(page, R.id.matchArea));
        assertEquals("150.0", text(page, R.id.total_price));
        assertEquals("未支付", text(page, R.id.payment_state));

        detail.findViewById(R.id.more).performClick();
        // The edit form must come up filled with application 2's id card and the tutor QQ.
        HopeStarApplyUpdateActivity edit = open(started(detail, HopeStarApplyUpdateActivity.class), HopeStarApplyUpdateActivity.class);
        View form = edit.getWindow().getDecorView();
        assertEquals(ActiveFixtures.ID_CARD, text(form, R.id.idCard));
        assertEquals("12345", text(form, R.id.tsTeacherQq));
        type(form, R.id.school, "云岩小学");
        // Only the school is changed before the form is sent.
        edit.findViewById(R.id.confirm).performClick();

        // Waiting for the edit screen to return to the detail means the update has been handled,
        // so the server table can be read next.
        started(edit, HopeStarApplyDetailActivity.class);
        // Index 1 is application 2, the second row added.
        Map<String, Object> user = (Map<String, Object>) table("applies").get(1).get("applyUser");
        assertEquals("云岩小学", user.get("school"));
        // Editing leaves the fee unchanged at 150.0.
        assertEquals(150.0, (Double) table("applies").get(1).get("totalFees"), 0.0);
        HopeSatrApplyListActivity again = Robolectric.buildActivity(HopeSatrApplyListActivity.class).setup().get();
        // A freshly opened list must still show both applications, with no duplicate or loss after
        // the edit.
        waitUntil(() -> rows(again.findViewById(R.id.listview_centent)) == 2);
    }

    @Test
    public void applicationsWithWholeNumberPricesAreListed() {
        // The prices are changed in place to Integer 100 and 50 after storing; the row still has
        // to appear in the list.
        Map<String, Object> apply = ActiveFixtures.storedApply(1, ActiveFixtures.ID_CARD);
        ((List<Map<String, Object>>) apply.get("applyItems")).get(0).put("applyPrice", 100);
        ((List<Map<String, Object>>) apply.get("matchActiveItems")).get(0).put("price", 50);
        HopeSatrApplyListActivity list = Robolectric.buildActivity(HopeSatrApplyListActivity.class).setup().get();
        waitUntil(() -> rows(list.findViewById(R.id.listview_centent)) == 1);
    }

    @Test
    public void aSearchShowsOnlyTheMatchingApplications() {
        ActiveFixtures.storedApply(1, "520102200906114562");
        ActiveFixtures.storedApply(2, ActiveFixtures.ID_CARD);
        HopeSatrApplyListActivity list = Robolectric.buildActivity(HopeSatrApplyListActivity.class).setup().get();
        PullToRefreshListView ptr = list.findViewById(R.id.listview_centent);
        waitUntil(() -> rows(ptr) == 2);
        // Typing alone does not filter; the search button sends the query.
        type(list, R.id.et_search, "XWZX000002");
        list.findViewById(R.id.search_button).performClick();
        waitUntil(() -> rows(ptr) == 1);
        ListView view = ptr.getRefreshableView();
        // The remaining row is the one whose number was searched for.
        assertEquals("XWZX000002", text(view.getAdapter().getView(1, null, view), R.id.applyNo));
    }

    @Test
    public void withoutApplicationsTheListSaysSo() {
        HopeSatrApplyListActivity list = Robolectric.buildActivity(HopeSatrApplyListActivity.class).setup().get();
        // With no stored applications, the list shows a hint view instead of rows, and the test
        // waits for it.
        waitUntil(() -> list.findViewById(R.id.no_data_hint).getVisibility() == View.VISIBLE);
        assertEquals("没有获取到您的报名信息", text(list.getWindow().getDecorView(), R.id.no_data_hint));
    }
}
