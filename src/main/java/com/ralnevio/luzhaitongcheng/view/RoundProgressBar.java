/*
 * A ring progress view: a grey full circle with an arc in the skin theme colour whose sweep
 * follows a progress value from 0 to 100. setProgress clamps and stores the value under the view's
 * lock and schedules a redraw. onDraw reads the value back through the synchronized getter and
 * fits the ring to the shorter side of the view.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralnevio.luzhaitongcheng.utils.SkinUtils;

/**
 * 环形进度条：灰色圆环上用主题色画出进度（0-100），从12点方向顺时针
 */
public class RoundProgressBar extends View {
    private static final int MAX = 100;

    private int progress;
    private float roundWidth;
    private Paint roundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A 4dp stroke in pixels, shared by the grey ring and the progress arc.
        roundWidth = 4 * context.getResources().getDisplayMetrics().density;
        roundPaint.setStyle(Paint.Style.STROKE);
        roundPaint.setStrokeWidth(roundWidth);
        roundPaint.setColor(0xFFE5E5E5);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(roundWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(SkinUtils.getInstance().getThemeColor());
    }

    /**
     * Values outside 0..100 are clamped. May be called from any thread.
     */
    public synchronized void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        // postInvalidate, unlike invalidate, can be called off the UI thread; the redraw runs
        // later on the UI thread.
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centreX = getWidth() / 2f;
        float centreY = getHeight() / 2f;
        // Half the stroke width comes off the radius because the stroke is centred on the circle;
        // a 100x80px view with a 4px stroke gets radius 38.
        float radius = Math.min(centreX, centreY) - roundWidth / 2f;
        canvas.drawCircle(centreX, centreY, radius, roundPaint);
        oval.set(centreX - radius, centreY - radius, centreX + radius, centreY + radius);
        // -90 degrees starts the sweep at 12 o'clock; progress 25 sweeps 90 degrees clockwise to 3
        // o'clock.
        canvas.drawArc(oval, -90, 360f * getProgress() / MAX, false, progressPaint);
    }
}
