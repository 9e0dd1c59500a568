/*
 * CoordinatorLayout behavior that hides its child view while content scrolls down and shows it
 * again when content scrolls up.
 */
package com.ralnevio.luzhaitongcheng.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class HomePageBottomBehavior extends CoordinatorLayout.Behavior {

    public HomePageBottomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // Only vertical nested scrolls are followed; all others are declined.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // The 10-pixel threshold ignores small jitters, and dyUnconsumed == 0 limits changes to
        // scrolls the target fully consumed; a scroll of 11 pixels down hides the view, while 10
        // does not.
        if (dyConsumed > 10 && dyUnconsumed == 0 && child.getVisibility() == View.VISIBLE) {
        child.setVisibility(View.GONE);
        }
        // Mirror of the hide rule: more than 10 pixels of upward scroll shows a hidden view again.
        if (dyConsumed < -10 && dyUnconsumed == 0 && child.getVisibility() == View.GONE) {
        child.setVisibility(View.VISIBLE);
        }
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }
}
