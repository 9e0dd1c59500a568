/*
 * Draws a horizontal line under each item except the adapter's last. getItemOffsets reserves the
 * space, and onDraw fills it with the paint. Both use isLast, so the last item gets neither the
 * gap nor the line. The thickness is kept in px, converted from dp: 0.5dp by default, or the dp
 * given to setDividerHeight.
 */
package com.ralnevio.luzhaitongcheng.widget.recyleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖向列表的分割线：每个条目下方一条横线（最后一条除外）
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private static final int DEFAULT_COLOR = 0xFFE5E5E5;

    private Context context;
    private float dividerHeight;
    private Paint paint = new Paint();

    public DividerDecoration(Context context) {
        this.context = context;
        // 0.5dp as px: 1.5px at density 3.0.
        this.dividerHeight = context.getResources().getDisplayMetrics().density * 0.5f;
        paint.setColor(DEFAULT_COLOR);
    }

    /**
     * @param height the line's thickness in dp
     */
    public void setDividerHeight(float height) {
        this.dividerHeight = height * context.getResources().getDisplayMetrics().density;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    private boolean isLast(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        // With no adapter, no item counts as last.
        return parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The gap is rounded up so a fractional thickness fits: 1.5px reserves 2px.
        outRect.set(0, 0, 0, isLast(view, parent) ? 0 : (int) Math.ceil(dividerHeight));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationY keeps the line with its item while the item is animated.
            float top = child.getBottom() + params.bottomMargin + child.getTranslationY();
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
