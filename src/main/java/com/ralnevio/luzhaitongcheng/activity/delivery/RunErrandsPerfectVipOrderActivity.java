/*
 * Lets the user complete a pending errand order: it shows the order's pickup address and fee,
 * collects a receiving address, phone, remark, extra fee and up to three photos, then submits
 * them. The fee and delivery-time model is a config fetched for the order's user and handled in
 * dispatchNetResponse. Picking a receiving address, from the saved list or the map, starts an AMap
 * ride-route query. Its distance drives overDistance, the delivery time and the total fee, and the
 * chosen address is stored as the address field's tag. Submitting uploads the photos one after
 * another, then sends the order after a login check and finishes with RESULT_OK on success.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.GLocationBBGMapActivity;
import com.ralnevio.luzhaitongcheng.activity.GLocationMapActivity;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayAddressManagerActivity;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumPublishContentImgsGridAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.cache.FileDeskAllocator;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.delivery.DeliveryOrderItemEntity;
import com.ralnevio.luzhaitongcheng.data.delivery.RunErrandsVipCfgBean;
import com.ralnevio.luzhaitongcheng.data.delivery.RunerMoneyTimeParams;
import com.ralnevio.luzhaitongcheng.data.entity.MapPoiEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.luzhaitongcheng.data.helper.DeliveryHelper;
import com.ralnevio.luzhaitongcheng.data.helper.LocalImageHelper.LocalFile;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayAddressBean;
import com.ralnevio.luzhaitongcheng.utils.BitmapUtil;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.FileType;
import com.ralnevio.luzhaitongcheng.utils.ForumUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.PermissionUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.UploadPicUtil;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.dialog.BottomMenuDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.SelLocalPhotosDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RunErrandsPerfectVipOrderActivity extends BaseTitleBarActivity {
    /**
     * This and LOCATION_SEND_CODE both equal 1001, so onActivityResult separates camera and map
     * results by result code, and a RESULT_OK result is routed to the camera case first.
     */
    private static final int REQUEST_CODE_CAMERA = 1001;
    private static final int LOCATION_SEND_CODE = 1001;
    private static final int REQ_CUSTOM_IMAGES_CODE = 1002;
    /**
     * Cap on imgItems entries, the placeholder included; once the list holds three photos, no
     * placeholder is appended.
     */
    private static final int MAXIMGSIZE = 3;
    /**
     * Path the camera app is asked to write to; set before the camera starts and kept in the saved
     * instance state so a recreated activity can still find the photo.
     */
    private String cameraFile;
    @BindView(R.id.mreceivingaddressEt)
    EditText mreceivingaddressEt;
    @BindView(R.id.mconsigneePhoneEt)
    EditText mconsigneePhoneEt;
    @BindView(R.id.mdsFeeEt)
    EditText mdsFeeEt;
    @BindView(R.id.mremarkEt)
    EditText mremarkEt;
    @BindView(R.id.mphotorecordingGv)
    GridView mphotorecordingGv;
    /**
     * Grid cell size from initData, also used as the target size when a camera photo is
     * compressed.
     */
    private int gridItmeWidth;
    private int gridItmeHeight;

    private ForumPublishContentImgsGridAdapter mForumImgGridAdapter;
    /**
     * Photo entries shown in the grid; while fewer than MAXIMGSIZE entries exist, the last one is
     * a placeholder with an empty local path that acts as the add button.
     */
    private List<ForumPublishContentImgsItem> imgItems = new ArrayList<ForumPublishContentImgsItem>();
    /**
     * Server paths returned by successful uploads, in upload order; cleared at the start of each
     * submit so a retry does not repeat paths.
     */
    final List<String> serverPath = new ArrayList<String>();
    Unbinder unbinder;
    /**
     * Fee and time config for the order's user; null until the config response arrives, and
     * calutetotalFee returns 0 while it is null.
     */
    private RunErrandsVipCfgBean cfgBean;
    /**
     * Order read from the "bean" extra in initData; supplies the pickup address, base fee, start
     * coordinates, add time and ids.
     */
    private DeliveryOrderItemEntity orderBean;
    @BindView(R.id.mOrderFeeTv)
    TextView mOrderFeeTv;
    @BindView(R.id.mpickupAddressEt)
    EditText mpickupAddressEt;
    /**
     * Last address returned by the address manager; it is passed back to the manager as the
     * current selection when the list is opened again.
     */
    private TakeAwayAddressBean sendAddressBean;
    private BottomMenuDialog bottomMenuDialog;
    /**
     * Kilometres rounded to one decimal, sent with the order on commit.
     */
    private double mTotalDistance;// 起点到终点的距离


    /**
     * Starts this screen for a result with the order as the "bean" extra; a successful submit
     * returns RESULT_OK.
     */
    public static void launcherForResult(Activity act, int requestcode, DeliveryOrderItemEntity order) {
        Intent it = new Intent(act, RunErrandsPerfectVipOrderActivity.class);
        it.putExtra("bean", order);
        act.startActivityForResult(it, requestcode);
    }


    @Override
    public void setRootView() {
        setContentView(R.layout.run_errands_perfect_vip_order_activity);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Removes 112 dp of horizontal space from the screen width and splits the rest into three
        // square cells, e.g. a 1080-pixel screen with 112 dp equal to 336 pixels gives 248 by 248.
        gridItmeWidth = (int) ((DensityUtils.getScreenWidth(mContext)
                - Util.dipToPx(this, 112.0F)) / 3.0F);
        gridItmeHeight = gridItmeWidth;
        orderBean = (DeliveryOrderItemEntity) getIntent().getSerializableExtra("bean");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initView();
    }


    private void initView() {
        setTitle(getString(R.string.run_errands_edit_msg));
        // 预填信息
        mpickupAddressEt.setText(orderBean.shop_addr);
        mOrderFeeTv.setText(MoneysymbolUtils.prefixCurrencySymbol(String.valueOf(orderBean.total_fee)));
        initImgGridView();
        loadData();
    }


    /**
     * Recomputes the fee at once if the config is already held; otherwise it shows the loading
     * state and requests the config, whose reply arrives under tag 20513 and triggers the same fee
     * calculation.
     */
    private void loadData() {
        if (cfgBean != null) {
            double totalFee = calutetotalFee();
            showTotalFeeView(totalFee);
        } else {
            loading();
            // 商家配置计算模型
            DeliveryHelper.getRunnerVipOrdercfg(this, orderBean.user_id);
        }
    }


    private void showTotalFeeView(double fee) {
        // The currency symbol and the amount are separated by a space, and the amount passes
        // through trimTrailingZero.
        String msg = MoneysymbolUtils.getCurrencySymbol() + " " + MathExtendUtil.trimTrailingZero(fee + "");
        mOrderFeeTv.setText(msg);
    }

    private void showPhotoPicture() {
        // The dialog is kept in a field so each menu action can dismiss it after starting the
        // album picker or the camera.
        bottomMenuDialog = new BottomMenuDialog.Builder(this)
                .addMenuItem(getResources().getString(R.string.select_form_album), new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // 从相册选择图片
                        selectPhoto();
                        bottomMenuDialog.dismiss();
                    }
                })
                .addMenuItem(getResources().getString(R.string.take_a_picture), new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // 拍照
                        camera();
                        bottomMenuDialog.dismiss();
                    }
                })
                .create();
        bottomMenuDialog.show();
    }

    private void initImgGridView() {
        // Seeds the list with the placeholder entry so the empty grid shows only the add button.
        ForumPublishContentImgsItem imgsItem = new ForumPublishContentImgsItem();
        imgsItem.setColorvalue(ForumUtils.getDefaultColorValue());
        imgsItem.setDescTxtColor(Color.parseColor("#" + ForumUtils.getDefaultColorValue()));
        imgItems.add(imgsItem);
        mForumImgGridAdapter = new ForumPublishContentImgsGridAdapter(this, imgItems, new BitmapParam(gridItmeWidth, gridItmeHeight));
        mForumImgGridAdapter.setClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // The close button on a thumbnail carries its entry in the tag_first tag, and
                    // removeItem deletes that entry.
                    case R.id.closeThumbImg:
                        ForumPublishContentImgsItem item = (ForumPublishContentImgsItem) v.getTag(R.id.tag_first);
                        removeItem(item);
                        break;
                    default:
                        break;
                }
            }
        });
        mphotorecordingGv.setAdapter(mForumImgGridAdapter);
        mphotorecordingGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                closeKeyBoard();
                ForumPublishContentImgsItem item = mForumImgGridAdapter.getItemAt(position);
                // An entry with no local picture is the placeholder, so tapping it opens the album
                // or camera menu; tapping a real photo opens the viewer at that position.
                if (StringUtils.isNullOrEmpty(item.getLocalPic())) {
                    showPhotoPicture();
                } else {
                    gotoShowImgs(position);
                }
            }
        });
    }

    private void gotoShowImgs(int position) {
        IntentUtils.showForumImages(this, imgItems, position);
    }

    /**
     * Deletes the entry and appends a new placeholder only if the list is below the cap and has
     * none, e.g. [A, B, C] without B becomes [A, C, placeholder].
     */
    private void removeItem(ForumPublishContentImgsItem item) {
        imgItems.remove(item);
        if (imgItems.size() < MAXIMGSIZE) {
            // 没有添加按钮时补一个
            boolean flag = true;
            for (ForumPublishContentImgsItem imgsItem : imgItems) {
                if (StringUtils.isNullOrEmpty(imgsItem.getLocalPic()))
                    flag = false;
            }
            if (flag) {
                ForumPublishContentImgsItem imgsItem = new ForumPublishContentImgsItem();
                imgsItem.setColorvalue(ForumUtils.getDefaultColorValue());
                imgsItem.setDescTxtColor(Color.parseColor("#" + ForumUtils.getDefaultColorValue()));
                imgItems.add(imgsItem);
            }
        }
        mForumImgGridAdapter.notifyDataSetChanged();

    }

    private void closeKeyBoard() {

        // getCurrentFocus can return null when no view has focus; the resulting exception is
        // caught so the tap handler continues.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        try {
            imm.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the pending camera path and the photo list; the cast relies on imgItems being an
        // ArrayList, as it is on creation and after a restore.
        outState.putString("filePath", cameraFile);
        outState.putParcelableArrayList("fileList", (ArrayList<? extends Parcelable>) imgItems);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String tempFilePath = savedInstanceState.getString("filePath");
        if (!TextUtils.isEmpty(tempFilePath))
            cameraFile = tempFilePath;
        // The restored list replaces imgItems, and the adapter is given it and rebound so the grid
        // shows the restored entries.
        ArrayList<ForumPublishContentImgsItem> strings = savedInstanceState.getParcelableArrayList("fileList");
        if (strings != null) {
            imgItems = strings;
            mForumImgGridAdapter.setItems(imgItems);
            mphotorecordingGv.setAdapter(mForumImgGridAdapter);
        }
    }

    /**
     * Requests the camera permission under code 259; on success it prepares an output file and
     * starts the camera, and on a permanent denial it shows the settings dialog.
     */
    private void camera() {
        AndPermission.with(this).requestCode(259).permission(Manifest.permission.CAMERA)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        PermissionUtils.showPermissionRationaleDialog(mContext,
                                259, rationale);
                    }
                })
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        File toolsDir = FileDeskAllocator.allocateDir(mContext, false);
                        // A null directory is treated as insufficient storage and only shows a
                        // toast.
                        if (toolsDir != null) {
                            Intent it = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            String fileName = System.currentTimeMillis() + ".png";
                            File file = new File(toolsDir, fileName);
                            // Recorded before the camera starts because onActivityResult reads the
                            // photo from this path.
                            cameraFile = file.getPath();
                            // Before Android N a file Uri is passed directly; from N on, a
                            // MediaStore entry pointing at the same path is inserted and its
                            // content Uri is passed, since file Uris shared with another app are
                            // rejected there.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                                startActivityForResult(it, REQUEST_CODE_CAMERA);
                            } else {
                                ContentValues contentValues = new ContentValues(1);
                                contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                                Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                it.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                startActivityForResult(it, REQUEST_CODE_CAMERA);

                            }
                        } else {
                            ToastUtils.showShortToastText(mContext,
                                    TipStringUtils.getStorageNotEnoughText());
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        // 处理权限申请失败的逻辑
                        if (AndPermission.hasAlwaysDeniedPermission(RunErrandsPerfectVipOrderActivity.this, deniedPermissions)) {
                            OLog.logWithTag("Permiss", "hasAlwaysDenied");
                            //永远拒绝提醒
                            PermissionUtils.showPermissionSettingsDialog(mContext, 259);
                        }
                    }
                }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Only the camera case is handled under RESULT_OK; the address and map results are
        // recognised by their own result codes in the other branches.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    // A null path means no capture was prepared, for example when the permission
                    // callback never ran.
                    if (cameraFile == null) {
                        ToastUtils.showToast(
                                "获取图片失败", 3000);
                    } else {
                        BitmapParam mBitmapParam = new BitmapParam();
                        mBitmapParam.setWidth(gridItmeWidth);
                        mBitmapParam.setHeight(gridItmeHeight);
                        // The photo is shrunk to the grid cell size before it is added as a single
                        // entry.
                        resultForImages(BitmapUtil.compressToLocalFile(cameraFile, mBitmapParam));
                    }
                    break;
            }
        } else if (requestCode == 501 && resultCode == TakeAwayAddressManagerActivity.ORDER_COME_IN) {
            Bundle bundle = data.getExtras();
            sendAddressBean = (TakeAwayAddressBean) bundle.getSerializable("entity");
            if (sendAddressBean != null) {
                countDistance(sendAddressBean.latitude, sendAddressBean.longitude, String.valueOf(orderBean.clatitude), String.valueOf(orderBean.clongitude), sendAddressBean);
            } else {
                // An empty selection clears the phone and address fields.
                mconsigneePhoneEt.setText("");
                mreceivingaddressEt.setText("");
            }
        } else if (requestCode == LOCATION_SEND_CODE && resultCode == GLocationMapActivity.LOACTION_CODE) {
            Bundle bundle = data.getExtras();
            MapPoiEntity poiEntity = (MapPoiEntity) bundle.getSerializable("RESULT_DATA_ARGS");
            TakeAwayAddressBean bean = new TakeAwayAddressBean();
            bean.detailaddr = poiEntity.getDetailAddress();
            bean.address = poiEntity.getAddress();
            bean.latitude = "" + poiEntity.getLat();
            bean.longitude = "" + poiEntity.getLng();
            countDistance(bean.latitude, bean.longitude, String.valueOf(orderBean.clatitude), String.valueOf(orderBean.clongitude), bean);
        }
    }


    // 计算从s点到e点的骑行距离
    public void countDistance(String elat, String elng, String slat, String slng, final TakeAwayAddressBean addr) {
        // Returns without any change if any coordinate string is null or empty, so the fee and the
        // address tag keep their previous values.
        if (StringUtils.isNullOrEmpty(elat) || StringUtils.isNullOrEmpty(elng) || StringUtils.isNullOrEmpty(slat) || StringUtils.isNullOrEmpty(slng)) {
            return;
        }
        showProgressDialog("距离计算中...");
        //得到路线规划类实例
        RouteSearch routeSearch = new RouteSearch(this);
        //查询条件构造
        //得到起点的坐标
        LatLonPoint startLatLonPoint = new LatLonPoint(Double.parseDouble(slat), Double.parseDouble(slng));
        //得到终点的坐标
        LatLonPoint endLatLonPoint = new LatLonPoint(Double.parseDouble(elat), Double.parseDouble(elng));
        //得到起点终点集
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startLatLonPoint, endLatLonPoint);
        RouteSearch.RideRouteQuery rideQuery = new RouteSearch.RideRouteQuery(fromAndTo);
        // Only the ride callback acts; the bus, drive and walk callbacks are left empty.
        routeSearch.calculateRideRouteAsyn(rideQuery);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {

            @Override
            public void onBusRouteSearched(BusRouteResult result, int rCode) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int rCode) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult result, int rCode) {
                cancelProgressDialog();
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
                        // Uses the first path only: a 3456-metre ride becomes 3.456 km, is
                        // formatted to "3.5" and parsed back to 3.5.
                        double distance = result.getPaths().get(0).getDistance() / 1000.0F;
                        String tempStr1 = String.format("%.1f", distance);
                        mTotalDistance = Double.parseDouble(tempStr1);
                        // overDistance is the part beyond the config's base scope, e.g. 3.5 km
                        // with a scope of 3 gives 0.5; below the scope it stays 0. The code reads
                        // cfgBean here, so the config response must already have arrived.
                        overDistance = 0;
                        if (mTotalDistance >= cfgBean.getBscope())
                            overDistance = MathExtendUtil.subtract2(mTotalDistance, cfgBean.getBscope());
                        // 更新界面
                        mreceivingaddressEt.setTag(addr);
                        mconsigneePhoneEt.setText(addr.mobile);
                        if (!StringUtils.isNullOrEmpty(addr.address)) {
                            mreceivingaddressEt.setText(addr.address + " " + addr.detailaddr);
                        } else {
                            mreceivingaddressEt.setText(addr.address);
                        }
                        // 更新总费用
                        double totalFee = calutetotalFee();
                        showTotalFeeView(totalFee);
                    } else {
                        // An empty path list or a non-success code shows the same warning, and the
                        // address fields keep their previous values.
                        DialogCallBack callback = new DialogCallBack() {
                            @Override
                            public void onCallBack() {
                            }
                        };
                        DialogUtils.ComfirmDialog.showWarningNoticeDialog(mContext, "路线计算失败,请重新选择地址!", callback).show();
                    }
                } else {
                    DialogCallBack callback = new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                        }
                    };
                    DialogUtils.ComfirmDialog.showWarningNoticeDialog(mContext, "路线计算失败,请重新选择地址!", callback).show();
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int rCode) {

            }
        });
    }

    private void sendPersonMap() {
        // These two app ids open a different map screen centred on the last saved location, or 0,0
        // when none is saved.
        if (Constant.APP_ID == 61 || Constant.APP_ID == 157) {
            LocationEntity lastLocation = LBSUtils.getSavedLocation();
            GLocationBBGMapActivity.launcher(this,
                    String.valueOf(lastLocation == null ? 0D : lastLocation.getLat()),
                    String.valueOf(lastLocation == null ? 0D : lastLocation.getLng()), LOCATION_SEND_CODE);
        } else {
            Intent it = new Intent(this, GLocationMapActivity.class);
            MapPoiEntity poiEntity = null;
            // When an address was already chosen, its coordinates and detail become the map's
            // starting point; otherwise a null point is passed.
            if (mreceivingaddressEt.getTag() != null) {
                TakeAwayAddressBean addr = (TakeAwayAddressBean) mreceivingaddressEt.getTag();
                if (!StringUtils.isNullOrEmpty(addr.latitude) && !StringUtils.isNullOrEmpty(addr.longitude)) {
                    poiEntity = new MapPoiEntity(Double.parseDouble(addr.latitude), Double.parseDouble(addr.longitude));
                    poiEntity.setDetailAddress(addr.detailaddr);
                }
            }
            it.putExtra("DATA_PARAM_ARGS", poiEntity);
            startActivityForResult(it, LOCATION_SEND_CODE);
        }
    }

    // 选择收件地址
    private void selCommonAddress() {
        // The current selection is sent along, and the chosen address comes back under request
        // code 501.
        Intent intent = new Intent(this, TakeAwayAddressManagerActivity.class);
        intent.putExtra("entity", sendAddressBean);
        startActivityForResult(intent, 501);
    }

    private void selectPhoto() {
        sdcardPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                // The placeholder takes one slot, so the remaining count is the cap minus the real
                // photos, e.g. a list holding only the placeholder allows 3 and [A, placeholder]
                // allows 2.
                int maxImgSize = MAXIMGSIZE - imgItems.size() + 1;
                SelLocalPhotosDialog dialog = new SelLocalPhotosDialog(mContext, maxImgSize, new SelLocalPhotosDialog.SelPhotosCallBack() {
                    @Override
                    public void onPhotosSelected(List<LocalFile> localFiles) {
                        resultForImages(localFiles);
                    }
                });
                dialog.show();
            }

            @Override
            public void onPermissionDenied() {

            }
        });
    }

    /**
     * Converts the picked files into entries and inserts them before the placeholder, e.g. [A,
     * placeholder] plus B and C gives [A, B, C, placeholder]. Dropping the last entry gives [A, B,
     * C], which is at the cap, so no new placeholder is added.
     */
    private void resultForImages(List<LocalFile> files) {
        if (files == null)
            return;
        List<ForumPublishContentImgsItem> tempImgItems = new ArrayList<ForumPublishContentImgsItem>();
        for (int i = 0; i < files.size(); i++) {
            LocalFile file = files.get(i);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;// 为true的时候不会真正加载图片，而是得到图片的宽高信息。
            // Only the bounds are decoded, filling outWidth and outHeight without loading pixels.
            BitmapFactory.decodeFile(file.getOriginalUri(), options);// 此时返回的图片信息为空
            ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();
            item.setColorvalue(ForumUtils.getDefaultColorValue());
            item.setDescTxtColor(Color.parseColor("#" + ForumUtils.getDefaultColorValue()));
            item.setLocalPic(file.getOriginalUri());
            item.setLocalthbPic(file.getThumbnailUri());
            item.setPw(options.outWidth);
            item.setPh(options.outHeight);
            // When no user is logged in, a fixed id string is used in the built upload paths.
            String uid = "1001";
            if (BaseApplication.getInstance().getLoginUser() != null) {
                uid = BaseApplication.getInstance().getLoginUser().id;
            }
            String suffix = FileType.getFileType(file.getOriginalUri());
            item.setPic(Util.buildImagePath(i, uid, suffix));
            item.setThbpic(Util.buildThumbnailPath(i, uid, suffix));
            tempImgItems.add(item);
        }
        ;
        // The first new entry takes the desc and colours of the current last entry, which is the
        // placeholder in the usual case.
        ForumPublishContentImgsItem descItem = imgItems.get(imgItems.size() - 1);
        int insertIndex = imgItems.size() - 1;
        tempImgItems.get(0).setDesc(descItem.getDesc());
        tempImgItems.get(0).setDescTxtColor(descItem.getDescTxtColor());
        tempImgItems.get(0).setColorvalue(descItem.getColorvalue());
        imgItems.addAll(insertIndex, tempImgItems);
        // Removes the old trailing entry after the insert; the cap check below then appends a
        // fresh placeholder only if room remains.
        imgItems.remove(imgItems.size() - 1);
        if (imgItems.size() < MAXIMGSIZE) {
            ForumPublishContentImgsItem imgsItem = new ForumPublishContentImgsItem();
            imgsItem.setColorvalue(ForumUtils.getDefaultColorValue());
            imgsItem.setDescTxtColor(Color.parseColor("#" + ForumUtils.getDefaultColorValue()));
            imgItems.add(imgsItem);
        }
        mForumImgGridAdapter.setItems(imgItems);
        mphotorecordingGv.setAdapter(mForumImgGridAdapter);
    }

    /**
     * Single-file variant used for camera photos; it follows the same insert, inherit, remove and
     * re-append steps as the list version, with 0 as the path index.
     */
    private void resultForImages(LocalFile file) {
        if (file == null)
            return;
        ForumPublishContentImgsItem newItem = new ForumPublishContentImgsItem();
        newItem.setColorvalue(ForumUtils.getDefaultColorValue());
        newItem.setDescTxtColor(Color.parseColor("#" + ForumUtils.getDefaultColorValue()));
        newItem.setLocalPic(file.getOriginalUri());
        newItem.setLocalthbPic(file.getThumbnailUri());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;// 为true的时候不会真正加载图片，而是得到图片的宽高信息。
        BitmapFactory.decodeFile(file.getOriginalUri(), options);// 此时返回的图片信息为空
        newItem.setPw(options.outWidth);
        newItem.setPh(options.outHeight);
        String uid = "1001";
        if (BaseApplication.getInstance().getLoginUser() != null) {
            uid = BaseApplication.getInstance().getLoginUser().id;
        }
        String suffix = FileType.getFileType(file.getOriginalUri());
        newItem.setPic(Util.buildImagePath(0, uid, suffix));
        newItem.setThbpic(Util.buildThumbnailPath(0, uid, suffix));
        ForumPublishContentImgsItem descItem = imgItems.get(imgItems.size() - 1);
        int insertIndex = imgItems.size() - 1;
        imgItems.add(insertIndex, newItem);
        newItem.setDesc(descItem.getDesc());
        newItem.setDescTxtColor(descItem.getDescTxtColor());
        newItem.setColorvalue(descItem.getColorvalue());
        imgItems.remove(imgItems.size() - 1);
        if (imgItems.size() < MAXIMGSIZE) {
            ForumPublishContentImgsItem imgsItem = new ForumPublishContentImgsItem();
            imgsItem.setColorvalue(ForumUtils.getDefaultColorValue());
            imgsItem.setDescTxtColor(Color.parseColor("#" + ForumUtils.getDefaultColorValue()));
            imgItems.add(imgsItem);
        }
        mForumImgGridAdapter.setItems(imgItems);
        mphotorecordingGv.setAdapter(mForumImgGridAdapter);
    }


    /**
     * ButterKnife binds three view ids to this handler; the switch starts submit, saved-address
     * selection or the map picker by view id, and any other id does nothing.
     */
    @Override
    @OnClick({R.id.commit_btn, R.id.mselcommonaddressIV, R.id.mreceivingaddressEt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_confirm_tv:
                verfCommit();
                break;
            case R.id.store_tv:
                selCommonAddress();
                break;
            case R.id.receiving_address_et:
                sendPersonMap();
                break;
        }
    }

    /**
     * Requires non-empty address and phone text, then shows a progress dialog that stays up until
     * upload or submit ends.
     */
    private void verfCommit() {
        String sendpersonAddr = mreceivingaddressEt.getText().toString().trim();
        String sendpersonPhone = mconsigneePhoneEt.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(sendpersonAddr)) {
            ToastUtils.showToast(getString(R.string.consignee_address_hint), 3000);
            return;
        }
        if (StringUtils.isNullOrEmpty(sendpersonPhone)) {
            ToastUtils.showToast(getString(R.string.consignee_phone_hint), 3000);
            return;
        }
        serverPath.clear();
        showProgressDialog("提交数据...");
        // A list of one entry is only the placeholder, so it is submitted with no photos;
        // otherwise upload starts at index 0.
        if (imgItems.size() > 1) {
            toUploadPic(imgItems, 0);
        } else {
            commit(serverPath);
        }
    }

    /**
     * Uploads one photo and, on success, moves to the next entry that has a local picture,
     * stopping at the placeholder or the end. For [A, B, placeholder], A and B are uploaded in
     * turn, then commit runs with two paths.
     */
    private void toUploadPic(final List<ForumPublishContentImgsItem> picItems, final int index) {
        String filepath = picItems.get(index).getLocalPic();
        UploadPicUtil util = UploadPicUtil.getInstance();
        // 设置图片上传监听
        util.setOnUploadProcessListener(new UploadPicUtil.OnUploadProcessListener() {

            @Override
            public void onUploadSucced(String responseinfo) {
                // A reply counts as success only if it contains "upload"; anything else ends the
                // chain with a toast, and commit is not called.
                if (responseinfo.contains("upload")) {
                    // 地址
                    serverPath.add(responseinfo);

                    if (index + 1 < picItems.size() && !StringUtils.isNullOrEmpty(picItems.get(index + 1).getLocalPic())) {
                        toUploadPic(picItems, index + 1);
                    } else {
                        commit(serverPath);
                    }
                } else {
                    cancelProgressDialog();
                    ToastUtils.showShortToastText(mContext,
                            MineTipStringUtils.getMineTipN());
                }
            }

            @Override
            public void onUploadProcess(int uploadSize) {

            }

            @Override
            public void onUploadFailed(int errorCode) {
                cancelProgressDialog();
                ToastUtils.showShortToastText(mContext,
                        MineTipStringUtils.getMineTipN());
            }

            @Override
            public void initUpload(int fileSize) {

            }

            @Override
            public void onUploadError(String errorMsg) {
                cancelProgressDialog();
                ToastUtils.showShortToastText(mContext,
                        MineTipStringUtils.getMineTipN());
            }
        });
        // Fixed form fields sent with every upload.
        Map<String, String> params = new HashMap<String, String>();
        params.put("account_id", String.valueOf("681"));
        params.put("fr", "run_pic");
        params.put("check", "nocheck");
        util.uploadCompressed(filepath, "Filedata",
                ConfigTypeUtils.getUploadUrl(), params);
    }

    /**
     * Runs the submit inside the login check, so the user id comes from the login bean; the server
     * reply is handled under tag 20512.
     */
    private void commit(final List<String> imgServerPath) {
        LoginActivity.navigateNeedLogin(this, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean bean) {
                String sendpersonAddr = mreceivingaddressEt.getText().toString().trim();
                // The address tag is set only after a successful route calculation, and its
                // coordinates are sent along with the typed address text.
                TakeAwayAddressBean addr = (TakeAwayAddressBean) mreceivingaddressEt.getTag();
                String sendpersonPhone = mconsigneePhoneEt.getText().toString().trim();

                String remark = mremarkEt.getText().toString().trim();
                String dsfee = mdsFeeEt.getText().toString().trim();
                // An empty extra-fee field is sent as 0.
                double dsDouble = 0;
                if (!StringUtils.isNullOrEmpty(dsfee))
                    dsDouble = Double.parseDouble(dsfee);

                String[] sendAt = getSendDateTime();
                DeliveryHelper.perfectVipOrder(RunErrandsPerfectVipOrderActivity.this, String.valueOf(bean.id), orderBean.orderid,
                        addr.latitude, addr.longitude, sendpersonPhone, sendpersonAddr, mTotalDistance, dsDouble, sendAt[0], sendAt[1], remark, imgServerPath);
            }
        });

    }


    /**
     * Adds the base time and the over-distance time, each multiplied by 60, as minutes to the
     * order's add time. The result is split at the space into a date part and a time part, e.g. "D
     * 14:35:20" becomes ["D", "14:35"].
     */
    private String[] getSendDateTime() {
        int baseTime = (int) (cfgBean.getBtime() * 60);
        int overTime = (int) (MathExtendUtil.multiply2(overDistance, cfgBean.getPertime()) * 60);
        String toTime = DateUtils.shiftDateByMinutes(orderBean.add_time, baseTime + overTime);
        String[] mTime = toTime.split(" ");
        String[] tempTime = mTime[1].split(":");
        // A time with seconds is cut to hours and minutes because getBaseFee parses only the first
        // two fields.
        if (tempTime.length > 2)
            mTime[1] = tempTime[0] + ":" + tempTime[1];
        return mTime;
    }

    /**
     * 计算运送费
     */
    private double calutetotalFee() {
        // Prices the order by the time slot of the computed delivery time, e.g. a base fee of 5,
        // overDistance 0.5 and a per-km fee of 2 give 6.0.
        double totalFee = 0;
        if (cfgBean != null) {

            String[] mTime = getSendDateTime();
            double baseFee = getBaseFee(cfgBean.getFsetup(), mTime[1]);
            // When the order already has a fee, the slot fee replaces it only if it is positive,
            // and no distance surcharge is added.
            if (orderBean.total_fee > 0) {
                if (baseFee > 0)
                    totalFee = baseFee;
                else
                    totalFee = orderBean.total_fee;
            } else {
                totalFee += baseFee;

                totalFee = MathExtendUtil.add2(totalFee, MathExtendUtil.multiply2(overDistance, cfgBean.getPerfee()));
                // 四舍五入
                totalFee = MathExtendUtil.roundTo2(totalFee);
            }

        }
        return totalFee;
    }


    /**
     * 获取基础价格 如果指定时段没有则采用最后一个时段价格
     */
    public double getBaseFee(List<RunerMoneyTimeParams> timeMoneyList, String curTime) {
        // Converts times to minutes since midnight and returns the fee of the first slot
        // containing the time, e.g. "14:35" is 875 and falls inside 08:00–20:00 (480 to 1200). A
        // null or empty list gives 0.
        double baseFee = 0;
        if (timeMoneyList != null && !timeMoneyList.isEmpty()) {
            String[] temp = curTime.split(":");
            int curCount = Integer.parseInt(temp[0]) * 60 + Integer.parseInt(temp[1]);
            RunerMoneyTimeParams defItem = null;
            boolean hasFind = false;
            for (int i = 0; i < timeMoneyList.size(); i++) {
                defItem = timeMoneyList.get(i);
                String sTime = defItem.getStartTime();
                String eTime = defItem.getEndTime();
                String[] sTimeArray = sTime.split(":");
                String[] eTimeArray = eTime.split(":");
                int sCount = Integer.parseInt(sTimeArray[0]) * 60 + Integer.parseInt(sTimeArray[1]);
                int eCount = Integer.parseInt(eTimeArray[0]) * 60 + Integer.parseInt(eTimeArray[1]);
                // Slots are half-open, so a slot ending at 20:00 does not match 20:00. A slot
                // whose end is earlier than its start matches no time and is reached only as the
                // fallback.
                if (curCount >= sCount && curCount < eCount) {
                    hasFind = true;
                    baseFee = defItem.getFee();
                    break;
                }
            }
            ;
            // 如果均不在设定时段内 采用最后一个时段收费
            if (!hasFind) {
                defItem = timeMoneyList.get(timeMoneyList.size() - 1);
                baseFee = defItem.getFee();
            }

        }
        return baseFee;
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    /**
     * Every response closes the progress dialog first. The code treats status "500" as success and
     * "-1" as a load failure, and shows the server message for any other status.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson,
                                       Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        cancelProgressDialog();
        switch (responseTag) {
            // Submit reply: on success it returns RESULT_OK to the caller and closes the screen.
            case 20512:
                if ("500".equals(status)) {
                    Util.showServerMessage(this, "提交成功", responseJson);
                    setResult(RESULT_OK);
                    finish();
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity,
                            TipStringUtils.getLoadDataFailedText());
                } else {
                    Util.showMessage(this, "提交失败", responseData);
                }
                break;
            // Config reply: loadSuccess and loadFailure end the loading state started in loadData,
            // and a stored config triggers the fee recalculation.
            case 20513:
                if ("500".equals(status)) {
                    RunErrandsVipCfgBean bean = (RunErrandsVipCfgBean) responseData;
                    if (bean != null) {
                        loadSuccess();
                        // The receive time is stamped on the config before it is stored.
                        bean.setSaveTime(System.currentTimeMillis());
                        cfgBean = bean;

                        double totalFee = calutetotalFee();
                        showTotalFeeView(totalFee);
                    } else {
                        loadFailure();
                    }
                } else if ("-1".equals(status)) {
                    loadFailure(TipStringUtils.getLoadDataFailedText());
                } else {

                    if (responseData != null)
                        loadFailure(responseData.toString());
                    else
                        loadFailure();
                }
                break;
        }
    }

    /**
     * Kilometres beyond the config's base scope, set after each successful route calculation and
     * used for both the extra delivery time and the distance fee.
     */
    private double overDistance;


}
