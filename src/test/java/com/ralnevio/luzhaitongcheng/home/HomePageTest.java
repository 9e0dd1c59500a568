package com.ralnevio.luzhaitongcheng.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.SplashActivity;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.MenuItemMoreActivity;
import com.ralnevio.luzhaitongcheng.activity.NewsLocalActivity;
import com.ralnevio.luzhaitongcheng.activity.NewsdetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.OsServiceItemMoreActivity;
import com.ralnevio.luzhaitongcheng.activity.fragment.IndexNewHomeFragment;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12: the configurable home page as the launcher opens it: its templates, and taps that jump through mappings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomePageTest {

    private MainActivity main;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        final Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        TestSupport.waitFor(() -> true);
        IndexNewHomeFragment home = (IndexNewHomeFragment) main.getSupportFragmentManager().findFragmentByTag("index_home");
        list = ((AutoRefreshLayout) home.getView().findViewById(R.id.refresh_layout)).getRecyclerView();
        HomeTests.layout(main);
    }

    @After
    public void tearDown() {
        Backend.stop();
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
            String texts = HomeTests.texts(row(i));
            if (texts.contains(text)) {
                return row(i);
            }
            seen.add(texts.replace('\n', '|'));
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
        HomeTests.clickText(rowWith("资讯"), "资讯");
        assertEquals(NewsLocalActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        HomeTests.waitFor(() -> Backend.rows("ad_click").size() == 1);
        assertEquals("3", Backend.rows("ad_click").get(0).get("ad_id"));

        // the shortcuts beyond the first page sit behind "more"
        HomeTests.clickText(rowWith("更多"), "更多");
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(MenuItemMoreActivity.class.getName(), more.getComponent().getClassName());
        MenuItemMoreActivity menu = Robolectric.buildActivity(MenuItemMoreActivity.class, more).setup().get();
        HomeTests.layout(menu);
        GridView grid = (GridView) menu.findViewById(R.id.menu_grid_view);
        assertEquals(12, grid.getAdapter().getCount());
        assertTrue(HomeTests.texts(grid), HomeTests.texts(grid).contains("优惠券"));

        // the services beyond the template's count sit behind their own "more"
        HomeTests.click(rowWith("家政保洁").findViewById(R.id.multi_more_layout));
        Intent services = shadowOf(main).getNextStartedActivity();
        assertEquals(OsServiceItemMoreActivity.class.getName(), services.getComponent().getClassName());
        OsServiceItemMoreActivity all = Robolectric.buildActivity(OsServiceItemMoreActivity.class, services).setup().get();
        HomeTests.layout(all);
        assertTrue(HomeTests.texts(all.getWindow().getDecorView()).contains("搬家货运"));

        // a recommended shop's logo opens the shop
        HomeTests.click(rowWith("推荐商家").findViewById(R.id.iv_shop_1));
        String shop = shadowOf(main).getNextStartedActivity().getComponent().getClassName();
        assertTrue(shop, shop.matches(".*\\.(find\\.FindMerchantMainActivity|takeaway\\.TakeAwayMode\\dActivity)"));

        // a piece of news opens its detail
        HomeTests.clickText(rowWith("公交线路调整通知"), "公交线路调整通知");
        Intent news = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsdetailsActivity.class.getName(), news.getComponent().getClassName());
    }
}
