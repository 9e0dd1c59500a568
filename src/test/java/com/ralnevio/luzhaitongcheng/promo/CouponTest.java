/*
 * Robolectric tests of the coupon screens against the backend that WithBackend provides, each
 * signed in by setUp before it runs. One test claims on the claim screen, follows the coupon to my
 * coupons and the applicable-store screen, then takes a two-coupon package; it checks the
 * user_coupon table after each claim. Another claims through direct couponget calls, then opens
 * the checkout picker with a goods amount to see which coupon it accepts and what result it
 * returns. A third recreates the picker and counts its lists.
 */
package com.ralnevio.luzhaitongcheng.promo;

import android.content.Intent;
import android.view.View;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.coupon.CouponGetActivity;
import com.ralnevio.luzhaitongcheng.activity.coupon.CouponMyUseActivity;
import com.ralnevio.luzhaitongcheng.activity.coupon.CouponUseStoreActivity;
import com.ralnevio.luzhaitongcheng.activity.coupon.MineCouponActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayMainActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.data.CouponBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coupons — claim, my coupons, where one applies, picking one at checkout. */
public class CouponTest extends WithBackend {

    /**
     * Runs before each test, so every screen built below loads as a signed-in account.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.login("13900000004", "test123");
    }

    @Test
    public void claimCouponSeeItInMineAndWhereItApplies() throws Exception {
        CouponGetActivity get = Robolectric.buildActivity(CouponGetActivity.class).setup().get();
        View getRoot = get.getWindow().getDecorView();
        // The list loads asynchronously; waiting for a known row keeps clickText from searching a
        // screen that is still empty.
        TestSupport.waitFor(() -> TestSupport.shows(getRoot, "鲜果坊满30减5"));
        TestSupport.clickText(getRoot, "立即领取");
        // The claimed coupon drops off the claim list. The single user_coupon row then has
        // couponid 1, which shows that the tapped 立即领取 belonged to 全场满50减10.
        TestSupport.waitFor(() -> !TestSupport.shows(getRoot, "全场满50减10"));
        assertEquals(1, Backend.rows("user_coupon").size());
        assertEquals("1", String.valueOf(Backend.rows("user_coupon").get(0).get("couponid")));

        MineCouponActivity mine = Robolectric.buildActivity(MineCouponActivity.class).setup().get();
        // My coupons loads on its own, so the test waits for the claimed coupon before checking
        // its threshold text.
        TestSupport.waitFor(() -> TestSupport.shows(mine, "全场满50减10"));
        assertTrue(TestSupport.shows(mine, "满50元可用"));
        TestSupport.clickText(mine.getWindow().getDecorView(), "去使用");
        // a coupon of the whole platform applies in every takeaway shop: the screen offers the takeaway
        CouponUseStoreActivity stores = TestSupport.next(mine, CouponUseStoreActivity.class);
        TestSupport.waitText(stores, "去外卖看看");
        TestSupport.clickText(stores.getWindow().getDecorView(), "去外卖看看");
        // Fails unless tapping 去外卖看看 started the takeaway main screen.
        TestSupport.started(stores, TakeAwayMainActivity.class);

        // a shop's package of two coupons is one row; tapping it shows the two, and taking it gives both
        TestSupport.clickText(getRoot, "共2张");
        // The dialog is found by one coupon of the package, and the other coupon must show in the
        // same window.
        View pack = TestSupport.waitDialog("百货便利店满50减8").getWindow().getDecorView();
        assertTrue(TestSupport.shows(pack, "百货便利店满20减3"));
        TestSupport.clickInWindows("确定");
        // Three rows means the earlier single claim plus both coupons of the package: 1 + 2 = 3.
        TestSupport.waitFor(() -> Backend.rows("user_coupon").size() == 3);
    }

    @Test
    public void checkoutTakesOnlyACouponTheGoodsReach() throws Exception {
        // Info 500 marks a successful claim. Claiming coupon 2 a second time answers 504, and the
        // table keeps 2 rows, so the duplicate adds nothing.
        assertEquals("500", claim("1").getString("info"));
        assertEquals("500", claim("2").getString("info"));
        assertEquals("504", claim("2").getString("info"));
        assertEquals(2, Backend.rows("user_coupon").size());

        // goods of 40 at the fruit shop, as a shop checkout asks (type 0): the 50-yuan threshold is not reached, the shop's own 30 one is
        Intent pick = new Intent().putExtra("used_coupon", true).putExtra("goodsAmount", "40")
                .putExtra(CouponGetActivity.SHOP_COUPONS_ID, "1").putExtra("coupons_type", "0");
        // Goods of 40 at shop 1 decide the threshold checks: 40 < 50 refuses the platform coupon,
        // and 40 ≥ 30 accepts the shop's own.
        CouponMyUseActivity use = Robolectric.buildActivity(CouponMyUseActivity.class, pick).setup().get();
        View root = use.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.shows(root, "鲜果坊满30减5") && TestSupport.shows(root, "全场满50减10"));
        clickAction(root, "全场满50减10");
        // A refused coupon only toasts its threshold, and the picker stays open.
        assertEquals("满50.0元可用", TestSupport.toast());
        assertFalse(use.isFinishing());
        clickAction(root, "鲜果坊满30减5");
        assertTrue(use.isFinishing());
        // An accepted coupon closes the picker with result code 257 and the chosen CouponBean
        // under the extra "coupon".
        assertEquals(257, shadowOf(use).getResultCode());
        CouponBean chosen = (CouponBean) shadowOf(use).getResultIntent().getSerializableExtra("coupon");
        assertEquals("鲜果坊满30减5", chosen.getCoupon_name());
    }

    @Test
    public void myCouponsShowOneListAfterTheScreenIsRecreated() throws Exception {
        assertEquals("500", claim("1").getString("info"));
        org.robolectric.android.controller.ActivityController<CouponMyUseActivity> screen =
                Robolectric.buildActivity(CouponMyUseActivity.class, new Intent()).setup();
        // turned, the screen keeps its one list of coupons
        screen.recreate();
        TestSupport.waitFor(() -> TestSupport.shows(screen.get(), "全场满50减10"));
        // After recreate, coupon_frame must hold exactly one child, so the recreated screen has
        // not stacked a second list.
        assertEquals(1, ((android.view.ViewGroup) screen.get().findViewById(R.id.coupon_frame)).getChildCount());
    }

    /** Clicks the action button ("立即使用") of the coupon row that shows the name. */
    private static void clickAction(View root, String name) {
        // The name's TextView sits inside the row. The loop climbs parents until one contains
        // actionButton, so the button pressed is the one in that same row.
        View row = TestSupport.text(root, name);
        while (row.findViewById(R.id.actionButton) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.actionButton).performClick();
    }

    private static org.json.JSONObject claim(String couponId) throws Exception {
        // Claims the coupon for userid 4 straight through the backend; callers read the answer's
        // info code.
        return TestSupport.call("couponget", "userid", "4", "couponid", couponId);
    }
}
