package com.ralnevio.luzhaitongcheng.shop;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.IntegralShoppingMallActivity;
import com.ralnevio.luzhaitongcheng.activity.PanicbuyingProListActivity;
import com.ralnevio.luzhaitongcheng.activity.find.NewUserProductActivity;
import com.ralnevio.luzhaitongcheng.activity.groupbuying.GroupBuyingActivity;
import com.ralnevio.luzhaitongcheng.activity.limittime.LimittimeGoodsActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;

/** J21: the promotion lists — group buying, limited time, panic buying, points mall, new-user goods. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromotionTest extends WithBackend {

    @Before
    public void setUp() throws Exception {
        TestSupport.login("13900000004", "test123");
    }

    /** Opens a promotion screen as the home mappings do and waits for a product it lists. */
    private static Activity shows(Class<? extends Activity> screen, String product) throws Exception {
        Intent intent = new Intent(BaseApplication.getInstance(), screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity a = Robolectric.buildActivity(screen, intent).setup().get();
        TestSupport.waitText(a, product);
        TestSupport.screenshot(a, "shop_promo_" + screen.getSimpleName());
        return a;
    }

    @Test
    public void promotionListsShowTheirGoods() throws Exception {
        TestSupport.openMain();
        // the group price shown is the selling price, not 0
        TextView groupPrice = shows(GroupBuyingActivity.class, "抽纸").findViewById(R.id.cell_group_buying_discount_price_text);
        assertTrue(groupPrice.getText().toString().contains("29.9"));
        shows(LimittimeGoodsActivity.class, "原味坚果礼盒");
        shows(PanicbuyingProListActivity.class, "阳光玫瑰葡萄");
        shows(IntegralShoppingMallActivity.class, "保温杯");
        shows(NewUserProductActivity.class, "草莓");
    }
}
