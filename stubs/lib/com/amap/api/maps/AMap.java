/*
 * Stand-in for the AMap map SDK's AMap, the controller of a map view. The real map is a native
 * renderer fed by AMap's servers; this one keeps what it is given (markers, lines, camera,
 * listeners, UI settings) and returns it, and its view (MapView/TextureMapView) draws the markers
 * and lines on a plain background. Camera changes are reported to the OnCameraChangeListener on
 * the main thread after the move, as the SDK does; the map reports itself loaded once its view is
 * attached to a window. With setMyLocationEnabled(true) the map reports the position of the
 * amap.location setting to its OnMyLocationChangeListener.
 */
package com.amap.api.maps;

import android.graphics.PointF;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap implements Marker.Owner, Polyline.Owner {

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    static final double TILE_SIZE = 256;
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    private final View host;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private LatLng target = new LatLng(39.908722, 116.397499);
    private float zoom = 10f;
    /**
     * Tilt and bearing are only stored and given back in camera positions. toScreen and fromScreen
     * ignore them, so this stub always draws the map flat and north-up, unlike AMap, which tilts
     * and rotates its view.
     */
    private float tilt;
    private float bearing;
    private boolean loaded;
    private boolean myLocationEnabled;
    private AMapLocationClient myLocationClient;

    private OnMapLoadedListener onMapLoadedListener;
    private OnMyLocationChangeListener onMyLocationChangeListener;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    AMap(View host) {
        this.host = host;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom, tilt, bearing);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        host.invalidate();
        return marker;
    }

    /** Adds the markers in order; with moveToCenter the camera moves to show them all. */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        LatLngBounds.Builder builder = LatLngBounds.builder();
        boolean any = false;
        for (MarkerOptions option : options) {
            added.add(addMarker(option));
            if (option.getPosition() != null) {
                builder.include(option.getPosition());
                any = true;
            }
        }
        if (moveToCenter && any) {
            moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0));
        }
        return added;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        host.invalidate();
        return polyline;
    }

    /** Removes every marker and line. */
    public void clear() {
        markers.clear();
        polylines.clear();
        host.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        apply(update);
    }

    /**
     * The camera jumps to its new place at once here, unlike AMap, which moves it gradually.
     */
    public void animateCamera(CameraUpdate update) {
        apply(update);
    }

    public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        // The camera jumps at once, and onFinish comes only after durationMs; onCancel is never
        // called in this stub, while AMap animates the move over the duration.
        apply(update);
        if (callback != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish();
                }
            }, Math.max(0, durationMs));
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            if (myLocationClient == null) {
                myLocationClient = new AMapLocationClient(host.getContext().getApplicationContext());
                myLocationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation location) {
                        OnMyLocationChangeListener l = onMyLocationChangeListener;
                        if (myLocationEnabled && l != null) {
                            l.onMyLocationChange(location);
                        }
                    }
                });
            }
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setOnceLocation(true);
            myLocationClient.setLocationOption(option);
            myLocationClient.startLocation();
        } else if (myLocationClient != null) {
            myLocationClient.stopLocation();
        }
    }

    public void showIndoorMap(boolean enabled) {
        // the stand-in map has no indoor maps to show
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        onMapLoadedListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        onMyLocationChangeListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    /**
     * This stub stores the adapter but never asks it for a view, unlike AMap, which builds a
     * marker's info window from it.
     */
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    @Override
    public void onMarkerChanged(Marker marker) {
        host.invalidate();
    }

    @Override
    public void onMarkerRemoved(Marker marker) {
        markers.remove(marker);
        host.invalidate();
    }

    @Override
    public void onPolylineRemoved(Polyline polyline) {
        polylines.remove(polyline);
        host.invalidate();
    }

    // ---- used by the map views ----

    List<Marker> markers() {
        return markers;
    }

    List<Polyline> polylines() {
        return polylines;
    }

    void restoreCamera(LatLng target, float zoom) {
        this.target = target;
        this.zoom = clampZoom(zoom);
    }

    /** Called once the view is attached: the map counts as loaded from then on. */
    void viewAttached() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!loaded) {
                    loaded = true;
                    OnMapLoadedListener l = onMapLoadedListener;
                    if (l != null) {
                        l.onMapLoaded();
                    }
                }
            }
        });
    }

    void destroy() {
        if (myLocationClient != null) {
            myLocationClient.onDestroy();
            myLocationClient = null;
        }
        markers.clear();
        polylines.clear();
    }

    /** Moves the camera by a drag of (dx, dy) pixels on the view. */
    void dragBy(float dx, float dy) {
        double[] centre = world(target);
        target = unworld(centre[0] - dx, centre[1] - dy);
        host.invalidate();
        OnCameraChangeListener l = onCameraChangeListener;
        if (l != null) {
            l.onCameraChange(getCameraPosition());
        }
    }

    void dragEnd() {
        OnCameraChangeListener l = onCameraChangeListener;
        if (l != null) {
            l.onCameraChangeFinish(getCameraPosition());
        }
    }

    /** A tap at (x, y): a marker under it gets the click, else the map does. */
    void tap(float x, float y, float markerRadius) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (!marker.isVisible() || marker.getPosition() == null) {
                continue;
            }
            PointF p = toScreen(marker.getPosition());
            if (Math.abs(p.x - x) <= markerRadius && y <= p.y + markerRadius / 2 && y >= p.y - 2 * markerRadius) {
                OnMarkerClickListener l = onMarkerClickListener;
                if (l == null || !l.onMarkerClick(marker)) {
                    // A second tap on a marker whose info window is shown counts as a click on
                    // that window in this stub; in AMap only a tap on the window itself fires
                    // OnInfoWindowClickListener.
                    if (marker.isInfoWindowShown()) {
                        OnInfoWindowClickListener infoListener = onInfoWindowClickListener;
                        if (infoListener != null) {
                            infoListener.onInfoWindowClick(marker);
                        }
                    } else {
                        marker.showInfoWindow();
                    }
                }
                return;
            }
        }
        OnMapClickListener l = onMapClickListener;
        if (l != null) {
            l.onMapClick(fromScreen(x, y));
        }
    }

    LatLng fromScreen(float x, float y) {
        double[] centre = world(target);
        return unworld(centre[0] + x - host.getWidth() / 2.0, centre[1] + y - host.getHeight() / 2.0);
    }

    PointF toScreen(LatLng latLng) {
        double[] centre = world(target);
        double[] p = world(latLng);
        return new PointF((float) (p[0] - centre[0] + host.getWidth() / 2.0),
                (float) (p[1] - centre[1] + host.getHeight() / 2.0));
    }

    float getZoom() {
        return zoom;
    }

    private void apply(CameraUpdate update) {
        if (update.bounds != null) {
            fitBounds(update.bounds, update.padding);
        } else {
            if (update.target != null) {
                target = update.target;
            }
            if (!Float.isNaN(update.zoom)) {
                zoom = clampZoom(update.zoom);
            }
            if (!Float.isNaN(update.tilt)) {
                tilt = update.tilt;
            }
            if (!Float.isNaN(update.bearing)) {
                bearing = update.bearing;
            }
        }
        host.invalidate();
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnCameraChangeListener l = onCameraChangeListener;
                if (l != null) {
                    CameraPosition position = getCameraPosition();
                    l.onCameraChange(position);
                    l.onCameraChangeFinish(position);
                }
            }
        });
    }

    private void fitBounds(LatLngBounds bounds, int padding) {
        target = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        double width = host.getWidth() - 2.0 * padding;
        double height = host.getHeight() - 2.0 * padding;
        if (width <= 0 || height <= 0) {
            return;
        }
        // size of the box in world pixels at zoom 0
        double dx = Math.abs(mercatorX(bounds.northeast.longitude) - mercatorX(bounds.southwest.longitude)) * TILE_SIZE;
        double dy = Math.abs(mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) * TILE_SIZE;
        double fit = MAX_ZOOM;
        if (dx > 0) {
            fit = Math.min(fit, Math.log(width / dx) / Math.log(2));
        }
        if (dy > 0) {
            fit = Math.min(fit, Math.log(height / dy) / Math.log(2));
        }
        zoom = clampZoom((float) fit);
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private double scale() {
        return TILE_SIZE * Math.pow(2, zoom);
    }

    private double[] world(LatLng latLng) {
        double s = scale();
        return new double[]{mercatorX(latLng.longitude) * s, mercatorY(latLng.latitude) * s};
    }

    private LatLng unworld(double x, double y) {
        double s = scale();
        double lng = x / s * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * y / s;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    private static double mercatorX(double lng) {
        return (lng + 180.0) / 360.0;
    }

    private static double mercatorY(double lat) {
        double clamped = Math.max(-85.05112878, Math.min(85.05112878, lat));
        double sin = Math.sin(Math.toRadians(clamped));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
