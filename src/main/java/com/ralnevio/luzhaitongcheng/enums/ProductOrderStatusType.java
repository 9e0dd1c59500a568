/*
 * Lists product order payment and shipping states. Codes run 0 to 6, but values skip 4, so Sended
 * is 5 and Cancel is 8. Only value has a getter.
 */
package com.ralnevio.luzhaitongcheng.enums;

public enum ProductOrderStatusType {

    ToBePay(0, 1, "未支付"),
    ToBeSend(1, 2, "已支付"),
    Cash(2, 3, "货到付款"),
    Sended(3, 5, "已发货"),
    Finish(4, 6, "已完成"),
    Applying(5, 7, "申请中"),
    Cancel(6, 8, "已取消"),;

    private int code;

    private int value;

    private String label;

    ProductOrderStatusType(int code, int value, String label) {
        this.code = code;
        this.value = value;
        this.label = label;
    }

    public int getValue() {
        return value;
    }

}
