package com.ralnevio.luzhaitongcheng.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.SearchActivity;
import com.ralnevio.luzhaitongcheng.activity.SearchResultActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.utils.tip.SearchTipStringUtils;
import com.ralnevio.luzhaitongcheng.view.FlowLayout;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13: search products and shops from the search screen, results on the result screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        HomeTests.loadHome();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        Backend.stop();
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
        HomeTests.waitFor(() -> hot.getChildCount() == 2);
        ((EditText) search.findViewById(R.id.search_keyword_et)).setText("苹果");
        HomeTests.click(search.findViewById(R.id.search_btn_iv));
        final Intent[] next = new Intent[1];
        HomeTests.waitFor(() -> (next[0] = shadowOf(search).getNextStartedActivity()) != null);
        assertEquals(SearchResultActivity.class.getName(), next[0].getComponent().getClassName());
        // the keyword joins the history list
        assertEquals(View.VISIBLE, search.findViewById(R.id.history_ly).getVisibility());

        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, next[0]).setup().get();
        AutoRefreshLayout layout = (AutoRefreshLayout) result.findViewById(R.id.auto_refresh_layout);
        RecyclerView list = layout.getRecyclerView();
        HomeTests.layout(result);
        assertEquals(1, HomeTests.rows(layout));
        assertTrue(HomeTests.texts(list).contains("精品红富士苹果"));
        TestSupport.screenshot(result, "search_result");
    }

    @Test
    public void shopSearchAndItsRefusals() throws Exception {
        final SearchActivity search = open(1);
        HomeTests.click(search.findViewById(R.id.search_btn_iv));
        assertEquals(SearchTipStringUtils.getSearchTipText0(), HomeTests.toast());

        ((EditText) search.findViewById(R.id.search_keyword_et)).setText("没有这家店");
        HomeTests.click(search.findViewById(R.id.search_btn_iv));
        HomeTests.waitFor(() -> SearchTipStringUtils.getSearchTipText2().equals(HomeTests.toast()));
        assertNull(shadowOf(search).getNextStartedActivity());

        ((EditText) search.findViewById(R.id.search_keyword_et)).setText("鲜果");
        HomeTests.click(search.findViewById(R.id.search_btn_iv));
        final Intent[] next = new Intent[1];
        HomeTests.waitFor(() -> (next[0] = shadowOf(search).getNextStartedActivity()) != null);
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, next[0]).setup().get();
        HomeTests.layout(result);
        AutoRefreshLayout layout = (AutoRefreshLayout) result.findViewById(R.id.auto_refresh_layout);
        RecyclerView list = layout.getRecyclerView();
        assertEquals(1, HomeTests.rows(layout));
        assertTrue(HomeTests.texts(list).contains("鲜果坊"));
    }
}
