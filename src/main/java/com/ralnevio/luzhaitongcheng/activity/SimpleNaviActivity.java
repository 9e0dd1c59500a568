/*
 * Opens a navigation screen toward a destination passed in the intent and starts turn-by-turn
 * guidance from the device's current position. onCreate reads the destination, wires the
 * navigation view, voice output and the shared navigation engine, and registers this activity as
 * the engine's listener. Route planning waits for onInitNaviSuccess, which asks for location
 * permission and the current fix. That fix is written into the start point, and a ride, walk or
 * drive route is requested according to type. The progress dialog shown before each request is
 * closed by whichever path ends it: an immediate false return, onCalculateRouteFailure, or
 * onCalculateRouteSuccess, which then starts navigation. Most listener callbacks are left empty.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.TTSController;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

import java.util.ArrayList;

public class SimpleNaviActivity extends BaseTitleBarActivity implements AMapNaviListener, AMapNaviViewListener {

    /**
     * Engine instance obtained from the application context in onCreate; this activity and
     * mTtsManager register on it as listeners, and onDestroy stops and destroys it.
     */
    protected AMapNavi mAMapNavi;
    protected AMapNaviView mAMapNaviView;
    /**
     * Begins as (0,0) and is updated in place once a location arrives, so it must not be replaced
     * by a new object.
     */
    private NaviLatLng mNaviStart;
    private NaviLatLng mNaviEnd;
    /**
     * Holds the same mNaviStart and mNaviEnd objects, so the in-place update of mNaviStart also
     * reaches the driving request, which takes these lists rather than the single points.
     */
    private ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
    private ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
    protected TTSController mTtsManager;
    //1002，骑车路线；1001步行路线；其他为驾车路线
    private int type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi);
        setTitle(getString(R.string.detail_map));
        setmOnLeftClickListener(new OnTitleBarLeftClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });
        mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
        // Must run before any route request, because it creates mNaviStart and mNaviEnd and reads
        // type.
        initMapData();
        mTtsManager = TTSController.getInstance(getApplicationContext());
        mTtsManager.init();
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        // Registering this activity is what lets onInitNaviSuccess trigger lbsLocation, so no
        // route is planned until the engine reports it is ready.
        mAMapNavi.addAMapNaviListener(this);
        // The voice controller also listens, so it gets the engine's navigation events directly.
        mAMapNavi.addAMapNaviListener(mTtsManager);
        AMapNaviViewOptions options = new AMapNaviViewOptions();
        // A tilt of 0 keeps the navigation map flat instead of shown in perspective.
        options.setTilt(0);
        mAMapNaviView.setViewOptions(options);
        // Forwards savedInstanceState to the view's own onCreate, which the view's later onResume,
        // onPause and onDestroy calls pair with.
        initmaps(savedInstanceState);
    }

    /**
     * Driving route between the single-entry start and end lists. A true return only means the
     * request was accepted; the dialog then stays up until onCalculateRouteSuccess or
     * onCalculateRouteFailure.
     */
    private void calculateDriveRoute() {
        showProgressDialog(getString(R.string.lbs_loading_tip));
        boolean isCalculateSuccess = false;
        int strategy = 0;
        try {
            // Only the first of the five flags is true. If the conversion throws, strategy stays 0
            // and the request still goes out with it.
            strategy = mAMapNavi.strategyConvert(true, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null means no waypoints between start and end.
        isCalculateSuccess = mAMapNavi.calculateDriveRoute(mStartPoints, mEndPoints, null, strategy);
        if (!isCalculateSuccess) {
            cancelProgressDialog();
            ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperW());
        }
    }

    /**
     * 步行路线规划
     */
    private void calculateFootRoute() {
        showProgressDialog(getString(R.string.lbs_loading_tip));
        // Unlike driving, walking and riding take the single start and end points directly rather
        // than the lists.
        boolean isCalculateSuccess = mAMapNavi.calculateWalkRoute(mNaviStart, mNaviEnd);
        if (!isCalculateSuccess) {
            cancelProgressDialog();
            ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperW());
        }
    }

    /**
     * 骑行导航路线规划
     */
    private void calculateBikeRoute() {
        showProgressDialog(getString(R.string.lbs_loading_tip));
        boolean isCalculateSuccess = mAMapNavi.calculateRideRoute(mNaviStart, mNaviEnd);
        if (!isCalculateSuccess) {
            cancelProgressDialog();
            ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperW());
        }

    }

    /**
     * 初始化地图相关。
     *
     * @param savedInstanceState
     */
    private void initmaps(Bundle savedInstanceState) {
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);
    }

    /**
     * If permission is denied or the location request fails, nothing happens: no dialog is open
     * yet, no route is requested, and no message is shown.
     */
    private void lbsLocation() {
        lbsPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                LBSUtils.requestLocation(SimpleNaviActivity.this, new LBSUtils.LocationCallback() {
                    @Override
                    public void onLocationSuccess(AMapLocation location) {
                        // Sets the fields on the existing object instead of replacing it, so
                        // mStartPoints sees the new position too.
                        mNaviStart.setLatitude(location.getLatitude());
                        mNaviStart.setLongitude(location.getLongitude());
                        // 1002 picks riding and 1001 picks walking. Any other value, including the
                        // default 1003, picks driving.
                        if (type == 1002)
                            calculateBikeRoute();
                        else if (type == 1001)
                            calculateFootRoute();
                        else
                            calculateDriveRoute();
                    }

                    @Override
                    public void onLocationFailed() {

                    }
                });
            }

            @Override
            public void onPermissionDenied() {

            }
        });
    }

    /**
     * 初始化Data
     */
    public void initMapData() {
        // Latitude and longitude arrive as strings. Double.valueOf throws NullPointerException if
        // an extra is missing and NumberFormatException if it is not a number, so a caller must
        // supply both.
        String latStr = getIntent().getStringExtra("csl.map.lat");
        String lonStr = getIntent().getStringExtra("csl.map.lng");
        type = getIntent().getIntExtra("type", 1003);
        mNaviEnd = new NaviLatLng(Double.valueOf(latStr), Double.valueOf(lonStr));
        // Placeholder start, overwritten by the first location fix before any route is requested.
        mNaviStart = new NaviLatLng(0, 0);
        mStartPoints.add(mNaviStart);
        mEndPoints.add(mNaviEnd);
    }

    @Override
    public void onBackPressed() {
        // Hides the navigation view before the activity finishes.
        mAMapNaviView.setVisibility(View.GONE);
        super.onBackPressed();
    }

    @Override
    public void onCalculateRouteFailure(int arg0) {
        cancelProgressDialog();
        ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperW());
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
        cancelProgressDialog();
        // Navigation starts only after the engine reports a successful route, with mode value 1.
        mAMapNavi.startNavi(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only this activity is removed as a listener here. The view is destroyed and the engine
        // stopped and destroyed before the voice controller is released.
        mAMapNavi.removeAMapNaviListener(this);
        mAMapNaviView.onDestroy();
        mAMapNavi.stopNavi();
        mAMapNavi.destroy();
        mTtsManager.destroy();
    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onGetNavigationText(int arg0, String arg1) {

    }

    @Override
    public void onGetNavigationText(String arg0) {
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
        // Warns only when GPS is reported off. Turning it on shows nothing.
        if (!enabled) {
            ToastUtils.showLongToastText(this, "请打开您的GPS，以便实时定位");
        }
    }

    @Override
    public void onInitNaviFailure() {
        ToastUtils.showShortToastText(SimpleNaviActivity.this, "初始化失败");
    }

    @Override
    public void onInitNaviSuccess() {
        // Start of the route-planning chain. Location and route calculation are requested only
        // after the engine initialises.
        lbsLocation();
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviinfo) {

    }

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void hideCross() {
    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void notifyParallelRoad(int arg0) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo arg0) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] arg0) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo,
                             byte[] laneRecommendedInfo) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo arg0) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat arg0) {
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] arg0) {

    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onArrivedWayPoint(int arg0) {

    }

    @Override
    public void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
        // Stops any voice prompt still playing when the screen is paused.
        mTtsManager.stopSpeaking();

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
    }

    @Override
    public void onResume() {

        super.onResume();
        mAMapNaviView.onResume();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mAMapNaviView.onSaveInstanceState(outState);

    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviCancel() {
        // Cancelling from the navigation view's own controls leaves the same way the back key
        // does.
        onBackPressed();

    }

    @Override
    public void onNaviMapMode(int arg0) {
    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onLockMap(boolean arg0) {
    }

    @Override
    public void onNaviViewLoaded() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {


    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] infos) {

    }

    @Override
    public boolean onNaviBackClick() {
        // Does nothing and returns false.
        return false;
    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through onBackPressed so the view is hidden first. Other keys are passed
        // on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setRootView() {

    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }
}
