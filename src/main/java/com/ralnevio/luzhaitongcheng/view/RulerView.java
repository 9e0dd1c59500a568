/*
 * A horizontal ruler that selects a value by dragging. Everything rests on offset, the x of the
 * min line relative to the centre line, kept between maxOffset and 0. onTouchEvent drags it, then
 * either starts a Scroller fling or snaps it to a line; computeScroll advances the fling and snaps
 * when it ends. The value is the line nearest the centre, and the listener hears of it only when
 * it changes. setValue must be called first to set the range; before that no lines are drawn.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.ralnevio.luzhaitongcheng.utils.SkinUtils;

/**
 * 刻度尺：左右拖动选择数值，中间的指示线对准当前值，停下时对齐到最近的刻度
 */
public class RulerView extends View {
    /** every how many steps a long line with its number is drawn */
    private static final int LONG_LINE_EVERY = 10;

    private float selectorValue;
    private float minValue;
    private float maxValue;
    private float perValue = 1f;
    /**
     * Number of lines, both ends included; 0 until setValue, so onDraw then draws only the
     * indicator.
     */
    private int totalLine;
    /** distance between two lines */
    private float lineSpace;
    /** x of the min value relative to the centre line; 0 when min is centred */
    private float offset;
    /**
     * The lowest offset, reached when the last line sits under the centre line.
     */
    private float maxOffset;
    private float lastX;
    private int minVelocity;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnValueChangeListener listener;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        lineSpace = 8 * density;
        scroller = new Scroller(context);
        minVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        linePaint.setColor(0xFFBBBBBB);
        linePaint.setStrokeWidth(1 * density);
        textPaint.setColor(0xFF666666);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        indicatorPaint.setColor(SkinUtils.getInstance().getThemeColor());
        indicatorPaint.setStrokeWidth(2 * density);
    }

    /**
     * @param selectorValue the value under the centre line
     * @param minValue      the leftmost value
     * @param maxValue      the rightmost value
     * @param perValue      the value between two lines
     */
    public void setValue(float selectorValue, float minValue, float maxValue, float perValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.perValue = perValue;
        // Example: min 0, max 100, per 1 gives 101 lines; a range of 10.5 steps is cut to 11
        // lines, the last one half a step short of max.
        this.totalLine = (int) ((maxValue - minValue) / perValue) + 1;
        this.maxOffset = -(totalLine - 1) * lineSpace;
        this.selectorValue = Math.max(minValue, Math.min(maxValue, selectorValue));
        this.offset = -(this.selectorValue - minValue) / perValue * lineSpace;
        // A running fling would otherwise go on moving offset away from the value just set.
        scroller.forceFinished(true);
        invalidate();
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to 60dp unless the parent fixes it; the width is always whatever the
        // parent offers.
        int height = resolveSize((int) (60 * getResources().getDisplayMetrics().density), heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float height = getHeight();
        float shortLine = height / 4f;
        float longLine = height / 2f;
        for (int i = 0; i < totalLine; i++) {
            float x = centerX + offset + i * lineSpace;
            // Lines off screen are skipped, but the loop still walks every line.
            if (x < 0 || x > getWidth()) {
                continue;
            }
            boolean isLong = i % LONG_LINE_EVERY == 0;
            canvas.drawLine(x, 0, x, isLong ? longLine : shortLine, linePaint);
            if (isLong) {
                float value = minValue + i * perValue;
                // Whole values are printed without a fraction: 10.0 shows as "10", 2.5 as "2.5".
                String text = value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
                canvas.drawText(text, x, longLine + textPaint.getTextSize() * 1.2f, textPaint);
            }
        }
        canvas.drawLine(centerX, 0, centerX, longLine + shortLine / 2f, indicatorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastX = x;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the horizontal drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging right raises offset and so moves smaller values under the centre line.
                moveBy(x - lastX);
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second, compared with the scaled system minimum fling
                // velocity.
                velocityTracker.computeCurrentVelocity(1000);
                float xVelocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(xVelocity) > minVelocity) {
                    // The fling runs on x only, from the current offset within maxOffset..0;
                    // invalidate leads to computeScroll, which steps it frame by frame.
                    scroller.fling((int) offset, 0, (int) xVelocity, 0, (int) maxOffset, 0, 0, 0);
                    invalidate();
                } else {
                    settle();
                }
                return true;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            // At the fling's end the ruler snaps to a line instead of taking the last step, so it
            // always stops on a line.
            if (scroller.getCurrX() == scroller.getFinalX()) {
                settle();
            } else {
                moveBy(scroller.getCurrX() - offset);
            }
        }
    }

    private void moveBy(float dx) {
        // Example with 8px spacing: offset -243 gives round(30.375) = 30, so value min + 30 * per.
        offset = Math.max(maxOffset, Math.min(0, offset + dx));
        notifyValue(minValue + Math.round(-offset / lineSpace) * perValue);
        invalidate();
    }

    /** snaps to the nearest line */
    private void settle() {
        int line = Math.round(-offset / lineSpace);
        offset = -line * lineSpace;
        notifyValue(minValue + line * perValue);
        invalidate();
    }

    private void notifyValue(float value) {
        // The clamp keeps a cut-short last line from reporting more than max, and the equality
        // test suppresses repeated reports of the same value.
        value = Math.max(minValue, Math.min(maxValue, value));
        if (value != selectorValue) {
            selectorValue = value;
            if (listener != null) {
                listener.onValueChange(selectorValue);
            }
        }
    }

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }
}
