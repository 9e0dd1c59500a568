/*
 * Robolectric tests that drive the featured mall's screens against a backend and check what they
 * show and what they store. Before each test, user 13900000004 signs in and the home data loads.
 * Each test builds a screen, clicks through it with TestSupport helpers and follows each started
 * activity with TestSupport.next. Some waits poll for text that arrives after loading. The
 * checkout test also reads the stored order row and the user's balance.
 */
package com.ralnevio.luzhaitongcheng.promo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.optimization.OptimizationIndexActivity;
import com.ralnevio.luzhaitongcheng.activity.order.OrderPaymentActivity;
import com.ralnevio.luzhaitongcheng.activity.optimization.OptimizationProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.optimization.OptimizationSearchActivity;
import com.ralnevio.luzhaitongcheng.activity.optimization.OptimizationSearchResultActivity;
import com.ralnevio.luzhaitongcheng.activity.optimization.OptimizationStairTypeActivity;
import com.ralnevio.luzhaitongcheng.activity.optimization.OptimizationSubTypeActivity;
import com.ralnevio.luzhaitongcheng.activity.optimization.SpellGroupIndexActivity;
import com.ralnevio.luzhaitongcheng.activity.optimization.TimelimitProListActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.view.SearchBoxView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The featured mall — its index and lists, a product's detail and buying it. */
public class OptimizationTest extends WithBackend {

    /**
     * Runs before every test, so each one starts signed in as the user whose rows are stored under
     * userid 4.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.login("13900000004", "test123");
        TestSupport.loadHome();
    }

    @Test
    public void timeLimitedProductFromTheIndexToCheckoutAtItsSalePrice() throws Exception {
        OptimizationIndexActivity index = Robolectric.buildActivity(OptimizationIndexActivity.class).setup().get();
        TestSupport.waitText(index, "原味坚果礼盒");
        // the title bar names the mall (the code sets no title)
        assertEquals("优选商城", ((TextView) index.findViewById(R.id.title_name)).getText().toString());
        AdapterView<?> timed = (AdapterView<?>) index.findViewById(R.id.adapter_panic_buy_list_id);
        // Clicks position 0 of the time-limited list, the nut gift box that the index was just
        // seen to show.
        timed.performItemClick(timed.getChildAt(0), 0, 0);
        OptimizationProductDetailsActivity detail = TestSupport.next(index, OptimizationProductDetailsActivity.class);
        TestSupport.waitText(detail, "原味坚果礼盒");
        // The buy button opens a quantity popup rather than a new screen, so the popup is fetched
        // as the latest one shown.
        TestSupport.click(detail.findViewById(R.id.product_sub_buy_btn));
        View pop = TestSupport.latestPopup();
        // no per-user cap: "+" makes it two
        TestSupport.click(pop.findViewById(R.id.add_add_buy_img));
        assertEquals("2", ((TextView) pop.findViewById(R.id.pop_buy_edit_num)).getText().toString());
        TestSupport.click(pop.findViewById(R.id.add_ok_button));
        OrderPaymentActivity checkout = TestSupport.next(detail, OrderPaymentActivity.class);
        TestSupport.waitText(checkout, "原味坚果礼盒");
        // Two boxes are due at 136.00, which is 68.00 each.
        TestSupport.waitText(checkout, "实付款¥136.00");

        // 提交订单 paid from the wallet: the order is stored at its total and paid, the balance drops by it
        TestSupport.waitText(checkout, "账户余额:200");
        TestSupport.click(checkout.findViewById(R.id.rl_balance));
        // The balance of 200 covers the whole 136.00, so choosing it leaves 0.00 to pay by other
        // means.
        TestSupport.waitText(checkout, "实付款¥0.00");
        TestSupport.click(checkout.findViewById(R.id.tv_commit));
        // The commit returns before the order is stored, so this polls until a row for user 4
        // exists.
        TestSupport.waitFor(() -> TestSupport.hasRow("order", "userid", "4"));
        Map<String, Object> order = TestSupport.row("order", "userid", "4");
        assertEquals(136.0, Double.parseDouble(String.valueOf(order.get("total_fee"))), 0.001);
        assertEquals(Boolean.TRUE, order.get("paid"));
        // 200 less the 136 paid leaves 64 in the wallet.
        assertEquals(64.0, TestSupport.money("4"), 0.001);
    }

    @Test
    public void searchFromTheIndexAndACategoryListFindTheirProducts() throws Exception {
        OptimizationIndexActivity index = Robolectric.buildActivity(OptimizationIndexActivity.class).setup().get();
        TestSupport.waitText(index, "原味坚果礼盒");
        // The click goes to the title text's parent view, not to the text itself.
        TestSupport.click((View) index.findViewById(R.id.title_tv).getParent());
        OptimizationSearchActivity search = TestSupport.next(index, OptimizationSearchActivity.class);
        SearchBoxView box = (SearchBoxView) search.findViewById(R.id.search_box_view);
        box.editText.setText("坚果");
        TestSupport.click(box.titleView);
        OptimizationSearchResultActivity found = TestSupport.next(search, OptimizationSearchResultActivity.class);
        // the word searched is kept in the search screen's history
        assertTrue(TestSupport.shows(search.findViewById(R.id.mLvHostSearchLy), "坚果"));
        TestSupport.waitText(found, "原味坚果礼盒");
        // The tissue pack does not match "坚果", so its absence shows that the results are filtered
        // by the search word.
        assertFalse(TestSupport.shows(found, "抽纸 12包"));
        // a found time-limited product opens in its time-limited mode
        TestSupport.clickText(found.getWindow().getDecorView(), "原味坚果礼盒");
        OptimizationProductDetailsActivity detail = TestSupport.next(found, OptimizationProductDetailsActivity.class);
        TestSupport.waitText(detail, "限时抢购");

        // Builds the sub-type screen directly with a product type id of 2, without going through
        // the index.
        Intent snacks = new Intent().putExtra(OptimizationSubTypeActivity.PRODUCT_TYPE_ID, 2);
        OptimizationSubTypeActivity category = Robolectric.buildActivity(OptimizationSubTypeActivity.class, snacks).setup().get();
        TestSupport.waitText(category, "原味坚果礼盒");
        // Only products of that type are listed, so the tissue pack is missing.
        assertFalse(TestSupport.shows(category, "抽纸 12包"));
    }

    @Test
    public void aCategoryFromTheIndexShowsItsAdsTypesAndGoods() throws Exception {
        OptimizationIndexActivity index = Robolectric.buildActivity(OptimizationIndexActivity.class).setup().get();
        // the categories from the first one on
        TestSupport.waitText(index, "生鲜");
        TestSupport.clickText(index.getWindow().getDecorView(), "零食");
        OptimizationStairTypeActivity snacks = TestSupport.next(index, OptimizationStairTypeActivity.class);
        TestSupport.waitText(snacks, "原味坚果礼盒");
        // The category screen shows both its goods and its sub-types, such as "饼干".
        TestSupport.waitText(snacks, "饼干");
        assertFalse(TestSupport.shows(snacks, "抽纸 12包"));
    }

    @Test
    public void spellGroupAndTimeLimitListsShowTheirProducts() throws Exception {
        SpellGroupIndexActivity group = Robolectric.buildActivity(SpellGroupIndexActivity.class).setup().get();
        TestSupport.waitText(group, "抽纸 12包");
        // The group-buy list holds only group products, so the time-limited nut box is missing.
        assertFalse(TestSupport.shows(group, "原味坚果礼盒"));
        // a group product with no start time is bought at once, its start read as none
        TestSupport.clickText(group.getWindow().getDecorView(), "抽纸 12包");
        OptimizationProductDetailsActivity detail = TestSupport.next(group, OptimizationProductDetailsActivity.class);
        TestSupport.waitText(detail, "抽纸 12包");
        // System.err is captured while the buy popup opens, so a ParseException printed there,
        // even one that is caught, fails the test.
        java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
        java.io.PrintStream err = System.err;
        System.setErr(new java.io.PrintStream(log, true));
        try {
            TestSupport.click(detail.findViewById(R.id.product_sub_buy_btn));
            TestSupport.latestPopup();
        } finally {
            // Restored in finally, so later tests write to the real error stream even if the click
            // throws.
            System.setErr(err);
        }
        // The captured output is the failure message, so any stack trace shows up in the report.
        assertFalse(log.toString(), log.toString().contains("ParseException"));
        // The time-limited list is the mirror case: it shows the nut box and not the group
        // product.
        TimelimitProListActivity timed = Robolectric.buildActivity(TimelimitProListActivity.class).setup().get();
        TestSupport.waitText(timed, "原味坚果礼盒");
        assertFalse(TestSupport.shows(timed, "抽纸 12包"));
    }
}
