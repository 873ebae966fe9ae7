/*
 * Robolectric tests of the nearby tab. setUp fills the test server with users and their last
 * positions north of one fixed point. Each test builds a main screen, simulates a GPS fix at that
 * point and turns the view pager to the nearby page, then waits for the list to fill. Rows are
 * read through the adapter wrapped inside the list's header adapter. Pull-ups call the
 * pull-to-refresh library's private listener through reflection. The parent screen shows
 * institutions first and teachers after a tab click, in pages of ten, while the teacher screen
 * lists all nearby users together.
 */
package cn.evvarix.family.nearby.fragment;

import static cn.evvarix.family.TestSupport.waitUntil;
import static cn.evvarix.server.FamilyServer.map;
import static cn.evvarix.server.FamilyServer.table;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.institution.activity.InsDetailActivity;
import cn.evvarix.family.main.activity.MainActivity;
import cn.evvarix.family.main.activity.TeacherMainActivity;
import cn.evvarix.family.teacher.activity.TeacherDetailActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

    /**
     * All users share LONGITUDE, so each user's distance from here grows with their latitude
     * offset alone.
     */
    private static final double LATITUDE = 26.6;
    private static final double LONGITUDE = 106.65;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Grants fine location to the application so the app's permission checks for location pass
        // under Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // twelve teachers northwards, 111 m apart, stored in another order; an institution and a parent
        for (int k : new int[] {7, 2, 12, 1, 9, 4, 11, 3, 10, 5, 8, 6}) {
            // Teacher k sits at LATITUDE plus k times 0.001, for example k = 1 at 26.601 and k =
            // 12 at 26.612, with user id 100 + k and teacher id 50 + k; the shuffled loop order
            // means a sorted list proves the ordering by distance.
            located(String.valueOf(100 + k), "3", LATITUDE + k * 0.001);
            table("teachers").add(map("teacherId", 50 + k, "userId", String.valueOf(100 + k),
                    "teacherName", "老师" + k, "summary", "教龄" + k + "年"));
        }
        // The institution at plus 0.0005 and the parent at plus 0.0001 are both nearer than every
        // teacher, with the parent nearest.
        located("200", "4", LATITUDE + 0.0005);
        table("institutions").add(map("insId", 8, "userId", "200", "insName", "阳光艺术", "summary", "少儿艺术"));
        located("300", "1", LATITUDE + 0.0001);
    }

    @Test
    public void parentSeesNearbyInstitutionsAndTeachersAndOpensOne() {
        Activity main = nearbyTab(MainActivity.class);
        PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.listview_centent);
        // The parent's first list holds only the institution row.
        waitUntil(() -> rows(list).getCount() == 1);
        assertEquals("阳光艺术", cell(list, 0, R.id.user_name));
        assertEquals("机构", cell(list, 0, R.id.user_type));

        main.findViewById(R.id.bar_teacher).performClick();
        // The teacher list shows the first page of ten, nearest first, so its rows end with
        // teacher 10 and teachers 11 and 12 are left for the next page.
        waitUntil(() -> rows(list).getCount() == 10);
        assertEquals("老师1", cell(list, 0, R.id.user_name));
        assertEquals("老师10", cell(list, 9, R.id.user_name));
        // Position 1 is the first data row, because the list's header takes position 0; that row
        // is the nearest teacher, teacher id 51.
        list.getRefreshableView().performItemClick(null, 1, 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TeacherDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(51, intent.getIntExtra("selected_teacher_id", 0));
    }

    @Test
    public void pullUpLoadsTheNextPagesUntilTheEnd() throws Exception {
        Activity main = nearbyTab(MainActivity.class);
        PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.listview_centent);
        waitUntil(() -> rows(list).getCount() == 1);
        main.findViewById(R.id.bar_teacher).performClick();
        waitUntil(() -> rows(list).getCount() == 10);

        // One pull-up loads the remaining two teachers, giving 12 rows.
        pullUp(list);
        waitUntil(() -> rows(list).getCount() == 12);
        assertEquals("老师12", cell(list, 11, R.id.user_name));
        // the next page is empty: the rows stay, and a further pull only tells that all is loaded
        pullUp(list);
        // The empty page is awaited through the latest dialog closing, since the row count does
        // not change.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(12, rows(list).getCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("上拉加载...", endLabel(list));
        pullUp(list);
        waitUntil(() -> endLabel(list).equals("已经加载完成"));
        // The row count is still 12, so the pull that only reports the end added no rows.
        assertEquals(12, rows(list).getCount());
    }

    @Test
    public void teacherSeesAllNearbyUsersAndOpensAnInstitution() {
        Activity main = nearbyTab(TeacherMainActivity.class);
        PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.listview_centent);
        // The teacher sees a first page of ten from fourteen located users: the parent, the
        // institution and eight teachers, ordered by distance.
        waitUntil(() -> rows(list).getCount() == 10);
        assertEquals("家长", cell(list, 0, R.id.user_type));
        assertEquals("阳光艺术", cell(list, 1, R.id.user_name));
        assertEquals("老师1", cell(list, 2, R.id.user_name));

        // Position 2 is the second data row after the header, which is the institution, so its
        // insId 8 goes into the intent.
        list.getRefreshableView().performItemClick(null, 2, 2);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(InsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(8, intent.getIntExtra("selected_ins_id", 0));
    }

    /** A user of the given type whose last reported position is latitude north of here. */
    private static void located(String userId, String userType, double latitude) {
        // Each located user gets a users row and a locations row; the latitude is stored as text,
        // as the location report stores it.
        table("users").add(map("userId", userId, "userType", userType, "userName", "用户" + userId,
                "createDate", "2015-03-01"));
        table("locations").add(map("userId", userId, "latitude", String.valueOf(latitude),
                "longitude", String.valueOf(LONGITUDE)));
    }

    /** Starts the main screen, reports the phone's position and opens the nearby tab. */
    private static Activity nearbyTab(Class<? extends Activity> screen) {
        // The fix is simulated and the looper idled before the pager is moved, so the nearby page
        // starts with the position already known.
        Activity main = Robolectric.buildActivity(screen).setup().get();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LATITUDE);
        here.setLongitude(LONGITUDE);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        return main;
    }

    @SuppressWarnings("unchecked")
    private static void pullUp(PullToRefreshListView list) throws Exception {
        // Calls the library's private listener field directly instead of simulating the drag; a
        // renamed field fails with NoSuchFieldException, and a missing listener fails with a
        // NullPointerException.
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(list)).onPullUpToRefresh(list);
    }

    /** The text that the footer shows while it is pulled. */
    private static String endLabel(PullToRefreshListView list) {
        try {
            // getFooterLayout is private, so it is reached by reflection; pullToRefresh() then
            // puts the footer in its pulled state so the label holds the text shown while pulling.
            Method footer = PullToRefreshBase.class.getDeclaredMethod("getFooterLayout");
            footer.setAccessible(true);
            com.handmark.pulltorefresh.library.internal.LoadingLayout layout =
                    (com.handmark.pulltorefresh.library.internal.LoadingLayout) footer.invoke(list);
            layout.pullToRefresh();
            return ((TextView) layout.findViewById(com.handmark.pulltorefresh.library.R.id.pull_to_refresh_text))
                    .getText().toString();
        } catch (ReflectiveOperationException e) {
            // Any reflection failure becomes an AssertionError so the test fails with the cause
            // attached.
            throw new AssertionError(e);
        }
    }

    private static String cell(PullToRefreshListView list, int row, int id) {
        // A null convertView makes the adapter inflate a fresh row on each call, so earlier reads
        // never reuse a view.
        return ((TextView) rows(list).getView(row, null, list.getRefreshableView()).findViewById(id)).getText().toString();
    }

    private static ListAdapter rows(PullToRefreshListView list) {
        // The list adds header and footer views, so its adapter is a HeaderViewListAdapter;
        // unwrapping it makes counts and positions cover data rows only.
        return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
    }
}
