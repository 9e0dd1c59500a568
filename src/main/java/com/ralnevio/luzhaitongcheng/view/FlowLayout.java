/*
 * Lays out children left to right in rows, wrapping to a new row when the next child would cross
 * the right padding. The row logic is in two static methods so that FlowRadioGroup can use it too.
 * onMeasure measures the children first and then sums the rows. onLayout places the children using
 * their measured sizes and the view's actual width. Both helpers cast layout params to
 * MarginLayoutParams, which this class makes sure every child has.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子控件从左到右排列，一行放不下时换行
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The children must be measured before measureRows, which reads only their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int[] size = measureRows(this, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutRows(this);
    }

    /**
     * The measured {width, height} of parent's rows within the specs: the widest row and the rows'
     * heights added up, with padding. The children must be measured already; their layout params
     * must have margins (FlowRadioGroup's do too).
     */
    static int[] measureRows(ViewGroup parent, int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Room for a row is the spec width minus horizontal padding.
        int maxLineWidth = widthSize - parent.getPaddingLeft() - parent.getPaddingRight();
        // the widest row and the summed row heights
        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            // GONE children take no room, while INVISIBLE ones still do.
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row breaks only when the width is bounded and the row already has something in it,
            // so a child wider than the room still gets a row to itself. Example: with room 300, a
            // row at 200 and a child of 120, 320 is more than 300. The row closes at width 200 and
            // the child starts a new row at 120.
            if (widthMode != MeasureSpec.UNSPECIFIED && lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last row is still open after the loop and is added here. With no visible children,
        // the size is just the padding.
        width = Math.max(width, lineWidth);
        height += lineHeight;
        width += parent.getPaddingLeft() + parent.getPaddingRight();
        height += parent.getPaddingTop() + parent.getPaddingBottom();
        // EXACTLY takes the spec size, AT_MOST caps the content size at it, and UNSPECIFIED takes
        // the content size.
        return new int[]{widthMode == MeasureSpec.EXACTLY ? widthSize : (widthMode == MeasureSpec.AT_MOST ? Math.min(width, widthSize) : width),
                heightMode == MeasureSpec.EXACTLY ? heightSize : (heightMode == MeasureSpec.AT_MOST ? Math.min(height, heightSize) : height)};
    }

    /**
     * Places parent's measured children left to right, starting a new row where one does not fit.
     */
    static void layoutRows(ViewGroup parent) {
        int maxRight = parent.getWidth() - parent.getPaddingRight();
        int left = parent.getPaddingLeft();
        int top = parent.getPaddingTop();
        int lineHeight = 0;
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The break test matches the one in measureRows, so the rows placed here line up with
            // the measured height.
            if (left > parent.getPaddingLeft() && left + childWidth > maxRight) {
                left = parent.getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            // Margins move the child's box but are not part of it, so they stay as gaps between
            // children.
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            left += childWidth;
            // A row is as high as its tallest child including margins, and every child in a row
            // sits at the row's top.
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Reading XML attributes into MarginLayoutParams lets layout_margin attributes take
        // effect.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for other params makes ViewGroup convert them through
        // generateLayoutParams(p), so the casts in the row helpers always succeed.
        return p instanceof MarginLayoutParams;
    }
}
