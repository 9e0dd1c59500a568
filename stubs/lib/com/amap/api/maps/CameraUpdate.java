/*
 * Stand-in for the AMap map SDK's CameraUpdate: a camera move made by CameraUpdateFactory and
 * applied by AMap.moveCamera/animateCamera.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;
    final float tilt;
    final float bearing;
    final LatLngBounds bounds;
    final int padding;

    private CameraUpdate(LatLng target, float zoom, float tilt, float bearing, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
        this.bounds = bounds;
        this.padding = padding;
    }

    static CameraUpdate position(CameraPosition position) {
        return new CameraUpdate(position.target, position.zoom, position.tilt, position.bearing, null, 0);
    }

    static CameraUpdate latLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom, Float.NaN, Float.NaN, null, 0);
    }

    static CameraUpdate latLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(null, Float.NaN, Float.NaN, Float.NaN, bounds, padding);
    }
}
