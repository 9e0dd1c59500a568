/*
 * Image view whose getBitmap override supplies a mask bitmap the size of the view. The mask is a
 * filled rounded rectangle, or a filled oval when riv_oval is set. The corner radius comes from
 * riv_corner_radius in pixels, and defaults to 4 dp.
 */
package com.ralnevio.luzhaitongcheng.view.roundimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.pic.BaseImageView;

/**
 * 圆角图片：图片按控件大小裁成圆角矩形（riv_corner_radius），riv_oval 为 true 时裁成圆形/椭圆
 */
public class RoundedImageView extends BaseImageView {
    /** corner radius in dp when the layout gives none */
    private static final float DEFAULT_RADIUS_DP = 4f;

    private float cornerRadius;
    private boolean isOval;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The default radius is converted to pixels here; on density 3 it is 12 px.
        float defaultRadius = DEFAULT_RADIUS_DP * context.getResources().getDisplayMetrics().density;
        // The defStyle passed to the constructor is also the default style attribute for reading
        // riv_* values.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyle, 0);
        cornerRadius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, defaultRadius);
        isOval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
        a.recycle();
    }

    /**
     * A mask of the view's size: opaque inside the rounded rectangle (or oval), clear outside.
     */
    @Override
    public Bitmap getBitmap() {
        // Builds a fresh bitmap at the view's current size on each call. A width or height of 0
        // makes Bitmap.createBitmap throw IllegalArgumentException, so a usable mask needs the
        // view to have been laid out.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        // The oval fills the whole rectangle, so a square view gives a circle and a non-square one
        // an ellipse; cornerRadius is not used then.
        if (isOval) {
            canvas.drawOval(rect, paint);
        } else {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }
        return bitmap;
    }
}
