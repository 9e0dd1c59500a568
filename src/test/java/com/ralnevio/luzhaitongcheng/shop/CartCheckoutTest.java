package com.ralnevio.luzhaitongcheng.shop;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.CartActivity;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.coupon.MineCouponActivity;
import com.ralnevio.luzhaitongcheng.activity.find.ProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.order.OrderListDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.order.OrderPaymentActivity;
import com.ralnevio.luzhaitongcheng.activity.order.ShopCarOrderPaymentActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.data.CartOrderDetailBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** A product's detail screen, its cart and the checkout paid from the balance. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CartCheckoutTest extends WithBackend {

    @Before
    public void setUp() throws Exception {
        TestSupport.login("13900000004", "test123");
    }

    /** Starts the app, opens the detail screen of a product as the product lists do, and waits for its name. */
    static ProductDetailsActivity openProduct(String id, String name) throws Exception {
        TestSupport.openMain();
        ProductDetailsActivity.laucnher(BaseApplication.getInstance(), id);
        ProductDetailsActivity detail = TestSupport.next(BaseApplication.getInstance(), ProductDetailsActivity.class);
        TestSupport.waitText(detail, name);
        return detail;
    }

    /** Confirms the buy/add popup the product screen shows. */
    static void confirmPopup() throws Exception {
        TestSupport.latestPopup().findViewById(R.id.id_confirm).performClick();
    }

    /** Adds the product of DETAIL, which shows NAME, to the cart and opens the cart from it. */
    static CartActivity addToCart(ProductDetailsActivity detail, String name) throws Exception {
        TestSupport.click(detail.findViewById(R.id.shopcart_add_tv));
        confirmPopup();
        TestSupport.waitFor(() -> Backend.rows("cart").size() == 1);
        TestSupport.click(detail.findViewById(R.id.product_shopcar_number_ly));
        CartActivity cart = TestSupport.next(detail, CartActivity.class);
        TestSupport.waitText(cart, name);
        return cart;
    }

    /** Checks out all of the cart; the payment screen, once it shows the seed address. */
    static ShopCarOrderPaymentActivity checkOutAll(CartActivity cart) throws Exception {
        TestSupport.click(cart.findViewById(R.id.rl_cart_selectall));
        TestSupport.click(cart.findViewById(R.id.btn_cart_confirm));
        ShopCarOrderPaymentActivity pay = TestSupport.next(cart, ShopCarOrderPaymentActivity.class);
        TestSupport.waitText(pay, "城东商业街8号");
        return pay;
    }

    /** Pays the checkout PAY from the wallet's balance; the order's detail screen then opens. */
    static OrderListDetailsActivity payFromBalance(ShopCarOrderPaymentActivity pay) throws Exception {
        TestSupport.click(pay.findViewById(R.id.balance_layout));
        TestSupport.click(pay.findViewById(R.id.commit_tv));
        return TestSupport.next(pay, OrderListDetailsActivity.class);
    }

    @Test
    public void addToCartFromDetailThenCheckOutWithBalance() throws Exception {
        ProductDetailsActivity detail = openProduct("2", "海南香蕉");
        TestSupport.screenshot(detail, "shop_product_detail");
        CartActivity cart = addToCart(detail, "海南香蕉");
        assertEquals("2", String.valueOf(Backend.rows("cart").get(0).get("prodid")));
        // the row's 送货上门 tag is coloured on its own: the light tags of other screens stay light
        TestSupport.waitText(cart, "送货上门");
        assertEquals(0xFFFFF3E0, ((GradientDrawable) cart.getDrawable(R.drawable.res_tag_bg)).getColor().getDefaultColor());
        ShopCarOrderPaymentActivity pay = checkOutAll(cart);
        // the shop gives invoices: the row says none is asked for yet
        TestSupport.waitText(pay, "不开发票");
        // goods 15.80 + shipping 5.00
        TestSupport.waitText(pay, "20.80");
        TestSupport.screenshot(pay, "shop_checkout");
        payFromBalance(pay);

        List<Map<String, Object>> orders = Backend.rows("order");
        // the seed's orders are another user's
        orders.removeIf(o -> !"4".equals(String.valueOf(o.get("userid"))));
        assertEquals(1, orders.size());
        Map<String, Object> order = orders.get(0);
        assertEquals(Boolean.TRUE, order.get("paid"));
        assertEquals(20.8, ((Number) order.get("actual_fee")).doubleValue(), 0.001);
        assertEquals(179.2, TestSupport.money("4"), 0.001);
        assertEquals(0, Backend.rows("cart").size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void buyNowFromDetailPaysWithBalanceAndGetsTheShopsCouponBack() throws Exception {
        ProductDetailsActivity detail = openProduct("2", "海南香蕉");
        // the shop's return offer: a coupon of 5 back for every 30 of goods, 10 at most
        TestSupport.waitText(detail, "每满¥30返¥5,¥10封顶");
        TestSupport.click(detail.findViewById(R.id.buy_tv));
        TestSupport.click(TestSupport.latestPopup().findViewById(R.id.id_add_amount_iv));
        confirmPopup();
        OrderPaymentActivity pay = TestSupport.next(detail, OrderPaymentActivity.class);
        TestSupport.waitText(pay, "城东商业街8号");
        // 2 x the selling price 15.80 + shipping 5.00
        TestSupport.waitText(pay, "36.60");
        TestSupport.waitText(pay, "满¥30返¥5优惠券");
        TestSupport.screenshot(pay, "shop_buy_now");
        TestSupport.click(pay.findViewById(R.id.rl_balance));
        TestSupport.click(pay.findViewById(R.id.tv_commit));
        TestSupport.next(pay, OrderListDetailsActivity.class);

        Map<String, Object> order = TestSupport.row("order", "userid", "4");
        assertEquals(Boolean.TRUE, order.get("paid"));
        assertEquals("2", String.valueOf(((List<Map<String, Object>>) order.get("lines")).get(0).get("goods_id")));
        assertEquals(36.6, ((Number) order.get("actual_fee")).doubleValue(), 0.001);
        assertEquals(163.4, TestSupport.money("4"), 0.001);
        // the paid goods of 31.60 reached 30 once: one coupon the offer names is now among my coupons
        MineCouponActivity mine = Robolectric.buildActivity(MineCouponActivity.class).setup().get();
        TestSupport.waitText(mine, "鲜果坊满返券");
        assertEquals(1, Backend.rows("user_coupon").size());
    }

    @Test
    public void quantityDialogOfASoldOutGoodStaysAtZero() throws Exception {
        CartActivity cart = addToCart(openProduct("2", "海南香蕉"), "海南香蕉");
        // the good sold out since it was listed: the row's line reports inventory 0
        TextView number = (TextView) cart.findViewById(R.id.goods_number);
        ((CartOrderDetailBean) number.getTag()).setInventory(0);
        TestSupport.click(number);
        Dialog dialog = TestSupport.latestDialog();
        dialog.findViewById(R.id.dialog_select_number_add).performClick();
        assertEquals("0", ((EditText) dialog.findViewById(R.id.dialog_select_number_edit)).getText().toString());
    }

    @Test
    public void featuredMallCartChecksOutAsItsOwnOrder() throws Exception {
        // the featured mall's add-to-cart (optcartadd) puts its good in the cart of the mall, shop "0"
        TestSupport.call("optcartadd", "userid", "4", "pid", "4", "count", "1");
        MainActivity main = TestSupport.openMain();
        CartActivity.launcher(main, "4");
        CartActivity cart = TestSupport.next(main, CartActivity.class);
        TestSupport.waitText(cart, "自营商家");
        // the mall ships every order, also goods of a to-store shop
        ShopCarOrderPaymentActivity pay = checkOutAll(cart);
        TestSupport.screenshot(pay, "shop_mall_checkout");
        OrderListDetailsActivity detail = payFromBalance(pay);
        TestSupport.waitText(detail, "原味坚果礼盒");

        Map<String, Object> order = TestSupport.row("order", "userid", "4");
        assertEquals("gl", order.get("kind"));
        assertEquals(Boolean.TRUE, order.get("paid"));
        assertEquals(132.0, TestSupport.money("4"), 0.001);
    }
}
