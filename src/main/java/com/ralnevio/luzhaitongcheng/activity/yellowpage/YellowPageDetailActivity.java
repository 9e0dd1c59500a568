/*
 * Shows one yellow-page shop: its photos, address, phone, distance from the saved location,
 * description, collect count and up to three comments. setRootView inflates the layout and binds
 * views with ButterKnife, initData reads the saved location, and initWidget resolves the shop id,
 * sizes the header and starts the detail request. Replies reach dispatchNetResponse by tag: a
 * detail reply fills mYellowPageDetailBean and setYellowPageDetail renders it, while collect and
 * uncollect replies change collect_flag and mCollectNum. The call, share, navigation, collect and
 * feedback actions check mYellowPageDetailBean for null, so they do nothing until the detail has
 * loaded.
 */
package com.ralnevio.luzhaitongcheng.activity.yellowpage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.SimpleGPSNaviActivity;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.adapter.YellowPageDiscussItemAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.find.CommentEntity;
import com.ralnevio.luzhaitongcheng.data.helper.CommonRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.YellowPageRequestHelper;
import com.ralnevio.luzhaitongcheng.data.yellowpage.YellowPageBean;
import com.ralnevio.luzhaitongcheng.data.yellowpage.YellowPageDetailBean;
import com.ralnevio.luzhaitongcheng.mode.YellowPageDetailsImageMode;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.amap.MapJumpUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.CollapsibleTextView;
import com.ralnevio.luzhaitongcheng.view.MyRecyclerView;
import com.ralnevio.luzhaitongcheng.view.dialog.YellowPageCallPhoneDialog;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;
import com.ralnevio.luzhaitongcheng.view.roundimage.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @description 黄页详情
 *
 */
@SuppressLint("NewApi")
public class YellowPageDetailActivity extends BaseTitleBarActivity {

    // data
    private String mShopId;
    /**
     * Unread message count from onMessageNumberLisener; it is copied onto the message menu item
     * each time the menu is built.
     */
    private int msgNumber = 0;
    /**
     * Total comment count from the server; it can exceed the three comments shown and grows when
     * the discussion page reports new comments.
     */
    private int discussNumber = 0; // 评论数

    /**
     * Both coordinates stay 0 when no location was saved; setYellowPageDetail treats 0,0 as no
     * location and then shows no distance.
     */
    private double lbsLatitude; // 当前位置纬度
    private double lbsLongitude; // 当前位置经度
    /**
     * Local count shown in the collect label; it starts from the server's collect_count only when
     * that is positive, then moves by one on each successful collect or uncollect reply.
     */
    private int mCollectNum = 0; // 收藏数

    private YellowPageDetailBean mYellowPageDetailBean; // 某个商家数据
    /**
     * Holds at most three comments shown on this page; the adapter keeps this same list, so
     * onActivityResult clears and refills it in place.
     */
    private List<CommentEntity> commentList; // 评论列表

    /**
     * Created in initWidget before the detail request starts, so it exists by the time
     * setYellowPageDetail hands it the image URLs.
     */
    private YellowPageDetailsImageMode imageMode;

    private LoginBean mLoginBean;

    // view
    @BindView(R.id.detail_content_parent)
    RelativeLayout contentParentLayout;
    @BindView(R.id.parent_scrollview)
    ScrollView parentScrollView;
    @BindView(R.id.describe_collapsibletextview)
    CollapsibleTextView describeCollapsTv;
    @BindView(R.id.head_icon_iv)
    RoundedImageView headIv;
    @BindView(R.id.detail_head_bg_layout)
    FrameLayout iconBgLayout;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.out_line_tv)
    TextView telephoneTv;
    @BindView(R.id.recovery_tv)
    TextView recoveryTv;
    @BindView(R.id.collect_num_tv)
    TextView collectNumTv;
    @BindView(R.id.location_layout)
    RelativeLayout locationLayout;
    @BindView(R.id.location_info_tv)
    TextView locationInfoTv;
    @BindView(R.id.comment_count_rcview)
    MyRecyclerView newDiscussRecyclerView;
    @BindView(R.id.describe_layout)
    LinearLayout describeLayout;
    @BindView(R.id.describe_title_tv)
    TextView describeTitleTv;
    @BindView(R.id.more_discussed_tv)
    TextView moreDiscussTv;
    @BindView(R.id.tv_location_juli)
    TextView locationTv;
    @BindView(R.id.discuss_tv)
    TextView discussTv;

    private YellowPageDiscussItemAdapter commentItemAdapter;

    private Unbinder mUnbinder;

    @BindView(R.id.map_layout)
    View callPhoneIv; // 电话

    @BindView(R.id.daohang_layout)
    View daohangIv; // 导航

    /**
     * Extra key for the shop id; it is read from this activity's intent and passed on to the
     * discussion page.
     */
    public static final String YP_SHOP_ID = "shop_id";

    /**
     * Opens the call dialog with a YellowPageBean built from the loaded detail; nothing happens
     * until the detail has loaded with a non-empty shopid.
     */
    private void callPhone(){
        if(mYellowPageDetailBean != null && !StringUtils.isNullOrEmpty(mYellowPageDetailBean.shopid)){
            YellowPageBean bean = new YellowPageBean();
            // shopid is held as text, and Integer.valueOf throws NumberFormatException unless that
            // text is numeric.
            bean.setShopid(Integer.valueOf(mYellowPageDetailBean.shopid));
            bean.setShop_name(mYellowPageDetailBean.shop_name);
            bean.setTelephone(mYellowPageDetailBean.telephone);
            bean.setDescription(mYellowPageDetailBean.description);
            bean.setLogo_pic(mYellowPageDetailBean.logo_pic);
            bean.setCreation_time(mYellowPageDetailBean.creation_time);
            // The numeric counts become strings by concatenation with the empty string.
            bean.setComment_count(""+mYellowPageDetailBean.comment_count);
            bean.setCollect_count(""+mYellowPageDetailBean.collect_count);
            bean.setShare_count(""+mYellowPageDetailBean.share_count);
            bean.setLatitude(mYellowPageDetailBean.latitude);
            bean.setLongitude(mYellowPageDetailBean.longitude);

            YellowPageCallPhoneDialog yellowPageCallPhoneDialog = new YellowPageCallPhoneDialog(this, bean);
            yellowPageCallPhoneDialog.show();
        }
    }



    /**
     * Builds share data from the loaded shop, with share type 4 and the shop id as text; before
     * the detail arrives it returns null, and showMoreItem passes that null on as is.
     */
    private ShareObj getShareObj(){
        ShareObj share = null;
        if(mYellowPageDetailBean != null){
            share = new ShareObj();
            String logo_pic = mYellowPageDetailBean.logo_pic;
            share.setTitle(mYellowPageDetailBean.shop_name);
            share.setContent(mYellowPageDetailBean.description);
            share.setImgUrl(logo_pic);
            share.setShareUrl(mYellowPageDetailBean.shareUrl);
            share.setShareType(4);
            share.setShareId(String.valueOf(mYellowPageDetailBean.shopid));
        }
        return share;
    }

    /**
     * The reply arrives later in dispatchNetResponse under tag 4355; this call is also the retry
     * action after a load failure.
     */
    private void getShopDetailThread() {
        YellowPageRequestHelper.getShopDetail(this, mShopId);
    }

    // 去评论页
    private void goToDiscussPage() {
        // Opens the discussion page for this shop with comment type 2; its result comes back
        // through onActivityResult.
        Intent intent = new Intent(this, YellowPageDiscussActivity.class);
        intent.putExtra(YP_SHOP_ID, mShopId);
        intent.putExtra("comment_type", 2);
        intent.putExtra("where_in", YellowPageDiscussActivity.YP_DISCUSS_CODE);
        startActivityForResult(intent, 201);
    }

    // 进入导航
    private void inGps() {
        // The listed app ids route through MappingUtils with parsed coordinates and the saved
        // position as the origin; all other ids start SimpleGPSNaviActivity with the raw
        // coordinate strings.
        if (mYellowPageDetailBean != null) {
            if(61 == Constant.APP_ID
                    || 337 == Constant.APP_ID
                    || 338 == Constant.APP_ID
                    || 157 == Constant.APP_ID
                    || 343 == Constant.APP_ID){
                // Both coordinates must be non-empty text here, because Double.parseDouble throws
                // on empty input; the other branch below checks only for null.
                if (!StringUtils.isNullOrEmpty(mYellowPageDetailBean.longitude)
                        &&!StringUtils.isNullOrEmpty(mYellowPageDetailBean.latitude)) {
                    double dLat = Double.parseDouble(mYellowPageDetailBean.latitude);
                    double dLon = Double.parseDouble(mYellowPageDetailBean.longitude);
                    MappingUtils.navigateToMapRoute(this, getString(R.string.share_yellow_page_dest_name),
                            dLat, dLon, lbsLatitude, lbsLongitude);
                }else {
                    ToastUtils.showShortToastText(mActivity, getString(R.string.error_empty_address));
                }
            }else {
                if (mYellowPageDetailBean.longitude != null
                        && mYellowPageDetailBean.latitude != null) {
                    Intent i = new Intent(YellowPageDetailActivity.this, SimpleGPSNaviActivity.class);
                    i.putExtra("csl.map.lat", mYellowPageDetailBean.latitude);
                    i.putExtra("csl.map.lng", mYellowPageDetailBean.longitude);
                    startActivity(i);
                } else {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNoLocationTip());
                }
            }
        }
    }

    /**
     * The title depends on the app id: ids 85 and 134 get their own strings and every other id
     * gets the default yellow-page title. The right icon opens the more-menu.
     */
    private void initTitleBar() {
        String title = "";
        if(Constant.APP_ID == 85){
            title = getString(R.string.module_name_yellowpage_langchao);
        }else if(Constant.APP_ID == 134){
            title = getString(R.string.module_name_neighbour_service);
        }else {
            title = getString(R.string.module_name_yellowpage);
        }
        setTitle(title);
        setRightIcon(SkinUtils.getInstance().getTi6Icon());
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View view) {
                showMoreItem(view);
            }
        });
    }

    /**
     * Toggles the collect state once the user is logged in. navigateNeedLogin calls back with the
     * login; a collect_flag of "1" sends an uncollect request and any other value sends a collect
     * request, both with type 2 and the user id. The replies are handled under tags 1794 and 1795.
     */
    private void isCollection(){
        if (mYellowPageDetailBean != null) {
            LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                @Override
                public void onLogin(LoginBean cacheLogin) {
                    mLoginBean = cacheLogin;
                    if (mYellowPageDetailBean.collect_flag.equals("1")) {
                        MineRemoteRequestHelper.deteteCollectData(YellowPageDetailActivity.this,
                                2, "" + mYellowPageDetailBean.shopid,
                                mLoginBean.id);
                    } else {
                        CommonRequestHelper.collection(YellowPageDetailActivity.this,
                                Integer.valueOf(mYellowPageDetailBean.shopid),
                                2, mLoginBean.id);
                    }
                }
            });
        }
    }

    /**
     * Fills the collect_num_hint format with mCollectNum as text, e.g. a count of 12 is inserted
     * as "12".
     */
    private void setCollectNumInfo() {
        String format = getResources().getString(R.string.collect_num_hint);
        String collectNum = String.format(format, ""+mCollectNum);
        collectNumTv.setText(collectNum);
    }

    /**
     * Renders the loaded detail into the bound views and rebuilds the comment list and its
     * adapter; does nothing when no detail is loaded. Empty fields leave the existing view text
     * unchanged, except the description, whose whole section is hidden instead.
     */
    private void setYellowPageDetail() {
        if (mYellowPageDetailBean != null) {

            // The distance needs both shop coordinates and a saved location that is not exactly
            // 0,0; otherwise the distance text is cleared.
            if (!StringUtils.isNullOrEmpty(mYellowPageDetailBean.longitude)
                    && !StringUtils.isNullOrEmpty(mYellowPageDetailBean.latitude)
                    && (lbsLatitude != 0 || lbsLongitude != 0)) {
                locationTv.setText(Util.formatDistance(lbsLongitude,
                        lbsLatitude,
                        Double.valueOf(mYellowPageDetailBean.longitude), Double
                                .valueOf(mYellowPageDetailBean.latitude)));
            } else {
                locationTv.setText(null);
            }

            if(!StringUtils.isNullOrEmpty(mYellowPageDetailBean.address)) {
                locationInfoTv.setText(mYellowPageDetailBean.address);
            }

            if (!StringUtils.isNullOrEmpty(mYellowPageDetailBean.telephone)) {
                telephoneTv.setText(mYellowPageDetailBean.telephone);
            }

            BitmapManager bmpManager = BitmapManager.getInstance();
            if (!StringUtils.isNullOrEmpty(mYellowPageDetailBean.logo_pic)) {
                bmpManager.displayImage(headIv, mYellowPageDetailBean.logo_pic);
            }

            // 优先显示多张相册，否则单张显示bg_pic或logo
            if (mYellowPageDetailBean.images != null
                    && mYellowPageDetailBean.images.length > 0) {
                imageMode.setImages(mYellowPageDetailBean.images);
            }else if (!StringUtils.isNullOrEmpty(mYellowPageDetailBean.bg_pic)) {
                String[] arr = {mYellowPageDetailBean.bg_pic};
                imageMode.setImages(arr);
            }else if (!StringUtils.isNullOrEmpty(mYellowPageDetailBean.logo_pic)) {
                String[] arr = {mYellowPageDetailBean.logo_pic};
                imageMode.setImages(arr);
            }

            if (!StringUtils.isNullOrEmpty(mYellowPageDetailBean.description)) {
                describeCollapsTv.setText(mYellowPageDetailBean.description);
                describeCollapsTv.setTextColor(getResources().getColor(R.color.gray_70));
				describeCollapsTv.setTextSize(13);
            }else {
                describeLayout.setVisibility(View.GONE);
            }


            if (!StringUtils.isNullOrEmpty(mYellowPageDetailBean.shop_name)) {
                nameTv.setText(mYellowPageDetailBean.shop_name);
            }

            // When collect_count is 0 or less, the label is not set here and mCollectNum keeps its
            // initial 0.
            if (mYellowPageDetailBean.collect_count > 0) {
                mCollectNum = mYellowPageDetailBean.collect_count;
                setCollectNumInfo();
            }

            //comments
            commentList = new ArrayList<>();
            if (mYellowPageDetailBean.comments != null) {
                // Keeps the first three comments: indices 0 to 2 are added and the loop stops at
                // 3. For example, 5 comments give 3 rows, while discussNumber still takes
                // comment_count.
                if(mYellowPageDetailBean.comments.size()>3){
                    for (int i = 0; i <mYellowPageDetailBean.comments.size(); i++) {
                        if(i != 3) {
                            commentList.add(mYellowPageDetailBean.comments.get(i));
                        }else  {
                            break;
                        }
                    }
                }else {
                    commentList.addAll(mYellowPageDetailBean.comments);
                }
                discussNumber = mYellowPageDetailBean.comment_count;
            }

            // A new adapter is created on every render, bound to the trimmed commentList that
            // onActivityResult later refills.
            commentItemAdapter = new YellowPageDiscussItemAdapter(mContext, commentList, 0);
            newDiscussRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            newDiscussRecyclerView.setHasFixedSize(true);
            newDiscussRecyclerView.setAdapter(commentItemAdapter);
            // Tapping the comment list opens the discussion page.
            newDiscussRecyclerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToDiscussPage();
                }
            });

            // The view-all link appears only when the server count is positive, with that count
            // inserted as text into the view_all_discuss format.
            if (discussNumber > 0) {
                moreDiscussTv.setVisibility(View.VISIBLE);
                moreDiscussTv.setText(String.format(getString(R.string.view_all_discuss), ""+discussNumber));
            }

            // Runs 100 ms later, after this pass has filled the views, and returns the scroll view
            // to the top; the null check covers the field being cleared in the meantime, as
            // unbinding in onDestroy does.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (parentScrollView != null) {
                        parentScrollView.scrollTo(0, 0);
                    }
                }
            }, 100);
        }
    }

    /**
     * Click handler that ButterKnife attaches to the six listed views; it dispatches on the
     * clicked view's id. Feedback opens only after the detail has loaded and passes the shop id
     * under result.
     */
    @Override
    @OnClick({R.id.location_layout, R.id.discuss_tv,
            R.id.more_discussed_tv, R.id.recovery_tv,
            R.id.map_layout,R.id.daohang_layout})
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.rl_location_layout:
                toAddressGps();
                break;
            case R.id.tv_discuss:
            case R.id.tv_more_discuss:
                goToDiscussPage();
                break;
            case R.id.iv_call_phone: // 黄页电话
                callPhone();
                break;
            case R.id.iv_daohang:
                inGps();
                break;
            case R.id.tv_recovery: // 反馈
                if (mYellowPageDetailBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("result",mYellowPageDetailBean.shopid);
                    IntentUtils.startActivityClearTopWithBundle(mContext, YellowPageFeedBackActvity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the top menu: items 1002 and 1003 are always added, 1003 carrying msgNumber, and 1009
     * is added only once the detail has loaded. Only type 1009 is handled here, by toggling the
     * collection; every other type returns false.
     */
    private void showMoreItem(View view) {
        List<OMenuItem> menuItems = new ArrayList<OMenuItem>();
        menuItems.add(MenuUtils.createMenuItem(1002));
        OMenuItem msgNumberItem = MenuUtils.createMenuItem(1003);
        msgNumberItem.setMsgNumber(msgNumber);
        menuItems.add(msgNumberItem);

        if (mYellowPageDetailBean != null) {
            menuItems.add(MenuUtils.createMenuItem(1009));
        }

        final TopNavMenuWindow menuWindow = new TopNavMenuWindow(this,
                menuItems, new MenuItemClickCallBack() {

            @Override
            public boolean onMenuItemClick(OMenuItem menu,
                             int position) {
                switch (menu.getType()) {
                    case 1009:
                        isCollection();
                        return true;

                }
                return false;
            }
        });
        // collect_flag must be numeric text for Integer.valueOf; when it is present, the menu's
        // favorite state follows it.
        if (mYellowPageDetailBean != null && !StringUtils.isNullOrEmpty(mYellowPageDetailBean.collect_flag)) {
            menuWindow.updateFavorite(Integer.valueOf(mYellowPageDetailBean.collect_flag));
        }
        // getShareObj returns null before the detail loads, so the share options then receive
        // null.
        menuWindow.showShareOptions(getShareObj());
        menuWindow.toggle(view);
    }

    /**
     * Hands the raw latitude and longitude strings to MapJumpUtils; this method does not check
     * them for empty values.
     */
    private void toAddressGps() {
        if (mYellowPageDetailBean != null) {
            MapJumpUtils.openMap(this, mYellowPageDetailBean.latitude, mYellowPageDetailBean.longitude);
        }
    }

    /**
     * Retrying after a load failure repeats the detail request.
     */
    @Override
    public void LoadingFarlureClickCallBack() {
        getShopDetailThread();
    }

    /**
     * Routes replies by request tag, and status "500" counts as success on every tag. Tag 4355
     * carries the shop detail, 1794 an uncollect reply and 1795 a collect reply; for the last two,
     * "-1" shows the load-failed tip and any other status shows the operation-failed message.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag,
                                       String responseJson, Object responseData) {
        cancelProgressDialog();
        switch (responseTag) {
            case 4355:

                // On success the detail is rendered; any other status switches to the failure
                // state, whose retry is LoadingFarlureClickCallBack.
                if ("500".equals(status)) {
                    loadSuccess();
                    mYellowPageDetailBean = (YellowPageDetailBean) responseData;
                    setYellowPageDetail();
                } else {
                    loadFailure();
                }
                break;
            case 1794: // 取消收藏
                cancelProgressDialog();
                if ("500".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextT());
                    // Marks the shop as not collected and lowers the count by one, e.g. 12 becomes
                    // 11, then refreshes the label.
                    if(mYellowPageDetailBean != null){
                        mYellowPageDetailBean.collect_flag = "0";
                        mCollectNum --;
                        setCollectNumInfo();
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getLoadDataFailedText());
                } else {
                    Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
            case 1795: // 收藏
                cancelProgressDialog();
                if ("500".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextR());

                    // Marks the shop as collected and raises the count by one, e.g. 11 becomes 12,
                    // before refreshing the label.
                    mYellowPageDetailBean.collect_flag = "1";
                    mCollectNum ++;
                    setCollectNumInfo();
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getLoadDataFailedText());
                } else {
                    Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Reads the saved location once, before the detail is requested; without a saved entry both
     * coordinates stay 0.
     */
    @Override
    public void initData() {
        super.initData();

        LocationEntity mLocationEntity = LBSUtils.getSavedLocation();
        lbsLatitude = mLocationEntity == null ? 0 : mLocationEntity.getLat();
        lbsLongitude = mLocationEntity == null ? 0 : mLocationEntity.getLng();

    }

    /**
     * The shop id comes from the shop_id extra, with "0" as the default, and a non-blank
     * intent.detailId extra takes precedence. The title bar is set, the header is sized and
     * imageMode is created, and only then does loading begin and the request start.
     */
    @Override
    public void initWidget() {
        Bundle bundle = getIntent().getExtras();
        mShopId = bundle.getString(YP_SHOP_ID, "0");
        String detailId = getIntent().getStringExtra("intent.detailId");
        if (!StringUtils.isBlankString(detailId)) {
            mShopId = detailId;
        }
        initTitleBar();

        // 头部背景高度按640:340的宽高比计算
        int imageHeight = (int) mAppcation.screenWidth * 340 / 640;
        // The height is written into the header frame's existing layout params object.
        ViewGroup.LayoutParams lm =  iconBgLayout.getLayoutParams();
        lm.height = imageHeight;
        imageMode = new YellowPageDetailsImageMode(this);

        loading();
        getShopDetailThread();
    }

    /**
     * Accepts only results with data whose result code equals YP_DISCUSS_CODE. The shown list is
     * replaced by at most the first three returned comments, and newCommentCount is added to
     * discussNumber, e.g. 5 plus 2 shows 7.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == YellowPageDiscussActivity.YP_DISCUSS_CODE && data != null) {
            List<CommentEntity> newCommentList = (List<CommentEntity>) data.getSerializableExtra("newComment");
            commentList.clear();
            if(newCommentList != null && newCommentList.size()>3){
                for (int i = 0; i < 3; i++) {
                    commentList.add(newCommentList.get(i));
                }
            } else if (newCommentList != null) {
                commentList.addAll(newCommentList);
            }
            commentItemAdapter.notifyDataSetChanged();

            int newCommentCount = data.getIntExtra("newCommentCount", 0);

            discussNumber += newCommentCount;
            // The view-all link is shown only when this return added comments; otherwise it is
            // hidden.
            if (Integer.valueOf(newCommentCount) > 0) {
                moreDiscussTv.setVisibility(View.VISIBLE);
                moreDiscussTv.setText(String.format(getString(R.string.view_all_discuss), ""+discussNumber));
            }else {
                moreDiscussTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding clears the ButterKnife-bound views; the delayed scroll in setYellowPageDetail
        // null-checks for this.
        super.onDestroy();
        mUnbinder.unbind();
    }

    @Override
    public void onMessageNumberLisener(int msgNumber) {
        this.msgNumber = msgNumber;
        if (msgNumber > 0) {
            showRightMsgNum(true);
        } else {
            showRightMsgNum(false);
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.yellow_page_detail_layout);
        // Binding must follow setContentView, because ButterKnife looks up the annotated views in
        // the inflated layout; the returned Unbinder is released in onDestroy.
        mUnbinder = ButterKnife.bind(this);
    }
}
