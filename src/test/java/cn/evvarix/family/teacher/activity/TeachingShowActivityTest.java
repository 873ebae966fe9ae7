/*
 * Follows a signed-in teacher through its teaching shows: the list opened from the teacher home,
 * the form that adds a show with a photo, and the list after the upload. setUp stores teacher 5
 * and one show, so the list starts with one row and ends with two. The test builds each screen
 * from the Intent the one before started and checks the new show in the server's "teacherShows"
 * table.
 */
package cn.evvarix.family.teacher.activity;

import static cn.evvarix.family.TestSupport.waitUntil;
import static cn.evvarix.family.teacher.TeacherScreens.loginAs;
import static cn.evvarix.family.TestSupport.pickPhoto;
import static cn.evvarix.family.teacher.TeacherScreens.rowText;
import static cn.evvarix.family.teacher.TeacherScreens.rows;
import static cn.evvarix.family.TestSupport.started;
import static cn.evvarix.family.teacher.TeacherScreens.teacher;
import static cn.evvarix.family.teacher.TeacherScreens.teacherHome;
import static cn.evvarix.server.FamilyServer.map;
import static cn.evvarix.server.FamilyServer.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.GridView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.main.activity.TeacherMainActivity;
import cn.evvarix.family.teacher.TeacherScreens;
import cn.evvarix.server.FamilyServer;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TeachingShowActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TeacherScreens.appStarted();
        table("teachers").add(teacher(5, "王老师", "1", "520102"));
        table("teacherShows").add(map("showId", 1, "teacherId", 5, "teacherName", "王老师", "title", "公开课",
                "description", "一堂数学公开课", "state", "1", "createDate", "2015-04-01 09:00:00",
                "urls", Arrays.asList("teacher/s1.png")));
    }

    @Test
    public void theTeacherListsItsShowsAndAddsOneWithPhotos() throws Exception {
        // Signing in as the stored teacher makes the list its own, with the add button there to
        // click.
        loginAs(table("teachers").get(0));
        TeacherMainActivity home = teacherHome();
        home.findViewById(R.id.teacher_show).performClick();
        TeachingShowActivity shows = Robolectric.buildActivity(TeachingShowActivity.class,
                started(home, TeachingShowActivity.class)).setup().get();
        PullToRefreshListView list = shows.findViewById(R.id.listview_centent);
        // The one row is the show setUp stored.
        waitUntil(() -> rows(list) == 1);
        assertEquals("公开课", rowText(list, 0, R.id.title));

        shows.findViewById(R.id.add).performClick();
        TeacherAddTeachingShowActivity add = Robolectric.buildActivity(TeacherAddTeachingShowActivity.class,
                started(shows, TeacherAddTeachingShowActivity.class)).setup().get();
        ((TextView) add.findViewById(R.id.title)).setText("作文课");
        ((TextView) add.findViewById(R.id.description)).setText("学生的作文");
        // The photos and the add cell share this grid.
        GridView grid = add.findViewById(R.id.noScrollgridview);
        // the add cell follows the photos
        pickPhoto(add, () -> grid.performItemClick(null, TeacherAddTeachingShowActivity.bitmaps.size(), 0));
        // Uploading sends the title, description and photo, then starts the list again.
        add.findViewById(R.id.upload).performClick();
        TeachingShowActivity after = Robolectric.buildActivity(TeachingShowActivity.class,
                started(add, TeachingShowActivity.class)).setup().get();
        PullToRefreshListView afterList = after.findViewById(R.id.listview_centent);
        // The new list shows both the stored show and the added one.
        waitUntil(() -> rows(afterList) == 2);

        List<Map<String, Object>> stored = table("teacherShows");
        assertEquals(2, stored.size());
        // The new show comes after the one from setUp, at index 1.
        assertEquals("作文课", stored.get(1).get("title"));
        List<?> urls = (List<?>) stored.get(1).get("urls");
        // The new show's last url names a file the server received.
        assertNotNull(FamilyServer.file((String) urls.get(urls.size() - 1)));
    }
}
