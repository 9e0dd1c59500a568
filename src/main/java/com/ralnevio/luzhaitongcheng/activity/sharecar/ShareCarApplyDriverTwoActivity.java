/*
 * Runs the second step of a driver application: the user fills in name, ID number and phone and
 * supplies three photos, then the screen uploads any newly picked photos and submits everything.
 * launcher passes a ShareCarDriverInfoBean through the intent; initData reads it, and initWidget
 * prefills the form, with displayData copying any existing picture paths into serverPath. Tapping
 * a photo frame stores its slot number (1 to 3) in seltype and opens a gallery-or-camera menu;
 * both routes end in resultForImages, which shows the thumbnail and stores the pick in filemap
 * under that slot. commit validates the form, then toUploadPic uploads the picks one at a time,
 * each returned path going into serverPath, and commitApply sends the request once the user is
 * logged in; dispatchNetResponse handles the reply. seltype and cameraFile must be set before the
 * asynchronous picker or camera result arrives, since those callbacks read them.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.cache.FileDeskAllocator;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.luzhaitongcheng.data.helper.LocalImageHelper;
import com.ralnevio.luzhaitongcheng.data.helper.SharecarRequestHelper;
import com.ralnevio.luzhaitongcheng.data.sharecar.ShareCarDriverInfoBean;
import com.ralnevio.luzhaitongcheng.utils.BitmapUtil;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.FileType;
import com.ralnevio.luzhaitongcheng.utils.GradientDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.UploadPicUtil;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.dialog.BottomMenuDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.SelLocalPhotosDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Views are injected by ButterKnife in setRootView; initWidget reads mShareCarDriverInfoBean, so
 * it depends on initData having run first.
 */
public class ShareCarApplyDriverTwoActivity extends BaseTitleBarActivity {

    @BindView(R.id.next_btn)
    Button mNextBtn;
    @BindView(R.id.drivinglisence1_iv)
    ImageView mDrivinglisence1Iv;
    @BindView(R.id.drivinglisence2_iv)
    ImageView mDrivinglisence2Iv;
    @BindView(R.id.gphoto_tv)
    ImageView mGphotoTv;
    @BindView(R.id.name_et)
    EditText mNameEt;
    @BindView(R.id.cardnumber_et)
    EditText mCardnumberEt;
    @BindView(R.id.phone_et)
    EditText mPhoneEt;
    @BindView(R.id.service_phone_tv)
    TextView mServicePhoneTv;


    @BindView(R.id.drivinglisence1_main_view)
    View mDrivinglisence1MainView;
    @BindView(R.id.drivinglisence2_main_view)
    View mDrivinglisence2MainView;
    @BindView(R.id.gphoto_main_view)
    View mGphotoMainView;

    /**
     * Kept in a field so the confirm callback in callPhone can dismiss the dialog it belongs to.
     */
    Dialog mCallDialog;

    /**
     * Null when the intent carries no "driverinfo" extra; displayData then leaves the form blank.
     */
    private ShareCarDriverInfoBean mShareCarDriverInfoBean;

    /**
     * The bean travels as a Serializable extra under "driverinfo", the key initData reads back.
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen, and
     * FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing instance in the task instead of
     * stacking another copy.
     */
    public static void launcher(Context context,ShareCarDriverInfoBean shareCarDriverInfoBean){
        Intent intent = new Intent(context,ShareCarApplyDriverTwoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("driverinfo",shareCarDriverInfoBean);
        context.startActivity(intent);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_sharecar_apply_driver_two);
        // Kept so onDestroy can release the bindings made by
        // ShareCarApplyDriverTwoActivity_ViewBinding.
        unBinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        mShareCarDriverInfoBean = (ShareCarDriverInfoBean)getIntent().getSerializableExtra("driverinfo");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();

        // Sizes are given in dp and converted to pixels for this screen, so the frames look the
        // same across densities; at a density of 3, for example, 2dp comes to about 6px.
        int radiu = DensityUtils.dip2px(this,2f);
        int storkeWidth = DensityUtils.dip2px(this,5f);
        int storkeLine = DensityUtils.dip2px(this,1f);
        int bg1Color =  getResources().getColor(R.color.c49);
        // Each frame gets its own GradientDrawable, since a Drawable instance keeps one set of
        // bounds and one callback and so should not back two views.
        GradientDrawable bg1Drawable = GradientDrawableUtils.createRoundedRect(Color.parseColor("#00000000"),
                storkeLine,bg1Color,storkeWidth,radiu,0,0,0,0);
        mDrivinglisence1MainView.setBackgroundDrawable(bg1Drawable);

        int bg2Color =  getResources().getColor(R.color.c49);
        GradientDrawable bg2Drawable = GradientDrawableUtils.createRoundedRect(Color.parseColor("#00000000"),
                storkeLine,bg2Color,storkeWidth,radiu,0,0,0,0);
        mDrivinglisence2MainView.setBackgroundDrawable(bg2Drawable);




        int bg3Color =  getResources().getColor(R.color.c49);
        GradientDrawable bg3Drawable = GradientDrawableUtils.createRoundedRect(Color.parseColor("#00000000"),
                storkeLine,bg3Color,storkeWidth,radiu,0,0,0,0);
        mGphotoMainView.setBackgroundDrawable(bg3Drawable);

        displayData(mShareCarDriverInfoBean);
    }


    /**
     * Path the camera app is told to write to; it is set before the capture starts because, with
     * EXTRA_OUTPUT given, the result intent need not carry the image, so onActivityResult reads
     * this field instead. Null until the first capture is launched.
     */
    String cameraFile;

    private void camera(){
        cameraPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                // A null directory leads to the storage tip instead of the camera.
                File dir = FileDeskAllocator.allocateDir(mContext, false);
                if(dir != null){
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The millisecond timestamp gives each capture its own file name, so a new
                    // shot does not overwrite the last one.
                    String filePath = System.currentTimeMillis() + ".png";
                    File file = new File(dir, filePath);
                    cameraFile = file.getPath();
                    if (Build.VERSION.SDK_INT >= 24) {//android 7.0兼容问题
                        Uri uri = FileProvider.getUriForFile(mContext, "com.ralnevio.luzhaitongcheng.provider", file);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    } else {
                        Uri uri = Uri.fromFile(file);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    }
                    // The request code brings the result back to the camera branch of
                    // onActivityResult.
                    startActivityForResult(intent,REQUEST_CODE_CAMERA);
                }else{
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getStorageNotEnoughText());
                }
            }

            @Override
            public void onPermissionDenied() {

            }
        });
    }

    /**
     * The chosen photo goes to resultForImages with seltype read when the callback fires, which is
     * the slot set by the latest showPhotoPicture; only the first photo in the returned list is
     * used, and a null or empty list changes nothing.
     */
    private void selectPhoto() {
        sdcardPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                new SelLocalPhotosDialog(mContext, 1, new SelLocalPhotosDialog.SelPhotosCallBack() {
                    @Override
                    public void onPhotosSelected(List<LocalImageHelper.LocalFile> photoList) {
                        if (photoList != null && !photoList.isEmpty()){
                            resultForImages(photoList.get(0),seltype);
                        }
                    }
                }).show();
            }

            @Override
            public void onPermissionDenied() {

            }
        });
    }

    /**
     * Slot of the frame last tapped: 1 and 2 for the drivinglisence frames, 3 for the gphoto
     * frame. Asynchronous callbacks read it, so the latest tap wins.
     */
    int seltype;
    /**
     * Turns a picked or captured file into an upload item: it records local and thumbnail paths,
     * reads the pixel size, builds upload paths from the user id and file type, shows the
     * thumbnail in the slot's image view and stores the item in filemap. A null file does nothing,
     * so a null result from compression in onActivityResult leaves the slot as it was.
     */
    private void resultForImages(LocalImageHelper.LocalFile localFile,int type){
        if (localFile != null) {
            ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();
            item.setLocalPic(localFile.getOriginalUri());
            item.setLocalthbPic(localFile.getThumbnailUri());

            BitmapFactory.Options opts = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile loads no pixels and only fills outWidth and
            // outHeight, which stay -1 if the file cannot be decoded.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(localFile.getOriginalUri(),opts);
            int pw = opts.outWidth;
            int ph = opts.outHeight;
            item.setPw(pw);
            item.setPh(ph);

            // Without a logged-in user the fixed uid is used for the paths.
            String uid = "1001";
            if (BaseApplication.getInstance().getLoginUser() != null){
                uid = BaseApplication.getInstance().getLoginUser().id;
            }
            String imageType = FileType.getFileType(localFile.getOriginalUri());
            String path = Util.buildImagePath(0, uid, imageType);
            String thbPath = Util.buildThumbnailPath(0, uid, imageType);
            item.setPic(path);
            item.setThbpic(thbPath);
            // Any type other than 1 or 2 goes to the gphoto image view, so slot 3 takes the last
            // branch.
            if (type == 1){
                BitmapManager.getInstance().displayImage(mDrivinglisence1Iv,item.getLocalthbPic());
            }else if (type == 2){
                BitmapManager.getInstance().displayImage(mDrivinglisence2Iv,item.getLocalthbPic());
            }else{
                BitmapManager.getInstance().displayImage(mGphotoTv,item.getLocalthbPic());
            }
            item.setSelindex(type);
            // Both callers pass seltype as type, so the key and selindex agree; a second pick for
            // a slot replaces the first.
            filemap.put(seltype,item);
        }
    }

    BottomMenuDialog bottomMenuDialog;
    /**
     * Records the slot before any picker opens, because selectPhoto and onActivityResult read
     * seltype later; each menu entry starts its action and then closes the menu. imageStyle and
     * title go straight to the dialog builder.
     */
    private void showPhotoPicture(int  type,int imageStyle,String title){
        seltype = type;
        // The field is about to be replaced, so a menu still showing is closed first rather than
        // left open without a reference.
        if(bottomMenuDialog != null && bottomMenuDialog.isShowing()){
            bottomMenuDialog.dismiss();
        }

        bottomMenuDialog = new BottomMenuDialog.Builder(mContext)
                .addMenuItem(getResources().getString(R.string.publish_pic_local), new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        selectPhoto();
                        bottomMenuDialog.dismiss();
                    }
                })
                .addMenuItem(getResources().getString(R.string.publish_pic_camera), new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        camera();
                        bottomMenuDialog.dismiss();
                    }
                })
                .setImageStyle(imageStyle)
                .setTitle(title)
                .create();
        bottomMenuDialog.show();
    }

    private void initTitleBar() {
        setTitle("申请成为车主");
        ThemeColorUtils.applyRoundedThemeBackground(mNextBtn);

        // The hotline number comes from the home result held by BaseApplication; onClick reads the
        // same value when this line is tapped.
        mServicePhoneTv.setText("客服热线：" + BaseApplication.getInstance().getHomeResult().getAbout().getPhone());
    }

    /**
     * Matched in onActivityResult; no other request code is handled there.
     */
    private static final int REQUEST_CODE_CAMERA = 1001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if(requestCode == REQUEST_CODE_CAMERA){
                if (cameraFile != null) {
                    BitmapParam  compressParam = new BitmapParam();
                    // The captured file is recompressed with 200 by 200 parameters into a
                    // LocalFile before it takes the same path as a gallery pick.
                    compressParam.setHeight(200);
                    compressParam.setWidth(200);
                    resultForImages(BitmapUtil.compressToLocalFile(cameraFile, compressParam),seltype);
                }
            }
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    private Unbinder unBinder;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unbinding nulls every bound view field and removes the click listeners, so nothing in
        // this activity may touch those views afterwards.
        unBinder.unbind();
    }

    /**
     * The binding class routes clicks on these five views here through debouncing listeners. Each
     * frame passes its slot as both type and imageStyle, plus the dialog title.
     */
    @OnClick({R.id.next_btn,R.id.drivinglisence1_main_view,R.id.drivinglisence2_main_view,R.id.gphoto_main_view,R.id.service_phone_tv})
    @Override
    public void onClick(View view) {
        super.widgetClick(view);
        switch (view.getId()){
            case R.id.drivinglisence1_main_view:
                showPhotoPicture(1,1,"请上传行驶证[蓝本]");
                break;

            case R.id.drivinglisence2_main_view:
                showPhotoPicture(2,2,"请上传驾驶证[黑本]");
                break;

            case R.id.gphoto_main_view:
                showPhotoPicture(3,3,"请上传人车合照照片");
                break;

            case R.id.next_btn:
                commit();
                break;

            case R.id.service_phone_tv:
                callPhone(BaseApplication.getInstance().getHomeResult().getAbout().getPhone());
                break;
        }
    }

    /**
     * Photos picked during this visit, keyed by slot 1 to 3 and filled by resultForImages.
     */
    Map<Integer, ForumPublishContentImgsItem> filemap = new HashMap<Integer, ForumPublishContentImgsItem>();
    /**
     * Server paths by slot: seeded by displayData from the bean and overwritten by each finished
     * upload; commitApply sends this map.
     */
    Map<Integer, String> serverPath = new HashMap<Integer, String>();

    /**
     * Checks run in a fixed order and the first failure shows a toast and stops: name, ID number
     * present, ID number length, phone, then a picture for slots 1, 2 and 3. A slot passes with
     * either a new pick in filemap or an existing path in serverPath, so editing a prefilled
     * application needs no re-upload.
     */
    private void commit(){
        String name = mNameEt.getText().toString().trim();
        String cardnumber = mCardnumberEt.getText().toString().trim();
        String phone = mPhoneEt.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(name)){
            ToastUtils.showToast("请填写您的真实姓名",3000);
            return;
        }
        if (StringUtils.isNullOrEmpty(cardnumber)){
            ToastUtils.showToast("请填写您的身份证号码",3000);
            return;
        }
        // Only the length is checked here: a 15-character number is rejected, while 18 or more
        // characters pass.
        if (cardnumber.length() < 18){
            ToastUtils.showToast("请填写正确的身份证号码",3000);
            return;
        }
        if (StringUtils.isNullOrEmpty(phone)){
            ToastUtils.showToast("请填写您的联系方式",3000);
            return;
        }

        // The empty branch is the passing case; only a slot with neither source falls to the
        // toast.
        if (filemap.containsKey(1) || serverPath.containsKey(1)){

        }else{
            ToastUtils.showToast("请上传您的行驶证蓝本照",3000);
            return;
        }


        if (filemap.containsKey(2) || serverPath.containsKey(2)){

        }else{
            ToastUtils.showToast("请上传您的驾驶证黑本照",3000);
            return;
        }

        if (filemap.containsKey(3) || serverPath.containsKey(3)){

        }else{
            ToastUtils.showToast("请上传您的人车合照",3000);
            return;
        }

        // Collected in slot order 1, 2, 3, so uploads run in that order; with new picks for slots
        // 1 and 3 only, the list is [slot 1, slot 3] and slot 2 keeps its prefilled path.
        List<ForumPublishContentImgsItem> localItems = new ArrayList<ForumPublishContentImgsItem>();

        if (filemap.containsKey(1)){
            localItems.add(filemap.get(1));
        }

        if (filemap.containsKey(2)){
            localItems.add(filemap.get(2));
        }

        if (filemap.containsKey(3)){
            localItems.add(filemap.get(3));
        }

        // Closed by the upload error callbacks or by dispatchNetResponse once the reply arrives.
        showProgressDialog();

        // A non-empty filemap means localItems has at least one element, so index 0 exists; with
        // no new picks the prefilled paths are submitted directly.
        if (!filemap.isEmpty()){
            toUploadPic(localItems,0);
        }else{
            commitApply(serverPath);
        }
    }


    /**
     * Uploads items[index], and from its success callback either starts index + 1 or calls
     * commitApply, so one upload runs at a time and submission waits for the last. The listener is
     * set again on the shared UploadPicUtil instance before each upload, replacing the previous
     * one. Any error cancels the progress dialog and ends the chain; paths already stored in
     * serverPath stay there.
     */
    private void toUploadPic(final List<ForumPublishContentImgsItem> items, final int index){
        // Read up front into finals so the listener callbacks can use them.
        final int datatype = items.get(index).getSelindex();
        String localPaths = items.get(index).getLocalPic();
        UploadPicUtil uploadPicUtil = UploadPicUtil.getInstance();
        uploadPicUtil.setOnUploadProcessListener(new UploadPicUtil.OnUploadProcessListener() {
            @Override
            public void initUpload(int fileSize) {

            }

            @Override
            public void onUploadProcess(int uploadSize) {

            }

            @Override
            public void onUploadError(String error) {
                cancelProgressDialog();
                ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipN());
            }

            @Override
            public void onUploadSucced(String result) {

                //上传成功后判断是否为服务器路径
                if (!result.contains("upload")) {//非服务器路径,提示上传失败
                    cancelProgressDialog();
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipN());
                    return;
                }
                // Replaces any path for this slot, including one prefilled by displayData.
                serverPath.put(datatype, result);
                int nindex = index + 1;
                // The chain ends at the end of the list or at an item with an empty local path;
                // with three items the calls go 0, 1, 2, and nindex 3 leads to commitApply.
                if (nindex < items.size() && !StringUtils.isNullOrEmpty(items.get(nindex).getLocalPic())) {
                    toUploadPic(items, nindex);
                } else {
                    commitApply(serverPath);
                }
            }

            @Override
            public void onUploadFailed(int errorCode) {
                cancelProgressDialog();
                ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipN());
            }
        });

        // Fixed form fields sent with every upload.
        Map<String, String> params = new HashMap<String, String>();
        params.put("account_id", String.valueOf("681"));
        params.put("fr", "driver_pic");
        params.put("check", "nocheck");

        uploadPicUtil.uploadCompressed(localPaths, "Filedata", ConfigTypeUtils.getUploadUrl(), params);
    }

    /**
     * Sends the request once the user is logged in, through LoginActivity.navigateNeedLogin. The
     * text fields are read again inside onLogin, so the values sent are those in the fields at
     * that moment. Pictures are passed by slot 1, 2, 3 from the map, and a slot absent from it
     * yields null; car number and brand come from the bean that launched the screen.
     */
    private void commitApply(final Map<Integer, String> params){

        LoginActivity.navigateNeedLogin(this, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean loginBean) {
                String name = mNameEt.getText().toString().trim();
                String cardnumber = mCardnumberEt.getText().toString().trim();
                String phone = mPhoneEt.getText().toString().trim();
                SharecarRequestHelper.shareCarDriverReq(ShareCarApplyDriverTwoActivity.this, loginBean.id,
                        mShareCarDriverInfoBean.getCarno(),mShareCarDriverInfoBean.getBrand(),name,cardnumber,phone,params.get(1),params.get(2),params.get(3));

            }
        });
    }


    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // response to the driver application request
        if (responseTag == 5384){
            // Success is signalled by "500" in status, and "-1" gets its own tip. Any other
            // value shows the failure message built from responseData. On success the driver info screen
            // opens for the logged-in user and this one closes.
            cancelProgressDialog();
            if(status.equals("500")){
                ToastUtils.showShortToastText(mActivity, "申请成功");
                ShareCarDriverInfoActivity.launcher(mContext, BaseApplication.getInstance().getLoginUser().id);
                finish();
            }else if(status.equals("-1")){
                ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
            }else{
                Util.showMessage(this,"申请失败",responseData);
            }
        }
    }


    /**
     * Prefills from an earlier application; each non-empty picture path is both shown and stored
     * in serverPath, so commit counts that slot as done without a new pick. A null bean changes
     * nothing.
     */
    private void displayData(ShareCarDriverInfoBean driverInfo){
        if (driverInfo != null){
            mNameEt.setText(driverInfo.getName());
            mCardnumberEt.setText(driverInfo.getIdcard());
            mPhoneEt.setText(driverInfo.getMobile());

            if (!StringUtils.isNullOrEmpty(driverInfo.getPic1())){
                BitmapManager.getInstance().displayImage(mDrivinglisence1Iv,driverInfo.getPic1());
                serverPath.put(1,driverInfo.getPic1());
            }

            if (!StringUtils.isNullOrEmpty(driverInfo.getPic2())){
                BitmapManager.getInstance().displayImage(mDrivinglisence2Iv,driverInfo.getPic2());
                serverPath.put(2,driverInfo.getPic2());
            }

            if (!StringUtils.isNullOrEmpty(driverInfo.getPic3())){
                BitmapManager.getInstance().displayImage(mGphotoTv,driverInfo.getPic3());
                serverPath.put(3,driverInfo.getPic3());
            }
        }
    }

    /**
     * Shows the number in a confirm dialog; confirming closes it and passes the number to
     * requestPhonePerssion. The callback runs on a later tap, after mCallDialog has been assigned,
     * which is why the dialog can dismiss itself through the field.
     */
    private void callPhone(final String phoneNumber){

        mCallDialog = DialogUtils.ComfirmDialog.showPlainMessageDialog(mContext, phoneNumber, new DialogCallBack() {
            @Override
            public void onCallBack() {
                mCallDialog.dismiss();
                requestPhonePerssion(phoneNumber);
            }
        });
    }
}
