/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask), which hands a signed order
 * string to the Alipay app or its web cashier and blocks until the user is done. Neither the
 * Alipay app nor Alipay's servers can be reached here, so no payment ever completes: an order
 * string that lacks its fields or signature is answered 4001 (order data wrong), any other one
 * 6002 (network error), in the SDK's result format resultStatus={..};memo={..};result={..}.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Call off the main thread, as the SDK requires.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (orderInfo == null || !hasField(orderInfo, "out_trade_no") && !hasField(orderInfo, "biz_content")
                || !hasField(orderInfo, "sign")) {
            return result("4001", "订单参数错误");
        }
        return result("6002", "网络连接出错");
    }

    private static boolean hasField(String orderInfo, String name) {
        for (String part : orderInfo.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).equals(name) && eq < part.length() - 1) {
                return true;
            }
        }
        return false;
    }

    private static String result(String status, String memo) {
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}
