/*
 * Shows one point on an AMap map and offers navigation to it. The coordinates arrive as double
 * intent extras. initData reads them into lat, lng and point, then init creates the map and its
 * single marker, and map_location sets the map controls and centres the camera, so these three
 * must run in that order. setRootView binds mMapView and opens a progress dialog, which
 * map_location closes. Each lifecycle callback is forwarded to mMapView, and the title bar's right
 * button passes the same point to SimpleGPSNaviActivity after the location permission check.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

import java.util.ArrayList;

public class MapActivity extends BaseTitleBarActivity implements AMap.OnMapLoadedListener {
    @BindView(R.id.map)
    MapView mMapView;
    private Unbinder mUnbinder;
    private AMap mAMap;
    /**
     * Latitude and longitude from the intent. Both stay 0 when the extras are missing, and 0,0 is
     * later read as no location.
     */
    private double lat;
    private double lng;
    private LatLng point;

    @Override
    public void initData() {
        super.initData();
        getIntentData();
        init();
        map_location();
    }

    private void getIntentData() {
        lat = getIntent().getDoubleExtra("csl.map.lat", 0);
        lng = getIntent().getDoubleExtra("csl.map.lng", 0);
        // point has to be set here because init places the marker at it and map_location centres
        // the camera on it.
        point = new LatLng(Double.parseDouble(String.valueOf(lat)), Double.parseDouble(String.valueOf(lng)));
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(getString(2131232450));
        setRightIcon(SkinUtils.getInstance().getTi13Icon());
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View v) {
                // Both coordinates being exactly zero means the extras were absent or zero, so a
                // toast is shown instead of starting navigation to 0,0.
                if(lat == 0&&lng==0) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNoLocationTip());
                }else {
                    goLBS();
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

    private void goLBS() {
        // Navigation starts only after lbsPermiss reports the permission granted; a denial does
        // nothing.
        lbsPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                Intent intent = new Intent(MapActivity.this, SimpleGPSNaviActivity.class);
                // The coordinates go out as strings, not doubles, so the navigation screen has to
                // read them as string extras.
                intent.putExtra("csl.map.lat", String.valueOf(lat));
                intent.putExtra("csl.map.lng", String.valueOf(lng));
                startActivity(intent);
            }

            @Override
            public void onPermissionDenied() {

            }
        });
    }

    private void init() {
        // The null check means the map is fetched and the marker added only once, even if init is
        // called again.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            ArrayList<BitmapDescriptor> giflist = new ArrayList<>();
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.amap_marker_default);
            // The icons list holds a single bitmap, so the marker shows one still image.
            giflist.add(BitmapDescriptorFactory.fromBitmap(bmp));
            MarkerOptions markerOption = new MarkerOptions().icons(giflist).
                    position(point);
            mAMap.addMarker(markerOption).showInfoWindow();
        }
    }

    private void map_location() {
        mAMap.getUiSettings().setCompassEnabled(true);// 显示指南针
        mAMap.getUiSettings().setScaleControlsEnabled(true);// 显示比例尺
        // Centres on the same point the marker was placed at, at zoom level 14.
        CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngZoom(point, 14);
        mAMap.moveCamera(mCameraUpdate);
        mAMap.setMyLocationEnabled(false);
        mAMap.setOnMapLoadedListener(this);
        // Closes the dialog opened in setRootView, so finishing the map setup counts as the end of
        // loading.
        cancelProgressDialog();
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_map);
        // ButterKnife fills mMapView here, so every later use of mMapView depends on this call
        // having run. The Unbinder is kept so onDestroy can clear the binding.
        mUnbinder = ButterKnife.bind(this);
        // The shared layout also has a web view, a progress bar and a title bar layout, and this
        // screen hides all three.
        findViewById(R.id.webView).setVisibility(View.GONE);
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        findViewById(R.id.title_bar_layout).setVisibility(View.GONE);
        showProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mMapView.onDestroy has to run before unbind sets the field to null; in the reverse order
        // it would be called on null.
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
        // AMap's MapView has to receive the activity's create, resume, pause and save calls to
        // manage its rendering and state.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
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
        // mMapView is used right after super.onCreate, so the ButterKnife binding in setRootView
        // must already have happened by then.
        mMapView.onCreate(savedInstanceState);
    }
}
