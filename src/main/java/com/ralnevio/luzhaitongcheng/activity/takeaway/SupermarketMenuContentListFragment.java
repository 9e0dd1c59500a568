/*
 * Shows one category of a shop's products as a two-column paged grid, with an optional
 * coupon-packet header above it. The shop and category id come from newInstance arguments.
 * initWidget builds the grid and requests page mPage, and dispatchNetResponse appends each page,
 * syncs item cart counts from TakeawayShopcartDB and decides whether more pages remain. The coupon
 * header is built on the first page only; tapping it either reopens an already claimed packet or
 * sends a claim request, whose reply comes back under the second response tag. Cart and coupon
 * changes are reported to the parent SupermarketMenuFragment, which pushes shop state back through
 * refreshShopBean.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.SuperMarketProListRecyclerAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.database.TakeawayShopcartDB;
import com.ralnevio.luzhaitongcheng.data.helper.TakeAwayRequestHelper;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayCouponsEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayCouponsPacketGetBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayShopCartListEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayStoreProdBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawayShopProdBean;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.PriceUtil;
import com.ralnevio.luzhaitongcheng.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.data.TakeAwayDataUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TakeawayTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.TakeAwayCouponPackageDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.TakeAwaySpecificationDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 超市右边列表
 */
public class SupermarketMenuContentListFragment extends BaseFragment {

    @BindView(R.id.view_autolayout)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(R.id.load_data_view)
    LoadDataView loadDataView;

    /**
     * Backing list of the grid; it is cleared when page 0 arrives and appended with each later
     * page, so it holds every loaded page in order.
     */
    private List<TakeawayShopProdBean> mDataList;//商品列表
    private SuperMarketProListRecyclerAdapter mSuperMarketProListRecyclerAdapter;
    private TakeAwayOutShopBean shopBean;//商家
    private LoginBean mLoginBean;
    /**
     * Next page index to request; it only ever increases, and only after a page of 100 or more
     * items arrives.
     */
    private int mPage = 0;
    /**
     * Result of a successful claim; while non-null, tapping the header reopens the packet dialog
     * instead of sending another claim, and a reply with status "506" sets it back to null.
     */
    private TakeAwayCouponsPacketGetBean mCouponsPacketGetBean;//优惠卷领取bean
    private int typeId;
    /**
     * couponView and couponPacketGetBtnTv are set together by setCouponsHeadView when a coupon
     * header is shown and stay null otherwise, which is why refreshShopBean checks the button
     * before touching either.
     */
    private View couponView;
    private TextView couponPacketGetBtnTv;

    /**
     * Stores the shop under "shop" and the category id under "typeid"; initData reads them back
     * with the same keys, so both places must change together.
     */
    public static SupermarketMenuContentListFragment newInstance(TakeAwayOutShopBean shopBean, int typeid){
        SupermarketMenuContentListFragment fragment = new SupermarketMenuContentListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("shop",shopBean);
        bundle.putInt("typeid",typeid);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_supermarket_meun_content_list,container,false);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    protected void initData() {
        // shopBean and typeId must be set before the first request, since loadingShopProdData
        // builds its query from shopBean.id and typeId.
        shopBean = (TakeAwayOutShopBean) getArguments().getSerializable("shop");
        typeId = getArguments().getInt("typeid");
    }

    @Override
    protected void widgetClick(View v) {

    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        intAutoRefreshLayout();
        // Shows the loading state, then fetches page mPage; the reply under tag 5657 in
        // dispatchNetResponse hides or replaces it.
        loadDataView.showLoading();
        loadingShopProdData();
    }

    @Override
    public void refreshData(Bundle bundle) {
        super.refreshData(bundle);
    }

    private void intAutoRefreshLayout() {
        // onRefresh below is empty, so the load-more path is the only one that requests data.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_END);//上拉加载
        mAutoRefreshLayout.setBackgroundColor(getResources().getColor(android.R.color.white));
        mDataList = new ArrayList<TakeawayShopProdBean>();

        // Spacing is half of seven-ninths of the screen width minus 25dp; on a 1080px-wide screen
        // where 25dp is 75px, 1080*7/9 = 840 and (840-75)/2 = 382 after integer division. The same
        // value goes into both spacing arguments.
        int itemPageWidth=mAppcation.screenWidth*7/9;
        int space=(itemPageWidth-DensityUtils.dip2px(mContext,25))/2;
        mSuperMarketProListRecyclerAdapter = new SuperMarketProListRecyclerAdapter(mContext, mDataList,space,space,false);
        mAutoRefreshLayout.setItemSpacing(DensityUtils.dip2px(mContext, 5));
        mAutoRefreshLayout.setAdapterWithLayout(mSuperMarketProListRecyclerAdapter, AutoRefreshLayout.Layout.Grid, 2);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Requests mPage, which dispatchNetResponse has already advanced after a full
                // page.
                loadingShopProdData();
            }
        });
        mSuperMarketProListRecyclerAdapter.setCallBack(new SuperMarketProListRecyclerAdapter.ItemCallBack() {
            @Override
            public void onItemClick(TakeawayShopProdBean bean) {
                TakeawayProdDetailsActivity.launcher(mActivity,String.valueOf(shopBean.id),bean.getI(), false, TakeAwayDataUtils.toProdDetailBean(bean,shopBean));
            }

            @Override
            public void onAddShopcar(TakeawayShopProdBean bean, View decorView) {
                // Acts only when hosted by SupermarketMenuFragment, which adds the item; the grid
                // is then redrawn so the new count shows.
                if(SupermarketMenuContentListFragment.this.getParentFragment() instanceof SupermarketMenuFragment){
                    ((SupermarketMenuFragment)SupermarketMenuContentListFragment.this.getParentFragment()).addProToShopCar(bean,decorView);
                    mAutoRefreshLayout.refreshData();
                }
            }

            @Override
            public void onSpecification(TakeawayShopProdBean bean, View decorView) {
                // The cart layout is taken from the host activity only when the parent is
                // SupermarketMenuFragment, and then the activity must be a TakeAwayMode3Activity;
                // otherwise the dialog receives null.
                RelativeLayout takeawayShopmenuBottommenuShopcartLy = null;
                if(SupermarketMenuContentListFragment.this.getParentFragment()instanceof SupermarketMenuFragment){
                   takeawayShopmenuBottommenuShopcartLy = ((TakeAwayMode3Activity) SupermarketMenuContentListFragment.this.getActivity()).takeawayShopmenuBottommenuShopcartLy;
                }
                TakeAwaySpecificationDialog takeAwaySpecificationDialog = new TakeAwaySpecificationDialog(SupermarketMenuContentListFragment.this.mContext,
                        TakeAwayDataUtils.toProdDetailBean(bean,shopBean),
                        String.valueOf(shopBean.id),
                        bean.getI(),
                        takeawayShopmenuBottommenuShopcartLy);
                takeAwaySpecificationDialog.show();
                // A finished add and a decrease both ask the parent to refresh with a null bundle,
                // so the parent recomputes its cart state either way.
                takeAwaySpecificationDialog.setSpecificationListener(new TakeAwaySpecificationDialog.SpecificationListener() {
                    @Override
                    public void onFlyFinished() {
                        if(SupermarketMenuContentListFragment.this.getParentFragment() instanceof SupermarketMenuFragment){
                            ((SupermarketMenuFragment)SupermarketMenuContentListFragment.this.getParentFragment()).refreshData(null);
                        }
                    }

                    @Override
                    public void onCountDecreased() {
                        if(SupermarketMenuContentListFragment.this.getParentFragment() instanceof SupermarketMenuFragment){
                            ((SupermarketMenuFragment)SupermarketMenuContentListFragment.this.getParentFragment()).refreshData(null);
                        }
                    }
                });
            }
        });
        loadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                // Retry re-requests the same mPage, because mPage advances only after a successful
                // full page.
                loadDataView.showLoading();
                loadingShopProdData();
            }
        });
    }

    private void loadingShopProdData() {
        // The reply returns through dispatchNetResponse with tag 5657; the shop id and category id
        // are sent as strings.
        TakeAwayRequestHelper.getTakeawayOutShopProdListMethod(this,
                shopBean.id + "",//商家的id
                null,
                0,
                2,
                typeId + "",//商品当前活动tab的id
                null,
                mPage,
                null,
                null,
                null,
                null);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        switch (responseTag) {
            case 5657:
                // The load status is reset on every reply, success or not, so the grid can accept
                // another load-more.
                mAutoRefreshLayout.finishRefresh();
                mAutoRefreshLayout.resetLoadStatus();
                // Only the "500" branch reads the data; "-1" and every other status show the same
                // empty view.
                if ("500".equals(status)) {
                    TakeAwayStoreProdBean beans = (TakeAwayStoreProdBean) responseData;
                    ((TakeAwayMode3Activity)getActivity()).setData(beans);
                    if (beans != null) {
                        // The first page replaces everything and rebuilds the coupon header; later
                        // pages only append.
                        if (mPage == 0) {
                            mDataList.clear();
                            setCouponsHeadView();
                        }
                        List<TakeawayShopProdBean> products=beans.p;
                        if (products != null && products.size() > 0 ) {
                            mDataList.addAll(beans.p);
                            // Cart counts are recomputed over the whole list, not only the new
                            // page, from the rows stored for this shop.
                            TakeawayShopcartDB mShopcartDB = TakeawayShopcartDB.getInstance(mContext);
                            List<TakeAwayShopCartListEntity> shopCartDBList = mShopcartDB.queryAll(shopBean.id + "");
                            refreshProdListShopcarNumber(mDataList, shopCartDBList);
                        }
                        // A page of 100 or more items counts as full and advances mPage. For
                        // example, 100 items on page 0 set mPage to 1 and allow load-more, while
                        // 37 items mark the end. A null or empty page also marks the end.
                        if (products != null && products.size() >= 100) {
                            mPage += 1;
                            mAutoRefreshLayout.resetLoadStatus();
                        } else {
                            mAutoRefreshLayout.setLoadNoMore();
                        }
                        // Checked after appending, so an empty later page still leaves the earlier
                        // items shown.
                        if(mDataList.size() == 0){
                            loadDataView.showNoDataDefault();
                        }else{
                            loadDataView.hide();
                        }
                        mAutoRefreshLayout.refreshData();
                    }
                } else if ("-1".equals(status)) {
                    loadDataView.showEmptyDefault();
                }else{
                    loadDataView.showEmptyDefault();
                }
                break;
            case 5664://领取
                // Closes the dialog opened by getTakeawayShopGetCouponMethod before any status
                // branch runs.
                cancelProgressDialog();
                if ("500".equals(status)) {
                    mCouponsPacketGetBean = (TakeAwayCouponsPacketGetBean) responseData;
                    if (mCouponsPacketGetBean != null) {
                        if (shopBean.coupons != null) {
                            // Marks the coupon as claimed locally and hands the updated shop and
                            // packet to the parent.
                            shopBean.coupons.isGet=1;
                            if (getParentFragment() instanceof SupermarketMenuFragment) {
                                ((SupermarketMenuFragment) getParentFragment()).refreshShopBeanState(shopBean, mCouponsPacketGetBean);
                            }
                        }
                        couponPacketGetBtnTv.setText(mContext.getResources().getString(R.string.packet_get_already_str));
                        couponPacketGetBtnTv.setTextColor(mContext.getResources().getColor(R.color.text_gray_color9));
                        // The claimed packet is shown at once; later taps reopen it because
                        // mCouponsPacketGetBean is now non-null.
                        showCouponPacketWindow();
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext,TipStringUtils.getNetworkLoadFailedText());
                }else if("506".equals(status)){
                    // Drops the packet, asks the parent to remove the coupon head and refresh its
                    // state, and removes this list's header; the message shows only when the reply
                    // carries data.
                    mCouponsPacketGetBean=null;
                    if (getParentFragment() instanceof SupermarketMenuFragment) {
                        ((SupermarketMenuFragment) getParentFragment()).refreshCouponRemove(true);
                        ((SupermarketMenuFragment) getParentFragment()).refreshShopBeanState(shopBean, mCouponsPacketGetBean);
                    }
                    mAutoRefreshLayout.setHeaderView(null);
                    if(responseData!=null)Util.showMessage(mContext,TipStringUtils.getOperateFailedText(),responseData);
                }else{
                    Util.showMessage(mContext, TakeawayTipStringUtils.getTakeawayTipText16(), responseData);
                }
                break;
        }
    }

    private void setCouponsHeadView(){
        // The parent is cast without an instanceof check, so a shop with coupon ids requires a
        // SupermarketMenuFragment parent; the && short-circuits, so no cast happens when coupons
        // or ids are missing. No header is built when the parent's getRemoceCouponHead returns
        // true.
        if (shopBean != null && shopBean.coupons != null && shopBean.coupons.couponids != null&&!((SupermarketMenuFragment)getParentFragment()).getRemoceCouponHead()) {
            couponView=LayoutInflater.from(mContext).inflate(R.layout.layout_packet_get_head,null);
            mAutoRefreshLayout.setHeaderView(couponView);
            couponPacketGetBtnTv= (TextView) couponView.findViewById(R.id.packet_get_btn_tv);
            LinearLayout couponPacketBgLayout = (LinearLayout)couponView.findViewById(R.id.packet_get_configLayout);
            TextView priceTv = (TextView)couponView.findViewById(R.id.packet_get_money_tv);
            TextView packetNameTv = (TextView)couponView.findViewById(R.id.packet_get_name_tv);
            TextView packetCountTv = (TextView)couponView.findViewById(R.id.packet_get_count_tv);
            TakeAwayCouponsEntity mTakeAwayCouponsEntity=shopBean.coupons;
            if(mTakeAwayCouponsEntity!=null) {
                String moneyStr = mTakeAwayCouponsEntity.money + "";
                priceTv.setText(PriceUtil.buildPriceSpannable(mContext, MathExtendUtil.trimTrailingZero(moneyStr), 15, 25));
                if (!StringUtils.isNullOrEmpty(mTakeAwayCouponsEntity.name)) {
                    packetNameTv.setText(mTakeAwayCouponsEntity.name);
                }
                String countStr = mContext.getResources().getString(R.string.packet_get_remaining_str, mTakeAwayCouponsEntity.count + "");
                packetCountTv.setText(Html.fromHtml(countStr));
                // isGet 0 shows the receive text in red and any other value shows the claimed text
                // in gray. The next check then overrides this with the unreceived text and
                // disables the header when isGet is not 1 and isOver is 1, so isGet 0 with isOver
                // 1 ends disabled.
                if (mTakeAwayCouponsEntity.isGet == 0) {
                    couponPacketGetBtnTv.setText(mContext.getResources().getString(R.string.packet_get_receive_str));
                    couponPacketGetBtnTv.setTextColor(mContext.getResources().getColor(R.color.color_eb4c4c));
                } else {
                    couponPacketGetBtnTv.setText(mContext.getResources().getString(R.string.packet_get_already_str));
                    couponPacketGetBtnTv.setTextColor(mContext.getResources().getColor(R.color.text_gray_color9));
                }
                if (mTakeAwayCouponsEntity.isGet != 1 && shopBean.coupons.isOver == 1) {
                    couponView.setEnabled(false);
                    couponPacketGetBtnTv.setText(mContext.getResources().getString(R.string.packet_get_unreceived_str));
                    couponPacketGetBtnTv.setTextColor(mContext.getResources().getColor(R.color.text_gray_color9));
                }
            }
            couponView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is re-read on each tap. When it is absent the login screen opens and
                    // the callback only stores the result, so the user must tap again to claim.
                    mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
                    if(mLoginBean==null) {
                        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                            @Override
                            public void onLogin(LoginBean loginBean) {
                                mLoginBean = loginBean;
                            }
                        });
                    }else  if (mCouponsPacketGetBean != null) {
                        showCouponPacketWindow();
                    } else {
                        getTakeawayShopGetCouponMethod();
                    }
                }
            });
        }else{
            // Without a coupon header, a blank view 2dp high is set as the header instead.
            View emptyView=new View(mContext);
            emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,DensityUtils.dip2px(mContext,2)));
            mAutoRefreshLayout.setHeaderView(emptyView);
        }
    }

    private void getTakeawayShopGetCouponMethod() {
        // Sends nothing when the coupon or its ids are missing. mLoginBean must already be set,
        // which the header click handler ensures before calling here; the reply arrives as tag
        // 5664.
        if (shopBean.coupons != null && shopBean.coupons.couponids != null) {
            showProgressDialog();
            int isGet = shopBean.coupons.isGet;
            TakeAwayRequestHelper.getTakeawayShopGetCouponMethod(this, mLoginBean.id, shopBean.coupons.mid, shopBean.coupons.couponids, isGet, shopBean.id + "");
        }
    }

    private void showCouponPacketWindow() {
        // Both callers reach here only with a non-null mCouponsPacketGetBean.
        TakeAwayCouponPackageDialog takeAwayCouponPackageDialog = new TakeAwayCouponPackageDialog(mContext,mCouponsPacketGetBean,shopBean);
        takeAwayCouponPackageDialog.show();
    }

    /**
     * Lets the parent push new shop and packet state into this list. The button is updated only
     * when a header exists, using the same rules as setCouponsHeadView, and remove drops the
     * header entirely.
     */
    public void refreshShopBean(TakeAwayOutShopBean shopBean,TakeAwayCouponsPacketGetBean mCouponsPacketGetBean,boolean remove) {
        this.shopBean = shopBean;
        this.mCouponsPacketGetBean = mCouponsPacketGetBean;
        TakeAwayCouponsEntity mTakeAwayCouponsEntity = this.shopBean.coupons;
        if(mTakeAwayCouponsEntity!=null&&couponPacketGetBtnTv!=null) {
            if (mTakeAwayCouponsEntity.isGet == 0) {
                couponPacketGetBtnTv.setText(mContext.getResources().getString(R.string.packet_get_receive_str));
                couponPacketGetBtnTv.setTextColor(mContext.getResources().getColor(R.color.color_eb4c4c));
            } else {
                couponPacketGetBtnTv.setText(mContext.getResources().getString(R.string.packet_get_already_str));
                couponPacketGetBtnTv.setTextColor(mContext.getResources().getColor(R.color.text_gray_color9));
            }
            if (mTakeAwayCouponsEntity.isGet != 1 && this.shopBean.coupons.isOver == 1) {
                couponView.setEnabled(false);
                couponPacketGetBtnTv.setText(mContext.getResources().getString(R.string.packet_get_unreceived_str));
                couponPacketGetBtnTv.setTextColor(mContext.getResources().getColor(R.color.text_gray_color9));
            }
        }
        if(remove&&mAutoRefreshLayout!=null)mAutoRefreshLayout.setHeaderView(null);
    }

    /**
     * Sums cart quantities per product id and writes the total onto each product, or 0 if the
     * product has no rows; for example, rows for one id with counts 2 and 3 give that product 5. A
     * null cart list zeroes every product, and a null product list does nothing, not even a
     * redraw.
     */
    public void refreshProdListShopcarNumber(List<TakeawayShopProdBean> prodList, List<TakeAwayShopCartListEntity> shopDBCartList) {
        if (prodList != null) {
            if (shopDBCartList != null) {
                Map<String, Integer> map = new HashMap<String, Integer>();
                for (TakeAwayShopCartListEntity cartEntity : shopDBCartList) {
                    String prodId = cartEntity.getProdId();
                    int shopCarCount = cartEntity.getShopCarCount();
                    if (map.containsKey(prodId)) {
                        map.put(prodId, map.get(prodId) + shopCarCount);
                    } else {
                        map.put(prodId, shopCarCount);
                    }
                }
                for (TakeawayShopProdBean prodEntity : prodList) {
                    // Products are matched by getI() converted to a string against the string keys
                    // built from the cart rows.
                    String prodId = String.valueOf(prodEntity.getI());
                    if (map.containsKey(prodId)) {
                        prodEntity.setShopcartCount(map.get(prodId));
                    } else {
                        prodEntity.setShopcartCount(0);
                    }
                }
            } else {
                for (TakeawayShopProdBean prodEntity : prodList) {
                    prodEntity.setShopcartCount(0);
                }
            }
            mAutoRefreshLayout.refreshData();
        }
    }

    /**
     * For each cart row and each product whose getI() equals the row's prodId, lowers getK() by
     * the row's count when both getSc() and getK() are positive, stopping at 0: 5 with count 3
     * gives 2, and with count 7 gives 0. Both lists are iterated without null checks, so callers
     * must pass non-null lists; several rows for one product subtract one after another.
     */
    public void refreshStockNum(List<TakeawayShopProdBean> prodList, List<TakeAwayShopCartListEntity> shopDBCartList) {
        for (int i = 0; i < shopDBCartList.size(); i++) {
            TakeAwayShopCartListEntity shopEntity = shopDBCartList.get(i);
            for (int j = 0; j < prodList.size(); j++) {
                TakeawayShopProdBean prodBean = prodList.get(j);
                if (shopEntity.getProdId().equals(prodBean.getI())) {
                    if (prodBean.getSc() > 0 && prodBean.getK() > 0) {
                        int tempStock = prodBean.getK() - shopEntity.getShopCarCount();
                        if (tempStock > 0) {
                            prodBean.setK(tempStock);
                        } else {
                            prodBean.setK(0);
                        }
                    }
                }
            }
        }
        mAutoRefreshLayout.refreshData();
    }

    /**
     * Returns the live list that responses append to, not a copy.
     */
    public List<TakeawayShopProdBean> getmDataList() {
        return mDataList;
    }

    public void setmDataList(List<TakeawayShopProdBean> mDataList) {
        this.mDataList = mDataList;
    }
}
