package com.ralnevio.luzhaitongcheng.view.wheelview.widget;

/**
 * 滚轮选中项改变的监听
 */
public interface OnWheelChangedListener {
    /**
     * Called when the current item changes, by a scroll or by setCurrentItem.
     *
     * @param wheel    the wheel whose item changed
     * @param oldValue the index of the item before
     * @param newValue the index of the item now
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
