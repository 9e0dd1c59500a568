/*
 * Provides a nested-scroll behavior for the scrolling view under an AppBarLayout in a
 * CoordinatorLayout. Every callback logs under the tag "test" and most then delegate to
 * AppBarLayout.ScrollingViewBehavior unchanged. The behavior accepts all nested scrolls and never
 * intercepts touches. It stores the vertical velocity seen in onNestedFling and passes it to the
 * registered StopCallBack from onStopNestedScroll. That hand-off needs the fling callback to
 * arrive before the stop callback within a gesture.
 */
package com.ralnevio.luzhaitongcheng.view.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.WindowInsetsCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class VPScrollBehavior extends AppBarLayout.ScrollingViewBehavior{

    public VPScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Optional listener set through setStopCallBack; while it is null, the end of a nested scroll
     * is only logged and passed to super.
     */
    private StopCallBack stopCallBack;
    /**
     * Last velocityY from onNestedFling, in pixels per second. It is never reset, so a scroll that
     * stops without a fling reports the previous gesture's velocity, or 0 if no fling has happened
     * yet.
     */
    private float lastFlingVelocity;
    public void setStopCallBack(StopCallBack stopCallBack) {
        this.stopCallBack = stopCallBack;
    }

    @Override
    public boolean blocksInteractionBelow(CoordinatorLayout parent, View child) {
        Log.d("test","blocksInteractionBelow");
        return super.blocksInteractionBelow(parent, child);
    }

    @Override
    public int getScrimColor(CoordinatorLayout parent, View child) {
        Log.d("test","getScrimColor");
        return super.getScrimColor(parent, child);
    }

    @Override
    public float getScrimOpacity(CoordinatorLayout parent, View child) {
        float scrimOpacity = super.getScrimOpacity(parent, child);
        Log.d("test","getScrimOpacity"+scrimOpacity);
        return scrimOpacity;
    }

    public boolean isDirty(CoordinatorLayout parent, View child) {
        Log.d("test","isDirty");
        return false;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        Log.d("test","layoutDependsOn");
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(CoordinatorLayout parent, View child, WindowInsetsCompat insets) {
        Log.d("test","onApplyWindowInsets");
        return super.onApplyWindowInsets(parent, child, insets);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        Log.d("test","onDependentViewChanged");
        CoordinatorLayout.Behavior appBarBehavior = ((CoordinatorLayout.LayoutParams) dependency.getLayoutParams()).getBehavior();
        if (appBarBehavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) appBarBehavior;
            int offset = behavior.getTopAndBottomOffset();
        }
        // The super implementation moves the child to sit below the app bar dependency and reports
        // whether its position changed.
        return super.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
        Log.d("test","onDependentViewRemoved");
        super.onDependentViewRemoved(parent, child, dependency);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        Log.d("test","onInterceptTouchEvent");
        // Returning false leaves every touch stream with the child views; this behavior never
        // claims a gesture before they see it.
        return false;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        Log.d("test","onLayoutChild");
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        Log.d("test","onMeasureChild");
        return super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {
        Log.d("test","onNestedFling"+velocityY);
        // Stored before delegating so the value is ready when onStopNestedScroll runs at the end
        // of the same gesture.
        lastFlingVelocity = velocityY;
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
        Log.d("test","onNestedPreFling");
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        Log.d("test","onNestedPreScroll");
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        Log.d("test","onNestedScroll");
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        Log.d("test","onNestedScrollAccepted");
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        Log.d("test","onStartNestedScroll");
        // Accepts every nested scroll on any axis without consulting super, so horizontal scrolls
        // also produce the pre-scroll, scroll, fling and stop callbacks.
        return true;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
        Log.d("test","onStopNestedScroll");
        // Runs before super finishes the stop handling, so the listener observes the app bar
        // before any settling that super may start.
        if (stopCallBack!=null)
            stopCallBack.onFlingEnded(lastFlingVelocity);
        super.onStopNestedScroll(coordinatorLayout, child, target);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        Log.d("test","onTouchEvent");
        return super.onTouchEvent(parent, child, ev);
    }

    /**
     * Listener notified once per stopped nested scroll with the stored fling velocity; a positive
     * value follows a fling that moved the content upward.
     */
    public interface StopCallBack{
        void onFlingEnded(float velocity);
    }
}
