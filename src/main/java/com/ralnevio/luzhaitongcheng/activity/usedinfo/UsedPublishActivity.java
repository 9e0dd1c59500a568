/*
 * Runs the screen where a user fills in and posts a second-hand item listing, then uploads its
 * pictures in the background. Pictures come from the local photo picker or the camera and are kept
 * in imgItems, which ends in an empty placeholder tile while there is room for more. The title-bar
 * button runs publishused, which checks the form and sends the create request. dispatchNetResponse
 * reads the new record id from the reply, and pulishImgs stores the task and one row per picture
 * in local databases before starting UploadImgService. msgReceiver then follows that service's
 * local broadcasts for curtaskId, showing progress and closing the screen or offering a retry.
 */
package com.ralnevio.luzhaitongcheng.activity.usedinfo;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.DescriptionActivity;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.PhoneSettingActivity;
import com.ralnevio.luzhaitongcheng.activity.WebViewActivity;
import com.ralnevio.luzhaitongcheng.activity.house.HouseChooseActivity;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumPublishContentImgsGridAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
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
import com.ralnevio.luzhaitongcheng.data.helper.LocalImageHelper.LocalFile;
import com.ralnevio.luzhaitongcheng.data.helper.UsedRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppUsedDistrictEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppUsedSortEntity;
import com.ralnevio.luzhaitongcheng.data.used.UsedSecondSortEntity;
import com.ralnevio.luzhaitongcheng.enums.TaskType;
import com.ralnevio.luzhaitongcheng.service.UploadImgService;
import com.ralnevio.luzhaitongcheng.utils.BitmapUtil;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.FileType;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.UsedTipStringUtils;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.dialog.BottomMenuDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.PostProcessDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.SelLocalPhotosDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Values picked in other screens return through onActivityResult. The source radio group reports
 * through onCheckedChanged.
 */
public class UsedPublishActivity extends BaseTitleBarActivity implements RadioGroup.OnCheckedChangeListener{
    @BindView(R.id.upload_img)
    ImageView upload_img;
    @BindView(R.id.imgGridView)
    IGridView imgGridView;

    @BindView(R.id.address_tv)
    TextView address_tv;

    @BindView(R.id.new_or_old_tv)
    TextView new_or_old_tv;

    @BindView(R.id.type_tv)
    TextView type_tv;

    @BindView(R.id.priceLabel)
    TextView priceLabel;

    @BindView(R.id.prepriceLabel)
    TextView prepriceLabel;

    @BindView(R.id.price_et)
    EditText price_et;

    @BindView(R.id.pre_price_et)
    EditText pre_price_et;

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.description_tv)
    TextView description_tv;

    @BindView(R.id.link_man_et)
    EditText link_man_et;

    @BindView(R.id.mobile_et)
    EditText mobile_et;

    @BindView(R.id.from_rg)
    RadioGroup from_rg;

    @BindView(R.id.mServiceCheckBox)
    CheckBox mServiceCheckBox;

    @BindView(R.id.mServeInfoTv)
    TextView mServeInfoTv;

    @BindView(R.id.used_publish_address_ll)
    LinearLayout used_publish_address_ll;

    @BindView(R.id.used_publish_new_or_old_ll)
    LinearLayout used_publish_new_or_old_ll;

    @BindView(R.id.used_publish_type_ll)
    LinearLayout used_publish_type_ll;

    @BindView(R.id.used_publish_title_ll)
    LinearLayout used_publish_title_ll;

    @BindView(R.id.used_publish_description_ll)
    LinearLayout used_publish_description_ll;



    private ForumPublishContentImgsGridAdapter contentImgsGridAdapter;
    private List<AppUsedSortEntity> usedTypeList;
    private List<AppUsedDistrictEntity> districtList;
    /**
     * Starts with one placeholder item, added in initImgGridView, whose local picture is empty;
     * the grid shows it as the add tile. Real pictures are inserted before it, so a size of 1
     * means nothing has been picked yet. publishused and isUpdateInfo both rely on that.
     */
    private List<ForumPublishContentImgsItem> imgItems = new ArrayList<ForumPublishContentImgsItem>();
    private Unbinder unbinder;
    private AppUsedDistrictEntity districtEntity;

    /**
     * Upper bound on list entries. The trimming in resultForImages removes index 5, which drops
     * the placeholder once five pictures are present.
     */
    private static final int MAXIMGSIZE = 5;
    /**
     * Absolute path handed to the camera app as its output target. It is set before the camera
     * starts and saved in onSaveInstanceState, so the REQUEST_CODE_CAMERA result can still find
     * the file if this activity is recreated meanwhile.
     */
    private String cameraFile;
    private BottomMenuDialog bottomMenuDialog;
    private static final int REQUEST_CODE_CAMERA = 1001;
    public static final String USED_CATEGORY_TYPE = "USED_CATEGORY_TYPE";
    public static final String USED_DISTRICT_TYPE = "USED_DISTRICT_TYPE";
    private int gridItmeWidth;
    private int gridItmeHeight;

    //是否允许发布
    private boolean isToPublish = true;


    private String old;
    /**
     * Category pair passed in by the caller. publish_ids holds the pair actually sent, taken
     * either from this or from the category picker.
     */
    private int[] ids;
    private int[] publish_ids;
    private String price;// 物品价格
    private String pre_price;// 物品原价
    private String title;// 标题
    private String description;// 描述
    private String link_man;// 联系人
    private String mobile;// 手机
    /**
     * Sent as the last argument of the create request. onCheckedChanged sets it to "0" or "1".
     */
    private String from = "0";// 来源
    /**文字颜色*/
    private int selColor;
    /**登录接口实体类*/
    private LoginBean mLoginBean;
    /**发布后显示进度条的dialog*/
    private PostProcessDialog processDiaolog;

    /**
     * Record id returned by the create request. msgReceiver ignores every upload broadcast whose
     * task id differs from it, and it stays null until pulishImgs runs.
     */
    private String curtaskId;

    private Dialog dialog;
    private Dialog postdialog = null;

    /**
     * Used on every path that ends a publish attempt, whether it succeeds, fails or receives an
     * error reply.
     */
    private void dismissCustomProcessDialog() {
        if (processDiaolog != null && processDiaolog.isShowing()) {
            processDiaolog.dismiss();
        }
    }

    /**
     * With unsaved input, the discard prompt is shown. Otherwise back is swallowed while the
     * progress dialog or the upload-failure dialog is visible, so an upload in progress cannot be
     * left by the back key.
     */
    @Override
    public void onBackPressed() {
        if(isUpdateInfo()){
            showDelDialog();
        }else{
            if(processDiaolog != null && processDiaolog.isShowing() ){
                return;
            }
            if(postdialog != null && postdialog.isShowing()){
                return;
            }
            finish();
        }
    }

    /**
     * The extra key must match the one read in initData.
     */
    public static void startUsedPublishActivity(Context context,int[] parentID){
        Intent intent = new Intent(context, UsedPublishActivity.class);
        intent.putExtra("intent.parentId", parentID);
        context.startActivity(intent);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_used_publish);
        unbinder = ButterKnife.bind(this);
    }

    /**
     * Restores the picked list and camera path written in onSaveInstanceState, but only when
     * cameraFile is still empty. The restored list replaces the adapter's items so the grid shows
     * the pictures again.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (TextUtils.isEmpty(cameraFile)) {
            cameraFile = savedInstanceState.getString("filePath");
            imgItems = savedInstanceState.getParcelableArrayList("fileList");
            contentImgsGridAdapter.setItems(imgItems);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("filePath", cameraFile);
        // The cast assumes imgItems is an ArrayList. That holds for the initial value and for
        // lists restored from the bundle.
        outState.putParcelableArrayList("fileList", (ArrayList<ForumPublishContentImgsItem>) imgItems);
    }

    @Override
    public void initWidget() {
        //服务协议样式
        ThemeColorUtils.applyCheckBoxStyle(mServiceCheckBox,mServeInfoTv);
        initTitleBar();
        initViews();
    }

    /**
     * The receiver registered here is removed in onDestroy. Without that, the local broadcast
     * manager would keep calling into a finished activity.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        ids = intent.getIntArrayExtra("intent.parentId");

        // 注册广播接收者，用来接收后台上传图片的状态
        IntentFilter msgFilter = new IntentFilter();
        msgFilter.addAction("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK");
        msgFilter.addAction("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(msgReceiver, msgFilter);
    }

    /**
     * Always leaves both lists non-null, even when the application has no home result, by copying
     * into fresh lists. mLoginBean may still be null if nothing is stored under the preference
     * key.
     */
    private void getStartActivityData() {
        usedTypeList = new ArrayList<AppUsedSortEntity>();
        districtList = new ArrayList<AppUsedDistrictEntity>();
        if(BaseApplication.getInstance().getHomeResult()!=null){
            List<AppUsedSortEntity> typelist = BaseApplication.getInstance().getHomeResult().getUsedSortTypeList();
            if(typelist != null && typelist.size()>0){
                usedTypeList.addAll(typelist);
            }

            List<AppUsedDistrictEntity> districtlist = BaseApplication.getInstance().getHomeResult().getDistrictList();
            if(districtlist != null && districtlist.size()>0){
                districtList.addAll(districtlist);
            }
        }
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
    }

    private void initTitleBar() {
        setTitle("信息发布");
        setRightTxt("发布");
        // Publishing needs a network, then goes through login. A user whose forbid flag is 1 only
        // sees a tip. isToPublish blocks a second submit while a request is outstanding.
        this.setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View view) {
                if(isNetwork()){
                    closeKeyborad();
                    LoginActivity.navigateNeedLogin(mContext,new LoginCallBack() {
                        @Override
                        public void onLogin(LoginBean loginBean) {
                            mLoginBean = loginBean;
                            if(mLoginBean.forbid == 1){
                                ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextJ());
                            }else{
                                if(isToPublish){
                                    publishused();
                                }else{
                                    ToastUtils.showShortToastText(mContext, UsedTipStringUtils.getUsedTipText1());
                                }
                            }
                        }
                    });
                }
            }
        });
        // Unsaved input triggers the discard prompt; otherwise the screen closes at once.
        this.setmOnLeftClickListener(new OnTitleBarLeftClickListener() {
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


    /**
     * Order matters: getStartActivityData must fill usedTypeList and mLoginBean before the mobile
     * prefill and showTypeData read them. The banner height keeps a 640:288 ratio to the screen
     * width; for example, a width of 1080 gives 1080*288/640 = 486.
     */
    private void initViews() {
        priceLabel.setText("价格(" + MoneysymbolUtils.getCurrencySymbol() + ")");
        prepriceLabel.setText("原价(" + MoneysymbolUtils.getCurrencySymbol() + ")");
        getStartActivityData();
        if (mLoginBean != null) {
            if (mLoginBean.mobile != null) {
                mobile_et.setText(mLoginBean.mobile);
            }
        }
        int with = DensityUtils.getScreenWidth(mContext);
        int he = with * 288 / 640;
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(with, he);
        upload_img.setLayoutParams(linearParams);
        from_rg.setOnCheckedChangeListener(this);

        // Three square tiles per row, after Util.dipToPx(this, 55) is subtracted from the screen
        // width. For example, a width of 1080 with that call giving 165 yields (1080-165)/3 = 305
        // for each side.
        gridItmeWidth = (with - Util.dipToPx(this, 55.0F)) / 3;
        gridItmeHeight = gridItmeWidth;
        initImgGridView();

        selColor = getResources().getColor(R.color.text_orange);

        // Reads the ids field set in initData. If it is still null or not a pair, showTypeData
        // leaves the category label untouched.
        showTypeData(ids);

    }

    private void gotoShowImgs(int position) {
        {
            IntentUtils.showForumImages(this, imgItems, position);
        }
    }

    /**
     * The click listener passed to the adapter is this activity, so thumbnail close taps arrive in
     * onClick. A tap on an item without a local picture (the placeholder) opens the add menu; any
     * other tap opens the image viewer at that position.
     */
    private void initImgGridView() {
        ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();
        imgItems.add(item);
        contentImgsGridAdapter = new ForumPublishContentImgsGridAdapter(this, imgItems, new BitmapParam(gridItmeWidth, gridItmeHeight));
        contentImgsGridAdapter.setClickListener(this);
        imgGridView.setAdapter(contentImgsGridAdapter);

        imgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                closeKeyborad();
                if (StringUtils.isNullOrEmpty(contentImgsGridAdapter.getItems().get(position).getLocalPic())) {
                    showAddPicPop();
                } else {
                    gotoShowImgs(position);
                }
            }
        });
    }

    /**
     * getCurrentFocus() can return null when no view has focus. The resulting NullPointerException
     * is caught here, so the call simply does nothing in that case.
     */
    public void closeKeyborad() {
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the listed ids are bound by ButterKnife. The closeThumbImg case comes through the grid
     * adapter, and the item to remove is stored on the clicked view under R.id.tag_first.
     */
    @OnClick({R.id.upload_img, R.id.used_publish_address_ll, R.id.used_publish_new_or_old_ll,
            R.id.used_publish_type_ll, R.id.used_publish_title_ll, R.id.used_publish_description_ll,
            R.id.mServeInfoTv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mServeInfoTv:
                //弹出服务协议页面
                Intent webIntent = new Intent(this, WebViewActivity.class);
                webIntent.putExtra("uri_key", WebSiteUtils.getServiceAgreementUrl());
                webIntent.putExtra("name", getString(R.string.app_service_agreement_pop));
                webIntent.putExtra("shareflag", false);
                startActivity(webIntent);
                break;
            case R.id.upload_img:
                closeKeyborad();
                showAddPicPop();
                break;
            // The full district list is sent as a Serializable extra. The choice comes back in
            // onActivityResult under the picker's DISTRICT_FLAG result code.
            case R.id.used_publish_address_ll:// 选择地区
                Intent districtIntent = new Intent(this,
                        UsedpublishChooseActivity.class);
                districtIntent.putExtra(USED_DISTRICT_TYPE,
                        (Serializable) districtList);
                startActivityForResult(districtIntent, 500);
                break;
            case R.id.used_publish_new_or_old_ll:// 选择新旧
                Intent intent = new Intent(this, HouseChooseActivity.class);
                intent.putExtra("choose_flag", HouseChooseActivity.NEW_OR_OLD_FLAG);
                startActivityForResult(intent, 102);
                break;
            case R.id.used_publish_type_ll:// 选择分类
                Intent typeIntent = new Intent(this, UsedFirstSortListActivity.class);
                typeIntent.putExtra(USED_CATEGORY_TYPE,
                        (Serializable) usedTypeList);
                startActivityForResult(typeIntent, 200);
                break;
            // The hint text is not sent as existing content, so the title editor opens empty until
            // a real title has been set.
            case R.id.used_publish_title_ll:// 输入标题
                Intent title_intent = new Intent(this,
                        PhoneSettingActivity.class);
                title_intent.putExtra("flag", PhoneSettingActivity.HOUSE_PUBLISH_TITLE_CODE);
                String title = title_tv.getText().toString();
                if (!title.equals(getString(R.string.hint_title))) {
                    title_intent.putExtra("content", title);
                }
                startActivityForResult(title_intent, 607);
                break;
            case R.id.used_publish_description_ll:// 输入描述
                Intent description_intent = new Intent(this,
                        DescriptionActivity.class);
                description_intent.putExtra("content", description_tv.getText()
                        .toString());
                startActivityForResult(description_intent, 300);
                break;
            case R.id.closeThumbImg:
                removeItem((ForumPublishContentImgsItem) v.getTag(R.id.tag_first));
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the placeholder rule after a removal. For example, five pictures and no placeholder,
     * minus one, leaves four pictures; none has an empty local picture, so a placeholder is
     * appended, giving five entries. Resetting the adapter redraws the grid.
     */
    private void removeItem(ForumPublishContentImgsItem item) {
        imgItems.remove(item);
        if (imgItems.size() < MAXIMGSIZE) {
            boolean isHave = true;
            for (ForumPublishContentImgsItem item2 : imgItems) {
                if (StringUtils.isNullOrEmpty(item2.getLocalPic())) {
                    isHave = false;
                    break;
                }
            }
            if (isHave) {
                ForumPublishContentImgsItem item3 = new ForumPublishContentImgsItem();
                imgItems.add(item3);
            }
        }
        imgGridView.setAdapter(contentImgsGridAdapter);
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    /**
     * Branches on resultCode rather than requestCode. Each chooser screen reports which kind of
     * value it returns through its own result constant, and only the camera result also checks the
     * request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_OK:// 已选择了图片
                switch (requestCode) {
                    case REQUEST_CODE_CAMERA:// 选择了相机
                        if (cameraFile != null) {//不为空才添加图片
                            BitmapParam param = new BitmapParam();
                            param.setHeight(gridItmeWidth);
                            param.setWidth(gridItmeWidth);
                            // The captured file is compressed into a local file sized to the grid
                            // tile before it is added to the list. The photo is only added when
                            // cameraFile survived, for example through the saved instance state.
                            resultForImages(BitmapUtil.compressToLocalFile(cameraFile, param));
                            refreshView();
                        }
                        break;
                    default:
                        break;
                }
                break;
            case HouseChooseActivity.NEW_OR_OLD_FLAG:// 新旧
                Bundle extras = data.getExtras();
                old = extras.getString("choose_obj");
                new_or_old_tv.setText(old+getString(R.string.str_new));
                new_or_old_tv.setTextColor(selColor);
                break;
            // The category picker returns a two-element id array. showTypeData also stores it in
            // publish_ids, which publishused requires.
            case UsedSecondSortListActivity.TYPE_CODE:// 选择分类
                publish_ids = data.getIntArrayExtra("sortEntityIDs");
                showTypeData(publish_ids);
                break;
            case DescriptionActivity.DESCRIPTION_CODE:// 描述
                Bundle extras2 = data.getExtras();
                //显示内容并改变颜色
                String description = extras2.getString("content");
                description_tv.setText(description);
                description_tv.setTextColor(selColor);
                break;
            case UsedpublishChooseActivity.DISTRICT_FLAG:// 地区
                districtEntity = (AppUsedDistrictEntity) data.getSerializableExtra("districtEntity");
                if (districtEntity != null) {
                    address_tv.setText(districtEntity.getName());
                    address_tv.setTextColor(selColor);
                }
                break;
            case PhoneSettingActivity.HOUSE_PUBLISH_TITLE_CODE:// 标题
                Bundle extras3 = data.getExtras();
                //显示内容并改变颜色
                String title = extras3.getString("house_publish_title");
                title_tv.setText(title);
                title_tv.setTextColor(selColor);
                break;
            default:
                break;
        }
    }

    /**
     * Builds "first/second" from the category tree. The outer loop matches ids[0] against
     * first-level ids, and the inner loop appends the title of the child whose id equals ids[1].
     * For example, {3,7} with level-one title A and child 7 titled B shows "A/B". Arrays that are
     * not exactly two long are ignored.
     */
    private void showTypeData(int[] ids) {
        String type_text = "";
        if (ids != null && ids.length == 2 && usedTypeList!=null) {
            for (AppUsedSortEntity entity : usedTypeList) {
                if (ids[0] == Integer.valueOf(entity.getId()).intValue()) {
                    type_text = entity.getTitle()+"/";
                    for (UsedSecondSortEntity sub : entity.getSub()) {
                        type_text = ids[1] == Integer.valueOf(sub.getId()).intValue() ? type_text+sub.getTitle() :type_text;
                    }
                }
            }
            type_tv.setText(type_text);
            type_tv.setTextColor(selColor);
            publish_ids = ids;
        }
    }

    /**
     * 信息发布
     */
    private void publishused() {
        // Checks run in a fixed order and stop at the first failure: pictures, district,
        // condition, category, title, contact name, mobile presence and format, then the service
        // agreement box. An empty description is replaced with a default message instead of being
        // rejected.
        if (imgItems.size() <= 1) {
            ToastUtils.showShortToastText(mContext, UsedTipStringUtils.getUsedTipText2());
        } else if (districtEntity == null) {
            ToastUtils.showShortToastText(mContext, UsedTipStringUtils.getUsedTipText3());
        } else if (old == null) {
            ToastUtils.showShortToastText(mContext, UsedTipStringUtils.getUsedTipText4());
        } else if (publish_ids == null || publish_ids.length < 2) {
            ToastUtils.showShortToastText(mContext, UsedTipStringUtils.getUsedTipText5());
        } else {
            price = price_et.getText().toString().trim();
            pre_price = pre_price_et.getText().toString().trim();
            title = title_tv.getText().toString().trim();
            // The title field shows the hint string when unset, so that text counts as missing.
            if (StringUtils.isNullOrEmpty(title) || title.equals(getString(R.string.hint_title))) {
                ToastUtils.showShortToast(mActivity,R.string.used_edt_title_hint_toast);
                return;
            }
            description = description_tv.getText().toString().trim();
            if (StringUtils.isNullOrEmpty(description)) {
                description = "联系我时,请说明是在" + getResources().getString(R.string.app_name) + "上看到的信息,谢谢！";
            }
            link_man = link_man_et.getText().toString().trim();
            //验证联系人
            if (StringUtils.isNullOrEmpty(link_man)) {
                ToastUtils.showShortToast(mActivity,R.string.linkman_hint);
                return;
            }

            mobile = mobile_et.getText().toString().trim();
            //验证手机号码
            if (StringUtils.isNullOrEmpty(mobile)) {
                ToastUtils.showShortToast(mActivity,R.string.phone_hint);
                return;
            } else {
                boolean isPhone = StringUtils.isPhoneNumber(mobile);
                if(!isPhone){
                    ToastUtils.showShortToast(mActivity,R.string.phone_rule);
                    return;
                }
            }

            if (!mServiceCheckBox.isChecked()) {
                ToastUtils.showShortToastText(mContext, UsedTipStringUtils.getUsedTipText0());
                return;
            }
            //不能多次点击发布
            isToPublish = false;
            showCustomProcessDialog();
            UsedRequestHelper.UsedCreate(this, mLoginBean.id, title, imgItems, districtEntity.getId(), price, pre_price, old, String.valueOf(publish_ids[0]), String.valueOf(publish_ids[1]), description, link_man, mobile, from);
        }

    }

    /**
     * Any earlier prompt is dismissed first so only one is showing. The first callback closes the
     * prompt and the screen; the second only closes the prompt.
     */
    private void showDelDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = DialogUtils.ComfirmDialog.showSecondaryOptionsDialog(mContext, new DialogCallBack() {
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

    private void showAddPicPop() {
        bottomMenuDialog = new BottomMenuDialog.Builder(this)
                .addMenuItem(getResources().getString(R.string.car_source_select_pic), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectPhoto();
                        bottomMenuDialog.dismiss();
                    }
                })
                .addMenuItem(getResources().getString(R.string.car_source_camera), new View.OnClickListener() {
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
     * Needs storage permission; nothing happens if it is denied.
     */
    private void selectPhoto() {
        sdcardPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                // 剩余选择数量
                int num = MAXIMGSIZE - contentImgsGridAdapter.getItems().size() + 1;
                final SelLocalPhotosDialog localPhotosDialog = new SelLocalPhotosDialog(mContext, num, new SelLocalPhotosDialog.SelPhotosCallBack() {
                    @Override
                    public void onPhotosSelected(List<LocalFile> list) {
                        if (list != null && !list.isEmpty()) {
                            resultForImages(list);
                            refreshView();
                        }
                    }
                });
                localPhotosDialog.show();
            }

            @Override
            public void onPermissionDenied() {

            }
        });

    }

    /**
     * More than one adapter item means at least one real picture, so the grid replaces the large
     * upload banner; otherwise the banner is shown again.
     */
    private void refreshView() {
        if (contentImgsGridAdapter.getCount() > 1) {
            upload_img.setVisibility(View.GONE);
            imgGridView.setVisibility(View.VISIBLE);
        } else {
            upload_img.setVisibility(View.VISIBLE);
            imgGridView.setVisibility(View.GONE);
        }
    }

    /**
     * Decoding with inJustDecodeBounds reads only the image width and height, without loading
     * pixels, for the upload record. The new item goes to the front. For example, four pictures
     * plus the placeholder (5 entries) becomes 6, and removing index 5 drops the placeholder.
     */
    private void resultForImages(LocalFile localFile) {
        if (localFile != null) {
            ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();
            item.setLocalPic(localFile.getOriginalUri());
            item.setLocalthbPic(localFile.getThumbnailUri());
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(localFile.getOriginalUri(), opt);
            item.setPw(opt.outWidth);
            item.setPh(opt.outHeight);
            String userId = "1001";
            if (mLoginBean != null) {
                userId = mLoginBean.id;
            }
            String b = FileType.getFileType(localFile.getOriginalUri());
            // Server paths are built from an index, the user id and the detected file type. This
            // single-photo path always uses index 0.
            item.setPic(Util.buildImagePath(0, userId, b));
            item.setThbpic(Util.buildThumbnailPath(0, userId, b));
            imgItems.add(0, item);
            if (imgItems.size() > MAXIMGSIZE) {
                imgItems.remove(MAXIMGSIZE);
            }
            imgGridView.setAdapter(contentImgsGridAdapter);
        }
    }

    /**
     * Same steps as the single-file version, but each server path uses the picture's position in
     * the picked list. Every insert is at index 0, so the last picked picture ends up first.
     * Starting from the placeholder alone, five picks give 6 entries, and the trim below removes
     * the placeholder.
     */
    private void resultForImages(List<LocalFile> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            LocalFile localFile = list.get(i);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(localFile.getOriginalUri(), opt);

            ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();
            item.setLocalPic(localFile.getOriginalUri());
            item.setLocalthbPic(localFile.getThumbnailUri());
            item.setPw(opt.outWidth);
            item.setPh(opt.outHeight);
            String userId = "1001";
            if (mLoginBean != null) {
                userId = mLoginBean.id;
            }
            String b = FileType.getFileType(localFile.getOriginalUri());
            item.setPic(Util.buildImagePath(i, userId, b));
            item.setThbpic(Util.buildThumbnailPath(i, userId, b));

            imgItems.add(0, item);
        }
        if (imgItems.size() > MAXIMGSIZE) {
            imgItems.remove(MAXIMGSIZE);
        }
        imgGridView.setAdapter(contentImgsGridAdapter);
    }
    /** 拍照 */
    private void camera() {
        cameraPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                // The file name is the current time in milliseconds plus ".png". Its path is
                // stored in cameraFile before the camera starts so the result can find it. A null
                // directory means there is no usable storage, and a tip is shown instead.
                File file = FileDeskAllocator.allocateDir(mContext, false);
                if (file != null) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    String path = System.currentTimeMillis() + ".png";
                    File out = new File(file, path);
                    cameraFile = out.getPath();
                    Uri uri = null;
                    if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N){
                        uri = Uri.fromFile(out);
                    }else{
                        uri  =  FileProvider.getUriForFile(mContext, "com.ralnevio.luzhaitongcheng.provider", out);

                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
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

    /**
     * Returns false for a null bitmap without opening the file. The format is PNG when the
     * upper-cased file name contains "PNG" (for example "123.png" gives "123.PNG"); any other name
     * is written as JPEG at quality 100. The stream is closed in finally, even if compress throws.
     */
    private boolean writeBitmapToFile(Bitmap bitmap, String path) throws IOException {
        if (bitmap == null) {
            return false;
        }
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(path), 8192);
            String ending = path.substring(path.lastIndexOf("/") + 1);//截取文件名
            ending = ending.toUpperCase();
            Bitmap.CompressFormat format = ending.contains("PNG") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            return bitmap.compress(format, 100, os);
        } finally {
            if (os != null) {
                os.close();
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.from_one_rb:
                from = "0";
                break;
            case R.id.from_two_rb:
                from = "1";
                break;
        }
    }

    /**
     * Only replies carrying the create-request tag are handled. On status "500", the "msg" field
     * is itself parsed as JSON to get the new id; for example {"msg":"{\"id\":\"42\"}"} passes
     * "42" to pulishImgs. Other statuses and parse errors close the progress dialog and show an
     * error tip.
     */
    @Override
	protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
		// 发布请求的回调
		if (responseTag != 589828) {
			return;
		}
        isToPublish = true;
        if ("500".equals(status)) {
            try {
                JSONObject jo1 = new JSONObject(responseJson);
                String msg = jo1.optString("msg");
                JSONObject jo2 = new JSONObject(msg);
                String id = jo2.optString("id");
                pulishImgs(id);
            } catch (JSONException e) {
                e.printStackTrace();
                dismissCustomProcessDialog();
                ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextA());
            }
        } else if ("-1".equals(status)) {
            dismissCustomProcessDialog();
            ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextA());
        } else {
            dismissCustomProcessDialog();
            Util.showMessage(mContext, TipStringUtils.getTipTextA(), responseData);
        }
    }

    /**
     * Switches the dialog to its post-success state and remembers the id for msgReceiver. It then
     * saves a task row with status 0, and one image row per real picture (the placeholder is
     * skipped), linked by the same id and the used type. UploadImgService is started last, so the
     * rows exist before it reads them.
     */
    private void pulishImgs(String taskId) {

        if (imgItems.size() > 1) {//图片列表有值
            processDiaolog.showSuccess();
            curtaskId = taskId;
            TaskInfoEntity taskInfo = new TaskInfoEntity();
            taskInfo.setStarttime(System.currentTimeMillis());
            taskInfo.setTaskId(taskId);
            taskInfo.setTaskInfo(title);
            // Overwrites the start time set a few lines above with a fresh value.
            taskInfo.setStarttime(System.currentTimeMillis());
            taskInfo.setUserId(mLoginBean.id);
            taskInfo.setTasktype(TaskType.USED.getCode());
            taskInfo.setTaskStatus(0);
            TaskInfoDB.getInstance(this).save(taskInfo);

            for (ForumPublishContentImgsItem imgsItem : imgItems) {
                if (StringUtils.isNullOrEmpty(imgsItem.getLocalPic())) {
                    continue;
                }
                UploadImgEntity imgentity = new UploadImgEntity();
                imgentity.setLocalPic(imgsItem.getLocalPic());
                imgentity.setLocalThumbPic(imgsItem.getLocalthbPic());
                imgentity.setServerPicUrl(imgsItem.getPic());
                imgentity.setServerThumbPicUrl(imgsItem.getThbpic());
                imgentity.setPh(imgsItem.getPh());
                imgentity.setPw(imgsItem.getPw());
                imgentity.setTime(System.currentTimeMillis());
                imgentity.setRecordeId(taskId);
                imgentity.setUploadStatus(0);
                imgentity.setRecordeType(TaskType.USED.getCode());

                ImgUploadDB.getInstance(this).save(imgentity);
            }
            //启动服务
            goupload(taskInfo);


        }


    }

    /**发布成功后注销页面*/
    private void postSuccess(PublishSetBean forum) {
        dismissCustomProcessDialog();
        finish();
    }

    /**
     * 失败对话框
     */
    private void postFailure(final UploadItem item){
        dismissCustomProcessDialog();
        showPostFailureDialog(item);
    }

    /**
     * The whole task entity is passed as an extra; the service is expected to look up the related
     * image rows itself.
     */
    private void goupload(TaskInfoEntity taskInfo) {
        Intent mIntent = new Intent(this, UploadImgService.class);
        mIntent.putExtra("com.ralnevio.luzhaitongcheng.INTNET_PARAM_DATA_TASKID", taskInfo);
        startService(mIntent);

    }

    /**
     * A new dialog is built on every call, and touches outside it are ignored. processDiaolog
     * therefore always refers to the most recent one, which dismissCustomProcessDialog and
     * msgReceiver act on.
     */
    private void showCustomProcessDialog() {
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
     * Task broadcasts for the current id and the used type end the flow: status 2 closes the
     * screen, status 3 offers a retry. Image broadcasts with status 1 update the progress bar and
     * the "done/total" count; other statuses are only logged.
     */
    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK".equals(action)) {
                UploadItem data = (UploadItem) intent.getSerializableExtra("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK_DATA");
                if (curtaskId != null && curtaskId.equals(data.getTaskId()) && TaskType.USED.getCode() == data.getType()) {
                    if (data.getStatus() == 2) {
                        postSuccess(data.getBean());
                    } else if (data.getStatus() == 3) {
                        postFailure(data);
                    }
                }
            } else if ("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG".equals(action)) {
                UploadItem data = (UploadItem) intent.getSerializableExtra("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG_DATA");
                if (curtaskId != null && curtaskId.equals(data.getTaskId()) && TaskType.USED.getCode() == data.getType()) {
                    if (data.getStatus() == 1) {
                        int all;

                        // A list ending with the placeholder (no local picture) does not count
                        // it. For example, 3 images plus the placeholder gives size 4 and all = 3;
                        // a left count of 1 then shows "2/3". A list of images only is counted as
                        // it stands.
                        if (StringUtils.isNullOrEmpty(imgItems.get(imgItems.size() - 1).getLocalPic())) {
                            all = imgItems.size() - 1;
                        } else {
                            all = imgItems.size();
                        }
                        processDiaolog.setProgress(data.getProcess());
                        processDiaolog.setMessage("正在上传图片" + (all - data.getLeftcount()) + "/" + all);
                        OLog.logWithTag("test", "上传图片process=" + data.getProcess());
                    } else {
                        OLog.logWithTag("test", "图片上传成功了" + data.getStatus()+"&"+data.getTasksubId());
                    }
                }
            }
        }
    };

    /**
     * Undoes the registration in initData and releases the ButterKnife bindings.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(msgReceiver);
        unbinder.unbind();
    }

    /**
     * 编辑期间是否更新了信息
     */
    private boolean isUpdateInfo() {
        String price = price_et.getText().toString().trim();
        String pre_price = pre_price_et.getText().toString().trim();
        String title = title_tv.getText().toString().trim();
        String description = description_tv.getText().toString().trim();
        String link_man = link_man_et.getText().toString().trim();
        String mobile = mobile_et.getText().toString().trim();
        if (imgItems.size() > 1 || districtEntity != null || old != null || publish_ids != null && publish_ids.length >= 2
                || !StringUtils.isNullOrEmpty(price) || !StringUtils.isNullOrEmpty(pre_price)
                || !StringUtils.isNullOrEmpty(title) && !title.equals(getString(R.string.hint_title)) || !StringUtils.isNullOrEmpty(link_man)
                ) {
            return true;
        }
        return false;
    }


    /** 上传失败提醒 */
    private void showPostFailureDialog(final UploadItem item) {
        if (null != postdialog && postdialog.isShowing()) {
            postdialog.dismiss();
        }
        postdialog = DialogUtils.ComfirmDialog.showUploadFailureDialog(mContext, new DialogCallBack() {
            @Override
            public void onCallBack() {
                if (isNetwork()) {
                    postdialog.dismiss();
                    showCustomProcessDialog();
                    processDiaolog.showSuccess();
                    TaskInfoEntity taskInfo = TaskInfoDB.getInstance(UsedPublishActivity.this).queryObjByTaskId(item.getTaskId(), item.getUserId(), item.getType());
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
}
