/*
 * Stand-in for the AMap search SDK's DriveRouteResult: the answer of a drive route search
 * (getStartPos(), getTargetPos(), getPaths()), computed by the RouteSearch stand-in.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveRouteResult extends RouteResult<DrivePath> {

    DriveRouteResult(LatLonPoint startPos, LatLonPoint targetPos, List<DrivePath> paths) {
        super(startPos, targetPos, paths);
    }
}
