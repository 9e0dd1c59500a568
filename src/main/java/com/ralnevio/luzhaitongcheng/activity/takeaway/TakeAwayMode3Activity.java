/*
 * Runs a takeaway shop page: a collapsing header with the shop image, a tab bar that switches
 * between a product-menu fragment, a review fragment and a shop-info fragment, and a bottom cart
 * bar. initWidget reads the intent extras and asks for the location permission. Once it is
 * granted, tab 0 builds the menu fragment with those extras. Shop data arrives later through
 * setData, which fills outShopBean, the header and the favorite toggle; the review and shop tabs
 * only open once outShopBean holds a shop with a name. Favorite requests go out on click and their
 * replies come back through dispatchNetResponse, and startPathAnim flies a dot from a product to
 * the cart, then pulses the cart.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.KeFuActivity;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.im.ChatActivity;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.database.ChatUserDB;
import com.ralnevio.luzhaitongcheng.data.helper.CommonRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;
import com.ralnevio.luzhaitongcheng.data.order.OrderAgainBuyEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayStoreProdBean;
import com.ralnevio.luzhaitongcheng.mode.TakeAwayMarqueeMode;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.GradientDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.dialog.TakeAwayNoticeDialog;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;
import com.ralnevio.luzhaitongcheng.widget.TakeAwayTabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 外卖商家
 */
public class TakeAwayMode3Activity extends BaseActivity {

    /**
     * Bundle key under which setSelectStatus hands the shop bean to the store fragment.
     */
    public static final String SHOP_ITEM_KEY = "item_key";

    @BindView(R.id.activity_mode3_loaddataview)
    LoadDataView mLoadDataView;

    @BindView(R.id.takeaway_mode_root_layout)
    RelativeLayout takeawayMode1RootLayout;

    @BindView(R.id.takeaway_appbarlayout) //AppBar布局
    AppBarLayout takeawayAppBarLayout;

    @BindView(R.id.takeaway_content_layout) //内容布局
    FrameLayout takeawayContentLayout;

    @BindView(R.id.titlebar_bg_view)
    View titleBarBgView;

    @BindView(R.id.titlebar_line_view)
    View titleBarLineView;

    @BindView(R.id.title_bar_title)
    TextView titleBarTv;

    @BindView(R.id.global_title_bar_left)
    ImageView leftIv;

    @BindView(R.id.sunpermarketnewpager_head_rightbutton)
    ImageView rightIv;

    @BindView(R.id.title_bar_msg)
    Button rightMsgIconBtn;

    @BindView(R.id.takeaway_store_head_layout)
    LinearLayout takeawayStoreHeadLayout;

    @BindView(R.id.takeaway_store_icon_iv)
    ImageView takeawayStoreIconIv;

    @BindView(R.id.takeaway_type_tablayout)
    TakeAwayTabLayout takeawayTypeTabLayout;

    @BindView(R.id.takeaway_shopmenu_bottommenuOve)
    LinearLayout shopOvertipView;

    /**
     * This and the following fields are bound by numeric resource id rather than an R.id name;
     * each number must match a view in the layout inflated by setRootView, or ButterKnife's
     * required binding throws at bind time.
     */
    @BindView(2131694025)
    RelativeLayout takeawayShopmenuBottommenu;

    @BindView(2131694027)
    RelativeLayout takeawayShopmenuBottommenuShopcartLy;

    @BindView(2131694028)
    ImageView takeawayShopmenuBottommenuShopcart;

    @BindView(2131694029)
    TextView takeawayShopmenuBottommenuShopcartNum;

    @BindView(2131694030)
    TextView takeawayShopmenuBottommenuTotalprice;

    @BindView(2131694031)
    TextView takeawayShopmenuBottommenuStart;

    @BindView(2131694032)
    TextView takeawayShopmenuBottommenuOk;

    @BindView(2131694281)
    TextView takeawayShopcartHintTv;

    @BindView(2131694282)
    LinearLayout takeawayShopmenuBottommenuShow;

    @BindView(2131694283)
    RelativeLayout takeawayShopmenuBottommenuShopcartBtn;

    @BindView(2131694284)
    RelativeLayout takeawayShopmenuBottommenuShopcartBgLy;

    @BindView(2131694285)
    TextView takeawayShopmenuBottommenuCostprice;

    /**
     * Hidden on every tab switch in setSelectStatus.
     */
    @BindView(2131692141)
    TextView takeawayShopmenuNoScoreTv;

    @BindView(R.id.takeaway_shopcart_framelayout)
    FrameLayout takeawayShopcartFrameLayout;

    @BindView(R.id.takeaway_bottom_call_store_layout)
    LinearLayout takeawayCallSotreBottomLayout;

    @BindView(R.id.takeaway_focus_layout)
    LinearLayout takeawayFocusLayout;

    @BindView(R.id.takeaway_focus_name_tv)
    TextView takeawayFocusNameTv;

    @BindView(R.id.takeaway_focus_img_iv)
    ImageView takeawayFocusImgIv;

    @BindView(R.id.takeaway_store_sport_info_layout)
    RelativeLayout takeawaySportInfoLayout;

    @BindView(R.id.takeaway_store_sport_tv)
    TextView takeawaySportTv;

    @BindView(R.id.takeaway_store_sport_num_tv)
    TextView takeawaySportNumTv;

    @BindView(R.id.takeaway_mode1_message_iv)
    ImageView takeawayMessageIv;

    @BindView(R.id.takeaway_mode1_notice_tv)
    TextView takeawayNoticeTv;

    @BindView(R.id.takeawaylayout_wifi_layout)
    LinearLayout wifiLayout;

    @BindView(R.id.takeawaylayout_call_service_layout)
    LinearLayout callServiceLayout;

    /**
     * The fragment currently shown in takeaway_content_layout, so the next tab switch knows which
     * one to hide; it is replaced only after a transaction is committed.
     */
    private BaseFragment baseFragment;
    /**
     * The three tab fragments are created on first selection and then kept, so later switches only
     * hide and show them.
     */
    private SupermarketMenuFragment shopMenuFragment; //商品列表
    private TakeAwayDiscussMainFragment discussMainFragment;//评论
    private TakeAwayStoreFragment storeFragment; //商家

    private String mTakeAwayShopId;

    private TakeAwayMarqueeMode mTakeAwayMarqueeMode;

    /**
     * App bar scroll distance in pixels over which the title bar fades in; it starts at 100dp and
     * setData replaces it with the header height minus 50dp.
     */
    private int scrollerHeight;

    /**
     * Path state for the fly-to-cart animation; each call to startPathAnim rebuilds it.
     */
    private PathMeasure mPathMeasure;
    private Path mPath;
    /**
     * Two-element x/y buffer, allocated once in initpath and overwritten on every animation frame.
     */
    private float[] mCurrentPosition;

    private Dialog mCallDialog;
    /**
     * Null until setData receives a shop with a non-empty name; most click handlers and tabs 1 and
     * 2 check it before use.
     */
    private TakeAwayOutShopBean outShopBean;

    private LoginBean mLoginBean;

    /**
     * Last unread count from onMessageNumberLisener, copied onto a menu item each time the more
     * menu opens.
     */
    private int msgNumber;

    private Unbinder mUnbinder;

    /**
     * Read from the "again_buy" extra and forwarded unchanged to the menu fragment.
     */
    private List<OrderAgainBuyEntity> againBuyEntityList;

    /**
     * These extras are read in initWidget and forwarded under the same keys, including the
     * "marekt_id" spelling, to the menu fragment.
     */
    private  String addShopBuyId;

    private String marketId;

    private String marketType;

    private String platId;

    private String signUpId;

    @OnClick({R.id.global_title_bar_left})
    public void onBackClick() {
        finish();
    }

    @OnClick({R.id.sunpermarketnewpager_head_rightbutton})
    public void onMoreClick(View view) {
        showMoreItem(view);
    }

    @OnClick(R.id.takeaway_focus_layout)
    public void onFocusTakeAwayStoreClick() {
        // The login is re-read on every click, so a login made since the last click is picked up.
        mLoginBean = (LoginBean) mUserPreference
                .readObject("APP_USER_KEY");
        if (mLoginBean == null) {
            // When nobody is logged in, only the login screen is requested; no favorite request is
            // sent, so the user has to tap again after logging in.
            LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                @Override
                public void onLogin(LoginBean loginBean) {
                    mLoginBean = loginBean;
                }
            });
        } else {
            if (outShopBean != null) {
                // collect_flag 1 means the shop is already a favorite, so the tap removes it; any
                // other value adds it.
                if (outShopBean.collect_flag == 1) {
                    // The toggle stays disabled until dispatchNetResponse handles the reply, which
                    // keeps a second request from going out while one is pending.
                    takeawayFocusLayout.setEnabled(false);
                    MineRemoteRequestHelper.deteteCollectData(TakeAwayMode3Activity.this, 4, outShopBean.id + "", mLoginBean.id);
                } else {
                    takeawayFocusLayout.setEnabled(false);
                    CommonRequestHelper.collection(TakeAwayMode3Activity.this, outShopBean.id, 4, mLoginBean.id);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in setRootView.
        mUnbinder.unbind();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_take_away_mode3);
        // Binding has to follow setContentView, because the bound views only exist after
        // inflation.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Clears product detail data cached by Util before this shop loads.
        Util.clearProdDetailCache();

        addShopBuyId = getIntent().getStringExtra("add_shop_id");
        marketId = getIntent().getStringExtra("marekt_id");
        marketType = getIntent().getStringExtra("market_type");
        platId = getIntent().getStringExtra("plat_id");
        signUpId = getIntent().getStringExtra("signup_id");

        ThemeColorUtils.applyDividerBackgroundColors(titleBarBgView, titleBarLineView);

        // Shown here but hidden again by each setSelectStatus call; only tab 0 shows it again.
        takeawayShopmenuBottommenu.setVisibility(View.VISIBLE);
        mLoadDataView.showLoading();

        int shopcartOvalColor = getResources().getColor(R.color.shopcart_color);
        // Both cart backgrounds are single-color ovals; the inner one uses the fixed cart color
        // and the outer one uses the skin's primary color.
        takeawayShopmenuBottommenuShopcartBgLy.setBackgroundDrawable(GradientDrawableUtils.createOval(shopcartOvalColor, 0, shopcartOvalColor, 0, 0));

        int upHeaderBg = SkinUtils.getInstance().getPrimaryColor();
        takeawayShopmenuBottommenuShopcartLy.setBackgroundDrawable(GradientDrawableUtils.createOval(upHeaderBg, 0, upHeaderBg, 0, 0));
        takeawayShopmenuBottommenuCostprice.getPaint().setAntiAlias(true);
        // Strike-through is ORed into the existing paint flags, so anti-aliasing and any other
        // flags are kept.
        takeawayShopmenuBottommenuCostprice.getPaint().setFlags(takeawayShopmenuBottommenuCostprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        takeawayShopmenuBottommenuShow.setOnClickListener(this);

        mTakeAwayShopId = getIntent().getStringExtra("shop_id");
        // Unchecked cast of a serializable extra; it is null when the intent carries no
        // "again_buy".
        againBuyEntityList = (List<OrderAgainBuyEntity>) getIntent().getSerializableExtra("again_buy");

        // The tab listener and the path buffer are set up before getLocationData can call
        // setSelectStatus.
        initAppBarLayout();

        initTab();

        initpath();

        mTakeAwayMarqueeMode = new TakeAwayMarqueeMode(mContext, takeawaySportTv);

        //开始动画
        AnimationDrawable anim = (AnimationDrawable) takeawayMessageIv.getDrawable();
        // The message icon's drawable must be an AnimationDrawable for the cast above to succeed;
        // start() runs its frame loop.
        anim.start();

        // The menu fragment and tab 0 are only built after the location permission callback fires.
        getLocationData();

        wifiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping this row offers the shop's telephone number in a confirm dialog, and
                // only when a number is present; confirming asks for the phone permission with
                // that number.
                if (outShopBean != null && !StringUtils.isNullOrEmpty(outShopBean.telephone)) {
                    // The dialog is kept in a field so its own callback can dismiss it.
                    mCallDialog = DialogUtils.ComfirmDialog.showPlainMessageDialog(mContext, outShopBean.telephone, new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            mCallDialog.dismiss();
                            requestPhonePerssion(outShopBean.telephone);
                        }
                    });
                }
            }
        });
        callServiceLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (outShopBean != null) {
                    // Contact requires login. Shops with clerks open KeFuActivity; otherwise a
                    // chat opens only if the shop has an hxuname, else nothing happens.
                    LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                        @Override
                        public void onLogin(LoginBean loginBean) {

                            if (outShopBean.clerk_cnt > 0) {
                                KeFuActivity.launcher(mContext, outShopBean.id + "");
                            } else {
                                if (!StringUtils.isNullOrEmpty(outShopBean.hxuname)) {
                                    // The chat user id is the shop's hxuname while its username is
                                    // the shop's userid; the record is saved to ChatUserDB before
                                    // the chat screen opens.
                                    ChatUser otherUser = new ChatUser();
                                    otherUser.setHead(outShopBean.headimage);
                                    otherUser.setUserid(outShopBean.hxuname);
                                    otherUser.setNickname(outShopBean.nickname);
                                    otherUser.setUsername(outShopBean.userid);
                                    ChatUserDB.getInstance(mContext).saveOrUpdate(otherUser);
                                    ChatActivity.launcher(mContext, otherUser);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows loading and asks for the location permission. On grant it shows tab 0 and requests a
     * location; on denial it shows a permission prompt whose tap calls this method again. Unless a
     * denial came first, the loading view stays up until setData or setLoadDataFail replaces it.
     */
    private void getLocationData() {
        mLoadDataView.showLoading();
        lbsPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                // islbs is set only by an earlier denial, so a grant after a retry hides the
                // permission prompt right away.
                if(islbs){
                    mLoadDataView.hide();
                }
                setSelectStatus(0);
                LBSUtils.requestLocation(TakeAwayMode3Activity.this,null);
            }

            @Override
            public void onPermissionDenied() {
                islbs = true;
                mLoadDataView.showPermissionIcon(R.drawable.ic_no_lbs_read_phone_state, getString(R.string.no_lbs_permission));
            }
        });
        // Registered on every call, so each retry sets the same callback again.
        mLoadDataView.setNoPermissionClickCallBack(new LoadDataView.PermissionCallBack() {
            @Override
            public void onPermissionClick() {
                getLocationData();
            }
        });
    }

    /**
     * True once the location permission has been denied at least once in this activity.
     */
    private boolean islbs = false;

    private void initAppBarLayout() {
        // Initial fade distance; setData replaces it with a measured value once the header has
        // laid out.
        scrollerHeight = DensityUtils.dip2px(this, 100);
        takeawayAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and grows negative as it
                // collapses, so its absolute value is the scrolled distance.
                setToolbarAlpha(Math.abs(verticalOffset));
            }
        });

        takeawayAppBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog receives outShopBean as it is now, which is null until setData has
                // run.
                TakeAwayNoticeDialog noticeDialog = new TakeAwayNoticeDialog(mContext, outShopBean);
                noticeDialog.show();
            }
        });
    }

    private void initTab() {
        // The store call bar starts hidden; setSelectStatus shows it only for tab 2.
        takeawayCallSotreBottomLayout.setVisibility(View.GONE);
        takeawayTypeTabLayout.setOnTabSelectListener(new TakeAwayTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                setSelectStatus(position);
            }
        });
    }

    private void initpath() {
        // Reused by getPosTan on every frame, so no array is allocated during the animation.
        mCurrentPosition = new float[2];
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // The base class handles the response first; this switch only adds the favorite handling.
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            // Local state and the toast change only when status equals "500". Otherwise
            // collect_flag keeps its old value.
            case 1794: //取消关注
                // The toggle is re-enabled whatever the status, so a failed request can be
                // retried.
                takeawayFocusLayout.setEnabled(true);
                cancelProgressDialog();
                if ("500".equals(status)) {
                    outShopBean.collect_flag = 0;
                    // Passing true shows the success toast that matches the new state.
                    setCollectStatus(true);
                }
                break;
            case 1795:  //关注
                takeawayFocusLayout.setEnabled(true);
                cancelProgressDialog();
                if ("500".equals(status)) {
                    outShopBean.collect_flag = 1;
                    setCollectStatus(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * collect_flag 0 shows the "collect" label with the normal icon; any other value shows the
     * "decollect" label with the selected icon. isTost is true for network replies and false for
     * the silent refresh in setData.
     */
    private void setCollectStatus(boolean isTost) {
        if (outShopBean.collect_flag == 0) { //未收藏
            takeawayFocusNameTv.setText(mContext.getResources().getString(R.string.json_collection));
            takeawayFocusImgIv.setImageResource(R.drawable.icon_focus_takeaway_normal);
            if (isTost) {
                ToastUtils.showShortToastText(mContext, getResources().getString(R.string.cancel_concern_success));
            }
        } else {
            takeawayFocusNameTv.setText(mContext.getResources().getString(R.string.json_decollection));
            takeawayFocusImgIv.setImageResource(R.drawable.icon_focus_takeaway_select);
            if (isTost) {
                ToastUtils.showShortToastText(mContext, getResources().getString(R.string.concern_success));
            }
        }
    }

    /**
     * Each call first hides all three bottom views, then shows only the ones that belong to the
     * chosen tab. For tabs 1 and 2 without a named shop nothing else changes, so the previous
     * fragment stays on screen with its bottom bar hidden.
     */
    private void setSelectStatus(int pos) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        takeawayCallSotreBottomLayout.setVisibility(View.GONE);
        takeawayShopmenuBottommenu.setVisibility(View.GONE);
        takeawayShopmenuNoScoreTv.setVisibility(View.GONE);
        switch (pos) {
            case 0:
                if (shopMenuFragment == null) {
                    // Created with the shop id and the forwarded intent extras as arguments, under
                    // the same keys they were read with.
                    shopMenuFragment = new SupermarketMenuFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("shop_id", mTakeAwayShopId);
                    // The list came from getSerializableExtra, so the cast holds; a null list is
                    // stored as null.
                    bundle.putSerializable("again_buy", (Serializable) againBuyEntityList);
                    bundle.putString("add_shop_id",addShopBuyId);
                    bundle.putString("marekt_id",marketId);
                    bundle.putString("market_type",marketType);
                    bundle.putString("plat_id",platId);
                    bundle.putString("signup_id",signUpId);
                    shopMenuFragment.setArguments(bundle);
                    ft.add(R.id.takeaway_content_layout, shopMenuFragment).commit();
                } else {
                    ft.hide(baseFragment).show(shopMenuFragment).commit();
                }
                // Recorded after the commit so the next switch hides this fragment.
                baseFragment = shopMenuFragment;
                takeawayShopmenuBottommenu.setVisibility(View.VISIBLE);
                break;
            case 1:
                // The review fragment is built from the shop bean, so it waits until setData has
                // supplied a shop with a name.
                if (outShopBean != null && !StringUtils.isNullOrEmpty(outShopBean.name)) {
                    if (discussMainFragment == null) {
                        discussMainFragment = new TakeAwayDiscussMainFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("KEY_SHOP_OBJ", outShopBean);
                        discussMainFragment.setArguments(bundle);
                        ft.hide(baseFragment).add(R.id.takeaway_content_layout, discussMainFragment).commit();
                    } else {
                        ft.hide(baseFragment).show(discussMainFragment).commit();
                    }
                    baseFragment = discussMainFragment;
                }
                break;
            case 2:
                if (outShopBean != null && !StringUtils.isNullOrEmpty(outShopBean.name)) {
                    if (storeFragment == null) {
                        storeFragment = new TakeAwayStoreFragment();
                        Bundle bundle = new Bundle();
                        // The shop bean is passed once, when the fragment is created; later
                        // switches only show the existing fragment.
                        bundle.putSerializable(SHOP_ITEM_KEY, outShopBean);
                        storeFragment.setArguments(bundle);
                        ft.hide(baseFragment).add(R.id.takeaway_content_layout, storeFragment).commit();
                    } else {
                        ft.hide(baseFragment).show(storeFragment).commit();
                    }
                    baseFragment = storeFragment;
                    // The call-the-store bar belongs only to the store tab.
                    takeawayCallSotreBottomLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    /**
     * Builds a menu of three items of types 1002, 1003 and 1024; the 1003 item carries the unread
     * count. Only type 1024 is handled here, opening the search screen for this shop; every other
     * type returns false.
     */
    private void showMoreItem(View view) {
        List<OMenuItem> menuItems = new ArrayList<>();
        menuItems.add(MenuUtils.createMenuItem(1002));
        OMenuItem item1 = MenuUtils.createMenuItem(1003);
        OMenuItem item2 = MenuUtils.createMenuItem(1024);
        item1.setMsgNumber(msgNumber);
        menuItems.add(item1);
        menuItems.add(item2);

        TopNavMenuWindow menuWindow = new TopNavMenuWindow(this, menuItems, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem item, int position) {
                Bundle bundle;
                boolean isHandle = false;
                switch (item.getType()) {
                    case 1024: //搜索
                        if (outShopBean != null) {
                            bundle = new Bundle();
                            // The key is "market_id", but the value is the whole shop bean.
                            bundle.putSerializable("market_id", outShopBean);
                            IntentUtils.startActivityClearTopWithBundle(TakeAwayMode3Activity.this,
                                    SupermarketSearchActivity.class, bundle);
                        }
                        // The click counts as handled even when outShopBean is null, in which case
                        // nothing opens.
                        isHandle = true;
                        break;
                }
                return isHandle;
            }
        });
        // getShareObj returns null until shop data has arrived.
        menuWindow.showShareOptions(getShareObj());
        menuWindow.toggle(view);
    }

    @Override
    public void onMessageNumberLisener(int number) {
        msgNumber = number;
        if (number > 0) {
            showRightMsgNum(true);
        } else {
            showRightMsgNum(false);
        }
    }

    /**
     * Builds share data from the shop's picture, name and address, with share type 403 and the
     * shop id. The share URL is set only when non-empty, and null is returned while no shop is
     * loaded.
     */
    private ShareObj getShareObj() {
        if (outShopBean != null) {
            ShareObj shareObj = new ShareObj();
            String imgUrl = outShopBean.picture;
            String title = outShopBean.name;
            String content = outShopBean.address;
            shareObj.setTitle(title);
            shareObj.setContent(content);
            if (outShopBean != null) {
                if (!StringUtils.isNullOrEmpty(outShopBean.share_url)) {
                    shareObj.setShareUrl(outShopBean.share_url);
                }
            }
            shareObj.setImgUrl(imgUrl);
            shareObj.setShareType(403);
            shareObj.setShareId(outShopBean.id + "");
            return shareObj;
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes only when the menu fragment exists and is attached; before location permission
        // is granted there is nothing to refresh.
        if (shopMenuFragment != null && shopMenuFragment.isAdded()) {
            shopMenuFragment.refreshData(null);
        }
    }

    public void setData(TakeAwayStoreProdBean prodBean) {
        // A null bean shows the no-data view. Otherwise outShopBean is replaced only when the
        // incoming shop has a name, so a nameless reply keeps the previous shop.
        if (prodBean == null) {
            mLoadDataView.showNoDataDefault();
        } else {
            mLoadDataView.hide();
            if (prodBean.s != null && !StringUtils.isNullOrEmpty(prodBean.s.name)) {
                outShopBean = prodBean.s;
            }
            if (outShopBean != null) {
                if (outShopBean.activities != null && outShopBean.activities.size() > 0) {
                    // For example, three activities give the label "3个活动", and the marquee cycles
                    // through that list.
                    takeawaySportNumTv.setText(outShopBean.activities.size() + "个活动");
                    mTakeAwayMarqueeMode.setItems(outShopBean.activities);
                    takeawaySportInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the row's space, so the header layout does
                    // not shift.
                    takeawaySportInfoLayout.setVisibility(View.INVISIBLE);
                }
                titleBarTv.setText(outShopBean.name);
                //设置背景图片
                BitmapManager.getInstance().displayBlurImage(takeawayAppBarLayout, outShopBean.picture, 10, 3);
                //设置logo
                BitmapManager.getInstance().displayImage(takeawayStoreIconIv, outShopBean.picture);

                // An empty notice leaves the previous notice text in place.
                if (!StringUtils.isNullOrEmpty(outShopBean.notice)) {
                    takeawayNoticeTv.setText(outShopBean.notice);
                }
                if (outShopBean.commentCount > 0) {
                    // A count above zero is added to the tab label through
                    // MathExtendUtil.formatCount; zero shows the bare label.
                    takeawayTypeTabLayout.setDiscussText("评价(" + MathExtendUtil.formatCount(outShopBean.commentCount) + ")");
                } else {
                    takeawayTypeTabLayout.setDiscussText("评价");
                }
                // Posted so the header has been laid out and getHeight is real; for example a
                // 450px header at density 3 gives 450 - 150 = 300px of fade distance.
                takeawayStoreHeadLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollerHeight = takeawayStoreHeadLayout.getHeight() - DensityUtils.dip2px(mContext, 50);
                    }
                });
                // Refreshes the favorite toggle from the loaded flag without a toast.
                setCollectStatus(false);
            }
        }
    }

    public void setLoadDataFail() {
        // Used when loading fails, in contrast to the no-data view that setData shows for a null
        // bean.
        mLoadDataView.showEmptyDefault();
    }

    /**
     * Fades the title bar in over scrollerHeight pixels of collapse. With scrollerHeight 200, a
     * distance of 50 gives scale 0.25: alpha 0.25 with a white title and the white icons. A
     * distance of 100 gives 0.5, which switches to the skin's text color and icons. A distance of
     * 195 gives 0.975, which is snapped to full alpha.
     */
    private void setToolbarAlpha(int distance) {
        if (distance <= scrollerHeight) {
            float scale = (float) distance / scrollerHeight;

            titleBarBgView.setAlpha(scale > 0.95f ? 1 : scale);
            titleBarLineView.setAlpha(scale > 0.95f ? 1 : scale);

            // At 0.3 the bar is opaque enough that the dark skin colors read better than white, so
            // the title and icons switch there.
            if (scale >= 0.3f) {
                titleBarTv.setTextColor(SkinUtils.getInstance().getSubTextColor());
                leftIv.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
                rightIv.setImageDrawable(SkinUtils.getInstance().getTi6Icon());
            } else {
                titleBarTv.setTextColor(getResources().getColor(android.R.color.white));
                leftIv.setImageResource(R.drawable.info_back_icon);
                rightIv.setImageResource(R.drawable.popmore_menuitem_img_selector);
            }

        } else if (distance > scrollerHeight) {
            // Past the fade distance the bar is fully opaque and always uses the skin colors.
            titleBarBgView.setAlpha(1);
            titleBarLineView.setAlpha(1);
            titleBarTv.setTextColor(SkinUtils.getInstance().getSubTextColor());
            leftIv.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
            rightIv.setImageDrawable(SkinUtils.getInstance().getTi6Icon());

        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open cart panel in the menu fragment; only a second press leaves
        // the page.
        if (shopMenuFragment != null && shopMenuFragment.isAdded()) {
            if (shopMenuFragment.getShopCartIsShowing()) {
                shopMenuFragment.shopCartDisimiss();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 显示有消息的小图片
     *
     * @param isShow
     */
    public void showRightMsgNum(boolean isShow) {
        // GONE rather than INVISIBLE, so the badge takes no space when hidden.
        rightMsgIconBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Makes the 20dp dot that flies to the cart; it is built with the application context and
     * sized for a RelativeLayout parent, matching the root layout it is added to.
     */
    private View createMoveView() {
        TextView view = new TextView(BaseApplication.getInstance());
        int width = DensityUtils.dip2px(mContext, 20);
        int height = DensityUtils.dip2px(mContext, 20);
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(width, height);
        view.setLayoutParams(mLayoutParams);
        view.setBackgroundResource(R.drawable.take_away_move_img);
        view.setTextColor(getResources().getColor(R.color.White));
        return view;
    }

    /**
     * Adds a dot to the root layout and moves it along a quadratic curve from itemView to the cart
     * icon. The start Y is shifted up by the status bar height; the control point lies a third of
     * the screen width left of the start and 50dp above it; the curve ends one dot width above the
     * cart icon.
     */
    public void startPathAnim(final View itemView, long duration) {
        final View moveView = createMoveView();
        takeawayMode1RootLayout.addView(moveView);
        int windowWidth = DensityUtils.getDisplayMetrics(mContext).widthPixels;
        int statusHeight = DensityUtils.getStatusBarHeight(mContext);
        int controllerHeight = DensityUtils.dip2px(mContext, 50);
        int dotWidth = DensityUtils.dip2px(mContext, 20);
        mPath = new Path();
        int startLocationArray[] = new int[2];
        itemView.getLocationInWindow(startLocationArray);
        int startX = startLocationArray[0];
        int startY = startLocationArray[1];
        mPath.moveTo(startX, startY - statusHeight);
        int endLocationArray[] = new int[2];
        takeawayShopmenuBottommenuShopcart.getLocationInWindow(endLocationArray);
        int endX = endLocationArray[0];
        int endY = endLocationArray[1];
        // Straight-line distance in window pixels, for example start (600,800) and end (100,1800)
        // give sqrt(250000 + 1000000) ≈ 1118.
        int distance = (int) (Math.sqrt((endX - startX) * (endX - startX) + (endY - startY) * (endY - startY)));
        // Duration is one millisecond per three pixels, so 1118 px gives 372 ms; the duration
        // argument does not set it.
        int duration1 = (int) (distance / 3f);
        mPath.quadTo(startX - (windowWidth / 3), startY - controllerHeight, endX, endY - dotWidth);
        // The path is measured as open, so its length covers only the curve. The animator below
        // runs over the whole of that length.
        mPathMeasure = new PathMeasure(mPath, false);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        // Accelerating, so the dot speeds up as it drops into the cart.
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.setDuration(duration1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float mValue = (float) animation.getAnimatedValue();
                // Writes the x/y point at this length along the path into mCurrentPosition; the
                // tangent is not needed, so null is passed.
                mPathMeasure.getPosTan(mValue, mCurrentPosition, null);
                moveView.setX(mCurrentPosition[0]);
                moveView.setY(mCurrentPosition[1]);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // On landing, the menu fragment recounts the cart, the dot is removed from the
                // root layout, and the cart icon pulses.
                shopMenuFragment.caluteShopcartCount(null);
                moveView.setVisibility(View.GONE);
                takeawayMode1RootLayout.removeView(moveView);
                shopcartanim();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    /**
     * Pulses the cart button: scale 1 to 1.2 in 80 ms, then back to 1 in 80 ms, 160 ms in all.
     * Both animators target only "ScaleX", so their update listeners copy each value onto ScaleY
     * to keep the scaling uniform.
     */
    private void shopcartanim() {

        AnimatorSet animSet = new AnimatorSet();

        final ObjectAnimator shopcartOa0 = ObjectAnimator.ofFloat(takeawayShopmenuBottommenuShopcartLy, "ScaleX", 1f, 1.2f);
        shopcartOa0.setDuration(80);
        shopcartOa0.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float sc = (float) animation.getAnimatedValue();

                takeawayShopmenuBottommenuShopcartLy.setScaleX(sc);
                takeawayShopmenuBottommenuShopcartLy.setScaleY(sc);
            }
        });
        ObjectAnimator shopcartOa1 = ObjectAnimator.ofFloat(takeawayShopmenuBottommenuShopcartLy, "ScaleX", 1.2f, 1f);
        shopcartOa1.setDuration(80);
        shopcartOa1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float sc = (float) animation.getAnimatedValue();

                takeawayShopmenuBottommenuShopcartLy.setScaleX(sc);
                takeawayShopmenuBottommenuShopcartLy.setScaleY(sc);
            }
        });

        animSet.play(shopcartOa0);
        // before() makes the shrink start only after the grow ends; the previous play() call
        // refers to the same animator.
        animSet.play(shopcartOa0).before(shopcartOa1);
        animSet.start();
    }

}
