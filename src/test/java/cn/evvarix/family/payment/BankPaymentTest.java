/*
 * Checks the bank card screens and the Alipay account check. setUp stores order 1 for parent u1
 * and keeps it as an Order bean that each screen gets as its order extra. The card flow goes from
 * BankInputCardActivity, where the number is typed and matched against the banks table, to
 * BankInfoActivity, whose next button leads to PaymentSuccessActivity. payByCard drives that
 * second half. PayTask.answer is static and decides how the payment is answered, so tearDown
 * clears it after every test.
 */
package cn.evvarix.family.payment;

import static cn.evvarix.family.TestSupport.started;
import static cn.evvarix.family.TestSupport.text;
import static cn.evvarix.family.TestSupport.waitUntil;
import static cn.evvarix.server.FamilyServer.map;
import static cn.evvarix.server.FamilyServer.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.TestSupport;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.order.OrderFixtures;
import cn.evvarix.family.order.bean.Order;
import cn.evvarix.family.payment.activity.AlipayAuthActivity;
import cn.evvarix.family.payment.activity.BankInfoActivity;
import cn.evvarix.family.payment.activity.BankInputCardActivity;
import cn.evvarix.family.payment.activity.PaymentSuccessActivity;
import cn.evvarix.family.payment.bean.Bank;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The bank card screens and the Alipay account check, as far as their code goes. */
@RunWith(RobolectricTestRunner.class)
public class BankPaymentTest {

    private Order order;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        OrderFixtures.parent("u1");
        order = OrderFixtures.order(OrderFixtures.storedOrder(1, "u1", "0", "3"));
    }

    @After
    public void tearDown() {
        PayTask.answer = null;
    }

    @Test
    public void theCardNumberIsShownInGroupsOfFourAndCleared() {
        BankInputCardActivity screen = Robolectric.buildActivity(BankInputCardActivity.class,
                new Intent().putExtra("order", order)).setup().get();
        EditText number = (EditText) screen.findViewById(R.id.bank_no);
        // Sixteen digits typed in one go come back split into four groups of four:
        // 6222020012345678 becomes 6222 0200 1234 5678.
        number.setText("6222020012345678");

        assertEquals("6222 0200 1234 5678", number.getText().toString());
        // icon_delete empties the whole field.
        screen.findViewById(R.id.icon_delete).performClick();
        assertEquals("", number.getText().toString());
    }

    @Test
    public void aCardOfAKnownBankGoesOnToTheCardScreenAndAnUnknownOneIsRefused() {
        // The only known bank has prefix 622202. 6228480012345678 starts 622848, so it is refused
        // with 不支持该银行卡 and no screen opens. 6222020012345678 starts 622202, so it goes on with
        // card type 借记卡 from that row.
        table("banks").add(map("prefix", "622202", "bankName", "工商银行", "cardType", "借记卡"));
        BankInputCardActivity screen = Robolectric.buildActivity(BankInputCardActivity.class,
                new Intent().putExtra("order", order)).setup().get();
        EditText number = (EditText) screen.findViewById(R.id.bank_no);
        number.setText("6228480012345678");
        screen.findViewById(R.id.next).performClick();
        waitUntil(() -> "不支持该银行卡".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The second try on the same screen shows that a refusal leaves the screen usable.
        number.setText("6222020012345678");
        screen.findViewById(R.id.next).performClick();
        BankInfoActivity info = Robolectric.buildActivity(BankInfoActivity.class,
                started(screen, BankInfoActivity.class)).setup().get();
        assertEquals("借记卡", ((TextView) info.findViewById(R.id.card_type)).getText().toString());
        // card_no shows the digits without the spaces the input field added, so the grouping is
        // stripped before the number is passed on.
        assertEquals("6222020012345678", ((TextView) info.findViewById(R.id.card_no)).getText().toString());
    }

    @Test
    public void theCardPaymentIsSignedByTheServerAndAnsweredUnpaid() {
        // With no PayTask answer set, the card payment ends on the failure text.
        assertEquals("对不起，支付失败!", text(payByCard(), R.id.text_payment_state));
    }

    @Test
    public void aPaidCardPaymentShowsSuccess() {
        String[] paid = new String[1];
        // The answer records the order info it receives and echoes it back with success="true"
        // added. With it, the result page shows the success text, and the recorded info must carry
        // a sign field.
        PayTask.answer = orderInfo -> {
            paid[0] = orderInfo;
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        };
        assertEquals("恭喜您，支付成功!", text(payByCard(), R.id.text_payment_state));
        assertTrue(paid[0].contains("&sign=\""));
    }

    /** Pays the order with a debit card; returns the result page that the payment opens. */
    private PaymentSuccessActivity payByCard() {
        // the order's detail puts the order being paid here before the payment screens open
        ClientController.getController(RuntimeEnvironment.getApplication()).getContextCache()
                .addBusinessData("current_trade_order", order);
        // The Bank carries the same type and number that the input screen passes on for a known
        // prefix.
        Bank bank = new Bank();
        bank.setCardType("借记卡");
        bank.setCardNo("6222020012345678");
        BankInfoActivity screen = Robolectric.buildActivity(BankInfoActivity.class,
                new Intent().putExtra("bank", bank).putExtra("order", order)).setup().get();
        assertEquals("借记卡", ((TextView) screen.findViewById(R.id.card_type)).getText().toString());
        // next starts the payment; the result page is built from the intent it started.
        screen.findViewById(R.id.next).performClick();
        return Robolectric.buildActivity(PaymentSuccessActivity.class,
                started(screen, PaymentSuccessActivity.class)).setup().get();
    }

    @Test
    public void alipayAuthorisesNobody() {
        AlipayAuthActivity screen = Robolectric.buildActivity(AlipayAuthActivity.class,
                new Intent().putExtra("order", order)).setup().get();
        screen.findViewById(R.id.ll_alipay).performClick();

        // The toast comes only after the account check ends, so it is awaited before its 授权失败
        // start is checked.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("授权失败"));
    }
}
