/*
 * Number progress bar with one call that sets max and progress together. setMax runs first, so
 * progress is clamped against the new max. With an old max of 100, updateProgress(150, 200) keeps
 * 150 rather than clamping it to 100.
 */
package com.ralnevio.luzhaitongcheng.view.progressbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带百分比数字的横向进度条，即 {@link com.ralnevio.luzhaitongcheng.view.numberprogressbar.NumberProgressBar}，
 * 可同时更新进度和最大值
 */
public class NumberProgressBar extends com.ralnevio.luzhaitongcheng.view.numberprogressbar.NumberProgressBar {

    public NumberProgressBar(Context context) {
        super(context);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void updateProgress(int progress, int max) {
        setMax(max);
        setProgress(progress);
    }
}
