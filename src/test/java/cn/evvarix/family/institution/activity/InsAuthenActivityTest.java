/*
 * Covers the institution certification screens: filling the form with two ID photos and saving it,
 * reading an existing certification from FamilyServer, and picking a photo twice. The save path
 * updates the stored institution and adds one image row per side, and the view screen is checked
 * both from the intent that save starts and from a fresh start.
 */
package cn.evvarix.family.institution.activity;

import static cn.evvarix.family.TestSupport.pickPhoto;
import static cn.evvarix.family.TestSupport.started;
import static cn.evvarix.family.TestSupport.text;
import static cn.evvarix.family.TestSupport.type;
import static cn.evvarix.family.TestSupport.waitUntil;
import static cn.evvarix.family.institution.activity.InsScreens.signIn;
import static cn.evvarix.family.institution.activity.InsScreens.storedIns;
import static cn.evvarix.server.FamilyServer.find;
import static cn.evvarix.server.FamilyServer.map;
import static cn.evvarix.server.FamilyServer.table;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.institution.bean.Institution;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InsAuthenActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void submitsTheVerificationWithItsPhotosAndShowsIt() throws Exception {
        // filledForm signs in institution 4 as uncertified and types in the name, ID number and
        // phone.
        InsAddAuthenActivity add = filledForm();
        pickPhoto(add, () -> add.findViewById(R.id.id_card_image_front).performClick());
        pickPhoto(add, () -> add.findViewById(R.id.id_card_image_side).performClick());
        // Saving needs both photos, and it starts InsAuthenActivity when it is done.
        add.findViewById(R.id.save).performClick();

        Intent shown = started(add, InsAuthenActivity.class);
        Map<String, Object> ins = find("institutions", "insId", 4);
        // The save marks the institution row as certified and stores the typed name as legalName.
        assertEquals("1", ins.get("isAuthen"));
        assertEquals("张三", ins.get("legalName"));
        // One image row is stored per side, and the second row, the side photo, has imageType "1".
        assertEquals(2, table("insAuthens").size());
        assertEquals("1", table("insAuthens").get(1).get("imageType"));

        // Built from the intent the save started, the view shows its content at once, without
        // waiting on the server.
        InsAuthenActivity view = Robolectric.buildActivity(InsAuthenActivity.class, shown).setup().get();
        View page = view.findViewById(android.R.id.content);
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_content).getVisibility());
        assertEquals("已认证", text(page, R.id.state));
        assertEquals("11010519491231002X", text(page, R.id.id_card));
    }

    @Test
    public void readsTheVerificationFromTheServer() {
        // Here the data is already on the server, so the view started without an intent loads it
        // and shows ll_content once it arrives.
        Institution ins = signIn(storedIns(4, "启明教育", "1"));
        table("insAuthens").add(map("imageId", 1, "insId", 4, "image_path", "ins/front.png", "imageType", "0", "state", "1"));
        InsAuthenActivity view = Robolectric.buildActivity(InsAuthenActivity.class).setup().get();
        waitUntil(() -> view.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        assertEquals("已认证", text(view.findViewById(android.R.id.content), R.id.state));
        // The phone number shown comes from the signed-in institution.
        assertEquals(ins.getTelephone(), text(view.findViewById(android.R.id.content), R.id.telephone));
    }

    @Test
    public void aPhotoPickedAgainReplacesTheFirst() throws Exception {
        InsAddAuthenActivity add = filledForm();
        pickPhoto(add, () -> add.findViewById(R.id.id_card_image_front).performClick());
        // The second front pick replaces the first, so the save still stores two image rows and
        // not three.
        pickPhoto(add, () -> add.findViewById(R.id.id_card_image_front).performClick());
        pickPhoto(add, () -> add.findViewById(R.id.id_card_image_side).performClick());
        add.findViewById(R.id.save).performClick();

        started(add, InsAuthenActivity.class);
        assertEquals(2, table("insAuthens").size());
    }

    /** The verification form of a signed-in, unverified institution, with its texts typed in. */
    private static InsAddAuthenActivity filledForm() {
        signIn(storedIns(4, "启明教育", "0"));
        InsAddAuthenActivity add = Robolectric.buildActivity(InsAddAuthenActivity.class).setup().get();
        View form = add.findViewById(android.R.id.content);
        type(form, R.id.real_name, "张三");
        type(form, R.id.id_card, "11010519491231002X");
        type(form, R.id.telephone, "13800000000");
        return add;
    }
}
