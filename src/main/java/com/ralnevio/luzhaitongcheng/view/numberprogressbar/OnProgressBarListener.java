/*
 * Callback fired when a number progress bar's progress is set to its max.
 */
package com.ralnevio.luzhaitongcheng.view.numberprogressbar;

/**
 * 进度条走到最大值时的回调
 */
public interface OnProgressBarListener {
    void onProgressChange(int current, int max);
}
