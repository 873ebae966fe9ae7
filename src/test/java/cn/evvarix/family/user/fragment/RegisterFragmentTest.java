/*
 * Registers a new phone from the registration page, reached through the login page. The code that
 * is asked for is written to "smscodes" and filled into the page, and with that code and a
 * password the server adds a users row of type "0". A wrong code is refused on the phone itself,
 * and a phone already in "users" is refused by the server.
 */
package cn.evvarix.family.user.fragment;

import static cn.evvarix.family.TestSupport.text;
import static cn.evvarix.family.TestSupport.type;
import static cn.evvarix.family.TestSupport.waitUntil;
import static cn.evvarix.family.user.UserScreens.gone;
import static cn.evvarix.family.user.UserScreens.mainOnMeTab;
import static cn.evvarix.family.user.UserScreens.page;
import static cn.evvarix.server.FamilyServer.find;
import static cn.evvarix.server.FamilyServer.map;
import static cn.evvarix.server.FamilyServer.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {

    private MainActivity main;
    private View page;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        main = mainOnMeTab();
        page(main, "登录").findViewById(R.id.register).performClick();
        page = page(main, "注册");
    }

    /** Asks for the phone's code; the page fills it in when it comes. */
    private String askCode(String telephone) {
        type(page, R.id.et_telephone, telephone);
        page.findViewById(R.id.veri_button).performClick();
        // The code arrives asynchronously; the field becoming non-empty shows that it came.
        waitUntil(() -> !text(page, R.id.veri_code).isEmpty());
        return text(page, R.id.veri_code);
    }

    @Test
    public void registersAPhoneWithItsSmsCode() {
        String code = askCode("13900000009");
        assertEquals(code, find("smscodes", "telephone", "13900000009").get("code"));
        type(page, R.id.et_password, "secret");
        page.findViewById(R.id.register).performClick();
        waitUntil(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> user = find("users", "telephone", "13900000009");
        assertEquals("secret", user.get("password"));
        assertEquals("0", user.get("userType"));
        // the user logs in next
        gone(main, "注册");
        page(main, "登录");
    }

    @Test
    public void wrongCodeAndRegisteredPhoneAreRefused() {
        table("users").add(map("userId", "1", "telephone", "13900000001", "password", "pw", "userType", "1"));
        String code = askCode("13900000001");
        type(page, R.id.et_password, "secret");
        // Appending a digit makes the code wrong; this check runs on the phone, so the toast is
        // there at once and no row was added.
        type(page, R.id.veri_code, code + "1");
        page.findViewById(R.id.register).performClick();
        assertEquals("请输入正确的验证码！", ShadowToast.getTextOfLatestToast());
        assertNull(find("users", "password", "secret"));

        type(page, R.id.veri_code, code);
        page.findViewById(R.id.register).performClick();
        waitUntil(() -> "该手机号已经注册".equals(ShadowToast.getTextOfLatestToast()));
        // Only the seeded row remains, so the duplicate phone added nothing.
        assertEquals(1, table("users").size());
    }
}
