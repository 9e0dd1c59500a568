/*
 * Stand-in for the AMap navigation SDK's AMapNaviViewOptions: display options of an AMapNaviView
 * (kept; the stand-in view draws nothing they would change).
 */
package com.amap.api.navi;

public class AMapNaviViewOptions {

    private int tilt;

    public void setTilt(int tilt) {
        this.tilt = tilt;
    }
}
