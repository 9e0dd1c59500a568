/*
 * A GridView whose measured height covers every row: onMeasure swaps the parent's height
 * constraint for a large AT_MOST spec, so a scrolling parent gets the full grid height.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 测量全部行的GridView，嵌套在ScrollView中时显示全部内容
 */
public class IGridView extends GridView {
    public IGridView(Context context) {
        super(context);
    }

    public IGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec holds makes the grid measure every row.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // Only the height spec is replaced; the parent's width spec still decides the column
        // layout.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
