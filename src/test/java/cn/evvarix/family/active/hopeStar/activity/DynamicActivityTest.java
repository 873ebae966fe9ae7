/*
 * Seeds one published dynamic, opens the dynamics list and waits until the list holds one data
 * row. It then renders that row through the adapter and checks its title and date, and checks that
 * init_view is hidden.
 */
package cn.evvarix.family.active.hopeStar.activity;

import static cn.evvarix.family.TestSupport.text;
import static cn.evvarix.family.TestSupport.waitUntil;
import static cn.evvarix.family.active.hopeStar.ActiveFixtures.rows;
import static cn.evvarix.server.FamilyServer.map;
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

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DynamicActivityTest {

    @Before
    public void setUp() throws Exception {
        ActiveFixtures.signedIn();
    }

    @Test
    public void theDynamicsAreListed() {
        // The row carries an empty styles list together with the other fields.
        table("dynamics").add(map("dynamicId", 1, "dynamicTitle", "初赛圆满结束", "dynamicContent", "内容", "state", "1",
                "author", "组委会", "url", "active/1.png", "creatDate", "2015-07-01", "styles", new ArrayList<>()));
        DynamicActivity dynamics = Robolectric.buildActivity(DynamicActivity.class).setup().get();
        PullToRefreshListView ptr = dynamics.findViewById(R.id.listview_centent);
        // rows excludes the pull-to-refresh header and footer, so 1 means that exactly the seeded
        // dynamic arrived.
        waitUntil(() -> rows(ptr) == 1);
        ListView list = ptr.getRefreshableView();
        // Position 0 belongs to the header, so the dynamic is at 1. getView with a null
        // convertView renders the row even if the list has not laid it out.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("初赛圆满结束", text(row, R.id.dynamic_name));
        assertEquals("2015-07-01", text(row, R.id.publish_time));
        // init_view must be hidden once the data is shown.
        assertEquals(View.GONE, dynamics.findViewById(R.id.init_view).getVisibility());
    }
}
