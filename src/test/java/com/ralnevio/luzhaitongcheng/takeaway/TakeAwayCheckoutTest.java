package com.ralnevio.luzhaitongcheng.takeaway;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.coupon.CouponMyUseActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayAddInvoiceActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayInvoiceMainActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayMode1Activity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayAddressManagerActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayNewCommitOrderActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayNewOrderDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayPayActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27: check out and pay a takeaway order. */
@RunWith(RobolectricTestRunner.class)
public class TakeAwayCheckoutTest {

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

    /** Opens the shop, puts the dish in the cart the given number of times and goes to check-out. */
    static Activity checkout(String dish, int times) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TakeAwayMode1Activity.class).putExtra("shop_id", "2");
        Activity shop = Robolectric.buildActivity(TakeAwayMode1Activity.class, i).setup().get();
        View root = shop.getWindow().getDecorView();
        View row = (View) Views.await(root, dish).getParent().getParent();
        for (int k = 0; k < times; k++) {
            row.findViewById(R.id.add_btn).performClick();
        }
        Views.await(root, "去结算").performClick();
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(TakeAwayNewCommitOrderActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TakeAwayNewCommitOrderActivity.class, next).setup().get();
    }

    /** Picks the address that shows TEXT on the address screen the check-out screen opens, and hands it back. */
    static void pickAddress(Activity commit, String text) throws Exception {
        // the order's offers come with the shop's answer; the address is picked once they show
        TestSupport.waitFor(() -> ((android.widget.ListView) commit.findViewById(R.id.flag_info)).getAdapter() != null);
        TestSupport.click(commit.findViewById(R.id.takeaway_platform_location_layout));
        ShadowActivity.IntentForResult asked = shadowOf(commit).getNextStartedActivityForResult();
        Activity manager = Robolectric.buildActivity(TakeAwayAddressManagerActivity.class, asked.intent).setup().get();
        Views.await(manager.getWindow().getDecorView(), text);
        assertTrue(Views.clickText(manager.getWindow().getDecorView(), text));
        assertTrue(manager.isFinishing());
        shadowOf(commit).clearNextStartedActivities();
        shadowOf(commit).receiveResult(asked.intent, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
    }

    @Test
    public void commitWithSeedAddressAndPayByBalance() throws Exception {
        Activity commit = checkout("宫保鸡丁饭", 2);
        View root = commit.getWindow().getDecorView();
        // 2 x 19 + 2 x 1 box fee + 3 delivery
        Views.await(root, "¥43");
        pickAddress(commit, "城东商业街8号");
        Views.await(root, "老张");
        ((android.widget.EditText) commit.findViewById(R.id.takeaway_remarks_edit)).setText("少放辣");
        TestSupport.click(commit.findViewById(R.id.takeaway_order_commit_tv));
        Activity pay = TestSupport.next(commit, TakeAwayPayActivity.class);
        View payRoot = pay.getWindow().getDecorView();
        Views.await(payRoot, "账户余额");
        TestSupport.click(pay.findViewById(R.id.balanceLayout));
        TestSupport.click(pay.findViewById(R.id.sureCommitPayTv));
        TestSupport.next(pay, TakeAwayNewOrderDetailsActivity.class);

        Map<String, Object> order = Backend.rows("order").get(Backend.rows("order").size() - 1);
        assertEquals("out", order.get("kind"));
        assertEquals("4", String.valueOf(order.get("userid")));
        assertEquals(43.0, ((Number) order.get("actual_fee")).doubleValue(), 0.001);
        assertEquals("少放辣", order.get("remarks"));
        assertEquals(Boolean.TRUE, order.get("paid"));
        assertEquals(157.0, money("4"), 0.001);
    }

    @Test
    public void aPayWayThatCannotSucceedLeavesTheOrderUnpaid() throws Exception {
        Activity commit = checkout("宫保鸡丁饭", 1);
        pickAddress(commit, "城东商业街8号");
        Views.await(commit.getWindow().getDecorView(), "老张");
        TestSupport.click(commit.findViewById(R.id.takeaway_order_commit_tv));
        Activity pay = TestSupport.next(commit, TakeAwayPayActivity.class);
        Views.await(pay.getWindow().getDecorView(), "支付宝");
        TestSupport.click(pay.findViewById(R.id.sureCommitPayTv));
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Views.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付失败") != null);

        Map<String, Object> order = Backend.rows("order").get(Backend.rows("order").size() - 1);
        assertEquals("alipay", order.get("pay_way"));
        assertFalse(Boolean.TRUE.equals(order.get("paid")));
        assertEquals(1, ((Number) order.get("order_status")).intValue());
        assertEquals(200.0, money("4"), 0.001);
    }

    @Test
    public void anAddressOutOfTheDeliveryAreaAndAnOrderBelowTheMinimumAreRefused() throws Exception {
        // an address about 9 km north of the shop (which delivers within 5 km)
        Map<String, String> add = new HashMap<String, String>();
        add.put("operate", "outaddressadd");
        add.put("userid", "4");
        add.put("contact", "老张");
        add.put("mobile", "13900000004");
        add.put("address", "城北新村");
        add.put("latitude", "39.99");
        add.put("longitude", "116.3995");
        Backend.call(add);
        Activity commit = checkout("宫保鸡丁饭", 1);
        TestSupport.click(commit.findViewById(R.id.takeaway_platform_location_layout));
        ShadowActivity.IntentForResult asked = shadowOf(commit).getNextStartedActivityForResult();
        Activity manager = Robolectric.buildActivity(TakeAwayAddressManagerActivity.class, asked.intent).setup().get();
        Views.await(manager.getWindow().getDecorView(), "以下地址超出配送范围");
        Views.clickText(manager.getWindow().getDecorView(), "城北新村");
        assertFalse(manager.isFinishing());

        // the server refuses both as well
        Map<String, String> order = new HashMap<String, String>();
        order.put("operate", "outaddorder");
        order.put("userid", "4");
        order.put("shopid", "2");
        order.put("consignee", "老张");
        order.put("mobile", "13900000004");
        order.put("address", "城北新村");
        order.put("latitude", "39.99");
        order.put("longitude", "116.3995");
        order.put("goods", "[{\"id\":1,\"count\":1}]");
        assertTrue(Backend.call(order).contains("超出商家配送范围"));
        order.put("latitude", "39.9087");
        order.put("longitude", "116.3975");
        order.put("goods", "[{\"id\":3,\"count\":1,\"ai1\":\"31\"}]");
        assertTrue(Backend.call(order).contains("未达到起送金额"));
        order.put("goods", "[{\"id\":3,\"count\":2,\"ai1\":\"32\"}]");
        assertTrue(Backend.call(order).contains("\"info\":\"500\""));
    }

    interface Act {
        void run(Activity screen) throws Exception;
    }

    /** Opens the screen COMMIT asks a result of, lets ACT work on it, and hands its result back. */
    static Activity forResult(Activity commit, Class<? extends Activity> cls, Act act) throws Exception {
        ShadowActivity.IntentForResult asked = shadowOf(commit).getNextStartedActivityForResult();
        assertEquals(cls.getName(), asked.intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(cls, asked.intent).setup().get();
        act.run(screen);
        assertTrue(screen.isFinishing());
        shadowOf(commit).clearNextStartedActivities();
        shadowOf(commit).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    @Test
    public void anInvoiceTitleAddedAndACouponGoWithTheOrder() throws Exception {
        // the platform's 10 off from 50 on
        Map<String, String> get = new HashMap<String, String>();
        get.put("operate", "couponget");
        get.put("userid", "4");
        get.put("couponid", "1");
        Backend.call(get);
        Activity commit = checkout("宫保鸡丁饭", 3);
        View root = commit.getWindow().getDecorView();
        pickAddress(commit, "城东商业街8号");
        Views.await(root, "有1张可用");

        TestSupport.click(commit.findViewById(R.id.order_invoice));
        forResult(commit, TakeAwayInvoiceMainActivity.class, invoices -> {
            TestSupport.click(invoices.findViewById(R.id.takeaway_invoice_layout));
            Activity add = TestSupport.next(invoices, TakeAwayAddInvoiceActivity.class);
            ((EditText) add.findViewById(R.id.take_away_tname_et)).setText("城东科技有限公司");
            TestSupport.click(add.findViewById(R.id.invoice_save_btn));
            assertEquals("请填写纳税人识别号", TestSupport.toast());
            ((EditText) add.findViewById(R.id.take_away_tnum_et)).setText("91110000MA0001");
            TestSupport.click(add.findViewById(R.id.invoice_save_btn));
            TestSupport.waitFor(add::isFinishing);
            assertTrue(Views.clickText(invoices.getWindow().getDecorView(), "城东科技有限公司"));
        });
        Views.await(root, "91110000MA0001");

        TestSupport.click(commit.findViewById(R.id.takeaway_coupon_layout));
        forResult(commit, CouponMyUseActivity.class, coupons -> {
            Views.await(coupons.getWindow().getDecorView(), "全场满50减10");
            assertTrue(Views.clickText(coupons.getWindow().getDecorView(), "立即使用"));
        });
        // 2 x 19 (the discount is for 2) + 22 + 3 x 1 box fee - 10 + 3 delivery
        Views.await(root, "-¥10");
        Views.await(root, "¥56");
        TestSupport.click(commit.findViewById(R.id.takeaway_order_commit_tv));
        TestSupport.next(commit, TakeAwayPayActivity.class);

        Map<String, Object> order = Backend.rows("order").get(Backend.rows("order").size() - 1);
        assertEquals(56.0, ((Number) order.get("actual_fee")).doubleValue(), 0.001);
        assertEquals("2#城东科技有限公司#91110000MA0001", order.get("invoice_title"));
        assertEquals(1, ((Number) Backend.rows("user_coupon").get(0).get("used")).intValue());
    }

    static double money(String userId) {
        for (Map<String, Object> u : Backend.rows("user")) {
            if (userId.equals(String.valueOf(u.get("id")))) {
                return ((Number) u.get("money")).doubleValue();
            }
        }
        throw new AssertionError("no user " + userId);
    }
}
