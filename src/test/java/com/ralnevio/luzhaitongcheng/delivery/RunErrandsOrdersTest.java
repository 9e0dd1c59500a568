/*
 * These Robolectric tests drive the errand-order screens against the test backend and then check
 * the backend's order rows and the user's wallet. Each test creates its order by a direct backend
 * call, either sendOrder or runbuyorder. It opens a screen through that screen's launcher from a
 * bare host activity and uses TestSupport.next to get the activity that was started. From there it
 * taps through the screen by its shown texts. The runner's side is played by runner(), which makes
 * backend calls as user 2 between the user's steps, so the order's state moves forward without the
 * runner's screens. The cancel helper is shared by three tests and differs only in the dialog
 * question each screen asks.
 */
package com.ralnevio.luzhaitongcheng.delivery;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsMainMapActivity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsNewMyOrdersActivity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsNewOrderDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsNewPayActivity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsOrderStateActivity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsPayAgioActivity;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.activity.map.RunErrandsRideRouteActivity;
import com.ralnevio.luzhaitongcheng.activity.order.OrderListActivity;
import com.ralnevio.luzhaitongcheng.data.home.AppShortcutEntity;
import com.ralnevio.luzhaitongcheng.takeaway.Places;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Pay, tip and track errand orders. */
public class RunErrandsOrdersTest extends WithBackend {

    /**
     * Every test starts from the seeded user in the seeded city, which is what gives user 4 the
     * starting balance of 200 that the payment asserts count down from.
     */
    @Before
    public void setUp() throws Exception {
        Places.seedUserInSeedCity();
    }

    /** A send-for-me order of the seed user, 4 km and 8 kg; its id. */
    static String sendOrder() throws Exception {
        // payTipAndTrack's fee arithmetic depends on these values: 4 km is 1 km over the base
        // range and 8 kg is 3 kg over the free weight. Changing distance or weight changes the +2
        // and +3 there, and a nonzero tip would also move the balance asserts.
        return TestSupport.call("runsendorder", "userid", "4", "gaddress", "城东商业街8号", "gcontact", "老张", "gmobile", "13900000004",
                "glatitude", "39.9087", "glongitude", "116.3975", "saddress", "城北新村", "scontact", "小李", "smobile", "13900000005",
                "slatitude", "39.9447", "slongitude", "116.3975", "distance", "4", "weight", "8", "tip", "0", "goodsname", "一袋文件")
                .getJSONObject("msg").getString("orderid");
    }

    /** The seed runner's side, which has its own screens: OPERATE on the order. */
    static void runner(String operate, String orderId) throws Exception {
        JSONObject reply = TestSupport.call(operate, "userid", "2", "orderid", orderId);
        // The whole reply is the failure message, so a rejected operation shows the backend's
        // answer rather than just the mismatched info field.
        assertEquals(reply.toString(), "500", reply.getString("info"));
    }

    /** Taps 取消订单 under ROOT and confirms the dialog that asks QUESTION; the order ID is then cancelled (status 8). */
    private static void cancel(View root, String question, String id) throws Exception {
        TestSupport.clickText(root, "取消订单");
        // The test waits for the question first, so the 确定 tap cannot land before the dialog
        // exists.
        TestSupport.waitDialog(question);
        // The button is searched in all windows because a dialog draws in its own window, outside
        // ROOT's view tree.
        TestSupport.clickInWindows("确定");
        // The status is polled rather than asserted once, since the backend row may change after
        // the tap returns.
        TestSupport.waitFor(() -> ((Number) TestSupport.row("order", "id", id).get("order_status")).intValue() == 8);
    }

    @Test
    public void balanceAlonePaysWhereNoOtherWayIsOffered() throws Exception {
        // the platform offers no outside way to pay; the balance covers the order
        TestSupport.loadHome().getmPaymentList().clear();
        String id = sendOrder();
        // The host is a bare activity that only serves as the context the launchers start from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RunErrandsNewMyOrdersActivity.launcher(host, "4");
        Activity list = TestSupport.next(host, RunErrandsNewMyOrdersActivity.class);
        TestSupport.waitText(list, "一袋文件");
        TestSupport.clickText(list.getWindow().getDecorView(), "去支付");
        Activity pay = TestSupport.next(list, RunErrandsNewPayActivity.class);
        // The balance text is awaited before the taps, so the pay screen has loaded the user's
        // figures before the balance mode is chosen.
        TestSupport.waitText(pay, "账户余额:200");
        TestSupport.click(pay.findViewById(R.id.rl_balance_mode));
        TestSupport.click(pay.findViewById(R.id.sure_pay_rl));
        // Paying from the balance leads on to the order's detail screen, and next fails if some
        // other screen starts instead.
        TestSupport.next(pay, RunErrandsNewOrderDetailsActivity.class);
        assertEquals(Boolean.TRUE, TestSupport.row("order", "id", id).get("paid"));
    }

    @Test
    public void payTipAndTrack() throws Exception {
        String id = sendOrder();
        // base 8 (day time) or 12 (night), 3 kg over the free 5 kg at 1 a kg, 1 km over the base 3 km at 2 a km,
        // less the first-order ¥3 of the user's first errand
        double base = ((Number) TestSupport.row("order", "id", id).get("bfee")).doubleValue();
        // Worked example: with a day base of 8, the fee is 8 + 3 + 2 - 3 = 10.
        assertEquals(base + 3 + 2 - 3, ((Number) TestSupport.row("order", "id", id).get("actual_fee")).doubleValue(), 0.001);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the order's detail and the order list each ask for the amount less the first-order ¥3
        RunErrandsNewOrderDetailsActivity.launcher(host, "4", id);
        Activity unpaid = TestSupport.next(host, RunErrandsNewOrderDetailsActivity.class);
        TestSupport.waitText(unpaid, "立即付款");
        TestSupport.clickText(unpaid.getWindow().getDecorView(), "立即付款");
        Activity payNow = TestSupport.next(unpaid, RunErrandsNewPayActivity.class);
        // The price text is built by concatenating a double, so with base 8 the expected string is
        // "¥10.0". The screen's formatting must match that exactly.
        assertEquals("¥" + (base + 2), ((TextView) payNow.findViewById(R.id.order_price_tv)).getText().toString());
        // The screen is finished so that the next lookup from the host finds the list screen
        // rather than this pay screen.
        payNow.finish();
        RunErrandsNewMyOrdersActivity.launcher(host, "4");
        Activity list = TestSupport.next(host, RunErrandsNewMyOrdersActivity.class);
        View root = list.getWindow().getDecorView();
        TestSupport.waitText(root, "一袋文件");
        TestSupport.clickText(root, "去支付");
        Activity pay = TestSupport.next(list, RunErrandsNewPayActivity.class);
        TestSupport.waitText(pay, "账户余额:200");
        assertEquals("¥" + (base + 2), ((TextView) pay.findViewById(R.id.order_price_tv)).getText().toString());
        TestSupport.click(pay.findViewById(R.id.rl_balance_mode));
        TestSupport.click(pay.findViewById(R.id.sure_pay_rl));
        Activity detail = TestSupport.next(pay, RunErrandsNewOrderDetailsActivity.class);
        assertEquals(Boolean.TRUE, TestSupport.row("order", "id", id).get("paid"));
        // With base 8 the wallet falls from 200 to 190.
        assertEquals(200 - (base + 2), TestSupport.money("4"), 0.001);
        // a tip, while no runner has taken it yet
        View root1 = detail.getWindow().getDecorView();
        TextView reward = TestSupport.waitText(root1, "去打赏");
        // The cast requires a plain colour background. The check is that the button's text colour
        // is not the same as its fill.
        assertNotEquals(((android.graphics.drawable.ColorDrawable) reward.getBackground()).getColor(), reward.getCurrentTextColor());
        TestSupport.tap(reward);
        Activity tip = TestSupport.next(detail, RunErrandsPayAgioActivity.class);
        View troot = tip.getWindow().getDecorView();
        TestSupport.waitText(troot, "账户余额:");
        // The ¥5 option is clicked directly, and the balance is then chosen as the way to pay.
        TestSupport.text(troot, "¥5").performClick();
        TestSupport.click(tip.findViewById(R.id.balance_layout));
        TextView sure = TestSupport.waitText(troot, "确认支付 ¥5");
        assertNotEquals(((android.graphics.drawable.ColorDrawable) sure.getBackground()).getColor(), sure.getCurrentTextColor());
        TestSupport.click(sure);
        // A successful tip closes the tip screen, so finishing is the sign that the payment went
        // through.
        TestSupport.waitFor(tip::isFinishing);
        assertEquals(5.0, ((Number) TestSupport.row("order", "id", id).get("tipfee")).doubleValue(), 0.001);
        // With base 8 the wallet reads 185 after the tip.
        assertEquals(200 - (base + 2) - 5, TestSupport.money("4"), 0.001);
        // This drops the intents still queued, so the started() and next() lookups below see only
        // what later screens start.
        shadowOf(tip).clearNextStartedActivities();
        // the order list offers the same tip
        RunErrandsNewMyOrdersActivity.launcher(host, "4");
        Activity again = TestSupport.next(host, RunErrandsNewMyOrdersActivity.class);
        TestSupport.waitText(again, "一袋文件");
        TestSupport.clickText(again.getWindow().getDecorView(), "加小费");
        // An absent extra would read 0 here, so the list must pass type 1 explicitly.
        assertEquals(1, TestSupport.started(again, RunErrandsPayAgioActivity.class).getIntExtra("type", 0));
        again.finish();

        // the runner takes it and picks it up
        runner("sendorderget", id);
        // The order is taken first and then picked up, in that order, each by the same runner.
        runner("sendorderaccept", id);
        detail.finish();
        // The detail screen is reopened so it loads the order in its new, taken state.
        RunErrandsNewOrderDetailsActivity.launcher(host, "4", id);
        detail = TestSupport.next(host, RunErrandsNewOrderDetailsActivity.class);
        View droot = detail.getWindow().getDecorView();
        TestSupport.waitText(droot, "跑腿小王");
        // the tip's row holds its label and amount
        View tipRow = TestSupport.ancestor(TestSupport.text(droot, "小费"), R.id.rl_tip);
        // The amount is shown with a space after the currency sign, unlike the pay screen's price.
        assertEquals("¥ 5", ((TextView) tipRow.findViewById(R.id.tip_tv)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.rl_specially).getVisibility());
        TestSupport.clickText(droot, "查看路线");
        TestSupport.started(detail, RunErrandsRideRouteActivity.class);
        shadowOf(detail).clearNextStartedActivities();
        // Backing out of the detail leads to the order-state screen, not just closing the detail.
        TestSupport.click(detail.findViewById(R.id.action_back_iv));
        Activity state = TestSupport.next(detail, RunErrandsOrderStateActivity.class);
        TestSupport.waitText(state, "订单已支付");

        // delivered, then received: the points of the amount paid, at the platform's rate
        runner("sendorderend", id);
        RunErrandsNewMyOrdersActivity.launcher(host, "4");
        Activity orders = TestSupport.next(host, RunErrandsNewMyOrdersActivity.class);
        TestSupport.tap(TestSupport.waitText(orders, "确认收货"));
        // the dialog's button that confirms (btn_o runs the dialog's callback) reads so, the other one cancels
        android.app.Dialog receipt = TestSupport.waitDialog("确认已收到物品吗？");
        assertEquals("取消", ((TextView) receipt.findViewById(R.id.btn_c)).getText().toString());
        assertEquals("确定", ((TextView) receipt.findViewById(R.id.btn_o)).getText().toString());
        TestSupport.click(receipt.findViewById(R.id.btn_o));
        // The points are counted on everything paid, which is the order plus the tip, for example
        // 15 with base 8.
        TestSupport.waitDialog("增加" + TestSupport.pointsFor(base + 2 + 5));
        // the user's first errand: the first-order reward into the wallet, and the errand settings' coupon
        TestSupport.waitDialog("首单奖励2");
        TestSupport.waitDialog("已赠送您10元优惠劵1张");
        // With base 8 the wallet ends at 185 + 2 = 187.
        assertEquals(200 - (base + 2) - 5 + 2, TestSupport.money("4"), 0.001);
    }

    @Test
    public void cancelFromTheListOrTheDetailAndOrderAgain() throws Exception {
        // This is a buy-for-me order at distance 1. It shows by its goods text in the same list as
        // the send orders.
        String first = TestSupport.call("runbuyorder", "userid", "4", "goods", "两瓶矿泉水", "distance", "1",
                "deliveraddress", "城北新村", "scontact", "小李", "smobile", "13900000005", "slatitude", "39.9447", "slongitude", "116.3975")
                .getJSONObject("msg").getString("orderid");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RunErrandsNewMyOrdersActivity.launcher(host, "4");
        Activity list = TestSupport.next(host, RunErrandsNewMyOrdersActivity.class);
        View root = list.getWindow().getDecorView();
        TestSupport.waitText(root, "两瓶矿泉水");
        cancel(root, "确定要取消订单吗？", first);
        // a cancelled order is placed again on the errands' screen, or deleted
        TestSupport.waitText(root, "再来一单");
        TestSupport.clickText(root, "再来一单");
        // 再来一单 reopens the errands screen with the cancelled order's id, so that screen can refill
        // its form from that order.
        assertEquals(first, TestSupport.started(list, RunErrandsMainMapActivity.class).getStringExtra("orderId"));
        TestSupport.waitText(root, "删除订单");
        TestSupport.clickText(root, "删除订单");
        TestSupport.waitDialog("确定删除该订单吗？");
        TestSupport.clickInWindows("确定");
        // Deleting only sets the row's deleted flag, so the row is still there to be read.
        TestSupport.waitFor(() -> Boolean.TRUE.equals(TestSupport.row("order", "id", first).get("deleted")));

        String second = sendOrder();
        RunErrandsNewOrderDetailsActivity.launcher(host, "4", second);
        Activity detail = TestSupport.next(host, RunErrandsNewOrderDetailsActivity.class);
        View droot = detail.getWindow().getDecorView();
        // The pay button's text marks the unpaid detail as loaded before cancelling from it.
        TestSupport.waitText(droot, "立即付款");
        cancel(droot, "确定要取消订单吗？", second);
    }

    @Test
    public void theErrandButtonsOfTheOrderListAct() throws Exception {
        TestSupport.login("13900000004", "test123");
        String id = sendOrder();
        // the home page's 跑腿订单 entry: the order list of errands, at its to-be-paid tab
        MappingUtils.navigateByShortcutMapping(RuntimeEnvironment.getApplication(), "跑腿订单",
                new com.google.gson.Gson().fromJson("{\"type\":\"30\",\"parent_id\":[1]}", AppShortcutEntity.Mapping.class));
        // There is no host activity here, so the started screen is looked up from the application.
        OrderListActivity list = TestSupport.next(RuntimeEnvironment.getApplication(), OrderListActivity.class);
        View root = list.getWindow().getDecorView();
        TestSupport.waitText(root, "帮我送");
        // The general order list asks a differently worded question than the errand screens do.
        cancel(root, "确定要取消该订单吗？", id);
    }
}
