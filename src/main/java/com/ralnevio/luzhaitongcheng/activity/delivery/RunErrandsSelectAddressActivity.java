/*
 * Lets the user pick a pickup or a delivery address for an errand order from their saved
 * addresses. Each address is sorted into a usable list, shown in a header RecyclerView, or a
 * disabled list, shown as the main list of the refresh layout. Launch extras carry the current
 * pickup and delivery beans, the area lists and a maximum distance. initData reads them,
 * initWidget picks the mode and requests the address list, and dispatchNetResponse passes the
 * reply through setData and confirmAddress. Selecting, adding, editing and deleting all keep the
 * two lists, the mode's selected bean and the beans returned to the launching fragment in step.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.delivery.RunErrandsSelectAddressAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.TakeAwayRequestHelper;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsBuyBean;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsSendBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayAddressBean;
import com.ralnevio.luzhaitongcheng.eventbus.RunErrandsAddressEvent;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.amap.AMapUtil;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.ODialog;
import com.ralnevio.luzhaitongcheng.widget.recyleview.CalculationLinearManager;
import com.ralnevio.luzhaitongcheng.widget.recyleview.DividerDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RunErrandsSelectAddressActivity extends BaseTitleBarActivity implements RunErrandsSelectAddressAdapter.ItemListener {

    @BindView(R.id.auto_refresh_layout)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(R.id.load_data_view)
    LoadDataView mLoadDataView;
    @BindView(R.id.add_address)
    RelativeLayout mAddAddress;

    /**
     * Shown as soon as any address is put in the disabled list, and hidden again by delAddress
     * when the disabled list becomes empty.
     */
    private TextView mInfoTv;
    private RecyclerView mHeadLv;
    private TakeAwayAddressBean mAddressBean;// 当前选中地址
    private RunErrandsSelectAddressAdapter mUsableAdapter;// 可用
    private RunErrandsSelectAddressAdapter mDisabledAdapter;// 禁用
    private List<TakeAwayAddressBean> mUsableList;// 可用地址列表
    private List<TakeAwayAddressBean> mDisabledList;// 不可用地址列表
    private Unbinder mUnbinder;
    /**
     * Nested coordinate lists from the "runMaps" extra, handed to AMapUtil.getContainingMaps. When
     * null or empty, pickup addresses get no area check and delivery addresses fall back to the
     * maxscope rule.
     */
    private List<List<List<Double>>> runMaps;
    /**
     * Area lists that delivery addresses are tested against: with appoint, the lists from runMaps
     * containing the pickup address (see getSendMaps); otherwise all of runMaps.
     */
    private List<List<List<Double>>> mSendList;
    private LoginBean mLoginBean;
    /**
     * Position of the last tapped item, in the list chosen by mIsUse; delAddress and
     * onActivityResult rely on both still pointing at that entry.
     */
    private int mEditPosition;
    private boolean isAcceptPerson;
    private Boolean mIsUse;
    /**
     * Current pickup bean; it is returned on every exit and becomes null if that address is
     * deleted here.
     */
    private TakeAwayAddressBean mGetAddressBean;
    private TakeAwayAddressBean mSendAddressBean;
    /**
     * Read with a default of true, so the six-argument SelectAddress overload, which never puts
     * this extra, behaves as appoint = true.
     */
    private boolean appoint;
    /**
     * Distance limit compared with route distances in kilometres; zero or less turns the distance
     * check off.
     */
    private double maxscope;

    /**
     * Used both as request codes when launching and as result codes when returning; 501 for the
     * pickup mode, 502 for the delivery mode.
     */
    public static final int ORDER_COME_IN = 501;
    public static final int ORDER_ACCEPT_IN = 502;

    /**
     * Same as the seven-argument overload, except "appoint" is left out, which initData reads as
     * true.
     */
    public static void SelectAddress(Fragment mFragment, List<List<List<Double>>> maps, double maxscope, TakeAwayAddressBean mSendAddressBean, TakeAwayAddressBean mGetAddressBean, boolean isAcceptPerson) {
        Intent intent = new Intent(mFragment.getActivity(), RunErrandsSelectAddressActivity.class);
        intent.putExtra("entitySend", mSendAddressBean);
        intent.putExtra("entityGet", mGetAddressBean);
        intent.putExtra("isAcceptPerson", isAcceptPerson);
        // The cast succeeds only if the list instance implements Serializable, as ArrayList does.
        intent.putExtra("runMaps", (Serializable) maps);
        intent.putExtra("maxscope", maxscope);
        if (isAcceptPerson) {
            mFragment.startActivityForResult(intent, ORDER_COME_IN);
        } else {
            mFragment.startActivityForResult(intent, ORDER_ACCEPT_IN);
        }
    }

    public static void SelectAddress(Fragment mFragment, List<List<List<Double>>> maps, double maxscope, TakeAwayAddressBean mSendAddressBean, TakeAwayAddressBean mGetAddressBean, boolean isAcceptPerson,boolean appoint) {
        Intent intent = new Intent(mFragment.getActivity(), RunErrandsSelectAddressActivity.class);
        intent.putExtra("entitySend", mSendAddressBean);
        intent.putExtra("entityGet", mGetAddressBean);
        intent.putExtra("isAcceptPerson", isAcceptPerson);
        intent.putExtra("runMaps", (Serializable) maps);
        intent.putExtra("maxscope", maxscope);
        intent.putExtra("appoint", appoint);
        if (isAcceptPerson) {
            mFragment.startActivityForResult(intent, ORDER_COME_IN);
        } else {
            mFragment.startActivityForResult(intent, ORDER_ACCEPT_IN);
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.common_list_autolayout_nobackgroud);
        // Binding must follow setContentView so the @BindView fields find their views.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Without extras every mode field keeps its Java default: delivery mode, appoint false,
        // maxscope 0 and no area lists.
        if (getIntent().getExtras() != null) {
            mGetAddressBean = (TakeAwayAddressBean) getIntent().getExtras().getSerializable("entityGet");
            mSendAddressBean = (TakeAwayAddressBean) getIntent().getExtras().getSerializable("entitySend");
            isAcceptPerson = getIntent().getExtras().getBoolean("isAcceptPerson");
            appoint = getIntent().getExtras().getBoolean("appoint", true);
            runMaps = (List<List<List<Double>>>) getIntent().getExtras().getSerializable("runMaps");
            maxscope = getIntent().getExtras().getDouble("maxscope");
        }
        mAddAddress.setBackgroundColor(SkinUtils.getInstance().getPrimaryColor());
        // Without a stored user, or without a user id, no list request is ever sent and the
        // loading view stays up.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The pickup mode preselects the current pickup bean; the delivery mode preselects the
        // delivery bean and first fixes which area lists delivery addresses must fall inside.
        if (isAcceptPerson) {
            setTitle("选择取件地址");
            mAddressBean = mGetAddressBean;
        } else {
            setTitle("选择收件地址");
            mAddressBean = mSendAddressBean;
            if (appoint) {
                getSendMaps();
            } else {
                mSendList = runMaps;
            }
        }
        setmOnLeftClickListener(new OnTitleBarLeftClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });
        // Tapping the failure view repeats the list request.
        mLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                getOutAddressThread();
            }
        });
        // The lists and adapters must exist before the request, because its reply is written
        // straight into them.
        initListView();
        getOutAddressThread();
    }

    /**
     * Both adapters share the same listener; their boolean flag tells itemListener which list a
     * tapped row belongs to. Refresh is disabled, so the main list only changes through
     * refreshData calls.
     */
    private void initListView() {
        mUsableList = new ArrayList<>();
        mDisabledList = new ArrayList<>();
        mUsableAdapter = new RunErrandsSelectAddressAdapter(mContext, mUsableList, true);
        mDisabledAdapter = new RunErrandsSelectAddressAdapter(mContext, mDisabledList, false);

        View headView = LayoutInflater.from(mContext).inflate(R.layout.run_errands_select_address_head, null);
        mAutoRefreshLayout.setItemSpacing(0);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.DISABLED);
        mAutoRefreshLayout.setAdapter(mDisabledAdapter);
        mAutoRefreshLayout.setHeaderView(headView);
        mUsableAdapter.setItemListener(this);
        mDisabledAdapter.setItemListener(this);

        mHeadLv = (RecyclerView) headView.findViewById(R.id.usable_address_list);
        mInfoTv = (TextView) headView.findViewById(R.id.disabled_info_tv);
        mInfoTv.setVisibility(View.GONE);
        mHeadLv.setItemAnimator(new DefaultItemAnimator());
        mHeadLv.setFocusable(false);
        mHeadLv.setFocusableInTouchMode(false);
        mHeadLv.setLayoutManager(new CalculationLinearManager(mContext));
        new DividerDecoration(mContext).setColor(getResources().getColor(R.color.line_color));
        mHeadLv.setAdapter(mUsableAdapter);

    }

    /**
     * Same steps as getOutAddressThread: show loading and request the list when a user id is
     * present.
     */
    @Override
    public void LoadingFarlureClickCallBack() {
        mLoadDataView.showLoading();
        if (mLoginBean != null && mLoginBean.id != null) {
            TakeAwayRequestHelper.getOutAddressList(this, mLoginBean.id);
        }
    }

    /**
     * Each entity is classified by confirmAddress. Delivery entities that need a route check are
     * added later by the countDistance callback, so they may not be in either list yet when this
     * returns.
     */
    private void setData(List<TakeAwayAddressBean> entitys) {
        for (int i = 0; i < entitys.size(); i++) {
            confirmAddress(entitys.get(i));
        }
        mUsableAdapter.notifyDataSetChanged();
        mAutoRefreshLayout.refreshData();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 5636:// 获取地址列表
                mLoadDataView.hide();
                mAutoRefreshLayout.finishRefresh();
                if ("500".equals(status)) {
                    List<TakeAwayAddressBean> entitys = (List<TakeAwayAddressBean>) responseData;
                    if (entitys != null && entitys.size() > 0) {
                        setData(entitys);
                    } else {
                        mLoadDataView.showNoDataDefault();
                    }
                } else if ("-1".equals(status)) {
                    mLoadDataView.showEmptyDefault();
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    if (responseData != null) {
                        mLoadDataView.showEmptyWithMessage(responseData.toString());
                    } else {
                        mLoadDataView.showEmptyDefault();
                    }
                    Util.showMessage(mContext, TipStringUtils.getLoadDataFailedText(), responseData);
                }
                break;
            case 5638:// 删除地址
                cancelProgressDialog();
                // On success the local entry is removed by delAddress, which finds it through
                // mIsUse and mEditPosition saved when delete was tapped.
                if (status.equals("500")) {
                    delAddress();
                } else {
                    Util.showMessage(RunErrandsSelectAddressActivity.this, TipStringUtils.getDeleteFailedText(), responseData);
                }
                break;
        }
    }

    @Override
    @OnClick({R.id.add_address})
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.add_address_rl:
                if (isAcceptPerson) {
                    RunErrandsAddAddressActivity.addGetAddress(this, runMaps, maxscope);
                } else {
                    RunErrandsAddAddressActivity.addSendAddress(this, mSendList, maxscope, mGetAddressBean);
                }
                break;
        }
    }

    @Override
    public void itemListener(View v, final Boolean isUse) {
        mEditPosition = (int) v.getTag();
        mIsUse = isUse;
        final TakeAwayAddressBean entity;
        if (isUse) {
            entity = mUsableList.get(mEditPosition);
        } else {
            entity = mDisabledList.get(mEditPosition);
        }
        switch (v.getId()) {
            case R.id.address_rl:
            case R.id.address_cb:
                if (isUse) {
                    Intent intent = new Intent();
                    if (isAcceptPerson) {
                        // setResult keeps this Intent object, so the extras put afterwards are
                        // still delivered when finish runs.
                        setResult(ORDER_COME_IN, intent);
                        intent.putExtra("entityGet", entity);
                        intent.putExtra("entitySend", mSendAddressBean);
                    } else {
                        setResult(ORDER_ACCEPT_IN, intent);
                        intent.putExtra("entitySend", entity);
                        intent.putExtra("entityGet", mGetAddressBean);
                    }
                    finish();
                }
                break;
            case R.id.address_del_tv:
                // The request runs only after confirmation; the entity is captured here, while the
                // reply is later matched through mEditPosition.
                ODialog.showConfirmDialog(this, BaseApplication.screenWidth * 4 / 5, true, true, "", "是否删除该地址!", "确定", "取消", -1, -1, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        showProgressDialog();
                        // The address id is sent as a string, with the stored user id.
                        TakeAwayRequestHelper.deleteOutAddress(RunErrandsSelectAddressActivity.this, mLoginBean.id, entity.address_id + "");
                    }
                }, null).show();
                break;
            case R.id.address_edit_tv:
                RunErrandsAddAddressActivity.editAddress(this, entity);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (resultCode) {
                case RunErrandsAddAddressActivity.EDIT_ADDRESS_CODE:
                    TakeAwayAddressBean addressEdit = (TakeAwayAddressBean) data.getExtras().getSerializable("entity");
                    // The old copy is removed first so the edited address is not listed twice.
                    if (mIsUse) {
                        mUsableList.remove(mEditPosition);
                    } else {
                        mDisabledList.remove(mEditPosition);
                    }
                    // Editing the pickup address can move it, which changes the area lists for
                    // delivery addresses. So mSendList is recomputed and every address is
                    // classified again, with the edited one first. The lists are cleared only
                    // after copying, since setData appends to them.
                    if (mGetAddressBean != null && addressEdit.address_id == mGetAddressBean.address_id) {
                        mGetAddressBean = addressEdit;// 跟取件地址相等
                        getSendMaps();
                        List<TakeAwayAddressBean> entitys = new ArrayList<>();
                        entitys.add(addressEdit);
                        if (mUsableList != null) {
                            entitys.addAll(mUsableList);
                        }
                        if (mDisabledList != null) {
                            entitys.addAll(mDisabledList);
                        }
                        mUsableList.clear();
                        mDisabledList.clear();
                        setData(entitys);
                    } else {
                        // Any other edit only needs the edited address classified and inserted
                        // again.
                        confirmAddress(addressEdit);
                        mUsableAdapter.notifyDataSetChanged();
                        mAutoRefreshLayout.refreshData();
                    }
                    // Keeps the returned delivery bean in step with the edited copy.
                    if (mSendAddressBean != null && addressEdit.address_id == mSendAddressBean.address_id) {
                        mSendAddressBean = addressEdit;
                    }
                    break;
                // ADD_COME_ADDRESS_CODE returns the given address as the pickup address and
                // ADD_ACCEPT_ADDRESS_CODE as the delivery address, closing this screen at once.
                case RunErrandsAddAddressActivity.ADD_COME_ADDRESS_CODE:
                    TakeAwayAddressBean getAddressEdit = (TakeAwayAddressBean) data.getExtras().getSerializable("entity");
                    Intent fromIntent = new Intent();
                    setResult(ORDER_COME_IN, fromIntent);
                    fromIntent.putExtra("entityGet", getAddressEdit);
                    fromIntent.putExtra("entitySend", mSendAddressBean);
                    finish();
                    break;
                case RunErrandsAddAddressActivity.ADD_ACCEPT_ADDRESS_CODE:
                    TakeAwayAddressBean sendAddressEdit = (TakeAwayAddressBean) data.getExtras().getSerializable("entity");
                    Intent toIntent = new Intent();
                    setResult(ORDER_ACCEPT_IN, toIntent);
                    toIntent.putExtra("entitySend", sendAddressEdit);
                    toIntent.putExtra("entityGet", mGetAddressBean);
                    finish();
                    break;
            }
        }
    }

    /**
     * The entity must be read before it is removed. Any selection that points to the same id is
     * cleared: the app-wide take-away address and the pickup and delivery beans. A
     * RunErrandsAddressEvent is then posted so other listeners can react.
     */
    private void delAddress() {
        final TakeAwayAddressBean entity;
        if (mIsUse) {
            entity = mUsableList.get(mEditPosition);
        } else {
            entity = mDisabledList.get(mEditPosition);
        }
        if (entity != null && BaseApplication.getInstance().getTakeAwayAddress() != null && BaseApplication.getInstance().getTakeAwayAddress() != null && Integer.valueOf(BaseApplication.getInstance().getTakeAwayAddress().address_id).equals(entity.address_id)) {
            BaseApplication.getInstance().setTakeAwayAddress(null);
        }
        if (mGetAddressBean != null && entity.address_id == mGetAddressBean.address_id) {
            mGetAddressBean = null;
        }
        if (mSendAddressBean != null && entity.address_id == mSendAddressBean.address_id) {
            mSendAddressBean = null;
        }
        RunErrandsAddressEvent event = new RunErrandsAddressEvent(entity, true);
        EventBus.getDefault().post(event);

        if (mIsUse) {
            mUsableList.remove(mEditPosition);
            // Once both lists are empty there is no saved address left, so the recentaddress held
            // by the app's send and buy beans is cleared as well.
            if (mUsableList.isEmpty()) {
                if (mDisabledList == null || mDisabledList.isEmpty()) {
                    mLoadDataView.showNoDataDefault();
                    RunErrandsSendBean mRunErrandsBean = mAppcation.getRunErrandsSend();
                    if (mRunErrandsBean != null) {
                        mRunErrandsBean.recentaddress = null;
                    }
                    RunErrandsBuyBean mRunErrandsBuyBean = mAppcation.getRunErrandsBuy();
                    if (mRunErrandsBuyBean != null) {
                        mRunErrandsBuyBean.recentaddress = null;
                    }
                }
            } else {
                // addAddress puts the selected address at index 0, so deleting position 0 removes
                // it. For example, usable [A selected, B, C] with A deleted leaves B checked and
                // made the pickup bean in the pickup mode.
                if (mAddressBean != null && mEditPosition == 0) {// 删除选中的地址则默认选中第一个
                    mUsableList.get(0).checked = true;
                    if (isAcceptPerson) {
                        mGetAddressBean = mUsableList.get(0);
                    } else {
                        mSendAddressBean = mUsableList.get(0);
                    }
                }
            }
        } else {
            // Removing the last disabled address also hides the disabled info text.
            mDisabledList.remove(mEditPosition);
            if (mDisabledList.isEmpty()) {
                if (mUsableList == null || mUsableList.isEmpty()) {
                    mLoadDataView.showNoDataDefault();
                    RunErrandsSendBean mRunErrandsBean = mAppcation.getRunErrandsSend();
                    if (mRunErrandsBean != null) {
                        mRunErrandsBean.recentaddress = null;
                    }
                    RunErrandsBuyBean mRunErrandsBuyBean = mAppcation.getRunErrandsBuy();
                    if (mRunErrandsBuyBean != null) {
                        mRunErrandsBuyBean.recentaddress = null;
                    }
                    mInfoTv.setVisibility(View.GONE);
                } else {
                    mInfoTv.setVisibility(View.GONE);
                }
            }
        }
        mUsableAdapter.notifyDataSetChanged();
        mAutoRefreshLayout.refreshData();
    }

    // 计算坐标并放进列表
    private void confirmAddress(TakeAwayAddressBean entity) {
        // Pickup addresses are usable when no area lists were given or when their coordinates lie
        // inside at least one of them.
        if (isAcceptPerson) {
            // 判断可用不可用
            if (runMaps != null && !runMaps.isEmpty()) {
                LatLng latLng = new LatLng(Double.valueOf(entity.latitude), Double.valueOf(entity.longitude));
                List<List<List<Double>>> mTypeMaps = AMapUtil.getContainingMaps(runMaps, latLng);
                if (mTypeMaps != null && !mTypeMaps.isEmpty()) {
                    addAddress(entity, mUsableList);
                } else {
                    if (mInfoTv.getVisibility() == View.GONE) {
                        mInfoTv.setVisibility(View.VISIBLE);
                    }
                    addAddress(entity, mDisabledList);
                }
            } else {
                addAddress(entity, mUsableList);
            }
        } else {
            // 收件地址
            // 判断可用不可用
            if (runMaps != null && !runMaps.isEmpty()) {
                if (mSendList != null && !mSendList.isEmpty()) {
                    LatLng latLng = new LatLng(Double.valueOf(entity.latitude), Double.valueOf(entity.longitude));
                    List<List<List<Double>>> mTypeMaps = AMapUtil.getContainingMaps(mSendList, latLng);
                    if (mTypeMaps != null && !mTypeMaps.isEmpty()) {
                        if (mGetAddressBean != null && mGetAddressBean.latitude != null && mGetAddressBean.longitude != null && appoint) {
                            countDistance(mGetAddressBean.latitude, mGetAddressBean.longitude, entity.latitude, entity.longitude, entity);
                        } else {
                            addAddress(entity, mUsableList);
                        }
                    } else {
                        if (mInfoTv.getVisibility() == View.GONE) {
                            mInfoTv.setVisibility(View.VISIBLE);
                        }
                        addAddress(entity, mDisabledList);
                    }
                } else {
                    if (mInfoTv.getVisibility() == View.GONE) {
                        mInfoTv.setVisibility(View.VISIBLE);
                    }
                    addAddress(entity, mDisabledList);
                }
            } else if (maxscope <= 0) {
                addAddress(entity, mUsableList);
            } else {
                if (mGetAddressBean != null && mGetAddressBean.latitude != null && mGetAddressBean.longitude != null && appoint) {
                    countDistance(mGetAddressBean.latitude, mGetAddressBean.longitude, entity.latitude, entity.longitude, entity);
                } else {
                    addAddress(entity, mUsableList);
                }
            }
        }
    }

    /**
     * An entity whose id matches the preselected bean is marked checked and put at index 0, so the
     * selected address leads its list; all others are appended.
     */
    private void addAddress(TakeAwayAddressBean entity, List<TakeAwayAddressBean> list) {
        if (mAddressBean != null) {
            if (Integer.valueOf(entity.address_id).equals(mAddressBean.address_id)) {
                entity.checked = true;
                list.add(0, entity);
            } else {
                list.add(entity);
            }
        } else {
            list.add(entity);
        }
    }

    /**
     * 计算距离
     *
     * @param latA 起点纬度
     * @param lonA 起点经度
     * @param latB 终点纬度
     * @param lonB 终点经度
     */
    public void countDistance(String latA, String lonA, String latB, String lonB,
                              final TakeAwayAddressBean entity) {
        // With any coordinate empty the method returns at once, and the entity is added to neither
        // list.
        if (StringUtils.isNullOrEmpty(latA) || StringUtils.isNullOrEmpty(lonA) || StringUtils.isNullOrEmpty(latB) || StringUtils.isNullOrEmpty(lonB)) {
            return;
        }
        RouteSearch mAmapSearch = new RouteSearch(mContext);
        LatLonPoint startPoint = new LatLonPoint(Double.parseDouble(latA), Double.parseDouble(lonA));
        LatLonPoint endPoint = new LatLonPoint(Double.parseDouble(latB), Double.parseDouble(lonB));
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        final RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, 0);
        // The search is asynchronous; the result arrives in onRideRouteSearched, and one search is
        // started for each entity checked.
        mAmapSearch.calculateRideRouteAsyn(query);
        mAmapSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
                cancelProgressDialog();
                if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (rideRouteResult != null && rideRouteResult.getPaths() != null && !rideRouteResult.getPaths().isEmpty()) {
                        // The first path's distance in metres becomes kilometres before rounding.
                        // For example, 3456 m gives 3.456, which after roundUpToTenCents still
                        // exceeds a maxscope of 3, so the address is disabled.
                        double mDistance = MathExtendUtil.roundUpToTenCents(rideRouteResult.getPaths().get(0).getDistance() / (float) 1000);
                        entity.distance = mDistance;
                        if (maxscope > 0 && mDistance > maxscope) {
                            if (mInfoTv.getVisibility() == View.GONE) {
                                mInfoTv.setVisibility(View.VISIBLE);
                            }
                            addAddress(entity, mDisabledList);
                        } else {
                            addAddress(entity, mUsableList);
                        }
                    } else {
                        if (mInfoTv.getVisibility() == View.GONE) {
                            mInfoTv.setVisibility(View.VISIBLE);
                        }
                        addAddress(entity, mDisabledList);
                    }
                } else {
                    // When the route search fails, the straight-line distance from
                    // Util.distanceKm, given longitude before latitude, is used with the same
                    // limit.
                    double mDistance = MathExtendUtil.roundUpToTenCents(Util.distanceKm(Double.parseDouble(lonA), Double.parseDouble(latA), Double.parseDouble(lonB), Double.parseDouble(latB)));
                    entity.distance = mDistance;
                    if (maxscope > 0 && mDistance > maxscope) {
                        if (mInfoTv.getVisibility() == View.GONE) {
                            mInfoTv.setVisibility(View.VISIBLE);
                        }
                        addAddress(entity, mDisabledList);
                    } else {
                        addAddress(entity, mUsableList);
                    }
                }
                // Each result is added on its own callback, so the views are refreshed once per
                // address.
                mUsableAdapter.notifyDataSetChanged();
                mAutoRefreshLayout.refreshData();
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }
        });
    }

    /**
     * 加载地址列表
     */
    private void getOutAddressThread() {
        // Shows loading before the request; dispatchNetResponse hides it when tag 5636 answers.
        mLoadDataView.showLoading();
        if (mLoginBean != null && mLoginBean.id != null) {
            TakeAwayRequestHelper.getOutAddressList(this, mLoginBean.id);
        }
    }

    private void getSendMaps() {
        // Keeps only the area lists that contain the pickup point. If none do, mSendList is empty
        // and confirmAddress disables every delivery address. Without pickup coordinates the full
        // area lists are kept.
        if (runMaps != null && !runMaps.isEmpty() && mGetAddressBean != null && !StringUtils.isNullOrEmpty(mGetAddressBean.latitude)) {
            LatLng latLng = new LatLng(Double.valueOf(mGetAddressBean.latitude), Double.valueOf(mGetAddressBean.longitude));
            mSendList = AMapUtil.getContainingMaps(runMaps, latLng);
        } else {
            mSendList = runMaps;
        }
    }

    @Override
    public void onBackPressed() {
        onChageReturn();
    }

    /**
     * Both beans are always returned, under the result code of the current mode.
     */
    private void onChageReturn() {
        Intent intent = new Intent();
        if (isAcceptPerson) {
            setResult(ORDER_COME_IN, intent);
            intent.putExtra("entityGet", mGetAddressBean);
            intent.putExtra("entitySend", mSendAddressBean);
        } else {
            setResult(ORDER_ACCEPT_IN, intent);
            intent.putExtra("entitySend", mSendAddressBean);
            intent.putExtra("entityGet", mGetAddressBean);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
