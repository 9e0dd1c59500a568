/*
 * Collects an event post (title, text, images, tag, address, start and end times, head count, a
 * second count, cost items and the agreement checkbox), checks it and sends it through
 * ForumRequestHelper.bbsFourmHDCreate, whose reply comes back in dispatchNetResponse. When the
 * post has images, the returned post id starts an upload task: a task row and one row per image
 * are saved to TaskInfoDB and ImgUploadDB, then UploadImgService is started. The service reports
 * progress and outcome through local broadcasts, and msgReceiver matches them against curtaskId.
 * imgItemList, isToPublish and processDiaolog are shared across these steps, and initData must run
 * before initWidget because the grid uses the cell size computed in initParams.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.DateTimeSettingActivity;
import com.ralnevio.luzhaitongcheng.activity.GLocationBBGMapActivity;
import com.ralnevio.luzhaitongcheng.activity.GLocationMapActivity;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.WebViewActivity;
import com.ralnevio.luzhaitongcheng.adapter.CommonPopListAdapter;
import com.ralnevio.luzhaitongcheng.adapter.ForumPublishSortAdapter;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumPublishContentImgsGridAdapter;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumPublishPostTypeAdapter;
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
import com.ralnevio.luzhaitongcheng.data.CommonPopItem;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.PublishSetBean;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.database.ImgUploadDB;
import com.ralnevio.luzhaitongcheng.data.database.TaskInfoDB;
import com.ralnevio.luzhaitongcheng.data.entity.MapPoiEntity;
import com.ralnevio.luzhaitongcheng.data.entity.TaskInfoEntity;
import com.ralnevio.luzhaitongcheng.data.entity.UploadImgEntity;
import com.ralnevio.luzhaitongcheng.data.entity.UploadItem;
import com.ralnevio.luzhaitongcheng.data.forum.ForumCostItem;
import com.ralnevio.luzhaitongcheng.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.LocalImageHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;
import com.ralnevio.luzhaitongcheng.enums.MapSelAddressType;
import com.ralnevio.luzhaitongcheng.enums.TaskType;
import com.ralnevio.luzhaitongcheng.service.UploadImgService;
import com.ralnevio.luzhaitongcheng.utils.BitmapUtil;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.FileType;
import com.ralnevio.luzhaitongcheng.utils.ForumUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.PopwindowUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.ForumTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.MyPopupWindow;
import com.ralnevio.luzhaitongcheng.view.dialog.BottomMenuDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.PostProcessDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.SelLocalPhotosDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ForumPublishHDActivity extends BaseTitleBarActivity implements TextWatcher {
    /**
     * Category the post is published under; its id goes into the create request and its title into
     * the title bar. It stays null only when no category is passed in and the category list is
     * empty.
     */
    private AppForumCategoryEntity forumSort;
    /**
     * Request codes are told apart in onActivityResult; the camera one is the only code checked on
     * RESULT_OK, and the others are paired with each target activity's own result code.
     */
    private final static int REQUEST_CODE_CAMERA = 1001;
    private final static int REQUESTCODE_ADDRESS = 2001;
    private final static int REQUESTCODE_DATETIME = 2002;
    private final static int REQUESTCODE_ACCT_DATETIME = 2003;//活动结束时间
    private final static int REQUESTCODE_COSTSET = 2004;//费用设置

    /**
     * Path the camera app writes the photo to. It is set before the camera starts because the
     * result intent carries no path, and it is kept in the saved instance state so it survives the
     * activity being recreated.
     */
    private String cameraFile;

    /**
     * Post id of the running image upload. It is null until pulishImgs sets it, and broadcasts for
     * any other task id are ignored.
     */
    private String curtaskId;

    @BindView(R.id.gridview)
    IGridView gridview;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_content)
    EditText et_content;


    @BindView(R.id.ll_im_seltag)
    RelativeLayout mSelTagLY;
    /**
     * The visible text is the chosen tag title and the view tag holds its id. Publishing checks
     * the text and then calls toString on the tag, so both come from the same clickSelTag choice.
     */
    @BindView(R.id.txt_show_select)
    TextView mTagTxt;

    /**
     * The map-picked address row and the hand-typed row below are alternatives; initViews shows
     * exactly one, and publishing and isUpdateInfo read whichever is visible.
     */
    @BindView(R.id.rl_address)
    RelativeLayout mAddressLY;
    @BindView(R.id.txt_address_set)
    TextView mAddressTxt;
    @BindView(R.id.ll_sdhdaddress)
    RelativeLayout mSdAddressLY;
    /**
     * Its view tag holds a fixed MapPoiEntity set in initViews, so the coordinate check in
     * publishing passes in hand-typed mode.
     */
    @BindView(R.id.sdet_activity_address)
    EditText mSdAddressETxt;

    @BindView(R.id.rl_starttime)
    RelativeLayout mTimeLY;
    /**
     * Start time text returned by DateTimeSettingActivity, which is parsed to millis at publish.
     */
    @BindView(R.id.rl_time)
    TextView mTimeTxt;
    @BindView(R.id.rl_endtime)
    RelativeLayout mAcctEndTimeLy;
    /**
     * End value returned by DateTimeSettingActivity. Publishing appends " 23:59:59" to it before
     * parsing, so it is read as the last second of that day.
     */
    @BindView(R.id.rl_edit_HDTime)
    TextView mAcctEndTime;


    /**
     * Participant count; a blank or non-positive entry is sent as 0, and a positive value caps
     * every cost item count.
     */
    @BindView(R.id.et_activityAccount)
    EditText mAcccountEt;
    /**
     * Sent as the integer after the tag id in the create request; a blank or non-positive entry
     * becomes 0.
     */
    @BindView(R.id.et_joinRiGui)
    EditText mJoinLimitEt;

    @BindView(R.id.rl_costset)
    RelativeLayout mCostLY;
    /**
     * Shows a fixed label once cost items have come back from ForumPublishCostSetActivity.
     */
    @BindView(R.id.txt_costset)
    TextView mCostTxt;

    /**
     * Category popup opened from the title bar centre; a field so the item listener can dismiss
     * it.
     */
    MyPopupWindow myPopupWindow;
    @BindView(R.id.mainview)
    ScrollView mainView;

    /**
     * Local copy of the application's category list, with the first id-0 entry removed in
     * initData.
     */
    private List<AppForumCategoryEntity> forumSorts;// 主分类列表
    /**
     * Null until initGridView runs. An entry with an empty local path is the add slot: it starts
     * as the only entry, is pushed to the end as images are inserted in front, and the list is
     * capped at MAXIMGSIZE entries.
     */
    private List<ForumPublishContentImgsItem> imgItemList = null;
    private LoginBean loginBean;
    /**
     * Cleared just before the create request is sent so a second tap gets the "submitting" toast.
     * It is set again on a failed reply and on a successful reply without images.
     */
    private boolean isToPublish = true;
    private boolean issend = true;
    /**
     * Points granted by the server for the post, parsed in dispatchNetResponse and shown with
     * empiric in the reward toast; values that are not positive become 0.
     */
    private int addJifen = 0; // 文章发表后所获赠的积分
    private int empiric = 0;
    /**
     * Side of one grid cell in pixels. The camera result is compressed to it and the grid adapter
     * draws with it.
     */
    private int gridItmeWidth = 0;
    private int gridItmeHeight = 0;
    /**
     * Inner panel of the category popup that slides in; it must be set before setPopupwindParams
     * animates it.
     */
    private View ll_pop;
    public static final String KEY_OBJ = "forumSortEntity";
    /**
     * Upload progress dialog. A new one is built for each publish or retry, it is updated by
     * msgReceiver, and onBackPressed returns early while it shows.
     */
    private PostProcessDialog processDiaolog;
    private ForumPublishContentImgsGridAdapter imgGridAdapter;
    /**
     * Exit-confirm dialog; kept so the next call can dismiss the old one and the callbacks can
     * close it.
     */
    private Dialog dialog;
    /**
     * Upload-failure dialog; while it shows, the back key is consumed and onBackPressed does
     * nothing.
     */
    private Dialog postdialog = null;
    /**
     * Grid index highlighted in the category popup, -1 before any choice.
     */
    private int selectedPos = -1;
    /**
     * Cost rows returned by the cost settings screen. Publishing needs at least one, and each
     * non-blank count must not exceed a positive participant count.
     */
    private List<ForumCostItem> costItems;//费用设置
    /**
     * Cap on imgItemList entries, add slot included, so at most nine images can be attached.
     */
    private final static int MAXIMGSIZE = 9;

    private BottomMenuDialog bottomMenuDialog;

    /**
     * Tag choices for clickSelTag, filled either from the cached home result or from the tag
     * request answered in dispatchNetResponse.
     */
    private List<CommonPopItem> tagItemList;//tag 列表

    @BindView(R.id.cb_publish_hdservice)
    CheckBox mServiceCheckBox;

    @BindView(R.id.public_hdserve_info)
    TextView mServeInfoTv;

    private Unbinder mUnbinder;
    @Override
    public void setRootView() {
        // ButterKnife binding must follow setContentView because it looks the views up in the
        // inflated layout; mUnbinder is released in onDestroy.
        setContentView(R.layout.activity_forum_publishhd);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Registers for upload broadcasts, builds the category list, picks a default category,
        // loads tags and computes the grid cell size.
        super.initData();
        // Both action strings must match the ones msgReceiver compares against. Registration
        // happens here and is undone in onDestroy, so broadcasts reach only a live activity.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK");
        intentFilter.addAction("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(msgReceiver, intentFilter);

        // May be null or carry id 0 when the caller gives no specific category.
        forumSort = (AppForumCategoryEntity) getIntent().getSerializableExtra(KEY_OBJ);
        forumSorts = new ArrayList<AppForumCategoryEntity>();
        // The copy is a new list, so the removal below changes only this activity's list and not
        // the application's cached categories.
        forumSorts.addAll(BaseApplication.getInstance().getHomeResult().getmForumCategory());

        // Only the first entry with id 0 is removed, because the loop breaks after one removal.
        for(int i=0;i<forumSorts.size();i++){
            if (forumSorts.get(i).getId() == 0){
                forumSorts.remove(i);
                break;
            }
        }
        // With no usable category passed in, the first remaining one is chosen. An empty list
        // leaves forumSort as it was, and initViews then shows the category selector.
        if (forumSort == null || forumSort.getId() == 0) {
            if (!forumSorts.isEmpty()) {
                forumSort = forumSorts.get(0);
            }
        }

        // Must exist before loadActTagThread, which appends to it.
        tagItemList = new ArrayList<>();
        loadActTagThread();
        initParams();
    }

    @Override
    public void initWidget() {
        // Builds the title bar, inputs and image grid from the state prepared in initData;
        // initGridView depends on the cell width computed there.
        super.initWidget();
        ThemeColorUtils.applyCheckBoxStyle(mServiceCheckBox, mServeInfoTv);
        initTitleBar();
        initViews();
        initGridView();
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    /**
     * Reuses tags cached on the home result when any exist; otherwise it requests them, and the
     * reply fills tagItemList in the tag branch of dispatchNetResponse.
     */
    private void loadActTagThread() {
        HomeResultBean homeResultBean = mAppcation.getHomeResult();
        if (homeResultBean != null && homeResultBean.getAccTag() != null && homeResultBean.getAccTag().size() > 0) {
            List<CommonPopItem> commonPopItems = homeResultBean.getAccTag();
            // The cached list is copied in and then the first id-0 entry is dropped, the same
            // filtering the network reply gets.
            tagItemList.addAll(commonPopItems);

            for(int i=0; i<tagItemList.size(); i++){
                if (tagItemList.get(i).getId() == 0){
                    tagItemList.remove(i);
                    return;
                }
            }
        } else {
            ForumRequestHelper.getBbsActList(this);
        }
    }

    @Override
    @OnClick({R.id.ll_typeselect, R.id.public_hdserve_info, R.id.rl_endtime, R.id.rl_costset,
            R.id.rl_starttime, R.id.ll_im_seltag, R.id.rl_address})
    public void widgetClick(View v) {
        // Dispatches taps to the category, time, cost, tag and address pickers and to the
        // agreement page. The image to remove is read from the view's tag stored under tag_first.
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.forum_publish_onlyneed_category_ly:// 选择分类栏目
                // The keyboard is hidden first so it does not cover the popup that opens from the
                // bottom.
                closeKeyBoard();
                showChooseSortPop();
                break;
            case R.id.closeThumbImg:
                removeItem((ForumPublishContentImgsItem) v.getTag(R.id.tag_first));
                break;

            //活动结束时间
            case R.id.forum_publish_hd_acct_endtime_ly:
                clickSelHDAcctTime();
                break;

            case R.id.forum_publish_hd_cost_ly://费用设置
                clickSetCost();
                break;

            case R.id.forum_publish_hd_time_ly://活动开始时间
                clickSelHDTime();
                break;


            case R.id.forum_publish_hd_sel_tag_ly://选择活动标签
                clickSelTag();
                break;

            case R.id.forum_publish_hd_address_ly://选择活动地址
                clickSelHDAddress();
                break;
            case R.id.chat_goods_serve_info_lv:
                Intent intentServeInfo = new Intent(this, WebViewActivity.class);
                intentServeInfo.putExtra("uri_key", WebSiteUtils.getServiceAgreementUrl());
                intentServeInfo.putExtra("name", getString(R.string.common_server_info));
                intentServeInfo.putExtra("shareflag", false);
                startActivity(intentServeInfo);
                break;
        }
    }

    private void clickSetCost() {
        // Existing cost rows are passed along so the editor opens with them; the edited list
        // returns with REQUESTCODE_COSTSET.
        Intent intent = new Intent(this, ForumPublishCostSetActivity.class);
        if (costItems != null){
            intent.putParcelableArrayListExtra("DATA_LIST", (ArrayList<? extends android.os.Parcelable>) costItems);
        }
        startActivityForResult(intent, REQUESTCODE_COSTSET);
    }

    private void clickSelHDAcctTime() {
        // Unlike the start time picker, no isshowhm extra is passed; the returned text fills
        // mAcctEndTime.
        Intent intent = new Intent(this,DateTimeSettingActivity.class);
        startActivityForResult(intent,REQUESTCODE_ACCT_DATETIME);
    }

    private void clickSelHDTime() {
        Intent intent = new Intent(this,DateTimeSettingActivity.class);
        Bundle bundle = new Bundle();
        // isshowhm = 1 is passed only for the start time; the returned text fills mTimeTxt.
        bundle.putInt("isshowhm", 1);
        intent.putExtras(bundle);
        startActivityForResult(intent,REQUESTCODE_DATETIME);
    }

    private void clickSelHDAddress() {
        // For the listed APP_ID values the map opens at the saved location, or at 0.0, 0.0 when
        // nothing is saved. Otherwise the POI picked earlier is passed back to
        // GLocationMapActivity. Both routes use REQUESTCODE_ADDRESS.
        if (Constant.APP_ID == 61
                || Constant.APP_ID == 337
                || Constant.APP_ID == 338 || Constant.APP_ID == 157
                || Constant.APP_ID == 343) {
            LocationEntity locationEntity = LBSUtils.getSavedLocation();
            GLocationBBGMapActivity.launcher(this, String.valueOf(locationEntity != null ? locationEntity.getLat() : 0.0),
                    String.valueOf(locationEntity != null ? locationEntity.getLng() : 0.0),
                    REQUESTCODE_ADDRESS);
        } else {
            MapPoiEntity poiEntity = mAddressTxt.getTag() != null ? (MapPoiEntity) mAddressTxt.getTag() : null;
            GLocationMapActivity.launcherForResult(this, poiEntity, REQUESTCODE_ADDRESS, MapSelAddressType.FORUMACTIVITY);
        }
    }

    private void clickSelTag() {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Full-screen popup over a list of tags. Tapping the backdrop view poplayout dismisses it
        // without changing the selection.
        View popView = layoutInflater.inflate(R.layout.popu_window_common, null);

        final PopupWindow popupWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        // A background drawable is set so outside touches and the back key can dismiss the popup
        // on older platform versions.
        BitmapDrawable bitmapDrawable = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(bitmapDrawable);

        View contentView = popView.findViewById(R.id.poplayout);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        ListView resultLY = (ListView) popView.findViewById(R.id.log_list);
        resultLY.setAdapter(new CommonPopListAdapter(this, tagItemList));
        resultLY.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the title as text and the id as the view tag; publishing sends the tag,
                // not the title.
                CommonPopItem item = tagItemList.get(position);
                mTagTxt.setText(item.getTitle());
                mTagTxt.setTag(item.getId());
                mTagTxt.setVisibility(View.VISIBLE);
                popupWindow.dismiss();
            }
        });

        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera result is the only one that comes back as RESULT_OK. Address, time and cost
        // screens answer with their own result codes, each paired with its request code below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:

                    if (cameraFile != null) {
                        // The photo is compressed to a square of the grid cell width before it is
                        // added to the list.
                        BitmapParam param = new BitmapParam();
                        param.setWidth(gridItmeWidth);
                        param.setHeight(gridItmeWidth);
                        resultForImages(BitmapUtil.compressToLocalFile(cameraFile, param));
                    }
                    break;
            }
        } else if (resultCode == GLocationMapActivity.LOACTION_CODE && requestCode == REQUESTCODE_ADDRESS) {
            // The chosen POI fills the address text and tag. Its detail part, if any, fills the
            // detail field that publishing appends to the address.
            Bundle bundle = data.getExtras();
            MapPoiEntity poiEntity = (MapPoiEntity) bundle.getSerializable("RESULT_DATA_ARGS");
            mAddressTxt.setText(poiEntity.getAddress());
            mAddressTxt.setTag(poiEntity);
            if (!StringUtils.isNullOrEmpty(poiEntity.getDetailAddress())) {
                mxxAddressNameEt.setText(poiEntity.getDetailAddress());
            }
        } else if (resultCode == DateTimeSettingActivity.BIRTHDAY_CODE && requestCode == REQUESTCODE_DATETIME) {
            String hour = data.getStringExtra("birthday");
            mTimeTxt.setText(hour);
        } else if (resultCode == DateTimeSettingActivity.BIRTHDAY_CODE && requestCode == REQUESTCODE_ACCT_DATETIME) {
            String hour = data.getStringExtra("birthday");
            mAcctEndTime.setText(hour);
        } else if (resultCode == ForumPublishCostSetActivity.COSTSET_RESULT_OK && requestCode == REQUESTCODE_COSTSET) {
            // The returned list replaces any earlier cost rows entirely.
            costItems = data.getParcelableArrayListExtra("RESULT_DATA");
            mCostTxt.setText("已设置");
        }
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore,
                              int lengthAfter) {
        // The length filter from initViews stops the title at the maximum length, so this toast
        // repeats on every change made while the title is at that length.
        if (et_title.getText().length() >= ForumUtils.getTitleMaxLength()) {
            ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower22());
        }
    }

    @Override
    public void onBackPressed() {
        // Unsaved input asks for confirmation. Otherwise back does nothing while the progress or
        // upload-failure dialog shows, so an upload in progress cannot be left by the back key.
        if (isUpdateInfo()) {
            showDelDialog();
        } else {
            if (processDiaolog != null && processDiaolog.isShowing()) {
                return;
            }
            if (postdialog != null && postdialog.isShowing()) {
                return;
            }
            finish();
        }
    }

    private void initParams() {
        // Three columns across the screen width minus 20 dp. Example: a 1080 px screen where 20 dp
        // converts to 60 px gives (1080 − 60) / 3 = 340 px per cell.
        gridItmeWidth = (int) ((DensityUtils.getScreenWidth(mContext) - DensityUtils.dip2px(this, 20.0f)) / 3.0f);
        // Cells are square.
        gridItmeHeight = gridItmeWidth;
    }

    private void initViews() {
        InputFilter[] filters = new InputFilter[1];
        // Length filters enforce the content and title limits from ForumUtils while typing.
        filters[0] = new InputFilter.LengthFilter(ForumUtils.getContentMaxLength());
        et_content.setFilters(filters);

        InputFilter[] filters2 = new InputFilter[1];
        filters2[0] = new InputFilter.LengthFilter(ForumUtils.getTitleMaxLength());
        et_title.setFilters(filters2);

        // For these two APP_ID values the address is typed by hand. A fixed coordinate is attached
        // so the coordinate check at publish passes.
        if (Constant.APP_ID == 140 || Constant.APP_ID == 184) {
            mAddressLY.setVisibility(View.GONE);
            mSdAddressLY.setVisibility(View.VISIBLE);
            // 手填地址时使用固定坐标
            MapPoiEntity mapPoiEntity = new MapPoiEntity(21.670868, 99.999146);
            mSdAddressETxt.setTag(mapPoiEntity);
        } else {
            mAddressLY.setVisibility(View.VISIBLE);
            mSdAddressLY.setVisibility(View.GONE);
        }
        // The activity is its own TextWatcher; only onTextChanged does anything.
        et_title.addTextChangedListener(this);

        // After initData's fallback forumSort is null only when no category exists, which is the
        // only case where this selector shows.
        if (forumSort != null) {// 设置分类
            mCategoryLy.setVisibility(View.GONE);
        } else {
            mCategoryLy.setVisibility(View.VISIBLE);
        }
    }

    private void initTitleBar() {
        // The right button publishes and the centre title opens the category popup. The left
        // button goes through the same unsaved-input check as onBackPressed.
        setTitle(forumSort != null ? forumSort.getTitle() : "");

        setRightTxt("发表");

        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View v) {
                publishForumVotePost();
            }
        });
        Drawable drawable = getResources().getDrawable(R.drawable.top_down);
        // Bounds are set to the intrinsic size so the down-arrow drawable renders at its natural
        // size next to the title.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        setTitleTxtDrawable(drawable);
        setmOnCenterClickListener(new OnTitleBarCenterClickListener() {
            @Override
            public void onCenterClick(View v) {
                // The popup is anchored to the title's parent view.
                showRoomTypePopupwindow((View) v.getParent());
            }
        });
        setmOnLeftClickListener(new OnTitleBarLeftClickListener() {
            @Override
            public void onLeftClick() {
                if (isUpdateInfo()) {
                    showDelDialog();
                } else {
                    finish();
                }
            }
        });
    }

    private void showRoomTypePopupwindow(View view) {
        // Needs a non-null forumSort to mark the current category. Choosing one replaces forumSort
        // and the title but leaves selectedPos untouched.
        final ForumPublishPostTypeAdapter postTypesAdapter = new ForumPublishPostTypeAdapter(mContext, forumSorts, forumSort.getId());
        myPopupWindow = new MyPopupWindow(mContext, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                forumSort = postTypesAdapter.getCategory(position);
                setTitle(forumSort.getTitle());
                myPopupWindow.dismiss();
            }
        }, postTypesAdapter, -1);
        PopwindowUtils.showPopupWindow(myPopupWindow, view, 0, 0);
    }

    /**
     * 发布论坛信息
     */
    private void publishForumVotePost() {
        // Everything runs in the login callback, so loginBean is set from it before any request. A
        // user with forbid == 1 gets a toast, and nothing is sent.
        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean bean) {
                loginBean = bean;
                if (loginBean.forbid == 1) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextJ());
                } else {
                    // Guards against a second submit while the create request or its image upload
                    // is running.
                    if (isToPublish) {
                        if (isNetwork()) {
                            closeKeyBoard();
                            String title = et_title.getText().toString();
                            String content = et_content.getText().toString();

                            String addseslab = ""; //tag
                            String addeslocationTips = "";
                            String address = "";
                            MapPoiEntity mapPoiEntity = null;
                            // The address and its coordinate come from whichever address row is
                            // visible. The tip text matches that mode (type versus choose).
                            if (mSdAddressLY.getVisibility() == View.VISIBLE) { //活动地址
                                addeslocationTips = "请填写活动地点";
                                address = mSdAddressETxt.getText().toString();
                                if (mSdAddressETxt.getTag() != null) {
                                    mapPoiEntity = (MapPoiEntity) mSdAddressETxt.getTag();
                                }
                            } else {
                                addeslocationTips = "请选择活动地点";
                                address = mAddressTxt.getText().toString();
                                if (mAddressTxt.getTag() != null) {
                                    mapPoiEntity = (MapPoiEntity) mAddressTxt.getTag();
                                }
                            }

                            String peoples = ""; //参与人数
                            String renjun = "0";

                            peoples =  mAcccountEt.getText().toString();
                            renjun =  mJoinLimitEt.getText().toString();
                            String startTime = mTimeTxt.getText().toString(); //开始时间
                            String endTime = mAcctEndTime.getText().toString(); //结束时间
                            addseslab = mTagTxt.getText().toString();

                            // Checks run in a fixed order and the first failure only shows its
                            // toast: title, then content or images, category, tag, address, start
                            // time, cost rows, cost counts, end time, time order and the agreement
                            // checkbox.
                            if (StringUtils.isBlankString(title)) {
                                ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipH());
                            } else if (StringUtils.isBlankString(content) && imgItemList.size() <= 1) {
                                ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipI());
                            } else if (forumSort == null) {
                                ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipJ());
                            } else if (StringUtils.isBlankString(addseslab)) {
                                ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipK());
                            } else if (StringUtils.isBlankString(address) || mapPoiEntity == null) {
                                ToastUtils.showShortToastText(mContext, addeslocationTips);
                            } else {
                                // Blank or non-positive counts are normalized to "0" before being
                                // parsed again for the request.
                                if (StringUtils.isBlankString(peoples) || Integer.parseInt(peoples) <= 0) { //参与人数
                                    peoples = "0";
                                }

                                if (StringUtils.isBlankString(renjun) || Integer.parseInt(renjun) <= 0) {
                                    renjun = "0";
                                }

                                if (StringUtils.isBlankString(startTime)) {
                                    ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipL());
                                } else if (costItems == null || costItems.isEmpty()) {
                                    ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipM());
                                } else {
                                    // Only when the participant count is positive, each cost row
                                    // with a positive count must not exceed it. Example: 20
                                    // participants with counts "10" and "25" fails on 25 and shows
                                    // tip N.
                                    boolean costNumOk = true;
                                    int i = Integer.parseInt(peoples);
                                    if (i > 0){
                                     for (ForumCostItem costItem : costItems){
                                         String count = costItem.getCount();
                                         if (!StringUtils.isNullOrEmpty(count)){
                                             int cc = Integer.parseInt(count);
                                             if (cc > 0){
                                                 if (cc > i){
                                                     costNumOk = false;
                                                     break;
                                                 }
                                             }
                                         }
                                     }
                                    }


                                    if (!costNumOk){
                                        ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipN());
                                    } else {
                                        if (StringUtils.isBlankString(endTime)) {
                                            ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipO());
                                        } else {
                                            // The end value is extended to the last second of its
                                            // day before both values are parsed to millisecond
                                            // timestamps.
                                            long endTimeC = DateUtils.parseToMillis(endTime + " 23:59:59");
                                            long startTimeC = DateUtils.parseToMillis(startTime);
                                            if (endTimeC > startTimeC){
                                                ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipP());
                                            } else {
                                                if (!mServiceCheckBox.isChecked()){
                                                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperO());
                                                } else {
                                                    // The detail text is appended to the address with no
                                                    // separator.
                                                    String detailAddress = mxxAddressNameEt.getText().toString();
                                                    if (!StringUtils.isNullOrEmpty(detailAddress)){
                                                        address += detailAddress;
                                                    }

                                                    // The request carries the times in seconds.
                                                    startTimeC /= 1000;
                                                    endTimeC /= 1000;
                                                    // The guard is cleared and the progress dialog shown
                                                    // before the request. dispatchNetResponse resets the
                                                    // guard on failure and dismisses the dialog.
                                                    isToPublish = false;
                                                    showCustomProcessDialog();
                                                    // The image list, add slot included, goes with the
                                                    // request. The tag id comes from mTagTxt's view tag,
                                                    // set when a tag was picked.
                                                    ForumRequestHelper.bbsFourmHDCreate(ForumPublishHDActivity.this, title, content,
                                                            forumSort.getId(), loginBean.id,
                                                            address, mapPoiEntity.getLat() + "", mapPoiEntity.getLng() + "",
                                                            String.valueOf(endTimeC), //结束时间
                                                            String.valueOf(startTimeC), //开始时间
                                                            Integer.parseInt(peoples),
                                                            mTagTxt.getTag().toString(),
                                                            Integer.parseInt(renjun),
                                                            costItems,
                                                            imgItemList);

                                                }

                                            }
                                        }
                                    }

                                }
                            }

                        }
                    } else {
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getSubmittingDataText());
                    }
                }
            }
        });
    }

    /**
     * True when any of title, content, visible address, start time, end time or tag has non-blank
     * text. Images, cost rows, the count fields and the detail address do not count.
     */
    private boolean isUpdateInfo() {
        String title = et_title.getText().toString();
        String content = et_content.getText().toString();
        String addseslab = mTagTxt.getText().toString(); //tag
        String address = "";

        if (mSdAddressLY.getVisibility() == View.VISIBLE) { //活动地址
            address = mSdAddressETxt.getText().toString();
        } else {
            address = mAddressTxt.getText().toString();
        }
        String startTime = mTimeTxt.getText().toString(); //开始时间
        String endTime = mAcctEndTime.getText().toString(); //结束时间
        return !StringUtils.isBlankString(title)
                || !StringUtils.isBlankString(content)
                || !StringUtils.isBlankString(address)
                || !StringUtils.isBlankString(startTime)
                || !StringUtils.isBlankString(endTime)
                || !StringUtils.isBlankString(addseslab)
                ;
    }

    /**
     * 选择照片
     */
    private void selectPhoto() {
        sdcardPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                // The list size includes the add slot, hence the + 1. Example: 3 images plus the
                // slot give size 4, so 9 − 4 + 1 = 6 more may be picked, reaching 9.
                int maxOfMultiImage = 9 - imgItemList.size() + 1;
                new SelLocalPhotosDialog(mContext, maxOfMultiImage, new SelLocalPhotosDialog.SelPhotosCallBack() {
                    @Override
                    public void onPhotosSelected(List<LocalImageHelper.LocalFile> LocalFiles) {
                        resultForImages(LocalFiles);
                    }
                }).show();
            }

            @Override
            public void onPermissionDenied() {
            }
        });
    }

    /**
     * 拍摄
     */
    private void camera() {
        cameraPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                // A null directory means no storage is available, and a toast is shown instead of
                // opening the camera.
                File file = FileDeskAllocator.allocateDir(mContext, false);
                if (file != null) {
                    Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The file is named after the current time in millis, and its path is kept in
                    // cameraFile for onActivityResult.
                    String photoName = System.currentTimeMillis() + ".png";
                    final File mCameraFile = new File(file, photoName);
                    cameraFile = mCameraFile.getPath();
                    intentCamera.putExtra(
                            MediaStore.EXTRA_OUTPUT, //7.0 调用相机
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                    FileProvider.getUriForFile(mContext, "com.ralnevio.luzhaitongcheng.provider", mCameraFile) :
                                    Uri.fromFile(mCameraFile));
                    startActivityForResult(intentCamera, REQUEST_CODE_CAMERA);
                } else {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getStorageNotEnoughText());
                }
            }

            @Override
            public void onPermissionDenied() {
            }
        });
    }

    private void JumpToSortActivity() {
        // Publishing ends by closing this screen.
        finish();
    }

    /**
     * 添加图片的提示框
     */
    private void showAddPicPop() {
        // The dialog is kept in a field so each menu item's listener can dismiss it after starting
        // the album picker or the camera.
        bottomMenuDialog = new BottomMenuDialog.Builder(this).addMenuItem(getResources().getString(R.string.select_from_album), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto();
                bottomMenuDialog.dismiss();
            }
        }).addMenuItem(getResources().getString(R.string.take_photo), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camera();
                bottomMenuDialog.dismiss();
            }
        }).create();
        bottomMenuDialog.show();
    }

    private void initGridView() {
        // The list starts with one empty item, the add slot. Tapping an entry with no local path
        // opens the add menu; tapping an image opens the preview.
        imgItemList = new ArrayList<ForumPublishContentImgsItem>();
        ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();
        imgItemList.add(item);

        imgGridAdapter = new ForumPublishContentImgsGridAdapter(this, imgItemList,
                new BitmapParam(gridItmeWidth, gridItmeHeight));
        imgGridAdapter.setClickListener(this);
        // The adapter is set again after every list change in this class to redraw the grid.
        gridview.setAdapter(imgGridAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                closeKeyBoard();
                if (StringUtils.isNullOrEmpty(imgItemList.get(position).getLocalPic())) {
                    showAddPicPop();
                } else {
                    gotoShowImgs(position);
                }
            }
        });
    }

    private void gotoShowImgs(int index) {
        IntentUtils.showForumImages(this, imgItemList, index);
    }

    /**
     * Adds picked images in front of the list, so the add slot stays last and the picked images
     * appear in reverse order.
     */
    private void resultForImages(List<LocalImageHelper.LocalFile> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                LocalImageHelper.LocalFile localFile = list.get(i);
                ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();
                item.setLocalPic(localFile.getOriginalUri());
                item.setLocalthbPic(localFile.getThumbnailUri());
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds reads only the pixel size without decoding the bitmap; the
                // size is stored as pw and ph.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(localFile.getOriginalUri(), options);
                item.setPw(options.outWidth);
                item.setPh(options.outHeight);
                // A fixed id is used until a publish attempt has set loginBean.
                String currUserId = "1001";

                if(loginBean != null){
                    currUserId = loginBean.id;
                }
                String fileType = FileType.getFileType(localFile.getOriginalUri());
                // The server paths are built from the loop index, the user id and the file type,
                // so each image in one batch gets a different index.
                String serverUrl = Util.buildImagePath(i, currUserId, fileType);
                String serverthbUrl = Util.buildThumbnailPath(i, currUserId, fileType);
                item.setPic(serverUrl);
                item.setThbpic(serverthbUrl);
                imgItemList.add(0, item);
            }
            // Only index MAXIMGSIZE is removed, which is the trailing add slot once the list goes
            // past the cap. Example: 3 images plus the slot plus 6 new images make 10, and
            // removing index 9 leaves 9 images.
            if(imgItemList.size() > MAXIMGSIZE){
                imgItemList.remove(MAXIMGSIZE);
            }
            imgGridAdapter.setItems(imgItemList);
            gridview.setAdapter(imgGridAdapter);
        }
    }

    private void resultForImages(LocalImageHelper.LocalFile localFile) {
        // Adds the camera photo with the same steps as the list version, always using index 0 for
        // its server paths.
        if (localFile != null) {
            ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();
            item.setLocalPic(localFile.getOriginalUri());
            item.setLocalthbPic(localFile.getThumbnailUri());
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(localFile.getOriginalUri(), options);
            item.setPw(options.outWidth);
            item.setPh(options.outHeight);
            String currUserId = "1001";

            if(loginBean != null){
                currUserId = loginBean.id;
            }
            String fileType = FileType.getFileType(localFile.getOriginalUri());
            String serverUrl = Util.buildImagePath(0, currUserId, fileType);
            String serverthbUrl = Util.buildThumbnailPath(0, currUserId, fileType);
            item.setPic(serverUrl);
            item.setThbpic(serverthbUrl);
            imgItemList.add(0, item);
            if(imgItemList.size() > MAXIMGSIZE){
                imgItemList.remove(MAXIMGSIZE);
            }
            imgGridAdapter.setItems(imgItemList);
            gridview.setAdapter(imgGridAdapter);
        }
    }

    /**
     * After a removal, an add slot is appended at the end if none is present and the list is below
     * the cap. Example: 9 images with no slot, remove one, 8 remain, and a slot is added, giving 9
     * entries.
     */
    private void removeItem(ForumPublishContentImgsItem item) {
        imgItemList.remove(item);
        boolean flag = true;
        if (imgItemList.size() < MAXIMGSIZE) {
            for (ForumPublishContentImgsItem vo : imgItemList) {
                if (StringUtils.isNullOrEmpty(vo.getLocalPic())) {
                    flag = false;
                }
            }
            if (flag) {
                ForumPublishContentImgsItem itmeItem = new ForumPublishContentImgsItem();
                imgItemList.add(itmeItem);
            }
        }
        gridview.setAdapter(imgGridAdapter);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson,
                                       Object responseData) {
        switch (responseTag) {

            case 16657://发表论坛
                // status "500" is the success branch. "-1" shows the generic tip C, and any other
                // status shows the server message. Every non-success branch re-enables publishing.
                if ("500".equals(status)) {
                    int pid = 0;
                    String adduserjifen = "";
                    String postisShow = ""; // 文章是否被锁定而被屏蔽
                    JSONObject jsonObject = null;
                    // For this request, responseJson is JSON whose "msg" field is itself a JSON string
                    // holding id, add_jifen, add_empiric and status. On a parse error the defaults
                    // stay (pid 0, empty strings).
                    try {
                        jsonObject = new JSONObject(responseJson);
                        String result2 = jsonObject.optString("msg");
                        JSONObject jsonObject2 = new JSONObject(result2);
                        pid = jsonObject2.optInt("id");
                        adduserjifen = jsonObject2.optString("add_jifen");
                        empiric = jsonObject2.optInt("add_empiric"); // 文章发表后所获赠的经验值
                        postisShow = jsonObject2.optString("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A missing or non-positive point value leaves addJifen at 0.
                    if (!StringUtils.isNullOrEmpty(adduserjifen)
                            && Integer.valueOf(adduserjifen).intValue() > 0) {
                        addJifen = Integer.valueOf(adduserjifen).intValue();
                    } else {
                        addJifen = 0;
                    }

                    // With images, the progress dialog stays open and the guard stays cleared;
                    // msgReceiver finishes the flow when the upload task reports. Without images
                    // the flow ends here with a toast chosen by status "1" or "0".
                    if (imgItemList.size() > 1) {
                        // 代表要上传图片
                        pulishImgs(pid + "");
                    } else {
                        isToPublish = true;
                        dismissCustomProcessDialog();
                        if ("1".equals(postisShow)) {
                            ToastUtils.showShortToastText(
                                    mContext, TipStringUtils.buildEarnedRewardMessage(addJifen,
                                            empiric));
                        } else if ("0".equals(postisShow)) {
                            ToastUtils.showShortToastText(
                                    BaseApplication.getInstance().getBaseContext(), TipStringUtils.getTipTextN());
                        }
                        JumpToSortActivity();
                    }
                } else if ("-1".equals(status)) {
                    dismissCustomProcessDialog();
                    isToPublish = true;
                    ToastUtils.showShortToastText(mContext,
                            TipStringUtils.getTipTextC());
                } else {
                    dismissCustomProcessDialog();
                    isToPublish = true;
                    Util.showServerMessage(mActivity, TipStringUtils.getTipTextL(), responseJson);
                }
                break;

            //论坛活动话题标签
            case 16675:
                if ("500".equals(status)) {
                    if (responseData != null && responseData instanceof List) {
                        List<CommonPopItem> commonPopItems = (List<CommonPopItem>) responseData;
                        if (commonPopItems != null && commonPopItems.size() > 0){
                            // The reply is added to the list, then the first id-0 entry is
                            // removed, the same filtering used for cached tags.
                            tagItemList.addAll(commonPopItems);

                            for(int i=0; i<tagItemList.size(); i++){
                                if (tagItemList.get(i).getId() == 0){
                                    tagItemList.remove(i);
                                    break;
                                }
                            }

                            //缓存到内存中
                            mAppcation.getHomeResult().setAccTag(commonPopItems);
                        }
                    }

                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {

                    Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                }
                break;
        }
    }

    private void showDelDialog() {
        // Any exit dialog already showing is closed first so that only one is shown. Confirming
        // finishes the activity and declining only closes it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = DialogUtils.ComfirmDialog.showExitEditDialog(mContext, new DialogCallBack() {
            @Override
            public void onCallBack() {// 同意
                dialog.dismiss();
                finish();
            }
        }, new DialogCallBack() {

            @Override
            public void onCallBack() {// 拒绝
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops upload broadcasts reaching a destroyed activity. recyle still reads
        // the bound grid, so unbinding comes last.
        super.onDestroy();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(
                msgReceiver);
        recyle();
        mUnbinder.unbind();
    }

    private void recyle() {
        // Clears the bitmaps of the grid cells currently inflated; cells with no reltv_img view
        // are skipped.
        issend = false;
        for (int i = 0; i < gridview.getChildCount(); i++) {
            ImageView imageView = (ImageView) gridview.getChildAt(i).findViewById(R.id.reltv_img);
            if (imageView != null) {
                imageView.setImageBitmap(null);
            }
        }
    }

    private void closeKeyBoard() {
        // The catch also covers the case where no view has focus and getCurrentFocus gives null.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCustomProcessDialog() {
        // A new dialog is built each time and cannot be closed by a touch outside it. The publish
        // flow and the failure retry both call this before showSuccess or progress updates.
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

    private void goupload(TaskInfoEntity taskInfoEntity) {
        // The whole TaskInfoEntity travels to UploadImgService as an intent extra.
        Intent uploadServiceIntent = new Intent(this, UploadImgService.class);
        uploadServiceIntent.putExtra("com.ralnevio.luzhaitongcheng.INTNET_PARAM_DATA_TASKID", taskInfoEntity);
        startService(uploadServiceIntent);
    }


    private void pulishImgs(String pid) {
        // Saves the task row with status 0, then one upload row per real image (the add slot is
        // skipped), keyed to the post id. The service is started only after these rows are saved.
        if (imgItemList.size() > 1) {
            processDiaolog.showSuccess();
            // Set before the service starts so msgReceiver accepts the first broadcast for this
            // post.
            curtaskId = pid;
            TaskInfoEntity taskInfoEntity = new TaskInfoEntity();
            taskInfoEntity.setStarttime(System.currentTimeMillis());
            taskInfoEntity.setTaskId(pid);
            taskInfoEntity.setTaskInfo(et_title.getText().toString());
            taskInfoEntity.setTasktype(TaskType.BBS_POST.getCode());
            taskInfoEntity.setStarttime(System.currentTimeMillis());
            taskInfoEntity.setUserId(loginBean.id);
            taskInfoEntity.setTasktype(TaskType.BBS_POST.getCode());
            taskInfoEntity.setTaskStatus(0);
            TaskInfoDB.getInstance(this).save(taskInfoEntity);
            for (ForumPublishContentImgsItem item : imgItemList) {
                if (!StringUtils.isNullOrEmpty(item.getLocalPic())) {
                    UploadImgEntity uploadImgEntity = new UploadImgEntity();
                    uploadImgEntity.setLocalPic(item.getLocalPic());
                    uploadImgEntity.setLocalThumbPic(item.getLocalthbPic());
                    uploadImgEntity.setServerPicUrl(item.getPic());
                    uploadImgEntity.setServerThumbPicUrl(item.getThbpic());
                    uploadImgEntity.setPh(item.getPh());
                    uploadImgEntity.setPw(item.getPw());
                    uploadImgEntity.setTime(System.currentTimeMillis());
                    uploadImgEntity.setRecordeId(pid);
                    uploadImgEntity.setRecordeType(TaskType.BBS_POST.getCode());
                    uploadImgEntity.setUploadStatus(0);
                    ImgUploadDB.getInstance(this).save(uploadImgEntity);
                }
            }
            goupload(taskInfoEntity);
        }
    }

    /**
     * Handles only broadcasts whose task id equals curtaskId and whose type is BBS_POST. Task
     * broadcasts end the flow with status 2 or 3; image broadcasts with status 1 update the
     * progress dialog.
     */
    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK".equals(action)) {
                UploadItem data = (UploadItem) intent.getSerializableExtra("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK_DATA");
                if (curtaskId != null && curtaskId.equals(data.getTaskId()) && TaskType.BBS_POST.getCode() == data.getType()) {
                    // 2: 任务成功, 3: 任务失败
                    if (data.getStatus() == 2) {
                        PublishSetBean publishSetBean = data.getBean();
                        postSuccess(publishSetBean);
                    } else if (data.getStatus() == 3) {
                        postFailure(data);
                    }
                }
            } else if ("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG".equals(action)) {
                UploadItem data = (UploadItem) intent.getSerializableExtra("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG_DATA");
                if (curtaskId != null && curtaskId.equals(data.getTaskId()) && TaskType.BBS_POST.getCode() == data.getType()) {
                    // 1: 正在上传
                    if (data.getStatus() == 1) {
                        // The shown total leaves out the add slot when it is present as the last
                        // entry. Example: four images plus the slot give size 5 and a total of 4;
                        // with leftcount 3 the text reads "正在上传图片1/4".
                        int imagesize = 0;

                        if (StringUtils.isNullOrEmpty(imgItemList.get(imgItemList.size() - 1).getLocalPic())) {
                            imagesize = imgItemList.size() - 1;
                        } else {
                            imagesize = imgItemList.size();
                        }
                        processDiaolog.setProgress(data.getProcess());
                        processDiaolog.setMessage("正在上传图片" + (imagesize - data.getLeftcount()) + "/" + imagesize);

                        OLog.logWithTag("test", "上传图片process=" + data.getProcess());
                    } else {
                        OLog.logWithTag("test", "图片上传成功了" + data.getStatus() + "&" + data.getTasksubId());
                    }
                }
            }
        }
    };

    private void postSuccess(PublishSetBean publishSetBean) {
        // Closes the progress dialog and finishes; the PublishSetBean from the task broadcast is
        // not read here.
        dismissCustomProcessDialog();

        JumpToSortActivity();
    }

    private void postFailure(UploadItem data) {
        // Closes the progress dialog and shows the retry choice for the failed task.
        dismissCustomProcessDialog();
        showPostFailureDialog(data);
    }

    private void showPostFailureDialog(final UploadItem data) {
        // The retry reloads the task row by task id, user and type and starts the service again
        // with a fresh progress dialog, but only when the network is available. Declining finishes
        // the activity.
        if (postdialog != null && postdialog.isShowing()) {
            postdialog.dismiss();
        }
        postdialog = DialogUtils.ComfirmDialog.showUploadFailureDialog(mContext, new DialogCallBack() {
            @Override
            public void onCallBack() {// 同意
                if (isNetwork()) {
                    postdialog.dismiss();
                    showCustomProcessDialog();
                    processDiaolog.showSuccess();
                    TaskInfoEntity taskInfoEntity = TaskInfoDB.getInstance(ForumPublishHDActivity.this).queryObjByTaskId(data.getTaskId(), data.getUserId(), data.getType());
                    goupload(taskInfoEntity);
                }
            }
        }, new DialogCallBack() {
            @Override
            public void onCallBack() {// 拒绝
                postdialog.dismiss();
                finish();
            }
        });
        // Consuming the back key forces a choice between retry and leaving.
        postdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The cast requires imgItemList to be an ArrayList of Parcelable items, which initGridView
        // and onRestoreInstanceState provide.
        super.onSaveInstanceState(outState);
        outState.putString("filePath", cameraFile);
        outState.putParcelableArrayList("fileList", (ArrayList<? extends Parcelable>) imgItemList);
        outState.putSerializable("seltypeobj", forumSort);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // State is restored only when cameraFile is still empty. The adapter already exists
        // because initWidget ran during creation, before this callback.
        if (TextUtils.isEmpty(cameraFile)) {
            cameraFile = savedInstanceState.getString("filePath");
            imgItemList = savedInstanceState.getParcelableArrayList("fileList");
            imgGridAdapter.setItems(imgItemList);
            forumSort = (AppForumCategoryEntity) savedInstanceState.getSerializable("seltypeobj");
            setTitle(forumSort.getTitle());
        }
    }

    private void showChooseSortPop() {
        // Full-screen category sheet that slides up from the bottom with the last chosen index
        // highlighted. A choice updates forumSort and the tv_sort label but not the title bar.
        View view = LayoutInflater.from(this).inflate(R.layout.popu_window_forum_publish_sort, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Must be assigned before setPopupwindParams, which starts the slide animation on it.
        ll_pop = (LinearLayout) view.findViewById(R.id.rl_aa);
        setPopupwindParams();
        view.findViewById(R.id.ll_cancelregist).setOnClickListener(popOnclickListener);
        view.findViewById(R.id.btn_phoneregister).setOnClickListener(popOnclickListener);
        GridView grid = (GridView) view.findViewById(R.id.gv_sort);
        ForumPublishSortAdapter adapter = new ForumPublishSortAdapter(this, forumSorts);
        adapter.setSelectedIndex(selectedPos);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismissPopupWindow();
                selectedPos = position;
                forumSort = forumSorts.get(position);
                tv_sort.setText(forumSort.getTitle());
            }
        });
    }

    private View.OnClickListener popOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every branch just closes the category sheet.
            switch (v.getId()) {
                case R.id.btn_phoneregister:
                    dismissPopupWindow();
                    break;
                case R.id.ll_cancelregist://取消
                    dismissPopupWindow();
                    break;
                default:
                    dismissPopupWindow();
                    break;
            }
        }
    };

    private PopupWindow mPopupWindow;
    @BindView(R.id.ll_typeselect)
    LinearLayout mCategoryLy;
    @BindView(R.id.tv_sort)
    TextView tv_sort;

    private void setPopupwindParams() {
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A transparent PaintDrawable background lets outside touches dismiss the window.
        mPopupWindow.setBackgroundDrawable(new PaintDrawable(0));
        mPopupWindow.setAnimationStyle(R.style.AnimationFade);
        // et_title serves only as the window anchor; the sheet shows at the bottom of the screen.
        mPopupWindow.showAtLocation(et_title, Gravity.BOTTOM,
                0, 0);
        // Slides the panel from one panel-height below its final place up to it over 300 ms and
        // holds the end position.
        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0);
        ta.setDuration(300);
        ta.setFillAfter(true);
        ll_pop.startAnimation(ta);
    }

    private void dismissPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            // Nulling the field means each open builds a new window.
            mPopupWindow = null;
        }
    }

    /**
     * Detail address appended to the main address at publish; the map result fills it when the
     * picked POI has a detail part.
     */
    @BindView(R.id.et_peopledph)
    EditText mxxAddressNameEt;

}
