/*
 * Drives the parent's teacher list screen against the test server. Each test fills the server's
 * "teachers" and "courses" tables, opens FindTeacherActivity from the home tile and reads what the
 * PullToRefreshListView shows. The first test covers paging and passes a tapped row's id on to
 * TeacherDetailActivity. The second walks the authen, area and subject menus and the empty-state
 * hint. setUp must run first so the server is up and TeacherScreens.appStarted() has run before
 * any table is filled.
 */
package cn.evvarix.family.teacher.activity;

import static cn.evvarix.family.TestSupport.waitUntil;
import static cn.evvarix.family.teacher.TeacherScreens.answered;
import static cn.evvarix.family.teacher.TeacherScreens.choose;
import static cn.evvarix.family.teacher.TeacherScreens.course;
import static cn.evvarix.family.teacher.TeacherScreens.parentHome;
import static cn.evvarix.family.teacher.TeacherScreens.pullUp;
import static cn.evvarix.family.teacher.TeacherScreens.rowText;
import static cn.evvarix.family.teacher.TeacherScreens.rows;
import static cn.evvarix.family.TestSupport.started;
import static cn.evvarix.family.teacher.TeacherScreens.tapRow;
import static cn.evvarix.family.teacher.TeacherScreens.tapTile;
import static cn.evvarix.family.teacher.TeacherScreens.teacher;
import static cn.evvarix.server.FamilyServer.table;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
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
public class FindTeacherActivityTest {

    /**
     * Set by open(); both stay null until a test calls it.
     */
    private FindTeacherActivity screen;
    private PullToRefreshListView list;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TeacherScreens.appStarted();
    }

    /** The teacher tile of the parent's home opens the list. */
    private void open() {
        MainActivity home = parentHome();
        // The tap only records a started Intent, as Robolectric does not launch it, so the next
        // line builds the activity from that Intent.
        tapTile(home, 2);
        screen = Robolectric.buildActivity(FindTeacherActivity.class, started(home, FindTeacherActivity.class)).setup().get();
        list = screen.findViewById(R.id.listview_centent);
    }

    @Test
    public void theListPagesOnPullUpAndKeepsItsRowsAtTheEnd() throws Exception {
        // Twelve teachers, two more than the ten rows of the first load, so one pull-up is needed
        // to see them all.
        for (int id = 1; id <= 12; id++) {
            table("teachers").add(teacher(id, "教师" + id, "0", "520102"));
        }
        open();
        waitUntil(() -> rows(list) == 10);
        // Row 0 holds the highest id, which fits a list running from id 12 down.
        assertEquals("教师12", rowText(list, 0, R.id.name));

        pullUp(list);
        waitUntil(() -> rows(list) == 12);
        // The second page adds the two teachers left at the end of the list, and the last row is
        // 教师1.
        assertEquals("教师1", rowText(list, 11, R.id.name));

        // past the last page: the rows stay
        pullUp(list);
        // The count is already 12, so waiting on it would prove nothing; answered() is the sync
        // point before the count is read.
        answered();
        assertEquals(12, rows(list));
        // The list itself stays shown, so an empty last page does not switch to the empty state.
        assertEquals(View.VISIBLE, list.getVisibility());

        tapRow(list, 0);
        Intent detail = started(screen, TeacherDetailActivity.class);
        // Row 0 is 教师12, so the detail screen gets 12; the 0 is only the fallback for a missing
        // extra.
        assertEquals(12, detail.getIntExtra("selected_teacher_id", 0));
    }

    @Test
    public void eachFilterNarrowsTheListAndNoMatchShowsTheEmptyState() throws Exception {
        // Only 王老师 is stored with "1" as the third field, and the 已认证 filter later keeps it alone.
        table("teachers").add(teacher(1, "王老师", "1", "520102"));
        table("teachers").add(teacher(2, "李老师", "0", "520103"));
        table("teachers").add(teacher(3, "张老师", "0", "520102"));
        // Only teacher 2 (李老师) is given a course, so the subject filter can find a teacher only
        // through its courses.
        table("courses").add(course(1, 2, "初中数学提高", "junior_eduaction", "junior_f"));
        open();
        waitUntil(() -> rows(list) == 3);

        screen.findViewById(R.id.ll_menu_authen).performClick();
        choose("已认证");
        waitUntil(() -> rows(list) == 1);
        assertEquals("王老师", rowText(list, 0, R.id.name));

        // 花溪区 has no teacher
        screen.findViewById(R.id.ll_menu_area).performClick();
        choose("区域", "花溪区");
        answered();
        assertEquals(0, rows(list));
        // With no rows left the hint is shown with its fixed text.
        TextView hint = screen.findViewById(R.id.no_data_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("暂时没有教师入驻", hint.getText().toString());

        // a teacher teaches the subjects of its courses
        screen.findViewById(R.id.ll_menu_subject).performClick();
        choose("初中教育", "初中数学");
        // 李老师 was stored with "0" yet shows up now, so picking a subject is not combined with the
        // earlier authen and area choices.
        waitUntil(() -> rows(list) == 1);
        assertEquals("李老师", rowText(list, 0, R.id.name));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, hint.getVisibility());

        screen.findViewById(R.id.ll_menu_area).performClick();
        choose("区域", "南明区");
        // Two rows where the subject choice gave one, so this area choice does not keep the
        // subject filter either.
        waitUntil(() -> rows(list) == 2);
    }
}
