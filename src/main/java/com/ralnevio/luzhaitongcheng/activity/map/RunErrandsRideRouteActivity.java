/*
 * Shows one errand order on an AMap map: its start point, its end point and a ride route between
 * them, plus the device's saved location. onCreate reads the order id, asks RunErrandsHelper for
 * the order status, and creates the map, listeners and RouteSearch. dispatchNetResponse takes a
 * RunErrandsOrderStateBean under tag 5897 and builds the start and end points, picking the end by
 * is_take. It then either marks only the start and the user's location, or starts an asynchronous
 * ride search. onRideRouteSearched draws the first path and the markers. The title-bar button
 * repeats the status request when is_view is 1.
 */
package com.ralnevio.luzhaitongcheng.activity.map;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.entity.MapPoiEntity;
import com.ralnevio.luzhaitongcheng.data.helper.RunErrandsHelper;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsOrderStateBean;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.amap.RideRouteOverlay;
import com.ralnevio.luzhaitongcheng.utils.amap.ToastUtil;

/**
 * @Description 跑腿订单内骑行路线规划视图
 */

public class RunErrandsRideRouteActivity extends BaseTitleBarActivity implements AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMapClickListener, AMap.OnMarkerClickListener, RouteSearch.OnRouteSearchListener {
    /**
     * The map view's lifecycle is forwarded from onCreate, onResume, onPause, onDestroy and
     * onSaveInstanceState.
     */
    private TextureMapView mapView;
    private AMap aMap;
    private RouteSearch mRouteSearch;
    /**
     * Both points are set only in dispatchNetResponse, so they stay null until the first
     * order-status response arrives.
     */
    private LatLonPoint mStartPoint = null;//起点，
    private LatLonPoint mEndPoint = null;//终点，
    /**
     * showMineLocation hides and destroys this marker when it is non-null.
     */
    Marker minMarker;
    private RideRouteResult mRideRouteResult;
    /**
     * searchRouteResult acts only on this route type; any other value starts no search.
     */
    private final int ROUTE_TYPE_RIDE = 4;
    private RideRouteOverlay rideRouteOverlay;
    private String mOrderId;
    /**
     * mEndPoiEntity gets an empty entity in onCreate, so the coordinate check in
     * dispatchNetResponse has an object even when the chosen end coordinates are absent.
     */
    private MapPoiEntity mStartPoiEntity, mEndPoiEntity;
    /**
     * Stays null until a response is handled. The refresh click checks for null, but
     * onRideRouteSearched reads is_take directly. That read is reached only through a search that
     * dispatchNetResponse starts after assigning this field.
     */
    private RunErrandsOrderStateBean mOrderStateBean;
    private LatLng senderLatLng;
    private static final int REFRESH_TIME = 60000;
    private Context mContext;
    private String mUserid;

    /**
     * Stores the order id under "orderId", the key onCreate reads. The new-task flag lets a
     * context that is not an activity start this screen.
     */
    public static void laucnher(Context context, String orderID) {
        Intent intent = new Intent(context, RunErrandsRideRouteActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("orderId", orderID);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_route);
        // The application context is used for the toasts shown by the search methods.
        mContext = getApplicationContext();
        mapView = (TextureMapView) findViewById(R.id.route_map_view);
        // The saved state must reach the map view before init calls getMap.
        mapView.onCreate(savedInstanceState);
        mOrderId = getIntent().getStringExtra("orderId");
        // If no user is logged in, mUserid stays null and is still passed to the status request.
        if (mAppcation.getLoginUser() != null) {
            mUserid = mAppcation.getLoginUser().id;
        }
        mEndPoiEntity = new MapPoiEntity();
        loading();
        RunErrandsHelper.getRunnerOrderStatus(this, mUserid, mOrderId, 1);
        // init creates aMap and mRouteSearch, which the response handler and the route search both
        // use.
        init();
        //定位
        goLBS();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        setTitle("位置");
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View view) {
                // The refresh button only works when the merchant allows viewing.
                // dispatchNetResponse also blanks the button text when is_view is 0.
                if (mOrderStateBean != null && mOrderStateBean.is_view == 1) {//允许查看，才更新位置
                    showProgressDialog("刷新");
                    RunErrandsHelper.getRunnerOrderStatus(RunErrandsRideRouteActivity.this, mUserid, mOrderId, 1);
                }
            }
        });
        // The guard keeps an existing map object if init runs again.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        registerListener();

        // Results of the asynchronous search come back to this activity's onRideRouteSearched.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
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
    public void searchRouteResult(int routeType, int mode) {
        // Before the first status response there is no start point, so the user is asked to retry.
        if (mStartPoint == null) {
            ToastUtils.showShortToastText(mContext, "定位中，稍后再试...");
            return;
        }
        if (mEndPoint == null) {
            ToastUtils.showShortToastText(mContext, "终点未设置");
        }
        // The dialog opened here is closed at the start of onRideRouteSearched.
        showMProgressDialog();
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        if (routeType == ROUTE_TYPE_RIDE) {// 骑行路径规划
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(
                    fromAndTo, mode);
            mRouteSearch.calculateRideRouteAsyn(query);// 异步路径规划骑行模式查询
        }
    }

    private ProgressDialog progDialog = null;// 搜索时进度条

    /**
     * 显示进度框
     */
    private void showMProgressDialog() {
        // One dialog is created and reused for every later search.
        if (progDialog == null)
            progDialog = new ProgressDialog(this);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在搜索");
        progDialog.show();
    }

    /**
     * 隐藏进度框
     */
    private void dissmissProgressDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {

    }

    /**
     * 骑行路线规划结果回调
     *
     * @param result
     * @param rCode
     */
    @Override
    public void onRideRouteSearched(RideRouteResult result, int rCode) {
        dissmissProgressDialog();
        // Clearing first removes the old overlay and markers, so a refresh redraws instead of
        // stacking a second route.
        aMap.clear();
        // Any code other than success goes to ToastUtil.checkErrorCode, which turns it into a
        // message.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                // An empty path list shows the no-result message.
                if (result.getPaths().size() > 0) {
                    mRideRouteResult = result;
                    // Only the first path is drawn, even when several are returned.
                    final RidePath ridePath = mRideRouteResult.getPaths()
                            .get(0);
                    rideRouteOverlay = new RideRouteOverlay(
                            this, aMap, ridePath,
                            mRideRouteResult.getStartPos(),
                            mRideRouteResult.getTargetPos());
                    rideRouteOverlay.addToMap();
                    rideRouteOverlay.zoomToSpan();
                    // The start marker uses the "起点" entity built in dispatchNetResponse, with its
                    // address as the snippet.
                    aMap.addMarker(new MarkerOptions()
                            .position(new LatLng(mStartPoint.getLatitude(), mStartPoint.getLongitude()))
                            .icon(BitmapDescriptorFactory
                                    .fromResource(R.drawable.run_errands_start_point))
                            .snippet(mStartPoiEntity.getAddress()).title(mStartPoiEntity.getPoiname()));
                    MarkerOptions markerOptions = new MarkerOptions()
                            .position(new LatLng(mEndPoint.getLatitude(), mEndPoint.getLongitude()))
                            .snippet(mEndPoiEntity.getAddress()).title(mEndPoiEntity.getPoiname());
                    // The end icon follows the same is_take rule that chose the end coordinates.
                    // At 0 the receive icon marks flatlng; otherwise the arrow marks ulatlng.
                    if (mOrderStateBean.is_take == 0) {
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.run_errands_receive));
                    } else {
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.run_errands_arrow));
                    }
                    aMap.addMarker(markerOptions);
                    // Adds the user's location marker and animates the camera after zoomToSpan.
                    showMineLocation();
                    rideRouteOverlay.setPointToCenter(senderLatLng);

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
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {


    }

    /**
     * 请求定位
     */
    private void goLBS() {
        lbsPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                // These callbacks only log. showMineLocation reads LBSUtils.getSavedLocation
                // instead of the location given here.
                LBSUtils.requestLocation(RunErrandsRideRouteActivity.this, new LBSUtils.LocationCallback() {
                    @Override
                    public void onLocationSuccess(AMapLocation location) {
                        Log.e("Success", "Success");
                    }

                    @Override
                    public void onLocationFailed() {
                        Log.e("Error", "Error");
                    }
                });
            }

            @Override
            public void onPermissionDenied() {
                Log.e("permissFailure", "permissFailure");
            }
        });
    }

    private void showMineLocation() {
        LocationEntity mLocationEntity = LBSUtils.getSavedLocation();
        // With no saved location, both coordinates fall back to 0. The marker then sits at (0,0),
        // and changeCamera fits both the start point and (0,0).
        double lat = (mLocationEntity == null ? 0 : mLocationEntity.getLat());
        double lng = (mLocationEntity == null ? 0 : mLocationEntity.getLng());
        LatLng mineLatLng = new LatLng(lat, lng);
        if (minMarker != null) {
            minMarker.hideInfoWindow();
            minMarker.destroy();
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.run_errands_sender));
        markerOptions.position(mineLatLng).draggable(false);
        // The marker object returned by addMarker is not kept.
        aMap.addMarker(markerOptions);
        changeCamera(mineLatLng);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        // The dialog and loading state are cleared for every response, before the tag is checked.
        cancelProgressDialog();
        loadSuccess();
        switch (responseTag) {
            // Only this tag is handled, and its data is expected to be a RunErrandsOrderStateBean.
            case 5897:
                // Status "500" with bean data builds the points. "-1" shows the failure view. Any
                // other status shows the no-data view, using the data's text when there is any.
                if ("500".equals(status)) {
                    if (responseData != null && responseData instanceof RunErrandsOrderStateBean) {
                        mOrderStateBean = (RunErrandsOrderStateBean) responseData;
                        //判断商家是否允许配送员查看地图位置，0为不允许查看，那么刷新功能不可使用，1为允许查看
                        if (mOrderStateBean.is_view == 0) {
                            // An empty right text leaves no visible refresh button.
                            setRightTxt("");
                        } else {
                            setRightTxt("刷新");
                        }
                        //起点
                        mStartPoiEntity = new MapPoiEntity(mOrderStateBean.latlng.lat, mOrderStateBean.latlng.lng);
                        mStartPoiEntity.setPoiname("起点");
                        mStartPoint = new LatLonPoint(mStartPoiEntity.getLat(), mStartPoiEntity.getLng());
                        //终点
                        //判断当前参数信息，0为配送员还未接单，那么此时的终点为flatlng , 不为零说明是发单到接单的骑行路线图
                        //1为配送员已经接单， 那么此时的终点为 ulatlng
                        if (mOrderStateBean.is_take == 0) {
                            if (mOrderStateBean.flatlng != null) {
                                mEndPoiEntity = new MapPoiEntity(mOrderStateBean.flatlng.lat, mOrderStateBean.flatlng.lng);
                                mEndPoiEntity.setPoiname("终点");
                            }
                        } else {
                            if (mOrderStateBean.ulatlng != null) {
                                mEndPoiEntity = new MapPoiEntity(mOrderStateBean.ulatlng.lat, mOrderStateBean.ulatlng.lng);
                                mEndPoiEntity.setPoiname("终点");
                            }
                        }
                        //如果终点经纬度为0，判断订单未设置配送员的收货详细地址， 不画路线规划
                        if (mEndPoiEntity.getLat() == 0 && mEndPoiEntity.getLng() == 0) {
                            aMap.clear();//清理地图上的所有覆盖物
                            aMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(mStartPoint.getLatitude(), mStartPoint.getLongitude()))
                                    .icon(BitmapDescriptorFactory
                                            .fromResource(R.drawable.run_errands_start_point))
                                    .snippet(mStartPoiEntity.getAddress()).title(mStartPoiEntity.getPoiname()));
                            showMineLocation();
                        } else {
                            // mEndPoint is assigned just before the search, so searchRouteResult
                            // sees both points set.
                            mEndPoint = new LatLonPoint(mEndPoiEntity.getLat(), mEndPoiEntity.getLng());
                            //进行路线规划
                            searchRouteResult(ROUTE_TYPE_RIDE, 0);
                        }
                    } else {
                        loadNoData();
                    }
                } else if ("-1".equals(status)) {
                    loadFailure();
                } else {
                    if (responseData != null) {
                        loadNoData(responseData.toString());
                    } else {
                        loadNoData();
                    }
                }
                break;
        }
    }

    private double addlatlng = 0.0002;

    /**
     * Builds bounds from the start point and, when it is non-null, markerPoint. With a null
     * markerPoint the bounds hold only the start.
     */
    private void changeCamera(LatLng markerPoint) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        LatLng startLatLng = new LatLng(mStartPoiEntity.getLat(), mStartPoiEntity.getLng());
        builder.include(startLatLng);
        if (null != markerPoint) {
            builder.include(markerPoint);
        }
        // The 50 is padding in pixels kept between the bounds and the map's edges.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }

    @Override
    public void setRootView() {

    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // After a failure, retrying shows the loading state again and repeats the same status
        // request as onCreate.
        loading();
        RunErrandsHelper.getRunnerOrderStatus(this, mUserid, mOrderId, 1);
    }
}
