/*
 * Stand-in for the AMap navigation engine's TrafficFacilityInfo (com.autonavi.tbt): a traffic
 * facility ahead, passed to AMapNaviListener. Navigation can't run here, so the stand-in engine
 * never makes one; the type is only named by the listener's methods.
 */
package com.autonavi.tbt;

public class TrafficFacilityInfo {

    TrafficFacilityInfo() {
    }
}
