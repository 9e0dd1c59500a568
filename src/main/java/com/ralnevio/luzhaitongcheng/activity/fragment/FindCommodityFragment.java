/*
 * Shows a paged product feed with pull-to-refresh and load-more. initView builds the adapter over
 * productIndexEntityList, wires AutoRefreshLayout and starts the first request through onPullDown.
 * Each request goes out through FindRequestHelper with the current mPage and typeFecth. The reply
 * returns in dispatchNetResponse, where setModeData turns a ProdIndexBean into typed rows (ad,
 * shortcut, templates, headline, products) and advances mPage. Separately, location permission
 * feeds coordinates to the adapter, and hide/show and pause/resume callbacks stop ad scrolling and
 * release or rebind bitmaps.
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
import com.ralnevio.luzhaitongcheng.adapter.find.FindProductMainAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarFragment;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.PublicTplsEntity;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.find.ProdIndexBean;
import com.ralnevio.luzhaitongcheng.data.find.ProdTypeEntity;
import com.ralnevio.luzhaitongcheng.data.find.ProductIndexCountEnitity;
import com.ralnevio.luzhaitongcheng.data.find.ProductIndexEntity;
import com.ralnevio.luzhaitongcheng.data.helper.FindRequestHelper;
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
 * 发现商品的Fragment
 */
public class FindCommodityFragment extends BaseTitleBarFragment implements AutoRefreshLayout.RefreshListen {
    /**
     * Root view assigned in inflaterView before initView runs; every findViewById in initView
     * depends on it.
     */
    private View mView;
    /**
     * meanUpIv is the back-to-top button, visible only while the accumulated scroll distance
     * exceeds mMaxHeight.
     */
    private ImageView meanUpIv,searchIv;
    private AutoRefreshLayout mAutoRefreshLayout;
    /**
     * Category list taken from the application's cached HomeResultBean, or filled from the first
     * response's type list; setModeData reuses it for the shortcut row on page 0.
     */
    private List<ProdTypeEntity> prodTypeEntityList;
    private FindProductMainAdapter productMainAdapter;
    /**
     * Index of the next page to request: 0 means a full rebuild, and setModeData increments it
     * only after a page of at least 10 products.
     */
    private int mPage;
    /**
     * Sent with every request; hasCategoryType, hasGetCategory and setModeData set it to 0 once
     * categories are available and 1 when none are cached.
     */
    private int typeFecth = 1; //用于标记小分类是否重新拉取

    /**
     * Running sum of vertical scroll deltas, reset to 0 only by the back-to-top click.
     */
    private int scrollHeight = 0;
    /**
     * Threshold of 1.5 screen heights, set in initView; for a 1920 px screen it is 2880 px.
     */
    private int mMaxHeight = 0;

    /**
     * Both start at 0 and are passed to the adapter constructor before any location is known;
     * initLBS later overwrites them from a saved location.
     */
    double lat = 0,lng = 0;

    /**
     * Flattened feed rows; the same list instance is handed to the adapter, so setModeData mutates
     * it in place and then calls refreshData.
     */
    private List<ProductIndexEntity> productIndexEntityList;
    /**
     * Last value received by onHiddenChanged; the delayed release and onResume read it to tell
     * whether the fragment is still hidden.
     */
    private boolean hind = false;

    /**
     * Creates a fresh prodTypeEntityList and copies the cached categories into it when there are
     * any, setting typeFecth to 0; otherwise the list stays empty and typeFecth is 1. initView
     * calls it before the first request so that request carries the right flag.
     */
    private void hasCategoryType(){
        HomeResultBean bean=mAppcation.getHomeResult();
        prodTypeEntityList = new ArrayList<>();
        if (null != bean && bean.getProdTypeEntityList() != null && bean.getProdTypeEntityList().size()>0){
            typeFecth= 0;
            prodTypeEntityList.addAll(bean.getProdTypeEntityList());
        }else{
            typeFecth=1;
        }
    }

    /**
     * Same cache test as hasCategoryType, but it only updates typeFecth and leaves
     * prodTypeEntityList untouched; used on pull-to-refresh.
     */
    private void hasGetCategory(){
        HomeResultBean bean=mAppcation.getHomeResult();
        if (null != bean && bean.getProdTypeEntityList() != null&&bean.getProdTypeEntityList().size()>0){
            typeFecth= 0;
        }else{
            typeFecth=1;
        }
    }

    /**
     * Retrying from the load-failure view restarts from page 0, like a pull-down.
     */
    @Override
    public void LoadingFarlureClickCallBack() {
        onPullDown();
    }

    /**
     * Only response tag 4145 is handled; every other tag is ignored.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        switch (responseTag) {
            case 4145:
                // The refresh indicator and loading state are cleared before the status is
                // inspected, so they end on every outcome.
                mAutoRefreshLayout.finishRefresh();
                loadSuccess();
                // Status "500" carrying a ProdIndexBean builds rows; "500" without one means no
                // data and stops load-more; "-1" shows a toast and marks failure; any other status
                // is treated as no data with a failed load state.
                if (status.equals("500")) {
                    if (responseData != null && responseData instanceof ProdIndexBean) {
                        final ProdIndexBean bean = (ProdIndexBean) responseData;
                        setModeData(bean);
                    } else {
                        loadNodata(mPage);
                        mAutoRefreshLayout.setLoadNoMore();
                    }
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getLoadDataFailedText());
                    loadFailure(mPage);
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    loadNodata(mPage);
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
        }
    }

    /**
     * Order matters: views and adapter must exist before hasCategoryType and setMoveToTop, and
     * typeFecth must be decided before onPullDown sends the first request. initLBS runs last, so
     * location arrives after the first load has started.
     */
    private void initView() {
        mMaxHeight = (int)(DensityUtils.getScreenHeight(mContext) * 1.5);
        meanUpIv = (ImageView) mView.findViewById(R.id.top_iv);
        searchIv = (ImageView) mView.findViewById(R.id.iv_search);
        mAutoRefreshLayout = (AutoRefreshLayout) mView.findViewById(R.id.refresh_layout);
        productIndexEntityList = new ArrayList<>();
        // getHomeResult() is dereferenced directly here, so the application's home result must be
        // set before this fragment's view is created; lat and lng are still 0 at this point.
        productMainAdapter = new FindProductMainAdapter(mContext,productIndexEntityList,BaseApplication.screenWidth,lng,lat,mAppcation.getHomeResult().getPtype_template());
        mAutoRefreshLayout.setAdapter(productMainAdapter);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setItemSpacing(0);
        mAutoRefreshLayout.setOnRefreshListen(this);

        hasCategoryType();
        setMoveToTop();
        loading();
        onPullDown();

        initLBS();
    }

    /**
     * Sends the current mPage and typeFecth; the result arrives asynchronously in
     * dispatchNetResponse.
     */
    private void loadData() {
        FindRequestHelper.getProdIndexThread(this, mPage, typeFecth);
    }

    /**
     * 下拉刷新
     *
     */
    private void onPullDown() {
        // Resetting to 0 makes setModeData clear the list and add the page-0-only rows again.
        mPage = 0;
        loadData();
    }

    /**
     * Requests whatever page mPage was advanced to by the last full page in setModeData.
     */
    @Override
    public void onLoadMore() {
        loadData();
    }

    /**
     * Re-checks the category cache to choose typeFecth before reloading, without rebuilding
     * prodTypeEntityList.
     */
    @Override
    public void onRefresh() {
        hasGetCategory();
        onPullDown();
    }

    /**
     * Wires the scroll listener that toggles the back-to-top button, the button's click handler,
     * and the search button.
     */
    private void setMoveToTop(){
        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is negative when scrolling up, so the sum tracks net distance. With
                // mMaxHeight 2880, scrolling down 3000 px shows the button, and scrolling back up
                // 200 px (sum 2800) hides it again.
                scrollHeight = scrollHeight + dy;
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
                // After jumping to the first row the counter is zeroed so it matches the top
                // position again.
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

    /**
     * On page 0 the rows are: ad, shortcut, template rows, headline, then products. On later pages
     * the ad row, a shortcut row (only if the response has types), templates and products are
     * appended. A null bean changes nothing.
     */
    private void setModeData(ProdIndexBean bean){
        if (null!= bean){
            // Page 0 discards the old rows and tells the adapter to bind the ad again; later pages
            // append and leave the bound ad alone.
            if (mPage==0){
                productIndexEntityList.clear();
                productMainAdapter.setAdNeedsBind(true);
            }else{
                productMainAdapter.setAdNeedsBind(false);
            }
            if (bean.getAd()!=null&&bean.getAd().size()>0){
                ProductIndexEntity productIndexEntity = new ProductIndexEntity();
                productIndexEntity.setIndex_type(ProductModeType.Ad.getCode());
                productIndexEntity.setDataObject(bean.getAd());
                productIndexEntityList.add(productIndexEntity);
            }

            // Counts are handed to the adapter directly rather than stored as a row, and only on
            // page 0.
            if (mPage==0){
                ProductIndexCountEnitity indexCountEntity = new ProductIndexCountEnitity();
                indexCountEntity.setGlobal_cnt(bean.getGlobal_cnt());
                indexCountEntity.setGroup_cnt(bean.getGroup_cnt());
                indexCountEntity.setNew_cnt(bean.getNew_cnt());
                indexCountEntity.setPanic_cnt(bean.getPanic_cnt());
                indexCountEntity.setScore_cnt(bean.getScore_cnt());
                indexCountEntity.setTime_cnt(bean.getTime_cnt());
                productMainAdapter.setIndexCount(indexCountEntity);
            }

            // Page 0 prefers the cached categories. Otherwise, including every later page, the
            // response's type list is used if it is non-empty: it is stored into the home result
            // and appended to prodTypeEntityList, so later refreshes find it cached.
            if (prodTypeEntityList!=null&&prodTypeEntityList.size()>0&&mPage==0){
                ProductIndexEntity productIndexEntity = new ProductIndexEntity();
                productIndexEntity.setIndex_type(ProductModeType.ShortCut.getCode());
                productIndexEntity.setDataObject(prodTypeEntityList);
                productIndexEntityList.add(productIndexEntity);
                typeFecth = 0;
            }else{
                if (bean.getType()!=null&&bean.getType().size()>0){
                    ProductIndexEntity productIndexEntity = new ProductIndexEntity();
                    productIndexEntity.setIndex_type(ProductModeType.ShortCut.getCode());
                    productIndexEntity.setDataObject(bean.getType());
                    productIndexEntityList.add(productIndexEntity);

                    HomeResultBean bean1=mAppcation.getHomeResult();
                    if (null!=bean1){
                        bean1.setProdTypeEntityList(bean.getType());
                        prodTypeEntityList.addAll(bean.getType());
                    }
                    typeFecth = 0;
                }
            }

            // Each non-null template becomes one row. Template 2, 3 or 4 with type 0 maps to 201,
            // 301 or 401; any other template, or a non-zero type, uses the template number itself.
            // For example tpl 3 with type 0 gives 301, tpl 3 with type 5 gives 3, and tpl 7 with
            // type 0 gives 7.
            List<PublicTplsEntity> publicTplsEntityList=bean.getTpls();
            if (publicTplsEntityList!=null&&publicTplsEntityList.size()>0){
                for (int i=0;i<publicTplsEntityList.size();i++){
                    if (publicTplsEntityList.get(i)!=null){
                        ProductIndexEntity productIndexEntity = new ProductIndexEntity();
                        productIndexEntity.setModeType(publicTplsEntityList.get(i).getType());
                        if (publicTplsEntityList.get(i).getTpl()==2){
                            if (publicTplsEntityList.get(i).getType()==0){
                                productIndexEntity.setIndex_type(201);
                            }else{
                                productIndexEntity.setIndex_type(publicTplsEntityList.get(i).getTpl());
                            }
                        }else if (publicTplsEntityList.get(i).getTpl()==3){
                            if (publicTplsEntityList.get(i).getType()==0){
                                productIndexEntity.setIndex_type(301);
                            }else{
                                productIndexEntity.setIndex_type(publicTplsEntityList.get(i).getTpl());
                            }
                        }else if (publicTplsEntityList.get(i).getTpl()==4){
                            if (publicTplsEntityList.get(i).getType()==0){
                                productIndexEntity.setIndex_type(401);
                            }else{
                                productIndexEntity.setIndex_type(publicTplsEntityList.get(i).getTpl());
                            }
                        }else{
                            productIndexEntity.setIndex_type(publicTplsEntityList.get(i).getTpl());
                        }
                        productIndexEntity.setDataObject(publicTplsEntityList.get(i));
                        productIndexEntityList.add(productIndexEntity);
                    }
                }
            }

            // Headline row carries no data object and is added once per rebuild, after the
            // templates.
            if (mPage==0){

                ProductIndexEntity productIndexEntity = new ProductIndexEntity();
                productIndexEntity.setIndex_type(ProductModeType.HeadLineView.getCode());
                productIndexEntityList.add(productIndexEntity);

            }

            // A page of 10 or more products is treated as full: load-more is re-armed and mPage
            // advances. Fewer, or a null list, marks the end. For example 12 items moves to the
            // next page, while 9 items stops paging; the rows are still added in both cases.
            List prodListBeen = bean.getProdlist();
            if (prodListBeen!=null&&prodListBeen.size()>=10){
                mAutoRefreshLayout.resetLoadStatus();
                mPage++;
            }else{
                mAutoRefreshLayout.setLoadNoMore();
            }
            if (prodListBeen!=null&&prodListBeen.size()>0){
                // prodtpl 1 gives one row per product; prodtpl 2 gives rows of two; any other
                // value adds no product rows, though mPage may already have advanced.
                if (bean.getProdtpl()==1){
                    for (int j=0;j<prodListBeen.size();j++){

                        ProductIndexEntity productIndexEntity = new ProductIndexEntity();
                        productIndexEntity.setIndex_type(ProductModeType.ProductList.getCode());
                        productIndexEntity.setDataObject(prodListBeen.get(j));
                        productIndexEntityList.add(productIndexEntity);
                    }
                }else if(bean.getProdtpl()==2){
                    // j is also incremented inside the body, so each pass consumes two products.
                    // With 5 products the rows are [0,1], [2,3] and [4], and the break ends the
                    // loop after the odd last item.
                    for (int j=0;j<prodListBeen.size();j++){
                        ProductIndexEntity productIndexEntity = new ProductIndexEntity();
                        productIndexEntity.setIndex_type(ProductModeType.ProductGrid.getCode());
                        List temps = new ArrayList<>(2);
                        temps.add(prodListBeen.get(j));
                        j++;
                        if (j>=bean.getProdlist().size()){
                            productIndexEntity.setDataObject(temps);
                            productIndexEntityList.add(productIndexEntity);
                            break;
                        }else{
                            temps.add(prodListBeen.get(j));
                            productIndexEntity.setDataObject(temps);
                            productIndexEntityList.add(productIndexEntity);
                        }
                    }
                }
            }
            // Notifies the layout once, after all rows for this response have been appended.
            mAutoRefreshLayout.refreshData();
        }
    }

    /**
     * Requests fine and coarse location with request code 257. The rationale and denial callbacks
     * do nothing, so on denial the adapter keeps lat and lng at 0. On grant a saved location is
     * used if present; otherwise a fresh fix is requested.
     */
    private void initLBS(){
        AndPermission.with(this)
                .requestCode(257)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int i, Rationale rationale) {

                    }

                })
                .callback(new PermissionListener() {

                    @Override
                    public void onSucceed(int i, List<String> list) {
                        // A saved location updates both the fields and the adapter, whereas the
                        // fresh-fix path below updates only the adapter.
                        LocationEntity locationEntity= LBSUtils.getSavedLocation();
                        if (null!=locationEntity){
                            lat = locationEntity.getLat();
                            lng = locationEntity.getLng();
                            // Guards against the callback arriving before initView has created the
                            // layout and adapter; refreshData rebinds rows with the new
                            // coordinates.
                            if (null!= mAutoRefreshLayout&&productMainAdapter!=null){
                                productMainAdapter.setUserLocation(lng,lat);
                                mAutoRefreshLayout.refreshData();
                            }
                        }else{
                            LBSUtils.requestLocation(mContext, new LBSUtils.LocationCallback() {
                                @Override
                                public void onLocationSuccess(AMapLocation aMapLocation) {
                                    if (null!= mAutoRefreshLayout&&productMainAdapter!=null){
                                        productMainAdapter.setUserLocation(aMapLocation.getLongitude(),aMapLocation.getLatitude());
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
                    public void onFailed(int i, List<String> list) {

                    }
                })
                .start();
    }
    /********************************** 底部实现 ***************************************/
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs here, so creating the view also starts the first load and the permission
        // request.
        mView = setContentView(inflater, container, R.layout.find_product_commodity_fragment);
        initView();
        return mView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // On hide, ad scrolling pauses immediately, but bitmaps are released only if the fragment
        // is still hidden 200 ms later. A hide followed by a show within that window skips the
        // release, because hind is false by then.
        super.onHiddenChanged(hidden);
        this.hind = hidden;
        if (hidden){
            productMainAdapter.pauseAdScroll();
            mAutoRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (hind){
                        relaseResours();
                    }
                }
            },200);
        }else{
            // Showing rebinds rows to reload images before the ad scroll restarts.
            reloadResours();
            productMainAdapter.restartAdScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ad scrolling stops whenever the host pauses, whether or not the fragment is hidden.
        productMainAdapter.pauseAdScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment that resumes keeps its ad paused; onHiddenChanged restarts it when
        // shown.
        if (!hind){
            productMainAdapter.restartAdScroll();
        }
    }

    @Override
    public void relaseResours() {
        // Clears adapter images, then blanks the bitmaps of each holder currently laid out by the
        // layout manager, chosen by holder type. Recycled, off-screen holders are not visited.
        super.relaseResours();
        // The whole walk sits in a try block that discards exceptions, so a missing view or field
        // aborts only the walk.
        try {
            if (productMainAdapter!=null){
                productMainAdapter.clearImages();
            }
            RecyclerView secondListView=mAutoRefreshLayout.getRecyclerView();
            RecyclerView.LayoutManager layoutManager=secondListView.getLayoutManager();
            for (int i=0;i<layoutManager.getChildCount();i++){
                View childView=layoutManager.getChildAt(i);
                RecyclerView.ViewHolder childViewHolder=mAutoRefreshLayout.getRecyclerView().getChildViewHolder(childView);
                // Grid children are searched by R.id.ad_iv or R.id.image_iv depending on the
                // holder type; ThreePicInLineHolder instead clears grid children that are
                // ImageViews themselves.
                if (childViewHolder instanceof FindProductMainAdapter.ShopCartViewHolder){
                    FindProductMainAdapter.ShopCartViewHolder shopCartViewHolder=(FindProductMainAdapter.ShopCartViewHolder)childViewHolder;
                    if (shopCartViewHolder!=null&&shopCartViewHolder.grid!=null){
                        for (int j=0;j<shopCartViewHolder.grid.getChildCount();j++){
                            ImageView imageView=(ImageView)shopCartViewHolder.grid.getChildAt(j).findViewById(R.id.ad_iv);
                            if (imageView!=null){
                                imageView.setImageBitmap(null);
                            }
                        }
                    }
                }else if (childViewHolder instanceof FindProductMainAdapter.OneBigTwoSmallHolder){
                    FindProductMainAdapter.OneBigTwoSmallHolder oneBigTwoSmallHolder=(FindProductMainAdapter.OneBigTwoSmallHolder)childViewHolder;
                    if (null!=oneBigTwoSmallHolder){
                        oneBigTwoSmallHolder.bannerImage.setImageBitmap(null);
                        oneBigTwoSmallHolder.firstImage.setImageBitmap(null);
                        oneBigTwoSmallHolder.secondImage.setImageBitmap(null);
                        oneBigTwoSmallHolder.thirdImage.setImageBitmap(null);
                    }
                }else if (childViewHolder instanceof FindProductMainAdapter.TwoLineEightPicHolderNoTxt){
                    FindProductMainAdapter.TwoLineEightPicHolderNoTxt twoLineEightPicHolderNoTxt=(FindProductMainAdapter.TwoLineEightPicHolderNoTxt)childViewHolder;
                    if (twoLineEightPicHolderNoTxt!=null){
                        twoLineEightPicHolderNoTxt.image.setImageBitmap(null);
                        for (int j=0;j<twoLineEightPicHolderNoTxt.grid.getChildCount();j++){
                            ImageView imageView=(ImageView)twoLineEightPicHolderNoTxt.grid.getChildAt(j).findViewById(R.id.image_iv);
                            if (imageView!=null){
                                imageView.setImageBitmap(null);
                            }
                        }
                    }
                }else if (childViewHolder instanceof FindProductMainAdapter.TwoSmallOneBigHolder){
                    FindProductMainAdapter.TwoSmallOneBigHolder twoSmallOneBigHolder=(FindProductMainAdapter.TwoSmallOneBigHolder)childViewHolder;
                    if (null!=twoSmallOneBigHolder){
                        twoSmallOneBigHolder.firstImage.setImageBitmap(null);
                        twoSmallOneBigHolder.secondImage.setImageBitmap(null);
                        twoSmallOneBigHolder.thirdImage.setImageBitmap(null);
                    }
                }else if (childViewHolder instanceof FindProductMainAdapter.TwoSmallOneBigHolderNoTxt){
                    FindProductMainAdapter.TwoSmallOneBigHolderNoTxt  twoSmallOneBigHolderNoTxt=(FindProductMainAdapter.TwoSmallOneBigHolderNoTxt)childViewHolder;
                    if (null!=twoSmallOneBigHolderNoTxt){
                        twoSmallOneBigHolderNoTxt.firstImage.setImageBitmap(null);
                        twoSmallOneBigHolderNoTxt.secondImage.setImageBitmap(null);
                        twoSmallOneBigHolderNoTxt.thirdImage.setImageBitmap(null);
                    }
                }else if (childViewHolder instanceof FindProductMainAdapter.TwoLineEightPicHolder){
                    FindProductMainAdapter.TwoLineEightPicHolder twoLineEightPicHolder=(FindProductMainAdapter.TwoLineEightPicHolder)childViewHolder;
                    if (twoLineEightPicHolder!=null){
                        twoLineEightPicHolder.image.setImageBitmap(null);
                        for (int j=0;j<twoLineEightPicHolder.grid.getChildCount();j++){
                            ImageView imageView=(ImageView)twoLineEightPicHolder.grid.getChildAt(j).findViewById(R.id.image_iv);
                            if (imageView!=null){
                                imageView.setImageBitmap(null);
                            }
                        }
                    }
                }else if (childViewHolder instanceof FindProductMainAdapter.ThreePicInLineHolder){
                    FindProductMainAdapter.ThreePicInLineHolder threePicInLineHolder=(FindProductMainAdapter.ThreePicInLineHolder)childViewHolder;
                    if (threePicInLineHolder!=null){
                        threePicInLineHolder.image.setImageBitmap(null);
                        for (int j=0;j<threePicInLineHolder.grid.getChildCount();j++){
                            View child=threePicInLineHolder.grid.getChildAt(j);
                            if (child instanceof ImageView){
                                ImageView imageView=(ImageView)child;
                                if (imageView!=null){
                                    imageView.setImageBitmap(null);
                                }
                            }
                        }
                    }
                }else if (childViewHolder instanceof FindProductMainAdapter.TxtLeftPicRightHolder){
                    FindProductMainAdapter.TxtLeftPicRightHolder txtLeftPicRightHolder=(FindProductMainAdapter.TxtLeftPicRightHolder)childViewHolder;
                    if (txtLeftPicRightHolder!=null){
                        txtLeftPicRightHolder.image.setImageBitmap(null);
                        for (int j=0;j<txtLeftPicRightHolder.grid.getChildCount();j++){
                            ImageView imageView=(ImageView)txtLeftPicRightHolder.grid.getChildAt(j).findViewById(R.id.ad_iv);
                            if (imageView!=null){
                                imageView.setImageBitmap(null);
                            }
                        }
                    }
                }else if (childViewHolder instanceof FindProductMainAdapter.TxtRightPicLeftHolder){
                    FindProductMainAdapter.TxtRightPicLeftHolder txtRightPicLeftHolder=(FindProductMainAdapter.TxtRightPicLeftHolder)childViewHolder;
                    if (txtRightPicLeftHolder!=null){
                        txtRightPicLeftHolder.image.setImageBitmap(null);
                        for (int j=0;j<txtRightPicLeftHolder.grid.getChildCount();j++){
                            ImageView imageView=(ImageView)txtRightPicLeftHolder.grid.getChildAt(j).findViewById(R.id.ad_iv);
                            if (imageView!=null){
                                imageView.setImageBitmap(null);
                            }
                        }
                    }
                }else if (childViewHolder instanceof FindProductMainAdapter.ProductListViewHolder){
                    FindProductMainAdapter.ProductListViewHolder productListViewHolder=(FindProductMainAdapter.ProductListViewHolder)childViewHolder;
                    if (productListViewHolder!=null){
                        productListViewHolder.image.setImageBitmap(null);
                    }
                }else if (childViewHolder instanceof FindProductMainAdapter.ProductGridViewHolder){
                    FindProductMainAdapter.ProductGridViewHolder productGridViewHolder=(FindProductMainAdapter.ProductGridViewHolder)childViewHolder;
                    if (productGridViewHolder!=null){
                        productGridViewHolder.leftImage.setImageBitmap(null);
                        productGridViewHolder.rightImage.setImageBitmap(null);
                    }
                }
            }
        }catch (Exception e){

        }
        // Outside the try block, so the memory cache is cleared even when the walk above throws.
        BitmapManager.getInstance().clearMemoryCache(mContext);
    }

    @Override
    public void reloadResours() {
        // Rebinding all rows lets the adapter load the images that relaseResours cleared.
        super.reloadResours();
        mAutoRefreshLayout.refreshData();
    }
}
