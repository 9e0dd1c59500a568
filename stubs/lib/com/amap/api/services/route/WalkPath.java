/*
 * Stand-in for the AMap search SDK's WalkPath: one walk route (getDistance() in metres,
 * getDuration() in seconds, getSteps()), computed by the RouteSearch stand-in.
 */
package com.amap.api.services.route;

import java.util.List;

public class WalkPath extends RoutePath<WalkStep> {

    WalkPath(float distance, long duration, List<WalkStep> steps) {
        super(distance, duration, steps);
    }
}
