/*
 * Builds and submits a forum post made of a title, text and photos, in one of two layouts: a photo
 * grid with one shared text box, or a list in which each photo entry carries its own text and
 * color. Both adapters read the same imgItems list, whose last entry is an add-image placeholder
 * while fewer than MAXIMGSIZE entries exist; the photo-picking, removal and mode-switch methods
 * keep that shape. Submitting runs commitPost, then a create request whose reply arrives in
 * dispatchNetResponse; when photos exist, pulishImgs saves an upload task to the databases and
 * starts UploadImgService. The local broadcast receiver then follows that task by curtaskId,
 * showing progress and either finishing the screen or offering a retry.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.WebViewActivity;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumPublishColorListAdapter;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumPublishContentImgsGridAdapter;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumPublishImgTxtListAdapter;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumPublishPostTypeAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.cache.FileDeskAllocator;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.core.utils.PreferenceUtils;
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
import com.ralnevio.luzhaitongcheng.data.forum.ForumPostPreviewEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumPublishColorItem;
import com.ralnevio.luzhaitongcheng.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopicBaseBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.LocalImageHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;
import com.ralnevio.luzhaitongcheng.enums.TaskType;
import com.ralnevio.luzhaitongcheng.service.UploadImgService;
import com.ralnevio.luzhaitongcheng.utils.BitmapUtil;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.FileType;
import com.ralnevio.luzhaitongcheng.utils.ForumUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.PopwindowUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.ForumTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.MyPopupWindow;
import com.ralnevio.luzhaitongcheng.view.SizeRelativeLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.BottomMenuDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.PostProcessDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.SelLocalPhotosDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发表帖子
 */
public class ForumPublishPostActivity extends BaseTitleBarActivity implements TextWatcher {

    /**
     * Intent extra key under which the caller passes the starting AppForumCategoryEntity; initData
     * reads it.
     */
    public static final String KEY_OBJ = "forumSortEntity";
    @BindView(R.id.mainView) //主界面
            SizeRelativeLayout mainView;
    @BindView(R.id.edittitle) //帖子标题
            EditText mTitleET;
    @BindView(R.id.ly_content) //帖子内容
            View mContentLy;
    @BindView(R.id.edit) //帖子内容
            EditText mContentET;
    @BindView(R.id.gridview) //发帖照片
            IGridView mImgGridView;
    @BindView(R.id.listview) //图文混编
            ListView mImgTxtListView;
    @BindView(R.id.view_bottom) //底部view
            View bottomView;
    @BindView(R.id.tv_forum_addtopic) //添加话题
            TextView mAddtopicTv;
    @BindView(R.id.view_color_label) //颜色标签
            View colorLabelView;
    @BindView(R.id.sel_color_ll) //颜色选择
            LinearLayout mSelColorLL;
    /**
     * Stops double submission: commitPost sets it false just before sending, and each failure path
     * in dispatchNetResponse sets it back to true. While it is false, another tap on the publish
     * button only shows a toast.
     */
    private boolean isToPublish = true;
    /**
     * 图片项数量上限
     */
    private static final int MAXIMGSIZE = 9;
    /**
     * Both adapters are built on imgItems; only the one matching modeType is visible and gets
     * notified or re-bound after a change.
     */
    private ForumPublishImgTxtListAdapter                mForumPublishImgTxtListAdapter;
    private ForumPublishContentImgsGridAdapter           mForumImgGridAdapter;
    /**
     * Recreated by every showCustomProcessDialog call; the broadcast receiver writes upload
     * progress and the "n/m" message into it.
     */
    private PostProcessDialog                            processDiaolog;
    /**
     * dialog asks before discarding edits, imgtxtdialog confirms a mode switch and postdialog
     * offers retry after a failed upload; each show method dismisses a still-open copy before
     * creating a new one.
     */
    private Dialog dialog = null;
    private Dialog imgtxtdialog = null;
    private Dialog         postdialog        = null;
    @BindView(R.id.color_gridview)
    GridView mColorGridView;
    @BindView(R.id.tv_post_type)
    TextView mServeInfoTv;
    @BindView(R.id.checkbox)
    CheckBox mServiceCheckBox;
    @BindView(R.id.tv_switch_imgtxt) //文字图片切换
            TextView mSwitchImgTxtTv;
    @BindView(R.id.tv_preview) //预览
            TextView mPreviewTv;
    /**
     * layout scrollView
     */
    @BindView(R.id.scrollView)
    ScrollView mScrollView;

    /**
     * MODETYPE_PIC shows the photo grid plus the single content box; MODETYPE_PIC_TXT shows the
     * list in which every entry has its own text and color. The current value is saved in
     * onSaveInstanceState and read back on restore.
     */
    private static final int MODETYPE_PIC=1;
    private static final int MODETYPE_PIC_TXT=2;
    private int modeType = MODETYPE_PIC;


    /**
     * Pixel size of one square grid cell, set by initParams; it is also the target size when a
     * camera photo is compressed in onActivityResult.
     */
    private int gridItmeWidth;
    private int gridItmeHeight;

    /**
     * forumSorts holds the categories offered in the title popup, without id 0; forumSort is the
     * current choice, shown as the title and sent as the post's category.
     */
    private List<AppForumCategoryEntity> forumSorts;//帖子类型列表
    private AppForumCategoryEntity       forumSort;//帖子类型

    /**
     * Path of the file the camera app writes to. camera() sets it before launching,
     * onActivityResult reads it, and onSaveInstanceState stores it so it survives recreation.
     */
    private String cameraFile ;


    MyPopupWindow     myPopupWindow;
    private BottomMenuDialog bottomMenuDialog;

    /**
     * Shared photo/text entries. While fewer than MAXIMGSIZE entries exist, the last one is a
     * placeholder with no local picture that stands for "add image"; with nine photos there is
     * none. isUpdateInfo and the upload counter rely on this when they treat a size of one, or the
     * last entry, as the placeholder.
     */
    private List<ForumPublishContentImgsItem> imgItems;



    /**
     * Request codes compared in onActivityResult to tell a camera result from a topic-picker
     * result.
     */
    private static final int REQUEST_CODE_CAMERA   = 1001;
    private static final int REQ_CUSTOM_IMAGES_CODE =1002;
    private static final int REQ_CUSTOM_ADDTOPIC_CODE =1005;
    private static final String[] THUMBNAIL_STORE_IMAGE = {"_id", "_data"};

    /**
     * Set from the login callback in commitPost; read for the user id of upload tasks and as the
     * prefix of image paths. Until the first submit attempt it is null, and the path builders fall
     * back to a fixed prefix.
     */
    private LoginBean loginBean;
    Unbinder unbinder;


    public ForumPublishPostActivity() {
        // imgItems is created here, so it already exists when initWidget adds the first
        // placeholder and hands the list to both adapters.
        this.imgItems = new ArrayList<ForumPublishContentImgsItem>();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_cyyq_publish_post);
        // Binding has to follow setContentView, since ButterKnife looks up the @BindView ids in
        // the inflated layout; the returned unbinder is released in onDestroy.
        unbinder=ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Category passed by the caller; it may be missing or have id 0, both handled below.
        forumSort =(AppForumCategoryEntity)getIntent().getSerializableExtra(KEY_OBJ);

        forumSorts = new ArrayList<>();
        // Categories come from the cached home result on BaseApplication; entries with id 0 are
        // left out of the popup list.
        List<AppForumCategoryEntity> forumSortlist = BaseApplication.getInstance().getHomeResult().getmForumCategory();
        if(forumSortlist != null){
            for(AppForumCategoryEntity item : forumSortlist){
                if(item.getId()!=0)
                    forumSorts.add(item);
            }
        }
        // Falls back to the first listed category when none, or one with id 0, was passed. If the
        // list is empty as well, forumSort stays null, and commitPost then refuses to send with a
        // toast.
        if((forumSort==null || forumSort.getId() == 0)&& !forumSorts.isEmpty()){
            forumSort = forumSorts.get(0);
        }

        // Subscribes to UploadImgService's task and image broadcasts through
        // LocalBroadcastManager; onDestroy unregisters the same receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK");
        intentFilter.addAction("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(msgReceiver, intentFilter);

        initParams();

    }
    private void initParams() {
        // Three columns: screen width minus Util.dipToPx(this, 22), then divided by 3, and the
        // height equals the width. Example: a 1080-pixel screen where that call returns 66 gives
        // (1080 - 66) / 3 = 338 pixels per cell.
        gridItmeWidth =(int)((DensityUtils.getScreenWidth(mContext) - Util.dipToPx(ForumPublishPostActivity.this, 22.0F)) / 3.0F);
        gridItmeHeight = gridItmeWidth;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ThemeColorUtils.applyCheckBoxStyle(mServiceCheckBox, mServeInfoTv);
        initTitleBar();
        initViews();


        // Opens the guide screen while the boolean "key" in the "APP_FORUM_POST_GUIDE_INFO"
        // preferences is true; a preference that was never written counts as true.
        boolean needGuide = new PreferenceUtils(mContext, "APP_FORUM_POST_GUIDE_INFO").getBoolean("key", true);
        if(needGuide){
            IntentUtils.startActivityClearTop(mContext, ForumPublishPostGuideActivity.class);
        }

    }

    @Override
    @OnClick({R.id.tv_post_type,R.id.tv_forum_addtopic,R.id.sel_color_ll,R.id.tv_switch_imgtxt,R.id.tv_preview})
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Before the click is handled, the soft input is hidden, and the text of the list row
        // being edited is copied into its item's desc, so mode switching and preview below read
        // the latest typed text from imgItems.
        softHideDimmiss();
        if (mForumPublishImgTxtListAdapter.getFocusedEditText() != null) {
            String content = mForumPublishImgTxtListAdapter.getFocusedEditText().getText().toString();
            ForumPublishContentImgsItem item = (ForumPublishContentImgsItem) mForumPublishImgTxtListAdapter.getFocusedEditText().getTag();
            item.setDesc(content);
        }
        switch (v.getId()) {
            case  R.id.chat_goods_serve_info_lv:{
                Intent intent = new Intent(this,WebViewActivity.class);
                intent.putExtra("uri_key", WebSiteUtils.getPostAgreementUrl());
                intent.putExtra("name",getString(R.string.sub_title_cyyq_publish_post));
                intent.putExtra("shareflag",false);
                startActivity(intent);
            }
            break;
            // This id is not in the @OnClick list above; the item to remove is read from the
            // view's tag_first tag.
            case R.id.closeThumbImg:{
                removeItem((ForumPublishContentImgsItem) v.getTag(R.id.tag_first));
            }
            break;
            case R.id.forumPublish_post_activity_topic_tv:{// 添加话题
                ForumAddNewTopicActivity.launcherForResult(this, REQ_CUSTOM_ADDTOPIC_CODE);
            }
            break;
            case R.id.forumPublish_post_activity_selcolor_ll:{ //颜色盘
                showColorDialog();
            }
            break;
            case R.id.forumPublish_post_activity_switch_tv:{//切换模式
                // Only mixed mode holds per-entry text. If any entry has text, the user is asked
                // first, because switching to grid mode keeps only the first entry's text in the
                // content box and clears the rest.
                boolean isHaveText=false;
                if(modeType==MODETYPE_PIC_TXT){
                    for(int i=0;i<imgItems.size();i++){
                        if(!StringUtils.isNullOrEmpty(imgItems.get(i).getDesc())){
                            isHaveText=true;
                            break;
                        }
                    }
                }
                if(isHaveText){
                    showSwitchImgTxtDialog();
                }else{
                    switchImgTxtMode();
                }
            }
            break;
            case R.id.forumPublish_post_activity_preview_tv:{//预览
                // In grid mode the shared content box and its _tag1 color go into the preview
                // bean; in mixed mode the text travels inside the items. The items are copied into
                // a new list holding the same item objects.
                ForumPostPreviewEntity bean=new ForumPostPreviewEntity();
                bean.setTitle(mTitleET.getText().toString());
                List<ForumPublishContentImgsItem>  i=new ArrayList<ForumPublishContentImgsItem>();
                if(modeType==MODETYPE_PIC){
                    bean.setContent(mContentET.getText().toString());
                    bean.setContentColor(mContentET.getTag(R.id._tag1)==null?null:mContentET.getTag(R.id._tag1).toString());
                }
                i.addAll(imgItems);
                bean.setItems(i);
                ForumPublishPreviewActivity.launcher(this,bean);
            }
            break;
        }
    }

    /**
     * 显示提示框dialog。
     */
    private void showSwitchImgTxtDialog() {
        // Only one switch confirmation is open at a time; the confirm callback closes it and
        // performs the switch, the other callback only closes it.
        if (imgtxtdialog != null && imgtxtdialog.isShowing())
            imgtxtdialog.dismiss();
        imgtxtdialog = DialogUtils.ComfirmDialog.showSwitchTemplateDialog(mContext, new DialogCallBack(){

            @Override
            public void onCallBack() {
                imgtxtdialog.dismiss();
                //切换模式
                switchImgTxtMode();
            }


        }, new DialogCallBack() {

            @Override
            public void onCallBack() {
                imgtxtdialog.dismiss();
            }
        });
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status,responseTag,responseJson,responseData);
        switch(responseTag) {
            // Reply to the create-post request. The "500" status branch carries a ForumPostEntity:
            // when imgItems holds more than the lone placeholder, photo upload starts under the
            // new post id; otherwise the screen finishes at once. Every failure path closes the
            // progress dialog and sets isToPublish back to true so the user can submit again.
            case 16388:
                if ("500".equals(status)) {
                    ForumPostEntity postEntity = (ForumPostEntity) responseData;
                    if (postEntity != null) {
                        if (imgItems.size() > 1) {
                            pulishImgs(postEntity.getId());
                        } else {
                            dismissCustomProcessDialog();
                            JumpToSortActivity(postEntity);
                        }
                    } else {
                        dismissCustomProcessDialog();
                        isToPublish = true;
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextA());
                    }
                } else if("-1".equals(status)){
                    dismissCustomProcessDialog();
                    isToPublish = true;
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                }else{
                    dismissCustomProcessDialog();
                    isToPublish = true;
                    Util.showServerMessage(mActivity,TipStringUtils.getTipTextA(),responseJson);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Stores the post id in curtaskId so the receiver can match broadcasts, saves a TaskInfoEntity
     * with status 0, then saves one UploadImgEntity for each entry that has a local picture, which
     * skips the placeholder; all rows share the post id and the BBS_POST type. Example: three
     * photos plus the placeholder give one task row, three image rows and one service start.
     */
    private void pulishImgs(String postid) {
        if(imgItems.size()>1){
            processDiaolog.showSuccess();
            curtaskId=postid;
            TaskInfoEntity entity=new TaskInfoEntity();
            entity.setStarttime(System.currentTimeMillis());
            entity.setTaskId(postid);
            entity.setTaskInfo(mTitleET.getText().toString());
            entity.setTasktype(TaskType.BBS_POST.getCode());
            entity.setStarttime(System.currentTimeMillis());
            entity.setUserId(loginBean.id);
            entity.setTaskStatus(0);
            TaskInfoDB.getInstance(ForumPublishPostActivity.this).save(entity);
            for(ForumPublishContentImgsItem b:imgItems){
                if(!StringUtils.isNullOrEmpty(b.getLocalPic())){
                    UploadImgEntity uielb=new UploadImgEntity();
                    uielb.setLocalPic(b.getLocalPic());
                    uielb.setLocalThumbPic(b.getLocalthbPic());
                    uielb.setServerPicUrl(b.getPic());
                    uielb.setServerThumbPicUrl(b.getThbpic());
                    uielb.setPh(b.getPh());
                    uielb.setPw(b.getPw());
                    uielb.setTime(System.currentTimeMillis());
                    uielb.setRecordeId(curtaskId);
                    uielb.setUploadStatus(0);
                    uielb.setRecordeType(TaskType.BBS_POST.getCode());

                    ImgUploadDB.getInstance(ForumPublishPostActivity.this).save(uielb);
                }
            }
            goupload(entity);

        }
    }

    private String curtaskId ;

    /**
     * Starts UploadImgService with the whole TaskInfoEntity as the extra; it is used both for the
     * first upload and for a retry from the failure dialog.
     */
    private void goupload(TaskInfoEntity entity) {
        Intent intent=new Intent(ForumPublishPostActivity.this, UploadImgService.class);
        intent.putExtra("com.ralnevio.luzhaitongcheng.INTNET_PARAM_DATA_TASKID",entity);
        startService(intent);
    }

    private void initTitleBar() {
        // An empty title is shown when no category could be chosen.
        setTitle(forumSort != null ? forumSort.getTitle() : "");
        setRightTxt("发表");
        setmOnRightClickListener(new BaseTitleBarActivity.OnTitleBarRightClickListener(){

            @Override
            public void onRightClick(View v) {
                // The live imgItems list is passed, so changes commitPost makes to the items, such
                // as clearing descs in grid mode, land in imgItems itself.
                String title = mTitleET.getText().toString();
                String content = mContentET.getText().toString();
                commitPost(title, content, imgItems);
            }
        });

        // Puts the selection icon beside the title; a center click opens the category popup
        // anchored to the center layout's parent view.
        Drawable drawable= getResources().getDrawable(R.drawable.v4_cyyg_icon_selection);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        setTitleTxtDrawable(drawable);
        setmOnCenterClickListener(new com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity.OnTitleBarCenterClickListener() {

            @Override
            public void onCenterClick(View centerLayout) {
                showRoomTypePopupwindow(((View)centerLayout.getParent()));
            }
        });

        setmOnLeftClickListener(new OnTitleBarLeftClickListener() {
            @Override
            public void onLeftClick() {
                // The back arrow asks before discarding when a title, content or a photo exists,
                // and otherwise closes the screen.
                if(isUpdateInfo()){
                    showDelDialog();
                }else{
                    finish();
                }
            }
        });
    }


    /**
     * show the post category popup
     */
    private void showRoomTypePopupwindow(View view){
        // Expects forumSort to be non-null, since its id is passed to the adapter to mark the
        // current entry. Picking an item replaces forumSort and the title text and closes the
        // popup.
        final ForumPublishPostTypeAdapter adapter = new ForumPublishPostTypeAdapter(mContext, forumSorts,forumSort.getId());
        myPopupWindow = new MyPopupWindow(mContext,
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                            long id) {
                        ForumPublishPostActivity.this.forumSort = adapter.getCategory(position);
                        setTitle(ForumPublishPostActivity.this.forumSort.getTitle());

                        myPopupWindow.dismiss();
                    }
                }, adapter, -1);

        PopwindowUtils.showPopupWindow(myPopupWindow,view,0,0);
    }


    /**
     * 初始化跟高度相关的view
     */
    private void initViews() {
        // Length caps come from ForumUtils; onTextChanged shows a tip once the title reaches its
        // cap.
        InputFilter[] filters = {new InputFilter.LengthFilter(ForumUtils.getContentMaxLength())};//编辑限制字数
        mContentET.setFilters(filters);
        InputFilter[] filters2 = {new InputFilter.LengthFilter(ForumUtils.getTitleMaxLength())};//编辑限制字数
        mTitleET.setFilters(filters2);
        // The content color is kept in tag _tag1 as a hex string without '#'. Every reader adds
        // "#" before Color.parseColor, and commitPost sends this tag as the content block's color.
        mContentET.setTag(R.id._tag1,ForumUtils.getDefaultColorValue());
        mContentET.setTextColor(Color.parseColor("#"+ForumUtils.getDefaultColorValue()));

        mTitleET.addTextChangedListener(this);
        colorLabelView.setBackgroundColor(Color.parseColor("#"+ForumUtils.getDefaultColorValue()));

        initImgtxtListView();

        initImgGridView();

        mainView.setOnSizeChangeListener(new SizeRelativeLayout.OnSizeChangeListener() {
            public void onSizeChange(int w, int h,
                                     int oldw, int oldh) {
                // When the root layout's height drops (oldh > h), the color grid is hidden 100 ms
                // later and the label is resynced with the focused editor. The null check covers
                // views set to null by unbinding in onDestroy before the delayed task runs.
                if (oldh > h) {
                    mColorGridView.postDelayed(new Runnable() {
                        public void run() {
                            if(mColorGridView!=null){
                                mColorGridView.setVisibility(View.GONE);
                                colorCurSelEditText();
                            }
                        }
                    }, 100);
                }
            }
        });
    }

    /**
     * 选择颜色将标签颜色置为当前编辑框颜色
     */
    private void colorCurSelEditText() {
        // The label is reset to the default color first, then takes the color of the editor with
        // focus: none for the title, the focused row's item in mixed mode, or the content box's
        // _tag1 tag in grid mode.
        colorLabelView.setBackgroundColor(Color.parseColor("#"+ForumUtils.getDefaultColorValue()));
        if(mTitleET !=null &&  mTitleET.isFocused()){
            //标题获得焦点时保持默认颜色
        }else if(modeType == MODETYPE_PIC_TXT){//每条文字内容左边添加颜色方块

            if(mForumPublishImgTxtListAdapter!=null){
                ForumPublishContentImgsItem p=null;
                if (mForumPublishImgTxtListAdapter.getFocusedEditText() != null) {
                    p=(ForumPublishContentImgsItem)mForumPublishImgTxtListAdapter.getFocusedEditText().getTag();
                }
                if(p!=null){
                    String k=p.getColorvalue();
                    colorLabelView.setBackgroundColor(Color.parseColor("#"+k));
                }
            }
        }else if(mContentET !=null & mContentET.isFocused() && mContentET.getTag(R.id._tag1)!=null){
            String k=mContentET.getTag(R.id._tag1).toString();
            colorLabelView.setBackgroundColor(Color.parseColor("#"+k));
        }
    }

    private void initImgGridView() {

        // This first entry is the add-image placeholder; until a photo is picked, imgItems holds
        // only this item. Tapping a cell without a local picture opens the picker; tapping a
        // filled cell opens the photo viewer at that position.
        ForumPublishContentImgsItem imgItem = new ForumPublishContentImgsItem();
        imgItem.setColorvalue(ForumUtils.getDefaultColorValue());
        imgItem.setDescTxtColor(Color.parseColor("#" + ForumUtils.getDefaultColorValue()));
        imgItems.add(imgItem);
        // 设置编辑器图片显示
        mForumImgGridAdapter = new ForumPublishContentImgsGridAdapter(this, imgItems,new BitmapParam(gridItmeWidth, gridItmeHeight));
        mForumImgGridAdapter.setClickListener(this);
        mImgGridView.setAdapter(mForumImgGridAdapter);
        mImgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                closeKeyBoard();
                // 添加图片
                if (StringUtils.isNullOrEmpty(mForumImgGridAdapter.getItemAt(position).getLocalPic())) {
                    showPhotoPicture();
                } else {

                    gotoShowImgs(position);
                }
            }

        });
    }

    private void gotoShowImgs(int position) {
        // The viewer receives the whole list, placeholder included, together with the tapped
        // index.
        IntentUtils.showForumImages(this,imgItems,position);
    }

    private void initImgtxtListView() {
        //  设置编辑器文字显示
        mForumPublishImgTxtListAdapter=new ForumPublishImgTxtListAdapter(ForumPublishPostActivity.this,imgItems);
        mImgTxtListView.setAdapter(mForumPublishImgTxtListAdapter);
        mForumPublishImgTxtListAdapter.setCallback(new com.ralnevio.luzhaitongcheng.adapter.forum.
                ForumPublishImgTxtListAdapter.Callback() {

            @Override
            public void onAddImage(ForumPublishContentImgsItem item, int position) {
                closeKeyBoard();
                // 添加图片
                if (StringUtils.isNullOrEmpty(item.getLocalPic())) {
                    showPhotoPicture();
                } else {

                    gotoShowImgs(position);
                }


            }

            @Override
            public void onDeleteImage(ForumPublishContentImgsItem item, int position) {
                removeItem(item);
            }


        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so upload broadcasts no longer reach this
        // activity once it is destroyed.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(msgReceiver);
        unbinder.unbind();
    }

    /**
     * Restores the placeholder after a removal. If the list is under MAXIMGSIZE and every
     * remaining entry has a local picture, a fresh default-colored placeholder is appended.
     * Example: nine photos with one removed leave eight, so a placeholder is added and the size is
     * nine again. If a placeholder is already present, the scan finds it and nothing is added.
     */
    private void removeItem(ForumPublishContentImgsItem item) {
        imgItems.remove(item);
        if (imgItems.size() < MAXIMGSIZE) {
            boolean isHaveAdapter = true;
            for (ForumPublishContentImgsItem imgItem : imgItems) {
                if (StringUtils.isNullOrEmpty(imgItem.getLocalPic())) {
                    isHaveAdapter = false;
                    break;
                }
            }
            if (isHaveAdapter) {
                //添加一个编辑项
                ForumPublishContentImgsItem imgAddItem =new ForumPublishContentImgsItem();
                imgAddItem.setColorvalue(ForumUtils.getDefaultColorValue());
                imgAddItem.setDescTxtColor(Color.parseColor("#"+ForumUtils.getDefaultColorValue()));
                imgItems.add(imgAddItem);
            }
        }
        if(modeType==MODETYPE_PIC) {
            mForumImgGridAdapter.notifyDataSetChanged();
        }else {
            mForumPublishImgTxtListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 是否更新过相关信息
     *
     * @return
     */
    private boolean isUpdateInfo() {
        String title = mTitleET.getText().toString();
        String content = mContentET.getText().toString();
        // imgItems.size() > 1 means at least one photo is held, because a single entry can only be
        // the placeholder.
        return (!StringUtils.isBlankString(title)) || (!StringUtils.isBlankString(content)) || (imgItems.size() > 1);
    }

    private void showDelDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        // The confirm callback closes the dialog and the screen; the other callback only closes
        // the dialog.
        dialog = DialogUtils.ComfirmDialog.showSecondaryOptionsDialog(mContext, new DialogCallBack(){

            @Override
            public void onCallBack() {
                dialog.dismiss();

                finish();
            }

        }, new DialogCallBack() {

            @Override
            public void onCallBack() {
                dialog.dismiss();
            }
        });
    }

    private void showColorDialog() {
        // The adapter and its click handler are built on the first open only; later calls just
        // toggle visibility. Each of the nine preset colors keeps an int for display and the hex
        // string without '#' that is stored and sent.
        if(colorListAdapter==null){
            List<ForumPublishColorItem> colorItems = new ArrayList<ForumPublishColorItem>();
            ForumPublishColorItem it= new ForumPublishColorItem();
            it.setColor(Color.parseColor("#232323"));
            it.setColorValue("232323");
            colorItems.add(it);
            ForumPublishColorItem it1= new ForumPublishColorItem();
            it1.setColor(Color.parseColor("#6d6d6d"));
            it1.setColorValue("6d6d6d");
            colorItems.add(it1);
            ForumPublishColorItem it2= new ForumPublishColorItem();
            it2.setColor(Color.parseColor("#8d8d8d"));
            it2.setColorValue("8d8d8d");
            colorItems.add(it2);
            ForumPublishColorItem it3= new ForumPublishColorItem();
            it3.setColor(Color.parseColor("#FE0000"));
            it3.setColorValue("FE0000");
            colorItems.add(it3);
            ForumPublishColorItem it4= new ForumPublishColorItem();
            it4.setColor(Color.parseColor("#2197EE"));
            it4.setColorValue("2197EE");
            colorItems.add(it4);
            ForumPublishColorItem it5= new ForumPublishColorItem();
            it5.setColor(Color.parseColor("#8025FF"));
            it5.setColorValue("8025FF");
            colorItems.add(it5);

            ForumPublishColorItem it6= new ForumPublishColorItem();
            it6.setColor(Color.parseColor("#4FB52B"));
            it6.setColorValue("4FB52B");
            colorItems.add(it6);

            ForumPublishColorItem it7= new ForumPublishColorItem();
            it7.setColor(Color.parseColor("#EAB601"));
            it7.setColorValue("EAB601");
            colorItems.add(it7);

            ForumPublishColorItem it8= new ForumPublishColorItem();
            it8.setColor(Color.parseColor("#FF1584"));
            it8.setColorValue("FF1584");
            colorItems.add(it8);

            // Three columns at a 3:4 ratio. Example: a 1080-pixel screen gives cells of 360 by
            // 270.
            int itemWidth = (int) (DensityUtils.getScreenWidth(ForumPublishPostActivity.this) / 3.0F);
            int itemHeight = itemWidth * 3 / 4;
            colorListAdapter = new ForumPublishColorListAdapter(ForumPublishPostActivity.this, colorItems,
                    itemWidth, itemHeight);
            mColorGridView.setAdapter(colorListAdapter);
            mColorGridView
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            ForumPublishColorItem colorItem = colorListAdapter
                                    .getColorItem(position);
                            // Grid mode applies the color only if the content box has focus;
                            // otherwise the tap just closes the grid. Mixed mode sets it on the
                            // first item whose isfocus() is true, and recolors the focused row's
                            // editor directly so the change shows before the list redraws.
                            if(modeType==MODETYPE_PIC){//非图文混编=颜色去到内容框
                                if(mContentET.isFocused()){
                                    mContentET.setTag(R.id._tag1,colorItem.getColorValue());
                                    mContentET.setTextColor(colorItem.getColor());
                                    colorLabelView.setBackgroundColor(colorItem.getColor());
                                }
                            }else{//颜色去到选中的当前编辑框
                                for(ForumPublishContentImgsItem item:imgItems){
                                    if(item.isfocus()){
                                        item.setDescTxtColor(colorItem.getColor());
                                        item.setColorvalue(colorItem.getColorValue());
                                        colorLabelView.setBackgroundColor(colorItem.getColor());
                                        break;
                                    }
                                }
                                if(mForumPublishImgTxtListAdapter!=null && mForumPublishImgTxtListAdapter.getFocusedEditText()!=null){
                                    mForumPublishImgTxtListAdapter.getFocusedEditText().setTextColor(colorItem.getColor());
                                }
                            }

                            mColorGridView.setVisibility(View.GONE);
                        }
                    });
        }
        // Shows the grid with the slide-in animation when it is hidden, and hides it otherwise.
        if (mColorGridView.getVisibility() == View.GONE) {
            mColorGridView.setVisibility(View.VISIBLE);
            mColorGridView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.v4_anim_main_bottom_bar_in));
        } else {
            mColorGridView.setVisibility(View.GONE);
        }
    }
    private ForumPublishColorListAdapter colorListAdapter;
    /**
     * 发送帖子
     */
    @SuppressWarnings("unchecked")
    private void commitPost(final String title, final String content,final List<ForumPublishContentImgsItem> items) {
        // All checks run inside the login callback, which receives a LoginBean. In order: forbid
        // equal to 1 stops with a toast; no network ends this method with no further action; a
        // pending submission shows a toast; then the title, body, category and agreement checkbox
        // are checked in turn.
        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {

            @Override
            public void onLogin(LoginBean loginBean) {
                ForumPublishPostActivity.this.loginBean = loginBean;
                if(loginBean.forbid ==1){
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextJ());
                    return;
                }
                if (isNetwork()) {
                    if (isToPublish) {
                        closeKeyBoard();
                        if (StringUtils.isBlankString(title)) {//无标题
                            ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipH());
                        } else {
                            List<ForumPostContentEntity> items1 = new ArrayList<ForumPostContentEntity>();
                            // Grid mode sends one content block taken from the shared box. Every
                            // entry's desc is cleared and its color reset first, so no per-entry
                            // text from mixed mode goes out with the photos.
                            if(modeType==MODETYPE_PIC) {//每条文字内容左边添加颜色方块
                                for(int j=0;j<items.size();j++){
                                    items.get(j).setDesc(null);
                                    items.get(j).setColorvalue(ForumUtils.getDefaultColorValue());
                                    items.get(j).setDescTxtColor(Color.parseColor("#"+ForumUtils.getDefaultColorValue()));
                                }
                                // The post counts as empty when the box is blank and there is no
                                // photo beyond the placeholder, that is, a size of at most one.
                                if (StringUtils.isBlankString(content) && (items == null || items.size() <= 1)) {//无文字无图片
                                    ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipC());
                                    return;
                                } else {
                                    ForumPostContentEntity item=new ForumPostContentEntity();
                                    // The color comes from the _tag1 tag that initViews sets and
                                    // the color grid updates, so it is present here.
                                    item.setColor(mContentET.getTag(R.id._tag1).toString());
                                    item.setContent(content);
                                    items1.add(item);
                                }
                            }else {//图文混合模式
                                // Mixed mode sends one block per entry, placeholder included, each
                                // with its own color. The post is empty only when no entry has
                                // either text or a local picture.
                                boolean hasContent = false;//是否有文字或图片
                                for (ForumPublishContentImgsItem b : items) {
                                    if (!hasContent) {
                                        if (!(StringUtils.isNullOrEmpty(b.getDesc()) && StringUtils.isNullOrEmpty(b.getLocalPic()))) {
                                            hasContent = true;
                                        }
                                    }
                                    ForumPostContentEntity item=new ForumPostContentEntity();
                                    item.setColor(b.getColorvalue());
                                    item.setContent(b.getDesc());
                                    items1.add(item);
                                }

                                if (!hasContent) {
                                    ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipC());
                                    return;
                                }
                            }
                            if(forumSort==null){
                                ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipJ());
                            }else if(!mServiceCheckBox.isChecked()){
                                ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperO());
                            }else {
                                // isToPublish goes false before the request, so further taps are
                                // refused until dispatchNetResponse resets it on a failure.
                                isToPublish=false;
                                showCustomProcessDialog();
                               publishForumPost(loginBean.id,forumSort.getId(),title,items1,items);
                            }

                        }
                    }else{
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperP());
                    }
                }
            }
        });
    }

    private void publishForumPost(String userId, int pid, String title, List<ForumPostContentEntity> content
            , List<ForumPublishContentImgsItem> imgs){
        // Sends the content blocks together with the live imgItems; the reply comes back through
        // dispatchNetResponse.
        ForumRequestHelper.bbsFourmCreate(this,pid,userId,title,content,null,null,null,imgs,null);
    }

    /********************************Dialog****************************************************************************/

    /**
     * 发表处理进度处理code
     */
    private void showCustomProcessDialog() {
        // A new dialog is made each time; outside touches do not close it. The broadcast receiver
        // and the upload path call methods on this field, so it has to exist before pulishImgs
        // runs.
        processDiaolog = new PostProcessDialog(this);
        processDiaolog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        processDiaolog.setCanceledOnTouchOutside(false);
        processDiaolog.show();
    }

    /**
     * 关闭发表进度框
     */
    private void dismissCustomProcessDialog() {
        if (processDiaolog != null && processDiaolog.isShowing()) {
            processDiaolog.dismiss();
        }
    }

    /**
     * 提示发表结果并关闭页面
     */
    private void JumpToSortActivity(ForumPostEntity postEntity) {
        // Status "1" shows a reward toast built from getJifen and getEmpiric, status "0" shows
        // another tip, and any other status closes the screen without a toast.
        if(postEntity != null && "1".equals(postEntity.getStatus())){
            ToastUtils.showShortToastText(mContext, TipStringUtils.buildEarnedRewardMessage(postEntity.getJifen(),postEntity.getEmpiric()));
        }else if(postEntity != null && "0".equals(postEntity.getStatus())){
            ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextN());
        }
        finish();
    }


    private void closeDialog() {
        // Used before a mode switch: hides the color grid and the keyboard.
        mColorGridView.setVisibility(View.GONE);
        closeKeyBoard();
    }
    /**
     * 关闭软键盘
     */
    private void closeKeyBoard() {
        try {
            // getCurrentFocus() returns null when no view has focus; the exception that follows is
            // caught and printed, so callers can run this at any time.
            InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus() // 得到焦点
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /********************************Camera****************************************************************************/
    private void showPhotoPicture() {

        // Bottom menu with two entries, album and camera; each one starts its flow and then
        // dismisses the menu.
        bottomMenuDialog = new BottomMenuDialog.Builder(mContext)
                .addMenuItem(getResources().getString(R.string.v4_activity_picture_select),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                selectPhoto();
                                bottomMenuDialog.dismiss();
                            }
                        })
                .addMenuItem(getResources().getString(R.string.v4_activity_picture_caimera),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                camera();
                                bottomMenuDialog.dismiss();
                            }
                        })
                .create();
        bottomMenuDialog.show();
    }

    /**
     * Adds one photo, the camera result. Only the image bounds are decoded (inJustDecodeBounds) to
     * read width and height. The new item takes the placeholder's slot and inherits its text and
     * colors; a fresh placeholder follows if there is room.
     */
    private void resultForImages(LocalImageHelper.LocalFile file) {
        if(file!=null) {
            ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();
            item.setColorvalue(ForumUtils.getDefaultColorValue());
            item.setDescTxtColor(Color.parseColor("#" + ForumUtils.getDefaultColorValue()));
            item.setLocalPic(file.getOriginalUri());
            item.setLocalthbPic(file.getThumbnailUri());

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getOriginalUri(), opts);

            item.setPw(opts.outWidth);
            item.setPh(opts.outHeight);

            // Server image and thumbnail paths are built from index 0, the user id prefix and the
            // file type.
            String prefix=loginBean!=null ? loginBean.id:"1001";
            String suffix= FileType.getFileType(file.getOriginalUri());
            item.setPic(Util.buildImagePath(0,prefix,suffix));
            item.setThbpic(Util.buildThumbnailPath(0,prefix,suffix));

            // Example: [A, P] becomes [A, X, P] after the insert, [A, X] once the old placeholder
            // is removed, and [A, X, P'] after the size check. With eight photos plus P the result
            // is nine photos and no placeholder.
            ForumPublishContentImgsItem placeholder = imgItems.get(imgItems.size() - 1);
            int last = (imgItems.size() - 1);
            imgItems.add(last,item);
            item.setDesc(placeholder.getDesc());
            item.setDescTxtColor(placeholder.getDescTxtColor());
            item.setColorvalue(placeholder.getColorvalue());
            imgItems.remove(imgItems.size() - 1);


            if (imgItems.size() < MAXIMGSIZE) {
                ForumPublishContentImgsItem imgItem = new ForumPublishContentImgsItem();
                imgItem.setColorvalue(ForumUtils.getDefaultColorValue());
                imgItem.setDescTxtColor(Color.parseColor("#"+ForumUtils.getDefaultColorValue()));
                imgItems.add(imgItem);
            }

            // 刷新界面
            if (modeType == MODETYPE_PIC) {
                mForumImgGridAdapter.setItems(imgItems);
                mImgGridView.setAdapter(mForumImgGridAdapter);
            } else{
                mForumPublishImgTxtListAdapter.setItems(imgItems);
                mImgTxtListView.setAdapter(mForumPublishImgTxtListAdapter);
            }
        }
    }
    /**
     * Adds a batch from the album. Each file gets its own server paths built with its loop index
     * i, and only the first new item inherits the placeholder's text and colors.
     */
    private void resultForImages(List<LocalImageHelper.LocalFile> files) {
        if(files!=null) {
            List<ForumPublishContentImgsItem> items = new ArrayList<>();
            for (int i = 0;i < files.size();i ++) {
                LocalImageHelper.LocalFile af = files.get(i);

                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(af.getOriginalUri(), opts);

                ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();
                item.setColorvalue(ForumUtils.getDefaultColorValue());
                item.setDescTxtColor(Color.parseColor("#" + ForumUtils.getDefaultColorValue()));
                item.setLocalPic(af.getOriginalUri());
                item.setLocalthbPic(af.getThumbnailUri());
                item.setPw(opts.outWidth);
                item.setPh(opts.outHeight);
                String prefix=loginBean!=null ? loginBean.id:"1001";
                String suffix= FileType.getFileType(af.getOriginalUri());
                item.setPic(Util.buildImagePath(i,prefix,suffix));
                item.setThbpic(Util.buildThumbnailPath(i,prefix,suffix));
                items.add(item);
            }

            // Example: [A, B, P] with two files: addAll at index 2 gives [A, B, X, Y, P], removing
            // the last entry gives [A, B, X, Y], and a placeholder is appended because size 4 is
            // under MAXIMGSIZE.
            ForumPublishContentImgsItem placeholder = imgItems.get(imgItems.size() - 1);
            int last = (imgItems.size() - 1);
            items.get(0).setDesc(placeholder.getDesc());
            items.get(0).setDescTxtColor(placeholder.getDescTxtColor());
            items.get(0).setColorvalue(placeholder.getColorvalue());
            imgItems.addAll(last,items);
            imgItems.remove(imgItems.size() - 1);

            if (imgItems.size() < MAXIMGSIZE) {
                ForumPublishContentImgsItem imgItem = new ForumPublishContentImgsItem();
                imgItem.setColorvalue(ForumUtils.getDefaultColorValue());
                imgItem.setDescTxtColor(Color.parseColor("#"+ForumUtils.getDefaultColorValue()));
                imgItems.add(imgItem);
            }

            // 刷新界面
            if (modeType == MODETYPE_PIC) {
                mForumImgGridAdapter.setItems(imgItems);
                mImgGridView.setAdapter(mForumImgGridAdapter);
            } else{
                mForumPublishImgTxtListAdapter.setItems(imgItems);
                mImgTxtListView.setAdapter(mForumPublishImgTxtListAdapter);
            }
        }
    }

    /**
     * 打开相册
     */
    private void selectPhoto() {
        sdcardPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                // Room left: 9 minus the list size, plus one for the placeholder entry. Example:
                // three photos plus the placeholder, size 4, leave 9 - 4 + 1 = 6; with only the
                // placeholder the limit is 9.
                int currentSize=9-imgItems.size() + 1;
                SelLocalPhotosDialog dialog = new SelLocalPhotosDialog(mContext, currentSize, new SelLocalPhotosDialog.SelPhotosCallBack() {
                    @Override
                    public void onPhotosSelected(List<LocalImageHelper.LocalFile> imgs) {
                        resultForImages(imgs);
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
     * 打开相机拍照，照片保存到临时文件中
     */
    private void camera() {
        cameraPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                // A null directory from FileDeskAllocator leads to the storage tip instead of a
                // camera launch. The file name is the current time in milliseconds with ".png".
                File file = FileDeskAllocator.allocateDir(mContext, false);
                if(file != null){
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    String picName=System.currentTimeMillis()+".png";
                    File out = new File(file, picName);
                    // Saved before launching, because onActivityResult reads the picture from this
                    // path.
                    cameraFile = out.getPath();
                    Uri uri = null;
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                        uri =  FileProvider.getUriForFile(mContext,"com.ralnevio.luzhaitongcheng.provider", out);
                    } else {
                        uri = Uri.fromFile(out);
                    }
                    // With EXTRA_OUTPUT the camera app writes the full image into the file, which
                    // is why the camera branch of onActivityResult never reads the result intent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                }else{
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getStorageNotEnoughText());
                }

            }

            @Override
            public void onPermissionDenied() {

            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so a cancelled shot or picker adds nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA: {
                    if(cameraFile !=null) {
                        // The camera file is compressed by BitmapUtil to the grid cell size, then
                        // added through the single-photo resultForImages.
                        BitmapParam param=new BitmapParam();
                        param.setWidth(gridItmeWidth);
                        param.setHeight(gridItmeHeight);
                        LocalImageHelper.LocalFile files = BitmapUtil.compressToLocalFile(cameraFile, param);
                        resultForImages(files);
                    }
                    break;
                }
                case REQ_CUSTOM_ADDTOPIC_CODE:{
                    // The topic picker returns a ForumTopicBaseBean under "data"; its title is
                    // inserted into the focused editor.
                    ForumTopicBaseBean p=(ForumTopicBaseBean)data.getSerializableExtra("data");
                    addTopic(p.title);
                    break;
                }
                default: {
                    break;
                }
            } // switch end
        }
    }

    private void addTopic(String topicContent) {
        EditText v=null;
        // Only an editor with focus receives the topic: the focused list row in mixed mode, the
        // content box in grid mode. With neither, or an empty title, the topic is dropped.
        if(modeType==MODETYPE_PIC_TXT){//改变文字内容添加话题
            if(mForumPublishImgTxtListAdapter.getFocusedEditText()!=null && mForumPublishImgTxtListAdapter.getFocusedEditText().isFocused()){
                 v=mForumPublishImgTxtListAdapter.getFocusedEditText();
            }
        }else{
            if(mContentET !=null & mContentET.isFocused()){
                v=mContentET;
            }
        }
        if(v!=null && !StringUtils.isNullOrEmpty(topicContent)){
          // Wraps the topic in '#', inserts it at the cursor, reformats the whole text with
          // ForumUtils.formatTopicText, and moves the cursor past the insertion. Example: topic
          // "abc" at cursor 5 inserts "#abc#" and puts the cursor at 5 + 5 = 10.
          String  str="#" + topicContent + "#";
           int cursor=v.getSelectionStart();
           v.getText().insert(cursor,str);
           v.setText(ForumUtils.formatTopicText(v.getText().toString()));
           v.setSelection(cursor+str.length());
        }
    }

    /**
     * Handles only broadcasts whose task id equals curtaskId and whose type is BBS_POST; before
     * pulishImgs sets curtaskId, every broadcast is ignored.
     */
    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK".equals(action)){
                UploadItem item = (UploadItem) intent.getSerializableExtra("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK_DATA");
                if(curtaskId!=null && curtaskId.equals(item.getTaskId()) && TaskType.BBS_POST.getCode() == item.getType()){
                    // Task status 2 closes the screen and status 3 opens the failure dialog; other
                    // values change nothing.
                    if(item.getStatus() ==2){
                        postSuccess(item.getBean());
                    }else if(item.getStatus()==3){

                        postFailure(item);
                    }
                }
            }else if("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG".equals(action)){
                UploadItem item = (UploadItem) intent.getSerializableExtra("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG_DATA");
                if(curtaskId!=null && curtaskId.equals(item.getTaskId()) && TaskType.BBS_POST.getCode() == item.getType()){
                    // Image status 1 updates the progress bar and text; any other status is only
                    // logged.
                    if(item.getStatus() ==1){
                        // When imgItems ends with the add-image placeholder (no local picture),
                        // that entry is not counted. Example: 4 photos plus the placeholder
                        // gives size 5 and a total of 4; with 9 photos there is no placeholder, so
                        // the total is 9.
                        int allcount=(StringUtils.isNullOrEmpty(imgItems.get(imgItems.size()-1).getLocalPic())?imgItems.size()-1:imgItems.size());
                        processDiaolog.setProgress(item.getProcess());
                        // The uploaded count is allcount minus leftcount. Example: allcount 4 and
                        // leftcount 1 show "3/4".
                        processDiaolog.setMessage("正在上传图片"+(allcount-item.getLeftcount())+"/"+allcount);
                        OLog.logWithTag("test", "上传图片process="+item.getProcess());
                    }
                    else{
                        OLog.logWithTag("test","图片上传成功了"+item.getStatus()+"&"+item.getTasksubId());
                    }
                }

            }
        }
    };

    /**
     * 发表失败
     *
     */
    private void postFailure(UploadItem entity) {
        // The progress dialog is closed before the retry-or-exit dialog appears.
        dismissCustomProcessDialog();
        showPostFailureDialog(entity);
    }

    /**
     * 发表成功
     *
     */
    private void postSuccess(PublishSetBean bean) {
        // The bean is not read; closing the dialog and finishing the screen is the whole success
        // handling.
        dismissCustomProcessDialog();
        finish();
    }
    /**
     * 用来处理失败dialog下的逻辑
     */
    @SuppressWarnings("deprecation")
    private void showPostFailureDialog(final UploadItem uiem) {
        if (postdialog != null && postdialog.isShowing())
            postdialog.dismiss();
        // Retry needs a network: without one, the tap does nothing and the dialog stays open. With
        // one, a new progress dialog is shown, the TaskInfoEntity is reloaded from TaskInfoDB by
        // task id, user id and type, and the upload service is started with it. The other button
        // closes the screen.
        postdialog = DialogUtils.ComfirmDialog.showUploadFailureDialog(mContext, new DialogCallBack(){

            @Override
            public void onCallBack() {
                if(isNetwork()){
                    postdialog.dismiss();
                    showCustomProcessDialog();
                    processDiaolog.showSuccess();
                    TaskInfoDB db=TaskInfoDB.getInstance(ForumPublishPostActivity.this);
                    TaskInfoEntity taskInfo= db.queryObjByTaskId(uiem.getTaskId(),uiem.getUserId(),uiem.getType());
                    goupload(taskInfo);
                }

            }
        }, new DialogCallBack() {
            @Override
            public void onCallBack() {
                postdialog.dismiss();
                finish();
            }
        });
        // The back key is consumed, so the dialog closes only through its two buttons.
        postdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    return true;
                }
                return false;
            }
        });
    }



    @Override
    public void onBackPressed()
    {
        // Order matters: unsaved edits ask first. Otherwise back is swallowed while the progress
        // or failure dialog is open, and only then does the screen finish.
        if(isUpdateInfo()){
            showDelDialog();
        }else if(processDiaolog!=null && processDiaolog.isShowing()){

        }else if(postdialog!=null && postdialog.isShowing()){

        }else{
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A toast shows on each change while the title length is at or above the cap that the
        // LengthFilter enforces.
        if(mTitleET.getText().length()>=ForumUtils.getTitleMaxLength()){
            ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower22());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // imgItems is cast to an ArrayList of Parcelable. This holds because the constructor and
        // the restore path both produce an ArrayList, and it requires every entry to be
        // Parcelable.
        outState.putInt("modeType",modeType);
        outState.putString("filePath", cameraFile);
        outState.putParcelableArrayList("fileList", (ArrayList<? extends Parcelable>) imgItems);
        outState.putSerializable("seltypeobj", forumSort);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores only while cameraFile is empty; a recreated instance starts with it null, so
        // the category, camera path, list and mode are read back and resotreData rebinds the
        // views. The saved category must be non-null for setTitle.
        if (TextUtils.isEmpty(cameraFile)) {
            forumSort = (AppForumCategoryEntity) savedInstanceState.getSerializable("seltypeobj");
            setTitle(forumSort.getTitle());
            cameraFile = savedInstanceState.getString("filePath");
            imgItems = savedInstanceState.getParcelableArrayList("fileList");
            modeType=savedInstanceState.getInt("modeType");
            resotreData();

        }

    }

    /**
     * Sets visibility to match modeType and hands the restored list to the visible adapter, since
     * restoring replaced the imgItems object the adapters were built with.
     */
    private void resotreData() {
        if(modeType==MODETYPE_PIC){
            mImgGridView.setVisibility(View.VISIBLE);
            mImgTxtListView.setVisibility(View.GONE);
            mContentLy.setVisibility(View.VISIBLE);

            mForumImgGridAdapter.setItems(imgItems);
            mImgGridView.setAdapter(mForumImgGridAdapter);
        }else{
            mImgGridView.setVisibility(View.GONE);
            mImgTxtListView.setVisibility(View.VISIBLE);
            mContentLy.setVisibility(View.GONE);

            mForumPublishImgTxtListAdapter.setItems(imgItems);
            mImgTxtListView.setAdapter(mForumPublishImgTxtListAdapter);
        }
    }


    /**
     * 切换模式
     */
    private void switchImgTxtMode() {
        closeDialog();
        // Flips between the two modes; the branch below handles the mode just entered.
        modeType=(modeType==MODETYPE_PIC?MODETYPE_PIC_TXT :MODETYPE_PIC );

        if(modeType==MODETYPE_PIC){
            mImgGridView.setVisibility(View.VISIBLE);
            mImgTxtListView.setVisibility(View.GONE);
            mContentLy.setVisibility(View.VISIBLE);

            //第一条文字数据到公共区
            ForumPublishContentImgsItem d=imgItems.get(0);

            mContentET.setText(ForumUtils.formatTopicText(d.getDesc()));
            if(StringUtils.isNullOrEmpty(d.getColorvalue())){
                d.setColorvalue(ForumUtils.getDefaultColorValue());
                d.setDescTxtColor(Color.parseColor("#"+ForumUtils.getDefaultColorValue()));
            }
            mContentET.setTextColor(d.getDescTxtColor());
            mContentET.setTag(R.id._tag1, d.getColorvalue());

            for(int j=0;j<imgItems.size();j++){
                imgItems.get(j).setDesc(null);
                imgItems.get(j).setColorvalue(ForumUtils.getDefaultColorValue());
                imgItems.get(j).setDescTxtColor(Color.parseColor("#"+ForumUtils.getDefaultColorValue()));
            }

            mForumImgGridAdapter.setItems(imgItems);
            mImgGridView.setAdapter(mForumImgGridAdapter);
        }else{
            mImgGridView.setVisibility(View.GONE);
            mImgTxtListView.setVisibility(View.VISIBLE);
            mContentLy.setVisibility(View.GONE);
            //公共区文字数据到第一条
            ForumPublishContentImgsItem d=imgItems.get(0);
            d.setDesc(mContentET.getText().toString());
            String k=ForumUtils.getDefaultColorValue();
            if(mContentET.getTag(R.id._tag1)!=null) {
                k= mContentET.getTag(R.id._tag1).toString();
            }
            d.setColorvalue(k);
            d.setDescTxtColor(Color.parseColor("#"+k));

            mForumPublishImgTxtListAdapter.setItems(imgItems);
            mImgTxtListView.setAdapter(mForumPublishImgTxtListAdapter);
        }
    }

}
