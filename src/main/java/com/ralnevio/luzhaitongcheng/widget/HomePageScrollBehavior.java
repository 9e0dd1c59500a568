/*
 * Scrolling-view behavior that keeps the standard AppBarLayout layout and scroll handling. It adds
 * a callback telling a listener the vertical direction of each nested fling. The listener is
 * optional and is set by setScrollListener.
 */
package com.ralnevio.luzhaitongcheng.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class HomePageScrollBehavior extends AppBarLayout.ScrollingViewBehavior {

    private HomePageScrollBehavior.ScrollListener scrollListener;

    /**
     * Receives true for a fling with negative vertical velocity and false for any other fling.
     */
    public interface ScrollListener{
        public void onScrollDirection(boolean isHidden);
    }



    public HomePageScrollBehavior() {
        super();
    }

    public HomePageScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void setScrollListener(HomePageScrollBehavior.ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {
        // Zero velocity counts as false too; the callback runs before the default fling handling,
        // whose result is returned unchanged.
        if (velocityY  < 0 && scrollListener != null) {
            scrollListener.onScrollDirection(true);
        }else if (scrollListener != null) {
            scrollListener.onScrollDirection(false);
        }
        return super.onNestedFling(coordinatorLayout,child,target,velocityX, velocityY,consumed);
    }

    /**
     * 表示目标View开始滑动了，但是滑动了多少，做了什么，Y和X轴框架神马参数都不知道
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target,int ax) {
        // Accepts every nested scroll on any axis, so this behavior receives all later scroll and
        // fling events from the target.
        return true;
    }

    /**
     * 支持滑动的类通过注释可以发现在滑动钱会询问这个方法 你是否要先实施消耗一部分的滚动内容
     * 注意这个方法，这个方法掉多次
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy,int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy,consumed);
    }

    /**
     * Like the pre-scroll and stop overrides, this only passes the event through to the parent
     * behavior.
     */
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {


        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
        super.onStopNestedScroll(coordinatorLayout, child, target);
    }
}
