package com.ralnevio.luzhaitongcheng.shop;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.order.OrderListDetailsActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/** Paying an order from its detail screen, and changing its pay way; an outside payment is paid only when the test marks it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayTest extends WithBackend {

    @Before
    public void setUp() throws Exception {
        TestSupport.login("13900000004", "test123");
    }

    @Test
    public void outsidePaymentsLeaveOrderUnpaidUntilMarkedPaid() throws Exception {
        JSONObject order = Shop.order("2", 1, "alipay");
        String id = order.getString("orderid");
        TestSupport.openMain();
        OrderListDetailsActivity detail = Shop.openOrder(id);
        TestSupport.waitText(detail, "等待付款");
        TestSupport.click(detail.findViewById(R.id.mSubmitTv));
        // Alipay cannot be reached here: nothing is paid and the failure is shown
        TestSupport.waitDialog("支付失败");
        assertEquals(Boolean.FALSE, TestSupport.row("order", "id", id).get("paid"));
        assertEquals(1, ((Number) TestSupport.row("order", "id", id).get("order_status")).intValue());
        assertEquals(200.0, TestSupport.money("4"), 0.001);

        // the pay way changes to any the platform offers, the card too; still nothing is paid
        TestSupport.click(detail.findViewById(R.id.orderDetailsChangePaywayLayout));
        TestSupport.clickInWindows("信用卡支付");
        TestSupport.waitFor(() -> "stripe".equals(TestSupport.row("order", "id", id).get("pay_way")));
        TestSupport.waitText(detail, "付款方式: 信用卡支付");
        assertEquals(Boolean.FALSE, TestSupport.row("order", "id", id).get("paid"));

        Backend.markPaid(order.getString("order_no"));
        detail = Shop.openOrder(id);
        TestSupport.waitText(detail, "等待商家发货");
        TestSupport.screenshot(detail, "shop_order_paid");
    }
}
