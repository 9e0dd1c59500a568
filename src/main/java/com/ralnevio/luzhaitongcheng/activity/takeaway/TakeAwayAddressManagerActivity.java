/*
 * Shows the user's saved takeaway delivery addresses in two lists, usable and out of the shop's
 * delivery range, and returns the tapped usable address to the calling screen. The intent supplies
 * a previously chosen address, a shop and an accept-order flag. initListView puts usable addresses
 * in a RecyclerView inside the AutoRefreshLayout header and disabled ones in the layout's own
 * adapter, then requests the list. Each loaded address passes through isUse, which sorts it by the
 * shop's delivery polygon or, lacking one, by a riding distance compared with maxkm. Add, edit and
 * delete results from TakeAwayAddAddressActivity trigger a reload.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayAddressManagerAdapter;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayAddressManagerAdapter.AddListener;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.TakeAwayRequestHelper;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayAddressBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.amap.AMapUtil;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.widget.recyleview.CalculationLinearManager;
import com.ralnevio.luzhaitongcheng.widget.recyleview.DividerDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 外卖收货地址管理
 */
public class TakeAwayAddressManagerActivity extends BaseTitleBarActivity {
    /**
     * Reset to false before each reload and set in isUse when a loaded address matches
     * mAddressBean by address_id; onChageReturn reads it to choose between returning the refreshed
     * address and returning null.
     */
    private boolean isChecked=false; //选中的地址是否仍在地址列表中
    @BindView(R.id.takeaway_address_manager_arl)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(R.id.takeaway_address_manager_loaddataview)
    LoadDataView mLoadDataView;

    /**
     * Usable addresses render in the header RecyclerView, disabled ones through the
     * AutoRefreshLayout's own adapter.
     */
    private TakeAwayAddressManagerAdapter mUsableAdapter,mDisabledAdapter;
    private List<TakeAwayAddressBean> usableList;
    private List<TakeAwayAddressBean> disabledList;
    private TakeAwayAddressBean mAddressBean;  //修改选中的地址数据
    private TakeAwayOutShopBean mShopBean;  //商家数据
    private Unbinder mUnbinder;
    /**
     * Compared with "1" when returning a result: "1" picks ORDER_ACCEPT_IN, anything else,
     * including null, picks ORDER_COME_IN.
     */
    private String isAcceptPerson; //是否是接单

    /**
     * Builds the edit handler shared by both adapters: the clicked view's tag is expected to hold
     * the address bean, which is sent to TakeAwayAddAddressActivity with "code"
     * DELETE_ADDRESS_CODE; what comes back is dispatched in onActivityResult by result code, not
     * by the request code 206.
     */
    private AddListener editListener(){
        return new AddListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TakeAwayAddressManagerActivity.this,TakeAwayAddAddressActivity.class);
                intent.putExtra("code", TakeAwayAddAddressActivity.DELETE_ADDRESS_CODE);
                intent.putExtra("entity", (Serializable) view.getTag());
                startActivityForResult(intent, 206);
            }
        };
    }

    /**
     * Requests the address list only when a stored login bean has a non-empty id, showing the
     * loading state meanwhile; otherwise it opens LoginActivity and loads nothing. The 5636 branch
     * of dispatchNetResponse is where this screen fills its lists from a loaded address list.
     */
    private void getOutAddressThread() {
        LoginBean mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        if(mLoginBean!=null&&!TextUtils.isEmpty(mLoginBean.id)){
            mLoadDataView.showLoading();
            TakeAwayRequestHelper.getOutAddressList(this,mLoginBean.id);
        }else {
            showActivity(this,LoginActivity.class);
        }

    }

    private void initListView() {
        mUsableAdapter = new TakeAwayAddressManagerAdapter(this,usableList,true);
        mDisabledAdapter = new TakeAwayAddressManagerAdapter(this,disabledList,false);
        View headView = LayoutInflater.from(mContext).inflate(R.layout.take_away_item_address_manager_head,null);
        mHeadLv = (RecyclerView) headView.findViewById(R.id.take_away_item_head_lv);
        mInfoTv = (TextView) headView.findViewById(R.id.take_away_item_info_tv);
        mHeadLv.setItemAnimator(new DefaultItemAnimator());
        mHeadLv.setFocusable(false);
        mHeadLv.setFocusableInTouchMode(false);
        mHeadLv.setLayoutManager(new CalculationLinearManager(mContext));
        DividerDecoration decoration = new DividerDecoration(mContext);
        decoration.setColor(getResources().getColor(R.color.dividerColor));
        mHeadLv.setAdapter(mUsableAdapter);
        mAutoRefreshLayout.setItemSpacing(0);
        // Pull-to-refresh is off, so the list reloads only through getOutAddressThread: the first
        // load, a tap on the failure view, and returned add, edit or delete results.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.DISABLED);
        mAutoRefreshLayout.setHeaderView(headView);
        mAutoRefreshLayout.setAdapter(mDisabledAdapter);
        // Runs after both adapters and the header views exist, since the response handling writes
        // to mInfoTv and notifies both lists.
        getOutAddressThread();
        mUsableAdapter.setEditListener(editListener());
        mDisabledAdapter.setEditListener(editListener());
        // Only usable rows return the address to the caller; disabled rows instead offer to go
        // back to the takeaway home screen to pick another shop.
        mUsableAdapter.setRootListener(itemListener());
        mDisabledAdapter.setRootListener(new AddListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.ComfirmDialog.showOutOfRangeDialog(mContext, "用此地址下单，需回外卖首页重新选择商家", new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        //跳转首页
                        TakeAwayMainActivity.launcherSingleTask(mContext);
                    }
                }).show();
            }
        });
        mLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                getOutAddressThread();
            }
        });
    }

    /**
     * Sorts one loaded address. When its address_id matches mAddressBean, the fresh bean replaces
     * mAddressBean and is marked checked. With no shop nothing is added here. With a shop polygon
     * of at least three points, an address inside it goes to usableList at once and still gets its
     * riding distance computed, while one outside goes to disabledList and reveals the info line.
     * With no usable polygon the address is only passed to countDistanceInScore, which sorts it
     * when the route result arrives.
     */
    private void isUse(TakeAwayAddressBean addressBean) {
        if (mAddressBean != null && Integer.valueOf(addressBean.address_id).equals(mAddressBean.address_id)) {
            mAddressBean = addressBean;
            addressBean.checked = true;
            isChecked =true ;
        }
        if (mShopBean!=null){
          if (mShopBean.map!=null&& mShopBean.map.size()>=3){
              // The bean's latitude and longitude strings must parse as doubles; parseDouble
              // throws NumberFormatException otherwise.
              LatLng latLng = new LatLng(Double.parseDouble(addressBean.latitude),Double.parseDouble(addressBean.longitude));
              boolean isHaveMap = AMapUtil.isPointInPolygon(mShopBean.map,latLng);
              //在配送范围内
              if (isHaveMap){
                  usableList.add(addressBean);
                  countDistanceInScore(Double.parseDouble(mShopBean.latitude),Double.parseDouble(mShopBean.longitude),Double.parseDouble(addressBean.latitude),Double.parseDouble(addressBean.longitude),addressBean);
              }else {
                  if (mInfoTv.getVisibility() == View.GONE) {
                      mInfoTv.setVisibility(View.VISIBLE);
                  }
                  disabledList.add(addressBean);
              }
          }else {
              countDistanceInScore(Double.parseDouble(mShopBean.latitude),Double.parseDouble(mShopBean.longitude),Double.parseDouble(addressBean.latitude),Double.parseDouble(addressBean.longitude),addressBean);
          }
        }
    }

    /**
     * Handler for usable rows: returns the tapped row's tagged address as the "entity" extra and
     * closes. The extra is added after setResult and still reaches the caller, because setResult
     * was given this same Intent object.
     */
    private AddListener itemListener() {
        return new AddListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                if ("1".equals(isAcceptPerson)){
                    //接单
                    setResult(ORDER_ACCEPT_IN,intent);
                }else {
                    setResult(ORDER_COME_IN,intent);
                }
                intent.putExtra("entity", (Serializable) view.getTag());
                finish();
            }
        };
    }

    private RecyclerView mHeadLv;
    private TextView mInfoTv;
    public static final int ORDER_COME_IN = 0x1F5; //返回下单页面的结果码
    public static final int ORDER_ACCEPT_IN = 0x1F6; //返回外卖接单下单页面的结果码
    private boolean mIsAlter, mIsBoolean;

    /**
     * Runs on the system back key and on the title bar's left button. A result is set only when an
     * edit has reported true (mIsAlter) and the caller supplied an address with a non-zero
     * address_id: the refreshed bean is returned if the last load found it, otherwise "entity" is
     * null. In every other case the screen finishes without setting a result.
     */
    private void onChageReturn() {
        if (mIsAlter && mAddressBean != null && mAddressBean.address_id != 0) {
            if (isChecked) {
                Intent intent = new Intent();
                if ("1".equals(isAcceptPerson)){
                    //接单
                    setResult(ORDER_ACCEPT_IN,intent);
                }else {
                    setResult(ORDER_COME_IN,intent);
                }
                intent.putExtra("entity", mAddressBean);
                finish();
            } else {
                Intent intent = new Intent();
                if ("1".equals(isAcceptPerson)){
                    //接单
                    setResult(ORDER_ACCEPT_IN,intent);
                }else {
                    setResult(ORDER_COME_IN,intent);
                }
                mAddressBean = null;
                intent.putExtra("entity", mAddressBean);
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Branches on resultCode, not requestCode, so each launch from this screen is told apart by
     * the code TakeAwayAddAddressActivity returns; unmatched codes such as a cancel do nothing.
     * Each branch reads its "entity" extra and reloads when it is non-null or true.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case TakeAwayAddAddressActivity.ADD_ADDRESS_CODE: {
                TakeAwayAddressBean addressBean = (TakeAwayAddressBean) data.getExtras().getSerializable("entity");
                if (addressBean != null) {
                    getOutAddressThread();
                }
                break;
            }
            case TakeAwayAddAddressActivity.UPDATE_ADDRESS_CODE:{
                // Kept for onChageReturn, which only sends a result back after an edit has
                // reported true.
                mIsAlter = data.getExtras().getBoolean("entity");
                if (mIsAlter) {
                    getOutAddressThread();
                }
                break;
            }
            case TakeAwayAddAddressActivity.DELETE_ADDRESS_CODE:{
                mIsBoolean = data.getExtras().getBoolean("entity");
                if (mIsBoolean) {
                    getOutAddressThread();
                }
                break;
            }
        }
    }

    //计算商家到收货地址的骑行距离，并按配送范围归入可用或不可用列表
    public void countDistanceInScore(double shopLat,double shopLon,double userLat,double userLon,final TakeAwayAddressBean addressBean){
        // A new RouteSearch and listener are made per address, so each callback writes to the
        // addressBean it captured. Results arrive asynchronously, so addresses sorted here enter
        // their list in the order routes finish, after the first notify in dispatchNetResponse.
        RouteSearch mGdRouteSearch = new RouteSearch(this);
        LatLonPoint startLatLon = new LatLonPoint(shopLat,shopLon);
        LatLonPoint endLatLon = new LatLonPoint(userLat,userLon);

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startLatLon,endLatLon);
        RouteSearch.RideRouteQuery rideRouteQuery = new RouteSearch.RideRouteQuery(fromAndTo, 0);
        mGdRouteSearch.calculateRideRouteAsyn(rideRouteQuery);
        mGdRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
                if (rideRouteResult != null && rideRouteResult.getPaths() != null && !rideRouteResult.getPaths().isEmpty()) {
                    // Divides the first path's distance by 1000 (2345 becomes 2.345) and rounds it
                    // with roundUpToTenCents before storing it on the bean.
                    double distance = MathExtendUtil.roundUpToTenCents(rideRouteResult.getPaths().get(0).getDistance() / 1000.0F);
                    addressBean.distance = distance;
                    // Sorting by maxkm happens here only when the shop has no polygon of three or
                    // more points; with a polygon, isUse already placed the address and this
                    // callback just records its distance.
                    if (mShopBean.map ==null ||mShopBean.map.size()<3){
                        if (distance <= mShopBean.maxkm) {
                            usableList.add(addressBean);
                        } else {
                            // Out-of-range addresses keep a distance of 0 rather than the measured
                            // value.
                            addressBean.distance = 0;
                            disabledList.add(addressBean);
                            if (mInfoTv.getVisibility() == View.GONE) {
                                mInfoTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    // 路线规划失败时按两点直线距离计算
                    double distance = Util.distanceKm(shopLon,shopLat,userLon,userLat);
                    // Util.distanceKm is given longitude before latitude for each point; the
                    // result is rounded and compared with maxkm the same way as a route distance.
                    distance = MathExtendUtil.roundUpToTenCents(distance);
                    addressBean.distance = distance;
                    if (mShopBean.map ==null ||mShopBean.map.size()<3){
                        if (distance <= mShopBean.maxkm) {
                            usableList.add(addressBean);
                        } else {
                            addressBean.distance = 0;
                            disabledList.add(addressBean);
                            if (mInfoTv.getVisibility() == View.GONE) {
                                mInfoTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                // Both notifications run after every finished search, refreshing the header list
                // and the disabled list together.
                mUsableAdapter.notifyDataSetChanged();
                mAutoRefreshLayout.refreshData();
            }
        });
    }

    @Override
    public void onBackPressed() {
        onChageReturn();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 5636: {
                mLoadDataView.hide();
                mAutoRefreshLayout.finishRefresh();
                // "500" is handled as success, "-1" as a network error, and any other status as a
                // load failure with an optional message.
                if ("500".equals(status)) {
                    // The unchecked cast expects responseData to be a List<TakeAwayAddressBean>
                    // for tag 5636.
                    List<TakeAwayAddressBean> beanList = (List<TakeAwayAddressBean>) responseData;
                    if (beanList != null && beanList.size() > 0) {
                        // Old entries, the out-of-range notice and the selection flag are reset
                        // before re-sorting, so a reload after add, edit or delete starts from
                        // empty lists.
                        disabledList.clear();
                        usableList.clear();
                        mInfoTv.setVisibility(View.GONE);
                        isChecked = false;
                        for (int i = 0; i < beanList.size(); i++) {
                            isUse(beanList.get(i));
                        }
                        // isUse adds nothing when no shop was passed in, so every address becomes
                        // usable and no distance is computed.
                        if (mShopBean == null) {
                            usableList.addAll(beanList);
                        }
                        mUsableAdapter.notifyDataSetChanged();
                        mAutoRefreshLayout.refreshData();
                    } else {
                        // An empty or null list shows the empty view without clearing the lists
                        // filled by an earlier load.
                        mLoadDataView.showEmptyDefault();
                    }
                } else if ("-1".equals(status)) {
                    mLoadDataView.showEmptyDefault();
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    if (responseData != null)
                        mLoadDataView.showEmptyWithMessage(responseData.toString());
                    else
                        mLoadDataView.showEmptyDefault();
                    Util.showMessage(mContext, TipStringUtils.getLoadDataFailedText(), responseData);
                }
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData() {
        super.initData();
        // Without extras, mAddressBean, mShopBean and isAcceptPerson stay null: nothing is
        // pre-selected, every address is usable and results use ORDER_COME_IN.
        if (getIntent().getExtras() != null) {
            mAddressBean = (TakeAwayAddressBean) getIntent().getExtras().getSerializable("entity");
            mShopBean = (TakeAwayOutShopBean) getIntent().getExtras().getSerializable("info");
            isAcceptPerson = getIntent().getExtras().getString("isAcceptPerson");
        }

        // Created once here; the adapters built in initListView hold these same list objects,
        // which is why reloads clear and refill them instead of assigning new lists.
        usableList = new ArrayList<TakeAwayAddressBean>();
        disabledList = new ArrayList<TakeAwayAddressBean>();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(getString(R.string.take_away_select_address_manager__centent_tip));
        // The title bar back button goes through the same onChageReturn as the system back key.
        setmOnLeftClickListener(new OnTitleBarLeftClickListener() {

            @Override
            public void onLeftClick() {
                onChageReturn();
            }
        });
        initListView();
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_take_away_address_manager);
        // Binding fills mAutoRefreshLayout and mLoadDataView, which initListView uses, and routes
        // the add-address click to widgetClick.
        mUnbinder = ButterKnife.bind(this);
    }

    /**
     * Adding an address requires login; once logged in it opens TakeAwayAddAddressActivity with
     * ADD_ADDRESS_CODE as both the "code" extra and the request code, and a returned
     * ADD_ADDRESS_CODE result with an address triggers a reload.
     */
    @OnClick({R.id.takeaway_address_manager_add_address})
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.takeaway_address_manager_add_address:
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean mLoginBean) {
                        Intent intent = new Intent(TakeAwayAddressManagerActivity.this, TakeAwayAddAddressActivity.class);
                        intent.putExtra("code", TakeAwayAddAddressActivity.ADD_ADDRESS_CODE);
                        startActivityForResult(intent, TakeAwayAddAddressActivity.ADD_ADDRESS_CODE);
                    }
                });
                break;
        }
    }
}
