/*
 * Robolectric tests of the forum screens against the test server. The hot-post list loads 11 rows,
 * and a click on a row opens a detail screen with the same title, circle and 11 floors. A reply
 * made on a floor carries a face tag chosen from the face pager, and the tag is shown as an image
 * span. Paging adds ten posts on a pull-up and reloads the first page on a pull-down. The rows
 * helper unwraps the header adapter so that counts and indexes refer to data rows only.
 */
package cn.evvarix.family.bbs.forum.activity;

import static cn.evvarix.family.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.bbs.bean.Forum;
import cn.evvarix.family.order.OrderFixtures;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForumActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void postsOpenTheirDetailWithTheFloors() {
        CustomerForumActivity mine = Robolectric.buildActivity(CustomerForumActivity.class).setup().get();
        // Only the title of the user's own post screen is checked.
        assertEquals("我的帖子", text(mine, R.id.center_head_text));

        ForumActivity hot = Robolectric.buildActivity(ForumActivity.class).setup().get();
        assertEquals("热门帖子", text(hot, R.id.center_head_text));
        PullToRefreshListView list = (PullToRefreshListView) hot.findViewById(R.id.listview_centent);
        assertEquals(11, rows(list).getCount());
        // The row at adapter index 3 is clicked at list position 4, because the list counts a
        // header at position 0. So list position = adapter index + 1.
        View row = rows(list).getView(3, null, list.getRefreshableView());
        assertEquals("3天就是玩，真没意思", ((TextView) row.findViewById(R.id.title)).getText().toString());

        list.getRefreshableView().performItemClick(row, 4, 4);
        Intent intent = shadowOf(hot).getNextStartedActivity();
        assertEquals(ForumDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The detail screen, built from the started intent, repeats the post's title and shows its
        // circle.
        ForumDetailActivity detail = Robolectric.buildActivity(ForumDetailActivity.class, intent).setup().get();
        assertEquals("3天就是玩，真没意思", text(detail, R.id.title));
        assertEquals("孩子成长圈", text(detail, R.id.circle));
        PullToRefreshListView floors = (PullToRefreshListView) detail.findViewById(R.id.detail_reply_list);
        // The first of the 11 floors is labelled as the poster's own floor.
        assertEquals(11, rows(floors).getCount());
        assertEquals("楼主", ((TextView) rows(floors).getView(0, null, floors.getRefreshableView())
                .findViewById(R.id.floor_num)).getText().toString());
    }

    @Test
    public void replyInAFloorCarriesTheChosenFace() {
        ForumActivity hot = Robolectric.buildActivity(ForumActivity.class).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) hot.findViewById(R.id.listview_centent);
        // List position 1 is the first data row, adapter index 0, and opens its detail screen.
        list.getRefreshableView().performItemClick(null, 1, 1);
        ForumDetailActivity detail = Robolectric.buildActivity(ForumDetailActivity.class,
                shadowOf(hot).getNextStartedActivity()).setup().get();
        PullToRefreshListView floors = (PullToRefreshListView) detail.findViewById(R.id.detail_reply_list);
        ListView floorList = floors.getRefreshableView();

        // the reply bar (the rows hold views of the same id)
        View bar = (View) detail.findViewById(R.id.FaceRelativeLayout).getParent();
        // The reply button on the floor at adapter index 3 shows the reply bar.
        rows(floors).getView(3, null, floorList).findViewById(R.id.reply_button).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        detail.findViewById(R.id.icon_face).performClick();
        // The looper is idled so the face chooser's visibility change takes effect before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_facechoose).getVisibility());
        // The first pager page is a grid of faces. Clicking index 0 inserts the "[face_1]" tag,
        // and append then adds the text after it.
        GridView faces = (GridView) ((ViewPager) detail.findViewById(R.id.vp_contains)).getChildAt(0);
        faces.performItemClick(null, 0, 0);
        EditText input = (EditText) detail.findViewById(R.id.et_sendmessage);
        input.append("真好");
        assertEquals("[face_1]真好", input.getText().toString());
        // While the chooser is open, onKeyDown consumes the back key to hide the chooser, and the
        // screen keeps running (checked at the end).
        assertTrue(detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_facechoose).getVisibility());

        // Sending hides the bar, clears the input and adds the reply to that floor's child list,
        // so the count goes from 11 to 12 with the new reply at index 11.
        detail.findViewById(R.id.btn_send).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals("", input.getText().toString());
        ListView children = (ListView) rows(floors).getView(3, null, floorList).findViewById(R.id.detail_reply_list);
        assertEquals(12, children.getAdapter().getCount());
        TextView reply = (TextView) children.getAdapter().getView(11, null, children).findViewById(R.id.replyed_content);
        assertEquals("[face_1]真好", reply.getText().toString());
        // The face tag stays in the text but is drawn as exactly one ImageSpan.
        ImageSpan[] spans = ((Spanned) reply.getText()).getSpans(0, reply.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertFalse(detail.isFinishing());
    }

    @Test
    public void pullUpAddsTheNextPostsAndPullDownStartsAgain() throws Exception {
        ForumActivity hot = Robolectric.buildActivity(ForumActivity.class).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) hot.findViewById(R.id.listview_centent);
        OrderFixtures.pullUp(list);
        // A pull-up appends ten posts, giving 21. Index 11 is the first post of the new page. A
        // pull-down reloads only the first page, giving 11.
        assertEquals(21, rows(list).getCount());
        assertEquals("张老师11", ((Forum) rows(list).getItem(11)).getFromName());
        OrderFixtures.pullDown(list);
        assertEquals(11, rows(list).getCount());
    }

    /**
     * Returns the wrapped data adapter, so its positions exclude the header.
     */
    private static ListAdapter rows(PullToRefreshListView list) {
        return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
    }
}
