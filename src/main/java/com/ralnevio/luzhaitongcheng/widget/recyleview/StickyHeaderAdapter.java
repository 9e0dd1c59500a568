package com.ralnevio.luzhaitongcheng.widget.recyleview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 吸顶头部的数据：相邻且头部id相同的条目共用一个头部
 */
public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {
    /**
     * Items with the same id in a row share one header.
     */
    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    /**
     * Fills the header for the item at position.
     */
    void onBindHeaderViewHolder(T viewholder, int position);
}
