/*
 * Builds the discovery module's merchant list. It requests a page of modular data through
 * FindRequestHelper, flattens the reply into productIndexList entries tagged with an index type,
 * and lets FindMerchantMainAdapter render them inside an AutoRefreshLayout. dispatchNetResponse
 * feeds setModeData, which advances mPage, so pull-down refresh, load-more and retry all share one
 * paging counter. Category shortcuts come from the application's cached HomeResultBean when it has
 * them, and typeFetch tells each request whether to fetch them. Location results are passed to the
 * adapter. Hiding the fragment pauses ads and, after a short delay, drops bitmaps that showing it
 * again rebinds.
 */
package com.ralnevio.luzhaitongcheng.activity.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.SearchActivity;
import com.ralnevio.luzhaitongcheng.adapter.find.FindMerchantMainAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarFragment;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.PublicTplsEntity;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindMerchantBean;
import com.ralnevio.luzhaitongcheng.data.find.MerchantMainBean;
import com.ralnevio.luzhaitongcheng.data.find.ProductIndexEntity;
import com.ralnevio.luzhaitongcheng.data.helper.FindRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppShopCategoryEntity;
import com.ralnevio.luzhaitongcheng.enums.ProductModeType;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现模块商家列表页
 */
public class FindMerchantFragment extends BaseTitleBarFragment implements AutoRefreshLayout.RefreshListen {

    /**
     * Root view returned by inflaterView; initView looks up every child view inside it, so it must
     * be set first.
     */
    private View mView;
    private AutoRefreshLayout mAutoRefreshLayout; //自刷新组件
    private ImageView mMoveToTop; //回到列表顶部
    private ImageView searchIv; //搜索入口

    /**
     * Page sent by loadData. onPullDown resets it to 0, and setModeData raises it only after a
     * full page, so onLoadMore always asks for the page after the last full one.
     */
    private int mPage; //当前页码
    /**
     * List given to the adapter at construction; setModeData only clears and appends to it in
     * place, then calls refreshData to redraw.
     */
    private List<ProductIndexEntity> productIndexList; //模块信息
    /**
     * Categories for the shortcut row, copied from the HomeResultBean cache or appended from a
     * reply, and written back into that cache.
     */
    private List<AppShopCategoryEntity> merchantTypeList; //分类信息
    private FindMerchantMainAdapter merchantListAdapter; //列表适配器

    /**
     * Sent with every request. hasMerchantType and hasGetMerchantType recompute it from the cache,
     * and setModeData sets it to 0 once a category row exists.
     */
    private int typeFetch = 0; // 0 不获取分类  1获取分类数据
    /**
     * Running sum of dy from onScrolled since the last tap on mMoveToTop; compared with
     * mMaxHeight.
     */
    private int scrollHeight = 0; //记录滑动高度
    /**
     * Set in initView to 1.5 times the screen height, e.g. a 1920 px screen needs 2880 px of
     * scrolling before the top button appears.
     */
    private int mMaxHeight = 0;//滑动显示高度

    /**
     * Set only from a saved location in initLBS; the adapter is constructed with these values
     * while they are still 0.
     */
    double lat = 0; //当前位置纬度
    double lng = 0; //当前位置经度


    /**
     * Recomputes typeFetch from the cache without touching merchantTypeList; onRefresh calls it so
     * a refresh asks for categories only when the cache is missing or empty.
     */
    private void hasGetMerchantType() { //判断是否已经获取了分类信息
        HomeResultBean homeResult = mAppcation.getHomeResult();
        if (homeResult != null && homeResult.getMerchantTypeList() != null
                && homeResult.getMerchantTypeList().size() > 0) {
            typeFetch = 0;
        } else {
            typeFetch = 1;
        }
    }

    /**
     * Starts merchantTypeList afresh and copies the cached categories into it with typeFetch 0; a
     * missing HomeResultBean or empty cached list leaves the list empty and typeFetch 1.
     */
    private void hasMerchantType() { //获取分类信息
        merchantTypeList = new ArrayList<>();
        HomeResultBean mHomeResault = mAppcation.getHomeResult();
        if (mHomeResault != null) {
            List<AppShopCategoryEntity> mMerchantTypeList = mHomeResault.getMerchantTypeList();
            if (mMerchantTypeList != null && mMerchantTypeList.size() != 0) {
                merchantTypeList.clear();
                merchantTypeList.addAll(mMerchantTypeList);
                typeFetch = 0;
            } else {
                typeFetch = 1;
            }
        } else {
            typeFetch = 1;
        }
    }

    /**
     * Asks for fine and coarse location. No rationale is shown and denial does nothing, so the
     * adapter keeps the position it was built with.
     */
    private void initLBS(){ //初始化定位信息
        AndPermission.with(this)
                .requestCode(257)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // 不显示申请说明
                    }
                })
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantedPermissions) {
                        // A saved location is used first; a fresh fix is requested only when none
                        // is saved.
                        LocationEntity locationEntity = LBSUtils.getSavedLocation();
                        if (locationEntity != null) {
                            lat = locationEntity.getLat();
                            lng = locationEntity.getLng();
                            // The adapter takes longitude before latitude; refreshData then
                            // redraws the current rows with the new position.
                            if (mAutoRefreshLayout != null&&merchantListAdapter!=null) {
                                merchantListAdapter.setLocation(lng, lat);
                                mAutoRefreshLayout.refreshData();
                            }
                        } else {
                            // This path passes the fix straight to the adapter, leaving the lat
                            // and lng fields as they were.
                            LBSUtils.requestLocation(mContext, new LBSUtils.LocationCallback() {
                                @Override
                                public void onLocationSuccess(AMapLocation location) {
                                    if (mAutoRefreshLayout != null&&merchantListAdapter!=null) {
                                        merchantListAdapter.setLocation(location.getLongitude(), location.getLatitude());
                                        mAutoRefreshLayout.refreshData();
                                    }
                                }
                                @Override
                                public void onLocationFailed() {
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                    }
                })
                .start();
    }

    /**
     * Wires the list in a fixed order: hasMerchantType sets typeFetch from the cache before
     * onPullDown sends the first page-0 request, and initLBS runs last so its callbacks find the
     * adapter and layout already built.
     */
    private void initView() {
        mAutoRefreshLayout = (AutoRefreshLayout) mView.findViewById(R.id.arl_find_merchant_list);
        mMoveToTop = (ImageView) mView.findViewById(R.id.move_to_top_iv);
        searchIv = (ImageView) mView.findViewById(R.id.common_search_iv);

        mMaxHeight = (int) (DensityUtils.getScreenHeight(mContext)*1.5);
        productIndexList = new ArrayList<>();
        // The adapter reads productIndexList, which stays empty until setModeData fills it from
        // the first reply.
        merchantListAdapter = new FindMerchantMainAdapter(mContext, productIndexList,
                BaseApplication.screenWidth, getChildFragmentManager(), lat, lng);
        mAutoRefreshLayout.setAdapter(merchantListAdapter);
        mAutoRefreshLayout.setItemSpacing(0);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setOnRefreshListen(this);

        hasMerchantType();
        setMoveToTop();
        loading();
        onPullDown();
        initLBS();
    }

    /**
     * Sends the request for the current mPage with the current typeFetch; the reply is handled by
     * the 4148 branch of dispatchNetResponse.
     */
    private void loadData(){
        FindRequestHelper.getShopIndexThread(this, mPage, typeFetch);
    }

    /**
     * Restarts paging at 0, so setModeData replaces the whole list when the reply arrives.
     */
    private void onPullDown(){
        mPage = 0;
        loadData();
    }

    /**
     * Flattens one reply into productIndexList in a fixed order: ad row, category row, template
     * rows, then a header and one row per shop. A null bean changes nothing, paging included.
     */
    private void setModeData(MerchantMainBean bean) { //分析展示模块化数据
        if (bean != null) {
            // Page 0 replaces the list and flags the adapter's ad load as pending; later pages
            // append and clear that flag.
            if (mPage == 0) {
                productIndexList.clear();
                merchantListAdapter.setAdLoadPending(true);
            } else {
                merchantListAdapter.setAdLoadPending(false);
            }
            // An ad row is appended whenever the reply carries ads, on any page.
            if (bean.getAd() != null && bean.getAd().size() > 0) {
                ProductIndexEntity adIndex = new ProductIndexEntity();
                adIndex.setIndex_type(ProductModeType.Ad.getCode());
                adIndex.setDataObject(bean.getAd());
                productIndexList.add(adIndex);
            }
            // On page 0 cached categories win. Otherwise the reply's own category list is used
            // and, when a HomeResultBean exists, appended to merchantTypeList and stored back, so
            // later refreshes can send typeFetch 0.
            if (merchantTypeList != null && merchantTypeList.size() > 0 && mPage == 0) {
                ProductIndexEntity typeIndex = new ProductIndexEntity();
                typeIndex.setIndex_type(ProductModeType.ShortCut.getCode());
                typeIndex.setDataObject(merchantTypeList);
                productIndexList.add(typeIndex);
                typeFetch = 0;
            } else if (bean.getType() != null && bean.getType().size() > 0) {
                ProductIndexEntity typeIndex = new ProductIndexEntity();
                typeIndex.setIndex_type(ProductModeType.ShortCut.getCode());
                typeIndex.setDataObject(bean.getType());
                productIndexList.add(typeIndex);
                HomeResultBean homeResult = mAppcation.getHomeResult();
                if (null != homeResult) {
                    merchantTypeList.addAll(bean.getType());
                    homeResult.setMerchantTypeList(merchantTypeList);
                }
                typeFetch = 0;
            }
            // Each non-null template becomes a row keyed by tpl, with modeType taken from type.
            // For tpl 2, 3 or 4, a type of 0 selects 201, 301 or 401 instead: tpl 3 with type 0
            // gives 301, tpl 3 with type 5 gives 3, and tpl 7 gives 7. Null entries are skipped.
            List<PublicTplsEntity> mTpls = bean.getTpls();
            if (mTpls != null && mTpls.size() > 0) {
                for (int i = 0; i < mTpls.size(); i++) {
                    if (mTpls.get(i) != null) {
                        ProductIndexEntity entity = new ProductIndexEntity();
                        entity.setModeType(mTpls.get(i).getType());
                        if (mTpls.get(i).getTpl() == 2) {
                            if (mTpls.get(i).getType() == 0) {
                                entity.setIndex_type(201);
                            } else {
                                entity.setIndex_type(mTpls.get(i).getTpl());
                            }
                        } else if (mTpls.get(i).getTpl() == 3) {
                            if (mTpls.get(i).getType() == 0) {
                                entity.setIndex_type(301);
                            } else {
                                entity.setIndex_type(mTpls.get(i).getTpl());
                            }
                        } else if (mTpls.get(i).getTpl() == 4) {
                            if (mTpls.get(i).getType() == 0) {
                                entity.setIndex_type(401);
                            } else {
                                entity.setIndex_type(mTpls.get(i).getTpl());
                            }
                        } else {
                            entity.setIndex_type(mTpls.get(i).getTpl());
                        }
                        entity.setDataObject(mTpls.get(i));
                        productIndexList.add(entity);
                    }
                }
            }
            // The shop header row is added only on page 0, so rows from later pages continue under
            // the same header.
            List<FindMerchantBean> mRecommondList = bean.getShoplist();
            if (mRecommondList != null && mRecommondList.size() > 0) {
                if (mPage == 0) {
                    ProductIndexEntity entity = new ProductIndexEntity();
                    entity.setIndex_type(ProductModeType.TakeAwayMerchantHead.getCode());
                    productIndexList.add(entity);
                }
                for (int i = 0; i < mRecommondList.size(); i++) {
                    ProductIndexEntity entity = new ProductIndexEntity();
                    entity.setDataObject(bean.getShoplist().get(i));
                    entity.setIndex_type(ProductModeType.ProductList.getCode());
                    productIndexList.add(entity);
                }
            }
            // Ten or more shops counts as a full page, so mPage advances and load-more stays open.
            // For example, page 0 with 10 shops moves mPage to 1, and a later reply with 4 shops
            // ends paging. A missing shop list also ends paging.
            if (mRecommondList != null && mRecommondList.size() >= 10) {
                mPage++;
                mAutoRefreshLayout.resetLoadStatus();
            } else {
                mAutoRefreshLayout.setLoadNoMore();
            }
            // Redraws once, after all rows from this reply are in the list.
            mAutoRefreshLayout.refreshData();
        }
    }

    /**
     * Wires three controls: scroll tracking that toggles mMoveToTop, the tap handler on that
     * button, and the search entry.
     */
    private void setMoveToTop() {
        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is negative when scrolling back up, so the sum falls and the button hides
                // again once it drops to mMaxHeight or below.
                scrollHeight += dy;
                if (scrollHeight > mMaxHeight) {
                    mMoveToTop.setVisibility(View.VISIBLE);
                } else {
                    mMoveToTop.setVisibility(View.GONE);
                }
            }
        });
        mMoveToTop.setOnClickListener(new View.OnClickListener() { //点击置顶
            @Override
            public void onClick(View v) {
                // The running sum is reset by hand to match the new top position, and the button
                // hides at once.
                mAutoRefreshLayout.scrollToPosition(0);
                scrollHeight = 0;
                mMoveToTop.setVisibility(View.GONE);
            }
        });
        searchIv.setOnClickListener(new View.OnClickListener() { //点击进搜索
            @Override
            public void onClick(View v) {
                SearchActivity.launchActivity(mContext, 1, 0);
            }
        });
    }

    /**
     * Latest hidden state; read by the delayed release in onHiddenChanged and by onResume.
     */
    private boolean hind = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        hind = hidden;
        // Ads pause at once, but bitmaps are released only if the fragment is still hidden 200 ms
        // later, so a quick hide-then-show skips the release.
        if (hidden) {
            merchantListAdapter.pauseAds();
            mAutoRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (hind) {
                        relaseResours();
                    }
                }
            }, 200);
        } else {
            // Showing the fragment again rebinds the rows so images cleared by relaseResours load
            // again, then resumes ads.
            reloadResours();
            merchantListAdapter.restartAds();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        merchantListAdapter.pauseAds();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment can still be resumed, so ads restart only while it is shown.
        if (!hind) {
            merchantListAdapter.restartAds();
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
          // Only tag 4148 is handled. finishRefresh runs first so the refresh state ends on every
          // outcome.
          switch (responseTag){
              case 4148: //商家获取
                  mAutoRefreshLayout.finishRefresh();
                  // Status "500" with a MerchantMainBean is the only path that renders data; any
                  // other payload under "500" is reported as no data and closes load-more.
                  if (status.equals("500")) {
                      if (responseData != null && responseData instanceof MerchantMainBean) {
                          loadSuccess();
                          setModeData((MerchantMainBean) responseData);
                      } else {
                          loadNodata(mPage);
                          mAutoRefreshLayout.setLoadNoMore();
                      }
                  } else if (status.equals("-1")) {
                      ToastUtils.showShortToastText(mActivity, TipStringUtils.getLoadDataFailedText());
                      mAutoRefreshLayout.setLoadFailed();
                      loadFailure(mPage);
                  } else {
                      mAutoRefreshLayout.setLoadFailed();
                      loadNodata(mPage);
                  }
                  break;
          }
    }

    /**
     * A retry restarts from page 0 and leaves typeFetch as it stands.
     */
    @Override
    public void LoadingFarlureClickCallBack() {
        onPullDown();
    }

    @Override
    public void onRefresh() {
        // typeFetch is recomputed first, so the refresh asks for categories only when the cache
        // has none.
        hasGetMerchantType();
        onPullDown();
    }

    @Override
    public void onLoadMore() {
        // Uses the mPage that setModeData advanced after the last full page.
        loadData();
    }

    @Override
    protected View inflaterView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // mView must be assigned before initView, which looks up every child view inside it.
        mView = setContentView(layoutInflater, viewGroup, R.layout.recycler_base_layout);
        initView();
        return mView;
    }
    /**
     * Runs 200 ms after hiding. It recycles adapter images, clears bitmaps on each row holder the
     * layout manager currently has attached, then clears BitmapManager's memory cache. Any
     * exception in the holder walk is swallowed, and the cache clear after the try still runs.
     */
    @Override
    public void relaseResours() {
        super.relaseResours();
        try {
            if (merchantListAdapter != null) {
                merchantListAdapter.recycleImages();
            }
            RecyclerView.LayoutManager manager = mAutoRefreshLayout.getRecyclerView().getLayoutManager();
            for (int i = 0; i < manager.getChildCount(); i++) {
                View view = manager.getChildAt(i);
                RecyclerView.ViewHolder holder = mAutoRefreshLayout.getRecyclerView().getChildViewHolder(view);
                // Each holder type is matched to the image views it owns; holder types not listed
                // keep their bitmaps.
                if (holder instanceof FindMerchantMainAdapter.OneBigTwoSmallHolder) {
                    FindMerchantMainAdapter.OneBigTwoSmallHolder holders = (FindMerchantMainAdapter.OneBigTwoSmallHolder) holder;
                    if (holders != null) {
                        holders.imageView.setImageBitmap(null);
                        holders.pic1View.setImageBitmap(null);
                        holders.pic2View.setImageBitmap(null);
                        holders.pic3View.setImageBitmap(null);
                    }
                } else if (holder instanceof FindMerchantMainAdapter.TwoLineEightPicHolder) {
                    FindMerchantMainAdapter.TwoLineEightPicHolder holders = (FindMerchantMainAdapter.TwoLineEightPicHolder) holder;
                    if (holders != null) {
                        holders.imageView.setImageBitmap(null);
                        // Grid children are item views; the icon inside each one is found by id
                        // and skipped if absent.
                        for (int m = 0; m < holders.gridView.getChildCount(); m++) {
                            View mView = holders.gridView.getChildAt(m);
                            ImageView imageView = (ImageView) mView.findViewById(R.id.find_merchant_category_iv);
                            if (imageView != null) {
                                imageView.setImageBitmap(null);
                            }
                        }
                    }
                } else if (holder instanceof FindMerchantMainAdapter.TwoLineEightPicHolderNoTxt) {
                    FindMerchantMainAdapter.TwoLineEightPicHolderNoTxt holders = (FindMerchantMainAdapter.TwoLineEightPicHolderNoTxt) holder;
                    if (holders != null) {
                        holders.imageView.setImageBitmap(null);
                        for (int m = 0; m < holders.gridView.getChildCount(); m++) {
                            View mView = holders.gridView.getChildAt(m);
                            ImageView imageView = (ImageView) mView.findViewById(R.id.find_merchant_category_iv);
                            if (imageView != null) {
                                imageView.setImageBitmap(null);
                            }
                        }
                    }
                } else if (holder instanceof FindMerchantMainAdapter.TwoSmallOneBigHolder) {
                    FindMerchantMainAdapter.TwoSmallOneBigHolder holders = (FindMerchantMainAdapter.TwoSmallOneBigHolder) holder;
                    if (holders != null) {
                        holders.pic1View.setImageBitmap(null);
                        holders.pic2View.setImageBitmap(null);
                        holders.pic3View.setImageBitmap(null);
                    }
                } else if (holder instanceof FindMerchantMainAdapter.TwoSmallOneBigHolderNoTxt) {
                    FindMerchantMainAdapter.TwoSmallOneBigHolderNoTxt holders = (FindMerchantMainAdapter.TwoSmallOneBigHolderNoTxt) holder;
                    if (holders != null) {
                        holders.pic1View.setImageBitmap(null);
                        holders.pic2View.setImageBitmap(null);
                        holders.pic3View.setImageBitmap(null);
                    }
                } else if (holder instanceof FindMerchantMainAdapter.TwoLineEightPicHolder) {
                    FindMerchantMainAdapter.TwoLineEightPicHolder holders = (FindMerchantMainAdapter.TwoLineEightPicHolder) holder;
                    if (holders != null) {
                        holders.imageView.setImageBitmap(null);
                        for (int m = 0; m < holders.gridView.getChildCount(); m++) {
                            View mView = holders.gridView.getChildAt(m);
                            ImageView imageView = (ImageView) mView.findViewById(R.id.find_merchant_category_iv);
                            if (imageView != null) {
                                imageView.setImageBitmap(null);
                            }
                        }
                    }
                } else if (holder instanceof FindMerchantMainAdapter.ThreePicInLineHolder) {
                    FindMerchantMainAdapter.ThreePicInLineHolder holders = (FindMerchantMainAdapter.ThreePicInLineHolder) holder;
                    if (holders != null) {
                        holders.imageView.setImageBitmap(null);
                        // Here the grid children are themselves image views, so they are checked
                        // with instanceof rather than looked up by id.
                        for (int m = 0; m < holders.gridView.getChildCount(); m++) {
                            View mView = holders.gridView.getChildAt(m);
                            if(mView instanceof ImageView){
                                ImageView imageView =(ImageView)mView;
                                if (imageView != null) {
                                    imageView.setImageBitmap(null);
                                }
                            }
                        }
                    }
                } else if (holder instanceof FindMerchantMainAdapter.TxtLeftPicRightHolder) {
                    FindMerchantMainAdapter.TxtLeftPicRightHolder holders =  (FindMerchantMainAdapter.TxtLeftPicRightHolder) holder;
                    if (holders != null) {
                        holders.imageView.setImageBitmap(null);
                        for (int m = 0; m < holders.gridView.getChildCount(); m++) {
                            View mView = holders.gridView.getChildAt(m);
                            // These grids keep their picture under find_merchant_hot_iv rather
                            // than the category icon id.
                            ImageView imageView = (ImageView) mView.findViewById(R.id.find_merchant_hot_iv);
                            if (imageView != null) {
                                imageView.setImageBitmap(null);
                            }
                        }
                    }
                } else if (holder instanceof FindMerchantMainAdapter.TxtRightPicLeftHolder) {
                    FindMerchantMainAdapter.TxtRightPicLeftHolder holders =  (FindMerchantMainAdapter.TxtRightPicLeftHolder) holder;
                    if (holders != null) {
                        holders.imageView.setImageBitmap(null);
                        for (int m = 0; m < holders.gridView.getChildCount(); m++) {
                            View mView = holders.gridView.getChildAt(m);
                            ImageView imageView = (ImageView) mView.findViewById(R.id.find_merchant_hot_iv);
                            if (imageView != null) {
                                imageView.setImageBitmap(null);
                            }
                        }
                    }
                } else if (holder instanceof FindMerchantMainAdapter.MerchantListViewHolder) {
                    // Shop rows hold only a logo bitmap.
                    FindMerchantMainAdapter.MerchantListViewHolder holders = (FindMerchantMainAdapter.MerchantListViewHolder) holder;
                    if (holders != null) {
                        holders.logoView.setImageBitmap(null);
                    }
                }
            }
        } catch (Exception e) {
        }
        BitmapManager.getInstance().clearMemoryCache(mContext);
    }

    /**
     * Pairs with relaseResours: refreshData rebinds the rows, which loads their images again.
     */
    @Override
    public void reloadResours() {
        super.reloadResours();
        mAutoRefreshLayout.refreshData();
    }
}
