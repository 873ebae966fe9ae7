package cn.evvarix.family.active.hopeStar.activity;

import static cn.evvarix.family.TestSupport.waitUntil;
import static cn.evvarix.family.active.hopeStar.ActiveFixtures.rows;
import static cn.evvarix.family.user.UserScreens.started;
import static cn.evvarix.family.user.UserScreens.text;
import static cn.evvarix.family.user.UserScreens.type;
import static cn.evvarix.server.FamilyServer.table;
import static org.junit.Assert.assertEquals;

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

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HopeSatrApplyListActivityTest {

    @Before
    public void setUp() throws Exception {
        ActiveFixtures.signedIn();
    }

    @Test
    public void myApplicationsOpenTheirDetailWhoseEditIsSent() {
        ActiveFixtures.storedApply(1);
        HopeSatrApplyListActivity list = Robolectric.buildActivity(HopeSatrApplyListActivity.class).setup().get();
        PullToRefreshListView ptr = list.findViewById(R.id.listview_centent);
        waitUntil(() -> rows(ptr) == 1);
        ListView view = ptr.getRefreshableView();
        View row = view.getAdapter().getView(1, null, view);
        assertEquals("张小明", text(row, R.id.name));
        assertEquals("XWZX000001", text(row, R.id.applyNo));
        assertEquals("等待付款(150.0)元", text(row, R.id.paymentstate));

        view.performItemClick(row, 1, 1);
        Intent toDetail = started(list, HopeStarApplyDetailActivity.class);
        HopeStarApplyDetailActivity detail = Robolectric.buildActivity(HopeStarApplyDetailActivity.class, toDetail).setup().get();
        View page = detail.getWindow().getDecorView();
        assertEquals("贵阳市-南明区", text(page, R.id.matchArea));
        assertEquals("150.0", text(page, R.id.total_price));
        assertEquals("未支付", text(page, R.id.payment_state));

        detail.findViewById(R.id.more).performClick();
        Intent toEdit = started(detail, HopeStarApplyUpdateActivity.class);
        HopeStarApplyUpdateActivity edit = Robolectric.buildActivity(HopeStarApplyUpdateActivity.class, toEdit).setup().get();
        View form = edit.getWindow().getDecorView();
        assertEquals(ActiveFixtures.ID_CARD, text(form, R.id.idCard));
        assertEquals("12345", text(form, R.id.tsTeacherQq));
        type(form, R.id.school, "云岩小学");
        edit.findViewById(R.id.confirm).performClick();

        started(edit, HopeStarApplyDetailActivity.class);
        Map<String, Object> user = (Map<String, Object>) table("applies").get(0).get("applyUser");
        assertEquals("云岩小学", user.get("school"));
        assertEquals(150.0, (Double) table("applies").get(0).get("totalFees"), 0.0);
    }

    @Test
    public void withoutApplicationsTheListSaysSo() {
        HopeSatrApplyListActivity list = Robolectric.buildActivity(HopeSatrApplyListActivity.class).setup().get();
        waitUntil(() -> list.findViewById(R.id.no_data_hint).getVisibility() == View.VISIBLE);
        assertEquals("没有获取到您的报名信息", text(list.getWindow().getDecorView(), R.id.no_data_hint));
    }
}
