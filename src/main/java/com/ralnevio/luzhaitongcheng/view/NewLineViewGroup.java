/*
 * Places its children left to right and wraps to a new row when the next child would pass the
 * available width. onMeasure sets each child's padding, measures it at its natural size, counts
 * rows and sets the group's height. onLayout repeats the same row-filling walk with the measured
 * sizes to position each child, so the wrap rules in the two loops must stay in step. The padding
 * and margin fields are only read during these passes, so the setters take effect on the next
 * measure and layout.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 换行的容器
 */
public class NewLineViewGroup extends ViewGroup {

    /**
     * Padding that onMeasure writes onto every child, replacing any padding the child had.
     */
    private int paddingHor= 40;
    private int paddingVertical = 10;
    private int leftRightMargin= 20;
    private int topBottomMargin=5;
    public NewLineViewGroup(Context context) {
        super(context);
    }

    public NewLineViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewLineViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 布局子view的位置
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int parentWidth = r - l;//父控件的宽度
        int childCount = getChildCount();
        int lineWidth = 0;
        // Counts rows starting from 1, so row n's bottom edge is n times (child height plus
        // topBottomMargin).
        int lineHeight = 1;
        for (int index = 0; index < childCount; index++) {
            View childView = getChildAt(index);
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            lineWidth += childWidth + leftRightMargin;
            if (lineWidth > parentWidth) {
                lineWidth = childWidth + leftRightMargin;
                lineHeight++;
            }
            // Example with widths of 200, margin 20, parentWidth 500 and height 50: the first two
            // children end at 220 and 440. The third would reach 660, so it wraps to row 2 at left
            // 20, top 2*55-50=60, bottom 110.
            int left = lineWidth - childWidth;
            int top = lineHeight * (childHeight + topBottomMargin) - childHeight;
            int right = lineWidth;
            int bottom = lineHeight * (childHeight + topBottomMargin);
            childView.layout(left, top, right, bottom);
        }
    }

    /**
     * 测量本控件以及子控件的宽高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows may use the given width minus leftRightMargin on each side, and this reduced width
        // is also the group's measured width.
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec) -2*leftRightMargin;
        int childCount = getChildCount();
        int lineWidth = 0;
        int lineHeight = 1;
        int height = 0;
        for (int index = 0; index < childCount; index++) {
            View childView = getChildAt(index);
            childView.setPadding(paddingHor,paddingVertical,paddingHor,paddingVertical);
            // Measure specs of 0 are UNSPECIFIED, so each child takes its natural size regardless
            // of the group's width.
            childView.measure(0, 0);//计算子控件的宽和高
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            lineWidth += childWidth + leftRightMargin;
            if (lineWidth > parentWidth) {//如果越界
                lineWidth = childWidth + leftRightMargin;
                lineHeight++;
            }
            // Total height uses the last child's height for every row and stays 0 when there are
            // no children.
            height = lineHeight * (childHeight + topBottomMargin);
        }
        int width = parentWidth;
        setMeasuredDimension(width, height);
    }

    public void setLeftRightMargin(int leftRightMargin) {
        this.leftRightMargin = leftRightMargin;
    }

    public void setPaddingHor(int paddingHor) {
        this.paddingHor = paddingHor;
    }

    public void setPaddingVertical(int paddingVertical) {
        this.paddingVertical = paddingVertical;
    }

    public void setTopBottomMargin(int topBottomMargin) {
        this.topBottomMargin = topBottomMargin;
    }
}
