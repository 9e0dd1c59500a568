package com.ralnevio.luzhaitongcheng.shop;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.order.OrderListDetailsActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J24: paying an order from its detail screen; an outside payment is paid only when the test marks it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        TestSupport.login("13900000004", "test123");
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    private static OrderListDetailsActivity openDetail(String orderId) throws Exception {
        BaseApplication app = BaseApplication.getInstance();
        OrderListDetailsActivity.launcher(app, orderId, "4", 0);
        return Robolectric.buildActivity(OrderListDetailsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void alipayLeavesOrderUnpaidUntilMarkedPaid() throws Exception {
        JSONObject order = Shop.order("2", 1, "alipay");
        String id = order.getString("orderid");
        TestSupport.openMain();
        OrderListDetailsActivity detail = openDetail(id);
        TestSupport.waitText(detail, "等待付款");
        TestSupport.click(detail.findViewById(R.id.mSubmitTv));
        // Alipay cannot be reached here: nothing is paid and the failure is shown
        Shop.waitDialog("支付失败");
        assertEquals(Boolean.FALSE, Shop.orderRow(id).get("paid"));
        assertEquals(1, ((Number) Shop.orderRow(id).get("order_status")).intValue());
        assertEquals(200.0, ((Number) Shop.user("4").get("money")).doubleValue(), 0.001);

        Backend.markPaid(order.getString("order_no"));
        detail = openDetail(id);
        TestSupport.waitText(detail, "等待商家发货");
        TestSupport.screenshot(detail, "shop_order_paid");
    }
}
