package cn.evvarix.family.payment;

import static cn.evvarix.family.TestSupport.started;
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
import cn.evvarix.family.order.OrderFixtures;
import cn.evvarix.family.order.bean.Order;
import cn.evvarix.family.payment.activity.AlipayAuthActivity;
import cn.evvarix.family.payment.activity.BankInfoActivity;
import cn.evvarix.family.payment.activity.BankInputCardActivity;
import cn.evvarix.family.payment.bean.Bank;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

    @Test
    public void theCardNumberIsShownInGroupsOfFourAndCleared() {
        BankInputCardActivity screen = Robolectric.buildActivity(BankInputCardActivity.class,
                new Intent().putExtra("order", order)).setup().get();
        EditText number = (EditText) screen.findViewById(R.id.bank_no);
        number.setText("6222020012345678");

        assertEquals("6222 0200 1234 5678", number.getText().toString());
        screen.findViewById(R.id.icon_delete).performClick();
        assertEquals("", number.getText().toString());
    }

    @Test
    public void aCardOfAKnownBankGoesOnToTheCardScreenAndAnUnknownOneIsRefused() {
        table("banks").add(map("prefix", "622202", "bankName", "工商银行", "cardType", "借记卡"));
        BankInputCardActivity screen = Robolectric.buildActivity(BankInputCardActivity.class,
                new Intent().putExtra("order", order)).setup().get();
        EditText number = (EditText) screen.findViewById(R.id.bank_no);
        number.setText("6228480012345678");
        screen.findViewById(R.id.next).performClick();
        waitUntil(() -> "不支持该银行卡".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());

        number.setText("6222020012345678");
        screen.findViewById(R.id.next).performClick();
        BankInfoActivity info = Robolectric.buildActivity(BankInfoActivity.class,
                started(screen, BankInfoActivity.class)).setup().get();
        assertEquals("借记卡", ((TextView) info.findViewById(R.id.card_type)).getText().toString());
        assertEquals("6222020012345678", ((TextView) info.findViewById(R.id.card_no)).getText().toString());
    }

    @Test
    public void theCardPaymentIsSignedByTheServerAndAnsweredUnpaid() {
        Bank bank = new Bank();
        bank.setCardType("借记卡");
        bank.setCardNo("6222020012345678");
        BankInfoActivity screen = Robolectric.buildActivity(BankInfoActivity.class,
                new Intent().putExtra("bank", bank).putExtra("order", order)).setup().get();
        assertEquals("借记卡", ((TextView) screen.findViewById(R.id.card_type)).getText().toString());
        screen.findViewById(R.id.next).performClick();

        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("resultStatus={4000}"));
    }

    @Test
    public void alipayAuthorisesNobody() {
        AlipayAuthActivity screen = Robolectric.buildActivity(AlipayAuthActivity.class,
                new Intent().putExtra("order", order)).setup().get();
        screen.findViewById(R.id.ll_alipay).performClick();

        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("授权失败"));
    }
}
