/*
 * Shows one top-level product category as a paged, pull-to-refresh list. The static launch method
 * puts the category id into the intent, and initWidget binds the views and reads that id back;
 * initView then sets up the adapter, the cached category lists and the first request. Each request
 * sends the current page and two flags that say whether the parent and sub-category lists must
 * come from the network. The reply arrives in dispatchNetResponse under tag 4869, and setView
 * turns it into list rows (ad banner, sub-category shortcuts, products) while writing newly
 * received category lists back into the application cache.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.optimization.OptimizationProductStairTypeAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.find.ProdTypeEntity;
import com.ralnevio.luzhaitongcheng.data.find.ProdTypePartBean;
import com.ralnevio.luzhaitongcheng.data.find.ProductIndexEntity;
import com.ralnevio.luzhaitongcheng.data.helper.OptimizationRequestHelper;
import com.ralnevio.luzhaitongcheng.data.optimization.OptProductInTypeDataBean;
import com.ralnevio.luzhaitongcheng.data.optimization.OptimizationProdListBean;
import com.ralnevio.luzhaitongcheng.enums.ProductModeType;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class OptimizationStairTypeActivity extends BaseTitleBarActivity implements AutoRefreshLayout.RefreshListen {


    /**
     * Intent extra key: launch stores the category id under it and initWidget reads it back.
     */
    private static final String SHOP_TYPE_ID = "SHOP_TYPE_ID";
    @BindView(R.id.optimization_auto_refresh_layout)
    AutoRefreshLayout mAutoRefreshLayout;
    /**
     * Page index sent with each request. At 0, setView clears the rows first. setView raises it
     * after a page of at least 10 products, and pullDown resets it to 0.
     */
    private int mPage;
    private List<ProductIndexEntity> productIndexEntityList;
    private OptimizationProductStairTypeAdapter typeAdapter;
    private Unbinder unbinder;
    /**
     * Category id from the intent, 0 when absent. It is used for the title lookup, as the key into
     * the sub-category cache and in every request.
     */
    private int typeId;
    //0取缓存，1请求网络
    private int pTypeFecth;
    //0取缓存，1请求网络
    private int typeFectch = 1;
    /**
     * Parent categories, used only to find the title that matches typeId.
     */
    private List<ProdTypeEntity> prodTypeEntityList;
    /**
     * Sub-categories of typeId. The shortcut row holds this same list instance, so clearing or
     * adding to it changes what that row shows.
     */
    private List<ProdTypeEntity> prodTypeSubEntityList;
    private LocationEntity location;
    @BindView(R.id.meanUp_iv)
    ImageView meanUpIv;
    /**
     * Running total of vertical scroll deltas since the last jump to the top. It is compared with
     * mMaxHeight to show or hide the back-to-top icon.
     */
    private int scrollHeight = 0;
    /**
     * One and a half screen heights, computed in initView; a 1920 px screen gives 2880.
     */
    private int mMaxHeight=0;

    /**
     * Copies the cached parent list into a fresh list and sets pTypeFecth to 0, or to 1 when the
     * cache is empty so the request asks for parent types. When the list is empty,
     * setTitleBarTitle does nothing, so the title waits until setView receives ptype.
     */
    private void hasCategoryType() {
        List<ProdTypeEntity> typeArray = mAppcation.getHomeResult().getOptParTypeArray();
        prodTypeEntityList = new ArrayList<>();
        if (typeArray != null && typeArray.size() > 0) {
            pTypeFecth = 0;
            prodTypeEntityList.addAll(typeArray);
        } else {
            pTypeFecth = 1;
        }
        setTitleBarTitle();

    }
    /**
     * Refresh variant of hasSubCategoryType. It reuses the existing list instance (clear, then
     * add) so the shortcut row sees the new contents, which means hasSubCategoryType must have
     * created that list first. On a cache miss it leaves the list as it is and only sets the flag
     * to 1.
     */
    private void hasGetSubCategoryType() {
        ProdTypePartBean bean = mAppcation.getProdTypeParts().get(typeId);
        if (bean != null) {
            List<ProdTypeEntity> typeSubArray = bean.getSub();
            if (typeSubArray != null && typeSubArray.size() > 0) {
                typeFectch = 0;
                prodTypeSubEntityList.clear();
                prodTypeSubEntityList.addAll(typeSubArray);
            } else {
                typeFectch = 1;
            }
        } else {
            typeFectch = 1;
        }

    }

    /**
     * First-load variant: it creates the sub-category list and fills it from the cache entry for
     * typeId, if that entry has any items.
     */
    private void hasSubCategoryType() {
        prodTypeSubEntityList = new ArrayList<>();
        ProdTypePartBean bean = mAppcation.getProdTypeParts().get(typeId);

        if (bean != null) {

            List<ProdTypeEntity> typeSubArray = bean.getSub();
            if (typeSubArray != null && typeSubArray.size() > 0) {
                typeFectch = 0;
                prodTypeSubEntityList.addAll(typeSubArray);
            } else {
                typeFectch = 1;
            }
        } else {
            typeFectch = 1;
        }

    }

    /**
     * The category lookups must run before loadData, because they set the flags that the request
     * sends. mMaxHeight must be set before scrolling starts.
     */
    private void initView() {
        productIndexEntityList = new ArrayList<>();
        typeAdapter = new OptimizationProductStairTypeAdapter(mContext, productIndexEntityList, mAppcation, getSupportFragmentManager(),
              typeId);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(typeAdapter);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setOnRefreshListen(this);
        mMaxHeight = (int) (DensityUtils.getScreenHeight(mContext)* 1.5);
        hasCategoryType();
        hasSubCategoryType();
        setMoveToTop();
        loadSuccess();
        loading();
        loadData();
        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example with mMaxHeight 2880: after 3000 px of downward scrolling the icon
                // shows; scrolling back up 200 px (dy is -200) gives 2800, which hides it again.
                scrollHeight += dy;
                if (scrollHeight > mMaxHeight) {
                    meanUpIv.setVisibility(View.VISIBLE);
                } else {
                    meanUpIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });
    }

    /**
     * Starts this activity in clear-top mode, with the category id in the bundle.
     */
    public static void launch(Context context, int typeId) {
        Bundle bundle = new Bundle();
        bundle.putInt(SHOP_TYPE_ID, typeId);
        IntentUtils.startActivityClearTopWithBundle(context, OptimizationStairTypeActivity.class, bundle);
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        pullDown();
    }

    private void loadData() {
        // Sends the current page, typeId and both fetch flags; the reply comes back through
        // dispatchNetResponse.
        OptimizationRequestHelper.getGlobalprodlist(this, mPage, 1, typeId, 0, pTypeFecth, typeFectch, 1);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        // Only responseTag 4869 is handled here; any other responseTag gets just the base handling.
        switch (responseTag) {
            case 4869:

                // The refresh indicator is stopped before any branch, so it stops whether the
                // request succeeded or failed.
                mAutoRefreshLayout.finishRefresh();
                loadSuccess();
                // "500" with a data bean renders
                // the page, "-1" is a request failure, and anything else is treated as a server
                // message.
                if ("500".equals(status)) {
                    // Status "500" without a data bean means there is nothing more to load: the
                    // empty state for the current page is shown.
                    if (responseData != null && responseData instanceof OptProductInTypeDataBean) {
                        setView((OptProductInTypeDataBean) responseData);
                    } else {
                        mAutoRefreshLayout.setLoadNoMore();
                        loadNoData(mPage);
                    }

                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                    mAutoRefreshLayout.setLoadFailed();
                    loadFailure(mPage);
                } else {
                    // On page 0, the response text (if any) becomes the empty-state message. On
                    // later pages, only the load-more footer is marked failed and the rows already
                    // shown stay.
                    if (mPage == 0) {
                        if (responseData != null) {
                            loadNoData(responseData.toString());
                        } else {
                            loadNoData(mPage);
                        }
                    } else {
                        mAutoRefreshLayout.setLoadFailed();
                    }
                }
                break;
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        location = LBSUtils.getSavedLocation();
        unbinder = ButterKnife.bind(this);
        // typeId must be read before initView, because the adapter, the cache lookups and the
        // first request all use it.
        typeId = getIntent().getIntExtra(SHOP_TYPE_ID, 0);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields and the click listener set by the binding.
        unbinder.unbind();
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Banner pause and refresh follow the activity's pause and resume.
        typeAdapter.pauseAdBanner();
    }

    private void pullDown() {
        mPage = 0;
        loadData();
    }

    @Override
    public void onRefresh() {
        // Re-reads the sub-category cache, so entries setView stored on earlier loads are picked
        // up before the page resets.
        hasGetSubCategoryType();
        pullDown();

    }

    @Override
    protected void onResume() {
        super.onResume();
        typeAdapter.refreshAdBanner();
    }

    private void setMoveToTop() {
        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollHeight += dy;
                if (scrollHeight > mMaxHeight) {
                    meanUpIv.setVisibility(View.VISIBLE);
                } else {
                    meanUpIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });
        meanUpIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the running scroll total along with the jump to the top, so the threshold
                // count starts again from position 0.
                mAutoRefreshLayout.scrollToPosition(0);
                scrollHeight=0;
                meanUpIv.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Linear search that stops at the first id equal to typeId. If there is no match, the title is
     * left unchanged.
     */
    private void setTitleBarTitle() {
        if (prodTypeEntityList != null && prodTypeEntityList.size() > 0) {
            for (int i = 0; i < prodTypeEntityList.size(); i++) {
                if (typeId == prodTypeEntityList.get(i).getId()) {
                    setTitle(prodTypeEntityList.get(i).getTitle());
                    break;
                }
            }
        }
    }

    private void setView(OptProductInTypeDataBean data) {
        // Page 0 replaces all rows and asks the adapter to rebind the banner; later pages append
        // to the rows already there.
        if (mPage == 0) {
            typeAdapter.setAdRebindRequired(true);
            productIndexEntityList.clear();
        } else {
            typeAdapter.setAdRebindRequired(false);
        }
        // An ad row is appended on any page whose response has ads, not only on page 0.
        if (data.getAd() != null && data.getAd().size() > 0) {
            ProductIndexEntity adEntity = new ProductIndexEntity();
            adEntity.setIndex_type(ProductModeType.Ad.getCode());
            adEntity.setDataObject(data.getAd());
            productIndexEntityList.add(adEntity);
        }
        // Received parent categories replace the contents of the application cache (or become the
        // cache when it is null). They are also appended to the local list, and the title lookup
        // runs again.
        if (data.getPtype() != null && data.getPtype().size() > 0) {
            if (mAppcation.getHomeResult().getOptParTypeArray() != null) {
                mAppcation.getHomeResult().getOptParTypeArray().clear();
                mAppcation.getHomeResult().getOptParTypeArray().addAll(data.getPtype());
                prodTypeEntityList.addAll(data.getPtype());
                setTitleBarTitle();
            } else {
                List<ProdTypeEntity> typeArray = new ArrayList<ProdTypeEntity>();
                typeArray.clear();
                typeArray.addAll(data.getPtype());
                prodTypeEntityList.addAll(data.getPtype());
                mAppcation.getHomeResult().setOptParTypeArray(typeArray);
                setTitleBarTitle();
            }
        }

        // The cached sub-categories become a shortcut row only on page 0. The else branch is also
        // taken on later pages whenever the response carries a type list.
        if (prodTypeSubEntityList != null && prodTypeSubEntityList.size() > 0 && mPage == 0) {
            typeFectch = 0;
            ProductIndexEntity typeEntity = new ProductIndexEntity();
            typeEntity.setIndex_type(ProductModeType.ShortCut.getCode());
            typeEntity.setDataObject(prodTypeSubEntityList);
            productIndexEntityList.add(typeEntity);
        } else {
            if (data.getType() != null && data.getType().size() > 0) {
                typeFectch = 0;
                SparseArray<ProdTypePartBean> parAdSubArray = mAppcation.getProdTypeParts();
                ProdTypePartBean bean = new ProdTypePartBean();
                bean.setSub(data.getType());
                bean.setAd(data.getAd());
                prodTypeSubEntityList.addAll(data.getType());
                // Stores the sub-categories and ads under typeId, so hasGetSubCategoryType finds
                // them on the next pull-down refresh.
                parAdSubArray.put(typeId, bean);
                ProductIndexEntity typeEntity = new ProductIndexEntity();
                typeEntity.setIndex_type(ProductModeType.ShortCut.getCode());
                typeEntity.setDataObject(prodTypeSubEntityList);
                productIndexEntityList.add(typeEntity);
            }
        }


        List<OptimizationProdListBean> prodlistBeen = data.getProdlist();


        if (prodlistBeen != null) {
            // Each product becomes one row.
            for (int j = 0; j < prodlistBeen.size(); j++) {
                ProductIndexEntity adEntity = new ProductIndexEntity();
                adEntity.setIndex_type(ProductModeType.OptimizationList.getCode());
                adEntity.setDataObject(prodlistBeen.get(j));
                productIndexEntityList.add(adEntity);
            }
        }
        // A page with at least 10 products is taken to mean more may follow. With 10, mPage goes
        // from 0 to 1 and load-more is re-enabled; with 7, loading is marked finished.
        if (prodlistBeen != null && prodlistBeen.size() >= 10) {
            mPage++;
            mAutoRefreshLayout.resetLoadStatus();
        } else {
            mAutoRefreshLayout.setLoadNoMore();
        }
        // Tells the layout to redraw once all rows for this response are in place.
        mAutoRefreshLayout.refreshData();

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.opt_activity_shop_type_of_product);
    }

    @OnClick(R.id.meanUp_iv)
    public void onViewClicked(View view) {
        // Jumps to the top and hides the icon, the same as the listener in setMoveToTop.
        switch (view.getId()) {
            case R.id.meanUp_iv:
                mAutoRefreshLayout.scrollToPosition(0);
                scrollHeight=0;
                meanUpIv.setVisibility(View.GONE);
                break;
        }
    }
}
