/*
 * Lets a user write a forum topic post with text and images, submit it, and follow the image
 * upload that comes after it. The grid is backed by imgItems, a list that ends in an empty
 * placeholder item which opens the add-photo menu; album picks, camera shots and images passed at
 * launch are inserted before it. The title bar's right action goes through login, validation and
 * the agreement checkbox before sending the create request. Its response either finishes the
 * screen or saves a task and one row per image to the databases and starts UploadImgService. The
 * service's local broadcasts, matched against curtaskId, then drive the progress dialog, finish on
 * success or offer a retry, while isToPublish blocks repeat submissions.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.WebViewActivity;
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
import com.ralnevio.luzhaitongcheng.data.forum.ForumPostContentEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumPostEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopicBaseBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.LocalImageHelper;
import com.ralnevio.luzhaitongcheng.data.helper.LocalImageHelper.LocalFile;
import com.ralnevio.luzhaitongcheng.enums.TaskType;
import com.ralnevio.luzhaitongcheng.service.UploadImgService;
import com.ralnevio.luzhaitongcheng.utils.BitmapUtil;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.FileType;
import com.ralnevio.luzhaitongcheng.utils.ForumUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.ForumTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.dialog.BottomMenuDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.PostProcessDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.SelLocalPhotosDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.SelLocalPhotosDialog.SelPhotosCallBack;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * initWidget depends on fields that initData reads from the intent (topicName for the title,
 * paramsLocalurls for the grid), so initData must run before it.
 */
public class ForumSendTopicActivity extends BaseTitleBarActivity {

    /**
     * Request code for ForumAddNewTopicActivity; onActivityResult inserts the chosen topic's title
     * at the cursor.
     */
    private static final int REQ_CUSTOM_ADDTOPIC_CODE = 1005;

    /**
     * Request code for the camera capture; the output path is kept in cameraFile so the result can
     * be matched to a file.
     */
    private static final int REQUEST_CODE_CAMERA = 1001;

    /**
     * imgs is cast to ArrayList for the parcelable extra, so a caller passing any other List type
     * gets a ClassCastException here. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the
     * screen, and CLEAR_TOP reuses an instance already in the stack.
     */
    public static void launcher(Context mContext,String topicId,
                                String topicname,List<LocalImageHelper.LocalFile> imgs) {
        Intent intent = new Intent(mContext,ForumSendTopicActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("topicId", topicId);
        intent.putExtra("topicName", topicname);
        intent.putParcelableArrayListExtra("topicimgs", (ArrayList<? extends Parcelable>) imgs);
        mContext.startActivity(intent);
    }

    /**
     * Upper bound on imgItems, placeholder included; the resultForImages methods trim the list at
     * this index, removeItem re-adds the placeholder below it, and selectPhoto derives the
     * remaining pick count from it.
     */
    private static final int MAXIMGSIZE = 9;

    private Dialog dialog = null;

    private BottomMenuDialog bottomMenuDialog;

    /**
     * Absolute path that the camera app writes to; it is saved and restored with the instance
     * state so a recreated activity can still find the photo.
     */
    private String cameraFile;
    private String topicId;
    private String topicName;
    /**
     * Square grid cell size, computed in initGridView and reused as the target size when a camera
     * photo is compressed.
     */
    private int gridItmeHeight;
    private int gridItmeWidth;
    /**
     * Shared with imgGridAdapter; the last element is normally a placeholder whose localPic is
     * empty, and code that counts real images subtracts it.
     */
    private List<ForumPublishContentImgsItem> imgItems;
    private ForumPublishContentImgsGridAdapter imgGridAdapter;
    /**
     * Set only inside the login callback of commitTopicPost, so it is null while images are being
     * picked before the first post attempt.
     */
    private LoginBean loginBean;

    /**
     * Replaced by a new dialog on each showCustomProcessDialog call; the progress branch of the
     * receiver uses it without a null check.
     */
    private PostProcessDialog processDiaolog;
    @BindView(R.id.add_topic)
    TextView addTopicTv;
    @BindView(R.id.inputTopic_Et)
    EditText inputTopicEt;
    @BindView(R.id.topicImgs_Gvw)
    IGridView topicImgsGv;

    /**
     * Post id returned by the create request and used as the upload task id; broadcasts with any
     * other task id are ignored.
     */
    private String curtaskId;

    /**
     * Topic prefix such as "#name#" that the text must keep; the text watcher restores the earlier
     * text when an edit removes it.
     */
    private String ftopicName;
    private Unbinder mUnbinder;

    @BindView(R.id.service_CheckBox) CheckBox mServiceCheckBox;
    @BindView(R.id.serve_info_Tv) TextView mServeInfoTv;

    /**
     * True while a new submission is allowed; it is cleared when the create request goes out and
     * set back on every failure branch of the response.
     */
    private boolean isToPublish = true;

    /**
     * Images passed in the launch intent; initGridView adds them once the placeholder exists.
     */
    private List<LocalImageHelper.LocalFile> paramsLocalurls;


    @Override
    public void setRootView() {
        setContentView(R.layout.fragment_forum_sendtopic);
        // Binding must follow setContentView because ButterKnife looks the views up in the
        // inflated layout; the Unbinder is released in onDestroy.
        mUnbinder=ButterKnife.bind(this);
    }

    @Override
    public  void initData(){
        super.initData();
        topicId = getIntent().getStringExtra("topicId");
        topicName = getIntent().getStringExtra("topicName");
        paramsLocalurls = getIntent().getParcelableArrayListExtra("topicimgs");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK");
        intentFilter.addAction("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG");
        // Registered here and unregistered in onDestroy; these are local broadcasts, so only
        // senders inside this process reach the receiver.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(msgReceiver, intentFilter);
    }
    /**
     * 图片上传的广播接收者
     */
    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if ("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK".equals(action)) {
                UploadItem item = (UploadItem) intent.getSerializableExtra("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK_DATA");
                OLog.logMessage(item.getTaskId() + "");
                // curtaskId is null until pulishImgs runs, so broadcasts that arrive before the
                // post is created are dropped here.
                if (curtaskId == null || !curtaskId.equals(item.getTaskId())) {
                    return;
                }
                if (TaskType.BBS_POST.getCode() != item.getType()) {
                    return;
                }
                // Status 2 goes to postSuccess, which finishes the screen; status 3 goes to
                // postFailure, which offers a retry; any other status is ignored.
                if (item.getStatus() == 2) {
                    postSuccess(item.getBean());
                } else if (item.getStatus() == 3) {
                    postFailure(item);
                }
            } else if ("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG".equals(action)) {
                UploadItem item = (UploadItem) intent
                        .getSerializableExtra("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG_DATA");
                if (curtaskId == null || !curtaskId.equals(item.getTaskId())) {
                    return;
                }
                if (TaskType.BBS_POST.getCode() != item.getType()) {
                    return;
                }

                // Status 1 updates the progress bar and counter; all other image statuses are only
                // logged.
                if (item.getStatus() == 1) {
                    // n is the real image count: size minus the trailing placeholder when one is
                    // present, else the full size. For example, 3 images plus placeholder gives
                    // n = 3, and leftcount 2 shows "1/3".
                    int n;
                    if (StringUtils.isNullOrEmpty(imgItems.get(imgItems.size() - 1).getLocalPic())) {
                        n = imgItems.size() - 1;
                    } else {
                        n = imgItems.size();
                    }
                    processDiaolog.setProgress(item.getProcess());
                    // The counter shows images done over total, computed as n minus the remaining
                    // count from the service.
                    processDiaolog.setMessage("正在上传图片" + (n - item.getLeftcount()) + "/" + n);
                    OLog.logWithTag("test", "上传图片process=" + item.getProcess());
                } else {
                    OLog.logWithTag("test", "图片上传成功了" + item.getStatus() + "&" + item.getTasksubId());
                }
            }
        }
    };
    @Override
    public void initWidget() {
        super.initWidget();
        setTitleBar();
        // The list is created before initGridView because that method immediately appends the
        // placeholder to it.
        imgItems = new ArrayList<ForumPublishContentImgsItem>();
        initGridView();
        initEditView();

    }

    @OnClick({ R.id.add_topic, R.id.serve_info_Tv})
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // The item to remove comes from the view's tag under R.id.tag_first; the agreement case
        // opens the service agreement page in WebViewActivity with sharing turned off.
        switch (v.getId()) {
            case R.id.add_topic_tv:
                ForumAddNewTopicActivity.launcherForResult(ForumSendTopicActivity.this,REQ_CUSTOM_ADDTOPIC_CODE);
                break;
            case R.id.closeThumbImg:
                removeItem((ForumPublishContentImgsItem) v
                        .getTag(R.id.tag_first));
                break;
            case R.id.mServeInfoTv:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("uri_key", WebSiteUtils.getServiceAgreementUrl());
                intent.putExtra("name", getString(R.string.tip_text_agreement));
                intent.putExtra("shareflag", false);
                startActivity(intent);
                break;
            default:
                break;
        }

    }


    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson,
							  Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            // Only the response tagged 16388 is handled; every failure branch below both dismisses
            // the dialog and re-enables submission.
            case 16388:
                // In this handler status "500" is the success path. With images, the returned post
                // id becomes the upload task id; without images, the post is already complete.
                if ("500".equals(status)) {
                    ForumPostEntity entity = (ForumPostEntity) responseData;
                    if (entity != null) {
                        // With only the placeholder the size is 1, so a larger size means images
                        // still need uploading and the screen stays open for the upload
                        // broadcasts.
                        if (imgItems.size() > 1) {
                            pulishImgs(entity.getId());
                        } else {
                            dismissCustomProcessDialog();
                            JumpToSortActivity(entity);
                        }
                    } else {
                        dismissCustomProcessDialog();
                        isToPublish = true;
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextA());
                    }
                } else if("-1".equals(status)){
                    dismissCustomProcessDialog();
                    isToPublish = true;
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getLoadDataFailedText());
                } else {
                    dismissCustomProcessDialog();
                    isToPublish = true;
                    Util.showServerMessage(mActivity, TipStringUtils.getTipTextA(), responseJson);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }



    /**
     * Text snapshot taken in beforeTextChanged, used to undo an edit that removes the topic
     * prefix.
     */
    private String beforeEtStr = null;
    private void initEditView() {
        inputTopicEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // For example, with ftopicName "#food#", deleting the leading "#" leaves text that
                // no longer starts with the prefix, so the snapshot is restored and formatted
                // again; the cursor is then moved to the end.
                if (!StringUtils.isNullOrEmpty(ftopicName)&&!s.toString().startsWith(ftopicName)) {
                    inputTopicEt.setText(ForumUtils.formatTopicText(beforeEtStr));
                    inputTopicEt.setSelection(inputTopicEt.getText().length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Captured before every change, including the watcher's own setText, so the
                // snapshot always holds the text as it was before the latest edit.
                beforeEtStr = inputTopicEt.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * @Title: initGridView
     * @Description: 适配图片显示
     */
    private void initGridView() {
        // The screen width minus Util.dipToPx(this, 20) is split into four equal square cells; if
        // that call returns 60 on a 1080 px wide screen, each cell is 255 px.
        gridItmeWidth = (DensityUtils.getScreenWidth(mContext)
                - Util.dipToPx(this, 20)) / 4;
        gridItmeHeight=gridItmeWidth;

        // The empty item is the add button; its empty localPic is what the click handler, the
        // progress count and removeItem all test for.
        ForumPublishContentImgsItem addImgsItem = new ForumPublishContentImgsItem();
        imgItems.add(addImgsItem);
        imgGridAdapter = new ForumPublishContentImgsGridAdapter(this,
                imgItems, new BitmapParam(gridItmeWidth, gridItmeHeight));
        // The activity is passed as the adapter's click listener so that clicks inside grid cells
        // go through this class.
        imgGridAdapter.setClickListener(this);
        topicImgsGv.setAdapter(imgGridAdapter);
        topicImgsGv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // A tap on the placeholder opens the add-photo menu; a tap on an image opens the
                // viewer at that position.
                closeKeyBoard();
                if (StringUtils.isNullOrEmpty(imgItems.get(position)
                        .getLocalPic())) {
                    showAddPicPop();
                } else {
                    gotoShowImgs(position);
                }
            }
        });
        // Runs after the placeholder is added because resultForImages inserts before the last
        // element; a null or empty list adds nothing.
        resultForImages(paramsLocalurls);
    }


    private void gotoShowImgs(int position) {
        // The whole list is passed, placeholder included, with the tapped index as the starting
        // image.
        IntentUtils.showForumImages(this, imgItems, position);
    }

    /**
     * @Description: 启动拍照
     */
    private void camera() {
        // Nothing happens when the permission is denied; when it is granted, a null directory from
        // FileDeskAllocator shows a storage toast instead of opening the camera.
        cameraPermiss(new PermissCallBack() {

            @Override
            public void onPermissionDenied() {}

            @Override
            public void onPermissionGranted() {
                File dir = FileDeskAllocator.allocateDir(mContext, false);
                if (dir != null) {
                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // The file name is the current time in milliseconds with a .png extension, so
                    // each shot gets its own file.
                    String fileName = System.currentTimeMillis() +".png";
                    File file = new File(dir, fileName);
                    cameraFile = file.getPath();
                    Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? FileProvider.getUriForFile(mContext, "com.ralnevio.luzhaitongcheng.provider", file) :
                            Uri.fromFile(file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                } else {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getStorageNotEnoughText());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK, such as a cancelled camera or topic picker, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_CUSTOM_ADDTOPIC_CODE:
                    // The picked topic arrives as a ForumTopicBaseBean under "data", and its title
                    // is inserted at the cursor by addTopic.
                    ForumTopicBaseBean entity=(ForumTopicBaseBean) data.getSerializableExtra
                            ("data");
                    addTopic(inputTopicEt,entity.title);
                    break;
                case REQUEST_CODE_CAMERA:
                    // cameraFile may have been restored from saved state if the activity was
                    // recreated while the camera app was open.
                    if (cameraFile != null) {
                        // The photo is compressed to one grid cell square (width used for both
                        // sides) before it becomes a grid item.
                        BitmapParam param = new BitmapParam();
                        param.setWidth(gridItmeWidth);
                        param.setHeight(gridItmeWidth);
                        LocalFile localFile=BitmapUtil.compressToLocalFile(
                                cameraFile,param);
                        resultForImages(localFile);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //  拼接话题  插入到指定位置
    private void addTopic(EditText editTopic, String topicName) {
        // A null field or empty topic name makes this a no-op, so a launch without a topic leaves
        // the text empty.
        if (editTopic == null || StringUtils.isNullOrEmpty(topicName)) {
            return;
        }
        // For example, "food" becomes "#food#", is inserted at the cursor, the whole text is
        // reformatted by ForumUtils.formatTopicText, and the cursor goes to the end.
        String topic="#"+topicName+"#";
        int index = editTopic.getSelectionStart();
        Editable editable = editTopic.getText();
        editable.insert(index, topic);
        editTopic.setText(ForumUtils.formatTopicText(editTopic.getText().toString()));
        editTopic.setSelection(editTopic.getText().length());
    }

    private void pulishImgs(String recordId) {
        // Only the placeholder means there is nothing to upload, so no task is created.
        if (imgItems.size() <= 1) {
            return;
        }
        processDiaolog.showSuccess();
        // curtaskId is set before the service starts so that the first broadcasts for this task
        // already match.
        this.curtaskId = recordId;

        TaskInfoEntity info = new TaskInfoEntity();
        info.setStarttime(System.currentTimeMillis());
        info.setTaskId(recordId);
        info.setTaskInfo(inputTopicEt.getText().toString());
        info.setTasktype(TaskType.BBS_POST.getCode());
        info.setStarttime(System.currentTimeMillis());
        info.setUserId(loginBean.id);
        info.setTasktype(TaskType.BBS_POST.getCode());
        // 设置初始状态
        info.setTaskStatus(0);
        TaskInfoDB.getInstance(ForumSendTopicActivity.this)
                .save(info);
        // One UploadImgEntity is saved per real image; the placeholder is skipped because its
        // localPic is empty. The server paths were built in resultForImages.
        for (ForumPublishContentImgsItem item : imgItems) {
            if (StringUtils.isNullOrEmpty(item.getLocalPic())) {
                continue;
            }

            UploadImgEntity uploadImgEntity = new UploadImgEntity();
            uploadImgEntity.setLocalPic(item.getLocalPic());
            uploadImgEntity.setLocalThumbPic(item.getLocalthbPic());
            uploadImgEntity.setServerPicUrl(item.getPic());
            uploadImgEntity.setServerThumbPicUrl(item.getThbpic());
            uploadImgEntity.setPh(item.getPh());
            uploadImgEntity.setPw(item.getPw());
            uploadImgEntity.setTime(System.currentTimeMillis());
            uploadImgEntity.setRecordeId(recordId);
            uploadImgEntity
                    .setUploadStatus(0);
            uploadImgEntity.setRecordeType(TaskType.BBS_POST.getCode());
            ImgUploadDB.getInstance(ForumSendTopicActivity.this)
                    .save(uploadImgEntity);
        }
        goupload(info);

    }


    private void goupload(TaskInfoEntity taskInfoEntity) {
        // The whole TaskInfoEntity goes to the service as an extra; the retry dialog reuses this
        // method with the entity reloaded from TaskInfoDB.
        Intent service = new Intent(this, UploadImgService.class);
        service.putExtra("com.ralnevio.luzhaitongcheng.INTNET_PARAM_DATA_TASKID", taskInfoEntity);
        startService(service);
    }

    /**
     * @param item
     * @Description: 移除元素
     */
    private void removeItem(ForumPublishContentImgsItem item) {
        // After removal, a placeholder is appended only if the list is below MAXIMGSIZE and has
        // none. For example, a full list of 9 images without a placeholder drops to 8 and gets one
        // back.
        imgItems.remove(item);
        if (imgItems.size() < MAXIMGSIZE) {
            boolean add = true;
            for (ForumPublishContentImgsItem item2 : imgItems) {
                if (StringUtils.isNullOrEmpty(item2.getLocalPic())) {
                    add = false;
                    break;
                }
            }
            if (add) {
                ForumPublishContentImgsItem imgsItem = new ForumPublishContentImgsItem();
                imgItems.add(imgsItem);
            }
        }
        // Setting the same adapter again makes the grid rebuild from the changed list.
        topicImgsGv.setAdapter(imgGridAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered first so no broadcast reaches a destroyed screen, and
        // unbinding comes last because recyle still reads topicImgsGv.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(msgReceiver);
        recyle();
        mUnbinder.unbind();
    }

    /**
     * Clears the bitmaps of the visible grid cells; any exception, such as a cell without
     * R.id.image, is swallowed.
     */
    private void recyle() {
        try {
            int count = topicImgsGv.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = topicImgsGv.getChildAt(i);
                ImageView imageView = (ImageView) view
                        .findViewById(R.id.image);
                imageView.setImageBitmap(null);
            }
        } catch (Exception e) {
        }
    }


    private void setTitleBar(){
        setTitle("话题");
        setRightTxt("发表");
        // The right title action reads the current text and the shared image list and hands both
        // to commitTopicPost.
        setmOnRightClickListener(new OnTitleBarRightClickListener(){

            @Override
            public void onRightClick(View v) {
                String content = inputTopicEt.getText().toString();
                commitTopicPost(content, imgItems);
            }
        });

        // The prefix is recorded before addTopic inserts the topic, so the text watcher guards it
        // from the first edit on.
        if (!StringUtils.isNullOrEmpty(topicName)) {
            ftopicName = "#" + topicName + "#";
        }
        addTopic(inputTopicEt, topicName);

        ThemeColorUtils.applyCheckBoxStyle(mServiceCheckBox,mServeInfoTv);//协议勾选
    }

    private void showAddPicPop(){
        // Each menu entry dismisses the sheet after starting its action; the album entry goes
        // through selectPhoto and the camera entry through camera.
        bottomMenuDialog = new BottomMenuDialog.Builder(this)
                .addMenuItem(getResources().getString(R.string.add_from_album), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectPhoto();
                        bottomMenuDialog.dismiss();
                    }
                })
                .addMenuItem(getResources().getString(R.string.photograph), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        camera();
                        bottomMenuDialog.dismiss();
                    }
                }).create();

        bottomMenuDialog.show();
    }
    private void selectPhoto() {
        sdcardPermiss(new PermissCallBack() {

            @Override
            public void onPermissionDenied() {
            }

            @Override
            public void onPermissionGranted() {
                // The adapter's size counts the placeholder, hence the +1; for example, 3 images
                // plus the placeholder is 4, so 9 - 4 + 1 = 6 more can be picked.
                int maxCount = MAXIMGSIZE - imgGridAdapter.getItems().size() + 1;
                SelLocalPhotosDialog dialog = new SelLocalPhotosDialog(mContext,maxCount, new SelPhotosCallBack() {
                    @Override
                    public void onPhotosSelected(List<LocalImageHelper.LocalFile> files) {
                        resultForImages(files);
                    }
                });
                dialog.show();

            }
        });
    }

    /**
     *  发表帖子  如果用户没登录跳到登录页面登录
     */
    private void commitTopicPost(final String str, final List<ForumPublishContentImgsItem> imgs) {
        // The checks run in this order after login: forbidden user, network, isToPublish, text and
        // images, then the agreement checkbox. Only when all pass is the request sent.
        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean loginRes) {
                loginBean = loginRes;
                if (loginBean.forbid == 1) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextJ());
                    return;
                }
                if (!isNetwork()) {
                    return;
                }
                if (isToPublish) {
                    closeKeyBoard();
                    List<ForumPostContentEntity> contents = new ArrayList<ForumPostContentEntity>();
                    // The post needs non-blank text and at least one image; since the placeholder
                    // occupies one slot, a size of 1 or less means no image.
                    if (StringUtils.isBlankString(str) || imgs == null || imgs.size() <= 1) {
                        ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipC());
                    } else {
                        ForumPostContentEntity forumPostContentEntity = new ForumPostContentEntity();
                        forumPostContentEntity.setContent(str);
                        contents.add(forumPostContentEntity);
                        if(!mServiceCheckBox.isChecked()){
                            ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperO());
                        }else {
                            // Submission is locked before the request goes out, so taps while it
                            // is pending show the "in progress" toast instead of posting twice.
                            isToPublish = false;
                            showCustomProcessDialog();
                            // The response to this request is handled in dispatchNetResponse under
                            // tag 16388.
                            publishForumPost(loginBean.id, topicId, contents, imgs);
                        }
                    }
                } else {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperP());
                }

            }
        });
    }

    private void dismissCustomProcessDialog() {
        // Dismisses only a dialog that exists and is showing, so it can be called on every failure
        // branch.
        if (processDiaolog != null && processDiaolog.isShowing()) {
            processDiaolog.dismiss();
        }
    }

    private void showCustomProcessDialog() {
        // A fresh dialog is built each time; touches outside it do not cancel it, so it closes
        // only through dismissCustomProcessDialog.
        processDiaolog = new PostProcessDialog(this);
        processDiaolog
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
        processDiaolog.setCanceledOnTouchOutside(false);
        processDiaolog.show();

    }

    /**
     * For example, parent 2 and position 5 give "<millis>_2_5.png".
     */
    private String createFileName(int parenPosition, int position) {
        return System.currentTimeMillis()+"_"+parenPosition + "_"
                + position+ ".png";
    }

    /**
     * The thumbnail name is the original name with "thb_" in front.
     */
    private String createThumbFileName(String fileName) {
        return "thb_" + fileName;
    }

    /**
     * A null bitmap returns false without opening a file; the stream is closed in finally even
     * when compress throws.
     */
    private boolean writeBitmapToFile(Bitmap bitmap, String filePath, int quality) throws IOException {
        if (bitmap == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(filePath), 8192);
            // 文件名含 PNG 时按 PNG 保存，否则按 JPEG
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            Bitmap.CompressFormat format = fileName.toUpperCase().contains("PNG")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            return bitmap.compress(format, quality, out);
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Adds one image, such as a camera shot, before the placeholder; a null file adds nothing.
     */
    private void resultForImages(LocalFile localFile) {
        if (localFile != null) {
            ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();
            item.setLocalPic(localFile.getOriginalUri());
            item.setLocalthbPic(localFile.getThumbnailUri());
            // 取得图片尺寸
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decoding bounds only fills outWidth and outHeight without allocating pixels, so
            // image dimensions are read cheaply.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(localFile.getOriginalUri(), options);
            item.setPw(options.outWidth);
            item.setPh(options.outHeight);
            // A fixed fallback user id is used until a login has filled loginBean.
            String uid = "1001";
            if(loginBean != null){
                uid = loginBean.id;
            }
            String type = FileType.getFileType(localFile.getOriginalUri());
            // The single-image path always passes index 0 when building server paths; the list
            // version passes each image's position.
            item.setPic(Util.buildImagePath(0,uid,type));
            item.setThbpic(Util.buildThumbnailPath(0,uid,type));

            // The first item's desc is kept on index 0 across the insert. For example, with only
            // the placeholder holding desc "x", the new image becomes index 0 and gets "x", while
            // the placeholder is left with null.
            String desc=imgItems.get(0).getDesc();
            imgItems.get(0).setDesc(null);
            int n = imgItems.size() - 1;//减去末尾的空白对象
            imgItems.add(n, item);
            imgItems.get(0).setDesc(desc);
            // For example, 8 images plus the placeholder is 9; one more makes 10, and removing
            // index 9 drops the placeholder, which fills the grid.
            if (imgItems.size() > MAXIMGSIZE) {
                imgItems.remove(MAXIMGSIZE);
            }
            topicImgsGv.setAdapter(imgGridAdapter);

        }
    }
    /**
     * All picked files are turned into items first and then inserted together before the
     * placeholder, in the order they were picked.
     */
    private void resultForImages(List<LocalFile> localFiles) {
        if (localFiles != null && !localFiles.isEmpty()) {
            List<ForumPublishContentImgsItem> items = new ArrayList<ForumPublishContentImgsItem>();
            for (int i = 0; i < localFiles.size(); i++) {
                LocalFile localFile = localFiles.get(i);
                // 取得图片尺寸
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(localFile.getOriginalUri(), options);
                ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();
                item.setLocalPic(localFile.getOriginalUri());
                item.setLocalthbPic(localFile.getThumbnailUri());
                item.setPw(options.outWidth);
                item.setPh(options.outHeight);
                String uid = "1001";
                if(loginBean != null){
                    uid = loginBean.id;
                }
                String type = FileType.getFileType(localFile.getOriginalUri());
                item.setPic(Util.buildImagePath(i,uid,type));
                item.setThbpic(Util.buildThumbnailPath(i,uid,type));
                items.add(item);
            }

            String desc=imgItems.get(0).getDesc();
            imgItems.get(0).setDesc(null);

            int n = imgItems.size() - 1;//减去末尾的空白对象
            imgItems.addAll(n, items);
            imgItems.get(0).setDesc(desc);
            // Only the element at index MAXIMGSIZE is removed, once per call.
            if (imgItems.size() > MAXIMGSIZE) {
                imgItems.remove(MAXIMGSIZE);
            }
            topicImgsGv.setAdapter(imgGridAdapter);

        }
    }


    /**
     * The progress dialog is closed before the retry dialog opens so the two never overlap.
     */
    private void postFailure(UploadItem item) {
        dismissCustomProcessDialog();
        showPostFailureDialog(item);

    }

    private Dialog postdialog = null;

    private void showPostFailureDialog(final UploadItem item) {
        // Any earlier failure dialog is dismissed so only one is showing.
        if (postdialog!=null&&postdialog.isShowing()) {
            postdialog.dismiss();
        }
        postdialog=DialogUtils.ComfirmDialog.showUploadFailureDialog(mContext, new DialogCallBack() {
            @Override
            public void onCallBack() {
                // Retry does nothing without a network; otherwise it reloads the task by id, user
                // and type and restarts the service, leaving curtaskId unchanged so the new
                // broadcasts still match.
                if (isNetwork()) {
                    postdialog.dismiss();
                    showCustomProcessDialog();
                    processDiaolog.showSuccess();
                    TaskInfoEntity info= TaskInfoDB.getInstance(mContext)
                            .queryObjByTaskId(item.getTaskId(),
                                    item.getUserId(),
                                    item.getType());
                    goupload(info);

                }
            }
        }, new DialogCallBack() {
            @Override
            public void onCallBack() {
                // Giving up finishes the screen; the task rows saved in the databases stay as they
                // are.
                postdialog.dismiss();
                finish();
            }
        });

        postdialog.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key is consumed, so the dialog closes only through one of its two
                // buttons.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    private void postSuccess(PublishSetBean publishSetSet) {

        // The progress dialog is dismissed before finishing so it does not outlive the activity.
        dismissCustomProcessDialog();
        finish();

    }


    private void publishForumPost(String userId, String topicid,
                                  List<ForumPostContentEntity> contents, List<ForumPublishContentImgsItem> imgs){

        ForumRequestHelper.bbsFourmCreate(this, 0, userId, null,
                contents, null, null,
                null, imgs, topicid);
    }

    private void JumpToSortActivity(ForumPostEntity entity) {

        // Status "1" shows the reward toast built from jifen and empiric, "0" shows a plain tip;
        // in every case the screen then finishes.
        if (entity!=null&&"1".equals(entity.getStatus())) {
            ToastUtils.showShortToastText(mContext, TipStringUtils.buildEarnedRewardMessage(entity.getJifen(),entity.getEmpiric()));
        } else if (entity!=null&&"0".equals(entity.getStatus())) {
            ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextN());
        }
        finish();

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // State is restored only when cameraFile is still empty, and the restored list replaces
        // imgItems and is handed to the adapter so both share it again.
        if(TextUtils.isEmpty(cameraFile)){
            cameraFile = savedInstanceState.getString("filePath");
            imgItems = savedInstanceState.getParcelableArrayList("fileList");
            imgGridAdapter.setItems(imgItems);
        }
    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both the camera path and the image list are saved so that a camera result arriving after
        // recreation can still be added to the grid.
        outState.putString("filePath", cameraFile);
        outState.putParcelableArrayList("fileList", (ArrayList<? extends Parcelable>) imgItems);
    }

    /**
     * 关闭键盘输入
     */
    private void closeKeyBoard() {
        try {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Any exception, such as when no view has focus, is printed and ignored.
            mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
