/*
 * Shows a parent's profile page built from the stored user bean, then edits it. The edit screen
 * changes the name, sex and head photo; the server row and its uploaded file are updated, and the
 * profile page reopened from the edit screen's Intent shows the new values. Last, it checks that
 * once the local copy of the picture is deleted, the page loads the head image from the server.
 */
package cn.evvarix.family.user.activity;

import static cn.evvarix.family.TestSupport.pickPhoto;
import static cn.evvarix.family.TestSupport.started;
import static cn.evvarix.family.TestSupport.text;
import static cn.evvarix.family.TestSupport.type;
import static cn.evvarix.family.TestSupport.waitUntil;
import static cn.evvarix.server.FamilyServer.find;
import static cn.evvarix.server.FamilyServer.map;
import static cn.evvarix.server.FamilyServer.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import cn.evvarix.base.bean.AppUserBean;
import cn.evvarix.base.util.JsonUtil;
import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.server.FamilyServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // sex "1" must show as 女 on the page, and the edit's sex button turns it into 男.
        Map<String, Object> user = map("userId", "1", "userType", "1", "userName", "张敏", "sex", "1",
                "telephone", "13800000001", "birthDate", "1985-05-06", "address", "贵州省贵阳市南明区",
                "region_code", "520102", "headImage", "user/old.jpg");
        // The bean comes from a JSON round trip of the map before "password" is put in, so the
        // stored bean has no password while the server row does.
        SharedPreferencesUtils.setAppUserBean(JsonUtil.json2object(JsonUtil.map2Json(user), AppUserBean.class));
        user.put("password", "pw");
        table("users").add(user);
        // the provinces, cities and regions that the app loads at start
        ClientController.getController(RuntimeEnvironment.getApplication()).init();
    }

    @Test
    public void showsTheProfileAndEditsIt() throws Exception {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        View page = info.getWindow().getDecorView();
        assertEquals("张敏", text(page, R.id.user_name));
        assertEquals("女", text(page, R.id.sex));
        assertEquals("13800000001", text(page, R.id.telephone));
        assertEquals("1985-05-06", text(page, R.id.brithdate));

        info.findViewById(R.id.more).performClick();
        Intent edit = started(info, UserUpdateInfoActivity.class);
        // started hands back the Intent the info page fired, so the edit screen is built with
        // whatever extras that page attached.
        UserUpdateInfoActivity update = Robolectric.buildActivity(UserUpdateInfoActivity.class, edit).setup().get();
        View form = update.getWindow().getDecorView();
        type(form, R.id.userName, "张小敏");
        form.findViewById(R.id.sex_button).performClick();
        pickPhoto(update, () -> update.findViewById(R.id.ll_upload_head_image).performClick());
        form.findViewById(R.id.update).performClick();

        Intent back = started(update, UserInfoActivity.class);
        // The profile page is rebuilt from the Intent the edit screen sent back, the same way the
        // app would start it.
        View shown = Robolectric.buildActivity(UserInfoActivity.class, back).setup().get().getWindow().getDecorView();
        assertEquals("张小敏", text(shown, R.id.user_name));
        assertEquals("男", text(shown, R.id.sex));
        Map<String, Object> row = find("users", "userId", "1");
        assertEquals(text(shown, R.id.address), row.get("address"));
        // the new picture is read from where it was uploaded
        byte[] stored = FamilyServer.file((String) row.get("headImage"));
        assertNotNull(stored);

        // a phone without the copy in /sdcard/family shows the picture that the server holds
        new File("/sdcard/family/" + row.get("headName")).delete();
        // The uploaded image's width serves as the mark: the head view holds the server's picture
        // once its bitmap has that width.
        int width = ImageIO.read(new ByteArrayInputStream(stored)).getWidth();
        // A fresh info page, started after the local file is gone, has to use the server's copy;
        // that load is asynchronous, hence the polling.
        ImageView head = Robolectric.buildActivity(UserInfoActivity.class).setup().get().findViewById(R.id.image_head);
        waitUntil(() -> head.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == width);
    }
}
