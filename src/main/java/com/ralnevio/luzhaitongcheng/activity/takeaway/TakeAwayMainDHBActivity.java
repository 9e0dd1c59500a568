/*
 * Runs a takeaway home list in an AutoRefreshLayout, filling one shared list of ProductIndexEntity
 * rows that TakeAwayMainAdapter renders. On start it sets the title and builds the list. It then
 * uses the application's cached home result to decide whether requests also ask for categories
 * (typeFetch), starts the location permission and fix flow, and sends the first page request with
 * the saved coordinates. Replies reach dispatchNetResponse, which passes a TakeAwayMainBean to
 * setData. setData appends ad, shortcut, template and shop rows, and advances mPage only after a
 * full page. loadSuccess is called only once both a location fix and data have arrived, in either
 * order.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayMainAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.PublicTplsEntity;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.find.ProductIndexEntity;
import com.ralnevio.luzhaitongcheng.data.helper.TakeAwayRequestHelper;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayMainBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayMainMenuBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.enums.ProductModeType;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

//主界面(样式2)
public class TakeAwayMainDHBActivity extends BaseTitleBarActivity implements AutoRefreshLayout.RefreshListen{

    //传递参数
    public static final String TAKEAWAY_TYPE_ID = "type_id";
    public static final int TAKEAWAY_ADDRESS = 100;

    /**
     * Category menu rows for the shortcut entry. hasTakeAwayType rebuilds it from the
     * application's cached menu, or setData fills it from the first page's server types; when it
     * is non-empty on page 0 it wins over the server types.
     */
    private List<TakeAwayMainMenuBean> takeawayTypeMenuList;
    private TakeAwayMainAdapter mainAdapter;
    private AutoRefreshLayout mAutoRefreshLayout;
    /**
     * The same list instance is passed to mainAdapter, so setData edits it in place and then calls
     * refreshData instead of handing over a new list.
     */
    private List<ProductIndexEntity> takeawayDataList;
    private ImageView meanUpIv;

    /**
     * Page index sent with each request. It starts at 0, pullDown resets it to 0, and setData
     * raises it only after a page with at least 10 shops; a value of 0 also makes setData clear
     * the list and add the header rows.
     */
    private int mPage ;
    // 是否需要服务器返回外卖分类 0不需要 1需要
    private int typeFetch = 1;

    //首页向上箭头滑动判断
    private int scrollHeight = 0;
    /**
     * Scroll distance after which the back-to-top arrow shows, set in initView to 1.5 times the
     * screen height; a 1920-pixel screen gives 2880.
     */
    private int mMaxHeight = 0;


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_takeaway_main_dhb);
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initWidget() {
        super.initWidget();

        initTitleBar();
        // initView must run before the location flow and the first request, because their
        // callbacks and setData use mAutoRefreshLayout, mainAdapter and meanUpIv.
        initView();
        // 判断Application中有无外卖分类，决定请求时是否获取分类
        hasTakeAwayType();
        //刷新数据
        lbsPermissLocation();
        loading();
        // The first request does not wait for the location fix; it sends the saved coordinates, or
        // 0 and 0 when none are saved, with the typeFetch value decided just above.
        loadData();
    }

    //判断有无外卖分类
    private void hasGetTakeAwayType() {
        // Recomputes only typeFetch and leaves takeawayTypeMenuList as it is; onRefresh calls it
        // so that a menu cached on the application since start stops the next request from asking
        // for categories.
        HomeResultBean homeResult = mAppcation.getHomeResult();
        if(homeResult != null && homeResult.getTakeAwayMainMenuList()!= null && homeResult.getTakeAwayMainMenuList().size() > 0) {
            typeFetch= 0;
        }else {
            typeFetch = 1;
        }
    }

    private void hasTakeAwayType() {

        // A new list is copied from the application's cached menu, so items added later in setData
        // go to this copy. typeFetch ends at 0 only when the copy holds items; a missing home
        // result or missing menu gives 1.
        takeawayTypeMenuList = new ArrayList<TakeAwayMainMenuBean>();
        HomeResultBean homeResult = mAppcation.getHomeResult();
        if(homeResult != null){

            if(homeResult.getTakeAwayMainMenuList() != null){
                takeawayTypeMenuList.addAll(homeResult.getTakeAwayMainMenuList());
            }

            if(takeawayTypeMenuList != null && takeawayTypeMenuList.size() > 0) {
                typeFetch= 0;
            }else {
                typeFetch = 1;
            }

        }else {
            typeFetch = 1;
        }
    }

    /**
     * Set true only by a location fix and set back to false on a failed fix or a denial. Together
     * with isdata it gates loadSuccess, so whichever of fix and data arrives second makes the
     * call.
     */
    private boolean islbs = false;

    //是否获取到了数据
    private boolean isdata = false;
    /**
     * 异步请求回来的数据
     * */
    @Override
    protected void dispatchNetResponse(String status, int responseTag,
                                       final String responseJson, final Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        // Only response tag 5654 is handled; other tags fall to the default and do nothing here.
        switch (responseTag){
            case 5654 ://获取外卖主界面列表数据
                // Runs before any status check so that the refresh indicator also stops on
                // failures.
                mAutoRefreshLayout.finishRefresh();
                // Status "500" is the branch that treats the reply as data. It marks isdata; a
                // TakeAwayMainBean goes to setData, and anything else stops load-more and shows
                // the no-data state for the current page.
                if("500".equals(status)){
                    isdata = true;
                    if(islbs && isdata){
                        loadSuccess();
                    }

                    if(responseData != null && responseData instanceof TakeAwayMainBean){
                        setData((TakeAwayMainBean) responseData);
                    }else {
                        mAutoRefreshLayout.setLoadNoMore();
                        loadNoData(mPage);
                    }

                }else if("-1".equals(status)){
                    // Status "-1" marks the load as failed and shows the failure state for mPage.
                    mAutoRefreshLayout.setLoadFailed();
                    loadFailure(mPage);

                }else{
                    // Any other status also fails the layout's load, but shows the no-data state
                    // instead of the failure one.
                    mAutoRefreshLayout.setLoadFailed();
                    loadNoData(mPage);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 设置title
     */
    private void initTitleBar() {
        // Apps with APP_ID 377 get a fixed title string; all others start with a placeholder
        // title.
        if(Constant.APP_ID == 377){
            setTitle(getString(R.string.take_away_luzhai_title));
        }else {
            setTitle("正在定位中...");
        }

        setRightIcon(SkinUtils.getInstance().getTi2Icon());
        setmOnRightClickListener(new OnTitleBarRightClickListener() {

            @Override
            public void onRightClick(View v) {
                //跳转外卖搜索Activity
                showActivity(TakeAwayMainDHBActivity.this, TakeAwaySearchActivity.class);
            }
        });

        // Tapping the no-permission view restarts the permission and location flow, which is the
        // way back after a denial or a failed fix.
        setNoPermissionClickCallBack(new LoadDataView.PermissionCallBack(){
            @Override
            public void onPermissionClick() {
                lbsPermissLocation();
            }
        });
    }

    private void initView(){
        meanUpIv     = (ImageView) findViewById(R.id.chance_up);
        mMaxHeight = (int) (DensityUtils.getScreenHeight(mContext) * 1.5);
        mAutoRefreshLayout = (AutoRefreshLayout) findViewById(R.id.takeaway_main_dhb_view);
        takeawayDataList = new ArrayList<>();
        LocationEntity locationEntity = LBSUtils.getSavedLocation();
        // The adapter starts with the saved coordinates, or 0 and 0 when none are saved, and gets
        // fresh ones from setLocation after a fix.
        mainAdapter = new TakeAwayMainAdapter(mContext, takeawayDataList,mAppcation.screenWidth,getSupportFragmentManager(),locationEntity == null ? 0: locationEntity.getLng(),
                locationEntity == null ? 0: locationEntity.getLat());
        mAutoRefreshLayout.setAdapter(mainAdapter);
        mAutoRefreshLayout.setItemSpacing(0);
        // BOTH lets a pull-down reach onRefresh and a scroll to the end reach onLoadMore, through
        // the listener set next.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        //设置监听
        mAutoRefreshLayout.setOnRefreshListen(this);
        // Needs meanUpIv and mAutoRefreshLayout, which are found above.
        setMoveToTop();
    }


    private void lbsPermissLocation() {
        // A location is requested only after permission is granted. A denial and a failed fix both
        // set islbs to false and show the no-permission view with the location message.
        lbsPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                LBSUtils.requestLocation(TakeAwayMainDHBActivity.this, new LBSUtils.LocationCallback() {
                    @Override
                    public void onLocationSuccess(final AMapLocation location) {
                        // Set before the check so that, if data came first, this callback is the
                        // one that calls loadSuccess.
                        islbs = true;
                        if(islbs && isdata){
                            loadSuccess();
                        }

                        if(mAutoRefreshLayout != null && mainAdapter != null){
                            // The adapter gets the fix's longitude and latitude, and the list is
                            // redrawn so rows can use them.
                            mainAdapter.setLocation(location.getLongitude(), location.getLatitude());
                            mAutoRefreshLayout.refreshData();
                        }
                    }

                    @Override
                    public void onLocationFailed() {
                        islbs = false;
                        loadNoPermission(R.drawable.nologin_no_lication,getString(R.string.no_location_msg));
                    }
                });
            }

            @Override
            public void onPermissionDenied() {
                islbs = false;
                loadNoPermission(R.drawable.nologin_no_lication,getString(R.string.no_location_msg));
            }
        });
    }


    //请求数据
    private void loadData(){

        // Coordinates come from the saved location, falling back to 0 and 0. mPage and typeFetch
        // are read as they stand at call time, so callers set them first.
        LocationEntity locationEntity = LBSUtils.getSavedLocation();
        double longitude = locationEntity == null ? 0: locationEntity.getLng();
        double latitude = locationEntity == null ? 0: locationEntity.getLat();
        TakeAwayRequestHelper.getOutShopIndexThread(this,mPage,typeFetch,longitude,latitude);
    }

    /**
     * 向下拉刷新
     * */
    private void pullDown(){
        // Resetting to 0 makes setData clear the list and rebuild the ad, shortcut and
        // merchant-head rows.
        mPage = 0;
        loadData();
    }

    private void setData(TakeAwayMainBean mainBean) {
        // Rows are appended in a fixed order: ad, shortcut (page 0 only), templates, merchant head
        // (page 0 only, when shops exist), then one row per shop. A null bean changes nothing, not
        // even paging.
        if (mainBean != null) {

            // Page 0 starts over: the list is cleared, the adapter's ad is enabled, and the scroll
            // counter and arrow are reset. Later pages disable the ad and append.
            if (mPage == 0) {
                takeawayDataList.clear();
                mainAdapter.setAdEnable(true);
                scrollHeight = 0;
                meanUpIv.setVisibility(View.GONE);
            }else {
                mainAdapter.setAdEnable(false);
            }

            // An ad row is added on any page whose reply carries ads.
            if(mainBean.getAd() != null && mainBean.getAd().size() > 0){
                ProductIndexEntity indexEntity = new ProductIndexEntity();
                indexEntity.setIndex_type(ProductModeType.Ad.getCode());
                indexEntity.setDataObject(mainBean.getAd());

                takeawayDataList.add(indexEntity);
            }

            //判断首屏是否有外卖分类，如果有，不添加从服务器获取的
            if(takeawayTypeMenuList != null && takeawayTypeMenuList.size() > 0 && mPage == 0){

                // On page 0 a non-empty cached menu is used for the shortcut row, and the reply's
                // types are ignored.
                ProductIndexEntity indexEntity = new ProductIndexEntity();
                indexEntity.setIndex_type(ProductModeType.ShortCut.getCode());
                indexEntity.setDataObject(takeawayTypeMenuList);
                takeawayDataList.add(indexEntity);

            }else if (mPage == 0) {
                //如果首屏没有外卖类型，将服务器上的外卖类型存放在Application中
                if(mainBean.getType() != null && mainBean.getType().size() > 0){

                    // Without a cached menu, page 0 uses the reply's types. It keeps them in
                    // takeawayTypeMenuList, sets typeFetch to 0 so later requests skip categories,
                    // and stores them on the application's home result when one exists.
                    ProductIndexEntity indexEntity = new ProductIndexEntity();
                    indexEntity.setIndex_type(ProductModeType.ShortCut.getCode());
                    indexEntity.setDataObject(mainBean.getType());
                    takeawayDataList.add(indexEntity);

                    takeawayTypeMenuList.addAll(mainBean.getType());
                    typeFetch = 0;
                    HomeResultBean homeResultBean = mAppcation.getHomeResult();
                    if(homeResultBean != null){
                        homeResultBean.setTakeAwayMainMenuList(mainBean.getType());
                    }
                }
            }


            List<PublicTplsEntity> tplList = mainBean.getTpls();
            if (tplList != null && tplList.size() > 0) {
                // Null template entries are skipped. tpl 2, 3 or 4 with type 0 becomes index type
                // 201, 301 or 401; any other pair keeps tpl as the index type. For example, tpl 3
                // with type 0 gives 301, and tpl 3 with type 5 gives 3.
                for (int i = 0; i < tplList.size(); i++) {
                    if (tplList.get(i) != null) {
                        ProductIndexEntity indexEntity = new ProductIndexEntity();
                        // The template's type is also kept as the mode type, whatever index type
                        // is chosen.
                        indexEntity.setModeType(tplList.get(i).getType());
                        if (tplList.get(i).getTpl() == 2) {

                            if (tplList.get(i).getType() == 0) {
                                indexEntity.setIndex_type(201);
                            }else{
                                indexEntity.setIndex_type(tplList.get(i).getTpl());
                            }
                        } else if (tplList.get(i).getTpl() == 3) {

                            if (tplList.get(i).getType() == 0) {
                                indexEntity.setIndex_type(301);
                            }else{
                                indexEntity.setIndex_type(tplList.get(i).getTpl());
                            }

                        } else if (tplList.get(i).getTpl() == 4) {

                            if (tplList.get(i).getType() == 0) {
                                indexEntity.setIndex_type(401);
                            }else{
                                indexEntity.setIndex_type(tplList.get(i).getTpl());
                            }
                        } else {
                            indexEntity.setIndex_type(tplList.get(i).getTpl());
                        }
                        indexEntity.setDataObject(tplList.get(i));
                        takeawayDataList.add(indexEntity);
                    }
                }
            }

            List<TakeAwayOutShopBean> shoplist = mainBean.getShoplist();

            if (shoplist != null && shoplist.size() > 0) {

                // The merchant head row goes in once, on page 0, and only if the page has shops.
                if(mPage == 0){
                    ProductIndexEntity productIndex = new ProductIndexEntity();
                    productIndex.setIndex_type(ProductModeType.TakeAwayMerchantHead.getCode());
                    takeawayDataList.add(productIndex);
                }

                for (int i = 0; i < shoplist.size(); i++) {
                    ProductIndexEntity indexEntity = new ProductIndexEntity();
                    indexEntity.setDataObject(shoplist.get(i));
                    indexEntity.setIndex_type(ProductModeType.ProductList.getCode());
                    takeawayDataList.add(indexEntity);
                }

            }

            // Ten or more shops count as a full page, so mPage rises and load-more is re-enabled;
            // fewer or none stops it. For example, 10 shops on page 0 make the next load ask for
            // page 1, while 7 shops end paging.
            if (shoplist != null && shoplist.size() >= 10) {
                mPage++;
                mAutoRefreshLayout.resetLoadStatus();
            } else {
                mAutoRefreshLayout.setLoadNoMore();
            }
           // Called after all rows are added, so the adapter redraws once per reply.
           mAutoRefreshLayout.refreshData();

        }
    }

    /**
     * 设置置顶
     * */
    private void setMoveToTop(){
        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // scrollHeight sums every dy, so it tracks distance from the top; setData and the
                // arrow tap reset it to 0 when the list returns to the top.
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
                // Jumping to position 0 and zeroing the counter keep the counter and the arrow in
                // step with the list.
                mAutoRefreshLayout.scrollToPosition(0);
                scrollHeight = 0;
                meanUpIv.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The adapter's ad is paused and restarted along with the activity's pause and resume.
        mainAdapter.pauseAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mainAdapter.restartAd();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // A retry after a failed load restarts from page 0.
        pullDown();
    }

    /*********************
     * AutoRefreshLayout的实现
     **********************************************************/
    @Override
    public void onRefresh() {
        // 重新判断有无外卖分类
        hasGetTakeAwayType();
        // typeFetch is recomputed first, then pullDown reloads from page 0.
        pullDown();
    }

    @Override
    public void onLoadMore() {
        // Asks for mPage as setData left it, which is the next page only when the last reply was
        // full.
        loadData();

    }

}
