/*
 * Checks the notice list against the test server. Two notices seeded into the notices table load
 * into the pull-to-refresh list with the newer one first. A click on that row opens a detail
 * screen that shows its title, author and content as the seed builds them.
 */
package cn.evvarix.family.active.hopeStar.activity;

import static cn.evvarix.family.TestSupport.started;
import static cn.evvarix.family.TestSupport.text;
import static cn.evvarix.family.TestSupport.waitUntil;
import static cn.evvarix.family.active.hopeStar.ActiveFixtures.rows;
import static cn.evvarix.server.FamilyServer.map;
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

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    @Before
    public void setUp() throws Exception {
        ActiveFixtures.signedIn();
    }

    @Test
    public void theNoticesAreListedNewestFirstAndOpenTheirDetail() {
        // Notice 2 has the later creation day, so its title is expected at the top, even though it
        // was added second.
        table("notices").add(notice(1, "报名开始"));
        table("notices").add(notice(2, "赛程公布"));
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        PullToRefreshListView ptr = notices.findViewById(R.id.listview_centent);
        waitUntil(() -> rows(ptr) == 2);
        ListView list = ptr.getRefreshableView();
        // Position 0 of the list's adapter is a header, so the newest notice sits at position 1.
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("赛程公布", text(first, R.id.notice_name));

        list.performItemClick(first, 1, 1);
        Intent toDetail = started(notices, NoticeDetailActivity.class);
        // The detail screen is built from the intent the list started, so it shows the notice that
        // was clicked.
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, toDetail).setup().get();
        View page = detail.getWindow().getDecorView();
        assertEquals("赛程公布", text(page, R.id.notice_name));
        assertEquals("组委会", text(page, R.id.author));
        assertEquals("赛程公布的内容", text(page, R.id.notice_summary));
    }

    /**
     * Builds one notice row. Its content is the title with a fixed suffix, so the expected summary
     * follows from the title. The day is formed by appending the id to a fixed month prefix, which
     * gives a two-digit day only for ids 1 to 9.
     */
    private static java.util.Map<String, Object> notice(int id, String title) {
        return map("noticeId", id, "noticeTitle", title, "noticeContent", title + "的内容", "state", "1", "author", "组委会",
                "activeId", 1, "active_name", "希望之星", "creatDate", "2015-06-0" + id, "browse", 3);
    }
}
