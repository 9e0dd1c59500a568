/*
 * A RadioGroup that measures and places its buttons in wrapping rows using FlowLayout's static
 * helpers, while keeping RadioGroup's checked-button handling. Its layout params are
 * MarginLayoutParams, as those helpers need.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 可换行的RadioGroup：单选按钮从左到右排列，一行放不下时换行
 */
public class FlowRadioGroup extends RadioGroup {

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The children must be measured before measureRows reads their sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int[] size = FlowLayout.measureRows(this, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        FlowLayout.layoutRows(this);
    }
}
