/*
 * Draws one horizontal dashed line across the view's full width, 10 px from the top. The colour
 * comes from the line_color attribute when given, otherwise from the line_bg colour resource,
 * resolved on first draw and kept for later draws.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.ralnevio.luzhaitongcheng.R;

public class DashedLineView extends View {
    private Context context;

    public DashedLineView(Context context) {
        super(context);
        this.context = context;
    }

    public DashedLineView(Context context, AttributeSet attrs) {
        // Delegating here makes views inflated from XML go through the attribute parsing below.
        this(context, attrs, 0);
    }

    public DashedLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        // line_color is read only when this constructor is used; otherwise lineColor stays unset
        // until the first draw.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.DashedLineView,
                defStyle, 0);

        // Only attributes actually present are iterated, so an absent line_color leaves both
        // colour fields at their initial values.
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++)
        {
            int attr = a.getIndex(i);
            switch (attr)
            {
                case R.styleable.DashedLineView_line_color:
                    lineColor=a.getColor(attr,context.getResources().getColor(R.color.line_bg));
                    lineColorSet=true;
                    break;
            }
        }
        a.recycle();
    }
    /**
     * Until lineColorSet is true no colour was set; onDraw then falls back to line_bg.
     */
    private int lineColor=-1;
    private boolean lineColorSet=false;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!lineColorSet){
            lineColor=context.getResources().getColor(R.color.line_bg);
            lineColorSet=true;
        }
        // A STROKE paint left at its default width draws a one-pixel hairline.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineColor);
        Path path0 = new Path();
        path0.moveTo(0, 10);
        path0.lineTo(getWidth(), 10);
        // Dashes of 5 px drawn and 5 px skipped repeat along the line; the phase of 1 shifts where
        // the pattern starts by one pixel.
        paint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
        canvas.drawPath(path0, paint);
    }
}
