/*
 * Carries an order id, its new actual fee and pay way, with no setters. getPrice and getActualFee
 * return the same value, so subscribers may use either.
 */
package com.ralnevio.luzhaitongcheng.eventbus;

/**
 * 订单实付金额/支付方式变动事件
 */
public class OrderUpdatePriceEvent {
    private String orderId;
    private double actualFee;
    private String payWay;

    public OrderUpdatePriceEvent(String orderId, double actualFee, String payWay) {
        this.orderId = orderId;
        this.actualFee = actualFee;
        this.payWay = payWay;
    }

    public String getOrderId() {
        return orderId;
    }

    public double getActualFee() {
        return actualFee;
    }

    /**
     * Same value as getActualFee under a second name.
     */
    public double getPrice() {
        return actualFee;
    }

    public String getPayWay() {
        return payWay;
    }
}
