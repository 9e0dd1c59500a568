/*
 * Stand-in for the SimpleCropView library's CropImageView (com.isseiaoki.simplecropview): an image
 * view that shows its bitmap fitted into the view with a crop frame over it. Dragging inside the
 * frame moves it, dragging near a corner resizes it (keeping the ratio set with setCustomRatio,
 * if any); the area outside the frame is dimmed. getCroppedBitmap() returns the part of the bitmap
 * under the frame. The frame is kept in bitmap pixels, so it is valid before the view is laid out
 * (it starts as the largest centred area of the ratio, or the whole bitmap).
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    /**
     * SimpleCropView's ShowMode also has SHOW_ON_TOUCH, which this stub lacks.
     */
    public enum ShowMode {
        SHOW_ALWAYS, NOT_SHOW
    }

    private static final float MIN_FRAME_DP = 50;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final float density;
    private Bitmap bitmap;
    /** The crop frame, in bitmap pixels. */
    private final RectF frame = new RectF();
    private int ratioX;
    private int ratioY;
    private ShowMode handleShowMode = ShowMode.SHOW_ALWAYS;
    private ShowMode guideShowMode = ShowMode.SHOW_ALWAYS;
    private float handleSize;
    private float touchPadding;

    private float scale = 1f;
    private float offsetX;
    private float offsetY;

    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_MOVE = 1;
    private static final int TOUCH_LEFT_TOP = 2;
    private static final int TOUCH_RIGHT_TOP = 3;
    private static final int TOUCH_LEFT_BOTTOM = 4;
    private static final int TOUCH_RIGHT_BOTTOM = 5;
    private int touchArea = TOUCH_NONE;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The attrs are passed on to ImageView only. None of the library's own XML attributes
        // (crop mode, handle size, colours) are read here, unlike SimpleCropView, which reads
        // them.
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        handleSize = 14 * density;
        touchPadding = 8 * density;
        setScaleType(ScaleType.MATRIX);
    }

    /** Fixes the frame's width:height ratio to ratioX:ratioY. */
    public void setCustomRatio(int ratioX, int ratioY) {
        if (ratioX <= 0 || ratioY <= 0) {
            return;
        }
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        resetFrame();
        invalidate();
    }

    public void setHandleShowMode(ShowMode mode) {
        handleShowMode = mode;
        invalidate();
    }

    public void setGuideShowMode(ShowMode mode) {
        guideShowMode = mode;
        invalidate();
    }

    public void setHandleSizeInDp(int handleSizeDp) {
        handleSize = handleSizeDp * density;
        invalidate();
    }

    public void setTouchPaddingInDp(int paddingDp) {
        touchPadding = paddingDp * density;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        resetFrame();
        fitImage();
    }

    /** The part of the bitmap inside the crop frame, or null without a bitmap. */
    public Bitmap getCroppedBitmap() {
        Bitmap source = bitmap;
        if (source == null) {
            return null;
        }
        int left = Math.max(0, Math.round(frame.left));
        int top = Math.max(0, Math.round(frame.top));
        int right = Math.min(source.getWidth(), Math.round(frame.right));
        int bottom = Math.min(source.getHeight(), Math.round(frame.bottom));
        if (right <= left || bottom <= top) {
            return null;
        }
        return Bitmap.createBitmap(source, left, top, right - left, bottom - top);
    }

    private void resetFrame() {
        if (bitmap == null) {
            frame.setEmpty();
            return;
        }
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            float fw = w;
            float fh = w * ratioY / ratioX;
            if (fh > h) {
                fh = h;
                fw = h * ratioX / ratioY;
            }
            frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        } else {
            frame.set(0, 0, w, h);
        }
    }

    private void fitImage() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float vw = getWidth() - getPaddingLeft() - getPaddingRight();
        float vh = getHeight() - getPaddingTop() - getPaddingBottom();
        scale = Math.min(vw / bitmap.getWidth(), vh / bitmap.getHeight());
        offsetX = getPaddingLeft() + (vw - bitmap.getWidth() * scale) / 2;
        offsetY = getPaddingTop() + (vh - bitmap.getHeight() * scale) / 2;
        matrix.setScale(scale, scale);
        matrix.postTranslate(offsetX, offsetY);
        setImageMatrix(matrix);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private RectF frameOnView() {
        return new RectF(offsetX + frame.left * scale, offsetY + frame.top * scale,
                offsetX + frame.right * scale, offsetY + frame.bottom * scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || frame.isEmpty()) {
            return;
        }
        RectF f = frameOnView();
        RectF image = new RectF(offsetX, offsetY, offsetX + bitmap.getWidth() * scale,
                offsetY + bitmap.getHeight() * scale);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xBB000000);
        canvas.drawRect(image.left, image.top, image.right, f.top, paint);
        canvas.drawRect(image.left, f.bottom, image.right, image.bottom, paint);
        canvas.drawRect(image.left, f.top, f.left, f.bottom, paint);
        canvas.drawRect(f.right, f.top, image.right, f.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(2 * density);
        canvas.drawRect(f, paint);
        if (guideShowMode == ShowMode.SHOW_ALWAYS) {
            paint.setStrokeWidth(density);
            paint.setColor(0xAAFFFFFF);
            for (int i = 1; i < 3; i++) {
                float x = f.left + f.width() * i / 3;
                float y = f.top + f.height() * i / 3;
                canvas.drawLine(x, f.top, x, f.bottom, paint);
                canvas.drawLine(f.left, y, f.right, y, paint);
            }
        }
        if (handleShowMode == ShowMode.SHOW_ALWAYS) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(f.left, f.top, handleSize, paint);
            canvas.drawCircle(f.right, f.top, handleSize, paint);
            canvas.drawCircle(f.left, f.bottom, handleSize, paint);
            canvas.drawCircle(f.right, f.bottom, handleSize, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchArea = hit(x, y);
                lastX = x;
                lastY = y;
                if (touchArea != TOUCH_NONE) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (touchArea != TOUCH_NONE && scale > 0) {
                    drag((x - lastX) / scale, (y - lastY) / scale);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchArea = TOUCH_NONE;
                return true;
            default:
                return true;
        }
    }

    private int hit(float x, float y) {
        RectF f = frameOnView();
        float reach = handleSize + touchPadding;
        if (near(x, y, f.left, f.top, reach)) {
            return TOUCH_LEFT_TOP;
        }
        if (near(x, y, f.right, f.top, reach)) {
            return TOUCH_RIGHT_TOP;
        }
        if (near(x, y, f.left, f.bottom, reach)) {
            return TOUCH_LEFT_BOTTOM;
        }
        if (near(x, y, f.right, f.bottom, reach)) {
            return TOUCH_RIGHT_BOTTOM;
        }
        return f.contains(x, y) ? TOUCH_MOVE : TOUCH_NONE;
    }

    private static boolean near(float x, float y, float px, float py, float reach) {
        return Math.abs(x - px) <= reach && Math.abs(y - py) <= reach;
    }

    /** Moves the frame or one of its corners by (dx, dy) bitmap pixels, inside the bitmap. */
    private void drag(float dx, float dy) {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        if (touchArea == TOUCH_MOVE) {
            dx = Math.max(-frame.left, Math.min(w - frame.right, dx));
            dy = Math.max(-frame.top, Math.min(h - frame.bottom, dy));
            frame.offset(dx, dy);
            return;
        }
        float min = Math.min(MIN_FRAME_DP * density / Math.max(scale, 0.0001f), Math.min(w, h));
        boolean left = touchArea == TOUCH_LEFT_TOP || touchArea == TOUCH_LEFT_BOTTOM;
        boolean top = touchArea == TOUCH_LEFT_TOP || touchArea == TOUCH_RIGHT_TOP;
        // the fixed corner is the opposite one
        float fixedX = left ? frame.right : frame.left;
        float fixedY = top ? frame.bottom : frame.top;
        float newW = Math.max(min, frame.width() + (left ? -dx : dx));
        float newH = Math.max(min, frame.height() + (top ? -dy : dy));
        float maxW = left ? fixedX : w - fixedX;
        float maxH = top ? fixedY : h - fixedY;
        newW = Math.min(newW, maxW);
        newH = Math.min(newH, maxH);
        if (ratioX > 0 && ratioY > 0) {
            float r = (float) ratioX / ratioY;
            // follow the larger change, then fit both sides inside the bitmap
            if (newW / r > newH) {
                newH = newW / r;
            } else {
                newW = newH * r;
            }
            if (newH > maxH) {
                newH = maxH;
                newW = newH * r;
            }
            if (newW > maxW) {
                newW = maxW;
                newH = newW / r;
            }
        }
        float l = left ? fixedX - newW : fixedX;
        float t = top ? fixedY - newH : fixedY;
        frame.set(l, t, l + newW, t + newH);
    }
}
