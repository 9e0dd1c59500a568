/*
 * Shows a paged, filterable list of job postings with an ad carousel as the list header. initData
 * reads the default labels, the time options and an optional category id from the intent;
 * initWidget then builds the list, loads the category filter from the application's cached home
 * result, and requests the first page. dispatchNetResponse passes each result to setData, which
 * either replaces the rows (page 0) or appends them, and advances page only when a full page
 * arrives. Both filter popups and pull-to-refresh reset page to 0 and request again with the
 * current typeId and time.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.HouseSortAdapter;
import com.ralnevio.luzhaitongcheng.adapter.recruit.RecruitCategoryListAdapter;
import com.ralnevio.luzhaitongcheng.adapter.recruit.RecruitListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.helper.RecruiRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppRecruitCategoryEntity;
import com.ralnevio.luzhaitongcheng.data.house.HouseSortEntity;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitMainBean;
import com.ralnevio.luzhaitongcheng.mode.CarouselAdPagerMode;
import com.ralnevio.luzhaitongcheng.utils.ParseUtils;
import com.ralnevio.luzhaitongcheng.utils.PopwindowUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.MyPopupWindow;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RecruitListActivity extends BaseTitleBarActivity {

    /**
     * Intent extra holding a category id to preselect; it is compared with each category id
     * converted to text.
     */
    public static final String KEY_TYPEID="KEY_TYPEID";


    private String defaultcatoryLabel;
    private String defaultTimeLabel;
    private List<AppRecruitCategoryEntity> sortCatoryList;
    private List<HouseSortEntity> sortTimeList;
    /**
     * Indexes into sortCatoryList and sortTimeList; index 0 is shown with the default label
     * instead of the entry's own title.
     */
    private int catorySelPos;
    private int timeSelPos;
    private MyPopupWindow myPopupWindow;
    private HouseSortAdapter sortAdapter;
    private RecruitCategoryListAdapter rentListAdapter;
    private boolean isdestory;
    /**
     * Page index sent with each request; it goes up only after a response with at least 10 jobs,
     * and every filter change or refresh resets it to 0.
     */
    private int page = 0;
    /**
     * Both filters are sent as "0" until the user or KEY_TYPEID picks something else.
     */
    private String typeId = "0";
    private String time = "0";
    @BindView(R.id.sort_catory_ly)
    RelativeLayout sortCatoryLy;
    @BindView(R.id.sort_catory_tv)
    TextView sortCatoryTv;
    @BindView(R.id.sort_time_ly)
    RelativeLayout sortTimeLy;
    @BindView(R.id.sort_time_tv)
    TextView sortTimetTv;
    @BindView(R.id.house_divider)
    View house_divider;
    @BindView(R.id.mAutoRefreshLayout)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(R.id.mLoadDataView)
    LoadDataView mLoadDataView;
    private RecruitListAdapter houseInfoAdapter;
    private ArrayList<RecruitBean> houseInfoList;
    private List<AppAdvEntity> advEntityList;
    private CarouselAdPagerMode mCarouselAdPagerMode;
    private Unbinder unbinder;
    /**
     * Sum of vertical scroll deltas since the list was last at the top; it drives the back-to-top
     * icon.
     */
    private int scrollHeight = 0;
    private int mMaxHeight = 0;
    private ImageView meanUpIv;
    private RelativeLayout adHeadView;
    /**
     * 1 when no cached categories were found, so the next request also asks for the category list;
     * setData sets it back to 0 once a first page arrives.
     */
    private int typeFetch = 0;
    private String p_typeId;


    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Responses arriving after onDestroy are dropped, because unbind has already set the bound
        // views to null.
        if (isdestory)
            return;
        // Runs before the tag check, so the refresh spinner stops for a response with any tag.
        mAutoRefreshLayout.finishRefresh();
        switch (responseTag) {
            case 593921:
                // A status of "500" with a RecruitMainBean
                // renders the data, and "-1" shows the failure view. Anything else counts as no
                // data.
                if ("500".equals(status)) {
                    if (responseData != null && responseData instanceof RecruitMainBean) {
                        mLoadDataView.hide();
                        setData((RecruitMainBean) responseData);
                    } else {
                        loadNodata();
                        mAutoRefreshLayout.setLoadNoMore();
                    }
                } else if ("-1".equals(status)) {
                    loadFailure();
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    loadNodata();
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
        }
    }


    @Override
    public void initWidget() {
        initTitleBar();
        initListViews();//初始化列表视图
        hasRecruitCategory();//处理分类数据
        showProgressDialog();
        getRecruitListData();//获取招聘数据列表
        setMoveToTop();
    }

    @Override
    public void initData() {
        super.initData();
        defaultcatoryLabel = getString(R.string.default_all);
        defaultTimeLabel = getString(R.string.job_default_time);
        sortCatoryList = new ArrayList<AppRecruitCategoryEntity>();
        sortTimeList = ParseUtils.getTimeSortOptions(mContext);
        // Null when the activity was started through launcher, which adds no extras.
        p_typeId  = getIntent().getStringExtra(KEY_TYPEID);
    }


    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_recruit_list);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void showProgressDialog() {
        mLoadDataView.showLoading();
    }

    @Override
    public void loadFailure() {
        // Only an empty first page replaces the list with the empty view; rows already loaded stay
        // visible.
        if (page == 0) {
            mLoadDataView.showEmptyDefault();
        }
    }

    private void initTitleBar() {
        setTitle(getString(R.string.recruitment_list_title));
    }

    private void initListViews() {
        sortCatoryTv.setText(defaultcatoryLabel);
        sortTimetTv.setText(defaultTimeLabel);


        // Inflated without a parent so it can be set as the list header, and later removed and
        // added again by setData.
        adHeadView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.ad_viewpager_head, null);
        advEntityList = new ArrayList<>();

        mCarouselAdPagerMode = new CarouselAdPagerMode(adHeadView);

        mAutoRefreshLayout.setHeaderView(adHeadView);
        houseInfoList = new ArrayList<>();
        houseInfoAdapter = new RecruitListAdapter(mContext, houseInfoList);
        // BOTH enables pull-to-refresh and load-more; the two callbacks below restart from page 0
        // or fetch the next page.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setAdapter(houseInfoAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                getRecruitListData();
            }
        });

        // Tapping the failure view reloads from page 0.
        mLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                pullDown();
            }
        });
    }

    @Override
    @OnClick({R.id.sort_catory_ly, R.id.sort_time_ly})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sort_catory_ly:
                showRentPopupWindow();
                break;
            case R.id.sort_time_ly:
                showRoomTypePopupwindow();
                break;
        }
    }

    private void showRentPopupWindow() {
        // The adapter is rebuilt on each open so that it shows the current list and the current
        // selection.
        rentListAdapter = new RecruitCategoryListAdapter(mContext, this.sortCatoryList, catorySelPos);
        myPopupWindow = new MyPopupWindow(mContext, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                myPopupWindow.dismiss();

                catorySelPos = position;
                if (position == 0) {
                    sortCatoryTv.setText(defaultcatoryLabel);
                } else {
                    sortCatoryTv.setText(sortCatoryList.get(position).getTitle());
                }
                // The id is turned into text by concatenation; page is reset so the reply replaces
                // the rows instead of appending to them.
                typeId = sortCatoryList.get(position).getId() + "";
                page = 0;
                showProgressDialog();
                getRecruitListData();
            }
        }, rentListAdapter, catorySelPos);
        PopwindowUtils.showPopupWindow(myPopupWindow, house_divider, 0, 0);
    }

    private void showRoomTypePopupwindow() {
        sortAdapter = new HouseSortAdapter(mContext, sortTimeList, timeSelPos);
        myPopupWindow = new MyPopupWindow(mContext, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                myPopupWindow.dismiss();

                timeSelPos = position;
                if (position == 0) {
                    sortTimetTv.setText(defaultTimeLabel);
                } else {
                    sortTimetTv.setText(sortTimeList.get(position).getName());
                }
                // The time option's id goes into the request as-is; the same reset to page 0 as
                // for the category filter.
                time = sortTimeList.get(position).getId();
                page = 0;
                showProgressDialog();
                getRecruitListData();
            }
        }, sortAdapter, timeSelPos);
        PopwindowUtils.showPopupWindow(myPopupWindow, house_divider, 0, 0);
    }

    private void loadNodata() {
        if (page == 0) {
            mLoadDataView.showNoDataDefault();
        }
    }

    /**
     * Keeps the current filters and reloads only the first page.
     */
    private void pullDown() {
        page = 0;
        getRecruitListData();
    }

    private void setData(RecruitMainBean recruitMainBean) {
        List<RecruitBean> lists = recruitMainBean.getJoblist();
        // For a first page, old rows are cleared and, if categories were requested, the category
        // list is replaced, cached on the application's home result when one exists, and the
        // KEY_TYPEID preselection is applied again.
        if (page == 0) {
            houseInfoList.clear();
            if (typeFetch == 1) {
                sortCatoryList.clear();
                if (recruitMainBean.getType() != null) {
                    if(BaseApplication.getInstance().getHomeResult() != null) {
                        BaseApplication.getInstance().getHomeResult().setRecruitCategoryList(recruitMainBean.getType());
                    }
                    sortCatoryList.addAll(recruitMainBean.getType());
                    inittypeView();
                }
                typeFetch = 0;
            }
            scrollHeight = 0;
            // The list starts again at the top, so the scroll total and the back-to-top icon are
            // reset; meanUpIv is assigned in setMoveToTop.
            meanUpIv.setVisibility(View.GONE);
        }

        // Ads in any reply replace the carousel; a first page without ads clears it and removes
        // the header, while a later page without ads keeps the current ones.
        if (recruitMainBean.getAdlist() != null && recruitMainBean.getAdlist().size() > 0) {
            advEntityList.clear();
            advEntityList.addAll(recruitMainBean.getAdlist());
            mAutoRefreshLayout.setHeaderView(adHeadView);
            mCarouselAdPagerMode.setAds(advEntityList);
        } else if (page == 0) {
            advEntityList.clear();
            mCarouselAdPagerMode.setAds(advEntityList);
            mAutoRefreshLayout.setHeaderView(null);
        }

        // A full page is taken to mean that more may follow: if page 0 returns 10 jobs, page
        // becomes 1 and load-more stays on; if page 1 then returns 4, page stays 1 and load-more
        // stops.
        if (lists != null && lists.size() >= 10) {
            page++;
            mAutoRefreshLayout.loadMore();
        } else {
            mAutoRefreshLayout.setLoadNoMore();
        }

        if (null != lists && lists.size() > 0) {
            houseInfoList.addAll(lists);
        } else if (page == 0) {
            mLoadDataView.showNoDataDefault();
        }

        mAutoRefreshLayout.refreshData();
    }




    /*************************************
     * 获取招聘数据
     **************************************/
    private void getRecruitListData() {
        // Sends the current filters, the page, and typeFetch so that the server also returns the
        // categories when none are cached.
        RecruiRequestHelper.getRecruitData(this, typeId,time,page,typeFetch,1);
    }

    /*设置是否有招聘分类数据*/
    private void hasRecruitCategory(){
        // If cached categories exist, they fill the filter and KEY_TYPEID is matched against them;
        // for example, a match on the third entry sets catorySelPos to 2 and shows that entry's
        // title. Otherwise typeFetch is set to 1 and the id is still used as the filter, so the
        // first request is already filtered.
        if(BaseApplication.getInstance().getHomeResult() != null){
            List<AppRecruitCategoryEntity> recruitCategoryList = BaseApplication.getInstance().getHomeResult().getRecruitCategoryList();
            if(recruitCategoryList != null && recruitCategoryList.size() >0){
                sortCatoryList.addAll(recruitCategoryList);
                if(!StringUtils.isNullOrEmpty(p_typeId)){
                    int pos = 0;
                    for(AppRecruitCategoryEntity data : recruitCategoryList){
                        if(p_typeId.equals(data.getId()+"")){
                            typeId = p_typeId;
                            sortCatoryTv.setText(data.getTitle());
                            catorySelPos = pos;
                            break;
                        }
                        pos++;
                    }
                }

            }else{
                typeFetch = 1;
                if(!StringUtils.isNullOrEmpty(p_typeId)){
                    typeId = p_typeId;
                }
            }

        }else{
            typeFetch = 1;
            if(!StringUtils.isNullOrEmpty(p_typeId)){
                typeId = p_typeId;
            }
        }
    }
    /**
     * Same matching as in hasRecruitCategory, run on categories that arrived with the first page.
     */
    private void inittypeView(){
        if(!StringUtils.isNullOrEmpty(p_typeId)){
            int pos = 0;
            for(AppRecruitCategoryEntity data : sortCatoryList){
                if(p_typeId.equals(data.getId()+"")){
                    typeId = p_typeId;
                    sortCatoryTv.setText(data.getTitle());
                    catorySelPos = pos;
                    break;
                }
                pos++;
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (isLevelRelease(level)) {
            desroryResourse(false);
        }
    }

    public void desroryResourse(boolean isDestory) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before unbind so that a response arriving later does not touch views that are now
        // null.
        isdestory = true;
        unbinder.unbind();
        mCarouselAdPagerMode.clearViews();
        desroryResourse(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The carousel scrolls by itself only while the activity is in the foreground; onPause
        // stops it.
        mCarouselAdPagerMode.startAutoScroll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCarouselAdPagerMode.stopAutoScroll();
    }

    private void setMoveToTop() {
        meanUpIv = (ImageView) findViewById(R.id.image_up);
        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is positive when scrolling down, so the icon appears once the total passes
                // mMaxHeight and hides again after scrolling back.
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
            public void onClick(View view) {
                // Jumping to the top also resets the total, because no scroll deltas from the jump
                // are counted here.
                mAutoRefreshLayout.scrollToPosition(0);
                scrollHeight = 0;
                meanUpIv.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Starts the list without KEY_TYPEID, so no category is preselected.
     */
    public static void launcher(Context mContext){
        mContext.startActivity(new Intent(mContext,RecruitListActivity.class));
    }

}
