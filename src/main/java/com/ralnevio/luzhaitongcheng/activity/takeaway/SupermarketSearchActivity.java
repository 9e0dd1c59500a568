/*
 * Searches one takeaway shop's products by name, shows the results page by page, and lets the user
 * add or remove products in that shop's cart kept in TakeawayShopcartDB. The shop arrives as a
 * serializable intent extra. initWidget wires the adapter and listeners, and widgetClick starts a
 * search from page 0. Each response page is appended to shopProdBeanList and merged with cart
 * counts read from the database. Cart edits change the in-memory count first, then write or delete
 * the matching row. An order-success local broadcast for a shop lowers the shown stock, zeroes
 * cart counts and clears that shop's cart rows.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.SuperMarketSearchAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.database.TakeawayShopcartDB;
import com.ralnevio.luzhaitongcheng.data.helper.TakeAwayRequestHelper;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayShopCartListEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayStoreProdBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawayShopProdBean;
import com.ralnevio.luzhaitongcheng.utils.TakeAwaySendTimeUtil;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.SearchTipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.SearchBoxView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.TakeAwaySpecificationDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * shopProdBeanList is handed to the adapter once and afterwards only changed in place through
 * clear, addAll and setters, never reassigned, so refreshData always redraws the same list object.
 */
public class SupermarketSearchActivity extends BaseActivity {

    @BindView(R.id.search_box_view)
    SearchBoxView mSearchBoxView;
    @BindView(R.id.search_result_layout)
    AutoRefreshLayout searchResultLayout;
    @BindView(R.id.search_loading_view)
    LoadDataView searchLoadingView;

    /**
     * Trimmed query text, set only when a search is submitted, so load-more requests reuse the
     * last submitted query rather than whatever is typed now.
     */
    private String searchName;
    private Unbinder mUnbinder;
    private SuperMarketSearchAdapter marketSearchAdapter;
    private List<TakeawayShopProdBean> shopProdBeanList;
    /**
     * Cart rows read from the local database; null until queryDBList runs, and replaced on every
     * query.
     */
    private List<TakeAwayShopCartListEntity> mShopCartBeanList;
    private TakeAwayOutShopBean shopBean;
    private String marketId;
    public static final String MARKET_KEY = "market_id";
    /**
     * Page index for the next request: 0 means a fresh search whose response replaces the list,
     * and it is increased only after a non-empty page arrives.
     */
    private int mPage = 0;
    /**
     * Product whose cart button was clicked last, taken from the clicked view's tag in
     * widgetClick.
     */
    private TakeawayShopProdBean bean;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_supermarket_search_activity);
        // The Unbinder is kept so onDestroy can clear the bound view fields.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initFilter();
        // The intent must carry a TakeAwayOutShopBean under MARKET_KEY; marketId is its id as text
        // and is the key for the cart query in queryDBList and for search requests.
        shopBean = (TakeAwayOutShopBean) getIntent().getExtras().getSerializable(MARKET_KEY);
        marketId = shopBean.id+"";
        shopProdBeanList = new ArrayList<>();
        marketSearchAdapter = new SuperMarketSearchAdapter(shopProdBeanList);
        // Only pull-up loading is used: onRefresh below is empty, and onLoadMore fetches the next
        // page with the saved query.
        searchResultLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_END);
        searchResultLayout.setItemSpacing(1);
        searchResultLayout.setAdapter(marketSearchAdapter);

        marketSearchAdapter.setCartClickListener(this);
        marketSearchAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is expected to be the row's position in shopProdBeanList; clicks whose
                // tag is missing or not an Integer are ignored.
                if (v.getTag() == null || !(v.getTag() instanceof Integer)) {
                    return;
                }
                int pos = (int) v.getTag();
                TakeawayShopProdBean shopProdBean = shopProdBeanList.get(pos);
                TakeawayProdDetailsActivity.launcherNew(mContext,shopBean.id+"",shopProdBean.getI(),false);
            }
        });

        marketSearchAdapter.setAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() == null || !(v.getTag() instanceof Integer)) {
                    return;
                }
                int pos = (int) v.getTag();
                TakeawayShopProdBean shopProdBean = shopProdBeanList.get(pos);
                // Adding from a result row opens the specification dialog for this shop and
                // product instead of changing the count directly.
                TakeAwaySpecificationDialog mTakeAwaySpecificationDialog = new TakeAwaySpecificationDialog(mContext, null,shopBean.id+"",shopProdBean.getI(),null);
                mTakeAwaySpecificationDialog.show();
            }
        });

        searchResultLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                searchInfoThread();
            }
        });

        mSearchBoxView.editText.setHint("请输入要搜索的商品");
        mSearchBoxView.setBackOnClickListener(this);
        mSearchBoxView.setSearchOnClickListener(this);


    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.top_title://检索
                searchName = mSearchBoxView.editText.getText().toString().trim();
                // A new search restarts at page 0 so its response clears the previous results.
                mPage=0;
                if (!TextUtils.isEmpty(searchName)) {
                    softHideDimmiss();
                    searchLoadingView.showLoadingMessage(SearchTipStringUtils.getSearchTipText7());
                    searchInfoThread();
                } else {
                    ToastUtils.showShortToastText(mActivity,SearchTipStringUtils.getSearchTipText8());
                }
                break;
            case R.id.layout_add_cart://添加购物车
                // Cart buttons do nothing while TakeAwaySendTimeUtil reports the shop unavailable.
                // These buttons carry the product bean itself as their tag, unlike the position
                // tags used by the adapter listeners.
                if (isOverTimeShop()) return;
                bean = (TakeawayShopProdBean) v.getTag();
                addToShopcart(bean);
                break;
            case R.id.layout_stepper:
                if (isOverTimeShop()) return;
                bean = (TakeawayShopProdBean) v.getTag();
                deleteFromShopcart(bean);
                break;
            case R.id.back_icon://回退
                finish();
                break;

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The cart table is re-read and counts resynced every time the screen resumes, so
        // displayed counts match what the database holds at that moment.
        queryDBList();
        updateShopCart();
    }


    private void queryDBList() {
        mShopCartBeanList = TakeawayShopcartDB.getInstance(mContext).queryAll(marketId);
    }

    /**
     * Every row's count is reset to 0 before matching, so products no longer in the cart show 0;
     * if several cart rows share a product id, the last one wins. Nothing happens while the cart
     * list is null.
     */
    private void updateShopCart() {
        if (mShopCartBeanList != null) {
            for (int i = 0; i < shopProdBeanList.size(); i++) {

                shopProdBeanList.get(i).setShopcartCount(0);
                if (mShopCartBeanList.size() > 0) {
                    for (int j = 0; j < mShopCartBeanList.size(); j++) {
                        if (shopProdBeanList.get(i).getI().equals(mShopCartBeanList.get(j).getProdId())) {
                            shopProdBeanList.get(i).setShopcartCount(mShopCartBeanList.get(j).getShopCarCount());
                        }
                    }
                }
            }
            searchResultLayout.refreshData();
        }
    }

    private boolean isOverTimeShop() {
        // A missing shop bean counts as available, so cart changes are then allowed.
        return shopBean != null ? TakeAwaySendTimeUtil.isUnavailable(shopBean.isClose, shopBean.from_time, shopBean.to_time, shopBean.rest_from, shopBean.rest_to) : false;
    }


    private void addToShopcart(TakeawayShopProdBean goods) {
        if (goods != null) {
            // The count is raised in memory before saving because dataToTakeawayShopCartEntity
            // copies the current count into the row; a null product skips both steps.
            goods.setShopcartCount(goods.getShopcartCount() + 1);
            Util.showProdDiscountToast(mContext, goods);
            searchResultLayout.refreshData();
        }
        saveOrUpdateToLocal(goods);
    }


    private void deleteFromShopcart(TakeawayShopProdBean goods) {
        // goodscount holds the count from before the decrement, so after goodscount-- it equals
        // the new count: 3 becomes 2 and the row is updated, 1 becomes 0 and the row is deleted. A
        // count already at 0 stays 0 and the delete still runs.
        int goodscount = goods.getShopcartCount();
        if (goodscount > 0) {
            goods.setShopcartCount(goodscount - 1);
            searchResultLayout.refreshData();
        }
        goodscount--;
        if (goodscount <= 0) {
            TakeawayShopcartDB.getInstance(mContext).delete(dataToTakeawayShopCartEntity(goods));
        } else {
            saveOrUpdateToLocal(goods);
        }
    }

    private void saveOrUpdateToLocal(TakeawayShopProdBean goods) {
        if (goods != null) {
            TakeAwayShopCartListEntity entity = dataToTakeawayShopCartEntity(goods);
            TakeawayShopcartDB.getInstance(mContext).saveOrUpdate(entity);
        }
    }

    /**
     * Copies a product into a cart row for this shop, including its current in-memory cart count;
     * returns null for a null product. Values from single-letter getters are copied unchanged.
     */
    private TakeAwayShopCartListEntity dataToTakeawayShopCartEntity(TakeawayShopProdBean bean) {
        TakeAwayShopCartListEntity entity = null;
        if (bean != null) {
            entity = new TakeAwayShopCartListEntity();
            entity.setProdCategoryId(bean.getCategoryId() + "");
            entity.setProdCategoryName(bean.getCategoryName());
            entity.setProdId(bean.getI());//商品id
            entity.setProdName(bean.getN());//商品名称
            entity.setProdPic(bean.getP());
            entity.setProdPrice(bean.getC());
            entity.setShopId(shopBean.id + "");
            entity.setShopCarCount(bean.getShopcartCount());
            entity.setMealfee(bean.getMealfee());
            entity.setDicountPrice(bean.getSc());
            entity.setDiscount(bean.getDc());
            entity.setDiscountNum(bean.getLn());
            entity.setStockNum(bean.getK());
        }
        return entity;
    }


    private void searchInfoThread() {
        // Requests the product list for marketId filtered by searchName at page mPage; the
        // remaining arguments are fixed values or null.
        TakeAwayRequestHelper.getTakeawayOutShopProdListMethod(this, "" + marketId, null, 0, 1, null, searchName, mPage, null,
                null, null, null);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 5657://商城商家商品
                cancelProgressDialog();
                searchLoadingView.hide();
                searchResultLayout.finishRefresh();
                // Only result code "500" is handled as a product list; any other code marks the
                // load as failed, and on the first page shows the not-found state.
                if ("500".equals(status)) {
                    TakeAwayStoreProdBean item = (TakeAwayStoreProdBean) responseData;

                    if (item.p != null) {
                        if (mPage == 0) {
                            shopProdBeanList.clear();
                        }

                        // mPage advances only on a non-empty page, so after an empty page the next
                        // load-more asks for the same page again.
                        if (item.p.size() > 0) {
                            mPage++;
                        }

                        shopProdBeanList.addAll(item.p);
                        // Counts from the freshly read cart rows are copied onto every loaded
                        // product, old and new; unlike updateShopCart, counts are not reset to 0
                        // first.
                        queryDBList();
                        if (mShopCartBeanList != null) {
                            for (int i = 0; i < shopProdBeanList.size(); i++) {
                                for (int j = 0; j < mShopCartBeanList.size(); j++) {
                                    if (shopProdBeanList.get(i).getI().equals(mShopCartBeanList.get(j).getProdId())) {
                                        shopProdBeanList.get(i).setShopcartCount(mShopCartBeanList.get(j).getShopCarCount());
                                    }
                                }
                            }
                        }
                        // A page of 100 or more items keeps load-more enabled and a shorter page
                        // ends it: 100 items allows another request, 37 items shows no more.
                        if (item.p!=null&&item.p.size()>=100) {
                            searchResultLayout.resetLoadStatus();
                        } else {
                            searchResultLayout.setLoadNoMore();
                        }
                        searchResultLayout.refreshData();

                    } else {
                        if (mPage == 0) {
                            shopProdBeanList.clear();
                        }
                        searchResultLayout.refreshData();
                    }
                    // mPage is read after the increment above, so it is still 0 here only when the
                    // first page came back null or empty; then the not-found message is shown.
                    if (mPage==0&&(item.p==null||item.p.size()==0)) {
                        searchResultLayout.setLoadFailed();
                        searchLoadingView.showNoDataWithMessage("抱歉,找不到您要搜索的商品!");
                    }
                } else {
                    searchResultLayout.setLoadFailed();
                    if (mPage == 0) {
                        searchLoadingView.showNoDataWithMessage("抱歉,找不到您要搜索的商品!");
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Reacts to the order-success broadcast; when it names a non-empty shop id, that shop's stock
     * and cart are refreshed.
     */
    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.ralnevio.luzhaitongcheng.takeaway.ordersuccess.broadcast".equals(action)) {
                String shopId = intent.getExtras().getString("com.ralnevio.luzhaitongcheng.takeaway.ordersuccess.data.shopid");
                if (!StringUtils.isNullOrEmpty(shopId)) {
                    refreshStockNumShop(shopId);
                }
            }
        }
    };

    private void initFilter() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.ralnevio.luzhaitongcheng.takeaway.ordersuccess.broadcast");
        // 注册广播
        LocalBroadcastManager.getInstance(this).registerReceiver(msgReceiver,
                myIntentFilter);

    }

    /**
     * For each cart row of the given shop that matches a loaded product, getK() is reduced by the
     * cart count, floored at 0, only when getSc() and getK() are both positive: stock 5 with 2 in
     * the cart becomes 3, stock 1 with 3 becomes 0. Each matched product's cart count is then
     * zeroed and all of that shop's cart rows are deleted.
     */
    private void refreshStockNumShop(String shopId) {
        mShopCartBeanList = TakeawayShopcartDB.getInstance(mContext).queryAll(shopId);
        TakeAwayShopCartListEntity entity = null;
        TakeawayShopProdBean bean = null;
        for (int i = 0; i < mShopCartBeanList.size(); i++) {
            entity = mShopCartBeanList.get(i);
            for (int k = 0; k < shopProdBeanList.size(); k++) {
                bean = shopProdBeanList.get(k);
                if (!entity.getProdId().equals(bean.getI())) continue;
                if (bean.getSc()>0&&bean.getK()>0) {
                    int num = bean.getK() - entity.getShopCarCount();
                    num = num <= 0 ? 0 : num;
                    bean.setK(num);
                }
                bean.setShopcartCount(0);
            }
        }
        TakeawayShopcartDB.getInstance(mContext).deleteAll(shopId);
        searchResultLayout.refreshData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered before unbinding; after unbind the view fields are null.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(msgReceiver);
        mUnbinder.unbind();
    }
}
