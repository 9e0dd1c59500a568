package com.ralnevio.luzhaitongcheng.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.MenuItemMoreActivity;
import com.ralnevio.luzhaitongcheng.activity.NewsLocalActivity;
import com.ralnevio.luzhaitongcheng.activity.NewsdetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.OsServiceItemMoreActivity;
import com.ralnevio.luzhaitongcheng.activity.fragment.IndexNewHomeFragment;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12: the configurable home page as the launcher opens it: its templates, and taps that jump through mappings. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomePageTest extends WithBackend {

    private MainActivity main;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        main = TestSupport.openMain();
        TestSupport.waitFor(() -> true);
        IndexNewHomeFragment home = (IndexNewHomeFragment) main.getSupportFragmentManager().findFragmentByTag("index_home");
        list = ((AutoRefreshLayout) home.getView().findViewById(R.id.refresh_layout)).getRecyclerView();
        HomeTests.layout(main);
    }

    /** Scrolls the home list to the row and returns its view. */
    private View row(int position) {
        list.scrollToPosition(position);
        HomeTests.layout(main);
        View view = list.getLayoutManager().findViewByPosition(position);
        if (view == null) {
            throw new AssertionError("row " + position + " not shown");
        }
        return view;
    }

    /** The first row whose texts hold the given text. */
    private View rowWith(String text) {
        List<String> seen = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (TestSupport.shows(row(i), text)) {
                return row(i);
            }
            seen.add(TestSupport.describe(row(i)));
        }
        throw new AssertionError("no row shows '" + text + "': " + seen);
    }

    @Test
    public void templatesShowTheLatestOfEachModule() throws Exception {
        TestSupport.screenshot(main, "home");
        // shortcuts, the services template, news, houses, used goods, forum posts, products
        for (String text : new String[]{"资讯", "家政保洁", "公交线路调整通知", "幸福家园单间合租",
                "实木书桌", "周六公园徒步活动", "精品红富士苹果 5斤装"}) {
            rowWith(text);
        }
    }

    @Test
    public void tapsJumpThroughTheirMappings() throws Exception {
        // a shortcut: the news module, its click reported
        TestSupport.clickText(rowWith("资讯"), "资讯");
        TestSupport.started(main, NewsLocalActivity.class);
        TestSupport.waitFor(() -> Backend.rows("ad_click").size() == 1);
        assertEquals("3", Backend.rows("ad_click").get(0).get("ad_id"));

        // the shortcuts beyond the first page sit behind "more"
        TestSupport.clickText(rowWith("更多"), "更多");
        MenuItemMoreActivity menu = TestSupport.next(main, MenuItemMoreActivity.class);
        HomeTests.layout(menu);
        GridView grid = (GridView) menu.findViewById(R.id.menu_grid_view);
        assertEquals(12, grid.getAdapter().getCount());
        assertTrue(TestSupport.describe(grid), TestSupport.shows(grid, "优惠券"));

        // the services beyond the template's count sit behind their own "more"
        TestSupport.click(rowWith("家政保洁").findViewById(R.id.multi_more_layout));
        OsServiceItemMoreActivity all = TestSupport.next(main, OsServiceItemMoreActivity.class);
        HomeTests.layout(all);
        assertTrue(TestSupport.shows(all, "搬家货运"));

        // a recommended shop's logo opens the shop
        TestSupport.click(rowWith("推荐商家").findViewById(R.id.iv_shop_1));
        String shop = shadowOf(main).getNextStartedActivity().getComponent().getClassName();
        assertTrue(shop, shop.matches(".*\\.(find\\.FindMerchantMainActivity|takeaway\\.TakeAwayMode\\dActivity)"));

        // a piece of news opens its detail
        TestSupport.clickText(rowWith("公交线路调整通知"), "公交线路调整通知");
        TestSupport.started(main, NewsdetailsActivity.class);
    }
}
