package com.ralnevio.luzhaitongcheng.promo;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.optimization.OptimizationIndexActivity;
import com.ralnevio.luzhaitongcheng.activity.order.OrderPaymentActivity;
import com.ralnevio.luzhaitongcheng.activity.optimization.OptimizationProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.optimization.SpellGroupIndexActivity;
import com.ralnevio.luzhaitongcheng.activity.optimization.TimelimitProListActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J69–J70: the featured mall — its index and lists, a product's detail and buying it. */
@RunWith(RobolectricTestRunner.class)
public class OptimizationTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        TestSupport.login("13900000004", "test123");
        TestSupport.loadHome();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void timeLimitedProductFromTheIndexToCheckoutAtItsSalePrice() throws Exception {
        OptimizationIndexActivity index = Robolectric.buildActivity(OptimizationIndexActivity.class).setup().get();
        TestSupport.waitText(index, "原味坚果礼盒");
        AdapterView<?> timed = (AdapterView<?>) index.findViewById(R.id.adapter_panic_buy_list_id);
        timed.performItemClick(timed.getChildAt(0), 0, 0);
        OptimizationProductDetailsActivity detail = TestSupport.next(index, OptimizationProductDetailsActivity.class);
        TestSupport.waitText(detail, "原味坚果礼盒");
        TestSupport.click(detail.findViewById(R.id.product_sub_buy_btn));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TestSupport.click(pop.findViewById(R.id.add_ok_button));
        OrderPaymentActivity checkout = TestSupport.next(detail, OrderPaymentActivity.class);
        TestSupport.waitText(checkout, "原味坚果礼盒");
        TestSupport.waitText(checkout, "实付款¥68.00");

    }

    @Test
    public void spellGroupAndTimeLimitListsShowTheirProducts() throws Exception {
        SpellGroupIndexActivity group = Robolectric.buildActivity(SpellGroupIndexActivity.class).setup().get();
        TestSupport.waitText(group, "抽纸 12包");
        assertFalse(Screens.shows(group, "原味坚果礼盒"));
        TimelimitProListActivity timed = Robolectric.buildActivity(TimelimitProListActivity.class).setup().get();
        TestSupport.waitText(timed, "原味坚果礼盒");
        assertFalse(Screens.shows(timed, "抽纸 12包"));
    }
}
