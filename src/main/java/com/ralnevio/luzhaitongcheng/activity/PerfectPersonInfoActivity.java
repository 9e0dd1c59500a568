/*
 * Loads the member's profile from the server, shows it in editable rows and posts the edited
 * values back. The avatar goes through pick or camera, then crop, then upload. Responses come in
 * through dispatchNetResponse: tag 4097 loads the profile and tag 4098 saves it. Both store the
 * result in mPersonal, copy it into mLoginBean and save the two objects under "APP_USER_KEY" and
 * "APP_MEMBER_KEY". The row text views hold the working copy: commitInfo and isUpdateInfo read
 * them back and compare them with mPersonal, while headImagePath and city hold the avatar and area
 * picks. Back navigation offers to save when isUpdateInfo finds a difference.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.cache.FileDeskAllocator;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.CityBean;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.PersonalBean;
import com.ralnevio.luzhaitongcheng.data.ProviceBean;
import com.ralnevio.luzhaitongcheng.data.WheelItem;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.UploadPicUtil;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.dialog.BirthdayDateSelDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.BottomMenuDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.SelAreaDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the upload listener so UploadPicUtil can report progress, success and failure for the
 * avatar upload started in toUploadPic.
 */
public class PerfectPersonInfoActivity extends BaseTitleBarActivity
        implements UploadPicUtil.OnUploadProcessListener {
    /**
     * Shows how complete the profile is. setSelfInfo hides it once all six completed-field flags
     * are set.
     */
    @BindView(R.id.info_pregress_tv)
    TextView infoProgressTv;
    @BindView(R.id.self_head_img)
    CircleImageView selfHeadImg;
    @BindView(R.id.head_item_layout)
    RelativeLayout headItemLayout;
    @BindView(R.id.nickname_setting_tv)
    TextView nicknameSettingTv;
    @BindView(R.id.sign_content_tv)
    TextView signContentTv;
    @BindView(R.id.sex_name_tv)
    TextView sexNameTv;
    @BindView(R.id.age_setting_tv)
    TextView ageSettingTv;
    @BindView(R.id.address_setting_tv)
    TextView addressSettingTv;
    /**
     * Although bound to R.id.city_tv, this view receives the reward hint text in initTitleBar, not
     * a city name.
     */
    @BindView(R.id.city_tv)
    TextView bottomHintTv;
    @BindView(2131689901)
    TextView citySettingTv;

    @BindView(R.id.nickname_item_layout)
    RelativeLayout nicknameItemLayout;
    @BindView(R.id.sign_item_layout)
    RelativeLayout signItemLayout;
    @BindView(R.id.sex_item_layout)
    RelativeLayout sexItemLayout;
    @BindView(R.id.city_item_layout)
    RelativeLayout cityItemLayout;
    @BindView(R.id.age_item_layout)
    RelativeLayout ageItemLayout;
    @BindView(R.id.address_show_layout)
    RelativeLayout addressShowLayout;
    /**
     * Request codes for the avatar chain: CAMERA and REQUEST_PICK each lead to the crop screen,
     * started with REQUEST_IMG_CROP. The nickname and signature screens use the literal codes 606
     * and 306.
     */
    private static final int CAMERA = 100;
    private static final int REQUEST_IMG_CROP = 101;
    private static final int REQUEST_PICK = 102;

    /**
     * Stays empty until an upload succeeds. After that it holds the server's reply string, which
     * is shown as the avatar and sent as the new head image on the next save.
     */
    private String headImagePath = "";
    /**
     * Logged-in user record. syncMemberInfo copies profile fields into it before it is saved and
     * handed to setLoginUser.
     */
    private LoginBean mLoginBean;
    /**
     * Entries at indexes 0, 1 and 2 match the numeric sex codes. setSelfInfo uses them to show a
     * code, and commitInfo and isUpdateInfo map the label text back to a code.
     */
    private String[] mSex;
    /**
     * Last profile received, or the cached one before that. It is the baseline that the change
     * checks compare the rows against.
     */
    private PersonalBean mPersonal;
    /**
     * Null until the area dialog produces a city. Once set, its ids take the place of the
     * profile's province_id and city_id.
     */
    private CityBean city;
    private Unbinder mUnbinder;

    @Override
    public void initData() {
        super.initData();
        // Both cached objects may be null. queryInfoThread, commitInfo, syncMemberInfo and
        // isUpdateInfo each check for that before use.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        mPersonal = (PersonalBean) mUserPreference.readObject("APP_MEMBER_KEY");
        mSex = getResources().getStringArray(R.array.sex_arr);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.act_personinfo);
        // Binding has to follow setContentView so the annotated views exist. The returned Unbinder
        // is released in onDestroy.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        // The first server request starts here, so the rows are filled from the 4097 response
        // rather than from the cache.
        queryInfoThread();
    }

    @Override
    public void initUpload(int whichUpdate) {

    }

    private void initTitleBar() {
        setTitle("完善资料");
        setRightTxt(getResources().getString(R.string.save));
        // The points name comes from ConfigTypeUtils, so the hint follows whatever reward name is
        // configured.
        bottomHintTv.setText("提示: 完善部分资料即可获取相应" + ConfigTypeUtils.getJifenName() + "奖励。每人最多可获取20" + ConfigTypeUtils.getJifenName() + "。每个用户仅限一次。");
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View view) {
                commitInfo();
            }
        });
        // The left button routes through onBackPressed, so the unsaved-change prompt applies to it
        // as well as to the system back key.
        setmOnLeftClickListener(new OnTitleBarLeftClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        // The progress dialog is dismissed before the tag switch, so it closes for every response,
        // including tags not listed here.
        cancelProgressDialog();
        switch (responseTag) {
            // Profile load. Status "500" means success and "-1" a network failure. Any other
            // status shows the server message, or a default load-failed text.
            case 4097:
                if ("500".equals(status)) {
                    mPersonal = (PersonalBean) responseData;
                    // Loading is marked as finished even if the payload is null. In that case the
                    // rows stay as laid out and nothing is saved.
                    loadSuccess();
                    if (mPersonal != null) {
                        syncMemberInfo();
                        setSelfInfo(mPersonal);
                        // Both the updated user record and the profile are written back, so later
                        // screens reading these keys see the fresh values.
                        mUserPreference.saveObject(mLoginBean, "APP_USER_KEY");
                        mUserPreference.saveObject(mPersonal, "APP_MEMBER_KEY");
                        mAppcation.setLoginUser(mLoginBean);
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                    loadFailure();
                } else {
                    loadFailure(Util.getMessageOrDefault(this, TipStringUtils.getLoadDataFailedText(), responseData));
                }
                break;
            case 4098:
                // Unlike the load branch, status is compared as a number here. "-1" parses to -1,
                // so the network-failure branch below is still reached.
                if (Integer.parseInt(status) == 500) {
                    mPersonal = (PersonalBean) responseData;
                    if (mPersonal != null) {
                        syncMemberInfo();
                    }
                    StringBuilder builder = new StringBuilder();
                    builder.append(getString(R.string.save_successful));
                    // A reward is only mentioned when the field is non-empty and parses above
                    // zero. For example, addJIfen "5" appends ",获得5" plus the points name, while
                    // "0" appends nothing.
                    if (mPersonal != null && !StringUtils.isNullOrEmpty(mPersonal.addJIfen) && Double.valueOf(mPersonal.addJIfen) > 0) {
                        builder.append(",获得").append(mPersonal.addJIfen).append(ConfigTypeUtils.getJifenName());
                    }
                    if (mPersonal != null && !StringUtils.isNullOrEmpty(mPersonal.addEmpiric) && Double.valueOf(mPersonal.addEmpiric) > 0) {
                        builder.append(",获得").append(mPersonal.addEmpiric).append("经验");
                    }
                    ToastUtils.showShortToastText(mContext, builder.toString());

                    mUserPreference.saveObject(mLoginBean, "APP_USER_KEY");
                    mUserPreference.saveObject(mPersonal, "APP_MEMBER_KEY");
                    mAppcation.setLoginUser(mLoginBean);
                    // Receivers of this local broadcast are told the user data changed before the
                    // screen closes.
                    Intent intent = new Intent("csl.loginchangstate.broadcast");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    finish();
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    // For a failed save the screen stays open, so the user can retry with the
                    // edits still in place.
                    Util.showMessage(this, TipStringUtils.getTipTextAd(), responseData);
                }
                break;
        }
    }

    /**
     * Fills the rows from a profile. Blank values and the literal text "null" leave a row as it
     * was, except the head image, which is only checked for blank.
     */
    private void setSelfInfo(PersonalBean personal) {
        if (!StringUtils.isBlankString(personal.headimage)) {
            BitmapManager.getInstance().displayImage(selfHeadImg, personal.headimage);
        }
        if (!StringUtils.isBlankString(personal.isign)) {
            if (!personal.isign.equals("null")) {
                signContentTv.setText(personal.isign);
            }
        }
        if (!StringUtils.isBlankString(personal.nickname)) {
            if (!personal.nickname.equals("null")) {
                nicknameSettingTv.setText(personal.nickname);
            }
        }
        // Codes outside 0 to 2 leave the sex row text unchanged.
        switch (personal.sex) {
            case 0:
                sexNameTv.setText(mSex[0]);
                break;
            case 1:
                sexNameTv.setText(mSex[1]);
                break;
            case 2:
                sexNameTv.setText(mSex[2]);
                break;
            default:
                break;
        }
        if (!StringUtils.isBlankString(personal.birthday)) {
            ageSettingTv.setText(personal.birthday);
        }

        // The row is shown only when both parts are present, joined by "-", for example province
        // "A" and city "B" give "A-B".
        if (!StringUtils.isBlankString(personal.province) && !StringUtils.isBlankString(personal.city)) {
            citySettingTv.setText(personal.province + "-" + personal.city);
        }
        // One point is counted per completed-field flag, six in all. The progress line is hidden
        // only when all six are set. Otherwise it shows formatPercent(count, 6, 2), e.g. count 3
        // of 6.
        int count = 0;
        if (personal.hiFlag == 1) {
            count++;
        }
        if (personal.nnFlag == 1) {
            count++;
        }
        if (personal.isFlag == 1) {
            count++;
        }
        if (personal.seFlag == 1) {
            count++;
        }
        if (personal.bdFlag == 1) {
            count++;
        }
        if (personal.ctFlag == 1) {
            count++;
        }
        if (count == 6) {
            infoProgressTv.setVisibility(View.GONE);
        } else {
            infoProgressTv.setVisibility(View.VISIBLE);
            infoProgressTv.setText(String.format(getString(R.string.info_progress), MathExtendUtil.formatPercent(count, 6, 2)) + ConfigTypeUtils.getJifenName());
        }
    }


    @Override
    @OnClick({R.id.head_item_layout, R.id.nickname_item_layout, R.id.sign_item_layout, R.id.age_item_layout,
            R.id.city_item_layout, R.id.address_show_layout, R.id.sex_item_layout})
    public void onClick(View v) {
        // parentId and nid are only filled by the city case, to preselect the current area in the
        // dialog.
        String parentId = null;
        String nid = null;
        switch (v.getId()) {
            case R.id.head_item_layout: // 头像
                initHeadPopwindow();
                break;
            case R.id.nickname_item_layout:  //  昵称
                Intent intent = new Intent(PerfectPersonInfoActivity.this, PhoneSettingActivity.class);
                // This screen reports back with resultCode REAL_NAME_CODE and the extra
                // "real_name", which onActivityResult matches by result code.
                intent.putExtra("flag", PhoneSettingActivity.REAL_NAME_CODE);
                intent.putExtra("content", nicknameSettingTv.getText().toString().trim());
                startActivityForResult(intent, 606);
                break;
            case R.id.sign_item_layout:    // 个性签名
                Intent intent1 = new Intent(PerfectPersonInfoActivity.this, SignSettingActivity.class);
                String signSetting = signContentTv.getText().toString().trim();
                intent1.putExtra("content", signSetting == null ? "" : signSetting);
                startActivityForResult(intent1, 306);
                break;
            case R.id.sex_item_layout:  // 性别
                // Only the two labels can be chosen here. The label text is written to the row and
                // turned back into a code only by a text match against mSex in commitInfo.
                bottomMenuDialog = new BottomMenuDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.sex_sel))
                        .addMenuItem(getResources().getString(R.string.man_tip), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sexNameTv.setText(getResources().getString(R.string.man_tip));
                                bottomMenuDialog.dismiss();
                            }
                        }).addMenuItem(getResources().getString(R.string.lady_tip),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        sexNameTv.setText(getResources().getString(R.string.lady_tip));
                                        bottomMenuDialog.dismiss();
                                    }
                                }).create();
                bottomMenuDialog.show();
                break;
            case R.id.age_item_layout:   //  出生日期设置
                // The dialog opens on the current birthday text. An empty selection is ignored, so
                // the row keeps its value.
                BirthdayDateSelDialog birthdayDateSelDialog = new BirthdayDateSelDialog(mContext, ageSettingTv.getText().toString(), new BirthdayDateSelDialog.OnBirthdayInterface() {
                    @Override
                    public void onDateSelected(String date) {
                        if (!StringUtils.isNullOrEmpty(date)) {
                            ageSettingTv.setText(date);
                        }
                    }
                });
                birthdayDateSelDialog.show();
                break;
            case R.id.city_item_layout:  // 城市设置
                // The preselection prefers a city already picked in this session, then the stored
                // profile ids. With neither, both ids stay null and nothing is marked.
                if (city != null) {
                    parentId = city.getNparentid();
                    nid = city.getNid();
                } else {
                    if (mPersonal != null) {
                        parentId = mPersonal.province_id;
                        nid = mPersonal.city_id;
                    }
                }
                showAreas(parentId, nid);
                break;
            case R.id.address_show_layout:  // 收货地址
                Intent intent2 = new Intent(PerfectPersonInfoActivity.this, AddressManagerActivity.class);
                // The address screen is started without waiting for a result, so nothing on this
                // screen changes when it returns.
                intent2.putExtra("come_inf_flag", 2);
                startActivity(intent2);
                break;
        }
    }

    /**
     * 选择省市
     */
    private void showAreas(String provinceId, String cityId) {
        // Builds the two wheel levels from the cached province list: a list of provinces, plus a
        // map from province id to that province's cities. An item whose id matches the passed id
        // is flagged selected. If the list is null or empty, both structures stay null.
        List<ProviceBean> lst = BaseApplication.getInstance().getProvinceList();
        List<WheelItem> firstItems = null;// 一级事项
        Map<String, List<WheelItem>> secondItems = null;// 二级事项
        if (lst != null && !lst.isEmpty()) {
            secondItems = new HashMap<>();
            firstItems = new ArrayList<WheelItem>();
            for (ProviceBean pro : lst) {
                WheelItem item = new WheelItem();
                item.setId(pro.getNid());
                item.setValue(pro.getFullname());
                if (provinceId != null && provinceId.equals(pro.getNid())) {
                    item.setIssel(true);
                }
                firstItems.add(item);
                List<CityBean> citys = pro.getCity();
                // A province with no cities still appears in the first list but gets no entry in
                // the map.
                if (citys == null || citys.isEmpty()) {
                    continue;
                }
                List<WheelItem> secs = new ArrayList<WheelItem>();
                for (CityBean city : citys) {

                    WheelItem seci = new WheelItem();
                    seci.setId(city.getNid());
                    seci.setValue(city.getFullName());
                    if (cityId != null && cityId.equals(city.getNid())) {
                        seci.setIssel(true);
                    }
                    secs.add(seci);
                }
                // Keyed by the province id, which is what the dialog has to look up when a
                // province is chosen.
                secondItems.put(item.getId(), secs);
            }
        }
        SelAreaDialog seladd = new SelAreaDialog(mContext, new SelAreaDialog.SelAreaCallBack() {
            @Override
            public void onAreaSelected(WheelItem provinceItem, WheelItem cityItem, WheelItem districtItem) {

                // The pick is only held in city and shown in the label until commitInfo sends it.
                // The third wheel item is ignored, and a province without cities picks nothing.
                if (cityItem == null) {
                    return;
                }
                CityBean cb = new CityBean();
                cb.setNid(cityItem.getId());
                cb.setNparentid(provinceItem.getId());
                cb.setFullName(cityItem.getValue());
                city = cb;
                citySettingTv.setText(provinceItem.getValue() + "-" + cityItem.getValue());
            }
        }, firstItems, secondItems, null);
        seladd.show();
    }

    /**
     * Shared by the sex menu and the avatar menu. Each menu's item listeners dismiss whatever
     * dialog this field holds when the item is clicked.
     */
    private BottomMenuDialog bottomMenuDialog;
    /**
     * Path of the file the camera is told to write to. It is saved in the instance state so it
     * survives if the activity is recreated while the camera app is open.
     */
    private String cameraFile;

    /**
     * Offers the two avatar sources. Each item starts its flow and then closes the menu.
     */
    private void initHeadPopwindow() {
        bottomMenuDialog = new BottomMenuDialog.Builder(this)
                .addMenuItem(getResources().getString(R.string.select_local_tip), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectPic();
                        bottomMenuDialog.dismiss();
                    }
                }).addMenuItem(getResources().getString(R.string.camera_tip), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                takePhoto();
                                bottomMenuDialog.dismiss();
                            }
                        }
                ).create();
        bottomMenuDialog.show();
    }

    private void takePhoto() {
        cameraPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                // Without a usable directory there is nowhere for the camera to write, so the user
                // gets the storage message instead.
                File dir = FileDeskAllocator.allocateDir(mContext, false);
                if (dir != null) {
                    Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The file name is the current time in milliseconds plus ".png", for example
                    // "<millis>.png", which keeps each capture in its own file.
                    String fileName = System.currentTimeMillis() + ".png";
                        /* 指定原出档名 */
                    File file = new File(dir, fileName);
                    cameraFile = file.getPath();

                        /* 下面这句指定调用相机拍照后的照片储存的路径 */
                    Uri uri = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(mContext, "com.ralnevio.luzhaitongcheng.provider", file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    // With EXTRA_OUTPUT set, the photo is written to this uri. The result handler
                    // therefore uses cameraFile rather than the returned intent.
                    camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(camera, CAMERA);
                } else {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getStorageNotEnoughText());
                }
            }

            @Override
            public void onPermissionDenied() {

            }
        });
    }

    /**
     * 从相册中选择
     */
    private void selectPic() {
        sdcardPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                // The picker returns a content uri, which onActivityResult turns into a file path
                // under REQUEST_PICK.
                Intent intent = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_PICK);
            }

            @Override
            public void onPermissionDenied() {

            }
        });
    }

    /**
     * 上传图片
     */
    private void toUploadPic(String imageName) {
        // The uploader is a shared instance, so this activity is registered as its listener each
        // time before an upload begins.
        UploadPicUtil up = UploadPicUtil.getInstance();
        up.setOnUploadProcessListener(this); // 设置监听器监听上传状态

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("account_id", String.valueOf("681"));
        params.put("fr", "chat_icon");
        params.put("check", "nocheck");
        // Sends the compressed image under the form field "Filedata" together with the fixed
        // parameters. The outcome arrives through the listener methods below.
        up.uploadCompressed(imageName, "Filedata", ConfigTypeUtils.getUploadUrl(), params);
    }

    @Override
    public void onUploadProcess(int uploadSize) {
    }

    @Override
    public void onUploadError(String result) {
        ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipN());
    }

    @Override
    public void onUploadSucced(String jsonStr) {
        // A reply counts as success only if it contains "upload". The whole reply is then stored
        // and shown as the avatar, and it reaches the server only when the profile is saved.
        if (jsonStr.contains("upload")) {
            headImagePath = jsonStr;
            BitmapManager.getInstance().displayImage(selfHeadImg, headImagePath);
            ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower32());
        } else {
            ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipN());
        }
    }

    @Override
    public void onUploadFailed(int failNum) {
        // Errors, unsuccessful replies and failures all show the same message, and headImagePath
        // keeps its earlier value.
        ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipN());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The outer switch is on resultCode. Only RESULT_OK reaches the camera, pick and crop
        // handling. The signature and nickname screens are matched by
        // the resultCode values 306 and 606.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case CAMERA:
                        // An empty path means there is no captured file to crop, so the user is
                        // told instead of opening the crop screen.
                        if (!StringUtils.isNullOrEmpty(cameraFile)) {
                            Intent intent = new Intent(PerfectPersonInfoActivity.this,
                                    CropImgActivity.class);
                            intent.putExtra("IMG_FILEPATH", cameraFile);
                            startActivityForResult(intent, REQUEST_IMG_CROP);
                        } else {
                            ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipL());
                        }
                        break;
                    case REQUEST_PICK://相册
                    {
                        // Resolves the picked content uri to a file path through the DATA column.
                        // The cursor is closed before the crop screen starts, and a missing row
                        // leaves path null, which leads to the message.
                        Uri uri = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                        String path = null;
                        if (cursor != null && cursor.moveToFirst()) {
                            // 获取图片路径
                            int column_index = cursor
                                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            path = cursor.getString(column_index);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (!StringUtils.isNullOrEmpty(path)) {

                            Intent intent = new Intent(PerfectPersonInfoActivity.this,
                                    CropImgActivity.class);
                            intent.putExtra("IMG_FILEPATH", path);
                            startActivityForResult(intent, REQUEST_IMG_CROP);
                        } else {
                            ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipL());
                        }
                        break;
                    }
                    case REQUEST_IMG_CROP:
                        // The crop screen returns the path of its output file. Only that file is
                        // uploaded, never the raw capture or pick.
                        String buildCacheFile = data.getStringExtra("RESULT_DATA_FILEPATH");
                        if (buildCacheFile != null) {
                            toUploadPic(buildCacheFile);
                        } else {
                            ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipL());
                        }
                        break;

                }
                break;
            case SignSettingActivity.SIGN_FLAG://个性签名
                // Matched by the result code the signature screen returns. Its "content" extra
                // replaces the row text.
                String signContent = data.getExtras().getString("content");
                signContentTv.setText(signContent);
                break;
            case PhoneSettingActivity.REAL_NAME_CODE://昵称
                String nickname = data.getExtras().getString("real_name");
                nicknameSettingTv.setText(nickname);
                break;
            default:
                break;
        }
    }

    private void queryInfoThread() {
        // "0" is sent when there is no logged-in id. dispatchNetResponse's 4097 branch is where
        // the loaded profile is handled.
        String memberId = "0";
        if (mLoginBean != null && !StringUtils.isBlankString(mLoginBean.id)) {
            memberId = mLoginBean.id;
        }
        // loading() is paired with loadSuccess or loadFailure in the 4097 branch.
        loading();
        MineRemoteRequestHelper.getPersonInfo(this, memberId);
    }

    private void commitInfo() {
        // Before any profile exists there is no baseline to compare against, so the save button
        // does nothing.
        if (mPersonal != null) {
            String memberId = "0";
            if (mLoginBean != null && !StringUtils.isBlankString(mLoginBean.id)) {
                memberId = mLoginBean.id;
            }
            // Stays "" unless an upload succeeded during this visit.
            String headImage = "";
            if (!StringUtils.isBlankString(headImagePath)) {
                headImage = headImagePath;
            }
            String nickName = nicknameSettingTv.getText().toString().trim();
            String signContent = signContentTv.getText().toString().trim();
            // Starts at "0" and stays there when the row label matches neither mSex[1] nor
            // mSex[2].
            String sex = "0";

            // An empty nickname stops the save before any other field is checked.
            if (nickName.isEmpty()) {
                ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower31());
                return;
            }

            String sex1 = sexNameTv.getText().toString().trim();
            if (sex1.equals(mSex[1])) {
                sex = "1";
            } else if (sex1.equals(mSex[2])) {
                sex = "2";
            }
            String birthday = ageSettingTv.getText().toString();

            String provinceId = null;
            String cityId = null;
            if (city != null) {
                provinceId = city.getNparentid();
                cityId = city.getNid();
            } else {
                provinceId = mPersonal.province_id;
                cityId = mPersonal.city_id;
            }

            // Ids go through TextUtils.equals because they may be null. The other left-hand values
            // come from TextView text and cannot be null. If nothing differs, the user is told and
            // no request is sent.
            if (headImage.equals(mPersonal.headimage)
                    && nickName.equals(mPersonal.nickname)
                    && signContent.equals(mPersonal.isign)
                    && sex.equals(String.valueOf(mPersonal.sex))
                    && birthday.equals(mPersonal.birthday)
                    && TextUtils.equals(provinceId, mPersonal.province_id)
                    && TextUtils.equals(cityId, mPersonal.city_id)) {
                ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower1());
                return;
            }
            // The 4098 branch of dispatchNetResponse handles the reply. It closes the screen on
            // success and keeps it open otherwise.
            MineRemoteRequestHelper.updatePersonInfo(this, memberId, headImage, nickName, signContent, sex, birthday, provinceId, cityId);
        }

    }

    /**
     * Copies nine profile fields into the user record. Callers only reach it with a non-null
     * mPersonal, and it does nothing when there is no user record.
     */
    private void syncMemberInfo() {
        if (mLoginBean == null) {
            return;
        }
        mLoginBean.headimage = mPersonal.headimage;
        mLoginBean.nickname = mPersonal.nickname;
        mLoginBean.isign = mPersonal.isign;
        mLoginBean.sex = mPersonal.sex;
        mLoginBean.birthday = mPersonal.birthday;
        mLoginBean.province_id = mPersonal.province_id;
        mLoginBean.city_id = mPersonal.city_id;
        mLoginBean.city = mPersonal.city;
        mLoginBean.forbid = mPersonal.forbid;

    }

    /**
     * Mirrors the comparison in commitInfo but drives only the back prompt. The head image
     * defaults to the stored one, so an unchanged avatar does not count as an edit. There is no
     * empty-nickname check, and it returns false when no profile has loaded.
     */
    private boolean isUpdateInfo() {
        if (mPersonal != null) {
            String memberId = "0";
            if (mLoginBean != null && !StringUtils.isBlankString(mLoginBean.id)) {
                memberId = mLoginBean.id;
            }
            String headImage = mPersonal.headimage;
            if (!StringUtils.isBlankString(headImagePath)) {
                headImage = headImagePath;
            }
            String nickName = nicknameSettingTv.getText().toString().trim();
            String signContent = signContentTv.getText().toString().trim();
            String sex = "0";

            String sex1 = sexNameTv.getText().toString().trim();
            if (sex1.equals(mSex[1])) {
                sex = "1";
            } else if (sex1.equals(mSex[2])) {
                sex = "2";
            }
            String birthday = ageSettingTv.getText().toString();

            String provinceId = null;
            String cityId = null;
            if (city != null) {
                provinceId = city.getNparentid();
                cityId = city.getNid();
            } else {
                provinceId = mPersonal.province_id;
                cityId = mPersonal.city_id;
            }

            if (TextUtils.equals(headImage, mPersonal.headimage)
                    && nickName.equals(mPersonal.nickname)
                    && signContent.equals(mPersonal.isign)
                    && sex.equals(String.valueOf(mPersonal.sex))
                    && birthday.equals(mPersonal.birthday)
                    && TextUtils.equals(provinceId, mPersonal.province_id)
                    && TextUtils.equals(cityId, mPersonal.city_id)) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Exits directly when nothing differs. Otherwise the user chooses between saving and
        // leaving.
        if (isUpdateInfo()) {
            showDelDialog();
        } else {
            finish();
        }
    }

    private void showDelDialog() {
        // The first callback tries to save. commitInfo can return early, leaving the screen open,
        // and a successful save closes it from the 4098 branch. The second callback leaves without
        // saving.
        DialogUtils.ComfirmDialog.showConfirmOptionsDialog(mContext, new DialogCallBack() {
            @Override
            public void onCallBack() {
                commitInfo();
            }
        }, new DialogCallBack() {
            @Override
            public void onCallBack() {
                finish();
            }
        });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A path already set on this instance is kept. Only an empty one is filled from the saved
        // bundle.
        if (TextUtils.isEmpty(cameraFile)) {
            cameraFile = savedInstanceState.getString("filePath");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved on every state save, null included, for onRestoreInstanceState to read back.
        outState.putString("filePath", cameraFile);
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retrying after a failed load repeats the same query and loading state.
        queryInfoThread();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in setRootView once the base teardown has run.
        mUnbinder.unbind();
    }

}
