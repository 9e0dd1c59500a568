/*
 * A RecyclerView that never takes focus and measures with a large AT_MOST height bound, so it lays
 * out to its full content height inside a scrolling parent.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.ralnevio.luzhaitongcheng.core.utils.OLog;

/**
 * 用这个自定义View来覆盖RecyclerView防止因为嵌套在其它ScrollView而出现自动滚动的bug
 */
public class MyRecyclerView extends RecyclerView {
    public MyRecyclerView(Context context) {
        super(context);
        init();
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();

    }

    private void init() {
        this.setFocusable(false);
        this.setFocusableInTouchMode(false);
    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        heightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // widthSpec is logged in its encoded MeasureSpec form, with mode and size combined, not as
        // a pixel width.
        OLog.logWithTag("Tag", "widthSpec: " + widthSpec);
        super.onMeasure(widthSpec, heightSpec);
    }
}
