/*
 * An image view that can stamp a small "动图" badge on its bottom-right corner. init prepares the
 * paints, a 2dp padding and the label's text bounds once. onDraw draws the image, then, while
 * isgif is set, a filled rectangle sized to the label plus padding, with the label inside it.
 * setIsgif toggles the badge and asks for a redraw.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;

public class LoadingImgView  extends AppCompatImageView {
    private Rect bgRectBound;
    private int padding=0;
    private Paint paintLayer,textPaint;
    private Rect textbound;
    private boolean isgif;
    private final String LABEL="动图";
    public LoadingImgView(Context context) {
        super(context);
        init();
    }

    public LoadingImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingImgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    private void init() {
        paintLayer = new Paint();
        paintLayer.setColor(Color.parseColor("#59B9F4"));
        textPaint=new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DensityUtils.dip2px(getContext(),10));
        padding= DensityUtils.dip2px(getContext(),2);
        textPaint.setAntiAlias(true);
        textbound=new Rect();
        bgRectBound=new Rect();
        // The bounds are measured once, so they match the 10dp text size set above.
        textPaint.getTextBounds(LABEL, 0, LABEL.length(), textbound);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(isgif){
            // With a 200x150 view, padding 4 and label bounds of 40x20, the box spans 152 to 200
            // across and 122 to 150 down, and the text starts at x 156 with its baseline at y 144.
            bgRectBound.left=getWidth()-textbound.width()-2*padding;
            bgRectBound.top=getHeight()-textbound.height()-2*padding;
            bgRectBound.right=getWidth();
            bgRectBound.bottom=getHeight();
            canvas.drawRect(bgRectBound, paintLayer);
            canvas.drawText(LABEL, bgRectBound.left + padding, bgRectBound.bottom - (int) (3 * padding / 2f), textPaint);
        }
    }

    public void setIsgif(boolean isgif) {
        this.isgif = isgif;
        postInvalidate();
    }
}
