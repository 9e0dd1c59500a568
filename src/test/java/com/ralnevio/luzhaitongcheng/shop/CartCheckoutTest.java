package com.ralnevio.luzhaitongcheng.shop;

import android.content.Intent;
import android.widget.PopupWindow;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.CartActivity;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.find.ProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.order.OrderListDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.order.OrderPaymentActivity;
import com.ralnevio.luzhaitongcheng.activity.order.ShopCarOrderPaymentActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J20 and J22: a product's detail screen, its cart and the checkout paid from the balance. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CartCheckoutTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        TestSupport.login("13900000004", "test123");
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /** Starts the app, opens the detail screen of a product as the product lists do, and waits for its name. */
    static ProductDetailsActivity openProduct(String id, String name) throws Exception {
        TestSupport.openMain();
        BaseApplication app = BaseApplication.getInstance();
        ProductDetailsActivity.laucnher(app, id);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ProductDetailsActivity detail = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        TestSupport.waitText(detail, name);
        return detail;
    }

    /** Confirms the buy/add popup the product screen shows. */
    static void confirmPopup() throws Exception {
        TestSupport.waitFor(() -> shadowOf(BaseApplication.getInstance()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.id_confirm).performClick();
    }

    @Test
    public void addToCartFromDetailThenCheckOutWithBalance() throws Exception {
        ProductDetailsActivity detail = openProduct("2", "海南香蕉");
        TestSupport.screenshot(detail, "shop_product_detail");
        TestSupport.click(detail.findViewById(R.id.shopcart_add_tv));
        confirmPopup();
        TestSupport.waitFor(() -> Backend.rows("cart").size() == 1);
        assertEquals("2", String.valueOf(Backend.rows("cart").get(0).get("prodid")));

        TestSupport.click(detail.findViewById(R.id.product_shopcar_number_ly));
        CartActivity cart = TestSupport.next(detail, CartActivity.class);
        TestSupport.waitText(cart, "海南香蕉");
        TestSupport.click(cart.findViewById(R.id.rl_cart_selectall));
        TestSupport.click(cart.findViewById(R.id.btn_cart_confirm));
        ShopCarOrderPaymentActivity pay = TestSupport.next(cart, ShopCarOrderPaymentActivity.class);
        TestSupport.waitText(pay, "城东商业街8号");
        // goods 15.80 + shipping 5.00
        TestSupport.waitText(pay, "20.80");
        TestSupport.screenshot(pay, "shop_checkout");
        TestSupport.click(pay.findViewById(R.id.balance_layout));
        TestSupport.click(pay.findViewById(R.id.commit_tv));
        TestSupport.next(pay, OrderListDetailsActivity.class);

        List<Map<String, Object>> orders = Backend.rows("order");
        assertEquals(1, orders.size());
        Map<String, Object> order = orders.get(0);
        assertEquals(Boolean.TRUE, order.get("paid"));
        assertEquals(20.8, ((Number) order.get("actual_fee")).doubleValue(), 0.001);
        assertEquals(179.2, ((Number) Shop.user("4").get("money")).doubleValue(), 0.001);
        assertEquals(0, Backend.rows("cart").size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void buyNowFromDetailPaysWithBalance() throws Exception {
        ProductDetailsActivity detail = openProduct("2", "海南香蕉");
        TestSupport.click(detail.findViewById(R.id.buy_tv));
        confirmPopup();
        OrderPaymentActivity pay = TestSupport.next(detail, OrderPaymentActivity.class);
        TestSupport.waitText(pay, "城东商业街8号");
        // the selling price 15.80 + shipping 5.00
        TestSupport.waitText(pay, "20.80");
        TestSupport.screenshot(pay, "shop_buy_now");
        TestSupport.click(pay.findViewById(R.id.rl_balance));
        TestSupport.click(pay.findViewById(R.id.tv_commit));
        TestSupport.next(pay, OrderListDetailsActivity.class);

        Map<String, Object> order = Backend.rows("order").get(0);
        assertEquals(Boolean.TRUE, order.get("paid"));
        assertEquals("2", String.valueOf(((List<Map<String, Object>>) order.get("lines")).get(0).get("goods_id")));
        assertEquals(20.8, ((Number) order.get("actual_fee")).doubleValue(), 0.001);
        assertEquals(179.2, ((Number) Shop.user("4").get("money")).doubleValue(), 0.001);
    }

    @Test
    public void featuredMallCartChecksOutAsItsOwnOrder() throws Exception {
        // the featured mall's add-to-cart (optcartadd) puts its good in the cart of the mall, shop "0"
        Map<String, String> add = new HashMap<String, String>();
        add.put("operate", "optcartadd");
        add.put("userid", "4");
        add.put("pid", "4");
        add.put("count", "1");
        Backend.call(add);
        MainActivity main = TestSupport.openMain();
        CartActivity.launcher(main, "4");
        CartActivity cart = TestSupport.next(main, CartActivity.class);
        TestSupport.waitText(cart, "自营商家");
        TestSupport.click(cart.findViewById(R.id.rl_cart_selectall));
        TestSupport.click(cart.findViewById(R.id.btn_cart_confirm));
        // the mall ships every order, also goods of a to-store shop
        ShopCarOrderPaymentActivity pay = TestSupport.next(cart, ShopCarOrderPaymentActivity.class);
        TestSupport.waitText(pay, "城东商业街8号");
        TestSupport.screenshot(pay, "shop_mall_checkout");
        TestSupport.click(pay.findViewById(R.id.balance_layout));
        TestSupport.click(pay.findViewById(R.id.commit_tv));
        OrderListDetailsActivity detail = TestSupport.next(pay, OrderListDetailsActivity.class);
        TestSupport.waitText(detail, "原味坚果礼盒");

        Map<String, Object> order = Backend.rows("order").get(0);
        assertEquals("gl", order.get("kind"));
        assertEquals(Boolean.TRUE, order.get("paid"));
        assertEquals(132.0, ((Number) Shop.user("4").get("money")).doubleValue(), 0.001);
    }
}
