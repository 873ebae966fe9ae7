/*
 * Tests an institution's teaching show list and the form that adds a show, against the test
 * server. setUp signs in as institution 4, and storedShow adds one of its shows with one picture.
 * The add tests fill the form, upload it, and build the list from the intent the form starts. They
 * then check the stored show row and its styles list of picture urls.
 */
package cn.evvarix.family.institution.activity;

import static cn.evvarix.family.TestSupport.pickPhoto;
import static cn.evvarix.family.TestSupport.started;
import static cn.evvarix.family.TestSupport.type;
import static cn.evvarix.family.TestSupport.waitUntil;
import static cn.evvarix.family.institution.activity.InsScreens.rowText;
import static cn.evvarix.family.institution.activity.InsScreens.rows;
import static cn.evvarix.family.institution.activity.InsScreens.signIn;
import static cn.evvarix.family.institution.activity.InsScreens.storedIns;
import static cn.evvarix.server.FamilyServer.find;
import static cn.evvarix.server.FamilyServer.map;
import static cn.evvarix.server.FamilyServer.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.GridView;

import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InsTeachingShowActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        signIn(storedIns(4, "启明教育", "1"));
    }

    /**
     * The show carries insId 4, the signed-in institution's id, so the list counts it among the
     * institution's own shows.
     */
    private static void storedShow() {
        table("insShows").add(map("showId", 1, "insId", 4, "title", "钢琴汇报演出", "description", "期末汇报",
                "state", "1", "createDate", "2015-06-01 10:00:00",
                "styles", Collections.singletonList(map("url", "ins/show.png"))));
    }

    @Test
    public void listsTheOwnShows() {
        storedShow();
        InsTeachingShowActivity list = Robolectric.buildActivity(InsTeachingShowActivity.class).setup().get();
        // Rows arrive asynchronously, so the count is polled before row 0 is read.
        waitUntil(() -> rows(list).getCount() == 1);
        assertEquals("钢琴汇报演出", rowText(list, 0, R.id.title));
        assertEquals("期末汇报", rowText(list, 0, R.id.description));
    }

    @Test
    public void addsAShowWithAPhoto() throws Exception {
        storedShow();
        // a preview left by an earlier add
        InsAddTeachingShowActivity.bitmaps.add(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // bitmaps is static and so outlives a single screen; building the form must empty it, as
        // the next assertion checks.
        InsAddTeachingShowActivity add = Robolectric.buildActivity(InsAddTeachingShowActivity.class).setup().get();
        assertTrue(InsAddTeachingShowActivity.bitmaps.isEmpty());
        type(add.findViewById(android.R.id.content), R.id.title, "书法展");
        type(add.findViewById(android.R.id.content), R.id.description, "学生作品");
        GridView grid = add.findViewById(R.id.noScrollgridview);
        // Tapping the first grid cell starts the photo pick that adds one picture to the show.
        pickPhoto(add, () -> grid.performItemClick(null, 0, 0));
        add.findViewById(R.id.upload).performClick();

        InsTeachingShowActivity list = Robolectric.buildActivity(InsTeachingShowActivity.class,
                started(add, InsTeachingShowActivity.class)).setup().get();
        // The upload stores the show under the signed-in insId, and its picture url under the ins/
        // prefix.
        Map<String, Object> show = find("insShows", "title", "书法展");
        assertEquals(4, show.get("insId"));
        List<?> styles = (List<?>) show.get("styles");
        assertTrue(String.valueOf(((Map<?, ?>) styles.get(0)).get("url")).startsWith("ins/"));
        // The new show is expected as the second row, after the stored one.
        waitUntil(() -> rows(list).getCount() == 2);
        assertEquals("书法展", rowText(list, 1, R.id.title));
    }

    @Test
    public void addsAShowWithoutPhotos() {
        InsAddTeachingShowActivity add = Robolectric.buildActivity(InsAddTeachingShowActivity.class).setup().get();
        type(add.findViewById(android.R.id.content), R.id.title, "书法展");
        // With only a title and no picture the show is still saved, and its styles list is empty.
        add.findViewById(R.id.upload).performClick();

        started(add, InsTeachingShowActivity.class);
        assertTrue(((List<?>) find("insShows", "title", "书法展").get("styles")).isEmpty());
    }
}
