package com.ralnevio.luzhaitongcheng.shop;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.find.ProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.order.ShopCarOrderPaymentActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules checkout rests on: totals with shipping and coupon, refusals, and payments that stay open. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopRulesTest extends WithBackend {

    @Before
    public void setUp() throws Exception {
        TestSupport.login("13900000004", "test123");
    }

    private static double num(Object o) {
        return ((Number) o).doubleValue();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void totalsAndRefusalsOfOrders() throws Exception {
        // shop coupon "满30减5" on 2 x 15.80 with 5.00 shipping: 31.60 + 5 - 5, taken from the balance
        String userCoupon = TestSupport.call("couponget", "userid", "4", "couponid", "2").getJSONObject("msg").getString("id");
        JSONObject paid = Shop.order("2", 2, "balance", "couponid", userCoupon);
        Map<String, Object> row = TestSupport.row("order", "id", paid.getString("orderid"));
        assertEquals(36.6, num(row.get("total_fee")), 0.001);
        assertEquals(31.6, num(row.get("actual_fee")), 0.001);
        assertEquals(168.4, TestSupport.money("4"), 0.001);
        // the coupon is spent: a second use is refused
        assertTrue(Shop.addOrder("4", "2", 2, "balance", "couponid", userCoupon).toString().contains("优惠券已使用"));

        // the shop's offers on 4 x 15.80 = 63.20: the highest money-off tier reached (满50减5) and the gift from 60 on
        JSONObject offers = Shop.order("2", 4, "cash");
        row = TestSupport.row("order", "id", offers.getString("orderid"));
        assertEquals(68.2, num(row.get("total_fee")), 0.001);
        assertEquals(63.2, num(row.get("actual_fee")), 0.001);
        assertEquals("5", String.valueOf(row.get("deduct_money")));
        assertEquals("鲜榨橙汁", ((java.util.List<Map<String, Object>>) row.get("gifts")).get(0).get("name"));

        // 2 x 800 points with 1000 points: refused, and no order, stock or points taken
        int orders = Backend.rows("order").size();
        assertTrue(Shop.addOrder("4", "6", 2, "").toString().contains("积分不足"));
        assertEquals(orders, Backend.rows("order").size());
        assertEquals("1000", String.valueOf(TestSupport.row("user", "id", "4").get("score")));

        // Alipay with the balance ticked but short (3 x 68 > 168.40): the order stays unpaid and the
        // balance untouched until the outside payment is marked paid; then the balance part is taken
        JSONObject open = Shop.order("4", 3, "alipay", "balance", "1");
        assertEquals(Boolean.FALSE, TestSupport.row("order", "id", open.getString("orderid")).get("paid"));
        assertEquals(168.4, TestSupport.money("4"), 0.001);
        Backend.markPaid(open.getString("order_no"));
        assertEquals(Boolean.TRUE, TestSupport.row("order", "id", open.getString("orderid")).get("paid"));
        assertEquals(0.0, TestSupport.money("4"), 0.001);
    }

    @Test
    public void checkoutRefusalIsShownAndKeepsTheCart() throws Exception {
        ProductDetailsActivity detail = CartCheckoutTest.openProduct("2", "海南香蕉");
        ShopCarOrderPaymentActivity pay = CartCheckoutTest.checkOutAll(CartCheckoutTest.addToCart(detail, "海南香蕉"));
        // meanwhile another buyer takes the whole stock (cash on delivery)
        assertEquals("500", Shop.addOrder("1", "2", 100, "cash").getString("info"));
        TestSupport.click(pay.findViewById(R.id.balance_layout));
        TestSupport.click(pay.findViewById(R.id.commit_tv));
        TestSupport.waitDialog("库存不足");
        assertEquals(1, Backend.rows("cart").size());
        assertEquals(200.0, TestSupport.money("4"), 0.001);
        for (Map<String, Object> o : Backend.rows("order")) {
            assertEquals("1", String.valueOf(o.get("userid")));
        }
    }
}
