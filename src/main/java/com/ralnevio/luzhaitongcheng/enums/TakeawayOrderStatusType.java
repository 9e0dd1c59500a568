/*
 * Lists takeaway order states, each pairing a status code with a step number and a label; only the
 * step is exposed.
 */
package com.ralnevio.luzhaitongcheng.enums;

public enum TakeawayOrderStatusType {

    ToBePay(0,1,"未支付"),//待支付
    ToBeSend(1, 2, "已支付"),//待配送
    Cash(2, 3, "到场付款"),
    Sended(3, 5, "已配送"),//配送中
    Finish(4, 6, "已完成"),
    Applying(5, 7, "申请中"),
    Cancel(6, 8, "已退款");//已取消

    private int statusCode;
    /**
     * Status codes 0 to 2 map to steps 1 to 3, but codes 3 to 6 map to steps 5 to 8, so step 4
     * never occurs and step is not a fixed offset of statusCode.
     */
    private int step;
    private String label;

    TakeawayOrderStatusType(int statusCode,int step,String label){
        this.statusCode = statusCode;
        this.step = step;
        this.label  = label;
    }

    public int getStep() {
        return step;
    }
}
