/*
 * Draws a walking route from a search result as one polyline plus a marker at each step. The
 * constructor stores the map and path and converts the start and end points into the inherited
 * startPoint and endPoint fields. drawRoute then resets the line options, adds the start point,
 * appends every step's points while placing that step's marker, adds the end point and hands the
 * finished options to addPolyLine. polylineOptions is rebuilt on each drawRoute, so the helpers
 * that append to it only work after initOverlayOptions.
 */
package com.ralnevio.luzhaitongcheng.utils.amap;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.List;

public class WalkRouteOverlay extends RouteOverlay
{
    private PolylineOptions polylineOptions;
    private BitmapDescriptor nodeIcon = null;
    private WalkPath walkPath;

    public WalkRouteOverlay(Context context, AMap aMap,
                            WalkPath walkPath, LatLonPoint start,
                            LatLonPoint end)
    {
        super(context);
        this.aMap = aMap;
        this.walkPath = walkPath;
        LatLng latLng = AMapUtil.convertToLatLng(start);
        this.startPoint = latLng;
        latLng = AMapUtil.convertToLatLng(end);
        this.endPoint = latLng;
    }

    /**
     * Appends all of the step's converted points to the shared line, so the line passes through
     * the steps in the order drawRoute visits them.
     */
    private void addStepPolyline(WalkStep step)
    {
        List<LatLng> LatLngs = AMapUtil.convertArrList(step.getPolyline());
        this.polylineOptions.addAll(LatLngs);
    }

    /**
     * The marker title joins the step's action and road on two lines, the snippet carries the
     * instruction, and anchor 0.5, 0.5 centres the icon on the step's first point; visibility
     * follows the inherited nodeIconVisible flag at the moment the marker is built.
     */
    private void addStepMarker(WalkStep step, LatLng latLng)
    {
        BitmapDescriptor icon = this.nodeIcon;
        String title = "方向:" + step.getAction() + "\n道路:" + step.getRoad();
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).title(title).snippet(step.getInstruction()).visible(nodeIconVisible).anchor(0.5F, 0.5F).icon(icon);

        this.addStationMarker(markerOptions);
    }

    /**
     * The node icon is fetched once and kept across redraws, while the line options are replaced
     * each time so a second drawRoute does not append to the points of the first.
     */
    private void initOverlayOptions() {
        if (nodeIcon == null) {
            nodeIcon = getWalkBitmapDescriptor();
        }

        polylineOptions = null;
        polylineOptions = new PolylineOptions();
        polylineOptions.color(getWalkColor()).width(getRouteWidth());
    }

    private void drawPolyline() {
        addPolyLine(this.polylineOptions);
    }

    public void drawRoute() {
        initOverlayOptions();
        try {
            List steps = this.walkPath.getSteps();
            PolylineOptions options = this.polylineOptions;
            LatLng start = this.startPoint;
            options.add(start);

            int i = 0;
            while (true) {
                int count = steps.size();
                if (i >= count) {
                    break;
                }
                WalkStep step = (WalkStep) steps.get(i);
                // A step whose polyline is empty makes get(0) throw; the catch below then prints
                // the trace and the line is never passed to addPolyLine, although markers for
                // earlier steps were already handed to addStationMarker.
                Object stepStart = (LatLonPoint) step.getPolyline().get(0);
                stepStart = AMapUtil.convertToLatLng((LatLonPoint) stepStart);
                addStepMarker(step, (LatLng) stepStart);
                addStepPolyline(step);
                i += 1;
            }

            // The end point is added last, after all step points, so the drawn line closes on the
            // requested destination.
            options = this.polylineOptions;
            LatLng end = this.endPoint;
            options.add(end);
            drawPolyline();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
