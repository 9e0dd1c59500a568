/*
 * Stand-in helper for the AMap search SDK's route steps (WalkStep, RideStep, DriveStep; not a class
 * of the SDK): one leg of a route with its points, its instruction, road and action, its length
 * in metres and its duration in seconds.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

abstract class RouteStep {

    private final List<LatLonPoint> polyline;
    private final String instruction;
    private final String road;
    private final String action;
    private final float distance;
    private final float duration;

    RouteStep(List<LatLonPoint> polyline, String instruction, String road, String action,
              float distance, float duration) {
        this.polyline = polyline;
        this.instruction = instruction;
        this.road = road;
        this.action = action;
        this.distance = distance;
        this.duration = duration;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getRoad() {
        return road;
    }

    public String getAction() {
        return action;
    }

    public float getDistance() {
        return distance;
    }

    public float getDuration() {
        return duration;
    }
}
