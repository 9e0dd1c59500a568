/*
 * Event pairing a share-free add-order bean with a checked flag; the constructor takes the order
 * first and the flag second.
 */
package com.ralnevio.luzhaitongcheng.eventbus;

import com.ralnevio.luzhaitongcheng.data.ShareFree.ShareFreeAddOrderBean;

/**
 * 免配送费订单状态变动事件
 */
public class ShareFreeDeliveryEvent {
    public boolean checked;
    public ShareFreeAddOrderBean order;

    public ShareFreeDeliveryEvent(ShareFreeAddOrderBean order,boolean checked) {
        this.order = order;
        this.checked = checked;
    }
}
