/*
 * Collects the pickup details for a VIP errand order (phone, pickup address, an order count from
 * one to five and an optional area tag) and submits them. setRootView binds the views and calls
 * loadData, which requests the area tags and the errand index data. dispatchNetResponse routes
 * each reply by its tag, filling the area list, the service-time text or the order result. The
 * pickup address lives in sendAddressBean: initData seeds it from the logged-in user,
 * onActivityResult overwrites it with a pick from the common-address list or the map, and submit
 * and save read it. Submit and save both act inside the callback of
 * LoginActivity.navigateNeedLogin.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.GLocationBBGMapActivity;
import com.ralnevio.luzhaitongcheng.activity.GLocationMapActivity;
import com.ralnevio.luzhaitongcheng.activity.KeFuActivity;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayAddressManagerActivity;
import com.ralnevio.luzhaitongcheng.adapter.delivery.DeliveryVipOrderAreaReAdapter;
import com.ralnevio.luzhaitongcheng.adapter.delivery.DeliveryVipOrderCountAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.delivery.RunAreaTag;
import com.ralnevio.luzhaitongcheng.data.delivery.RunErrandsMainBean;
import com.ralnevio.luzhaitongcheng.data.delivery.RunErrandsOutVipOrderBean;
import com.ralnevio.luzhaitongcheng.data.delivery.RunerMoneyTimeParams;
import com.ralnevio.luzhaitongcheng.data.entity.MapPoiEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumRewardMoneyEntity;
import com.ralnevio.luzhaitongcheng.data.helper.DeliveryHelper;
import com.ralnevio.luzhaitongcheng.data.helper.TakeAwayRequestHelper;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayAddressBean;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.DeliveryTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

import java.util.ArrayList;
import java.util.List;

public class RunErrandsVIPPutInfoActivity extends BaseTitleBarActivity {
    /**
     * Offers the order counts built by initOrderSelCounts; the chosen count is read at submit from
     * the entries' check flags, not from the GridView.
     */
    @BindView(R.id.run_errands_vip_order_gridview)
    GridView mOrderCounsGv;

    @BindView(R.id.run_errands_vip_pickup_phone)
    EditText mpickupPhoneEt;
    @BindView(R.id.run_errands_vip_pickup_address)
    TextView mpickupAddressTv;
    @BindView(R.id.run_errands_vip_select_common_address)
    TextView mcommonaddressBtn;
    @BindView(R.id.run_errands_vip_save_address)
    TextView msaveaddressBtn;
    @BindView(R.id.run_errands_vip_time_select_info)
    TextView mserviceTimeTv;
    @BindView(R.id.run_errands_vip_commit_order)
    TextView mcommitBtn;
    /**
     * Horizontal list of area tags; mAreaLl wraps it and is hidden when a tag reply brings no
     * tags.
     */
    @BindView(R.id.run_errands_vip_order_area_rv)
    RecyclerView mListView;
    @BindView(R.id.area_ll)
    LinearLayout mAreaLl;

    private Unbinder unbinder;
    /**
     * Last errand index reply; its getFsetup slot list yields the service-time text.
     */
    private RunErrandsMainBean runMainBean;

    /**
     * One entry per count from 1 to MAX_ORDER_COUNT; submit takes the value of the first checked
     * entry.
     */
    private List<ForumRewardMoneyEntity> orderCountList;
    /**
     * Pickup address state shared by initData, onActivityResult, selCommonAddress,
     * selPickupMapAddress, showPickupInfo, submit and save.
     */
    private TakeAwayAddressBean sendAddressBean;
    /**
     * Bundle key under which launcher stores the MapPoiEntity.
     */
    private static final String RUNERRANDS_MAP_ENTITY = "poientity";
    /**
     * Also passed to GLocationBBGMapActivity.launcher; onActivityResult pairs it with
     * GLocationMapActivity.LOACTION_CODE.
     */
    private static final int LOCATION_SEND_CODE = 5010;//地图选点请求码
    /**
     * Upper bound of the count loop, so the choices run 1 to 5.
     */
    private static final int MAX_ORDER_COUNT = 5;//订单最大数

    @BindView(R.id.layout_delivery_recruit_remind)
    View mRecruitRemindLayout;

    private void initTitleBar() {
        setTitle(getString(R.string.run_errands_order_out_title));
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        sendAddressBean = new TakeAwayAddressBean();
        // The saved run address is copied only when runaddr is non-empty; runlng is concatenated
        // with "" to become a String, while runlat is assigned as is.
        if (mAppcation.getLoginUser() != null && !StringUtils.isNullOrEmpty(mAppcation.getLoginUser().runaddr)) {
            sendAddressBean.latitude = mAppcation.getLoginUser().runlat;
            sendAddressBean.longitude = mAppcation.getLoginUser().runlng + "";
            sendAddressBean.address = mAppcation.getLoginUser().runaddr;
        }
        // The phone is filled separately, so it is prefilled even when the user has no saved run
        // address.
        if (BaseApplication.getInstance().getLoginUser() != null) {
            sendAddressBean.mobile = BaseApplication.getInstance().getLoginUser().mobile;
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_run_errands_vip);
        // Views are bound before loadData so that the replies it triggers can update mAreaLl and
        // the text views.
        unbinder = ButterKnife.bind(this);
        loadData();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // A retry from the failure view reissues both requests.
        loadData();
    }

    //网络返回
    @Override
    protected void dispatchNetResponse(String status, int responseTag,
                                       String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson,
                responseData);
        cancelProgressDialog();
        switch (responseTag) {
            // Reply carrying RunErrandsMainBean: on "500" it is kept and the service time is
            // rebuilt; a null bean gives an empty string.
            case 20498:
                if ("500".equals(status)) {
                    runMainBean = (RunErrandsMainBean) responseData;
                    showServiceTime(caluteServiceTime(runMainBean == null ? null : runMainBean.getFsetup()));
                }
                break;
            case 20515://区域标签
                // The loading state ends on any area-tag reply; the non-"500" branches below then
                // switch to the failure view.
                loadSuccess();
                if ("500".equals(status)) {
                    if (responseData != null && responseData instanceof List) {
                        List<String> list = (List<String>) responseData;
                        areaList.clear();
                        if (list != null && list.size() > 0) {
                            // The list is rebuilt from scratch on each reply, and the selection is
                            // reset to index 0 with the first tag pre-checked, so area and the
                            // check flags agree.
                            area = 0;
                            for (int i = 0; i < list.size(); i++) {
                                RunAreaTag tag = new RunAreaTag();
                                if (i == 0) {
                                    tag.setIscheck(true);
                                }
                                String value = list.get(i);
                                tag.setShowValue(value);
                                areaList.add(tag);
                            }
                            if (mAreaLl.getVisibility() == View.GONE) {
                                mAreaLl.setVisibility(View.VISIBLE);
                            }
                            mAreaAdapter.notifyDataSetChanged();

                        } else {
                            // With an empty tag list the whole area row is hidden.
                            mAreaLl.setVisibility(View.GONE);
                        }
                    } else {
                        mAreaLl.setVisibility(View.GONE);
                    }
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                    loadFailure(TipStringUtils.getTipTextC());
                } else {
                    // Any other status shows the reply data's text in the failure view, or the
                    // default failure view when there is none.
                    if (responseData != null) {
                        loadFailure(responseData.toString());
                    } else {
                        loadFailure();
                    }
                }
                break;
            case 5637://保存常用地址
                cancelProgressDialog();
                if (status.equals("500")) {
                    ToastUtils.showShortToastText(mActivity, DeliveryTipStringUtils.getDeliveryTip2());
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    // Passes the raw response JSON to Util.showServerMessage along with a fallback
                    // tip.
                    Util.showServerMessage(mActivity, DeliveryTipStringUtils.getDeliveryTip15(), responseJson);
                }
                break;
            case 20505://提交订单
                if ("500".equals(status)) {
                    // On success the order is saved in mPlateformPreference under a fixed key, the
                    // details screen opens with the user id and order id, and this screen
                    // finishes; a null bean only shows the failure tip.
                    RunErrandsOutVipOrderBean resultOrder = (RunErrandsOutVipOrderBean) responseData;
                    if (resultOrder != null) {
                        ToastUtils.showShortToastText(this, TipStringUtils.getTipTextUpperZ());
                        mPlateformPreference.saveObject(resultOrder, "APP_PLATEFORM_RUNER_OUT_ORDER_KEY");
                        RunErrandsNewOrderDetailsActivity.launcher(RunErrandsVIPPutInfoActivity.this,
                                BaseApplication.getInstance().getLoginUser().id,
                                String.valueOf(resultOrder.getOrderid()));
                        finish();
                    } else {
                        ToastUtils.showShortToastText(RunErrandsVIPPutInfoActivity.this, TipStringUtils.getTipTextAa());
                    }
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getTipTextAa(), responseJson);
                }
                break;
        }
    }

    public void initView() {
        mcommitBtn.setBackgroundColor(SkinUtils.getInstance().getPrimaryColor());
        initOrderSelCounts();
        initOrderArea();
        // While runMainBean is still null this sets empty text; case 20498 fills it in when the
        // index reply arrives.
        showServiceTime(caluteServiceTime(runMainBean == null ? null : runMainBean.getFsetup()));
        showPickupInfo();
    }

    /**
     * Area tags from the latest tag reply, shared with mAreaAdapter.
     */
    private List<RunAreaTag> areaList;
    /**
     * Index of the selected tag: -1 until a non-empty tag list arrives, and submit sends "" for
     * -1.
     */
    private int area = -1;

    private void initOrderArea() {
        areaList = new ArrayList<RunAreaTag>();
        mListView.setVisibility(View.VISIBLE);
        mListView.setFocusable(false);
        mListView.setFocusableInTouchMode(false);
        mListView.setHasFixedSize(true);
        mListView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mAreaAdapter = new DeliveryVipOrderAreaReAdapter(this, areaList);
        mListView.setAdapter(mAreaAdapter);
        // Single selection: the old tag is unchecked, the clicked one checked, then redrawn. With
        // area 0 and a tap on item 2, tag 0 is cleared, tag 2 set and area becomes 2. area is
        // always a valid index here, because items only show after the tag reply set it to 0.
        mAreaAdapter.setItemCallBack(new DeliveryVipOrderAreaReAdapter.ItemCallBack() {
            @Override
            public void onItemClick(int position) {
                areaList.get(area).setIscheck(false);
                areaList.get(position).setIscheck(true);
                area = position;
                mAreaAdapter.notifyDataSetChanged();
            }
        });
    }

    private DeliveryVipOrderAreaReAdapter mAreaAdapter;

    private void initOrderSelCounts() {
        orderCountList = new ArrayList<ForumRewardMoneyEntity>();
        // Builds entries "1" to "5" with type and value equal to the count; only the first is
        // checked, so the default count is 1.
        for (int i = 1; i <= MAX_ORDER_COUNT; i++) {
            ForumRewardMoneyEntity entity = new ForumRewardMoneyEntity();
            entity.setShowValue(String.valueOf(i));
            entity.setType(i);
            entity.setValue(i);
            if (i == 1) {
                entity.setIscheck(true);
            }
            orderCountList.add(entity);
        }

        DeliveryVipOrderCountAdapter adapter = new DeliveryVipOrderCountAdapter(mOrderCounsGv, orderCountList);
        mOrderCounsGv.setAdapter(adapter);
    }


    /**
     * Shows the loading state and fires both requests; their replies arrive in
     * dispatchNetResponse.
     */
    private void loadData() {
        loading();
        DeliveryHelper.getRunVipTag(this);
        DeliveryHelper.getTunErrandsIndex(this);
    }

    /**
     * 计算服务时间
     */
    private String caluteServiceTime(List<RunerMoneyTimeParams> list) {
        // Joins the first slot's start time to the last slot's end time. Slots 08:00-12:00 and
        // 14:00-20:00 give "08:00-20:00". This uses list positions, not a time comparison, and
        // gaps between slots are not shown. A null or empty list gives "".
        StringBuffer timeinfo = new StringBuffer();
        if (list != null && !list.isEmpty()) {
            timeinfo.append(list.get(0).getStartTime());
            timeinfo.append("-");
            timeinfo.append(list.get(list.size() - 1).getEndTime());
        }
        return timeinfo.toString();
    }


    /**
     * 获取地址信息且上传地址
     */
    private void addressSaveOrChange(String userId, String name, String mobile, String address,
                                     String longitude, String latitude, String detailAddress) {
        // The dialog is dismissed in dispatchNetResponse, which cancels it for every reply tag.
        showProgressDialog();
        TakeAwayRequestHelper.getOutAddressList(this, userId, name, mobile, address, longitude, latitude, detailAddress);

    }


    //选择历史常用地址
    private void selCommonAddress() {
        // The current address goes out as "entity" under request code 501; onActivityResult reads
        // the picked one back when the result is ORDER_COME_IN.
        Intent intent = new Intent(this, TakeAwayAddressManagerActivity.class);
        intent.putExtra("entity", sendAddressBean);
        startActivityForResult(intent, 501);
    }

    //打开地图选择取货地址
    private void selPickupMapAddress() {
        if (Constant.APP_ID == 61 || Constant.APP_ID == 157) {
            //特定项目使用另一地图页面
            LocationEntity location = LBSUtils.getSavedLocation();
            GLocationBBGMapActivity.launcher(this,
                    location == null ? 0.0 + "" : location.getLat() + "", location == null ? 0.0 + "" : location.getLng() + "",
                    LOCATION_SEND_CODE);
        } else {
            Intent intent = new Intent(this, GLocationMapActivity.class);
            MapPoiEntity pickUpEntity = null;
            // The map opens at the current pickup point only when both coordinates are set;
            // otherwise a null extra is sent. Double.parseDouble throws NumberFormatException on
            // non-numeric text.
            if (!StringUtils.isNullOrEmpty(sendAddressBean.latitude) && !StringUtils.isNullOrEmpty(sendAddressBean.longitude)) {
                pickUpEntity = new MapPoiEntity(Double.parseDouble(sendAddressBean.latitude), Double.parseDouble(sendAddressBean.longitude));
                pickUpEntity.setDetailAddress(sendAddressBean.detailaddr);
            }
            intent.putExtra("DATA_PARAM_ARGS", pickUpEntity);
            startActivityForResult(intent, LOCATION_SEND_CODE);
        }

    }

    //展示取货信息
    private void showPickupInfo() {
        mpickupPhoneEt.setText(sendAddressBean.mobile);
        // With a detail address the label is address, two spaces, then the detail.
        if (!StringUtils.isNullOrEmpty(sendAddressBean.detailaddr)) {
            mpickupAddressTv.setText(sendAddressBean.address + "  " + sendAddressBean.detailaddr);
        } else {
            mpickupAddressTv.setText(sendAddressBean.address);
        }
    }

    //展示服务时间信息
    private void showServiceTime(String serviceTime) {
        mserviceTimeTv.setText(serviceTime);
    }


    /**
     * Starts this activity with the clear-top flag and a Bundle holding the map entity under
     * RUNERRANDS_MAP_ENTITY.
     */
    public static void launcher(Context activity, MapPoiEntity mapPoiEntity) {
        Bundle b = new Bundle();
        b.putSerializable(RUNERRANDS_MAP_ENTITY, mapPoiEntity);
        IntentUtils.startActivityClearTopWithBundle(activity, RunErrandsVIPPutInfoActivity.class, b);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 501
                && resultCode == TakeAwayAddressManagerActivity.ORDER_COME_IN) {
            Bundle b = data.getExtras(); //data为地址管理页回传的Intent
            TakeAwayAddressBean tempEntity = (TakeAwayAddressBean) b
                    .getSerializable("entity");
            // Fields are copied into the existing bean rather than replacing it, so fields not
            // listed here keep their values.
            if (tempEntity != null) {
                sendAddressBean.mobile = tempEntity.mobile;
                sendAddressBean.address = tempEntity.address;
                sendAddressBean.address_id = tempEntity.address_id;
                sendAddressBean.latitude = tempEntity.latitude;
                sendAddressBean.longitude = tempEntity.longitude;
                sendAddressBean.detailaddr = tempEntity.detailaddr;
                showPickupInfo();
            } else {
                // A null result clears both fields but leaves sendAddressBean unchanged; submit
                // reads these fields, so its empty checks then stop it.
                mpickupPhoneEt.setText("");
                mpickupAddressTv.setText("");
            }
        } else if (requestCode == LOCATION_SEND_CODE
                && resultCode == GLocationMapActivity.LOACTION_CODE) {
            // The map result replaces the coordinates (as strings), address and detail; mobile and
            // address_id keep their earlier values.
            MapPoiEntity tempEntity = (MapPoiEntity) data.getExtras().getSerializable("RESULT_DATA_ARGS");
            sendAddressBean.latitude = tempEntity.getLat() + "";
            sendAddressBean.longitude = tempEntity.getLng() + "";
            sendAddressBean.address = tempEntity.getAddress();
            sendAddressBean.detailaddr = tempEntity.getDetailAddress();
            showPickupInfo();
        }
    }


    private void outOrderSendData() {
        LoginActivity.navigateNeedLogin(this, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean loginedUser) {
                if (loginedUser != null) {//开始提交
                    // saddr is read from the phone field and sphone from the address field. The
                    // phone is checked first, then the address, and makeVipOrder receives sphone
                    // before saddr.
                    String saddr = mpickupPhoneEt.getText().toString().trim();
                    String sphone = mpickupAddressTv.getText().toString().trim();
                    if (StringUtils.isNullOrEmpty(saddr)) {
                        ToastUtils.showToast(getString(R.string.run_errands_person_phone_tip), 3000);
                    } else if (StringUtils.isNullOrEmpty(sphone)) {
                        ToastUtils.showToast(getString(R.string.run_errands_person_phone), 3000);
                    } else {
                        // Stays 0 if no entry is checked; with entry "3" checked, okcount is 3.
                        int okcount = 0;
                        for (ForumRewardMoneyEntity entity : orderCountList) {
                            if (entity.ischeck()) {
                                okcount = (int) entity.getValue();
                                break;
                            }
                        }
                        showProgressDialog();
                        // Concatenation turns a null coordinate into the text "null"; the area
                        // argument is "" while no tag is selected.
                        DeliveryHelper.makeVipOrder(RunErrandsVIPPutInfoActivity.this, loginedUser.id, okcount, sphone, saddr, sendAddressBean.latitude + "", sendAddressBean.longitude + "", area == -1 ? "" : areaList.get(area).getShowValue());
                    }
                }
            }
        });

    }


    /**
     * 保存常用地址
     */
    private void saveToCommonAddress() {
        LoginActivity.navigateNeedLogin(this, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean loginedUser) {
                String mobile;
                // Only the phone is validated; the address fields come from sendAddressBean as
                // they are, and may be null.
                mobile = mpickupPhoneEt.getText().toString().trim();
                if (StringUtils.isNullOrEmpty(mobile)) {
                    ToastUtils.showShortToastText(RunErrandsVIPPutInfoActivity.this, DeliveryTipStringUtils.getDeliveryTip13());
                } else {
                    addressSaveOrChange(loginedUser.id, loginedUser.nickname, mobile, sendAddressBean.address, sendAddressBean.latitude, sendAddressBean.longitude, sendAddressBean.detailaddr);
                }
            }
        });
    }


    @Override
    @OnClick(value = {R.id.run_errands_vip_commit_order, R.id.run_errands_vip_select_common_address,
            R.id.run_errands_vip_save_address, R.id.run_errands_vip_pickup_address_layout, R.id.layout_delivery_recruit_remind})
    public void onClick(View v) {
        // Reached through the listeners set in RunErrandsVIPPutInfoActivity_ViewBinding, which
        // route clicks on these five ids here.
        switch (v.getId()) {
            case R.id.run_errands_vip_commit_order://提交订单
                outOrderSendData();
                break;
            case R.id.run_errands_vip_select_common_address://选择常用地址
                selCommonAddress();
                break;
            case R.id.run_errands_vip_save_address:
                //保存常用地址
                saveToCommonAddress();
                break;
            case R.id.run_errands_vip_pickup_address_layout:
                //取货地址
                selPickupMapAddress();
                break;
            case R.id.layout_delivery_recruit_remind:
                // Opens KeFuActivity from the recruit-reminder layout.
                IntentUtils.startActivityClearTop(mContext, KeFuActivity.class);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind nulls the bound views and removes their click listeners; a second call throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
