/*
 * Adds route lines and markers to an AMap and keeps a handle to each one, so they can all be
 * removed together. It also fits the camera to the start, the end and every line point. A subclass
 * sets aMap, startPoint and endPoint and implements drawRoute using addStationMarker and
 * addPolyLine. addToMap runs drawRoute and then adds the start and end markers, and removeFromMap
 * takes away everything that was recorded. Icons, colours and line width come from protected
 * getters that subclasses can override.
 */
package com.ralnevio.luzhaitongcheng.utils.amap;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.ralnevio.luzhaitongcheng.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线图层的公共部分: 起终点标记, 途经点标记, 路线, 移除, 缩放到路线范围.
 * Subclasses set aMap, startPoint and endPoint and draw their route in drawRoute.
 */
public abstract class RouteOverlay {
    protected AMap aMap;
    protected LatLng startPoint;
    protected LatLng endPoint;
    /**
     * Start, end and step markers are added with this visibility.
     */
    protected boolean nodeIconVisible = true;
    protected Context mContext;

    /**
     * These handles cover only what this overlay added, so removing them leaves other markers on
     * the map alone.
     */
    private Marker startMarker;
    private Marker endMarker;
    private List<Marker> stationMarkers = new ArrayList<Marker>();
    private List<Polyline> allPolyLines = new ArrayList<Polyline>();

    public RouteOverlay(Context context) {
        this.mContext = context;
    }

    /**
     * 画出路线(线和途经点标记)
     */
    public abstract void drawRoute();

    /**
     * 添加到地图: 路线, 起点和终点标记
     */
    public void addToMap() {
        // Nothing checks for an earlier call, so each call adds another set of lines and markers
        // to the map.
        drawRoute();
        addStartAndEndMarker();
    }

    /**
     * 从地图上移除本图层添加的所有标记和线
     */
    public void removeFromMap() {
        if (startMarker != null) {
            startMarker.remove();
            // Setting the handle to null lets removeFromMap run again without touching a marker
            // that is already gone.
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
        // Clearing the list means later calls to getRoutePoints return just the start and end
        // until drawRoute runs again.
        stationMarkers.clear();
        for (Polyline polyline : allPolyLines) {
            polyline.remove();
        }
        allPolyLines.clear();
    }

    /**
     * 起终点和途经点图标是否显示, 对之后添加的标记生效
     */
    public void setNodeIconVisibility(boolean visible) {
        // Markers already on the map keep the visibility they were added with.
        this.nodeIconVisible = visible;
    }

    /**
     * 移动镜头显示整条路线
     */
    public void zoomToSpan() {
        zoomToSpan(null);
    }

    /**
     * 移动镜头显示整条路线, 再加上一个点(为 null 时只显示路线)
     */
    public void zoomToSpan(LatLng extraPoint) {
        // Without a map or both endpoints, the camera stays where it is.
        if (aMap == null || startPoint == null || endPoint == null) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : getRoutePoints()) {
            builder.include(point);
        }
        if (extraPoint != null) {
            builder.include(extraPoint);
        }
        // The 50 is the padding between the bounds and the edges of the map view.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }

    /**
     * Start, end and every point of the drawn lines.
     */
    protected List<LatLng> getRoutePoints() {
        // The start and end come first, then each line's points in the order the lines were added.
        // Repeated points are harmless because including one only widens the bounds.
        List<LatLng> points = new ArrayList<LatLng>();
        points.add(startPoint);
        points.add(endPoint);
        for (Polyline polyline : allPolyLines) {
            points.addAll(polyline.getPoints());
        }
        return points;
    }

    private void addStartAndEndMarker() {
        // Without a map no marker is added. A null endpoint just skips its own marker.
        if (aMap == null) {
            return;
        }
        if (startPoint != null) {
            startMarker = aMap.addMarker(new MarkerOptions().position(startPoint)
                    .icon(getStartBitmapDescriptor()).title("起点").visible(nodeIconVisible));
        }
        if (endPoint != null) {
            endMarker = aMap.addMarker(new MarkerOptions().position(endPoint)
                    .icon(getEndBitmapDescriptor()).title("终点").visible(nodeIconVisible));
        }
    }

    /**
     * Markers are added through here so removeFromMap can find them. A null result from addMarker
     * is not recorded.
     */
    protected void addStationMarker(MarkerOptions options) {
        if (aMap == null || options == null) {
            return;
        }
        Marker marker = aMap.addMarker(options);
        if (marker != null) {
            stationMarkers.add(marker);
        }
    }

    protected void addPolyLine(PolylineOptions options) {
        if (aMap == null || options == null) {
            return;
        }
        Polyline polyline = aMap.addPolyline(options);
        if (polyline != null) {
            allPolyLines.add(polyline);
        }
    }

    /**
     * Each call builds a new descriptor from a drawable resource. A subclass can override this to
     * use other icons.
     */
    protected BitmapDescriptor getStartBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.amap_start);
    }

    protected BitmapDescriptor getEndBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.amap_end);
    }

    protected BitmapDescriptor getWalkBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.amap_man);
    }

    protected BitmapDescriptor getRideBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.amap_ride);
    }

    protected BitmapDescriptor getDriveBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.amap_car);
    }

    /**
     * This is the line width passed to PolylineOptions.width, used as the ride line's width.
     */
    protected float getRouteWidth() {
        return 18f;
    }

    protected int getWalkColor() {
        // The colours are written as #RRGGBB strings and parsed on every call.
        return Color.parseColor("#6db74d");
    }

    protected int getRideColor() {
        return Color.parseColor("#ffb400");
    }

    protected int getDriveColor() {
        return Color.parseColor("#537edc");
    }
}
