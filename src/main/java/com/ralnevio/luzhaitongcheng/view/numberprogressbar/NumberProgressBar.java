/*
 * Draws a horizontal progress bar whose filled part and percentage label use the theme color, with
 * a grey track after the label. The label sits just past the filled end. setMax, updateProgress
 * and incrementProgressBy all pass through setProgress, which clamps the value, asks for a redraw
 * and notifies the listener whenever progress equals max. onDraw reads the shared max and progress
 * fields and lays out the filled bar, label and grey track from left to right inside the padding.
 */
package com.ralnevio.luzhaitongcheng.view.numberprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ralnevio.luzhaitongcheng.utils.SkinUtils;

/**
 * 带百分比数字的横向进度条：已走部分用主题色，数字跟在进度后面。
 * 进度到达最大值时通知 OnProgressBarListener，所在页面实现了该接口时即为监听者。
 */
public class NumberProgressBar extends View {
    private static final int UNREACHED_COLOR = 0xFFCCCCCC;

    private int max = 100;
    private int progress = 0;
    private float reachedBarHeight;
    private float unreachedBarHeight;
    private float textOffset;
    private Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set in the constructor only when the hosting Context implements OnProgressBarListener;
     * otherwise it stays null and reaching max notifies nobody.
     */
    private OnProgressBarListener listener;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are in dp. On density 2 the filled bar is 3 px tall, the grey bar 2 px, and the
        // gap on each side of the label 6 px. Text size uses scaledDensity, so it follows the
        // user's font-size setting.
        float density = context.getResources().getDisplayMetrics().density;
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        reachedBarHeight = 1.5f * density;
        unreachedBarHeight = 1.0f * density;
        textOffset = 3 * density;
        // The theme color is read once here and shared by the filled bar and the label.
        int reachedColor = SkinUtils.getInstance().getThemeColor();
        reachedPaint.setColor(reachedColor);
        unreachedPaint.setColor(UNREACHED_COLOR);
        textPaint.setColor(reachedColor);
        textPaint.setTextSize(10 * scaledDensity);
        if (context instanceof OnProgressBarListener) {
            listener = (OnProgressBarListener) context;
        }
    }

    public int getMax() {
        return max;
    }

    /**
     * Maxima of 0 or less are ignored.
     */
    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            // Lowering max below the current progress clamps progress to the new max, which counts
            // as reaching max and notifies the listener.
            if (progress > max) {
                setProgress(max);
            }
            invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Progress is clamped to 0..max; reaching max tells the listener.
     */
    public void setProgress(int progress) {
        // With max 100, a value of 120 becomes 100 and -5 becomes 0. The listener fires on every
        // call that lands on max, not only the first one.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
        if (this.progress == max && listener != null) {
            listener.onProgressChange(this.progress, max);
        }
    }

    public void updateProgress(int progress) {
        setProgress(progress);
    }

    public void incrementProgressBy(int by) {
        // Zero and negative steps are ignored, so this can only move progress forward.
        if (by > 0) {
            setProgress(progress + by);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the larger of the text height and the thicker bar, plus vertical padding, and
        // resolveSize fits it to the spec. Width takes the spec size whatever its mode.
        int textHeight = (int) (textPaint.descent() - textPaint.ascent());
        int height = resolveSize(Math.max(textHeight, (int) Math.max(reachedBarHeight, unreachedBarHeight))
                + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division truncates: progress 1 of max 3 shows "33%". max is never 0 here,
        // because setMax rejects values of 0 or less.
        String text = (progress * 100 / max) + "%";
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // The track length leaves room for the label and a gap on each side of it. Example with
        // padding 0, width 300, label width 30 and gap 6, at progress 50 of 100: (300 - 30 - 12) *
        // 50 / 100 = 129. The label then starts at 135 and the grey track runs from 171 to 300.
        float reachedEnd = left + (right - left - textWidth - textOffset * 2) * progress / max;
        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - reachedBarHeight / 2f, reachedEnd, centerY + reachedBarHeight / 2f, reachedPaint);
        }
        // At progress 0 the label starts flush with the left padding, with no gap in front.
        float textStart = progress == 0 ? left : reachedEnd + textOffset;
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        float unreachedStart = textStart + textWidth + textOffset;
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - unreachedBarHeight / 2f, right, centerY + unreachedBarHeight / 2f, unreachedPaint);
        }
    }
}
