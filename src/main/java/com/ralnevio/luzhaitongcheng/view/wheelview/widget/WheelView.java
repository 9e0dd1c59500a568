/*
 * Draws the adapter's texts as rows around the current item, shifted by a pixel offset,
 * scrollingOffset. doScroll folds that offset into whole-row changes of currentItem. Finger moves
 * reach doScroll from onTouchEvent. Flings and snapping run on a Scroller, whose positions
 * computeScroll turns into deltas for doScroll, and justify ends each drag or fling by scrolling
 * the nearest row into the middle. Changes of currentItem from doScroll and setCurrentItem go to
 * the registered listeners. Row height comes from the adapter's text size through getItemHeight,
 * which measuring, drawing and scrolling all share.
 */
package com.ralnevio.luzhaitongcheng.view.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.ralnevio.luzhaitongcheng.view.wheelview.adapter.ArrayWheelAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件：上下拖动或甩动选择一项，选中项在中间两条线之间，停下时对齐到一项
 */
public class WheelView extends View {
    /**
     * Row count used until setVisibleItems is called; the measured height holds this many rows.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int CURRENT_TEXT_COLOR = 0xFF333333;
    private static final int OTHER_TEXT_COLOR = 0xFF999999;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private ArrayWheelAdapter adapter;
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * Listeners are called in the order added; adding one twice calls it twice.
     */
    private List<OnWheelChangedListener> changingListeners = new LinkedList<>();

    /** how far the items are moved from the rest position of the current item, in px */
    private int scrollingOffset;
    /**
     * Finger y of the previous touch event, for the per-move delta.
     */
    private float lastY;
    /**
     * True while the scroller runs a fling, which has to end in justify().
     */
    private boolean isFlinging;
    /**
     * Scroller y already passed to doScroll; it is reset to 0 whenever a new fling or snap starts
     * at 0.
     */
    private int lastScrollY;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint linePaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(LINE_COLOR);
        // One density unit wide, so the divider lines are 1dp thick.
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        // Clamps the selection to the new item count; with no items setCurrentItem returns early
        // and currentItem stays.
        if (currentItem >= getItemsCount()) {
            setCurrentItem(getItemsCount() - 1);
        }
        scroller.forceFinished(true);
        scrollingOffset = 0;
        // Layout is requested because width and height depend on the adapter's texts and text
        // size.
        requestLayout();
        invalidate();
    }

    /**
     * How many rows the wheel shows; its height holds that many.
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Selects the item at index, clamped to the items, and tells the listeners when it changes.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Example: with 10 items, 12 becomes 9 and -3 becomes 0.
        index = Math.max(0, Math.min(count - 1, index));
        scroller.forceFinished(true);
        scrollingOffset = 0;
        // Listeners hear only real changes; the redraw still happens so that the reset offset is
        // shown.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float textSizePx() {
        float sp = adapter == null ? ArrayWheelAdapter.DEFAULT_TEXT_SIZE : adapter.getTextSize();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /**
     * Each row is twice the text's ascent-to-descent height, for example (5 - (-20)) * 2 = 50 px.
     * It also sets the paint's text size, which onDraw relies on before reading font metrics.
     */
    private int getItemHeight() {
        textPaint.setTextSize(textSizePx());
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return Math.max(1, (int) ((fm.descent - fm.ascent) * 2));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // EXACTLY keeps the given width. Otherwise the wanted width is the widest text plus
        // padding plus one row height of margin, capped by the given size under AT_MOST and used
        // as-is when UNSPECIFIED.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            textPaint.setTextSize(textSizePx());
            float maxText = 0;
            for (int i = 0; i < getItemsCount(); i++) {
                CharSequence text = adapter.getItemText(i);
                if (text != null) {
                    maxText = Math.max(maxText, textPaint.measureText(text.toString()));
                }
            }
            int wanted = (int) maxText + getPaddingLeft() + getPaddingRight() + getItemHeight();
            width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, width) : wanted;
        }
        // Example: 50 px rows and 5 visible rows want 250 px plus vertical padding, which
        // resolveSize then fits to the parent's spec.
        int height = resolveSize(getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Called first so that textPaint has the adapter's text size before getFontMetrics below.
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifts the baseline so the text's vertical middle sits on the row's y.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        // One more row than half on each side, so rows sliding in during a scroll are already
        // drawn; with 5 visible rows i runs from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= getItemsCount()) {
                continue;
            }
            CharSequence text = adapter.getItemText(index);
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollingOffset;
            // rows fade out towards the top and bottom edges
            float distance = Math.abs(y - centerY) / (getHeight() / 2f);
            // Alpha falls from 255 at the middle to 51 at the top or bottom edge (distance 1 gives
            // 1 - 0.8 = 0.2), and never goes below 0.15 of full.
            int alpha = (int) (255 * Math.max(0.15f, 1 - distance * 0.8f));
            // The current row keeps the dark colour only while it is less than half a row out of
            // the middle.
            textPaint.setColor(i == 0 && Math.abs(scrollingOffset) < itemHeight / 2 ? CURRENT_TEXT_COLOR : OTHER_TEXT_COLOR);
            textPaint.setAlpha(alpha);
            canvas.drawText(text.toString(), centerX, y + baselineShift, textPaint);
        }
        // The two lines frame the middle row, one row height apart.
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are still consumed, so a disabled or empty wheel does not pass touches to views
        // behind it.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                isFlinging = false;
                lastY = event.getY();
                if (getParent() != null) {
                    // Keeps scrolling parents from taking the gesture once the wheel is touched.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                doScroll((int) (y - lastY));
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in px per second; fling distance is unbounded here, and doScroll stops
                // it at the first or last item.
                velocityTracker.computeCurrentVelocity(1000);
                int velocityY = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // The fling starts at y 0, so the delta baseline must restart at 0 too.
                lastScrollY = 0;
                if (Math.abs(velocityY) > 200) {
                    isFlinging = true;
                    scroller.fling(0, 0, 0, velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                    invalidate();
                } else {
                    justify();
                }
                break;
        }
        return true;
    }

    /**
     * Moves the items by delta px; whole rows passed change the current item.
     */
    private void doScroll(int delta) {
        int itemHeight = getItemHeight();
        scrollingOffset += delta;
        // Integer division truncates toward zero. Example: rows 50 px, currentItem 3,
        // scrollingOffset 30 plus delta 80 gives 110, count 2 and pos 1. Positive offsets move the
        // items down and select earlier ones.
        int count = scrollingOffset / itemHeight;
        int pos = currentItem - count;
        int max = getItemsCount() - 1;
        if (pos < 0) {
            // Past an end, only the rows that exist are consumed; the rest of the offset is
            // cleared below.
            count = currentItem;
            pos = 0;
        } else if (pos > max) {
            count = currentItem - max;
            pos = max;
        }
        // Taken before the listeners run, so the remainder below uses this scroll's offset even if
        // a listener resets scrollingOffset through setCurrentItem.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            notifyChangingListeners(old, currentItem);
        }
        // Continuing the example, 110 - 2 * 50 leaves an offset of 10.
        scrollingOffset = offset - count * itemHeight;
        // no rubber band past the first and the last item
        if (currentItem == 0 && scrollingOffset > 0 || currentItem == max && scrollingOffset < 0) {
            scrollingOffset = 0;
            // Stopping the scroller here ends a fling at the boundary; computeScroll then sees it
            // finished and snaps.
            scroller.forceFinished(true);
        }
        invalidate();
    }

    /** brings the nearest row to the middle */
    private void justify() {
        int itemHeight = getItemHeight();
        int offset = scrollingOffset;
        // Example with 50 px rows: an offset of 30 passes half a row, so the target becomes -20
        // and a scroll of +20 lands on the previous item. An offset of 20 scrolls back by -20 to
        // the current item.
        if (Math.abs(offset) > itemHeight / 2) {
            offset += offset > 0 ? -itemHeight : itemHeight;
            int pos = currentItem + (scrollingOffset > 0 ? -1 : 1);
            // No neighbour on that side, so scroll back to the current item instead.
            if (pos < 0 || pos >= getItemsCount()) {
                offset = scrollingOffset;
            }
        }
        if (offset != 0) {
            // Cleared so that the end of this snap does not trigger another justify in
            // computeScroll.
            isFlinging = false;
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, -offset, 300);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the scroller runs, each frame passes the change in its y to doScroll.
        if (scroller.computeScrollOffset()) {
            int currY = scroller.getCurrY();
            int delta = currY - lastScrollY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            if (scroller.isFinished() && isFlinging) {
                isFlinging = false;
                justify();
            } else {
                // Keeps frames coming so computeScroll runs again while the scroller is still
                // moving.
                invalidate();
            }
        } else if (isFlinging) {
            isFlinging = false;
            justify();
        }
    }
}
