/*
 * A ViewPager whose touch interception and touch handling return false instead of letting the
 * superclass's IllegalArgumentException propagate. All other behaviour is ViewPager's own.
 */
package com.ralnevio.luzhaitongcheng.view.imageviewpager.indicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放图片（PhotoView）的ViewPager：缩放手势中多指事件可能让ViewPager的拦截判断抛出
 * IllegalArgumentException，这里吞掉该异常，不拦截这次事件
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // pointer index out of range while pinching
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The same guard for touch handling: on the exception, the event is reported as not
        // consumed.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
