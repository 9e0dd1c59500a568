package com.ralnevio.luzhaitongcheng.shop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.EvaluateOrderActivity;
import com.ralnevio.luzhaitongcheng.activity.find.ProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.order.OrderListActivity;
import com.ralnevio.luzhaitongcheng.activity.order.OrderListDetailsActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** My orders — the list by status, confirming receipt from the list, cancelling from the detail. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderListTest extends WithBackend {

    @Before
    public void setUp() throws Exception {
        TestSupport.login("13900000004", "test123");
    }

    /** The row view of the list that shows TEXT. */
    private static View row(OrderListActivity list, String text) throws Exception {
        return TestSupport.listRow(TestSupport.waitText(list, text));
    }

    /** The order list of one status, as the mine tab opens it. */
    private static OrderListActivity openList(int status) throws Exception {
        BaseApplication app = BaseApplication.getInstance();
        OrderListActivity.lanuchActivity(app, status);
        return TestSupport.next(app, OrderListActivity.class);
    }

    @Test
    public void listShowsOrdersConfirmReceiptAndCancel() throws Exception {
        String unpaid = Shop.order("2", 2, "alipay").getString("orderid");
        String sent = Shop.order("5", 1, "balance").getString("orderid");
        Backend.ship(sent);

        TestSupport.openMain();
        // "to be received" (3): the shipped order; confirming receipt from its row finishes it
        OrderListActivity list = openList(3);
        TestSupport.screenshot(list, "shop_orders_sent");
        long score = TestSupport.score("4");
        TestSupport.click(row(list, "抽纸").findViewById(R.id.order_list_btn_1_layout));
        TestSupport.clickInWindows("是");
        TestSupport.waitFor(() -> ((Number) TestSupport.row("order", "id", sent).get("order_status")).intValue() == 6);
        // the points of the amount paid, at the platform's rate
        double fee = ((Number) TestSupport.row("order", "id", sent).get("actual_fee")).doubleValue();
        assertEquals(score + TestSupport.pointsFor(fee), TestSupport.score("4"));
        // "finished" (4): buying it again opens the product
        list = openList(4);
        TestSupport.click(row(list, "抽纸").findViewById(R.id.order_list_btn_1_layout));
        TestSupport.next(list, ProductDetailsActivity.class);

        // "to be paid" (1): the unpaid order of two bananas; its detail screen cancels it
        list = openList(1);
        assertEquals("x2", ((TextView) row(list, "海南香蕉").findViewById(R.id.order_list_buy_num_tv)).getText().toString());
        // only 去支付 is outlined: no empty box beside it
        assertNull(row(list, "海南香蕉").findViewById(R.id.order_list_btn_2_layout).getBackground());
        TestSupport.click(row(list, "海南香蕉"));
        OrderListDetailsActivity detail = TestSupport.next(list, OrderListDetailsActivity.class);
        TestSupport.waitText(detail, "36.60");
        // the 15 minutes left to pay run down (minutes:seconds:hundredths)
        TestSupport.waitText(detail, "14:5");
        // its pay button says what it does
        assertEquals(R.id.mSubmitTv, TestSupport.waitText(detail, "去支付").getId());
        TestSupport.screenshot(detail, "shop_order_detail");
        TestSupport.click(detail.findViewById(R.id.title_bar_right_tv));
        TestSupport.clickInWindows("确定");
        TestSupport.waitFor(() -> ((Number) TestSupport.row("order", "id", unpaid).get("order_status")).intValue() == 8);
        assertEquals(Boolean.FALSE, TestSupport.row("order", "id", unpaid).get("paid"));
    }

    @Test
    public void aFinishedTakeawayKeepsItsRebuyButtonInTheErrandsRow() throws Exception {
        String meal = TestSupport.call("outaddorder", "userid", "4", "shopid", "4", "consignee", "老张", "mobile", "13900000004", "address", "城东商业街8号",
                "latitude", "39.9087", "longitude", "116.3975", "goods", "[{\"id\":4,\"count\":1}]", "payway", "cash").getJSONObject("msg").getString("orderid");
        TestSupport.call("outorderstatus", "userid", "4", "orderid", meal, "orderstatus", "6");
        // a send-for-me errand paid from the wallet, delivered by the seed runner and received
        String errand = TestSupport.call("runsendorder", "userid", "4", "gaddress", "城东商业街8号", "gcontact", "老张", "gmobile", "13900000004",
                "glatitude", "39.9087", "glongitude", "116.3975", "saddress", "城北新村", "scontact", "小李", "smobile", "13900000005",
                "slatitude", "39.9447", "slongitude", "116.3975", "distance", "4", "weight", "8", "tip", "0", "goodsname", "一袋文件")
                .getJSONObject("msg").getString("orderid");
        TestSupport.call("runorderpay", "userid", "4", "orderid", errand, "pay_way", "balance", "balance", "1");
        for (String step : new String[] {"sendorderget", "sendorderaccept", "sendorderend"}) {
            TestSupport.call(step, "userid", "2", "orderid", errand);
        }
        TestSupport.call("runorderstatus", "userid", "4", "orderid", errand, "orderstatus", "6");

        TestSupport.openMain();
        OrderListActivity list = openList(4);
        View root = list.getWindow().getDecorView();
        // the errand on top has no first button; showing takeaway orders alone moves the meal up into its row
        TestSupport.waitText(root, "帮我送");
        TestSupport.click(list.findViewById(R.id.title_text));
        TestSupport.clickInWindows("外卖订单");
        TestSupport.waitFor(() -> !TestSupport.shows(root, "帮我送"));
        View again = row(list, "老街面馆").findViewById(R.id.order_list_btn_1_layout);
        assertEquals(View.VISIBLE, again.getVisibility());
        assertEquals("再次购买", ((TextView) again.findViewById(R.id.order_list_btn_1_tv)).getText().toString());
    }

    @Test
    public void evaluateAFinishedOrder() throws Exception {
        String id = Shop.order("2", 1, "balance").getString("orderid");
        Backend.ship(id);
        TestSupport.call("Upgradeorders", "userid", "4", "orderid", id, "orderstatus", "6");

        TestSupport.openMain();
        OrderListDetailsActivity detail = Shop.openOrder(id);
        TestSupport.waitText(detail, "海南香蕉");
        TestSupport.click(detail.findViewById(R.id.sign_give));
        EvaluateOrderActivity evaluate = TestSupport.next(detail, EvaluateOrderActivity.class);
        TestSupport.waitText(evaluate, "海南香蕉");
        // four stars for the service, the rest stay at five
        ((ViewGroup) evaluate.findViewById(R.id.serve_start_layout)).getChildAt(3).performClick();
        ((EditText) evaluate.findViewById(R.id.order_discuss_et)).setText("香蕉很新鲜");
        // a photo added, then taken off again by its ✕
        android.widget.GridView grid = evaluate.findViewById(R.id.evaluate_imgs_grid);
        TestSupport.takePhotoFrom(evaluate, grid.getChildAt(0));
        TestSupport.click(grid.getChildAt(0).findViewById(R.id.closeThumbImg));
        TestSupport.waitFor(() -> grid.getChildCount() == 1);
        TestSupport.screenshot(evaluate, "shop_evaluate");
        long score = TestSupport.score("4");
        TestSupport.click(evaluate.findViewById(R.id.post_comment_ib));
        TestSupport.waitFor(evaluate::isFinishing);
        // the review earns the points and experience the platform sets for one
        TestSupport.waitToast("评论成功 ,获取5分 ,获取5经验");
        assertEquals(score + 5, TestSupport.score("4"));

        Map<String, Object> c = Backend.rows("prod_comment").get(Backend.rows("prod_comment").size() - 1);
        assertEquals("香蕉很新鲜", c.get("content"));
        assertEquals("2", String.valueOf(c.get("prodid")));
        // stars go to the server on a scale of ten
        assertEquals("10", String.valueOf(c.get("quality")));
        assertEquals("8", String.valueOf(c.get("serve")));

        // the product shows the review, and the shop's scores are those of its reviews
        ProductDetailsActivity product = CartCheckoutTest.openProduct("2", "海南香蕉");
        TestSupport.waitText(product, "香蕉很新鲜");
        assertEquals("8.0", ((TextView) product.findViewById(R.id.merchant_service_tv)).getText().toString());
        assertEquals("10.0", ((TextView) product.findViewById(R.id.merchant_description_tv)).getText().toString());
    }
}
