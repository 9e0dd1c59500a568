/*
 * Stand-in for the AMap search SDK's RideRouteResult: the answer of a ride route search
 * (getStartPos(), getTargetPos(), getPaths()), computed by the RouteSearch stand-in.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RideRouteResult extends RouteResult<RidePath> {

    RideRouteResult(LatLonPoint startPos, LatLonPoint targetPos, List<RidePath> paths) {
        super(startPos, targetPos, paths);
    }
}
