/*
 * initWidget builds the title bar, the refresh list with its inflated header, and the category
 * grid from the cached home result, then shows the loading view and asks for page 0. Every list
 * request goes through getUsedListData with the current mPage. The answer comes back in
 * dispatchNetResponse, which passes a successful UsedMainDataBean to setData. On page 0, setData
 * also fills category and district lists still missing from the home result, reloads the ad
 * carousel and replaces the items; later pages append. typeFetch and areaFetch carry the "still
 * missing" state from initGetDataType to setData. The upload indicator is refreshed from
 * TaskInfoDB in onResume and when the local upload broadcast arrives.
 */
package com.ralnevio.luzhaitongcheng.activity.usedinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.adapter.used.UsedInfoListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.database.TaskInfoDB;
import com.ralnevio.luzhaitongcheng.data.entity.TaskInfoEntity;
import com.ralnevio.luzhaitongcheng.data.entity.UploadItem;
import com.ralnevio.luzhaitongcheng.data.helper.UsedRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppUsedSortEntity;
import com.ralnevio.luzhaitongcheng.data.used.UsedListItemBean;
import com.ralnevio.luzhaitongcheng.data.used.UsedMainDataBean;
import com.ralnevio.luzhaitongcheng.enums.TaskType;
import com.ralnevio.luzhaitongcheng.mode.CarouselAdPagerMode;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手首页: ads, the first-level categories (each opens its list, "全部分类" opens all of them)
 * and the newest listings of every category.
 */
public class UsedMainActivity extends BaseTitleBarActivity {

    /**
     * Categories shown per header row.
     */
    private static final int TYPE_COLUMNS = 4;

    private AutoRefreshLayout mAutoRefreshLayout;
    private LoadDataView mLoadDataView;
    private UsedInfoListAdapter mInfoListAdapter;
    /**
     * The list handed to mInfoListAdapter at construction. setData clears and fills this same
     * object in place and then calls refreshData; the field is never reassigned.
     */
    private ArrayList<UsedListItemBean> mUselist;
    private View headerView;
    private LinearLayout typeLayout;
    private CarouselAdPagerMode mCarouselAdPagerMode;
    private List<AppAdvEntity> advEntityList;
    private List<AppUsedSortEntity> useSortList;
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    /**
     * Index of the next page to request. At 0, the next successful response replaces the list and
     * the header data. It only advances after a full page.
     */
    private int mPage = 0;
    /**
     * 1 means this list was not found in the home result and is requested together with the list
     * data.
     */
    private int typeFetch = 0;
    /**
     * Same meaning as typeFetch, but for the district list. Fetched districts are only written
     * into the home result and are not shown on this screen.
     */
    private int areaFetch = 0;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_used_main);
    }

    @Override
    public void initData() {
        super.initData();
        IntentFilter intentFilter = new IntentFilter("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK");
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        LocalBroadcastManager.getInstance(this).registerReceiver(msgReceiver, intentFilter);
    }

    /**
     * Order matters here. initView creates typeLayout and mLoadDataView, which showTypes and
     * showLoading need. initGetDataType sets both fetch flags before the first request reads them.
     */
    @Override
    public void initWidget() {
        initTitleBar();
        initView();
        initGetDataType();
        mLoadDataView.showLoading();
        getUsedListData();
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    /**
     * Called for the header's all-types label, because initView registers this activity as that
     * view's listener. Any other id falls through with no action.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.used_main_all_type_tv:
                IntentUtils.startActivityClearTop(mContext, UsedAllTypeActivity.class);
                break;
        }
    }

    private void initTitleBar() {
        setTitle(getString(R.string.used_main_title));
        setRightIcon(SkinUtils.getInstance().getTi9Icon());
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View view) {
                // Publishing requires a logged-in user. No category is preselected there.
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginBean) {
                        UsedPublishActivity.startUsedPublishActivity(mContext, new int[0]);
                    }
                });
            }
        });
    }

    private void initView() {
        mAutoRefreshLayout = (AutoRefreshLayout) findViewById(R.id.used_main_refresh_layout);
        mLoadDataView = (LoadDataView) findViewById(R.id.used_main_load_view);
        mAutoRefreshLayout.setItemSpacing(1);
        // BOTH turns on pull-down refresh and load-more; they are wired below to pullDownGetData
        // and getUsedListData.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);

        // Inflated without a parent, so layout params on the header's XML root are not applied;
        // the refresh layout attaches it as its header.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.used_main_header_view, null);
        typeLayout = (LinearLayout) headerView.findViewById(R.id.used_main_type_layout);
        headerView.findViewById(R.id.used_main_all_type_tv).setOnClickListener(this);
        advEntityList = new ArrayList<>();
        mCarouselAdPagerMode = new CarouselAdPagerMode(headerView);
        mAutoRefreshLayout.setHeaderView(headerView);

        mUselist = new ArrayList<>();
        mInfoListAdapter = new UsedInfoListAdapter(mContext, mUselist);
        mAutoRefreshLayout.setAdapter(mInfoListAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDownGetData();
            }

            @Override
            public void onLoadMore() {
                getUsedListData();
            }
        });
        mLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                mLoadDataView.showLoading();
                // The retry starts from page 0, so the response rebuilds the header data and the
                // list from scratch.
                pullDownGetData();
            }
        });
    }

    /**
     * Copies the categories cached in the home result into useSortList and flags each list that is
     * missing. Example: an empty cached type list plus a district list of 3 entries gives
     * typeFetch 1 and areaFetch 0. The first request then asks for types only, and showTypes draws
     * nothing until they arrive.
     */
    private void initGetDataType() {
        useSortList = new ArrayList<>();
        // Without a home result both fetch flags stay 0 and the categories stay empty.
        if (BaseApplication.getInstance().getHomeResult() != null) {
            List<AppUsedSortEntity> useSortTypeList = BaseApplication.getInstance().getHomeResult().getUsedSortTypeList();
            if (useSortTypeList == null || useSortTypeList.size() == 0) {
                typeFetch = 1;
            } else {
                useSortList.addAll(useSortTypeList);
            }
            if (BaseApplication.getInstance().getHomeResult().getDistrictList() == null
                    || BaseApplication.getInstance().getHomeResult().getDistrictList().size() == 0) {
                areaFetch = 1;
            }
        }
        showTypes();
    }

    /**
     * Lays the categories out in rows of TYPE_COLUMNS. The "全部" entry (id "0") is left out, since
     * "全部分类" stands for it.
     */
    private void showTypes() {
        // Cleared first because showTypes runs a second time from setData once fetched types
        // arrive.
        typeLayout.removeAllViews();
        LinearLayout row = null;
        int count = 0;
        for (final AppUsedSortEntity entity : useSortList) {
            // Skipped entries do not advance count, so they leave no gap in the grid.
            if (StringUtils.isNullOrEmpty(entity.getId()) || "0".equals(entity.getId())) {
                continue;
            }
            // count is the number of cells already placed, so a new row starts at 0, 4, 8 and so
            // on. Example: 6 shown categories give two rows; the second holds 2 items and then 2
            // empty padding cells from the loop below.
            if (count % TYPE_COLUMNS == 0) {
                row = new LinearLayout(mContext);
                row.setOrientation(LinearLayout.HORIZONTAL);
                typeLayout.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            // Inflated against row with attachToRoot false, so the item gets the row's
            // LayoutParams type. It is then added with width 0 and weight 1, so the cells share
            // the row width equally.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.used_main_type_item, row, false);
            ImageView iconIv = (ImageView) itemView.findViewById(R.id.used_type_item_iv);
            TextView titleTv = (TextView) itemView.findViewById(R.id.used_type_item_tv);
            titleTv.setText(entity.getTitle());
            bitmapManager.displayImage(iconIv, entity.getPic());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, UsedElectrcalActivity.class);
                    // The whole entity is put into the intent. For putExtra to accept it,
                    // AppUsedSortEntity has to be Serializable or Parcelable.
                    intent.putExtra(UsedElectrcalActivity.COME_MAIN_TYPE, entity);
                    startActivity(intent);
                }
            });
            row.addView(itemView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
            count++;
        }
        // The last row is filled up with empty cells so every cell keeps the same width.
        while (row != null && count % TYPE_COLUMNS != 0) {
            row.addView(new View(mContext), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
            count++;
        }
    }

    private void pullDownGetData() {
        // Resetting to page 0 makes setData replace the list instead of appending to it.
        mPage = 0;
        getUsedListData();
    }

    /**
     * Also the load-more handler. It sends the current mPage, so after a full page it fetches the
     * next one. It passes both fetch flags on every call, page 0 or not.
     */
    private void getUsedListData() {
        // "0" asks for every category. The last argument asks for the ads as well, as the house
        // main list does.
        UsedRequestHelper.getUsedData(this, "", "0", "0", null, null, "", "", "", mPage, typeFetch, areaFetch, 1);
    }

    /**
     * Only called for a successful response. A list is taken over only when its flag is 1 and the
     * response carries it. Otherwise the flag stays 1, and only a later page-0 response can clear
     * it.
     */
    private void setData(UsedMainDataBean dataBean) {
        List<UsedListItemBean> uselist = dataBean.getUsedlist();
        if (mPage == 0) {
            // Lists missing from the home result are taken from this response and written back
            // there, so the category screens find them.
            if (typeFetch == 1 && dataBean.getType() != null) {
                useSortList.clear();
                useSortList.addAll(dataBean.getType());
                if (BaseApplication.getInstance().getHomeResult() != null) {
                    BaseApplication.getInstance().getHomeResult().setUsedSortTypeList(dataBean.getType());
                }
                typeFetch = 0;
                showTypes();
            }
            if (areaFetch == 1 && dataBean.getArea() != null) {
                if (BaseApplication.getInstance().getHomeResult() != null) {
                    BaseApplication.getInstance().getHomeResult().setDistrictList(dataBean.getArea());
                }
                areaFetch = 0;
            }
            advEntityList.clear();
            if (dataBean.getAdlist() != null) {
                advEntityList.addAll(dataBean.getAdlist());
            }
            // An empty list hides the carousel.
            mCarouselAdPagerMode.setAds(advEntityList);
            // Old items are dropped only once a successful page-0 response is in hand. A refresh
            // that fails leaves the previous list on screen.
            mUselist.clear();
        }
        if (uselist != null && uselist.size() > 0) {
            mUselist.addAll(uselist);
        }
        // A page of 10 or more items counts as full: mPage moves on and load-more stays enabled.
        if (uselist != null && uselist.size() >= 10) {
            // Example: page 0 returns 10 items, so mPage becomes 1. A following page of 4 items is
            // appended, load-more ends, and mPage stays 1.
            mPage++;
            mAutoRefreshLayout.resetLoadStatus();
        } else {
            mAutoRefreshLayout.setLoadNoMore();
        }
        // Runs on every path, so the adapter shows the replaced or appended items as well as the
        // updated footer state.
        mAutoRefreshLayout.refreshData();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        mAutoRefreshLayout.finishRefresh();
        switch (responseTag) {
            // Only the 589827 tag is handled here; other tags get nothing beyond the superclass
            // call above.
            case 589827:
                // The header stays on screen, so the load view is hidden whatever the list holds.
                if ("500".equals(status) && responseData instanceof UsedMainDataBean) {
                    mLoadDataView.hide();
                    setData((UsedMainDataBean) responseData);
                } else if ("500".equals(status)) {
                    mLoadDataView.hide();
                    mAutoRefreshLayout.setLoadNoMore();
                } else {
                    // On a later page the items already shown stay visible; only the load-more
                    // footer reports the failure.
                    if (mPage == 0) {
                        mLoadDataView.showEmptyDefault();
                    }
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks pending uploads for the stored user each time the screen comes back.
        LoginBean loginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        if (loginBean != null) {
            initUploadTaskView(loginBean.id);
        }
        // Auto-scroll starts here and stops in onPause, so the carousel only moves while the
        // screen is in the foreground.
        mCarouselAdPagerMode.startAutoScroll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCarouselAdPagerMode.stopAutoScroll();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, pairing with the registration in initData.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(msgReceiver);
        mCarouselAdPagerMode.clearViews();
        super.onDestroy();
    }

    /**
     * Created when the field is initialized, so it already exists when initData registers it.
     */
    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK".equals(intent.getAction())) {
                UploadItem uploadItem = (UploadItem) intent.getSerializableExtra("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK_DATA");
                // Only uploads of the used type with status 2 refresh the indicator.
                if (uploadItem.getStatus() == 2 && uploadItem.getType() == TaskType.USED.getCode()) {
                    initUploadTaskView(uploadItem.getUserId());
                }
            }
        }
    };

    /**
     * Shows the upload indicator when queryUpLoadingTaskWithTaskByType returns at least one
     * used-type task for this user, and hides it when the result is null or empty. An empty user
     * id leaves the indicator as it was.
     */
    private void initUploadTaskView(String userId) {
        if (!StringUtils.isNullOrEmpty(userId)) {
            List<TaskInfoEntity> taskInfoEntities = TaskInfoDB.getInstance(mContext).queryUpLoadingTaskWithTaskByType(userId, TaskType.USED.getCode());
            showUploadView(taskInfoEntities != null && !taskInfoEntities.isEmpty());
        }
    }
}
