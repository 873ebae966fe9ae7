/*
 * Covers the signed-in institution's own profile screen and its edit form. Each test stores
 * institution 5 on the test server and signs in with the bean that InsScreens builds from that
 * row. It then drives InsUpdateInfoActivity and checks both the server row and the bean kept by
 * SharedPreferencesUtils. The cases keep the displayed type name apart from the stored type code,
 * and check that a cancelled photo crop leaves the head image as it was.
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
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.institution.bean.Institution;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InsInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void showsTheOwnProfileAndSavesItsEdit() {
        // The signed-in bean carries the type as the name 私营企业 while the server row holds the code
        // "0"; the profile shows the name.
        signIn(storedIns(5, "启明教育", "1"));
        InsInfoActivity info = Robolectric.buildActivity(InsInfoActivity.class).setup().get();
        View page = info.findViewById(android.R.id.content);
        assertEquals("启明教育", text(page, R.id.ins_name));
        assertEquals("私营企业", text(page, R.id.insType));

        // The more button starts the edit screen, and the form is built from that started intent,
        // so it gets exactly the extras the profile screen passed.
        info.findViewById(R.id.more).performClick();
        Intent edit = started(info, InsUpdateInfoActivity.class);
        InsUpdateInfoActivity update = Robolectric.buildActivity(InsUpdateInfoActivity.class, edit).setup().get();
        View form = update.findViewById(android.R.id.content);
        type(form, R.id.ins_name, "启明学堂");
        type(form, R.id.ins_address, "贵阳市南明区");
        type(form, R.id.ins_summary, "小学奥数");
        // Saving finishes the form, so waiting for isFinishing also covers the server write
        // checked below.
        update.findViewById(R.id.update).performClick();
        waitUntil(update::isFinishing);

        assertEquals("启明学堂", find("institutions", "insId", 5).get("insName"));
        // The code stays "0" and the saved bean keeps the name, so saving must not write the
        // display name back as the stored code.
        assertEquals("0", find("institutions", "insId", 5).get("insType"));
        Institution saved = (Institution) SharedPreferencesUtils.getAppUserBean();
        assertEquals("启明学堂", saved.getInsName());
        assertEquals("私营企业", saved.getInsType());
        // The authentication flag survives the edit although the test never types it.
        assertEquals("1", saved.getIsAuthen());
    }

    @Test
    public void theEditKeepsTheStoredType() {
        Institution ins = signIn(storedIns(5, "启明教育", "1"));
        // The server code and the bean name are changed together, to "1" and 国营企业, so a save that
        // wrote either "0" or the name would fail the check.
        find("institutions", "insId", 5).put("insType", "1");
        ins.setInsType("国营企业");
        SharedPreferencesUtils.setAppUserBean(ins);
        Bundle extras = new Bundle();
        // The form reads the institution from the institution extra, supplied here directly
        // instead of through the profile screen.
        extras.putSerializable("institution", ins);
        InsUpdateInfoActivity update = Robolectric.buildActivity(InsUpdateInfoActivity.class,
                new Intent().putExtras(extras)).setup().get();
        update.findViewById(R.id.update).performClick();
        waitUntil(update::isFinishing);
        assertEquals("1", find("institutions", "insId", 5).get("insType"));
    }

    @Test
    public void aCancelledCropKeepsTheHeadImage() throws Exception {
        Institution ins = signIn(storedIns(5, "启明教育", "1"));
        Bundle extras = new Bundle();
        extras.putSerializable("institution", ins);
        InsUpdateInfoActivity update = Robolectric.buildActivity(InsUpdateInfoActivity.class,
                new Intent().putExtras(extras)).setup().get();
        // Opens the photo pick from the head image row and leaves it through back_step; the stored
        // head image must still be the one storedIns set.
        pickPhoto(update, () -> update.findViewById(R.id.ll_upload_head_image).performClick(), R.id.back_step);
        update.findViewById(R.id.update).performClick();
        waitUntil(update::isFinishing);
        assertEquals("ins/head.png", find("institutions", "insId", 5).get("headImage"));
    }
}
