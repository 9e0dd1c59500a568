/*
 * Checks the search screen for products and shops and its result screen against the test backend.
 * open(type) starts SearchActivity with a "type" extra and "forall" set to 1. The tests use 2 for
 * the product search and 1 for the shop search. A search either starts SearchResultActivity, whose
 * list is laid out before its rows are read, or is refused with a toast. An empty keyword and a
 * shop name with no match are both refused, and in the no-match case no screen starts.
 */
package com.ralnevio.luzhaitongcheng.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.SearchActivity;
import com.ralnevio.luzhaitongcheng.activity.SearchResultActivity;
import com.ralnevio.luzhaitongcheng.utils.tip.SearchTipStringUtils;
import com.ralnevio.luzhaitongcheng.view.FlowLayout;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search products and shops from the search screen, results on the result screen. */
public class SearchTest extends WithBackend {

    @Before
    public void setUp() throws Exception {
        TestSupport.loadHome();
        // Location permissions are granted up front so neither screen is stopped by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private SearchActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("forall", 1);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    @Test
    public void productSearchShowsMatchingProducts() throws Exception {
        final SearchActivity search = open(2);
        // hot words come from the backend
        final FlowLayout hot = (FlowLayout) search.findViewById(R.id.hot_seach_fl);
        // Waits for exactly two hot words to load from the backend.
        TestSupport.waitFor(() -> hot.getChildCount() == 2);
        ((EditText) search.findViewById(R.id.search_keyword_et)).setText("苹果");
        TestSupport.click(search.findViewById(R.id.search_btn_iv));
        // Returns the result activity started by the search and fails if another screen was
        // started.
        SearchResultActivity result = TestSupport.next(search, SearchResultActivity.class);
        // the keyword joins the history list
        assertEquals(View.VISIBLE, search.findViewById(R.id.history_ly).getVisibility());

        AutoRefreshLayout layout = (AutoRefreshLayout) result.findViewById(R.id.auto_refresh_layout);
        RecyclerView list = layout.getRecyclerView();
        HomeTests.layout(result);
        // One product is expected to match "苹果".
        assertEquals(1, HomeTests.rows(layout));
        assertTrue(TestSupport.shows(list, "精品红富士苹果"));
        TestSupport.screenshot(result, "search_result");
    }

    @Test
    public void shopSearchAndItsRefusals() throws Exception {
        final SearchActivity search = open(1);
        TestSupport.click(search.findViewById(R.id.search_btn_iv));
        // With no keyword, the search is refused at once with getSearchTipText0.
        assertEquals(SearchTipStringUtils.getSearchTipText0(), TestSupport.toast());

        ((EditText) search.findViewById(R.id.search_keyword_et)).setText("没有这家店");
        TestSupport.click(search.findViewById(R.id.search_btn_iv));
        // A shop name with no match shows getSearchTipText2, and no result screen is started.
        TestSupport.waitFor(() -> SearchTipStringUtils.getSearchTipText2().equals(TestSupport.toast()));
        assertNull(shadowOf(search).getNextStartedActivity());

        ((EditText) search.findViewById(R.id.search_keyword_et)).setText("鲜果");
        TestSupport.click(search.findViewById(R.id.search_btn_iv));
        SearchResultActivity result = TestSupport.next(search, SearchResultActivity.class);
        HomeTests.layout(result);
        AutoRefreshLayout layout = (AutoRefreshLayout) result.findViewById(R.id.auto_refresh_layout);
        RecyclerView list = layout.getRecyclerView();
        assertEquals(1, HomeTests.rows(layout));
        // the shop's row opens the shop
        TestSupport.clickText(list, "鲜果坊");
        // Reads the class of the screen that tapping the shop row started.
        String shop = shadowOf(result).getNextStartedActivity().getComponent().getClassName();
        // Either screen counts as the shop: the merchant main screen or any TakeAwayMode activity
        // with a single digit.
        assertTrue(shop, shop.matches(".*\\.(find\\.FindMerchantMainActivity|takeaway\\.TakeAwayMode\\dActivity)"));
    }
}
