/*
 * Stand-in for the AMap search SDK's DriveStep: one leg of a drive route (see RouteStep for its
 * members), computed by the RouteSearch stand-in.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveStep extends RouteStep {

    DriveStep(List<LatLonPoint> polyline, String instruction, String road, String action,
             float distance, float duration) {
        super(polyline, instruction, road, action, distance, duration);
    }
}
