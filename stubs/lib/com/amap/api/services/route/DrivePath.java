/*
 * Stand-in for the AMap search SDK's DrivePath: one drive route (getDistance() in metres,
 * getDuration() in seconds, getSteps()), computed by the RouteSearch stand-in.
 */
package com.amap.api.services.route;

import java.util.List;

public class DrivePath extends RoutePath<DriveStep> {

    DrivePath(float distance, long duration, List<DriveStep> steps) {
        super(distance, duration, steps);
    }
}
