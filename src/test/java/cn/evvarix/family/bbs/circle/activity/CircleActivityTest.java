/*
 * Robolectric tests of the circle screens, with the test server started before each test. They
 * cover creating a circle with a name, phase, summary and cropped head picture, and posting a
 * forum entry with at most four photos. They also cover following and unfollowing circles and
 * paging the find-circle list. Screens are chained by reading the intent each one starts and
 * building the next activity from it. choosePicture answers the gallery-pick and crop requests
 * with a fixed image URI and a 200×150 bitmap, so every picture flow here ends in a cropped
 * bitmap.
 */
package cn.evvarix.family.bbs.circle.activity;

import static cn.evvarix.family.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.bbs.bean.Circle;
import cn.evvarix.family.order.OrderFixtures;
import cn.evvarix.family.common.ClientController;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CircleActivityTest {

    @Before
    public void setUp() throws Exception {
        // The server starts before any activity is built, so the loads that the screens run during
        // setup() reach it.
        TestSupport.startServer();
    }

    @Test
    public void openedCircleShowsOnMyCircleAndItsDetails() {
        CreateCircleActivity create = Robolectric.buildActivity(CreateCircleActivity.class).setup().get();
        // Saving with an empty name only shows the empty-name toast and starts nothing.
        create.findViewById(R.id.save).performClick();
        assertEquals("圈子名称不能为空！", ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.circle_name)).setText("钢琴圈");
        ((Spinner) create.findViewById(R.id.sp_circle_phase)).setSelection(8);
        // setSelection delivers its selection callback through the main looper, so the looper is
        // idled before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) create.findViewById(R.id.summary)).setText("一起练琴");
        // This click opens the photo popup that choosePicture expects to find showing.
        create.findViewById(R.id.ll_upload_head).performClick();
        choosePicture(create);
        // A drawable on the head image shows that the crop result reached the form.
        assertNotNull(((ImageView) create.findViewById(R.id.image_head)).getDrawable());

        create.findViewById(R.id.save).performClick();
        // A successful save records the open-circle state and starts MyCircleActivity, which is
        // then built from that intent.
        assertTrue(ClientController.getOpenCircleState(create));
        Intent mine = shadowOf(create).getNextStartedActivity();
        assertEquals(MyCircleActivity.class.getName(), mine.getComponent().getClassName());
        MyCircleActivity circle = Robolectric.buildActivity(MyCircleActivity.class, mine).setup().get();
        assertEquals("钢琴圈", text(circle, R.id.circle_name));

        circle.findViewById(R.id.ll_detail).performClick();
        MyCircleDetailActivity detail = Robolectric.buildActivity(MyCircleDetailActivity.class,
                shadowOf(circle).getNextStartedActivity()).setup().get();
        assertEquals("钢琴圈", text(detail, R.id.center_head_text));
        assertEquals("一起练琴", text(detail, R.id.summary));
        // The member count comes from the server's response; the form does not provide it.
        assertEquals("120", text(detail, R.id.circle_member));
    }

    @Test
    public void postWithUpToFourPhotosShowsOnMyCircle() {
        // Storage is reported as mounted before the post screen is built, so any storage check the
        // screen makes sees mounted storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CirclePostForumActivity post = Robolectric.buildActivity(CirclePostForumActivity.class).setup().get();
        GridView grid = (GridView) post.findViewById(R.id.noScrollgridview);
        // At each step the clicked cell i is the add cell, and choosePicture fills it. The grid
        // keeps one extra add cell, so four pictures give a count of 5.
        for (int i = 0; i < 4; i++) {
            grid.performItemClick(null, i, i);
            choosePicture(post);
        }
        assertEquals(5, grid.getAdapter().getCount());
        // Clicking the fifth cell and choosing a photo again is refused with the four-picture
        // limit toast.
        grid.performItemClick(null, 4, 4);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ctl_tv_photo).performClick();
        assertEquals("最多只能上传4张图片", ShadowToast.getTextOfLatestToast());

        ((EditText) post.findViewById(R.id.forum_title)).setText("练琴心得");
        ((EditText) post.findViewById(R.id.summary)).setText("每天一小时");
        ((EditText) post.findViewById(R.id.content)).setText("坚持就有进步");
        // Uploading starts MyCircleActivity, which is built from that intent to check the new
        // post.
        post.findViewById(R.id.upload_forum).performClick();
        MyCircleActivity circle = Robolectric.buildActivity(MyCircleActivity.class,
                shadowOf(post).getNextStartedActivity()).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) circle.findViewById(R.id.lv_my_forum);
        // The header-wrapping adapter is unwrapped so that only data rows are counted.
        ListAdapter rows = ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
        // There are 11 rows: ten existing ones plus the new post, which is last at index 10.
        assertEquals(11, rows.getCount());
        View posted = rows.getView(10, null, list.getRefreshableView());
        assertEquals("坚持就有进步", ((TextView) posted.findViewById(R.id.forum_content)).getText().toString());
        GridView pictures = (GridView) posted.findViewById(R.id.scrollgridview);
        // The post's picture grid is visible and holds exactly the four chosen pictures.
        assertEquals(View.VISIBLE, pictures.getVisibility());
        assertEquals(4, pictures.getAdapter().getCount());

        // A fresh post screen shows only its add cell, so the chosen pictures do not carry over to
        // the next post.
        CirclePostForumActivity next = Robolectric.buildActivity(CirclePostForumActivity.class).setup().get();
        assertEquals(1, ((GridView) next.findViewById(R.id.noScrollgridview)).getAdapter().getCount());
    }

    @Test
    public void followedCirclesAndFindingCirclesToFollow() {
        MyConcernCircleActivity followed = Robolectric.buildActivity(MyConcernCircleActivity.class).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) followed.findViewById(R.id.listview_centent);
        ListAdapter rows = ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
        // The followed list starts with ten circles.
        assertEquals(10, rows.getCount());
        // Each cancel removes row 0, and the loop ends only when the adapter is empty. If a cancel
        // left its row in place, the loop would never end.
        while (rows.getCount() > 0) {
            rows.getView(0, null, list.getRefreshableView()).findViewById(R.id.cancel_concern).performClick();
        }
        // Once the list is empty it is hidden and the search entry is shown instead.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, followed.findViewById(R.id.search_circle).getVisibility());

        followed.findViewById(R.id.more).performClick();
        Intent find = shadowOf(followed).getNextStartedActivity();
        assertEquals(FindCircleActivity.class.getName(), find.getComponent().getClassName());
        FindCircleActivity screen = Robolectric.buildActivity(FindCircleActivity.class, find).setup().get();
        PullToRefreshListView circles = (PullToRefreshListView) screen.findViewById(R.id.listview_centent);
        ListAdapter found = ((HeaderViewListAdapter) circles.getRefreshableView().getAdapter()).getWrappedAdapter();
        // The row view is fetched again after every click, so each check reads the adapter's
        // current state for circle 0.
        TextView follow = (TextView) found.getView(0, null, circles.getRefreshableView()).findViewById(R.id.add_concern);
        assertEquals("加关注", follow.getText().toString());
        // Following keeps the screen open and switches the label to the unfollow text with the
        // view selected. A second click switches it back.
        follow.performClick();
        assertFalse(screen.isFinishing());
        follow = (TextView) found.getView(0, null, circles.getRefreshableView()).findViewById(R.id.add_concern);
        assertEquals("取消关注", follow.getText().toString());
        assertTrue(follow.isSelected());
        follow.performClick();
        follow = (TextView) found.getView(0, null, circles.getRefreshableView()).findViewById(R.id.add_concern);
        assertEquals("加关注", follow.getText().toString());
    }

    @Test
    public void findingCirclesPagesOnPullUpAndStartsAgainOnPullDown() throws Exception {
        FindCircleActivity screen = Robolectric.buildActivity(FindCircleActivity.class).setup().get();
        PullToRefreshListView circles = (PullToRefreshListView) screen.findViewById(R.id.listview_centent);
        ListAdapter found = ((HeaderViewListAdapter) circles.getRefreshableView().getAdapter()).getWrappedAdapter();
        // A pull-up appends the next page of ten, giving 20. Index 10 is the first circle of the
        // second page. A pull-down reloads only the first page, giving 10 again.
        OrderFixtures.pullUp(circles);
        assertEquals(20, found.getCount());
        assertEquals("11林老师", ((Circle) found.getItem(10)).getCircleName());
        OrderFixtures.pullDown(circles);
        assertEquals(10, found.getCount());
    }

    /** Picks a picture from the gallery in the popup and crops it, as the system screens answer. */
    private static void choosePicture(Activity screen) {
        // The latest popup is taken from the application's shadow and must be showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.ctl_tv_photo).performClick();
        ShadowActivity shadow = shadowOf(screen);
        // The gallery pick is started for a result. It is answered with RESULT_OK and an image
        // URI, after which the screen starts the crop request.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop answer carries the bitmap under the "data" extra, which is where the screen
        // reads the cropped image from.
        shadow.receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888)));
    }
}
