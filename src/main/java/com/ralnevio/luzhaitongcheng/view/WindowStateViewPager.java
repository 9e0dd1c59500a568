/*
 * A ViewPager that tells one optional listener when it is attached to or detached from a window,
 * passing true or false after the superclass has run.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * viewPager 监听视图可见性改变
 */
public class WindowStateViewPager extends ViewPager {
    private ViewPagerWindowListener windowListener;

    public WindowStateViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowStateViewPager(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (windowListener != null) {
            windowListener.onWindowStateChanged(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (windowListener != null) {
            windowListener.onWindowStateChanged(false);
        }
    }

    /**
     * Set the listener before the pager is attached: each attach is reported only once, so a
     * listener set later misses it. A new listener replaces the old one.
     */
    public void setWindowListener(ViewPagerWindowListener listener) {
        this.windowListener = listener;
    }

    public interface ViewPagerWindowListener {
        void onWindowStateChanged(boolean visibilityState);
    }


}
