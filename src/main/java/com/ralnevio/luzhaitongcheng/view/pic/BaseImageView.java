/*
 * Draws the view's drawable clipped to a shape mask that subclasses supply through getBitmap.
 * onDraw renders the drawable into a view-sized offscreen bitmap, then draws the mask over it with
 * DST_IN, so only pixels under opaque mask pixels remain, and then draws that result. The mask is
 * held strongly and the composited result only weakly. invalidate drops both, so the next draw
 * rebuilds them at the current size.
 */
package com.ralnevio.luzhaitongcheng.view.pic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Base for special image views.
 */
public abstract class BaseImageView extends ImageView {
    private static final String logTag = BaseImageView.class.getSimpleName();
    /**
     * DST_IN keeps destination pixels scaled by the source alpha: where the mask is opaque the
     * drawable stays, and where it is transparent it is cleared.
     */
    private static final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    protected Context context;
    private Paint paint;
    /**
     * Mask returned by getBitmap, reused across draws until invalidate recycles it; onDraw treats
     * a recycled mask as missing.
     */
    private Bitmap cachedBitmap;
    /**
     * Last composited bitmap, held weakly so it can be reclaimed, in which case onDraw rebuilds it
     * from the drawable.
     */
    private WeakReference<Bitmap> weakBitmap;

    public BaseImageView(Context context) {
        super(context);
        init(context);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Get shader bitmap.
     *
     * @return bitmap for shader.
     */
    public abstract Bitmap getBitmap();

    @Override
    public void invalidate() {
        // Dropping the weak result and recycling the mask makes the next onDraw call getBitmap
        // again, so a new view size gets a matching mask.
        weakBitmap = null;
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
        }

        super.invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // In the layout editor the plain ImageView drawing is used and no offscreen bitmaps are
        // made.
        if (isInEditMode()) {
            super.onDraw(canvas);
            return;
        }

        // Offscreen layer for the whole view; the finally block restores it on every path,
        // including the early return and a caught exception.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        try {
            Bitmap bitmap = weakBitmap != null ? weakBitmap.get() : null;
            if (bitmap == null || bitmap.isRecycled()) {
                Drawable drawable = getDrawable();
                if (drawable != null) {
                    // The drawable is stretched to the full view bounds; a width or height of 0
                    // makes createBitmap throw IllegalArgumentException, which the catch below
                    // logs.
                    bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas2 = new Canvas(bitmap);
                    drawable.setBounds(0, 0, getWidth(), getHeight());
                    drawable.draw(canvas2);

                    // Create shader when bitmap was not initialized
                    if (cachedBitmap == null || cachedBitmap.isRecycled()) {
                        cachedBitmap = getBitmap();
                    }

                    paint.reset();
                    paint.setFilterBitmap(false);
                    paint.setXfermode(xfermode);
                    // The mask is then drawn onto canvas2 with DST_IN, so the drawable survives
                    // only where the mask has alpha.
                    Shader shader = new BitmapShader(cachedBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                    paint.setShader(shader);

                    //draw shader over the drawable
                    canvas2.drawBitmap(cachedBitmap, 0, 0, paint);

                    // Cache bitmap
                    weakBitmap = new WeakReference<>(bitmap);
                }
            }

            if (bitmap == null) {
                // With no drawable, nothing is drawn and the layer is still restored in finally.
                return;
            }

            // Draw bitmap
            paint.setXfermode(null);
            // The xfermode is cleared just before this, so the finished bitmap is drawn over the
            // view normally rather than masked again.
            canvas.drawBitmap(bitmap, 0, 0, paint);
        } catch (Exception ex) {
            // For any Exception, such as the zero-size case, a GC is requested and the error is
            // logged with the view id, and the image is skipped for this frame.
            System.gc();
            Log.e(logTag, String.format("Failed to draw, Id :: %s. Error occurred :: %s", getId(), ex.toString()));
        } finally {
            canvas.restoreToCount(saveCount);
        }
    }
}
