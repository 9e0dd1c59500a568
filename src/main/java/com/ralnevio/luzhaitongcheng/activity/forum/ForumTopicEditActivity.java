/*
 * Lets a logged-in user change a forum topic's description and background image, then returns the
 * edited topic to the caller. The topic arrives as a Serializable extra and fills the text box and
 * image frame. A new background can come from a photographer-works picker, the gallery or the
 * camera; gallery and camera pictures must pass a size check and a crop to 640x340 first. The
 * title bar's right button goes through a login check, uploads a local cropped image when one is
 * chosen, then sends the edit request. Response tag 16722 closes the screen with the updated
 * entity.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.CropImgActivity;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.cache.FileDeskAllocator;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopicBaseInfoEntity;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.LocalImageHelper;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.UploadPicUtil;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.view.dialog.BottomMenuDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.SelLocalPhotosDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 话题编辑
public class ForumTopicEditActivity extends BaseTitleBarActivity {

    /**
     * Request codes for startActivityForResult; onActivityResult tells the picker, camera and crop
     * results apart by these values, so each must stay distinct.
     */
    private static final int REQUEST_TOPIC_PHOTOS = 1005;
    private static final int REQUEST_CODE_CAMERA = 1001;
    private static final int REQ_CUSTOM_IMAGES_CODE = 1002;
    private static final int REQUEST_IMG_CROP = 1004;
    @BindView(R.id.bbsu_topicbgly_content_et)
    EditText mTopicDescEt;
    @BindView(R.id.bbsu_topicbgly_icon_iv)
    ImageView mTopicBgiconIv;
    @BindView(R.id.bbsu_topicbg_icon_ly)
    View mTopicBgLy;
    private LoginBean loginBean;
    private ForumTopicBaseInfoEntity topicBaseInfoEntity;
    /**
     * Background chosen in this session. It is null until a pick succeeds, then holds either a
     * picker URL (starting with "http") or a local path from the crop screen; the submit handler
     * branches on this.
     */
    private String selBgIconPath;
    private Unbinder mUnbinder;
    /**
     * Held in a field so each menu item's listener can dismiss the dialog after acting.
     */
    private BottomMenuDialog bottomMenuDialog;
    private int gridItmeWidth;
    public static final int REQ_SHOWIMG_CODE = 1003;
    private int gridItmeHeight;
    private static final int MAXIMGSIZE = 1;

    /**
     * The extra key "topicobj" must match the one read in initData; on a successful edit the
     * caller receives the entity under "obj".
     */
    public static void launcherForResult(Activity context, ForumTopicBaseInfoEntity obj, int requestCode) {

        Intent mIntent = new Intent(context, ForumTopicEditActivity.class);
        mIntent.putExtra("topicobj", obj);
        context.startActivityForResult(mIntent, requestCode);
    }

    @Override
    public void setRootView() {

        setContentView(R.layout.activity_forumtopic_edit);
        // Binding right after setContentView fills the @BindView fields; the returned Unbinder is
        // released in onDestroy.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {

        super.initData();

        // initBgIconView dereferences this entity, so it must be set here before initWidget runs;
        // a launch without the extra leaves it null and widget setup fails with a
        // NullPointerException.
        topicBaseInfoEntity = (ForumTopicBaseInfoEntity) getIntent().getSerializableExtra("topicobj");
        loginBean = mAppcation.getLoginUser();
    }

    @Override
    public void initWidget() {

        super.initWidget();
        initTitleBar();
        initBgIconView();
    }

    private void initBgIconView() {

        mTopicDescEt.setText(topicBaseInfoEntity.getDesc());

        int screenW = DensityUtils.getScreenWidth(this);
        int width = screenW - DensityUtils.dip2px(this, 20.0F);
        // 0.53125 is 340/640, the crop target ratio, so the frame has the cropped image's shape.
        // E.g. on a 1080 px screen where dip2px(20) gives 60, width is 1020 and height is (int)
        // 541.875 = 541.
        int height = (int) (width * 0.53125f);
        mTopicBgLy.getLayoutParams().height = height;
        BitmapManager.getInstance().displayImage(mTopicBgiconIv, topicBaseInfoEntity.getPicture());
    }

    private void initTitleBar() {

        setTitle("编辑话题");
        setRightTxt("确定");

        setmOnRightClickListener(new OnTitleBarRightClickListener() {

            @Override
            public void onRightClick(View view) {

                // Hides the soft keyboard before the login check or the progress dialog appears.
                closeKeyBoard();
                // The submit logic lives in onLogin, which receives a LoginBean; it replaces the
                // cached loginBean so topicEdit sends that user's id.
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginBean) {

                        ForumTopicEditActivity.this.loginBean = loginBean;
                        showProgressDialog("正在提交...");
                        // Three cases: with no new background the topic's current picture is kept,
                        // and a picker URL is sent as is. A local path is uploaded first, and
                        // onUploadSucced sends the path the upload returns.
                        if (!StringUtils.isNullOrEmpty(selBgIconPath)) {
                            if (selBgIconPath.startsWith("http")) {
                                final String desc = mTopicDescEt.getText().toString();
                                final String picture = selBgIconPath;
                                final String topicId = topicBaseInfoEntity.getId();
                                commitTopicEditPost(desc, picture, topicId);

                            } else {
                                // The progress dialog stays up through the upload; the upload
                                // listener or the response handler cancels it.
                                uploadimg(selBgIconPath);

                            }
                        } else {
                            final String desc = mTopicDescEt.getText().toString();
                            final String picture = topicBaseInfoEntity.getPicture();
                            final String topicId = topicBaseInfoEntity.getId();
                            commitTopicEditPost(desc, picture, topicId);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores only when the field is empty, so a path already set in this instance is not
        // overwritten by the saved one.
        if (TextUtils.isEmpty(cameraFile))
            cameraFile = savedInstanceState.getString("filePath");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera output path across recreation, since the activity may be
        // destroyed while the camera app is in front and onActivityResult needs the path.
        outState.putString("filePath", cameraFile);
    }

    private void commitTopicEditPost(String contentText, String picurl, String topicid) {

        topicEdit(loginBean.id, topicid, contentText, picurl);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {

        super.dispatchNetResponse(status, responseTag, responseJson, responseData);

        switch (responseTag) {

            // Only this tag is handled here; the base class has already seen every response.
            case 16722:
                cancelProgressDialog();

                // Status "500" is the success path here: the entity, already updated by topicEdit,
                // goes back under "obj" and the screen closes. "-1" shows a network failure text,
                // and any other status shows the server message from responseJson.
                if ("500".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextK());

                    Intent data = new Intent();
                    data.putExtra("obj", topicBaseInfoEntity);
                    setResult(RESULT_OK, data);
                    finish();


                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getTipTextL(), responseJson);
                }

                break;

            default:
                break;

        }
    }

    /**
     * Bound to the background frame; the binding calls this through a debouncing click listener.
     */
    @OnClick(R.id.bbsu_topicbg_icon_ly)
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.bbsu_topicbg_icon_ly:
                showAddPicPop();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields and the click listener; a second unbind would throw.
        mUnbinder.unbind();
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    private void closeKeyBoard() {

        try {
            InputMethodManager inputMethodManager = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view has focus; the resulting exception is
            // caught, so submitting continues without hiding the keyboard.
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showAddPicPop() {

        // The photographer-works item returns under REQUEST_TOPIC_PHOTOS without cropping, while
        // the gallery and camera items both end in resultForImages.
        bottomMenuDialog = new BottomMenuDialog.Builder(this).addMenuItem("摄影师作品", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForumTopicThemePhotosActivity.launcherForResult(ForumTopicEditActivity.this, REQUEST_TOPIC_PHOTOS);
                bottomMenuDialog.dismiss();
            }
        }).addMenuItem(getResources().getString(R.string.photos), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectPhoto();
                bottomMenuDialog.dismiss();

            }
        }).addMenuItem(getResources().getString(R.string.camera), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                camera();
                bottomMenuDialog.dismiss();
            }
        }).create();
        bottomMenuDialog.show();
    }

    private void selectPhoto() {

        // The gallery opens only after the storage permission is granted; a denial does nothing.
        sdcardPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {

                new SelLocalPhotosDialog(mContext, 1, new SelLocalPhotosDialog.SelPhotosCallBack() {
                    @Override
                    public void onPhotosSelected(List<LocalImageHelper.LocalFile> localFiles) {

                        // Only the first selected file is used; a null or empty selection leaves
                        // the background unchanged.
                        if (localFiles != null && !localFiles.isEmpty()) {
                            resultForImages(localFiles.get(0).getOriginalUri());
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
     * Path of the file the camera app is asked to write. It is set before the camera launches,
     * saved in onSaveInstanceState and read when REQUEST_CODE_CAMERA returns.
     */
    private String cameraFile;

    private void camera() {

        cameraPermiss(new PermissCallBack() {

            @Override
            public void onPermissionDenied() {

            }

            @Override
            public void onPermissionGranted() {

                // A null directory means no storage could be allocated, so a toast is shown
                // instead of launching the camera.
                File fileDir = FileDeskAllocator.allocateDir(mContext, false);
                if (fileDir != null) {
                    Intent cameraIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // A millisecond timestamp name keeps successive shots from overwriting each
                    // other.
                    String fileName = System.currentTimeMillis() + ".png";
                    File out = new File(fileDir, fileName);

                    cameraFile = out.getPath();
                    // Android 7.0 起需通过 FileProvider 提供 Uri
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(mContext, "com.ralnevio.luzhaitongcheng.provider", out);
                    } else {
                        uri = Uri.fromFile(out);
                    }
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                    startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
                } else {

                    ToastUtils.showShortToastText(mContext,
                            TipStringUtils.getStorageNotEnoughText());
                }

            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode,
                                    Intent data) {

        // Cancelled results are ignored, so cameraFile and selBgIconPath keep their previous
        // values.
        if (resultCode == this.RESULT_OK) {

            switch (requestCode) {

                case REQUEST_CODE_CAMERA:
                    // The camera writes to the Uri given in EXTRA_OUTPUT instead of returning
                    // data, so the path stored before launch is what gets processed.
                    if (cameraFile != null) {
                        resultForImages(cameraFile);
                    }
                    break;

                case REQUEST_IMG_CROP:
                    // The crop screen returns the path of its 640x340 output; only then does a
                    // local image become selBgIconPath.
                    String filePath = data.getStringExtra("RESULT_DATA_FILEPATH");
                    if (!StringUtils.isNullOrEmpty(filePath)) {
                        selBgIconPath = filePath;
                        BitmapManager.getInstance().displayImage(mTopicBgiconIv, filePath);
                    } else {
                        ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower11());
                    }
                    break;

                case REQUEST_TOPIC_PHOTOS:
                    // Photographer works skip the size check and crop; the returned string is used
                    // as is and, if it starts with "http", is submitted without an upload.
                    selBgIconPath = data.getStringExtra("RESULT_DATA");
                    BitmapManager.getInstance().displayImage(mTopicBgiconIv, selBgIconPath);
                    break;
            }
        }
    }

    private void resultForImages(String orgFilePath) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the dimensions and allocates no pixels; an unreadable file leaves outWidth
        // and outHeight at -1, which fails the check below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(orgFilePath, options);

        // 图片至少为 640x340 才进入裁剪
        if (options.outHeight >= 340 && options.outWidth >= 640) {

            // E.g. 1280x720 passes and is cropped to 640x340, while 600x800 fails on width and
            // shows a toast.
            Intent bbsCropImgAty = new Intent(this, CropImgActivity.class);
            bbsCropImgAty.putExtra("IMG_FILEPATH", orgFilePath);
            bbsCropImgAty.putExtra("IMG_DESWIDTH", 640);
            bbsCropImgAty.putExtra("IMG_DESHEIGHT", 340);
            startActivityForResult(bbsCropImgAty, REQUEST_IMG_CROP);

        } else {

            ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperR());

        }
    }


    private void topicEdit(String uid, String topicid, String desc, String picture) {

        // The entity is updated before the request is sent, so the object returned on success
        // already carries the new text and picture.
        topicBaseInfoEntity.setDesc(desc);
        topicBaseInfoEntity.setPicture(picture);
        ForumRequestHelper.bbsTopicEdit(this, uid, topicid, desc, picture);
    }

    private void uploadimg(String url) {
        UploadPicUtil uploadPicUtil = UploadPicUtil.getInstance();
        // The error and failure callbacks cancel the progress dialog; success leaves it up until
        // the edit response arrives.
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
                ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextL());
            }

            @Override
            public void onUploadSucced(String filepath) {

                //上传成功 开始提交帖子
                final String desc = mTopicDescEt.getText().toString();
                final String topicId = topicBaseInfoEntity.getId();
                // The path reported by the upload becomes the topic's picture in the edit request.
                commitTopicEditPost(desc, filepath, topicId);
            }

            @Override
            public void onUploadFailed(int status) {
                cancelProgressDialog();
                ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextL());
            }
        });

        // Fixed form fields sent along with the file, whose part name is "Filedata".
        Map<String, String> params = new HashMap<String, String>();
        params.put("account_id", String.valueOf("681"));
        params.put("fr", "talk_pic");
        params.put("check", "nocheck");
        uploadPicUtil.uploadCompressed(url, "Filedata", ConfigTypeUtils.getUploadUrl(), params);
    }

    /**
     * 生成图片
     */
    private boolean writeBitmapToFile(final Bitmap bitmap, final String outPath,
                                      final int qulity) throws IOException {
        // A null bitmap returns false before any file is created.
        if (null == bitmap) {
            return false;
        }
        boolean result = false;
        OutputStream fos = null;
        try {
            fos = new BufferedOutputStream(new FileOutputStream(outPath),
                    8192);
            // The format comes from the name after the last slash: any name containing "png" in
            // any case gives PNG, otherwise JPEG. E.g. "/a/123.png" gives PNG and "/a/123.jpg"
            // gives JPEG; Android ignores the quality value for PNG.
            String sub = outPath.substring(outPath.lastIndexOf("/") + 1);
            boolean isPng = sub.toUpperCase().contains("PNG");
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            if (isPng) {
                format = Bitmap.CompressFormat.PNG;
            }
            result = bitmap.compress(format, qulity, fos);
        } finally {
            // Closing in finally flushes the buffer and releases the file even when compress
            // throws.
            if (null != fos) {
                fos.close();
            }
        }

        return result;
    }

}
