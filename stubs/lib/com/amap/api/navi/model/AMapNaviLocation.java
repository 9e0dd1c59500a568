/*
 * Stand-in for the AMap navigation SDK's AMapNaviLocation: a position fix during navigation, passed to
 * AMapNaviListener. Navigation can't run here (it needs the device and AMap's servers), so the
 * stand-in engine never makes one; the type is only named by the listener's methods.
 */
package com.amap.api.navi.model;

public class AMapNaviLocation {

    AMapNaviLocation() {
    }
}
