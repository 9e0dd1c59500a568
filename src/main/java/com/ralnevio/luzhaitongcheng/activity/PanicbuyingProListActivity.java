/*
 * Shows a paged list of flash-sale products under a header that holds an ad carousel, three
 * time-slot tabs and a countdown. initWidget builds the header, marks the first tab and sends the
 * first request. Replies come back through dispatchNetResponse into setData, which fills the list,
 * reads the slot times in setTimestampView and starts the countdown in setRushShopingState. The
 * fields page, timestamp, selTabId and isfirst are shared across these steps: timestamp holds the
 * selected slot's start time and is sent with each request. A Handler re-runs the countdown each
 * second, and a scroll listener moves the tab bar between the header and a pinned container.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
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
import com.ralnevio.luzhaitongcheng.activity.find.ProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.adapter.PanicbuyingProListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DateUtil;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.AppPaincProductEntity;
import com.ralnevio.luzhaitongcheng.data.AppPaincProductTimesEntity;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.PaincProductBean;
import com.ralnevio.luzhaitongcheng.data.helper.RemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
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

public class PanicbuyingProListActivity extends BaseActivity {
    /**
     * Released in onDestroy after pending countdown messages are removed.
     */
    private Unbinder unbinder;
    @BindView(R.id.main_tv_center)
    ImageView tv_center_title;
    @BindView(R.id.main_iv_left)
    ImageView iv_back;
    @BindView(R.id.mAutoRefreshLayout)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(R.id.load_data_layout)
    LoadDataView loadDataView;
    @BindView(R.id.titlebar_layout)
    RelativeLayout titleBarLayout;
    @BindView(R.id.title_imageview_line)
    View titleBarLineView;
    @BindView(R.id.right_expanded_iv)
    ImageView mRightExpanedIv;
    @BindView(R.id.node_addr_up)
    ImageView meanUpIv;
    @BindView(R.id.qianggou_rule)
    TextView qiangGouRule;
    @BindView(R.id.top_bar_copy_container)
    FrameLayout topBarCopyContainer;
    /**
     * Holds the tab bar while it sits inside the list header; the pinned copy lives in
     * topBarCopyContainer instead.
     */
    private FrameLayout top_tabbar_container;
    private PanicbuyingProListAdapter adapter;
    private List<AppPaincProductEntity> proList;
    private View headView;
    private CarouselAdPagerMode mCarouselAdPagerMode;
    private List<AppAdvEntity> advEntityList;
    private LinearLayout panicbuying_top_all;
    private View panicbuying_topbar;
    private LinearLayout panicbuying_top_1, panicbuying_top_2, panicbuying_top_3;
    private LinearLayout panicbuying_top_icdown_1, panicbuying_top_icdown_2, panicbuying_top_icdown_3;
    private TextView panicbuying_top_time_1, panicbuying_top_time_2, panicbuying_top_time_3;
    private TextView panicbuying_top_stat_1, panicbuying_top_stat_2, panicbuying_top_stat_3;
    private TextView top1StartTv, stateTop1, stateTop3, countHourse, countMinute, countSecond;
    private RelativeLayout stateTop2;
    /**
     * Index of the next page to request; 0 makes setData replace the list, and it only grows when
     * a reply brings 10 or more products.
     */
    private int page = 0;
    /**
     * Starts on the first tab; setTimestampView and setRushShopingState use it to choose which
     * slot's times to apply.
     */
    private int selTabId = R.id.panicbuying_top_1;
    /**
     * Slot start times in epoch milliseconds, converted from the seconds the server sends.
     */
    private long targetMsTop1;
    private long targetMsTop2;
    private long targetMsTop3;

    /**
     * Slot end times in epoch milliseconds, used once a slot has started.
     */
    private long endMsTop1;
    private long endMsTop2;
    private long endMsTop3;
    /**
     * Selected slot's start time in seconds, as text. It is null or empty on the first load and
     * after pull-to-refresh, and that state resets the tab to the first slot in setData.
     */
    private String timestamp;
    private String shareUrl;
    private String shareTxt;
    /**
     * Vertical offset summed from scroll deltas, compared with popviewTopHeight and mMaxHeight.
     */
    private int scrolly;
    /**
     * Height of the ad carousel, or 0 with no ads; scrolling past it pins the tab bar.
     */
    private int popviewTopHeight;
    /**
     * Scroll distance past which the back-to-top button shows, set to 1.5 screen heights in
     * initPopView.
     */
    private int mMaxHeight = 0;
    private String paincRule;
    /**
     * Slot entity whose open flag is rewritten when the countdown reaches zero.
     */
    private AppPaincProductTimesEntity mPaincProductTimesEntity;
    private PaincProductStatu statu;
    /**
     * True until the first setData; it decides between full-page empty/failure views and short
     * toasts.
     */
    private boolean isfirst = true;
    private int msgNumber;

    @Override
    public void setRootView() {
        setContentView(R.layout.comm_loadmore_listview);
        // Binding must follow setContentView so the annotated views exist in the inflated layout.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Passed to the adapter in initListView and later filled in place by setData, so it must
        // exist before initWidget runs.
        proList = new ArrayList<>();
    }

    public void initHeadView() {
        // Inflated with no parent because AutoRefreshLayout.setHeaderView attaches it later; all
        // header views are looked up here before any other setup touches them.
        headView = LayoutInflater.from(mContext).inflate(R.layout.activity_panicbuyingprolist_headview, null);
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
        top1StartTv = (TextView) headView.findViewById(R.id.top1timer);
        stateTop1 = (TextView) headView.findViewById(R.id.top1timer_1);
        stateTop2 = (RelativeLayout) headView.findViewById(R.id.top1timer_2);
        stateTop3 = (TextView) headView.findViewById(R.id.top1timer_3);
        countHourse = (TextView) headView.findViewById(R.id.countdown_hourse);
        countMinute = (TextView) headView.findViewById(R.id.countdown_minute);
        countSecond = (TextView) headView.findViewById(R.id.countdown_second);
        advEntityList = new ArrayList<AppAdvEntity>();
        // The carousel is built from the header's views and filled in setData when ads arrive.
        mCarouselAdPagerMode = new CarouselAdPagerMode(headView);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The order matters: the header views must exist before setClickTopview shows a tab marker
        // and before initListView attaches the header and starts the first request.
        initHeadView();
        initTheme();
        setClickTopview(selTabId);
        initListView();
        setLoadFailueListener();
        initPopView();
    }

    private void initTheme() {


        tv_center_title.setImageDrawable(SkinUtils.getInstance().getPanicIcon());
        iv_back.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
        mRightExpanedIv.setImageDrawable(SkinUtils.getInstance().getTi6Icon());

        ThemeColorUtils.applyDividerBackgroundColors(titleBarLayout,titleBarLineView);
        ThemeColorUtils.applyTextThemeColor(qiangGouRule);
    }


    private void initListView() {
        // BOTH turns on pull-to-refresh and load-more.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        adapter = new PanicbuyingProListAdapter(mContext, proList);
        mAutoRefreshLayout.setHeaderView(headView);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setAdapter(adapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                // Clearing timestamp makes the next reply reset the tab to slot 1 and clear the
                // ads.
                page = 0;
                timestamp = null;
                getProList(false);
            }

            @Override
            public void onLoadMore() {
                // Keeps page and timestamp, so the next page of the same slot is fetched.
                getProList(false);
            }
        });

        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the row's position in proList; the current slot timestamp goes to
                // the detail screen.
                int position = (int) v.getTag();
                AppPaincProductEntity entity = proList.get(position);
                ProductDetailsActivity.laucnher(mContext, String.valueOf(entity.getId()), 1, timestamp);
            }
        });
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
        // The first request goes out without a dialog because the full-page loading view is
        // already showing.
        loadDataView.showLoading();
        getProList(false);
    }

    private void setLoadFailueListener() {
        loadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                // A retry after a full-page failure asks for a dialog (true), since the loading
                // view is not showing.
                getProList(true);
            }
        });
    }

    private void getProList(boolean showDialog) {
        // Sends the current page and slot timestamp; the reply is handled in dispatchNetResponse
        // under tag 4128.
        RemoteRequestHelper.getPanicProList(this, page, timestamp, showDialog);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // The dialog and refresh spinner are closed for every reply before the tag is checked.
        cancelProgressDialog();
        mAutoRefreshLayout.finishRefresh();
        switch (responseTag) {
            case 4128:
                // Only status "500" with a PaincProductBean reaches setData; any other reply marks
                // loading as failed.
                if (status.equals("500")) {
                    if (responseData != null && responseData instanceof PaincProductBean) {
                        PaincProductBean beanData = (PaincProductBean) responseData;

                        loadDataView.hide();
                        if (beanData != null) {
                            setData(beanData);
                        } else {
                            mAutoRefreshLayout.setLoadNoMore();
                            if (isfirst) {
                                loadDataView.showNoDataDefault();
                            } else
                                ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperC());

                        }
                    } else {
                        mAutoRefreshLayout.setLoadFailed();
                        // On the first load, a failure at page 0 shows the full-page failure view;
                        // later failures only show a toast.
                        if (isfirst) loadFailure();
                        else
                            ToastUtils.showShortToastText(mContext, TipStringUtils.getLoadDataFailedText());

                    }
                } else {
                    mAutoRefreshLayout.setLoadFailed();
                    if (isfirst) loadFailure();
                    else
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getLoadDataFailedText());

                }
                break;
        }
    }


    /**
     * Page 0 replaces the list, while later pages append. Ads are cleared when timestamp is empty,
     * which means the first load or a pull-to-refresh, or when the response brings its own ads.
     * Share text, rule URL and share URL are overwritten only by non-empty values, so earlier ones
     * survive blank responses.
     */
    private void setData(PaincProductBean beanData) {
        if (page == 0) {
            proList.clear();
            if (StringUtils.isNullOrEmpty(timestamp)
                    || (beanData.getAd() != null && beanData.getAd().size() > 0))
                advEntityList.clear();
            if (beanData.getAd() != null && beanData.getAd().size() > 0) {
                advEntityList.addAll(beanData.getAd());
            }
            // Restarting the offset at 0 keeps the pin threshold in step with the new carousel
            // height.
            scrolly = 0;
            if (!advEntityList.isEmpty()) {
                popviewTopHeight = mCarouselAdPagerMode.getItemHeight();
                mCarouselAdPagerMode.setAds(advEntityList);
            } else {
                mCarouselAdPagerMode.hide();
                popviewTopHeight = 0;
            }
            if (!StringUtils.isNullOrEmpty(beanData.getShare_txt()))
                shareTxt = beanData.getShare_txt();
            if (!StringUtils.isNullOrEmpty(beanData.getRule_url()))
                paincRule = beanData.getRule_url();
            if (!StringUtils.isNullOrEmpty(beanData.getShare_url()))
                shareUrl = beanData.getShare_url();

        }
        // The tab must be reset before setTimestampView, which picks the slot by selTabId.
        // setTimestampView must run before setRushShopingState, which reads the times it stores.
        if (beanData != null) {
            if (StringUtils.isNullOrEmpty(timestamp)) {
                selTabId = R.id.panicbuying_top_1;
                setClickTopview(selTabId);
            }
            panicbuying_top_all.setVisibility(View.VISIBLE);
            setTimestampView(beanData.getTimes());
            setRushShopingState(selTabId);
        }

        List<AppPaincProductEntity> prodlist = beanData.getProdlist();
        if (prodlist != null) {
            // An empty first page counts as no data. An empty later page adds nothing and only
            // stops load-more below.
            if (page == 0 && prodlist.size() == 0) {
                if (isfirst)
                    loadDataView.showNoDataDefault();
                else
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperC());

            } else {
                proList.addAll(prodlist);
            }
        } else {
            if (isfirst)
                loadDataView.showNoDataDefault();
            else
                ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperC());
        }
        // A full page is taken as 10 items. With 10 items, page goes from 0 to 1 and load-more
        // stays on; with 7 items, load-more is turned off.
        if (prodlist != null && prodlist.size() >= 10) {
            page++;
            mAutoRefreshLayout.resetLoadStatus();
        } else {
            mAutoRefreshLayout.setLoadNoMore();
        }
        mAutoRefreshLayout.refreshData();
        isfirst = false;
    }

    /**
     * Needs at least three slot entries; with fewer it returns at once, so the tab labels, tags
     * and stored times keep their earlier values.
     */
    private void setTimestampView(List<AppPaincProductTimesEntity> timestampsList) {
        //时间列表
        if (timestampsList == null || timestampsList.size() < 3) {
            return;
        }
        AppPaincProductTimesEntity time1 = timestampsList.get(0);
        // Seconds become milliseconds, for example 3600 becomes 3,600,000.
        targetMsTop1 = time1.getTime() * 1000L;
        endMsTop1 = time1.getEndtime() * 1000L;
        panicbuying_top_time_1.setText(DateUtil.formatDayLabel(time1.getTime() * 1000L));
        PaincProductStatu statu1 = PaincProductStatu.fromCode(time1.getOpen());
        if (statu1 != null)
            panicbuying_top_stat_1.setText(statu1.getLabel());
        panicbuying_top_1.setTag(time1);
        // Only the selected tab updates timestamp, statu and mPaincProductTimesEntity. The adapter
        // status is set here only on a fresh load, because a tab switch sets it in setTopState.
        if (selTabId == R.id.panicbuying_top_1) {
            statu = statu1;
            if (StringUtils.isNullOrEmpty(timestamp))
                adapter.setStatus(statu);
            timestamp = String.valueOf(time1.getTime());
            mPaincProductTimesEntity = time1;
        }

        AppPaincProductTimesEntity time2 = timestampsList.get(1);
        targetMsTop2 = time2.getTime() * 1000L;
        endMsTop2 = time2.getEndtime() * 1000L;
        panicbuying_top_time_2.setText(DateUtil.formatDayLabel(time2.getTime() * 1000L));
        PaincProductStatu statu2 = PaincProductStatu.fromCode(time2.getOpen());
        if (statu2 != null)
            panicbuying_top_stat_2.setText(statu2.getLabel());
        panicbuying_top_2.setTag(time2);
        // Tabs 2 and 3 follow the same rule as tab 1, but they never touch the adapter here.
        if (selTabId == R.id.panicbuying_top_2) {
            timestamp = String.valueOf(time2.getTime());
            statu = statu2;
            mPaincProductTimesEntity = time2;
        }

        AppPaincProductTimesEntity time3 = timestampsList.get(2);
        targetMsTop3 = time3.getTime() * 1000L;
        endMsTop3 = time3.getEndtime() * 1000L;
        panicbuying_top_time_3.setText(DateUtil.formatDayLabel(time3.getTime() * 1000L));
        PaincProductStatu statu3 = PaincProductStatu.fromCode(time3.getOpen());
        if (statu3 != null)
            panicbuying_top_stat_3.setText(statu3.getLabel());
        panicbuying_top_3.setTag(time3);
        if (selTabId == R.id.panicbuying_top_3) {
            timestamp = String.valueOf(time3.getTime());
            statu = statu3;
            mPaincProductTimesEntity = time3;
        }
    }

    private void loadFailure() {
        // A failure at a later page leaves the shown rows in place.
        if (page == 0)
            loadDataView.showEmptyDefault();
    }

    public void setTopState(View view) {
        // Tapping the tab that is already selected does nothing.
        if (selTabId != view.getId()) {
            setClickTopview(view.getId());
            // The tag is set by setTimestampView. Before the first reply it is null, so the old
            // timestamp and status remain.
            if (view.getTag() != null) {
                mPaincProductTimesEntity = (AppPaincProductTimesEntity) view.getTag();
                if (mPaincProductTimesEntity != null) {
                    timestamp = String.valueOf(mPaincProductTimesEntity.getTime());
                    statu = PaincProductStatu.fromCode(mPaincProductTimesEntity.getOpen());
                }
            }
            // Setting the adapter again after the status change makes the rows redraw for the new
            // slot.
            adapter.setStatus(statu);
            mAutoRefreshLayout.setAdapter(adapter);
            resetPopView();
            // Resetting to page 0 makes the reply replace the old slot's rows rather than append
            // to them.
            page = 0;
            mAutoRefreshLayout.showLoading();
            getProList(true);
        }
    }

    private void setClickTopview(int id) {
        // All three markers are hidden first so that only one can show. An unknown id leaves all
        // hidden and selTabId unchanged.
        panicbuying_top_icdown_1.setVisibility(View.INVISIBLE);
        panicbuying_top_icdown_2.setVisibility(View.INVISIBLE);
        panicbuying_top_icdown_3.setVisibility(View.INVISIBLE);
        switch (id) {
            case R.id.panicbuying_top_1:
                panicbuying_top_icdown_1.setVisibility(View.VISIBLE);
                selTabId = R.id.panicbuying_top_1;
                break;
            case R.id.panicbuying_top_2:
                panicbuying_top_icdown_2.setVisibility(View.VISIBLE);
                selTabId = R.id.panicbuying_top_2;
                break;
            case R.id.panicbuying_top_3:
                panicbuying_top_icdown_3.setVisibility(View.VISIBLE);
                selTabId = R.id.panicbuying_top_3;
                break;
        }
    }

    /**
     * Each message re-runs the countdown for the current tab, and that run may post the next
     * message one second later, making a one-second tick.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setRushShopingState(selTabId);
        }
    };

    private void setRushShopingState(int selTabId) {
        stateTop1.setVisibility(View.INVISIBLE);
        stateTop2.setVisibility(View.INVISIBLE);
        stateTop3.setVisibility(View.INVISIBLE);
        top1StartTv.setVisibility(View.VISIBLE);
        // A fresh message is obtained on each run, because showCountTime may post it to the
        // handler.
        Message msg = Message.obtain();
        switch (selTabId) {
            case R.id.panicbuying_top_1:
                showCountTime(msg, targetMsTop1, endMsTop1);
                break;
            case R.id.panicbuying_top_2:
                showCountTime(msg, targetMsTop2, endMsTop2);
                break;
            case R.id.panicbuying_top_3:
                showCountTime(msg, targetMsTop3, endMsTop3);
                break;
        }
    }

    private void showCountTime(Message msg, long targetMs, long endMs) {
        // Three cases are checked in turn. If both start and end are past, the ended label shows.
        // A future start counts down to the start, and a running slot counts down to the end. A
        // difference of exactly 0 matches none of them, leaving all state views hidden.
        if (getTimesCha(targetMs) < 0 && getTimesCha(endMs) < 0) {
            top1StartTv.setVisibility(View.GONE);
            stateTop1.setVisibility(View.VISIBLE);
        } else if (getTimesCha(targetMs) > 0) {
            top1StartTv.setText(getString(R.string.pp_nostart));
            long lastTime = getTimesCha(targetMs);
            // More than 24 hours (86,400,000 ms) shows a fixed text with no ticking. For example,
            // 90,061,000 ms shows 还剩1天1小时1分钟.
            if (lastTime > 24 * 60 * 60 * 1000) {
                stateTop3.setVisibility(View.VISIBLE);
                stateTop3.setText("还剩" + formatTime(lastTime));
            } else {
                stateTop2.setVisibility(View.VISIBLE);
                formatTimeCount(lastTime);
                // Re-posting only in the under-a-day branch means the handler ticks only while a
                // live clock is on screen.
                handler.sendMessageDelayed(msg, 1000);
            }
        } else if (getTimesCha(targetMs) < 0 && getTimesCha(endMs) > 0) {
            // Once the slot has started, the countdown targets the end time instead of the start
            // time.
            top1StartTv.setText(getString(R.string.pp_ing));
            long lastTime = getTimesCha(endMs);
            if (lastTime > 24 * 60 * 60 * 1000) {
                stateTop3.setVisibility(View.VISIBLE);
                stateTop3.setText("还剩" + formatTime(lastTime));
            } else {
                stateTop2.setVisibility(View.VISIBLE);
                formatTimeCount(lastTime);
                handler.sendMessageDelayed(msg, 1000);
            }
        }
    }

    /**
     * Splits the milliseconds into days, hours and minutes, drops seconds and leaves out zero
     * parts. For example, 86,460,000 gives 1天1分钟, and anything under a minute gives an empty
     * string.
     */
    public String formatTime(Long mss) {
        Integer MSECONDS_DAY = 24 * 60 * 60 * 1000;
        Integer MSECONDS_PERHOUR = 60 * 60 * 1000;
        Integer MSECONDS_PERMINUTE = 60 * 1000;
        Long days = mss / (MSECONDS_DAY);
        Long hours = (mss - days * (MSECONDS_DAY)) / (MSECONDS_PERHOUR);
        Long minutes = (mss - days * (MSECONDS_DAY) - hours * (MSECONDS_PERHOUR)) / (MSECONDS_PERMINUTE);

        StringBuffer sb = new StringBuffer();
        if (days > 0) {
            sb.append(days + "天");
        }
        if (hours > 0) {
            sb.append(hours + "小时");
        }
        if (minutes > 0) {
            sb.append(minutes + "分钟");
        }
        return (sb.toString());
    }

    public void formatTimeCount(Long mss) {
        Integer MSECONDS_DAY = 24 * 60 * 60 * 1000;
        Integer MSECONDS_PERHOUR = 60 * 60 * 1000;
        Integer MSECONDS_PERMINUTE = 60 * 1000;
        Integer MSECONDS_PERSECOND = 1000;
        // Callers pass a positive value of at most one day, so only hours, minutes and seconds are
        // shown. For example, 3,725,000 ms shows 01, 02 and 05.
        Long days = mss / (MSECONDS_DAY);
        Long hours = (mss - days * (MSECONDS_DAY)) / (MSECONDS_PERHOUR);
        Long minutes = (mss - days * (MSECONDS_DAY) - hours * (MSECONDS_PERHOUR))
                / (MSECONDS_PERMINUTE);
        Long seconds = (mss - days * (MSECONDS_DAY) - hours
                * (MSECONDS_PERHOUR) - minutes * (MSECONDS_PERMINUTE))
                / (MSECONDS_PERSECOND);
        if (hours == 0) countHourse.setText("00");
        else if (hours > 0 && hours < 10)
            countHourse.setText("0" + hours);
        else countHourse.setText(hours + "");

        if (minutes == 0) countMinute.setText("00");
        else if (minutes > 0 && minutes < 10)
            countMinute.setText("0" + minutes);
        else countMinute.setText(minutes + "");

        if (seconds == 0) countSecond.setText("00");
        else if (seconds > 0 && seconds < 10)
            countSecond.setText("0" + seconds);
        else countSecond.setText(seconds + "");
        // countdown reached zero: refresh the status of the current time slot
        if (hours == 0 && minutes == 0 && seconds == 0 && mPaincProductTimesEntity != null) {
            // When under one second remains, the slot's open code stays 0 if it was 0 and becomes
            // 1 otherwise. The status is then mapped again and the rows are redrawn.
            mPaincProductTimesEntity.setOpen(mPaincProductTimesEntity.getOpen() == 0
                    ? 0 : 1);
            statu = PaincProductStatu.fromCode(mPaincProductTimesEntity.getOpen());
            adapter.setStatus(statu);
            mAutoRefreshLayout.refreshData();
        }
    }

    /**
     * A positive result means the time is still ahead; a negative result means it has passed, in
     * milliseconds.
     */
    public long getTimesCha(long mss) {
        return mss - System.currentTimeMillis();
    }

    private void resetPopView() {
        scrolly = 0;
        // Both containers are emptied before adding, because an Android view can have only one
        // parent and addView would throw otherwise.
        topBarCopyContainer.removeAllViews();
        top_tabbar_container.removeAllViews();
        top_tabbar_container.addView(panicbuying_topbar);
    }

    private void initPopView() {
        // For example, a 1920-pixel screen gives 2880.
        mMaxHeight = (int) (DensityUtils.getScreenHeight(mContext) * 1.5);
        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            //RecyclerView滚动监听
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is summed rather than read from the list, so scrolly drifts from the true
                // position unless it is reset on page-0 loads and tab switches.
                scrolly += dy;
                // With no ads the threshold is 0, so any scroll past the top pins the tab bar. The
                // bar is detached from both containers each time before it is re-added.
                if (scrolly > 0 && scrolly >= popviewTopHeight) {
                    top_tabbar_container.removeAllViews();
                    topBarCopyContainer.removeAllViews();
                    topBarCopyContainer.addView(panicbuying_topbar);
                } else {
                    topBarCopyContainer.removeAllViews();
                    top_tabbar_container.removeAllViews();
                    top_tabbar_container.addView(panicbuying_topbar);
                }
                // The back-to-top button shows only after scrolling more than 1.5 screen heights.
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
            public void onClick(View v) {
                // The button is hidden right away rather than waiting for scroll events to bring
                // scrolly back under the limit.
                mAutoRefreshLayout.smoothScrollTo(0);
                meanUpIv.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.main_iv_left, R.id.right_expanded_iv, R.id.qianggou_rule})
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.main_iv_left:
                finish();
                break;
            case R.id.right_expanded_iv:
                showMoreItem(titleBarLayout);
                break;
            case R.id.qianggou_rule:
                // The rule link comes from a reply's rule_url, so tapping does nothing until a
                // reply has supplied one.
                if (!StringUtils.isNullOrEmpty(paincRule)) {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("uri_key", paincRule);
                    intent.putExtra("name", "抢购规则");
                    intent.putExtra("shareflag", false);
                    startActivity(intent);
                }
        }
    }

    private void showMoreItem(View view) {
        List<OMenuItem> menuItems = new ArrayList<>();
        // Builds two menu entries from codes 1002 and 1003, and the second carries the message
        // badge count.
        menuItems.add(MenuUtils.createMenuItem(1002));
        OMenuItem msgMenuItem = MenuUtils.createMenuItem(1003);
        msgMenuItem.setMsgNumber(msgNumber);
        menuItems.add(msgMenuItem);

        TopNavMenuWindow menuWindow = new TopNavMenuWindow(this, menuItems, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem menuItem, int position) {

                // Returns false for every item, so this callback handles no item itself.
                return false;
            }


        });
        // getShareObj may return null when the share URL or text is still missing.
        menuWindow.showShareOptions(getShareObj());
        menuWindow.toggle(view);
    }

    private ShareObj getShareObj() {
        ShareObj shareObj = null;
        // A share object is built only when both URL and text have come from a reply; otherwise
        // null is returned.
        if (!StringUtils.isNullOrEmpty(shareUrl) && !StringUtils.isNullOrEmpty(shareTxt)) {
            shareObj = new ShareObj();
            shareObj.setTitle(getResources().getString(R.string.app_share_title));
            shareObj.setContent(shareTxt);
            shareObj.setShareType(13);
            shareObj.setShareUrl(shareUrl);
        }
        return shareObj;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending countdown messages are dropped before unbinding, so no tick touches views after
        // the activity is gone.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }
}
