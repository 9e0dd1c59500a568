/*
 * Stand-in for the AMap navigation SDK's AMapLaneInfo: a lane picture's data (the lanes ahead), passed to
 * AMapNaviListener. Navigation can't run here (it needs the device and AMap's servers), so the
 * stand-in engine never makes one; the type is only named by the listener's methods.
 */
package com.amap.api.navi.model;

public class AMapLaneInfo {

    AMapLaneInfo() {
    }
}
