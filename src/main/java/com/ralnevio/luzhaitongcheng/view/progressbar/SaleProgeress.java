/*
 * Horizontal ProgressBar that writes a white "已售" label with the integer percentage, centred over
 * the drawn bar. The two-argument constructor defaults to the platform's horizontal progress bar
 * style.
 */
package com.ralnevio.luzhaitongcheng.view.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 销售进度条：横向进度条，中间写出已售百分比
 */
public class SaleProgeress extends ProgressBar {
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SaleProgeress(Context context) {
        this(context, null);
    }

    public SaleProgeress(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public SaleProgeress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
        // CENTER alignment makes the x passed to drawText the label's midpoint, so drawing at half
        // the width centres it horizontally.
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A max of 0 or less shows 0% instead of dividing by zero. Otherwise integer division
        // truncates: 37 of 200 shows 18%.
        int percent = getMax() > 0 ? getProgress() * 100 / getMax() : 0;
        String text = "已售" + percent + "%";
        // Subtracting half of descent plus ascent places the text's vertical centre on the view's
        // middle line.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, getWidth() / 2f, y, textPaint);
    }
}
