/*
 * Gives every item the same 5dp inset on all four sides, so two adjacent items end up twice that
 * far apart.
 */
package com.ralnevio.luzhaitongcheng.widget.recyleview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 条目外边距：每个条目四周留出相同的空白（5dp）
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {
    private int margin;

    public MarginDecoration(Context context) {
        // 5dp in px, truncated: 10px at density 2.0, 7px at density 1.5.
        margin = (int) (5 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(margin, margin, margin, margin);
    }
}
