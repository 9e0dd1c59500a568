/*
 * Edits one takeaway delivery address. The integer "code" extra read in initWidget decides whether
 * it creates a new address, updates a passed one, or also offers its deletion. initWidget fills
 * the form from a passed TakeAwayAddressBean or from the stored user. The location row opens a map
 * picker whose result comes back through onActivityResult with coordinates and address text. The
 * commit button checks the form, requires login and sends an add or change request through
 * TakeAwayRequestHelper; dispatchNetResponse handles each reply by tag, sets a result for the
 * caller, keeps the app-wide takeaway address in step and finishes.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.GLocationBBGMapActivity;
import com.ralnevio.luzhaitongcheng.activity.GLocationMapActivity;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.Utils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.entity.MapPoiEntity;
import com.ralnevio.luzhaitongcheng.data.helper.TakeAwayRequestHelper;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayAddressBean;
import com.ralnevio.luzhaitongcheng.enums.MapSelAddressType;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TakeawayTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.dialog.ODialog;

import org.json.JSONException;
import org.json.JSONObject;

public class TakeAwayAddAddressActivity extends BaseTitleBarActivity {

    @BindView(R.id.location_icon_iv)
    ImageView locationIconIv;
    @BindView(R.id.address_et)
    TextView addressEt;
    @BindView(R.id.linkman_et)
    EditText linkmanEt;
    @BindView(R.id.linkman_phone_et)
    EditText linkmanPhoneEt;
    @BindView(R.id.detailaddress_et)
    EditText detailaddressEt;
    @BindView(R.id.loacition_layout)
    RelativeLayout loacitonLayout;
    @BindView(R.id.sd_loacition_layout)
    LinearLayout sdLoacitonLayout;
    @BindView(R.id.sd_detailaddress_et)
    EditText sdDetailaddressEt;
    @BindView(R.id.commit_btn)
    TextView mcommitBtn;
    private Unbinder mUnbinder;

    /**
     * Codes read from the "code" extra to choose the mode, and sent back through setResult so the
     * caller can tell whether an address was added, updated or deleted.
     */
    public static final int ADD_ADDRESS_CODE = 0x00CD;
    public static final int UPDATE_ADDRESS_CODE = 0x00CE;
    public static final int DELETE_ADDRESS_CODE = 0x00CF;
    /**
     * Add mode is the default when the extra is missing.
     */
    private int addressCode = ADD_ADDRESS_CODE;
    /**
     * Becomes true only when a bean was passed in update or delete mode; commit then sends a
     * change request with that bean's address_id instead of an add request.
     */
    private boolean isChange = false;

    /**
     * Captured by the commit button and reused by the success handlers to build or patch the saved
     * address, so they hold exactly what was sent.
     */
    private String address;
    private String linkman;
    private String linkmanPhone;
    private String detailAddress;

    /**
     * Kept as strings; they come from the passed bean, the map picker or fixed defaults, and must
     * be non-empty and non-zero before a commit is sent.
     */
    private String latitude;
    private String longitude;

    /**
     * The address being edited; in add mode it stays null until an add succeeds and a bean is
     * built from the returned id.
     */
    private TakeAwayAddressBean mAwayAddressBean;

    @Override
    public void LoadingFarlureClickCallBack() {

    }


    @Override
    public void setRootView() {
        setContentView(R.layout.layout_takeaway_add_address_activity);
        // Binding right after inflation fills the annotated fields before initWidget uses them;
        // the Unbinder is released in onDestroy.
        mUnbinder = ButterKnife.bind(this);

    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);

        // Every branch closes the progress dialog first, treats status "500" as its success path,
        // and otherwise shows the failure message with the response data while leaving the screen
        // open.
        switch (responseTag) {
            case 5651: {
                cancelProgressDialog();
                if (status.equals("500")) {
                    Intent intent = new Intent();
                    intent.putExtra("entity", true);
                    // The caller receives UPDATE_ADDRESS_CODE with a boolean extra, not the
                    // updated bean.
                    setResult(UPDATE_ADDRESS_CODE, intent);
                    // The app-wide address is patched in place only when its id matches the edited
                    // one; editing id 12 while the app holds id 12 copies the new contact, phone,
                    // addresses and coordinates, while any other id is left unchanged.
                    if (mAwayAddressBean != null && BaseApplication.getInstance().getTakeAwayAddress() != null && Integer.valueOf(BaseApplication.getInstance().getTakeAwayAddress().address_id).equals(mAwayAddressBean.address_id)) {
                        BaseApplication.getInstance().getTakeAwayAddress().contact = linkman;
                        BaseApplication.getInstance().getTakeAwayAddress().mobile = linkmanPhone;
                        BaseApplication.getInstance().getTakeAwayAddress().address = address;
                        BaseApplication.getInstance().getTakeAwayAddress().detailaddr = detailAddress;
                        BaseApplication.getInstance().getTakeAwayAddress().latitude = latitude;
                        BaseApplication.getInstance().getTakeAwayAddress().longitude = longitude;
                    }
                    // setResult is called before finish so the caller receives the result.
                    finish();
                } else {
                    Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
                }
            }
            break;
            case 5637: {
                cancelProgressDialog();
                if (status.equals("500")) {
                    try {
                        // The "msg" value is itself a JSON string, so it is parsed a second time
                        // to reach address_id; {"msg":"{\"address_id\":7}"} yields 7.
                        JSONObject jsonObject = new JSONObject(responseJson);
                        String resultMsg = jsonObject.getString("msg");
                        JSONObject resultObject = new JSONObject(resultMsg);

                        int addreesId = resultObject.getInt("address_id");
                        // A full bean is built from the submitted fields so the caller gets the
                        // whole new address, not only its id.
                        mAwayAddressBean = new TakeAwayAddressBean();
                        mAwayAddressBean.address = address;
                        mAwayAddressBean.address_id = addreesId;
                        mAwayAddressBean.contact = linkman;
                        mAwayAddressBean.mobile = linkmanPhone;
                        mAwayAddressBean.latitude = latitude;
                        mAwayAddressBean.longitude = longitude;
                        mAwayAddressBean.detailaddr=detailAddress;

                        Intent intent = new Intent();
                        intent.putExtra("entity", mAwayAddressBean);
                        setResult(ADD_ADDRESS_CODE, intent);
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
                }

            }
            break;
            case 5638: {
                cancelProgressDialog();
                if (status.equals("500")) {
                    Intent intent = new Intent();
                    intent.putExtra("entity", true);
                    setResult(DELETE_ADDRESS_CODE, intent);
                    // If the deleted address is the one the app holds, that reference is cleared
                    // so it is not used afterwards.
                    if (mAwayAddressBean != null && BaseApplication.getInstance().getTakeAwayAddress() != null && Integer.valueOf(BaseApplication.getInstance().getTakeAwayAddress().address_id).equals(mAwayAddressBean.address_id)) {
                        BaseApplication.getInstance().setTakeAwayAddress(null);
                    }
                    finish();
                } else {
                    Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
                }
            }
            break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on resultCode rather than requestCode, and only the map picker's
        // LOACTION_CODE is handled.
        switch (resultCode) {
            case GLocationMapActivity.LOACTION_CODE: {
                Bundle bundle = data.getExtras();
                MapPoiEntity poi = (MapPoiEntity) bundle.getSerializable("RESULT_DATA_ARGS");
                // Stored as strings, the same form the commit check and the requests use.
                latitude = "" + poi.getLat();
                longitude = "" + poi.getLng();
                // The picked address only goes into the text view; the address field is read from
                // that view at commit time.
                String address = poi.getAddress();
                addressEt.setText(address);
                detailaddressEt.setText(poi.getDetailAddress());
                detailAddress = poi.getDetailAddress();
            }
            break;
        }
    }

    @Override
    public void initWidget() {
        setTitle("配送地址");
        ThemeColorUtils.applyRoundedThemeBackground((View) mcommitBtn);

        // builds 140 and 184 take the address from a text field instead of the map picker
        if (Constant.APP_ID == 140 || Constant.APP_ID == 184) {
            loacitonLayout.setVisibility(View.GONE);
            sdLoacitonLayout.setVisibility(View.VISIBLE);
        } else {
            loacitonLayout.setVisibility(View.VISIBLE);
            sdLoacitonLayout.setVisibility(View.GONE);
        }

        // A missing "code" extra falls back to add mode.
        addressCode = getIntent().getIntExtra("code", ADD_ADDRESS_CODE);
        if (addressCode == UPDATE_ADDRESS_CODE) {
            mAwayAddressBean = (TakeAwayAddressBean) getIntent().getSerializableExtra("entity");
            if (mAwayAddressBean != null) {
                isChange = true;
                addressEt.setText(mAwayAddressBean.address);
                // The same address text goes into both the map-picked view and the typed field, so
                // whichever layout is visible shows it.
                sdDetailaddressEt.setText(mAwayAddressBean.address);
                linkmanEt.setText(mAwayAddressBean.contact);
                linkmanPhoneEt.setText(mAwayAddressBean.mobile);
                detailaddressEt.setText(mAwayAddressBean.detailaddr);
                latitude = mAwayAddressBean.latitude;
                longitude = mAwayAddressBean.longitude;
            }
        } else if (addressCode == DELETE_ADDRESS_CODE) {
            // Delete mode fills the same fields as update mode and also adds a title-bar delete
            // action; because isChange becomes true, committing from this screen still sends a
            // change request.
            setRightTxt("删除");
            mAwayAddressBean = (TakeAwayAddressBean) getIntent().getSerializableExtra("entity");
            if (mAwayAddressBean != null) {
                isChange = true;
                addressEt.setText(mAwayAddressBean.address);
                sdDetailaddressEt.setText(mAwayAddressBean.address);
                linkmanEt.setText(mAwayAddressBean.contact);
                linkmanPhoneEt.setText(mAwayAddressBean.mobile);
                detailaddressEt.setText(mAwayAddressBean.detailaddr);
                latitude = mAwayAddressBean.latitude;
                longitude = mAwayAddressBean.longitude;
            }
            setmOnRightClickListener(new OnTitleBarRightClickListener() {
                @Override
                public void onRightClick(View v) {
                    // Deleting requires login; the LoginBean from the callback is used when
                    // present, otherwise the user stored under "APP_USER_KEY".
                    LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                        @Override
                        public void onLogin(LoginBean loginBean) {
                            final LoginBean user;
                            if (loginBean != null) {
                                user = loginBean;
                            } else {
                                user = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
                            }
                            // The dialog is four fifths of the screen width; 1080 px gives 864.
                            int width = BaseApplication.screenWidth * 4 / 5;
                            ODialog.showConfirmDialog(TakeAwayAddAddressActivity.this, width,
                                    true, true, "", "是否删除该配送信息!", "确定", "取消", -1, -1, new DialogCallBack() {

                                        /*
                                         * 确定
                                         */
                                        @Override
                                        public void onCallBack() {
                                            // The delete request is sent only on confirm, and its
                                            // reply comes back to dispatchNetResponse.
                                            showProgressDialog();
                                            TakeAwayRequestHelper.deleteOutAddress(TakeAwayAddAddressActivity.this, user.id, mAwayAddressBean.address_id + "");

                                        }
                                    }, null

                            ).show();


                        }
                    });
                }
            });

        } else {
            // Add mode fills the contact name from the stored user only when the nickname is not a
            // valid phone number, and fills the contact phone from the user's mobile.
            LoginBean user = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
            if (!Utils.isValidPhone(user.nickname)) {
                linkmanEt.setText(user.nickname);
            }
            linkmanPhoneEt.setText(user.mobile);
            // These builds have no map picker, so fixed default coordinates are set and the
            // non-zero coordinate check at commit can pass.
            if (Constant.APP_ID == 140 || Constant.APP_ID == 184) {
                latitude = "21.670868";
                longitude = "99.999146";
            }

        }
    }

    @OnClick({R.id.loacition_layout, R.id.location_icon_iv, R.id.commit_btn})
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.loacition_layout:
            case R.id.location_icon_iv: {
                // These app ids open the other map screen centred on the last saved location, or
                // on 0.0, 0.0 when none is saved.
                if (Constant.APP_ID == 61 || Constant.APP_ID == 337 || Constant.APP_ID == 338 || Constant.APP_ID == 157 || Constant.APP_ID == 343) {
                    LocationEntity locationEntity = LBSUtils.getSavedLocation();
                    GLocationBBGMapActivity.launcher(TakeAwayAddAddressActivity.this, String.valueOf(locationEntity == null ? 0.0 : locationEntity.getLat()), String.valueOf(locationEntity == null ? 0.0 : locationEntity.getLng()), GLocationBBGMapActivity.LOACTION_CODE);
                }else {
                    // The current coordinates and texts are passed so the picker opens on them;
                    // with no coordinates it gets null.
                    MapPoiEntity mapPoiEntity = null;
                    if (!StringUtils.isNullOrEmpty(latitude) && !StringUtils.isNullOrEmpty(longitude)) {
                        mapPoiEntity = new MapPoiEntity(Double.parseDouble(latitude), Double.parseDouble(longitude));
                        mapPoiEntity.setDetailAddress(detailaddressEt.getText().toString());
                        mapPoiEntity.setAddress(addressEt.getText().toString());
                    }
                    GLocationMapActivity.launcherForResult(this, mapPoiEntity, GLocationMapActivity.LOACTION_CODE, MapSelAddressType.TAKEAWAYORDER);
                }
            }
            break;
            case R.id.commit_btn: {
                // The address comes from the typed field for builds 140 and 184, and from the
                // map-picked text for all other builds.
                if (Constant.APP_ID == 140 || Constant.APP_ID == 184) {
                    address = sdDetailaddressEt.getText().toString().trim();
                } else {
                    address = addressEt.getText().toString().trim();
                }
                // Checks run in order and stop at the first failure with a toast: address,
                // contact, phone present, phone format, then coordinates.
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.showShortToastText(mContext, TakeawayTipStringUtils.getTakeawayTipText5());
                    return;
                }
                // The detail address is optional and is not checked.
                detailAddress = detailaddressEt.getText().toString().trim();
                linkman = linkmanEt.getText().toString().trim();
                if (TextUtils.isEmpty(linkman)) {
                    ToastUtils.showShortToastText(mContext, TakeawayTipStringUtils.getTakeawayTipText8());
                    return;
                }

                linkmanPhone = linkmanPhoneEt.getText().toString().trim();
                if (TextUtils.isEmpty(linkmanPhone)) {
                    ToastUtils.showShortToastText(mContext, TakeawayTipStringUtils.getTakeawayTipText7());
                    return;
                }

                if (!PhoneUtils.isValidText(linkmanPhone)) {
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower14());
                    return;
                }

                // Empty coordinates are rejected, and so is either coordinate equal to zero; "0.0"
                // parses to 0 and fails the check.
                if (StringUtils.isNullOrEmpty(longitude) || StringUtils.isNullOrEmpty(latitude) || (Double.valueOf(longitude) == 0) || (Double.valueOf(latitude) == 0)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperB());
                    return;
                }

                // The request is sent only after login; isChange chooses a change request carrying
                // the edited address_id or a new-address request, and both replies arrive in
                // dispatchNetResponse.
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginBean) {
                        showProgressDialog(TipStringUtils.getSubmittingDataText());
                        if (isChange) {
                            TakeAwayRequestHelper.getOutChangeAddrees(TakeAwayAddAddressActivity.this, loginBean.id, linkman, linkmanPhone, mAwayAddressBean.address_id + "", address, latitude, longitude, detailAddress);
                        } else {
                            TakeAwayRequestHelper.getOutAddressList(TakeAwayAddAddressActivity.this, loginBean.id, linkman, linkmanPhone, address, latitude, longitude, detailAddress);
                        }
                    }
                });

            }
            break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after the base cleanup clears the bound views and click listeners.
        mUnbinder.unbind();
    }
}
