package com.ralnevio.luzhaitongcheng.delivery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsNewMyOrdersActivity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsNewOrderDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsNewPayActivity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsOrderStateActivity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsPayAgioActivity;
import com.ralnevio.luzhaitongcheng.activity.map.RunErrandsRideRouteActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.takeaway.Places;
import com.ralnevio.luzhaitongcheng.takeaway.Views;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J30: pay, tip and track errand orders. */
@RunWith(RobolectricTestRunner.class)
public class RunErrandsOrdersTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        Places.inSeedCity();
        TestSupport.login("13900000004", "test123");
        TestSupport.loadHome();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /** A send-for-me order of the seed user, 4 km and 8 kg; its id. */
    static String sendOrder() throws Exception {
        Map<String, String> p = new HashMap<String, String>();
        p.put("operate", "runsendorder");
        p.put("userid", "4");
        p.put("gaddress", "城东商业街8号");
        p.put("gcontact", "老张");
        p.put("gmobile", "13900000004");
        p.put("glatitude", "39.9087");
        p.put("glongitude", "116.3975");
        p.put("saddress", "城北新村");
        p.put("scontact", "小李");
        p.put("smobile", "13900000005");
        p.put("slatitude", "39.9447");
        p.put("slongitude", "116.3975");
        p.put("distance", "4");
        p.put("weight", "8");
        p.put("tip", "0");
        p.put("goodsname", "一袋文件");
        return new JSONObject(Backend.call(p)).getJSONObject("msg").getString("orderid");
    }

    static Map<String, Object> order(String id) {
        for (Map<String, Object> r : Backend.rows("order")) {
            if (id.equals(String.valueOf(r.get("id")))) {
                return r;
            }
        }
        throw new AssertionError("no order " + id);
    }

    /** The seed runner's side, which has its own screens: OPERATE on the order. */
    static void runner(String operate, String orderId) throws Exception {
        Map<String, String> p = new HashMap<String, String>();
        p.put("operate", operate);
        p.put("userid", "2");
        p.put("orderid", orderId);
        JSONObject reply = new JSONObject(Backend.call(p));
        assertEquals(reply.toString(), "500", reply.getString("info"));
    }

    static double money(String userId) {
        for (Map<String, Object> u : Backend.rows("user")) {
            if (userId.equals(String.valueOf(u.get("id")))) {
                return ((Number) u.get("money")).doubleValue();
            }
        }
        throw new AssertionError("no user " + userId);
    }

    @Test
    public void payTipAndTrack() throws Exception {
        String id = sendOrder();
        // base 8 (day time) or 12 (night), 3 kg over the free 5 kg at 1 a kg, 1 km over the base 3 km at 2 a km
        double base = ((Number) order(id).get("bfee")).doubleValue();
        assertEquals(base + 3 + 2, ((Number) order(id).get("actual_fee")).doubleValue(), 0.001);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RunErrandsNewMyOrdersActivity.launcher(host, "4");
        Activity list = TestSupport.next(host, RunErrandsNewMyOrdersActivity.class);
        View root = list.getWindow().getDecorView();
        Views.await(root, "一袋文件");
        Views.clickText(root, "去支付");
        Activity pay = TestSupport.next(list, RunErrandsNewPayActivity.class);
        Views.await(pay.getWindow().getDecorView(), "账户余额:200");
        TestSupport.click(pay.findViewById(R.id.rl_balance_mode));
        TestSupport.click(pay.findViewById(R.id.sure_pay_rl));
        Activity detail = TestSupport.next(pay, RunErrandsNewOrderDetailsActivity.class);
        assertEquals(Boolean.TRUE, order(id).get("paid"));
        assertEquals(200 - (base + 5), money("4"), 0.001);
        // a tip, while no runner has taken it yet
        View root1 = detail.getWindow().getDecorView();
        Views.await(root1, "去打赏");
        Views.clickText(root1, "去打赏");
        Activity tip = TestSupport.next(detail, RunErrandsPayAgioActivity.class);
        View troot = tip.getWindow().getDecorView();
        Views.await(troot, "账户余额:");
        Views.text(troot, "¥5").performClick();
        TestSupport.click(tip.findViewById(R.id.balance_layout));
        Views.await(troot, "确认支付 ¥5");
        TestSupport.click(tip.findViewById(R.id.sure_pay_tv));
        TestSupport.waitFor(tip::isFinishing);
        assertEquals(5.0, ((Number) order(id).get("tipfee")).doubleValue(), 0.001);
        assertEquals(200 - (base + 5) - 5, money("4"), 0.001);
        shadowOf(tip).clearNextStartedActivities();

        // the runner takes it and picks it up
        runner("sendorderget", id);
        runner("sendorderaccept", id);
        detail.finish();
        RunErrandsNewOrderDetailsActivity.launcher(host, "4", id);
        detail = TestSupport.next(host, RunErrandsNewOrderDetailsActivity.class);
        View droot = detail.getWindow().getDecorView();
        Views.await(droot, "跑腿小王");
        Views.clickText(droot, "查看路线");
        assertEquals(RunErrandsRideRouteActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        shadowOf(detail).clearNextStartedActivities();
        TestSupport.click(detail.findViewById(R.id.action_back_iv));
        Activity state = TestSupport.next(detail, RunErrandsOrderStateActivity.class);
        Views.await(state.getWindow().getDecorView(), "订单已支付");
    }
}
