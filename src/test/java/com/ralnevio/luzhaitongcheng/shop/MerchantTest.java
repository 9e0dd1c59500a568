package com.ralnevio.luzhaitongcheng.shop;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.find.FindMerchantMainActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** J19: a merchant's page with its goods, and following the shop. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerchantTest extends WithBackend {

    @Before
    public void setUp() throws Exception {
        TestSupport.login("13900000004", "test123");
    }

    @Test
    public void merchantPageShowsShopAndGoodsAndFollows() throws Exception {
        TestSupport.openMain();
        BaseApplication app = BaseApplication.getInstance();
        FindMerchantMainActivity.launcher(app, "1");
        FindMerchantMainActivity shop = TestSupport.next(app, FindMerchantMainActivity.class);
        // the goods page first
        TestSupport.waitText(shop, "海南香蕉");
        TestSupport.screenshot(shop, "shop_merchant");
        // the shop's introduction page follows it
        ((android.widget.RadioButton) shop.findViewById(R.id.merchantRb2)).setChecked(true);
        TestSupport.waitText(shop, "城东商业街12号");
        TestSupport.screenshot(shop, "shop_merchant_intro");
        TestSupport.click(shop.findViewById(R.id.tv_find_merchant_focus));
        TestSupport.waitFor(() -> Backend.rows("collect").stream().anyMatch(c ->
                "4".equals(String.valueOf(c.get("type"))) && "1".equals(String.valueOf(c.get("itemid")))));
    }
}
