/*
 * Draws a ride path on an AMap as one polyline. The line runs from the start point through every
 * point of each step to the end point, and each step that has points gets a marker at its first
 * point. The camera can then frame the route together with a courier location, or centre it on a
 * given point. The constructor fills the base-class fields aMap, startPoint and endPoint that the
 * drawing and camera code read. The camera methods see the line's points only after addToMap has
 * run drawRoute.
 */
package com.ralnevio.luzhaitongcheng.utils.amap;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;

import java.util.List;

/**
 * 骑行路线: 起点, 每一段的点, 终点连成一条线, 每段起点一个标记
 */
public class RideRouteOverlay extends RouteOverlay {
    private RidePath ridePath;
    private PolylineOptions polylineOptions;

    /**
     * The start and end are converted once here. Both the line and the base class's start and end
     * markers use these converted values.
     */
    public RideRouteOverlay(Context context, AMap aMap, RidePath ridePath, LatLonPoint start, LatLonPoint end) {
        super(context);
        this.aMap = aMap;
        this.ridePath = ridePath;
        this.startPoint = AMapUtil.convertToLatLng(start);
        this.endPoint = AMapUtil.convertToLatLng(end);
    }

    @Override
    public void drawRoute() {
        // A new PolylineOptions is made on each call, so a second drawRoute adds another line
        // instead of extending the first. The earlier line stays until removeFromMap.
        polylineOptions = new PolylineOptions();
        polylineOptions.color(getRideColor()).width(getRouteWidth());
        polylineOptions.add(startPoint);
        List<RideStep> steps = ridePath.getSteps();
        if (steps != null) {
            for (RideStep step : steps) {
                List<LatLonPoint> points = step.getPolyline();
                // A step with a null or empty polyline adds neither a marker nor points, so the
                // line runs straight from the previous step's points to the next step's.
                if (points == null || points.isEmpty()) {
                    continue;
                }
                // The marker's visibility is nodeIconVisible as it stands at drawing time.
                // Changing it later does not affect this marker.
                addStationMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(points.get(0)))
                        .title("方向:" + step.getAction() + "\n道路:" + step.getRoad())
                        .snippet(step.getInstruction()).visible(nodeIconVisible).anchor(0.5F, 0.5F)
                        .icon(getRideBitmapDescriptor()));
                // Each step's points follow the previous step's in order, so consecutive steps are
                // joined by a straight segment.
                polylineOptions.addAll(AMapUtil.convertArrList(points));
            }
        }
        // The end point goes in last, so the line finishes at the destination even when the last
        // step stops short of it.
        polylineOptions.add(endPoint);
        // addPolyLine records the line in the base class, so getRoutePoints and removeFromMap can
        // find it. Nothing is added when aMap is null.
        addPolyLine(polylineOptions);
    }

    /**
     * 配送员位置: 镜头同时显示路线和配送员; 位置未知(null)时不变
     */
    public void addSenderPoint(LatLng senderPoint) {
        // A null position leaves the camera as it is. zoomToSpan also returns early without a map,
        // start or end.
        if (senderPoint != null) {
            zoomToSpan(senderPoint);
        }
    }

    /**
     * 镜头以该点为中心, 同时显示整条路线; 点为 null 时不变
     */
    public void setPointToCenter(LatLng center) {
        if (center == null || aMap == null) {
            return;
        }
        // Every route point and its mirror image through the center go into the box, so the
        // center ends up in the middle of it.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(center);
        for (LatLng point : getRoutePoints()) {
            builder.include(point);
            // Example: with the centre at latitude 30.0 and a point at 30.2, the mirror is at
            // 29.8, so the box reaches 0.2 on both sides of the centre.
            builder.include(new LatLng(2 * center.latitude - point.latitude, 2 * center.longitude - point.longitude));
        }
        // The 50 is the padding kept between the box and the edges of the map view.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }
}
