/*
 * Taps a recommendation tile on the parent home and checks that the opened list shows only courses
 * whose teaching type matches the typeCode the tile put in its intent, with the tile's
 * recommend_name as the screen title. Courses are seeded after the tap, because the type code is
 * only known from the intent.
 */
package cn.evvarix.family.course.activity;

import static cn.evvarix.family.TestSupport.waitUntil;
import static cn.evvarix.family.teacher.TeacherScreens.course;
import static cn.evvarix.family.teacher.TeacherScreens.parentHome;
import static cn.evvarix.family.teacher.TeacherScreens.rowText;
import static cn.evvarix.family.teacher.TeacherScreens.rows;
import static cn.evvarix.family.TestSupport.started;
import static cn.evvarix.family.teacher.TeacherScreens.teacher;
import static cn.evvarix.server.FamilyServer.table;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.main.activity.MainActivity;
import cn.evvarix.family.teacher.TeacherScreens;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendCourseActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TeacherScreens.appStarted();
        table("teachers").add(teacher(1, "王老师", "1", "520102"));
    }

    @Test
    public void aRecommendedTileShowsTheCoursesOfItsTeachingType() {
        MainActivity home = parentHome();
        // recommend_two is one tile; the typeCode it sends comes from the app's configuration and
        // not from the test.
        home.findViewById(R.id.recommend_two).performClick();
        Intent intent = started(home, RecommendCourseActivity.class);
        // the type that assets/app.properties names for the tile
        String typeCode = intent.getStringExtra("typeCode");
        // One course uses the tile's type and one uses another type, so a list that ignored the
        // type would show two rows.
        table("courses").add(course(1, 1, "推荐的课", typeCode, "s1"));
        table("courses").add(course(2, 1, "别的课", "other_type", "s2"));

        // The screen is built from the tile's own intent, so it receives both typeCode and
        // recommend_name.
        RecommendCourseActivity screen = Robolectric.buildActivity(RecommendCourseActivity.class, intent).setup().get();
        assertEquals(intent.getStringExtra("recommend_name"),
                ((TextView) screen.findViewById(R.id.center_head_text)).getText().toString());
        PullToRefreshListView list = screen.findViewById(R.id.listview_centent);
        // Exactly one row shows, proving the other_type course was filtered out.
        waitUntil(() -> rows(list) == 1);
        assertEquals("推荐的课", rowText(list, 0, R.id.course_name));
    }
}
