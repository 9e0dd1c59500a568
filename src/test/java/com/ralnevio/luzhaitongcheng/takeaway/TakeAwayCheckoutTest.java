/*
 * Drives the takeaway check-out and payment screens under Robolectric against the test backend,
 * then checks what they show against the rows the backend records. `setUp` signs the seed user in
 * and places the device in the seed city. `checkout` opens a shop's menu, adds one dish a given
 * number of times and taps the settle button to reach the commit screen. `deliveryFee` reads the
 * fee that screen shows, and `pickAddress` picks an address there through the address manager.
 * Each test then compares the screen's amounts with the last order row and the user's balance.
 */
package com.ralnevio.luzhaitongcheng.takeaway;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.coupon.CouponMyUseActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayAddInvoiceActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayInvoiceMainActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayMode1Activity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayAddressManagerActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayCmtOrderRemarksActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayNewCommitOrderActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayNewOrderDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayPayActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Check out and pay a takeaway order. */
public class TakeAwayCheckoutTest extends WithBackend {

    /**
     * Runs before each test, so every test starts signed in as the seed user, in the seed city,
     * with the home configuration loaded.
     */
    @Before
    public void setUp() throws Exception {
        Places.seedUserInSeedCity();
    }

    /** Opens the shop, puts the dish in the cart the given number of times and goes to check-out. */
    static Activity checkout(String dish, int times) throws Exception {
        // Shop "2" is the default shop; the server-side refusal test below also posts its orders
        // to shopid 2.
        return checkout("2", dish, times);
    }

    /** Opens the shop SHOPID, puts the dish in the cart the given number of times and goes to check-out. */
    static Activity checkout(String shopId, String dish, int times) throws Exception {
        // The "shop_id" extra tells the menu screen which shop to load.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TakeAwayMode1Activity.class).putExtra("shop_id", shopId);
        Activity shop = Robolectric.buildActivity(TakeAwayMode1Activity.class, i).setup().get();
        View root = shop.getWindow().getDecorView();
        // `scrollTo` returns the text view with the dish name, and two `getParent` calls climb to
        // the dish's row, so `add_btn` is looked up in that row and not in another dish's row.
        View row = (View) Places.scrollTo(shop.findViewById(R.id.shop_menu_contentlist), dish).getParent().getParent();
        // Each click adds one of the dish. With times 2 the cart holds two, which is what the "2 x
        // 19" totals below expect.
        for (int k = 0; k < times; k++) {
            row.findViewById(R.id.add_btn).performClick();
        }
        // `waitText` returns the view that shows "去结算", which is clicked directly; `next` then
        // returns the commit screen started from the shop.
        TestSupport.waitText(root, "去结算").performClick();
        return TestSupport.next(shop, TakeAwayNewCommitOrderActivity.class);
    }

    /** The delivery fee the check-out screen shows: the shop's fee for the time band of the planned delivery. */
    static double deliveryFee(Activity commit) throws Exception {
        android.widget.TextView fee = commit.findViewById(R.id.delivery_fee);
        // Waits for the leading ¥ so that the parse reads a loaded amount; for example "¥3.5"
        // drops its first character and gives 3.5.
        TestSupport.waitFor(() -> fee.getText().toString().startsWith("¥"));
        return Double.parseDouble(fee.getText().toString().substring(1));
    }

    /** Picks the address that shows TEXT on the address screen the check-out screen opens, and hands it back. */
    static void pickAddress(Activity commit, String text) throws Exception {
        // the order's offers come with the shop's answer; the address is picked once they show
        TestSupport.waitFor(() -> ((android.widget.ListView) commit.findViewById(R.id.flag_info)).getAdapter() != null);
        // Opens the address manager. The lambda then taps the row showing TEXT, which hands that
        // address back to the commit screen.
        TestSupport.click(commit.findViewById(R.id.takeaway_platform_location_layout));
        TestSupport.forResult(commit, TakeAwayAddressManagerActivity.class,
                manager -> TestSupport.tap(TestSupport.waitText(manager, text)));
    }

    @Test
    public void commitWithSeedAddressAndPayByBalance() throws Exception {
        // Two dishes at 19 each, plus a box fee of 1 each, make 40 before the delivery fee.
        Activity commit = checkout("宫保鸡丁饭", 2);
        View root = commit.getWindow().getDecorView();
        double fee = deliveryFee(commit);
        // 2 x 19 + 2 x 1 box fee + delivery
        TestSupport.waitText(root, "¥" + Places.money(40 + fee));
        // The address is picked after the fee is read, so the fee is the one shown before any
        // address was chosen.
        pickAddress(commit, "城东商业街8号");
        TestSupport.waitText(root, "老张");
        ((android.widget.EditText) commit.findViewById(R.id.takeaway_remarks_edit)).setText("少放辣");
        TestSupport.click(commit.findViewById(R.id.takeaway_order_commit_tv));
        // Committing places the order and opens the pay screen.
        Activity pay = TestSupport.next(commit, TakeAwayPayActivity.class);
        View payRoot = pay.getWindow().getDecorView();
        TestSupport.waitText(payRoot, "账户余额");
        // the order's details read white on the dark backdrop, with no light panel behind them
        TestSupport.click(pay.findViewById(R.id.order_Click));
        // `waitDialog` returns the dialog that shows the dish, and the checks below look inside
        // its window.
        View details = TestSupport.waitDialog("宫保鸡丁饭").getWindow().getDecorView();
        android.widget.TextView line = TestSupport.text(details, "宫保鸡丁饭");
        assertEquals(android.graphics.Color.WHITE, line.getCurrentTextColor());
        assertEquals(android.graphics.Color.WHITE, TestSupport.text(details, "订单详情").getCurrentTextColor());
        // Walks up from the dish's line to the dialog's root, without checking the root itself,
        // and fails on any ancestor with a plain colour background whose luminance is above 0.5,
        // that is, a light panel.
        for (View v = line; v != details; v = (View) v.getParent())
            assertFalse(v.getBackground() instanceof android.graphics.drawable.ColorDrawable && android.graphics.Color.luminance(((android.graphics.drawable.ColorDrawable) v.getBackground()).getColor()) > 0.5f);
        // The details dialog is dismissed before the balance row and pay button are clicked.
        TestSupport.latestDialog().dismiss();
        TestSupport.click(pay.findViewById(R.id.balanceLayout));
        TestSupport.click(pay.findViewById(R.id.sureCommitPayTv));
        TestSupport.next(pay, TakeAwayNewOrderDetailsActivity.class);

        // The last order row is the one this test just placed.
        Map<String, Object> order = Backend.rows("order").get(Backend.rows("order").size() - 1);
        assertEquals("out", order.get("kind"));
        assertEquals("4", String.valueOf(order.get("userid")));
        assertEquals(40 + fee, ((Number) order.get("actual_fee")).doubleValue(), 0.001);
        assertEquals("少放辣", order.get("remarks"));
        assertEquals(Boolean.TRUE, order.get("paid"));
        // The seed balance is 200; with a delivery fee of 5, for example, 200 - 40 - 5 leaves 155.
        assertEquals(200 - 40 - fee, TestSupport.money("4"), 0.001);

        // a shop that asks how many sets of utensils takes the remarks on a page of their own
        Activity noodles = checkout("4", "红烧牛肉面", 1);
        // Shop "4" asks for the number of utensil sets, so tapping "备注" opens a remarks screen of
        // its own instead of the inline field.
        TestSupport.tap(TestSupport.waitText(noodles, "备注"));
        TestSupport.waitText(TestSupport.next(noodles, TakeAwayCmtOrderRemarksActivity.class), "餐具份数");
    }

    @Test
    public void aPayWayThatCannotSucceedLeavesTheOrderUnpaid() throws Exception {
        Activity commit = checkout("宫保鸡丁饭", 1);
        pickAddress(commit, "城东商业街8号");
        TestSupport.waitText(commit, "老张");
        TestSupport.click(commit.findViewById(R.id.takeaway_order_commit_tv));
        Activity pay = TestSupport.next(commit, TakeAwayPayActivity.class);
        TestSupport.waitText(pay, "支付宝");
        // No pay way is picked here. The order row below records "alipay", the way the screen
        // offers first.
        TestSupport.click(pay.findViewById(R.id.sureCommitPayTv));
        TestSupport.waitDialog("支付失败");

        Map<String, Object> order = Backend.rows("order").get(Backend.rows("order").size() - 1);
        assertEquals("alipay", order.get("pay_way"));
        // `TRUE.equals` accepts either false or a missing paid value.
        assertFalse(Boolean.TRUE.equals(order.get("paid")));
        // Status 1 is the unpaid state that the shop's orders also keep until they are paid.
        assertEquals(1, ((Number) order.get("order_status")).intValue());
        assertEquals(200.0, TestSupport.money("4"), 0.001);
    }

    @Test
    public void anAddressOutOfTheDeliveryAreaAndAnOrderBelowTheMinimumAreRefused() throws Exception {
        // an address about 9 km north of the shop (which delivers within 5 km)
        TestSupport.call("outaddressadd", "userid", "4", "contact", "老张", "mobile", "13900000004", "address", "城北新村",
                "latitude", "39.99", "longitude", "116.3995");
        Activity commit = checkout("宫保鸡丁饭", 1);
        TestSupport.click(commit.findViewById(R.id.takeaway_platform_location_layout));
        // The manager is built from the captured intent instead of through `forResult`, so the
        // test can check after the tap that an out-of-area address does not close it.
        ShadowActivity.IntentForResult asked = shadowOf(commit).getNextStartedActivityForResult();
        Activity manager = Robolectric.buildActivity(TakeAwayAddressManagerActivity.class, asked.intent).setup().get();
        TestSupport.waitText(manager, "以下地址超出配送范围");
        TestSupport.clickText(manager.getWindow().getDecorView(), "城北新村");
        assertFalse(manager.isFinishing());

        // the server refuses both as well
        Map<String, String> order = new HashMap<String, String>();
        // These are the raw parameters of the takeaway order call, posted straight to the backend
        // without any screen.
        order.put("operate", "outaddorder");
        order.put("userid", "4");
        order.put("shopid", "2");
        order.put("consignee", "老张");
        order.put("mobile", "13900000004");
        order.put("address", "城北新村");
        order.put("latitude", "39.99");
        order.put("longitude", "116.3995");
        order.put("goods", "[{\"id\":1,\"count\":1}]");
        // Latitude 39.99 lies outside the shop's delivery range, so the server refuses it.
        assertTrue(Backend.call(order).contains("超出商家配送范围"));
        // The seed address's position is inside the range, so the next two calls test only the
        // minimum amount.
        order.put("latitude", "39.9087");
        order.put("longitude", "116.3975");
        // One dish 3 with option 31 stays below the minimum; two of it with option 32 reach the
        // minimum, and info "500" is the accepted reply, as in the shop tests.
        order.put("goods", "[{\"id\":3,\"count\":1,\"ai1\":\"31\"}]");
        assertTrue(Backend.call(order).contains("未达到起送金额"));
        order.put("goods", "[{\"id\":3,\"count\":2,\"ai1\":\"32\"}]");
        assertTrue(Backend.call(order).contains("\"info\":\"500\""));
    }

    @Test
    public void anInvoiceTitleAddedAndACouponGoWithTheOrder() throws Exception {
        // the platform's 10 off from 50 on
        TestSupport.call("couponget", "userid", "4", "couponid", "1");
        // Three of the dish bring the total over the coupon's 50, so the one coupon becomes usable
        // ("有1张可用").
        Activity commit = checkout("宫保鸡丁饭", 3);
        View root = commit.getWindow().getDecorView();
        double fee = deliveryFee(commit);
        pickAddress(commit, "城东商业街8号");
        TestSupport.waitText(root, "有1张可用");

        TestSupport.click(commit.findViewById(R.id.order_invoice));
        TestSupport.forResult(commit, TakeAwayInvoiceMainActivity.class, invoices -> {
            TestSupport.click(invoices.findViewById(R.id.takeaway_invoice_layout));
            Activity add = TestSupport.next(invoices, TakeAwayAddInvoiceActivity.class);
            ((EditText) add.findViewById(R.id.take_away_tname_et)).setText("城东科技有限公司");
            TestSupport.click(add.findViewById(R.id.invoice_save_btn));
            // A company title cannot be saved without a tax number, and the toast names the
            // missing field.
            assertEquals("请填写纳税人识别号", TestSupport.toast());
            ((EditText) add.findViewById(R.id.take_away_tnum_et)).setText("91110000MA0001");
            TestSupport.click(add.findViewById(R.id.invoice_save_btn));
            // A successful save closes the add screen and returns to the invoice list.
            TestSupport.waitFor(add::isFinishing);
            // a personal title keeps no tax number, even one typed before 个人 was chosen
            TestSupport.click(invoices.findViewById(R.id.takeaway_invoice_layout));
            Activity person = TestSupport.next(invoices, TakeAwayAddInvoiceActivity.class);
            ((EditText) person.findViewById(R.id.take_away_tnum_et)).setText("91110000MA0002");
            // "个人" is chosen after a tax number was typed; the saved row must still keep an empty
            // tno.
            TestSupport.click(person.findViewById(R.id.person_radio_btn));
            ((EditText) person.findViewById(R.id.take_away_tname_et)).setText("老张");
            TestSupport.click(person.findViewById(R.id.invoice_save_btn));
            TestSupport.waitFor(person::isFinishing);
            Map<String, Object> personal = Backend.rows("invoice").get(Backend.rows("invoice").size() - 1);
            assertEquals("老张", personal.get("title"));
            assertEquals("", personal.get("tno"));
            // a finger held on a title asks whether to delete it, and lifting it picks nothing
            hold(invoices.getWindow().getDecorView(), TestSupport.ancestor(TestSupport.waitText(invoices, "老张"), R.id.rl_invoice_root_layout));
            // Cancelling the delete question keeps the title and leaves the invoice list open.
            TestSupport.waitDialog("是否删除该发票！").cancel();
            assertFalse(invoices.isFinishing());
            // Tapping the company title picks it and returns it to the commit screen, which then
            // shows its tax number.
            TestSupport.clickText(invoices.getWindow().getDecorView(), "城东科技有限公司");
        });
        TestSupport.waitText(root, "91110000MA0001");

        TestSupport.click(commit.findViewById(R.id.takeaway_coupon_layout));
        TestSupport.forResult(commit, CouponMyUseActivity.class, coupons -> {
            TestSupport.waitText(coupons, "全场满50减10");
            TestSupport.clickText(coupons.getWindow().getDecorView(), "立即使用");
        });
        // 2 x 19 (the discount is for 2) + 22 + 3 x 1 box fee - 10 + delivery
        TestSupport.waitText(root, "-¥10");
        TestSupport.waitText(root, "¥" + Places.money(53 + fee));
        TestSupport.click(commit.findViewById(R.id.takeaway_order_commit_tv));
        Activity pay = TestSupport.next(commit, TakeAwayPayActivity.class);

        Map<String, Object> order = Backend.rows("order").get(Backend.rows("order").size() - 1);
        assertEquals(53 + fee, ((Number) order.get("actual_fee")).doubleValue(), 0.001);
        // The invoice is stored as its parts joined by "#", with the tax number last.
        assertEquals("2#城东科技有限公司#91110000MA0001", order.get("invoice_title"));
        // The coupon is marked used as soon as the order is committed, before any payment.
        assertEquals(1, ((Number) Backend.rows("user_coupon").get(0).get("used")).intValue());

        // paid from the wallet, the details show the coupon as the discount and the wallet's part apart
        TestSupport.waitText(pay, "账户余额");
        TestSupport.click(pay.findViewById(R.id.balanceLayout));
        TestSupport.click(pay.findViewById(R.id.sureCommitPayTv));
        Activity details = TestSupport.next(pay, TakeAwayNewOrderDetailsActivity.class);
        TestSupport.waitText(details, "余额支付");
        // The discount line joins its label and amount with a tab.
        assertEquals("优惠\t¥10", ((android.widget.TextView) details.findViewById(R.id.order_details_cosetmoney_tv)).getText().toString());
        assertTrue(TestSupport.shows(details, "-¥" + Places.money(53 + fee)));
    }

    /** A finger held on the middle of VIEW past the long-press time and lifted, as the window ROOT gets it. */
    private static void hold(View root, View view) throws Exception {
        // Lets pending layout finish first, so the location and size read below are final.
        TestSupport.settle();
        int[] at = new int[2];
        // Window coordinates are used because the events are sent to the window's root view.
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // Both events share this down time, which makes them one gesture.
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Runs the main looper past the tap timeout plus the long-press timeout, with 100 ms to
        // spare, so the pending long-press callback fires while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        // The up event carries a later event time at the same point, which ends the gesture.
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Runs whatever the lift posted, such as the dialog the long press opens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theShopsFullReductionAndDeliveryBand() throws Exception {
        // no discounted dish: 2 x 20 + 2 x 1 box fee reaches the shop's 40 - 5
        Activity commit = checkout("鱼香肉丝饭", 2);
        View root = commit.getWindow().getDecorView();
        double fee = deliveryFee(commit);
        pickAddress(commit, "城东商业街8号");
        TestSupport.waitText(root, "满40减5");
        TestSupport.waitText(root, "¥" + Places.money(37 + fee));
        TestSupport.click(commit.findViewById(R.id.takeaway_order_commit_tv));
        TestSupport.next(commit, TakeAwayPayActivity.class);

        // This is the order just committed; it is checked before any payment.
        Map<String, Object> order = Backend.rows("order").get(Backend.rows("order").size() - 1);
        assertEquals(37 + fee, ((Number) order.get("actual_fee")).doubleValue(), 0.001);
        // the delivery fee the server charges is the time band's the screen showed (the box fees apart)
        assertEquals(fee, ((Number) order.get("shipping_fee")).doubleValue(), 0.001);
    }
}
