/*
 * Shows a paged list of merchants for one shop category. One of four tab states and a category
 * plus sq id picked in a screen popup narrow the list. initWidget wires the list, the popup and
 * the tabs, and selecting the first tab sends the first request through loadData. Replies tagged
 * 4137 come back in dispatchNetResponse, which hands usable data to setData to fill the merchant
 * list and advance mPage. The category and sq lists are read from the application's cached home
 * result when present and otherwise requested, then stored back there; typeFetch and lbsFetch
 * record which of them is still needed.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.support.v7.widget.RecyclerView;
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
import com.ralnevio.luzhaitongcheng.activity.SearchActivity;
import com.ralnevio.luzhaitongcheng.adapter.find.FindMerchantListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindMerchantBean;
import com.ralnevio.luzhaitongcheng.data.find.MerchantInTypeDataBean;
import com.ralnevio.luzhaitongcheng.data.helper.FindRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppShopCategoryEntity;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.MerchantTypeScreenWindow;

import java.util.ArrayList;
import java.util.List;

public class MerchantInTypeMerchantActivity extends BaseActivity {

    /**
     * Intent extra key for the starting category id; initWidget reads it with 0 as the default
     * when absent.
     */
    public static final String MERCHANT_TYPE_ID = "TYPE_ID";

    @BindView(R.id.main_head_text)
    TextView centerTitleTv;
    @BindView(R.id.head_left_image)
    ImageView leftTv;
    @BindView(R.id.find_merchant_screen)
    TextView screenTv;
    @BindView(R.id.recently_merchant_layout)
    RelativeLayout recentlyLayout;
    @BindView(R.id.recommend_merchant_layout)
    RelativeLayout recommendLayout;
    @BindView(R.id.discuss_best_merchant_layout)
    RelativeLayout discussBestLayout;
    @BindView(R.id.level_merchant_layout)
    RelativeLayout levelLayout;
    @BindView(R.id.recommend_merchant_view)
    View recommendView;
    @BindView(R.id.recently_merchant_view)
    View recentlyView;
    @BindView(R.id.discuss_best_merchant_view)
    View discussBestView;
    @BindView(R.id.level_merchant_view)
    View levelView;
    @BindView(R.id.recently_merchant_tv)
    TextView recentlyTv;
    @BindView(R.id.recommend_merchant_tv)
    TextView recommendTv;
    @BindView(R.id.discuss_best_merchant_tv)
    TextView discussBestTv;
    @BindView(R.id.level_merchant_tv)
    TextView levelTv;
    @BindView(R.id.mean_up)
    ImageView meanUpIv;
    @BindView(R.id.head_main_layout)
    LinearLayout headLayout;
    @BindView(R.id.find_title_bar_layout)
    RelativeLayout titleBarLayout;
    @BindView(R.id.title_bar_line)
    View titleBarLine;
    @BindView(R.id.merchant_type_auto_refresh_layout)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(R.id.home_search_iv)
    ImageView searchIv;
    @BindView(R.id.data_load_view)
    LoadDataView loadDataView;
    private FindMerchantListAdapter listAdapter;
    /**
     * Backing list handed to the adapter; page 0 clears it and later pages append to it, so it is
     * mutated in place and never reassigned.
     */
    private List<FindMerchantBean> merchantBeanList;
    private MerchantTypeScreenWindow typeScreenWindow;
    /**
     * Category id sent with each request; starts from the intent extra and changes when the screen
     * popup reports a pick.
     */
    private int typeId;
    /**
     * Starts at 0 and changes only through the screen popup callback.
     */
    private int sqId;
    /**
     * Flag passed with each request: 1 while the category list is not held locally, 0 once it is;
     * lbsFetch works the same way for the sq list.
     */
    private int typeFetch = 1;
    private int lbsFetch = 1;
    /**
     * Page to request next: 0 on a fresh load, incremented only after a full page arrives.
     */
    private int mPage = 0;
    private Unbinder unbinder;
    private List<AppShopCategoryEntity> mShopCategoryList;
    private List<AppShopCategoryEntity> shopSqTypeList;
    /**
     * Running sum of vertical scroll deltas in pixels, compared with mMaxHeight to show or hide
     * the back-to-top button.
     */
    private int scrollHeight = 0;
    private int mMaxHeight = 0;
    /**
     * Selected tab as set by onClick: 0 recently, 1 level, 2 recommend, 3 discuss best; sent with
     * each request and read by typeItemSelect.
     */
    private int typeItemStatus;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_merchant_in_type_merchant);
    }

    @Override
    public void initData() {

    }

    /**
     * Order matters here. Views must be bound before the theme and listeners touch them, and the
     * category lists must exist before the popup receives them. hasTypeInHomeResult must set the
     * fetch flags before typeItemSelect sends the first request.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        unbinder = ButterKnife.bind(this);
        initTheme();
        typeId = getIntent().getIntExtra(MERCHANT_TYPE_ID, 0);
        // Example: a 1920 px tall screen gives 2880, so the top button appears once the list has
        // scrolled more than 2880 px down.
        mMaxHeight = (int) (DensityUtils.getScreenHeight(mContext) * 1.5);
        merchantBeanList = new ArrayList<>();
        // The adapter starts with a 0,0 user location; the location callback replaces it later if
        // permission is granted.
        listAdapter = new FindMerchantListAdapter(mContext, merchantBeanList, 0.0, 0.0);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setAdapter(listAdapter);
        // Loading happens at the end of the list: onLoadMore fetches the page held in mPage, while
        // onRefresh restarts at page 0.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_END);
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
        mShopCategoryList = new ArrayList<>();
        shopSqTypeList = new ArrayList<>();
        // The popup receives the same list instances that hasTypeInHomeResult and setData later
        // refill with clear/addAll, plus sqId, which is still 0 at this point.
        typeScreenWindow = new MerchantTypeScreenWindow(mContext, mShopCategoryList, shopSqTypeList, typeId, sqId);
        typeScreenWindow.setOnItemTypeClickListener(new MerchantTypeScreenWindow.OnItemTypeClickListener() {
            @Override
            public void onItemTypeClick(int typeId, int sqId) {
                MerchantInTypeMerchantActivity.this.typeId = typeId;
                MerchantInTypeMerchantActivity.this.sqId = sqId;
                loadDataView.showLoading();
                pullDown();
                // Entries with id 0 are stripped from mShopCategoryList, so setTitleBarTitle can
                // never match typeId 0; this fixed title covers that case.
                if (MerchantInTypeMerchantActivity.this.typeId == 0) {
                    centerTitleTv.setText("全部");
                } else {
                    setTitleBarTitle();
                }
            }
        });
        setMoveToTop();

        hasTypeInHomeResult();
        // Starts on tab 0; typeItemSelect also shows the loading view and requests page 0, which
        // is the screen's first request.
        typeItemStatus = 0;
        typeItemSelect();

        // Retrying from the failure view restarts at page 0.
        loadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                pullDown();
            }
        });
        requestLBSPermissCallBack();
    }

    /**
     * The scroll listener only receives deltas, so the distance is summed; scrolling back up
     * subtracts, and the button hides again once the sum falls to the threshold or below. Also
     * wires the back-to-top and search buttons.
     */
    private void setMoveToTop() {
        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollHeight = scrollHeight + dy;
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
            public void onClick(View view) {
                // The counter is zeroed along with the jump so later deltas are summed from the
                // top again.
                mAutoRefreshLayout.scrollToPosition(0);
                scrollHeight = 0;
                meanUpIv.setVisibility(View.GONE);
            }
        });
        searchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchActivity.launchActivity(mContext, 1, 0);
            }
        });
    }

    /**
     * A tab reloads only when it differs from the current one, so tapping the already selected tab
     * sends no request.
     */
    @OnClick({R.id.recently_merchant_layout, R.id.recommend_merchant_layout, R.id.discuss_best_merchant_layout,
            R.id.level_merchant_layout, R.id.head_left_image, R.id.find_merchant_screen, R.id.mean_up})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_image:
                finish();
                break;
            case R.id.recently_merchant_layout:
                if (typeItemStatus != 0) {
                    typeItemStatus = 0;
                    typeItemSelect();
                }
                break;
            case R.id.recommend_merchant_layout:
                if (typeItemStatus != 2) {
                    typeItemStatus = 2;
                    typeItemSelect();
                }
                break;
            case R.id.discuss_best_merchant_layout:
                if (typeItemStatus != 3) {
                    typeItemStatus = 3;
                    typeItemSelect();
                }
                break;
            case R.id.level_merchant_layout:
                if (typeItemStatus != 1) {
                    typeItemStatus = 1;
                    typeItemSelect();
                }
                break;
            case R.id.mean_up:
                mAutoRefreshLayout.smoothScrollTo(0);
                break;
            case R.id.find_merchant_screen:
                typeScreenWindow.show();
                break;
        }
    }

    /**
     * Once location permission is granted, asks LBSUtils for a location and on success passes
     * longitude then latitude to the adapter and refreshes the list. The null checks cover a
     * callback arriving after onDestroy has unbound the views. Denial or failure leaves the
     * adapter's location unchanged.
     */
    private void requestLBSPermissCallBack() {
        lbsPermiss(new PermissCallBack() {

            @Override
            public void onPermissionGranted() {
                LBSUtils.requestLocation(mContext, new LBSUtils.LocationCallback() {
                    @Override
                    public void onLocationSuccess(AMapLocation location) {
                        if (mAutoRefreshLayout != null && listAdapter != null) {
                            listAdapter.setUserLocation(location.getLongitude(), location.getLatitude());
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

    /**
     * Restarts paging: the next reply is handled as page 0, which clears the list in setData.
     */
    private void pullDown() {
        mPage = 0;
        loadData();
    }

    /**
     * Seeds the sq and category lists from the application's cached home result. Each fetch flag
     * becomes 0 when its list is non-empty and 1 when it is missing or empty, so the first request
     * asks only for what is absent. The title is set here only when categories are cached.
     */
    private void hasTypeInHomeResult() {
        HomeResultBean homeResultBean = mAppcation.getHomeResult();
        if (homeResultBean != null) {
            List<AppShopCategoryEntity> shopSqList = homeResultBean.getShopSqCategoryList();
            if (shopSqList != null && shopSqList.size() > 0) {
                lbsFetch = 0;
                shopSqTypeList.clear();
                shopSqTypeList.addAll(shopSqList);
            } else {
                lbsFetch = 1;
            }
            List<AppShopCategoryEntity> typeList = homeResultBean.getMerchantTypeList();
            if (typeList != null && typeList.size() > 0) {
                typeFetch = 0;
                setShopCategoryTypeList(typeList);
                setTitleBarTitle();
            } else {
                typeFetch = 1;
            }
        } else {
            lbsFetch = 1;
            typeFetch = 1;
        }
    }

    /**
     * Moves the underline to the selected tab and colors its title, then restarts loading at page
     * 0. In both helpers the last argument is the selected tab. A status outside 0 to 3 changes no
     * views but still reloads.
     */
    private void typeItemSelect() {
        switch (typeItemStatus) {
            case 0:
                setTypeTitleVisible(recommendView, discussBestView, levelView, recentlyView);
                setTypeTitleColor(recommendTv, discussBestTv, levelTv, recentlyTv);
                break;
            case 1:
                setTypeTitleVisible(discussBestView, recentlyView, recommendView, levelView);
                setTypeTitleColor(recommendTv, recentlyTv, discussBestTv, levelTv);
                break;
            case 2:
                setTypeTitleVisible(discussBestView, levelView, recentlyView, recommendView);
                setTypeTitleColor(recentlyTv, discussBestTv, levelTv, recommendTv);
                break;
            case 3:
                setTypeTitleVisible(recentlyView, recommendView, levelView, discussBestView);
                setTypeTitleColor(recommendTv, recentlyTv, levelTv, discussBestTv);
                break;
        }
        loadDataView.showLoading();
        pullDown();
    }

    /**
     * The fourth view is shown and the other three hidden, so argument order alone decides which
     * tab is marked.
     */
    private void setTypeTitleVisible(View noneView1, View noneView2, View noneView3, View showView) {
        noneView1.setVisibility(View.GONE);
        noneView2.setVisibility(View.GONE);
        noneView3.setVisibility(View.GONE);
        showView.setVisibility(View.VISIBLE);
    }

    /**
     * The fourth title gets the accent color and the other three the strong text color; both
     * colors are read from SkinUtils on each call.
     */
    private void setTypeTitleColor(TextView typeTitle1, TextView typeTitle2, TextView typeTitle3, TextView typeTitle4) {
        int disColor = SkinUtils.getInstance().getStrongTextColor();
        int selectColor = SkinUtils.getInstance().getAccentColor();
        typeTitle1.setTextColor(disColor);
        typeTitle2.setTextColor(disColor);
        typeTitle3.setTextColor(disColor);
        typeTitle4.setTextColor(selectColor);
    }

    /**
     * Handles only replies tagged 4137; other tags get only the base class handling above. For
     * every outcome the refresh is finished and the loading view hidden first. mPage then decides
     * whether a problem fills the whole screen (page 0) or only marks the list footer (later
     * pages).
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 4137:
                mAutoRefreshLayout.finishRefresh();
                loadDataView.hide();
                // Status "500" is the branch that passes list data on; a missing or wrong-typed
                // payload is treated as no data.
                if ("500".equals(status)) {
                    if (responseData != null && responseData instanceof MerchantInTypeDataBean) {
                        setData((MerchantInTypeDataBean) responseData);
                    } else {
                        if (mPage == 0) {
                            loadDataView.showNoDataDefault();
                        } else {
                            mAutoRefreshLayout.setLoadNoMore();
                        }
                    }
                } else if ("-1".equals(status)) {
                    // Status "-1" shows a network-failure toast before the page-dependent state.
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                    if (mPage == 0) {
                        loadDataView.showEmptyDefault();
                    } else {
                        mAutoRefreshLayout.setLoadFailed();
                    }
                } else {
                    if (mPage == 0) {
                        // For other statuses, responseData, if present, is shown as the message text.
                        if (responseData != null) {
                            loadDataView.showNoDataWithMessage(responseData.toString());
                        } else {
                            loadDataView.showNoDataDefault();
                        }
                    } else {
                        mAutoRefreshLayout.setLoadFailed();
                    }
                }
                break;
        }
    }

    /**
     * Applies one reply. When the reply contains the category or sq list, it refreshes the local
     * copy, stores it in the home result and sets its fetch flag to 0 so later requests stop
     * asking. The merchant list is then replaced on page 0 or extended on later pages.
     */
    private void setData(MerchantInTypeDataBean merchantInTypeDataBean) {
        if (merchantInTypeDataBean != null) {
            if (merchantInTypeDataBean.getType() != null && merchantInTypeDataBean.getType().size() > 0) {
                setShopCategoryTypeList(merchantInTypeDataBean.getType());
                saveTypeToHomeResult(merchantInTypeDataBean.getType());
                typeFetch = 0;
                setTitleBarTitle();
            }
            if (merchantInTypeDataBean.getLbs() != null && merchantInTypeDataBean.getLbs().size() > 0) {
                shopSqTypeList.clear();
                shopSqTypeList.addAll(merchantInTypeDataBean.getLbs());
                lbsFetch = 0;
                saveSqDataToHomeResult(merchantInTypeDataBean.getLbs());
            }
            List<FindMerchantBean> merchantList = null;
            // On page 0 the old items are cleared even when the reply has no shops, so an empty
            // first page ends up on the no-data view.
            if (mPage == 0) {
                merchantBeanList.clear();
            }
            merchantList = merchantInTypeDataBean.getShoplist();
            if (merchantList != null) {
                merchantBeanList.addAll(merchantList);
            }
            if (mPage == 0) {
                if (merchantBeanList.size() == 0) {
                    loadDataView.showNoDataDefault();
                }
            }
            // Ten or more items count as a full page. Example: 10 shops on page 0 move mPage to 1
            // and allow loading more; 7 shops mark the end and mPage stays put.
            if (merchantList != null && merchantList.size() >= 10) {
                mPage++;
                mAutoRefreshLayout.resetLoadStatus();
            } else {
                mAutoRefreshLayout.setLoadNoMore();
            }
            mAutoRefreshLayout.refreshData();
        }
    }

    /**
     * Copies the list into mShopCategoryList and removes the first entry whose id is 0; the break
     * ends the loop right after removal, so only that one entry goes.
     */
    private void setShopCategoryTypeList(List<AppShopCategoryEntity> list) {
        mShopCategoryList.clear();
        mShopCategoryList.addAll(list);
        for (int i = 0; i < mShopCategoryList.size(); i++) {
            if (mShopCategoryList.get(i).getId() == 0) {
                mShopCategoryList.remove(i);
                break;
            }
        }
    }

    /**
     * Writes the list into the cached home result so hasTypeInHomeResult finds it when the screen
     * opens again; nothing is saved when no home result exists.
     */
    private void saveSqDataToHomeResult(List<AppShopCategoryEntity> list) {
        HomeResultBean homeResultBean = mAppcation.getHomeResult();
        if (homeResultBean != null) {
            homeResultBean.setShopSqCategoryList(list);
        }
    }

    /**
     * Same as saveSqDataToHomeResult, for the category list.
     */
    private void saveTypeToHomeResult(List<AppShopCategoryEntity> list) {
        HomeResultBean homeResultBean = mAppcation.getHomeResult();
        if (homeResultBean != null) {
            homeResultBean.setMerchantTypeList(list);
        }
    }

    /**
     * Sets the title to the first category whose id equals typeId; with no match or no categories
     * the title stays as it was.
     */
    private void setTitleBarTitle() {
        if (mShopCategoryList != null && mShopCategoryList.size() > 0) {
            for (int i = 0; i < mShopCategoryList.size(); i++) {
                if (typeId == mShopCategoryList.get(i).getId()) {
                    centerTitleTv.setText(mShopCategoryList.get(i).getTitle());
                    break;
                }
            }
        }
    }

    /**
     * Builds a request from the saved location, using 0,0 when none is saved, plus the current sq
     * id, tab, category id, page and fetch flags. The reply arrives in dispatchNetResponse.
     */
    private void loadData() {
        double lat = 0;
        double lng = 0;
        LocationEntity locationEntity = LBSUtils.getSavedLocation();
        if (locationEntity != null) {
            lat = locationEntity.getLat();
            lng = locationEntity.getLng();
        }
        FindRequestHelper.getShopData(MerchantInTypeMerchantActivity.this, sqId, lat,
                lng, typeItemStatus, typeId, 0, mPage, typeFetch, lbsFetch);
    }

    /**
     * All four tab underlines get the same accent color; which one appears is decided only by
     * visibility in setTypeTitleVisible.
     */
    private void initTheme() {
        ThemeColorUtils.applyDividerBackgroundColors(titleBarLayout, titleBarLine);
        leftTv.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
        ThemeColorUtils.applyTextThemeColor(screenTv);
        ThemeColorUtils.applyTextThemeColor(centerTitleTv);
        int disColor = SkinUtils.getInstance().getAccentColor();
        recommendView.setBackgroundColor(disColor);
        discussBestView.setBackgroundColor(disColor);
        levelView.setBackgroundColor(disColor);
        recentlyView.setBackgroundColor(disColor);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound view fields and throws if it runs a second time.
        unbinder.unbind();
    }

}
