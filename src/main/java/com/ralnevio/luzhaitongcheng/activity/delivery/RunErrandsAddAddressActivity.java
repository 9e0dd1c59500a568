/*
 * Collects a contact name, phone, map-picked location and detail text for a run-errands pickup or
 * delivery address, checks it, and saves it through a network request. Static launchers start the
 * screen for result with a mode code and, when adding, the delivery areas and a maximum range.
 * initData reads these back and initWidget fills the form for that mode. A click on the address
 * field opens a map picker whose result fills latitude, longitude and address text. The submit
 * click validates the form, may run an area and distance check, then calls submit;
 * dispatchNetResponse turns the server reply into a result intent and finishes the screen.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.GLocationBBGMapActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.entity.MapPoiEntity;
import com.ralnevio.luzhaitongcheng.data.helper.TakeAwayRequestHelper;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayAddressBean;
import com.ralnevio.luzhaitongcheng.enums.MapSelAddressType;
import com.ralnevio.luzhaitongcheng.eventbus.RunErrandsAddressEvent;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.amap.AMapUtil;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TakeawayTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 跑腿助手添加地址
 */
public class RunErrandsAddAddressActivity extends BaseTitleBarActivity {

    /**
     * Extra key carrying the mode code; the three codes below serve as the mode, as request codes
     * and, after a save, as result codes.
     */
    public static final String CODE = "CODE";

    public static final int EDIT_ADDRESS_CODE = 205;        //编辑地址
    public static final int ADD_COME_ADDRESS_CODE = 206;  //  取件地址
    public static final int ADD_ACCEPT_ADDRESS_CODE = 207;//收件地址

    /**
     * Mode read from the CODE extra; it is zero when the extra is missing, which matches no switch
     * case, so no title or submit text is set.
     */
    private int addressCode;

    @BindView(R.id.name_et)
    EditText mNameEt;
    @BindView(R.id.phone_et)
    EditText mPhoneEt;
    @BindView(R.id.address_type_tv)
    TextView mAddressTypeTv;
    @BindView(R.id.address_tv)
    TextView mAddressTv;
    @BindView(R.id.detail_et)
    EditText mDetailEt;  //详细地址栏
    @BindView(R.id.submit_tv)
    TextView mSubmitTv;
    @BindView(R.id.sd_detailaddress_et)
    EditText sdDetailaddressEt;


    /**
     * In edit mode, the bean being edited; after an add succeeds it is replaced by a new bean
     * built from the saved fields.
     */
    private TakeAwayAddressBean mAddressBean;
    private Unbinder mBind;


    /**
     * Form values captured by onViewClicked and reused by submit and dispatchNetResponse, so the
     * bean returned to the caller holds the same values that were sent.
     */
    private String address;
    private String linkman;
    private String linkmanPhone;
    private String detailAddress;
    private LoginBean mLoginBean;
    /**
     * Coordinates kept as strings. They come from the edited bean, from the map picker in
     * onActivityResult, or from fixed values for some APP_ID values; onViewClicked refuses empty
     * or zero ones.
     */
    private String latitude;
    private String longitude;
    /**
     * Distance set by countDistance from the ride route or the straight-line fallback; it stays 0
     * when no distance is measured, and that value is copied into the added bean.
     */
    private double mDistance;




    /**
     * Delivery areas handed over by the caller; when non-empty, the picked point is passed with
     * them to AMapUtil.getContainingMaps and must fall inside at least one.
     */
    private List<List<List<Double>>> runMaps;
    /**
     * Largest distance allowed from the pickup address, compared with mDistance in the same units;
     * zero or less turns the distance limit off.
     */
    private double maxscope;

    @BindView(R.id.loacitonLayout)
    RelativeLayout loacitonLayout;
    @BindView(R.id.sd_loacitonLayout)
    RelativeLayout sdLoacitonLayout;


    /**
     * Opens the screen to add a pickup address. The request code equals the mode code. runMaps
     * must be Serializable at run time or the cast throws.
     */
    public static void addGetAddress(Activity activity,List<List<List<Double>>> runMaps,double maxscope) {
        Intent intent = new Intent(activity, RunErrandsAddAddressActivity.class);
        intent.putExtra(CODE, ADD_COME_ADDRESS_CODE);
        intent.putExtra("runMaps", (Serializable) runMaps);
        intent.putExtra("maxscope", maxscope);
        activity.startActivityForResult(intent, ADD_COME_ADDRESS_CODE);
    }

    /**
     * Fragment variant of the launcher above; the result is delivered to the fragment rather than
     * to the activity.
     */
    public static void addGetAddress(Fragment fragment,List<List<List<Double>>> runMaps,double maxscope) {
        Intent intent = new Intent(fragment.getActivity(), RunErrandsAddAddressActivity.class);
        intent.putExtra(CODE, ADD_COME_ADDRESS_CODE);
        intent.putExtra("runMaps", (Serializable) runMaps);
        intent.putExtra("maxscope", maxscope);
        fragment.startActivityForResult(intent, ADD_COME_ADDRESS_CODE);
    }

    /**
     * Opens the screen to add a delivery address; the bean passed as the "bean" extra is the
     * pickup address and becomes the start point of the distance check.
     */
    public static void addSendAddress(Activity activity,List<List<List<Double>>> runMaps,double maxscope,TakeAwayAddressBean takeAwayAddressBean) {
        Intent intent = new Intent(activity, RunErrandsAddAddressActivity.class);
        intent.putExtra(CODE, ADD_ACCEPT_ADDRESS_CODE);
        intent.putExtra("runMaps", (Serializable) runMaps);
        intent.putExtra("maxscope", maxscope);
        intent.putExtra("bean",takeAwayAddressBean);
        activity.startActivityForResult(intent, ADD_ACCEPT_ADDRESS_CODE);
    }

    public static void addSendAddress(Fragment fragment,List<List<List<Double>>> runMaps,double maxscope,TakeAwayAddressBean takeAwayAddressBean) {
        Intent intent = new Intent(fragment.getActivity(), RunErrandsAddAddressActivity.class);
        intent.putExtra(CODE, ADD_ACCEPT_ADDRESS_CODE);
        intent.putExtra("runMaps", (Serializable) runMaps);
        intent.putExtra("maxscope", maxscope);
        intent.putExtra("bean",takeAwayAddressBean);
        fragment.startActivityForResult(intent, ADD_ACCEPT_ADDRESS_CODE);
    }

    /**
     * Opens the screen to edit an existing address; no areas or range are passed, and edits skip
     * the range check.
     */
    public static void editAddress(Activity activity, TakeAwayAddressBean takeAwayAddressBean) {
        Intent intent = new Intent(activity, RunErrandsAddAddressActivity.class);
        intent.putExtra(CODE, EDIT_ADDRESS_CODE);
        intent.putExtra("entity", takeAwayAddressBean);
        activity.startActivityForResult(intent, EDIT_ADDRESS_CODE);
    }


    /**
     * Start point for the distance check, filled only from the "bean" extra. The pickup launchers
     * put none, so for a pickup address it is null and no distance is measured.
     */
    private TakeAwayAddressBean mGetAddressBean;
    @Override
    public void initData() {
        super.initData();
        // Extras are read only when the intent carries any; otherwise every mode field keeps its
        // default.
        if (getIntent().getExtras() != null) {
            addressCode = getIntent().getExtras().getInt(CODE);
            mAddressBean = (TakeAwayAddressBean) getIntent().getExtras().getSerializable("entity");
            runMaps = (List<List<List<Double>>>) getIntent().getExtras().getSerializable("runMaps");
            // getDouble returns 0.0 when the key is absent, as in edit mode, which turns the
            // distance limit off.
            maxscope = getIntent().getExtras().getDouble("maxscope");


            mGetAddressBean = (TakeAwayAddressBean) getIntent().getExtras().getSerializable("bean");

        }
        // Cached login user; its id is sent with every save, and its mobile and nickname prefill
        // the add form.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");

        // For these APP_ID values the map-picked address row is hidden and a free-text address row
        // is shown instead; onViewClicked reads the address from whichever row this step makes
        // visible.
        if (Constant.APP_ID==140||Constant.APP_ID==184){
            loacitonLayout.setVisibility(View.GONE);
            sdLoacitonLayout.setVisibility(View.VISIBLE);
        }else {
            loacitonLayout.setVisibility(View.VISIBLE);
            sdLoacitonLayout.setVisibility(View.GONE);
        }


    }

    @Override
    public void setRootView() {
        // Views are bound here, so this must run before initData and initWidget touch any bound
        // field.
        setContentView(R.layout.activity_talking_add_address);
        mBind = ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        mSubmitTv.setBackgroundColor(SkinUtils.getInstance().getPrimaryColor());

        // Relies on addressCode and mAddressBean set in initData; in edit mode mAddressBean must
        // be non-null for the field reads below.
        switch (addressCode) {
            case EDIT_ADDRESS_CODE:
                setTitle("编辑地址");
                mSubmitTv.setText("保存");
                mAddressTypeTv.setVisibility(View.GONE);
                mNameEt.setText(mAddressBean.contact);
                mNameEt.setSelection(mNameEt.getText().length());
                mPhoneEt.setText(mAddressBean.mobile);
                mAddressTv.setText(mAddressBean.address);
                mDetailEt.setText(mAddressBean.detailaddr);

                // Keeps the stored coordinates so that saving an edit without picking again still
                // passes the coordinate check.
                latitude = mAddressBean.latitude;
                longitude = mAddressBean.longitude;

                break;
            case ADD_COME_ADDRESS_CODE:
            case ADD_ACCEPT_ADDRESS_CODE:
                // The code is boxed and compared with equals; for these int values it gives the
                // same answer as ==.
                if (Integer.valueOf(ADD_COME_ADDRESS_CODE).equals(addressCode)) {
                    mAddressTypeTv.setText("取件地址");
                } else {
                    mAddressTypeTv.setText("收件地址");
                }

                // The phone is prefilled only from a non-empty login mobile; the user can still
                // change it before saving.
                if (mLoginBean != null && !TextUtils.isEmpty(mLoginBean.mobile)) {
                    mPhoneEt.setText(mLoginBean.mobile);
                }

                if (mLoginBean != null && !TextUtils.isEmpty(mLoginBean.nickname)) {
                    mNameEt.setText(mLoginBean.nickname);
                    mNameEt.setSelection(mNameEt.getText().length());
                    // A nickname equal to the mobile is cleared; for example, with both set to
                    // "123" the name field ends up empty, so a number is not offered as a name.
                    if (mLoginBean.nickname.equals(mLoginBean.mobile)){
                        mNameEt.setText("");
                    }
                }
                setTitle("添加地址");
                mSubmitTv.setText("保存并使用");
                mAddressTypeTv.setVisibility(View.VISIBLE);

                // For these APP_ID values the map picker row is hidden, so fixed coordinates are
                // preset to pass the coordinate check in onViewClicked.
                if (Constant.APP_ID==140||Constant.APP_ID==184){
                    latitude = "21.670868";
                    longitude = "99.999146";
                }

                break;
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @OnClick(R.id.address_tv)
    public void onAddress() {

        // For these APP_ID values a different map picker opens, centred on the saved location, or
        // on 0.0 when none is saved; the previous pick is not passed to it.
        if (Constant.APP_ID==61
                ||Constant.APP_ID==337
                ||Constant.APP_ID==338||Constant.APP_ID==157||Constant.APP_ID==343){

            LocationEntity mainLoca = LBSUtils.getSavedLocation();

            GLocationBBGMapActivity.launcher(this,
                    String.valueOf(mainLoca == null ? 0.0 : mainLoca.getLat()),
                    String.valueOf(mainLoca != null ? mainLoca.getLng() : 0.0), 3010);
        }else {
            // The last pick is passed only when both coordinates are set, so the picker can open
            // on it with the current address text.
            MapPoiEntity mLastPoi = null;

            if (!StringUtils.isNullOrEmpty(latitude) && !StringUtils.isNullOrEmpty(longitude)) {
                mLastPoi = new MapPoiEntity(Double.parseDouble(latitude), Double.parseDouble(longitude));
                mLastPoi.setAddress(mAddressTv.getText().toString());
            }
            // Request code 3010 is not checked on return; onActivityResult matches on the picker's
            // result code.
            RunErrandsGLocationMapActivity.launcherForResult(this, mLastPoi, 3010, MapSelAddressType.RUNNER_HELP);
        }



    }

    /**
     * Sends the save request that fits the mode. The reply arrives in dispatchNetResponse, which
     * closes the progress dialog shown here. Needs mLoginBean to be non-null for its id.
     */
    private void submit() {
        showProgressDialog();
        switch (addressCode) {
            case EDIT_ADDRESS_CODE:
                // Edit sends the stored address_id so the server updates that record instead of
                // creating a new one.
                TakeAwayRequestHelper.getOutChangeAddrees(this, mLoginBean.id, linkman,
                        linkmanPhone, mAddressBean.address_id+"", address
                        , latitude, longitude, detailAddress);
                break;
            case ADD_COME_ADDRESS_CODE:
            case ADD_ACCEPT_ADDRESS_CODE:
                TakeAwayRequestHelper.getOutAddressList(this, mLoginBean.id, linkman,
                        linkmanPhone, address, latitude, longitude, detailAddress);
                break;
        }
    }





    /**
     * Checks run in order and stop at the first failure with a toast: name, phone present, phone
     * valid, address, then coordinates. Only after all pass does the range check choose between
     * submit, countDistance or a refusal.
     */
    @OnClick(R.id.submit_tv)
    public void onViewClicked() {
        linkman = mNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(linkman)) {
            ToastUtils.showShortToastText(mContext, TakeawayTipStringUtils.getTakeawayTipText8());
            return;
        }
        linkmanPhone = mPhoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(linkmanPhone)) {
            ToastUtils.showShortToastText(mContext, TakeawayTipStringUtils.getTakeawayTipText7());
            return;
        }
        if (!PhoneUtils.isValidText(linkmanPhone)) {
            ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower14());
            return;
        }

        // Same APP_ID split as in initData: the address comes from the free-text field when the
        // picker row is hidden.
        if (Constant.APP_ID==140||Constant.APP_ID==184){
            address = sdDetailaddressEt.getText().toString().trim();
        }else {
            address = mAddressTv.getText().toString().trim();
        }


        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShortToastText(mContext, "请填写地址");
            return;
        }
        // The detail text is captured but may be empty; it is not checked.
        detailAddress = mDetailEt.getText().toString().trim();
        // Empty strings and a coordinate equal to 0 both count as no location chosen.
        if (StringUtils.isNullOrEmpty(longitude) || StringUtils.isNullOrEmpty(latitude)
                || Double.valueOf(longitude).doubleValue() == 0
                || Double.valueOf(latitude).doubleValue() == 0) {
            ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperB());
            return;
        }

        // Edits go straight to submit with no area or distance check.
        if (addressCode==EDIT_ADDRESS_CODE){
            submit();
        }else {
            //首先判断是否在配送范围内
            if (runMaps!=null&&!runMaps.isEmpty()){
                // LatLng takes latitude first; the point is tested against every area, and a null
                // or empty result means it lies in none of them.
                LatLng mlatLng= new LatLng(Double.valueOf(latitude),Double.valueOf(longitude));
                List<List<List<Double>>> output = AMapUtil.getContainingMaps(runMaps, mlatLng);
                if (output!=null&&!output.isEmpty()){

                    // Inside an area the distance is still checked when a pickup point is known,
                    // so both limits apply to a delivery address.
                    if (mGetAddressBean != null
                            && mGetAddressBean.latitude != null && mGetAddressBean.longitude != null) {

                        countDistance(mGetAddressBean.latitude, mGetAddressBean.longitude, latitude, longitude);
                    } else {
                        submit();
                    }

                }else {
                    ToastUtils.showShortToastText(mContext, "本地址超出了最大配送范围");
                }

            }else {

                // Without areas, a range of zero or less means no limit, so the address is saved
                // at once.
                if (maxscope<=0){
                    submit();
                }else {
                    if (mGetAddressBean != null
                            && mGetAddressBean.latitude != null && mGetAddressBean.longitude != null) {
                        countDistance(mGetAddressBean.latitude, mGetAddressBean.longitude, latitude, longitude);
                    } else {
                        submit();
                    }

                }
            }
        }
    }

    /**
     * Measures the riding distance from start to end with an asynchronous AMap route query and
     * submits only when the rounded distance is within maxscope. If any coordinate string is empty
     * it returns at once, with no dialog and no submit.
     */
    public void countDistance(String startLat, String startLng, String endLat, String endLng) {
        if (StringUtils.isNullOrEmpty(startLat) || StringUtils.isNullOrEmpty(startLng) || StringUtils.isNullOrEmpty(endLat) || StringUtils.isNullOrEmpty(endLng)) {
            return;
        }
        showProgressDialog();
        RouteSearch mRouteSearch = new RouteSearch(mContext);
        LatLonPoint startPoint = new LatLonPoint(Double.parseDouble(startLat), Double
                .parseDouble(startLng));
        LatLonPoint endPoint = new LatLonPoint(Double.parseDouble(endLat), Double
                .parseDouble(endLng));
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, 0);// 第一个参数表示路径规划的起点和终点，第二个参数表示模式。
        mRouteSearch.calculateRideRouteAsyn(query);// 异步路径规划骑行模式查询
        // The listener is attached right after the query is started; only the ride callback does
        // any work.
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
                // Closes the dialog shown above; submit opens a new one if the address is
                // accepted.
                cancelProgressDialog();
                if (i == AMapException.CODE_AMAP_SUCCESS) { // 解析result获取骑行路线信息
                    if (rideRouteResult != null && rideRouteResult.getPaths() != null
                            && !rideRouteResult.getPaths().isEmpty()) {

                        RidePath route = rideRouteResult.getPaths().get(0);
                        // The first path's distance is divided by 1000, for example 4230 becomes
                        // 4.23, before MathExtendUtil rounds it.
                        float s = route.getDistance() / 1000f;
                        mDistance = MathExtendUtil.roundUpToTenCents(s);
                        // The test is strictly greater: with maxscope 5, a rounded distance of 5.3
                        // is refused while 5.0 is accepted.
                        if (maxscope>0 && mDistance>maxscope){
                            ToastUtils.showShortToastText(mContext, "本地址超出了最大配送范围");
                        } else {
                            submit();
                        }


                    } else {
                        // 无路线结果时按直线距离计算
                        double s = Util.distanceKm(Double.parseDouble(startLng), Double.parseDouble(startLat), Double
                                .parseDouble(endLng), Double.parseDouble(endLat));
                        mDistance = MathExtendUtil.roundUpToTenCents(s);
                        if (maxscope>0 && mDistance>maxscope){

                            ToastUtils.showShortToastText(mContext, "本地址超出了最大配送范围");
                        }  else{
                            submit();
                        }
                    }
                } else {
                    // A failed query uses the same straight-line fallback as an empty result;
                    // distanceKm takes longitude before latitude for each point, unlike
                    // LatLonPoint above.
                    double s = Util.distanceKm(Double.parseDouble(startLng), Double.parseDouble(startLat), Double
                            .parseDouble(endLng), Double.parseDouble(endLat));
                    mDistance = MathExtendUtil.roundUpToTenCents(s);
                    if (maxscope>0 && mDistance>maxscope){
                        ToastUtils.showShortToastText(mContext, "本地址超出了最大配送范围");
                    }  else{
                        submit();
                    }
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked point's coordinates become strings and its address fills the address field,
        // replacing any earlier pick.
        if (RunErrandsGLocationMapActivity.LOACTION_CODE == resultCode) {
            MapPoiEntity mapPoiEntity = (MapPoiEntity) data.getExtras().getSerializable("RESULT_DATA_ARGS");
            latitude = mapPoiEntity.getLat() + "";
            longitude = mapPoiEntity.getLng() + "";
            String address = mapPoiEntity.getAddress();
            mAddressTv.setText(address);
        } else if (Integer.valueOf(RunErrandsGLocationMapActivity.LOACTION_CODE).equals(resultCode)) {
            MapPoiEntity mapPoiEntity = (MapPoiEntity) data.getExtras().getSerializable("RESULT_DATA_ARGS");
            latitude = mapPoiEntity.getLat() + "";
            longitude = mapPoiEntity.getLng() + "";
            String address = mapPoiEntity.getAddress();
            mAddressTv.setText(address);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound in setRootView; the binding throws if unbound a second time.
        mBind.unbind();
    }

    /**
     * Routes replies by request tag; both handled tags close the progress dialog before anything
     * else.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            // Success is signalled by status equal to "500". Any other value shows the failure
            // message and keeps the screen open.
            case 5637: // 新增地址
                cancelProgressDialog();
                if (status.equals("500")) {
                    try {
                        // The reply's "msg" field is itself a JSON string, so it is parsed a
                        // second time to read address_id.
                        JSONObject json = new JSONObject(responseJson);
                        String msg  = json.getString("msg");
                        JSONObject j = new JSONObject(msg);
                        int address_id = j.getInt("address_id");
                        mAddressBean = new TakeAwayAddressBean();
                        mAddressBean.address = address;
                        mAddressBean.address_id = address_id;
                        mAddressBean.contact = linkman;
                        mAddressBean.mobile = linkmanPhone;
                        mAddressBean.latitude = latitude;
                        mAddressBean.longitude = longitude;
                        mAddressBean.detailaddr = detailAddress;
                        // mDistance is 0 unless countDistance ran for this save.
                        mAddressBean.distance = mDistance;

                        Intent intent = new Intent();
                        intent.putExtra("entity", mAddressBean);

                        // The result code repeats the mode, matching the request code the launcher
                        // used.
                        if (ADD_COME_ADDRESS_CODE == addressCode) {
                            setResult(ADD_COME_ADDRESS_CODE, intent);
                        } else {
                            setResult(ADD_ACCEPT_ADDRESS_CODE, intent);
                        }
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Util.showMessage(this, TipStringUtils.getLoadDataFailedText(), responseData);
                }
                break;
            case 5651: // 修改地址
                cancelProgressDialog();
                if (status.equals("500")) {
                    // When the edited address is the one the application holds as current, that
                    // shared copy is updated in place too, so other screens see the new values.
                    if (mAddressBean != null && BaseApplication.getInstance().getTakeAwayAddress() != null && Integer.valueOf(BaseApplication.getInstance().getTakeAwayAddress().address_id).equals(mAddressBean.address_id)) {
                        BaseApplication.getInstance().getTakeAwayAddress().contact = linkman;
                        BaseApplication.getInstance().getTakeAwayAddress().mobile = linkmanPhone;
                        BaseApplication.getInstance().getTakeAwayAddress().address = address;
                        BaseApplication.getInstance().getTakeAwayAddress().detailaddr = detailAddress;
                        BaseApplication.getInstance().getTakeAwayAddress().latitude = latitude; // 纬度
                        BaseApplication.getInstance().getTakeAwayAddress().longitude = longitude; // 经度
                    }
                    mAddressBean.address = address;
                    // Distance is reset to 0 because an edit measures none.
                    mAddressBean.distance =0;
                    mAddressBean.contact = linkman;
                    mAddressBean.mobile = linkmanPhone;
                    mAddressBean.latitude = latitude;
                    mAddressBean.longitude = longitude;
                    mAddressBean.detailaddr = detailAddress;

                    // Subscribers on the default EventBus receive the edited bean, in addition to
                    // the caller receiving it through the result intent.
                    RunErrandsAddressEvent event = new RunErrandsAddressEvent(mAddressBean,false);
                    EventBus.getDefault().post(event);

                    Intent intent = new Intent();
                    intent.putExtra("entity", mAddressBean);
                    setResult(EDIT_ADDRESS_CODE, intent);
                    finish();
                } else {
                    Util.showMessage(this, TipStringUtils.getLoadDataFailedText(), responseData);
                }
                break;
            default:
                break;
        }
    }
}
