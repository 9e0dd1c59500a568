/*
 * Sizes a RecyclerView to hold all of its items, not just what fits on screen. onMeasure measures
 * each adapter position through measureItem. It adds the sizes along the orientation and keeps the
 * largest across it, then adds padding. An EXACTLY spec replaces the computed size on that axis.
 * Auto-measure is turned off so that RecyclerView calls this onMeasure.
 */
package com.ralnevio.luzhaitongcheng.widget.recyleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 计算全部条目高度的LinearLayoutManager：列表高度（横向时为宽度）是全部条目之和，
 * 嵌套在ScrollView等可滚动容器中时显示全部内容
 */
public class CalculationLinearManager extends LinearLayoutManager {

    public CalculationLinearManager(Context context) {
        super(context);
    }

    public CalculationLinearManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * False makes RecyclerView hand measuring to this class's onMeasure.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        // Every position is measured, including those off screen, so measuring cost grows with the
        // item count.
        int count = state.getItemCount();
        for (int i = 0; i < count; i++) {
            int[] size = measureItem(recycler, i, widthSpec, heightSpec);
            // Positions the recycler cannot supply add nothing.
            if (size == null) {
                continue;
            }
            // Vertical example: items 100, 120 and 80 high and 300, 320 and 310 wide give height
            // 300 and width 320, before padding.
            if (getOrientation() == HORIZONTAL) {
                width += size[0];
                height = Math.max(height, size[1]);
            } else {
                height += size[1];
                width = Math.max(width, size[0]);
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // Only EXACTLY overrides the sum. AT_MOST and UNSPECIFIED keep the summed size as it is.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * The size of the item at position with its decorations and margins, or null when it cannot
     * be had.
     */
    private int[] measureItem(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec) {
        View view;
        try {
            // getViewForPosition throws IndexOutOfBoundsException for a position it cannot bind;
            // that becomes null, and onMeasure skips it.
            view = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Along the scroll axis the child gets UNSPECIFIED, so it takes its full natural length.
        // Across it, the child gets the parent's spec, less padding and margins.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(
                getOrientation() == HORIZONTAL ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED) : widthSpec,
                getPaddingLeft() + getPaddingRight() + p.leftMargin + p.rightMargin, p.width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(
                getOrientation() == HORIZONTAL ? heightSpec : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                getPaddingTop() + getPaddingBottom() + p.topMargin + p.bottomMargin, p.height);
        view.measure(childWidthSpec, childHeightSpec);
        // Decorated sizes include item decoration insets, such as divider offsets; margins are
        // added on top.
        int[] size = new int[]{
                getDecoratedMeasuredWidth(view) + p.leftMargin + p.rightMargin,
                getDecoratedMeasuredHeight(view) + p.topMargin + p.bottomMargin};
        // The measured view goes back to the recycler so that layout can reuse it.
        recycler.recycleView(view);
        return size;
    }
}
