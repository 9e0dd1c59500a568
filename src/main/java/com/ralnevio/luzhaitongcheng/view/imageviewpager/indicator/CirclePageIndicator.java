/*
 * Draws one outlined dot per page of an attached ViewPager, plus a filled dot whose position
 * follows scrolling. It registers itself as the pager's page-change listener, keeps the page and
 * fractional offset from onPageScrolled, and redraws. Each callback is then forwarded to an
 * optional outer listener. The page count is read from the pager's adapter on every measure and
 * draw, so with no pager or adapter nothing is drawn.
 */
package com.ralnevio.luzhaitongcheng.view.imageviewpager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点页码指示器：每页一个空心圆，当前页为实心圆并随滑动移动
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private static final int FILL_COLOR = 0xFFFF6A00;
    private static final int STROKE_COLOR = 0xFFDDDDDD;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    private float pageOffset;
    private float radius;
    /** space between two dots */
    private float gap;
    private Paint pageFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint pageStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The radius defaults to 4 dp and the gap to one radius; a density of 2 gives a radius of
        // 8 px and a gap of 8 px.
        radius = 4 * density;
        gap = radius;
        pageFillPaint.setStyle(Paint.Style.FILL);
        pageFillPaint.setColor(FILL_COLOR);
        pageStrokePaint.setStyle(Paint.Style.STROKE);
        pageStrokePaint.setColor(STROKE_COLOR);
        pageStrokePaint.setStrokeWidth(density);
    }

    /**
     * Follows the pager's pages.
     */
    public void setViewPager(ViewPager view) {
        // Attaching the same pager again does nothing, which avoids a second registration. view
        // must not be null, since a listener is added to it.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    /**
     * @param gap the space between two dots in px
     */
    public void setPadding(float gap) {
        this.gap = gap;
        requestLayout();
        invalidate();
    }

    /**
     * Page changes of the pager are passed on to this listener.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private int getCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // For 3 pages, radius 8, gap 8 and no padding: 3 * 16 + 2 * 8 + 1 = 65 px wide and 17 px
        // high. The +1 keeps the width and height from falling short when the cast truncates.
        // resolveSize then applies the parent's constraints.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * gap + 1);
        int height = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float step = radius * 2 + gap;
        float totalWidth = count * 2 * radius + (count - 1) * gap;
        // left is the centre x of the first dot, with the whole row centred inside the padded
        // area.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - totalWidth) / 2f + radius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // A stroke straddles its path, so shrinking by half its width keeps the outline within the
        // radius.
        float strokeRadius = radius - pageStrokePaint.getStrokeWidth() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, strokeRadius, pageStrokePaint);
        }
        // Between pages the filled dot slides, e.g. page 1 at offset 0.5 with step 24 puts its
        // centre at left + 36.
        canvas.drawCircle(left + (currentPage + pageOffset) * step, cy, radius, pageFillPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Updates only when no scroll offset is pending, so a selection made mid-swipe does not
        // make the dot jump; onPageScrolled moves it instead.
        if (pageOffset == 0) {
            currentPage = position;
            invalidate();
        }
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
