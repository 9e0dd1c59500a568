/*
 * Lets a user write a text comment with up to four photos for a one-shopping product term and
 * publish it. Photos come from a gallery picker or the camera and are kept in imgItems, a list
 * shared with the grid adapter whose entry with an empty local path is a placeholder that acts as
 * the add cell while fewer than four photos are present. The title's right button logs in if
 * needed, validates the input, then sends the text and image list. When the response yields a
 * record id and photos exist, the task and each photo are saved as pending rows in local databases
 * and UploadImgService is started. The service reports back through local broadcasts matched on
 * curtaskId; these drive the progress dialog and end either in a result carrying the product and
 * term ids or in a retry dialog.
 */
package com.ralnevio.luzhaitongcheng.activity.oneshopping;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumPublishContentImgsGridAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.cache.FileDeskAllocator;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.PublishSetBean;
import com.ralnevio.luzhaitongcheng.data.database.ImgUploadDB;
import com.ralnevio.luzhaitongcheng.data.database.TaskInfoDB;
import com.ralnevio.luzhaitongcheng.data.entity.TaskInfoEntity;
import com.ralnevio.luzhaitongcheng.data.entity.UploadImgEntity;
import com.ralnevio.luzhaitongcheng.data.entity.UploadItem;
import com.ralnevio.luzhaitongcheng.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.luzhaitongcheng.data.helper.LocalImageHelper;
import com.ralnevio.luzhaitongcheng.data.helper.OneShoppingRequestHelper;
import com.ralnevio.luzhaitongcheng.enums.TaskType;
import com.ralnevio.luzhaitongcheng.service.UploadImgService;
import com.ralnevio.luzhaitongcheng.utils.BitmapUtil;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.FileType;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.OneShopTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.dialog.BottomMenuDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.PostProcessDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.SelLocalPhotosDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：发表晒单
 */

public class OneShoppingPublishCommentActivity extends BaseTitleBarActivity {

    /**
     * Extra key read from the starting intent in initParams and written back into the result
     * intent on success, so the caller gets the same product id it passed in.
     */
    public static final String KEY_PROID = "KEY_PROID";

    /**
     * Extra key for the term id, read and echoed back the same way as KEY_PROID.
     */
    public static final String KEY_TERMID = "KEY_TERMID";

    private Unbinder mUnbinder;

    @BindView(R.id.gv_addpics)
    IGridView imgGridView;
    @BindView(R.id.et_content)
    EditText contentET;

    private ForumPublishContentImgsGridAdapter contentImgsGridAdapter;

    /**
     * Shared with the grid adapter, which receives this same reference in initGridView. The code
     * keeps new photos at the front and at most one placeholder, with an empty local path, at the
     * end.
     */
    private List<ForumPublishContentImgsItem> imgItems = new ArrayList<ForumPublishContentImgsItem>();

    private BottomMenuDialog bottomMenuDialog;

    /**
     * Cap on grid entries, placeholder included. With four real photos the placeholder is trimmed
     * off, so the add cell disappears.
     */
    private final static int MAXIMGSIZE = 4;
    /**
     * Pixel size of one square grid cell, computed in initParams and used both for thumbnails and
     * for compressing camera shots.
     */
    private int gridItmeWidth;

    private String proId = null;
    private String termId = null;
    private LoginBean loginBean;

    private final static int REQUEST_CODE_CAMERA = 1001;
    /**
     * Path of the file the camera app was told to write to. It is set before the capture starts
     * and survives recreation through onSaveInstanceState, so the result can still be found.
     */
    private String cameraFile;
    /**
     * Points awarded by the server, taken from the publish response and shown in the success
     * toast; any negative or zero value is stored as 0.
     */
    private int addJifen = 0;
    private int empiric = 0;
    private Dialog dialog;
    private PostProcessDialog processDiaolog;

    /**
     * Id of the record returned by the server. Upload broadcasts are ignored unless their task id
     * equals it, so progress from other tasks cannot end this screen.
     */
    private String curtaskId;
    /**
     * Set in onDestroy so that JumpToSortActivity does not toast or set a result after the
     * activity is gone.
     */
    private boolean isfinish;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_publish_coment);
        // Binding must follow setContentView because ButterKnife looks the annotated views up in
        // the inflated layout.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        initParams();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK");
        filter.addAction("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG");
        // Registered once here and unregistered in onDestroy; the two actions carry whole-task and
        // per-image upload updates from UploadImgService.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(msgReceiver, filter);
    }

    @Override
    public void initWidget() {
        initTitleBar();
        initViews();
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            // The close icon on a thumbnail carries its item as a tag, so the exact entry can be
            // removed from imgItems.
            case R.id.closeThumbImg:
                ForumPublishContentImgsItem bean = (ForumPublishContentImgsItem) v.getTag(R.id.tag_first);
                removeItem(bean);
                break;
            default:
                break;
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        switch (responseTag) {
            // Handles the publish request from requestCommit. The "500" status is the branch that
            // reads msg as a nested JSON object holding the new record id and the points and
            // experience earned; any other status shows the server message instead.
            case 5397:
                cancelProgressDialog();
                if ("500".equals(status)) {
                    try {
                        JSONObject jo = new JSONObject(responseJson);
                        String result = jo.optString("msg");
                        if (result != null && result.startsWith("{")) {
                            jo = new JSONObject(result);
                            int tid  = jo.optInt("id");
                            int add_jifen = jo.optInt("add_jifen");
                            empiric = jo.optInt("add_empiric");
                            if (add_jifen > 0) {
                                addJifen = add_jifen;
                            } else {
                                addJifen = 0;
                            }
                            // More than one entry means at least one real photo besides the
                            // placeholder, so the photos still have to be uploaded under the new
                            // id. Otherwise publishing is finished.
                            if (imgItems.size() > 1) {
                                pulishImgs(termId, String.valueOf(tid));
                            } else {
                                dismissCustomProcessDialog();
                                JumpToSortActivity();
                            }
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        break;
                    }
                } else {
                    dismissCustomProcessDialog();
                    Util.showServerMessage(mActivity, "", responseJson);
                    cancelProgressDialog();
                    break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("filePath", cameraFile);
        // imgItems is an ArrayList from its declaration and from restore, which the cast relies
        // on; its items go into the bundle as Parcelables.
        outState.putParcelableArrayList("fileList", (ArrayList<? extends Parcelable>) imgItems);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores only when cameraFile is still empty, so state already held in memory is not
        // overwritten. The restored list is handed to the adapter because the field now points at
        // a new list.
        if (TextUtils.isEmpty(cameraFile)) {
            cameraFile = savedInstanceState.getString("filePath");
            imgItems = savedInstanceState.getParcelableArrayList("fileList");
            contentImgsGridAdapter.setItems(imgItems);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    // The camera writes its full image to cameraFile. It is compressed to the grid
                    // cell size before being added like a picked photo.
                    if (cameraFile != null) {
                        BitmapParam param = new BitmapParam();
                        param.setWidth(gridItmeWidth);
                        param.setHeight(gridItmeWidth);
                        resultForImages(BitmapUtil.compressToLocalFile(cameraFile, param));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    public void onBackPressed() {
        // Unsaved text or photos ask for confirmation first. Otherwise the screen closes only when
        // neither the upload progress dialog nor the failure dialog is showing, so back cannot
        // abandon an upload in progress.
        if (isUpdateInfo()) {
            showDelDialog();
        } else if (processDiaolog == null || !processDiaolog.isShowing()) {
            if (postdialog == null || !postdialog.isShowing()) {
                this.finish();
                System.gc();
            }
        }
    }

    /*****************
     * 上传晒单图片
     *************/
    private void pulishImgs(String termId, String tid) {
        // Called only after the server has created the record with id tid. The task row links the
        // text, the term id and the user to that id, and each photo row points back to it through
        // recordeId; status 0 marks both as not yet uploaded.
        if (imgItems.size() > 1) {
            processDiaolog.showSuccess();
            curtaskId = tid;
            TaskInfoEntity entity = new TaskInfoEntity();
            entity.setStarttime(System.currentTimeMillis());
            entity.setTaskId(tid);
            entity.setTaskInfo(contentET.getText().toString());
            entity.setTaskSubId(termId);
            entity.setStarttime(System.currentTimeMillis());
            entity.setUserId(loginBean.id);
            entity.setTasktype(TaskType.ONESHOP.getCode());
            entity.setTaskStatus(0);
            TaskInfoDB.getInstance(this).save(entity);
            for (ForumPublishContentImgsItem item : imgItems) {
                // Skips the placeholder entry, which has no local file to upload.
                if (!StringUtils.isNullOrEmpty(item.getLocalPic())) {
                    UploadImgEntity imgentity = new UploadImgEntity();
                    imgentity.setLocalPic(item.getLocalPic());
                    imgentity.setLocalThumbPic(item.getLocalthbPic());
                    imgentity.setServerPicUrl(item.getPic());
                    imgentity.setServerThumbPicUrl(item.getThbpic());
                    imgentity.setPh(item.getPh());
                    imgentity.setPw(item.getPw());
                    imgentity.setTime(System.currentTimeMillis());
                    imgentity.setRecordeId(tid);
                    imgentity.setUploadStatus(0);
                    imgentity.setRecordeType(TaskType.ONESHOP.getCode());
                    ImgUploadDB.getInstance(this).save(imgentity);
                }
            }
            // Only the task entity goes to the service; the photo rows are found through the
            // database entries written above.
            goupload(entity);
        }
    }


    private void goupload(TaskInfoEntity entity) {
        Intent intent = new Intent(this, UploadImgService.class);
        // Starting the service again with a task reloaded from TaskInfoDB is also how the retry
        // button resumes a failed upload.
        intent.putExtra("com.ralnevio.luzhaitongcheng.INTNET_PARAM_DATA_TASKID", entity);
        startService(intent);
    }

    /*****************
     * 上传晒单图片
     *************/
    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK".equals(action)) {
                UploadItem item = (UploadItem) intent.getSerializableExtra("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK_DATA");
                // Both branches check the task id and the ONESHOP type so that broadcasts for
                // other uploads are ignored. On a task update, status 2 completes the screen and
                // status 3 offers a retry; other statuses are ignored.
                if (curtaskId != null && curtaskId.equals(item.getTaskId()) && TaskType.ONESHOP.getCode() == item.getType()) {
                    if (item.getStatus() == 2) {
                        postSuccess(item.getBean());
                    } else if (item.getStatus() == 3) {
                        postFailure(item);
                    }
                }
            } else if ("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG".equals(action)) {
                UploadItem item = (UploadItem) intent.getSerializableExtra("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG_DATA");
                if (curtaskId != null && curtaskId.equals(item.getTaskId()) && TaskType.ONESHOP.getCode() == item.getType()) {
                    // Status 1 carries in-flight progress for the progress bar and counter; any
                    // other image status is only logged.
                    if (item.getStatus() == 1) {
                        // When the last item is the add placeholder, it is left out of the total.
                        // Otherwise every entry is a real image. Example: three items with the
                        // placeholder give num 2, and a leftcount of 1 shows "1/2".
                        int num = StringUtils.isNullOrEmpty(imgItems.get(imgItems.size() - 1).getLocalPic()) ? imgItems.size() - 1 : imgItems.size();
                        processDiaolog.setProgress(item.getProcess());
                        processDiaolog.setMessage("正在上传图片" + (num - item.getLeftcount()) + "/" + num);
                        OLog.logWithTag("test", "上传图片process="+ item.getProcess());
                    } else {
                        OLog.logWithTag("test", "图片上传成功了"+ item.getStatus() +"&"+ item.getTasksubId());
                    }
                }
            }
        }
    };

    private void postFailure(UploadItem item) {
        dismissCustomProcessDialog();
        showPostFailureDialog(item);
    }

    /**
     * Ends the screen with the same result as JumpToSortActivity, but without a points toast. The
     * bean from the service is not read.
     */
    private void postSuccess(PublishSetBean args) {
        dismissCustomProcessDialog();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PROID, proId);
        bundle.putString(KEY_TERMID, termId);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        OneShoppingPublishCommentActivity.this.finish();
    }

    private Dialog postdialog = null;

    /**
     * Replaces any failure dialog still showing so only one exists. The left button retries
     * without a network check failing silently being dismissed: it keeps the dialog open when
     * offline, otherwise it reopens the progress dialog and restarts the service with the task
     * reloaded by task id, user id and type. The right button closes the screen.
     */
    private void showPostFailureDialog(final UploadItem item) {
        if (postdialog != null && postdialog.isShowing()) {
            postdialog.dismiss();
        }
        postdialog = DialogUtils.ComfirmDialog.showUploadFailureDialog(mContext, new DialogCallBack() {
            @Override
            public void onCallBack() { // left
                if (isNetwork() == false) {
                    return;
                }
                postdialog.dismiss();
                showCustomProcessDialog();
                processDiaolog.showSuccess();
                TaskInfoEntity taskInfoEntity = TaskInfoDB.getInstance(OneShoppingPublishCommentActivity.this).
                        queryObjByTaskId(item.getTaskId(), item.getUserId(), item.getType());
                goupload(taskInfoEntity);
            }
        }, new DialogCallBack() {
            @Override
            public void onCallBack() {   // right
                postdialog.dismiss();
                OneShoppingPublishCommentActivity.this.finish();
            }
        });
        postdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Returning true for the back key consumes it, so the dialog can only be left
                // through one of its two buttons.
                return i == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    /************************************/
    private void initParams() {
        proId = getIntent().getStringExtra(KEY_PROID);
        termId = getIntent().getStringExtra(KEY_TERMID);
        // Four cells share the screen width minus a 40 dp margin. For example, a 1080 px wide
        // screen where 40 dp comes to 120 px gives (1080 - 120) / 4 = 240 px per cell.
        gridItmeWidth = (DensityUtils.getScreenWidth(mContext) - Util.dipToPx(this, 40.0F)) / 4;
    }

    /*************
     * 初始化headerView
     *****/
    private void initTitleBar() {
        setTitle("晒单发表");
        setRightTxt("确定");
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View v) {
                commitComment();
            }
        });
        setmOnLeftClickListener(new OnTitleBarLeftClickListener() {
            @Override
            public void onLeftClick() {
                // Same rule as the system back key: ask before discarding edits, otherwise close
                // at once.
                if (isUpdateInfo()) {
                    showDelDialog();
                } else {
                    finish();
                }
            }
        });
    }

    /*****************
     * imgViews
     **********/
    private void initViews() {
        initGridView();
    }

    private void commitComment() {
        closeKeyBoard();
        if (isNetwork() == false) {
            return;
        }
        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {

            @Override
            public void onLogin(LoginBean bean) {
                loginBean = bean;
                // A forbid value of 1 blocks posting with a notice. Otherwise the text must be
                // non-blank and at least one photo must sit beside the placeholder before the
                // progress dialog opens and the request goes out.
                if (loginBean.forbid == 1) {
                    ToastUtils.showShortToastText(mContext,
                            TipStringUtils.getTipTextJ());
                } else if (StringUtils.isNullOrEmpty(contentET.getText().toString().trim()) || contentImgsGridAdapter.getItems().size() <= 1) {
                    ToastUtils.showShortToastText(mContext, (OneShopTipStringUtils.getOneShopTip1()));
                } else {
                    showCustomProcessDialog();
                    requestCommit();
                }
            }
        });
    }

    /**
     * The response comes back through dispatchNetResponse. processDiaolog must already exist at
     * that point, because pulishImgs calls it.
     */
    private void requestCommit() {
        String subject = contentET.getText().toString().trim();
        OneShoppingRequestHelper.publishOneShoppingCmt(this, loginBean.id, proId, termId, subject, imgItems);
    }

    /**
     * @return 获取界面的数据变化了没
     */
    private boolean isUpdateInfo() {
        // Counts as changed when the trimmed text is not blank or the grid holds more than the
        // lone placeholder.
        if (!StringUtils.isNullOrEmpty(contentET.getText().toString().trim()) || contentImgsGridAdapter.getItems().size() > 1) {
            return true;
        }
        return false;
    }

    /**
     * 显示确认删除的对话框
     */
    private void showDelDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The first callback discards the edits and closes the screen; the second only closes the
        // dialog.
        dialog = DialogUtils.ComfirmDialog.showSecondaryOptionsDialog(mContext, new DialogCallBack() {

            @Override
            public void onCallBack() {
                dialog.dismiss();
                OneShoppingPublishCommentActivity.this.finish();
            }
        }, new DialogCallBack() {

            @Override
            public void onCallBack() {
                dialog.dismiss();
            }
        });
    }

    private void initGridView() {
        // Seeds the grid with the placeholder that opens the add menu when tapped.
        ForumPublishContentImgsItem imgItem = new ForumPublishContentImgsItem();
        imgItems.add(imgItem);
        contentImgsGridAdapter = new ForumPublishContentImgsGridAdapter(this, imgItems, new BitmapParam(gridItmeWidth, gridItmeWidth));
        contentImgsGridAdapter.setClickListener(this);
        imgGridView.setAdapter(contentImgsGridAdapter);

        imgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                closeKeyBoard();
                // An empty local path marks the placeholder. Tapping it adds photos, while tapping
                // a real photo opens the viewer at that position.
                if (StringUtils.isNullOrEmpty(contentImgsGridAdapter.getItems().get(position).getLocalPic())) {
                    showAddPicPop();
                } else {
                    gotoShowImgs(position);
                }
            }
        });
    }

    private void showAddPicPop() {
        bottomMenuDialog = new BottomMenuDialog.Builder(this)
                .addMenuItem(getResources().getString(R.string.select_photos), new View.OnClickListener() {
                    public void onClick(View v) {
                        selectPhoto();
                        bottomMenuDialog.dismiss();
                    }
                })
                .addMenuItem(getResources().getString(R.string.take_photo), new View.OnClickListener() {
                    public void onClick(View v) {
                        camera();
                        bottomMenuDialog.dismiss();
                    }
                })
                .create();
        bottomMenuDialog.show();
    }

    private void camera() {
        cameraPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                // A null directory means no place to store the shot, which is reported as low
                // storage instead of starting the camera.
                File vFile = FileDeskAllocator.allocateDir(mContext, false);
                if (vFile != null) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    String fileName = System.currentTimeMillis() + ".png";
                    // 拍照
                    File file = new File(vFile, fileName);
                    // Saved before launching because the camera app returns no path, and
                    // onActivityResult reads the file from this field.
                    cameraFile = file.getPath();
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                            FileProvider.getUriForFile(mContext, "com.ralnevio.luzhaitongcheng.provider", file) : Uri.fromFile(file));
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                } else {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getStorageNotEnoughText());
                }
            }

            @Override
            public void onPermissionDenied() {

            }
        });
    }

    private void removeItem(ForumPublishContentImgsItem msg) {
        imgItems.remove(msg);
        // Removing a photo from a full grid leaves no add cell. For example, four photos minus one
        // leaves three and no placeholder, so one is appended and the count is back to four.
        if (imgItems.size() < MAXIMGSIZE) {
            boolean add = true;
            for (ForumPublishContentImgsItem item : imgItems) {
                if (StringUtils.isNullOrEmpty(item.getLocalPic())) {
                    add = false;
                    break;
                }
            }
            if (add) {
                ForumPublishContentImgsItem imgItem = new ForumPublishContentImgsItem();
                imgItems.add(imgItem);
            }
        }
        // Setting the adapter again makes the grid redraw from the changed list.
        imgGridView.setAdapter(contentImgsGridAdapter);
    }

    private void selectPhoto() {
        sdcardPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                // Free slots, counting the placeholder as reusable. The placeholder alone (size 1)
                // allows 4 picks, and two photos plus the placeholder (size 3) allow 2.
                int maxcount = MAXIMGSIZE - contentImgsGridAdapter.getItems().size() + 1;
                new SelLocalPhotosDialog(mContext, maxcount, new SelLocalPhotosDialog.SelPhotosCallBack() {
                    @Override
                    public void onPhotosSelected(List<LocalImageHelper.LocalFile> localFileList) {
                        if (localFileList != null && !localFileList.isEmpty()) {
                            resultForImages(localFileList);
                        }
                    }
                }).show();
            }

            @Override
            public void onPermissionDenied() {

            }
        });
    }

    private void resultForImages(LocalImageHelper.LocalFile localFile) {
        if (localFile != null) {
            ForumPublishContentImgsItem img = new ForumPublishContentImgsItem();
            img.setLocalPic(localFile.getOriginalUri());
            img.setLocalthbPic(localFile.getThumbnailUri());
            Options options = new Options();
            // Decoding with inJustDecodeBounds reads only the image's width and height without
            // allocating pixels; these are stored as pw and ph.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(localFile.getOriginalUri(), options);
            img.setPw(options.outWidth);
            img.setPh(options.outHeight);
            // Fallback user id for building server paths when nobody is logged in yet.
            String userId = "1001";
            if (loginBean != null) {
                userId = loginBean.id;
            }
            String fileType = FileType.getFileType(localFile.getOriginalUri());
            String servPath = Util.buildImagePath(0, userId, fileType);
            img.setPic(servPath);
            String servthbPath = Util.buildThumbnailPath(0, userId, fileType);
            img.setThbpic(servthbPath);
            // Inserted at the front so the placeholder stays last. If the list then exceeds the
            // cap, index MAXIMGSIZE is the last entry: three photos plus the placeholder plus one
            // new photo make five, and removing index 4 drops the placeholder.
            imgItems.add(0, img);
            if (imgItems.size() > MAXIMGSIZE) {
                imgItems.remove(MAXIMGSIZE);
            }
            imgGridView.setAdapter(contentImgsGridAdapter);
        }
    }

    private void resultForImages(List<LocalImageHelper.LocalFile> localFileList) {
        if (localFileList != null && !localFileList.isEmpty()) {
            LocalImageHelper.LocalFile localFile;
            // Each file is inserted at index 0, so a batch ends up in reverse order. The loop
            // index is passed to the path builders so files in one batch get distinct server
            // paths.
            for (int index = 0; index < localFileList.size(); index++) {
                localFile = localFileList.get(index);
                Options options = new Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(localFile.getOriginalUri(), options);
                ForumPublishContentImgsItem img = new ForumPublishContentImgsItem();
                img.setLocalPic(localFile.getOriginalUri());
                img.setLocalthbPic(localFile.getThumbnailUri());
                img.setPw(options.outWidth);
                img.setPh(options.outHeight);
                String userId = "1001";
                if (loginBean != null) {
                    userId = loginBean.id;
                }
                String fileType = FileType.getFileType(localFile.getOriginalUri());
                String servPath = Util.buildImagePath(index, userId, fileType);
                img.setPic(servPath);
                String servthbPath = Util.buildThumbnailPath(index, userId, fileType);
                img.setThbpic(servthbPath);
                imgItems.add(0, img);
            }
            // Only one entry is trimmed, which is enough while selectPhoto limits the batch to the
            // free slots: s entries plus at most 5 - s new ones reach 5 at most.
            if (imgItems.size() > MAXIMGSIZE) {
                imgItems.remove(MAXIMGSIZE);
            }
            imgGridView.setAdapter(contentImgsGridAdapter);
        }
    }

    private void gotoShowImgs(int position) {
        IntentUtils.showForumImages(this, imgItems, position);
    }

    private boolean writeBitmapToFile(Bitmap bitmap, String filePath) throws IOException {
        if (bitmap == null) {
            return false;
        }

        OutputStream os = null;

        try {
            os = new BufferedOutputStream(new FileOutputStream(filePath), 8 * 1024);
            // The format is chosen from the upper-cased file name: a name containing PNG is
            // written as lossless PNG, anything else as JPEG at quality 100.
            String suffix = filePath.substring(filePath.lastIndexOf("/") + 1).toUpperCase();
            return bitmap.compress(suffix.contains("PNG") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, os);
        } finally {
            // The finally block closes the stream even when compress throws, and the IOException
            // from close passes to the caller.
            if (os != null) {
                os.close();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before unregistering, so a network response that arrives late does not act on a
        // destroyed screen through JumpToSortActivity.
        isfinish = true;
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(msgReceiver);
        mUnbinder.unbind();
    }

    private void closeKeyBoard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // getCurrentFocus can be null when no view has focus; the catch keeps that from
            // crashing the caller.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCustomProcessDialog() {
        // A fresh dialog is built on each call. Outside touches cannot cancel it, so it stays up
        // until code dismisses it.
        processDiaolog = new PostProcessDialog(this);
        processDiaolog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        processDiaolog.setCanceledOnTouchOutside(false);
        processDiaolog.show();
    }

    private void dismissCustomProcessDialog() {
        if (processDiaolog != null && processDiaolog.isShowing()) {
            processDiaolog.dismiss();
        }
    }

    private void JumpToSortActivity() {
        if (!isfinish) {
            StringBuilder sb = new StringBuilder();
            sb.append("发帖成功");
            sb.append(",");
            // Builds the success toast from the awarded amounts. With addJifen 5 and empiric 0 it
            // reads 发帖成功,获得5个 plus the configured points name; when both are zero the standard
            // publish text is shown.
            if(addJifen > 0) {
                sb.append("获得").append(addJifen).append("个").append(ConfigTypeUtils.getJifenName());
            }
            if (empiric > 0) {
                sb.append("增加").append(empiric).append("经验");
            }
            if (addJifen <= 0 && empiric <= 0) {
                ToastUtils.showShortToastText(mContext,
                        TipStringUtils.getPublishSuccessText());
            } else {
                ToastUtils.showShortToastText(mContext, sb.toString());
            }
            // Returns the product and term ids to the caller with RESULT_OK, the same result
            // postSuccess sets after a photo upload.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_PROID, proId);
            bundle.putString(KEY_TERMID, termId);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            OneShoppingPublishCommentActivity.this.finish();
        }
    }
}
