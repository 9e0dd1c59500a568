/*
 * Wraps an activity's content so that dragging from the left edge slides the page right while a
 * fading scrim darkens the uncovered strip. attachToActivity moves the content into this layout;
 * until it runs, contentView is null and touch handling declines every event. Touch events go to a
 * ViewDragHelper whose callback clamps the drag, tracks scrollPercent and the over-threshold flag,
 * and notifies the SwipeListeners. On release the page settles either back to 0 or fully
 * off-screen; computeScroll drives that animation, and reaching the full width finishes the
 * activity.
 */
package com.ralnevio.luzhaitongcheng.view.swipeback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑返回布局：从屏幕左边缘向右拖动页面，超过阈值松手即关闭页面
 */
public class SwipeBackLayout extends FrameLayout {
    /** share of the width past which a release closes the page */
    private static final float SCROLL_THRESHOLD = 0.3f;
    private static final int DEFAULT_SCRIM_COLOR = 0x99000000;

    /**
     * Set only by attachToActivity. While it is null, a full swipe finishes nothing.
     */
    private Activity activity;
    private View contentView;
    private ViewDragHelper dragHelper;
    private int trackingEdge = ViewDragHelper.EDGE_LEFT;
    private float scrollPercent;
    /**
     * Last left offset reported during a drag or settle, kept so onLayout can put the page back
     * where it was dragged.
     */
    private int contentLeft;
    /**
     * Makes onScrollOverThreshold fire once per crossing; it resets when the page drops back under
     * the threshold or a new drag starts.
     */
    private boolean overThreshold;
    private List<SwipeListener> listeners = new ArrayList<>();

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(trackingEdge);
        // ViewDragHelper reports release velocities under this minimum as 0, so a slow release is
        // decided by the threshold test in onViewReleased.
        dragHelper.setMinVelocity(400 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The edges (ViewDragHelper.EDGE_* flags) a drag may start from; 0 turns swiping off.
     */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        trackingEdge = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    /**
     * Moves the activity's content into this layout and puts this layout in the window.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // The content is removed from the decor before being added here, because a view with a
        // parent cannot be added to another one.
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (trackingEdge == 0 || contentView == null) {
            return false;
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            // a pointer the helper did not see go down
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (trackingEdge == 0 || contentView == null) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (contentView != null && contentLeft != 0) {
            // Reapplies the drag offset after a relayout, so that a layout pass in mid-drag does
            // not snap the page back to 0.
            contentView.offsetLeftAndRight(contentLeft - contentView.getLeft());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        // The scrim is drawn only while the page is moved and the helper is dragging or settling,
        // so an idle page draws none.
        if (child == contentView && scrollPercent > 0 && dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            // darken the uncovered strip on the left, fading as the page leaves
            int baseAlpha = (DEFAULT_SCRIM_COLOR & 0xff000000) >>> 24;
            // The alpha comes from the top byte of DEFAULT_SCRIM_COLOR, 0x99 or 153. At
            // scrollPercent 0.5 it becomes 76, and at 1 it becomes 0.
            int alpha = (int) (baseAlpha * (1 - scrollPercent));
            canvas.save();
            canvas.clipRect(0, 0, child.getLeft(), getHeight());
            canvas.drawColor(alpha << 24 | (DEFAULT_SCRIM_COLOR & 0xffffff));
            canvas.restore();
        }
        return result;
    }

    @Override
    public void computeScroll() {
        // continueSettling moves the page one step toward the target set by settleCapturedViewAt;
        // each step reaches onViewPositionChanged, and another frame is requested until settling
        // ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only a drag that started on the left edge, on the content view, and while left-edge
            // tracking is on, is captured.
            boolean edgeTouched = dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
            if (child == contentView && edgeTouched && (trackingEdge & ViewDragHelper.EDGE_LEFT) != 0) {
                overThreshold = false;
                for (SwipeListener listener : listeners) {
                    listener.onEdgeTouch(ViewDragHelper.EDGE_LEFT);
                }
                return true;
            }
            return false;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range is what lets the helper treat horizontal movement as a drag; it is
            // non-zero only while left-edge tracking is on.
            return trackingEdge & ViewDragHelper.EDGE_LEFT;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // The page can move only right, from 0 up to its full width.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            // Example with a page 1000 wide: left 300 gives 0.3, which reaches the threshold and
            // fires onScrollOverThreshold, but only while the user is dragging, not during a
            // settle.
            scrollPercent = Math.abs((float) left / contentView.getWidth());
            invalidate();
            if (scrollPercent < SCROLL_THRESHOLD) {
                overThreshold = false;
            } else if (!overThreshold && dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
                overThreshold = true;
                for (SwipeListener listener : listeners) {
                    listener.onScrollOverThreshold();
                }
            }
            for (SwipeListener listener : listeners) {
                listener.onScrollStateChange(dragHelper.getViewDragState(), scrollPercent);
            }
            // The page reaches its full width only when settling off-screen or dragged all the
            // way. Passing 0, 0 to overridePendingTransition suppresses the exit animation, since
            // the page has already slid out.
            if (scrollPercent >= 1 && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            // Any rightward fling closes the page, and any leftward fling returns it. With no
            // fling, past 0.3 closes it: a 1080-wide page released at 400 (0.37) settles at 1080
            // and finishes the activity.
            int left = xvel > 0 || (xvel == 0 && scrollPercent > SCROLL_THRESHOLD) ? width : 0;
            dragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }
    }

    public interface SwipeListener {
        /**
         * A drag started at an edge (a ViewDragHelper.EDGE_* flag).
         */
        void onEdgeTouch(int edgeFlag);

        /**
         * The page was dragged past the share of the width that closes it on release.
         */
        void onScrollOverThreshold();

        /**
         * @param state         the ViewDragHelper drag state
         * @param scrollPercent how far the page is moved, 0..1 of its width
         */
        void onScrollStateChange(int state, float scrollPercent);
    }
}
