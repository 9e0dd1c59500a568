/*
 * Rectangle variant of BaseImageView whose mask is an opaque rectangle covering the whole view, so
 * the DST_IN step keeps every pixel and the result is the drawable stretched to the view bounds.
 */
package com.ralnevio.luzhaitongcheng.view.pic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Rectangle image view.
 */
public class RectangleImageView extends BaseImageView {

    public RectangleImageView(Context context) {
        super(context);
    }

    public RectangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectangleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Create rectangle bitmap.
     *
     * @param width  bitmap width.
     * @param height bitmap height.
     * @return bitmap with rectangle format.
     */
    public static Bitmap createRectangleBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // Only the mask's alpha matters and black is opaque, so a 100 by 50 mask keeps all 5000
        // pixels of the drawable.
        canvas.drawRect(new RectF(0, 0, width, height), paint);
        return bitmap;
    }

    @Override
    public Bitmap getBitmap() {
        // Built at the current view size each time the base class needs a fresh mask.
        return createRectangleBitmap(getWidth(), getHeight());
    }
}
