/*
 * Shows a supermarket-style store menu: a category list, one cached child list fragment per
 * category, and a bottom cart bar drawn on the host TakeAwayMode3Activity. On start it sends a
 * cart with the product-list request. That cart is the local cart, a reorder list, or a single
 * product to add. When response tag 5657 arrives, it merges the server's cart items into the local
 * TakeawayShopcartDB store and then builds the category list. TakeawayShopcartDB is the shared
 * record of the cart: adds, removals, clears and the order-success broadcast all write it, and
 * refreshShopCar re-reads it to recount categories, the visible child list and the bottom-bar
 * totals. getActivity() is cast to TakeAwayMode3Activity throughout, so the fragment only works
 * inside that activity.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.amap.api.maps.model.LatLng;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayShopProdCategoryRecAdapter;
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
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayProdDetailBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayProdDetailItem;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayProdShopcarItem;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayShopCartListEntity;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupermarketMenuFragment extends BaseFragment {

    @BindView(R.id.loadview)
    LoadDataView loadview;

    @BindView(R.id.takeaway_shopmenu_no_score)
    TextView takeawayShopmenuNoScore;

    /**
     * Vertical category list; setData fills it, and item taps switch the child fragment shown in
     * context_main_layout.
     */
    @BindView(R.id.category_list_view)
    RecyclerView mCategroyListView;

    /**
     * Hidden by setData when the server returns no categories, leaving only the load view's
     * no-data message.
     */
    @BindView(R.id.contaier_main_layout)
    RelativeLayout contaierMainLayout;

    /**
     * Re-read from preferences on every submit tap, so a login made elsewhere is picked up without
     * restarting the fragment.
     */
    private LoginBean mLoginBean;
    private TakeAwayOutShopBean shopBean;
    /**
     * Product id from the "add_shop_id" argument. While set, the request carries only this
     * product, and takeOutMarketing adds it to the cart with count 1 and then sets it to null so
     * it is added once.
     */
    private String addShopBuyId;
    private String mTakeAwayShopId;
    /**
     * Items from the "again_buy" argument. When non-empty, the request sends them instead of the
     * local cart, and againBuyShopcar copies them into the local store with their counts.
     */
    private List<OrderAgainBuyEntity> againBuyEntityList;
    /**
     * Holds the shop id only while onReceive runs; it is reset to "" at the end of the handler.
     */
    private String mBuyOrderShopId;

    /**
     * Set when a request is sent with a cart array. Whichever of againBuyShopcar or
     * updateLocalShopcarData runs first on the response clears it, and the other then returns
     * without doing anything.
     */
    private boolean shopCarPramflag;
    private String marketId;
    private String marketType;
    private String platId;
    private String signUpId;

    /**
     * Child list fragments keyed by String.valueOf(category getI()). Switching categories hides
     * and shows cached entries instead of recreating them. The map is cleared before each new
     * category list is built.
     */
    private Map<String, SupermarketMenuContentListFragment> fragmentsMap = new HashMap<>();
    private boolean buyOrderSucced;
    /**
     * Mirrors onHiddenChanged so a response that arrives while hidden does not run the
     * delivery-range check.
     */
    private boolean isHidden;

    /**
     * Shared by the bottom cart area and the submit button. setShopcartView attaches it only when
     * each control should react, and clears it otherwise.
     */
    private View.OnClickListener onBottomClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int id=v.getId();
            switch (id) {
                case R.id.takeaway_shopmenu_bottommenu_shopcart_ly://购物车
                    showShopCartListPopWindow();
                    break;

                case R.id.takeaway_shopmenu_bottommenu_ok://商品提交订单
                    // A closed or off-hours shop ignores submit taps; setShopcartView also swaps
                    // the bottom bar for the shop-closed notice in that case.
                    if(isOverTimeShop()){
                        return;
                    }
                    shopCartDisimiss();
                    mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
                    if(mLoginBean == null){
                        // The callback only stores the returned user. The order is not submitted
                        // from here, so the user taps submit again after logging in.
                        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                            @Override
                            public void onLogin(LoginBean user) {
                                mLoginBean=user;
                            }
                        });
                    }else{
                        paySupermarketOrder();
                    }

                    break;
            }
        }
    };


    /**
     * Coupon data handed to each child fragment through refreshShopBean when showFragment runs.
     */
    private TakeAwayCouponsPacketGetBean mCouponsPacketBean=null;
    private boolean isRemoveCouponHead;
    private TakeAwayShopProdCategoryRecAdapter mCategoryRecAdapter;

    /**
     * Only stores the flag; a child fragment receives it the next time showFragment shows that
     * fragment.
     */
    public void refreshCouponRemove(boolean isRemoveCoupon){
        isRemoveCouponHead=isRemoveCoupon;
    }

    /**
     * Replaces the references without redrawing anything. Child fragments receive the new shop and
     * coupon data on the next showFragment call.
     */
    public void refreshShopBeanState(TakeAwayOutShopBean shopBean, TakeAwayCouponsPacketGetBean mCouponsPacketBean){
        this.shopBean=shopBean;
        this.mCouponsPacketBean=mCouponsPacketBean;


    }

    public boolean getRemoceCouponHead(){
        return isRemoveCouponHead;
    }
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_supermarket_menu_com, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        addShopBuyId = getArguments().getString("add_shop_id");
        mTakeAwayShopId = getArguments().getString("shop_id");
        againBuyEntityList = (List<OrderAgainBuyEntity>) getArguments().getSerializable("again_buy");
        // The argument key is spelled "marekt_id"; the caller must put the value under exactly
        // this key or marketId stays null.
        marketId = getArguments().getString("marekt_id");
        marketType = getArguments().getString("market_type");
        platId = getArguments().getString("plat_id");
        signUpId = getArguments().getString("signup_id");

        return view;
    }

    @Override
    protected void initData() {
        // The receiver registered here is unregistered in onDestroy.
        initFilter();
    }

    /**
     * 初始化过滤
     */
    private void initFilter() {
        IntentFilter filter = new IntentFilter();
        // Only this action is handled by msgReceiver; the sender must use the same string and the
        // local broadcast manager.
        filter.addAction("com.ralnevio.luzhaitongcheng.takeaway.ordersuccess.broadcast");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(msgReceiver, filter);
    }

    /**
     * 接收广播信息
     */
    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String actionName = intent.getAction();
            if ("com.ralnevio.luzhaitongcheng.takeaway.ordersuccess.broadcast".equals(actionName)) {
                Bundle bundle = intent.getExtras();
                mBuyOrderShopId = bundle.getString("com.ralnevio.luzhaitongcheng.takeaway.ordersuccess.data.shopid");
                // A broadcast without a shop id is ignored, so no cart is cleared by mistake.
                if (StringUtils.isNullOrEmpty(mBuyOrderShopId)) return;
                // Must run before deleteAll. refreshStockNumShop reads that shop's cart rows from
                // the store, and after the delete the query would find none.
                refreshStockNumShop(mBuyOrderShopId);//刷新内存
                TakeawayShopcartDB.getInstance(mContext).deleteAll(mBuyOrderShopId);
                clearMainShopcart();
                // Recounts from the now-empty store so the child list and bottom bar also drop to
                // zero.
                refreshShopCar();
                mBuyOrderShopId = "";
            }
        }
    };
    //移除首页购物车内存
    private void clearMainShopcart() {
        List<TakeawayShopProdListBean> data=mCategoryRecAdapter.getItems();
        if(data!=null){
            for(TakeawayShopProdListBean bean:data){
                bean.setShopCartNum(0);
            }
        }
        mCategoryRecAdapter.notifyDataSetChanged();
        setShopcartView(0, 0.00);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // The loading view stays until dispatchNetResponse hides it when tag 5657 returns.
        loadview.showLoading();
        getTakeawayOutShopProdListMethodThread();
    }

    /**
     * Copies a product row into a cart entity for the local store. It returns null for a null bean
     * and reads shopBean.id, so shopBean must already be set.
     */
    private TakeAwayShopCartListEntity dataToTakeawayShopCartEntity(TakeawayShopProdBean bean){
        TakeAwayShopCartListEntity shopCartEntity=null;
        if(bean!=null){
            shopCartEntity=new TakeAwayShopCartListEntity();
            shopCartEntity.setProdCategoryId(bean.getT()+"");
            shopCartEntity.setProdCategoryName(bean.getCategoryName());
            shopCartEntity.setProdId(bean.getI());
            shopCartEntity.setProdName(bean.getN());
            shopCartEntity.setProdPic(bean.getP());
            shopCartEntity.setShopId(shopBean.id+"");
            shopCartEntity.setShopCarCount(bean.getShopcartCount());
            shopCartEntity.setProdPrice(bean.getC());
            shopCartEntity.setMealfee(bean.getMealfee());
            shopCartEntity.setDicountPrice(bean.getSc());
            shopCartEntity.setDiscount(bean.getDc());
            shopCartEntity.setDiscountNum(bean.getLn());
            shopCartEntity.setStockNum(bean.getK());
        }
        return shopCartEntity;
    }
    //保存数据到本地购物车
    public void saveOrUpdateToLocal(TakeawayShopProdBean bean){
        if(bean!=null){
            TakeAwayShopCartListEntity shopCartEntity =dataToTakeawayShopCartEntity(bean);
            if(shopCartEntity.getShopCarCount()<=0) {
                TakeawayShopcartDB.getInstance(mContext).delete(shopCartEntity);
            }else{
                TakeawayShopcartDB.getInstance(mContext).saveOrUpdate(shopCartEntity);
            }
        }
    }

    /**
     * 加入购物车方法
     */
    public void addProToShopCar(TakeawayShopProdBean prodBean, View v) {
        if(isOverTimeShop()){
            return;
        }
        // When getO() is 0 the product cannot be added. A tip toast is shown and neither the count
        // nor the store changes.
        if (prodBean.getO()== 0) {
            ToastUtils.showShortToastText(mContext,TakeawayTipStringUtils.getTakeawayTipText17());
        } else {
            prodBean.setShopcartCount(prodBean.getShopcartCount() + 1);
            Util.showProdDiscountToast(mContext, prodBean);
            saveOrUpdateToLocal(prodBean);

            // Bumps only the category whose getI() equals the product's getT(), the same value
            // dataToTakeawayShopCartEntity stores as the cart row's category id.
            List<TakeawayShopProdListBean> items=mCategoryRecAdapter.getItems();
            for(TakeawayShopProdListBean bean:items){
                if(bean.getI()==prodBean.getT()){
                    bean.setShopCartNum(bean.getShopCartNum()+1);
                }
            }

            // With a source view, the host plays a 500 ms path animation and only the category
            // list is redrawn. Without a view, caluteShopcartCount(null) re-reads the store and
            // recomputes every total.
            if (v != null) {
                    ((TakeAwayMode3Activity)getActivity()).startPathAnim(v, 500L);
                mCategoryRecAdapter.notifyDataSetChanged();
            } else {
                caluteShopcartCount(null);
            }
        }
    }
    //数量合计
    public void caluteShopcartCount(List<TakeAwayShopCartListEntity> takeAwayShopCartListEntities){
        if(takeAwayShopCartListEntities==null){
            takeAwayShopCartListEntities=TakeawayShopcartDB.getInstance(mContext).queryAll(shopBean.id+"");
        }
        int shopCartAmount = 0;
        double shopCartTotalMoney = 0;
        double costTotalMoney=0;
        boolean needShowCostPrice=false;
        double mealFeeTotalMoney=0;

        Map<String,Integer> typeCounts =new HashMap<>();
        if (takeAwayShopCartListEntities != null) {
            for (TakeAwayShopCartListEntity shopCartItem : takeAwayShopCartListEntities) {
                shopCartAmount = shopCartAmount + shopCartItem.getShopCarCount();
                String prodPrice = shopCartItem.getProdPrice();
                // Any exception in the price math skips that item's money, but its count still
                // goes into shopCartAmount and typeCounts below.
                try{
                    // No discount price (0 or less): every unit is charged at the string price,
                    // e.g. 3 units at "10" adds 30.
                    if(shopCartItem.getDicountPrice()<=0){
                        shopCartTotalMoney = MathExtendUtil.add2(shopCartTotalMoney, MathExtendUtil.multiplyByString(shopCartItem.getShopCarCount(), prodPrice));
                    }else{
                        needShowCostPrice=true;
                        int stockNum=shopCartItem.getStockNum();
                        int discountNum=shopCartItem.getDiscountNum();
                        // A discount limit with stock 0 charges full price for all units. For
                        // example, discount price 6, limit 3, stock 0 and 4 units at "10" adds 40.
                        if(shopCartItem.getDiscountNum()>0&&stockNum==0){
                            shopCartTotalMoney = MathExtendUtil.add2(shopCartTotalMoney, MathExtendUtil.multiplyByString(shopCartItem.getShopCarCount(), prodPrice));
                        }else if(stockNum>0&&stockNum<discountNum){
                            if(shopCartItem.getShopCarCount()<=stockNum){
                                shopCartTotalMoney = MathExtendUtil.add2(shopCartTotalMoney, MathExtendUtil.multiply2(shopCartItem.getShopCarCount(), shopCartItem.getDicountPrice()));
                            }else{
                                int overDiscountNum=shopCartItem.getShopCarCount()-stockNum;
                                shopCartTotalMoney = MathExtendUtil.add2(shopCartTotalMoney,MathExtendUtil.multiply2(stockNum, shopCartItem.getDicountPrice()));
                                shopCartTotalMoney = MathExtendUtil.add2(shopCartTotalMoney,MathExtendUtil.multiplyByString(overDiscountNum, prodPrice));
                            }
                        }else{
                            // Otherwise the discount limit caps the discounted units. For example,
                            // limit 3, 4 units, discount 6, price "10" gives 3*6 + 1*10 = 28. A
                            // limit of 0 charges every unit at full price.
                            if(shopCartItem.getShopCarCount()<=discountNum){
                                shopCartTotalMoney = MathExtendUtil.add2(shopCartTotalMoney, MathExtendUtil.multiply2(shopCartItem.getShopCarCount(), shopCartItem.getDicountPrice()));
                            }else{
                                int overDiscountNum=shopCartItem.getShopCarCount()-discountNum;
                                shopCartTotalMoney = MathExtendUtil.add2(shopCartTotalMoney,MathExtendUtil.multiply2(discountNum, shopCartItem.getDicountPrice()));
                                shopCartTotalMoney = MathExtendUtil.add2(shopCartTotalMoney,MathExtendUtil.multiplyByString(overDiscountNum, prodPrice));
                            }
                        }
                    }
                    //套餐费用
                    mealFeeTotalMoney = MathExtendUtil.add2(mealFeeTotalMoney, MathExtendUtil.multiply2(shopCartItem.getShopCarCount(), shopCartItem.getMealfee()));
                    // The cost total always uses the full price, so it shows the undiscounted
                    // amount next to the payable one.
                    costTotalMoney = MathExtendUtil.add2(costTotalMoney, MathExtendUtil.multiplyByString(shopCartItem.getShopCarCount(), prodPrice));
                }catch(Exception e){
                }
                String catOfItem=String.valueOf(shopCartItem.getProdCategoryId());
                // Every item whose discount price is above 0 is counted under category key "-1",
                // not its own. A discount price of 0 or less keeps the item's count in its own
                // category.
                if(shopCartItem.getDicountPrice()>0) catOfItem="-1";
                int catAmount=0;
                if(typeCounts.containsKey(catOfItem)){
                    catAmount += typeCounts.get(catOfItem);
                }
                typeCounts.put(catOfItem, catAmount + shopCartItem.getShopCarCount());
            }
            // Meal fees are added to both totals after the loop, so both shown prices include
            // them.
            shopCartTotalMoney=MathExtendUtil.add2(shopCartTotalMoney,mealFeeTotalMoney);
            costTotalMoney=MathExtendUtil.add2(costTotalMoney,mealFeeTotalMoney);
        }

        // The full-price label appears only when at least one item has a discount price above 0.
        if (needShowCostPrice) {
            ((TakeAwayMode3Activity)getActivity()).takeawayShopmenuBottommenuCostprice.setVisibility(View.VISIBLE);
        } else {
            ((TakeAwayMode3Activity)getActivity()).takeawayShopmenuBottommenuCostprice.setVisibility(View.GONE);
        }
        ((TakeAwayMode3Activity)getActivity()).takeawayShopmenuBottommenuCostprice.setText(MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(costTotalMoney+"")));

        // These counts overwrite the badges written earlier by refreshTypeListShopcarNumber in
        // refreshShopCar. The "-1" grouping used here is therefore what stays on screen.
        List<TakeawayShopProdListBean> items=mCategoryRecAdapter.getItems();
        if(items!=null){
            for(TakeawayShopProdListBean bean:items){
                String key=String.valueOf(bean.getI());
                if(typeCounts.containsKey(key)){
                    bean.setShopCartNum(typeCounts.get(key));
                }else{
                    bean.setShopCartNum(0);
                }
            }
        }
        mCategoryRecAdapter.notifyDataSetChanged();
        setShopcartView(shopCartAmount, shopCartTotalMoney);
    }

    @Override
    public void refreshData(Bundle savedInstanceState){
        super.refreshData(savedInstanceState);
        refreshShopCar();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        switch (responseTag) {
            case 5657:
                loadview.hide();
                // Status "500" is the branch that reads the store data. Status "-1" and any other
                // status mark the host as failed, and the latter also shows a message.
                if ("500".equals(status)) {
                    TakeAwayStoreProdBean storeProdBean = (TakeAwayStoreProdBean) responseData;
                    ((TakeAwayMode3Activity)getActivity()).setData(storeProdBean);

                    if (storeProdBean != null) {
                        // The previous shopBean is kept when the reply has no shop object or its
                        // id is 0 or less.
                        if (storeProdBean.s != null && storeProdBean.s.id>0) {
                            shopBean = storeProdBean.s;
                        }
                        // Resets the bottom bar before the categories are built; setData ends with
                        // refreshShopCar, which fills in the real totals.
                        setShopcartView(0, 0.00);
                        if(!isHidden){
                            inScore();
                        }

                        // Order matters. The reorder items are written first, then the single
                        // added product, then local rows are refreshed from server data. setData
                        // then reads the merged store for the category badges.
                        if(storeProdBean.takeAwayProdShopcarItems!=null){
                            againBuyShopcar(String.valueOf(shopBean.id),storeProdBean.takeAwayProdShopcarItems);
                            takeOutMarketing(String.valueOf(shopBean.id),storeProdBean.takeAwayProdShopcarItems);
                            updateLocalShopcarData(String.valueOf(shopBean.id), storeProdBean.takeAwayProdShopcarItems);
                        }

                        // Clearing the map makes showFragment in setData create fresh child
                        // fragments for the new category list.
                        fragmentsMap.clear();
                        setData(storeProdBean.typeListItems);

                        List<TakeawayShopProdBean> prods=storeProdBean.p;
                    }

                } else if ("-1".equals(status)) {
                    ((TakeAwayMode3Activity)getActivity()).setLoadDataFail();
                } else {
                    ((TakeAwayMode3Activity)getActivity()).setLoadDataFail();
                    // Status values other than "500" and "-1" show a failure message built from
                    // responseData.
                    Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
        }

        cancelProgressDialog();

    }
    /**
     * @Title: inScore
     * @Description:判断商家不在配送范围
     */
    private void inScore() {
        if(shopBean != null){
            LocationEntity entity = LBSUtils.getCurrentLocation();
            // With three or more map points, the shop area is treated as a polygon and tested with
            // a point-in-polygon check.
            if(shopBean.map != null && shopBean.map.size()>=3){
                LatLng point = new LatLng((entity==null?0.0:entity.getLat()), (entity==null?0.0:entity.getLng()));
                boolean inScool = AMapUtil.isPointInPolygon(shopBean.map,point);
                if(!inScool){
                    ((TakeAwayMode3Activity)getActivity()).takeawayShopmenuNoScoreTv.setVisibility(View.VISIBLE);
                    takeawayShopmenuNoScore.setVisibility(View.VISIBLE);
                }else{
                    ((TakeAwayMode3Activity)getActivity()).takeawayShopmenuNoScoreTv.setVisibility(View.GONE);
                    takeawayShopmenuNoScore.setVisibility(View.GONE);
                }
            }else{
                // With fewer than three map points, the shop's coordinates and maxkm are used
                // instead; both coordinate strings must parse as doubles.
                if(!StringUtils.isNullOrEmpty(shopBean.longitude) && !StringUtils.isNullOrEmpty(shopBean.latitude)){
                    boolean isWithInRang = Util.isBeyondDistance((entity==null?0.0:entity.getLng()), (entity==null?0.0:entity.getLat()), Double.valueOf(shopBean.longitude), Double.valueOf(shopBean.latitude), shopBean.maxkm);
                    // The notice is shown when Util.isBeyondDistance returns true and hidden when
                    // it returns false.
                    if (!isWithInRang) {
                        ((TakeAwayMode3Activity)getActivity()).takeawayShopmenuNoScoreTv.setVisibility(View.GONE);
                        takeawayShopmenuNoScore.setVisibility(View.GONE);
                    } else {
                        ((TakeAwayMode3Activity)getActivity()).takeawayShopmenuNoScoreTv.setVisibility(View.VISIBLE);
                        takeawayShopmenuNoScore.setVisibility(View.VISIBLE);
                    }
                }else{
                    ((TakeAwayMode3Activity)getActivity()).takeawayShopmenuNoScoreTv.setVisibility(View.GONE);
                    // A shop with neither a polygon nor coordinates never shows the out-of-range
                    // notice.
                    takeawayShopmenuNoScore.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * 超市支付订单
     */
    private void paySupermarketOrder() {
        TakeAwayCommitOrderEntity entity = new TakeAwayCommitOrderEntity();
        entity.shopInfoBean = shopBean;
        List<TakeAwaySubEntity> buySubList = new ArrayList<>();
        TakeAwaySubEntity takeAwaySubEntity = null;
        List<TakeAwayShopCartListEntity> takeAwayShopCartListEntities = TakeawayShopcartDB.getInstance(mContext).queryAll(String.valueOf(shopBean.id));
        if (takeAwayShopCartListEntities != null) {
            for (TakeAwayShopCartListEntity cartListEntity : takeAwayShopCartListEntities) {
                if (cartListEntity.getShopCarCount() > 0) {//如果购物车中商品数量>0，进入订单提交页面
                    takeAwaySubEntity = new TakeAwaySubEntity();
                    takeAwaySubEntity.goods_name = cartListEntity.getProdName();
                    takeAwaySubEntity.goods_number = cartListEntity.getShopCarCount() + "";
                    takeAwaySubEntity.goods_price = cartListEntity.getProdPrice();
                    // The product id must be an integer string; Integer.valueOf throws
                    // NumberFormatException otherwise.
                    takeAwaySubEntity.goods_id=Integer.valueOf(cartListEntity.getProdId());
                    takeAwaySubEntity.discount = cartListEntity.getDiscount();
                    takeAwaySubEntity.discountNum = cartListEntity.getDiscountNum();
                    takeAwaySubEntity.dicountPrice = cartListEntity.getDicountPrice();
                    takeAwaySubEntity.k=cartListEntity.getStockNum();

                    takeAwaySubEntity.mealfee=cartListEntity.getMealfee();

                    TakeawayCheckAttrParamsEntity paramsEntity=null;
                    List<TakeawayCheckAttrNodeEntity> pailist=null;
                    // Attributes are copied only in pairs: the second pair is read only when the
                    // first pair's id is present. Items without attributes leave goods_attr and
                    // checkAttr null.
                    if(!StringUtils.isNullOrEmpty(cartListEntity.getPoneId())){
                        paramsEntity=new TakeawayCheckAttrParamsEntity();
                        pailist=new ArrayList<>();
                        TakeawayCheckAttrNodeEntity nodeEntity=new TakeawayCheckAttrNodeEntity();
                        nodeEntity.setName(cartListEntity.getPoneName());
                        nodeEntity.setValue(cartListEntity.getAoneName());
                        pailist.add(nodeEntity);
                        paramsEntity.setPai1(cartListEntity.getPoneId());
                        paramsEntity.setPai1name(cartListEntity.getPoneName());
                        paramsEntity.setAi1(cartListEntity.getAoneId());
                        paramsEntity.setAi1name(cartListEntity.getAoneName());
                        if(!StringUtils.isNullOrEmpty(cartListEntity.getPtwoId())){
                            nodeEntity=new TakeawayCheckAttrNodeEntity();
                            nodeEntity.setName(cartListEntity.getPtwoName());
                            nodeEntity.setValue(cartListEntity.getAtwoName());
                            pailist.add(nodeEntity);
                            paramsEntity.setPai2(cartListEntity.getPtwoId());
                            paramsEntity.setPai2name(cartListEntity.getPtwoName());
                            paramsEntity.setAi2(cartListEntity.getAtwoId());
                            paramsEntity.setAi2name(cartListEntity.getAtwoName());
                        }
                    }
                    takeAwaySubEntity.goods_attr=pailist;
                    takeAwaySubEntity.checkAttr=paramsEntity;

                    buySubList.add(takeAwaySubEntity);
                }
            }
        }
        // An empty list, including a null query result, shows a tip toast and does not open the
        // next screen.
        if(buySubList.isEmpty()){
            ToastUtils.showShortToastText(mContext,TakeawayTipStringUtils.getTakeawayTipText3());
        }else{
            entity.buySubList = buySubList;
            TakeAwayNewCommitOrderActivity.launcher(mContext, entity);
        }
    }

    /**
     * 设置底部按钮的状态
     */
    private void setShopcartView(int num, double totalMoney) {
        if(isOverTimeShop()){
            ((TakeAwayMode3Activity)getActivity()).shopOvertipView.setVisibility(View.VISIBLE);
            ((TakeAwayMode3Activity)getActivity()).takeawayShopmenuBottommenuShow.setVisibility(View.GONE);
        }else{
            ((TakeAwayMode3Activity)getActivity()).shopOvertipView.setVisibility(View.GONE);
            ((TakeAwayMode3Activity)getActivity()).takeawayShopmenuBottommenuShow.setVisibility(View.VISIBLE);

            // The cart area opens the popup only when there is at least one item; with 0 the
            // listener is removed and the count badge hidden.
            if (num > 0) {
                ((TakeAwayMode3Activity)getActivity()).takeawayShopmenuBottommenuShopcartLy.setOnClickListener(onBottomClickListener);
                ((TakeAwayMode3Activity)getActivity()).takeawayShopmenuBottommenuShopcartNum.setVisibility(View.VISIBLE);
                ((TakeAwayMode3Activity)getActivity()).takeawayShopmenuBottommenuShopcartNum.setText(Util.formatCount(num));
            } else {
                ((TakeAwayMode3Activity)getActivity()).takeawayShopmenuBottommenuShopcartLy.setOnClickListener(null);
                ((TakeAwayMode3Activity)getActivity()).takeawayShopmenuBottommenuShopcartNum.setVisibility(View.GONE);
            }
            String priceContent= MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(String.valueOf(totalMoney)));
            ((TakeAwayMode3Activity)getActivity()).takeawayShopmenuBottommenuTotalprice.setVisibility(View.VISIBLE);
            ((TakeAwayMode3Activity)getActivity()).takeawayShopmenuBottommenuTotalprice.setText(priceContent);
            ((TakeAwayMode3Activity)getActivity()).takeawayShopmenuBottommenuOk.setVisibility(View.VISIBLE);
            // Distance to the minimum order. For example, least_money 20 and total 12.5 give 7.5,
            // so the button reads "还差" plus the prefixed 7.5 plus "起送", is greyed, and cannot be
            // tapped.
            double subMoney = MathExtendUtil.subtract2(shopBean.least_money, totalMoney);
            if (subMoney > 0) {
                ((TakeAwayMode3Activity)getActivity()).takeawayShopmenuBottommenuOk.setTextSize(DensityUtils.px2sp(mContext, DensityUtils.dip2px(mContext, 13.0f)));//设置文字大小
                ((TakeAwayMode3Activity)getActivity()).takeawayShopmenuBottommenuOk.setText("还差" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(subMoney + "")) + "起送");
                ((TakeAwayMode3Activity)getActivity()).takeawayShopmenuBottommenuOk.setBackgroundColor(getResources().getColor(R.color.text_hintcolor));
                ((TakeAwayMode3Activity)getActivity()).takeawayShopmenuBottommenuOk.setOnClickListener(null);
            } else {
                // At or over the minimum with an empty cart, the button shows the pay text but
                // stays grey and without a listener.
                if(num<=0){//大于零才可以点击提交
                    ((TakeAwayMode3Activity)getActivity()).takeawayShopmenuBottommenuOk.setTextSize(DensityUtils.px2sp(mContext, DensityUtils.dip2px(mContext, 18.0f)));
                    ((TakeAwayMode3Activity)getActivity()).takeawayShopmenuBottommenuOk.setText(getResources().getString(R.string.takeaway_okpayment_text));
                    ((TakeAwayMode3Activity)getActivity()).takeawayShopmenuBottommenuOk.setBackgroundColor(getResources().getColor(R.color.text_hintcolor));
                    ((TakeAwayMode3Activity)getActivity()).takeawayShopmenuBottommenuOk.setOnClickListener(null);
                }else{
                    ((TakeAwayMode3Activity)getActivity()).takeawayShopmenuBottommenuOk.setTextSize(DensityUtils.px2sp(mContext, DensityUtils.dip2px(mContext, 18.0f)));
                    ((TakeAwayMode3Activity)getActivity()).takeawayShopmenuBottommenuOk.setText(getResources().getString(R.string.takeaway_okpayment_text));
                    ((TakeAwayMode3Activity)getActivity()).takeawayShopmenuBottommenuOk.setBackgroundColor(SkinUtils.getInstance().getPrimaryColor());
                    ((TakeAwayMode3Activity)getActivity()).takeawayShopmenuBottommenuOk.setOnClickListener(onBottomClickListener);
                }
            }

            ((TakeAwayMode3Activity)getActivity()).takeawayShopmenuBottommenuStart.setVisibility(View.VISIBLE);
            // The delivery-fee line is refreshed each time the bar is redrawn with the shop open.
            calculateMoneyShowFee();
        }
    }

    /**
     * 计算配送费用
     */
    private void calculateMoneyShowFee() {
        if(shopBean!=null){
            if(shopBean.send_fee!=null&&shopBean.send_fee.size()>0){
                double minValue=shopBean.send_fee.get(0).fee;
                for(int i=1;i<shopBean.send_fee.size();i++){
                    if(minValue>shopBean.send_fee.get(i).fee){
                        minValue=shopBean.send_fee.get(i).fee;
                    }
                }
                ((TakeAwayMode3Activity)getActivity()).takeawayShopmenuBottommenuStart.setText("另需配送费" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(minValue+"")));
            }else{
                ((TakeAwayMode3Activity)getActivity()).takeawayShopmenuBottommenuStart.setText("另需配送费"+MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(shopBean.shipping_fee+"")));
            }
        }

    }

    /**
     * Builds the category list from the reply. It selects and shows the first category, sets the
     * badges from the store, wires category taps and finally recounts everything. An empty or null
     * list shows the no-data message instead.
     */
    private void setData(List<TakeawayShopProdListBean> typeListItems) {
        if(typeListItems!=null&&!typeListItems.isEmpty()){
            List<TakeAwayShopCartListEntity> takeAwayShopCartListEntities=TakeawayShopcartDB.getInstance(mContext).queryAll(String.valueOf(shopBean.id));
            int index=0;
            for(TakeawayShopProdListBean bean:typeListItems){
                // Only the first category starts selected; its child fragment is shown before the
                // adapter exists.
                if(index==0){
                    bean.setIsselect(true);
                    showFragment(bean);

                }
                index++;

            }

            // Runs before the adapter is created, so the badges are already set when the list
            // first draws; the adapter null check inside skips the notify.
            refreshTypeListShopcarNumber(typeListItems, takeAwayShopCartListEntities);

            mCategoryRecAdapter = new TakeAwayShopProdCategoryRecAdapter(mContext, typeListItems);
            LinearLayoutManager manager=new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mCategroyListView.setLayoutManager(manager);
            mCategroyListView.setAdapter(mCategoryRecAdapter);
            mCategoryRecAdapter.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<TakeawayShopProdListBean> items=mCategoryRecAdapter.getItems();
                    for(TakeawayShopProdListBean bean:items){
                        bean.setIsselect(false);
                    }

                    // The adapter puts the item position in the view tag; that position selects,
                    // scrolls to and shows the tapped category.
                    int position=(int)v.getTag();
                    mCategoryRecAdapter.getItem(position).setIsselect(true);
                    mCategoryRecAdapter.notifyDataSetChanged();

                    mCategroyListView.smoothScrollToPosition(position);

                    showFragment(mCategoryRecAdapter.getItem(position));

                }
            });

            // Needed after the adapter is assigned, because refreshShopCar returns early while
            // mCategoryRecAdapter is null.
            refreshShopCar();
        }else{
            contaierMainLayout.setVisibility(View.GONE);
            loadview.showNoDataWithMessage(getResources().getString(R.string.takeaway_dataisnull_text));
        }

    }



    /**
     * Makes the child fragment for the given category the only visible one. Every cached fragment
     * is hidden, then the cached one is shown or a new one is created and added. Before the commit
     * it also receives the current cart rows and shop and coupon state.
     */
    private void showFragment(TakeawayShopProdListBean bean){
        FragmentManager fragmentManager=getChildFragmentManager();
        FragmentTransaction transaction=fragmentManager.beginTransaction();

        Set<String> keySet=fragmentsMap.keySet();
        for(String key:keySet){
            Fragment f=fragmentsMap.get(key);
            transaction.hide(f);
        }

        // The same key form as fragmentsMap and the category badges: String.valueOf of the
        // category's getI().
        String key=String.valueOf(bean.getI());

        SupermarketMenuContentListFragment f=null;
        if(fragmentsMap.containsKey(key)){
            f=fragmentsMap.get(key);
            transaction.show(f);
        }else{
            // A new fragment is cached before being added, so later taps on the same category
            // reuse it.
            f=SupermarketMenuContentListFragment.newInstance(shopBean, bean.getI());
            fragmentsMap.put(key,f);
            transaction.add(R.id.context_main_layout,f);
        }

        // Reads the store on every switch so a reused fragment shows counts changed while it was
        // hidden.
        List<TakeAwayShopCartListEntity> takeAwayShopCartListEntities=TakeawayShopcartDB.getInstance(mContext).queryAll(String.valueOf(shopBean.id));
        f.refreshProdListShopcarNumber(f.getmDataList(), takeAwayShopCartListEntities);
        f.refreshShopBean(shopBean,mCouponsPacketBean,isRemoveCouponHead);

        // commitAllowingStateLoss lets the switch run even after the host has saved its state,
        // instead of throwing.
        transaction.commitAllowingStateLoss();


    }

    /**
     * 再来一单方法
     */
    private void againBuyShopcar(String shopId, List<TakeAwayProdShopcarItem> takeAwayProdShopcarItems) {
        // Returning here leaves shopCarPramflag set, so updateLocalShopcarData can still run for a
        // normal refresh.
        if(againBuyEntityList==null||againBuyEntityList.size()==0||!shopCarPramflag){//刷新根据标记来实现
            return;
        }
        // Cleared before the empty check, so an empty server list still ends the one-time merge,
        // and updateLocalShopcarData then returns early.
        shopCarPramflag=false;

        //再来一单逻辑：
        //将商品及属性加入到本地购物车
        if(takeAwayProdShopcarItems==null||takeAwayProdShopcarItems.isEmpty()){
            return;
        }
        for(TakeAwayProdShopcarItem shopcarItem:takeAwayProdShopcarItems){
            for(OrderAgainBuyEntity againBuyItem:againBuyEntityList){
                // Each server item's getId() must be non-null. A matching pair is saved once per
                // match, with saveOrUpdate keeping one row per item.
                if(shopcarItem.getId().equals(againBuyItem.id)){
                    TakeAwayShopCartListEntity entity=new TakeAwayShopCartListEntity();
                    entity.setProdId(againBuyItem.id);
                    entity.setProdName(shopcarItem.getName());
                    entity.setProdPrice(shopcarItem.getPrice()+"");
                    entity.setMealfee(shopcarItem.getMealfee());


                    entity.setShopId(String.valueOf(shopBean.id));
                    entity.setProdCategoryId(shopcarItem.getType());

                    entity.setDiscount(shopcarItem.getDiscount());
                    entity.setDicountPrice(shopcarItem.getDicountPrice());
                    entity.setDiscountNum(shopcarItem.getDiscountNum());
                    entity.setStockNum(shopcarItem.getK());//存码
                    if(shopcarItem.getP1()!=null){
                        entity.setPoneId(shopcarItem.getP1().getId());
                        entity.setPoneName(shopcarItem.getP1().getName());
                    }
                    if(shopcarItem.getA1()!=null){
                        entity.setAoneId(shopcarItem.getA1().getId());
                        entity.setAoneName(shopcarItem.getA1().getName());
                    }
                    if(shopcarItem.getP2()!=null){
                        entity.setPtwoId(shopcarItem.getP2().getId());
                        entity.setPtwoName(shopcarItem.getP2().getName());
                    }
                    if(shopcarItem.getA2()!=null){
                        entity.setAtwoId(shopcarItem.getA2().getId());
                        entity.setAtwoName(shopcarItem.getA2().getName());
                    }
                    // The count comes from the reorder entry, not from the server item.
                    entity.setShopCarCount(againBuyItem.cnt);

                    TakeawayShopcartDB.getInstance(mContext).saveOrUpdate(entity);
                }
            }
        }
    }

    /**
     * Reconciles the local cart with the server's cart items after a request that carried a cart.
     * Matching rows are refreshed with server names, prices, discount fields and stock; rows the
     * server did not return are deleted.
     */
    private void updateLocalShopcarData(String shopId,List<TakeAwayProdShopcarItem> takeAwayProdShopcarItems){
        if(!shopCarPramflag){
            return;
        }
        shopCarPramflag=false;
        if(takeAwayProdShopcarItems==null||takeAwayProdShopcarItems.isEmpty()){
            // An empty or null server list means no cart item is still valid, so every row for the
            // shop is deleted.
            TakeawayShopcartDB.getInstance(mContext).deleteAll(shopId);
            return;
        }
        List<TakeAwayShopCartListEntity> item=TakeawayShopcartDB.getInstance(mContext).queryAll(shopId);

        // Both sides use the key id_p1_a1_p2_a2 with "&&" for any missing part. For example,
        // product 12 with first attribute 3/7 and no second gives "12_3_7_&&_&&". A product
        // differing only in attributes is a separate key.
        Map<String,TakeAwayProdShopcarItem> map=new HashMap<>();
        for(TakeAwayProdShopcarItem prodItem:takeAwayProdShopcarItems){
            StringBuffer searchKey=new StringBuffer();
            if(!StringUtils.isNullOrEmpty(prodItem.getId())){
                searchKey.append(prodItem.getId());
            }else{
                searchKey.append("&&");
            }
            searchKey.append("_");
            if(prodItem.getP1()!=null&&!StringUtils.isNullOrEmpty(prodItem.getP1().getId())){
                searchKey.append(prodItem.getP1().getId());
            }else{
                searchKey.append("&&");
            }
            searchKey.append("_");
            if(prodItem.getA1()!=null&&!StringUtils.isNullOrEmpty(prodItem.getA1().getId())){
                searchKey.append(prodItem.getA1().getId());
            }else{
                searchKey.append("&&");
            }
            searchKey.append("_");
            if(prodItem.getP2()!=null&&!StringUtils.isNullOrEmpty(prodItem.getP2().getId())){
                searchKey.append(prodItem.getP2().getId());
            }else{
                searchKey.append("&&");
            }
            searchKey.append("_");
            if(prodItem.getA2()!=null&&!StringUtils.isNullOrEmpty(prodItem.getA2().getId())){
                searchKey.append(prodItem.getA2().getId());
            }else{
                searchKey.append("&&");
            }

            map.put(searchKey.toString(),prodItem);
        }

        // No local rows means nothing to reconcile.
        if(item==null||item.isEmpty()) return;
        for(TakeAwayShopCartListEntity shopcartItem:item){
            StringBuffer searchKey=new StringBuffer();
            if(!StringUtils.isNullOrEmpty(shopcartItem.getProdId())){
                searchKey.append(shopcartItem.getProdId());
            }else{
                searchKey.append("&&");
            }
            searchKey.append("_");
            if(!StringUtils.isNullOrEmpty(shopcartItem.getPoneId())){
                searchKey.append(shopcartItem.getPoneId());
            }else{
                searchKey.append("&&");
            }
            searchKey.append("_");
            if(!StringUtils.isNullOrEmpty(shopcartItem.getAoneId())){
                searchKey.append(shopcartItem.getAoneId());
            }else{
                searchKey.append("&&");
            }
            searchKey.append("_");
            if(!StringUtils.isNullOrEmpty(shopcartItem.getPtwoId())){
                searchKey.append(shopcartItem.getPtwoId());
            }else{
                searchKey.append("&&");
            }
            searchKey.append("_");
            if(!StringUtils.isNullOrEmpty(shopcartItem.getAtwoId())){
                searchKey.append(shopcartItem.getAtwoId());
            }else{
                searchKey.append("&&");
            }
            if(map.containsKey(searchKey.toString())){
                TakeAwayProdShopcarItem newShopCarItem=map.get(searchKey.toString());
                shopcartItem.setProdName(newShopCarItem.getName());
                shopcartItem.setProdCategoryId(newShopCarItem.getType());
                shopcartItem.setProdPrice(String.valueOf(newShopCarItem.getPrice()));
                shopcartItem.setDiscountNum(newShopCarItem.getDiscountNum());
                shopcartItem.setDiscount(newShopCarItem.getDiscount());
                shopcartItem.setDicountPrice(newShopCarItem.getDicountPrice());
                shopcartItem.setStockNum(newShopCarItem.getK());
                if(newShopCarItem.getP1()!=null){
                    shopcartItem.setPoneName(newShopCarItem.getP1().getName());
                }
                if(newShopCarItem.getA1()!=null){
                    shopcartItem.setAoneName(newShopCarItem.getA1().getName());
                }
                if(newShopCarItem.getP2()!=null){
                    shopcartItem.setPtwoName(newShopCarItem.getP2().getName());
                }
                if(newShopCarItem.getA2()!=null){
                    shopcartItem.setAtwoName(newShopCarItem.getA2().getName());
                }

                TakeawayShopcartDB.getInstance(mContext).update(shopcartItem);
            }else{
                // A local row with no matching server key is removed, e.g. an item or attribute
                // combination the server no longer returns.
                TakeawayShopcartDB.getInstance(mContext).delete(shopcartItem);
            }
        }
    }

    /**
     * Adds the product from addShopBuyId to the local store with count 1 when the server list
     * contains it. addShopBuyId is cleared on every path past the first check, so the add happens
     * once.
     */
    private void takeOutMarketing(String shopId, List<TakeAwayProdShopcarItem> takeAwayProdShopcarItems) {
        if(StringUtils.isNullOrEmpty(addShopBuyId)){
            return;
        }
        //将商品及属性加入到本地购物车
        if(takeAwayProdShopcarItems==null||takeAwayProdShopcarItems.isEmpty()){
            // Cleared here too, so an empty reply does not leave the id to be resent on the next
            // request.
            addShopBuyId=null;
            return;
        }
        for(TakeAwayProdShopcarItem shopcarItem:takeAwayProdShopcarItems){
            if(shopcarItem.getId().equals(addShopBuyId)){
                TakeAwayShopCartListEntity entity=new TakeAwayShopCartListEntity();
                entity.setProdId(addShopBuyId);
                entity.setProdName(shopcarItem.getName());
                entity.setProdPrice(shopcarItem.getPrice()+"");
                entity.setMealfee(shopcarItem.getMealfee());

                entity.setShopId(String.valueOf(shopBean.id));
                entity.setProdCategoryId(shopcarItem.getType());

                entity.setDiscount(shopcarItem.getDiscount());
                entity.setDicountPrice(shopcarItem.getDicountPrice());
                entity.setDiscountNum(shopcarItem.getDiscountNum());
                entity.setStockNum(shopcarItem.getK());//存码
                if(shopcarItem.getP1()!=null){
                    entity.setPoneId(shopcarItem.getP1().getId());
                    entity.setPoneName(shopcarItem.getP1().getName());
                }
                if(shopcarItem.getA1()!=null){
                    entity.setAoneId(shopcarItem.getA1().getId());
                    entity.setAoneName(shopcarItem.getA1().getName());
                }
                if(shopcarItem.getP2()!=null){
                    entity.setPtwoId(shopcarItem.getP2().getId());
                    entity.setPtwoName(shopcarItem.getP2().getName());
                }
                if(shopcarItem.getA2()!=null){
                    entity.setAtwoId(shopcarItem.getA2().getId());
                    entity.setAtwoName(shopcarItem.getA2().getName());
                }
                // Always one unit, even if the store already holds a row for this product;
                // saveOrUpdate decides whether the row is replaced.
                entity.setShopCarCount(1);

                TakeawayShopcartDB.getInstance(mContext).saveOrUpdate(entity);
            }
        }
        // Cleared after the loop whether or not a match was found.
        addShopBuyId=null;
    }

    /**
     * 获取商品列表方法
     */
    private void getTakeawayOutShopProdListMethodThread() {
        // Chooses the cart array sent with the product request. A reorder list wins over the local
        // cart and wipes the local cart first; a set addShopBuyId then replaces either with a
        // single {"id": addShopBuyId} entry.
        JSONArray shopCart=null;
        //1、再来一单
        if(againBuyEntityList!=null&&againBuyEntityList.size()>0){
            TakeawayShopcartDB.getInstance(mContext).deleteAll(mTakeAwayShopId);
            shopCart = TakeAwayDataUtils.orderAgainBuyToJson(againBuyEntityList);
        }else{
            shopCart=TakeAwayDataUtils.cartListToJson(TakeawayShopcartDB.getInstance(mContext).queryAll(mTakeAwayShopId));
        }
        //2、加单
        if(StringUtils.isNullOrEmpty(addShopBuyId)){//不为空时代表加单
        }else{
            // Building an object with only "id" means the other local items are not sent with this
            // request.
            shopCart=new JSONArray();
            JSONObject object=new JSONObject();
            try {
                object.put("id",addShopBuyId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            shopCart.put(object);
        }

        // The flag lets the response merges run once; a null array leaves it unchanged.
        if(shopCart!=null){
            shopCarPramflag=true;
        }
        // The fragment itself is passed as the first argument; dispatchNetResponse handles tag
        // 5657, which is where this reply's store data is read.
        TakeAwayRequestHelper.getTakeawayOutShopProdListMethod(this, mTakeAwayShopId, shopCart, 1,2,null,null,0,marketId,platId,signUpId,marketType);
    }

    //登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(String value) {
        // Only the login-change string triggers the reload; any other posted String, or an empty
        // one, is ignored.
        if (StringUtils.isNullOrEmpty(value)) return;
        if (value.equalsIgnoreCase("csl.loginchangstate.broadcast")) {
            ToastUtils.showShortToastText(mContext, TakeawayTipStringUtils.getTakeawayTipText1());
            loadview.showLoading();
            getTakeawayOutShopProdListMethodThread();

        }
    }

    /**
     * 删除本地数据
     */
    private void deleteAll(String shopId) {
        TakeawayShopcartDB.getInstance(mContext).deleteAll(shopId);
    }

    //刷新购物车内存
    private void refreshShopCar() {
        if(mCategoryRecAdapter==null||mCategoryRecAdapter==null){
            return;
        }
        // Reads the store once and uses the same rows for the category badges, the visible child
        // list and the totals. caluteShopcartCount runs last, so its badge counts are the ones
        // that remain.
        List<TakeAwayShopCartListEntity> takeAwayShopCartListEntities=TakeawayShopcartDB.getInstance(mContext).queryAll(String.valueOf(shopBean.id));
        refreshTypeListShopcarNumber(mCategoryRecAdapter.getItems(), takeAwayShopCartListEntities);
        refreshProdListShopcarNumber(takeAwayShopCartListEntities);
        caluteShopcartCount(takeAwayShopCartListEntities);
    }

    //刷新库存
    private void refreshStockNumShop(String shopId) {
        // The cart rows are read for the given shop and passed to every cached child fragment,
        // hidden ones included.
        List<TakeAwayShopCartListEntity> takeAwayShopCartListEntities=TakeawayShopcartDB.getInstance(mContext).queryAll(shopId);
        for(String key:fragmentsMap.keySet()){
            SupermarketMenuContentListFragment f=fragmentsMap.get(key);
            f.refreshStockNum(f.getmDataList(), takeAwayShopCartListEntities);
        }
    }

    //产品购物车数量回调显示方法
    private void refreshProdListShopcarNumber(List<TakeAwayShopCartListEntity> takeAwayShopCartListEntities){

        // Only the selected category's fragment is refreshed; hidden fragments get fresh counts
        // from showFragment when they are shown again.
        List<TakeawayShopProdListBean> items=mCategoryRecAdapter.getItems();
        for(TakeawayShopProdListBean bean:items){
            if(bean.isselect()){
                if(fragmentsMap.containsKey(String.valueOf(bean.getI()))){
                    SupermarketMenuContentListFragment f=fragmentsMap.get(String.valueOf(bean.getI()));
                    f.refreshProdListShopcarNumber(f.getmDataList(), takeAwayShopCartListEntities);
                    break;
                }
            }
        }
    }
    /**
     * Sets each category badge to the sum of cart counts whose stored category id equals
     * String.valueOf(getI()). A category with no rows gets 0.
     */
    private void refreshTypeListShopcarNumber(List<TakeawayShopProdListBean> items, List<TakeAwayShopCartListEntity> takeAwayShopCartListEntities) {
        if(items==null) return;
        //刷新分类购物车数量
        if(takeAwayShopCartListEntities!=null){
            // For example, rows in category 4 with counts 2 and 3 and one row in category 9 with
            // count 1 give {4: 5, 9: 1}.
            Map<String,Integer> typeCounts =new HashMap<>();
            for (TakeAwayShopCartListEntity shopCartItem : takeAwayShopCartListEntities) {
                String catOfItem=String.valueOf(shopCartItem.getProdCategoryId());
                int shopCarCount=shopCartItem.getShopCarCount();
                if(typeCounts.containsKey(catOfItem)){
                    int catAmount=typeCounts.get(catOfItem);
                    typeCounts.put(catOfItem, shopCarCount+catAmount);
                }else{
                    typeCounts.put(catOfItem, shopCarCount);
                }
            }
            for(TakeawayShopProdListBean bean:items){
                String key=String.valueOf(bean.getI());
                if(typeCounts.containsKey(key)){
                    bean.setShopCartNum(typeCounts.get(key));
                }else{
                    bean.setShopCartNum(0);
                }
            }
        }else{
            // A null row list is treated as an empty cart, so every badge is set to 0.
            for(TakeawayShopProdListBean bean:items){
                bean.setShopCartNum(0);
            }
        }

        // The null check lets setData call this before the adapter exists.
        if(mCategoryRecAdapter!=null){
            mCategoryRecAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Tracks visibility for dispatchNetResponse and re-checks the delivery range each time the
     * fragment becomes visible, since the location may have changed.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        isHidden=hidden;

        if(!hidden){
           inScore();
        }
    }

    /**
     * Undoes both registrations: the local broadcast receiver from initFilter and the EventBus
     * subscriber from inflaterView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        /**解除广播接收器**/
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(msgReceiver);
        /** 关闭EventBus*/
        EventBus.getDefault().unregister(this);
    }

    /**
     * Closes the cart popup by removing every child of the host's frame and hiding its hint view.
     */
    public void shopCartDisimiss() {
        ((TakeAwayMode3Activity)getActivity()).takeawayShopcartFrameLayout.removeAllViews();
        ((TakeAwayMode3Activity)getActivity()).takeawayShopcartHintTv.setVisibility(View.GONE);
    }

    /**
     * The popup counts as open exactly when the host's frame has children.
     */
    public boolean getShopCartIsShowing() {
        return ((TakeAwayMode3Activity)getActivity()).takeawayShopcartFrameLayout.getChildCount() > 0;
    }

    /**
     * 加载弹出菜单
     */
    public void showShopCartListPopWindow() {
        // Acts as a toggle: a second call while the popup is open closes it and returns without
        // rebuilding.
        if (((TakeAwayMode3Activity)getActivity()).takeawayShopcartFrameLayout.getChildCount() > 0) {
            ((TakeAwayMode3Activity)getActivity()).takeawayShopcartFrameLayout.removeAllViews();
            return;
        }
        //加载弹出框的布局
        View more = LayoutInflater.from(mContext).inflate(R.layout.pop_window_shopcart, null);
        // Available height below the status bar minus 70dp. For example, 1920px minus 60px minus
        // 210px (70dp at density 3) gives 1650, and the panel's top margin is a third of that,
        // 550.
        int measuredHeight = DensityUtils.getDisplayMetrics(mContext).heightPixels - DensityUtils.getStatusBarHeight(mContext) - DensityUtils.dip2px(mContext, 70f);
        ((TakeAwayMode3Activity)getActivity()).takeawayShopcartFrameLayout.addView(more);
        more.findViewById(R.id.pop_title_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shopCartDisimiss();
            }
        });
        ListView shopCartList = (ListView) more.findViewById(R.id.shopcart_list_view);
        // This list is the adapter's data and is edited in place by the minus, add and clear
        // handlers below.
        List<TakeAwayShopCartListEntity> items = TakeawayShopcartDB.getInstance(mContext).queryAll(shopBean.id + "");
        //增加品的套餐费用
        TakeAwayShopCartListEntity mealFeeItem=new TakeAwayShopCartListEntity();
        // The label chosen for the extra fee row depends on Constant.APP_ID equal to 377.
        if(Constant.APP_ID==377){
            mealFeeItem.setProdName(getString(R.string.shopcar_good_fee));
        }else{
            mealFeeItem.setProdName(getString(R.string.shopcar_meal_fee));
        }

        // The meal-fee row sums mealfee times count over all items and is appended only when that
        // sum is above 0.
        if(items!=null&&!items.isEmpty()){
            double mealFeePrice=0.00;
            for(TakeAwayShopCartListEntity shopCartItem:items){
                mealFeePrice=MathExtendUtil.add2(MathExtendUtil.multiply2(shopCartItem.getMealfee(),shopCartItem.getShopCarCount()),mealFeePrice);
            }
            mealFeeItem.setProdPrice(mealFeePrice+"");
            if(mealFeePrice>0){
                items.add(mealFeeItem);
            }
        }
        //增加品的套餐费用--结束
        TakeAwayShopcartPopListAdater popAdapter = new TakeAwayShopcartPopListAdater(shopCartList, items);
        popAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isOverTimeShop()){
                    return;
                }
                // The minus button lowers the tapped item by one. At 0 the row is deleted from the
                // store and removed from the list; otherwise the new count is saved.
                if (v.getId() == R.id.ll_calc_minus_root) {
                    TakeAwayShopCartListEntity shopCartProdItem = (TakeAwayShopCartListEntity) v.getTag();
                    int shopCartCount = shopCartProdItem.getShopCarCount();
                    shopCartCount = shopCartCount - 1;
                    shopCartProdItem.setShopCarCount(shopCartCount);
                    //调整购物车大小
                    if (shopCartCount > 0) {
                        TakeawayShopcartDB.getInstance(mContext).saveOrUpdate(shopCartProdItem);
                    } else {
                        TakeawayShopcartDB.getInstance(mContext).delete(shopCartProdItem);
                        items.remove(shopCartProdItem);
                    }

                    //调整套餐数量
                    if(items!=null&&!items.isEmpty()){
                        // Recomputes the fee row from the list; at 0 the fee row is removed so it
                        // does not stay as an empty entry.
                        double mealFeePrice=0.00;
                        for(TakeAwayShopCartListEntity shopCartItem:items){
                            mealFeePrice=MathExtendUtil.add2(MathExtendUtil.multiply2(shopCartItem.getMealfee(),shopCartItem.getShopCarCount()),mealFeePrice);
                        }
                        mealFeeItem.setProdPrice(mealFeePrice+"");
                        if(mealFeePrice==0){
                            items.remove(mealFeeItem);
                        }
                    }

                    // Closes the popup once the adapter has no rows left, e.g. after the last
                    // item's count reaches 0.
                    if(popAdapter.getDataList().isEmpty()){
                        shopCartDisimiss();
                    }
                    popAdapter.notifyDataSetChanged();
                    // Also recounts the category badges, child list and bottom bar, which read the
                    // store rather than this list.
                    refreshShopCar();
                } else if (v.getId() == R.id.ll_calc_add_root) {
                    // The add button raises the tapped item by one and saves it, showing the
                    // discount toast first; the fee row amount is recomputed but no row is added
                    // or removed.
                    TakeAwayShopCartListEntity shopCartProdItem = (TakeAwayShopCartListEntity) v.getTag();
                    int shopCartCount = shopCartProdItem.getShopCarCount();
                    shopCartCount = shopCartCount + 1;
                    shopCartProdItem.setShopCarCount(shopCartCount);
                    Util.showShopCartDiscountToast(mContext, shopCartProdItem);
                    TakeawayShopcartDB.getInstance(mContext).saveOrUpdate(shopCartProdItem);

                    //调整套餐数量
                    if(items!=null&&!items.isEmpty()){
                        double mealFeePrice=0.00;
                        for(TakeAwayShopCartListEntity shopCartItem:items){
                            mealFeePrice=MathExtendUtil.add2(MathExtendUtil.multiply2(shopCartItem.getMealfee(),shopCartItem.getShopCarCount()),mealFeePrice);
                        }
                        mealFeeItem.setProdPrice(mealFeePrice+"");
                    }

                    popAdapter.notifyDataSetChanged();
                    refreshShopCar();
                }
            }
        });
        shopCartList.setAdapter(popAdapter);
        TextView title = (TextView) more.findViewById(R.id.shopcar_title_tv);
        title.setTextColor(SkinUtils.getInstance().getPrimaryColor());
        View clear = more.findViewById(R.id.pop_delete_view);
        if(items!=null&&!items.isEmpty()){
            clear.setVisibility(View.VISIBLE);
        }else{
            clear.setVisibility(View.GONE);
        }

        // The clear action deletes every local row for the shop, empties the list, zeroes the main
        // view and closes the popup before recounting.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAll(shopBean.id + "");
                items.clear();
                popAdapter.notifyDataSetChanged();
                clearMainShopcart();
                shopCartDisimiss();
                refreshShopCar();
            }
        });
        LinearLayout shopcartPopLayout = (LinearLayout) more.findViewById(R.id.shopcart_pop_layout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shopcartPopLayout.getLayoutParams();
        // Places the panel a third of the way down the available height, then plays the slide
        // animation.
        layoutParams.setMargins(0, measuredHeight / 3, 0, 0);
        Animation translate = AnimationUtils.loadAnimation(more.getContext(), R.anim.shopcart_anim);
        shopcartPopLayout.setAnimation(translate);
        ((TakeAwayMode3Activity)getActivity()).takeawayShopcartHintTv.setVisibility(View.VISIBLE);
    }

    /**
     * Returns false when no shopBean has been loaded, so actions are allowed before the first
     * response. Otherwise it checks the closed flag, opening hours and rest times.
     */
    private boolean isOverTimeShop(){
        if(shopBean!=null){
           return TakeAwaySendTimeUtil.isUnavailable(shopBean.isClose, shopBean.from_time, shopBean.to_time, shopBean.rest_from, shopBean.rest_to);
        }
        return false;
    }

    /**
     * The add button in a product row opens that product's detail screen; the tapped product must
     * be in the view tag.
     */
    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.add_to_carshop_bt:
                TakeawayShopProdBean prodBean = (TakeawayShopProdBean) v.getTag();
                TakeAwayProdDetailBean prodDetailBean = new TakeAwayProdDetailBean();
                TakeAwayProdDetailItem item = new TakeAwayProdDetailItem();
                item.setId(prodBean.getI());
                item.setType(String.valueOf(prodBean.getT()));
                item.setName(prodBean.getN());
                item.setPic(prodBean.getP());
                item.setSalecount(prodBean.getS());
                item.setDesc(prodBean.getD());
                item.setF(prodBean.getF());
                // The price is parsed only when the string is non-empty; it must be numeric or
                // Double.valueOf throws.
                if(!StringUtils.isNullOrEmpty(prodBean.getC())){
                    item.setPrice(Double.valueOf(prodBean.getC()));
                }
                item.setO(prodBean.getO());
                item.setMealfee(prodBean.getMealfee());
                item.setK(prodBean.getK());

                item.setDsicountNum(prodBean.getLn());
                item.setDiscount(prodBean.getDc());
                item.setDiscountPrice(prodBean.getSc());

                prodDetailBean.setProdDetail(item);
                prodDetailBean.setOutShop(shopBean);

                // The detail screen receives the shop id, the product id and a detail bean built
                // from the row and the current shopBean.
                TakeawayProdDetailsActivity.launcher(mActivity, String.valueOf(shopBean.id), prodBean.getI(), false, prodDetailBean);
                break;

        }
    }
}
