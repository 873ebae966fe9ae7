/*
 * Checks the rules screen's two charter buttons against the test server. Each button opens a
 * charter screen whose web view loads a page under the app's remote base URL. The page helper
 * fetches that same URL over HTTP and returns its text, so the test can check the charter's
 * heading. The charter screens' own buttons are then checked for the screens they start.
 */
package cn.evvarix.family.active.hopeStar.activity;

import static cn.evvarix.family.active.hopeStar.ActiveFixtures.open;
import static cn.evvarix.family.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import cn.evvarix.base.util.AndroidUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.active.hopeStar.ActiveFixtures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class HopeStarRuleActivityTest {

    @Before
    public void setUp() throws Exception {
        ActiveFixtures.signedIn();
    }

    @Test
    public void theRulesOpenBothChartersWhichShowTheServersPages() throws Exception {
        HopeStarRuleActivity rules = Robolectric.buildActivity(HopeStarRuleActivity.class).setup().get();
        rules.findViewById(R.id.btn_mien).performClick();
        // The intent of the started charter is passed to open, which returns a running activity of
        // that class.
        HopeStarMinuActivity minu = open(started(rules, HopeStarMinuActivity.class), HopeStarMinuActivity.class);
        assertTrue(page(minu).contains("希望之星赛事章程"));
        rules.findViewById(R.id.btn_dictation).performClick();
        HopeStarDictationActivity dictation = open(started(rules, HopeStarDictationActivity.class), HopeStarDictationActivity.class);
        assertTrue(page(dictation).contains("希望之星听写章程"));

        // Both charters now exist, so each button is checked against the activity it was clicked
        // on.
        dictation.findViewById(R.id.query).performClick();
        started(dictation, HopeSatrApplyListActivity.class);
        dictation.findViewById(R.id.dynamic).performClick();
        started(dictation, DynamicActivity.class);
        minu.findViewById(R.id.apply).performClick();
        started(minu, HopeStarApplyActivity.class);
    }

    /** The page that the charter's web view loads, fetched from the server. */
    private static String page(Activity charter) throws Exception {
        // The shadow reports the URL the web view last loaded. If nothing was loaded, url is null
        // and the next line throws.
        String url = shadowOf((WebView) charter.findViewById(R.id.webview)).getLastLoadedUrl();
        // The page must come from the app's remote base URL, which the test server answers.
        assertTrue(url.startsWith(AndroidUtils.getRemoteUrl()));
        // The URL is fetched over a real HTTP connection instead of being rendered, so the test
        // reads the exact page the server sends.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The content type must match this exact string, including the lower-case charset.
        assertEquals("text/html; charset=utf-8", connection.getContentType());
        // Try-with-resources closes the stream. The bytes are decoded as UTF-8 to match the
        // declared charset.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
