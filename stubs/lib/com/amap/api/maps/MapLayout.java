/*
 * Stand-in helper for the AMap map SDK's map views (MapView, TextureMapView; not a class of the
 * SDK): an ordinary FrameLayout that owns an AMap, draws its lines and markers on a plain
 * background, pans the camera when dragged (unless gestures are off) and passes taps to the map's
 * marker and map click listeners. Children added to it (e.g. a centre pin) are drawn above the map.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

abstract class MapLayout extends FrameLayout {

    private static final String STATE_LAT = "amap.camera.lat";
    private static final String STATE_LNG = "amap.camera.lng";
    private static final String STATE_ZOOM = "amap.camera.zoom";

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int touchSlop;
    private final float density;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    MapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        density = context.getResources().getDisplayMetrics().density;
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_LAT)) {
            map.restoreCamera(new LatLng(savedInstanceState.getDouble(STATE_LAT),
                    savedInstanceState.getDouble(STATE_LNG)), savedInstanceState.getFloat(STATE_ZOOM));
        }
    }

    public void onResume() {
        invalidate();
    }

    /**
     * Does nothing in this stub, whereas the SDK's map view pauses its map drawing on this call.
     */
    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
        invalidate();
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            LatLng target = map.getCameraPosition().target;
            outState.putDouble(STATE_LAT, target.latitude);
            outState.putDouble(STATE_LNG, target.longitude);
            outState.putFloat(STATE_ZOOM, map.getZoom());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        map.viewAttached();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Only one-finger drags and single taps are handled here, whereas the SDK's map view also
        // zooms, rotates and tilts the camera with gestures such as pinch and double tap.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && map.getUiSettings().isAllGesturesEnabled()
                        && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    map.dragBy(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    map.dragEnd();
                } else {
                    map.tap(event.getX(), event.getY(), 24 * density);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.dragEnd();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The SDK draws map tiles here; this stub fills the view with one flat colour, so no
        // streets or labels ever appear.
        canvas.drawColor(0xFFF1EEE8);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Polyline line : map.polylines()) {
            path.reset();
            boolean first = true;
            for (LatLng point : line.getPoints()) {
                if (point == null) {
                    continue;
                }
                PointF p = map.toScreen(point);
                if (first) {
                    path.moveTo(p.x, p.y);
                    first = false;
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : map.markers()) {
            if (!marker.isVisible() || marker.getPosition() == null) {
                continue;
            }
            PointF p = map.toScreen(marker.getPosition());
            BitmapDescriptor icon = marker.getIcon();
            Bitmap bitmap = icon == null ? null : icon.getBitmap(getContext());
            float top;
            if (bitmap != null) {
                float left = p.x - bitmap.getWidth() * marker.getAnchorU();
                top = p.y - bitmap.getHeight() * marker.getAnchorV();
                canvas.drawBitmap(bitmap, left, top, null);
            } else {
                // A marker without an icon is drawn as a plain red dot in this stub, where the SDK
                // draws its default marker image.
                float r = 8 * density;
                paint.setColor(0xFFE53935);
                canvas.drawCircle(p.x, p.y - r, r, paint);
                top = p.y - 2 * r;
            }
            if (marker.isInfoWindowShown() && marker.getTitle() != null) {
                drawInfoWindow(canvas, marker, p.x, top);
            }
        }
    }

    private void drawInfoWindow(Canvas canvas, Marker marker, float x, float bottom) {
        String text = marker.getSnippet() == null || marker.getSnippet().isEmpty()
                ? marker.getTitle() : marker.getTitle() + "  " + marker.getSnippet();
        paint.setTextSize(13 * density);
        float pad = 6 * density;
        float width = paint.measureText(text) + 2 * pad;
        float height = paint.getTextSize() + 2 * pad;
        RectF box = new RectF(x - width / 2, bottom - pad - height, x + width / 2, bottom - pad);
        paint.setColor(0xFFFFFFFF);
        canvas.drawRoundRect(box, pad, pad, paint);
        paint.setColor(0xFF333333);
        canvas.drawText(text, box.left + pad, box.bottom - pad - paint.descent(), paint);
    }
}
