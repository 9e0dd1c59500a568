/*
 * Shows a paged product list for the category and sub-category ids passed in the launching intent,
 * with three sort tabs (recommend, sales, price), a right-side filter drawer and a grid/list
 * toggle. initWidget binds the views, reads the two ids, then builds the title, the drawer, the
 * loading view and the recycler view. Every sort or filter change updates orderType or sType and
 * calls pullDown, which resets mPage to 0 and sends a request through FindRequestHelper.
 * dispatchNetResponse hands a successful reply to setViewData, which refills or extends
 * prodBeanList and advances mPage. The fields orderType, firstOrderType, sType, mPage, pTypeFetch
 * and typeFetch carry the current query between these steps.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.find.MerchantProductScreenAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.data.find.ProdTypeEntity;
import com.ralnevio.luzhaitongcheng.data.find.ProdTypePartBean;
import com.ralnevio.luzhaitongcheng.data.find.ProductConditionScreenEntity;
import com.ralnevio.luzhaitongcheng.data.find.ProductInTypeDataBean;
import com.ralnevio.luzhaitongcheng.data.helper.FindRequestHelper;
import com.ralnevio.luzhaitongcheng.listener.OnItemClickListener;
import com.ralnevio.luzhaitongcheng.mode.ProductInTypeScreenMode;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.PermissionUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides the BaseActivity hooks setRootView, initData, initWidget and dispatchNetResponse, and
 * handles clicks through ButterKnife.
 */
public class FindShopListActivity extends BaseActivity {

    /**
     * translationTitleBar slides this header off the screen and back by animating its top margin.
     */
    @BindView(R.id.head_layout)
    LinearLayout headLayout;

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;

    /**
     * Its measured height becomes titleBarY, which is the distance the header slides.
     */
    @BindView(R.id.title_bar_layout)
    RelativeLayout titleBarLayout;
    @BindView(R.id.line_view)
    View lineView;
    @BindView(R.id.screen_tv)
    TextView screenTv;
    /**
     * This view and the other two underline views are all coloured selColor; setTypeTitleVisible
     * shows only the one under the selected tab.
     */
    @BindView(R.id.recommend_view)
    View recommendView;
    @BindView(R.id.recommend_tv)
    TextView recommendTv;
    @BindView(R.id.recommend_layout)
    RelativeLayout recommendLayout;
    @BindView(R.id.sale_num_view)
    View saleNumView;
    @BindView(R.id.sale_num_tv)
    TextView saleNumTv;
    @BindView(R.id.sale_num_layout)
    RelativeLayout saleNumLayout;
    @BindView(R.id.price_level_view)
    View priceLevelView;
    /**
     * Its right compound drawable shows the price order: the up icon for order type 3, the bottom
     * icon for 7, and the normal icon otherwise.
     */
    @BindView(R.id.price_level_tv)
    TextView priceLevelTv;
    @BindView(R.id.price_level_layout)
    RelativeLayout priceLevelLayout;
    /**
     * This is the drawer content. Its width is set to three quarters of the screen, and
     * onBackPressed checks it to decide whether back should close the drawer.
     */
    @BindView(R.id.screen_type_window_layout)
    RelativeLayout screenTypeWindowLayout;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.m_auto_refresh_layout)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(R.id.change_mode_layout)
    LinearLayout changeModeLayout;
    @BindView(R.id.change_mode_iv)
    ImageView changeModeIv;
    /**
     * Shows the loading spinner until a response arrives, and the empty or no-data state on the
     * first page; a tap in its failure state reloads from page 0.
     */
    @BindView(R.id.load_data_view)
    LoadDataView mLoadDataView;

    /**
     * Holds the ButterKnife binding so that onDestroy can release it.
     */
    private Unbinder unbinder;
    /**
     * Passed to the adapter constructor and used as the starting value of changeMode.
     */
    private int layoutMode = 0;//此接口固定传0，0表示格子布局，1表示列表布局
    /**
     * Reset to 0 only in resetScrollStatus.
     */
    private int lastVisibleItemPosition;
    /**
     * resetScrollStatus acts only when this is non-zero, and changLayoutMode scrolls back to this
     * position after swapping the layout.
     */
    private int firstVisibleItem = 0;

    /**
     * Stays 0 until the post in initScrollChange runs after layout, so an animation started
     * earlier would move the header by 0.
     */
    private int titleBarY;
    private int isPullDown = -1;

    private MerchantProductScreenAdapter productAdapter;
    /**
     * Current layout, 0 for grid and 1 for list. The change-mode button flips it, and
     * changLayoutMode maps it to 2 or 1 columns.
     */
    private int changeMode;

    /**
     * Intent extra keys written by launchActivity and read in initWidget; a missing extra reads as
     * 0.
     */
    public static final String PRODUCT_TYPE_ID = "PRODUCT_TYPE_ID";
    public static final String PRODUCT_SUB_TYPE_ID = "PRODUCT_SUB_TYPE_ID";
    /**
     * pType picks the first-level category and sType the sub-category. An sType of 0 makes the
     * title come from the first-level list.
     */
    private int pType,sType;
    /**
     * Sort conditions shown in the drawer; the index that onConfirm receives points into this
     * list.
     */
    private List<ProductConditionScreenEntity> conditScreenList;
    /**
     * Filled by setTitleBarTitle from the cached sub-categories, without the id-0 entries.
     * updateTitleBar searches it for the current sType.
     */
    private List<ProductConditionScreenEntity> typeScreenList;//二级分类适配器数据源

    /**
     * Read from SkinUtils; selColor also paints the three underline views in initTheme.
     */
    private int defColor,selColor;//默认颜色，选中颜色
    private int typeItemStatus;
    /**
     * The adapter is built on this list, and setViewData clears or extends it before calling
     * refreshData.
     */
    private List<FindProdListBean> prodBeanList;
    /**
     * Page index starting at 0. pullDown resets it, and setViewData increments it only after a
     * page of at least 10 items.
     */
    private int mPage;
    private ProductInTypeScreenMode screenMode;
    /**
     * 5 dp converted to pixels; used as the gap between the price text and its arrow icon.
     */
    private int levelPadding = 0;
    /**
     * Sort code sent with every request. It starts at 5. typeItemSelect sets 1 for sales and
     * switches between 3 and 7 for price; a drawer confirm sets the chosen condition's type.
     */
    private int orderType = 5;
    /**
     * The last condition type confirmed in the drawer, or -1 if none. The recommend tab restores
     * it unless it is 1.
     */
    private int firstOrderType = -1;

    /**
     * Each is 1 when setTitleBarTitle finds no cached type list for its level and 0 when one
     * exists. Both are sent with each request.
     */
    private int pTypeFetch,typeFetch;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_find_shop_list);
    }

    @Override
    public void initData() {
        super.initData();
        // Both colours are fixed here, so a skin change while the screen is open does not recolour
        // the tabs.
        defColor = SkinUtils.getInstance().getStrongTextColor();
        selColor = SkinUtils.getInstance().getAccentColor();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Binding must come before every following init step, because each of them touches the
        // bound views.
        unbinder =   ButterKnife.bind(this);
        levelPadding = DensityUtils.dip2px(mContext, 5);
        pType = getIntent().getIntExtra(PRODUCT_TYPE_ID, 0);
        sType = getIntent().getIntExtra(PRODUCT_SUB_TYPE_ID, 0);

        // Must exist before setTitleBarTitle fills it and before initRightDrawer passes it to
        // ProductInTypeScreenMode.
        typeScreenList = new ArrayList<>();

        // Order matters: setTitleBarTitle fills typeScreenList before the drawer is built.
        // initRightDrawer then already sends the first request through typeItemSelect, before
        // initRecyclerView creates prodBeanList and the adapter.
        initTheme();
        setTitleBarTitle();
        initScrollChange();
        initRightDrawer();
        initLoadingView();
        initRecyclerView();
    }

    private void initLoadingView() {
        // This spinner stays until dispatchNetResponse hides it.
        mLoadDataView.showLoading();
        mLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                pullDown();
            }
        });
    }

    private void initTheme() {
        ivLeft.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
        ThemeColorUtils.applyDividerBackgroundColors(titleBarLayout, lineView);
        ThemeColorUtils.applyTextThemeColor(tvCenterTitle);
        ThemeColorUtils.applyTextThemeColor(screenTv);
        priceLevelView.setBackgroundColor(selColor);
        saleNumView.setBackgroundColor(selColor);
        recommendView.setBackgroundColor(selColor);
    }

    private void initScrollChange() {
        // The height is read in a posted runnable because the layout pass that measures the title
        // bar has not happened yet during initWidget, so reading it directly would give 0.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                titleBarY = titleBarLayout.getHeight();
            }
        });
        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {}

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {}
        });
    }

    /**
     *  右侧侧滑筛选菜单结构代码
     */
    private void initRightDrawer() {
        // Example: with a screen width of 1080 px, the drawer is 1080 * 3 / 4 = 810 px wide.
        screenTypeWindowLayout.getLayoutParams().width = mAppcation.screenWidth * 3 / 4;

        conditScreenList = Util.getAlternateScreenConditions();
        // orderType is still 5 here, so this always runs at startup. It selects the recommend tab,
        // which sends the first request, and labels that tab with the name of the first condition
        // whose type is 5.
        if (orderType == 5) {
            typeItemStatus = 0;
            typeItemSelect();
            for (int i = 0; i < conditScreenList.size(); i++) {
                if (orderType == conditScreenList.get(i).getType()) {
                    recommendTv.setText(conditScreenList.get(i).getName());
                    break;
                }
            }
        }

        screenMode = new ProductInTypeScreenMode(screenTypeWindowLayout, conditScreenList, typeScreenList, orderType, sType,mAppcation.screenWidth);
        screenMode.setModeSureListener(new ProductInTypeScreenMode.ModeSureListener() {
            @Override
            public void onCancel() {
                closeDrawerLayout();
            }

            // An index of -1 means a sub-category was picked; otherwise the index points into
            // conditScreenList. The id always becomes the new sType.
            @Override
            public void onConfirm(int index, int id) {
                closeDrawerLayout();
                // The list is scrolled back to the top and the header shown again before the new
                // query loads.
                resetScrollStatus();

                if (index != -1)
                    orderType = conditScreenList.get(index).getType();

                // Remembered so that a later tap on the recommend tab can bring this condition
                // back.
                if (index != -1) firstOrderType = orderType;
                sType = id;

                mLoadDataView.showLoading();

                // A sub-category pick keeps orderType and runs the price branch, which flips it.
                // Example: from 5 it becomes 7, and from 7 it becomes 3.
                if (index == -1) {//从二级菜单点的
                    typeItemStatus = 2;
                    typeItemSelect();
                }else {//从自定义条件点的
                    // A sales condition selects the sales tab. Any other condition renames the
                    // recommend tab, and typeItemSelect case 0 then restores orderType from the
                    // firstOrderType set above. Example: type 5 gives firstOrderType 5 and
                    // orderType 5.
                    if (orderType == 1) {//销量
                        typeItemStatus = 1;
                        typeItemSelect();
                    }else {
                        recommendTv.setText(conditScreenList.get(index).getName());
                        typeItemStatus = 0;
                        typeItemSelect();
                    }
                }

                // Runs after sType has been updated, so the title follows the new sub-category.
                updateTitleBar();
            }
        });
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {}

            @Override
            public void onDrawerOpened(View drawerView) {}

            @Override
            public void onDrawerClosed(View drawerView) {}

            // State 0 equals DrawerLayout.STATE_IDLE, which is reached whenever opening or closing
            // settles. Each time, the drawer's selection is reset to the current sType and
            // orderType.
            @Override
            public void onDrawerStateChanged(int newState) {
                if (newState == 0)
                {
                    screenMode.setSelection(sType, orderType);
                }
            }
        });
    }

    private void initRecyclerView() {
        prodBeanList = new ArrayList<>();
        // The adapter starts with coordinates 0,0. They are replaced at once by the saved location
        // if there is one, and later by a live fix from initlbs.
        productAdapter = new MerchantProductScreenAdapter(mContext, layoutMode, prodBeanList, 0.00, 0.00);
        LocationEntity locationEntity = LBSUtils.getSavedLocation();
        if(locationEntity !=null){
            productAdapter.setUserLatitude(locationEntity.getLat());
            productAdapter.setUserLongitude(locationEntity.getLng());
        }
        changeMode = layoutMode;
        // Pulling from the end triggers onLoadMore, which fetches the page in mPage without
        // clearing the list.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_END);
        productAdapter.setViewType(changeMode);
        mAutoRefreshLayout.setItemSpacing(5);
        // Two columns with spacing 5 match the grid mode, since changeMode starts at 0.
        mAutoRefreshLayout.setAdapterWithLayout(productAdapter, null, 2);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                loadData();
            }

            @Override
            public void onRefresh() {
                pullDown();
            }
        });

        productAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {//点击事件
                // The position indexes prodBeanList directly, so it relies on the adapter being
                // built on that same list.
                ProductDetailsActivity.laucnher(mContext,prodBeanList.get(position));
            }
        });

        initlbs();
    }

    /**
     * 定位
     */
    private void initlbs() {
        // Request code 257 is used again by the rationale and settings dialogs, so all three refer
        // to this one request.
        AndPermission.with(this)
                .requestCode(257)
                .permission("android.permission.ACCESS_FINE_LOCATION","android.permission.ACCESS_COARSE_LOCATION")
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int i, Rationale rationale) {
                        PermissionUtils.showPermissionRationaleDialog(mContext, 257, rationale);
                    }
                })
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        // Once permission is granted, a fresh fix updates the adapter's
                        // coordinates and redraws the rows. loadData still reads
                        // LBSUtils.getSavedLocation for the request.
                        LBSUtils.requestLocation(mContext, new LBSUtils.LocationCallback() {
                            @Override
                            public void onLocationSuccess(AMapLocation location) {
                                productAdapter.setUserLatitude(location.getLatitude());
                                productAdapter.setUserLongitude(location.getLongitude());
                                productAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onLocationFailed() {
                            }
                        });
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        // Only a permanent denial opens the settings dialog; a plain denial does
                        // nothing further.
                        if(AndPermission.hasAlwaysDeniedPermission(mActivity, deniedPermissions)){
                            OLog.logWithTag("Permiss", "hasAlwaysDenied");
                            PermissionUtils.showPermissionSettingsDialog(mContext, 257);
                        }
                    }
                })
                .start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings once the activity is destroyed.
        unbinder.unbind();
    }

    @OnClick({R.id.screen_tv, R.id.recommend_layout, R.id.sale_num_layout, R.id.price_level_layout,R.id.change_mode_layout,R.id.iv_left})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left://返回上一页面
                finish();
                break;
            case R.id.screen_tv://筛选
                drawerLayout.openDrawer(Gravity.RIGHT);
                // The right drawer is unlocked so that it can also be swiped shut.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);//取消锁
                break;
            case R.id.recommend_layout://推荐
                typeItemStatus = 0;
                typeItemSelect();
                break;
            case R.id.saleNum_layout://销量
                typeItemStatus = 1;
                typeItemSelect();
                break;
            case R.id.priceLevel_layout://价位
                typeItemStatus = 2;
                typeItemSelect();
                break;
            case R.id.changeMode_layout://展示模式
                // Flips between 0 (grid) and 1 (list).
                changeMode = changeMode == 0 ? 1 : 0;
                if(changeMode==0){
                    // The icon shows the mode the next tap switches to: a list icon while in grid,
                    // and a grid icon while in list.
                    changeModeIv.setImageResource(R.mipmap.icon_change_mode_list);
                }else{
                    changeModeIv.setImageResource(R.mipmap.icon_change_mode_grid);
                }
                changLayoutMode();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, back only closes the drawer and does not leave the page.
        if (drawerLayout.isDrawerOpen(screenTypeWindowLayout)) {//右侧筛选打开时关闭
            closeDrawerLayout();
        } else
            super.onBackPressed();
    }

    /**
     * 处理条目状态(0:智能排序，1：销量，2：价格筛选)
     */
    private void typeItemSelect() {
        switch (typeItemStatus) {
            case 0://智能排序
                // Restores the drawer choice unless it is -1 (none) or 1 (sales); otherwise it
                // falls back to 5. Example: firstOrderType 1 gives orderType 5.
                if (firstOrderType != -1 && firstOrderType != 1) {
                    orderType = firstOrderType;
                }else {
                    orderType = 5;
                }
                setTypeTitleVisible(saleNumView, priceLevelView, recommendView);
                setTypeTitleColor(saleNumTv, priceLevelTv, recommendTv);
                break;
            case 1://销量
                orderType = 1;
                setTypeTitleVisible(recommendView, priceLevelView, saleNumView);
                setTypeTitleColor(recommendTv, priceLevelTv, saleNumTv);
                break;
            case 2://价格筛选
                // Repeated taps alternate between 3 and 7, and the first tap from any other order
                // gives 7. Example: 5 becomes 7, then 3, then 7.
                if (orderType == 3 || orderType == 7) {
                    orderType = orderType == 3 ? 7 : 3;
                } else {
                    orderType = 7;
                }
                setTypeTitleVisible(saleNumView, recommendView, priceLevelView);
                setTypeTitleColor(saleNumTv, recommendTv, priceLevelTv);
                break;
        }
        // Every tab choice, including a repeat tap on the tab already selected, reloads from page
        // 0.
        mLoadDataView.showLoading();
        pullDown();
    }

    /**
     * 设置为默认颜色及选中颜色
     */
    private void setTypeTitleColor(TextView tv1, TextView tv2, TextView tv3) {
        // The third argument is always the selected tab; the first two get the default colour.
        tv1.setTextColor(defColor);
        tv2.setTextColor(defColor);
        tv3.setTextColor(selColor);
    }

    /**
     * 设置Type下的标题显示状态
     */
    private void setTypeTitleVisible(View view1, View view2, View view3) {
        // The third view is shown and the first two hidden. orderType must already be set, because
        // the icon choice below reads it and not the tab.
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        view3.setVisibility(View.VISIBLE);
        switch (orderType) {
            case 3:
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_label_up);
                // setCompoundDrawables uses the drawable's bounds as given, so they are set to its
                // minimum size first; without bounds the icon would not be drawn.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                priceLevelTv.setCompoundDrawables(null, null, drawable, null);
                priceLevelTv.setCompoundDrawablePadding(levelPadding);
                break;
            case 7:
                drawable = getResources().getDrawable(R.mipmap.icon_label_bottom);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                priceLevelTv.setCompoundDrawables(null, null, drawable, null);
                priceLevelTv.setCompoundDrawablePadding(levelPadding);
                break;
            default:
                drawable = getResources().getDrawable(R.mipmap.icon_label_normal);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                priceLevelTv.setCompoundDrawables(null, null, drawable, null);
                priceLevelTv.setCompoundDrawablePadding(levelPadding);
                break;
        }
    }

    private void loadData() {
        // Without a saved location, the request is sent with coordinates 0,0.
        double userLatitude = 0.00;
        double userLongitude = 0.00;
        LocationEntity locationEntity = LBSUtils.getSavedLocation();
        if (locationEntity!=null){
            userLatitude = locationEntity.getLat();
            userLongitude = locationEntity.getLng();
        }
        // Sends the current page, sort order, both type ids, the coordinates and the two fetch
        // flags, passing this activity along with them.
        FindRequestHelper.getProdData(this, mPage, orderType, pType, sType, userLatitude, userLongitude,pTypeFetch,typeFetch);
    }

    private void pullDown() {
        // Page 0 also tells setViewData to clear the list before adding the reply's products.
        mPage = 0;
        loadData();
    }

    /**
     * 设置头部及中间名称
     */
    private void setTitleBarTitle(){
        //二级分类 start
        ProdTypePartBean partBean = mAppcation.getProdTypeParts().get(pType);
        // Looks up the cached sub-categories of pType. If one matches sType, its title is shown,
        // and typeFetch becomes 0 only when that list is non-empty.
        if (partBean!=null){
            List<ProdTypeEntity> sub = partBean.getSub();
            if(sub!=null && sub.size()>0){
                for (int i=0;i<sub.size();i++){
                    if(sType==sub.get(i).getId()){
                        tvCenterTitle.setText(sub.get(i).getTitle());
                        break;
                    }
                }
                typeFetch = 0;
            }else{
                typeFetch = 1;
            }
            if(typeFetch == 0){
                // Cleared first, because this method runs again after each reply that carries type
                // lists, and without it entries would repeat.
                typeScreenList.clear();
                for (int i=0;i<sub.size();i++){
                    ProductConditionScreenEntity t1 = new ProductConditionScreenEntity();
                    // Entries with id 0 are left out of the drawer's sub-category list.
                    if (sub.get(i).getId()!=0){
                        t1.setFullName(sub.get(i).getTitle());
                        t1.setType(sub.get(i).getId());
                        typeScreenList.add(t1);
                    }
                }
            }
        }else{
            typeFetch = 1;
        }
        //一级分类 start
        if(sType == 0){
            HomeResultBean homeResult = mAppcation.getHomeResult();
            List<ProdTypeEntity> prodTypeEntityList = homeResult != null ? homeResult.getProdTypeEntityList() : null;
            if(homeResult!=null && prodTypeEntityList !=null && prodTypeEntityList.size()>0){
                for (int i=0;i<prodTypeEntityList.size();i++){
                    if(pType == prodTypeEntityList.get(i).getId()){
                        tvCenterTitle.setText(prodTypeEntityList.get(i).getTitle());
                        break;
                    }
                }
                pTypeFetch = 0;
            }else{
                pTypeFetch = 1;
            }
        }
    }

    /**
     * 更新头部title
     */
    private void updateTitleBar(){
        // Searches typeScreenList rather than the cache. If nothing matches, the title is left
        // unchanged.
        if (sType!=0){
            for (int i=0;i<typeScreenList.size();i++){
                if(sType == typeScreenList.get(i).getType()){
                    tvCenterTitle.setText(typeScreenList.get(i).getFullName());
                    break;
                }
            }
        }else{
            HomeResultBean homeResult = mAppcation.getHomeResult();
            List<ProdTypeEntity> prodTypeEntityList = homeResult != null ? homeResult.getProdTypeEntityList() : null;
            if(homeResult!=null && prodTypeEntityList !=null && prodTypeEntityList.size()>0){
                for (int i=0;i<prodTypeEntityList.size();i++){
                    if(pType == prodTypeEntityList.get(i).getId()){
                        tvCenterTitle.setText(prodTypeEntityList.get(i).getTitle());
                        break;
                    }
                }
            }
        }
    }

    /**
     * 触发标题栏显示、隐藏动画
     */
    private void translationTitleBar(int value) {
        if (value == 0){//隐藏
            // Hiding animates the top margin from 0 to -titleBarY over 200 ms. Example: a 144 px
            // bar ends with a top margin of -144.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, -titleBarY);
            valueAnimator.setTarget(headLayout);
            valueAnimator.setDuration(200).start();
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headLayout.getLayoutParams();
                    // ofFloat produces Float values, which are rounded to whole pixels for the
                    // margin.
                    layoutParams.topMargin = Math.round((Float) animation.getAnimatedValue());
                    headLayout.setLayoutParams(layoutParams);
                }
            });
        }else{//展示
            // Showing runs the same 200 ms animation in reverse, from -titleBarY back to 0.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(-titleBarY, 0f);
            valueAnimator.setTarget(headLayout);
            valueAnimator.setDuration(200).start();
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headLayout.getLayoutParams();
                    layoutParams.topMargin = Math.round((Float) animation.getAnimatedValue());
                    headLayout.setLayoutParams(layoutParams);
                }
            });
        }
    }

    /**
     * 关闭右侧筛选菜单
     */
    private void closeDrawerLayout() {
        // closeDrawers closes every drawer in the layout, which here is only the right filter
        // drawer.
        drawerLayout.closeDrawers();
    }

    /**
     * 重置scroll 为初始状态
     */
    private void resetScrollStatus() {
        // Only acts when the list has been scrolled away from the first item; it also resets the
        // scroll tracking fields.
        if (firstVisibleItem != 0){//显示标题
            translationTitleBar(1);
            mAutoRefreshLayout.scrollToPosition(0);
            firstVisibleItem = 0;
            lastVisibleItemPosition = 0;
            isPullDown = -1;
        }
    }

    /**
     * 改变样式
     */
    private void changLayoutMode() {
        // The adapter's view type is set before the layout is swapped. List mode uses 1 column
        // with spacing 1, and grid uses 2 columns with spacing 5.
        productAdapter.setViewType(changeMode);
        if (changeMode == 1) {
            mAutoRefreshLayout.setItemSpacing(1);
            mAutoRefreshLayout.setAdapterWithLayout(productAdapter, null, 1);
        } else {
            mAutoRefreshLayout.setItemSpacing(5);
            mAutoRefreshLayout.setAdapterWithLayout(productAdapter, null, 2);
        }
        // Returns to the remembered first visible item, because swapping the layout otherwise
        // resets the scroll position.
        mAutoRefreshLayout.scrollToPosition(firstVisibleItem);

    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        // The loading view is hidden for every response, whatever its tag, before any handling.
        mLoadDataView.hide();
        switch (responseTag) {
            // Only responses tagged 4144 are handled; all other tags are ignored.
            case 4144:
                // The refresh indicator is stopped whether the reply succeeded or failed.
                mAutoRefreshLayout.finishRefresh();
                if (responseData != null && responseData instanceof ProductInTypeDataBean) {
                    mLoadDataView.hide();
                    ProductInTypeDataBean mProdTypeBean = (ProductInTypeDataBean) responseData;
                    if(mProdTypeBean!=null){
                        setViewData(mProdTypeBean);
                    }else{
                        if(mPage == 0){
                            mLoadDataView.showNoDataDefault();
                        }else{
                            mAutoRefreshLayout.setLoadNoMore();
                        }
                    }
                } else {
                    // A status of "-1" shows a toast, plus the empty view when on the first page.
                    // Any other failure on the first page shows the reply text if it is non-empty,
                    // and every failure of this kind marks loading as failed.
                    if ("-1".equals(status)) {
                        ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                        if (mPage == 0) {
                            mLoadDataView.showEmptyDefault();
                        }
                    } else {
                        if (mPage == 0) {
                            if (responseData != null && !StringUtils.isNullOrEmpty(responseData.toString())) {
                                mLoadDataView.showNoDataWithMessage(responseData.toString());
                            } else {
                                mLoadDataView.showNoDataDefault();
                            }
                        }
                        mAutoRefreshLayout.setLoadFailed();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置数据
     * @param mProdTypeBean
     */
    private void setViewData(ProductInTypeDataBean mProdTypeBean){
        boolean isNeedSetTitle = false;
        // A non-empty first-level list from the reply replaces the one cached in the home result.
        if (mProdTypeBean.getPtype()!=null && mProdTypeBean.getPtype().size() > 0){
            List<ProdTypeEntity> ptype = mProdTypeBean.getPtype();
            mAppcation.getHomeResult().setProdTypeEntityList(ptype);
            isNeedSetTitle = true;
        }
        // A non-empty sub-category list is stored as a new part under pType, replacing any cached
        // one, so later title lookups find it.
        if (mProdTypeBean.getType()!=null && mProdTypeBean.getType().size()>0 && mAppcation.getHomeResult()!=null){
            List<ProdTypeEntity> type = mProdTypeBean.getType();
            SparseArray<ProdTypePartBean> prodTypeParts = mAppcation.getProdTypeParts();
            ProdTypePartBean partBean = new ProdTypePartBean();
            partBean.setSub(type);
            prodTypeParts.put(pType,partBean);
            isNeedSetTitle = true;
        }
        // The title is rebuilt from the new cache, which also rebuilds typeScreenList for the
        // drawer.
        if(isNeedSetTitle)
            setTitleBarTitle();

        // Page 0 replaces the list, while later pages append to it.
        if (mPage == 0) {
            prodBeanList.clear();
        }
        List<FindProdListBean> prodlist = mProdTypeBean.getProdlist();
        if (prodlist != null && prodlist.size() > 0) {
            prodBeanList.addAll(prodlist);
        } else if (mPage == 0) {
            mLoadDataView.showNoDataDefault();
        }
        // A page with 10 or more items counts as full. Example: 10 items on page 0 move mPage to 1
        // and re-enable loading more; 7 items stop further loading and leave mPage unchanged.
        if (prodlist != null && prodlist.size() >= 10) {
            mPage++;
            mAutoRefreshLayout.resetLoadStatus();
        } else {
            mAutoRefreshLayout.setLoadNoMore();
        }
        // Redraws the list after all of the changes above.
        mAutoRefreshLayout.refreshData();
    }

    /**
     * 启动入口
     *
     * @param context
     * @param pType
     * @param sType
     */
    public static void launchActivity(Context context, int pType, int sType) {
        // Packs both ids under the same keys that initWidget reads, then starts the activity
        // through the clear-top helper.
        Bundle bundle = new Bundle();
        bundle.putInt(PRODUCT_TYPE_ID, pType);
        bundle.putInt(PRODUCT_SUB_TYPE_ID, sType);
        IntentUtils.startActivityClearTopWithBundle(context, FindShopListActivity.class, bundle);
    }

}
