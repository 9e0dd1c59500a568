/*
 * Shows the recruitment-service screen: a header ViewPager of up to four service entries and,
 * below it, a paged list of purchase records for the selected entry. initWidget sizes the header,
 * reads the logged-in user and starts the first fetch through RecruiRequestHelper. Responses
 * arrive in dispatchNetResponse and go to setData, which rebuilds the header only on the first
 * fetch of a load and replaces or appends records page by page. Swiping the header, pulling at the
 * list end, or an EventBus reload event each send a new request using the shared mPage, basicId
 * and cntFetch state. setRootView registers with EventBus and onDestroy unregisters, so the two
 * must run as a pair.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.recruit.RecruitBuyServiceAdapter;
import com.ralnevio.luzhaitongcheng.adapter.recruit.RecruitServiceAdViewPagerAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.RecruiRequestHelper;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitServiceIndexBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitServiceSetMealRecordEntity;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitMethodEvent;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.RecruitServicePagerIndicator;
import com.ralnevio.luzhaitongcheng.view.WindowStateViewPager;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.widget.FixedSpeedScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecruitServiceActivity extends BaseTitleBarActivity {
    @BindView(R.id.recruit_etp_buy_history_tv)
    TextView recruitEtpBuyHistoryTv;
    @BindView(R.id.recruit_etp_ement_tv)
    TextView recruitEtpRementTv;
    @BindView(R.id.recruit_service_bottom_layout)
    LinearLayout recruitServiceBottomLayout;
    @BindView(R.id.recruit_service_top_layout)
    RelativeLayout recruitServiceTopLayout;
    @BindView(R.id.recruit_service_top_viewpager)
    WindowStateViewPager recruitServiceTopViewPager;
    @BindView(R.id.recruit_service_indicator_layout)
    RecruitServicePagerIndicator recruitServiceIndicatorLayout;
    @BindView(R.id.recurit_service_autolayout)
    AutoRefreshLayout recuritServiceAutolayout;
    @BindView(R.id.recurit_load_data_view)
    LoadDataView recuritLoadDataView;
    /**
     * Returned by ButterKnife.bind in setRootView and released in onDestroy.
     */
    private Unbinder mUnbinder;
    /**
     * adapter
     */
    private RecruitServiceAdViewPagerAdapter mServiceAdAdapter;
    private RecruitBuyServiceAdapter mBuyServiceAdapter;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    private LoginBean mLoginBean;
    /**
     * mPage is the zero-based record page sent with each request; setData advances it only after a
     * full page. mVipState and mVipExists are copied from the first response of a load.
     */
    private int mPage, mVipState, mVipExists;
    /**
     * basicId is the one-based index of the selected header page (pager position + 1). cntFetch
     * stays 1 until the first response of a load is handled, and that is what makes setData
     * rebuild the header.
     */
    private int basicId = 1, cntFetch = 1;

    /**
     * 用于set 数据
     */
    private RecruitServiceIndexBean serviceIndexBean;

    /**
     * Header entries in the order publish, top, down, ref, with null ones skipped; the header
     * adapter holds this same list.
     */
    private List<RecruitServiceIndexBean.RecruitPublishServiceEntity> mPublishServiceList;
    /**
     * Records shown in the list. It is shared with mBuyServiceAdapter, so it is cleared and filled
     * in place and never replaced.
     */
    private List<RecruitServiceSetMealRecordEntity> mSetMealRecrodList;


    @Override
    public void setRootView() {
        // Views must be bound before initWidget touches them. Registering with EventBus here is
        // matched by the unregister in onDestroy.
        setContentView(R.layout.activity_recruit_service);
        mUnbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);

    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("招聘服务");
        setHeadViewPager();
        // Must be read before initLoadingServiceNotes, because a request is sent only when a user
        // object is present.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        mSetMealRecrodList = new ArrayList<>();
        mBuyServiceAdapter = new RecruitBuyServiceAdapter(mSetMealRecrodList);
        recuritServiceAutolayout.setItemSpacing(DensityUtils.dip2px(mContext, 1));
        recuritServiceAutolayout.setAdapter(mBuyServiceAdapter);
        // Only the pull at the end of the list is enabled, and it maps to onLoadMore below;
        // onRefresh is left empty.
        recuritServiceAutolayout.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_END);
        recuritServiceAutolayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Requests the next page, since setData already advanced mPage after the last full
                // page.
                getRecruitWorkServiceNotes();
            }
        });
        initLoadingServiceNotes();

    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // The base class sees every response first; only tag 593970 is handled here.
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 593970:
                // The "500" branch is the one that reads data. It clears the loading and refresh
                // states, then casts the response to RecruitServiceIndexBean and passes it to
                // setData.
                if (status.equals("500")) {
                    loadSuccess();
                    recuritLoadDataView.hide();
                    recuritServiceAutolayout.finishRefresh();
                    serviceIndexBean=(RecruitServiceIndexBean) responseData;
                    setData();


                } else if (status.equals("-1")) {
                    // "-1" shows the network-failure text; any other status falls back to the
                    // default failure view.
                    loadFailure(TipStringUtils.getNetworkLoadFailedText());
                } else
                    loadFailure();
                break;
        }


    }


    /**
     * 设置ViewPager
     */
    private void setHeadViewPager() {
        // The header height keeps a 270:720 ratio to the screen width. For a 1080-pixel-wide
        // screen that is 270 * 1080 / 720 = 405 pixels, which is applied to both the pager and its
        // container.
        int mWidth = (int) (270.0f * BaseApplication.screenWidth / 720f);
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) recruitServiceTopViewPager.getLayoutParams();
        layoutParam.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParam.height = mWidth;
        recruitServiceTopViewPager.setLayoutParams(layoutParam);
        recruitServiceTopLayout.getLayoutParams().height = mWidth;
        mPublishServiceList = new ArrayList<>();
        setRecruitServiceViewPager();
        Field mScroller;
        try {
            // Replaces ViewPager's private scroller with a FixedSpeedScroller that uses
            // sInterpolator. If the field cannot be found or set, the error is only printed and
            // the pager keeps its own scrolling.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(recruitServiceTopViewPager.getContext(), sInterpolator);
            mScroller.set(recruitServiceTopViewPager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


    }

    /**
     * Quintic ease-out: with u = t - 1 it returns u^5 + 1. So t = 0 gives 0, t = 0.5 gives 0.96875
     * and t = 1 gives 1, which moves fast at first and slows at the end.
     */
    private static final Interpolator sInterpolator = new Interpolator() {
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    /**
     * 设置Adapter
     */
    private void setRecruitServiceViewPager() {
        // Called again on each first fetch, so the adapter is rebuilt around the refilled
        // mPublishServiceList.
        mServiceAdAdapter = new RecruitServiceAdViewPagerAdapter(mContext, mPublishServiceList);
        recruitServiceTopViewPager.setAdapter(mServiceAdAdapter);
        // Four matches the most entries setData can add (publish, top, down, ref).
        recruitServiceIndicatorLayout.setPageCount(4);
        recruitServiceIndicatorLayout.setSelPosition(0);
        // The old listener is removed before a new one is added. Otherwise each rebuild would
        // stack another listener, and one swipe would send several requests.
        if (mPageChangeListener != null) {
            recruitServiceTopViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the page already shown does nothing. Because basicId starts at 1,
                // position 0 sends no request during setup.
                if (basicId != (position + 1)) {
                    recruitServiceIndicatorLayout.setSelPosition(position);
                    basicId = position + 1;
                    recuritLoadDataView.showLoading();
                    // Resetting mPage to 0 makes setData clear the previous entry's records before
                    // adding the new ones.
                    mPage = 0;
                    getRecruitWorkServiceNotes();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        recruitServiceTopViewPager.addOnPageChangeListener(mPageChangeListener);


    }


    /**
     * 获取招聘服务记录信息
     */
    private void getRecruitWorkServiceNotes() {

        // With no stored user nothing is sent, so no response and no setData call follow.
        if (mLoginBean != null) {
            RecruiRequestHelper.getRecruitWorkServiceNotes(this, mLoginBean.id, mPage, basicId, cntFetch);
        }
    }

    /**
     * 加载初始购买套装记录
     */
    private void initLoadingServiceNotes() {
        // Resets all paging state to the first header page and first record page, with cntFetch 1,
        // so the next response rebuilds the header as well as the list.
        loading();
        basicId = 1;
        cntFetch = 1;
        mPage = 0;
        getRecruitWorkServiceNotes();
    }


    /**
     * 设置API由购买服务信息拉取的数据
     * 包括头部的数据,和底部的设置套装记录 进行分页更换数据源
     */
    private void setData() {
        // A null result shows the no-data state only on the first fetch of a load; a null result
        // later leaves the list as it is.
        if (serviceIndexBean == null) {
            if(cntFetch == 1){
                loadNoData();
            }

        } else {
            if (cntFetch == 1) {
                // The list is filled in place because the adapter built in
                // setRecruitServiceViewPager shares it.
                mPublishServiceList.clear();//清除之前的数据
                if (serviceIndexBean.publish != null) {
                    mPublishServiceList.add(serviceIndexBean.publish);
                }
                if (serviceIndexBean.top != null) {
                    mPublishServiceList.add(serviceIndexBean.top);
                }
                if (serviceIndexBean.down != null) {
                    mPublishServiceList.add(serviceIndexBean.down);
                }
                if (serviceIndexBean.ref != null) {
                    mPublishServiceList.add(serviceIndexBean.ref);
                }

                mVipState = serviceIndexBean.vipstate;
                mVipExists = serviceIndexBean.vipexists;
                setRecruitServiceViewPager();
            }

            // Until the next initLoadingServiceNotes, later fetches update only the record list.
            cntFetch = 0;
            // Page 0 means a new load or a switched header page, so earlier records are dropped.
            if (mPage == 0) {
                //分页初始刷新数据
                mSetMealRecrodList.clear();
            }
            List<RecruitServiceSetMealRecordEntity> setMealList = serviceIndexBean.notes;
            if (setMealList != null && setMealList.size() > 0) {
                mSetMealRecrodList.addAll(setMealList);
            }
            // A page of 10 or more counts as full, so mPage goes up and loading more stays
            // enabled. For example, 10 records on page 0 set mPage to 1, while 7 records or a
            // missing list mark the end.
            if (setMealList != null && setMealList.size() >= 10) {
                mPage++;
                recuritServiceAutolayout.resetLoadStatus();
            } else {
                recuritServiceAutolayout.setLoadNoMore();
            }
            // If the merged list is empty, the empty-state view is shown.
            if (mSetMealRecrodList.size() == 0) {
                recuritLoadDataView.showNoDataDefault();
            }
            recuritServiceAutolayout.refreshData();

        }
    }

    /**
     * 点击事件回调
     *
     * @param view
     */
    @OnClick({R.id.recruit_etp_buy_history_tv, R.id.recruit_etp_ement_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recruit_etp_buy_history_tv:
                IntentUtils.startActivityClearTop(mContext, RecruitBuyServiceRecrodActivity.class);
                //购买记录
                break;
            case R.id.recruit_etp_ement_tv:
                //进入企业招聘页,传入VIP状态
                RecruitEnterpriseRecruitmentActivity.launchRecruitmentActivity(mContext, mVipState, false);
                break;
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到对应事件后重新加载服务记录
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecruitMethodEvent(RecruitMethodEvent event) {


        // Only this event type triggers a reload; null and other events are ignored.
        // ThreadMode.MAIN delivers it on the main thread, which the view updates need.
        if (event != null && event.methodType == 1052694) {
            initLoadingServiceNotes();
        }
    }
}
