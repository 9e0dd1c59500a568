/*
 * An AdapterView that scrolls sideways and keeps only the children overlapping the visible area.
 * Views that leave the area go into a queue and are handed back to the adapter as convertView.
 * Drags, flings and scrollToPosition change mNextX. Each onLayout clamps mNextX to 0..mMaxX,
 * removes children that the shift pushes fully out, adds adapter items at either end until the
 * view is full, and places the children from mDisplayOffset. onChanged keeps the scroll position,
 * while onInvalidated and setAdapter go back to the start. Touches pass through a GestureDetector,
 * which maps taps and long presses to adapter positions.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 横向滚动的列表：按适配器的条目从左到右排列，可拖动、惯性滑动，点击条目回调OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /** index of the item just left of the first shown child */
    private int mLeftViewIndex = -1;
    /** index of the item just right of the last shown child */
    private int mRightViewIndex = 0;
    /**
     * mCurrentX is the scroll offset at the last layout, and mNextX is the offset the next layout
     * moves to.
     */
    private int mCurrentX;
    private int mNextX;
    /**
     * This stays at MAX_VALUE, so there is no right-hand limit, until the last item has been added
     * to the view.
     */
    private int mMaxX = Integer.MAX_VALUE;
    /** how far the first shown child sits left of this view's left edge, as a negative offset */
    private int mDisplayOffset = 0;
    private Scroller mScroller;
    private GestureDetector mGesture;
    /**
     * Views that were removed, or measured but never attached, wait here to be reused as
     * convertView.
     */
    private Queue<View> mRemovedViewQueue = new LinkedList<View>();
    /**
     * Set by the observer and cleared by the next onLayout.
     */
    private boolean mDataChanged = false;

    private DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // This locks on the view itself, the same lock its synchronized methods use.
            synchronized (HorizontalListView.this) {
                mDataChanged = true;
            }
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // An invalidated data set loses its scroll position and all its views.
            reset();
            invalidate();
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private synchronized void initView() {
        // Everything returns to the start. The scroller and gesture detector are created only once
        // and then reused.
        mLeftViewIndex = -1;
        mRightViewIndex = 0;
        mDisplayOffset = 0;
        mCurrentX = 0;
        mNextX = 0;
        mMaxX = Integer.MAX_VALUE;
        if (mScroller == null) {
            mScroller = new Scroller(getContext());
        }
        if (mGesture == null) {
            mGesture = new GestureDetector(getContext(), mOnGesture);
        }
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public View getSelectedView() {
        // There is no selection, so this always returns null.
        return null;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // Unregistering the old adapter stops its changes from triggering layouts of this
            // view.
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // The view resets even when the same adapter is set again.
        reset();
    }

    @Override
    public void setSelection(int position) {
        scrollToPosition(position);
    }

    private synchronized void reset() {
        initView();
        removeAllViewsInLayout();
        mRemovedViewQueue.clear();
        requestLayout();
    }

    /**
     * Scrolls so that the item at position starts at the left edge (as far as the end of the
     * list allows).
     */
    public synchronized void scrollToPosition(int position) {
        // Stopping the scroller keeps a running fling from overriding the new offset at the next
        // layout.
        mScroller.forceFinished(true);
        int x = 0;
        if (mAdapter != null) {
            // The offset is the sum of the widths of the items before the position, and positions
            // past the end count as the end. Example: items 100, 120 and 80 wide with position 2
            // give 220. onLayout later clamps this to mMaxX.
            int end = Math.min(position, mAdapter.getCount());
            for (int i = 0; i < end; i++) {
                // Each view is taken from the queue, measured and put back, so one view can be
                // reused for every item.
                View child = mAdapter.getView(i, mRemovedViewQueue.poll(), this);
                measureChild(child);
                x += child.getMeasuredWidth();
                mRemovedViewQueue.offer(child);
            }
        }
        // The jump happens in the next layout pass and is not animated.
        mNextX = x;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // with a height that is not fixed, the list is as high as its first item
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
                && mAdapter != null && mAdapter.getCount() > 0) {
            // It uses an attached first child, or else asks the adapter for item 0. A view that is
            // not attached goes into the queue afterwards.
            View child = getChildCount() > 0 ? getChildAt(0) : mAdapter.getView(0, mRemovedViewQueue.poll(), this);
            if (child.getLayoutParams() == null) {
                child.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            // The child can be at most this view's measured width wide and any height.
            child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                // AT_MOST caps the height at the spec size, while UNSPECIFIED keeps the child's
                // height.
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            if (child.getParent() == null) {
                mRemovedViewQueue.offer(child);
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    private void measureChild(View child) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            child.setLayoutParams(params);
        }
        // For a child, MATCH_PARENT means exactly the inner height, WRAP_CONTENT means at most the
        // inner height, and a fixed size is used as given. The width is fixed or at most this
        // view's full width.
        int height = Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom());
        int widthSpec = params.width > 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST);
        int heightSpec = params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(height, params.height == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        child.measure(widthSpec, heightSpec);
    }

    private void addAndMeasureChild(final View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        // Passing true stops the add from requesting another layout while onLayout is running.
        addViewInLayout(child, viewPos, params, true);
        measureChild(child);
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        if (mDataChanged) {
            // keep the scroll position, lay the children out anew
            int oldCurrentX = mCurrentX;
            // initView also puts mMaxX back to MAX_VALUE, so it is worked out again from the new
            // items.
            initView();
            removeAllViewsInLayout();
            mNextX = oldCurrentX;
            mDataChanged = false;
        }
        // While a fling runs, each layout pass takes the scroller's current x.
        if (mScroller.computeScrollOffset()) {
            mNextX = mScroller.getCurrX();
        }
        // At either end the fling is stopped, so it does not keep asking for layouts.
        if (mNextX <= 0) {
            mNextX = 0;
            mScroller.forceFinished(true);
        }
        if (mNextX >= mMaxX) {
            mNextX = mMaxX;
            mScroller.forceFinished(true);
        }
        // dx is how far the children move. Example: mCurrentX 100 and mNextX 130 give dx -30, so
        // the children shift 30 px left.
        int dx = mCurrentX - mNextX;
        // Removing comes first so the removed views are in the queue when fillList asks the
        // adapter for new ones. The positions are set last.
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        mCurrentX = mNextX;
        // While the fling is unfinished, a layout is posted for the next frame. The loop ends when
        // the scroller finishes.
        if (!mScroller.isFinished()) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    private void fillList(final int dx) {
        int edge = 0;
        // The edges are read from the children before the shift, and dx is added in the fill
        // tests. With no children, both edges are 0.
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);
        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, final int dx) {
        int width = getWidth() - getPaddingRight();
        // Items are added on the right while the current right edge, after the shift, is still
        // inside the right padding.
        while (rightEdge + dx < width && mRightViewIndex < mAdapter.getCount()) {
            View child = mAdapter.getView(mRightViewIndex, mRemovedViewQueue.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (mRightViewIndex == mAdapter.getCount() - 1) {
                // the last item is in: the list cannot scroll past it
                mMaxX = Math.max(0, mCurrentX + rightEdge - width);
            }
            mRightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, final int dx) {
        // Items are added on the left while the first child's left edge, after the shift, is still
        // right of the padding. Each added width makes mDisplayOffset more negative.
        while (leftEdge + dx > getPaddingLeft() && mLeftViewIndex >= 0) {
            View child = mAdapter.getView(mLeftViewIndex, mRemovedViewQueue.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            mLeftViewIndex--;
            mDisplayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(final int dx) {
        View child = getChildAt(0);
        // A child whose right edge, after the shift, is at or left of the padding goes to the
        // queue. Its width goes back into mDisplayOffset and mLeftViewIndex moves one item right.
        while (child != null && child.getRight() + dx <= getPaddingLeft()) {
            mDisplayOffset += child.getMeasuredWidth();
            mRemovedViewQueue.offer(child);
            removeViewInLayout(child);
            mLeftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        // A child whose left edge, after the shift, is at or past the right padding is recycled,
        // and mRightViewIndex moves back by one.
        while (child != null && child.getLeft() + dx >= getWidth() - getPaddingRight()) {
            mRemovedViewQueue.offer(child);
            removeViewInLayout(child);
            mRightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(final int dx) {
        if (getChildCount() > 0) {
            // The shift is applied here once, and the children are then placed edge to edge from
            // that offset.
            mDisplayOffset += dx;
            int left = mDisplayOffset + getPaddingLeft();
            int top = getPaddingTop();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, top, left + childWidth, top + child.getMeasuredHeight());
                left += childWidth;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The children get the event first, and the gesture detector sees every event as well. The
        // result is true if either one handled it.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= mGesture.onTouchEvent(ev);
        return handled;
    }

    protected boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (HorizontalListView.this) {
            // The velocity is negated because a leftward swipe, which has negative velocity, moves
            // the offset forward. The range is 0..mMaxX, so a fling has no right-hand limit until
            // the last item is in.
            mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
        }
        requestLayout();
        return true;
    }

    protected boolean onDown(MotionEvent e) {
        // A touch down stops a running fling where it is.
        mScroller.forceFinished(true);
        return true;
    }

    private GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            return HorizontalListView.this.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return HorizontalListView.this.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // a sideways drag belongs to this list, not to a scrolling parent
            if (Math.abs(distanceX) > Math.abs(distanceY) && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            synchronized (HorizontalListView.this) {
                // distanceX is the old finger x minus the new one, so dragging left raises the
                // offset. onLayout clamps it.
                mNextX += (int) distanceX;
            }
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            int position = childIndexAt(e);
            if (position >= 0 && getOnItemClickListener() != null) {
                View child = getChildAt(position);
                // Child 0 is adapter position mLeftViewIndex + 1. Example: with mLeftViewIndex 3,
                // child 2 is position 6.
                int index = mLeftViewIndex + 1 + position;
                getOnItemClickListener().onItemClick(HorizontalListView.this, child, index, mAdapter.getItemId(index));
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            int position = childIndexAt(e);
            if (position >= 0 && getOnItemLongClickListener() != null) {
                View child = getChildAt(position);
                int index = mLeftViewIndex + 1 + position;
                getOnItemLongClickListener().onItemLongClick(HorizontalListView.this, child, index, mAdapter.getItemId(index));
            }
        }
    };

    /**
     * The hit test uses child bounds in this view's coordinates. It returns -1 for a touch on no
     * child, such as one on the padding.
     */
    private int childIndexAt(MotionEvent e) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
                    && e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }
}
