/*
 * Lets the user pick a place on an AMap map and returns it to the calling activity. The place can
 * come from panning the map under a fixed centre marker or from a paged keyword search. initData
 * reads the start point, the delivery-area polygons and the caller's type from the intent.
 * initWidget then builds the map and moves the camera either to that start point or, after a
 * location-permission request, to the device position. Each time the camera stops, a nearby POI
 * search refills the bottom list. Taps in that list or in the keyword search list both go to
 * onAddressSuccess, which checks the place against the polygons before setting the result and
 * finishing.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.delivery.RunErrandsGLocationSearchAdapter;
import com.ralnevio.luzhaitongcheng.adapter.delivery.RunerrandsLocationPOIAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.entity.MapPoiEntity;
import com.ralnevio.luzhaitongcheng.enums.MapSelAddressType;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.PermissionUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.amap.AMapUtil;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

/**
 *地图地点选择
 */

public class RunErrandsGLocationMapActivity extends BaseActivity implements AMap.OnMapLoadedListener, AMap.OnMyLocationChangeListener {
    /**
     * Caller's MapSelAddressType value, or -1 when the extra is absent; initType uses it to choose
     * which POI types both searches ask for.
     */
    private int fromType;
    @BindView(R.id.mMapView)
    TextureMapView mMapView;
    @BindView(R.id.iv_left)
    ImageView mLeftIv;
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.search_rl)
    RelativeLayout searchRl;
    @BindView(R.id.selcity_list)
    ListView selcity_list;
    @BindView(R.id.location_iv)
    ImageView locationIv;
    @BindView(R.id.title_bar_bg)
    View mRlTitleBarBg;
    @BindView(R.id.search_address_rl)
    RelativeLayout searchAddressRl;
    @BindView(R.id.tv_cancel_btn)
    TextView cancelBtnTv;
    @BindView(R.id.search_address_layout)
    RelativeLayout searchAddressLayout;
    @BindView(R.id.search_address_edit)
    EditText searchAddressEdit;
    @BindView(R.id.search_delete_iv)
    ImageView searchDeleteIv;
    @BindView(R.id.search_address_result_autolayout)
    AutoRefreshLayout searchAddressResultAutolayout;
    @BindView(R.id.search_loadview)
    LoadDataView searchLoadView;
    @BindView(R.id.search_address_ll)
    LinearLayout searchAddressLl;
    /**
     * Adapter for the keyword-search overlay; it wraps mPoiItemList, so that list is changed in
     * place and never replaced.
     */
    private RunErrandsGLocationSearchAdapter mSearchAdapter;
    //所有商圈
    String search_alltype = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|" +
            "住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|" +
            "地名地址信息|公共设施|事件活动|室内设施|通行设施";

    /**
     * Last submitted search text; load-more pages reuse it, so later pages query the same text
     * even if the edit field has changed since.
     */
    private String keyword = "";

    private AMap mAMap;
    private ImageView pimgView;
    /**
     * Screen point that is turned into map coordinates whenever the camera stops moving; set once
     * in initCenterPosition.
     */
    private Point centerPoint;
    /**
     * Starts as the caller's point, or stays null when no entity was passed; after each camera
     * stop it holds the coordinates under centerPoint.
     */
    private LatLng paramPoint;
    /**
     * Next page to request in the keyword search; reset to 0 on each submit and raised by one only
     * when a full page of 30 arrives.
     */
    private int page = 0;
    /**
     * Polygons that define the delivery range, taken from the "runMaps" extra; launcherForResult
     * does not put this extra, so launches made through it skip the range check in
     * onAddressSuccess.
     */
    private List<List<List<Double>>> runMaps;//跑腿配送范围点集
    private MapPoiEntity paramMapPoiEntity;
    private MapPoiEntity selMapPoiEntity;
    private Drawable mTopBackIcon;
    /**
     * Kept so that initMap can pass it to mMapView.onCreate.
     */
    private Bundle savedInstanceState;
    /**
     * Nearby POIs around the map centre; the list adapter and the item-click handler both read
     * this same instance, so searches clear and refill it rather than replace it.
     */
    private List<PoiItem> itemList;
    /**
     * Keyword results gathered across pages; page 0 clears it before new items are appended.
     */
    private List<PoiItem> mPoiItemList;
    private RunerrandsLocationPOIAdapter adapter;
    /**
     * The field initialiser copies the default type list, but initType overwrites both fields
     * during initData.
     */
    private String seltype = search_alltype;
    private String cityCode;

    private Unbinder mUnbinder;

    /**
     * Intent key for the starting MapPoiEntity passed in by the caller.
     */
    public static final String DATA_PARAM_ARGS = "DATA_PARAM_ARGS";
    /**
     * Bundle key under which the chosen MapPoiEntity is returned.
     */
    public static final String RESULT_DATA_ARGS = "RESULT_DATA_ARGS";
    /**
     * Passed to setResult as the result code, not used as a request code.
     */
    public static final int LOACTION_CODE = 3010;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_location_map);
        // Binding must follow setContentView so that the @BindView targets exist in the inflated
        // layout.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public void initData() {
        super.initData();
        // May be null; paramPoint then stays null and initMap falls back to the device location.
        paramMapPoiEntity = (MapPoiEntity) getIntent().getSerializableExtra(DATA_PARAM_ARGS);
        if (paramMapPoiEntity != null) {
            paramPoint = new LatLng(paramMapPoiEntity.getLat(), paramMapPoiEntity.getLng());
        }
        fromType = getIntent().getIntExtra("fromType", -1);
        runMaps = (List<List<List<Double>>>) getIntent().getSerializableExtra("runMaps");
        // Computes the screen point before any camera listener can read it.
        initCenterPosition();
        // Sets seltype before any POI search is built.
        initType(fromType);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitlebBar();
        initMap(paramPoint);
        initSearch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //不能忽略
        mMapView.onResume();
        // The view is hidden in onPause and shown again here.
        mMapView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //不能忽略
        mMapView.onPause();
        mMapView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //不能忽略
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Runs before unbind, because ButterKnife's unbind clears the bound fields, including
        // mMapView.
        mMapView.onDestroy();
        mUnbinder.unbind();
        super.onDestroy();

    }

    // 计算用于取地图坐标的屏幕点
    private void initCenterPosition() {
        int x = DensityUtils.getDisplayMetrics(RunErrandsGLocationMapActivity.this).widthPixels;
        int height = DensityUtils.getDisplayMetrics(RunErrandsGLocationMapActivity.this).heightPixels - DensityUtils.getStatusBarHeight(this) - DensityUtils.dip2px(this, 50.5f);
        int y = (int) ((height) / 2f) - DensityUtils.dip2px(this, 100.5f);
        centerPoint = new Point();
        centerPoint.x = (int) (x / 2f);
        centerPoint.y = (int) (y / 2f);
    }


    /**
     * Gets the AMap instance only once; the null check keeps a repeat call from redoing the UI
     * settings.
     */
    private void initMap(LatLng latLng) {
        mMapView.onCreate(savedInstanceState);
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            UiSettings uiSettings = mAMap.getUiSettings();
            uiSettings.setCompassEnabled(true);
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setScaleControlsEnabled(true);
            // The map's own location layer stays off; device positions come from LBSUtils in goLBS
            // instead.
            mAMap.setMyLocationEnabled(false);
        }
        if (latLng == null) {
            // No starting point, so the map is filled only after a location fix; goLBS(0) then
            // calls showMapData.
            goLBS(0);
        } else {
            // latLng is paramPoint, which initData sets only when paramMapPoiEntity is non-null,
            // so the next lines can read that entity.
            selMapPoiEntity = new MapPoiEntity();
            selMapPoiEntity.setLat(latLng.latitude);
            selMapPoiEntity.setLng(latLng.longitude);
            selMapPoiEntity.setAddress(null);
            selMapPoiEntity.setPoiname(paramMapPoiEntity.getAddress());
            if (paramMapPoiEntity != null) {
                selMapPoiEntity.setDetailAddress(paramMapPoiEntity.getDetailAddress());
            }
            showMapData(selMapPoiEntity);
        }
    }

    /**
     * Registers the listeners, adds the centre marker, moves the camera to the entity and creates
     * the nearby-POI list. The camera listener reads itemList, which is assigned further down in
     * this method, so it depends on camera callbacks arriving after this method returns.
     */
    private void showMapData(MapPoiEntity paramMapPoiEntity) {
        mAMap.setOnMapLoadedListener(this);
        mAMap.setOnMyLocationChangeListener(this);
        addcenterPoi();
        showSelPoiData(paramMapPoiEntity);
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Converts the fixed screen point into map coordinates; it is stored in
                // paramPoint, replacing the caller's start point.
                paramPoint = mAMap.getProjection().fromScreenLocation(centerPoint);
                // A progress dialog appears only while the list is empty, that is, on the first
                // load or after a failed or empty search; later pans refresh without it.
                if (itemList.isEmpty()) {
                    showProgressDialog();
                }
                // Empty keyword, so the search returns POIs of the seltype kinds within 2000 m of
                // the new centre.
                getAddress("", paramPoint.latitude, paramPoint.longitude, seltype);
            }
        });

        itemList = new ArrayList<PoiItem>();
        adapter = new RunerrandsLocationPOIAdapter(RunErrandsGLocationMapActivity.this, itemList);
        selcity_list.setAdapter(adapter);
        selcity_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes itemList directly because the adapter was built on this same
                // list.
                PoiItem item = itemList.get(i);
                if (item != null) {
                    selMapPoiEntity = new MapPoiEntity();
                    selMapPoiEntity.setPoiname(item.getTitle());
                    selMapPoiEntity.setAddress(item.getSnippet());
                    selMapPoiEntity.setLng(item.getLatLonPoint().getLongitude());
                    selMapPoiEntity.setLat(item.getLatLonPoint().getLatitude());
                    onAddressSuccess();
                }
            }
        });
    }

    //添加图标
    private void addcenterPoi() {
        // Added to the map view with Gravity.CENTER, so it stays fixed on screen while the map
        // pans beneath it.
        pimgView = new ImageView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        pimgView.setLayoutParams(params);
        pimgView.setImageResource(R.drawable.glocation_icon);
        mMapView.addView(pimgView);
    }

    /**
     * RUNNER_HELP gets a broad list of POI types and RUNNER_APPOINT gets only shopping and
     * medical. Any other value, including the -1 default, gets an empty type string. Types are
     * joined with '|' as AMap expects.
     */
    private void initType(int type) {
        if (type == MapSelAddressType.RUNNER_HELP.getValue()) {
            //快跑
            search_alltype = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|" +
                    "医疗保健服务|住宿服务|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|" +
                    "公司企业|道路附属设施";
        } else if (type == MapSelAddressType.RUNNER_APPOINT.getValue()) {
            //帮我买
            search_alltype = "购物服务|医疗保健服务";
        } else {
            // Empty type list for callers that match neither enum value.
            search_alltype = "";
        }
        seltype = search_alltype;
    }

    //地址搜索
    private void getAddress(String key, double latitude, double longitude, String types) {
        PoiSearch.Query query = new PoiSearch.Query(key, types);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型
        // 设置每页最多返回多少条poiItem
        query.setPageSize(100);
        // 设置查询页码
        query.setPageNum(0);
        query.setCityLimit(true);// 限制在当前城市
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
                // The progress dialog is also closed if the single-item callback is the one that
                // fires.
                cancelProgressDialog();
            }

            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                cancelProgressDialog();
                // On any other code the old items stay in the list, but the adapter is still
                // notified.
                if (AMapException.CODE_AMAP_SUCCESS == i) {
                    itemList.clear();
                    ArrayList<PoiItem> items = poiResult.getPois();
                    if (items != null) {
                        itemList.addAll(items);
                    }
                }
                adapter.notifyDataSetChanged();
                if (!itemList.isEmpty()) {
                    // Scrolls the list back to its first row after each refresh that has items.
                    selcity_list.setSelection(0);
                }
            }
        });
        // The search circle is centred on the queried point with a radius of 2000 metres.
        PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 2000);
        poiSearch.setBound(searchBound);
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onMyLocationChange(Location location) {

        cityCode = location.getProvider();
    }

    /**
     * Jumps straight to zoom level 20, with no animation; the camera-finish listener then fires
     * the nearby search.
     */
    private void mapToLocation(LatLng sourceLatLng) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(sourceLatLng.latitude, sourceLatLng.longitude), 20.0f);
        mAMap.moveCamera(cameraUpdate);
    }

    /**
     * A null entity leaves the camera where it is.
     */
    private void showSelPoiData(MapPoiEntity mMapPoiEntity) {
        if (mMapPoiEntity != null) {
            mapToLocation(new LatLng(mMapPoiEntity.getLat(), mMapPoiEntity.getLng()));
        }

    }

    /**
     * Puts only the entity and the type value into the intent; type must be non-null because
     * getValue is called on it. The caller reads the pick from RESULT_DATA_ARGS in
     * onActivityResult.
     */
    public static void launcherForResult(Activity activity, MapPoiEntity poiEntity, int requestCode, MapSelAddressType type) {
        Intent intent = new Intent(activity, RunErrandsGLocationMapActivity.class);
        intent.putExtra(DATA_PARAM_ARGS, poiEntity);
        intent.putExtra("fromType", type.getValue());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Colours the bars with the theme colour and tints the back icon white, using setTint on API
     * 21 and later and a SRC_IN colour filter on older versions.
     */
    private void initTitlebBar() {
        mTitleTv.setText("选择地址");
        mTitleTv.setTextColor(0xffffffff);
        searchAddressRl.setBackgroundColor(SkinUtils.getInstance().getThemeColor());
        mRlTitleBarBg.setBackgroundColor(SkinUtils.getInstance().getThemeColor());
        searchRl.setBackgroundColor(SkinUtils.getInstance().getThemeColor());
        mTopBackIcon = SkinUtils.getInstance().getTi1ThemeIcon();
        if (mTopBackIcon != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mTopBackIcon.setTint(Color.parseColor("#FFFFFF"));
            } else {
                mTopBackIcon.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
            }
            mLeftIv.setImageDrawable(mTopBackIcon);
        }
        mLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Load-more path: reuses the stored keyword and the current page counter without resetting
     * them.
     */
    private void goSearch() {
        search(keyword);
    }

    /**
     * type 0 is the first setup, where a fix runs showMapData to create the listeners and list.
     * Any other type only recentres the camera, so the locate button never adds a second marker.
     * 257 is the request code, shared with both permission dialogs.
     */
    private void goLBS(final int type) {
        AndPermission.with(RunErrandsGLocationMapActivity.this).requestCode(257)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        PermissionUtils.showPermissionRationaleDialog(RunErrandsGLocationMapActivity.this, 257, rationale);
                    }
                })
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantedPermissions) {
                        LBSUtils.requestLocation(RunErrandsGLocationMapActivity.this, new LBSUtils.LocationCallback() {
                            @Override
                            public void onLocationFailed() {
                                // Without a fix the activity closes, because with no start point
                                // the map would have nothing to show.
                                ToastUtils.showShortToastText(mContext, "定位失败,请打开位置服务开关");
                                finish();
                            }

                            @Override
                            public void onLocationSuccess(AMapLocation amapLocation) {
                                selMapPoiEntity = new MapPoiEntity();
                                selMapPoiEntity.setLat(amapLocation.getLatitude());
                                selMapPoiEntity.setLng(amapLocation.getLongitude());
                                selMapPoiEntity.setAddress(amapLocation.getAddress());
                                selMapPoiEntity.setPoiname(amapLocation.getPoiName());
                                if (type == 0) {
                                    showMapData(selMapPoiEntity);
                                } else {
                                    showSelPoiData(selMapPoiEntity);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
                        if (AndPermission.hasAlwaysDeniedPermission(RunErrandsGLocationMapActivity.this, deniedPermissions)) {
                            PermissionUtils.showPermissionSettingsDialog(RunErrandsGLocationMapActivity.this, 257);
                        }
                    }
                }).start();
    }

    @OnClick(R.id.location_iv)
    public void locationClick() {
        // Recentres on the device position; the camera move then triggers a new nearby search.
        goLBS(1);
    }

    @OnClick(R.id.search_address_layout)
    public void onSearchClick() {
        searchAddressLl.setVisibility(View.VISIBLE);
        searchAddressEdit.setFocusable(true);
        searchAddressEdit.setFocusableInTouchMode(true);
        searchAddressEdit.requestFocus();
        softShowDimmiss(searchAddressEdit);
    }


    @OnClick(R.id.tv_cancel_btn)
    public void onViewClicked() {
        searchAddressEdit.clearFocus();
        InputMethodManager imm = (InputMethodManager) searchAddressEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchAddressEdit.getWindowToken(), 0);
        searchAddressLl.setVisibility(View.GONE);
        searchAddressEdit.setText("");
        keyword = "";
        mPoiItemList.clear();
        searchAddressResultAutolayout.refreshData();

    }

    @OnClick(R.id.search_delete_iv)
    public void searchDeleteClick() {
        // The text watcher then hides this delete icon.
        searchAddressEdit.setText("");
    }

    /**
     * Sets up the keyword-search overlay; pulling at the end of the list loads the next page
     * through goSearch, and pull-to-refresh does nothing.
     */
    private void initSearch() {
        mPoiItemList = new ArrayList<>();
        mSearchAdapter = new RunErrandsGLocationSearchAdapter(mContext, mPoiItemList);
        searchAddressResultAutolayout.setAdapter(mSearchAdapter);
        searchAddressResultAutolayout.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_END);
        searchAddressResultAutolayout.setItemSpacing(DensityUtils.dip2px(mContext, 0.5f));
        searchAddressResultAutolayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                goSearch();
            }
        });
        searchAddressEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The delete icon is visible only while the field has text.
                if (editable.length() > 0) {
                    searchDeleteIv.setVisibility(View.VISIBLE);
                } else {
                    searchDeleteIv.setVisibility(View.GONE);
                }
            }
        });
        mSearchAdapter.setItemClickListener(new RunErrandsGLocationSearchAdapter.ItemClickListen() {
            @Override
            public void onItemClick(PoiItem poiItem) {
                if (poiItem != null) {
                    selMapPoiEntity = new MapPoiEntity();
                    selMapPoiEntity.setPoiname(poiItem.getTitle());
                    selMapPoiEntity.setAddress(poiItem.getSnippet());
                    selMapPoiEntity.setLng(poiItem.getLatLonPoint().getLongitude());
                    selMapPoiEntity.setLat(poiItem.getLatLonPoint().getLatitude());
                    onAddressSuccess();
                }
            }
        });
        searchAddressEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                //搜索功能
                boolean flag = false;
                // Only the search action is handled; any other action returns false so the default
                // handling goes on.
                if (i == EditorInfo.IME_ACTION_SEARCH) {//搜索键
                    InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(searchAddressEdit.getWindowToken(), 0);//隐藏软键盘
                    }
                    // A new submit trims the text and restarts at page 0, so the results handler
                    // clears the earlier results.
                    keyword = searchAddressEdit.getText().toString().trim();
                    page = 0;
                    search(keyword);
                    flag = true;
                }
                return flag;
            }
        });
    }

    /**
     * The full-screen loading view is shown only for the first page; later pages use the list's
     * own load-more footer.
     */
    private void search(String keyWord) {
        searchAddressResultAutolayout.setVisibility(View.VISIBLE);
        if (page == 0) {
            searchLoadView.setVisibility(View.VISIBLE);
        }
        getAddress(keyWord, page);
    }

    /**
     * Paged keyword search, 30 POIs per page, distance-sorted by AMap and limited to the city,
     * with no search circle; pn is the page being requested.
     */
    private void getAddress(String keyWord, final int pn) {
        PoiSearch.Query query = new PoiSearch.Query(keyWord, seltype);
        query.setCityLimit(true);
        query.setDistanceSort(true);
        query.setPageSize(30);
        query.setPageNum(pn);
        PoiSearch poiSearch = new PoiSearch(mContext, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // Runs for every outcome, so the load-more footer is always released.
                searchLoadView.hide();
                searchAddressResultAutolayout.resetLoadStatus();
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    //按距离升序排列
                    TreeMap<Double, Object> treeMap = new TreeMap<>(new Comparator<Double>() {
                        @Override
                        public int compare(Double d1, Double d2) {
                            return d1 > d2 ? 1 : -1;
                        }

                    });
                    List<PoiItem> poiItemList = poiResult.getPois();
                    // Re-sorting happens only when a saved location exists; otherwise AMap's order
                    // is kept.
                    if (poiItemList != null && !poiItemList.isEmpty() && LBSUtils.getSavedLocation() != null) {
                        for (int index = 0; index < poiItemList.size(); index++) {
                            PoiItem poiItem = poiItemList.get(index);
                            // Argument order is longitude and then latitude for each point.
                            double distance = Util.distanceKm(LBSUtils.getSavedLocation().getLng(), LBSUtils.getSavedLocation().getLat(), poiItem.getLatLonPoint().getLongitude(), poiItem.getLatLonPoint().getLatitude());
                            treeMap.put(distance, poiItem);
                        }
                        // The list returned by getPois is emptied and refilled in sorted order.
                        poiItemList.clear();
                        for (Object o : treeMap.values()) {
                            poiItemList.add((PoiItem) o);
                        }
                    }
                    if (page == 0) {
                        mPoiItemList.clear();
                    }
                    if (poiItemList != null && !poiItemList.isEmpty()) {
                        // A full page means more may follow. For example, 30 items on page 0 move
                        // page to 1, while 12 items mark the list as having no more.
                        if (poiItemList.size() >= 30) {
                            page++;
                        } else {
                            searchAddressResultAutolayout.setLoadNoMore();
                        }
                        mPoiItemList.addAll(poiItemList);
                    } else {
                        // An empty first page shows the no-data view; an empty later page just
                        // ends the paging.
                        if (page == 0) {
                            searchLoadView.showNoDataDefault();
                        } else {
                            searchAddressResultAutolayout.setLoadNoMore();
                        }
                    }
                    searchAddressResultAutolayout.refreshData();
                    // pn is used rather than page because page may already have been raised. For
                    // example, a first search that returns 30 items sets page to 1, yet pn is
                    // still 0, so the list scrolls to the top.
                    if (pn == 0) {
                        searchAddressResultAutolayout.scrollToPosition(0);
                    }
                } else {
                    // A failed request is treated like an empty result for the current page.
                    if (page == 0) {
                        searchLoadView.showNoDataDefault();
                    } else {
                        searchAddressResultAutolayout.setLoadNoMore();
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * Needs a non-empty poiname. When polygons were supplied, the point must fall inside at least
     * one of them according to AMapUtil.getContainingMaps. Otherwise any selection is accepted. On
     * success the address is overwritten with the poiname, so the list snippet is dropped.
     */
    private void onAddressSuccess() {
        if (selMapPoiEntity != null && !StringUtils.isNullOrEmpty(selMapPoiEntity.getPoiname())) {
            if (runMaps != null && !runMaps.isEmpty()) {
                LatLng latLng = new LatLng(selMapPoiEntity.getLat(), selMapPoiEntity.getLng());
                List<List<List<Double>>> result = AMapUtil.getContainingMaps(runMaps, latLng);
                if (result != null && !result.isEmpty()) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    selMapPoiEntity.setAddress(selMapPoiEntity.getPoiname());
                    bundle.putSerializable(RESULT_DATA_ARGS, selMapPoiEntity);
                    intent.putExtras(bundle);
                    setResult(LOACTION_CODE, intent);
                    finish();
                } else {
                    // The activity stays open so the user can pick another place.
                    ToastUtils.showShortToastText(mContext, "购买地点超出了最大配送范围");
                }
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                selMapPoiEntity.setAddress(selMapPoiEntity.getPoiname());
                bundle.putSerializable(RESULT_DATA_ARGS, selMapPoiEntity);
                intent.putExtras(bundle);
                setResult(LOACTION_CODE, intent);
                finish();
            }
        } else {
            ToastUtils.showShortToastText(mContext, "请选择地址");
        }
    }

    @Override
    public void onBackPressed() {
        // Releases the map view before the default back handling finishes the activity; onDestroy
        // then calls mMapView.onDestroy again.
        mMapView.onDestroy();
        super.onBackPressed();
    }
}
