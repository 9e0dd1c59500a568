/*
 * Stand-in for the AMap map SDK's CameraUpdateFactory: makes camera moves to a point and zoom, to a
 * whole camera position, or to show a box of points with a padding in pixels.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return CameraUpdate.latLngZoom(target, zoom);
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return CameraUpdate.position(position);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return CameraUpdate.latLngBounds(bounds, padding);
    }
}
