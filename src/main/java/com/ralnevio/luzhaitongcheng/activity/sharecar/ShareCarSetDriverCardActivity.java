/*
 * Lets a driver set a profile card made of a head picture and a short signature, loading the
 * current values from the server and saving them back. initWidget requests the driver info, and
 * dispatchNetResponse fills the image and text when the response arrives, storing a
 * ForumPublishContentImgsItem as the image view's tag. Picking a photo from the gallery or the
 * camera replaces that tag with an item carrying a local path. commit then either saves the
 * existing remote path directly or uploads the local file first and saves the returned path. The
 * image view's tag is the state shared between loading, picking and saving.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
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
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.luzhaitongcheng.data.helper.LocalImageHelper;
import com.ralnevio.luzhaitongcheng.data.helper.SharecarRequestHelper;
import com.ralnevio.luzhaitongcheng.data.sharecar.ShareCarDriverInfoBean;
import com.ralnevio.luzhaitongcheng.utils.BitmapUtil;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.FileType;
import com.ralnevio.luzhaitongcheng.utils.ResourceFormat;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.UploadPicUtil;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.dialog.BottomMenuDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.SelLocalPhotosDialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置专属名片页面
 */
public class ShareCarSetDriverCardActivity extends BaseTitleBarActivity {
    /**
     * Request code matched in onActivityResult to recognise the camera result.
     */
    private static final int REQUEST_CODE_CAMERA = 0x3E9;
    /**
     * Set in setRootView and released in onDestroy.
     */
    private Unbinder unBinder;
    @BindView(R.id.share_car_set_driver_card_next_btn)
    Button mNextBtn;
    @BindView(R.id.share_car_set_driver_card_head_icon_iv)
    ImageView mHeadIconIv;
    @BindView(R.id.share_car_set_driver_card_head_photo_icon_iv)
    ImageView mHeadPhotoIconIv;
    @BindView(R.id.share_car_set_driver_card_sign_et)
    EditText mSignEt;
    /**
     * Shows how many characters remain out of maxLen.
     */
    @BindView(R.id.tv_text_number)
    TextView numberTv;
    /**
     * Kept so a later tap can dismiss a menu that is still showing before a new one is built.
     */
    private BottomMenuDialog bottomMenuDialog;
    /**
     * Signature limit used by the counter and by MaxLengthListener; at 0 or less the counter is
     * cleared and no truncation happens.
     */
    private int maxLen = 30;
    /**
     * Path of the file the camera app writes into; set before the capture intent starts and read
     * in onActivityResult.
     */
    private String cameraFile;
    public static void launcher(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity; CLEAR_TOP
        // finishes activities above an existing instance of this screen so that instance is
        // reused.
        Intent intent = new Intent(context, ShareCarSetDriverCardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    public void LoadingFarlureClickCallBack() {
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        switch (responseTag){
            // Driver-info response from getDriverInfo; loadSuccess runs first, and a failing
            // status then switches to loadFailure.
            case 5385:
                loadSuccess();
                if(status.equals("500")){
                    ShareCarDriverInfoBean bean = (ShareCarDriverInfoBean) responseData;
                    // The form is filled only when the bean has a non-empty id card; otherwise it
                    // stays empty, and commit refuses until a picture is picked.
                    if(bean!=null&&!StringUtils.isNullOrEmpty(bean.getIdcard())){
                        mSignEt.setText(bean.getIsign());
                        // Example: with maxLen 30 and a 12-character signature the counter shows
                        // 18; a server text longer than 30 shows 0 because of the clamp, and it is
                        // not cut.
                        int nowLength = mSignEt.getText().toString().trim().length();
                        if (maxLen > 0) {
                            int len = maxLen - nowLength;
                            if (len < 0) {
                                len = 0;
                            }
                            numberTv.setText(ResourceFormat.formatTertiaryString(this, len));
                        } else {
                            numberTv.setText(null);
                        }

                        // Hides the camera placeholder icon once a picture is shown.
                        mHeadPhotoIconIv.setVisibility(View.GONE);
                        BitmapManager.getInstance().displayImage(mHeadIconIv,bean.getPic3());
                        // This tag item holds only the remote pic and no local path, so commit
                        // sends this path unchanged without uploading.
                        ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();
                        item.setPic(bean.getPic3());
                        mHeadIconIv.setTag(R.id.item_data,item);
                    }
                }else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                    loadFailure();
                }else {
                    loadFailure();
                }
                // Attached after the text is filled, so the setText above does not pass through
                // the length check; it is reached in every branch, so typing is limited even when
                // loading failed.
                mSignEt.addTextChangedListener(new MaxLengthListener(mSignEt));
                break;
            // Save response from setSharecarDriverCard; it closes the progress dialog opened in
            // commit, and on success the screen finishes.
            case 5411:
                cancelProgressDialog();
                if(status.equals("500")){
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextK());
                    finish();
                }else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                }else{
                    // Other statuses show a message built from the response data.
                    Util.showMessage(this, TipStringUtils.getTipTextL(), responseData);
                }
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        // The loading state lasts until the driver-info response reaches dispatchNetResponse.
        loading();
        // Reads the logged-in user's id directly from the application.
        getDriverInfo(BaseApplication.getInstance().getLoginUser().id);
    }

    private void initTitleBar() {
        setTitle("设置专属名片");
        ThemeColorUtils.applyRoundedThemeBackground(mNextBtn);
    }
    @OnClick({R.id.share_car_set_driver_card_next_btn,R.id.share_car_set_driver_card_head_icon_layout})
    @Override
    public void onClick(View view) {
        // Base-class click handling runs before this screen's own cases.
        super.widgetClick(view);
        switch (view.getId()) {
            case R.id.share_car_set_driver_card_head_icon_layout:
                showPhotoPicture();
                break;
            case R.id.share_car_set_driver_card_next_btn:
                commit();
                break;
            default:
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super releases the view fields and the click listeners set by the
        // binding.
        unBinder.unbind();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_share_car_set_driver_card);
        // Binding must follow setContentView because the views are looked up in the layout just
        // set.
        unBinder = ButterKnife.bind(this);
    }

    private void getDriverInfo(String user_id){
        SharecarRequestHelper.getShareCarDriverInfo(this, user_id);
    }

    private void commit() {
        // The tag is set only by the driver-info fill or by resultForImages, so null means no
        // picture was loaded or picked.
        final ForumPublishContentImgsItem item = (ForumPublishContentImgsItem)mHeadIconIv.getTag(R.id.item_data);
        if (null ==item) {
            ToastUtils.showToast("请设置头像", 3000);
            return;
        }
        // The text is read before the login flow, so the value at tap time is what gets submitted.
        final String signText = mSignEt.getText().toString().trim();
        // The id from the login bean passed to onLogin is the one saved, not the id used when
        // loading.
        LoginActivity.navigateNeedLogin(mContext,new LoginCallBack() {
            @Override
            public void onLogin(LoginBean loginBean) {
                // The progress dialog stays open until the save response or an upload failure
                // closes it.
                showProgressDialog();
                // An empty local path means the server picture is unchanged; otherwise the file is
                // uploaded first, and commitdata runs from the upload callback.
                if(StringUtils.isNullOrEmpty(item.getLocalPic())){
                    commitdata(loginBean.id,item.getPic(),signText);
                }else {
                    toUploadPic(item,loginBean.id,signText);
                }
            }
        });
    }
    private void commitdata(String user_id,String path,String sign){
        SharecarRequestHelper.setSharecarDriverCard(this,user_id,path,sign);
    }

    private void showPhotoPicture() {
        // Dismissing before the reference is replaced keeps an older menu from being left on
        // screen with nothing pointing at it.
        if (null!=bottomMenuDialog&&bottomMenuDialog.isShowing()){
            bottomMenuDialog.dismiss();
        }
        bottomMenuDialog = new BottomMenuDialog.Builder(mContext)
                .addMenuItem(getResources().getString(R.string.photo_from_phote), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//点击从相册选择
                        selectPhoto();
                        bottomMenuDialog.dismiss();
                    }
                })
                .addMenuItem(getResources().getString(R.string.camera), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//点击拍照
                        camera();
                        bottomMenuDialog.dismiss();
                    }
                }).create();
        bottomMenuDialog.show();
    }
    /**
     * <p>拍照</p>
     */
    private void camera() {
        cameraPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                // A null directory shows the storage-not-enough toast instead of starting the
                // camera.
                File file = FileDeskAllocator.allocateDir(mContext, false);
                if (null != file) {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // A millisecond timestamp gives each capture its own file name.
                    String fileName = System.currentTimeMillis() + ".png";
                    File cameraFile = new File(file, fileName);
                    // Stored in the field rather than a local because the result arrives in
                    // onActivityResult after this callback has returned.
                    ShareCarSetDriverCardActivity.this.cameraFile = cameraFile.getPath();
                    Uri photoUri;
                    if(Build.VERSION.SDK_INT>=24) {
                        photoUri = FileProvider.getUriForFile(mContext, "com.ralnevio.luzhaitongcheng.provider", cameraFile);
                    }else {
                        photoUri = Uri.fromFile(cameraFile);
                    }
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    // The camera writes to EXTRA_OUTPUT, so the result intent's data is not read;
                    // onActivityResult uses cameraFile instead.
                    startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
                }else {
                    ToastUtils.showShortToastText(mContext,TipStringUtils.getStorageNotEnoughText());
                }
            }

            @Override
            public void onPermissionDenied() {

            }
        });

    }
    /**
     *选择本地照片
     */
    private void selectPhoto(){
        sdcardPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                // A gallery pick arrives through this callback rather than onActivityResult, and
                // only the first returned file is used.
                SelLocalPhotosDialog selPhotoDialog = new SelLocalPhotosDialog(mContext,
                        1, new SelLocalPhotosDialog.SelPhotosCallBack() {
                    @Override
                    public void onPhotosSelected(List<LocalImageHelper.LocalFile> photoFiles) {
                        if (null != photoFiles && !photoFiles.isEmpty()) {
                            resultForImages(photoFiles.get(0));
                        }
                    }
                });
                selPhotoDialog.show();
            }

            @Override
            public void onPermissionDenied() {

            }
        });

    }
    private void resultForImages(LocalImageHelper.LocalFile localFile) {
        // Builds the tag item for a newly picked picture from either the gallery or the camera; a
        // null file is ignored.
        if (null != localFile) {
            ForumPublishContentImgsItem mPictureData = new ForumPublishContentImgsItem();
            mPictureData.setLocalPic(localFile.getOriginalUri());
            mPictureData.setLocalthbPic(localFile.getThumbnailUri());
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds decodes only the header, so width and height are read without
            // loading the pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(localFile.getOriginalUri(), options);
            mPictureData.setPw(options.outWidth);
            mPictureData.setPh(options.outHeight);

            // Falls back to "1001" when no user is logged in, so the path builders always get an
            // id.
            String user_id = "1001";
            if (BaseApplication.getInstance().getLoginUser() != null) {
                user_id = BaseApplication.getInstance().getLoginUser().id;
            }

            String ing_type = FileType.getFileType(localFile.getOriginalUri());
            // pic and thbpic come from the Util path builders; commit does not send this pic,
            // because localPic is set and triggers an upload.
            mPictureData.setPic(Util.buildImagePath(0, user_id, ing_type));
            mPictureData.setThbpic(Util.buildThumbnailPath(0, user_id, ing_type));
            mHeadPhotoIconIv.setVisibility(View.GONE);
            // The preview shows the thumbnail URI, not the original.
            BitmapManager.getInstance().displayImage(mHeadIconIv,mPictureData.getLocalthbPic());
            mHeadIconIv.setTag(R.id.item_data,mPictureData);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed capture is ignored and the previous picture stays in place.
        if(resultCode==RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    if(null!=cameraFile){
                        BitmapParam param = new BitmapParam();
                        param.setHeight(200);
                        param.setWidth(200);
                        // The captured photo goes through compressToLocalFile with a 200 by 200
                        // BitmapParam, then through the same path as a gallery pick.
                        LocalImageHelper.LocalFile localFile = BitmapUtil.compressToLocalFile(cameraFile, param);
                        resultForImages(localFile);
                    }
                    break;
            }
        }
    }

    /**
     * Uploads the local picture, then saves the card with the path the server returns; each
     * failure callback closes the progress dialog and shows the same toast.
     */
    private void toUploadPic(final ForumPublishContentImgsItem picturefile, final String user_id, final String sign){
        String picpath = picturefile.getLocalPic();
        UploadPicUtil uploadPicUtil = UploadPicUtil.getInstance();
        // The listener is set right before the upload, so its callbacks carry this call's user id
        // and sign.
        uploadPicUtil.setOnUploadProcessListener(new UploadPicUtil.OnUploadProcessListener() {

            @Override
            public void onUploadProcess(int uploadSize) {

            }

            @Override
            public void initUpload(int fileSize) {

            }

            @Override
            public void onUploadSucced(String returnStr) {
                String backpic = returnStr;
                // The reply is accepted only if it contains "upload"; otherwise the save request
                // is not sent.
                if(backpic.contains("upload")){
                    commitdata(user_id,backpic,sign);
                }else {
                    cancelProgressDialog();
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipN());
                }
            }

            @Override
            public void onUploadFailed(int status) {
                cancelProgressDialog();
                ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipN());
            }

            @Override
            public void onUploadError(String error) {
                cancelProgressDialog();
                ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipN());
            }
        });
        // Fixed form fields sent with the file, whose part is named "Filedata".
        Map<String, String> params = new HashMap<String,String>();
        params.put("account_id",String.valueOf("681"));
        params.put("fr","driver_pic");
        params.put("check","nocheck");
        uploadPicUtil.uploadCompressed(picpath, "Filedata", ConfigTypeUtils.getUploadUrl(),params);
    }

    @SuppressLint("ResourceAsColor")
    public class MaxLengthListener implements TextWatcher {

        private EditText editText = null;

        public MaxLengthListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example: typing to 33 characters gives len -3 and the counter shows -3; the text is
            // then cut to 30, and the setText re-enters this method with len 0, so the counter
            // ends at 0 and the recursion stops.
            if (maxLen > 0) {
                Editable editable = editText.getText();
                int len = editable.length();
                len = maxLen - len;
                numberTv.setText(ResourceFormat.formatTertiaryString(ShareCarSetDriverCardActivity.this, len));

                if (len < 0) {
                    // The cursor end is saved before setText resets the selection, then clamped to
                    // the new length, so a cursor at 33 lands at 30.
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    String newStr = str.substring(0, maxLen);
                    editText.setText(newStr);
                    editable = editText.getText();
                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);
                }
            }


        }

        @Override
        public void afterTextChanged(Editable arg0) {

        }

    }
}
