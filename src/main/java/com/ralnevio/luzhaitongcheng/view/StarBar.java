/*
 * A five-star rating bar. The mark is a float clamped to 0..5; onDraw draws every star grey, then
 * redraws each star in the highlight colour clipped to the part of it the mark covers, so
 * fractions show as part-filled stars. setIsIndicator(false) lets touches set the mark to whole
 * stars through setStarMark, which also triggers the redraw. starPath builds the same star outline
 * for every cell.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 星级评分条：画5颗星，按评分点亮（可半颗）；非指示模式下可点击/拖动修改评分
 */
public class StarBar extends View {
    private static final int STAR_COUNT = 5;
    private static final int STAR_ON_COLOR = 0xFFFFB400;
    private static final int STAR_OFF_COLOR = 0xFFDDDDDD;

    private float starMark = 0f;
    private boolean isIndicator = true;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StarBar(Context context) {
        super(context);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * With false the user can change the mark by touching the bar.
     */
    public void setIsIndicator(boolean isIndicator) {
        this.isIndicator = isIndicator;
    }

    /**
     * Marks outside 0..5 are clamped.
     */
    public void setStarMark(float mark) {
        starMark = Math.max(0f, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // default: stars of 16dp with a 4dp gap
        float density = getResources().getDisplayMetrics().density;
        int starSize = (int) (16 * density);
        int gap = (int) (4 * density);
        // Example at density 2: stars of 32px and gaps of 8px give 5 * 32 + 4 * 8 = 192px plus
        // padding, unless the parent fixes the width.
        int width = resolveSize(getPaddingLeft() + getPaddingRight() + STAR_COUNT * starSize + (STAR_COUNT - 1) * gap, widthMeasureSpec);
        int height = resolveSize(getPaddingTop() + getPaddingBottom() + starSize, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Drawing ignores the measured gap: the content width is split into five equal cells, one
        // star centred in each.
        float cell = contentWidth / STAR_COUNT;
        // The star fits the smaller of cell width and content height, at 95% so the points stay
        // inside the cell.
        float radius = Math.min(cell, contentHeight) / 2f * 0.95f;
        float cy = getPaddingTop() + contentHeight / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2f;
            Path star = starPath(cx, cy, radius);
            paint.setColor(STAR_OFF_COLOR);
            canvas.drawPath(star, paint);
            // How much of star i is lit: with mark 3.5, stars 0 to 2 get 1, star 3 gets 0.5 and
            // star 4 gets 0.
            float fill = Math.max(0f, Math.min(1f, starMark - i));
            if (fill > 0f) {
                canvas.save();
                // The clip keeps only the left fraction of the star's square, so a half mark
                // lights the left half of the star.
                canvas.clipRect(cx - radius, cy - radius, cx - radius + 2 * radius * fill, cy + radius);
                paint.setColor(STAR_ON_COLOR);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isIndicator) {
            // In indicator mode touches get the plain View handling and the mark never changes.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                if (contentWidth > 0) {
                    // whole stars: a touch anywhere on a star lights it
                    float x = event.getX() - getPaddingLeft();
                    // Example with 40px cells: x 10 gives 1 star and x 50 gives 2; touches left of
                    // the content reach 0 and past the end reach 5 after setStarMark's clamp.
                    setStarMark((float) Math.ceil(x / (contentWidth / STAR_COUNT)));
                }
                // Consuming the down event is what brings the following move and up events here.
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * A five-pointed star centred on cx, cy whose points lie on a circle of radius r.
     */
    static Path starPath(float cx, float cy, float r) {
        Path path = new Path();
        // Inner points lie at 0.382 of the outer radius.
        float inner = r * 0.382f;
        for (int i = 0; i < 10; i++) {
            // Ten points 36 degrees apart, starting straight up at -90 degrees; even ones are
            // outer points, odd ones inner.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float len = i % 2 == 0 ? r : inner;
            float x = cx + (float) (len * Math.cos(angle));
            float y = cy + (float) (len * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }
}
