/*
 * Draws one driving path on the map. drawRoute walks the path's steps in order and puts a marker
 * at each step's first point showing its action, road and instruction. It either appends all
 * points to one polyline or, in colourful mode, draws each step as its own polyline coloured by
 * average speed. lastPoint carries the end of the previous step, so the lines stay joined from the
 * start point to the end point. Through points get their own markers after the route.
 * setColorfulLine must be called before drawRoute to have any effect.
 */
package com.ralnevio.luzhaitongcheng.utils.amap;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.ralnevio.luzhaitongcheng.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线: 一条线, 或(彩色线时)每段按车速着色; 每段起点和途经点各一个标记
 */
public class DrivingRouteOverlay extends RouteOverlay {
    private DrivePath drivePath;
    private List<LatLonPoint> throughPoints;
    private boolean colorfulLine = false;

    /**
     * @param throughPoints 途经点, 可为 null
     */
    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPoints) {
        super(context);
        // aMap, startPoint and endPoint are inherited from RouteOverlay, whose helpers draw with
        // them.
        this.aMap = aMap;
        this.drivePath = drivePath;
        this.startPoint = AMapUtil.convertToLatLng(start);
        this.endPoint = AMapUtil.convertToLatLng(end);
        this.throughPoints = throughPoints;
    }

    /**
     * 是否按路况(每段的平均车速)画彩色的线
     */
    public void setColorfulLine(boolean colorfulLine) {
        this.colorfulLine = colorfulLine;
    }

    @Override
    public void drawRoute() {
        PolylineOptions wholeLine = new PolylineOptions().color(getDriveColor()).width(getRouteWidth());
        wholeLine.add(startPoint);
        LatLng lastPoint = startPoint;
        List<DriveStep> steps = drivePath.getSteps();
        if (steps != null) {
            for (DriveStep step : steps) {
                List<LatLonPoint> points = step.getPolyline();
                // Steps with no points are skipped and leave lastPoint unchanged, so the next step
                // joins to the last real point.
                if (points == null || points.isEmpty()) {
                    continue;
                }
                ArrayList<LatLng> latLngs = AMapUtil.convertArrList(points);
                addStationMarker(new MarkerOptions().position(latLngs.get(0))
                        .title("方向:" + step.getAction() + "\n道路:" + step.getRoad())
                        .snippet(step.getInstruction()).visible(nodeIconVisible).anchor(0.5F, 0.5F)
                        .icon(getDriveBitmapDescriptor()));
                if (colorfulLine) {
                    // Each step is its own line, joined to the end of the previous one.
                    PolylineOptions stepLine = new PolylineOptions().color(getSpeedColor(step)).width(getRouteWidth());
                    stepLine.add(lastPoint);
                    stepLine.addAll(latLngs);
                    addPolyLine(stepLine);
                } else {
                    wholeLine.addAll(latLngs);
                }
                lastPoint = latLngs.get(latLngs.size() - 1);
            }
        }
        if (colorfulLine) {
            // In colourful mode the final piece, from the last step to the end point, uses the
            // default drive colour.
            addPolyLine(new PolylineOptions().color(getDriveColor()).width(getRouteWidth()).add(lastPoint, endPoint));
        } else {
            wholeLine.add(endPoint);
            addPolyLine(wholeLine);
        }
        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                addStationMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(point))
                        .title("途经点").visible(nodeIconVisible).icon(getThroughPointBitmapDescriptor()));
            }
        }
    }

    /**
     * 畅通(>=40km/h)绿, 缓行(>=20km/h)黄, 拥堵红; 没有时长时用默认颜色
     */
    private int getSpeedColor(DriveStep step) {
        // A zero or negative duration would break the division below, so such steps keep the
        // default colour.
        if (step.getDuration() <= 0) {
            return getDriveColor();
        }
        // Distance over duration is treated as metres per second, and multiplying by 3.6 converts
        // it to km/h. For example, 1000 over 100 is 10, which gives 36 km/h and yellow.
        double kmPerHour = step.getDistance() / step.getDuration() * 3.6;
        if (kmPerHour >= 40) {
            return Color.parseColor("#00ba1f");
        } else if (kmPerHour >= 20) {
            return Color.parseColor("#ffba00");
        }
        return Color.parseColor("#f31d20");
    }

    private BitmapDescriptor getThroughPointBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.amap_through);
    }
}
