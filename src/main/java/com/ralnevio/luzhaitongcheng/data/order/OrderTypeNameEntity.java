/*
 * Holds two public strings, type and name, for one order type entry.
 */
package com.ralnevio.luzhaitongcheng.data.order;

/**
 *获取订单类型的实体
 *
 */
public class OrderTypeNameEntity {
    public String type;
    public String name;
}
