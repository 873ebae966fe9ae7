/*
 * Walks the find-password page reached from the login page's more link. An empty form and
 * mismatched passwords are refused with toasts, and a complete form closes the page and brings
 * login back.
 */
package cn.evvarix.family.user.fragment;

import static cn.evvarix.family.TestSupport.type;
import static cn.evvarix.family.user.UserScreens.gone;
import static cn.evvarix.family.user.UserScreens.mainOnMeTab;
import static cn.evvarix.family.user.UserScreens.page;
import static org.junit.Assert.assertEquals;

import android.view.View;

import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void checksTheFieldsThenReturnsToLogin() {
        MainActivity main = mainOnMeTab();
        page(main, "登录").findViewById(R.id.more).performClick();
        View page = page(main, "找回密码");

        page.findViewById(R.id.confirm).performClick();
        assertEquals("手机号码、验证码和新密码不能为空！", ShadowToast.getTextOfLatestToast());

        type(page, R.id.et_telephone, "13900000001");
        type(page, R.id.veri_code, "123456");
        type(page, R.id.new_password, "secret");
        // "secre" differs from "secret" by one letter, so the mismatch check fires even though
        // every field is filled.
        type(page, R.id.re_password, "secre");
        page.findViewById(R.id.confirm).performClick();
        assertEquals("两次密码不一样！", ShadowToast.getTextOfLatestToast());

        type(page, R.id.re_password, "secret");
        page.findViewById(R.id.confirm).performClick();
        // The page leaves asynchronously, so gone polls for its title to vanish before the login
        // page is looked for.
        gone(main, "找回密码");
        page(main, "登录");
    }
}
