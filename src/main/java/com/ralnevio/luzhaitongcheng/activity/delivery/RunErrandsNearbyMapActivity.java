/*
 * Shows a map with the user's saved location and markers for nearby runners, above a rotating
 * banner of paired buy and send texts. initWidget sets up the title bar and map, then requests the
 * runner data. The response under tag 5891 stores the two banner lists and starts the banner. It
 * then runs goLBS, which asks for location permission, requests a location and places the markers.
 * The banner's lists, position and animations are shared between a Timer thread and the UI thread.
 * The map view needs the activity's lifecycle calls forwarded to it.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.delivery.RunerUserInfo;
import com.ralnevio.luzhaitongcheng.data.helper.RunErrandsHelper;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsRunner;
import com.ralnevio.luzhaitongcheng.utils.AnimationsUtils;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 帮我送监测跑男
 */
public class RunErrandsNearbyMapActivity extends BaseTitleBarActivity {
    /**
     * Gets onCreate in initmaps, and onResume, onPause and onDestroy from the activity callbacks
     * of the same name.
     */
    @BindView(R.id.map)
    MapView mMapView;
    /**
     * Recentres on the user's location when clicked. It stays hidden until the first location
     * result arrives.
     */
    @BindView(R.id.map_location_iv)
    ImageView mMapLocationIv;
    @BindView(R.id.img_ll)
    LinearLayout mImgLl;
    /**
     * Banner row that is measured for the slide distance and then animated out and in.
     */
    @BindView(R.id.runnerinfo_ll)
    LinearLayout mRunnerinfoLl;
    @BindView(R.id.end_buy)
    TextView buyTextView;
    @BindView(R.id.end_send)
    TextView sendTextView;
    /**
     * Banner container, hidden when there are no buy entries.
     */
    @BindView(R.id.end_user_main_view)
    RelativeLayout endUserMainView;

    private AMap mAMap;

    /**
     * Parallel banner lists from the response. The entries at mWantedPosition in both lists are
     * shown together.
     */
    List<String> mEndBuyList;
    List<String> mEndSendList;

    /**
     * 帮买轮播定时器
     */
    private Timer mWantedTimer;
    private TimerTask mWantedTimerTask;

    /**
     * Built in initHelpWanted. The out animation's end listener advances the position and then
     * starts the in animation.
     */
    private Animation outWantedAnimation, inWantedAnimation;
    /**
     * 帮买需要展示的数据个数
     */
    private int mCountPosition;
    /**
     * 帮买需要展示的数据当前所在位置，从0开始
     */
    private int mWantedPosition;
    private Unbinder mUnbinder;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_run_errands_nearby_map);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initmaps();
        loadRunnerrandsData();
    }

    private void initTitleBar() {
        // The title text depends on Constant.APP_ID.
        if (Constant.APP_ID == 377) {
            setTitle(getString(R.string.helpsend_monitor_datas));
        } else {
            setTitle(getString(R.string.rund_man_nearby_monitor_datas));
        }
        setmOnLeftClickListener(new OnTitleBarLeftClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });
        // Tapping the no-permission view retries location with no runner data, so only the user's
        // own marker is placed.
        setNoPermissionClickCallBack(new LoadDataView.PermissionCallBack() {
            @Override
            public void onPermissionClick() {
                goLBS(null);
            }
        });
    }

    /**
     * Shows the loading view and sends the runner request.
     */
    private void loadRunnerrandsData() {
        loading();
        RunErrandsHelper.getRunMan(this);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);

        switch (responseTag) {
            case 5891:
                // Status "500" with non-null data is the only path that fills the banner and the
                // map. Null data and every other status end in a failure view: "-1" uses the tip
                // text, and other statuses use the response text when there is one.
                if ("500".equals(status)) {
                    loadSuccess();
                    RunErrandsRunner runPlushMan = (RunErrandsRunner) responseData;

                    if (runPlushMan != null) {
                        mEndBuyList = runPlushMan.getEnd_buy();
                        mEndSendList = runPlushMan.getEnd_send();

                        showRunneruserInfo();
                        goLBS(runPlushMan);
                    } else {
                        loadFailure();
                    }

                } else if ("-1".equals(status)) {
                    loadFailure(TipStringUtils.getTipTextC());
                } else {
                    if (responseData != null) {
                        loadFailure(responseData.toString());
                    } else {
                        loadFailure();
                    }
                }
                break;
        }
    }

    /**
     * A null or empty buy list stops any running banner and hides it. Otherwise the animations are
     * rebuilt and the timer is restarted.
     */
    private void showRunneruserInfo() {
        if (mEndBuyList == null || mEndBuyList.isEmpty()) {
            stopTimer();
            endUserMainView.setVisibility(View.GONE);
        } else {
            endUserMainView.setVisibility(View.VISIBLE);
            initHelpWanted();
            startTimer();
        }
    }

    private void initmaps() {
        // Passing null gives the map no saved state; onCreate must come before getMap and setUp.
        mMapView.onCreate(null);
        mAMap = mMapView.getMap();
        setUp(mAMap);
        mMapLocationIv.setVisibility(View.GONE);
    }

    /**
     * The runner data is captured for the location callback. A progress dialog covers the location
     * request and is cancelled on both success and failure. A denial or a failed fix shows the
     * no-permission view, whose click calls goLBS(null).
     */
    private void goLBS(final RunErrandsRunner runPlushMan) {
        lbsPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                showProgressDialog("定位中...");
                LBSUtils.requestLocation(RunErrandsNearbyMapActivity.this, new LBSUtils.LocationCallback() {
                    @Override
                    public void onLocationSuccess(AMapLocation aMapLocation) {
                        cancelProgressDialog();
                        loadSuccess();
                        // A null response, or one with no runner list, counts as 0 runners and
                        // adds no runner markers.
                        displayLcoatinInfo(aMapLocation, runPlushMan == null || runPlushMan.getRunner() == null ? 0 : runPlushMan.getRunner().size());
                        displayMapData(runPlushMan == null ? null : runPlushMan.getRunner());
                    }

                    @Override
                    public void onLocationFailed() {
                        cancelProgressDialog();
                        loadNoPermission(R.drawable.default_location_bg, getString(R.string.no_lbs_permiss));
                    }
                });
            }

            @Override
            public void onPermissionDenied() {
                loadNoPermission(R.drawable.default_location_bg, getString(R.string.no_lbs_permiss));
            }
        });
    }

    /**
     * Neither argument is read here. It reveals the recentre button and places the user's marker
     * from the saved location.
     */
    private void displayLcoatinInfo(AMapLocation aMapLocation, int runnerCount) {
        mMapLocationIv.setVisibility(View.VISIBLE);
        showMineLocation();
    }

    private void displayMapData(List<RunerUserInfo> runerUserInfo) {
        if (runerUserInfo == null || runerUserInfo.isEmpty()) {
            return;
        }
        // Adds one runner-icon marker per entry, placed at its lat and lng.
        for (RunerUserInfo runerUser : runerUserInfo) {
            addMarkersToMap(new LatLng(runerUser.getLat(), runerUser.getLng()),
                    R.drawable.delivery_runner_locations_icon);
        }
    }

    /**
     * The user's current location marker. showMineLocation destroys it before adding a new one, so
     * only one is on the map.
     */
    Marker minMarker;

    private void showMineLocation() {
        LocationEntity locationEntity = LBSUtils.getSavedLocation();
        // With no saved location, the marker and the camera go to 0,0.
        LatLng latLng = new LatLng(locationEntity == null ? 0d : locationEntity.getLat(), locationEntity == null ? 0d : locationEntity.getLng());
        if (minMarker != null) {
            minMarker.hideInfoWindow();
            minMarker.destroy();
        }
        minMarker = addMarkersToMap(latLng,
                2130837889);
        changeCamera(latLng, false);
    }

    private void setUp(AMap aMap) {
        UiSettings settings = aMap.getUiSettings();
        aMap.showIndoorMap(true);
        // 是否显示指南针
        settings.setCompassEnabled(false);
        // 设置是否显示比例尺控件
        settings.setScaleControlsEnabled(true);
        // The built-in location button is off; mMapLocationIv does that job through onClick.
        settings.setMyLocationButtonEnabled(false);
    }

    /**
     * Adds a non-draggable marker using the given drawable resource as its icon. The marker is
     * returned so the caller can remove it later.
     */
    private Marker addMarkersToMap(com.amap.api.maps.model.LatLng latLng, int iconId) {
        MarkerOptions defaultMarkerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(iconId)).position(
                        latLng).draggable(false);
        Marker defaultMarker = mAMap.addMarker(defaultMarkerOption);
        return defaultMarker;
    }

    /**
     * Zoom is fixed at 15. move true animates over 1000 ms and false jumps; the only caller passes
     * false.
     */
    private void changeCamera(com.amap.api.maps.model.LatLng latLng, boolean move) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 15.0f);
        if (move) {
            mAMap.animateCamera(cameraUpdate, 1000L, null);
        } else {
            mAMap.moveCamera(cameraUpdate);
        }
    }

    /**
     * ButterKnife's binding routes clicks on both ids to this method.
     */
    @OnClick({R.id.map_location_iv, R.id.back_ll})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.map_location_iv:
                showMineLocation();
                break;
            case R.id.back_ll:
                this.finish();
                break;
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Reloads everything, including the banner and the location flow.
        loadRunnerrandsData();
    }

    @Override
    protected void onDestroy() {
        // The timer must stop before unbind nulls mRunnerinfoLl, because a pending tick posts to
        // that view. The map is destroyed while mMapView is still bound.
        stopTimer();
        mMapView.onDestroy();
        super.onDestroy();
        mUnbinder.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Map rendering follows the activity's resume here and its pause below.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 设置帮买开始动画
     */
    private void initHelpWanted() {
        // Restarts at the first entry. mCountPosition is the length at which the position wraps.
        mCountPosition = mEndBuyList.size();
        mWantedPosition = 0;
        // Measuring with UNSPECIFIED specs gives the row's natural height even before layout has
        // run.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mRunnerinfoLl.measure(w, h);
        int majorHeight = mRunnerinfoLl.getMeasuredHeight();
        // The slide distance is 90% of that height, with the int cast dropping the fraction. A 100
        // px row gives 90, which both 300 ms animations use as their vertical offset.
        int outHeight = (int) (majorHeight * 0.9);

        outWantedAnimation = AnimationsUtils.createTranslateAnimation(
                0.0f, 0.0f, 0.0f, -outHeight, 300L);
        inWantedAnimation = AnimationsUtils.createTranslateAnimation(
                0.0f, 0.0f, outHeight, 0.0f, 300L);
        outWantedAnimation
                .setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation paramAnimation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation paramAnimation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation paramAnimation) {
                        // Advances and wraps: with 3 entries, position 2 goes back to 0. The new
                        // texts are set after the out animation ends and before the in animation
                        // starts.
                        mWantedPosition = mWantedPosition + 1 == mCountPosition ? 0
                                : mWantedPosition + 1;
                        setHelpWantedView();
                        mRunnerinfoLl.startAnimation(inWantedAnimation);
                    }
                });
    }

    /**
     * 帮买轮播展示文案设置
     */
    private void setHelpWantedView() {
        // Both lists are indexed with the same position, so mEndSendList must be non-null and at
        // least as long as mEndBuyList.
        sendTextView.setText(mEndSendList.get(mWantedPosition));
        buyTextView.setText(mEndBuyList.get(mWantedPosition));
    }


    /**
     * 帮买轮播播放
     */
    private void startTimer() {
        // Stopping first keeps a reload from leaving an earlier timer running alongside the new
        // one.
        stopTimer();
        // With a single entry nothing rotates; the setHelpWantedView call below still shows that
        // entry.
        if (mEndBuyList.size() > 1) {
            mWantedTimer = new Timer();
            mWantedTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on the Timer's background thread, so the animation is
                    // posted to the view's UI thread. The first tick comes after 5 s and then
                    // every 5 s.
                    mRunnerinfoLl.post(new Runnable() {
                        @Override
                        public void run() {
                            mRunnerinfoLl.startAnimation(outWantedAnimation);
                        }
                    });
                }
            };
            mWantedTimer.schedule(mWantedTimerTask, 5000, 5000);
        }
        setHelpWantedView();
    }

    /**
     * 暂停帮买轮播
     */
    private void stopTimer() {
        // A cancelled Timer cannot be rescheduled, which is why startTimer creates a new one each
        // time. The fields are left non-null.
        if (mWantedTimerTask != null)
            mWantedTimerTask.cancel();
        if (mWantedTimer != null)
            mWantedTimer.cancel();
    }
}
