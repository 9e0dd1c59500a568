/*
 * Shows one takeaway shop as a header, a category tab strip and a three-column product grid, with
 * a cart bar and a cart popup at the bottom. initWidget reads the intent extras, sets up the views
 * and sends the first product request, whose cart array comes from again-buy entries, the local
 * cart rows, or a single product id. dispatchNetResponse stores the shop info once, brings the
 * local cart rows in line with the products the server returns, and appends pages of products to
 * shopProdBeanList. The cart lives in TakeawayShopcartDB per shop id and is copied into the grid
 * beans' counts. Each cart change writes the database first, then caluteShopcartCount reads the
 * rows back to rebuild the totals and the checkout button. A local broadcast for a finished order
 * lowers grid values and empties the cart.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.model.LatLng;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.SuperMarketProListRecyclerAdapter;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayMode2TabAdapter;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayShopcartPopListAdater;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.database.TakeawayShopcartDB;
import com.ralnevio.luzhaitongcheng.data.helper.CommonRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.TakeAwayRequestHelper;
import com.ralnevio.luzhaitongcheng.data.order.OrderAgainBuyEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayCommitOrderEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayCouponsPacketGetBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayProdShopcarItem;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayShopCartListEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayStoreProdBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwaySubEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawayCheckAttrNodeEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawayCheckAttrParamsEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawayShopProdBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawayShopProdListBean;
import com.ralnevio.luzhaitongcheng.listener.MarketTypeItemClickListener;
import com.ralnevio.luzhaitongcheng.mode.TakeAwayMarqueeMode;
import com.ralnevio.luzhaitongcheng.utils.GradientDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.PriceUtil;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.TakeAwaySendTimeUtil;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.amap.AMapUtil;
import com.ralnevio.luzhaitongcheng.utils.data.TakeAwayDataUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TakeawayTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.TakeAwayCouponPackageDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.TakeAwayNoticeDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.TakeAwaySpecificationDialog;
import com.ralnevio.luzhaitongcheng.view.popwindow.MarketInfoGridWindow;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Members such as mContext, mActivity, mUserPreference, the progress dialog calls, lbsPermiss and
 * the dispatchNetResponse and onMessageNumberLisener overrides come from BaseActivity, so request
 * helpers given this activity report their results back through dispatchNetResponse.
 */
public class TakeAwayMode2Activity extends BaseActivity {
    /**
     * Intent extra key for the shop id; initWidget reads it into mTakeAwayShopId, which keys the
     * local cart queries and every product request.
     */
    public static final String TAKEAWAY_SHOP_ID = "shop_id";
    @BindView(R.id.toolbar_title)
    View titleBarBgView;
    @BindView(R.id.left_icon)
    ImageView leftIv;
    @BindView(R.id.right_icon)
    ImageView rightIv;
    @BindView(R.id.right_msg_icon)
    Button rightMsgIconBtn;
    @BindView(R.id.toolbar_linear)
    View titleBarLineView;
    @BindView(R.id.search_linear)
    RelativeLayout searchLayout;
    @BindView(R.id.search_hint)
    View searchEditView;
    @BindView(R.id.appbar_layout)
    AppBarLayout takeawayAppBarLayout;

    @BindView(R.id.store_head_ll)
    LinearLayout takeawayStoreHeadLayout;
    @BindView(R.id.store_icon_iv)
    ImageView takeawayStoreIconIv;
    @BindView(R.id.store_name_tv)
    TextView takeawayStoreNameTv;
    @BindView(R.id.sport_info_layout)
    LinearLayout takeawaySportInfoLayout;
    @BindView(R.id.sport_num_tv)
    TextView takeawaySportNumTv;
    @BindView(R.id.sport_text)
    TextView takeawaySportTv;

    @BindView(R.id.store_coupon_layout)
    LinearLayout takeawayStoreCouponLayout;
    @BindView(R.id.coupon_info_layout)
    RelativeLayout takeawayStoreCouponInfoLayout;
    @BindView(R.id.coupon_money_rmb_tv)
    TextView takeawayMonenyPriceTv;
    @BindView(R.id.coupon_name_tv)
    TextView takeawayCouponNameTv;
    @BindView(R.id.coupon_num_tv)
    TextView takeawayCouponNumTv;
    @BindView(R.id.coupon_ok_tv)
    TextView takeawayCouponToGetTv;
    @BindView(R.id.score_tv)
    TextView takeawayScoreTv;
    @BindView(R.id.evaluate_num_tv)
    TextView takeawayEvaluateNumTv;

    @BindView(R.id.takeaway_tab_horizontal_view)
    RecyclerView takeawayTabHorizontalView;
    @BindView(R.id.takeaway_mode2_auto_layout)
    AutoRefreshLayout takeawaySupermarketAutoLayout;

    @BindView(R.id.select_shope_type_iv)
    ImageView selectShopeTypeIv;
    @BindView(R.id.select_shope_type_tv)
    TextView selectTypeTv;
    @BindView(R.id.mode2_content_loadview)
    LoadDataView takeawayContentLoadview;
    @BindView(R.id.shop_bottom_tip_layout)
    LinearLayout shopBottomTipLayout;
    @BindView(R.id.takeaway_mode3_layout)
    RelativeLayout takeawayMode3RootLayout;

    @BindView(R.id.takeaway_mode2_loadview)
    LoadDataView takeawayMode2LoadView;
    @BindView(R.id.order_for_lable)
    TextView takeawayShopmenuNoScore;

    @BindView(R.id.shop_bottom_all_show)
    LinearLayout takeawayShopmenuBottommenuShow;
    @BindView(R.id.shop_bottom_menu)
    RelativeLayout takeawayShopmenuBottommenu;
    @BindView(R.id.shopcart_btn_rl)
    RelativeLayout takeawayShopmenuBottommenuShopcartBtn;
    @BindView(R.id.menu_shopcart)
    ImageView takeawayShopmenuBottommenuShopcart;
    @BindView(R.id.shopcart_ly)
    RelativeLayout takeawayShopmenuBottommenuShopcartLy;
    @BindView(R.id.shopcart_btn_bg_ly)
    RelativeLayout takeawayShopmenuBottommenuShopcartBgLy;
    @BindView(R.id.shopcart_num)
    TextView takeawayShopmenuBottommenuShopcartNum;
    @BindView(R.id.shopcart_totalprice)
    TextView takeawayShopmenuBottommenuTotalprice;
    @BindView(R.id.shopcart_costprice)
    TextView takeawayShopmenuBottommenuCostprice;
    @BindView(R.id.shopcart_ok)
    TextView takeawayShopmenuBottommenuOk;
    @BindView(R.id.takeaway_ordermeal_type)
    TextView takeawayShopmenuBottommenuStart;

    @BindView(R.id.takeaway_shopcart_frame)
    FrameLayout takeawayShopcartFrameLayout;
    @BindView(R.id.takeaway_shopcart_hint)
    TextView takeawayShopcartHintTv;
    private Unbinder mUnbinder;
    /**
     * Stays 1 until a product response arrives with a non-empty category list, then becomes 0.
     * While it is 1, each response re-applies the header, delivery-range label and empty bottom
     * bar, and replaces shopBean when the response carries shop info.
     */
    private int isFirst = 1;
    /**
     * Built lazily in setTypeGridWindow on the first response with categories, so the category
     * button does nothing until then.
     */
    private MarketInfoGridWindow mMarketTypeGridWindow;
    /**
     * Page index sent with each product request. inTypeGetShopProdData resets it to 0, and the
     * product response raises it by one only when a full page of 100 items came back.
     */
    private int mPage;
    /**
     * Shared by the tab adapter and the category grid window, so a position means the same
     * category in both. After setTypeGridWindow, index 0 is an added "全部分类" entry whose id is 0.
     */
    private List<TakeawayShopProdListBean> marketTypeEntityList;
    private TakeAwayMode2TabAdapter mode2TabAdapter;
    private String mTakeAwayShopId;
    /**
     * Read again from preferences whenever an action needs a user, so a login made elsewhere is
     * picked up on the next tap.
     */
    private LoginBean mLoginBean;
    /**
     * Cached result of a successful coupon-package request; once set, tapping the coupon strip
     * only reopens the dialog. A "506" coupon response sets it back to null.
     */
    private TakeAwayCouponsPacketGetBean mCouponsPacketGetBean;
    /**
     * Null until a product response carries shop info. Its id keys the cart database rows, and its
     * price, time and delivery fields drive the bottom bar.
     */
    private TakeAwayOutShopBean shopBean;
    /**
     * Sent with every product request; it starts at 1 and turns to 0 once the shop info has been
     * stored from a response.
     */
    private int fetchType = 1;
    /**
     * Optional intent extra. While it is non-empty, the next request sends only this id as the
     * cart, and takeOutMarketing then puts that product in the cart and clears the field.
     */
    private String addShopBuyId;
    /**
     * Category id sent with product requests; 0 for the added "all" entry at index 0.
     */
    private int typeId;
    private int mTabSelectPosition;
    /**
     * Latest unread count from onMessageNumberLisener, shown on a menu item when the more-menu
     * opens.
     */
    private int msgNumber;
    /**
     * Backing list of the grid adapter. Page 0 responses clear it and later pages are appended,
     * and its beans hold the per-product cart counts.
     */
    private List<TakeawayShopProdBean> shopProdBeanList;
    private SuperMarketProListRecyclerAdapter marketShopAdapter;
    /**
     * Starts at 100dp and is replaced with the header height minus 50dp once the header has been
     * laid out; setToolbarAlpha divides the scroll offset by it.
     */
    private int scrollerHeight; //滑动高度
    private String marketProid;
    private String platId;
    private String signUpId;
    private String marketType;
    /**
     * Set once location permission is denied, so a later grant also hides the permission
     * placeholder in the content loader.
     */
    private boolean islbs = false;
    private Path mPath;
    private PathMeasure mPathMeasure;
    /**
     * Two-element buffer that PathMeasure.getPosTan fills with x and y on each frame of the fly
     * animation; allocated in initpath before any animation can run.
     */
    private float[] mCurrentPosition;
    private String mBuyOrderShopId;
    /**
     * Optional intent extra listing products and counts to reorder. While it is non-empty, every
     * request built by the no-argument request method wipes this shop's cart rows and sends this
     * list instead.
     */
    private List<OrderAgainBuyEntity> againBuyEntityList;
    /**
     * Set to true whenever the no-argument request method produces a cart array, and turned back
     * to false by the first of againBuyShopcar or updateLocalShopcarData that acts on it, so the
     * server's product list reconciles the cart at most once per such request.
     */
    private boolean shopCarPramflag; // 再次购买是否需要走请求的商品
    private TakeAwayMarqueeMode mTakeAwayMarqueeMode;

    @OnClick(R.id.left_icon)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.right_icon)
    public void onMoreClick(View view) {
        showMoreItem(view);
    }

    /**
     * The window is only created by the first product response with categories, so earlier taps
     * are ignored.
     */
    @OnClick(R.id.select_shope_type_iv)
    public void onShopTypeClick(View view) {
        if (mMarketTypeGridWindow != null) {
            mMarketTypeGridWindow.toggle(view);
        }
    }

    /**
     * The whole shop object goes to the search screen under the "market_id" key; nothing happens
     * before the shop info has loaded.
     */
    @OnClick(R.id.search_linear)
    public void onSearch() {
        if (null == shopBean)
            return;
        Bundle bundle = new Bundle();
        bundle.putSerializable("market_id", shopBean);
        IntentUtils.startActivityClearTopWithBundle(this, SupermarketSearchActivity.class, bundle);
    }

    /**
     * Needs a logged-in user. Without one it opens login and only stores the returned user, so the
     * user has to tap again. With a cached package it reopens the dialog, otherwise it requests
     * the package and the reply arrives as response 5664.
     */
    @OnClick(R.id.coupon_info_layout)
    public void onCouponPacketGetClick() {
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        if (mLoginBean == null) {
            LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                @Override
                public void onLogin(LoginBean user) {
                    mLoginBean = user;
                }
            });
            return;
        }
        if (mCouponsPacketGetBean != null) {
            showCouponPacketWindow();
        } else {
            getTakeawayShopGetCouponMethod();
        }
    }

    /**
     * Opens the cart popup, or closes it when it is already showing.
     */
    @OnClick(R.id.shopcart_btn_bg_ly)
    public void onShopCarClick() {
        showShopCartListPopWindow();
    }

    /**
     * The notice dialog gets the whole shop object, so it is only shown once the shop has loaded.
     */
    @OnClick(R.id.sport_info_layout)
    public void onNoticeClick() {
        if (shopBean != null) {
            new TakeAwayNoticeDialog(mContext, shopBean).show();
        }
    }

    /**
     * Builds four menu entries from fixed type codes; the entry of type 1003 carries the unread
     * count. Only types 1015, which opens the shop info screen, and 1018, which follows or
     * unfollows the shop, are handled here; the callback returns false for the others.
     */
    private void showMoreItem(View view) {
        List<OMenuItem> menuItems = new ArrayList<>();
        menuItems.add(MenuUtils.createMenuItem(1002));
        OMenuItem msgItem = MenuUtils.createMenuItem(1003);
        msgItem.setMsgNumber(msgNumber);
        menuItems.add(msgItem);
        menuItems.add(MenuUtils.createMenuItem(1015));
        menuItems.add(MenuUtils.createMenuItem(1018));
        TopNavMenuWindow menuWindow = new TopNavMenuWindow(this, menuItems, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem item, int position) {
                boolean handled = true;
                switch (item.getType()) {
                    case 1015:
                        if (shopBean != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("KEY_SHOP_OBJ", shopBean);
                            IntentUtils.startActivityClearTopWithBundle(mContext, TakeAwayMode2InfoActivity.class, bundle);
                        }
                        break;
                    case 1018:
                        onFocusTakeAwayStore();
                        break;
                    default:
                        handled = false;
                        break;
                }
                return handled;
            }
        });
        if (shopBean != null) {
            // Passes collect_flag so the window can show the current follow state; the 1794 and
            // 1795 responses keep that flag up to date.
            menuWindow.updateFavorite(shopBean.collect_flag);
        }
        // getShareObj returns null while the shop has not loaded, and that null is passed on as it
        // is.
        menuWindow.showShareOptions(getShareObj());
        menuWindow.toggle(view);
    }

    /**
     * Builds the share data from shopBean: the name becomes the title, the address the content and
     * the picture the image. The share URL is set only when share_url is non-empty, and the result
     * is null while shopBean is null.
     */
    private ShareObj getShareObj() {
        ShareObj shareObj = null;
        if (shopBean != null) {
            shareObj = new ShareObj();
            String picture = shopBean.picture;
            shareObj.setTitle(shopBean.name);
            shareObj.setContent(shopBean.address);
            if (shopBean != null && !StringUtils.isNullOrEmpty(shopBean.share_url)) {
                shareObj.setShareUrl(shopBean.share_url);
            }
            shareObj.setImgUrl(picture);
            shareObj.setShareType(403);
            shareObj.setShareId(String.valueOf(shopBean.id));
        }
        return shareObj;
    }

    /**
     * Pulses the cart icon after the fly animation: 1 to 1.2 in 80ms, then back to 1 in 80ms, run
     * one after the other. The update listeners copy each animated value to both axes, so the icon
     * grows evenly and not only in width.
     */
    private void shopcartanim() {
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(takeawayShopmenuBottommenuShopcartLy, "ScaleX", 1f, 1.2f);
        anim1.setDuration(80);
        anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float mCurrentAnimTime = (float) animation.getAnimatedValue();
                takeawayShopmenuBottommenuShopcartLy.setScaleX(mCurrentAnimTime);
                takeawayShopmenuBottommenuShopcartLy.setScaleY(mCurrentAnimTime);
            }
        });

        ObjectAnimator anim2 = ObjectAnimator.ofFloat(takeawayShopmenuBottommenuShopcartLy, "ScaleX", 1.2f, 1f);
        anim2.setDuration(80);
        anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float mCurrentAnimTime = (float) animation.getAnimatedValue();
                takeawayShopmenuBottommenuShopcartLy.setScaleX(mCurrentAnimTime);
                takeawayShopmenuBottommenuShopcartLy.setScaleY(mCurrentAnimTime);
            }
        });

        AnimatorSet setAnim = new AnimatorSet();
        setAnim.play(anim1).before(anim2);

        setAnim.start();
    }


    /**
     * Created only when the popup is first opened with rows, and kept after the popup closes, so
     * every other user checks it for null before use.
     */
    private TakeAwayShopcartPopListAdater cartAdapter;

    /**
     * Works as a toggle: a child in the frame means the popup is open, so it is closed. Otherwise
     * the popup is built from this shop's database rows and an extra fee row is added, which is
     * never written to the database. With no rows it returns before adding the view, so nothing
     * opens. The list is read through shopBean.id, so it needs the shop to be loaded.
     */
    private void showShopCartListPopWindow() {
        if (takeawayShopcartFrameLayout.getChildCount() > 0) {
            takeawayShopcartFrameLayout.removeAllViews();
        } else {
            View shopcartPopView = LayoutInflater.from(mContext).inflate(R.layout.takeaway_mode2_menu_shopcar_list_item, null);

            DisplayMetrics dm = DensityUtils.getDisplayMetrics(mContext);
            // Usable height below the status bar, less 70dp; a third of it becomes the top margin
            // of the list. Example: 1920px screen, 60px status bar, 70dp at density 3 is 210px, so
            // h_screen is 1650 and the margin is 550px.
            int h_screen = dm.heightPixels - DensityUtils.getStatusBarHeight(mContext)
                    - DensityUtils.dip2px(mContext, 70);

            shopcartPopView.findViewById(R.id.pop_gone_view).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    shopCartDismiss();
                }
            });
            ListView shopCartListView = (ListView) shopcartPopView.findViewById(R.id.pop_shopcat_list_view);
            final List<TakeAwayShopCartListEntity> cartList = TakeawayShopcartDB.getInstance(mContext).queryAll(shopBean.id + "");
            if (cartList == null || cartList.size() == 0) {
                return;
            }

            takeawayShopcartFrameLayout.addView(shopcartPopView);
            final TakeAwayShopCartListEntity tipEntity = new TakeAwayShopCartListEntity();
            // Constant.APP_ID decides which of the two string resources labels the fee row.
            if (Constant.APP_ID == 377) {
                tipEntity.setProdName(getString(R.string.takeaway_packet_fee__tip));
            } else {
                tipEntity.setProdName(getString(R.string.takeaway_mealfee_tip));
            }
            if (cartList != null && !cartList.isEmpty()) {
                // Fee total is the sum of meal fee times count over all rows. Example: rows with
                // fee 1 and count 2, and fee 0.5 and count 1, give 2.5. The fee row is listed only
                // when the total is above 0.
                double packetPrice = 0;
                for (TakeAwayShopCartListEntity item : cartList) {
                    double mealfee = MathExtendUtil.multiply2(item.getMealfee(), item.getShopCarCount());
                    packetPrice = MathExtendUtil.add2(mealfee, packetPrice);
                }
                tipEntity.setProdPrice(String.valueOf(packetPrice));
                if (packetPrice > 0) {
                    cartList.add(tipEntity);
                }
            }

            cartAdapter = new TakeAwayShopcartPopListAdater(shopCartListView, cartList);
            // Each minus or plus button carries its row entity as the view tag; both buttons do
            // nothing while the shop is outside its open hours.
            cartAdapter.setClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.ll_calc_minus_root:
                            // deleteFromShopcart updates the database row, the grid count and the
                            // totals. The fee row is then repriced from the remaining rows and
                            // removed once the fee reaches 0, and the popup closes when the list
                            // ends up empty.
                            if (!isOverTimeShop()) {
                                TakeAwayShopCartListEntity item = (TakeAwayShopCartListEntity) v.getTag();
                                deleteFromShopcart(item);
                                if (cartList != null && !cartList.isEmpty()) {
                                    double mealfee = 0;
                                    for (TakeAwayShopCartListEntity item1 : cartList) {
                                        double mealfee1 = MathExtendUtil.multiply2(item1.getMealfee(), item1.getShopCarCount());
                                        mealfee = MathExtendUtil.add2(mealfee1, mealfee);
                                    }
                                    tipEntity.setProdPrice(String.valueOf(mealfee));
                                    if (mealfee == 0) {
                                        cartList.remove(tipEntity);
                                    }
                                }
                                if (cartList.size() == 0) {
                                    shopCartDismiss();
                                }
                                cartAdapter.notifyDataSetChanged();
                            }
                            break;
                        case R.id.ll_calc_add_root:
                            // addToShopcart raises the row, the first matching grid bean and the
                            // totals by one, then the fee row is repriced from the whole list.
                            if (!isOverTimeShop()) {
                                TakeAwayShopCartListEntity item = (TakeAwayShopCartListEntity) v.getTag();
                                addToShopcart(item);
                                if (cartList != null && !cartList.isEmpty()) {
                                    double mealfee = 0;
                                    for (TakeAwayShopCartListEntity item2 : cartList) {
                                        double mealfee2 = MathExtendUtil.multiply2(item2.getMealfee(), item2.getShopCarCount());
                                        mealfee = MathExtendUtil.add2(mealfee2, mealfee);
                                    }
                                    tipEntity.setProdPrice(String.valueOf(mealfee));
                                }
                                cartAdapter.notifyDataSetChanged();
                            }
                            break;
                    }
                }
            });
            shopCartListView.setAdapter(cartAdapter);
            TextView clear_shopcart = (TextView) shopcartPopView.findViewById(R.id.clear_shopcart);
            clear_shopcart.setTextColor(SkinUtils.getInstance().getPrimaryColor());

            final View clear_shopcart_linear = shopcartPopView.findViewById(R.id.clear_shopcart_linear);
            if (cartList != null && !cartList.isEmpty()) {
                clear_shopcart_linear.setVisibility(View.VISIBLE);
            } else {
                clear_shopcart_linear.setVisibility(View.GONE);
            }
            // Clearing empties the popup list, zeroes every grid count and bottom bar, deletes all
            // database rows of this shop, then closes the popup.
            clear_shopcart_linear.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    cartList.clear();
                    cartAdapter.notifyDataSetChanged();
                    clearMainShopcart();
                    deleteAll(String.valueOf(shopBean.id));
                    shopCartDismiss();
                }
            });

            LinearLayout ly = (LinearLayout) shopcartPopView.findViewById(R.id.carFragment_lyitems);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ly.getLayoutParams();
            params.setMargins(0, h_screen / 3, 0, 0);

            // Slides the list container up from the bottom when it is first drawn.
            final Animation translate = AnimationUtils.loadAnimation(shopcartPopView.getContext(), R.anim.cart_slide_from_bottom);
            ly.setAnimation(translate);

            // The hint stays visible while the popup is open; shopCartDismiss hides it again.
            takeawayShopcartHintTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Zeroes the count on every adapter bean and resets the bottom bar to an empty cart. It leaves
     * the database alone, so callers delete the rows themselves.
     */
    private void clearMainShopcart() {
        List<TakeawayShopProdBean> newProdBean = marketShopAdapter.getBeans();
        for (int i = 0; i < newProdBean.size(); i++) {
            newProdBean.get(i).setShopcartCount(0);
        }
        takeawaySupermarketAutoLayout.refreshData();
        setShopcartView(0, 0);
    }

    /**
     * A shop outside its open hours gets the tip layout in place of the cart bar. Otherwise the
     * badge shows the item count and the bar shows the price with its currency prefix. The button
     * has three states: below the shop's minimum it shows the missing amount, with no items it
     * shows the plain hint, and in both cases it is grey with no listener. Only the third state
     * uses the skin colour and gets the click listener.
     */
    private void setShopcartView(int total, double totalPrice) {
        if (isOverTimeShop()) {
            shopBottomTipLayout.setVisibility(View.VISIBLE);
            takeawayShopmenuBottommenuShow.setVisibility(View.GONE);
        } else {
            shopBottomTipLayout.setVisibility(View.GONE);
            takeawayShopmenuBottommenuShow.setVisibility(View.VISIBLE);
            if (total > 0) {
                takeawayShopmenuBottommenuShopcartNum.setVisibility(View.VISIBLE);
                takeawayShopmenuBottommenuShopcartNum.setText(Util.formatCount(total));
            } else {
                takeawayShopmenuBottommenuShopcartNum.setVisibility(View.GONE);
            }
            String price = MathExtendUtil.trimTrailingZero(String.valueOf(totalPrice));

            price = MoneysymbolUtils.prefixCurrencySymbol(price);
            takeawayShopmenuBottommenuTotalprice.setVisibility(View.VISIBLE);
            takeawayShopmenuBottommenuTotalprice.setText(price);

            // Only hides the struck original price; caluteShopcartCount decides when it shows,
            // before it calls this method.
            if (totalPrice == 0) {
                takeawayShopmenuBottommenuCostprice.setVisibility(View.GONE);
            }

            takeawayShopmenuBottommenuOk.setVisibility(View.VISIBLE);
            double leastMoney = 0;
            if (shopBean != null) {
                // Amount still missing to reach the shop's minimum order. Example: least_money 20
                // and a total of 12.5 leave 7.5, shown as "还差" plus the prefixed 7.5 plus "起送".
                leastMoney = MathExtendUtil.subtract2(shopBean.least_money, totalPrice);
            }
            if (leastMoney > 0) {
                //显示差多少起送
                takeawayShopmenuBottommenuOk.setTextSize(DensityUtils.px2sp(mContext, DensityUtils.dip2px(mContext, 13)));
                takeawayShopmenuBottommenuOk.setText("还差" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(leastMoney + "")) + "起送");
                takeawayShopmenuBottommenuOk.setBackgroundColor(getResources().getColor(R.color.default_text_color));
                takeawayShopmenuBottommenuOk.setOnClickListener(null);
            } else if (total <= 0) {
                takeawayShopmenuBottommenuOk.setText(getResources().getString(R.string.takeaway_status_hint_tip));
                takeawayShopmenuBottommenuOk.setTextSize(DensityUtils.px2sp(mContext, DensityUtils.dip2px(mContext, 18)));
                takeawayShopmenuBottommenuOk.setBackgroundColor(getResources().getColor(R.color.default_text_color));
                takeawayShopmenuBottommenuOk.setOnClickListener(null);
            } else {
                takeawayShopmenuBottommenuOk.setTextSize(DensityUtils.px2sp(mContext, DensityUtils.dip2px(mContext, 18)));
                takeawayShopmenuBottommenuOk.setText(getResources().getString(R.string.takeaway_status_hint_tip));
                takeawayShopmenuBottommenuOk.setBackgroundColor(SkinUtils.getInstance().getPrimaryColor());
                takeawayShopmenuBottommenuOk.setOnClickListener(onBottomClickListener);
            }

            takeawayShopmenuBottommenuStart.setVisibility(View.VISIBLE);
            // Refreshes the delivery fee line each time the bar is redrawn.
            calculateMoneyShowFee();
        }
    }

    /**
     * Attached only in the enabled checkout state of setShopcartView; it sends the tap to
     * onShopCartBuyOk after checking the view id.
     */
    private OnClickListener onBottomClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.takeaway_shopmenu_bottommenu_ok:
                    onShopCartBuyOk();
                    break;
            }
        }
    };

    /**
     * Returns false while shopBean is null, so cart actions are not blocked before the shop info
     * arrives.
     */
    private boolean isOverTimeShop() {
        boolean isOverTime = false;
        if (shopBean != null) {
            isOverTime = TakeAwaySendTimeUtil.isUnavailable(shopBean.isClose, shopBean.from_time, shopBean.to_time, shopBean.rest_from, shopBean.rest_to);
        }
        return isOverTime;
    }

    /**
     * Closes the popup first. Without a logged-in user it opens login and returns, so after
     * logging in the user has to press checkout again.
     */
    private void onShopCartBuyOk() {
        if (!isOverTimeShop()) {
            shopCartDismiss();
            mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
            if (mLoginBean == null) {
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean user) {
                        mLoginBean = user;
                    }
                });
                return;
            } else {
                commiOrder();
            }
        }

    }

    /**
     * Builds the order from the database rows and not from the grid, so spec variants stay
     * separate lines. Rows with count 0 or less are skipped, and the product id must parse as an
     * integer for Integer.valueOf. The finished entity goes to the order screen.
     */
    private void commiOrder() {
        TakeAwayCommitOrderEntity commitOrderEntity = new TakeAwayCommitOrderEntity();
        commitOrderEntity.shopInfoBean = shopBean;
        List<TakeAwaySubEntity> takeawaySubEntitys = new ArrayList<TakeAwaySubEntity>();
        List<TakeAwayShopCartListEntity> list = TakeawayShopcartDB.getInstance(mContext).queryAll(shopBean.id + "");
        TakeAwaySubEntity entity;

        if (list != null) {
            for (TakeAwayShopCartListEntity temp : list) {
                if (temp.getShopCarCount() > 0) {
                    entity = new TakeAwaySubEntity();
                    entity.goods_name = temp.getProdName();
                    entity.goods_number = temp.getShopCarCount() + "";
                    entity.goods_price = temp.getProdPrice();
                    entity.goods_id = Integer.valueOf(temp.getProdId());
                    entity.discount = temp.getDiscount();
                    entity.discountNum = temp.getDiscountNum();
                    entity.dicountPrice = temp.getDicountPrice();
                    entity.mealfee = temp.getMealfee();
                    entity.k = temp.getStockNum();
                    TakeawayCheckAttrParamsEntity checkEntity = null;
                    List<TakeawayCheckAttrNodeEntity> attrNodes = null;
                    // A row keeps at most two spec pairs. The second pair is read only when the
                    // first one exists, and a row with no first pair sends null attributes and
                    // null check parameters.
                    if (!StringUtils.isNullOrEmpty(temp.getPoneId())) {
                        checkEntity = new TakeawayCheckAttrParamsEntity();
                        attrNodes = new ArrayList<TakeawayCheckAttrNodeEntity>();
                        TakeawayCheckAttrNodeEntity attrNode = new TakeawayCheckAttrNodeEntity();
                        attrNode.setName(temp.getPoneName());
                        attrNode.setValue(temp.getAoneName());
                        attrNodes.add(attrNode);
                        checkEntity.setPai1(temp.getPoneId());
                        checkEntity.setPai1name(temp.getPoneName());
                        checkEntity.setAi1(temp.getAoneId());
                        checkEntity.setAi1name(temp.getAoneName());
                        if (!StringUtils.isNullOrEmpty(temp.getPtwoId())) {
                            attrNode = new TakeawayCheckAttrNodeEntity();
                            attrNode.setName(temp.getPtwoName());
                            attrNode.setValue(temp.getAtwoName());
                            attrNodes.add(attrNode);
                            checkEntity.setPai2(temp.getPtwoId());
                            checkEntity.setPai2name(temp.getPtwoName());
                            checkEntity.setAi2(temp.getAtwoId());
                            checkEntity.setAi2name(temp.getAtwoName());
                        }
                    }
                    entity.goods_attr = attrNodes;
                    entity.checkAttr = checkEntity;
                    takeawaySubEntitys.add(entity);
                }
            }
        }
        // No row with a positive count means there is nothing to order, so a toast is shown and
        // the order screen does not open.
        if (takeawaySubEntitys.isEmpty()) {
            ToastUtils.showShortToastText(mContext, TakeawayTipStringUtils.getTakeawayTipText3());
            return;
        }
        commitOrderEntity.buySubList = takeawaySubEntitys;
        TakeAwayNewCommitOrderActivity.launcher(mContext, commitOrderEntity);

    }

    /**
     * Reads the cart rows from the database on a background thread, then copies the counts into
     * the grid beans on the main thread through mHandler, where the totals and grid are redrawn.
     * It does nothing while mTakeAwayShopId is empty.
     */
    private void queryDBList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtils.isNullOrEmpty(mTakeAwayShopId)) {
                    final List<TakeAwayShopCartListEntity> list = TakeawayShopcartDB.getInstance(mContext).queryAll(mTakeAwayShopId);
                    // Posting to mHandler, which was created on the main thread with the activity,
                    // keeps the changes to the list and the views off the worker thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Counts for the same product id are summed across rows, so spec variants
                            // add up. Example: rows of 2 and 1 for one product give the grid a count
                            // of 3. Products with no row end at 0, and so do all of them when there
                            // are no rows.
                            for (int i = 0; i < shopProdBeanList.size(); i++) {
                                shopProdBeanList.get(i).setShopcartCount(0);
                                if (list != null) {
                                    for (int j = 0; j < list.size(); j++) {
                                        if (list.get(j).getProdId().equals(shopProdBeanList.get(i).getI())) {
                                            shopProdBeanList.get(i).setShopcartCount(shopProdBeanList.get(i).getShopcartCount() + list.get(j).getShopCarCount());
                                        }
                                    }
                                }
                            }
                            // Queues caluteShopcartCount and a grid refresh after the counts have
                            // been copied; the message's value plays no part.
                            mHandler.sendEmptyMessage(0);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Any message it receives recomputes the totals from the database and redraws the grid.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            caluteShopcartCount();
            takeawaySupermarketAutoLayout.refreshData();
        }
    };

    /**
     * Reads this shop's rows again and sums the item count, the sale price, the meal fee and the
     * original price. The sale price, plus the meal fee, becomes the bar total, and the original
     * price, plus the same meal fee, becomes the struck-through price, shown only when some row
     * has a discount price. It does nothing while shopBean is null.
     */
    private void caluteShopcartCount() {
        if (null != shopBean) {
            int total = 0;
            boolean flag = false;
            double totalPrice = 0;
            double saleprice = 0;
            double orginalprice = 0;
            double mealfee = 0;
            List<TakeAwayShopCartListEntity> cartList1 = TakeawayShopcartDB.getInstance(mContext).queryAll(shopBean.id + "");
            for (int i = 0; i < cartList1.size(); i++) {
                TakeAwayShopCartListEntity item = cartList1.get(i);
                // The count is added before the price math, so a row whose price math throws is
                // still counted, and any sums it added before the exception remain.
                total += item.getShopCarCount();
                try {
                    // A discount price of 0 or less means the row is charged at its full price for
                    // every unit.
                    if (item.getDicountPrice() <= 0) {
                        saleprice = MathExtendUtil.add2(saleprice, MathExtendUtil.multiplyByString(item.getShopCarCount(), item.getProdPrice()));
                    } else {
                        flag = true;
                        int stockNum = item.getStockNum(); //库存数量
                        int disNum = item.getDiscountNum(); //优惠商品最多限购
                        // A positive discount limit together with a stock number of 0 also charges
                        // the row at full price.
                        if (item.getDiscountNum() > 0 && stockNum == 0) {
                            saleprice = MathExtendUtil.add2(saleprice, MathExtendUtil.multiplyByString(item.getShopCarCount(), item.getProdPrice()));
                        } else if (stockNum > 0 && stockNum < disNum) {
                            if (item.getShopCarCount() <= stockNum) {
                                saleprice = MathExtendUtil.add2(saleprice, MathExtendUtil.multiply2(item.getShopCarCount(), item.getDicountPrice())); //正常优惠
                            } else {
                                int differ = item.getShopCarCount() - stockNum;
                                saleprice = MathExtendUtil.add2(saleprice, MathExtendUtil.multiply2(stockNum, item.getDicountPrice()));
                                saleprice = MathExtendUtil.add2(saleprice, MathExtendUtil.multiplyByString(differ, item.getProdPrice()));
                            }
                        } else {
                            // Otherwise the discount covers units up to the limit and the rest pay
                            // full price. Example: limit 2, count 3, price 10, discount price 8
                            // gives 16 + 10 = 26. A limit of 0 prices every unit in full.
                            if (item.getShopCarCount() <= disNum) {
                                saleprice = MathExtendUtil.add2(saleprice, MathExtendUtil.multiply2(item.getShopCarCount(), item.getDicountPrice())); //正常优惠
                            } else {
                                int differ = item.getShopCarCount() - disNum;
                                saleprice = MathExtendUtil.add2(saleprice, MathExtendUtil.multiply2(disNum, item.getDicountPrice()));
                                saleprice = MathExtendUtil.add2(saleprice, MathExtendUtil.multiplyByString(differ, item.getProdPrice()));
                            }
                        }
                    }
                    // The meal fee is charged on every unit, whatever its discount.
                    mealfee = MathExtendUtil.add2(mealfee, MathExtendUtil.multiply2(item.getShopCarCount(), item.getMealfee()));
                    orginalprice = MathExtendUtil.add2(orginalprice, MathExtendUtil.multiplyByString(item.getShopCarCount(), item.getProdPrice())); //原价
                } catch (Exception e) {
                }
            }

            totalPrice = MathExtendUtil.add2(saleprice, mealfee);
            orginalprice = MathExtendUtil.add2(orginalprice, mealfee);

            if (flag) {
                takeawayShopmenuBottommenuCostprice.setVisibility(View.VISIBLE);
            } else {
                takeawayShopmenuBottommenuCostprice.setVisibility(View.GONE);
            }
            takeawayShopmenuBottommenuCostprice.setText(MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(orginalprice + "")));
            setShopcartView(total, totalPrice);
        }
    }

    /**
     * Shows the lowest fee among the shop's delivery bands; without bands it falls back to
     * shipping_fee. It does nothing while shopBean is null.
     */
    private void calculateMoneyShowFee() {
        if (null != shopBean) {
            if (shopBean.send_fee != null && shopBean.send_fee.size() > 0) {
                //取商家送货区间配送费最低的 (送货区间+配送费)
                double tempFee = shopBean.send_fee.get(0).fee;
                // Linear minimum over the bands: fees 5, 3 and 4 leave tempFee at 3.
                for (int i = 1; i < shopBean.send_fee.size(); i++) {
                    if (tempFee > shopBean.send_fee.get(i).fee) {
                        tempFee = shopBean.send_fee.get(i).fee;
                    }
                }
                String price = MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(tempFee + ""));
                takeawayShopmenuBottommenuStart.setText("另需配送费" + price);
            } else {
                String price = MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(shopBean.shipping_fee + ""));
                takeawayShopmenuBottommenuStart.setText("另需配送费" + price);
            }
        }
    }

    private void deleteFromShopcart(TakeawayShopProdBean item, boolean isdetail) {
        int count = item.getShopcartCount();
        if (count > 0) {
            count--;
            item.setShopcartCount(count);
            for (int i = 0; i < shopProdBeanList.size(); i++) {
                if (item.getI().equals(shopProdBeanList.get(i).getI())) {
                    shopProdBeanList.get(i).setShopcartCount(count);
                    break;
                }
            }
            takeawaySupermarketAutoLayout.refreshData();
            saveOrUpdateToLocal(item);
            if (null != cartAdapter) {
                if (count <= 0) {
                    cartAdapter.getDataList().remove(item);
                    cartAdapter.notifyDataSetChanged();
                    if (cartAdapter.getDataList().isEmpty()) {
                        shopCartDismiss();
                    }
                }
                cartAdapter.notifyDataSetChanged();
            }
            caluteShopcartCount();
        } else {
            if (null != cartAdapter) {
                cartAdapter.getDataList().clear();
                cartAdapter.notifyDataSetChanged();
            }

            saveOrUpdateToLocal(item);
        }
    }

    /**
     * Takes one unit off a popup row. Above 0 the row is saved, otherwise it is deleted from the
     * database and dropped from the popup list, and the popup closes once its list is empty.
     */
    private void deleteFromShopcart(TakeAwayShopCartListEntity item) {
        int count = item.getShopCarCount();
        count--;
        item.setShopCarCount(count);
        if (item.getShopCarCount() > 0) {
            saveOrUpdateToLocal(item);
        } else {
            // Puts the count back to 0, so a row that was already at 0 does not keep a negative
            // count.
            item.setShopCarCount(0);
            TakeawayShopcartDB.getInstance(mContext).delete(item);
            if (null != cartAdapter) {
                cartAdapter.getDataList().remove(item);
            }
        }
        if (null != cartAdapter) {
            cartAdapter.notifyDataSetChanged();
            if (cartAdapter.getDataList().size() == 0) {
                shopCartDismiss();
            }
        }

        // The first grid product with the same id loses one unit.
        for (int i = 0; i < shopProdBeanList.size(); i++) {
            if (item.getProdId().equals(shopProdBeanList.get(i).getI())) {
                shopProdBeanList.get(i).setShopcartCount(shopProdBeanList.get(i).getShopcartCount() - 1);
                break;
            }
        }
        takeawaySupermarketAutoLayout.refreshData();
        caluteShopcartCount();
    }

    private void deleteAll(String shopid) {
        TakeawayShopcartDB.getInstance(mContext).deleteAll(shopid);
    }

    /**
     * Turns a grid bean into a cart row without spec fields, so it stands for the product with no
     * spec choices. A count of 0 or less deletes the row, otherwise it is saved or updated; the
     * row is keyed by shopBean.id, so the shop must be loaded.
     */
    private void saveOrUpdateToLocal(TakeawayShopProdBean item) {
        if (item == null) {
            return;
        }
        TakeAwayShopCartListEntity shopcartItem = new TakeAwayShopCartListEntity();
        shopcartItem.setProdId(item.getI());
        shopcartItem.setProdName(item.getN());
        shopcartItem.setProdPic(item.getP());
        shopcartItem.setProdPrice(item.getC());
        shopcartItem.setShopId(shopBean.id + "");
        shopcartItem.setShopCarCount(item.getShopcartCount());
        shopcartItem.setProdCategoryId(item.getCategoryId() + "");
        shopcartItem.setProdPrice(item.getC());
        shopcartItem.setMealfee(item.getMealfee());
        shopcartItem.setDicountPrice(item.getSc()); //优惠价格
        shopcartItem.setDiscount(item.getDc());
        shopcartItem.setDiscountNum(item.getLn()); //优惠数量;
        shopcartItem.setStockNum(item.getK());

        if (shopcartItem.getShopCarCount() <= 0) {
            TakeawayShopcartDB.getInstance(mContext).delete(shopcartItem);
        } else {
            TakeawayShopcartDB.getInstance(mContext).saveOrUpdate(shopcartItem);
        }
    }

    /**
     * Same rule for an existing row: a count of 0 or less deletes it, otherwise it is saved.
     */
    private void saveOrUpdateToLocal(TakeAwayShopCartListEntity item) {
        if (item != null) {
            if (item.getShopCarCount() <= 0) {
                TakeawayShopcartDB.getInstance(mContext).delete(item);
            } else {
                TakeawayShopcartDB.getInstance(mContext).saveOrUpdate(item);
            }
        }
    }

    /**
     * Undoes the registrations made in initFilter and setRootView: the local receiver, the view
     * binding and the EventBus subscription.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(msgReceiver);
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Copies the database counts back into the grid each time the activity returns to the front,
     * so rows written while another screen was on top show up in the grid and totals.
     */
    @Override
    protected void onResume() {
        super.onResume();
        queryDBList();
    }

    /**
     * Adds one unit to a grid bean, mirrors the count to the first list entry with the same id
     * when isMainProdList is true, and writes it to the database. With a start view the totals
     * wait until the fly animation ends, otherwise they are recomputed at once.
     */
    private void addToShopcart(TakeawayShopProdBean item, View startView, boolean isMainProdList) {
        if (item != null) {
            int count = item.getShopcartCount();
            count++;
            item.setShopcartCount(count);
            if (isMainProdList) {
                for (int i = 0; i < shopProdBeanList.size(); i++) {
                    if (item.getI().equals(shopProdBeanList.get(i).getI())) {
                        shopProdBeanList.get(i).setShopcartCount(count);
                        break;
                    }
                }
            }
            Util.showProdDiscountToast(mContext, item);
            takeawaySupermarketAutoLayout.refreshData();
            saveOrUpdateToLocal(item);
            if (null != cartAdapter) {
                cartAdapter.notifyDataSetChanged();
            }
            // The moving dot is added to the root layout so it can travel over the grid and the
            // bottom bar; the animation end listener removes it again.
            if (startView != null) {
                View endView = createMoveView();
                takeawayMode3RootLayout.addView(endView); //把它添加到布局里面
                startPathAnim(startView, 500, endView);
            } else {
                caluteShopcartCount();
            }
        }
    }

    /**
     * Adds one unit from the popup, then adds one unit to the first grid product with the same
     * id.
     */
    private void addToShopcart(TakeAwayShopCartListEntity item) {
        if (item != null) {
            int count = item.getShopCarCount();
            count++;
            item.setShopCarCount(count);
            for (int i = 0; i < shopProdBeanList.size(); i++) {
                if (item.getProdId().equals(shopProdBeanList.get(i).getI())) {
                    shopProdBeanList.get(i).setShopcartCount(shopProdBeanList.get(i).getShopcartCount() + 1);
                    break;
                }
            }
            // Shows any discount notice for the row before the grid and totals are redrawn.
            Util.showShopCartDiscountToast(mContext, item);
            takeawaySupermarketAutoLayout.refreshData();
            saveOrUpdateToLocal(item);
            if (null != cartAdapter) {
                cartAdapter.notifyDataSetChanged();
            }
            caluteShopcartCount();
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            // Product-list response. In these branches the status decides: "500"
            // handles the returned data, "-1" only shows a network-error toast, and any other
            // value marks the load as failed.
            case 5657:
                // The content loader is hidden for every status, including a failed load.
                takeawayContentLoadview.hide();
                if ("500".equals(status)) {
                    takeawayMode2LoadView.hide();
                    TakeAwayStoreProdBean takeAwayStoreProdBean = (TakeAwayStoreProdBean) responseData;
                    // A first-page response replaces the grid, so the list is emptied and scrolled
                    // to the top before the new items are added.
                    if (mPage == 0) {
                        shopProdBeanList.clear();
                        takeawaySupermarketAutoLayout.scrollToPosition(0);
                    }
                    if (takeAwayStoreProdBean != null) {
                        // Shop info is taken only while isFirst is not 0. From then on fetchType
                        // is 0 for later requests, and the coupon strip shows only when the shop
                        // has coupons with ids.
                        if (takeAwayStoreProdBean.s != null && isFirst != 0) {
                            shopBean = takeAwayStoreProdBean.s;
                            fetchType = 0;

                            if (shopBean.coupons != null && shopBean.coupons.couponids != null) {
                                takeawayStoreCouponLayout.setVisibility(View.VISIBLE);
                                takeawayMonenyPriceTv.setText(
                                        PriceUtil.buildPriceSpannable(mContext, "\t" + MathExtendUtil.trimTrailingZero(shopBean.coupons.money + ""), 15, 25));
                                takeawayCouponNameTv.setText(shopBean.coupons.name);
                                takeawayCouponNumTv.setText(Html.fromHtml(mContext.getResources().getString(R.string.takeaway_merchart_coupon_total_num, shopBean.coupons.count + "")));
                                setCouponsPacketGetStatusLayout();
                            } else {
                                takeawayStoreCouponLayout.setVisibility(View.GONE);
                            }
                        }

                        // The cart is reconciled in this order: againBuyShopcar writes reorder
                        // rows and clears shopCarPramflag, takeOutMarketing adds the single
                        // product, and updateLocalShopcarData then runs only if the flag is still
                        // set.
                        if (takeAwayStoreProdBean.takeAwayProdShopcarItems != null) {
                            againBuyShopcar(shopBean.id + "", takeAwayStoreProdBean.takeAwayProdShopcarItems);
                            takeOutMarketing(shopBean.id + "", takeAwayStoreProdBean.takeAwayProdShopcarItems);
                            updateLocalShopcarData(shopBean.id + "", takeAwayStoreProdBean.takeAwayProdShopcarItems);
                        }
                        // One-time header setup: shop header, delivery-range label and an empty
                        // bottom bar until queryDBList fills in the real totals.
                        if (isFirst == 1) {
                            setTakeAwayMode2Data();
                            inScore();
                            setShopcartView(0, 0d);
                        }
                        // The category list is applied once. A first response without categories
                        // shows the no-data message in its place and leaves isFirst at 1.
                        if (takeAwayStoreProdBean.typeListItems != null && takeAwayStoreProdBean.typeListItems.size() > 0 && isFirst == 1) {
                            marketTypeEntityList.clear();
                            marketTypeEntityList.addAll(takeAwayStoreProdBean.typeListItems);
                            setTypeGridWindow(takeAwayStoreProdBean);
                            mode2TabAdapter.notifyDataSetChanged();
                            isFirst = 0;
                        } else {
                            if (isFirst == 1) {
                                takeawayContentLoadview.showNoDataWithMessage(getResources().getString(R.string.shop_type_db));
                            }
                        }
                        // New products are appended, and queryDBList then copies the cart counts
                        // onto them on a background thread, so the counts appear shortly after the
                        // grid is drawn.
                        List<TakeawayShopProdBean> tempShopProdBeanList = new ArrayList<TakeawayShopProdBean>();
                        if (null != takeAwayStoreProdBean.p && takeAwayStoreProdBean.p.size() > 0) {
                            tempShopProdBeanList.addAll(takeAwayStoreProdBean.p);
                            queryDBList();
                        }
                        shopProdBeanList.addAll(tempShopProdBeanList);
                        // A page of 100 or more items means more may follow. Example: 100 items
                        // raise mPage to 1 and re-arm load-more, while 60 items mark the end.
                        if (tempShopProdBeanList.size() >= 100) {
                            mPage++;
                            takeawaySupermarketAutoLayout.resetLoadStatus();
                        } else {
                            takeawaySupermarketAutoLayout.setLoadNoMore();
                        }
                        takeawaySupermarketAutoLayout.refreshData();
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    takeawayMode2LoadView.showEmptyDefault();
                    Util.showMessage(mContext, TipStringUtils.getLoadDataFailedText(), responseData);
                }
                break;
            // Coupon-package response. The strip is enabled again whatever the status, since
            // getTakeawayShopGetCouponMethod disabled it. Success marks the coupons as taken,
            // relabels the strip and opens the dialog, and "506" hides the strip and drops the
            // cache.
            case 5664:
                cancelProgressDialog();
                takeawayStoreCouponInfoLayout.setEnabled(true);
                if ("500".equals(status)) {
                    mCouponsPacketGetBean = (TakeAwayCouponsPacketGetBean) responseData;
                    if (mCouponsPacketGetBean != null) {
                        if (shopBean.coupons != null) {
                            shopBean.coupons.isGet = 1;
                        }
                        setCouponsPacketGetStatusLayout();
                        showCouponPacketWindow();
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else if ("506".equals(status)) {
                    mCouponsPacketGetBean = null;
                    takeawayStoreCouponLayout.setVisibility(View.GONE);
                    if (responseData != null) {
                        Util.showMessage(mContext, TipStringUtils.getLoadDataFailedText(), responseData);
                    }
                } else {
                    Util.showMessage(mContext, TipStringUtils.getLoadDataFailedText(), responseData);
                }
                break;

            // Follow response: on success collect_flag becomes 1, so the next menu tap sends an
            // unfollow request. Other statuses only close the progress dialog.
            case 1795:
                cancelProgressDialog();
                if ("500".equals(status)) {
                    shopBean.collect_flag = 1;
                    ToastUtils.showShortToastText(mContext, getResources().getString(R.string.concerned_sccuess));
                }
                break;
            // Unfollow response: on success collect_flag becomes 0, so the next menu tap sends a
            // follow request.
            case 1794:
                cancelProgressDialog();
                if ("500".equals(status)) {
                    shopBean.collect_flag = 0;
                    ToastUtils.showShortToastText(mContext, getResources().getString(R.string.concerned_unccess));
                }
                break;
        }
    }

    /**
     * 关注店家
     */
    public void onFocusTakeAwayStore() {
        // Without a logged-in user it opens login and returns, and the follow action has to be
        // chosen again afterwards.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        if (null == mLoginBean) {
            LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                @Override
                public void onLogin(LoginBean user) {
                    mLoginBean = user;
                }
            });
            return;

        }
        if (null != shopBean) {
            // collect_flag picks the request: 1 sends the delete request, answered as response
            // 1794, and any other value sends the collection request, answered as response 1795.
            if (shopBean.collect_flag == 1) {
                MineRemoteRequestHelper.deteteCollectData(TakeAwayMode2Activity.this, 4, shopBean.id + "", mLoginBean.id);
            } else {
                CommonRequestHelper.collection(TakeAwayMode2Activity.this, shopBean.id, 4, mLoginBean.id);
            }
        }
    }

    /**
     * Sends the request only when the shop has coupons with ids. It shows progress and disables
     * the strip so repeated taps cannot send more requests before response 5664 comes in. The
     * current isGet value is sent along.
     */
    private void getTakeawayShopGetCouponMethod() {
        if (null != shopBean.coupons && null != shopBean.coupons.couponids) {
            showProgressDialog();
            takeawayStoreCouponInfoLayout.setEnabled(false);
            int isGet = shopBean.coupons.isGet;
            TakeAwayRequestHelper.getTakeawayShopGetCouponMethod(TakeAwayMode2Activity.this, mLoginBean.id, shopBean.coupons.mid,
                    shopBean.coupons.couponids, isGet, shopBean.id + "");
        }
    }

    /**
     * An isGet of 0 shows the take label in white, and any other value shows the taken label in
     * grey. A package not taken that has isOver set to 1 then disables the strip and shows the
     * third label instead.
     */
    private void setCouponsPacketGetStatusLayout() {
        if (shopBean.coupons.isGet == 0) {  //未领取
            takeawayCouponToGetTv.setText(mContext.getResources().getString(R.string.coupon_get_num));
            takeawayCouponToGetTv.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            takeawayCouponToGetTv.setText(mContext.getResources().getString(R.string.coupon_got));
            takeawayCouponToGetTv.setTextColor(mContext.getResources().getColor(R.color.default_text_color));
        }
        if (shopBean.coupons.isGet != 1 && shopBean.coupons.isOver == 1) {
            takeawayStoreCouponInfoLayout.setEnabled(false);
            takeawayCouponToGetTv.setText(mContext.getResources().getString(R.string.coupon_have_got_ed));
            takeawayCouponToGetTv.setTextColor(mContext.getResources().getColor(R.color.default_text_color));
        }
    }

    private void showCouponPacketWindow() {
        TakeAwayCouponPackageDialog couponDialog = new TakeAwayCouponPackageDialog(mContext, mCouponsPacketGetBean, shopBean);
        couponDialog.show();
    }

    /**
     * Fills the header from shopBean: blurred picture behind the app bar, icon, name, score and
     * review count. Activities feed the marquee, and without any the row is set INVISIBLE, so its
     * space is kept.
     */
    private void setTakeAwayMode2Data() {
        if (null != shopBean) {
            BitmapManager.getInstance().displayBlurImage(takeawayAppBarLayout, shopBean.picture, 10, 3);
            BitmapManager.getInstance().displayImage(takeawayStoreIconIv, shopBean.picture);
            // The header has no height until it is laid out, so the scroll range is measured in a
            // posted runnable. Example: a 600px header less 50dp at density 3 (150px) gives 450.
            takeawayStoreHeadLayout.post(new Runnable() {
                @Override
                public void run() {
                    scrollerHeight = takeawayStoreHeadLayout.getHeight() - DensityUtils.dip2px(mContext, 50);
                }
            });

            if (shopBean.activities != null && shopBean.activities.size() > 0) {
                takeawaySportNumTv.setText(shopBean.activities.size() + "个活动");
                mTakeAwayMarqueeMode.setItems(shopBean.activities);
                takeawaySportInfoLayout.setVisibility(View.VISIBLE);
            } else {
                takeawaySportInfoLayout.setVisibility(View.INVISIBLE);
            }
            if (!StringUtils.isNullOrEmpty(shopBean.name)) {
                takeawayStoreNameTv.setText(shopBean.name);
            }

            takeawayScoreTv.setText(shopBean.score + "");
            if (shopBean.commentCount > 0) {
                takeawayEvaluateNumTv.setText(MathExtendUtil.formatCount(shopBean.commentCount) + "评价");
            } else {
                takeawayEvaluateNumTv.setText(getResources().getString(R.string.no_eveluate));
            }

            int solidColor = mContext.getResources().getColor(android.R.color.transparent);
            int strokeColor = mContext.getResources().getColor(android.R.color.white);
            // The review count gets a transparent pill with a 1dp white border and 10dp corners.
            int rounded = DensityUtils.dip2px(BaseApplication.getInstance(), 10);
            GradientDrawable rectDrawable = GradientDrawableUtils.createRoundedRect(solidColor, DensityUtils.dip2px(mContext, 1), strokeColor, 0, 0,
                    rounded, rounded, rounded, rounded);
            int padding = DensityUtils.dip2px(mContext, 5);
            takeawayEvaluateNumTv.setPadding(padding, 0, padding, 0);
            // setBackground exists from API 16, so older releases use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                takeawayEvaluateNumTv.setBackground(rectDrawable);
            } else {
                takeawayEvaluateNumTv.setBackgroundDrawable(rectDrawable);
            }
        }
    }

    /**
     * Decides whether the order_for_lable text shows, judged against the device's current
     * location. A shop with an area of three or more points hides it when the location is inside
     * that area. Otherwise, when the shop has coordinates, it shows whenever Util.isBeyondDistance
     * returns true. With no coordinates it stays hidden. A missing location counts as 0,0.
     */
    private void inScore() {
        double endLat = 0;
        double endLon = 0;
        if (null != shopBean) {
            LocationEntity entity = LBSUtils.getCurrentLocation();
            if (shopBean.map != null && shopBean.map.size() >= 3) {
                endLat = entity == null ? 0 : entity.getLat();
                endLon = entity == null ? 0 : entity.getLng();
                final LatLng endLatLng = new LatLng(endLat, endLon);
                if (AMapUtil.isPointInPolygon(shopBean.map, endLatLng)) {
                    takeawayShopmenuNoScore.setVisibility(View.GONE);
                } else {
                    takeawayShopmenuNoScore.setVisibility(View.VISIBLE);
                }
            } else {
                if (!StringUtils.isNullOrEmpty(shopBean.longitude) && !StringUtils.isNullOrEmpty(shopBean.latitude)) {
                    endLon = entity == null ? 0 : entity.getLng();
                    endLat = entity == null ? 0 : entity.getLat();
                    // The shop's longitude and latitude strings must parse as doubles, or
                    // Double.valueOf throws.
                    boolean canSend = Util.isBeyondDistance(endLon, endLat,
                            Double.valueOf(shopBean.longitude), Double.valueOf(shopBean.latitude), shopBean.maxkm);
                    if (canSend) {
                        takeawayShopmenuNoScore.setVisibility(View.VISIBLE);
                    } else {
                        takeawayShopmenuNoScore.setVisibility(View.GONE);
                    }
                } else {
                    takeawayShopmenuNoScore.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Refills the shared category list with the added "all" entry at index 0 and id 0, so the tab
     * strip and the grid window show the same positions. The window is created once, later calls
     * only hand it the new list.
     */
    private void setTypeGridWindow(TakeAwayStoreProdBean takeAwayStoreProdBean) {
        marketTypeEntityList.clear();
        marketTypeEntityList.addAll(takeAwayStoreProdBean.typeListItems);
        TakeawayShopProdListBean supermarketTypeEntity = new TakeawayShopProdListBean();
        supermarketTypeEntity.setI(0);
        supermarketTypeEntity.setN("全部分类");
        marketTypeEntityList.add(0, supermarketTypeEntity);
        if (mMarketTypeGridWindow == null) {
            mMarketTypeGridWindow = new MarketInfoGridWindow(TakeAwayMode2Activity.this, selectShopeTypeIv, selectTypeTv, marketTypeEntityList);
            mMarketTypeGridWindow.setItemClickListener(new MarketTypeItemClickListener() {
                // Choosing a category in the grid window moves the tab selection to match and
                // reloads the products from page 0.
                @Override
                public void onMarketTypeItemClick(int index) {
                    typeId = marketTypeEntityList.get(index).getI();
                    mTabSelectPosition = index;
                    takeawayTabHorizontalView.scrollToPosition(index);
                    mode2TabAdapter.setSelectedPosition(mTabSelectPosition);
                    inTypeGetShopProdData();
                }
            });
        } else {
            mMarketTypeGridWindow.setItems(marketTypeEntityList);
        }
    }

    /**
     * Picks the cart array for a full reload. A reorder list wipes this shop's rows and sends the
     * reorder entries; without one the local rows are sent. A pending addShopBuyId then replaces
     * either of them with one object holding only that id. Any non-null array arms shopCarPramflag
     * for reconciliation.
     */
    private void getTakeawayOutShopProdListMethodThread() {
        JSONArray jsonArray;
        if (againBuyEntityList != null && againBuyEntityList.size() > 0) {
            TakeawayShopcartDB.getInstance(mContext).deleteAll(mTakeAwayShopId);
            jsonArray = TakeAwayDataUtils.orderAgainBuyToJson(againBuyEntityList);
        } else {
            List<TakeAwayShopCartListEntity> items = TakeawayShopcartDB.getInstance(mContext).queryAll(mTakeAwayShopId);
            jsonArray = TakeAwayDataUtils.cartListToJson(items);
        }

        if (!StringUtils.isNullOrEmpty(addShopBuyId)) {
            jsonArray = new JSONArray();
            JSONObject newObj = new JSONObject();
            try {
                // JSONObject.put only throws for a null key or a non-finite number, so with the
                // fixed key "id" this catch is not expected to run.
                newObj.put("id", addShopBuyId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(newObj);
        }
        if (jsonArray != null) {
            shopCarPramflag = true;
        }
        getTakeawayOutShopProdListMethodThread(jsonArray);
    }


    /**
     * Each request sends the shop id, the current page, the category id, fetchType and the
     * pass-through extras from the intent; the reply arrives as response 5657.
     */
    private void getTakeawayOutShopProdListMethodThread(JSONArray shopcart) {
        TakeAwayRequestHelper.getTakeawayOutShopProdListMethod(TakeAwayMode2Activity.this, mTakeAwayShopId, shopcart,
                fetchType, 1, typeId + "", null, mPage, marketProid, platId, signUpId, marketType);
    }

    /**
     * A category change restarts at page 0 and sends no cart array, so shopCarPramflag is left as
     * it is and no reconciliation follows.
     */
    private void inTypeGetShopProdData() {
        mPage = 0;
        takeawayContentLoadview.showLoading();
        getTakeawayOutShopProdListMethodThread(null);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.takeaway_mode2_activity_layout);
        mUnbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    /**
     * The order matters. The extras and initpath come first, and the tab list, the grid list and
     * the marquee must exist before the first product request, because the response handler writes
     * into them.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        initFilter();
        addShopBuyId = getIntent().getStringExtra("add_shop_id");
        marketProid = getIntent().getStringExtra("marekt_id");
        marketType = getIntent().getStringExtra("market_type");
        platId = getIntent().getStringExtra("plat_id");
        signUpId = getIntent().getStringExtra("signup_id");
        /**
         * 购物车按钮
         */
        int solidColor = getResources().getColor(R.color.dn);
        // Two round backgrounds, one in a fixed colour and one in the skin's primary colour, form
        // the cart button.
        takeawayShopmenuBottommenuShopcartBgLy.setBackgroundDrawable(GradientDrawableUtils.createOval(solidColor, 0, solidColor, 0, 0));
        int solidColor1 = SkinUtils.getInstance().getPrimaryColor();
        takeawayShopmenuBottommenuShopcartLy.setBackgroundDrawable(GradientDrawableUtils.createOval(solidColor1, 0, solidColor1, 0, 0));

        takeawayShopmenuBottommenuCostprice.getPaint().setAntiAlias(true);//抗锯齿
        // Adds the strike-through flag to the original price while keeping the flags the paint
        // already has.
        takeawayShopmenuBottommenuCostprice.getPaint().setFlags(takeawayShopmenuBottommenuCostprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        takeawayShopmenuBottommenuShow.setOnClickListener(this);
        mTakeAwayShopId = getIntent().getStringExtra(TAKEAWAY_SHOP_ID);
        // Unchecked cast of the reorder list; it is null when the extra is absent.
        againBuyEntityList = (List<OrderAgainBuyEntity>) getIntent().getSerializableExtra("again_buy");
        initpath();

        initAppBarLayout();
        initHorizontalTabView();
        initShopGridView();
        mTakeAwayMarqueeMode = new TakeAwayMarqueeMode(mContext, takeawaySportTv);
        takeawayMode2LoadView.showLoading();
        takeawayContentLoadview.hide();

        getTakeawayOutShopProdListMethodThread();

        getLocationData();
    }

    /**
     * Asks for location permission. A grant requests a location fix, which inScore later reads
     * through LBSUtils. A denial shows a placeholder in the content loader whose tap runs this
     * method again.
     */
    private void getLocationData() {
        lbsPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                if (islbs) {
                    takeawayContentLoadview.hide();
                }
                LBSUtils.requestLocation(TakeAwayMode2Activity.this, null);
            }

            @Override
            public void onPermissionDenied() {
                islbs = true;
                takeawayContentLoadview.showPermissionIcon(R.drawable.default_no_permission_icon, getString(R.string.lbs_no_open));
            }
        });

        takeawayContentLoadview.setNoPermissionClickCallBack(new LoadDataView.PermissionCallBack() {
            @Override
            public void onPermissionClick() {
                getLocationData();
            }
        });
    }

    /**
     * Runs only for a reorder that still has shopCarPramflag set, and clears the flag. Each server
     * product whose id matches a reorder entry is written as a cart row with that entry's count
     * and the server's price, spec and name fields. Two server products sharing an id both get the
     * same count.
     */
    private void againBuyShopcar(String shopid, List<TakeAwayProdShopcarItem> newAllProdList) {
        if (againBuyEntityList != null && againBuyEntityList.size() != 0) {
            if (shopCarPramflag) {
                shopCarPramflag = false;
                if (newAllProdList != null && !newAllProdList.isEmpty()) {
                    for (TakeAwayProdShopcarItem item1 : newAllProdList) {
                        for (OrderAgainBuyEntity item2 : againBuyEntityList) {
                            if (item1.getId().equals(item2.id)) {
                                TakeAwayShopCartListEntity cartList = new TakeAwayShopCartListEntity();
                                cartList.setProdId(item2.id);
                                cartList.setProdName(item1.getName());
                                cartList.setProdPrice(item1.getPrice() + "");
                                cartList.setMealfee(item1.getMealfee());
                                cartList.setShopId(shopBean.id + "");
                                cartList.setProdCategoryId(item1.getType());
                                cartList.setDiscount(item1.getDiscount());
                                cartList.setDicountPrice(item1.getDicountPrice());
                                cartList.setDiscountNum(item1.getDiscountNum());
                                cartList.setStockNum(item1.getK());
                                if (item1.getP1() != null) {
                                    cartList.setPoneId(item1.getP1().getId());
                                    cartList.setPoneName(item1.getP1().getName());
                                }
                                if (item1.getA1() != null) {
                                    cartList.setAoneId(item1.getA1().getId());
                                    cartList.setAoneName(item1.getA1().getName());
                                }
                                if (item1.getP2() != null) {
                                    cartList.setPtwoId(item1.getP2().getId());
                                    cartList.setPtwoName(item1.getP2().getName());
                                }
                                if (item1.getA2() != null) {
                                    cartList.setAtwoId(item1.getA2().getId());
                                    cartList.setAtwoName(item1.getA2().getName());
                                }
                                cartList.setShopCarCount(item2.cnt);
                                TakeawayShopcartDB.getInstance(mContext).saveOrUpdate(cartList);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Puts the product named by addShopBuyId into the cart with count 1, then clears addShopBuyId,
     * so a later reload sends the whole local cart.
     */
    private void takeOutMarketing(String shopid, List<TakeAwayProdShopcarItem> newAllprodlist) {
        if (!StringUtils.isNullOrEmpty(addShopBuyId)) {
            // Every server product with the wanted id gets a row with count 1; the caller only
            // passes a non-null list.
            for (TakeAwayProdShopcarItem item : newAllprodlist) {
                if (item.getId().equals(addShopBuyId)) {
                    TakeAwayShopCartListEntity cartList = new TakeAwayShopCartListEntity();
                    cartList.setProdId(addShopBuyId);
                    cartList.setProdName(item.getName());
                    cartList.setProdPrice(item.getPrice() + "");
                    cartList.setMealfee(item.getMealfee());
                    cartList.setShopId(shopBean.id + "");
                    cartList.setProdCategoryId(item.getType());
                    cartList.setDiscount(item.getDiscount());
                    cartList.setDicountPrice(item.getDicountPrice());
                    cartList.setDiscountNum(item.getDiscountNum());
                    cartList.setStockNum(item.getK());
                    if (item.getP1() != null) {
                        cartList.setPoneId(item.getP1().getId());
                        cartList.setPoneName(item.getP1().getName());
                    }
                    if (item.getA1() != null) {
                        cartList.setAoneId(item.getA1().getId());
                        cartList.setAoneName(item.getA1().getName());
                    }
                    if (item.getP2() != null) {
                        cartList.setPtwoId(item.getP2().getId());
                        cartList.setPtwoName(item.getP2().getName());
                    }
                    if (item.getA2() != null) {
                        cartList.setAtwoId(item.getA2().getId());
                        cartList.setAtwoName(item.getA2().getName());
                    }
                    cartList.setShopCarCount(1);
                    TakeawayShopcartDB.getInstance(mContext).saveOrUpdate(cartList);
                }
            }
            addShopBuyId = null;
        }
    }

    /**
     * Checks the local cart against the products the server returned, once per armed request. An
     * empty or missing server list deletes every row of the shop. Otherwise rows and server
     * products are matched by a key of id and the four spec ids joined with "_", where "&&" stands
     * for a missing part. Example: product 12 with first spec ids 3 and 7 and no second pair gives
     * "12_3_7_&&_&&". Matched rows get fresh names, prices and discount data, and rows without a
     * match are deleted.
     */
    private void updateLocalShopcarData(String shopId, List<TakeAwayProdShopcarItem> newAllprodlist) {
        if (shopCarPramflag) {
            shopCarPramflag = false;
            if (newAllprodlist == null || newAllprodlist.isEmpty()) {
                TakeawayShopcartDB.getInstance(mContext).deleteAll(shopId);
                return;
            }

            List<TakeAwayShopCartListEntity> list = TakeawayShopcartDB.getInstance(mContext).queryAll(shopId);

            StringBuffer sBuffer;
            Map<String, TakeAwayProdShopcarItem> tempMap = new HashMap<String, TakeAwayProdShopcarItem>();
            for (TakeAwayProdShopcarItem item : newAllprodlist) {
                sBuffer = new StringBuffer();
                if (!StringUtils.isNullOrEmpty(item.getId())) {
                    sBuffer.append(item.getId());
                } else {
                    sBuffer.append("&&");
                }
                sBuffer.append("_");

                if (item.getP1() != null && !StringUtils.isNullOrEmpty(item.getP1().getId())) {
                    sBuffer.append(item.getP1().getId());
                } else {
                    sBuffer.append("&&");
                }
                sBuffer.append("_");

                if (item.getA1() != null && !StringUtils.isNullOrEmpty(item.getA1().getId())) {
                    sBuffer.append(item.getA1().getId());
                } else {
                    sBuffer.append("&&");
                }
                sBuffer.append("_");

                if (item.getP2() != null && !StringUtils.isNullOrEmpty(item.getP2().getId())) {
                    sBuffer.append(item.getP2().getId());
                } else {
                    sBuffer.append("&&");
                }
                sBuffer.append("_");

                if (item.getA2() != null && !StringUtils.isNullOrEmpty(item.getA2().getId())) {
                    sBuffer.append(item.getA2().getId());
                } else {
                    sBuffer.append("&&");
                }
                tempMap.put(sBuffer.toString(), item);

            }
            // Rows are only refreshed or deleted here; a server product with no local row never
            // creates one in this method.
            if (list != null && !list.isEmpty()) {
                for (TakeAwayShopCartListEntity item : list) {
                    sBuffer = new StringBuffer();
                    if (!StringUtils.isNullOrEmpty(item.getProdId())) {
                        sBuffer.append(item.getProdId());
                    } else {
                        sBuffer.append("&&");
                    }
                    sBuffer.append("_");

                    if (!StringUtils.isNullOrEmpty(item.getPoneId())) {
                        sBuffer.append(item.getPoneId());
                    } else {
                        sBuffer.append("&&");
                    }
                    sBuffer.append("_");

                    if (!StringUtils.isNullOrEmpty(item.getAoneId())) {
                        sBuffer.append(item.getAoneId());
                    } else {
                        sBuffer.append("&&");
                    }
                    sBuffer.append("_");

                    if (!StringUtils.isNullOrEmpty(item.getPtwoId())) {
                        sBuffer.append(item.getPtwoId());
                    } else {
                        sBuffer.append("&&");
                    }
                    sBuffer.append("_");

                    if (!StringUtils.isNullOrEmpty(item.getAtwoId())) {
                        sBuffer.append(item.getAtwoId());
                    } else {
                        sBuffer.append("&&");
                    }
                    if (tempMap.containsKey(sBuffer.toString())) {
                        TakeAwayProdShopcarItem detailItem = tempMap.get(sBuffer.toString());
                        item.setProdName(detailItem.getName());
                        item.setProdCategoryId(detailItem.getType());
                        item.setProdPrice(String.valueOf(detailItem.getPrice()));
                        item.setDiscountNum(detailItem.getDiscountNum());
                        item.setDiscount(detailItem.getDiscount());
                        item.setDicountPrice(detailItem.getDicountPrice());
                        item.setStockNum(detailItem.getK());

                        if (detailItem.getP1() != null) {
                            item.setPoneName(detailItem.getP1().getName());
                        }
                        if (detailItem.getA1() != null) {
                            item.setAoneName(detailItem.getA1().getName());
                        }
                        if (detailItem.getP2() != null) {
                            item.setPtwoName(detailItem.getP2().getName());
                        }
                        if (detailItem.getA2() != null) {
                            item.setAtwoName(detailItem.getA2().getName());
                        }
                        TakeawayShopcartDB.getInstance(mContext).update(item);
                    } else {
                        TakeawayShopcartDB.getInstance(mContext).delete(item);
                    }
                }
            }
        }
    }

    /**
     * The popup counts as open whenever the frame holds any child view.
     */
    public boolean getShopCartIsShow() {
        return takeawayShopcartFrameLayout.getChildCount() > 0;
    }

    /**
     * Back closes an open cart popup before it leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (!getShopCartIsShow()) {
            super.onBackPressed();
        } else {
            shopCartDismiss();
        }
    }

    /**
     * Ties the toolbar fade to how far the app bar has collapsed. Tapping the app bar opens the
     * shop info screen once the shop has loaded.
     */
    private void initAppBarLayout() {
        ThemeColorUtils.applyDividerBackgroundColors(titleBarBgView, titleBarLineView);
        scrollerHeight = DensityUtils.dip2px(TakeAwayMode2Activity.this, 100);
        takeawayAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                setToolbarAlpha(Math.abs(verticalOffset));
            }
        });
        takeawayAppBarLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("KEY_SHOP_OBJ", shopBean);
                    IntentUtils.startActivityClearTopWithBundle(mContext, TakeAwayMode2InfoActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Alpha is offset divided by scrollerHeight, and values above 0.95 snap to 1. From 0.3 up the
     * themed icons and the bordered search box are used. Example: height 300 and offset 150 give
     * 0.5 with themed icons, and offset 290 gives 0.967, shown as 1. Offsets past the height are
     * fully opaque.
     */
    private void setToolbarAlpha(int offset) {
        if (offset <= scrollerHeight) {
            float mAlpha = offset / (float) scrollerHeight;
            titleBarBgView.setAlpha(mAlpha > 0.95f ? 1 : mAlpha);
            titleBarLineView.setAlpha(mAlpha > 0.95f ? 1f : mAlpha);
            if (mAlpha >= 0.3f) {
                leftIv.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
                rightIv.setImageDrawable(SkinUtils.getInstance().getTi6Icon());
                searchEditView.setBackgroundResource(R.drawable.search_item_border_bg);
            } else {
                leftIv.setImageResource(R.drawable.ti_1_icon);
                rightIv.setImageResource(R.drawable.ti_6_icon);
                searchEditView.setBackgroundResource(R.drawable.takeaway_shop_item_search_bg);
            }
        } else if (offset > scrollerHeight) {
            titleBarBgView.setAlpha(1);
            titleBarLineView.setAlpha(1);
            leftIv.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
            rightIv.setImageDrawable(SkinUtils.getInstance().getTi6Icon());
            searchEditView.setBackgroundResource(R.drawable.search_item_border_bg);
        }
    }

    /**
     * Each tab carries its position as the view tag. A tap keeps the grid window in step, looks up
     * the category id at that position in the shared list, and reloads from page 0.
     */
    private void initHorizontalTabView() {
        marketTypeEntityList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        takeawayTabHorizontalView.setLayoutManager(linearLayoutManager);
        mode2TabAdapter = new TakeAwayMode2TabAdapter(mContext, marketTypeEntityList, mTabSelectPosition);
        takeawayTabHorizontalView.setAdapter(mode2TabAdapter);
        mode2TabAdapter.setOnItemClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mTabSelectPosition = (int) v.getTag();
                if (mMarketTypeGridWindow != null) {
                    mMarketTypeGridWindow.setSelectedPosition(mTabSelectPosition);
                }
                mode2TabAdapter.setSelectedPosition(mTabSelectPosition);
                typeId = marketTypeEntityList.get(mTabSelectPosition).getI();
                inTypeGetShopProdData();
            }
        });
    }

    /**
     * Three columns, each cell a third of the screen width square, with 5dp spacing and a 2dp
     * spacer at the top. Loading only happens at the end of the list; pull-to-refresh is not used.
     */
    private void initShopGridView() {
        shopProdBeanList = new ArrayList<>();
        takeawaySupermarketAutoLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_END);
        int wh = BaseApplication.screenWidth / 3;
        marketShopAdapter = new SuperMarketProListRecyclerAdapter(this, shopProdBeanList, wh, wh, true);
        takeawaySupermarketAutoLayout.setItemSpacing(DensityUtils.dip2px(this, 5));
        takeawaySupermarketAutoLayout.setAdapterWithLayout(marketShopAdapter,
                AutoRefreshLayout.Layout.Grid, 3);
        View v = new View(mContext);
        v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(mContext, 2)));
        takeawaySupermarketAutoLayout.setHeaderView(v);
        marketShopAdapter.setCallBack(new SuperMarketProListRecyclerAdapter.ItemCallBack() {
            @Override
            public void onItemClick(TakeawayShopProdBean supermarketShopListEntity) {
                // The details screen gets the shop id and a detail bean built from the grid bean
                // and the shop, so it needs the shop to be loaded.
                TakeawayProdDetailsActivity.launcher(mActivity, String.valueOf(shopBean.id),
                        supermarketShopListEntity.getI(), false, TakeAwayDataUtils.toProdDetailBean(supermarketShopListEntity, shopBean));
            }

            @Override
            public void onAddShopcar(TakeawayShopProdBean prod, View view) {
                if (!isOverTimeShop()) {
                    // While the shop is open, a product whose getO() is 0 only gets a toast. Any
                    // other product is added with a fly animation from the tapped view.
                    if (prod.getO() == 0) {
                        ToastUtils.showShortToastText(mContext, TakeawayTipStringUtils.getTakeawayTipText17());
                    } else {
                        addToShopcart(prod, view, false);
                    }
                }
            }

            @Override
            public void onSpecification(TakeawayShopProdBean prod, View view) {
                TakeAwaySpecificationDialog specificationDialog = new TakeAwaySpecificationDialog(mContext,
                        TakeAwayDataUtils.toProdDetailBean(prod, shopBean), String.valueOf(shopBean.id), prod.getI(), takeawayShopmenuBottommenuShopcart);
                specificationDialog.show();
                specificationDialog.setSpecificationListener(new TakeAwaySpecificationDialog.SpecificationListener() {
                    // The spec dialog writes its own rows, so both callbacks recompute the totals
                    // and copy the database counts back into the grid.
                    @Override
                    public void onFlyFinished() {
                        caluteShopcartCount();
                        queryDBList();
                    }

                    @Override
                    public void onCountDecreased() {
                        caluteShopcartCount();
                        queryDBList();
                    }
                });

            }
        });

        takeawaySupermarketAutoLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {

            @Override
            public void onLoadMore() {
                getTakeawayOutShopProdListMethodThread(null);
            }

            @Override
            public void onRefresh() {
                //不需要
            }
        });
    }


    /**
     * EventBus delivers String events on the main thread. Only the matching login message reloads,
     * through the same request path as initWidget, so the cart array and reconciliation run again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(String messages) {
        if (!StringUtils.isNullOrEmpty(messages) && messages.equalsIgnoreCase("csl.loginchangstate.broadcast")) {
            ToastUtils.showShortToastText(mContext, TakeawayTipStringUtils.getTakeawayTipText1());
            takeawayMode2LoadView.showLoading();
            getTakeawayOutShopProdListMethodThread();
        }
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

    public void showRightMsgNum(boolean show) {
        rightMsgIconBtn.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * A 20dp dot made for one fly animation; startPathAnim moves it and removes it at the end.
     */
    private View createMoveView() {
        final TextView tv = new TextView(BaseApplication.getInstance());
        int w = DensityUtils.dip2px(mContext, 20);
        int h = DensityUtils.dip2px(mContext, 20);
        RelativeLayout.LayoutParams k = new RelativeLayout.LayoutParams(w, h);
        tv.setLayoutParams(k);
        tv.setBackgroundResource(R.drawable.shopcar_tip_mainpage);
        tv.setTextColor(getResources().getColor(R.color.header_edit_bg));
        return tv;
    }

    /**
     * Flies the dot along a quadratic curve from the tapped view to 50dp above the cart icon. The
     * control point sits left of the start by a third of the horizontal distance and above it by a
     * fifth of the vertical distance. The animator lasts the straight-line distance divided by 3,
     * in milliseconds: dx 300 and dy 400 give 500, so 166ms.
     */
    public void startPathAnim(View startView, long duration, final View endView) {
        int statusBarHeight = DensityUtils.getStatusBarHeight(mContext);
        mPath = new Path();
        int[] anchorLocation1 = new int[2];
        startView.getLocationInWindow(anchorLocation1);
        int startX = anchorLocation1[0];
        // The start y is shifted up by the status bar height, while dy below still uses the
        // unshifted y.
        int startY = anchorLocation1[1] - statusBarHeight;

        mPath.moveTo(startX, startY);
        int[] anchorLocation2 = new int[2];
        takeawayShopmenuBottommenuShopcart.getLocationInWindow(anchorLocation2);
        int endX = anchorLocation2[0];
        int endY = anchorLocation2[1];
        int dx = Math.abs(endX - startX);
        int dy = Math.abs(endY - anchorLocation1[1]);

        long animDuration = (int) (Math.sqrt(dy * dy + dx * dx) / 3d);
        int height = 0;
        int width = takeawayShopmenuBottommenuShopcart.getLayoutParams().width;
        if (width <= 0) {
            height = DensityUtils.dip2px(this, 45);
        }
        anchorLocation2[1] = endY - DensityUtils.dip2px(mContext, 50);
        mPath.quadTo(startX - Math.abs(endX - startX) / 3, startY - Math.abs(endY - startY) / 5, anchorLocation2[0], anchorLocation2[1]);
        // forceClosed false measures the curve alone, so the animation runs over its whole length,
        // to the end of the curve.
        mPathMeasure = new PathMeasure(mPath, false);
        // Animates a distance along the path, from 0 to its full length; the accelerate
        // interpolator makes the dot speed up toward the cart.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.setDuration(animDuration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // Each frame turns the distance into x and y in the shared buffer and moves the
                // dot there.
                mPathMeasure.getPosTan(value, mCurrentPosition, null);

                endView.setX(mCurrentPosition[0]);
                endView.setY(mCurrentPosition[1]);

            }
        });


        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The totals that addToShopcart held back are recomputed here, then the dot is
                // removed and the cart icon pulses.
                caluteShopcartCount();
                endView.setVisibility(View.GONE);
                takeawayMode3RootLayout.removeView(endView);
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

    private void initpath() {
        // Allocated once and reused by every fly animation.
        mCurrentPosition = new float[2];
    }

    private void shopCartDismiss() {
        // Removing every child is what closes the popup, and getShopCartIsShow then reports it as
        // closed.
        takeawayShopcartFrameLayout.removeAllViews();
        takeawayShopcartHintTv.setVisibility(View.GONE);
    }

    /**
     * On a local order-success broadcast carrying a shop id, grid values are lowered from that
     * shop's rows before the rows are deleted, since the stock update reads them, then the grid
     * counts and bottom bar are cleared. The id is reset to empty afterwards.
     */
    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.ralnevio.luzhaitongcheng.takeaway.ordersuccess.broadcast".equals(action)) {
                Bundle bundle = intent.getExtras();
                mBuyOrderShopId = bundle.getString("com.ralnevio.luzhaitongcheng.takeaway.ordersuccess.data.shopid");
                if (!StringUtils.isNullOrEmpty(mBuyOrderShopId)) {
                    refreshStockNumShop(mBuyOrderShopId);
                    TakeawayShopcartDB.getInstance(mContext).deleteAll(mBuyOrderShopId);
                    clearMainShopcart();
                    mBuyOrderShopId = "";
                }
            }
        }
    };

    /**
     * For every cart row and each grid bean with the same id and a positive getSc(), a positive
     * getK() is lowered by the row's count, with 0 as the floor. Example: getK 5 and count 3 give
     * 2, and count 7 gives 0.
     */
    private void refreshStockNumShop(String mBuyOrderShopId) {
        List<TakeAwayShopCartListEntity> listEntityList = TakeawayShopcartDB.getInstance(mContext).queryAll(mBuyOrderShopId);
        for (int i = 0; i < listEntityList.size(); i++) {
            TakeAwayShopCartListEntity entity = listEntityList.get(i);
            for (int k = 0; k < shopProdBeanList.size(); k++) {
                TakeawayShopProdBean bean = shopProdBeanList.get(k);
                if (entity.getProdId().equals(bean.getI()) && 0 < bean.getSc()) {
                    if (bean.getK() > 0) {
                        int stockNum = bean.getK() - entity.getShopCarCount();
                        if (stockNum <= 0) {
                            stockNum = 0;
                        }
                        bean.setK(stockNum);
                    }
                }
            }
        }
    }


    /**
     * The receiver only listens for the order-success action and is unregistered in onDestroy.
     */
    private void initFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralnevio.luzhaitongcheng.takeaway.ordersuccess.broadcast");
        LocalBroadcastManager.getInstance(this).registerReceiver(msgReceiver, intentFilter);
    }
}
