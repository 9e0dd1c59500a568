/*
 * Moves its single child down with translationY while the child is scrolled to its top and the
 * finger pulls down. Interception starts the drag after touchSlop, and onTouchEvent turns the pull
 * into an offset and a state, reporting both to the listener. On release the content either
 * settles at the refresh distance and onRefresh is called, or it animates back to 0. setRefreshing
 * and restore end or force the refreshing state from outside, and the refreshing state blocks all
 * touch handling.
 */
package com.ralnevio.luzhaitongcheng.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 下拉刷新布局：内容在顶部时向下拖动，内容随手指下移并把下拉距离报给监听（页面用它做自己的刷新头动画）；
 * 拉过刷新距离后松手进入刷新，停在刷新距离处，直到 setRefreshing(false)。
 */
public class SwipeRefreshLayout extends ViewGroup {
    private static final float DRAG_RATE = 0.5f;
    /**
     * Converted to px in the constructor; at density 2 the refresh distance is 120 px.
     */
    private static final int REFRESH_DISTANCE_DP = 60;
    private static final int ANIMATION_DURATION = 300;

    /**
     * Idle moves to pull or release while dragging, to refreshing after a release past the
     * distance, and back to idle through setRefreshing(false), restore or a short release.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    private View target;
    private OnRefreshListener listener;
    private int touchSlop;
    private int refreshDistance;
    private float initialDownY;
    private boolean isBeingDragged;
    private int state = STATE_IDLE;
    /**
     * Last offset applied, so animations start from wherever the content is now.
     */
    private float currentOffset;
    private ValueAnimator offsetAnimator;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (REFRESH_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * true holds the content at the refresh distance (without calling onRefresh); false moves it
     * back up.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            state = STATE_REFRESHING;
            // Blocks touch handling at once, before the animation finishes.
            animateOffsetTo(refreshDistance);
        } else {
            state = STATE_IDLE;
            animateOffsetTo(0);
        }
    }

    /**
     * Puts the content back at the top at once and forgets any pull.
     */
    public void restore() {
        if (offsetAnimator != null) {
            // Cancelled first, otherwise its later updates would move the content away from 0
            // again.
            offsetAnimator.cancel();
        }
        isBeingDragged = false;
        state = STATE_IDLE;
        setOffset(0);
    }

    private View getTarget() {
        // The first child is cached on first use; any other children are not measured or laid out.
        if (target == null && getChildCount() > 0) {
            target = getChildAt(0);
        }
        return target;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View child = getTarget();
        if (child != null) {
            // The child fills this view exactly inside the padding; the pull moves it with
            // translationY, not with layout.
            child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getTarget();
        if (child != null) {
            child.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    private boolean canChildScrollUp() {
        return getTarget() != null && ViewCompat.canScrollVertically(target, -1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A child that can still scroll up keeps the gesture, so the pull only starts at the top.
        if (!isEnabled() || canChildScrollUp() || state == STATE_REFRESHING || getTarget() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialDownY = ev.getY();
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - initialDownY > touchSlop && !isBeingDragged) {
                    isBeingDragged = true;
                    // The slop is moved into the start point so the offset grows from 0 rather
                    // than jumping. Example: slop 8, down at 100, move to 112 gives a new start of
                    // 108.
                    initialDownY += touchSlop;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                break;
        }
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || state == STATE_REFRESHING || getTarget() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialDownY = ev.getY();
                isBeingDragged = false;
                // Claims the gesture only when the child is at its top, which covers a child that
                // does not consume the down itself.
                return !canChildScrollUp();
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - initialDownY;
                if (!isBeingDragged && dy > touchSlop) {
                    isBeingDragged = true;
                    initialDownY += touchSlop;
                    dy -= touchSlop;
                }
                if (isBeingDragged) {
                    if (offsetAnimator != null) {
                        offsetAnimator.cancel();
                    }
                    // Half the finger distance, kept between 0 and twice the refresh distance.
                    // Example with a 120 px distance: 300 px of drag gives 150, which reaches the
                    // release state, and the offset stops at 240.
                    float offset = Math.max(0, Math.min(dy * DRAG_RATE, refreshDistance * 2));
                    setOffset(offset);
                    int newState = offset >= refreshDistance ? STATE_RELEASE_TO_REFRESH : STATE_PULL_TO_REFRESH;
                    // Listeners hear onPullToRefresh or onReleaseToRefresh only when the state
                    // changes, not on each move.
                    if (newState != state) {
                        state = newState;
                        if (listener != null) {
                            if (state == STATE_RELEASE_TO_REFRESH) {
                                listener.onReleaseToRefresh();
                            } else {
                                listener.onPullToRefresh();
                            }
                        }
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // Only a real finger-up past the distance refreshes; a cancel always goes back
                    // to idle.
                    if (state == STATE_RELEASE_TO_REFRESH && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        state = STATE_REFRESHING;
                        animateOffsetTo(refreshDistance);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        state = STATE_IDLE;
                        animateOffsetTo(0);
                    }
                }
                return false;
        }
        return true;
    }

    private void animateOffsetTo(float offset) {
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
        }
        // Animates from the current offset, so an animation that was cut off or a drag that just
        // ended continues smoothly.
        offsetAnimator = ValueAnimator.ofFloat(currentOffset, offset);
        offsetAnimator.setDuration(ANIMATION_DURATION);
        offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        offsetAnimator.start();
    }

    private void setOffset(float offset) {
        currentOffset = offset;
        if (getTarget() != null) {
            target.setTranslationY(offset);
        }
        if (listener != null) {
            // Every offset goes to the listener, whether it comes from a drag, an animation or
            // restore().
            listener.onPullOffset(offset);
        }
    }

    /**
     * onPullOffset follows every offset change, the two pull callbacks follow state changes during
     * a drag, and onRefresh follows a qualifying release.
     */
    public interface OnRefreshListener {
        /**
         * @param offset how far the content is pulled down, in px
         */
        void onPullOffset(float offset);

        /** pulled less than the refresh distance: releasing would not refresh */
        void onPullToRefresh();

        /** pulled past the refresh distance: releasing refreshes */
        void onReleaseToRefresh();

        /**
         * Called only when the finger is lifted past the refresh distance; setRefreshing(true)
         * does not call it.
         */
        void onRefresh();
    }
}
