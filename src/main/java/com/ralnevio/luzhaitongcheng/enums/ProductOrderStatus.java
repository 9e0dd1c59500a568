/*
 * Lists product order states from awaiting payment to cancelled or refunded. Codes run 0 to 4
 * while values run 1 to 5, and only value is exposed.
 */
package com.ralnevio.luzhaitongcheng.enums;

public enum ProductOrderStatus {


    ToBePay(0, 1, "待付款"),
    ToBeSend(1, 2, "待发货"),
    TobeReceiver(2, 3, "待收货"),
    Finish(3, 4, "已完成"),
    Cancel(4, 5, "取消/退款"),;

    private int code;

    private int value;

    private String label;

    ProductOrderStatus(int code, int value, String label) {
        this.code = code;
        this.value = value;
        this.label = label;
    }

    public int getValue() {
        return value;
    }

}
