package com.ralnevio.luzhaitongcheng.shop;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.find.FindMerchantMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertFalse;

/** J17: the Find tab with its recommend, merchant and commodity pages. */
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
        // commodity page: the goods categories from the first one on, and the recommended goods, alone
        ((RadioButton) main.findViewById(R.id.findrb3)).setChecked(true);
        TestSupport.waitText(main, "生鲜");
        TestSupport.waitText(main, "精品红富士苹果");
        assertFalse(TestSupport.shows(main, "人均30"));
        assertFalse(TestSupport.shows(main, "好味小厨"));
        TestSupport.screenshot(main, "shop_find_goods");
    }
}
