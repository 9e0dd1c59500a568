/*
 * Draws a horizontal row of filled circles, centred vertically, as a dotted divider. Radius and
 * spacing come from dimension resources read once in init. onDraw computes the dot positions from
 * the measured size, and onMeasure fixes the height to another dimension.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ralnevio.luzhaitongcheng.R;

/**
 * 点状间隔图片
 *
 */
public class PointDividerView extends View {
    private int dividerColor = Color.parseColor("#FFE2D4");
    private Paint paint;
    private Context context;
    /**
     * Radius and spacing are read once here, so later resource or configuration changes are not
     * picked up until a new view is created.
     */
    private float radius;
    private float spacing;
    private int width;
    private int centerY;

    public PointDividerView(Context context) {
        super(context);
        init(context, null);
    }

    public PointDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PointDividerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        this.context = context;
        this.paint = new Paint();
        this.radius = this.context.getResources().getDimension(R.dimen.x3);
        this.spacing = this.context.getResources().getDimension(R.dimen.x4);
        this.paint.setAntiAlias(true);
        this.paint.setColor(dividerColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.centerY = this.getMeasuredHeight() / 2;
        this.width = this.getMeasuredWidth();

        // Spacing is measured from one dot's centre to the next. With width 20, radius 3 and
        // spacing 4, dots are drawn at x=3, 7, 11, 15 and 19, and the last one is clipped at the
        // edge.
        for (float x = this.radius; x < this.width; x += this.spacing) {
            canvas.drawCircle(x, this.centerY, this.radius, this.paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = widthMeasureSpec;
        // The height is always dimension x5, whatever height the parent requested.
        int height = (int) this.context.getResources()
                .getDimension(R.dimen.x5);
        setMeasuredDimension(width, height);
    }
}
