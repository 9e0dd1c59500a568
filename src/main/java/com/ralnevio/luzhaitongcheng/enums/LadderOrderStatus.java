/*
 * Lists the stages of a deposit-then-balance order. Codes run 0 to 5 but values run 1 to 6, and
 * only value has a getter.
 */
package com.ralnevio.luzhaitongcheng.enums;

public enum LadderOrderStatus {


    ToPay(0, 1, "定金已经支付"),
    ToBePay(1, 2, "尾款开始支付"),
    ToBeSend(2, 3, "尾款已支付未发货"),
    TobeReceiver(3, 4, "已发货"),
    Finish(4, 5, "已完成"),
    Cancel(5, 6, "取消"),;

    private int code;

    private int value;

    private String label;

    LadderOrderStatus(int code, int value, String label) {
        this.code = code;
        this.value = value;
        this.label = label;
    }

    public int getValue() {
        return value;
    }

}
