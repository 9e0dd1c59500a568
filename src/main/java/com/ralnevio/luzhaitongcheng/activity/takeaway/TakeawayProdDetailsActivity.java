/*
 * Shows one takeaway product with its shop and keeps a per-shop cart in TakeawayShopcartDB in step
 * with the user's taps. The detail comes from a serializable intent extra, from Util's cache, or
 * from TakeAwayRequestHelper, whose reply arrives in dispatchNetResponse. A flat attribute list is
 * regrouped into two selectable levels. The checked values, the unit price and the current cart
 * count then decide what add, reduce and the pop-up cart write to the database. After each change,
 * caluteShopcartCount re-reads the database to price the bottom bar against the shop's minimum
 * order. An order-success local broadcast and an EventBus login message feed back into onResume
 * and a reload.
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
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayShopcartPopListAdater;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.database.TakeawayShopcartDB;
import com.ralnevio.luzhaitongcheng.data.find.FindProdAttrEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindProdAttrNodeEntity;
import com.ralnevio.luzhaitongcheng.data.helper.TakeAwayRequestHelper;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayCommitOrderEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayProdDetailBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayProdDetailItem;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayProdShopcarItem;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayShopCartListEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwaySpecialEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwaySubEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawayCheckAttrNodeEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawayCheckAttrParamsEntity;
import com.ralnevio.luzhaitongcheng.utils.GradientDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.NumberDisplyFormat;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.SplicingFlagUtils;
import com.ralnevio.luzhaitongcheng.utils.TakeAwaySendTimeUtil;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.data.TakeAwayDataUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TakeawayTipStringUtils;
import com.ralnevio.luzhaitongcheng.view.FlowLayout;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * Shared state drives the page: attrNodes1 and attrNodes2 hold the selection through each entity's
 * ischeck flag, and shopCarNumber is the cart count for the currently selected combination. The
 * database is the single place where cart totals are read back.
 */
public class TakeawayProdDetailsActivity extends BaseActivity{

    /**
     * Placeholder text appended to the product name; setShowContent then covers it with an icon
     * span.
     */
    private final String  TAKEAWAY_TAG = "[takeaway]";

    /**
     * 商家主view
     */
    @BindView(R.id.mMerchantMainView)
    View mMerchantMainView;

    /**
     * 购物车
     */
    @BindView(R.id.mShopCartLy)
    RelativeLayout mShopCartLy;

    /**
     * 购物车数量
     */
    @BindView(R.id.mShopcarNumberTv)
    TextView mShopcarNumberTv;


    /**
     * 内容主区域
     */
    @BindView(R.id.mContentMainVIew)
    RelativeLayout mContentMainVIew;

    /**
     * 底部购物车信息(总价格)
     */
    @BindView(R.id.mTotalPriceTv)
    TextView mTotalPriceTv;

    /**
     * 商品数量view
     */
    @BindView(R.id.mProdNumberMainView)
    View mProdNumberMainView;

    /**
     * 减一
     */
    @BindView(R.id.mProdNumberReduceView)
    LinearLayout mProdNumberReduceView;


    /**
     * 加一
     */
    @BindView(R.id.add_layout)
    LinearLayout addLayout;
    /**
     * Both this view and mProdNumberAddBtn are routed to addToshopCar; addLayout above only
     * receives the round background in initWidget.
     */
    @BindView(R.id.mProdNumberAddView)
    LinearLayout mProdNumberAddView;

    /**
     * 加入购物车(显示按钮)
     */
    @BindView(R.id.mProdNumberAddBtn)
    TextView mProdNumberAddBtn;

    /**
     * 商品数量文本
     */
    @BindView(R.id.mProdNumberEt)
    EditText mProdNumberEt;


    /**
     * 商品结算
     */
    @BindView(R.id.mOkTv)
    TextView mOkTv;

    /**
     * 商品价格
     */
    @BindView(R.id.mProdPriceTv)
    TextView mProdPriceTv;

    /**
     * 价格标签(人民币符号)
     */
    @BindView(R.id.mPriceLabelTv)
    TextView mPriceLabelTv;

    /**
     * Filled by calculateMoneyShowFee with the extra delivery fee note under the bottom bar.
     */
    @BindView(R.id.mStartPriceTv)
    TextView mStartPriceTv;

    /**
     * 加载试图
     */
    @BindView(R.id.loadView)
    LoadDataView loadView;

    /**
     * 标题栏
     */
    @BindView(R.id.barLayout)
    RelativeLayout barLayout;

    /**
     * 商品属性区域
     */
    @BindView(R.id.mProdAttrsMain)
    LinearLayout mProdAttrsMain;

    /**
     * First-level attribute row; displayProdAttr fills its name and values from attrNodes1.
     */
    @BindView(R.id.prod_attrs1_main)
    LinearLayout mProdAttrs1Main;

    /**
     * 商品属性名称
     */
    @BindView(R.id.mProdAttrs1NameTv)
    TextView mProdAttrs1NameTv;

    /**
     * 商品属性1
     */
    @BindView(R.id.mProdAttrs1ValueFL)
    FlowLayout mProdAttrs1ValueFL;

    /**
     * Second-level attribute row; displayProdAttr fills it only when attrNodes2 is non-empty.
     */
    @BindView(R.id.mProdAttrs2Main)
    LinearLayout mProdAttrs2Main;

    /**
     * 商品属性2
     */
    @BindView(R.id.mProdAttrs2NameTv)
    TextView mProdAttrs2NameTv;

    /**
     * Holds one checkbox per second-level value, rebuilt by showOneAttr2ListView.
     */
    @BindView(R.id.mProdAttrs2ValueFL)
    FlowLayout mProdAttrs2ValueFL;

    /**
     * 销量
     */
    @BindView(R.id.mProdSaleCountTv)
    TextView  mProdSaleCountTv;

    /**
     * 信息区域
     */
    @BindView(R.id.mProdInfoMainView)
    View     mProdInfoMainView;
    /**
     * Description text; displayProdBaseInfo hides its container mProdInfoMainView when the
     * description is empty.
     */
    @BindView(R.id.mProdInfoTv)
    TextView mProdInfoTv;

    /**
     * 商品图片
     */
    @BindView(R.id.mProdPhotoIv)
    ImageView mProdPhotoIv;

    /**
     * 商品名称
     */
    @BindView(R.id.mProdNameTv)
    TextView mProdNameTv;

    /**
     * 商品原价
     */
    @BindView(R.id.takeaway_cost_price_tv)
    TextView takeawayCostPriceTv;

    /**
     * Merchant logo, loaded from outShopBean.picture in displayMerchantInfo.
     */
    @BindView(R.id.commodity_head_iv)
    ImageView commodityHeadIv;
    /**
     * Shown only when SplicingFlagUtils.isRecent accepts the shop's created value.
     */
    @BindView(R.id.newstore_open_tv)
    TextView newStoreOpenTv;
    @BindView(R.id.commodity_name_txt)
    TextView commodityNameTxt;
    /**
     * displayMerchantInfo always sets this to GONE.
     */
    @BindView(R.id.close_down_store_iv)
    TextView closeDownStoreIv;
    /**
     * Although named as text, this is an ImageView; it is shown only when the shop's sendType is
     * 1.
     */
    @BindView(R.id.distance_number_txt)
    ImageView distanceNumberTxt;
    @BindView(R.id.takeaway_score_tv)
    TextView takeawayScoreTv;
    /**
     * Receives half of the shop score.
     */
    @BindView(R.id.takeaway_level_ratbar)
    RatingBar takeawayLevelRatbar;
    @BindView(R.id.sales_number_txt)
    TextView salesNumberTxt;
    /**
     * Holds the minimum-order and delivery-fee summary built in displayMerchantInfo.
     */
    @BindView(R.id.type_flag_txt)
    TextView typeFlagTxt;
    @BindView(R.id.dash_line_view)
    View dashLineView;
    /**
     * One TextView per shop activity is added here by setCouponsLayout.
     */
    @BindView(R.id.favorable_type_layout)
    LinearLayout favorableTypeLayout;
    @BindView(R.id.takeaway_spec_arrow_iv)
    ImageView takeawaySpecArrowIv;
    @BindView(R.id.takeaway_spec_layout)
    RelativeLayout takeawaySpecLayout;
    /**
     * Visible only when the shop's send_flag is 0.
     */
    @BindView(R.id.send_platform_iv)
    ImageView sendPaltFormIv;
    /**
     * The cart pop-up lives inside this frame; whether it has children is the "pop-up open" state
     * read by getShopCartIsShow and the toggle.
     */
    @BindView(R.id.takeaway_shopcart_frameLayout)
    FrameLayout takeawayShopcartFrameLayout;
    /**
     * Shown together with the cart pop-up and hidden again by shopCartDismissClose.
     */
    @BindView(R.id.takeaway_shopcart_hint_tv)
    TextView takeawayShopcartHintTv;

    /**
     * Passed as the top view to showShopCartListPopWindow.
     */
    @BindView(R.id.takeaway_shopmenu_bottommenu)
    RelativeLayout takeawayShopmenuBottommenu;
    /**
     * Message badge, visible only while onMessageNumberLisener reports a positive count.
     */
    @BindView(R.id.right_msg_num)
    Button rightMsgNum;

    /**
     * Shown in place of the quantity controls when the product's O value is 0.
     */
    @BindView(R.id.takeaway_proddetail_floridian_tv)
    TextView takeawayProddetailFloridianTv;

    /**
     * Delivery time, followed by the distance when a current location and shop coordinates are
     * both known.
     */
    @BindView(R.id.sendTimeTv)
    TextView sendTimeTv;

    @BindView(R.id.takeaway_shopmenu_bottommenu_shop_cart_bgLy) RelativeLayout takeawayShopmenuBottommenuShopcartBgLy;
    /**
     * Minus button background, tinted gray in initWidget.
     */
    @BindView(R.id.reduce_layout)
    LinearLayout reduceLayout;

    /**
     * Struck-through original total; visible only when some cart row has a discount price.
     */
    @BindView(R.id.takeaway_shopmenu_bottommenu_costprice)
    TextView takeawayShopmenuBottommenuCostprice;
    /**
     * Shown instead of takeawayShopmenuBottommenuShow while the shop is closed.
     */
    @BindView(R.id.takeaway_shopmenu_bottommenu_tip)
    LinearLayout takeawayShopmenuBottommenuTip;

    /**
     * Bottom bar shown while the shop is open; initWidget registers the activity as its click
     * listener.
     */
    @BindView(R.id.takeaway_shopmenu_bottommenu_show)
    LinearLayout takeawayShopmenuBottommenuShow;

    private BitmapManager mImageLoader = BitmapManager.getInstance();

    /**
     * Current product and shop detail; it is replaced by the intent extra, the cache or a network
     * reply. The click handlers call getOutShop() on it directly, so they expect it to be set
     * before the user can tap.
     */
    private TakeAwayProdDetailBean mTakeAwayProdDetailBean;

    /**
     * First-level values built by initProdAttrNodeList; the entity whose ischeck is true is the
     * user's choice, and the flag is read instead of the checkbox views.
     */
    private List<FindProdAttrNodeEntity> attrNodes1 = new ArrayList<>();
    /**
     * Second-level values, gathered across all first-level keys; selection is again carried by
     * ischeck.
     */
    private List<FindProdAttrNodeEntity> attrNodes2 = new ArrayList<>();

    /**
     * Product and shop ids come from the "prodid" and "shopid" extras and key every database query
     * and request here.
     */
    private String prodId;
    private String shopId;

    /**
     * Last result of queryAll for this shop; isCartHaveNum and caluteShopcartCount overwrite it on
     * each call.
     */
    private List<TakeAwayShopCartListEntity> mShopCartList;
    /**
     * Unread message count shown on the menu item built in showMoreItem.
     */
    private int msgNumber;

    /**
     * Cart quantity of this product for the selected attribute combination. It is re-read from the
     * database after attribute clicks and pop-up edits, and stepped by one in add and reduce.
     */
    private int shopCarNumber;

    /**
     * Unit price for the selection: the discount price or list price from displayProdBaseInfo,
     * replaced by the matched attribute row's price when a combination is chosen.
     */
    private double prodPrice;

    /**
     * True sends the detail request with merchant info shown; false hides the merchant block and
     * tries the cached detail first.
     */
    private boolean mShowMerchatnInfo;

    /**
     * True only while a request that carried the local cart JSON is pending. It lets
     * updateLocalShopcarData run once for that reply and stops the reply from being cached.
     */
    private boolean shopCarPramflag;

    @Override
    public void setRootView() {
        // Views must be bound before anything touches them, and the EventBus registration here is
        // undone in onDestroy.
        setContentView(R.layout.takeaway_prod_details_activity);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    /**
     * 启动
     *
     * @param context
     * @param prodId
     */
    public static void launcher(Context context, String shopId, String prodId) {
        // Delegates to the five-argument form with the merchant shown and no preloaded detail, so
        // no intent flags are added.
        launcher(context, shopId, prodId, true, null);
    }

    /**
     * 启动
     *
     * @param context
     * @param shopId
     * @param prodId
     */
    public static void launcher(Context context, String shopId, String prodId, boolean showMerchatnInfo) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen.
        // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing instance in the task.
        Intent intent = new Intent(context, TakeawayProdDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle data = new Bundle();
        data.putString("shopid", shopId);
        data.putString("prodid", prodId);
        data.putBoolean("showmerchant", showMerchatnInfo);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    /**
     * 启动
     *
     * @param context
     * @param shopId
     * @param prodId
     * @param showMerchatnInfo
     * @param detailBean
     */
    public static void launcher(Context context, String shopId, String prodId, boolean showMerchatnInfo, TakeAwayProdDetailBean detailBean) {
        Intent intent = new Intent(context, TakeawayProdDetailsActivity.class);
        Bundle data = new Bundle();
        data.putString("shopid", shopId);
        data.putString("prodid", prodId);
        data.putBoolean("showmerchant", showMerchatnInfo);
        // The bean is stored under "detailobj" only when present; initData then reads back null.
        if (detailBean != null) {
            data.putSerializable("detailobj", detailBean);
        }
        intent.putExtras(data);
        context.startActivity(intent);
    }


    public static void launcherNew(Context context, String shopId, String prodId,  boolean showMerchatnInfo) {
        // Same extras as the four-argument launcher, without its intent flags.
        Intent intent = new Intent(context, TakeawayProdDetailsActivity.class);
        Bundle data = new Bundle();
        data.putString("shopid", shopId);
        data.putString("prodid", prodId);
        data.putBoolean("showmerchant", showMerchatnInfo);
        intent.putExtras(data);
        context.startActivity(intent);
    }
    @Override
    public void initData() {
        super.initData();
        // The keys must match those written by the launchers; getExtras() is dereferenced
        // directly, so one of the launchers must have started the activity.
        shopId = getIntent().getExtras().getString("shopid");
        prodId = getIntent().getExtras().getString("prodid");
        mShowMerchatnInfo = getIntent().getExtras().getBoolean("showmerchant");
        mTakeAwayProdDetailBean = (TakeAwayProdDetailBean) getIntent().getExtras().getSerializable("detailobj");
    }

    @Override
    public void initWidget() {
        int primaryColor = SkinUtils.getInstance().getPrimaryColor();
        // Filled oval in the skin's primary color behind the cart icon; the same helper with other
        // colors styles the three circles below.
        mShopCartLy.setBackgroundDrawable(GradientDrawableUtils.createOval(primaryColor, 0, primaryColor, 0, 0));

        int black_333333 = getResources().getColor(R.color.black_333333);
        takeawayShopmenuBottommenuShopcartBgLy.setBackgroundDrawable(GradientDrawableUtils.createOval(black_333333, 0, black_333333, 0, 0));

        int reduceColor = mContext.getResources().getColor(R.color.gray_d6d6d6);
        reduceLayout.setBackgroundDrawable(GradientDrawableUtils.createOval(reduceColor, 0, reduceColor, 0, 0));

        int addColor = SkinUtils.getInstance().getPrimaryColor();
        addLayout.setBackgroundDrawable(GradientDrawableUtils.createOval(addColor, 0, addColor, 0, 0));

        takeawayShopmenuBottommenuShow.setOnClickListener(this);

        takeawayShopmenuBottommenuCostprice.getPaint().setAntiAlias(true);
        // The strike-through flag is ORed into the existing paint flags so anti-aliasing and any
        // other flags stay on.
        takeawayShopmenuBottommenuCostprice.getPaint().setFlags(takeawayShopmenuBottommenuCostprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Paired with the unregister in onDestroy.
        registerPayBroadCast();

        initProdInfoView();

        initMerchantInfo();
    }

    // 商品属性列表展示, 用于选择商品属性，加入购物车
    // 处理规则, 加入购物车时，判断本地是否存在当前商品属性，如果存在，处理显示数量(可去)，否则添加到数据库

    private void initProdInfoView() {
        mPriceLabelTv.setText(MoneysymbolUtils.getCurrencySymbol());
        // Makes the photo as tall as the screen is wide.
        mProdPhotoIv.getLayoutParams().height = DensityUtils.getScreenWidth(mContext);
    }

    /**
     * Regroups flat attribute rows into first-level values with their second-level children. Each
     * row is one combination; rows are grouped by a "__"-joined key of parent id, parent name,
     * value id and value name. Example: rows (Mild,S), (Mild,L), (Hot,S) give two keys, so
     * attrNodes1 becomes [Mild, Hot], and attrNodes2 receives S and L. attrNodes1 is always
     * cleared, but attrNodes2 is cleared only when at least one key exists.
     */
    private void initProdAttrNodeList(final List<FindProdAttrEntity> findAttrList) {
        Map<String, List<FindProdAttrNodeEntity>> cache = new LinkedHashMap<>();  //LinkedHashMap保证有序
        if (findAttrList != null) {
            for (FindProdAttrEntity entity : findAttrList) {
                String key;
                String parentKey1 = entity.getpTwoid();
                // A row without a second-level parent (empty or "0") adds its price as a fifth key
                // part, so the first-level value carries its own price; e.g.
                // "7__Spice__31__Mild__15.0".
                if (StringUtils.isNullOrEmpty(parentKey1) || "0".equals(parentKey1)) {
                    key = entity.getpOneId() + "__" + entity.getpOneName() + "__" + entity.getOneId() + "__" + entity.getOneName() + "__" + entity.getPrice();
                } else {
                    key = entity.getpOneId() + "__" + entity.getpOneName() + "__" + entity.getOneId() + "__" + entity.getOneName();
                }

                List<FindProdAttrNodeEntity> cacheNode;    //ex: 杭椒/功夫菜/花生
                if (cache.containsKey(key)) {
                    cacheNode = cache.get(key);
                } else {
                    cacheNode = new ArrayList<>();
                    cache.put(key, cacheNode);
                }

                // Only rows with a real second-level parent add a child node, so a
                // first-level-only key keeps an empty list.
                if (!StringUtils.isNullOrEmpty(parentKey1) && !"0".equals(parentKey1)) {
                    FindProdAttrNodeEntity subCom = new FindProdAttrNodeEntity();
                    subCom.setNodeId(entity.getTwoId());
                    subCom.setNodeName(entity.getTwoName());
                    subCom.setNodeParentId(entity.getpTwoid());
                    subCom.setNodeParentName(entity.getpTwoname());
                    subCom.setPrice(entity.getPrice());
                    cacheNode.add(subCom);
                }
            }
        }

        attrNodes1.clear();
        if (!cache.isEmpty()) {
            attrNodes2.clear();
            Iterator<String> itty = cache.keySet().iterator();
            while (itty.hasNext()) {
                FindProdAttrNodeEntity oneEntity = new FindProdAttrNodeEntity();
                final String p1 = itty.next();
                String p1s[] = p1.split("__");
                oneEntity.setNodeParentId(p1s[0]);
                oneEntity.setNodeParentName(p1s[1]);
                oneEntity.setNodeId(p1s[2]);
                oneEntity.setNodeName(p1s[3]);
                // Five parts appear only for keys built with the price, so the fifth part is
                // parsed back with Double.valueOf.
                if (p1s.length > 4) {
                    oneEntity.setPrice(Double.valueOf(p1s[4]));
                }
                final List<FindProdAttrNodeEntity> subCom = cache.get(p1);
                if (subCom != null) {
                    // Each key adds the sub-values not yet in attrNodes2, so after the loop it
                    // holds those of every first-level key, each id once.
                    FindProdAttrNodeEntity.addMissing(attrNodes2, subCom);
                }
                attrNodes1.add(oneEntity);
            }
        }
    }

    /**
     * Inflates a fresh item for each value with a null parent; the addView call in the caller
     * supplies the layout params.
     */
    private View getAttrView(FindProdAttrNodeEntity entity) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.takeaway_prod_details_attr_items, null);
        return view;
    }

    /**
     * Rebuilds the first-level checkboxes, all unchecked, each tagged with its entity so the click
     * handler can reach it.
     */
    private void showOneAttr1ListView(final FlowLayout flowLayout) {
        flowLayout.removeAllViews();

        if (attrNodes1 != null && !attrNodes1.isEmpty()) {
            for (final FindProdAttrNodeEntity entity : attrNodes1) {
                View view = getAttrView(entity);

                CheckBox checkBox = (CheckBox) view.findViewById(R.id.itme_ckb);
                checkBox.setText(entity.getNodeName());
                checkBox.setChecked(false);
                checkBox.setTag(entity);

                // Makes the row single-choice: a child whose tagged node id is the same reference
                // (==) as the clicked one is checked and the rest are unchecked. The ischeck flags
                // are updated the same way, so other methods can read the selection without the
                // views.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FindProdAttrNodeEntity resEntity = (FindProdAttrNodeEntity) v.getTag();
                        for (int i = 0; i < flowLayout.getChildCount(); i++) {
                            View childView = flowLayout.getChildAt(i);
                            CheckBox ckb = (CheckBox) childView.findViewById(R.id.itme_ckb);
                            FindProdAttrNodeEntity childEntity = (FindProdAttrNodeEntity) ckb.getTag();
                            if (resEntity.getNodeId() == childEntity.getNodeId()) {
                                ckb.setChecked(true);
                                childEntity.setIscheck(true);
                            } else {
                                ckb.setChecked(false);
                                childEntity.setIscheck(false);
                            }
                        }

                        // The partner selection is read from the second level's flags, not from
                        // its views.
                        FindProdAttrNodeEntity attr2 = null;
                        if (attrNodes2 != null && !attrNodes2.isEmpty()) {
                            for (FindProdAttrNodeEntity en2 : attrNodes2) {
                                if (en2.ischeck()) {
                                    attr2 = en2;
                                    break;
                                }
                            }
                        }
                        final String oneId = resEntity != null ? resEntity.getNodeId() : null;
                        final String twoId = (attr2 != null) ? attr2.getNodeId() : null;
                        // A combination row must exist for both ids; until one matches, the price
                        // and count shown stay as they were.
                        FindProdAttrEntity selEntity = getSelAttrEntity(oneId, twoId);
                        if (selEntity != null) {
                            prodPrice = selEntity.getPrice();
                            showProdPriceView(prodPrice);
                            // The count is re-read from the database because each combination has
                            // its own cart row.
                            shopCarNumber = getProdShopCarNumber();
                            showProdNumberView(shopCarNumber);
                        }
                    }
                });

                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                flowLayout.addView(view, layoutParams);
            }
        }
    }

    /**
     * Finds the combination row whose ids both match after String.valueOf. A null id becomes
     * "null", so with oneId "31" and no second level, the row with oneId 31 and a null twoId
     * matches.
     */
    private FindProdAttrEntity getSelAttrEntity(String oneId, String twoId) {
        List<FindProdAttrEntity> attrEntities = mTakeAwayProdDetailBean.getProdDetail().getAttrList();
        if (attrEntities != null && !attrEntities.isEmpty()) {
            for (FindProdAttrEntity entity : attrEntities) {
                if (String.valueOf(entity.getOneId()).equals(String.valueOf(oneId))
                        && String.valueOf(entity.getTwoId()).equals(String.valueOf(twoId))) {
                    return entity;
                }
            }
        }
        return null;
    }

    /**
     * Mirror of showOneAttr1ListView for the second level: a click checks one value, then pairs it
     * with the checked first-level value to look up price and count.
     */
    private void showOneAttr2ListView(final FlowLayout flowLayout) {
        flowLayout.removeAllViews();

        if (attrNodes2 != null && !attrNodes2.isEmpty()) {
            for (final FindProdAttrNodeEntity entity : attrNodes2) {
                View view = getAttrView(entity);

                CheckBox checkBox = (CheckBox) view.findViewById(R.id.itme_ckb);
                checkBox.setText(entity.getNodeName());
                checkBox.setChecked(false);
                checkBox.setTag(entity);

                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FindProdAttrNodeEntity resEntity = (FindProdAttrNodeEntity) v.getTag();
                        for (int i = 0; i < flowLayout.getChildCount(); i++) {
                            View childView = flowLayout.getChildAt(i);
                            CheckBox ckb = (CheckBox) childView.findViewById(R.id.itme_ckb);
                            FindProdAttrNodeEntity childEntity = (FindProdAttrNodeEntity) ckb.getTag();
                            if (resEntity.getNodeId() == childEntity.getNodeId()) {
                                ckb.setChecked(true);
                                childEntity.setIscheck(true);
                            } else {
                                ckb.setChecked(false);
                                childEntity.setIscheck(false);
                            }
                        }

                        FindProdAttrNodeEntity attr1 = null;
                        if (attrNodes1 != null && !attrNodes1.isEmpty()) {
                            for (FindProdAttrNodeEntity en2 : attrNodes1) {
                                if (en2.ischeck()) {
                                    attr1 = en2;
                                    break;
                                }
                            }
                        }
                        final String oneId = (attr1 != null) ? attr1.getNodeId() : null;
                        final String twoId = resEntity.getNodeId();
                        FindProdAttrEntity selEntity = getSelAttrEntity(oneId, twoId);
                        if (selEntity != null) {
                            if (selEntity != null) {
                                prodPrice = selEntity.getPrice();
                            }

                            showProdPriceView(prodPrice);
                            shopCarNumber = getProdShopCarNumber();
                            showProdNumberView(shopCarNumber);
                        }
                    }
                });

                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                flowLayout.addView(view, layoutParams);
            }
        }
    }

    /**
     * Returns the cart count for the checked combination, or 0 when a level has values but none is
     * checked. Levels that are absent pass null ids, so a product without attributes looks up the
     * plain row for shopId and prodId.
     */
    private int getProdShopCarNumber() {
        String oneId = null;
        String twoId = null;
        String onePid = null;
        String twoPid = null;

        if (attrNodes1 != null && !attrNodes1.isEmpty()) {
            for (FindProdAttrNodeEntity en2 : attrNodes1) {
                if (en2.ischeck()) {
                    onePid = en2.getNodeParentId();
                    oneId = en2.getNodeId();
                    break;
                }
            }

            if (StringUtils.isNullOrEmpty(onePid)) {
                return 0;
            }
        }

        if (attrNodes2 != null && !attrNodes2.isEmpty()) {
            for (FindProdAttrNodeEntity en2 : attrNodes2) {
                if (en2.ischeck()) {
                    twoPid = en2.getNodeParentId();
                    twoId = en2.getNodeId();
                    break;
                }
            }

            if (StringUtils.isNullOrEmpty(twoPid)) {
                return 0;
            }
        }

        TakeAwayShopCartListEntity prodEntity = TakeawayShopcartDB.getInstance(this).queryObj(shopId, prodId, onePid, oneId, twoPid, twoId);

        return prodEntity != null ? prodEntity.getShopCarCount() : 0;
    }

    /**
     * Fills the merchant block and the open or closed state of the bottom bar. The closed check
     * reads the outShop of the current bean, not the argument. The early return leaves the
     * merchant block hidden and skips the coupon list as well.
     */
    private void displayMerchantInfo(TakeAwayOutShopBean outShopBean) {

        if (isOverTimeShop(mTakeAwayProdDetailBean.getOutShop())) {
            takeawayShopmenuBottommenuTip.setVisibility(View.VISIBLE);
            takeawayShopmenuBottommenuShow.setVisibility(View.GONE);
        } else {
            takeawayShopmenuBottommenuTip.setVisibility(View.GONE);
            takeawayShopmenuBottommenuShow.setVisibility(View.VISIBLE);
        }


        // Hidden when the shop is missing or unnamed, or when the launcher asked not to show the
        // merchant.
        if (outShopBean == null || StringUtils.isNullOrEmpty(outShopBean.name) || !mShowMerchatnInfo) {
            mMerchantMainView.setVisibility(View.GONE);
            return;
        } else {
            mMerchantMainView.setVisibility(View.VISIBLE);
        }
        mImageLoader.displayImage(commodityHeadIv, outShopBean.picture);

        commodityNameTxt.setText(outShopBean.name);

        final LocationEntity location = LBSUtils.getCurrentLocation();
        if (location != null && !StringUtils.isNullOrEmpty(outShopBean.longitude)
                && !StringUtils.isNullOrEmpty(outShopBean.latitude)) {
            // Without a current location, only the transit time is shown.
            double slon = location.getLng();
            double slat = location.getLat();
            // The coordinates are stored as strings; both were checked for emptiness before
            // parsing.
            double elon = Double.parseDouble(outShopBean.longitude);
            double elat = Double.parseDouble(outShopBean.latitude);
            sendTimeTv.setText(outShopBean.transit_time + "分钟 | "
                    + Util.formatDistance(slon, slat, elon, elat));
        } else {
            sendTimeTv.setText(outShopBean.transit_time + "分钟");
        }

        // Halved before it reaches the rating bar.
        takeawayLevelRatbar.setRating(outShopBean.score / 2);
        salesNumberTxt.setText("销量 " + outShopBean.sale_count);

        StringBuffer sb = new StringBuffer();
        // The minimum order appears only when it is positive.
        if (outShopBean.least_money > 0) {
            sb.append("起送价" + curflagValue(MathExtendUtil.trimTrailingZero("" + outShopBean.least_money)));
        }

        // With tiered fees the lowest tier is shown with "起". Tiers 5, 3 and 8 give 3.
        if (outShopBean.send_fee != null && outShopBean.send_fee.size() > 0) {
            double min = outShopBean.send_fee.get(0).fee;

            for (int ix = 1; ix < outShopBean.send_fee.size(); ix++) {
                if (min > outShopBean.send_fee.get(ix).fee) {
                    min = outShopBean.send_fee.get(ix).fee;
                }
            }

            sb.append("配送费" +
                    MoneysymbolUtils.getCurrencySymbol() +
                    MathExtendUtil.trimTrailingZero("" + min) + "起");
        } else if (outShopBean.shipping_fee == 0) {
            sb.append("配送免费");
        } else {
            sb.append(MathExtendUtil.trimTrailingZero("" + outShopBean.shipping_fee) + MoneysymbolUtils.getCurrencySymbol() +
                    "配送费");
        }
        typeFlagTxt.setText(sb.toString());

        if (outShopBean.send_flag == 0) {
            sendPaltFormIv.setVisibility(View.VISIBLE);
        } else {
            sendPaltFormIv.setVisibility(View.GONE);
        }

        if (outShopBean.sendType == 1) {
            distanceNumberTxt.setVisibility(View.VISIBLE);
        } else {
            distanceNumberTxt.setVisibility(View.GONE);
        }
        closeDownStoreIv.setVisibility(View.GONE);
        if (SplicingFlagUtils.isRecent(outShopBean.created)) {
            newStoreOpenTv.setVisibility(View.VISIBLE);
        } else {
            newStoreOpenTv.setVisibility(View.GONE);
        }
        setCouponsLayout(outShopBean);
    }

    //    显示优惠类型
    private void setCouponsLayout(TakeAwayOutShopBean outShopBean) {
        favorableTypeLayout.removeAllViews();
        takeawaySpecLayout.setVisibility(View.GONE);
        takeawaySpecArrowIv.setVisibility(View.GONE);
        dashLineView.setVisibility(View.GONE);
        if (outShopBean.activities != null && outShopBean.activities.size() > 0) {
            for (int i = 0; i < outShopBean.activities.size(); i++) {
                TakeAwaySpecialEntity entity = outShopBean.activities.get(i);
                dashLineView.setVisibility(View.VISIBLE);
                takeawaySpecLayout.setVisibility(View.VISIBLE);

                TextView tv = new TextView(mContext);
                tv.setText("" + entity.title);

                Drawable drawable1 = null;
                if (entity.type == 0) {
                    drawable1 = mContext.getResources().getDrawable(R.drawable.takeaway_manjian);
                } else if (entity.type == 1) {
                    drawable1 = mContext.getResources().getDrawable(R.drawable.takeaway_jian);
                } else if (entity.type == 2) {
                    drawable1 = mContext.getResources().getDrawable(R.drawable.takeaway_yishou);
                } else if (entity.type == 3) {
                    drawable1 = mContext.getResources().getDrawable(R.drawable.takeaway_hua);
                } else if (entity.type == 4) {
                    drawable1 = mContext.getResources().getDrawable(R.drawable.takeaway_xin);
                } else if (entity.type == 5) {
                    drawable1 = mContext.getResources().getDrawable(R.drawable.takeaway_tuan);
                } else {
                    drawable1 = mContext.getResources().getDrawable(R.drawable.icon_tsdesc);
                }

                if (drawable1 != null) {
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    tv.setCompoundDrawables(drawable1, null, null, null);
                    tv.setCompoundDrawablePadding(DensityUtils.dip2px(mContext, 5));
                }
                tv.setPadding(0, DensityUtils.dip2px(mContext, 5), 0, 0);
                // 11dp is converted to pixels and back to sp, so the text matches 11dp whatever
                // the font scale.
                tv.setTextSize(DensityUtils.px2sp(mContext, DensityUtils.dip2px(mContext, 11)));
                tv.setTextColor(mContext.getResources().getColor(R.color.gray_9a9a9a));
                favorableTypeLayout.addView(tv);
            }
        }
    }


    /**
     * Hides the attribute area first; displayProdAttr shows it again from attrNodes1, so
     * initProdAttrNodeList must have run before this call, as displayData ensures.
     */
    private void displayProdBaseInfo(TakeAwayProdDetailItem prodDetailItem) {
        mProdAttrsMain.setVisibility(View.GONE);

        if (prodDetailItem != null) {
            mImageLoader.displayImage(mProdPhotoIv, prodDetailItem.getPic());

            setShowContent(prodDetailItem.getName(), mProdNameTv);
            // setFlags replaces every paint flag with strike-through, so anti-aliasing is switched
            // back on in the next call.
            takeawayCostPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            takeawayCostPriceTv.getPaint().setAntiAlias(true);
            // The discount applies only when the discount value is above -1 and the discount
            // quantity is positive. In that case the unit price is the discount price and the list
            // price is shown struck through.
            if (prodDetailItem.getDiscount() > -1 && prodDetailItem.getDsicountNum() > 0) {
                prodPrice = prodDetailItem.getDiscountPrice();
                takeawayCostPriceTv.setText(MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero("" + prodDetailItem.getPrice())));
            } else {
                prodPrice = prodDetailItem.getPrice();
            }

            showProdPriceView(prodPrice);
            // Sales arrive as a string and are parsed with Integer.valueOf before formatting.
            mProdSaleCountTv.setText("销量 " + NumberDisplyFormat.formatWan(Integer.valueOf(prodDetailItem.getSalecount())));

            if (!StringUtils.isNullOrEmpty(prodDetailItem.getDesc())) {
                mProdInfoMainView.setVisibility(View.VISIBLE);
                mProdInfoTv.setText(prodDetailItem.getDesc());
            } else {
                mProdInfoMainView.setVisibility(View.GONE);
            }

            displayProdAttr();

        }

    }

    /**
     * Under APP_ID 377 the name is shown as is. Otherwise a space and TAKEAWAY_TAG are appended,
     * and the tag is covered by an icon sized to the text height. Example: "Noodles" becomes
     * "Noodles [takeaway]" with the span over characters 8 to 18.
     */
    private void setShowContent(String content, TextView txtView) {
        StringBuffer sb = new StringBuffer();
        sb.setLength(0);
        sb.append(content);
        sb.append(" ");
        if (Constant.APP_ID == 377) {
            txtView.setText(content);
        } else {
            sb.append(TAKEAWAY_TAG);
            SpannableString styledText = new SpannableString(sb);
            int start = sb.indexOf(TAKEAWAY_TAG);
            int end = start + TAKEAWAY_TAG.length();

            int w = (int) txtView.getTextSize();
            Drawable top = mContext.getResources().getDrawable(R.drawable.icon_takeaway_flag);
            top.setBounds(0, 0, w, w);

            VerticalImageSpan span = new VerticalImageSpan(top);
            // indexOf is always non-negative here because the tag was just appended; the guard
            // only protects setSpan.
            if (start >= 0) {
                styledText.setSpan(span, start, end, 1);
            }
            txtView.setText(styledText);
        }
    }

    /**
     * The row labels come from the parent name of the first entity in each level.
     */
    private void displayProdAttr() {
        if (attrNodes1 == null || attrNodes1.isEmpty()) {
            mProdAttrsMain.setVisibility(View.GONE);
            return;
        } else {
            mProdAttrsMain.setVisibility(View.VISIBLE);
        }

        mProdAttrs1NameTv.setText(attrNodes1.get(0).getNodeParentName());
        showOneAttr1ListView(mProdAttrs1ValueFL);
        if (attrNodes2 != null && !attrNodes2.isEmpty()) {
            mProdAttrs2NameTv.setText(attrNodes2.get(0).getNodeParentName());
            showOneAttr2ListView(mProdAttrs2ValueFL);
        }
    }

    private void showProdPriceView(double prodPrice) {
        mProdPriceTv.setText(MathExtendUtil.trimTrailingZero(String.valueOf(prodPrice)));
    }

    /**
     * The badge is hidden at zero, but its text and the total price are always refreshed.
     */
    private void showShopCarNumberView(int number, double price) {
        if (number > 0) {
            mShopcarNumberTv.setVisibility(View.VISIBLE);
        } else {
            mShopcarNumberTv.setVisibility(View.GONE);
        }
        mShopcarNumberTv.setText(String.valueOf(number));
        mTotalPriceTv.setText(MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero("" + price)));
    }

    /**
     * An O value of 0 hides both quantity controls and shows the unavailable label; addToshopCar
     * refuses such products too. Otherwise a count of 0 shows only the add button, and a positive
     * count shows the stepper with that number.
     */
    private void showProdNumberView(int number) {
        if (mTakeAwayProdDetailBean != null && mTakeAwayProdDetailBean.getProdDetail() != null) {
            if (mTakeAwayProdDetailBean.getProdDetail().getO() == 0) {
                mProdNumberMainView.setVisibility(View.GONE);
                mProdNumberAddBtn.setVisibility(View.GONE);
                takeawayProddetailFloridianTv.setVisibility(View.VISIBLE);
                return;
            }
        }
        takeawayProddetailFloridianTv.setVisibility(View.GONE);
        mProdNumberMainView.setVisibility(View.GONE);
        mProdNumberAddBtn.setVisibility(View.VISIBLE);

        if (number > 0) {
            mProdNumberAddBtn.setVisibility(View.GONE);
            mProdNumberMainView.setVisibility(View.VISIBLE);
            mProdNumberEt.setText(String.valueOf(number));
        }
    }

    /**
     * Writes one cart row for the given combination and count. A count of zero or less deletes the
     * row instead, so the database never keeps empty rows from this path. A null bean writes
     * nothing.
     */
    private void saveOrUpdateToLocal(TakeAwayProdDetailBean detailBean, int shopCarNumber, String onePid, String oneName, String oneId, String oneValueName, String twoPid, String twoName, String twoId, String twoValueName, double price) {
        if (detailBean != null) {
            TakeAwayShopCartListEntity prodShopcart = new TakeAwayShopCartListEntity();

            prodShopcart.setProdCategoryId(String.valueOf(detailBean.getProdDetail().getType()));
            prodShopcart.setProdId(detailBean.getProdDetail().getId());
            prodShopcart.setProdName(detailBean.getProdDetail().getName());
            prodShopcart.setProdPic(detailBean.getProdDetail().getPic());
            // With a discount the stored price is the list price, because caluteShopcartCount
            // applies the discount from the stored discount fields. Without one it stores the
            // selected unit price.
            if (TakeAwayDataUtils.hasDiscount(detailBean.getProdDetail())) {
                prodShopcart.setProdPrice(detailBean.getProdDetail().getPrice() + "");
            } else {
                prodShopcart.setProdPrice(price + "");
            }
            prodShopcart.setShopId(String.valueOf(detailBean.getOutShop().id));
            prodShopcart.setShopCarCount(shopCarNumber);
            prodShopcart.setPoneId(onePid);
            prodShopcart.setPoneName(oneName);
            prodShopcart.setAoneId(oneId);
            prodShopcart.setAoneName(oneValueName);
            prodShopcart.setPtwoId(twoPid);
            prodShopcart.setPtwoName(twoName);
            prodShopcart.setAtwoId(twoId);
            prodShopcart.setAtwoName(twoValueName);
            prodShopcart.setMealfee(detailBean.getProdDetail().getMealfee());
            prodShopcart.setDiscount(detailBean.getProdDetail().getDiscount());

            prodShopcart.setDicountPrice(detailBean.getProdDetail().getDiscountPrice());
            prodShopcart.setDiscountNum(detailBean.getProdDetail().getDsicountNum());
            prodShopcart.setStockNum(detailBean.getProdDetail().getK());

            if (prodShopcart.getShopCarCount() <= 0) {
                TakeawayShopcartDB.getInstance(mContext).delete(prodShopcart);
            } else {
                TakeawayShopcartDB.getInstance(mContext).saveOrUpdate(prodShopcart);
            }
        }
    }

    /**
     * 从购物车减一个商品(删除购物车中处理的商品)
     */
    @OnClick(R.id.mProdNumberReduceView)
    public void ReduceFromshopCar() {

        if (isOverTimeShop(mTakeAwayProdDetailBean.getOutShop())) {
            return;
        }

        String poneId = null;
        String poneName = null;
        String paoneId = null;
        String paoneName = null;
        String ptwoId = null;
        String ptwoName = null;
        String patwoId = null;
        String patwoName = null;

        shopCarNumber--;
        // The count is restored and the method returns, so no row is written at zero.
        if (shopCarNumber < 0) {
            shopCarNumber = 0;
            return;
        }

        // The view is updated before the database write; both use the decremented count.
        showProdNumberView(shopCarNumber);
        if (attrNodes1 != null && !attrNodes1.isEmpty()) {
            for (FindProdAttrNodeEntity en2 : attrNodes1) {
                if (en2.ischeck()) {
                    poneId = en2.getNodeParentId();
                    poneName = en2.getNodeParentName();
                    paoneId = en2.getNodeId();
                    paoneName = en2.getNodeName();
                    break;
                }
            }

            // 第二属性只在有第一属性时读取
            if (attrNodes2 != null && !attrNodes2.isEmpty()) {
                for (FindProdAttrNodeEntity en2 : attrNodes2) {
                    if (en2.ischeck()) {
                        ptwoId = en2.getNodeParentId();
                        ptwoName = en2.getNodeParentName();
                        patwoId = en2.getNodeId();
                        patwoName = en2.getNodeName();
                        break;
                    }
                }
            }
        }

        saveOrUpdateToLocal(mTakeAwayProdDetailBean, shopCarNumber, poneId, poneName, paoneId, paoneName, ptwoId, ptwoName, patwoId, patwoName, prodPrice);

        // Totals are recomputed here directly; the add path instead waits for its animation to
        // end.
        caluteShopcartCount();
    }

    /**
     * 添加商品到购物车
     */
    @OnClick({R.id.mProdNumberAddView, R.id.mProdNumberAddBtn})
    public void addToshopCar(View view) {
        if (isOverTimeShop(mTakeAwayProdDetailBean.getOutShop())) {
            return;
        }

        String poneId = null;
        String poneName = null;
        String paoneId = null;
        String paoneName = null;
        String ptwoId = null;
        String ptwoName = null;
        String patwoId = null;
        String patwoName = null;

        if (mTakeAwayProdDetailBean != null && mTakeAwayProdDetailBean.getProdDetail().getO() == 0) {
            ToastUtils.showShortToastText(mContext, TakeawayTipStringUtils.getTakeawayTipText17());
            return;
        }

        if (attrNodes1 != null && !attrNodes1.isEmpty()) {
            // 判断是否选择
            for (FindProdAttrNodeEntity en2 : attrNodes1) {
                if (en2.ischeck()) {
                    poneId = en2.getNodeParentId();
                    poneName = en2.getNodeParentName();
                    paoneId = en2.getNodeId();
                    paoneName = en2.getNodeName();
                    break;
                }
            }

            if (StringUtils.isNullOrEmpty(paoneId)) {
                ToastUtils.showShortToastText(mContext, TakeawayTipStringUtils.getTakeawayTipText15());
                return;
            }

        }

        if (attrNodes2 != null && !attrNodes2.isEmpty()) {
            // 判断是否选择
            for (FindProdAttrNodeEntity en2 : attrNodes2) {
                if (en2.ischeck()) {
                    ptwoId = en2.getNodeParentId();
                    ptwoName = en2.getNodeParentName();
                    patwoId = en2.getNodeId();
                    patwoName = en2.getNodeName();
                    break;
                }
            }

            if (StringUtils.isNullOrEmpty(patwoId)) {
                ToastUtils.showShortToastText(mContext, TakeawayTipStringUtils.getTakeawayTipText15());
                return;
            }
        }

        shopCarNumber++;
        // Discount tips fire once, at the step that first passes a limit. With stock 0 the tip
        // shows on the first unit. With stock 1 and a quota of 3, it shows when the count reaches
        // 2. With stock 5 and a quota of 2, it shows when the count reaches 3.
        if (mTakeAwayProdDetailBean.getProdDetail().getDiscountPrice() > -1 && mTakeAwayProdDetailBean.getProdDetail().getDsicountNum() > 0) {
            int discountNum = mTakeAwayProdDetailBean.getProdDetail().getDsicountNum();
            int k = mTakeAwayProdDetailBean.getProdDetail().getK();
            if (k == 0 && shopCarNumber == 1) {
                ToastUtils.showShortToastText(mContext, TakeawayTipStringUtils.getTakeawayTipText0());
            } else if (k > 0 && k < discountNum) {
                if (shopCarNumber - k == 1) {
                    ToastUtils.showShortToastText(mContext, TakeawayTipStringUtils.buildDiscountStockTip(k));
                }
            } else {
                if (shopCarNumber - discountNum == 1) {
                    ToastUtils.showShortToastText(mContext, TakeawayTipStringUtils.buildDiscountLimitTip(discountNum));
                }
            }
        }

        showProdNumberView(shopCarNumber);

        saveOrUpdateToLocal(mTakeAwayProdDetailBean, shopCarNumber, poneId, poneName, paoneId, paoneName, ptwoId, ptwoName, patwoId, patwoName, prodPrice);

        // The flying dot starts from the tapped button; the bottom bar is recomputed when it
        // lands, in the animation's end callback.
        startPathAnim(view, mShopCartLy, mContentMainVIew, 500);
    }


    /**
     * Toggles the pop-up; a closed shop leaves it shut.
     */
    @OnClick({R.id.mShopCartLy})
    public void goShopcarList() {
        if (isOverTimeShop(mTakeAwayProdDetailBean.getOutShop())) {
            return;
        }
        showShopCartListPopWindow(takeawayShopmenuBottommenu,shopId);
    }

    private boolean getShopCartIsShow() {
        return takeawayShopcartFrameLayout.getChildCount() > 0;
    }

    private void shopCartDismissClose() {
        takeawayShopcartHintTv.setVisibility(View.GONE);
        takeawayShopcartFrameLayout.removeAllViews();
    }

    /*
    显示商品购物车列表
     */
    private void showShopCartListPopWindow(final View top,final  String shpoId) {
        if (takeawayShopcartFrameLayout.getChildCount() > 0) {
            shopCartDismissClose();
            return;
        }
        final View popView = LayoutInflater.from(mContext).inflate(R.layout.takeaway_shopcart_list_pop_window_layout, null);
        // Usable height is the screen minus the status bar and 70dp; the panel's top margin is a
        // third of it.
        final int height = DensityUtils.getDisplayMetrics(mContext).heightPixels - DensityUtils.getStatusBarHeight(mContext) - DensityUtils.dip2px(mContext, 70);

        final  View closeView = popView.findViewById(R.id.shopcart_close_ly);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    shopCartDismissClose();
            }
        });

        final ListView listView = (ListView) popView.findViewById(R.id.shopcart_list_lst);
        final List<TakeAwayShopCartListEntity> cartList  = TakeawayShopcartDB.getInstance(mContext).queryAll(shpoId);
        if (cartList != null && cartList.size() == 0) {
            return;
        }
        takeawayShopcartFrameLayout.addView(popView);
        // A display-only meal-fee row: it is appended to the adapter's list but never written to
        // the database.
        final TakeAwayShopCartListEntity obj = new TakeAwayShopCartListEntity();
        if (Constant.APP_ID == 377) {
            obj.setProdName(getString(R.string.self_store_introduce_tips));
        } else {
            obj.setProdName(getString(R.string.takeway_meal_fee));
        }
        if (cartList != null && !cartList.isEmpty()) {
            double  mealfee =0;
            for ( TakeAwayShopCartListEntity cartEntity : cartList) {
                // Meal fee is the sum of each row's fee times its count; fees 1 × 2 and 0.5 × 1
                // give 2.5.
                mealfee =  MathExtendUtil.add2(MathExtendUtil.multiply2(cartEntity.getMealfee(),cartEntity.getShopCarCount()),mealfee);
            }

            obj.setProdPrice(String .valueOf(mealfee));

            // The meal-fee row is added only when the fee is positive.
            if (mealfee > 0) {
                cartList.add(obj);
            }
        }

        final  TakeAwayShopcartPopListAdater adapter = new TakeAwayShopcartPopListAdater(listView, cartList);
        adapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus removes one unit; a row at zero leaves both the list and the database, and
                // the meal-fee row is dropped when the fee falls to 0.
                if (v.getId() == R.id.ll_calc_minus_root) {
                    TakeAwayShopCartListEntity tag = (TakeAwayShopCartListEntity) v.getTag();
                    tag.setShopCarCount(tag.getShopCarCount() - 1);
                    if (tag.getShopCarCount() <= 0) {
                        cartList.remove(tag);
                        TakeawayShopcartDB.getInstance(mContext).delete(tag);
                    } else {
                        TakeawayShopcartDB.getInstance(mContext).saveOrUpdate(tag);
                    }

                    double  mealfee =0;
                    if (cartList != null && !cartList.isEmpty()) {
                        for ( TakeAwayShopCartListEntity cartEntity : cartList) {
                            mealfee =  MathExtendUtil.add2(MathExtendUtil.multiply2(cartEntity.getMealfee(),cartEntity.getShopCarCount()),mealfee);
                        }
                        obj.setProdPrice(String.valueOf(mealfee));
                        if (mealfee == 0) {
                            cartList.remove(obj);
                        }
                    }

                    // An emptied list closes the pop-up.
                    if (cartList.size() == 0) {

                        shopCartDismissClose();
                    }

                    adapter.notifyDataSetChanged();
                    // The edited row may be this product's combination, so its count is re-read
                    // from the database before the page and the bottom bar refresh.
                    shopCarNumber = getProdShopCarNumber();
                    showProdNumberView(shopCarNumber);
                    caluteShopcartCount();
                } else if (v.getId() == R.id.ll_calc_add_root) {
                    TakeAwayShopCartListEntity tag = (TakeAwayShopCartListEntity) v.getTag();
                    tag.setShopCarCount(tag.getShopCarCount() + 1);
                    Util.showShopCartDiscountToast(mContext, tag);
                    TakeawayShopcartDB.getInstance(mContext).saveOrUpdate(tag);
                    double  mealfee =0;
                    if (cartList != null && !cartList.isEmpty()) {
                        for ( TakeAwayShopCartListEntity cartEntity : cartList) {
                            mealfee =  MathExtendUtil.add2(MathExtendUtil.multiply2(cartEntity.getMealfee(),cartEntity.getShopCarCount()),mealfee);
                        }
                        obj.setProdPrice(String.valueOf(mealfee));
                    }

                    adapter.notifyDataSetChanged();
                    shopCarNumber = getProdShopCarNumber();
                    showProdNumberView(shopCarNumber);
                    caluteShopcartCount();
                }
            }
        });
        listView.setAdapter(adapter);

        TextView nameTitle =  (TextView) popView.findViewById(R.id.shopcart_list_name_title);
        nameTitle.setTextColor(SkinUtils.getInstance().getPrimaryColor());

        View shopcartClearView = popView.findViewById(R.id.shopcart_list_clear_ly);
        if (cartList != null && !cartList.isEmpty()) {
            shopcartClearView.setVisibility(View.VISIBLE);
        } else {
            shopcartClearView.setVisibility(View.GONE);
        }
        shopcartClearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear deletes every row for the shop, empties the list, resets this product's
                // count to 0 and closes the pop-up.
                deleteAll(shpoId);
                cartList.clear();
                adapter.notifyDataSetChanged();
                shopCarNumber = 0;
                showProdNumberView(shopCarNumber);

                caluteShopcartCount();
                shopCartDismissClose();
            }
        });
        LinearLayout shopcartWinLayout = (LinearLayout) popView.findViewById(R.id.shopcart_win_layout);
        RelativeLayout.LayoutParams layoutLp = (RelativeLayout.LayoutParams) shopcartWinLayout.getLayoutParams();
        layoutLp.setMargins(0, height / 3, 0, 0);
        shopcartWinLayout.setAnimation(AnimationUtils.loadAnimation(popView.getContext(), R.anim.anima_selecttypedown));

        takeawayShopcartHintTv.setVisibility(View.VISIBLE);
    }

    private void deleteAll(String shopId) {
        TakeawayShopcartDB.getInstance(mContext).deleteAll(shopId);
    }

    /**
     * 结算
     */
    public void selOk() {
        if (isOverTimeShop(mTakeAwayProdDetailBean.getOutShop())) {
            return;
        }
        shopCartDismissClose();
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        if (mLoginBean == null) {
            LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                @Override
                public void onLogin(LoginBean user) {
                    mLoginBean = user;
                }
            });
        } else {
            TakeAwayCommitOrderEntity commitOrderEntity = new TakeAwayCommitOrderEntity();
            commitOrderEntity.shopInfoBean = mTakeAwayProdDetailBean.getOutShop();
            List<TakeAwaySubEntity> buyList = isCartHaveNum();
            if (buyList.isEmpty()) {
                ToastUtils.showShortToastText(mContext, TakeawayTipStringUtils.getTakeawayTipText3());
                return;
            }
            commitOrderEntity.buySubList = buyList;
            TakeAwayNewCommitOrderActivity.launcher(mContext, commitOrderEntity);
        }
    }

    /**
     * Re-reads the shop's cart and converts each row with a positive count into an order line.
     * Attribute data is attached only when the first-level parent id is set, and the second level
     * only inside that. The product id must parse as an integer.
     */
    private List<TakeAwaySubEntity> isCartHaveNum() {
        List<TakeAwaySubEntity> buyList = new ArrayList<>();
        mShopCartList = TakeawayShopcartDB.getInstance(mContext).queryAll(shopId);
        if (mShopCartList != null) {
            for (TakeAwayShopCartListEntity cartEntity : mShopCartList) {
                if (cartEntity.getShopCarCount() > 0) {
                    TakeAwaySubEntity takeAwaySubEntity = new TakeAwaySubEntity();
                    takeAwaySubEntity.goods_name = cartEntity.getProdName();
                    takeAwaySubEntity.goods_number = cartEntity.getShopCarCount() + "";
                    takeAwaySubEntity.goods_price = cartEntity.getProdPrice();
                    takeAwaySubEntity.goods_id = Integer.valueOf(cartEntity.getProdId());
                    takeAwaySubEntity.mealfee = cartEntity.getMealfee();
                    takeAwaySubEntity.discount = cartEntity.getDiscount();
                    takeAwaySubEntity.discountNum = cartEntity.getDiscountNum();
                    takeAwaySubEntity.dicountPrice = cartEntity.getDicountPrice();
                    takeAwaySubEntity.k = cartEntity.getStockNum();
                    List<TakeawayCheckAttrNodeEntity> checkNodeEntities = null;
                    TakeawayCheckAttrParamsEntity paramEntity = null;
                    if (!StringUtils.isNullOrEmpty(cartEntity.getPoneId())) {
                        paramEntity = new TakeawayCheckAttrParamsEntity();
                        checkNodeEntities = new ArrayList<TakeawayCheckAttrNodeEntity>();

                        TakeawayCheckAttrNodeEntity attrNodeEntity1 = new TakeawayCheckAttrNodeEntity();
                        attrNodeEntity1.setName(cartEntity.getPoneName());
                        attrNodeEntity1.setValue(cartEntity.getAoneName());
                        checkNodeEntities.add(attrNodeEntity1);
                        paramEntity.setPai1(cartEntity.getPoneId());
                        paramEntity.setPai1name(cartEntity.getPoneName());
                        paramEntity.setAi1(cartEntity.getAoneId());
                        paramEntity.setAi1name(cartEntity.getAoneName());

                        if (!StringUtils.isNullOrEmpty(cartEntity.getPtwoId())) {
                            TakeawayCheckAttrNodeEntity attrNodeEntity2 = new TakeawayCheckAttrNodeEntity();
                            attrNodeEntity2.setName(cartEntity.getPtwoName());
                            attrNodeEntity2.setValue(cartEntity.getAtwoName());
                            checkNodeEntities.add(attrNodeEntity2);
                            paramEntity.setPai2(cartEntity.getPtwoId());
                            paramEntity.setPai2name(cartEntity.getPtwoName());
                            paramEntity.setAi2(cartEntity.getAtwoId());
                            paramEntity.setAi2name(cartEntity.getAtwoName());
                        }
                    }
                    takeAwaySubEntity.goods_attr = checkNodeEntities;
                    takeAwaySubEntity.checkAttr = paramEntity;
                    buyList.add(takeAwaySubEntity);
                }
            }
        }

        return buyList;
    }

    /**
     * Flies a dot from startView to endView along a quadratic curve inside container. The curve
     * starts at the button, raised by the status bar height, bends toward a control point a third
     * of the screen width left and 50dp up, and ends 20dp right of and 20dp above the cart's
     * corner.
     */
    public void startPathAnim(View startView, View endView, ViewGroup container, long duration) {

        final View moveView = createMoveView();
        container.addView(moveView);

        final  int widthPx =  DensityUtils.getDisplayMetrics(mContext).widthPixels;
        final int heightPx = DensityUtils.getStatusBarHeight(mContext);
        final  int screeBtmoffetPx = DensityUtils.dip2px(mContext, 50);
        final  int toffetPx = DensityUtils.dip2px(mContext, 20);

        Path path = new Path();
        int endXY[] = new int[2];
        int startXY[] = new int[2];
        startView.getLocationInWindow(startXY);
        int startX = startXY[0];
        int startY = startXY[1];
        path.moveTo(startX,startY - heightPx);

        endView.getLocationInWindow(endXY);
        final int endX = endXY[0];
        final int endY = endXY[1];
        int a =Math.abs(startX-endX);
        int b =Math.abs(endY-startY) ;
        // The duration is the straight-line distance divided by three, in milliseconds. A move
        // 300px across and 400px down is 500px, giving 166ms.
        long crDuration =(int)(Math.sqrt((a*a+b*b))/3);
        path.quadTo(startX-widthPx/3, startY-screeBtmoffetPx, endX+toffetPx, endY-toffetPx);

        // PathMeasure is built with forceClosed false, so its length covers only the curve.
        // The animation runs over the whole of that length, to the cart.
        final PathMeasure measure = new PathMeasure(path, false);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, measure.getLength());
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.setDuration(crDuration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // 获取当前距离的坐标点，pos会自动填充上坐标
                float[] mCurrentPosition = new float[2];
                // Fills the position array with the x and y of the point at that distance along
                // the curve.
                measure.getPosTan(value, mCurrentPosition, null);
                moveView.setX(mCurrentPosition[0]);
                moveView.setY(mCurrentPosition[1]);// 设置小球当前点 x y 坐标
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Totals are recomputed on landing, then the dot is removed and the cart bounces.
                caluteShopcartCount();
                moveView.setVisibility(View.GONE);
                container.removeView(moveView);
                shopcartanim(endView);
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
     * Builds the 20dp round dot that startPathAnim adds to the container and removes at the end;
     * it is created with the application context.
     */
    private View createMoveView() {
        TextView textView = new TextView(BaseApplication.getInstance());
        int width = DensityUtils.dip2px(mContext, 20);
        int height = DensityUtils.dip2px(mContext, 20);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundResource(R.drawable.icon_green_dot);
        int zhong = getResources().getColor(R.color.white);
        textView.setTextColor(zhong);
        return textView;
    }

    //结算价格
    private void caluteShopcartCount() {
        double  salePrice =  0;     // 实际售价
        double  mealfee =0;
        double  total = 0;    // 原价总价
        boolean   hasDiscount = false;
        int count = 0;
        mShopCartList = TakeawayShopcartDB.getInstance(mContext).queryAll(shopId);
        if (mShopCartList != null ) {
            for ( TakeAwayShopCartListEntity cartEntity : mShopCartList) {
                count += cartEntity.getShopCarCount();
                try {
                    // Without a discount price the row is charged count × list price.
                    if (cartEntity.getDicountPrice() <= 0 ) { // 没有折扣价格

                        salePrice = MathExtendUtil.add2(salePrice,MathExtendUtil.multiplyByString(cartEntity.getShopCarCount(),cartEntity.getProdPrice()));
                    } else {
                        hasDiscount = true;
                        int numStcoak = cartEntity.getStockNum() ;
                        int discountNum = cartEntity.getDiscountNum();

                        // A discount quota with zero stock charges the whole row at list price.
                        if (cartEntity.getDiscountNum() > 0 && numStcoak ==  0)   { //  折扣数量
                            salePrice =  MathExtendUtil.add2(salePrice,MathExtendUtil.multiplyByString(cartEntity.getShopCarCount(),cartEntity.getProdPrice()));
                        } else {
                            // When stock is below the quota, only the stocked units get the
                            // discount. Stock 2 with a count of 5 is charged 2 at the discount
                            // price plus 3 at list price.
                            if (numStcoak > 0  && numStcoak < discountNum) {   // 库存不足折扣
                                if ( cartEntity.getShopCarCount() <=  numStcoak) { // 在库存范围
                                    salePrice =  MathExtendUtil.add2(salePrice,MathExtendUtil.multiply3(cartEntity.getShopCarCount(),cartEntity.getDicountPrice()));
                                } else {
                                    int ix = cartEntity.getShopCarCount()  - numStcoak ;
                                    salePrice =  MathExtendUtil.add2(salePrice,MathExtendUtil.multiply3(numStcoak,cartEntity.getDicountPrice()));
                                    salePrice =  MathExtendUtil.add2(salePrice,MathExtendUtil.multiplyByString(ix,cartEntity.getProdPrice()));
                                }

                            } else {  // 没有库存限制库存
                                // Otherwise the quota caps the discount. With a quota of 2, a list
                                // price of 20, a discount price of 12 and a count of 3: 2 × 12 +
                                // 20 = 44.
                                if ( cartEntity.getShopCarCount() <=  discountNum) { // 在库存范围
                                    salePrice =  MathExtendUtil.add2(salePrice,MathExtendUtil.multiply3(cartEntity.getShopCarCount(),cartEntity.getDicountPrice()));
                                } else {
                                    int  ix =0 ;
                                    ix = cartEntity.getShopCarCount() - discountNum;
                                    salePrice =  MathExtendUtil.add2(salePrice,MathExtendUtil.multiply3(discountNum,cartEntity.getDicountPrice()));
                                    salePrice =  MathExtendUtil.add2(salePrice,MathExtendUtil.multiplyByString(ix,cartEntity.getProdPrice()));
                                }
                            }
                        }
                    }

                    mealfee =  MathExtendUtil.add2(mealfee,MathExtendUtil.multiply3(cartEntity.getShopCarCount(),cartEntity.getMealfee()));
                    // The original total always uses list price, so it differs from salePrice only
                    // on discounted rows.
                    total =  MathExtendUtil.add2(total,MathExtendUtil.multiplyByString(cartEntity.getShopCarCount(),cartEntity.getProdPrice()));
                } catch (Exception  ex ) { }
            }
        }

        double  ftotal = MathExtendUtil.add2(salePrice,mealfee);
        double  ototal = MathExtendUtil.add2(total,mealfee);
        if (hasDiscount) {
            takeawayShopmenuBottommenuCostprice.setVisibility(View.VISIBLE);
        } else {
            takeawayShopmenuBottommenuCostprice.setVisibility(View.GONE);
        }

        takeawayShopmenuBottommenuCostprice.setText(MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero("" + ototal)));
        showShopCarNumberView(count,  ftotal);
        mOkTv.setVisibility(View.VISIBLE);
        // Shortfall against the shop minimum: a minimum of 20 with a total of 14.5 shows "还差" 5.5
        // and removes the click listener.
        double subval  =  MathExtendUtil.subtract2(mTakeAwayProdDetailBean.getOutShop().least_money,ftotal );
        if (subval > 0 ) {
            mOkTv.setTextSize(DensityUtils.px2sp(mContext,DensityUtils.dip2px(mContext,13)));
           mOkTv.setText("还差" + curflagValue(MathExtendUtil.trimTrailingZero("" + subval)) + "起送");
            mOkTv.setBackgroundColor(getResources().getColor(R.color.gray_999999));
            mOkTv.setOnClickListener(null);
        } else {
            mOkTv.setText(getResources().getString(R.string.str_dialog_buy_enter));
            mOkTv.setTextSize(DensityUtils.px2sp(mContext,DensityUtils.dip2px(mContext,18)));
            // At or above the minimum, checkout is enabled only if some row has a positive count;
            // the listener is reused across calls.
            if (isCartHaveNum().size() == 0) {
                mOkTv.setBackgroundColor(getResources().getColor(R.color.gray_999999));
                mOkTv.setEnabled(false);
            } else {
                mOkTv.setBackgroundColor(SkinUtils.getInstance().getPrimaryColor());
                mOkTv.setEnabled(true);
            }
            if (okListen == null) okListen = new SelOkListen();
            mOkTv.setOnClickListener(okListen);
        }
        calculateMoneyShowFee(mTakeAwayProdDetailBean.getOutShop());
    }

    private  String  curflagValue(String  value) {
        return  MoneysymbolUtils.prefixCurrencySymbol(value);
    }

    private SelOkListen okListen;

    /**
     * Routes the checkout button to selOk on this activity.
     */
    class SelOkListen implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            TakeawayProdDetailsActivity.this.selOk();
        }
    }


    /**
     * Bounces the cart: X and Y are scaled together from 1 to 1.2 and back, 80ms each, one after
     * the other.
     */
    private void shopcartanim(View  view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "ScaleX", 1f, 1.2f);
        scaleX.setDuration(80);
        scaleX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float f  = (Float) animation.getAnimatedValue();
                view.setScaleX(f);
                view.setScaleY(f);
            }
        });
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(view, "ScaleX", 1.2f, 1.0f);
        scaleX2.setDuration(80);
        scaleX2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float f  = (Float) animation.getAnimatedValue();
                view.setScaleX(f);
                view.setScaleY(f);

            }
        });
        AnimatorSet set2 = new AnimatorSet();
        set2.play(scaleX).before(scaleX2);
        set2.start();
    }


    /**
     * Shows the lowest tiered delivery fee, or shipping_fee when there are no tiers; nothing
     * changes when the shop is null.
     */
    private   void   calculateMoneyShowFee(TakeAwayOutShopBean shopBean ) {
        if (shopBean == null)
            return;

       mStartPriceTv.setVisibility(View.VISIBLE);
        if (shopBean.send_fee == null || shopBean.send_fee.size() <= 0 ) {
            mStartPriceTv.setText("另需配送费" + curflagValue(MathExtendUtil.trimTrailingZero("" + shopBean.shipping_fee)));
            return;
        }
        double  change = shopBean.send_fee.get(0).fee;
        for (int ix = 1 ; ix < shopBean.send_fee.size();ix ++) {
            if (change > shopBean.send_fee.get(ix).fee ) {
                change = shopBean.send_fee.get(ix).fee;
            }
        }

        mStartPriceTv.setText("另需配送费"  + curflagValue(MathExtendUtil.trimTrailingZero(""+ change)));
    }


//批量跟新本地商品属性及数量
    private void updateLocalShopcarData(String shopId, List<TakeAwayProdShopcarItem> prodShopcarItems) {
        // Runs once per request that carried cart JSON; the flag is cleared so a later displayData
        // does not repeat the sync.
        if (shopCarPramflag) {
            shopCarPramflag = false;
        } else {
            return;
        }

        if (prodShopcarItems == null || prodShopcarItems.isEmpty()) {
            TakeawayShopcartDB.getInstance(mContext).deleteAll(shopId);
            return;
        }

        final List<TakeAwayShopCartListEntity> shopCartList = TakeawayShopcartDB.getInstance(mContext).queryAll(shopId);
        final Map<String, TakeAwayProdShopcarItem> hashMap = new HashMap<>();
        for (TakeAwayProdShopcarItem item : prodShopcarItems) {
            // The key is "id_p1_a1_p2_a2" with "&&" for missing parts. Item 88 with parent 7,
            // value 31 and no second level gives "88_7_31_&&_&&".
            StringBuffer keyStr = new StringBuffer();
            if (!StringUtils.isNullOrEmpty(item.getId())) {
                keyStr.append(item.getId());
            } else {
                keyStr.append("&&");
            }

            keyStr.append("_");
            if (item.getP1() != null && !StringUtils.isNullOrEmpty(item.getP1().getId())) {
                keyStr.append(item.getP1().getId());
            } else {
                keyStr.append("&&");
            }

            keyStr.append("_");
            if (item.getA1() != null && !StringUtils.isNullOrEmpty(item.getA1().getId())) {
                keyStr.append(item.getA1().getId());
            } else {
                keyStr.append("&&");
            }

            keyStr.append("_");
            if (item.getP2() != null && !StringUtils.isNullOrEmpty(item.getP2().getId())) {
                keyStr.append(item.getP2().getId());
            } else {
                keyStr.append("&&");
            }

            keyStr.append("_");
            if (item.getA2() != null && !StringUtils.isNullOrEmpty(item.getA2().getId())) {
                keyStr.append(item.getA2().getId());
            } else {
                keyStr.append("&&");
            }

            // Items with the same key overwrite one another; the last one wins.
            hashMap.put(keyStr.toString(), item);
        }

        if (shopCartList != null && !shopCartList.isEmpty()) {
            for (TakeAwayShopCartListEntity cartListEntity : shopCartList) {
                //"id_p1_a1_p2_a2"
                StringBuffer keyStr = new StringBuffer();
                if (!StringUtils.isNullOrEmpty(cartListEntity.getProdId())) {
                    keyStr.append(cartListEntity.getProdId());
                } else {
                    keyStr.append("&&");
                }

                keyStr.append("_");

                if (!StringUtils.isNullOrEmpty(cartListEntity.getPoneId())) {
                    keyStr.append(cartListEntity.getPoneId());
                } else {
                    keyStr.append("&&");
                }

                keyStr.append("_");
                if (!StringUtils.isNullOrEmpty(cartListEntity.getAoneId())) {
                    keyStr.append(cartListEntity.getAoneId());
                } else {
                    keyStr.append("&&");
                }

                keyStr.append("_");
                if (!StringUtils.isNullOrEmpty(cartListEntity.getPtwoId())) {
                    keyStr.append(cartListEntity.getPtwoId());
                } else {
                    keyStr.append("&&");
                }

                keyStr.append("_");
                if (!StringUtils.isNullOrEmpty(cartListEntity.getAtwoId())) {
                    keyStr.append(cartListEntity.getAtwoId());
                } else {
                    keyStr.append("&&");
                }

                // A local row whose key is missing from the server list is deleted.
                if (hashMap.containsKey(keyStr.toString())) {
                    TakeAwayProdShopcarItem item = hashMap.get(keyStr.toString());

                    cartListEntity.setProdName(item.getName());
                    cartListEntity.setProdCategoryId(item.getType());
                    cartListEntity.setProdPrice(String.valueOf(item.getPrice()));
                    cartListEntity.setDiscountNum(item.getDiscountNum());
                    cartListEntity.setDiscount(item.getDiscount());
                    cartListEntity.setDicountPrice(item.getDicountPrice());
                    cartListEntity.setStockNum(item.getK());

                    if (item.getP1() != null) {
                        cartListEntity.setPoneName(item.getP1().getName());
                    }

                    if (item.getA1() != null) {
                        cartListEntity.setAoneName(item.getA1().getName());
                    }

                    if (item.getP2() != null) {
                        cartListEntity.setPtwoName(item.getP2().getName());
                    }

                    if (item.getA2() != null) {
                        cartListEntity.setAtwoName(item.getA2().getName());
                    }
                    TakeawayShopcartDB.getInstance(mContext).update(cartListEntity);
                } else {
                    TakeawayShopcartDB.getInstance(mContext).delete(cartListEntity);
                }
            }
        }
    }



    @Override
    public void onBackPressed() {
        if (getShopCartIsShow()) {
            shopCartDismissClose();
        } else {
            super.onBackPressed();
        }
    }

//------------登陆部分
    private LoginBean mLoginBean;



    /**
     * 登陆状态改变事件,因登陆超时跳入登陆页面，登陆成功EventBus发送更改状态
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(String message) {
        if (!StringUtils.isNullOrEmpty(message)) {
            if (message.equalsIgnoreCase("csl.loginchangstate.broadcast")) {
                ToastUtils.showShortToastText(mContext, TakeawayTipStringUtils.getTakeawayTipText1());
                loadingData();
            }
        }
    }

    /**
     * Sends the local cart as JSON with the request. shopCarPramflag records whether it was sent,
     * which later controls the sync and the caching of the reply.
     */
    private void loadingData() {
        JSONArray goodList = TakeAwayDataUtils.cartListToJson(TakeawayShopcartDB.getInstance(mContext).queryAll(shopId));
        if (goodList != null) {
            shopCarPramflag = true;
        } else {
            shopCarPramflag = false;
        }
        getProdDetailInfo(TakeawayProdDetailsActivity.this,shopId, prodId,goodList);
    }

    //--------------top部分
    /**
     * 显示更多信息
     *
     * @param targetView
     */
    private void showMoreItem(View targetView) {
        List<OMenuItem> menuInfoList = new ArrayList<>();
        menuInfoList.add(MenuUtils.createMenuItem(1002));
        OMenuItem msgItem =  MenuUtils.createMenuItem(1003);
        msgItem.setMsgNumber(msgNumber);
        menuInfoList.add(msgItem);
        TopNavMenuWindow menuList = new TopNavMenuWindow(TakeawayProdDetailsActivity.this, menuInfoList, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem menuItem, int position) {
                return false;
            }
        });
        menuList.showShareOptions(getShareObj());
        menuList.toggle(targetView);
    }

    @Override
    public void onMessageNumberLisener(int messageNumber) {
        msgNumber = messageNumber;
        if (msgNumber > 0) {
            rightMsgNum.setVisibility(View.VISIBLE);
        } else {
            rightMsgNum.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null until shop data is loaded; otherwise it shares the shop's name, address,
     * picture and share link.
     */
    private ShareObj getShareObj() {
        ShareObj shareObj = null;
        if (mTakeAwayProdDetailBean != null && mTakeAwayProdDetailBean.getOutShop() != null) {
            TakeAwayOutShopBean outShopBean = mTakeAwayProdDetailBean.getOutShop();
            shareObj = new ShareObj();
            String picUrl = outShopBean.picture;
            shareObj.setTitle(outShopBean.name);
            shareObj.setContent(outShopBean.address);
            shareObj.setImgUrl(picUrl);
            shareObj.setShareUrl(outShopBean.share_url);
            shareObj.setShareType(403);
            shareObj.setShareId(String.valueOf(outShopBean.id));
        }
        return shareObj;
    }

    @OnClick({R.id.top_back_ly})
    public void topBack() {
        finish();
    }

    @OnClick(R.id.select_top_managers_ly)
    public void expandBtn() {
        showMoreItem(barLayout);
    }

    @OnClick(R.id.mMerchantMainView)
    public void goMerchantDetail() {
        if (mTakeAwayProdDetailBean != null && mTakeAwayProdDetailBean.getOutShop() != null) {
            IntentUtils.jumpToTakeAwayMode(mContext, mTakeAwayProdDetailBean.getOutShop(),
                    mTakeAwayProdDetailBean.getOutShop().prod_count, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        if (mTakeAwayProdDetailBean != null && mTakeAwayProdDetailBean.getOutShop() != null) {
            shopCarNumber = getProdShopCarNumber();
            displayShopCarInfo();
        }

        if (buyOrderSucced && !StringUtils.isNullOrEmpty(mBuyOrderShopId)) {
            TakeawayShopcartDB.getInstance(mContext).deleteAll(mBuyOrderShopId);
            clearMainShopcart();
            mBuyOrderShopId = "";
            buyOrderSucced = false;
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson,Object responseData) {
        switch (responseTag) {
            case 5653:
                loadView.hide();
                if ("500".equals(status)) {
                    mTakeAwayProdDetailBean = (TakeAwayProdDetailBean) responseData;
                    if (!shopCarPramflag) {
                        Util.cacheProdDetail(shopId, prodId, mTakeAwayProdDetailBean);
                    }
                    displayData(mTakeAwayProdDetailBean);
                } else {
                    if (responseData != null) {
                        // Any other status shows the error text from the reply, or a generic
                        // failure message.
                        loadView.showEmptyWithMessage(responseData.toString());
                    } else {
                        loadView.showEmptyWithMessage("加载失败");
                    }
                }
                break;
        }
    }

    //-------------（广播）
    private    void  registerPayBroadCast () {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ralnevio.luzhaitongcheng.takeaway.ordersuccess.broadcast");
        LocalBroadcastManager.getInstance(TakeawayProdDetailsActivity.this).registerReceiver(msgReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(msgReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Set by the receiver and consumed and reset in onResume, so the cart is cleared once the
     * screen is visible again.
     */
    private boolean buyOrderSucced;
    private String mBuyOrderShopId;
    /**
     * On order success for a shop: lowers this product's discount stock, unchecks every attribute
     * value and marks the success for onResume. Without a shop id in the extras, nothing changes.
     */
    private BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.ralnevio.luzhaitongcheng.takeaway.ordersuccess.broadcast".equals(action)) {
                final Bundle bundle = intent.getExtras();
                mBuyOrderShopId = bundle.getString("com.ralnevio.luzhaitongcheng.takeaway.ordersuccess.data.shopid");
                if (!StringUtils.isNullOrEmpty(mBuyOrderShopId)) {
                    refreshStockNumShop(mBuyOrderShopId);
                    if (attrNodes1 != null && !attrNodes1.isEmpty()) {
                        for (FindProdAttrNodeEntity entity : attrNodes1) {
                            entity.setIscheck(false);
                        }
                    }

                    if (attrNodes2 != null && !attrNodes2.isEmpty()) {
                        for (FindProdAttrNodeEntity entity : attrNodes2) {
                            entity.setIscheck(false);
                        }
                    }
                    buyOrderSucced = true;
                }
            }
        }
    };

    /**
     * For each cart row of this product whose discount price and stock k are positive, subtracts
     * the row's count from k, floored at 0. Stock 5 with a count of 7 becomes 0. Several attribute
     * rows each subtract their own count.
     */
    private void refreshStockNumShop(String mBuyOrderShopId) {
        List<TakeAwayShopCartListEntity> shopCartListEntities = TakeawayShopcartDB.getInstance(mContext).queryAll(mBuyOrderShopId);
        if (mTakeAwayProdDetailBean != null ) {
           for (int ix = 0 ; ix < shopCartListEntities.size();ix ++) {
               TakeAwayShopCartListEntity cart = shopCartListEntities.get(ix);
               if (cart.getProdId().equals(mTakeAwayProdDetailBean.getProdDetail().getId())) {
                   if (mTakeAwayProdDetailBean.getProdDetail().getDiscountPrice() > 0 && mTakeAwayProdDetailBean.getProdDetail().getK() > 0) {
                        int  sotcknum = mTakeAwayProdDetailBean.getProdDetail().getK()  -  cart.getShopCarCount();
                        if (sotcknum <= 0 ) {
                            sotcknum = 0;
                        }
                       mTakeAwayProdDetailBean.getProdDetail().setK(sotcknum);
                   }
               }
           }
        }
    }

    /**
     * Adds the ordered count to the shown sales, redraws the product, then zeroes and refreshes
     * the cart display. It must run before shopCarNumber is reset, because the sales figure reads
     * it.
     */
    private void clearMainShopcart() {
        mTakeAwayProdDetailBean.getProdDetail().setSalecount(String.valueOf(Integer.valueOf(mTakeAwayProdDetailBean.getProdDetail().getSalecount()) + shopCarNumber));
        displayProdBaseInfo(mTakeAwayProdDetailBean.getProdDetail());
        shopCarNumber = 0;
        showProdNumberView(shopCarNumber);
        displayShopCarInfo();
    }

    /**
     * 判断是否为打佯时间
     *
     * @param outShopBean
     * @return
     */
    private boolean isOverTimeShop(TakeAwayOutShopBean outShopBean) {
        return TakeAwaySendTimeUtil.isShopClosed(outShopBean);
    }

    /**
     * Shows the loading view, then fetches with the local cart when the merchant is shown.
     * Otherwise it uses the cached detail, but only if that has a non-empty attribute list, and
     * fetches without cart JSON if not.
     */
    private void  initMerchantInfo() {
        loadView.showLoading();
        if (mShowMerchatnInfo) {
            loadingData();
        } else {
            shopCarPramflag = false;// 不请求数据 读取本地数据
            TakeAwayProdDetailBean detailBean = Util.getCachedProdDetail(shopId, prodId);
            if (detailBean != null && detailBean.getProdDetail() != null && detailBean.getProdDetail().getAttrList() != null && detailBean.getProdDetail().getAttrList().size() > 0) {
                mTakeAwayProdDetailBean = detailBean;
                displayData(mTakeAwayProdDetailBean);
            } else {
                getProdDetailInfo(TakeawayProdDetailsActivity.this, shopId, prodId,null);
            }
        }
    }
    private void getProdDetailInfo(BaseActivity activity, String shopId, String goodId, JSONArray goodList) {
        TakeAwayRequestHelper.outShopDetailAct(activity, shopId, goodId ,goodList);
    }

    /**
     * The order matters. The cart sync runs before any counts are read, the attribute lists are
     * built before displayProdBaseInfo shows them, and the count is re-read after the merchant and
     * bar are drawn. A null bean shows the empty view.
     */
    private void displayData(TakeAwayProdDetailBean detailBean) {
        if (detailBean != null) {
            loadView.hide();
            updateLocalShopcarData(shopId,detailBean.getTakeAwayProdShopcarItems());
            initProdAttrNodeList(detailBean.getProdDetail().getAttrList());
            displayProdBaseInfo(detailBean.getProdDetail());
            displayMerchantInfo(detailBean.getOutShop());
            displayShopCarInfo();
            shopCarNumber = getProdShopCarNumber();
            showProdNumberView(shopCarNumber);
        } else {
            loadView.showNoDataDefault();
        }
    }

    /**
     * Redraws the quantity controls from the current count, then the bottom-bar totals from the
     * database.
     */
    private void displayShopCarInfo() {
        showProdNumberView(shopCarNumber);
        caluteShopcartCount();
    }
}
