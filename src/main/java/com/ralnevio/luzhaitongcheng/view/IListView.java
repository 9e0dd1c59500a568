/*
 * A ListView whose measured height covers every row: onMeasure swaps the parent's height
 * constraint for a large AT_MOST spec, so a scrolling parent gets the full list height.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 测量全部行的ListView，嵌套在ScrollView中时显示全部内容
 */
public class IListView extends ListView {
    public IListView(Context context) {
        super(context);
    }

    public IListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec holds makes the list measure every row.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // Only the height spec is replaced; the parent's width spec is passed through unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
