/*
 * Shows a takeaway shop's menu as two synced lists, keeps a per-shop local cart in
 * TakeawayShopcartDB, and drives the host TakeAwayMode1Activity's bottom cart bar. On inflation it
 * requests the shop's products, sending the local cart, a reorder list or a single marketing
 * product as JSON. The response first reconciles the local cart with the server's items and then
 * builds the category list and a flat product list with header rows, linked through pTopCMap.
 * Every cart change is written to the database and then caluteShopcartCount recomputes counts,
 * special-offer prices and the bottom bar. An order-success local broadcast lowers special-offer
 * stock and empties the cart, and a login-change EventBus string reloads the menu.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps.model.LatLng;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayShopProdCategoryRecAdapter;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayShopProdContentListAdater;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayShopcartPopListAdater;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.database.TakeawayShopcartDB;
import com.ralnevio.luzhaitongcheng.data.helper.TakeAwayRequestHelper;
import com.ralnevio.luzhaitongcheng.data.order.OrderAgainBuyEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayCommitOrderEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayCouponsPacketGetBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayProdShopcarItem;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayShopCartListEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwaySpecialOffersEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayStoreProdBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwaySubEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawayCheckAttrNodeEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawayCheckAttrParamsEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawayShopProdBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawayShopProdListBean;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.TakeAwaySendTimeUtil;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.amap.AMapUtil;
import com.ralnevio.luzhaitongcheng.utils.data.TakeAwayDataUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TakeawayTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.dialog.TakeAwayCouponPackageDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.TakeAwaySpecificationDialog;
import com.ralnevio.luzhaitongcheng.widget.recyleview.TakeAwayStickyHeaderDecoration;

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
 * 商家点菜详情菜单列表
 */
public class TakeAwayShopMenuFragment extends BaseFragment {

    /**
     * Root of the menu panes; setData shows it when categories arrive and hides it when the list
     * is empty.
     */
    @BindView(R.id.container_main_layout)
    RelativeLayout contaierMainLayout;
    /**
     * Loading and no-data view: a login change shows loading, any product-list response hides it,
     * and setData shows a no-data message for an empty menu.
     */
    @BindView(R.id.empty_layout)
    LoadDataView mEmptyLayout;
    /**
     * Left-hand category list; tapping an entry scrolls the content list to that category's header
     * row.
     */
    @BindView(R.id.categroy_listview)
    RecyclerView mCategroyListView;
    /**
     * Right-hand list of every product in category order, where the first product of each category
     * and the coupon row carry the header flag.
     */
    @BindView(2131692156)
    RecyclerView mContentListView;//内容列表
    @BindView(R.id.takeaway_shopmenu_no_score_temp_layout)
    TextView takeawayShopmenuNoScoreTempLayout;
    /**
     * Sticky-header decoration, rebuilt in every setData call; the old one is cleared and removed
     * first so decorations do not stack on the same RecyclerView.
     */
    private TakeAwayStickyHeaderDecoration headerDecoration;

    private Unbinder mUnbinder;
    /**
     * Shop data, replaced from the product-list response when it carries one; most methods read
     * its id, coupons, fees and hours, so they expect that response to have arrived.
     */
    private TakeAwayOutShopBean shopBean;
    private TakeAwayShopProdCategoryRecAdapter mCategoryRecAdapter;
    private TakeAwayShopProdContentListAdater mContentAdapter;
    /**
     * Layout manager of the content list, used by moveToPositionWidthContent to jump a header to
     * the top.
     */
    private LinearLayoutManager conentManager;

    public static final String KEY_SHOP_OBJ = "KEY_SHOP_OBJ";
    /**
     * Shop id from the "shop_id" argument; it keys the request and the cart queries made before
     * shopBean is loaded.
     */
    private String mTakeAwayShopId;
    /**
     * Reorder entries from the "again_buy" argument; when non-empty the shop's local cart is wiped
     * at request time and rebuilt from these entries in againBuyShopcar.
     */
    private List<OrderAgainBuyEntity> againBuyEntityList;
    /**
     * One-shot product id from the "add_shop_id" argument: the request sends only this id,
     * takeOutMarketing stores one unit of it, and the field is then set to null.
     */
    private String addShopBuyId;

    //特价
    private List<TakeAwaySpecialOffersEntity> specialOffersList;

    /**
     * Logged-in user read from the "APP_USER_KEY" preference before ordering or claiming coupons;
     * its id is sent with the coupon claim.
     */
    private LoginBean mLoginBean;
    /**
     * Result of a successful coupon claim; once set, tapping the coupon header opens the dialog
     * without another request.
     */
    private TakeAwayCouponsPacketGetBean mCouponsPacketGetBean;

    /**
     * Maps a content-list position, as a string, to a category index. With a coupon row and
     * categories A (3 products) and B, setData stores "0"→0, "1".."3"→1 and "4"→2. The scroll
     * listener uses it to highlight the category of the top visible row.
     */
    private Map<String, Integer> pTopCMap = new HashMap<>();

    /**
     * Scroll state flag: -1 when idle, 1 once the user touches the list; settling keeps the last
     * value, so a fling after a drag still updates the category, while a jump from a category tap
     * leaves it at -1.
     */
    private int startStatu = -1;
    /**
     * Shop id taken from the order-success broadcast; it is reset to "" once stock and cart are
     * updated.
     */
    private String mBuyOrderShopId; //外卖商家下单成功，刷新库存

    /**
     * Set when a cart JSON array was built for the request; the first of againBuyShopcar or
     * updateLocalShopcarData to get past its checks clears it, so the response changes the local
     * cart at most once per request.
     */
    private boolean shopCarPramflag;//避免反复更改本地购物车

    /**
     * Mirrors onHiddenChanged; the delivery-range check runs only while the fragment is visible.
     */
    private boolean isHidden;

    /**
     * These four marketing values come from the arguments and are passed unchanged to the
     * product-list request.
     */
    private String marketProid;//营销活动id
    private String marketType;//营销类型
    private String platId;//平台商品活动id
    private String signUpId;//平台活动报名id

    /**
     * 添加到购物车
     *
     * @param data
     */
    private void addToShopcart(TakeawayShopProdBean data, View target) {
        // The bean's count is raised first, because saveOrUpdateToLocal converts the whole bean
        // and stores its count as it stands rather than adding one again.
        if (null != data) {
            data.setShopcartCount(data.getShopcartCount() + 1);
            Util.showProdDiscountToast(mContext, data);
            saveOrUpdateToLocal(data);
            mContentAdapter.notifyDataSetChanged();
            // With a target view only the host activity's path animation is started here; this
            // method recomputes totals itself only when no target is given.
            if (null != target) {
                ((TakeAwayMode1Activity) getActivity()).startPathAnim(target, 500);
            } else {
                caluteShopcartCount(null);
            }
        }
    }

    /**
     * Shared by the cart icon and the order button; setShopcartView attaches or detaches it, so
     * these clicks reach here only when the bar enables them.
     */
    private View.OnClickListener onBottomClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.takeaway_shopmenu_bottommenu_shopcart_ly://显示购物车
                    showShopCartListPopWindow();
                    break;
                case R.id.takeaway_shopmenu_bottommenu_ok://下单按钮
                    onShopCartBuyOk();
                    break;
            }
        }
    };

    /**
     * 将指定加购的商品加入本地购物车
     *
     * @param specialOffers 接口返回的购物车商品
     */
    private void takeOutMarketing(String shopId, final List<TakeAwayProdShopcarItem> specialOffers) {
        // Runs only while the one-shot addShopBuyId is set. Each server cart item with that id is
        // turned into a cart row with count 1, and the id is cleared afterwards so later reloads
        // send the normal cart.
        if (!StringUtils.isNullOrEmpty(addShopBuyId)) {
            for (TakeAwayProdShopcarItem item : specialOffers) {
                if (item.getId().equals(addShopBuyId)) {
                    final TakeAwayShopCartListEntity entity = new TakeAwayShopCartListEntity();
                    entity.setProdId(addShopBuyId);
                    entity.setProdName(item.getName());
                    entity.setProdPrice(item.getPrice() + "");
                    entity.setMealfee(item.getMealfee());
                    // The shop id comes from shopBean, which the response handler has already
                    // refreshed, not from the shopId parameter.
                    entity.setShopId(String.valueOf(shopBean.id));
                    entity.setProdCategoryId(item.getType());
                    entity.setDiscount(item.getDiscount());//促销
                    entity.setDicountPrice(item.getDicountPrice());
                    entity.setDiscountNum(item.getDiscountNum());
                    entity.setStockNum(item.getK());//库存
                    // Attribute pairs are copied only when present; unset attribute ids are read
                    // as "no attribute" by commitOrder and updateLocalShopcarData.
                    if (item.getP1() != null) {
                        entity.setPoneId(item.getP1().getId());
                        entity.setPoneName(item.getP1().getName());
                    }
                    if (item.getA1() != null) {
                        entity.setAoneId(item.getA1().getId());
                        entity.setAoneName(item.getA1().getName());
                    }
                    if (item.getP2() != null) {
                        entity.setPtwoId(item.getP2().getId());
                        entity.setPtwoName(item.getP2().getName());
                    }
                    if (item.getA2() != null) {
                        entity.setAtwoId(item.getA2().getId());
                        entity.setAtwoName(item.getA2().getName());
                    }
                    entity.setShopCarCount(1);
                    TakeawayShopcartDB.getInstance(mContext).saveOrUpdate(entity);
                }
            }
            addShopBuyId = null;
        }
    }

    private void showCouponPacketWindow() {
        new TakeAwayCouponPackageDialog(mContext, mCouponsPacketGetBean, shopBean).show();
    }

    /**
     * 系统消费刷新库存
     */
    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.ralnevio.luzhaitongcheng.takeaway.ordersuccess.broadcast".equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                // The extras bundle is read without a null check, so the broadcast must carry the
                // shop id extra.
                mBuyOrderShopId = bundle.getString("com.ralnevio.luzhaitongcheng.takeaway.ordersuccess.data.shopid");
                // The steps run in this order because refreshStockNumShop reads the shop's cart
                // rows to know how much was bought, and deleteAll removes those rows.
                if (!StringUtils.isNullOrEmpty(mBuyOrderShopId)) {
                    //1、更新本地库存
                    refreshStockNumShop(mBuyOrderShopId);
                    //2、清空本地backet数据
                    TakeawayShopcartDB.getInstance(mContext).deleteAll(mBuyOrderShopId);
                    //3、刷新购物车
                    clearMainShopcart();
                    mBuyOrderShopId = "";
                }
            }
        }
    };

    /**
     * 更新本地库存
     */
    private void refreshStockNumShop(String shopId) {
        // For every cart row of the shop, each product with the same id has its stock k lowered by
        // the row's count, but only for special-priced products (sc > 0 and k > 0), clamped at 0.
        // For k = 5, a row of 3 leaves 2 and a row of 7 leaves 0. Several rows with one id each
        // subtract in turn. Only the in-memory beans change, and the adapters are refreshed later
        // by clearMainShopcart.
        List<TakeawayShopProdBean> currShopProdBeans = mContentAdapter.getItems();
        List<TakeAwayShopCartListEntity> shopcarItems = TakeawayShopcartDB.getInstance(mContext).queryAll(shopId);
        for (int n = 0; n < shopcarItems.size(); n++) {
            TakeAwayShopCartListEntity shopcarEntity = shopcarItems.get(n);
            for (int i = 0; i < currShopProdBeans.size(); i++) {
                TakeawayShopProdBean prodBean = currShopProdBeans.get(i);
                if (shopcarEntity.getProdId().equals(prodBean.getI())) {//判断购物车和商品的ID一致
                    if (prodBean.getSc() > 0.0 && prodBean.getK() > 0) {//特价
                        int stockNum = prodBean.getK() - shopcarEntity.getShopCarCount();
                        if (stockNum <= 0) {
                            stockNum = 0;
                        }
                        prodBean.setK(stockNum);
                    }
                }
            }
        }
    }

    /**
     * 清空菜单
     */
    private void clearMainShopcart() {
        // Resets only the in-memory counts on products and categories and zeroes the bottom bar;
        // callers delete the database rows themselves.
        List<TakeawayShopProdBean> prodlist = mContentAdapter.getItems();
        for (TakeawayShopProdBean prodBean : prodlist) {
            prodBean.setShopcartCount(0);
        }
        List<TakeawayShopProdListBean> categoryList = mCategoryRecAdapter.getItems();
        if (null != categoryList) {
            for (TakeawayShopProdListBean category : categoryList) {
                category.setShopCartNum(0);
            }
        }
        mCategoryRecAdapter.notifyDataSetChanged();
        mContentAdapter.notifyDataSetChanged();
        setShopcartView(0, 0);
    }

    /**
     * 点菜提交下单
     */
    private void commitOrder() {
        // The order is built from the shop's database rows rather than the adapter beans, so each
        // attribute variant becomes its own line; rows with count 0 or less are skipped.
        TakeAwayCommitOrderEntity commitOrderEntity = new TakeAwayCommitOrderEntity();
        commitOrderEntity.shopInfoBean = shopBean;
        commitOrderEntity.specialOfferList = specialOffersList;
        List<TakeAwaySubEntity> subEntityList = new ArrayList<>();
        List<TakeAwayShopCartListEntity> shopCartListEntity = TakeawayShopcartDB.getInstance(mContext).queryAll(String.valueOf(shopBean.id));
        if (shopCartListEntity != null) {
            for (TakeAwayShopCartListEntity shop : shopCartListEntity) {
                if (shop.getShopCarCount() > 0) {
                    TakeAwaySubEntity sub = new TakeAwaySubEntity();
                    sub.goods_name = shop.getProdName();
                    sub.goods_number = shop.getShopCarCount() + "";
                    sub.goods_price = shop.getProdPrice();
                    // The product id is parsed as an int, so a non-numeric id throws
                    // NumberFormatException here.
                    sub.goods_id = Integer.valueOf(shop.getProdId());
                    sub.discount = shop.getDiscount();
                    sub.discountNum = shop.getDiscountNum();
                    sub.dicountPrice = shop.getDicountPrice();
                    sub.mealfee = shop.getMealfee();//餐盒费
                    sub.k = shop.getStockNum();

                    List<TakeawayCheckAttrNodeEntity> goodsAttrList = null;//属性
                    TakeawayCheckAttrParamsEntity checkAttrParams = null;//选中属性
                    // The second attribute pair is looked at only when the first exists; a row
                    // with no first attribute leaves goods_attr and checkAttr null.
                    if (!StringUtils.isNullOrEmpty(shop.getPoneId())) {
                        checkAttrParams = new TakeawayCheckAttrParamsEntity();
                        goodsAttrList = new ArrayList<>();

                        TakeawayCheckAttrNodeEntity goodsAttr = new TakeawayCheckAttrNodeEntity();
                        goodsAttr.setName(shop.getPoneName());
                        goodsAttr.setValue(shop.getAoneName());
                        goodsAttrList.add(goodsAttr);
                        checkAttrParams.setPai1(shop.getPoneId());
                        checkAttrParams.setPai1name(shop.getPoneName());
                        checkAttrParams.setAi1(shop.getAoneId());
                        checkAttrParams.setAi1name(shop.getAoneName());

                        if (!StringUtils.isNullOrEmpty(shop.getPtwoId())) {
                            TakeawayCheckAttrNodeEntity goodsAttr2 = new TakeawayCheckAttrNodeEntity();
                            goodsAttr2.setName(shop.getPtwoName());
                            goodsAttr2.setValue(shop.getAtwoName());
                            goodsAttrList.add(goodsAttr2);

                            checkAttrParams.setPai2(shop.getPtwoId());
                            checkAttrParams.setPai2name(shop.getPtwoName());
                            checkAttrParams.setAi2(shop.getAtwoId());
                            checkAttrParams.setAi2name(shop.getAtwoName());
                        }
                    }

                    sub.goods_attr = goodsAttrList;//属性
                    sub.checkAttr = checkAttrParams;//选中属性
                    subEntityList.add(sub);
                }
            }
        }
        // With no countable rows a tip toast is shown and no order screen is opened.
        if (subEntityList.isEmpty()) {
            ToastUtils.showShortToastText(mContext, TakeawayTipStringUtils.getTakeawayTipText3());
        } else {
            commitOrderEntity.buySubList = subEntityList;
            TakeAwayNewCommitOrderActivity.launcher(mContext, commitOrderEntity);
        }
    }

    /**
     * 显示所选购物车信息界面
     */
    private void showShopCartListPopWindow() {
        // Acts as a toggle: if the popup is already attached to the host frame it is removed,
        // otherwise it is built.
        if (((TakeAwayMode1Activity) getActivity()).takeawayShopcartFrameLayout.getChildCount() > 0) {
            ((TakeAwayMode1Activity) getActivity()).takeawayShopcartFrameLayout.removeAllViews();
        } else {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.takeaway_activity_shopcart_popwindow, null);
            DisplayMetrics displayMetrics = DensityUtils.getDisplayMetrics(mContext);
            int top = DensityUtils.getStatusBarHeight(mContext);
            int screenHeight = displayMetrics.heightPixels;
            // Space below the status bar minus 70dp; for a 1920px screen, a 60px status bar and
            // 70dp = 210px, height is 1650 and the panel's top margin is 550, a third of it.
            int height = screenHeight - top - DensityUtils.dip2px(mContext, 70);
            ((TakeAwayMode1Activity) getActivity()).takeawayShopcartFrameLayout.addView(view);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.share_neighbour_pw_container);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (linearLayout.getLayoutParams());
            layoutParams.setMargins(0, height / 3, 0, 0);
            Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_in_buttomtop_nolimit);
            linearLayout.setAnimation(animation);
            // Tapping the outer area hides the hint view and closes the popup.
            view.findViewById(R.id.share_neighbour_react_container).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ((TakeAwayMode1Activity) getActivity()).takeawayShopcartHintTv.setVisibility(View.GONE);
                    ((TakeAwayMode1Activity) getActivity()).takeawayShopcartFrameLayout.removeAllViews();
                }
            });
            ListView listView = (ListView) view.findViewById(2131694407);
            // The queried list is used as the popup's own data and is changed locally; a synthetic
            // box-fee row is added to it below.
            final List<TakeAwayShopCartListEntity> shopCartList = TakeawayShopcartDB.getInstance(mContext).queryAll(String.valueOf(shopBean.id));
            // Display-only row holding the total box fee; app id 377 picks a different name
            // string.
            final TakeAwayShopCartListEntity totalShopCartOfPrice = new TakeAwayShopCartListEntity();
            if (Constant.APP_ID == 377) {
                totalShopCartOfPrice.setProdName(getString(R.string.takeaway_total_boxprice_hk));
            } else {
                totalShopCartOfPrice.setProdName(getString(R.string.takeaway_total_boxprice));
            }

            // Box fee total is the sum of mealfee × count; rows with fees 1.5 × 2 and 0.5 × 1 give
            // 3.5. The row is added only when the total is above 0.
            if (shopCartList != null && !shopCartList.isEmpty()) {
                double totalPrice = 0;
                for (TakeAwayShopCartListEntity shopCart : shopCartList) {
                    totalPrice = MathExtendUtil.add2(MathExtendUtil.multiply2(shopCart.getMealfee(), shopCart.getShopCarCount()), totalPrice);
                }
                totalShopCartOfPrice.setProdPrice(String.valueOf(totalPrice));
                if (totalPrice > 0) {
                    shopCartList.add(totalShopCartOfPrice);
                }
            }

            final TakeAwayShopcartPopListAdater popListAdater = new TakeAwayShopcartPopListAdater(listView, shopCartList);
            popListAdater.setClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // While the shop is closed the popup's plus and minus do nothing.
                    if (isOverTimeShop()) {
                        return;//非营业时间餐厅
                    }
                    double totalPrice = 0;
                    // This branch lowers the tapped row's count; at 0 the row is deleted from the
                    // database and dropped from the popup list.
                    if (view.getId() == 2131694397) {
                        TakeAwayShopCartListEntity shopData = (TakeAwayShopCartListEntity) view.getTag();
                        shopData.setShopCarCount(shopData.getShopCarCount() - 1);
                        if (shopData.getShopCarCount() > 0) {
                            TakeawayShopcartDB.getInstance(mContext).saveOrUpdate(shopData);
                        } else {
                            TakeawayShopcartDB.getInstance(mContext).delete(shopData);
                            shopCartList.remove(shopData);
                        }
                        // The box-fee total is recomputed from the popup list, and its row is
                        // removed once the total reaches 0; later increases do not add it back.
                        if (shopCartList != null && !shopCartList.isEmpty()) {
                            for (TakeAwayShopCartListEntity shopCart : shopCartList) {
                                totalPrice = MathExtendUtil.add2(MathExtendUtil.multiply2(shopCart.getMealfee(), shopCart.getShopCarCount()), totalPrice);
                            }
                            totalShopCartOfPrice.setProdPrice(String.valueOf(totalPrice));
                            if (totalPrice == 0) {
                                shopCartList.remove(totalShopCartOfPrice);
                            }
                        }
                        // The popup closes itself once its list is empty.
                        if (shopCartList.size() == 0) {
                            ((TakeAwayMode1Activity) getActivity()).takeawayShopcartFrameLayout.removeAllViews();
                        }
                        popListAdater.notifyDataSetChanged();
                        // refreshShopCar re-reads the database so menu counts and the bottom bar
                        // follow the popup change.
                        refreshShopCar();
                    } else if (view.getId() == 2131694399) {
                        TakeAwayShopCartListEntity shopCartListEntity = (TakeAwayShopCartListEntity) view.getTag();
                        shopCartListEntity.setShopCarCount(shopCartListEntity.getShopCarCount() + 1);
                        Util.showShopCartDiscountToast(mContext, shopCartListEntity);
                        TakeawayShopcartDB.getInstance(mContext).saveOrUpdate(shopCartListEntity);
                        if (shopCartList != null && !shopCartList.isEmpty()) {
                            for (TakeAwayShopCartListEntity shopCart : shopCartList) {
                                totalPrice = MathExtendUtil.add2(MathExtendUtil.multiply2(shopCart.getMealfee(), shopCart.getShopCarCount()), totalPrice);
                            }
                            totalShopCartOfPrice.setProdPrice(String.valueOf(totalPrice));
                        }
                        popListAdater.notifyDataSetChanged();
                        refreshShopCar();
                    }
                }
            });
            listView.setAdapter(popListAdater);
            ((TextView) view.findViewById(2131694405)).setTextColor(SkinUtils.getInstance().getPrimaryColor());
            // The clear-all control is shown only when the popup has rows.
            View textview = view.findViewById(2131694406);
            if (shopCartList != null && !shopCartList.isEmpty()) {
                textview.setVisibility(View.VISIBLE);
            } else {
                textview.setVisibility(View.GONE);
            }
            textview.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Deletes the shop's rows from the database, empties the popup list, zeroes
                    // the menu counts and closes the popup with its hint.
                    deleteAll(String.valueOf(shopBean.id));
                    shopCartList.clear();
                    popListAdater.notifyDataSetChanged();
                    clearMainShopcart();
                    ((TakeAwayMode1Activity) getActivity()).takeawayShopcartHintTv.setVisibility(View.GONE);
                    ((TakeAwayMode1Activity) getActivity()).takeawayShopcartFrameLayout.removeAllViews();
                }
            });
            ((TakeAwayMode1Activity) getActivity()).takeawayShopcartHintTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否有SHOPCAR数据显示
     *
     * @return
     */
    public boolean getShopCartIsShow() {
        // True while the cart popup is attached to the host frame.
        return ((TakeAwayMode1Activity) getActivity()).takeawayShopcartFrameLayout.getChildCount() > 0;
    }

    /**
     * 获取商家商品列表
     */
    private void getTakeawayOutShopProdListMethodThread() {
        // Chooses the cart payload for the product request. A reorder wipes the shop's local cart
        // and sends the reorder entries, otherwise the current local cart is sent. A one-shot
        // product id then replaces either payload with a single {"id": ...} object, though a
        // reorder has already wiped the cart by then.
        JSONArray mJSONArray = null;
        if (againBuyEntityList != null && againBuyEntityList.size() > 0) {
            //再次购买
            TakeawayShopcartDB.getInstance(mContext).deleteAll(mTakeAwayShopId);
            mJSONArray = TakeAwayDataUtils.orderAgainBuyToJson(againBuyEntityList);
        } else {
            List<TakeAwayShopCartListEntity> takeaway = TakeawayShopcartDB.getInstance(mContext).queryAll(mTakeAwayShopId);
            mJSONArray = TakeAwayDataUtils.cartListToJson(takeaway);

        }
        if (!StringUtils.isNullOrEmpty(addShopBuyId)) {
            mJSONArray = new JSONArray();
            JSONObject jo = new JSONObject();
            try {
                jo.put("id", addShopBuyId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mJSONArray.put(jo);
        }
        // Marks that this request carried cart data, so the response may rebuild or reconcile the
        // local cart.
        if (mJSONArray != null) {
            shopCarPramflag = true;
        }
        // The fragment is passed as receiver; dispatchNetResponse handles the store product data
        // under tag 5657.
        TakeAwayRequestHelper.getTakeawayOutShopProdListMethod(this, mTakeAwayShopId, mJSONArray, 1, 0, null, null,
                0, marketProid, platId, signUpId, marketType);
    }

    /**
     * 领取优惠券
     */
    private void getTakeawayShopGetCouponMethod() {
        // A claim is sent only when the shop lists coupon ids; isGet is passed as the pay type,
        // and mLoginBean must be set, which the header click checks first.
        if (shopBean.coupons != null && shopBean.coupons.couponids != null) {
            showProgressDialog();
            int paytype = shopBean.coupons.isGet;
            TakeAwayRequestHelper.getTakeawayShopGetCouponMethod(this, mLoginBean.id, shopBean.coupons.mid, shopBean.coupons.couponids, paytype, shopBean.id + "");
        }
    }

    /**
     * 页码数据加载
     *
     * @param status
     * @param responseTag
     * @param responseJson
     * @param responseData
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Tag 5664 handles the coupon claim and 5657 the product list; in both, "500" is success
        // and "-1" a network failure.
        switch (responseTag) {
            case 5664:
                cancelProgressDialog();
                if ("500".equals(status)) {//领取优惠券成功！
                    mCouponsPacketGetBean = (TakeAwayCouponsPacketGetBean) responseData;
                    if (mCouponsPacketGetBean != null) {
                        if (shopBean.coupons != null) {
                            List<TakeawayShopProdBean> takeawayShopProdBeanList = mContentAdapter.getItems();
                            // Expects the first content row to be the coupon header and marks it
                            // claimed so the adapter redraws it.
                            if (takeawayShopProdBeanList.get(0).getCoupons() != null) {
                                takeawayShopProdBeanList.get(0).getCoupons().isGet = 1;
                                mContentAdapter.notifyDataSetChanged();
                            }
                            shopBean.coupons.isGet = 1;
                        }
                        showCouponPacketWindow();
                    }
                } else if ("-1".equals(status)) {//网络请求失败
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else if ("506".equals(status)) {
                    // The coupon header is removed from the content list and the coupon category
                    // entry from the category list.
                    if (shopBean.coupons != null && mContentAdapter.getItems().get(0).getCoupons() != null) {
                        mContentAdapter.getItems().remove(0);
                        mContentAdapter.notifyDataSetChanged();
                        mCategoryRecAdapter.getItems().remove(0);
                        mCategoryRecAdapter.notifyDataSetChanged();
                        // Content positions and category indices both shift down by one, and the
                        // removed coupon entry is dropped: {"0":0, "1":1, "4":2} becomes {"0":0,
                        // "3":1}.
                        Map<String, Integer> shiftedMap = new HashMap<>();
                        for (Map.Entry<String, Integer> entry : pTopCMap.entrySet()) {
                            int contentPosition = Integer.parseInt(entry.getKey());
                            if (contentPosition > 0 && entry.getValue() > 0) {
                                shiftedMap.put(String.valueOf(contentPosition - 1), entry.getValue() - 1);
                            }
                        }
                        pTopCMap.clear();
                        pTopCMap.putAll(shiftedMap);
                        if (responseData != null) {
                            Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
                        }
                    }
                } else {
                    Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;

            case 5657:
                // The loading view is hidden for every status, including failures.
                mEmptyLayout.hide();
                if ("500".equals(status)) {
                    TakeAwayStoreProdBean storeProdBean = (TakeAwayStoreProdBean) responseData;
                    ((TakeAwayMode1Activity) getActivity()).setData(storeProdBean);
                    if (storeProdBean != null) {
                        if (storeProdBean.s != null) {
                            // shopBean is replaced only when the response carries shop data; the
                            // calls below read its id.
                            shopBean = storeProdBean.s;
                        }

                        //特价
                        if (storeProdBean.marketAll != null && storeProdBean.marketAll.size() > 0) {
                            specialOffersList = storeProdBean.marketAll;
                        }

                        //反显
                        if (storeProdBean.takeAwayProdShopcarItems != null) {
                            // Order matters: in a reorder againBuyShopcar clears shopCarPramflag,
                            // so updateLocalShopcarData then returns early; otherwise
                            // againBuyShopcar returns before touching the flag and
                            // updateLocalShopcarData uses it.
                            againBuyShopcar(String.valueOf(shopBean.id), storeProdBean.takeAwayProdShopcarItems);
                            takeOutMarketing(String.valueOf(shopBean.id), storeProdBean.takeAwayProdShopcarItems);
                            updateLocalShopcarData(String.valueOf(shopBean.id), storeProdBean.takeAwayProdShopcarItems);
                        }
                        // Built after the cart sync so setData reads the reconciled rows.
                        setData(storeProdBean.typeListItems);
                        if (!isHidden){
                            inScore();
                        }
                    }
                } else if ("-1".equals(status)) {
                    ((TakeAwayMode1Activity) getActivity()).setLoadDataFail();
                } else {
                    Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
                    ((TakeAwayMode1Activity) getActivity()).setLoadDataFail();
                }
                break;
        }
    }

    /**
     * 再次购买
     */
    private void againBuyShopcar(String shopId, List<TakeAwayProdShopcarItem> prodListItems) {
        // Only continues for a reorder, for a request that carried cart data, and for a non-empty
        // server list; the flag is cleared once the first two checks pass.
        if (againBuyEntityList == null || againBuyEntityList.size() == 0) {
            return;
        }
        if (shopCarPramflag) {
            shopCarPramflag = false;
        } else {
            return;
        }
        if (prodListItems == null || prodListItems.isEmpty()) {
            return;
        }
        // Each server item is matched with reorder entries by product id, and each match is stored
        // with the count the reorder asked for.
        for (TakeAwayProdShopcarItem items : prodListItems) {
            for (OrderAgainBuyEntity buyEntity : againBuyEntityList) {
                if (items.getId().equals(buyEntity.id)) {
                    final TakeAwayShopCartListEntity entity = new TakeAwayShopCartListEntity();
                    entity.setProdId(buyEntity.id);
                    entity.setProdName(items.getName());
                    entity.setProdPrice(items.getPrice() + "");
                    entity.setMealfee(items.getMealfee());
                    entity.setShopId(String.valueOf(shopBean.id));
                    entity.setProdCategoryId(items.getType());
                    entity.setDiscount(items.getDiscount());//促销
                    entity.setDicountPrice(items.getDicountPrice());
                    entity.setDiscountNum(items.getDiscountNum());
                    entity.setStockNum(items.getK());//库存

                    if (items.getP1() != null) {
                        entity.setPoneId(items.getP1().getId());
                        entity.setPoneName(items.getP1().getName());
                    }
                    if (items.getA1() != null) {
                        entity.setAoneId(items.getA1().getId());
                        entity.setAoneName(items.getA1().getName());
                    }
                    if (items.getP2() != null) {
                        entity.setPtwoId(items.getP2().getId());
                        entity.setPtwoName(items.getP2().getName());
                    }
                    if (items.getA2() != null) {
                        entity.setAtwoId(items.getA2().getId());
                        entity.setAtwoName(items.getA2().getName());
                    }
                    entity.setShopCarCount(buyEntity.cnt);
                    TakeawayShopcartDB.getInstance(mContext).saveOrUpdate(entity);
                }
            }
        }
    }

    /**
     * 更新本地购物车数据
     *
     * @param: @param prodListItems 接口数据
     */
    private void updateLocalShopcarData(String shopId, List<TakeAwayProdShopcarItem> prodListItems) {
        // Brings the local cart in line with the server's list. Both sides get a key of product id
        // and four attribute ids joined by "_", with "&&" for a missing part, so id 12 with p1 3
        // and a1 7 gives "12_3_7_&&_&&". Matching rows take the server's name, price, discount and
        // stock, and rows without a match are deleted.
        if (shopCarPramflag) {
            shopCarPramflag = false;
        } else {
            return;
        }
        // An empty or null server list deletes every local row for the shop.
        if (prodListItems == null || prodListItems.isEmpty()) {
            TakeawayShopcartDB.getInstance(mContext).deleteAll(shopId);
            return;
        }
        List<TakeAwayShopCartListEntity> shopcarItems = TakeawayShopcartDB.getInstance(mContext).queryAll(shopId);
        HashMap<String, TakeAwayProdShopcarItem> takeAwayProdShopcarItemHashMap = new HashMap<>();
        for (TakeAwayProdShopcarItem itm : prodListItems) {
            StringBuffer buffer = new StringBuffer();
            if (!StringUtils.isNullOrEmpty(itm.getId())) {
                buffer.append(itm.getId());
            } else {
                buffer.append("&&");
            }
            buffer.append("_");

            if (itm.getP1() != null && !StringUtils.isNullOrEmpty(itm.getP1().getId())) {
                buffer.append(itm.getP1().getId());
            } else {
                buffer.append("&&");
            }
            buffer.append("_");

            if (itm.getA1() != null && !StringUtils.isNullOrEmpty(itm.getA1().getId())) {
                buffer.append(itm.getA1().getId());
            } else {
                buffer.append("&&");
            }
            buffer.append("_");

            if (itm.getP2() != null && !StringUtils.isNullOrEmpty(itm.getP2().getId())) {
                buffer.append(itm.getP2().getId());
            } else {
                buffer.append("&&");
            }
            buffer.append("_");

            if (itm.getA2() != null && !StringUtils.isNullOrEmpty(itm.getA2().getId())) {
                buffer.append(itm.getA2().getId());
            } else {
                buffer.append("&&");
            }


            // If two server items build the same key, the later one replaces the earlier.
            takeAwayProdShopcarItemHashMap.put(buffer.toString(), itm);
        }
        if (shopcarItems != null && !shopcarItems.isEmpty()) {
            for (TakeAwayShopCartListEntity shopcarEntity : shopcarItems) {
                StringBuffer buffer = new StringBuffer();
                if (!StringUtils.isNullOrEmpty(shopcarEntity.getProdId())) {
                    buffer.append(shopcarEntity.getProdId());
                } else {
                    buffer.append("&&");
                }
                buffer.append("_");

                if (!StringUtils.isNullOrEmpty(shopcarEntity.getPoneId())) {
                    buffer.append(shopcarEntity.getPoneId());
                } else {
                    buffer.append("&&");
                }
                buffer.append("_");

                if (!StringUtils.isNullOrEmpty(shopcarEntity.getAoneId())) {
                    buffer.append(shopcarEntity.getAoneId());
                } else {
                    buffer.append("&&");
                }
                buffer.append("_");

                if (!StringUtils.isNullOrEmpty(shopcarEntity.getPtwoId())) {
                    buffer.append(shopcarEntity.getPtwoId());
                } else {
                    buffer.append("&&");
                }
                buffer.append("_");

                if (!StringUtils.isNullOrEmpty(shopcarEntity.getAtwoId())) {
                    buffer.append(shopcarEntity.getAtwoId());
                } else {
                    buffer.append("&&");
                }

                if (takeAwayProdShopcarItemHashMap.containsKey(buffer.toString())) {
                    TakeAwayProdShopcarItem items = takeAwayProdShopcarItemHashMap.get(buffer.toString());
                    shopcarEntity.setProdName(items.getName());
                    shopcarEntity.setProdCategoryId(items.getType());
                    shopcarEntity.setProdPrice(items.getPrice() + "");//售价
                    shopcarEntity.setDiscountNum(items.getDiscountNum());
                    shopcarEntity.setDiscount(items.getDiscount());//特价开关
                    shopcarEntity.setDicountPrice(items.getDicountPrice());//特价售价
                    shopcarEntity.setStockNum(items.getK());//特价库存

                    if (items.getP1() != null) {
                        shopcarEntity.setPoneName(items.getP1().getName());
                    }
                    if (items.getA1() != null) {
                        shopcarEntity.setAoneName(items.getA1().getName());
                    }
                    if (items.getP2() != null) {
                        shopcarEntity.setPtwoName(items.getP2().getName());
                    }
                    if (items.getA2() != null) {
                        shopcarEntity.setAtwoName(items.getA2().getName());
                    }
                    // Matched rows are updated in place, keeping the local count.
                    TakeawayShopcartDB.getInstance(mContext).update(shopcarEntity);
                } else {
                    TakeawayShopcartDB.getInstance(mContext).delete(shopcarEntity);
                }
            }
        }
    }

    /**
     * 刷新本地时 无需提示登录
     */
    @Override
    public void refreshData(Bundle bundle) {
        // Called when the screen refreshes from local data; no login prompt is involved.
        super.refreshData(bundle);
        refreshShopCar();
    }

    /**
     * 刷新购物车
     */
    private void refreshShopCar() {
        // Until setData has built the adapters there is nothing to refresh.
        if (mCategoryRecAdapter == null || mCategoryRecAdapter == null) {
            return;
        }
        List<TakeAwayShopCartListEntity> shopcarItems = TakeawayShopcartDB.getInstance(mContext).queryAll(String.valueOf(shopBean.id));
        List<TakeawayShopProdBean> mData = mContentAdapter.getItems();
        // Counts are summed per product id across attribute rows, so rows (12, 2) and (12, 1) give
        // product 12 a count of 3; products not in the cart get 0.
        Map<String, Integer> shopCartItemsMap = new HashMap<>();
        if (shopcarItems != null) {
            for (TakeAwayShopCartListEntity shopcar : shopcarItems) {
                final String prodid = shopcar.getProdId();
                final int count = shopcar.getShopCarCount();
                if (shopCartItemsMap.containsKey(prodid)) {
                    shopCartItemsMap.put(prodid, shopCartItemsMap.get(prodid) + count);
                } else {
                    shopCartItemsMap.put(prodid, count);
                }
            }
        }
        for (TakeawayShopProdBean prod : mData) {
            final String prodid = prod.getI();
            if (shopCartItemsMap.containsKey(prodid)) {
                prod.setShopcartCount(shopCartItemsMap.get(prodid));
            } else {
                prod.setShopcartCount(0);
            }
        }
        // The rows already read are passed on so they are not queried again.
        caluteShopcartCount(shopcarItems);
    }

    /**
     * Computes totals from the given rows, or from the database when null, then updates category
     * badges, both adapters and the bottom bar. A row with no special price costs count × price. A
     * special-priced row with a limit and stock 0 is charged the normal price throughout. If stock
     * is between 1 and the limit, the first stock units get the special price, otherwise the first
     * limit units do. Box fees are added at the end.
     */
    public void caluteShopcartCount(List<TakeAwayShopCartListEntity> shopcarList) {
        if (shopcarList == null) {
            shopcarList = TakeawayShopcartDB.getInstance(mContext).queryAll(String.valueOf(shopBean.id));
        }
        Map<String, Integer> shopCartItemMap = new HashMap<String, Integer>();
        double costPrice = 0.00;//总价
        double costPriceTemp = 0.00;//原价
        double costPriceOfBox = 0.00;//餐盒总价
        boolean isContainsSpecialOffers = false;//是否含有特价商品
        int totalCount = 0;
        if (shopcarList != null) {
            for (TakeAwayShopCartListEntity shopCartItem : shopcarList) {
                totalCount += shopCartItem.getShopCarCount();
                try {
                    // A special price of 0 or less means a normal-priced row; any above 0 also
                    // turns on the original-price label.
                    if (shopCartItem.getDicountPrice() <= 0.00) {
                        costPrice = MathExtendUtil.add2(costPrice, MathExtendUtil.multiplyByString(shopCartItem.getShopCarCount(), shopCartItem.getProdPrice()));
                    } else {
                        isContainsSpecialOffers = true;
                        //特价商品，先以库存进行判断

                        //1、特价库存已售完，按原价计算
                        int stock = shopCartItem.getStockNum();
                        int discountLimitNum = shopCartItem.getDiscountNum();
                        // With price 10, special 6 and limit 3: stock 2 and count 4 give 2×6 +
                        // 2×10 = 32; stock 5 and count 4 give 3×6 + 1×10 = 28; a limit of 0
                        // charges every unit at 10.
                        if (shopCartItem.getDiscountNum() > 0 && stock == 0) {
                            costPrice = MathExtendUtil.add2(costPrice, MathExtendUtil.multiplyByString(shopCartItem.getShopCarCount(), shopCartItem.getProdPrice()));
                        } else {
                            //2.库存少于限量，按库存计算特价
                            if (stock > 0 && stock < discountLimitNum) {
                                if (shopCartItem.getShopCarCount() <= stock) {
                                    costPrice = MathExtendUtil.add2(costPrice, MathExtendUtil.multiply2(shopCartItem.getShopCarCount(), shopCartItem.getDicountPrice()));
                                } else {
                                    int diffNum = shopCartItem.getShopCarCount() - stock;
                                    costPrice = MathExtendUtil.add2(costPrice, MathExtendUtil.multiply2(stock, shopCartItem.getDicountPrice()));
                                    costPrice = MathExtendUtil.add2(costPrice, MathExtendUtil.multiplyByString(diffNum, shopCartItem.getProdPrice()));
                                }
                            } else {
                                //按限量计算特价
                                if (shopCartItem.getShopCarCount() <= discountLimitNum) {
                                    costPrice = MathExtendUtil.add2(costPrice, MathExtendUtil.multiply2(shopCartItem.getShopCarCount(), shopCartItem.getDicountPrice()));
                                } else {
                                    int diffNum = shopCartItem.getShopCarCount() - discountLimitNum;
                                    costPrice = MathExtendUtil.add2(costPrice, MathExtendUtil.multiply2(discountLimitNum, shopCartItem.getDicountPrice()));
                                    costPrice = MathExtendUtil.add2(costPrice, MathExtendUtil.multiplyByString(diffNum, shopCartItem.getProdPrice()));
                                }
                            }
                        }
                    }

                    // Box fees and the original-price total build up per row; if a calculation
                    // throws, the rest of that row's amounts are skipped but its count still
                    // counts.
                    costPriceOfBox = MathExtendUtil.add2(costPriceOfBox, MathExtendUtil.multiply2(shopCartItem.getShopCarCount(), shopCartItem.getMealfee()));


                    // The original-price total prices every unit at the normal price, giving the
                    // figure shown beside the discounted total.
                    costPriceTemp = MathExtendUtil.add2(costPriceTemp, MathExtendUtil.multiplyByString(shopCartItem.getShopCarCount(), shopCartItem.getProdPrice()));


                } catch (Exception e) {
                }
                String categoryId = String.valueOf(shopCartItem.getProdCategoryId());
                // As in the pricing test above, only a special price above 0 files the line under
                // category "-1", the special-offer category, and not under its own category.
                if (shopCartItem.getDicountPrice() > 0) {
                    categoryId = "-1";//统计特价
                }
                // Per-category counts add up across rows, so two rows of one category with counts
                // 2 and 1 give 3.
                int count = 0;
                if (shopCartItemMap.containsKey(categoryId)) {
                    count = shopCartItemMap.get(categoryId);
                }
                shopCartItemMap.put(categoryId, count + shopCartItem.getShopCarCount());

            }
            //处理优惠后，加上餐盒费
            costPrice = MathExtendUtil.add2(costPrice, costPriceOfBox);
            // Both totals include box fees only after the discount logic, so fees are never
            // discounted.
            costPriceTemp = MathExtendUtil.add2(costPriceTemp, costPriceOfBox);
        }

        if (isContainsSpecialOffers) {
            ((TakeAwayMode1Activity) getActivity()).takeawayShopmenuBottommenuCostprice.setVisibility(View.VISIBLE);
        } else {
            ((TakeAwayMode1Activity) getActivity()).takeawayShopmenuBottommenuCostprice.setVisibility(View.GONE);
        }
        ((TakeAwayMode1Activity) getActivity()).takeawayShopmenuBottommenuCostprice.setText(MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(costPriceTemp + "")));
        // Categories missing from the map, including cleared ones, are set to 0.
        List<TakeawayShopProdListBean> categorys = mCategoryRecAdapter.getItems();
        if (categorys != null) {
            for (TakeawayShopProdListBean category : categorys) {
                String categoryId = String.valueOf(category.getI());
                if (shopCartItemMap.containsKey(categoryId)) {
                    category.setShopCartNum(shopCartItemMap.get(categoryId));
                } else {
                    category.setShopCartNum(0);
                }
            }
        }
        mCategoryRecAdapter.notifyDataSetChanged();
        if (mContentAdapter != null) {
            mContentAdapter.notifyDataSetChanged();
        }

        setShopcartView(totalCount, costPrice);
    }

    /**
     * 设置底部布局显示
     *
     * @param count
     * @param price
     */
    private void setShopcartView(int count, double price) {
        // While the shop is closed only the closed notice is shown and the bar's text and
        // listeners are left untouched.
        if (isOverTimeShop()) {
            ((TakeAwayMode1Activity) getActivity()).shopOvertipView.setVisibility(View.VISIBLE);
            ((TakeAwayMode1Activity) getActivity()).takeawayShopmenuBottommenuShow.setVisibility(View.GONE);
        } else {
            ((TakeAwayMode1Activity) getActivity()).shopOvertipView.setVisibility(View.GONE);
            ((TakeAwayMode1Activity) getActivity()).takeawayShopmenuBottommenuShow.setVisibility(View.VISIBLE);

            RelativeLayout imageView = ((TakeAwayMode1Activity) getActivity()).takeawayShopmenuBottommenuShopcartLy;
            // The cart icon opens the popup only when something is in the cart.
            if (count > 0) {
                imageView.setOnClickListener(onBottomClickListener);
                ((TakeAwayMode1Activity) getActivity()).takeawayShopmenuBottommenuShopcartNum.setVisibility(View.VISIBLE);
                ((TakeAwayMode1Activity) getActivity()).takeawayShopmenuBottommenuShopcartNum.setText(Util.formatCount(count));
            } else {
                imageView.setOnClickListener(null);
                ((TakeAwayMode1Activity) getActivity()).takeawayShopmenuBottommenuShopcartNum.setVisibility(View.GONE);
            }
            TextView costPrice = ((TakeAwayMode1Activity) getActivity()).takeawayShopmenuBottommenuTotalprice;
            costPrice.setVisibility(View.VISIBLE);
            costPrice.setText(MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(String.valueOf(price))));//总价
            // A zero total hides the original-price label even if caluteShopcartCount showed it.
            if (price == 0) {
                ((TakeAwayMode1Activity) getActivity()).takeawayShopmenuBottommenuCostprice.setVisibility(View.GONE);
            }

            TextView startPrice = ((TakeAwayMode1Activity) getActivity()).takeawayShopmenuBottommenuOk;
            startPrice.setVisibility(View.VISIBLE);
            //最低购买
            double comm = MathExtendUtil.subtract2(shopBean.least_money, price);
            if (comm > 0) {
                startPrice.setTextSize(DensityUtils.px2sp(mContext, DensityUtils.dip2px(mContext, 13)));
                startPrice.setText("还差" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(comm + "")) + "起送");
                startPrice.setBackgroundColor(getResources().getColor(R.color.orange_light));
                startPrice.setOnClickListener(null);
            } else {
                // Past the minimum, the button is enabled in the skin's primary colour only when
                // the cart has items.
                if (count <= 0) {
                    startPrice.setTextSize(DensityUtils.px2sp(mContext, DensityUtils.dip2px(mContext, 18)));
                    startPrice.setText(getResources().getString(R.string.takeaway_shopcart_onbuy_tip));
                    startPrice.setBackgroundColor(getResources().getColor(R.color.orange_light));
                    startPrice.setOnClickListener(null);
                } else {
                    startPrice.setTextSize(DensityUtils.px2sp(mContext, DensityUtils.dip2px(mContext, 18)));
                    startPrice.setText(getResources().getString(R.string.takeaway_shopcart_onbuy_tip));
                    startPrice.setBackgroundColor(SkinUtils.getInstance().getPrimaryColor());
                    startPrice.setOnClickListener(onBottomClickListener);
                }
            }
            ((TakeAwayMode1Activity) getActivity()).takeawayShopmenuBottommenuStart.setVisibility(View.VISIBLE);
            // The delivery-fee line is refreshed with the bar.
            calculateMoneyShowFee();
        }
    }

    /**
     * 配送费
     */
    private void calculateMoneyShowFee() {
        // Shows the lowest fee among the send_fee tiers, so tiers of 5, 3 and 4 show 3; without
        // tiers it shows shipping_fee.
        if (shopBean != null) {
            if (shopBean.send_fee != null && shopBean.send_fee.size() > 0) {
                double fee = shopBean.send_fee.get(0).fee;

                for (int i = 1; i < shopBean.send_fee.size(); i++) {
                    if (fee > shopBean.send_fee.get(i).fee) {
                        fee = shopBean.send_fee.get(i).fee;
                    }
                }
                ((TakeAwayMode1Activity) getActivity()).takeawayShopmenuBottommenuStart.setText("另需配送费" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(fee + "")));
            } else {
                ((TakeAwayMode1Activity) getActivity()).takeawayShopmenuBottommenuStart.setText("另需配送费" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(shopBean.shipping_fee + "")));
            }
        }
    }

    /**
     * 商家是否打烊
     *
     * @return
     */
    private boolean isOverTimeShop() {
        // Without shop data the shop counts as open.
        if (shopBean != null) {
            return TakeAwaySendTimeUtil.isUnavailable(shopBean.isClose, shopBean.from_time, shopBean.to_time, shopBean.rest_from, shopBean.rest_to);
        } else {
            return false;
        }
    }

    /**
     * 点击购物车点击front，提交数据
     */
    private void onShopCartBuyOk() {
        // Does nothing while closed; otherwise closes the popup, then either asks for login or
        // submits.
        if (isOverTimeShop()) {
            return;//非营业时间餐厅
        }
        shopCartDismiss();
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        if (mLoginBean == null) {//提示登录
            // The login callback only stores the user; ordering needs another tap on the button.
            LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                @Override
                public void onLogin(LoginBean data) {
                    mLoginBean = data;
                }
            });
        } else {
            //提交下单
            commitOrder();
        }
    }

    /**
     * 保存/更新至本地数据库
     *
     * @param: @param data
     */
    private void saveOrUpdateToLocal(TakeawayShopProdBean data) {
        // A count of 0 or less deletes the row, otherwise it is saved or updated.
        if (data != null) {
            final TakeAwayShopCartListEntity entity = dataToTakeawayShopCartEntity(data);
            if (entity.getShopCarCount() <= 0) {
                TakeawayShopcartDB.getInstance(mContext).delete(entity);
            } else {
                TakeawayShopcartDB.getInstance(mContext).saveOrUpdate(entity);
            }
        }
    }

    /**
     * 删除所有
     */
    private void deleteAll(String shopId) {
        TakeawayShopcartDB.getInstance(mContext).deleteAll(shopId);
    }

    /**
     * 数据库实体类转换
     *
     * @param: @param data
     * @param: @return 设定文件
     */
    private TakeAwayShopCartListEntity dataToTakeawayShopCartEntity(TakeawayShopProdBean data) {
        // Copies the bean's category, product, price, box fee and special-offer fields with the
        // bean's current count; attribute fields are left empty, so menu plus and minus act on
        // rows without attributes. A null bean gives null.
        TakeAwayShopCartListEntity entity = null;
        if (data != null) {
            entity = new TakeAwayShopCartListEntity();
            entity.setProdCategoryId(String.valueOf(data.getCategoryId()));
            entity.setProdCategoryName(data.getCategoryName());
            entity.setProdId(data.getI());
            entity.setProdName(data.getN());
            entity.setProdPic(data.getP());
            entity.setShopId(String.valueOf(shopBean.id));
            entity.setShopCarCount(data.getShopcartCount());
            entity.setProdPrice(data.getC());
            entity.setMealfee(data.getMealfee());
            entity.setDicountPrice(data.getSc());//特价售价
            entity.setDiscount(data.getDc());//促销
            entity.setDiscountNum(data.getLn());//限量
            entity.setStockNum(data.getK());//库存
        }
        return entity;
    }

    /**
     * 从购物车删除
     *
     * @param: @param data
     */
    private void deleteFromShopcart(TakeawayShopProdBean data) {
        // The count never drops below 0, and at 0 saveOrUpdateToLocal deletes the row before
        // totals are recomputed.
        data.setShopcartCount(data.getShopcartCount() - 1);
        if (data.getShopcartCount() < 0) {
            data.setShopcartCount(0);
        }
        mContentAdapter.notifyDataSetChanged();
        saveOrUpdateToLocal(data);
        caluteShopcartCount(null);
    }

    /**
     * 移动到分类
     *
     * @param position
     */
    private void moveToPositionWidthContent(int position) {
        //1.更改分类样式及选中状态
        handlerPosition(position);
        //2.内容listview 滚动至指定位置
        TakeAwayShopProdContentListAdater mAdapter = (TakeAwayShopProdContentListAdater) mContentListView.getAdapter();
        // Walks the content list counting header rows until it reaches the given header index.
        // With a coupon header at 0, category A's header at 1 with 3 products and B's header at 4,
        // position 2 stops at row 4. Past the last header it reaches the item count.
        if (null != mAdapter) {
            int adapterPoint = 0;
            int categoryPoint = 0;
            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                TakeawayShopProdBean item = mAdapter.getItem(i);
                if (item.isheader()) {
                    if (categoryPoint == position) {
                        break;
                    }
                    categoryPoint++;
                }
                adapterPoint++;
            }
            conentManager.scrollToPositionWithOffset(adapterPoint, 0);
        }
    }

    /**
     * 获取当前列表对应的分类
     *
     * @param position
     */
    private void scrollToPositionWidthCategory(final int position) {

        // A content position missing from the map leaves the selection unchanged.
        final String key = String.valueOf(position);
        Integer index = null;
        if (pTopCMap.containsKey(key)) {
            index = pTopCMap.get(key);
            handlerPosition(index);
        }
    }

    /**
     * 选中分类并滚动至该分类
     */
    private void handlerPosition(int position) {
        // Clears every selection flag, selects the given category and scrolls the category list to
        // it.
        List<TakeawayShopProdListBean> categoryItems = mCategoryRecAdapter.getItems();
        for (TakeawayShopProdListBean category : categoryItems) {
            category.setIsselect(false);
        }
        TakeawayShopProdListBean prodlistItem = mCategoryRecAdapter.getItem(position);
        prodlistItem.setIsselect(true);
        mCategoryRecAdapter.notifyDataSetChanged();
        mCategroyListView.smoothScrollToPosition(position);
    }

    /**
     * 设置页码数据
     *
     * @param categoryList
     */
    public void setData(final List<TakeawayShopProdListBean> categoryList) {
        // An empty list hides the menu, zeroes the bottom bar and shows the no-data message.
        if (categoryList == null || categoryList.isEmpty()) {
            contaierMainLayout.setVisibility(View.GONE);
            setShopcartView(0, 0);
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.showNoDataWithMessage(getResources().getString(R.string.takeaway_shopcart_empty_data_tip));
        } else {
            contaierMainLayout.setVisibility(View.VISIBLE);
            ((TakeAwayMode1Activity) getActivity()).takeawayShopmenuBottommenu.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
            // The shop's cart rows are read once and used for both product counts and totals.
            final List<TakeAwayShopCartListEntity> shopCartItems = TakeawayShopcartDB.getInstance(mContext)
                    .queryAll(String.valueOf(shopBean.id));
            List<TakeawayShopProdBean> mData = new ArrayList<>();
            int pMcount = 0;
            int mTempPcount = 0;
            int pTc = 0;
            // When the shop has coupon ids, a coupon row is placed first in the content list and a
            // "领券" entry first in the caller's category list, which this method changes in place;
            // both map to index 0.
            if (shopBean.coupons != null && shopBean.coupons.couponids != null) {
                TakeawayShopProdBean coupons = new TakeawayShopProdBean();
                coupons.setCoupons(shopBean.coupons);
                mData.add(0, coupons);

                TakeawayShopProdListBean couponsProList = new TakeawayShopProdListBean();
                couponsProList.setN("领券");
                couponsProList.setCoupons(true);
                categoryList.add(0, couponsProList);
                coupons.setIsheader(true);
                pTopCMap.put(String.valueOf(pMcount), pTc);
                pMcount++;
            }
            for (TakeawayShopProdListBean shopCategory : categoryList) {
                // The first category, the coupon entry when present, starts selected.
                if (mTempPcount == 0) {
                    shopCategory.setIsselect(true);
                }
                mTempPcount++;
                List<TakeawayShopProdBean> prodList = shopCategory.getP();

                if (null != prodList && !prodList.isEmpty()) {
                    int head = 0;
                    for (TakeawayShopProdBean food : prodList) {
                        if (shopCartItems != null) {
                            int cartCount = 0;
                            // Counts of every cart row for the product are added up, as the inline
                            // comment describes.
                            for (TakeAwayShopCartListEntity shopcarItem : shopCartItems) {
                                // If several cart rows share a product id, for example the same
                                // dish with different attributes, their counts are summed here.
                                if (shopcarItem.getProdId().equals(food.getI())) {
                                    cartCount += shopcarItem.getShopCarCount();
                                }
                            }
                            food.setShopcartCount(cartCount);
                        }
                        food.setCategoryName(shopCategory.getN());
                        food.setCategoryId(shopCategory.getI());
                        // Each product records its category's size.
                        food.setCount(prodList.size());
                        // Only the first product of each category becomes a header row, which
                        // moveToPositionWidthContent counts.
                        if (head == 0) {
                            food.setIsheader(true);
                        }
                        // Records which category this content row belongs to for the scroll
                        // listener.
                        pTopCMap.put(String.valueOf(pMcount), pTc);
                        mData.add(food);
                        pMcount++;
                        head++;
                    }
                }
                // The category index moves on for every category, even one with no products.
                pTc++;
            }
            // A new adapter is made on each call; the fragment itself listens for item and add
            // clicks.
            mContentAdapter = new TakeAwayShopProdContentListAdater(mContext, mData);
            mContentAdapter.setOnItemClickListener(this);
            mContentAdapter.setOnAddClickListener(this);
            // Coupon header tap: asks for login if needed, then shows the claimed packet or sends
            // a claim.
            mContentAdapter.setOnHeaderClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
                    if (mLoginBean == null) {//提示登录
                        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                            @Override
                            public void onLogin(LoginBean data) {
                                mLoginBean = data;
                            }
                        });
                    } else {
                        if (mCouponsPacketGetBean != null) {
                            showCouponPacketWindow();
                        } else {
                            getTakeawayShopGetCouponMethod();
                        }
                    }
                }
            });

            //1.填充分类
            mCategoryRecAdapter = new TakeAwayShopProdCategoryRecAdapter(mContext, categoryList);
            LinearLayoutManager categoryLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mCategroyListView.setLayoutManager(categoryLinearLayoutManager);
            mCategroyListView.setAdapter(mCategoryRecAdapter);

            //2.填充内容
            mContentListView.setHasFixedSize(true);
            // Kept so category taps can scroll with an offset.
            conentManager = new LinearLayoutManager(mContext);
            mContentListView.setLayoutManager(conentManager);
            // A previous decoration is cleared and removed before a new one is added.
            if (headerDecoration != null) {
                headerDecoration.clearCache();
                mContentListView.removeItemDecoration(headerDecoration);
            }

            // The decoration is told whether a coupon row leads the list.
            boolean isCounpons = shopBean.coupons != null && shopBean.coupons.couponids != null;
            headerDecoration = new TakeAwayStickyHeaderDecoration(mContentAdapter, isCounpons);
            mContentListView.addItemDecoration(headerDecoration);
            mContentListView.setAdapter(mContentAdapter);
            mCategoryRecAdapter.setOnItemClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The category item's tag holds its position.
                    final int position = (int) view.getTag();
                    moveToPositionWidthContent(position);
                }
            });

            //3.计算购物车：
            // 将商品集合按其对应的分类放入Map，并且缓存
            // 设置数量，设置集合总价

            caluteShopcartCount(shopCartItems);

            //5.添加滚动事件监听
            mContentListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Idle resets the flag; dragging sets it; settling keeps it.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        startStatu = -1;
                    } else if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                        startStatu = 1;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (startStatu == 1) {
                        // The top visible child's adapter position is looked up in pTopCMap to
                        // highlight its category.
                        final View topItemView = mContentListView.getChildAt(0);
                        final int count = mContentListView.getChildLayoutPosition(topItemView);
                        scrollToPositionWidthCategory(count);
                    }
                }
            });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible re-runs the delivery-range check.
        isHidden = hidden;
        if (!isHidden){
            inScore();
        }
    }

    /**
     * 商家是否在配送范围内
     */
    private void inScore(){
        // Shows or hides the out-of-range notice in both the host activity and this fragment. A
        // delivery polygon of at least three points is tested with a point-in-polygon check;
        // otherwise the distance from the shop's coordinates is compared with maxkm. With no
        // current location, 0, 0 is used.
        if (shopBean != null) {
            LocationEntity location = LBSUtils.getCurrentLocation();
            if (shopBean.map != null && shopBean.map.size() >= 3) {
                LatLng userLatLng = new LatLng(location == null ? 0 : location.getLat(), location == null ? 0 : location.getLng());
                if (AMapUtil.isPointInPolygon(shopBean.map, userLatLng)) {//在配送范围内
                    ((TakeAwayMode1Activity) getActivity()).takeawayShopmenuNoScoreTv.setVisibility(View.GONE);
                    takeawayShopmenuNoScoreTempLayout.setVisibility(View.GONE);
                } else {
                    ((TakeAwayMode1Activity) getActivity()).takeawayShopmenuNoScoreTv.setVisibility(View.VISIBLE);
                    takeawayShopmenuNoScoreTempLayout.setVisibility(View.VISIBLE);
                }
            } else if (!StringUtils.isNullOrEmpty(shopBean.longitude) && !StringUtils.isNullOrEmpty(shopBean.latitude)
                    && Util.isBeyondDistance(location == null ? 0 : location.getLng(), location == null ? 0 : location.getLat(),
                    Double.valueOf(shopBean.longitude), Double.valueOf(shopBean.latitude), shopBean.maxkm)) {
                ((TakeAwayMode1Activity) getActivity()).takeawayShopmenuNoScoreTv.setVisibility(View.VISIBLE);
                takeawayShopmenuNoScoreTempLayout.setVisibility(View.VISIBLE);
            } else {
                ((TakeAwayMode1Activity) getActivity()).takeawayShopmenuNoScoreTv.setVisibility(View.GONE);
                takeawayShopmenuNoScoreTempLayout.setVisibility(View.GONE);
            }
        }
    }
    /**
     * 关闭购物车
     */
    public void shopCartDismiss() {
        ((TakeAwayMode1Activity) getActivity()).takeawayShopcartFrameLayout.removeAllViews();
        ((TakeAwayMode1Activity) getActivity()).takeawayShopcartHintTv.setVisibility(View.GONE);
    }

    @Override
    protected void widgetClick(View v) {
        // Two of these ids lower or raise a product's count and do nothing while the shop is
        // closed; an increase is refused with a tip when the product's order limit is 0.
        switch (v.getId()) {
            case 2131691421:
                if (!isOverTimeShop()) {
                    deleteFromShopcart((TakeawayShopProdBean) v.getTag());
                }
                break;
            case 2131691423:
                if (!isOverTimeShop()) {
                    TakeawayShopProdBean data = (TakeawayShopProdBean) v.getTag();
                    if (data.getO() == 0) {//限购下单次数
                        ToastUtils.showShortToastText(mContext, TakeawayTipStringUtils.getTakeawayTipText17());
                        return;
                    }
                    addToShopcart(data, v);
                }
                break;
            case R.id.item://打开商品详情
                // Opens product details for the shop and product.
                TakeawayShopProdBean data = (TakeawayShopProdBean) v.getTag();

                TakeawayProdDetailsActivity.launcher(mActivity, String.valueOf(shopBean.id), data.getI(), false,
                        TakeAwayDataUtils.toProdDetailBean(data, shopBean));
                break;
            case R.id.item_addCart:
                // Opens the specification dialog; both of its callbacks recompute totals from the
                // database.
                TakeawayShopProdBean shopProdBean = (TakeawayShopProdBean) v.getTag();

                TakeAwaySpecificationDialog specificationDialog = new TakeAwaySpecificationDialog(mContext,
                        TakeAwayDataUtils.toProdDetailBean(shopProdBean, shopBean),
                        String.valueOf(shopBean.id), shopProdBean.getI(),
                        ((TakeAwayMode1Activity) getActivity()).takeawayShopmenuBottommenuShopcart);
                specificationDialog.show();
                specificationDialog.setSpecificationListener(new TakeAwaySpecificationDialog.SpecificationListener() {
                    @Override
                    public void onFlyFinished() {
                        caluteShopcartCount(null);
                    }

                    @Override
                    public void onCountDecreased() {
                        caluteShopcartCount(null);
                    }
                });
                break;
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds views, registers for EventBus, reads the arguments and starts the product request
        // while inflating; getArguments() must not be null.
        View mContentView = inflater.inflate(R.layout.takeaway_activity_shopmenu, container, false);
        mUnbinder = ButterKnife.bind(this, mContentView);
        // Unregistered in onDestroy along with the broadcast receiver and view bindings.
        EventBus.getDefault().register(this);
        mTakeAwayShopId = getArguments().getString("shop_id");
        againBuyEntityList = (List<OrderAgainBuyEntity>) getArguments().getSerializable("again_buy");
        addShopBuyId = getArguments().getString("add_shop_id");
        marketProid=getArguments().getString("marekt_id");
        marketType=getArguments().getString("market_type");
        platId=getArguments().getString("plat_id");
        signUpId=getArguments().getString("signup_id");
        getTakeawayOutShopProdListMethodThread();
        return mContentView;
    }

    @Override
    protected void initData() {
        // Registers the order-success receiver.
        initFilter();
    }

    @Override
    protected void initWidget(View mContentView) {
        super.initWidget(mContentView);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made during inflation and initData.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(msgReceiver);
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
    }

    /**
     * 初始化消息过滤器
     */
    private void initFilter() {
        // Listens only for the order-success action on the local broadcast manager.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ralnevio.luzhaitongcheng.takeaway.ordersuccess.broadcast");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(msgReceiver, filter);
    }

    /**
     * Only the login-change string matters: it shows loading, a tip, and reloads the menu, sending
     * the current cart again for reconciliation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(String data) {
        if (!StringUtils.isNullOrEmpty(data)) {
            if (data.equalsIgnoreCase("csl.loginchangstate.broadcast")) {//登录状态改变
                mEmptyLayout.showLoading();
                ToastUtils.showShortToastText(mContext, TakeawayTipStringUtils.getTakeawayTipText1());
                getTakeawayOutShopProdListMethodThread();
            }
        }
    }

}
