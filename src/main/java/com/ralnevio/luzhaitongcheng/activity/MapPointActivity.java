/*
 * Shows a list of map points as markers, with the device's current position filled in for the
 * points of type 0. initData reads the points from a parcelable intent extra, and init gets the
 * map and registers this class for the map-loaded event. onMapLoaded then checks the location
 * permission, requests a location fix, writes it into every type-0 point and calls showMapPoint to
 * draw all markers. The right title button starts navigation to the first point whose type is not
 * 0. Lifecycle callbacks are forwarded to mMapView, which setRootView binds.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.data.MapPoint;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

import java.util.ArrayList;
import java.util.List;

public class MapPointActivity extends BaseTitleBarActivity implements AMap.OnMapLoadedListener {
    @BindView(R.id.map)
    MapView mMapView;
    private Unbinder mUnbinder;
    private AMap mAMap;
    /**
     * Points from the intent. This may be null when the extra is absent, so each use checks it.
     * Type 0 marks a current-position point, whose coordinates are replaced by the location fix.
     */
    private ArrayList<MapPoint> mapPointList;

    @Override
    public void initData() {
        super.initData();
        mapPointList = getIntent().getParcelableArrayListExtra("csl.map.lbs.point.arr");
        init();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(getString(2131232450));
        setRightIcon(SkinUtils.getInstance().getTi13Icon());
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View v) {
                // 导航目标为第一个非当前位置的点
                MapPoint rm = null;
                // Picks the first point with a non-zero type. For types [0, 2, 1] it is the second
                // point; type-0 points are never a navigation target.
                if (mapPointList != null) {
                    for (MapPoint mp : mapPointList) {
                        if (mp.type != 0) {
                            rm = mp;
                            break;
                        }
                    }
                }
                // A null list, no target, or a target at exactly 0,0 all count as having no
                // location and show the same toast.
                if (rm != null && (rm.lat != 0 || rm.lng != 0)) {
                    Intent intent = new Intent(MapPointActivity.this, SimpleGPSNaviActivity.class);
                    intent.putExtra("csl.map.lat", String.valueOf(rm.lat));
                    intent.putExtra("csl.map.lng", String.valueOf(rm.lng));
                    startActivity(intent);
                } else {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNoLocationTip());
                }
            }
        });
        setmOnLeftClickListener(new OnTitleBarLeftClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    private void getLocationData() {
        lbsPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                // The dialog is closed on both success and failure of the location request.
                showProgressDialog("正在定位...");
                LBSUtils.requestLocation(mContext, new LBSUtils.LocationCallback() {
                    @Override
                    public void onLocationSuccess(AMapLocation amapLocation) {
                        cancelProgressDialog();
                        if (mapPointList != null) {
                            for (MapPoint mp : mapPointList) {
                                // Every type-0 point gets the same fix, so several of them would
                                // all land on the device position.
                                if (mp.type == 0) {
                                    mp.lng = amapLocation.getLongitude();
                                    mp.lat = amapLocation.getLatitude();
                                }
                            }
                        }
                        // Markers are drawn only after a successful fix. After a failure or a
                        // permission denial the map stays without markers.
                        showMapPoint();
                    }

                    @Override
                    public void onLocationFailed() {
                        ToastUtils.showShortToastText(mContext, "定位失败,请打开位置服务开关");
                        cancelProgressDialog();
                    }
                });
            }

            @Override
            public void onPermissionDenied() {

            }
        });
    }

    private void init() {
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            // Registering the listener here means location and markers wait until the map has
            // loaded.
            mAMap.setOnMapLoadedListener(this);
        }
    }

    private void showMapPoint() {
        if (mapPointList != null) {
            // One MarkerOptions is added per point, in list order, so index i in the marker list
            // matches index i in mapPointList.
            ArrayList<MarkerOptions> listPoints = new ArrayList<>();
            for (int i = 0; i < mapPointList.size(); i++) {
                LatLng latLng = new LatLng(mapPointList.get(i).lat, mapPointList.get(i).lng);
                if (mapPointList.get(i).type == 0) {
                    ArrayList<BitmapDescriptor> giflist = new ArrayList<>();
                    // Type-0 markers get a two-bitmap icon list, the start and end images, and
                    // only a title. The other markers get a single icon and also show the address
                    // as a snippet.
                    giflist.add(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.amap_start)));
                    giflist.add(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.amap_end)));
                    listPoints.add(new MarkerOptions().position(latLng).icons(giflist).title(mapPointList.get(i).title));
                } else {
                    listPoints.add(new MarkerOptions().position(latLng)
                            .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(),
                                    R.drawable.amap_marker_default)))
                            .title(mapPointList.get(i).title)
                            .snippet(mapPointList.get(i).address));
                }
            }
            // The true flag asks AMap to move the camera so the added markers are in view.
            final List<Marker> markers = mAMap.addMarkers(listPoints, true);
            if (markers.size() > 0) {
                // Opens the info window of the first point's marker. This is skipped when the list
                // was empty.
                markers.get(0).showInfoWindow();
            }
            mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                // marker 对象被点击时回调的接口
                // 返回 true 则表示接口已响应事件，否则返回false
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // Finds the clicked marker's index and copies the title of the point at the
                    // same index. This relies on the order kept when the markers were built.
                    for (int j = 0; j < markers.size(); j++) {
                        Marker m = markers.get(j);
                        if (m.equals(marker)) {
                            marker.setTitle(mapPointList.get(j).title);
                        }
                    }
                    // Returning false lets AMap still run its default click handling.
                    return false;
                }
            });
        }
    }

    @Override
    public void onMapLoaded() {
        // Location is requested each time the map reports that it has loaded.
        getLocationData();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_map);
        mUnbinder = ButterKnife.bind(this);
        findViewById(R.id.webView).setVisibility(View.GONE);
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        findViewById(R.id.title_bar_layout).setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        mUnbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        mMapView.setVisibility(View.GONE);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view's visibility follows the lifecycle: visible on resume, invisible on pause,
        // and gone on back.
        mMapView.setVisibility(View.VISIBLE);
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.setVisibility(View.INVISIBLE);
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As in MapActivity, mMapView must already be bound by setRootView before this line runs.
        mMapView.onCreate(savedInstanceState);
    }
}
