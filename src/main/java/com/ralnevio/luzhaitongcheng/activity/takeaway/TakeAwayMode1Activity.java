/*
 * Runs a takeaway shop page: a collapsing header with the shop's picture, notice and activities,
 * three tabs (menu, reviews, store) swapped in one content frame, and bottom bars for the cart or
 * for calling and chatting with the shop. initWidget reads the launching intent's extras, asks for
 * location permission and opens the menu tab, whose fragment receives those extras. setData
 * supplies the shop bean. Until it does, outShopBean is null and the review and store tabs, notice
 * dialog, calling, chat, follow, search and share all do nothing. Scrolling the header fades in
 * the title bar, and startPathAnim flies a ball into the cart icon and then bounces the icon.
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
 * 外包餐饮_类型1
 */
public class TakeAwayMode1Activity extends BaseActivity {

    /**
     * ButterKnife binding made in setRootView and released in onDestroy.
     */
    private Unbinder mUnbinder;
    /**
     * 商家的id
     */
    public static final String TAKEAWAY_SHOP_ID = "shop_id";
    /**
     * Intent extra key; initWidget reads it and setSelectStatus passes the value on to the menu
     * fragment under the same key.
     */
    public static final String ADD_SHOP_BUY_ID = "add_shop_id";
    /**
     * Argument key under which the store fragment receives the shop bean.
     */
    public static final String SHOP_ITEM_KEY = "item_key";
    /**
     * Key for a serializable List of OrderAgainBuyEntity, read from the intent and forwarded
     * unchanged to the menu fragment.
     */
    public static final String AGAIN_BUY_TYPE = "again_buy";
    private String mTakeAwayShopId;
    /**
     * Shop supplied by setData and null until then, so every handler below checks it before use;
     * the follow flow also rewrites its collect_flag.
     */
    private TakeAwayOutShopBean outShopBean;
    /**
     * Created in initWidget, before any data arrives, so that setData can hand it the activity
     * list.
     */
    private TakeAwayMarqueeMode mTakeAwayMarqueeMode;


    /**
     * Scroll distance in pixels over which the title bar fades in. It starts at 100dp and is
     * replaced by the header height minus 50dp once the runnable posted in setData runs.
     */
    private int scrollerHeight;
    /**
     * Fragment currently shown in the content frame; each tab switch hides it before showing or
     * adding the next one.
     */
    private BaseFragment baseFragment;
    private TakeAwayShopMenuFragment shopMenuFragment;
    private TakeAwayStoreFragment storeFragment;
    private TakeAwayDiscussMainFragment discussMainFragment;

    @BindView(R.id.message_right_icon_iv)
    Button rightMsgIconBtn;
    /**
     * Unread message count from onMessageNumberLisener, copied into the message menu item each
     * time the more menu opens.
     */
    private int msgNumber;

    @BindView(R.id.takeaway_mode1_root_layout)
    RelativeLayout takeawayMode1RootLayout;

    @BindView(R.id.title_bar_bg_view)
    View titleBarBgView;
    @BindView(R.id.title_bar_tv)
    TextView titleBarTv;
    @BindView(R.id.left_iv)
    ImageView leftIv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.title_bar_line_view)
    View titleBarLineView;

    @BindView(R.id.takeaway_tab_layout)
    TakeAwayTabLayout takeawayTypeTabLayout;
    @BindView(R.id.takeaway_store_head_appbar_layout)
    AppBarLayout takeawayAppBarLayout;
    @BindView(R.id.takeaway_shop_head_layout)
    LinearLayout takeawayStoreHeadLayout;
    @BindView(R.id.takeaway_shop_icon_iv)
    ImageView takeawayStoreIconIv;
    @BindView(R.id.takeaway_focus_layout)
    LinearLayout takeawayFocusLayout;
    @BindView(R.id.takeaway_focus_img_iv)
    ImageView takeawayFocusImgIv;
    @BindView(R.id.takeaway_focus_name)
    TextView takeawayFocusNameTv;
    @BindView(R.id.takeaway_notice_tv)
    TextView takeawayNoticeTv;

    @BindView(R.id.takeaway_sport_info_layout)
    RelativeLayout takeawaySportInfoLayout;
    @BindView(R.id.takeaway_sport_num_tv)
    TextView takeawaySportNumTv;
    @BindView(R.id.takeaway_sport_tv)
    TextView takeawaySportTv;

    @BindView(R.id.takeawayContentLayout)
    FrameLayout takeawayContentLayout;
    /**
     * 拨打电话 & 聊天
     */
    @BindView(R.id.takeaway_call_store_bottom_layout)
    LinearLayout takeawayCallSotreBottomLayout;
    @BindView(R.id.takeaway_message_iv)
    ImageView takeawayMessageIv;
    /**
     * 购物车信息
     */
    @BindView(R.id.takeaway_shopmenu_bottommenu)
    RelativeLayout takeawayShopmenuBottommenu;
    @BindView(R.id.takeaway_shopmenu_bottommenu_shopcart_btn)
    RelativeLayout takeawayShopmenuBottommenuShopcartBtn; // 购物车背景层
    @BindView(R.id.takeaway_shopmenu_bottommenu_shopcart_bg_ly)
    RelativeLayout takeawayShopmenuBottommenuShopcartBgLy;// 购物车显示层
    @BindView(R.id.takeaway_shopmenu_bottommenu_shopcart_ly)
    RelativeLayout takeawayShopmenuBottommenuShopcartLy;
    @BindView(R.id.takeaway_shopmenu_bottommenu_shopcart)
    ImageView takeawayShopmenuBottommenuShopcart; // 购物车图标
    @BindView(R.id.takeaway_shopmenu_bottommenu_shopcart_num)
    TextView takeawayShopmenuBottommenuShopcartNum; // 购物车件数
    @BindView(R.id.takeaway_shopmenu_bottommenu_totalprice)
    TextView takeawayShopmenuBottommenuTotalprice; // 商品总价
    @BindView(R.id.takeaway_shopmenu_bottommenu_costprice)
    TextView takeawayShopmenuBottommenuCostprice; // 商品原价
    @BindView(R.id.takeaway_shopmenu_bottommenu_start)
    TextView takeawayShopmenuBottommenuStart; //起送价

    @BindView(R.id.takeaway_shopmenu_no_score_tv)
    TextView takeawayShopmenuNoScoreTv;
    @BindView(R.id.takeaway_shopmenu_bottommenu_ok)
    TextView takeawayShopmenuBottommenuOk; // 订单提交按钮
    @BindView(R.id.takeaway_shopcart_hint_tv)
    TextView takeawayShopcartHintTv; //提示文本
    /**
     * 遮罩部分
     */
    @BindView(R.id.takeaway_shopmenu_bottommenu_show)
    LinearLayout takeawayShopmenuBottommenuShow; // 菜单部分Frame
    @BindView(R.id.take_away_shopmenu_shopcart_frame)
    FrameLayout takeawayShopcartFrameLayout;   //购物车部分Frame
    @BindView(R.id.load_data_view)
    LoadDataView mLoadDataView;

    /**
     * Set once location permission has been denied, so that a later grant knows the permission
     * view must be hidden again.
     */
    private boolean islbs = false;


    @BindView(R.id.shop_overtip_view)
    LinearLayout shopOvertipView;

    @BindView(R.id.wifi_layout)
    LinearLayout wifiLayout;
    @BindView(R.id.call_service_layout)
    LinearLayout callServiceLayout;


    /**
     * Login read from user preferences on each follow tap; its id is sent with the follow and
     * unfollow requests.
     */
    private LoginBean mLoginBean;

    private List<OrderAgainBuyEntity> againBuyEntityList;
    private String addShopBuyId;
    public static final String WEB_MARKET_ID = "marekt_id";
    public static final String WEB_PLAT_ID = "plat_id";
    public static final String WEB_SIGN_UP_ID = "signup_id";
    public static final String WEB_MARKET_TYPE = "market_type";

    /**
     * These four extras are read in initWidget and only forwarded to the menu fragment under the
     * same keys.
     */
    private String marketProid;
    private String platId;
    private String signUpId;
    private String marketType;

    /**
     * Confirm dialog for calling the shop, kept in a field so that its own callback can dismiss
     * it.
     */
    private Dialog mCallDialog;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_take_away_mode1_layout);
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // inflated layout.
        mUnbinder = ButterKnife.bind(this);
        Util.clearProdDetailCache();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound after super.onDestroy, so the bound fields must not be used after this
        // point.
        mUnbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        // Back first closes a cart panel opened by the menu fragment; only when none is open does
        // it leave the page.
        if (shopMenuFragment != null && shopMenuFragment.getShopCartIsShow()) {
            shopMenuFragment.shopCartDismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ThemeColorUtils.applyDividerBackgroundColors(titleBarBgView, titleBarLineView);
        takeawayShopmenuBottommenu.setVisibility(View.VISIBLE);
        // Allocates the point buffer that the cart animation reuses; it must exist before
        // startPathAnim runs.
        initpath();
        initTab();
        //初始化appbarLayout
        initAppBarLayout();
        //定位
        locationLoading();
        //动画
        AnimationDrawable animationDrawable = (AnimationDrawable) takeawayMessageIv.getDrawable();
        animationDrawable.start();
        //跑马灯设置
        mTakeAwayMarqueeMode = new TakeAwayMarqueeMode(mContext, takeawaySportTv);
        // The extras are read before showdata below, because setSelectStatus(0) copies them into
        // the menu fragment's arguments when it first creates that fragment.
        addShopBuyId = getIntent().getStringExtra(ADD_SHOP_BUY_ID);
        mTakeAwayShopId = getIntent().getStringExtra(TAKEAWAY_SHOP_ID);
        againBuyEntityList = (List<OrderAgainBuyEntity>) getIntent().getSerializableExtra(AGAIN_BUY_TYPE);

        marketProid = getIntent().getStringExtra(WEB_MARKET_ID);
        marketType = getIntent().getStringExtra(WEB_MARKET_TYPE);
        platId = getIntent().getStringExtra(WEB_PLAT_ID);
        signUpId = getIntent().getStringExtra(WEB_SIGN_UP_ID);
        int textColor = getResources().getColor(R.color.tradeArea_tag_iphone);
        // Two filled ovals form the cart button: the outer layer uses a fixed resource color and
        // the inner layer the skin's primary color.
        takeawayShopmenuBottommenuShopcartBgLy.setBackgroundDrawable(GradientDrawableUtils.createOval(textColor, 0, textColor, 0, 0));//textColor
        int primaryColor = SkinUtils.getInstance().getPrimaryColor();
        takeawayShopmenuBottommenuShopcartLy.setBackgroundDrawable(GradientDrawableUtils.createOval(primaryColor, 0, primaryColor, 0, 0));//primaryColor
        takeawayShopmenuBottommenuCostprice.getPaint().setAntiAlias(true);
        // OR-ing in the strike-through flag keeps the paint's other flags, so the original price
        // is shown crossed out.
        takeawayShopmenuBottommenuCostprice.getPaint().setFlags(takeawayShopmenuBottommenuCostprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        takeawayShopmenuBottommenuShow.setOnClickListener(this);
        wifiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling needs a loaded shop with a non-empty telephone. The number is shown in a
                // confirm dialog, and confirming closes it and requests phone permission for that
                // number.
                if (outShopBean != null) {
                    if (!StringUtils.isNullOrEmpty(outShopBean.telephone)) {
                        mCallDialog = DialogUtils.ComfirmDialog.showPlainMessageDialog(mContext, outShopBean.telephone, new DialogCallBack() {
                            @Override
                            public void onCallBack() {
                                    mCallDialog.dismiss();
                                   requestPhonePerssion(outShopBean.telephone);
                            }
                        });

                    }
                }
            }
        });
        callServiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (outShopBean != null) {
                    // Chat requires login. After login, a positive clerk_cnt opens the
                    // customer-service page for the shop id. Otherwise, if the shop has an
                    // hxuname, a ChatUser built from the shop is saved to ChatUserDB and a chat is
                    // opened. With neither, nothing happens.
                    LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                        @Override
                        public void onLogin(LoginBean loginBean) {
                            if (outShopBean.clerk_cnt > 0) {
                                KeFuActivity.launcher(mContext, outShopBean.id + "");
                            } else if (!StringUtils.isNullOrEmpty(outShopBean.hxuname)) {
                                ChatUser user = new ChatUser();
                                user.setHead(outShopBean.headimage);
                                user.setUserid(outShopBean.hxuname);
                                user.setNickname(outShopBean.nickname);
                                user.setUsername(outShopBean.userid);
                                ChatUserDB.getInstance(mContext).saveOrUpdate(user);
                                ChatActivity.launcher(mContext, user);
                            }
                        }
                    });
                }
            }
        });
        //初始化页面，进行数据配置
        mLoadDataView.showLoading();
        showdata();
    }

    /**
     * 获取定位权限
     */
    private void getLocationData() {
        // On grant, the permission view is hidden only if an earlier denial had shown it, and then
        // a location request starts. On denial, the flag is set and the load view switches to a
        // no-permission icon with a message.
        lbsPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                if (islbs) {
                    mLoadDataView.hide();
                }
                LBSUtils.requestLocation(TakeAwayMode1Activity.this, null);
            }

            @Override
            public void onPermissionDenied() {
                islbs = true;
                mLoadDataView.showPermissionIcon(R.drawable.icon_distributed_no_lbs_img, getString(R.string.get_lbs_nopermission));
            }
        });
    }

    /**
     * 定位Loading状态变化
     */
    private void locationLoading() {
        // Permission is asked once on entry and again each time the user taps the no-permission
        // icon.
        getLocationData();
        mLoadDataView.setNoPermissionClickCallBack(new LoadDataView.PermissionCallBack() {
            @Override
            public void onPermissionClick() {
                getLocationData();
            }
        });
    }

    /**
     * 初始化tab
     */
    private void initTab() {
        // The call/chat bar starts hidden; only the store tab shows it.
        takeawayCallSotreBottomLayout.setVisibility(View.GONE);
        takeawayTypeTabLayout.setOnTabSelectListener(new TakeAwayTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                setSelectStatus(position);
            }
        });
    }

    private void initAppBarLayout() {
        // Initial fade distance of 100dp, used until setData measures the header.
        scrollerHeight = DensityUtils.dip2px(this, 100);
        takeawayAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is zero when the bar is fully expanded and negative as it
                // collapses, so its absolute value is the distance scrolled.
                setToolbarAlpha(Math.abs(verticalOffset));
            }
        });

        takeawayAppBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header opens the shop notice dialog, but only once a shop has been
                // loaded.
                if (outShopBean != null) {
                    new TakeAwayNoticeDialog(mContext, outShopBean).show();
                }
            }
        });
    }

    /**
     * Within the fade distance, opacity is offset / scrollerHeight and snaps to 1 above 0.95. At
     * 0.3 or more the icons and title switch from white to skin colors. Example with
     * scrollerHeight 400: an offset of 80 gives 0.2 with white icons, 120 gives 0.3 with themed
     * icons, and 390 gives 0.975, drawn fully opaque. Beyond the fade distance everything is
     * opaque and themed.
     */
    private void setToolbarAlpha(int offset) {
        if (offset <= scrollerHeight) {
            float rate = (float) offset / scrollerHeight;
            titleBarBgView.setAlpha(rate > 0.95f ? 1f : rate);
            titleBarLineView.setAlpha(rate > 0.95f ? 1f : rate);
            if (rate >= 0.3f) {
                leftIv.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
                rightIv.setImageDrawable(SkinUtils.getInstance().getTi6Icon());
                titleBarTv.setTextColor(SkinUtils.getInstance().getSubTextColor());
            } else {
                titleBarTv.setTextColor(getResources().getColor(android.R.color.white));
                leftIv.setImageResource(R.drawable.ti_2_white);
                rightIv.setImageResource(R.drawable.ic_tool_bar_more);
            }
        } else if (offset > scrollerHeight) {
            titleBarBgView.setAlpha(1);
            titleBarLineView.setAlpha(1);
            titleBarTv.setTextColor(SkinUtils.getInstance().getSubTextColor());
            leftIv.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
            rightIv.setImageDrawable(SkinUtils.getInstance().getTi6Icon());
        }
    }

    /**
     * 显示数据
     */
    private void showdata() {
        // The page opens on the menu tab. This creates the menu fragment and so sets baseFragment
        // before any other tab can try to hide it.
        setSelectStatus(0);
    }


    /**
     * 设置店铺收藏状态
     */
    private void setCollectStatus(boolean isAction) {
        // A collect_flag of 0 means the shop is not followed, so the button offers to follow; any
        // other value offers to unfollow. With isAction true, a toast reports the change just
        // made; setData passes false to show the initial state silently.
        if (outShopBean.collect_flag == 0) {
            takeawayFocusNameTv.setText(mContext.getResources().getString(R.string.focustakeaway));
            takeawayFocusImgIv.setImageResource(R.drawable.focus_takeaway_store_img);
            if (isAction) {
                ToastUtils.showShortToastText(mContext, getResources().getString(R.string.collect_cancle_notify));
            }
        } else {
            takeawayFocusNameTv.setText(mContext.getResources().getString(R.string.canclefocustakeaway));
            takeawayFocusImgIv.setImageResource(R.drawable.cancle_focus_takeaway_store_img);
            if (isAction) {
                ToastUtils.showShortToastText(mContext, getResources().getString(R.string.collect_notify));
            }
        }
    }

    /**
     * 处理tab切换
     */
    private void setSelectStatus(int position) {

        // Every switch first hides all three bottom bars; the case for the chosen tab then turns
        // on only its own bar.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        takeawayCallSotreBottomLayout.setVisibility(View.GONE);
        takeawayShopmenuBottommenu.setVisibility(View.GONE);
        takeawayShopmenuNoScoreTv.setVisibility(View.GONE);
        switch (position) {
            case 0:
                // The menu fragment is created once, with arguments copied from the intent extras,
                // and later switches just show it again. Its first add hides nothing because no
                // fragment is shown yet.
                if (shopMenuFragment == null) {
                    shopMenuFragment = new TakeAwayShopMenuFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString(TAKEAWAY_SHOP_ID, mTakeAwayShopId);
                    bundle.putSerializable(AGAIN_BUY_TYPE, (Serializable) againBuyEntityList);
                    bundle.putString(ADD_SHOP_BUY_ID, addShopBuyId);

                    bundle.putString(WEB_MARKET_ID, marketProid);
                    bundle.putString(WEB_PLAT_ID, platId);
                    bundle.putString(WEB_SIGN_UP_ID, signUpId);
                    bundle.putString(WEB_MARKET_TYPE, marketType);

                    shopMenuFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.takeawayContentLayout, shopMenuFragment).commit();
                } else {
                    fragmentTransaction.hide(baseFragment).show(shopMenuFragment).commit();
                }
                baseFragment = shopMenuFragment;
                takeawayShopmenuBottommenu.setVisibility(View.VISIBLE);
                break;
            case 1:
                // The review and store tabs switch only after setData has supplied a shop with a
                // non-empty name; before that, the current fragment stays visible with all bottom
                // bars hidden. Each of these fragments is built once with the shop bean as it was
                // at that moment and is reused afterwards.
                if (outShopBean != null && !StringUtils.isNullOrEmpty(outShopBean.name)) {
                    if (discussMainFragment == null) {
                        discussMainFragment = new TakeAwayDiscussMainFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("KEY_SHOP_OBJ", outShopBean);
                        discussMainFragment.setArguments(bundle);
                        fragmentTransaction.hide(baseFragment).add(R.id.takeawayContentLayout, discussMainFragment).commit();
                    } else {
                        fragmentTransaction.hide(baseFragment).show(discussMainFragment).commit();
                    }
                    baseFragment = discussMainFragment;
                }

                break;
            case 2:
                // Same rule as the review tab; the store tab also shows the call/chat bar.
                if (outShopBean != null && !StringUtils.isNullOrEmpty(outShopBean.name)) {
                    if (storeFragment == null) {
                        storeFragment = new TakeAwayStoreFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(SHOP_ITEM_KEY, outShopBean);
                        storeFragment.setArguments(bundle);
                        fragmentTransaction.hide(baseFragment).add(R.id.takeawayContentLayout, storeFragment).commit();
                    } else {
                        fragmentTransaction.hide(baseFragment).show(storeFragment).commit();
                    }
                    baseFragment = storeFragment;
                    takeawayCallSotreBottomLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 初始化场景动画
     */

    private Path mPath;
    /**
     * Measures the current flight path; the update listener reads this field on every frame.
     */
    private PathMeasure mPathMeasure;
    /**
     * Two-element buffer reused on every animation frame to receive the point on the path.
     */
    private float[] mCurrentPosition;

    private void initpath() {
        mCurrentPosition = new float[2];
    }

    /**
     * 开始加购物车动画
     */
    public void startPathAnim(View pointView, long durda) {
        // A ball is added to the root layout and flown along a quadratic curve from pointView to
        // the cart icon. On arrival it is removed and the cart bounces.
        final View moveView = createMoveView();
        takeawayMode1RootLayout.addView(moveView);

        int screenWidth = DensityUtils.getDisplayMetrics(mContext).widthPixels;
        int statusbarheight = DensityUtils.getStatusBarHeight(mContext);
        int controlHeight = DensityUtils.dip2px(mContext, 50);
        int smalldp = DensityUtils.dip2px(mContext, 20);
        mPath = new Path();

        //起点的位置;
        int startLocation[] = new int[2];
        //购物车终点的位置;
        int endLocation[] = new int[2];
        pointView.getLocationInWindow(startLocation);
        int startX = startLocation[0];
        int startY = startLocation[1];
        // The start point is raised by the status-bar height. The control point lies a third of
        // the screen width left of the start and 50dp above it, and the curve ends 20dp above the
        // cart icon's window position.
        mPath.moveTo(startX, startY - statusbarheight);
        takeawayShopmenuBottommenuShopcart.getLocationInWindow(endLocation);
        int endX = endLocation[0];
        int endY = endLocation[1];
        int distanceX = Math.abs(startX - endX);
        int distanceY = Math.abs(endY - startY);
        // Duration in milliseconds is the straight-line distance divided by 3. Example: start
        // (100, 400) and cart (60, 1000) give dx 40 and dy 600, a distance of about 601 px, so
        // about 200 ms.
        final long time = (int) ((Math.sqrt((distanceX * distanceX) + (distanceY * distanceY))) / 3);
        mPath.quadTo(startX - screenWidth / 3, startY - controlHeight, endX, endY - smalldp);
        // With forceClosed set to false, the measured length covers only the curve. The animator
        // therefore runs over that whole length and ends at the cart.
        mPathMeasure = new PathMeasure(mPath, false);

        //属性动画
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        //属性动画的插值器;
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        //属性动画的时间
        valueAnimator.setDuration(time);
        //属性动画更新监听
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame maps the animated distance along the path to an x,y point and moves
                // the ball there.
                float value = (Float) animation.getAnimatedValue();
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                //小球X轴跟着改变
                moveView.setX(mCurrentPosition[0]);
                //Y轴跟着也改变
                moveView.setY(mCurrentPosition[1]);
            }
        });
        //属性动画执行之后的监听
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the ball lands, the menu fragment recounts the cart, the ball is removed,
                // and the cart bounces. This step needs shopMenuFragment, which exists once the
                // menu tab has been shown.
                shopMenuFragment.caluteShopcartCount(null);
                moveView.setVisibility(View.GONE);
                //移除小球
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
     * 创建一个动画小球
     */
    private View createMoveView() {
        // A 20dp-square round red ball, given RelativeLayout params to match the root layout it is
        // added to.
        TextView ball = new TextView(BaseApplication.getInstance());
        int viewWith = DensityUtils.dip2px(mContext, 20);
        int viewHeight = DensityUtils.dip2px(mContext, 20);
        ball.setLayoutParams(new RelativeLayout.LayoutParams(viewWith, viewHeight));
        ball.setBackgroundResource(R.drawable.bg_round_red_layout);
        ball.setTextColor(getResources().getColor(R.color.qb_px_1));
        return ball;
    }



    /**
     * 加购物车到结束的动画
     */
    private void shopcartanim() {
        // Two 80 ms steps play in sequence, growing to 1.2 and back to 1.0, for 160 ms in all. The
        // animators target ScaleX, but each update listener also sets ScaleY, so the cart scales
        // evenly.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(takeawayShopmenuBottommenuShopcartLy, "ScaleX", new float[]{1.0f, 1.2f});
        animator1.setDuration(80);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                takeawayShopmenuBottommenuShopcartLy.setScaleX(scale);
                takeawayShopmenuBottommenuShopcartLy.setScaleY(scale);
            }
        });

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(takeawayShopmenuBottommenuShopcartLy, "ScaleX", new float[]{1.2f, 1.0f});
        animator2.setDuration(80);
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                takeawayShopmenuBottommenuShopcartLy.setScaleX(scale);
                takeawayShopmenuBottommenuShopcartLy.setScaleY(scale);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator1);
        // before() makes animator2 start only after animator1 ends.
        animatorSet.play(animator1).before(animator2);
        animatorSet.start();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // The base class handles every response first; only the two follow-request codes are
        // handled here.
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            // For either request code, the follow button is re-enabled and the progress dialog
            // closed. The flag changes only when status is "500": 1794 sets it to 0 and 1795
            // sets it to 1. Any other status leaves the displayed state unchanged.
            case 1794:
                takeawayFocusLayout.setEnabled(true);
                cancelProgressDialog();
                if ("500".equals(status)) {
                    outShopBean.collect_flag = 0;
                    setCollectStatus(true);
                }
                break;
            case 1795:
                takeawayFocusLayout.setEnabled(true);
                cancelProgressDialog();
                if ("500".equals(status)) {
                    outShopBean.collect_flag = 1;
                    setCollectStatus(true);
                }
                break;
        }
    }

    /**
     * 设置店铺数据
     */
    public void setData(TakeAwayStoreProdBean takeAwayStoreProdBean) {
        // A null bean shows the no-data view. Otherwise the header, tabs and follow button are
        // filled from the bean's shop.
        if (takeAwayStoreProdBean == null) {
            mLoadDataView.showNoDataDefault();
        } else {
            mLoadDataView.hide();
            outShopBean = takeAwayStoreProdBean.s;
            // The header's height is known only after layout, so the fade distance is recomputed
            // in a posted runnable as header height minus 50dp. Example: a 250dp header gives a
            // 200dp fade.
            takeawayStoreHeadLayout.post(new Runnable() {
                @Override
                public void run() {
                    scrollerHeight = takeawayStoreHeadLayout.getHeight() - DensityUtils.dip2px(mContext, 50);
                }
            });
            if (outShopBean != null) {
                // 横条数据
                if (outShopBean.activities != null && outShopBean.activities.size() > 0) {
                    takeawaySportInfoLayout.setVisibility(View.VISIBLE);
                    takeawaySportNumTv.setText(outShopBean.activities.size() + "个活动");
                    mTakeAwayMarqueeMode.setItems(outShopBean.activities);
                } else {
                    takeawaySportInfoLayout.setVisibility(View.INVISIBLE);
                }
                titleBarTv.setText(outShopBean.name);
                BitmapManager.getInstance().displayBlurImage(takeawayAppBarLayout, outShopBean.picture, 10, 3);
                BitmapManager.getInstance().displayImage(takeawayStoreIconIv, outShopBean.picture);
                // 店家描述
                if (!StringUtils.isNullOrEmpty(outShopBean.notice)) {
                    takeawayNoticeTv.setText(outShopBean.notice);
                }
                //评论数量更新
                if (outShopBean.commentCount > 0) {
                    // With reviews, the tab reads 评价(n), with n formatted by MathExtendUtil;
                    // otherwise it reads 评价 alone.
                    takeawayTypeTabLayout.setDiscussText("评价(" + MathExtendUtil.formatCount(outShopBean.commentCount) + ")");
                } else {
                    takeawayTypeTabLayout.setDiscussText("评价");
                }
                // Shows the initial follow state without a toast.
                setCollectStatus(false);
            }
        }
    }

    /**
     * 获取数据失败
     */
    public void setLoadDataFail() {
        // On load failure the empty view replaces the loading view.
        mLoadDataView.showEmptyDefault();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the page refreshes the menu fragment, but only once it is attached.
        // Fragment commits run asynchronously, so the first onResume may find it not yet added.
        if (shopMenuFragment != null && shopMenuFragment.isAdded()) {
            shopMenuFragment.refreshData(null);
        }
    }

    @Override
    public void onMessageNumberLisener(int messageNumber) {
        // The count is stored for the more menu, and the badge on the right button shows only for
        // a positive count.
        msgNumber = messageNumber;
        if (messageNumber > 0) {
            showRightMsgNum(true);
        } else {
            showRightMsgNum(false);
        }
    }

    @OnClick(R.id.left_iv)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.right_iv)
    public void onMoreClikc(View v) {
        showMoreItem(v);
    }

    @OnClick(R.id.takeaway_focus_layout)
    public void onFocusTakeAwayStoreClick() {
        // Login is read fresh on each tap. Without one, the login page opens and only the returned
        // login is kept, so the follow request waits for another tap.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        if (mLoginBean == null) {
            LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                @Override
                public void onLogin(LoginBean loginBean) {
                    mLoginBean = loginBean;
                }
            });
        } else if (outShopBean != null) {
            // A collect_flag of 1 sends the removal request and any other value the follow
            // request. The button stays disabled until dispatchNetResponse re-enables it, which
            // blocks repeat taps while a request is pending.
            if (outShopBean.collect_flag == 1) {
                takeawayFocusLayout.setEnabled(false);
                MineRemoteRequestHelper.deteteCollectData(this, 4, outShopBean.id + "", mLoginBean.id);//外卖
            } else {
                takeawayFocusLayout.setEnabled(false);
                CommonRequestHelper.collection(this, outShopBean.id, 4, mLoginBean.id);//外卖
            }
        }
    }


    public void showRightMsgNum(boolean hasNum) {
        rightMsgIconBtn.setVisibility(hasNum ? View.VISIBLE : View.GONE);
    }

    private void showMoreItem(View anchorView) {
        // Three items are built from type codes; the message item carries the unread count.
        List<OMenuItem> data = new ArrayList();
        data.add(MenuUtils.createMenuItem(1002));
        OMenuItem msgItem = MenuUtils.createMenuItem(1003);
        OMenuItem searchItem = MenuUtils.createMenuItem(1024);
        msgItem.setMsgNumber(msgNumber);
        data.add(msgItem);
        data.add(searchItem);
        TopNavMenuWindow topNavMenuWindow = new TopNavMenuWindow(TakeAwayMode1Activity.this, data, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem item, int position) {
                boolean isHandle = false;
                // Only the search item is handled here. It opens the shop search with the shop
                // bean under market_id, or does nothing before a shop has loaded. Other types
                // return false.
                switch (item.getType()) {
                    case 1024://搜索
                        if (null != outShopBean) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("market_id", outShopBean);
                            IntentUtils.startActivityClearTopWithBundle(TakeAwayMode1Activity.this, SupermarketSearchActivity.class, bundle);
                        }
                        isHandle = true;
                        break;
                    default:
                        break;
                }
                return isHandle;
            }
        });
        // The share data is null until a shop has loaded.
        ShareObj shareObj = getShareObj();
        topNavMenuWindow.showShareOptions(shareObj);
        topNavMenuWindow.toggle(anchorView);
    }

    private ShareObj getShareObj(){
        // Null until a shop is loaded. Otherwise the title is the shop name, the content its
        // address and the image its picture, with share type 403 and the shop id; the link is set
        // only when share_url is non-empty.
        ShareObj shareObj = null;
        if(null!=outShopBean){
            shareObj = new ShareObj();
            String logoUrl = outShopBean.picture;
            String content = outShopBean.address;
            shareObj.setTitle(outShopBean.name);
            shareObj.setContent(content);
            if(null != outShopBean && !StringUtils.isNullOrEmpty(outShopBean.share_url)){
                shareObj.setShareUrl(outShopBean.share_url);
            }
            shareObj.setImgUrl(logoUrl);
            shareObj.setShareType(403);
            shareObj.setShareId(String.valueOf(outShopBean.id));
        }
        return shareObj;
    }
}
