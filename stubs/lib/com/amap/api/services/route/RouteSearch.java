/*
 * Stand-in for the AMap search SDK's RouteSearch. The real route planning is done by AMap's
 * servers on the road network; this one computes each route from the two points it is given: one
 * path of one straight step from start to end, its distance the great-circle distance in metres
 * and its duration that distance at a steady speed (walk 5 km/h, ride 15 km/h, drive 35 km/h).
 * The result goes to the listener on the main thread, later, with code 1000; a query without both
 * points gets a null result and code 1201 (a required parameter is missing).
 */
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPlaces;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {

    public static final int DrivingDefault = 0;

    private static final int CODE_MISSING_PARAMETER = 1201;
    private static final double WALK_SPEED = 5 / 3.6;
    private static final double RIDE_SPEED = 15 / 3.6;
    private static final double DRIVE_SPEED = 35 / 3.6;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class RideRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;

        public RideRouteQuery(FromAndTo fromAndTo) {
            this(fromAndTo, 0);
        }

        public RideRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedByPoints;
        private final List<List<LatLonPoint>> avoidPolygons;
        private final String avoidRoad;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.avoidPolygons = avoidPolygons;
            this.avoidRoad = avoidRoad;
        }
    }

    private final Context context;
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
        this.context = context;
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateRideRouteAsyn(RideRouteQuery query) {
        search(query == null ? null : query.fromAndTo, RIDE_SPEED, "骑行", (fromAndTo, leg) -> {
            RideStep step = new RideStep(leg.points, leg.instruction, "", leg.action, leg.distance, leg.duration);
            RidePath path = new RidePath(leg.distance, Math.round(leg.duration), Collections.singletonList(step));
            return new RideRouteResult(fromAndTo.from, fromAndTo.to, Collections.singletonList(path));
        }, (l, result, rCode) -> l.onRideRouteSearched(result, rCode));
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        search(query == null ? null : query.fromAndTo, WALK_SPEED, "步行", (fromAndTo, leg) -> {
            WalkStep step = new WalkStep(leg.points, leg.instruction, "", leg.action, leg.distance, leg.duration);
            WalkPath path = new WalkPath(leg.distance, Math.round(leg.duration), Collections.singletonList(step));
            return new WalkRouteResult(fromAndTo.from, fromAndTo.to, Collections.singletonList(path));
        }, (l, result, rCode) -> l.onWalkRouteSearched(result, rCode));
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        search(query == null ? null : query.fromAndTo, DRIVE_SPEED, "行驶", (fromAndTo, leg) -> {
            DriveStep step = new DriveStep(leg.points, leg.instruction, "", leg.action, leg.distance, leg.duration);
            DrivePath path = new DrivePath(leg.distance, Math.round(leg.duration), Collections.singletonList(step));
            return new DriveRouteResult(fromAndTo.from, fromAndTo.to, Collections.singletonList(path));
        }, (l, result, rCode) -> l.onDriveRouteSearched(result, rCode));
    }

    /** Builds the answer of one kind of route from the straight leg between the query's points. */
    private interface RouteBuilder<R> {
        R build(FromAndTo fromAndTo, Leg leg);
    }

    /** Hands an answer to the listener's method for its kind of route. */
    private interface RouteDelivery<R> {
        void deliver(OnRouteSearchListener listener, R result, int rCode);
    }

    /**
     * The search of every kind of route: the points are taken now, the answer goes to the
     * listener later on the main thread (null with code 1201 when a point is missing).
     */
    private <R> void search(FromAndTo query, final double speed, final String verb,
                            final RouteBuilder<R> builder, final RouteDelivery<R> delivery) {
        final FromAndTo fromAndTo = copy(query);
        LocalPlaces.post(new Runnable() {
            @Override
            public void run() {
                // the listener in place when the answer arrives, as the SDK delivers it
                OnRouteSearchListener l = listener;
                if (l == null) {
                    return;
                }
                if (!complete(fromAndTo)) {
                    delivery.deliver(l, null, CODE_MISSING_PARAMETER);
                    return;
                }
                delivery.deliver(l, builder.build(fromAndTo, new Leg(fromAndTo, speed, verb)),
                        AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    /** The points as they are when the search is asked for (callers may change theirs later). */
    private static FromAndTo copy(FromAndTo fromAndTo) {
        if (fromAndTo == null) {
            return null;
        }
        return new FromAndTo(
                fromAndTo.from == null ? null : new LatLonPoint(fromAndTo.from.getLatitude(), fromAndTo.from.getLongitude()),
                fromAndTo.to == null ? null : new LatLonPoint(fromAndTo.to.getLatitude(), fromAndTo.to.getLongitude()));
    }

    private static boolean complete(FromAndTo fromAndTo) {
        return fromAndTo != null && fromAndTo.from != null && fromAndTo.to != null;
    }

    /** The straight leg between the two points of a query. */
    private static final class Leg {
        final List<LatLonPoint> points;
        final float distance;
        final float duration;
        final String instruction;
        final String action = "直行";

        Leg(FromAndTo fromAndTo, double speed, String verb) {
            LatLonPoint a = fromAndTo.from;
            LatLonPoint b = fromAndTo.to;
            points = new ArrayList<>(Arrays.asList(
                    new LatLonPoint(a.getLatitude(), a.getLongitude()),
                    new LatLonPoint(b.getLatitude(), b.getLongitude())));
            double metres = LocalPlaces.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
            distance = (float) metres;
            duration = (float) (metres / speed);
            instruction = "向" + direction(a, b) + verb + Math.round(metres) + "米";
        }

        private static String direction(LatLonPoint a, LatLonPoint b) {
            double p1 = Math.toRadians(a.getLatitude());
            double p2 = Math.toRadians(b.getLatitude());
            double dl = Math.toRadians(b.getLongitude() - a.getLongitude());
            double y = Math.sin(dl) * Math.cos(p2);
            double x = Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl);
            double bearing = (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
            String[] names = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
            return names[(int) Math.round(bearing / 45) % 8];
        }
    }
}
