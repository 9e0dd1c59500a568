package com.ralnevio.luzhaitongcheng.takeaway;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayInTypeActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayMainActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayMode1Activity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayMode2Activity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayMode2InfoActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayMode3Activity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeawayProdDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayNewCommitOrderActivity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order from a shop: menu, specs, local cart, shop info and reviews. */
public class TakeAwayShopOrderTest extends WithBackend {

    @Before
    public void setUp() throws Exception {
        Places.inSeedCity();
    }

    @Test
    public void menuCartSpecsInfoAndReviews() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TakeAwayMode1Activity.class).putExtra("shop_id", "2");
        final Activity shop = Robolectric.buildActivity(TakeAwayMode1Activity.class, i).setup().get();
        final View root = shop.getWindow().getDecorView();
        TestSupport.waitText(root, "宫保鸡丁饭");
        TestSupport.waitText(root, "还差¥15起送");
        // two of the discounted dish: 2 x 19 + 2 x 1 box fee
        View row = (View) TestSupport.text(root, "宫保鸡丁饭").getParent().getParent();
        row.findViewById(R.id.add_btn).performClick();
        row.findViewById(R.id.add_btn).performClick();
        TestSupport.waitText(root, "¥40");

        // a dish with specs: the hot lemon tea, 9 + 0.5 box fee
        TestSupport.clickText(root, "饮品");
        TestSupport.waitText(root, "选规格").performClick();
        final Dialog spec = ShadowDialog.getLatestDialog();
        TestSupport.waitText(spec.getWindow().getDecorView(), "热").performClick();
        spec.findViewById(R.id.add_hint_tv).performClick();
        TestSupport.waitText(root, "¥49.5");
        spec.dismiss();

        // the local cart lists both
        shop.findViewById(R.id.takeaway_shopmenu_bottommenu_shopcart_ly).performClick();
        TestSupport.waitText(shop.findViewById(R.id.takeaway_shopcart_framelayout), "柠檬茶");
        TestSupport.waitText(shop.findViewById(R.id.takeaway_shopcart_framelayout), "宫保鸡丁饭");
        shop.findViewById(R.id.takeaway_shopmenu_bottommenu_shopcart_ly).performClick();

        // reviews and shop info
        shop.findViewById(R.id.rl_second_tab).performClick();
        TestSupport.waitText(root, "宫保鸡丁很下饭");
        shop.findViewById(R.id.rl_third_tab).performClick();
        TestSupport.waitText(root, "城西美食街3号");
        TestSupport.waitText(root, "午市套餐上新");
        // the call icon beside the address offers to ring the shop
        TestSupport.click(shop.findViewById(R.id.takeaway_store_tel_img));
        TestSupport.waitDialog("13900000003").dismiss();

        // opened again, once the menu has come the cart is still there
        shop.finish();
        Activity again = Robolectric.buildActivity(TakeAwayMode1Activity.class, i).setup().get();
        TestSupport.waitText(again, "宫保鸡丁饭");
        TestSupport.waitText(again, "¥49.5");
    }

    /** A shop opened to add one dish keeps the whole cart when its menu loads again on a sign-in. */
    @Test
    public void aDishAddedOnOpeningKeepsTheCartWhenTheMenuReloads() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TakeAwayMode1Activity.class)
                .putExtra("shop_id", "2").putExtra(TakeAwayMode1Activity.ADD_SHOP_BUY_ID, "2");
        Activity shop = Robolectric.buildActivity(TakeAwayMode1Activity.class, i).setup().get();
        View root = shop.getWindow().getDecorView();
        // the dish comes in the cart: 20 + 1 box fee
        TestSupport.waitText(root, "¥21");
        // and two of the discounted one join it: 2 x 19 + 2 x 1 box fee
        View row = (View) TestSupport.waitText(root, "宫保鸡丁饭").getParent().getParent();
        row.findViewById(R.id.add_btn).performClick();
        row.findViewById(R.id.add_btn).performClick();
        TestSupport.waitText(root, "¥61");
        EventBus.getDefault().post("csl.loginchangstate.broadcast");
        TestSupport.settle();
        TestSupport.waitText(root, "宫保鸡丁饭");
        assertEquals("¥61", ((TextView) shop.findViewById(R.id.takeaway_shopmenu_bottommenu_totalprice)).getText().toString());
    }

    /** The same in the grid menu: a dish added on opening, another added after, and both stay on a sign-in. */
    @Test
    public void aDishAddedOnOpeningTheGridMenuKeepsTheCartWhenItReloads() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TakeAwayMode2Activity.class)
                .putExtra("shop_id", "2").putExtra("add_shop_id", "2");
        Activity grid = Robolectric.buildActivity(TakeAwayMode2Activity.class, i).setup().get();
        View root = grid.getWindow().getDecorView();
        // 20 + 1 box fee, then 19 (discounted) + 1 box fee
        TestSupport.waitText(root, "¥21");
        TestSupport.click(((View) TestSupport.waitText(root, "宫保鸡丁饭").getParent()).findViewById(R.id.mShoppingCarLL));
        TestSupport.waitText(root, "¥41");
        EventBus.getDefault().post("csl.loginchangstate.broadcast");
        TestSupport.settle();
        TestSupport.click(grid.findViewById(R.id.takeaway_shopmenu_bottommenu_shopcart_bg_ly));
        View cart = grid.findViewById(R.id.takeaway_shopcart_frame_layout);
        TestSupport.waitText(cart, "鱼香肉丝饭");
        TestSupport.waitText(cart, "宫保鸡丁饭");
    }

    @Test
    public void theShopsOffersAndCouponsToClaim() throws Exception {
        TestSupport.login("13900000004", "test123");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TakeAwayMode1Activity.class).putExtra("shop_id", "2");
        Activity shop = Robolectric.buildActivity(TakeAwayMode1Activity.class, i).setup().get();
        View root = shop.getWindow().getDecorView();
        TestSupport.waitText(root, "1个活动");
        // the offer carries the full reduction's own mark
        TextView offer = shop.findViewById(R.id.takeaway_sport_tv);
        assertEquals(R.mipmap.takeaway_merchant_tody, shadowOf(offer.getCompoundDrawables()[0]).getCreatedFromResId());
        // the menu starts with the shop's money coupon (its 9折 coupon has no place in the packet)
        TestSupport.waitText(root, "剩余1张");
        TestSupport.tap(TestSupport.waitText(root, "领取"));
        TestSupport.waitFor(() -> Backend.rows("user_coupon").size() == 1);
        TestSupport.waitText(root, "已领取");
        // the packet lists what it gave, each at its money: no ¥0 line
        View packet = TestSupport.waitDialog("好味小厨满30减3").getWindow().getDecorView();
        assertFalse(TestSupport.shows(packet, "¥0"));
        // a tap on the header shows the shop's notice, its texts within the screen
        TestSupport.click(shop.findViewById(R.id.takeaway_appBarLayout));
        View notice = TestSupport.waitDialog("满40减5").getWindow().getDecorView();
        TestSupport.settle();
        for (String text : new String[] {"起送¥15", "营业时间", "公告", "满40减5"}) {
            int[] at = new int[2];
            TestSupport.text(notice, text).getLocationOnScreen(at);
            assertTrue(text, at[1] + TestSupport.text(notice, text).getHeight() <= shop.getResources().getDisplayMetrics().heightPixels);
        }
    }

    /** A shop whose delivery area leaves out where the user is says so under its menu (though within its 5 km). */
    @Test
    public void aDeliveryAreaThatLeavesTheUserOut() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TakeAwayMode1Activity.class).putExtra("shop_id", "4");
        Activity shop = Robolectric.buildActivity(TakeAwayMode1Activity.class, i).setup().get();
        TestSupport.waitText(shop, "红烧牛肉面");
        TestSupport.waitText(shop, "当前地址不在配送范围内");
        // the dishes' cover makes no claim that the shop has none
        assertFalse(TestSupport.shows(shop, "商家暂无商品"));
    }

    /** A shop of 30 dishes opens from its type's list in the grid menu; its cart pop-up opens below the title bar. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theGridMenuFromTheList() throws Exception {
        Places.seedUserInSeedCity();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TakeAwayMainActivity.launcher(host);
        Activity main = TestSupport.next(host, TakeAwayMainActivity.class);
        TestSupport.clickText(TestSupport.waitText(main, "快餐便当"), "快餐便当");
        Activity inType = TestSupport.next(main, TakeAwayInTypeActivity.class);
        TestSupport.tap(TestSupport.waitText(inType, "老街面馆"));
        Activity grid = TestSupport.next(inType, TakeAwayMode2Activity.class);
        View root = grid.getWindow().getDecorView();
        // 老张's spot is outside the shop's area, and the header says so
        TestSupport.waitText(root, "当前地址不在配送范围内");
        // the first tab's title stands on one line
        assertEquals(1, TestSupport.waitText(grid.findViewById(R.id.takeaway_tab_horizontal_view), "全部分类").getLineCount());
        TestSupport.click(((View) TestSupport.waitText(root, "红烧牛肉面").getParent()).findViewById(R.id.mShoppingCarLL));
        // 18 + 1 box fee
        TestSupport.waitText(root, "¥19");
        TestSupport.click(grid.findViewById(R.id.takeaway_shopmenu_bottommenu_shopcart_bg_ly));
        View cart = grid.findViewById(R.id.takeaway_shopcart_frame_layout);
        // a finger on the pop-up's ＋ reaches it, not the title bar over the screen's top
        touch(root, TestSupport.listRow(TestSupport.waitText(cart, "红烧牛肉面")).findViewById(R.id.ll_calc_add_root));
        TestSupport.waitText(root, "¥38");
        // a tap on the header opens the shop's page, with its tabs, score and address
        TestSupport.click(grid.findViewById(R.id.takeaway_appbar_layout));
        Activity info = TestSupport.next(grid, TakeAwayMode2InfoActivity.class);
        for (String text : new String[] {"评价", "商家", "9.8", "城北老街9号"}) {
            TestSupport.waitText(info, text);
        }
    }

    /** A finger's tap on the middle of VIEW, as the window ROOT gets it: the view drawn on top there takes it. */
    private static void touch(View root, View view) throws Exception {
        TestSupport.settle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Shops with more dishes get the grid menu (30 or more) or the supermarket menu (100 or more). */
    @Test
    public void theGridAndSupermarketMenus() throws Exception {
        Places.seedUserInSeedCity();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TakeAwayOutShopBean shop = new TakeAwayOutShopBean();
        shop.id = 2;
        IntentUtils.jumpToTakeAwayMode(host, shop, 50, 0);
        Activity grid = TestSupport.next(host, TakeAwayMode2Activity.class);
        View root = grid.getWindow().getDecorView();
        View dish = (View) TestSupport.waitText(root, "鱼香肉丝饭").getParent();
        TestSupport.click(dish.findViewById(R.id.mShoppingCarLL));
        // 20 + 1 box fee, over the 15 the shop starts at: the checkout button offers to settle
        TestSupport.waitText(root, "¥21");
        // the cart pop-up's ＋ and － change the dish's count
        TestSupport.click(grid.findViewById(R.id.takeaway_shopmenu_bottommenu_shopcart_bg_ly));
        View cart = grid.findViewById(R.id.takeaway_shopcart_frame_layout);
        TestSupport.click(TestSupport.listRow(TestSupport.waitText(cart, "鱼香肉丝饭")).findViewById(R.id.ll_calc_add_root));
        TestSupport.waitText(root, "¥42");
        TestSupport.click(TestSupport.listRow(TestSupport.waitText(cart, "鱼香肉丝饭")).findViewById(R.id.ll_calc_minus_root));
        TestSupport.waitText(root, "¥21");
        assertEquals("去结算", ((TextView) grid.findViewById(R.id.takeaway_shopmenu_bottommenu_ok)).getText().toString());
        TestSupport.click(grid.findViewById(R.id.takeaway_shopmenu_bottommenu_ok));
        TestSupport.next(grid, TakeAwayNewCommitOrderActivity.class);

        IntentUtils.jumpToTakeAwayMode(host, shop, 120, 0);
        Activity market = TestSupport.next(host, TakeAwayMode3Activity.class);
        View mroot = market.getWindow().getDecorView();
        // the goods list comes with the shop's categories
        TestSupport.waitFor(() -> market.findViewById(R.id.view_autolayout) != null);
        com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout goods = market.findViewById(R.id.view_autolayout);
        View item = (View) Places.scrollTo(goods.getRecyclerView(), "宫保鸡丁饭").getParent();
        TestSupport.click(item.findViewById(R.id.mShoppingCarLL));
        // the shop's cart: the grid menu's 21, and 19 (discounted) + 1 box fee
        TestSupport.waitText(mroot, "¥41");
        // － in the cart pop-up takes the rice out again
        TestSupport.click(market.findViewById(R.id.takeaway_shopmenu_bottommenu_shopcart_ly));
        View mcart = market.findViewById(R.id.takeaway_shopcart_frame_layout);
        TestSupport.click(TestSupport.listRow(TestSupport.waitText(mcart, "宫保鸡丁饭")).findViewById(R.id.ll_calc_minus_root));
        TestSupport.waitText(mroot, "¥21");
        // a dish's page: ＋ in its cart pop-up adds one more
        TakeawayProdDetailsActivity.launcher(host, "2", "2");
        TakeawayProdDetailsActivity page = TestSupport.next(host, TakeawayProdDetailsActivity.class);
        TestSupport.waitText(page, "鱼香肉丝饭");
        TestSupport.click(page.findViewById(R.id.shopCart_ly));
        View pcart = page.findViewById(R.id.takeaway_shopcart_frameLayout);
        View row = TestSupport.listRow(TestSupport.waitText(pcart, "鱼香肉丝饭"));
        TestSupport.click(row.findViewById(R.id.ll_calc_add_root));
        TestSupport.waitFor(() -> "2".equals(((TextView) TestSupport.listRow(TestSupport.text(pcart, "鱼香肉丝饭")).findViewById(R.id.et_dish_num)).getText().toString()));
    }
}
