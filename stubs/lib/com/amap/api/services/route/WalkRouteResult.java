/*
 * Stand-in for the AMap search SDK's WalkRouteResult: the answer of a walk route search
 * (getStartPos(), getTargetPos(), getPaths()), computed by the RouteSearch stand-in.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class WalkRouteResult extends RouteResult<WalkPath> {

    WalkRouteResult(LatLonPoint startPos, LatLonPoint targetPos, List<WalkPath> paths) {
        super(startPos, targetPos, paths);
    }
}
