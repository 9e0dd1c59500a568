/*
 * Shows a map with a route from the device's current location to a destination passed in the
 * launching intent, drawing the first drive, walk or ride path that the route search returns.
 * initData reads the destination and sets up the map and the RouteSearch. initWidget themes the
 * title bar and asks for location permission. Once a location fix arrives, the start point is
 * filled in and the mode radio group begins to fire searches. Each search shows a progress dialog,
 * and the matching on…RouteSearched callback closes it, clears the map and draws the markers and
 * the route; the right title button passes the destination and the chosen mode to
 * SimpleNaviActivity.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.amap.AMapUtil;
import com.ralnevio.luzhaitongcheng.utils.amap.DrivingRouteOverlay;
import com.ralnevio.luzhaitongcheng.utils.amap.RideRouteOverlay;
import com.ralnevio.luzhaitongcheng.utils.amap.ToastUtil;
import com.ralnevio.luzhaitongcheng.utils.amap.WalkRouteOverlay;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

/**
 * The activity is its own listener for map clicks, marker clicks, info windows and route results.
 * Only the drive, walk and ride result callbacks do any work.
 */
public class SimpleGPSNaviActivity extends BaseActivity implements
        AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener,
        AMap.OnMapClickListener, AMap.OnMarkerClickListener,
        RouteSearch.OnRouteSearchListener {

    /**
     * Mode codes kept in type and sent to SimpleNaviActivity under the "type" extra; the radio
     * listener switches between them.
     */
    public static final int TYPE_FOOT = 1001;
    public static final int TYPE_BIKE = 1002;
    public static final int TYPE_DRIVER = 1003;
    @BindView(R.id.left_btn)
    View leftBtn;
    @BindView(R.id.left_iv)
    ImageView leftIv;
    @BindView(R.id.right_btn)
    View rightBtn;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.title_bar)
    View titleBar;
    @BindView(R.id.title_rg)
    RadioGroup mTitleRg;
    @BindView(R.id.drive_button)
    RadioButton mDriveRb;
    @BindView(R.id.walk_button)
    RadioButton mWalkRb;
    @BindView(R.id.bike_button)
    RadioButton mBikeRb;
    @BindView(R.id.tab_line1)
    View tabLine1;
    @BindView(R.id.tab_line2)
    View tabLine2;
    @BindView(R.id.map)
    MapView mMapView;
    private Unbinder mUnbinder;
    AMap aMap;
    /**
     * Starts at (0, 0) and is changed in place once a location fix arrives. Queries read it when
     * they are built, and none are built before the fix because the radio listener is attached
     * only then.
     */
    private LatLonPoint mStartPoint;//起点，
    private LatLonPoint mEndPoint;//终点，
    RouteSearch mRouteSearch;
    /**
     * Drive is the default, so startGPSNavi sends TYPE_DRIVER even if the user never touches the
     * radio group.
     */
    private int type = TYPE_DRIVER;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_simplegpsnavi);
        // Binding must follow setContentView so the views exist; the Unbinder is kept so onDestroy
        // can release the fields.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Both extras must be present and parse as numbers, since Double.valueOf throws on null or
        // malformed text. SimpleNaviActivity is started with these same keys.
        String mapLat = getIntent().getStringExtra("csl.map.lat");
        String mapLns = getIntent().getStringExtra("csl.map.lng");
        mEndPoint = new LatLonPoint(Double.valueOf(mapLat), Double.valueOf(mapLns));
        mStartPoint = new LatLonPoint(0, 0);
        // A null bundle creates the map without any saved state; this relies on setRootView having
        // already bound mMapView.
        initmaps(null);
    }

    private void initmaps(Bundle bundle) {
        // The MapView has to receive onCreate before getMap and the later lifecycle calls.
        mMapView.onCreate(bundle);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        // The listeners are registered on aMap, so this must run after getMap.
        registerListener();
        // Results of every async search come back through this activity's on…RouteSearched
        // methods.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        lbsLocation();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        leftIv.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
        ThemeColorUtils.applyDividerBackgroundColors(titleBar, null);
        ThemeColorUtils.applyTextThemeColor(rightTv);
        ThemeColorUtils.applyRadioGroupTheme(mTitleRg, mDriveRb, mBikeRb, mWalkRb, tabLine1, tabLine2);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGPSNavi();
            }
        });
    }

    /**
     * 初始化定位 设置起点
     */
    private void lbsLocation() {
        // Location is requested only when permission is granted. On denial or a failed fix the
        // radio listener is never attached, so no route is ever searched.
        lbsPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                LBSUtils.requestLocation(SimpleGPSNaviActivity.this, new LBSUtils.LocationCallback() {
                    @Override
                    public void onLocationSuccess(AMapLocation amapLocation) {
                        // The shared start point is updated in place, and later queries read these
                        // coordinates.
                        mStartPoint.setLatitude(amapLocation.getLatitude());
                        mStartPoint.setLongitude(amapLocation.getLongitude());
                        // The listener is attached only after a fix so that every search starts
                        // from a real location; each case stores the mode and then starts that
                        // mode's async search.
                        mTitleRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(RadioGroup radioGroup, int select) {
                                switch (select) {
                                    case R.id.drive_button:
                                        type = TYPE_DRIVER;
                                        calculateDriveRoute();
                                        break;
                                    case R.id.bike_button:
                                        type = TYPE_BIKE;
                                        calculateBikeRoute();
                                        break;
                                    case R.id.walk_button:
                                        type = TYPE_FOOT;
                                        calculateFootRoute();
                                        break;
                                }
                            }
                        });
                        // Checking the drive button runs the listener when the check state
                        // changes, which makes driving the first route searched.
                        mDriveRb.setChecked(true);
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
     * 开始导航
     */
    private void startGPSNavi() {
        // Permission is checked again before navigation starts; a denial does nothing.
        lbsPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                Intent gpsintent = new Intent(SimpleGPSNaviActivity.this, SimpleNaviActivity.class);
                // REORDER_TO_FRONT brings an existing SimpleNaviActivity forward instead of
                // stacking a new one.
                gpsintent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // These keys match the ones initData reads, and coordinates travel as strings.
                gpsintent.putExtra("csl.map.lat", String.valueOf((mEndPoint.getLatitude())));
                gpsintent.putExtra("csl.map.lng", String.valueOf((mEndPoint.getLongitude())));
                gpsintent.putExtra("type", type);
                startActivity(gpsintent);
            }

            @Override
            public void onPermissionDenied() {

            }
        });
    }

    /**
     * 注册监听
     */
    private void registerListener() {
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
    }

    /**
     * 开始搜索路径规划方案
     */
    private void calculateDriveRoute() {
        // Every search opens this dialog, and each result callback closes it first.
        showProgressDialog(getString(R.string.route_searching));
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        // 第一个参数表示路径计算的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，
        // 第四个参数表示避让区域，第五个参数表示避让道路
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                RouteSearch.DrivingDefault, null,
                null, "");// 第一个参数表示路径计算的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }

    /**
     * 开始搜索路径规划方案
     */
    private void calculateFootRoute() {
        showProgressDialog(getString(R.string.route_searching));
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        // A walk or ride query needs only the start and end points.
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
        mRouteSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
    }

    /**
     * 开始搜索路径规划方案
     */
    private void calculateBikeRoute() {
        showProgressDialog(getString(R.string.route_searching));
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
        mRouteSearch.calculateRideRouteAsyn(query);// 异步路径规划骑行模式查询
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map writes its own state into the bundle alongside the activity's state.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Map lifecycle calls are forwarded so the MapView pauses and resumes with the activity.
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This must come before unbind, which sets mMapView to null.
        mMapView.onDestroy();
        mUnbinder.unbind();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves marker clicks to the map's default handling.
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null from both info-window methods keeps the map's default info window.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onMapClick(LatLng arg0) {
    }

    /**
     * No bus query is ever issued here, so there is nothing to handle.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        // The dialog is closed before any branch so it never stays open, whatever the outcome.
        cancelProgressDialog();
        // Clearing removes the previous route and markers, so switching modes replaces the drawing
        // rather than stacking routes.
        aMap.clear();// 清理地图上的所有覆盖物
        // Three outcomes: a non-1000 code goes to checkErrorCode; a null result, null paths or an
        // empty path list shows no_result; otherwise the route is drawn.
        if (rCode == 1000) {// 1000 为成功返回码
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // The markers are placed at the stored start and end points, not at the
                    // positions the result reports.
                    setfromandtoMarker();
                    // Only the first returned path is drawn, even when several come back.
                    DrivePath drivePath = result.getPaths().get(0);
                    final DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            mContext, aMap, drivePath,
                            result.getStartPos(),
                            result.getTargetPos(), null);
                    // The overlay's own start and end icons are hidden because setfromandtoMarker
                    // has already placed markers there.
                    drivingRouteOverlay.setNodeIconVisibility(false);// 不显示起点终点图标
                    drivingRouteOverlay.setColorfulLine(true);
                    // Removing before adding keeps the overlay's elements from being added twice;
                    // walk and ride follow the same remove, add and zoom order.
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan(null);
                } else {
                    ToastUtil.showToast(mContext, R.string.no_result);
                }
            } else {
                ToastUtil.showToast(mContext, R.string.no_result);
            }
        } else {
            // The application context is used for the error toast.
            ToastUtil.checkErrorCode(this.getApplicationContext(), rCode);
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
        // Same flow as driving, but without the icon and line settings.
        cancelProgressDialog();
        aMap.clear();// 清理地图上的所有覆盖物
        if (rCode == 1000) {// 1000 为成功返回码
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    setfromandtoMarker();
                    WalkPath walkPath = result.getPaths().get(0);
                    WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
                            this, aMap, walkPath,
                            result.getStartPos(),
                            result.getTargetPos());
                    walkRouteOverlay.removeFromMap();
                    walkRouteOverlay.addToMap();
                    walkRouteOverlay.zoomToSpan(null);
                } else {
                    ToastUtil.showToast(mContext, R.string.no_result);
                }
            } else {
                ToastUtil.showToast(mContext, R.string.no_result);
            }
        } else {
            ToastUtil.checkErrorCode(this.getApplicationContext(), rCode);
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int rCode) {
        cancelProgressDialog();
        aMap.clear();// 清理地图上的所有覆盖物
        if (rCode == 1000) {// 1000 为成功返回码
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    setfromandtoMarker();
                    RidePath ridePath = result.getPaths().get(0);
                    RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(this, aMap, ridePath,
                            result.getStartPos(),
                            result.getTargetPos());
                    rideRouteOverlay.removeFromMap();
                    rideRouteOverlay.addToMap();
                    rideRouteOverlay.zoomToSpan(null);
                } else {
                    ToastUtil.showToast(mContext, R.string.no_result);
                }
            } else {
                ToastUtil.showToast(mContext, R.string.no_result);
            }
        } else {
            // A failed ride search shows a TipStringUtils text rather than going through
            // checkErrorCode as drive and walk do.
            ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperW());
        }
    }

    private void setfromandtoMarker() {
        // The start marker uses amap_start and the end marker amap_end; both are converted from
        // LatLonPoint to the map's LatLng.
        aMap.addMarker(new MarkerOptions()
                .position(AMapUtil.convertToLatLng(mStartPoint))
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.amap_start)));
        aMap.addMarker(new MarkerOptions()
                .position(AMapUtil.convertToLatLng(mEndPoint))
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.amap_end)));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed to onBackPressed so the map is hidden before
        // the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SimpleGPSNaviActivity.this.onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The MapView is hidden before the default back handling finishes the activity.
        mMapView.setVisibility(View.GONE);
        super.onBackPressed();
    }
}
