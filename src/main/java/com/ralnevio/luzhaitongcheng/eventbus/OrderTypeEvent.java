/*
 * Event describing a chosen order type with a title and an optional price or remark; each
 * constructor sets a different subset of fields.
 */
package com.ralnevio.luzhaitongcheng.eventbus;

public class OrderTypeEvent {
    public int orderType;
    public double price;
    public String title, remark;

    public OrderTypeEvent(int orderType, double price, String title) {
        this.orderType = orderType;
        this.price = price;
        this.title = title;
    }

    /**
     * With this constructor price stays 0.0 and remark stays null.
     */
    public OrderTypeEvent(int orderType, String title) {
        this.orderType = orderType;
        this.title = title;
    }

    /**
     * price stays 0.0 here as well.
     */
    public OrderTypeEvent(int orderType, String title, String remark) {
        this.orderType = orderType;
        this.title = title;
        this.remark = remark;
    }
}
