/*
 * Checks paying an unpaid order by Alipay, and the WeChat button. setUp reaches PaymentActivity
 * the way a buyer does: it taps the detail's pay button and builds the screen from the intent that
 * click started, so the payment screen gets exactly what the detail passed. payWithAlipay clicks
 * Alipay, waits for the started result page and builds it. The tests then read the page's state
 * text and icon, and the stored order's state, which the screen's requests change. PayTask.answer
 * is static, set by one test and reset in tearDown.
 */
package cn.evvarix.family.payment;

import static cn.evvarix.family.TestSupport.text;
import static cn.evvarix.family.TestSupport.waitUntil;
import static cn.evvarix.server.FamilyServer.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.order.OrderFixtures;
import cn.evvarix.family.order.activity.UserOrderDetailActivity;
import cn.evvarix.family.payment.activity.PaymentActivity;
import cn.evvarix.family.payment.activity.PaymentSuccessActivity;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLDecoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Paying an unpaid order from its detail: Alipay's stand-in answers unpaid unless a test sets it paid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

    private Map<String, Object> stored;
    private PaymentActivity payment;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        OrderFixtures.parent("u1");
        stored = OrderFixtures.storedOrder(1, "u1", "0", "3");
        Intent intent = new Intent().putExtra("selected_order", OrderFixtures.order(stored));
        Activity detail = Robolectric.buildActivity(UserOrderDetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.ll_payment).performClick();
        payment = (PaymentActivity) Robolectric.buildActivity(PaymentActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        PayTask.answer = null;
    }

    @Test
    public void alipayAnswersUnpaidSoThePaymentFailsAndTheOrderStaysUnpaid() {
        // The project name is the course name stored with order 1.
        assertEquals("钢琴1", text(payment, R.id.project_name));
        PaymentSuccessActivity result = payWithAlipay();

        assertEquals("对不起，支付失败!", text(result, R.id.text_payment_state));
        // The state icon is not selected on failure; on success it is selected.
        assertFalse(result.findViewById(R.id.icon_payment_state).isSelected());
        // Pending main-thread work runs first, so any state update it posts has happened before
        // the stored state is read; after a failed payment the state is 1.
        ShadowLooper.idleMainLooper();
        assertEquals("1", stored.get("state"));
    }

    @Test
    public void aPaidAnswerShowsSuccessAndTheOrderBecomesPaid() throws Exception {
        String[] paid = new String[1];
        PayTask.answer = orderInfo -> {
            paid[0] = orderInfo;
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        };
        PaymentSuccessActivity result = payWithAlipay();

        assertEquals("恭喜您，支付成功!", text(result, R.id.text_payment_state));
        assertTrue(result.findViewById(R.id.icon_payment_state).isSelected());
        // After a paid answer the stored state moves to 2. It is polled because the update arrives
        // after the result page is up.
        waitUntil(() -> "2".equals(stored.get("state")));
        // the order went to Alipay signed with the key of the server's settings
        Matcher m = Pattern.compile("(.*)&sign=\"(.*)\"&sign_type=\"RSA\"").matcher(paid[0]);
        // The order info must end in &sign="…"&sign_type="RSA". Group 1 is the content that was
        // signed; group 2 is the URL-encoded Base64 signature.
        assertTrue(m.matches());
        // out_trade_no carries the order id, 1 here.
        assertTrue(m.group(1).contains("out_trade_no=\"1\""));
        Signature check = Signature.getInstance("SHA1WithRSA");
        // The signature is checked with SHA1withRSA against the RSA_PUBLIC key of the alipay
        // payment settings, Base64-decoded as an X.509 key. The signature is URL-decoded, then
        // Base64-decoded, and must verify over the UTF-8 bytes of group 1.
        check.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(
                Base64.getDecoder().decode((String) find("paymentSettings", "type", "alipay").get("RSA_PUBLIC")))));
        check.update(m.group(1).getBytes("UTF-8"));
        assertTrue(check.verify(Base64.getDecoder().decode(URLDecoder.decode(m.group(2), "UTF-8"))));
    }

    @Test
    public void weChatGetsItsSettingsButPassesNoPayment() {
        payment.findViewById(R.id.ll_weichat).performClick();

        // The WeChat click fetches its settings into the business cache under weixinInfo; the test
        // waits until they are there.
        waitUntil(() -> ClientController.getController(payment).getContextCache().getBusinessData("weixinInfo") != null);
        // Once pending main-thread work has run, nothing has been started and the stored state is
        // still 1, so no payment took place.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(payment).getNextStartedActivity());
        assertEquals("1", stored.get("state"));
    }

    private PaymentSuccessActivity payWithAlipay() {
        payment.findViewById(R.id.ll_alipay).performClick();
        // The result page starts only after the payment answer, so the queue is peeked until an
        // intent is there, leaving it for getNextStartedActivity.
        waitUntil(() -> shadowOf(payment).peekNextStartedActivity() != null);
        Intent intent = shadowOf(payment).getNextStartedActivity();
        assertEquals(PaymentSuccessActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PaymentSuccessActivity.class, intent).setup().get();
    }
}
