/*
 * ViewHolder that caches its item's child views by id, so convert can fetch them repeatedly
 * without searching the view tree after the first hit.
 */
package com.ralnevio.luzhaitongcheng.core.widget;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * RecyclerBaseAdapter的ViewHolder，缓存行内的view
 */
public class RecyclerBaseHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<View>();

    public RecyclerBaseHolder(View itemView) {
        super(itemView);
    }

    /**
     * 按id找行内的view，找到后缓存
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // If the id is missing, null is stored, and the next call treats that as not cached
            // and searches again.
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
