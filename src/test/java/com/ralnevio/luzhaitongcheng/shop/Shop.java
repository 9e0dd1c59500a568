package com.ralnevio.luzhaitongcheng.shop;

import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.order.OrderListDetailsActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Orders the shop tests place straight on the backend. */
final class Shop {

    private Shop() {
    }

    /** Places an order for one product as user 4 (ships to the seed address); returns the reply's msg. */
    static JSONObject order(String prodId, int count, String payWay, String... extra) throws Exception {
        JSONObject reply = addOrder("4", prodId, count, payWay, extra);
        if (!"500".equals(reply.getString("info"))) {
            throw new AssertionError("order refused: " + reply);
        }
        return reply.getJSONObject("msg");
    }

    /** The detail screen of the order with this id, as the order list opens it. */
    static OrderListDetailsActivity openOrder(String orderId) throws Exception {
        OrderListDetailsActivity.launcher(BaseApplication.getInstance(), orderId, "4", 0);
        return TestSupport.next(BaseApplication.getInstance(), OrderListDetailsActivity.class);
    }

    /** Posts addorder for one product as USERID to the seed address, with extra parameters (name, value, ...); the reply. */
    static JSONObject addOrder(String userId, String prodId, int count, String payWay, String... extra) throws Exception {
        List<String> params = new ArrayList<String>(Arrays.asList("userid", userId, "prodid", prodId, "count", String.valueOf(count),
                "payway", payWay, "consignee", "老张", "mobile", "13900000004", "province_id", "110000", "city_id", "110100",
                "district_id", "110101", "address", "城东商业街8号"));
        params.addAll(Arrays.asList(extra));
        return TestSupport.call("addorder", params.toArray(new String[0]));
    }
}
