package cn.evvarix.family.active.hopeStar.activity;

import static cn.evvarix.family.TestSupport.pickPhoto;
import static cn.evvarix.family.TestSupport.started;
import static cn.evvarix.family.TestSupport.type;
import static cn.evvarix.family.TestSupport.waitUntil;
import static cn.evvarix.server.FamilyServer.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import cn.evvarix.family.R;
import cn.evvarix.family.active.hopeStar.ActiveFixtures;
import cn.evvarix.family.active.hopeStar.bean.MatchActive;
import cn.evvarix.family.active.hopeStar.bean.Project;
import cn.evvarix.server.FamilyServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * Fills in the competition application form against a server where a parent is signed in and the
 * reference data is loaded. A photo is picked first, then entries are chosen from the project and
 * activity popups, the group is set and the text fields are filled. Confirm either shows a toast
 * for the first failed check or opens the disclaimer. Accepting sends the application to the
 * server, whose applies table is then read; declining sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HopeStarApplyActivityTest {

    /**
     * A new form for each test is built in setUp; tests reach its projectView, matchActiveView,
     * disclaimerView and disclaimerPop fields directly.
     */
    private HopeStarApplyActivity form;
    private View page;

    @Before
    public void setUp() throws Exception {
        ActiveFixtures.signedIn();
        form = Robolectric.buildActivity(HopeStarApplyActivity.class).setup().get();
        page = form.getWindow().getDecorView();
        // This runs the work queued while the form was set up, before any test starts tapping.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anApplicationUploadsThePhotoAndIsSentOnceTheDisclaimerIsAccepted() throws Exception {
        // The photo must be picked first: the other tests show that the check for a photo comes
        // before all the others.
        pickPhoto(form, () -> form.findViewById(R.id.ll_upload_head_image).performClick());
        // Each choice ticks the first row of its popup; the returned items supply the expected
        // name and prices.
        Project project = (Project) choose(R.id.rl_project, form.projectView);
        MatchActive active = (MatchActive) choose(R.id.rl_matchactive, form.matchActiveView);
        // a group with grades, then back to the children's group, which has none
        Spinner group = form.findViewById(R.id.apply_group);
        // Index 1 is a group that has grades; going back to index 0, the children's group, has to
        // drop them again (grades null below).
        group.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        group.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        fillIn();
        // Confirm only opens the disclaimer; nothing is sent until accept.
        form.findViewById(R.id.confirm).performClick();
        form.disclaimerView.findViewById(R.id.accept).performClick();

        // By the time the app starts the list screen, the application has been stored.
        started(form, HopeSatrApplyListActivity.class);
        Map<String, Object> apply = table("applies").get(0);
        Map<String, Object> user = (Map<String, Object>) apply.get("applyUser");
        assertEquals("张小明", user.get("name"));
        // The region code is set on the stored application.
        assertEquals("520102", apply.get("region_code"));
        assertEquals("CHILD_GROUP", apply.get("applyGroup"));
        assertEquals(null, user.get("grades"));
        // The fee is the chosen project's price plus the chosen activity's price.
        assertEquals(project.getApplyPrice() + active.getPrice(), (Double) apply.get("totalFees"), 0.0);
        List<Map<String, Object>> items = (List<Map<String, Object>>) apply.get("applyItems");
        assertEquals(project.getName(), items.get(0).get("name"));
        // The uploaded photo is stored on the server under the path saved as headImage.
        assertNotNull(FamilyServer.file((String) user.get("headImage")));
        assertTrue(form.isFinishing());
    }

    /**
     * A project is ticked and its popup cancelled, and the form is then sent once under the group
     * with grades (with a class typed), declined at the disclaimer and sent again under the
     * children's group.
     */
    @Test
    public void aCancelledTickCountsInTheFeeAndAnEarlierGradeIsNotSent() throws Exception {
        pickPhoto(form, () -> form.findViewById(R.id.ll_upload_head_image).performClick());
        form.findViewById(R.id.rl_project).performClick();
        ListView list = form.projectView.findViewById(R.id.listview_centent);
        list.getAdapter().getView(0, null, list).findViewById(R.id.select).performClick();
        // The popup is closed with Cancel rather than confirm; the test still expects this
        // project's price as the fee.
        form.projectView.findViewById(R.id.Cancel).performClick();
        Spinner group = form.findViewById(R.id.apply_group);
        group.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        fillIn();
        // A class is typed while the group with grades is selected.
        type(page, R.id.klass, "三班");
        form.findViewById(R.id.confirm).performClick();
        // The first send is declined, so nothing reaches the server yet.
        form.disclaimerView.findViewById(R.id.not_accept).performClick();
        group.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The second confirm runs under group 0, and the stored user must then have neither grades
        // nor klass.
        form.findViewById(R.id.confirm).performClick();
        form.disclaimerView.findViewById(R.id.accept).performClick();

        started(form, HopeSatrApplyListActivity.class);
        Map<String, Object> apply = table("applies").get(0);
        Map<String, Object> user = (Map<String, Object>) apply.get("applyUser");
        assertEquals(null, user.get("grades"));
        assertEquals(null, user.get("klass"));
        // The expected fee is just the first project's price, since no activity was chosen.
        assertEquals(((Project) list.getAdapter().getItem(0)).getApplyPrice(), (Double) apply.get("totalFees"), 0.0);
    }

    @Test
    public void aFieldThatFailsItsCheckShowsItsMessageAndSendsNothing() throws Exception {
        // The checks run in this order: photo, project, id card, phone, email, tutor phone. Each
        // call below fixes the previous field and trips the next.
        refused("请上传一寸照片！");
        pickPhoto(form, () -> form.findViewById(R.id.ll_upload_head_image).performClick());
        refused("至少要选择一个参赛项目喔^_^");
        choose(R.id.rl_project, form.projectView);
        fillIn();
        // An id card with a final X that fails validation.
        type(page, R.id.idCard, "52010220100315123X");
        refused("身份证无效，不是合法的身份证号码。");
        type(page, R.id.idCard, ActiveFixtures.ID_CARD);
        // This phone number has only ten digits.
        type(page, R.id.telephone, "1390000000");
        refused("请填写正确的联系电话号码！");
        type(page, R.id.telephone, "13900000001");
        type(page, R.id.email, "a.b.com");
        refused("请填写正确的电子信箱！");
        type(page, R.id.email, "a@b.com");
        // Eleven digits, but starting with 2.
        type(page, R.id.tsTeacherTL, "23900000002");
        refused("请填写正确的辅导老师手机号！");
        type(page, R.id.tsTeacherTL, "13900000002");

        form.findViewById(R.id.confirm).performClick();
        // Every field now passes; declining the disclaimer only shows a toast and stores nothing.
        form.disclaimerView.findViewById(R.id.not_accept).performClick();
        assertEquals("必须同意免责声明才可报名喔^v^", ShadowToast.getTextOfLatestToast());
        assertEquals(0, table("applies").size());
    }

    @Test
    public void anIdCardThatHoldsAProjectAlreadyIsRefusedByTheServer() throws Exception {
        // The stored application already holds project "1" (声乐) for the same id card that fillIn
        // types.
        ActiveFixtures.storedApply(1, ActiveFixtures.ID_CARD);
        pickPhoto(form, () -> form.findViewById(R.id.ll_upload_head_image).performClick());
        ListView list = form.projectView.findViewById(R.id.listview_centent);
        form.findViewById(R.id.rl_project).performClick();
        // The project is picked by id rather than by row, since its row index in the popup is not
        // fixed.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("1".equals(((Project) list.getAdapter().getItem(i)).getProjectId())) {
                list.getAdapter().getView(i, null, list).findViewById(R.id.select).performClick();
            }
        }
        form.projectView.findViewById(R.id.confirm).performClick();
        fillIn();
        form.findViewById(R.id.confirm).performClick();
        form.disclaimerView.findViewById(R.id.accept).performClick();

        // The server refuses the application, and its refusal reaches the user as this toast
        // naming the project already held.
        waitUntil(() -> "您的身份证已经报名：声乐，请重新选择参赛类型，谢谢！".equals(ShadowToast.getTextOfLatestToast()));
        // The only row is the one stored at the start of the test.
        assertEquals(1, table("applies").size());
    }

    /** Opens a choice popup, ticks its first row and confirms; returns the row's item. */
    private Object choose(int row, View popup) {
        // The popup's list is read from the view passed in, which must be the popup this row
        // opens.
        form.findViewById(row).performClick();
        ListView list = popup.findViewById(R.id.listview_centent);
        list.getAdapter().getView(0, null, list).findViewById(R.id.select).performClick();
        popup.findViewById(R.id.confirm).performClick();
        // The item is read back after confirm, so it is the item at row 0 of the list at that
        // moment.
        return list.getAdapter().getItem(0);
    }

    /**
     * Every value passes the form's checks; the id card is the ActiveFixtures one, which
     * storedApply also uses.
     */
    private void fillIn() {
        type(page, R.id.name, "张小明");
        type(page, R.id.birthDate, "2010-03-15");
        type(page, R.id.nativePlace, "贵州");
        type(page, R.id.idCard, ActiveFixtures.ID_CARD);
        type(page, R.id.school, "南明小学");
        type(page, R.id.telephone, "13900000001");
        type(page, R.id.email, "a@b.com");
        type(page, R.id.parantName, "张三");
        type(page, R.id.parantTelephone, "13900000003");
        type(page, R.id.address, "贵阳市南明区");
        type(page, R.id.tsTeacher, "王老师");
        type(page, R.id.tsTeacherTL, "13900000002");
        type(page, R.id.tsTeacherEtc, "贵阳一中");
        type(page, R.id.declaration, "努力");
        type(page, R.id.remark, "无");
    }

    /**
     * A refused send must show exactly this message as the latest toast and leave the disclaimer
     * popup closed.
     */
    private void refused(String message) {
        form.findViewById(R.id.confirm).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertTrue(!form.disclaimerPop.isShowing());
    }
}
