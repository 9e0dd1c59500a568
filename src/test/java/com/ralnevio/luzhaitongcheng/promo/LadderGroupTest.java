package com.ralnevio.luzhaitongcheng.promo;

import android.view.View;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.im.ChatActivity;
import com.ralnevio.luzhaitongcheng.activity.laddergroup.LadderGroupCommitOrderActivity;
import com.ralnevio.luzhaitongcheng.activity.laddergroup.LadderGroupMainActivity;
import com.ralnevio.luzhaitongcheng.activity.laddergroup.LadderGroupOrderDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.laddergroup.LadderGroupProdDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.order.OrderListActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;
import com.ralnevio.luzhaitongcheng.enums.ProductOrderStatus;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Ladder group-buy — browse, order the deposit, pay it, see the order. */
public class LadderGroupTest extends WithBackend {

    @Before
    public void setUp() throws Exception {
        TestSupport.login("13900000004", "test123");
        TestSupport.loadHome();
    }

    @Test
    public void orderTheDepositPayItAndSeeTheOrder() throws Exception {
        // a buyer's review of the shop's bananas rates it 10 for the goods, 8 for service and 6 for delivery
        String bananas = TestSupport.call("addorder", "userid", "1", "prodid", "2", "count", "1", "payway", "balance",
                "consignee", "小编", "mobile", "13900000001").getJSONObject("msg").getString("orderid");
        Backend.ship(bananas);
        TestSupport.call("Upgradeorders", "userid", "1", "orderid", bananas, "orderstatus", "6");
        TestSupport.call("prodcomment", "userid", "1", "orderid", bananas, "content", "香蕉很甜", "quality", "10", "serve", "8", "logistics", "6");
        LadderGroupMainActivity main = Robolectric.buildActivity(LadderGroupMainActivity.class).setup().get();
        // the deposit period ends in 72 hours: the row counts whole days left
        TestSupport.waitText(TestSupport.listRow(TestSupport.waitText(main, "有机大米")), "2天");
        TestSupport.tap(TestSupport.waitText(main, "有机大米"));
        LadderGroupProdDetailsActivity detail = TestSupport.next(main, LadderGroupProdDetailsActivity.class);
        TestSupport.waitText(detail, "有机大米");
        // the merchant block shows the shop's business hours; the tiers count whole heads
        TestSupport.waitText(detail, "00:00-23:59");
        TestSupport.waitText(detail, "10人");
        TestSupport.waitFor(() -> "10.0".equals(((TextView) detail.findViewById(R.id.merchant_description_tv)).getText().toString()));
        assertEquals("8.0", ((TextView) detail.findViewById(R.id.merchant_service_tv)).getText().toString());
        assertEquals("6.0", ((TextView) detail.findViewById(R.id.merchant_logistics_tv)).getText().toString());
        TestSupport.click(detail.findViewById(R.id.buy_btn_tv));
        View pop = TestSupport.latestPopup();
        TestSupport.click(pop.findViewById(R.id.buy_tv));
        LadderGroupCommitOrderActivity commit = TestSupport.next(detail, LadderGroupCommitOrderActivity.class);
        TestSupport.waitText(commit, "有机大米");
        TestSupport.clickText(commit.getWindow().getDecorView(), "支付宝");
        TestSupport.click(commit.findViewById(R.id.product_details_buy_tv));
        TestSupport.waitFor(() -> TestSupport.hasRow("order", "userid", "4"));
        Map<String, Object> order = TestSupport.row("order", "userid", "4");
        assertEquals("lad", order.get("kind"));
        assertEquals("alipay", order.get("pay_way"));
        assertEquals(10.0, Double.parseDouble(String.valueOf(order.get("actual_fee"))), 0.001);
        // the outside payment never completes by itself; the test makes it
        assertEquals("0", String.valueOf(order.get("ladder_status")));
        // my orders to be paid: a deposit left unpaid is no order yet, nor has it a detail
        TestSupport.waitText(toBePaid(), "暂无数据");
        assertEquals("501", TestSupport.call("laaderorderdetail", "userid", "4", "orderid", String.valueOf(order.get("id"))).getString("info"));
        assertTrue(Backend.markPaid(String.valueOf(order.get("order_no"))));
        assertEquals("1", String.valueOf(TestSupport.row("order", "userid", "4").get("ladder_status")));

        // my orders to be paid: the paid deposit's row waits for its rest, whose period has not come
        LadderGroupOrderDetailsActivity details = openToBePaid("有机大米", "尾款未开始支付");
        TestSupport.waitText(details, "有机大米");
        TestSupport.waitText(details, "定金：¥10.0");
        TestSupport.waitText(details, "下单时间: " + order.get("add_time"));
        // the merchant: chat with the shop, call its phone; the goods row opens the group while it forms
        View page = details.getWindow().getDecorView();
        TestSupport.clickText(page, "联系商家");
        ChatUser merchant = (ChatUser) TestSupport.started(details, ChatActivity.class).getSerializableExtra("chatUser");
        assertEquals("鲜果坊", merchant.getNickname());
        TestSupport.clickText(page, "拨打电话");
        TestSupport.waitDialog("13900000003");
        TestSupport.clickText(page, "有机大米 10kg");
        assertEquals("1", TestSupport.started(details, LadderGroupProdDetailsActivity.class).getStringExtra("detailId"));

        // the product's service tags open their descriptions
        TestSupport.clickText(detail.getWindow().getDecorView(), "正品保障");
        TestSupport.waitText(TestSupport.latestPopup(), "商家承诺所售商品均为正品");
    }

    @Test
    public void theRestOfAPaidDepositIsPaidOnceItsPeriodEnds() throws Exception {
        // 城市小编 paid the honey's deposit; its deposit period ended a day ago
        TestSupport.login("13900000001", "admin123");
        LadderGroupOrderDetailsActivity details = openToBePaid("土蜂蜜", "待付尾款", "应付尾款：¥58");
        // picked up at the shop: the rest is the first tier's price less the deposit
        TestSupport.waitText(details, "城东商业街12号");
        TestSupport.waitText(details, "¥58.0");
        // the wallet it may draw on is the buyer's own
        TestSupport.waitText(details, "账户余额:100");
        TestSupport.clickText(details.getWindow().getDecorView(), "支付宝");
        TestSupport.click(details.findViewById(R.id.discuss_iv));
        TestSupport.waitFor(() -> "alipay".equals(TestSupport.row("order", "id", "1").get("pay_way"))
                && Boolean.FALSE.equals(TestSupport.row("order", "id", "1").get("paid")));
        assertEquals(58.0, Double.parseDouble(String.valueOf(TestSupport.row("order", "id", "1").get("actual_fee"))), 0.001);
        // paid from the wallet instead, which covers it: the payment is done at once
        TestSupport.click(details.findViewById(R.id.balance_pay_cb));
        TestSupport.click(details.findViewById(R.id.discuss_iv));
        TestSupport.waitDialog("订单支付成功!");
        assertEquals("3", String.valueOf(TestSupport.row("order", "id", "1").get("ladder_status")));
        assertEquals(42.0, TestSupport.money("1"), 0.001);
        // the paid order shows the code to show at the shop's counter
        TestSupport.clickInWindows("确定");
        TestSupport.waitText(details, "验证码: " + TestSupport.row("order", "id", "1").get("verify_code"));
    }

    @Test
    public void depositRulesLimitAndOrderOfPayments() throws Exception {
        assertEquals("501", TestSupport.call("ladderaddorder", "userid", "4", "id", "1", "count", "6").getString("info"));
        JSONObject order = TestSupport.call("ladderaddorder", "userid", "4", "id", "1", "count", "2", "pay_way", "alipay");
        assertEquals("500", order.getString("info"));
        String id = order.getJSONObject("msg").getString("orderid");
        assertEquals("20.00", order.getJSONObject("msg").getString("actual_fee"));
        // the deposit left unpaid takes none of the limit
        assertEquals("5", TestSupport.call("ladderuserlastbuy", "userid", "4", "id", "1").getJSONObject("msg").getString("last_buy"));
        assertTrue(Backend.markPaid(id));
        // a paid deposit can't be cancelled nor its receipt confirmed, and the rest is payable only once the
        // deposit period ends
        assertEquals("501", TestSupport.call("ladderorderstatus", "userid", "4", "orderid", id, "orderstatus", "8").getString("info"));
        assertEquals("501", TestSupport.call("ladderorderstatus", "userid", "4", "orderid", id, "orderstatus", "6").getString("info"));
        assertEquals("501", TestSupport.call("ladderordertailpay", "userid", "4", "orderid", id, "pay_way", "alipay").getString("info"));
        assertEquals("3", TestSupport.call("ladderuserlastbuy", "userid", "4", "id", "1").getJSONObject("msg").getString("last_buy"));
    }

    @Test
    public void theFirstBuyerBelowTheFirstTierIsQuotedThatTiersPrice() throws Exception {
        // the eggs: no deposit yet and a first tier (45) of two heads; the deposit of 5 leaves 40 to pay
        LadderGroupProdDetailsActivity.laucnher(BaseApplication.getInstance(), "2");
        LadderGroupProdDetailsActivity detail = TestSupport.next(BaseApplication.getInstance(), LadderGroupProdDetailsActivity.class);
        TestSupport.waitText(detail, "农家土鸡蛋");
        TestSupport.click(detail.findViewById(R.id.buy_btn_tv));
        TestSupport.click(TestSupport.latestPopup().findViewById(R.id.buy_tv));
        LadderGroupCommitOrderActivity commit = TestSupport.next(detail, LadderGroupCommitOrderActivity.class);
        TestSupport.waitText(commit, "农家土鸡蛋");
        assertEquals("尾款：¥40.0", ((TextView) commit.findViewById(R.id.balance_price_tv)).getText().toString());
    }

    /** My orders to be paid. */
    private static OrderListActivity toBePaid() throws Exception {
        OrderListActivity.lanuchActivity(BaseApplication.getInstance(), ProductOrderStatus.ToBePay.getValue());
        return TestSupport.next(BaseApplication.getInstance(), OrderListActivity.class);
    }

    /** My orders to be paid: the ladder order's row named NAME shows the texts SHOWN and opens its detail. */
    private static LadderGroupOrderDetailsActivity openToBePaid(String name, String... shown) throws Exception {
        OrderListActivity list = toBePaid();
        for (String text : shown) TestSupport.waitText(list, text);
        TestSupport.tap(TestSupport.waitText(list, name));
        return TestSupport.next(list, LadderGroupOrderDetailsActivity.class);
    }
}
