/*
 * Event holding one integer count, passed in at construction.
 */
package com.ralnevio.luzhaitongcheng.eventbus;

/**
 * 购物车状态变动事件
 */
public class CartEvent {
    public int count;

    public CartEvent(int count) {
        this.count = count;
    }
}
