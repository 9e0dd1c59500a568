package com.ralnevio.luzhaitongcheng.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.find.FindMerchantMainActivity;
import com.ralnevio.luzhaitongcheng.activity.find.ProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.takeaway.Places;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Find tab with its recommend, merchant and commodity pages. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FindTabTest extends WithBackend {

    @Before
    public void setUp() throws Exception {
        TestSupport.login("13900000004", "test123");
    }

    @Test
    public void findTabShowsRecommendedShopsMerchantsAndGoods() throws Exception {
        MainActivity main = TestSupport.openMain();
        main.findViewById(R.id.find).performClick();
        // recommend page: the recommended shops and goods
        TestSupport.waitText(main, "好味小厨");
        TestSupport.waitText(main, "精品红富士苹果");
        // a recommended merchant (not a takeaway shop) opens its shop page
        View row = TestSupport.listRow(TestSupport.waitText(main, "鲜果坊"));
        AdapterView<?> shops = (AdapterView<?>) row.getParent();
        shops.performItemClick(row, shops.getPositionForView(row), 0);
        TestSupport.next(main, FindMerchantMainActivity.class);
        // merchant page: the shop categories from the first one on, and the shop list with per-person costs, in
        // place of the recommend page
        ((RadioButton) main.findViewById(R.id.findrb2)).setChecked(true);
        TestSupport.waitText(main, "水果生鲜");
        TestSupport.waitText(main, "人均30");
        assertFalse(TestSupport.shows(main, "精品红富士苹果"));
        TestSupport.screenshot(main, "shop_find_merchants");
        // commodity page: the goods categories from the first one on, the templates the platform set for it (the
        // promotions, each with its number of goods, and goods of the season), and the recommended goods, alone
        ((RadioButton) main.findViewById(R.id.findrb3)).setChecked(true);
        TestSupport.waitText(main, "生鲜");
        RecyclerView index = ((AutoRefreshLayout) main.findViewById(R.id.fragmentLayout).findViewById(R.id.refresh_layout)).getRecyclerView();
        Places.scrollTo(index, "特色专区");
        long groupGoods = Backend.rows("product").stream().filter(p -> "1".equals(String.valueOf(p.get("group_buy")))).count();
        View group = TestSupport.texts(index, "团购").stream().filter(t -> t.getId() == R.id.tv_title).findFirst().get();
        assertTrue(TestSupport.shows(TestSupport.ancestor(group, R.id.item_layout), "共" + groupGoods + "件商品"));
        TestSupport.screenshot(main, "shop_find_goods");
        TestSupport.clickText(Places.scrollTo(index, "自然熟"), "自然熟");
        TestSupport.waitText(TestSupport.next(main, ProductDetailsActivity.class), "海南香蕉");
        Places.scrollTo(index, "精品红富士苹果");
        assertFalse(TestSupport.shows(main, "人均30"));
        assertFalse(TestSupport.shows(main, "好味小厨"));
    }

    /** Once the user follows a shop with WiFi, the recommend page's card of it offers the WiFi. */
    @Test
    public void followedShopsCardOffersItsWifi() throws Exception {
        TestSupport.call("collect", "userid", "4", "type", "4", "id", "3");
        MainActivity main = TestSupport.openMain();
        main.findViewById(R.id.find).performClick();
        TestSupport.waitText(main, "百货便利店");
        assertEquals("免费WIFI", ((TextView) main.findViewById(R.id.shop_wifi_tips)).getText().toString());
    }
}
