package com.ralnevio.luzhaitongcheng.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.IntegralShoppingMallActivity;
import com.ralnevio.luzhaitongcheng.activity.PanicbuyingProListActivity;
import com.ralnevio.luzhaitongcheng.activity.ProdDetailsCommentActivity;
import com.ralnevio.luzhaitongcheng.activity.find.NewUserProductActivity;
import com.ralnevio.luzhaitongcheng.activity.find.ProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.find.ProductIntegralFragment;
import com.ralnevio.luzhaitongcheng.adapter.find.NewUserProductAdapter;
import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopDetailsEntity;
import com.ralnevio.luzhaitongcheng.activity.order.OrderListActivity;
import com.ralnevio.luzhaitongcheng.activity.order.OrderListDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.order.OrderPaymentActivity;
import com.ralnevio.luzhaitongcheng.activity.groupbuying.GroupBuyingActivity;
import com.ralnevio.luzhaitongcheng.activity.limittime.LimittimeGoodsActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The promotion lists — group buying, limited time, panic buying, points mall, new-user goods — and their goods. */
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

    /** Taps the good that shows NAME in the list of SCREEN; its detail screen, once it shows the name. */
    private static ProductDetailsActivity openGood(Activity screen, String name) throws Exception {
        TestSupport.clickText(screen.getWindow().getDecorView(), name);
        ProductDetailsActivity detail = TestSupport.next(screen, ProductDetailsActivity.class);
        TestSupport.waitText(detail, name);
        return detail;
    }

    /** The top of the list row that shows TEXT. */
    private static int rowTop(View root, String text) {
        return TestSupport.listRow(TestSupport.text(root, text)).getTop();
    }

    @Test
    public void promotionListsShowTheirGoods() throws Exception {
        TestSupport.openMain();
        // the group price shown is the selling price, not 0; a group good opens its group-buying detail
        Activity group = shows(GroupBuyingActivity.class, "抽纸");
        TextView groupPrice = group.findViewById(R.id.cell_group_buying_discount_price_text);
        assertTrue(groupPrice.getText().toString().contains("29.9"));
        TestSupport.waitText(openGood(group, "智利车厘子"), "立即团购");
        shows(PanicbuyingProListActivity.class, "阳光玫瑰葡萄");
        shows(NewUserProductActivity.class, "草莓");
        // the limited-time goods, all of them and those of one tag
        Activity limited = shows(LimittimeGoodsActivity.class, "原味坚果礼盒");
        TestSupport.clickText(limited.getWindow().getDecorView(), "水果专场");
        TestSupport.waitText(limited, "奇异果");
        TestSupport.waitFor(() -> !TestSupport.shows(limited, "原味坚果礼盒"));
        openGood(limited, "奇异果");
    }

    @Test
    public void aGroupGoodShowsItsShopsServiceAndLogisticsScores() throws Exception {
        // a good of the cherries' shop received and reviewed: service 9, logistics 6
        String bananas = Shop.order("2", 1, "cash").getString("orderid");
        Backend.ship(bananas);
        TestSupport.call("Upgradeorders", "userid", "4", "orderid", bananas, "orderstatus", "6");
        TestSupport.call("prodcomment", "userid", "4", "orderid", bananas, "content", "很新鲜", "serve", "9", "logistics", "6");
        TestSupport.openMain();
        ProductDetailsActivity cherries = openGood(shows(GroupBuyingActivity.class, "智利车厘子"), "智利车厘子");
        assertEquals("9.0", ((TextView) cherries.findViewById(R.id.merchant_service_tv)).getText().toString());
        assertEquals("6.0", ((TextView) cherries.findViewById(R.id.merchant_logitcs_tv)).getText().toString());
    }

    @Test
    public void aRunningPanicSaleCanBeBoughtUntilItsEnd() throws Exception {
        TestSupport.openMain();
        // the sessions of the day: the running one and the ones to come
        Activity panic = shows(PanicbuyingProListActivity.class, "阳光玫瑰葡萄");
        TestSupport.waitText(panic, "正在开抢");
        TestSupport.waitText(panic, "等待开抢");
        ProductDetailsActivity detail = openGood(panic, "阳光玫瑰葡萄");
        TestSupport.waitText(detail, "距离限时抢购结束还剩1天");
    }

    @Test
    public void aPointsGoodOpensFromThePointsMall() throws Exception {
        // the bag exchanged for 300 of the 1000 points, received and reviewed (which earns 5)
        String bag = Shop.order("10", 1, "").getString("orderid");
        Backend.ship(bag);
        TestSupport.call("Upgradeorders", "userid", "4", "orderid", bag, "orderstatus", "6");
        TestSupport.call("prodcomment", "userid", "4", "orderid", bag, "content", "袋子很结实");
        TestSupport.openMain();
        Activity mall = shows(IntegralShoppingMallActivity.class, "保温杯");
        // the goods one a row, each with its shop
        TestSupport.tap(mall.findViewById(R.id.change_layout));
        TestSupport.waitText(mall, "百货便利店");
        // one cup of 800 points against the 705 left
        ProductDetailsActivity cup = openGood(mall, "保温杯");
        TestSupport.tap(cup.findViewById(R.id.buy_count_add));
        TestSupport.waitText(cup, "还差95");
        TestSupport.screenshot(cup, "shop_points_good");
        // the bag's page shows its review, which opens all of them
        ProductDetailsActivity bagPage = openGood(mall, "环保购物袋");
        TestSupport.tap(TestSupport.waitText(bagPage, "袋子很结实"));
        TestSupport.next(bagPage, ProdDetailsCommentActivity.class);
        // two boxes delivered: 2 x 200 points and the shop's shipping of 5, out of the 705 left
        ProductDetailsActivity box = openGood(mall, "水果保鲜盒");
        TestSupport.tap(box.findViewById(R.id.buy_count_add));
        TestSupport.tap(box.findViewById(R.id.buy_count_add));
        TestSupport.waitText(box, "还剩300");
        TestSupport.click(box.findViewById(R.id.bottom_nav_go_buy_tv));
        OrderPaymentActivity pay = TestSupport.next(box, OrderPaymentActivity.class);
        TestSupport.waitText(pay, "城东商业街8号");
        TestSupport.click(pay.findViewById(R.id.tv_commit));
        // its detail prices the boxes in points
        TestSupport.waitText(TestSupport.next(pay, OrderListDetailsActivity.class), "200积分");
        assertEquals(300, TestSupport.score("4"));
        // received: paid in points, the order earns none for its shipping as if paid in money
        String boxes = String.valueOf(Backend.rows("order").get(Backend.rows("order").size() - 1).get("id"));
        // the saved points drop with the order once: opening it again from its id takes none more
        String saved = BaseApplication.getInstance().getLoginUser().score;
        TestSupport.waitText(Shop.openOrder(boxes), "200积分");
        assertEquals(saved, BaseApplication.getInstance().getLoginUser().score);
        Backend.ship(boxes);
        OrderListActivity.lanuchActivity(BaseApplication.getInstance(), 3);
        OrderListActivity sent = TestSupport.next(BaseApplication.getInstance(), OrderListActivity.class);
        View row = TestSupport.listRow(TestSupport.waitText(sent, "水果保鲜盒(积分兑换)"));
        assertEquals("400 积分", ((TextView) row.findViewById(R.id.order_list_pirce_tv)).getText().toString());
        TestSupport.click(row.findViewById(R.id.order_list_btn_1_layout));
        TestSupport.clickInWindows("是");
        TestSupport.waitFor(() -> ((Number) TestSupport.row("order", "id", boxes).get("order_status")).intValue() == 6);
        assertEquals(300, TestSupport.score("4"));
    }

    @Test
    public void aPointsGoodHidesTheBalanceOnceSignedOutElsewhere() throws Exception {
        TestSupport.openMain();
        Activity mall = shows(IntegralShoppingMallActivity.class, "保温杯");
        TestSupport.clickText(mall.getWindow().getDecorView(), "保温杯");
        ActivityController<ProductDetailsActivity> cup = Robolectric.buildActivity(ProductDetailsActivity.class,
                TestSupport.started(mall, ProductDetailsActivity.class)).setup();
        TestSupport.waitText(cup.get(), "保温杯");
        TestSupport.tap(cup.get().findViewById(R.id.buy_count_add));
        TestSupport.waitText(cup.get(), "还剩200");
        // signed out on another screen (as the settings' sign-out does), then back on the good
        cup.pause();
        BaseApplication app = BaseApplication.getInstance();
        app.getUserPreference(app).clearUserSession();
        app.setLoginUser(null);
        cup.resume();
        assertFalse(cup.get().findViewById(R.id.bottom_nav_product_jf_unit).isShown());
    }

    @Test
    public void newUserGoodsAsAListSortedByPrice() throws Exception {
        TestSupport.openMain();
        Activity goods = shows(NewUserProductActivity.class, "草莓");
        View root = goods.getWindow().getDecorView();
        // the list/grid switch shows the goods one a row
        TestSupport.tap(root.findViewById(R.id.id_change_status_layout));
        TestSupport.waitFor(() -> root.findViewById(R.id.product_list_item) != null);
        // price: high to low, then low to high
        TestSupport.clickText(root, "售价");
        TestSupport.waitFor(() -> TestSupport.shows(root, "蓝莓") && rowTop(root, "草莓") < rowTop(root, "蓝莓"));
        TestSupport.clickText(root, "售价");
        TestSupport.waitFor(() -> TestSupport.shows(root, "草莓") && rowTop(root, "蓝莓") < rowTop(root, "草莓"));
        openGood(goods, "蓝莓");
    }

    @Test
    public void newUserGoodsShownAsAGridTurnToAListWhenTheModeChanges() throws Exception {
        // the goods' adapter alone, its rows already on screen as a grid, then switched to one a row
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<FindProdListBean> goods = new ArrayList<>();
        goods.add(GsonUtil.fromJson3("{\"id\":\"1\",\"name\":\"草莓\",\"discount_price\":\"9.9\"}", FindProdListBean.class));
        NewUserProductAdapter adapter = new NewUserProductAdapter(host, 0, goods, 0, 0);
        RecyclerView rows = new RecyclerView(host);
        rows.setLayoutManager(new LinearLayoutManager(host));
        rows.setAdapter(adapter);
        host.setContentView(rows);
        TestSupport.waitFor(() -> rows.findViewById(R.id.product_list_gv_item) != null);
        adapter.setDisplayMode(1);
        TestSupport.waitFor(() -> rows.findViewById(R.id.product_list_item) != null);
    }

    @Test
    public void aPointsGoodOfTwoAttributesTakesItsPointsAndStockOnAPick() throws Exception {
        TestSupport.openMain();
        ProductDetailsActivity cup = openGood(shows(IntegralShoppingMallActivity.class, "保温杯"), "保温杯");
        // the cup's detail as if sold in two colours of two sizes: a colour's chip stands for its sizes
        JSONObject detail = new JSONObject(TestSupport.call("proddetail", "id", "6", "userid", "4").getString("msg"));
        JSONArray attrs = new JSONArray();
        for (String colour : new String[]{"星空蓝", "樱花粉"}) {
            for (String size : new String[]{"350ml", "500ml"}) {
                attrs.put(new JSONObject().put("pOneId", "1").put("pOneName", "颜色").put("oneId", colour).put("oneName", colour)
                        .put("pTwoid", "2").put("pTwoname", "容量").put("twoId", size).put("twoName", size).put("onhane", 50));
            }
        }
        detail.put("attrs", attrs);
        cup.changeFragment(ProductIntegralFragment.newInstance(GsonUtil.fromJson3(detail.toString(), FindProdShopDetailsEntity.class)));
        TestSupport.tap(TestSupport.waitText(cup, "樱花粉"));
        // the cup's 800 points and 100 in stock; one of them leaves 200 of the 1000 points
        TestSupport.waitText(cup, "还剩100件");
        assertEquals("800", ((TextView) cup.findViewById(R.id.jfPriceTv)).getText().toString());
        TestSupport.tap(cup.findViewById(R.id.buy_count_add));
        TestSupport.waitText(cup, "还剩200");
    }
}
