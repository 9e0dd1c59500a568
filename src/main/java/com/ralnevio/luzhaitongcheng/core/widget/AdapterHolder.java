/*
 * Caches the child views of one list row by id, so repeated binds skip findViewById. The holder
 * stores itself as the row view's tag, and OAdapter reads that tag to reuse it for a recycled row.
 */
package com.ralnevio.luzhaitongcheng.core.widget;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * OAdapter每一行的view缓存
 */
public class AdapterHolder {

    private final SparseArray<View> views = new SparseArray<View>();

    private final View convertView;

    public AdapterHolder(View convertView) {
        this.convertView = convertView;
        // Overwrites any tag already set on the view.
        convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * 按id找行内的view，找到后缓存
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // If the id is missing, null is cached, and the next call treats that as not cached
            // and searches again.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 设置行内TextView的文字
     */
    public void setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
    }
}
