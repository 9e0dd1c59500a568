/*
 * Lets the user pick an address on an AMap map, either starting from a point passed in by the
 * caller or from a fresh device location fix. A fixed screen point is projected to map coordinates
 * whenever the camera stops moving, and a nearby POI search within 1000 metres of it refills the
 * shared list behind the ListView adapter. Tabs change the search keyword and category filter, and
 * tapping a list row makes that POI the current selection. The confirm actions put the selected
 * MapPoiEntity into the result intent under the result code LOACTION_CODE. The map view's
 * lifecycle calls are forwarded from the matching activity callbacks.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.LocationPOIAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.entity.MapPoiEntity;
import com.ralnevio.luzhaitongcheng.enums.MapSelAddressType;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.PermissionUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;

public class GLocationMapActivity extends BaseActivity implements AMap.OnMapLoadedListener, AMap.OnMyLocationChangeListener {
    /**
     * Boolean extra that the first launcher sets; in type 0 it only switches the title between the
     * two address captions.
     */
    public static final String ADDRESS_MORE = "ADDRESS_MORE";
    //传递参数
    public static final String DATA_PARAM_ARGS = "DATA_PARAM_ARGS";
    /**
     * Used both as the request code when opening GLocationSearchActivity and as the result code
     * this activity returns, so callers must compare the result code against this value.
     */
    public static final int LOACTION_CODE = 3010;
    //返回参数
    public static final String RESULT_DATA_ARGS = "RESULT_DATA_ARGS";
    @BindView(R.id.title_txt)
    TextView mTitle;
    @BindView(R.id.left_img)
    ImageView mLeftIv;
    @BindView(R.id.right_txt)
    TextView mRightTv;
    @BindView(R.id.title_bar_layout)
    RelativeLayout mTitleBarLayout;
    @BindView(R.id.search_img)
    ImageView mSearchIv;
    @BindView(R.id.sel_poi_name_tv)
    TextView mSelPoiNameTv;
    @BindView(R.id.sel_poi_address_tv)
    TextView mSelPoiAddressTv;
    @BindView(R.id.sel_poi_detail_address_et)
    EditText mSelPoiDetailAddressEt;
    @BindView(R.id.commit_btn)
    TextView mCommitTv;
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.location_img)
    ImageView locationIv;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.detail_ly)
    View detailLy;
    /**
     * Start coordinate from the caller; once the camera listener is installed, it is overwritten
     * with the map coordinate under centerPoint each time the camera stops.
     */
    private LatLng paramPoint;
    private AMap mAMap;
    private Unbinder unbinder;
    private Bundle savedInstanceState;
    private MapPoiEntity paramMapPoiEntity;
    /**
     * Current selection shown in the panel and returned on confirm; replaced by a location fix, a
     * list tap or a search result.
     */
    private MapPoiEntity selMapPoiEntity;
    private List<PoiItem> searchItemList;
    /**
     * Backing list shared with adapter; the search callback clears and refills it in place, so it
     * must not be reassigned once the adapter holds it.
     */
    private List<PoiItem> itemList;
    private LocationPOIAdapter adapter;
    private LocationPOIAdapter searchAdapter;
    /**
     * Screen pixel whose map projection becomes the search centre after each camera move.
     */
    private Point centerPoint;
    @BindView(R.id.selcity_list)
    ListView selcity_list;
    private ImageView pimgView;
    String search_alltype = "";
    String search_xzl = "商务住宅";
    private String cityCode;
    private String keyword = "";
    /**
     * Field initialisers run in order, so this copies the empty search_alltype; initType does not
     * update it, and it only takes a category string once a tab is selected.
     */
    private String seltype = search_alltype;
    /**
     * 0 shows the detail-address editor and hides the right title text; any value above 0 does the
     * opposite and uses the short title.
     */
    private int type = 0;
    private int fromType = 0;

    /**
     * Only this launcher sets ADDRESS_MORE; the other two leave it absent, which reads as false.
     */
    public static void launcherForResult(Activity activity, MapPoiEntity mapPoiEntity, int requestCode, MapSelAddressType mapSelAddressType, boolean isMore) {
        Intent intent = new Intent(activity, GLocationMapActivity.class);
        intent.putExtra(DATA_PARAM_ARGS, mapPoiEntity);
        intent.putExtra(ADDRESS_MORE, isMore);
        intent.putExtra("fromType", mapSelAddressType.getValue());
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launcherForResult(Activity activity, MapPoiEntity mapPoiEntity, int requestCode, MapSelAddressType mapSelAddressType) {
        Intent intent = new Intent(activity, GLocationMapActivity.class);
        intent.putExtra(DATA_PARAM_ARGS, mapPoiEntity);
        intent.putExtra("fromType", mapSelAddressType.getValue());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment variant that also passes type, so the result is delivered to the fragment's
     * onActivityResult.
     */
    public static void launcherForResult(Fragment fragment, MapPoiEntity mapPoiEntity, int requestCode, int type, MapSelAddressType mapSelAddressType) {
        Intent intent = new Intent(fragment.getActivity(), GLocationMapActivity.class);
        intent.putExtra(DATA_PARAM_ARGS, mapPoiEntity);
        intent.putExtra("type", type);
        intent.putExtra("fromType", mapSelAddressType.getValue());
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so initMap can hand it to mMapView.onCreate later, after the layout is bound.
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.map_location_layout);
        unbinder = ButterKnife.bind(this);
    }

    //地图中心点图标
    private void addcenterPoi() {
        pimgView = new ImageView(this);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER;
        pimgView.setLayoutParams(param);
        pimgView.setImageResource(R.mipmap.me_map_location_now_n);
        // The icon is centred by FrameLayout gravity in the map view; it is drawn separately from
        // centerPoint, which is what actually drives the search.
        mMapView.addView(pimgView);

    }

    /**
     * Runs an asynchronous nearby POI search of up to 100 results, first page only, around the
     * given point; cityCode is whatever onMyLocationChange last stored and is null until it runs.
     */
    private void getAddress(final String keyword, final double lat, final double lon, final String seltype) {

        PoiSearch.Query query = new PoiSearch.Query(keyword,seltype, cityCode);
        query.setPageSize(100);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // Each search callback clears itemList first, so a failed search or a null POI
                // list leaves the list empty rather than showing stale rows.
                cancelProgressDialog();
                itemList.clear();
                // Only status 1000 copies results; any other code just refreshes the now empty
                // adapter.
                if (i == 1000) {
                    ArrayList<PoiItem> items = poiResult.getPois();
                    if (items != null){
                        itemList.addAll(items);
                    }
                }
                adapter.notifyDataSetChanged();
                if (!itemList.isEmpty()) {
                    // Scrolls back to the top so a new result set is not shown from the old scroll
                    // position.
                    selcity_list.setSelection(0);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
                cancelProgressDialog();
            }
        });
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lon), 1000));//设置周边搜索的中心点以及半径
        poiSearch.searchPOIAsyn();//异步poi查询

    }

    /**
     * showMode 0 builds the whole map screen from the fix through showMapData; 1 only moves the
     * camera and updates the selection panel, which is used by the re-locate button after the
     * screen already exists.
     */
    private void goLBS(final int showMode) {
        // Permission request code 257 is also passed to both dialogs so their outcome can be
        // matched to this request.
        AndPermission.with(this)
                .requestCode(257)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        PermissionUtils.showPermissionRationaleDialog(mContext, 257, rationale);
                    }
                })
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantedPermissions) {
                        showProgressDialog("正在定位当前位置...");
                        LBSUtils.requestLocation(GLocationMapActivity.this, new LBSUtils.LocationCallback() {
                            @Override
                            public void onLocationFailed() {
                                cancelProgressDialog();
                                ToastUtils.showShortToastText(mContext, "定位失败,请打开位置服务开关");
                                // Closing on failure matters most on the first open with no start
                                // point, where nothing else would ever populate the screen.
                                finish();
                            }

                            @Override
                            public void onLocationSuccess(AMapLocation aMapLocation) {
                                cancelProgressDialog();
                                // A new entity replaces the old selection, so any detail address
                                // typed earlier is not carried over.
                                selMapPoiEntity = new MapPoiEntity();
                                selMapPoiEntity.setLat(aMapLocation.getLatitude());
                                selMapPoiEntity.setLng(aMapLocation.getLongitude());
                                selMapPoiEntity.setAddress(aMapLocation.getAddress());
                                selMapPoiEntity.setPoiname(aMapLocation.getPoiName());
                                if (showMode == 0){
                                    showMapData(selMapPoiEntity);
                                }else {
                                    showSelPoiData(selMapPoiEntity);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        // Only permanent denial leads to the settings dialog; an ordinary denial
                        // leaves the screen without a location and without a message.
                        if (AndPermission.hasAlwaysDeniedPermission(GLocationMapActivity.this, deniedPermissions)) {
                            OLog.logInfoWithTag("Permiss", "hasAlwaysDenied");
                            PermissionUtils.showPermissionSettingsDialog(mContext, 257);
                        }
                    }
                })
                .start();
    }

    private void initCenterPosition() {

        int widthPixels = DensityUtils.getDisplayMetrics(this).widthPixels;
        int realHeight = DensityUtils.getDisplayMetrics(this).heightPixels - DensityUtils.getStatusBarHeight(this);
        int heightPixels = (int) ((realHeight - DensityUtils.dip2px(this, 50.5f)) / 2.0f) - DensityUtils.dip2px(this, 100.5f);
        centerPoint = new Point();
        centerPoint.x = (int) (widthPixels / 2.0f);
        centerPoint.y = (int) (heightPixels / 2.0f);
    }

    @Override
    public void initData() {
        super.initData();
        // Missing extra leaves paramPoint null, and initMap then starts from a location fix
        // instead.
        paramMapPoiEntity = (MapPoiEntity) getIntent().getSerializableExtra(DATA_PARAM_ARGS);
        if (paramMapPoiEntity != null) {
            paramPoint = new LatLng(paramMapPoiEntity.getLat(), paramMapPoiEntity.getLng());
        }
        type = getIntent().getIntExtra("type", 0);
        // -1 means no fromType was passed; initType maps it to an empty category filter.
        fromType = getIntent().getIntExtra("fromType", -1);
        // Must run before any camera change, because onCameraChangeFinish projects centerPoint
        // without a null check.
        initCenterPosition();
        initType(fromType);
    }

    /**
     * Chooses the pipe-separated POI category list used by tabs other than the office-building
     * tab; an unrecognised value gives an empty filter.
     */
    private void initType(final int fType) {
        if (fType == MapSelAddressType.IM.getValue()) {
            search_alltype = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|室内设施|通行设施";
        }else  if (fType == MapSelAddressType.TAKEAWAYHOME.getValue()) {
            search_alltype = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|室内设施|通行设施";
        }else  if (fType == MapSelAddressType.TAKEAWAYORDER.getValue()) {
            search_alltype = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|室内设施";
        }else  if (fType == MapSelAddressType.FORUMACTIVITY.getValue()) {
            search_alltype = "商务住宅|公司企业|餐饮服务|生活服务|地名地址信息|汽车服务|汽车销售|汽车维修|摩托车服务|购物服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|道路附属设施|通行设施";
        }else {
            search_alltype = "";
        }
    }

    private void mapToLocation(LatLng point) {
        // Zoom 20 is a street-level view; the progress dialog is dismissed here because every
        // selection change ends with this camera move.
        CameraUpdate cameraupdate = CameraUpdateFactory.newLatLngZoom(point, 20.0f);
        mAMap.moveCamera(cameraupdate);
        cancelProgressDialog();
    }

    /**
     * Adds four fixed tabs; each call appends again, so it must run only once per screen.
     */
    private void initTabLayoutAndViewPager(final MapPoiEntity mapPoiEntity) {
        // Tab填满宽度，Mode为Fixed，均分显示
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        final String[] tabTitles = {"全部", "写字楼", "小区", "学校"};
        final List<Fragment> fragments = new ArrayList<>();
        // Tab的标题
        for (int i = 0; i < tabTitles.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles[i]));
            mTabLayout.getTabAt(i).setText(tabTitles[i]);
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Example: tab 2 sets keyword to its title with the full category list, tab 1 sets
                // its title with the office category only, and tab 0 clears the keyword.
                int position = tab.getPosition();
                if (position == 1){
                    seltype = search_xzl;
                }else {
                    seltype = search_alltype;
                }
                if (position != 0){
                    keyword = tabTitles[position];
                }else {
                    keyword = "";
                }
                // The camera-centred paramPoint takes priority over the selected POI; if neither
                // exists, the tab change only updates keyword and seltype for the next
                // camera-triggered search.
                if (paramPoint != null) {
                    showProgressDialog();
                    getAddress(keyword, paramPoint.latitude, paramPoint.longitude,seltype);
                } else if (selMapPoiEntity != null) {
                    showProgressDialog();
                    getAddress(keyword, selMapPoiEntity.getLat(), selMapPoiEntity.getLng(),seltype);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Relies on initData having already read type and paramPoint from the intent.
        if (type == 0) {
            boolean isMore = getIntent().getBooleanExtra(ADDRESS_MORE, false);
            if (isMore) {
                mTitle.setText("更多地址");
            } else {
                mTitle.setText("地址管理");
            }
        } else {
            mTitle.setText("位置");
        }
        initTitlebBar();
        initMap(paramPoint);
    }

    private void initTitlebBar() {
        mTitleBarLayout.setBackgroundColor(SkinUtils.getInstance().getHeaderColor());
        mLeftIv.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
        mTitle.setTextColor(SkinUtils.getInstance().getSubTextColor());
        mLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mSearchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GLocationSearchActivity.launcherForResult(GLocationMapActivity.this, LOACTION_CODE);
            }
        });
        ThemeColorUtils.applyTextThemeColor(mRightTv);
        // The right title text and the bottom commit button both confirm through the same path;
        // type decides which one is reachable.
        if (type > 0) {
            mRightTv.setVisibility(View.VISIBLE);
            detailLy.setVisibility(View.GONE);
        } else {
            mRightTv.setVisibility(View.INVISIBLE);
            detailLy.setVisibility(View.VISIBLE);
        }
        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String address = mSelPoiDetailAddressEt.getText().toString().trim();
                if (selMapPoiEntity != null) {
                    selMapPoiEntity.setDetailAddress(address);
                    // Both confirm handlers copy the trimmed editor text into the selection first,
                    // so an empty editor clears any detail address the selection already held.
                    onoAddressSuccess();
                } else {
                    finish();
                }
            }
        });
        mCommitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String detailAddressStr = mSelPoiDetailAddressEt.getText().toString().trim();
                if (selMapPoiEntity != null) {
                    selMapPoiEntity.setDetailAddress(detailAddressStr);
                    onoAddressSuccess();
                } else {
                    finish();
                }

            }
        });
    }

    /**
     * Returns only when a POI name exists; with no selection or an empty name it shows a toast and
     * the screen stays open.
     */
    private void onoAddressSuccess() {
        if (selMapPoiEntity != null && !StringUtils.isNullOrEmpty(selMapPoiEntity.getPoiname())) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if (type == 0) {
                // For type 0 the caller receives the POI name in the address field, overwriting
                // the snippet taken from the list row.
                selMapPoiEntity.setAddress(selMapPoiEntity.getPoiname());
            }
            bundle.putSerializable(RESULT_DATA_ARGS, selMapPoiEntity);
            intent.putExtras(bundle);
            setResult(LOACTION_CODE, intent);
            finish();
        } else {
            ToastUtils.showToast("请选择地址", 3000);
        }
    }

    private void initMap(LatLng startPoint) {
        // The map view's onCreate has to be called before getMap, and it receives the bundle saved
        // in onCreate so the map can restore its state.
        mMapView.onCreate(savedInstanceState);
        //初始化地图控制器对象
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            UiSettings mUiSettings = mAMap.getUiSettings();
            mUiSettings.setCompassEnabled(true);
            mUiSettings.setScaleControlsEnabled(true);
            mAMap.setMyLocationEnabled(false);
        }
        //详情地图直接定位到地图
        if (startPoint == null) {
            goLBS(0);
        } else {
            selMapPoiEntity = new MapPoiEntity();
            selMapPoiEntity.setLat(startPoint.latitude);
            selMapPoiEntity.setLng(startPoint.longitude);
            // The caller's address is shown as the POI name and the address line stays empty until
            // a list row or search result replaces the selection.
            selMapPoiEntity.setAddress(null);
            selMapPoiEntity.setPoiname(paramMapPoiEntity.getAddress());
            // When startPoint is not null, paramMapPoiEntity is not null either, since paramPoint is
            // only set from it in initData.
            if (paramMapPoiEntity != null) {
                selMapPoiEntity.setDetailAddress(paramMapPoiEntity.getDetailAddress());
            }
            showMapData(selMapPoiEntity);
        }
    }

    private void showMapData(MapPoiEntity mapPoiEntity) {
        // Called once per screen, from initMap or the first location fix; calling it again would
        // add a second centre icon and a second set of tabs.
        mAMap.setOnMapLoadedListener(this);
        mAMap.setOnMyLocationChangeListener(this);
        addcenterPoi();
        showSelPoiData(mapPoiEntity);
        // After each pan or zoom ends, the point under centerPoint becomes the new search centre
        // with the current keyword and category filter.
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                paramPoint = mAMap.getProjection().fromScreenLocation(centerPoint);
                // The dialog appears only when no results are visible yet; later refreshes replace
                // the list without a dialog.
                if (itemList.isEmpty()) {
                    showProgressDialog();
                }
                getAddress(keyword, paramPoint.latitude,paramPoint.longitude,seltype);

            }
        });
        searchItemList = new ArrayList<>();
        // Runs before itemList is reassigned on the next line, so it receives whatever itemList
        // held at that moment.
        searchAdapter = new LocationPOIAdapter(this, itemList);
        itemList = new ArrayList<>();
        // The adapter must wrap the same list object the search callback refills; that is how
        // notifyDataSetChanged picks up new rows.
        adapter = new LocationPOIAdapter(this, itemList);
        selcity_list.setAdapter(adapter);
        selcity_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row index maps directly into itemList because the adapter is built on that
                // same list.
                PoiItem item = itemList.get(position);
                if (item != null) {
                    selMapPoiEntity = new MapPoiEntity();
                    selMapPoiEntity.setPoiname(item.getTitle());
                    selMapPoiEntity.setAddress(item.getSnippet());
                    selMapPoiEntity.setLng(item.getLatLonPoint().getLongitude());
                    selMapPoiEntity.setLat(item.getLatLonPoint().getLatitude());
                    showSelPoiData(selMapPoiEntity);
                }
            }
        });
        initTabLayoutAndViewPager(mapPoiEntity);
        // Prefills the editor with the detail address carried in from the caller, or an empty one
        // after a location fix.
        showAddressDetailInfo(mapPoiEntity.getDetailAddress());
    }

    private void showSelPoiData(MapPoiEntity poiData) {
        // A null entity is ignored, leaving the panel and camera as they were.
        if (poiData != null) {
            mSelPoiNameTv.setText(poiData.getPoiname());
            mSelPoiAddressTv.setText(poiData.getAddress());
            mapToLocation(new LatLng(poiData.getLat(), poiData.getLng()));
        }
    }

    private void showAddressDetailInfo(String detailAddress) {
        mSelPoiDetailAddressEt.setText(detailAddress);
    }

    @Override
    public void onMapLoaded() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is hidden before it is destroyed, and ButterKnife is unbound last because
        // mMapView is a bound field.
        mMapView.setVisibility(View.INVISIBLE);
        mMapView.onDestroy();
        unbinder.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()，重新绘制加载地图
        mMapView.onResume();
        // Visibility is toggled together with the map lifecycle calls, so the map is shown only
        // while the activity is resumed.
        mMapView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()，暂停地图的绘制
        mMapView.onPause();
        mMapView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView. onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onMyLocationChange(Location location) {
        // Stores the location provider string into cityCode, which getAddress passes as the city
        // argument of every later POI query.
        cityCode = location.getProvider();
        OLog.logInfoWithTag("TAG", "provider: " + cityCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the result code, so any screen that returns LOACTION_CODE is read here;
        // the entity is taken from the "DATA_SEL_ADDRESS" extra and replaces the selection.
        switch (resultCode) {
            case LOACTION_CODE:
                selMapPoiEntity = (MapPoiEntity) data.getExtras().getSerializable("DATA_SEL_ADDRESS");
                showSelPoiData(selMapPoiEntity);
                break;
        }
    }

    /**
     * Re-locates in mode 1, which moves the camera to the new fix and updates the selection
     * without rebuilding tabs or listeners.
     */
    @OnClick(R.id.location_img)
    public void locationClick() {
        goLBS(1);
    }
}
