/*
 * Lists errand order states. Codes run 0 to 7, but values skip 4 and 7, giving 1, 2, 3, 5, 6, 8, 9
 * and 10. Both numbers have getters, so they must not be mixed up: Canceled is code 5 but value 8.
 */
package com.ralnevio.luzhaitongcheng.enums;

public enum RunnerOrderStatusType {

    ToBePay(0, 1, "未支付"),
    ToBeSend(1, 2, "已支付"),
    Cash(2, 3, "现金支付"),
    Sended(3, 5, "已取件"),
    Finish(4, 6, "已完成"),
    Canceled(5, 8, "已取消"),
    PayAgio(6, 9, "补差价"),
    Refund(7, 10, "退款中"),;

    private int code;

    private int value;

    private String label;

    RunnerOrderStatusType(int code, int value, String label) {
        this.code = code;
        this.value = value;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public int getValue() {
        return value;
    }

}
