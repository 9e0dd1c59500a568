/*
 * Stand-in for the AMap search SDK's BusRouteResult: the answer of a bus route search. Nothing here
 * searches bus routes; the type is only named by OnRouteSearchListener.
 */
package com.amap.api.services.route;

public class BusRouteResult {

    BusRouteResult() {
    }
}
