/*
 * Converts search-service points into map LatLng values and tests which delivery areas contain a
 * point. isPointInPolygon first checks each edge with isOnSegment, so a point lying on any edge
 * returns true at once. Otherwise it counts how often a horizontal ray crosses the edges;
 * getContainingMaps runs that test over every area and keeps the matches.
 */
package com.ralnevio.luzhaitongcheng.utils.amap;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图坐标转换和配送范围判断
 * <p>
 * A delivery area is a polygon given as a list of points, each point a list of two numbers:
 * longitude first, then latitude.
 */
public class AMapUtil {

    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public static ArrayList<LatLng> convertArrList(List<LatLonPoint> points) {
        ArrayList<LatLng> latLngs = new ArrayList<LatLng>();
        // A null list gives an empty list, not null.
        if (points != null) {
            for (LatLonPoint point : points) {
                latLngs.add(convertToLatLng(point));
            }
        }
        return latLngs;
    }

    /**
     * 点是否在配送范围(多边形)内. Ray casting: a point on the border counts as inside; a polygon
     * of fewer than three points contains nothing.
     */
    public static boolean isPointInPolygon(List<List<Double>> polygon, LatLng point) {
        if (polygon == null || point == null || polygon.size() < 3) {
            return false;
        }
        double x = point.longitude;
        double y = point.latitude;
        boolean inside = false;
        int count = polygon.size();
        // j trails i by one and starts at the last point, so the edge from the last point back to
        // the first closes the polygon.
        for (int i = 0, j = count - 1; i < count; j = i++) {
            // Each point is read as [longitude, latitude]; a point with fewer than two numbers
            // throws.
            double xi = polygon.get(i).get(0);
            double yi = polygon.get(i).get(1);
            double xj = polygon.get(j).get(0);
            double yj = polygon.get(j).get(1);
            if (isOnSegment(x, y, xi, yi, xj, yj)) {
                return true;
            }
            // An edge counts only if it straddles the point's latitude, and then the division is
            // safe because yi and yj differ. Example: for the square (0,0),(2,0),(2,2),(0,2) and
            // point (1,1), only the two vertical edges straddle y=1. Only the edge at x=2 lies
            // right of the point, so one flip gives inside.
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }

    /**
     * 包含该点的配送范围, 按原顺序; 没有时返回空列表
     */
    public static List<List<List<Double>>> getContainingMaps(List<List<List<Double>>> maps, LatLng point) {
        List<List<List<Double>>> result = new ArrayList<List<List<Double>>>();
        if (maps != null) {
            for (List<List<Double>> polygon : maps) {
                if (isPointInPolygon(polygon, point)) {
                    result.add(polygon);
                }
            }
        }
        return result;
    }

    private static boolean isOnSegment(double x, double y, double x1, double y1, double x2, double y2) {
        double cross = (x - x1) * (y2 - y1) - (y - y1) * (x2 - x1);
        // A near-zero cross product means the point is collinear with the edge; the bounding-box
        // test then keeps only points between the endpoints. The tolerance is absolute, in
        // coordinate units squared.
        if (Math.abs(cross) > 1e-12) {
            return false;
        }
        return x >= Math.min(x1, x2) && x <= Math.max(x1, x2) && y >= Math.min(y1, y2) && y <= Math.max(y1, y2);
    }
}
