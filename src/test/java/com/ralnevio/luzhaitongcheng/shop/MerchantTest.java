package com.ralnevio.luzhaitongcheng.shop;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.find.FindMerchantDynamicActivity;
import com.ralnevio.luzhaitongcheng.activity.find.FindMerchantMainActivity;
import com.ralnevio.luzhaitongcheng.activity.find.FindMerchantShopSearchActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.SupermarketSearchActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayMode3Activity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.takeaway.Places;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.view.SearchBoxView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A merchant's page with its goods, its introduction and news, following the shop, and searching in a shop. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerchantTest extends WithBackend {

    @Before
    public void setUp() throws Exception {
        TestSupport.login("13900000004", "test123");
    }

    /** Opens the page of the shop with this id, as the shop lists do. */
    private static FindMerchantMainActivity openShop(String id) throws Exception {
        TestSupport.openMain();
        BaseApplication app = BaseApplication.getInstance();
        FindMerchantMainActivity.launcher(app, id);
        return TestSupport.next(app, FindMerchantMainActivity.class);
    }

    /** How many of shop 1's coupons or red packets (rows of TABLE whose SHOP_FIELD is 1) users hold (rows of TAKEN naming one by KEY). */
    private static long heldOfShop1(String table, String shopField, String taken, String key) {
        Set<String> ids = new HashSet<String>();
        for (Map<String, Object> r : Backend.rows(table)) {
            if ("1".equals(String.valueOf(r.get(shopField)))) ids.add(String.valueOf(r.get("id")));
        }
        return Backend.rows(taken).stream().filter(r -> ids.contains(String.valueOf(r.get(key)))).count();
    }

    @Test
    public void merchantPageShowsShopAndGoodsAndFollows() throws Exception {
        // a coupon of the shop claimed before
        TestSupport.call("couponget", "userid", "4", "couponid", "2");
        FindMerchantMainActivity shop = openShop("1");
        // the goods page first
        TestSupport.waitText(shop, "海南香蕉");
        TestSupport.screenshot(shop, "shop_merchant");
        // the two page switches read their titles whole
        assertEquals(1, ((RadioButton) shop.findViewById(R.id.merchantRb1)).getLineCount());
        assertEquals(1, ((RadioButton) shop.findViewById(R.id.merchantRb2)).getLineCount());
        // the shop's introduction page takes the goods page's place
        ((RadioButton) shop.findViewById(R.id.merchantRb2)).setChecked(true);
        TestSupport.waitText(shop, "城东商业街12号");
        assertFalse(TestSupport.shows(shop, "新品"));
        // the offers the shop set, and its coupons and red packets as handed out so far
        TestSupport.waitText(shop, "满50减5,满100减15");
        TestSupport.waitText(shop, "满60赠送鲜榨橙汁1份");
        TestSupport.waitText(shop, "每满¥30返¥5,¥10封顶");
        TestSupport.waitText(shop, "优惠券,已领取" + heldOfShop1("coupon", "shopid", "user_coupon", "couponid") + "个");
        TestSupport.waitText(shop, "红包,已领取" + heldOfShop1("lucky", "company_id", "lucky_get", "luckyid") + "个");
        TestSupport.screenshot(shop, "shop_merchant_intro");
        // not followed yet: the button offers to follow
        TestSupport.waitText(shop, "+关注");
        TestSupport.click(shop.findViewById(R.id.tv_find_merchant_focus));
        TestSupport.waitFor(() -> Backend.rows("collect").stream().anyMatch(c ->
                "4".equals(String.valueOf(c.get("type"))) && "1".equals(String.valueOf(c.get("itemid")))));

        // its news, newest first, dated
        TestSupport.click(shop.findViewById(R.id.rl_find_merchant_dynamic_title_layout));
        Activity news = TestSupport.next(shop, FindMerchantDynamicActivity.class);
        TestSupport.waitText(news, "满50减5 满60送鲜榨橙汁");
        TestSupport.waitText(news, "3小时前");
        TestSupport.waitText(news, "本周新到车厘子");
    }

    /** Signing in while a shop's page could not load: the page asks for the cart count again and stays up. */
    @Test
    public void signingInOnAShopPageThatDidNotLoad() throws Exception {
        FindMerchantMainActivity shop = openShop("999");
        TestSupport.waitText(shop, "商家不存在");
        // what the login screen tells the app once the user signed in
        EventBus.getDefault().post("csl.loginchangstate.broadcast");
        // the cart count it asks for is answered
        TestSupport.settle();
        assertFalse(shop.isFinishing());
    }

    @Test
    public void searchInsideAShopFindsItsGoods() throws Exception {
        // the device in the shop's city, a few hundred metres from it
        Places.inSeedCity();
        FindMerchantMainActivity shop = openShop("1");
        TestSupport.waitText(shop, "海南香蕉");
        TestSupport.click(shop.findViewById(R.id.searchLy));
        FindMerchantShopSearchActivity found = TestSupport.next(shop, FindMerchantShopSearchActivity.class);
        search(found, R.id.mSearchBoxView, "香蕉", "海南香蕉", "精品红富士苹果");
        TestSupport.waitText(found, "238m");

        // the search of a takeaway shop's supermarket menu
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TakeAwayOutShopBean market = new TakeAwayOutShopBean();
        market.id = 2;
        IntentUtils.jumpToTakeAwayMode(host, market, 120, 0);
        TakeAwayMode3Activity menu = TestSupport.next(host, TakeAwayMode3Activity.class);
        TestSupport.waitText(menu, "宫保鸡丁饭");
        TestSupport.click(menu.findViewById(R.id.right_iv));
        TestSupport.clickInWindows("店内搜索");
        SupermarketSearchActivity inMarket = TestSupport.next(menu, SupermarketSearchActivity.class);
        search(inMarket, R.id.search_box_view, "鱼香", "鱼香肉丝饭", "宫保鸡丁饭");
        // ＋ on a result puts one in the cart, － takes it out again
        TestSupport.click(TestSupport.listRow(TestSupport.text(inMarket.getWindow().getDecorView(), "鱼香肉丝饭")).findViewById(R.id.layout_add_cart));
        TextView count = TestSupport.listRow(TestSupport.text(inMarket.getWindow().getDecorView(), "鱼香肉丝饭")).findViewById(R.id.edit_goods_count);
        assertEquals("1", count.isShown() ? count.getText().toString() : "");
        TestSupport.click(TestSupport.listRow(count).findViewById(R.id.layout_stepper));
        assertFalse(TestSupport.listRow(TestSupport.text(inMarket.getWindow().getDecorView(), "鱼香肉丝饭")).findViewById(R.id.edit_goods_count).isShown());
    }

    /** Types WORD into the search box BOX of SCREEN and taps its search button; the screen then lists FOUND and not OTHER. */
    private static void search(Activity screen, int box, String word, String found, String other) throws Exception {
        SearchBoxView searchBox = (SearchBoxView) screen.findViewById(box);
        searchBox.editText.setText(word);
        TestSupport.click(searchBox.titleView);
        TestSupport.waitText(screen, found);
        assertFalse(TestSupport.shows(screen, other));
    }
}
