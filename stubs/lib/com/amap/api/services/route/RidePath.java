/*
 * Stand-in for the AMap search SDK's RidePath: one ride route (getDistance() in metres,
 * getDuration() in seconds, getSteps()), computed by the RouteSearch stand-in.
 */
package com.amap.api.services.route;

import java.util.List;

public class RidePath extends RoutePath<RideStep> {

    RidePath(float distance, long duration, List<RideStep> steps) {
        super(distance, duration, steps);
    }
}
