/*
 * A GridView that never takes focus and always measures to its full content height, so it can sit
 * inside a scrolling parent and show every row.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 用这个自定义View来覆盖GridView防止因为嵌套在其它ScrollView而出现自动滚动的bug
 *
 */
public class MyGridView extends GridView {
    public MyGridView(Context context) {
		     super(context);
        disableFocus();
    }
    public MyGridView(Context context, AttributeSet attrs) {
		     super(context, attrs);
        disableFocus();
    }
    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		     super(context, attrs, defStyle);
        disableFocus();
    }

    private void disableFocus() {
        this.setFocusable(false);
        this.setFocusableInTouchMode(false);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		     // A very large bound that fits in the MeasureSpec's size bits, with AT_MOST, lets the
		     // grid size itself to all its rows.
		     heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,View.MeasureSpec.AT_MOST);
		     super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
