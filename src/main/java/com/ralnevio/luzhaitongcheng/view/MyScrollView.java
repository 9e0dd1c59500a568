/*
 * Extends the platform scroll view so that a single registered listener hears the new vertical
 * offset whenever the scroll position changes. The listener is stored by setOnScrollListener and
 * is called from onScrollChanged after the base class has handled the change.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 给滑动视图添加滑动监听机制
 *
 */
public class MyScrollView extends ScrollView {
    /**
     * Holds at most one listener. A later setOnScrollListener call replaces it, and passing null
     * stops the callbacks.
     */
    private OnScrollListener scrollListener;

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 滚动监听回调接口
     */
    public interface OnScrollListener {
        public void onVerticalScroll(int y);
    }

    /**
     * 滚动视图滑动时，回调接口中的垂直方向滚动距离
     *
     * @param l    为ScrollView变化后的X坐标
     * @param t    为ScrollView变化后的Y坐标
     * @param oldl 为ScrollView变化前的X坐标
     * @param oldt 为ScrollView变化前的Y坐标
     *
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Only t, the new Y offset, is passed on; the horizontal and previous positions are
            // dropped.
            scrollListener.onVerticalScroll(t);
        }
    }

    /**
     * 设置滑动监听器
     *
     * @param listener 滑动监听器
     */
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }
}
