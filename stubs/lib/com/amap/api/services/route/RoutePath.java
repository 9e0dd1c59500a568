/*
 * Stand-in helper for the AMap search SDK's route paths (WalkPath, RidePath, DrivePath; not a class
 * of the SDK): a whole route with its length in metres, its duration in seconds and its steps.
 */
package com.amap.api.services.route;

import java.util.List;

abstract class RoutePath<S extends RouteStep> {

    private final float distance;
    private final long duration;
    private final List<S> steps;

    RoutePath(float distance, long duration, List<S> steps) {
        this.distance = distance;
        this.duration = duration;
        this.steps = steps;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public List<S> getSteps() {
        return steps;
    }
}
