package com.ralnevio.luzhaitongcheng.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.IntegralShoppingMallActivity;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.MenuItemMoreActivity;
import com.ralnevio.luzhaitongcheng.activity.NewsLocalActivity;
import com.ralnevio.luzhaitongcheng.activity.NewsdetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.OsServiceItemMoreActivity;
import com.ralnevio.luzhaitongcheng.activity.RedPacketMainActivity;
import com.ralnevio.luzhaitongcheng.activity.coupon.CouponGetActivity;
import com.ralnevio.luzhaitongcheng.activity.fragment.IndexNewHomeFragment;
import com.ralnevio.luzhaitongcheng.activity.groupbuying.GroupBuyingActivity;
import com.ralnevio.luzhaitongcheng.activity.limittime.LimittimeGoodsActivity;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingMainActivity;
import com.ralnevio.luzhaitongcheng.activity.order.OrderListActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitListActivity;
import com.ralnevio.luzhaitongcheng.activity.yellowpage.YellowPageMainActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppShortcutEntity;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.widget.BalanceScrollView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The configurable home page as the launcher opens it: its templates, and taps that jump through mappings. */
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
        // the panic sale counts down (its times read as milliseconds)
        assertEquals(View.VISIBLE, rowWith("爆品抢购").findViewById(R.id.panicdetail_Layout).getVisibility());
        // of a sale on now, to its end
        assertEquals("距结束", ((TextView) rowWith("爆品抢购").findViewById(R.id.statustxt)).getText().toString());
        // the shortcuts' second row shows its labels whole inside the block
        View pager = rowWith("资讯").findViewById(R.id.pager);
        int[] block = new int[2], label = new int[2];
        pager.getLocationInWindow(block);
        for (String title : new String[]{"房产", "二手", "招聘", "更多"}) {
            TestSupport.text(pager, title).getLocationInWindow(label);
            assertTrue(title, label[1] + TestSupport.text(pager, title).getHeight() <= block[1] + pager.getHeight());
        }
        // the services (padded to four) sit in one row, under one "more" link
        View services = rowWith("家政保洁");
        GridView grid = (GridView) services.findViewById(R.id.home_gridview);
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(3).getTop());
        assertEquals(TestSupport.describe(services), 1, TestSupport.texts(services, "更多").size());
        // the houses, their pictures sized for two columns, sit two to a row
        GridView houses = (GridView) rowWith("幸福家园单间合租").findViewById(R.id.formal_house_grid);
        assertEquals(houses.getChildAt(0).getTop(), houses.getChildAt(1).getTop());
        // each reads its rooms and area
        assertTrue(TestSupport.describe(houses), TestSupport.shows(houses, "1室-20平米"));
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
        assertEquals(60, grid.getAdapter().getCount());
        assertTrue(TestSupport.describe(grid), TestSupport.shows(grid, "优惠券"));

        // a service opens the screen its mapping names
        TestSupport.clickText(rowWith("家政保洁"), "家政保洁");
        TestSupport.started(main, YellowPageMainActivity.class);

        // the services beyond the template's count sit behind their own "more", two to a row from the top, and open theirs
        TestSupport.click(rowWith("家政保洁").findViewById(R.id.multi_more_layout));
        OsServiceItemMoreActivity all = TestSupport.next(main, OsServiceItemMoreActivity.class);
        HomeTests.layout(all);
        GridView services = (GridView) all.findViewById(R.id.menu_list);
        assertEquals(0, services.getTop());
        assertEquals(services.getChildAt(0).getTop(), services.getChildAt(1).getTop());
        TestSupport.clickText(services, "搬家货运");
        TestSupport.started(all, YellowPageMainActivity.class);

        // a recommended shop's logo opens the shop
        TestSupport.click(rowWith("推荐商家").findViewById(R.id.iv_shop_1));
        String shop = shadowOf(main).getNextStartedActivity().getComponent().getClassName();
        assertTrue(shop, shop.matches(".*\\.(find\\.FindMerchantMainActivity|takeaway\\.TakeAwayMode\\dActivity)"));

        // a piece of news opens its detail
        TestSupport.clickText(rowWith("公交线路调整通知"), "公交线路调整通知");
        TestSupport.started(main, NewsdetailsActivity.class);
    }

    /** An ad carousel started without dots turns, and a second start of its timer still turns it one page a turn. */
    @Test
    public void adCarouselWithoutDotsTurnsOnePageATurn() throws Exception {
        BalanceScrollView carousel = new BalanceScrollView(main, null);
        carousel.start(main, Arrays.asList(new AppAdvEntity(), new AppAdvEntity(), new AppAdvEntity()), null);
        int first = carousel.getCurrentItem();
        carousel.startTimer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(first + 1, carousel.getCurrentItem());
    }

    /** Each shortcut behind "更多": its title and the screen it opens (package under activity). */
    private static final String[][] SHORTCUTS = {
            {"商城", "find.FindJumpShopActivity"}, {"商家", "find.FindMerchantActivity"},
            {"同城杂谈", "forum.ForumPostMainActivity"}, {"积分商城", "IntegralShoppingMallActivity"},
            {"一元夺宝", "oneshopping.OneShoppingMainActivity"}, {"中奖记录", "oneshopping.OneShoppingMyWinnerRecordActivity"},
            {"同城活动", "forum.ForumSportActivity"}, {"商城订单", "order.OrderListActivity"},
            {"外卖订单", "order.OrderListActivity"}, {"我的帖子", "forum.ForumMyPostActivity"},
            {"我的投票", "forum.ForumMyVoteActivity"}, {"我的活动", "forum.ForumMySportActivity"},
            {"团购", "groupbuying.GroupBuyingActivity"}, {"限时抢购", "limittime.LimittimeGoodsActivity"},
            {"商家动态", "find.MerchantsDynamicActivity"}, {"签到", "WebViewActivity"},
            {"爆品抢购", "PanicbuyingProListActivity"}, {"新人专享", "find.NewUserProductActivity"},
            {"优选商城", "optimization.OptimizationIndexActivity"}, {"跑腿订单", "order.OrderListActivity"},
            {"我的积分", "WebViewActivity"}, {"秘密花园", "secretgarden.GardenIndexActivity"},
            {"我的空间", "forum.ForumMyHomePageActivity"}, {"话题", "forum.ForumTopicJumpActivity"},
            {"达人榜", "forum.ForumMasterJumpActivity"}, {"入驻指南", "WebViewActivity"},
            {"商家入驻", "StoreEnterActivity"}, {"邀请有奖", "inviteawards.InviteAwardsActivity"},
            {"优选订单", "order.OrderListActivity"}, {"拼团订单", "order.OrderListActivity"},
            {"奖梯拼团", "laddergroup.LadderGroupMainActivity"}, {"求职招聘", "recruit.RecruitMainActivity"},
            {"奖梯订单", "order.OrderListActivity"}, {"车主认证", "sharecar.ShareCarDriverInfoActivity"},
            {"个人中心", "MainActivity"}, {"设置", "MineSelfSettingActivity"},
            {"申请版主", "ForumApplyHostActivity"}, {"快餐便当专题", "takeaway.TakeAwayWebViewActivity"},
            {"赠送免单", "sharefree.ShareFreeMainActivity"}, {"请客免单", "sharefree.ShareFreeMyActivity"},
            {"专车司机", "sharecar.ShareCarDriverInfoActivity"}, {"我的好友", "forum.ForumMyFriendActivity"},
            {"收到的简历", "recruit.RecruitResumeReceivedActivity"}, {"我的邀请", "inviteawards.InviteAwardsActivity"},
            {"我发的帖", "forum.ForumMyPostActivity"}, {"我的回帖", "forum.ForumMyPostActivity"},
            {"帮助中心", "WebViewActivity"}, {"急招店员", "recruit.RecruitRecruitDetailsActivity"},
            {"关于我们", "WebViewActivity"}, {"消息", "MainActivity"},
    };

    /**
     * Every module and mapping type has a way in from the home page: the shortcuts behind "更多" (an order list opens
     * at a tab it has, a web page is an address), and the templates' own "更多" and banners.
     */
    @Test
    public void everyModuleIsReachedFromTheHomePage() throws Exception {
        TestSupport.login("13900000004", "test123");
        TestSupport.clickText(rowWith("更多"), "更多");
        MenuItemMoreActivity menu = TestSupport.next(main, MenuItemMoreActivity.class);
        GridView grid = (GridView) menu.findViewById(R.id.menu_grid_view);
        List<String> wrong = new ArrayList<String>();
        for (String[] entry : SHORTCUTS) {
            Intent opened = tapEntry(menu, grid, entry[0]);
            String screen = opened == null ? "" : opened.getComponent().getClassName().replace("com.ralnevio.luzhaitongcheng.activity.", "");
            if (!screen.equals(entry[1]) || screen.equals("order.OrderListActivity") && opened.getIntExtra(OrderListActivity.COME_CODE, 0) < 1
                    || screen.equals("WebViewActivity") && !opened.getStringExtra("uri_key").startsWith("http")) {
                wrong.add(entry[0] + " opened '" + screen + "' " + (opened == null ? "" : opened.getExtras()));
            }
        }
        assertTrue(wrong.toString(), wrong.isEmpty());

        // the modules' templates (by type: limited time, group buying, points, lottery, jobs) and their "更多"
        Object[][] templates = {{16, LimittimeGoodsActivity.class}, {11, GroupBuyingActivity.class},
                {12, IntegralShoppingMallActivity.class}, {7, OneShoppingMainActivity.class}, {18, RecruitListActivity.class}};
        for (Object[] template : templates) {
            TestSupport.clickText(rowOfType((Integer) template[0]), "更多");
            TestSupport.started(main, (Class<? extends android.app.Activity>) template[1]);
        }
        TestSupport.click(rowOfType(17).findViewById(R.id.iv_coupon_icon));
        TestSupport.started(main, CouponGetActivity.class);
        TestSupport.click(rowOfType(13).findViewById(R.id.red_image));
        TestSupport.started(main, RedPacketMainActivity.class);
    }

    /** Taps the entry with exactly this title in the grid, scrolled from the top to it; the screen it started, or null. */
    private static Intent tapEntry(MenuItemMoreActivity menu, GridView grid, String title) throws Exception {
        while (grid.canScrollList(-1)) {
            grid.scrollListBy(-grid.getHeight() / 2);
            HomeTests.layout(menu);
        }
        while (true) {
            for (android.widget.TextView text : TestSupport.texts(grid, title)) {
                if (title.equals(text.getText().toString())) {
                    TestSupport.tap(text);
                    Intent opened = shadowOf(menu).getNextStartedActivity();
                    shadowOf(menu).clearNextStartedActivities();
                    return opened;
                }
            }
            if (!grid.canScrollList(1)) {
                throw new AssertionError("no shortcut " + title);
            }
            grid.scrollListBy(grid.getHeight() / 2);
            HomeTests.layout(menu);
        }
    }

    /** The home row of this template type. */
    private View rowOfType(int type) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == type) {
                return row(i);
            }
        }
        throw new AssertionError("no row of template " + type);
    }
}
