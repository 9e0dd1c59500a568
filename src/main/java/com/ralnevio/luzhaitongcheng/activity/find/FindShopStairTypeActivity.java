/*
 * Lists products for one top-level type, whose id comes from the launch intent, in a paged
 * AutoRefreshLayout. initView first copies top-level types and sub-types from the application's
 * caches. It sets pTypeFecth and typeFectch to 1 for whatever is missing, and both flags travel
 * with every getProdData request. Replies with tag 4144 pass through dispatchNetResponse into
 * setView. setView rebuilds or extends productIndexEntityList, the list the adapter shows, as an
 * ad row, a shortcut row of sub-types and one row per product. It advances mPage only when a reply
 * holds at least 10 products. A floating button returns to the top after long scrolls, and a
 * granted location permission gives the adapter the current position.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.SearchActivity;
import com.ralnevio.luzhaitongcheng.adapter.find.ProductStairTypeAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.data.find.ProdTypeEntity;
import com.ralnevio.luzhaitongcheng.data.find.ProdTypePartBean;
import com.ralnevio.luzhaitongcheng.data.find.ProductInTypeDataBean;
import com.ralnevio.luzhaitongcheng.data.find.ProductIndexEntity;
import com.ralnevio.luzhaitongcheng.data.helper.FindRequestHelper;
import com.ralnevio.luzhaitongcheng.enums.ProductModeType;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 一级类型产品列表
 */
public class FindShopStairTypeActivity extends BaseTitleBarActivity implements AutoRefreshLayout.RefreshListen {
    /**
     * Intent extra key: launchFindShopStairTypeActivity writes the type id under it and initWidget
     * reads it back, defaulting to 0.
     */
    private final static String SHOP_TYPE_ID = "SHOP_TYPE_ID";

    @BindView(R.id.auto_refresh)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(R.id.find_search_iv)
    ImageView searchIv;
    @BindView(R.id.mean_up_iv)
    ImageView meanUpIv;
    private Unbinder unbinder;

    /**
     * Page number sent with each request: pullDown resets it to 0, and setView raises it after a
     * full page, so onLoadMore fetches the next one.
     */
    private int mPage;
    /**
     * Built over productIndexEntityList, so changes setView makes to that list appear after
     * refreshData.
     */
    private ProductStairTypeAdapter typeAdapter;
    private List<ProdTypeEntity> prodTypeEntityList;
    private List<ProdTypeEntity> prodTypeSubEntityList;
    private List<ProductIndexEntity> productIndexEntityList;
    private int typeId;

    /**
     * 0 when top-level types are already held locally, 1 when not; passed as-is on every request.
     */
    private int pTypeFecth;
    /**
     * Same meaning for sub-types of typeId; it starts at 1 and becomes 0 once sub-types are held.
     */
    private int typeFectch = 1;
    /**
     * Running total of vertical scroll since the last jump to top, compared against mMaxHeight to
     * toggle meanUpIv.
     */
    private int scrollHeight = 0;
    private int mMaxHeight = 0;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_find_shop_stair_type_layout);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        // Binding must come before initView, which uses mAutoRefreshLayout, searchIv and meanUpIv.
        unbinder = ButterKnife.bind(this);

        typeId = getIntent().getIntExtra(SHOP_TYPE_ID, 0);
        initView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retrying after a failed load always restarts from the first page.
        pullDown();
    }

    private void initView() {
        productIndexEntityList = new ArrayList<>();
        typeAdapter = new ProductStairTypeAdapter(mContext, productIndexEntityList, mAppcation, getSupportFragmentManager(), typeId);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(typeAdapter);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setOnRefreshListen(this);
        // The scroll-to-top button appears after one and a half screen heights, for example 2880
        // pixels on a 1920-pixel-tall screen.
        mMaxHeight = (int) (DensityUtils.getScreenHeight(mContext) * 1.5);

        // The caches are checked before loadData so the first request already carries the right
        // fetch flags.
        hasCategoryType();
        hasSubCategoryType();
        setMoveToTop();
        loading();
        loadData();
        requestLBSPermissCallBack();
    }

    //判断是否有大类型数据
    private void hasCategoryType() {
        // Copies any cached top-level types and sets pTypeFecth: 0 when the cache had a non-empty
        // list, 1 otherwise. It then tries to set the title from that list.
        HomeResultBean bean = mAppcation.getHomeResult();
        prodTypeEntityList = new ArrayList<>();
        if (bean != null && bean.getProdTypeEntityList() != null && bean.getProdTypeEntityList().size() > 0) {
            pTypeFecth = 0;
            prodTypeEntityList.addAll(bean.getProdTypeEntityList());
        } else {
            pTypeFecth = 1;
        }
        setTitleBarTitle();
    }

    //判断是否有子类型类型数据
    private void hasSubCategoryType() {
        // Starts from a fresh list and consults the per-type cache only when a home result exists.
        // typeFectch ends at 0 only if an entry for typeId has a non-empty sub list.
        prodTypeSubEntityList = new ArrayList<>();
        if (mAppcation.getHomeResult() != null) {
            SparseArray<ProdTypePartBean> prodTypePartBeanSparseArray = mAppcation.getProdTypeParts();
            ProdTypePartBean prodTypePartBean = prodTypePartBeanSparseArray.get(typeId);
            if (prodTypePartBean != null) {
                List<ProdTypeEntity> list = prodTypePartBean.getSub();
                if (list != null && list.size() > 0) {
                    typeFectch = 0;
                    prodTypeSubEntityList.addAll(list);
                } else {
                    typeFectch = 1;
                }
            } else {
                typeFectch = 1;
            }
        } else {
            typeFectch = 1;
        }
    }

    /**
     * Refresh-time variant: it keeps the same list instance, clearing and refilling it, so a
     * shortcut row already pointing at prodTypeSubEntityList sees the new contents. On a cache
     * miss the list is left as it was and only the flag is set to 1.
     */
    private void hasGetSubCategoryType() {
        SparseArray<ProdTypePartBean> prodTypePartBeanSparseArray = mAppcation.getProdTypeParts();
        ProdTypePartBean prodTypePartBean = prodTypePartBeanSparseArray.get(typeId);
        if (prodTypePartBean != null) {
            List<ProdTypeEntity> list = prodTypePartBean.getSub();
            if (list != null && list.size() > 0) {
                typeFectch = 0;
                prodTypeSubEntityList.clear();
                prodTypeSubEntityList.addAll(list);
            } else {
                typeFectch = 1;
            }
        } else {
            typeFectch = 1;
        }
    }


    /**
     * Puts the type id in a bundle under SHOP_TYPE_ID and starts this activity through
     * IntentUtils.
     */
    public static void launchFindShopStairTypeActivity(Context context, int shopTypeId) {
        Bundle bundle = new Bundle();
        bundle.putInt(SHOP_TYPE_ID, shopTypeId);
        IntentUtils.startActivityClearTopWithBundle(context, FindShopStairTypeActivity.class, bundle);
    }

    @Override
    public void onRefresh() {
        // Re-reading the cached sub-types before resetting the page makes the refresh request
        // carry an up-to-date typeFectch.
        hasGetSubCategoryType();
        pullDown();
    }

    @Override
    public void onLoadMore() {
        // Uses mPage as setView left it, which has already moved past the last full page.
        loadData();
    }

    private void pullDown() {
        mPage = 0;
        loadData();
    }

    private void loadData() {
        // Latitude and longitude stay 0 when no saved location exists; the request is sent either
        // way.
        double lat = 0;
        double lng = 0;
        LocationEntity locationEntity = LBSUtils.getSavedLocation();
        if (locationEntity != null) {
            lat = locationEntity.getLat();
            lng = locationEntity.getLng();
        }
        FindRequestHelper.getProdData(this, mPage, 4, typeId, 0,  lat, lng, pTypeFecth, typeFectch);
    }


    @Override
    protected void dispatchNetResponse(String status, int responseTag,
                                       String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson,
                responseData);
        switch (responseTag) {
            case 4144:
                // The refresh indicator and loading state end for every status before the branches
                // below.
                mAutoRefreshLayout.finishRefresh();
                loadSuccess();
                if ("500".equals(status)) {
                    if (responseData != null && responseData instanceof ProductInTypeDataBean) {
                        ProductInTypeDataBean productInTypeDataBean = (ProductInTypeDataBean) responseData;
                        setView(productInTypeDataBean);
                    } else {
                        // A success reply without a ProductInTypeDataBean disables load-more and
                        // shows the empty state for the current page.
                        mAutoRefreshLayout.setLoadNoMore();
                        loadNoData(mPage);
                    }
                } else if ("-1".equals(status)) {
                    // Status "-1" shows a toast, marks loading as failed and reports the failure
                    // for the current page.
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                    mAutoRefreshLayout.setLoadFailed();
                    loadFailure(mPage);
                } else {
                    // For other codes, the first page shows the empty state, using responseData's
                    // text when present. Later pages only mark loading as failed, so items already
                    // shown stay.
                    if (mPage == 0) {
                        if(responseData != null){
                            loadNoData(responseData.toString());
                        }else{
                            loadNoData(mPage);
                        }
                    } else {
                        mAutoRefreshLayout.setLoadFailed();
                    }
                }
                break;
        }
    }

    private void setMoveToTop() {
        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is positive when scrolling down, so the total falls again when scrolling
                // back. With a 2880-pixel threshold, 3000 pixels down shows the button and then
                // 200 pixels back up hides it.
                scrollHeight += dy;
                if (scrollHeight > mMaxHeight) {
                    meanUpIv.setVisibility(View.VISIBLE);
                } else {
                    meanUpIv.setVisibility(View.GONE);
                }
            }
        });
        meanUpIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumping to the first item also zeroes the running total so the button stays
                // hidden until the user scrolls past the threshold again.
                mAutoRefreshLayout.scrollToPosition(0);
                scrollHeight = 0;
                meanUpIv.setVisibility(View.GONE);
            }
        });
        searchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.launchActivity(mContext, 2, 0);
            }
        });
    }

    private void setView(ProductInTypeDataBean productInTypeDataBean) {
        // Page 0 replaces the whole list and lets the adapter refresh its ads, while later pages
        // append after existing rows.
        if (mPage == 0) {
            typeAdapter.setNeedAdRefresh(true);
            productIndexEntityList.clear();
        } else {
            typeAdapter.setNeedAdRefresh(false);
        }

        // An ad row is added whenever the reply carries ads, on any page.
        if (productInTypeDataBean.getAd() != null && productInTypeDataBean.getAd().size() > 0) {
            ProductIndexEntity indexEntity = new ProductIndexEntity();
            indexEntity.setIndex_type(ProductModeType.Ad.getCode());
            indexEntity.setDataObject(productInTypeDataBean.getAd());
            productIndexEntityList.add(indexEntity);
        }
        // Top-level types from the response are used for the title, and cached only when a home
        // result exists.
        if (productInTypeDataBean.getPtype() != null && productInTypeDataBean.getPtype().size() > 0) {
            if (mAppcation.getHomeResult() != null) {
                mAppcation.getHomeResult().setProdTypeEntityList(productInTypeDataBean.getPtype());
            }
            // Response types are appended to whatever list is already held before the title lookup
            // runs.
            prodTypeEntityList.addAll(productInTypeDataBean.getPtype());
            setTitleBarTitle();
        }
        // Sub-types come from the response when none are held locally or on a later page. On page
        // 0 with held sub-types, the held list is reused. Response sub-types and ads are stored
        // under typeId for hasGetSubCategoryType when a home result exists.
        if (prodTypeSubEntityList == null || prodTypeSubEntityList.size() <= 0 || mPage != 0) {
            if (productInTypeDataBean.getType() != null && productInTypeDataBean.getType().size() > 0) {
                typeFectch = 0;
                prodTypeSubEntityList.addAll(productInTypeDataBean.getType());
                if (mAppcation.getHomeResult() != null) {
                    SparseArray<ProdTypePartBean> prodTypePartBeanSparseArray = mAppcation.getProdTypeParts();
                    ProdTypePartBean prodTypePartBean = new ProdTypePartBean();
                    prodTypePartBean.setSub(productInTypeDataBean.getType());
                    prodTypePartBean.setAd(productInTypeDataBean.getAd());
                    prodTypePartBeanSparseArray.put(typeId, prodTypePartBean);
                }
                // The shortcut row holds prodTypeSubEntityList itself, not a copy.
                ProductIndexEntity typeIndexEntity = new ProductIndexEntity();
                typeIndexEntity.setIndex_type(ProductModeType.ShortCut.getCode());
                typeIndexEntity.setDataObject(prodTypeSubEntityList);
                productIndexEntityList.add(typeIndexEntity);
            }
        } else {
            typeFectch = 0;
            ProductIndexEntity typeIndexEntity = new ProductIndexEntity();
            typeIndexEntity.setIndex_type(ProductModeType.ShortCut.getCode());
            typeIndexEntity.setDataObject(prodTypeSubEntityList);
            productIndexEntityList.add(typeIndexEntity);
        }

        // Each product becomes its own row, after any ad and shortcut rows added above.
        List<FindProdListBean> prodlist = productInTypeDataBean.getProdlist();
        if (prodlist != null) {
            for (int i = 0; i < prodlist.size(); i++) {
                ProductIndexEntity indexEntity = new ProductIndexEntity();
                indexEntity.setIndex_type(ProductModeType.ProductList.getCode());
                indexEntity.setDataObject(prodlist.get(i));
                productIndexEntityList.add(indexEntity);
            }
        }

        // A reply with 10 or more products counts as a full page. For example, 10 products move
        // mPage from 0 to 1 and re-enable loading more, while 7 products end paging.
        if (prodlist != null && prodlist.size() >= 10) {
            mPage++;
            mAutoRefreshLayout.resetLoadStatus();
        } else {
            mAutoRefreshLayout.setLoadNoMore();
        }
        // Redraws once all rows for this reply are in place.
        mAutoRefreshLayout.refreshData();
    }

    /**
     * Sets the title from the first top-level type whose id equals typeId; with no match the title
     * stays as it was.
     */
    private void setTitleBarTitle() {
        if (prodTypeEntityList != null && prodTypeEntityList.size() > 0) {
            for (int i = 0; i < prodTypeEntityList.size(); i++) {
                if (typeId == prodTypeEntityList.get(i).getId()) {
                    setTitle(prodTypeEntityList.get(i).getTitle());
                    return;
                }
            }
        }
    }

    /**
     * After permission is granted, a successful location fix passes longitude then latitude to the
     * adapter and redraws. The fix is skipped if the layout or adapter is null. Denial and
     * location failure do nothing, so requests keep using the saved location read in loadData.
     */
    private void requestLBSPermissCallBack() {
        lbsPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                LBSUtils.requestLocation(mContext, new LBSUtils.LocationCallback() {
                    @Override
                    public void onLocationSuccess(AMapLocation location) {
                        if (mAutoRefreshLayout != null && typeAdapter != null) {
                            typeAdapter.setCurrentLocation(location.getLongitude(), location.getLatitude());
                            mAutoRefreshLayout.refreshData();
                        }
                    }

                    @Override
                    public void onLocationFailed() {

                    }
                });
            }

            @Override
            public void onPermissionDenied() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Fields are unbound after the superclass teardown, then pending BitmapManager requests
        // for this activity are cleared.
        unbinder.unbind();
        BitmapManager.getInstance().clearRequests(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ad auto-scrolling runs only while the activity is in the foreground: it restarts here
        // and stops in onPause.
        typeAdapter.restartAdScroll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        typeAdapter.stopAdScroll();
    }
}
