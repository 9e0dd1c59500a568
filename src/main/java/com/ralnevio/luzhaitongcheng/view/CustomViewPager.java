/*
 * A ViewPager whose swiping is off by default: while the flag is false it neither intercepts nor
 * handles touch events, so pages change only through setCurrentItem from code; setScanScroll(true)
 * restores normal drag paging.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    private boolean isCanScroll = false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isCanScroll) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (isCanScroll) {
            return super.onTouchEvent(ev);
        }
        // Returning false leaves the touch unconsumed, so it passes back to the parent's handling.
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    //设置是否可以滑动
    public void setScanScroll(boolean isCanScroll){
        this.isCanScroll = isCanScroll;
    }
}
