/*
 * Shows a paged, pull-to-refresh list of time-limited products under a header that holds an ad
 * carousel and three time-slot tabs with a live countdown. initWidget builds the header, marks the
 * default tab, wires up the list and requests the first page. The result returns through
 * dispatchNetResponse, and setData uses it to fill the rows, the ads, the tab labels and the
 * countdown. A tab click stores that slot's time as timestamp and reloads from page 0, so page,
 * timestamp, selTabId and statu are shared by the request, the response handling and the
 * countdown. A scroll listener moves the tab bar between the header and a fixed container above
 * the list, and a Handler re-runs the countdown once a second.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.optimization.TimelimitProListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DateUtil;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.AppPaincProductTimesEntity;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.helper.OptimizationRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.data.optimization.OptimizationProdListBean;
import com.ralnevio.luzhaitongcheng.data.optimization.TimelimitProductBean;
import com.ralnevio.luzhaitongcheng.ease.EaseHelper;
import com.ralnevio.luzhaitongcheng.enums.PaincProductStatu;
import com.ralnevio.luzhaitongcheng.mode.CarouselAdPagerMode;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity : 限时抢购商品列表页
 */
public class TimelimitProListActivity extends BaseActivity {
    @BindView(R.id.tv_center_title)
    TextView mTvCenterTitle;
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.expand_iv)
    ImageView mExpandIv;
    @BindView(R.id.title_bar_layout)
    RelativeLayout mTitleBarLayout;
    @BindView(R.id.top_line_view)
    View mTopLineView;
    @BindView(R.id.msg_number)
    Button mMsgNum;
    @BindView(R.id.loadDataView)
    LoadDataView loadDataView;
    @BindView(R.id.pinnedheaderlistview)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(R.id.top_bar_copy_container)
    FrameLayout topBarCopyContainer;
    @BindView(R.id.meanup_iv)
    ImageView meanUpIv;

    /**
     * Released in onDestroy, after the handler's pending messages are removed.
     */
    private Unbinder mUnbinder;
    /**
     * Set from page-0 responses only when the response has a non-empty value; getShareObj needs
     * both the URL and the text to build a share object.
     */
    private String shareUrl;
    private String shareTxt;
    private TimelimitProListAdapter adapter;
    /**
     * Rows read by the adapter; setData clears them on page 0 and appends to them on later pages.
     */
    private List<OptimizationProdListBean> proList;
    /**
     * Start time of the selected slot, passed with each request. It is getTime() of the slot
     * entry; multiplying that by 1000 gives milliseconds. Null or empty means no slot is chosen
     * yet, which makes setData select the first tab again.
     */
    private String timestamp;
    private View headView;
    private View panicbuying_topbar;
    private FrameLayout top_tabbar_container;
    //开始时间（时间戳）
    private long targetMsTop1;
    private long targetMsTop2;
    private long targetMsTop3;
    //结束时间（时间戳）
    private long endMsTop1;
    private long endMsTop2;
    private long endMsTop3;

    private LinearLayout panicbuying_top_all;
    //第一个tab
    private LinearLayout panicbuying_top_1;
    private TextView panicbuying_top_time_1;
    private TextView panicbuying_top_stat_1;
    private LinearLayout panicbuying_top_icdown_1;

    //第二个tab
    private LinearLayout panicbuying_top_2;
    private TextView panicbuying_top_time_2;
    private TextView panicbuying_top_stat_2;
    private LinearLayout panicbuying_top_icdown_2;

    //第三个tab
    private LinearLayout panicbuying_top_3;
    private TextView panicbuying_top_time_3;
    private TextView panicbuying_top_stat_3;
    private LinearLayout panicbuying_top_icdown_3;

    /**
     * Countdown widgets in the header: topTv1 is the phase label, stateTop1 the ended view,
     * stateTop3 the text for more than 24 hours, and stateTop2 is shown together with the hour,
     * minute and second texts.
     */
    private TextView topTv1;
    private TextView topTv2;
    private TextView stateTop1;
    private TextView stateTop3;
    private RelativeLayout stateTop2;
    private TextView countHourse;
    private TextView countMinute;
    private TextView countSecond;
    private List<AppAdvEntity> advEntityList;//头部广告
    private CarouselAdPagerMode mCarouselAdPagerMode;
    /**
     * Status of the selected slot, made by PaincProductStatu.fromCode from its open code and
     * handed to the adapter.
     */
    private PaincProductStatu statu;
    /**
     * Time entry of the selected slot; its open code is rewritten when a countdown reaches zero.
     */
    private AppPaincProductTimesEntity mPaincProductTimesEntity;
    /**
     * Unread count read on each resume and attached to a menu item in showMoreItem.
     */
    private int msgNumber = 0;
    /**
     * Id of the selected tab view; setClickTopview accepts only the three tab ids.
     */
    private int selTabId = R.id.panicbuying_top_1;
    /**
     * Scroll offset at which the tab bar is pinned: the carousel item height, or 0 when there are
     * no ads.
     */
    private int popviewTopHeight;
    /**
     * Vertical scroll offset summed from onScrolled deltas; set back to 0 in setData on page 0 and
     * in resetPopView.
     */
    private int scrolly;
    /**
     * Scroll offset beyond which the back-to-top icon appears; set in initPopView.
     */
    private int mMaxHeight = 0;
    /**
     * Next page to request. It is reset to 0 on refresh and on a tab change, and increases only
     * after a full page arrives.
     */
    private int page = 0;
    /**
     * True until the first response is handled. It chooses between full-screen empty views on the
     * first load and toasts on later loads.
     */
    private boolean isfirst = true;

    /**
     * Unread total from EaseHelper; onResume uses it to drive the badge.
     */
    private int getMsgNumber() {
        return EaseHelper.getInstance().getTotalUnreadCount();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_limit_buy_list);
        // Binding right after setContentView lets the annotated fields find their views; the
        // unbinder is released in onDestroy.
        mUnbinder = ButterKnife.bind(this);
    }

    /**
     * Requests the page stored in page for the slot in timestamp; the reply comes back through
     * dispatchNetResponse. isShowLoading is passed through to the request helper.
     */
    private void getProList(boolean isShowLoading) {
        OptimizationRequestHelper.getTimelimitIndex(this, timestamp, page, isShowLoading);
    }

    /**
     * Builds the list header with its tab views, countdown views and ad carousel. It runs first in
     * initWidget because setClickTopview, initListView and initPopView use the views it looks up.
     */
    private void initHeadView() {
        headView = LayoutInflater.from(mContext).inflate(R.layout.header_timelimit_top, null);
        panicbuying_top_all = (LinearLayout) headView.findViewById(R.id.panicbuying_top_all);
        panicbuying_topbar = headView.findViewById(R.id.panicbuying_topbar);
        top_tabbar_container = (FrameLayout) headView.findViewById(R.id.top_tabbar_container);
        panicbuying_top_1 = (LinearLayout) headView.findViewById(R.id.panicbuying_top_1);
        panicbuying_top_time_1 = (TextView) headView.findViewById(R.id.panicbuying_top_time_1);
        panicbuying_top_stat_1 = (TextView) headView.findViewById(R.id.panicbuying_top_stat_1);
        panicbuying_top_icdown_1 = (LinearLayout) headView.findViewById(R.id.panicbuying_top_icdown_1);

        panicbuying_top_2 = (LinearLayout) headView.findViewById(R.id.panicbuying_top_2);
        panicbuying_top_time_2 = (TextView) headView.findViewById(R.id.panicbuying_top_time_2);
        panicbuying_top_stat_2 = (TextView) headView.findViewById(R.id.panicbuying_top_stat_2);
        panicbuying_top_icdown_2 = (LinearLayout) headView.findViewById(R.id.panicbuying_top_icdown_2);

        panicbuying_top_3 = (LinearLayout) headView.findViewById(R.id.panicbuying_top_3);
        panicbuying_top_time_3 = (TextView) headView.findViewById(R.id.panicbuying_top_time_3);
        panicbuying_top_stat_3 = (TextView) headView.findViewById(R.id.panicbuying_top_stat_3);
        panicbuying_top_icdown_3 = (LinearLayout) headView.findViewById(R.id.panicbuying_top_icdown_3);

        topTv1 = (TextView) headView.findViewById(R.id.stateTop1);
        topTv2 = (TextView) headView.findViewById(R.id.stateTop2);
        stateTop1 = (TextView) headView.findViewById(R.id.panicbuying_top_timetip1);
        stateTop3 = (TextView) headView.findViewById(R.id.panicbuying_top_timetip3);
        stateTop2 = (RelativeLayout) headView.findViewById(R.id.panicbuying_top_timeit);
        countHourse = (TextView) headView.findViewById(R.id.panicbuying_top_countdown_h_set);
        countMinute = (TextView) headView.findViewById(R.id.panicbuying_top_countdown_m_set);
        countSecond = (TextView) headView.findViewById(R.id.panicbuying_top_countdown_s_set);


        advEntityList = new ArrayList<>();
        mCarouselAdPagerMode = new CarouselAdPagerMode(headView);
        // Starts with the ads held by the application's home result until a response brings its
        // own.
        mCarouselAdPagerMode.setAds(mAppcation.getHomeResult().getmAdvList());
        //广告条的高度
        popviewTopHeight = mCarouselAdPagerMode.getItemHeight();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Order matters here: the header must exist before a tab is marked, before the list takes
        // it as its header view, and before the scroll listener moves its tab bar.
        initHeadView();
        initTheme();
        //设置默认选中tab
        setClickTopview(selTabId);
        initListView();
        setLoadFailueListener();
        initPopView();
    }

    /**
     * Enables both refresh and load-more, attaches the header and the row and tab clicks, then
     * shows the loading view and requests page 0.
     */
    private void initListView() {
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        // The adapter reads proList, which initData creates; setData later fills that list and
        // calls refreshData.
        adapter = new TimelimitProListAdapter(mContext, proList);
        mAutoRefreshLayout.setHeaderView(headView);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setAdapter(adapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                // Uses the current page and timestamp, so load-more continues within the selected
                // slot.
                getProList(false);
            }

            @Override
            public void onRefresh() {
                // Clearing timestamp makes setData select the first tab again and clear the ads.
                page = 0;
                timestamp = null;
                getProList(false);
            }
        });
        adapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag is read as the row's position in proList.
                int position = (int) v.getTag();
                OptimizationProdListBean pInfo = proList.get(position);
                // Passes the slot timestamp to the detail screen along with the product id.
                OptimizationProductDetailsActivity.laucnherTime(mContext, String.valueOf(pInfo.id), timestamp);
            }
        });
        // All three tabs go through setTopState, which ignores a click on the tab that is already
        // selected.
        panicbuying_top_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTopState(v);
            }
        });
        panicbuying_top_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTopState(v);
            }
        });
        panicbuying_top_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTopState(v);
            }
        });
        //加载数据
        loadDataView.showLoading();
        getProList(false);
    }

    private void initPopView() {
        // Back-to-top threshold is 1.5 screen widths; for example, a screen 1080 px wide gives
        // 1620 px.
        mMaxHeight = (int) (DensityUtils.getScreenWidth(mContext) * 1.5);
        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // onScrolled supplies only a delta, so the absolute offset is summed here.
                scrolly = scrolly + dy;
                // Past the ad height, the tab bar moves into the fixed container above the list;
                // otherwise it goes back into the header. Both containers are emptied first
                // because a view can have only one parent. With no ads the height is 0, so any
                // downward scroll pins the bar.
                if (scrolly > 0 && scrolly >= popviewTopHeight) {
                    top_tabbar_container.removeAllViews();
                    topBarCopyContainer.removeAllViews();
                    topBarCopyContainer.addView(panicbuying_topbar);
                } else {
                    topBarCopyContainer.removeAllViews();
                    top_tabbar_container.removeAllViews();
                    top_tabbar_container.addView(panicbuying_topbar);
                }
                // For example, with mMaxHeight at 1620, the icon appears at 1621 px of scroll and
                // hides again at 1620 or less.
                if (scrolly > mMaxHeight) {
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
                // The icon is hidden directly here as well as by onScrolled.
                mAutoRefreshLayout.smoothScrollTo(0);
                meanUpIv.setVisibility(View.GONE);
            }
        });


    }

    private void setLoadFailueListener() {
        // Retrying from the failure view requests again with the loading indicator shown, keeping
        // the current page and timestamp.
        loadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                getProList(true);
            }
        });
    }

    private void initTheme() {
        ThemeColorUtils.applyDividerBackgroundColors(mTitleBarLayout, mTopLineView);
        mTvCenterTitle.setTextColor(SkinUtils.getInstance().getSubTextColor());
        mIvLeft.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
        mExpandIv.setImageDrawable(SkinUtils.getInstance().getTi6Icon());
    }

    @Override
    public void initData() {
        super.initData();
        // proList must exist before initListView builds the adapter from it.
        proList = new ArrayList<>();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag,
                                       String responseJson, Object responseData) {
        // Every response, whatever its tag, closes the progress dialog and ends the refresh or
        // load-more animation before the tag is checked.
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        cancelProgressDialog();
        mAutoRefreshLayout.finishRefresh();
        switch (responseTag) {
            // Only this response tag is handled. Success needs this status and a
            // TimelimitProductBean; any other outcome marks the load as failed.
            case 4866:
                if (status.equals("500")) {
                    if (responseData != null && responseData instanceof TimelimitProductBean) {
                        TimelimitProductBean bean = (TimelimitProductBean) responseData;
                        loadDataView.hide();
                        if (bean != null) {
                            setData(bean);
                        } else {
                            mAutoRefreshLayout.setLoadNoMore();
                            if (isfirst) {
                                loadDataView.showNoDataDefault();
                            } else {
                                ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperC());
                            }
                        }
                    } else {
                        mAutoRefreshLayout.setLoadFailed();
                        // On the first load, a failure shows the full-page empty view; after that
                        // only a toast appears, so the list already on screen stays.
                        if (isfirst) {
                            loadFailure();
                        } else {
                            ToastUtils.showShortToastText(mContext, TipStringUtils.getLoadDataFailedText());
                        }
                    }
                } else {
                    mAutoRefreshLayout.setLoadFailed();
                    if (isfirst) {
                        loadFailure();
                    } else {
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getLoadDataFailedText());
                    }
                }
                break;
        }
    }

    /**
     * Applies one response. On page 0 it replaces the rows, ads and share data. Then it updates
     * the tabs and countdown, appends the products and decides whether more pages exist.
     */
    private void setData(TimelimitProductBean bean) {
        if (this.page == 0) {
            proList.clear();
            // Ads are cleared when no slot is chosen yet, as on a first load or refresh, or when the
            // response brings its own ads.
            if (StringUtils.isNullOrEmpty(this.timestamp)
                    || (bean.getAd() != null && bean.getAd().size() > 0)) {
                advEntityList.clear();
            }
            if (bean.getAd() != null && bean.getAd().size() > 0) {
                advEntityList.addAll(bean.getAd());
            }
            // Reset together with the rows, so the pin test in onScrolled starts again from 0.
            scrolly = 0;
            //广告
            if (!advEntityList.isEmpty()) {
                // The pin threshold follows the ads: the carousel height when they are shown, 0
                // when they are hidden.
                popviewTopHeight = mCarouselAdPagerMode.getItemHeight();
                mCarouselAdPagerMode.setAds(advEntityList);
            } else {
                mCarouselAdPagerMode.hide();
                popviewTopHeight = 0;
            }

            // Share values are replaced only when the response has them, so a response without
            // them keeps the previous ones.
            if (!StringUtils.isNullOrEmpty(bean.getShare_txt())) {
                shareTxt = bean.getShare_txt();
            }
            if (!StringUtils.isNullOrEmpty(bean.getShare_url())) {
                shareUrl = bean.getShare_url();
            }
        }
        if (bean != null) {
            // With no slot chosen, as after a refresh, tab 1 is selected again; setTimestampView
            // then takes its time as timestamp.
            if (StringUtils.isNullOrEmpty(this.timestamp)) {
                selTabId = R.id.panicbuying_top_1;
                setClickTopview(selTabId);
            }
            this.panicbuying_top_all.setVisibility(View.VISIBLE);
            // The tabs are filled before the countdown so that setRushShopingState reads the new
            // start and end times.
            setTimestampView(bean.getTimes());
            setRushShopingState(selTabId);
        }
        List<OptimizationProdListBean> prodlist = bean.getProdlist();
        if (prodlist != null) {
            // An empty first page shows the no-data view or a toast; an empty later page adds
            // nothing.
            if (this.page == 0 && prodlist.size() == 0) {
                if (isfirst) {
                    loadDataView.showNoDataDefault();
                } else {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperC());
                }
            } else {
                proList.addAll(prodlist);
            }
        } else {
            if (isfirst) {
                loadDataView.showNoDataDefault();
            } else {
                ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperC());
            }
        }
        // A page of fewer than 10 items ends paging. A page of 10 or more advances page; for
        // example, 10 items on page 0 make the next load-more ask for page 1.
        if (prodlist == null || prodlist.size() < 10) {
            mAutoRefreshLayout.setLoadNoMore();
        } else {
            this.page++;
            mAutoRefreshLayout.resetLoadStatus();
        }
        mAutoRefreshLayout.refreshData();
        // From here on, empty or failed results show toasts instead of full-page views.
        isfirst = false;
    }

    /**
     * 设置选中tab
     */
    private void setClickTopview(int viewid) {
        // All three markers are hidden first so that only one shows. An id other than the three
        // tab ids leaves all of them hidden and selTabId unchanged.
        panicbuying_top_icdown_1.setVisibility(View.INVISIBLE);
        panicbuying_top_icdown_2.setVisibility(View.INVISIBLE);
        panicbuying_top_icdown_3.setVisibility(View.INVISIBLE);

        switch (viewid) {
            case R.id.panicbuying_top_1:
                panicbuying_top_icdown_1.setVisibility(View.VISIBLE);
                this.selTabId = R.id.panicbuying_top_1;
                break;
            case R.id.panicbuying_top_2:
                panicbuying_top_icdown_2.setVisibility(View.VISIBLE);
                this.selTabId = R.id.panicbuying_top_2;
                break;
            case R.id.panicbuying_top_3:
                panicbuying_top_icdown_3.setVisibility(View.VISIBLE);
                this.selTabId = R.id.panicbuying_top_3;
                break;
            default:
                break;
        }

    }

    /**
     * Shows the full-page empty view only when the failed load was page 0; a failed later page
     * leaves the list as it is.
     */
    private void loadFailure() {
        if (this.page == 0) {
            loadDataView.showEmptyDefault();
        }
    }

    /**
     * Switches slot. It skips the tab already selected, marks the new one, and reads its slot
     * entry from the tag set by setTimestampView. Then it resets paging and scroll and reloads
     * with a loading view. Without a tag, timestamp and statu keep their old values.
     */
    public void setTopState(View v) {
        if (this.selTabId != v.getId()) {
            setClickTopview(v.getId());
            if (v.getTag() != null) {
                mPaincProductTimesEntity = (AppPaincProductTimesEntity) v.getTag();
                if (mPaincProductTimesEntity != null) {
                    timestamp = String.valueOf(mPaincProductTimesEntity.getTime());
                    this.statu = PaincProductStatu.fromCode(mPaincProductTimesEntity.getOpen());
                }
            }
            adapter.setStatus(this.statu);
            mAutoRefreshLayout.setAdapter(adapter);
            // Puts the tab bar back into the header and zeroes the offset, to match a reload from
            // page 0.
            resetPopView();
            page = 0;
            mAutoRefreshLayout.showLoading();
            getProList(true);
        }
    }

    private void resetPopView() {
        scrolly = 0;
        topBarCopyContainer.removeAllViews();
        top_tabbar_container.removeAllViews();
        top_tabbar_container.addView(panicbuying_topbar);
    }

    /**
     * Loads the first three slot entries into the three tabs: start and end in milliseconds, a day
     * label, a status label, and the entry itself as the tab's tag. For the selected tab it also
     * sets timestamp, statu and mPaincProductTimesEntity; for example, getTime() 1500 gives
     * 1,500,000 ms and timestamp "1500". With fewer than three entries nothing changes.
     */
    private void setTimestampView(List<AppPaincProductTimesEntity> times) {
        if (null != times && times.size() >= 3) {
            AppPaincProductTimesEntity atentity = times.get(0);
            targetMsTop1 = atentity.getTime() * 1000l;
            endMsTop1 = atentity.getEndtime() * 1000l;
            panicbuying_top_time_1.setText(DateUtil.formatDayLabel(atentity.getTime() * 1000l));
            PaincProductStatu tempstatu = PaincProductStatu.fromCode(atentity.getOpen());
            if (null != tempstatu) {
                panicbuying_top_stat_1.setText(tempstatu.getLabel());
            }
            panicbuying_top_1.setTag(atentity);
            if (this.selTabId == R.id.panicbuying_top_1) {
                this.statu = tempstatu;
                // For tab 1, the adapter status is pushed only when no slot was chosen yet, as on
                // a first load or refresh; otherwise setTopState pushes it.
                if (StringUtils.isNullOrEmpty(this.timestamp)) {
                    adapter.setStatus(this.statu);
                }
                this.timestamp = String.valueOf(atentity.getTime());
                mPaincProductTimesEntity = atentity;
            }
            atentity = times.get(1);
            targetMsTop2 = atentity.getTime() * 1000l;
            endMsTop2 = atentity.getEndtime() * 1000l;
            panicbuying_top_time_2.setText(DateUtil.formatDayLabel(atentity.getTime() * 1000l));
            tempstatu = PaincProductStatu.fromCode(atentity.getOpen());
            if (null != tempstatu) {
                panicbuying_top_stat_2.setText(tempstatu.getLabel());
            }
            panicbuying_top_2.setTag(atentity);
            if (this.selTabId == R.id.panicbuying_top_2) {
                this.timestamp = String.valueOf(atentity.getTime());
                this.statu = tempstatu;
                mPaincProductTimesEntity = atentity;
            }
            atentity = times.get(2);
            targetMsTop3 = atentity.getTime() * 1000l;
            endMsTop3 = atentity.getEndtime() * 1000l;
            panicbuying_top_time_3.setText(DateUtil.formatDayLabel(atentity.getTime() * 1000l));
            tempstatu = PaincProductStatu.fromCode(atentity.getOpen());
            if (null != tempstatu) {
                panicbuying_top_stat_3.setText(tempstatu.getLabel());
            }
            panicbuying_top_3.setTag(atentity);
            if (this.selTabId == R.id.panicbuying_top_3) {
                this.timestamp = String.valueOf(atentity.getTime());
                this.statu = tempstatu;
                mPaincProductTimesEntity = atentity;
            }
        }
    }

    /**
     * 设置抢购状态
     */
    private void setRushShopingState(int targetViewId) {
        // Every state view is hidden first and the phase label shown; showCountTime then reveals
        // the one that fits the selected slot.
        stateTop1.setVisibility(View.INVISIBLE);
        stateTop2.setVisibility(View.INVISIBLE);
        stateTop3.setVisibility(View.INVISIBLE);
        topTv1.setVisibility(View.VISIBLE);
        // A fresh message is taken on each pass, since a message that is still queued by
        // sendMessageDelayed cannot be sent again.
        final Message msg = Message.obtain();
        switch (targetViewId) {
            case R.id.panicbuying_top_1:
                showCountTime(msg, targetMsTop1, endMsTop1);
                break;
            case R.id.panicbuying_top_2:
                showCountTime(msg, targetMsTop2, endMsTop2);
                break;
            case R.id.panicbuying_top_3:
                showCountTime(msg, targetMsTop3, endMsTop3);
                break;
            default:
                break;
        }
    }

    /**
     * Picks one of three phases by comparing start and end with now. If both are past, it shows
     * the ended view; if the start is ahead, it shows the time to start; if the slot has started
     * but not ended, it shows the time to end. More than 24 hours away gives a static day, hour
     * and minute text. Within 24 hours it fills the hh:mm:ss boxes and posts a message so the
     * handler redraws a second later.
     */
    private void showCountTime(final Message msg, long targetMs, long endMs) {
        if (getTimesCha(targetMs) < 0 && getTimesCha(endMs) < 0) {
            topTv1.setVisibility(View.GONE);
            stateTop1.setVisibility(View.VISIBLE);
        } else if (getTimesCha(targetMs) > 0) {
            topTv1.setText(getString(R.string.ids_putaway_can_shop));
            // 距抢购开始时间差
            long timesCha = getTimesCha(targetMs);
            // 24 * 3600 * 1000 is 86,400,000 ms, which fits in an int.
            if (timesCha > 24 * 3600 * 1000) {
                // 距抢购开始在24小时以外
                stateTop3.setVisibility(View.VISIBLE);
                stateTop3.setText("还剩" + formatTime(timesCha));
            } else {
                // 距抢购开始在24小时以内
                stateTop2.setVisibility(View.VISIBLE);
                topTv2.setText("距开始");
                formatTimeCount(timesCha);
                // This post keeps the countdown ticking; the branch for more than 24 hours posts
                // nothing and stays static.
                handler.sendMessageDelayed(msg, 1000);
            }
        } else if (getTimesCha(targetMs) < 0 && getTimesCha(endMs) > 0) {
            topTv1.setText(getString(R.string.ids_putaway_dan_shop));
            // 距抢购结束时间差
            long timesCha = getTimesCha(endMs);
            if (timesCha > 24 * 3600 * 1000) {
                // 距抢购结束在24小时以外
                stateTop3.setVisibility(View.VISIBLE);
                stateTop3.setText("还剩" + formatTime(timesCha));
            } else {
                // 距抢购结束在24小时以内
                stateTop2.setVisibility(View.VISIBLE);
                topTv2.setText("距结束");
                formatTimeCount(timesCha);
                handler.sendMessageDelayed(msg, 1000);
            }
        }
    }

    // 格式如：1天11小时11分钟
    public String formatTime(Long ms) {
        // Splits ms into whole days, hours and minutes, dropping the seconds and leaving out any
        // part that is zero. For example, 90,061,000 ms gives 1 day with 3,661,000 left, then 1
        // hour with 61,000 left, then 1 minute, which yields 1天1小时1分钟.
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;
        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        StringBuffer sb = new StringBuffer();
        if (day > 0) {
            sb.append(day + "天");
        }
        if (hour > 0) {
            sb.append(hour + "小时");
        }
        if (minute > 0) {
            sb.append(minute + "分钟");
        }
        return sb.toString();
    }

    /**
     * Writes hours, minutes and seconds into the countdown boxes, each padded to two digits; whole
     * days are taken off first, so hours run from 0 to 23. For example, 3,725,000 ms gives 01, 02
     * and 05. At 00:00:00 it refreshes the slot's status and the list.
     */
    public void formatTimeCount(Long ms) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;

        if (hour == 0) {
            countHourse.setText("00");
        } else if (hour > 0 && hour < 10) {
            countHourse.setText("0" + hour);
        } else {
            countHourse.setText("" + hour);
        }
        if (minute == 0) {
            countMinute.setText("00");
        } else if (minute > 0 && minute < 10) {
            countMinute.setText("0" + minute);
        } else {
            countMinute.setText("" + minute);
        }
        if (second == 0) {
            countSecond.setText("00");
        } else if (second > 0 && second < 10) {
            countSecond.setText("0" + second);
        } else {
            countSecond.setText("" + second);
        }
        // Reaching zero updates the stored open code, derives the status again and redraws the
        // rows with it.
        if (hour == 0 && minute == 0 && second == 0 && mPaincProductTimesEntity != null) {
            //刷新状态
            mPaincProductTimesEntity.setOpen(mPaincProductTimesEntity.getOpen() == 0 ? 0 : 1);
            statu = PaincProductStatu.fromCode(mPaincProductTimesEntity.getOpen());
            adapter.setStatus(statu);
            mAutoRefreshLayout.refreshData();
        }
    }

    /**
     * Positive while targetMs lies ahead of the device clock, and negative once it has passed.
     */
    public long getTimesCha(long targetMs) {
        return targetMs - System.currentTimeMillis();
    }

    /**
     * Each message re-runs the countdown for whichever tab is selected now. That pass may post the
     * next message, which makes a once-a-second loop. The loop stops when a branch posts nothing
     * or onDestroy clears the queue.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setRushShopingState(selTabId);
        }
    };

    /**
     * 显示更多菜单
     *
     * @param anchor 菜单依附的视图
     */
    private void showMoreItem(View anchor) {
        // Builds the two-item menu, attaching the unread count to the second item, and adds share
        // options from getShareObj.
        List<OMenuItem> items = new ArrayList<OMenuItem>();
        items.add(MenuUtils.createMenuItem(1002));
        OMenuItem item = MenuUtils.createMenuItem(1003);
        item.setMsgNumber(msgNumber);
        items.add(item);
        TopNavMenuWindow window = new TopNavMenuWindow(
                this, items, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem menuItem, int position) {
                return false;
            }
        });
        window.showShareOptions(getShareObj());
        window.toggle(anchor);
    }

    /**
     * 如果分享内容不为空，则返回一个分享对象
     *
     * @return 分享对象
     */
    private ShareObj getShareObj() {
        // Stays null unless both a share URL and a share text have been received, so before any
        // data arrives the menu gets no share object.
        ShareObj shareObj = null;
        if (!StringUtils.isNullOrEmpty(shareUrl) && !StringUtils.isNullOrEmpty(shareTxt)) {
            shareObj = new ShareObj();
            shareObj.setTitle(getResources().getString(R.string.ids_share_job_msg));
            shareObj.setContent(shareTxt);
            shareObj.setShareType(21);
            shareObj.setShareUrl(shareUrl);
        }
        return shareObj;
    }

    @OnClick({R.id.iv_left, R.id.expand_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_expand:
                showMoreItem(mTitleBarLayout);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The carousel views are cleared before the base class tears down. Pending countdown
        // messages are removed so the handler stops posting to this screen.
        mCarouselAdPagerMode.clearViews();
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        mUnbinder.unbind();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Carousel auto-scroll runs only while the screen is in front; onResume starts it again.
        mCarouselAdPagerMode.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        mCarouselAdPagerMode.startAutoScroll();
        // The unread count is refreshed on every resume. The badge shows only when the count is
        // above zero, and the menu uses the same value.
        msgNumber = getMsgNumber();
        if (msgNumber > 0) {
            mMsgNum.setVisibility(View.VISIBLE);
        } else {
            mMsgNum.setVisibility(View.GONE);
        }
    }
}
