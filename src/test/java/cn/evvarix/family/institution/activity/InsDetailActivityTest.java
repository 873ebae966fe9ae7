/*
 * Exercises the institution detail screen under Robolectric against the test server, which is
 * seeded with institution 3 and one show of it. Each test builds the activity with the
 * selected_ins_id extra and waits for the asynchronously loaded name to appear. It then checks
 * what the page shows, what a tap starts, and what rows the server tables gain: page-view and
 * consultation counters, collects, and a reload once the cached entry has expired.
 */
package cn.evvarix.family.institution.activity;

import static cn.evvarix.family.TestSupport.text;
import static cn.evvarix.family.TestSupport.waitUntil;
import static cn.evvarix.family.institution.activity.InsScreens.storedIns;
import static cn.evvarix.server.FamilyServer.find;
import static cn.evvarix.server.FamilyServer.map;
import static cn.evvarix.server.FamilyServer.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.evvarix.base.bean.AppUserBean;
import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.common.utils.CacheUtils;
import cn.evvarix.family.institution.bean.Institution;
import cn.evvarix.family.institution.cache.InstitutionCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InsDetailActivityTest {

    /**
     * Set by open and by the tests that build their own screen, so that later clicks and shadow
     * lookups go to the screen just built.
     */
    private InsDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        // The server starts before any row is added, since the rows go into its tables; the show
        // row carries insId 3 so it belongs to the stored institution.
        TestSupport.startServer();
        storedIns(3, "启明教育", "1");
        table("insShows").add(map("showId", 1, "insId", 3, "title", "钢琴汇报演出", "description", "期末汇报",
                "state", "1", "createDate", "2015-06-01 10:00:00",
                "styles", Collections.singletonList(map("url", "ins/show.png"))));
    }

    /**
     * The institution loads asynchronously, so the page is returned only after its name shows;
     * reading views earlier would find them empty.
     */
    private View open() {
        detail = Robolectric.buildActivity(InsDetailActivity.class, new Intent().putExtra("selected_ins_id", 3))
                .setup().get();
        View page = detail.findViewById(android.R.id.content);
        waitUntil(() -> "启明教育".equals(text(page, R.id.ins_name)));
        return page;
    }

    @Test
    public void showsTheInstitutionWithItsShowsAndDialsForAConsultation() {
        View page = open();
        assertEquals("已认证", text(page, R.id.idcard_auth));
        // 否 is what the page shows for the stored isGoldMedal "0", and 12人 comes from the stored
        // teacherNum "12".
        assertEquals("否", text(page, R.id.isGold));
        assertEquals("12人", text(page, R.id.teacher_num));
        ListView shows = detail.findViewById(R.id.listview_centent);
        // The first row is built straight from the adapter, so the check does not depend on the
        // list having been laid out.
        assertEquals("钢琴汇报演出", text(shows.getAdapter().getView(0, null, shows), R.id.title));
        // Opening the page counts one page view on the counter row keyed by the institution id as
        // a string; polling allows for that request finishing after the name is shown.
        waitUntil(() -> find("counters", "sourceId", "3") != null
                && Integer.valueOf(1).equals(find("counters", "sourceId", "3").get("pv")));

        // The consultation button dials the stored phoneNumber rather than the telephone field,
        // and separately counts one consultation on the same counter row.
        detail.findViewById(R.id.online_order).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0851-86000000", dial.getDataString());
        waitUntil(() -> Integer.valueOf(1).equals(find("counters", "sourceId", "3").get("consultNum")));
    }

    @Test
    public void consultBeforeTheInstitutionHasLoadedDialsNothing() {
        // Id 99 matches no stored institution, so nothing loads and a tap on the consultation
        // button may start no activity.
        detail = Robolectric.buildActivity(InsDetailActivity.class, new Intent().putExtra("selected_ins_id", 99))
                .setup().get();
        detail.findViewById(R.id.online_order).performClick();
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void collectsOnlyWhenLoggedIn() {
        open();
        detail.findViewById(R.id.collect).performClick();
        // Without a login the tap only shows a toast and writes no collect row.
        assertEquals("亲!登录后才能收藏喔 ^_^", ShadowToast.getTextOfLatestToast());
        assertTrue(table("collects").isEmpty());

        AppUserBean parent = new AppUserBean();
        parent.setUserId("7");
        // The sign-in happens after the screen is open, so the login state must be read when the
        // button is tapped, not when the screen starts.
        InsScreens.signIn(parent, "1");
        detail.findViewById(R.id.collect).performClick();
        waitUntil(() -> find("collects", "sourceId", "3") != null);
        // The collect row stores the signed-in user's id against the institution, which is kept as
        // sourceId.
        assertEquals("7", find("collects", "sourceId", "3").get("userId"));
    }

    @Test
    public void loadsAgainAnInstitutionCachedMoreThanAWeekAgo() {
        open();
        // Reads the entry the first open cached, so it can be written back with an expired
        // timestamp.
        List<Institution> cached = CacheUtils.getInstitution("3", detail);
        // The overridden write stores the entry as saved 8 × 24 × 3600 × 1000 ms before now, with
        // a lifetime of 7 × 24 × 3600 × 1000 ms, so the entry is one day past its lifetime.
        new InstitutionCache("3_institution", detail) {
            @Override
            protected void writeValueToDisk(ObjectOutputStream oos, List<Institution> value) throws IOException {
                oos.writeInt(1);
                oos.writeLong(System.currentTimeMillis() - 8 * 24 * 3600 * 1000L);
                oos.writeLong(7 * 24 * 3600 * 1000L);
                oos.writeObject(value);
            }
        }.put("3", cached);
        // The new name can only appear if the second screen reloads from the server instead of
        // using the cached entry.
        find("institutions", "insId", 3).put("insName", "启明艺术");
        InsDetailActivity again = Robolectric.buildActivity(InsDetailActivity.class,
                new Intent().putExtra("selected_ins_id", 3)).setup().get();
        waitUntil(() -> "启明艺术".equals(text(again, R.id.ins_name)));
    }
}
