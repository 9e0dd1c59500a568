/*
 * Circle-shaped variant of BaseImageView whose mask is an opaque black oval filling the view
 * bounds, so the drawable shows inside the oval and the corners stay transparent.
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
 * Circle image view.
 */
public class CircleImageView extends BaseImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Create circle bitmap.
     *
     * @param width  bitmap width.
     * @param height bitmap height.
     * @return bitmap with circle format.
     */
    public static Bitmap createCircleBitmap(int width, int height) {
        // An ARGB_8888 bitmap starts fully transparent, so only the oval drawn below gains alpha
        // for the DST_IN mask.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // The oval fills the given bounds, so unequal sides give an ellipse: 200 by 100 yields one
        // 200 wide and 100 tall, not a circle.
        canvas.drawOval(new RectF(0, 0, width, height), paint);
        return bitmap;
    }

    @Override
    public Bitmap getBitmap() {
        // Sized to the current view; BaseImageView calls this only when it has no valid mask
        // cached.
        return createCircleBitmap(getWidth(), getHeight());
    }
}
