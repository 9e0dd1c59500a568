/*
 * Stand-in for the AMap navigation SDK's AMapNaviViewListener: the callbacks of the navigation
 * view's buttons and state. It holds the methods the app's listener implements.
 */
package com.amap.api.navi;

public interface AMapNaviViewListener {

    void onNaviSetting();

    void onNaviCancel();

    boolean onNaviBackClick();

    void onNaviMapMode(int mode);

    void onNaviTurnClick();

    void onNextRoadClick();

    void onScanViewButtonClick();

    void onLockMap(boolean isLock);

    void onNaviViewLoaded();
}
