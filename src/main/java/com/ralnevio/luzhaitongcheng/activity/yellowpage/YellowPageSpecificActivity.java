/*
 * Shows the yellow-page entries of one category as a list that pages on pull-up and reloads on
 * pull-down. The category comes from the intent as an AppYellowPageCategoryEntity or as a parent
 * id that overrides its id; it ends up in mType, which every request sends with the saved
 * coordinates and mPage. If the app's cached home result has no category list, typeFetch is set to
 * 1 so the first response also carries the categories, which are then cached and used for the
 * title. A back-to-top button appears after long scrolls, and a granted location permission passes
 * a fresh location to the adapter.
 */
package com.ralnevio.luzhaitongcheng.activity.yellowpage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.yellowpage.YellowPageListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.helper.YellowPageRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppYellowPageCategoryEntity;
import com.ralnevio.luzhaitongcheng.data.yellowpage.YellowPageBean;
import com.ralnevio.luzhaitongcheng.data.yellowpage.YellowPageMainBean;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.YellowPageCallPhoneDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 黄页模版查看更定(列表)页面
 */
public class YellowPageSpecificActivity extends BaseTitleBarActivity {

    /**
     * Intent extra key under which the caller passes the AppYellowPageCategoryEntity.
     */
    public static final String SPECIFIC_TYPE = "yellow_item_data";

    private int mPage = 0;

    /**
     * Category id sent with each request, taken from the entity's id or replaced by the
     * intent.parentId extra.
     */
    private String mType;
    private AutoRefreshLayout mAutoRefreshLayout;
    private List<YellowPageBean> mYellowPageDataList;
    private YellowPageListAdapter pageListAdapter;
    private double lbsLatitude;
    private double lbsLongitude;

    private AppYellowPageCategoryEntity categoryEntity;

    /**
     * Back-to-top button, shown only while scrollHeight exceeds mMaxHeight.
     */
    private ImageView meanUpIv;

    /**
     * Running sum of vertical scroll deltas, and the threshold it is compared with.
     */
    private int scrollHeight = 0;
    private int mMaxHeight = 0;

    private int typeFetch = 0;// 0-不获取分类栏，1-获取分类栏

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_yellow_list_lay);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        categoryEntity = (AppYellowPageCategoryEntity) getIntent().getSerializableExtra(SPECIFIC_TYPE);
        String titleName = "";
        if (categoryEntity != null) {
            titleName = categoryEntity.getTitle();
            // The id is kept as text so setTitleName can compare it with other category ids as
            // strings.
            mType = categoryEntity.getId() + "";
            typeFetch = 0;
        }
        String mParentId = getIntent().getStringExtra("intent.parentId");
        // A non-blank parentId wins over the entity's id. setTitleName later calls mType.equals,
        // so one of the two extras must supply mType.
        if (!StringUtils.isBlankString(mParentId)) {
            mType = mParentId;
        }
        setTitle(titleName);
        mYellowPageDataList = new ArrayList<>();
        mAutoRefreshLayout = (AutoRefreshLayout) findViewById(R.id.mAutoRefreshLayout);
        pageListAdapter = new YellowPageListAdapter(mContext, mYellowPageDataList);

        LocationEntity savedLocation = LBSUtils.getSavedLocation();
        // Longitude goes first; a missing saved location yields 0.0 for both.
        pageListAdapter.setLocation(savedLocation == null ? 0.0d : savedLocation.getLng(), savedLocation == null ? 0.0d : savedLocation.getLat());
        mAutoRefreshLayout.setItemSpacing(1);
        // BOTH lets pull-down call onPullDown for page 0 and pull-up call loadData for the next
        // page.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(pageListAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                loadData();
            }

            @Override
            public void onRefresh() {
                onPullDown();
            }

        });

        pageListAdapter.setCallPhoneListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                YellowPageBean yellowPageBean = (YellowPageBean) v.getTag();
                if (!StringUtils.isNullOrEmpty(yellowPageBean.getTelephone())) {
                    new YellowPageCallPhoneDialog(YellowPageSpecificActivity.this, yellowPageBean).show();
                }
            }
        });

        // hasYellowPageCategory must run before onPullDown so the first request already carries
        // the right typeFetch.
        initYellowPageMoveTop();
        hasYellowPageCategory();
        loading();
        onPullDown();

        // The list is requested before location permission is asked; a later fix only updates the
        // adapter, not the request coordinates.
        requestLBSPermissCallBack();
    }

    /**
     * Sets the title from the category list cached in the app's home result. When that list is
     * missing or empty, typeFetch becomes 1 so the next response brings it.
     */
    private void hasYellowPageCategory() {
        HomeResultBean homeResultBean = mAppcation.getHomeResult();
        if (homeResultBean != null) {
            List<AppYellowPageCategoryEntity> yellowPageCategoryList = homeResultBean.getYellowPageCategoryList();
            if (yellowPageCategoryList != null && yellowPageCategoryList.size() > 0) {
                setTitleName(yellowPageCategoryList);
            } else {
                typeFetch = 1;
            }
        } else {
            typeFetch = 1;
        }

    }

    /**
     * Sets the title of the first category whose id, as text, equals mType; with no match the
     * title stays as set from the intent.
     */
    private void setTitleName(List<AppYellowPageCategoryEntity> yellowPageCategoryList) {
        if (yellowPageCategoryList != null && yellowPageCategoryList.size() > 0) {
            for (int i = 0; i < yellowPageCategoryList.size(); i++) {
                if (mType.equals(yellowPageCategoryList.get(i).getId() + "")) {
                    setTitle(yellowPageCategoryList.get(i).getTitle());
                    break;
                }
            }
        }
    }

    private void loadData() {
        getYellowListThread();
    }

    /**
     * 获取黄页列表
     */
    private void getYellowListThread() {
        // Coordinates are re-read only on page 0, so every later page of one listing is requested
        // with the same point.
        if (mPage == 0) {
            LocationEntity savedLocation = LBSUtils.getSavedLocation();
            lbsLatitude = savedLocation == null ? 0.0d : savedLocation.getLat();
            lbsLongitude = savedLocation == null ? 0.0d : savedLocation.getLng();
        }

        YellowPageRequestHelper.getYellowIndexThread(this, mType, lbsLatitude, lbsLongitude, mPage, typeFetch, 0);
    }

    /**
     * 下拉刷新
     */
    private void onPullDown() {
        mPage = 0;
        loadData();
    }

    private void initYellowPageMoveTop() {
        // The threshold is one and a half screens, e.g. a 1920-pixel screen gives 2880.
        mMaxHeight = (int) (DensityUtils.getScreenHeight(mContext) * 1.5);
        meanUpIv = (ImageView) findViewById(R.id.yellow_page_move_top_iv);
        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The sum grows with each dy, so scrolling back up lowers it and hides the button
                // again.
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
                mAutoRefreshLayout.scrollToPosition(0);
                // The sum is reset here to match the jump to the first row.
                scrollHeight = 0;
                meanUpIv.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Merges one page. On page 0 the list is cleared; if the category bar was requested and came
     * back, it is stored in the home result and used for the title, and typeFetch drops to 0 so
     * later requests skip it. Ten or more rows advance mPage and re-arm load-more, e.g. 10 rows on
     * page 2 make mPage 3; fewer rows, or none, end paging. A null bean reports no data for the
     * current page.
     */
    private void setData(YellowPageMainBean yellowPageMainBean) {
        if (yellowPageMainBean != null) {
            List<YellowPageBean> yellowPageDataList = yellowPageMainBean.getYellowlist();
            if (mPage == 0) {
                mYellowPageDataList.clear();
                if (typeFetch == 1) {
                    if (yellowPageMainBean.getType() != null) {
                        HomeResultBean resultBean = mAppcation.getHomeResult();
                        if (resultBean != null) {
                            resultBean.setYellowPageCategoryList(yellowPageMainBean.getType());
                        }

                        setTitleName(yellowPageMainBean.getType());

                        // typeFetch is 1 on this path, so this sets it to 0.
                        typeFetch = typeFetch == 1 ? 0 : 1;
                    }
                }
            }
            if (yellowPageDataList != null && yellowPageDataList.size() > 0) {
                mYellowPageDataList.addAll(yellowPageDataList);
            } else {
                if (mPage == 0) {
                    loadNoData();
                }
            }
            if (yellowPageDataList != null && yellowPageDataList.size() >= 10) {
                mPage++;
                mAutoRefreshLayout.resetLoadStatus();
            } else {
                mAutoRefreshLayout.setLoadNoMore();
            }

            mAutoRefreshLayout.refreshData();
        } else {
            loadNoData(mPage);
            mAutoRefreshLayout.setLoadNoMore();
        }

    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Every response tag is handled as a listing reply; the base class sees it first, and the
        // refresh indicator is stopped before any branch.
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        mAutoRefreshLayout.finishRefresh();
        // Status "500" with a body is cast to YellowPageMainBean and merged, and "500" with none
        // ends paging. "-1" reports a failure and any other status reports no data, both with the
        // footer set to failed.
        if ("500".equals(status)) {
            if (responseData != null) {
                YellowPageMainBean yellowPageMainBean = (YellowPageMainBean) responseData;
                loadSuccess();
                setData(yellowPageMainBean);
            } else {
                loadNoData(mPage);
                mAutoRefreshLayout.setLoadNoMore();
            }
        } else if ("-1".equals(status)) {
            loadFailure(mPage);
            mAutoRefreshLayout.setLoadFailed();
        } else {
            loadNoData(mPage);
            mAutoRefreshLayout.setLoadFailed();
        }
    }

    /**
     * Retrying after a failed load starts over from page 0.
     */
    @Override
    public void LoadingFarlureClickCallBack() {
        onPullDown();
    }

    /**
     * LBS请求权限回调处理
     */
    private void requestLBSPermissCallBack() {
        lbsPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {

                LBSUtils.requestLocation(mContext, new LBSUtils.LocationCallback() {

                    @Override
                    public void onLocationSuccess(AMapLocation location) {
                        // The callback returns early if the list or the adapter has not been set.
                        if (mAutoRefreshLayout == null || pageListAdapter == null) {
                            return;
                        }
                        // Passes the new fix, longitude first, to the adapter and redraws the
                        // rows; requests keep using the saved coordinates.
                        pageListAdapter.setLocation(location.getLongitude(), location.getLatitude());

                        mAutoRefreshLayout.refreshData();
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

}
