/*
 * Stand-in for the AMap map SDK's Projection: turns screen points of the map view into map
 * coordinates, for the current camera (Web Mercator, 256 px tiles, camera target at the
 * centre of the view).
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public final class Projection {

    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point point) {
        return map.fromScreen(point.x, point.y);
    }
}
