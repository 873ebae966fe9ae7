/*
 * Checks the institution list: a first page of ten, a pull-up loading the rest, opening a row, and
 * the certified and subject filters down to the empty state. setUp runs the client init so the
 * filter menus have their data, and filter() drives the popup menus by building their rows through
 * the adapters and clicking those views.
 */
package cn.evvarix.family.institution.activity;

import static cn.evvarix.family.TestSupport.started;
import static cn.evvarix.family.TestSupport.text;
import static cn.evvarix.family.TestSupport.waitUntil;
import static cn.evvarix.family.institution.activity.InsScreens.rowText;
import static cn.evvarix.family.institution.activity.InsScreens.rows;
import static cn.evvarix.family.institution.activity.InsScreens.storedIns;
import static cn.evvarix.family.institution.activity.InsScreens.tapRow;
import static cn.evvarix.server.FamilyServer.map;
import static cn.evvarix.server.FamilyServer.table;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.common.ClientController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FindInsActivityTest {

    private FindInsActivity screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // the start-up data of the app: the filter menus
        ClientController.getController(RuntimeEnvironment.getApplication()).init();
    }

    @Test
    public void pagesTheListOnPullUpAndOpensAnInstitution() throws Exception {
        for (int i = 1; i <= 12; i++) {
            storedIns(i, "机构" + i, "0");
        }
        screen = Robolectric.buildActivity(FindInsActivity.class).setup().get();
        // Twelve institutions against a page of ten: the first load shows rows for 机构1 and up, and
        // the pull-up adds the last two.
        waitUntil(() -> rows(screen).getCount() == 10);
        assertEquals("机构1", rowText(screen, 0, R.id.ins_name));
        assertEquals("12人", rowText(screen, 0, R.id.teacher_num));

        InsScreens.pullUp(screen);
        waitUntil(() -> rows(screen).getCount() == 12);
        assertEquals("机构12", rowText(screen, 11, R.id.ins_name));

        // Row 11 after paging is 机构12, so the detail receives selected_ins_id 12.
        tapRow(screen, 11);
        Intent detail = started(screen, InsDetailActivity.class);
        assertEquals(12, detail.getIntExtra("selected_ins_id", 0));
    }

    @Test
    public void filtersTheListAndShowsTheEmptyStateWhenNothingMatches() {
        storedIns(1, "启明教育", "1");
        storedIns(2, "星光培训", "0");
        // Only institution 2 teaches primary_math, which the subject filter matches on.
        table("courses").add(map("courseId", 1, "insId", 2, "subjectCode", "primary_math", "price", 100.0));
        screen = Robolectric.buildActivity(FindInsActivity.class).setup().get();
        waitUntil(() -> rows(screen).getCount() == 2);

        // The certified menu is a single list, and entry 0 is the certified choice, which keeps
        // only 启明教育.
        filter(R.id.ll_menu_authen, 0, -1); // 已认证
        // Both the count and the name are checked, because the filtered list also has a single row
        // at other steps.
        waitUntil(() -> rows(screen).getCount() == 1 && "启明教育".equals(rowText(screen, 0, R.id.ins_name)));

        filter(R.id.ll_menu_subject, 1, 1); // 小学教育: 小学数学
        waitUntil(() -> rows(screen).getCount() == 1 && "星光培训".equals(rowText(screen, 0, R.id.ins_name)));

        // A subject nobody teaches empties the list and shows the no_data_hint text.
        filter(R.id.ll_menu_subject, 1, 0); // 小学教育: 小学语文, which nobody teaches
        waitUntil(() -> screen.findViewById(R.id.no_data_hint).getVisibility() == View.VISIBLE);
        assertEquals("暂时没有机构入驻", text(screen.findViewById(android.R.id.content), R.id.no_data_hint));
        assertEquals(0, rows(screen).getCount());
    }

    /** Opens a filter menu and taps its entry (and the entry of its second level, if it has one). */
    private void filter(int tab, int first, int second) {
        // The popup is found as the latest PopupWindow of the application, so each call uses the
        // menu that was just opened.
        screen.findViewById(tab).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // A negative second means a one-level menu using listView; otherwise the two-level menu
        // uses region_listView, then plate_listView.
        ListView firsts = menu.findViewById(second < 0 ? R.id.listView : R.id.region_listView);
        // Only the listener set on the built row view fires, not the list's item-click listener.
        firsts.getAdapter().getView(first, null, firsts).performClick();
        if (second >= 0) {
            ListView seconds = menu.findViewById(R.id.plate_listView);
            seconds.getAdapter().getView(second, null, seconds).performClick();
        }
    }
}
