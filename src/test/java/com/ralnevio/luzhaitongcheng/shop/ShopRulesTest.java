package com.ralnevio.luzhaitongcheng.shop;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.CartActivity;
import com.ralnevio.luzhaitongcheng.activity.find.ProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.order.ShopCarOrderPaymentActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules checkout rests on: totals with shipping and coupon, refusals, and payments that stay open. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopRulesTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        TestSupport.login("13900000004", "test123");
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    private static double num(Object o) {
        return ((Number) o).doubleValue();
    }

    @Test
    public void totalsAndRefusalsOfOrders() throws Exception {
        // shop coupon "满30减5" on 2 x 15.80 with 5.00 shipping: 31.60 + 5 - 5, taken from the balance
        Map<String, String> get = new HashMap<String, String>();
        get.put("operate", "couponget");
        get.put("userid", "4");
        get.put("couponid", "2");
        String userCoupon = new JSONObject(Backend.call(get)).getJSONObject("msg").getString("id");
        JSONObject paid = Shop.order("2", 2, "balance", "couponid", userCoupon);
        Map<String, Object> row = Shop.orderRow(paid.getString("orderid"));
        assertEquals(36.6, num(row.get("total_fee")), 0.001);
        assertEquals(31.6, num(row.get("actual_fee")), 0.001);
        assertEquals(168.4, num(Shop.user("4").get("money")), 0.001);
        // the coupon is spent: a second use is refused
        assertTrue(Shop.call("4", "2", 2, "balance", new String[]{"couponid", userCoupon}).contains("优惠券已使用"));

        // 2 x 800 points with 1000 points: refused, and no order, stock or points taken
        int orders = Backend.rows("order").size();
        assertTrue(Shop.call("4", "6", 2, "", null).contains("积分不足"));
        assertEquals(orders, Backend.rows("order").size());
        assertEquals("1000", String.valueOf(Shop.user("4").get("score")));

        // Alipay with the balance ticked but short (3 x 68 > 168.40): the order stays unpaid and the
        // balance untouched until the outside payment is marked paid; then the balance part is taken
        JSONObject open = Shop.order("4", 3, "alipay", "balance", "1");
        assertEquals(Boolean.FALSE, Shop.orderRow(open.getString("orderid")).get("paid"));
        assertEquals(168.4, num(Shop.user("4").get("money")), 0.001);
        Backend.markPaid(open.getString("order_no"));
        assertEquals(Boolean.TRUE, Shop.orderRow(open.getString("orderid")).get("paid"));
        assertEquals(0.0, num(Shop.user("4").get("money")), 0.001);
    }

    @Test
    public void checkoutRefusalIsShownAndKeepsTheCart() throws Exception {
        ProductDetailsActivity detail = CartCheckoutTest.openProduct("2", "海南香蕉");
        TestSupport.click(detail.findViewById(R.id.shopcart_add_tv));
        CartCheckoutTest.confirmPopup();
        TestSupport.waitFor(() -> Backend.rows("cart").size() == 1);
        TestSupport.click(detail.findViewById(R.id.product_shopcar_number_ly));
        CartActivity cart = TestSupport.next(detail, CartActivity.class);
        TestSupport.waitText(cart, "海南香蕉");
        TestSupport.click(cart.findViewById(R.id.rl_cart_selectall));
        TestSupport.click(cart.findViewById(R.id.btn_cart_confirm));
        ShopCarOrderPaymentActivity pay = TestSupport.next(cart, ShopCarOrderPaymentActivity.class);
        TestSupport.waitText(pay, "城东商业街8号");
        // meanwhile another buyer takes the whole stock (cash on delivery)
        assertTrue(Shop.call("1", "2", 100, "cash", null).contains("\"info\":\"500\""));
        TestSupport.click(pay.findViewById(R.id.balance_layout));
        TestSupport.click(pay.findViewById(R.id.commit_tv));
        Shop.waitDialog("库存不足");
        assertEquals(1, Backend.rows("cart").size());
        assertEquals(200.0, num(Shop.user("4").get("money")), 0.001);
        for (Map<String, Object> o : Backend.rows("order")) {
            assertEquals("1", String.valueOf(o.get("userid")));
        }
    }
}
