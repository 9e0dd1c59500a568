/*
 * These tests cover the wallet. setUp signs in user 4, opens MyMoneyActivity, waits for its 200.00
 * balance and taps the points exchange. It then builds MyMoneyExchangeActivity from the intent the
 * wallet started for a result. That intent is kept in open so a test can hand the result back
 * through receiveResult. The tests check both what the screens show and the backend's score and
 * balance for user 4.
 */
package com.ralnevio.luzhaitongcheng.promo;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.MyMoneyActivity;
import com.ralnevio.luzhaitongcheng.activity.MyMoneyExchangeActivity;
import com.ralnevio.luzhaitongcheng.activity.MyMoneyExchangeResultActivity;
import com.ralnevio.luzhaitongcheng.activity.MyMoneyRechargeActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet — balance, points/balance exchange, recharge. */
public class WalletTest extends WithBackend {

    private MyMoneyActivity money;
    /**
     * receiveResult must be given this same intent, so it is kept after setUp.
     */
    private Intent open;
    private MyMoneyExchangeActivity exchange;

    @Before
    public void setUp() throws Exception {
        TestSupport.login("13900000004", "test123");
        // the wallet screens take the local broadcast manager while being built; the app's splash made it first
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        // both tests start at the points exchange of the wallet
        money = Robolectric.buildActivity(MyMoneyActivity.class).setup().get();
        // The balance loads asynchronously, so the test waits for it before tapping.
        TestSupport.waitText(money, "200.00");
        TestSupport.click(money.findViewById(R.id.exchange_gold_to_money_layout));
        // Robolectric records the start rather than launching it, so the test builds the exchange
        // screen itself from the recorded intent.
        open = shadowOf(money).getNextStartedActivityForResult().intent;
        exchange = Robolectric.buildActivity(MyMoneyExchangeActivity.class, open).setup().get();
    }

    @Test
    public void exchangePointsForBalance() throws Exception {
        // Polling until the points read 1000 makes sure the exchange screen has loaded before
        // input is entered.
        TestSupport.waitText(exchange, "1000");

        ((EditText) exchange.findViewById(R.id.input_exchange_et)).setText("300");
        TestSupport.click(exchange.findViewById(R.id.exchange_submit_tv));
        // Exchanging 300 of 1000 points leaves 700.
        TestSupport.waitText(exchange, "700");
        // 300 points added 3.00 to the 200.00 balance, giving 203.
        assertEquals(203.0, TestSupport.money("4"), 0.001);
        assertEquals("700", String.valueOf(TestSupport.row("user", "id", "4").get("score")));
        // the title bar's 兑换记录 lists the exchange just made
        TestSupport.clickText(exchange.getWindow().getDecorView(), "兑换记录");
        MyMoneyExchangeResultActivity records = TestSupport.next(exchange, MyMoneyExchangeResultActivity.class);
        TestSupport.waitText(records, ",300");

        exchange.onBackPressed();
        // Backing out of the exchange screen sets result code 1010; the next line passes it to the
        // wallet, which then reloads to 203.00.
        assertEquals(1010, shadowOf(exchange).getResultCode());
        shadowOf(money).receiveResult(open, 1010, null);
        TestSupport.waitText(money, "203.00");
    }

    @Test
    public void exchangeBeyondThePointsIsRefusedAndARechargeCreditsOnlyOncePaid() throws Exception {
        EditText input = (EditText) exchange.findViewById(R.id.input_exchange_et);
        input.setText("250");
        TestSupport.click(exchange.findViewById(R.id.exchange_submit_tv));
        // 250 is refused at once, with no wait, by a toast about whole multiples; 300 above passed
        // that check.
        assertTrue(TestSupport.toast().contains("整数倍"));
        input.setText("2000");
        TestSupport.click(exchange.findViewById(R.id.exchange_submit_tv));
        // 2000 passes that check but exceeds the 1000 points; its refusal arrives later, hence
        // waitFor.
        TestSupport.waitFor(() -> "积分不足".equals(TestSupport.toast()));
        // a figure too long for a whole number is refused with the amount tip, and sends nothing
        input.setText("99999999999");
        TestSupport.click(exchange.findViewById(R.id.exchange_submit_tv));
        // A value too long for a whole number is answered with the amount tip for the points name.
        assertEquals(MineTipStringUtils.getMineTipWithString3(ConfigTypeUtils.getJifenName()), TestSupport.toast());
        // None of the three refused exchanges changed the points or the balance.
        assertEquals("1000", String.valueOf(TestSupport.row("user", "id", "4").get("score")));
        assertEquals(200.0, TestSupport.money("4"), 0.001);

        // a recharge by an outside pay way leaves the order unpaid until that payment is made
        TestSupport.loadHome();
        MyMoneyRechargeActivity recharge = Robolectric.buildActivity(MyMoneyRechargeActivity.class).setup().get();
        View grid = recharge.findViewById(R.id.oneshop_select_recharge_gv);
        TestSupport.waitFor(() -> TestSupport.shows(grid, "10"));
        // The amount of 10 is chosen by giving its cell focus, not by clicking it.
        TestSupport.text(grid, "10").requestFocus();
        TestSupport.click(recharge.findViewById(R.id.oneshop_rl_bottom_layout));
        // Submitting creates a deposit order row, polled because it is written asynchronously.
        TestSupport.waitFor(() -> TestSupport.hasRow("order", "kind", "deposit"));
        Map<String, Object> order = TestSupport.row("order", "kind", "deposit");
        assertEquals("deposit", order.get("kind"));
        assertEquals(10.0, Double.parseDouble(String.valueOf(order.get("actual_fee"))), 0.001);
        // The outside payment does not complete here, so the screen shows 充值失败 and the balance
        // stays at 200.
        TestSupport.waitDialog("充值失败");
        assertEquals(200.0, TestSupport.money("4"), 0.001);

        // markPaid settles the order in the backend; a fresh wallet screen then shows 200 + 10 =
        // 210.00 and lists the 10.00 recharge.
        assertTrue(Backend.markPaid(String.valueOf(order.get("order_no"))));
        MyMoneyActivity after = Robolectric.buildActivity(MyMoneyActivity.class).setup().get();
        TestSupport.waitText(after, "210.00");
        assertTrue(TestSupport.shows(after.findViewById(R.id.my_recharge_content), "10.00"));
    }
}
