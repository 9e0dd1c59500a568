/*
 * Sticky headers built on TakeAwayStickyHeaderDecoration, with false fixed as its second argument.
 */
package com.ralnevio.luzhaitongcheng.widget.recyleview;

/**
 * 吸顶头部：每组（头部id相同的相邻条目）上方画一个头部，当前最上面一组的头部固定在顶部，
 * 下一组的头部到达时把它顶上去。第一组也有头部。
 */
public class StickyHeaderDecoration extends TakeAwayStickyHeaderDecoration {

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        super(adapter, false);
    }
}
