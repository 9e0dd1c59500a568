/*
 * Shows the recruitment home screen: a refreshable job list whose header holds an ad scroller, two
 * counts, and a ticker that cycles urgent jobs. initWidget builds the header, adapter and
 * listeners and starts loadData; the index response is passed to setData, which fills the header
 * and both job lists. Apply taps from a list row or from the ticker go through
 * perfecJobInformation, which requires login and resumeFlag 1 before recruitWorkForApplyThread
 * sends the request; the apply response then marks the matching job as applied. A Timer slides the
 * ticker every five seconds and is started and stopped by setData, onResume and onStop. An
 * EventBus subscription marks jobs that were applied for in other screens.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.adapter.recruit.RecruitMainAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.helper.RecruiRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitCollectApplyBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitIndexBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobApplyBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobBean;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitForJobEvent;
import com.ralnevio.luzhaitongcheng.mode.BalanceAdScrollMode;
import com.ralnevio.luzhaitongcheng.utils.AnimationsUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.NumberDisplyFormat;
import com.ralnevio.luzhaitongcheng.utils.RecruitUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.CarouselPageIndicatorView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;
import com.ralnevio.luzhaitongcheng.widget.BalanceScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecruitMainActivity extends BaseTitleBarActivity {

    @BindView(R.id.auto_layout)
    AutoRefreshLayout mRecruitAutoLayout;
    @BindView(R.id.recruit_main_mean_up)
    ImageView recruitMeanUp;

    /**
     * Header views, looked up by id in addHeadView from the inflated header rather than bound by
     * ButterKnife.
     */
    private RelativeLayout balanceAdLayout;
    private BalanceScrollView balanceAdScroll;
    private CarouselPageIndicatorView balanceIndicatorLayout;

    private LinearLayout wantToPeopleLayout, wantToJobLayout;
    private TextView recruitWantToPeopleTv, recruitWantToJobTv, applyJobTv;

    private RelativeLayout recruitHelpWantedLayout, recruitHelpWantedConentLayout;
    private TextView recruitWantJobNameTv, recruitWantJobPriceTv;


    private Unbinder mUnbinder;

    /**
     * Ticker slide animations, rebuilt by initHelpWanted on every load that yields ticker entries;
     * the out animation's end handler advances the entry and starts the in animation.
     */
    private Animation outWantedAnimation, inWantedAnimation;

    /**
     * Replaced by each startTimer call and cancelled by stopTimer.
     */
    private Timer mWantedTimer;
    private TimerTask mWantedTimerTask;

    /**
     * mHelpWantedList feeds the ticker and mRecruitList the list rows. Both are created once in
     * initWidget and refilled in place by setData, so the adapter keeps seeing the same
     * mRecruitList reference.
     */
    private List<RecruitJobBean> mHelpWantedList, mRecruitList;
    private List<AppAdvEntity> mRecruitAdList;

    private RecruitMainAdapter mainAdapter;
    private BalanceAdScrollMode mAdScrollMode;
    private RecruitIndexBean mRecruitIndexBean;

    /**
     * mWantedPosition is the ticker entry shown now; mCountPosition is the ticker size at which it
     * wraps back to 0.
     */
    private int mWantedPosition = 0;
    private int mCountPosition = 0;

    /**
     * Set by the last apply tap: true for the ticker, false for a list row. With mMethodJobId it
     * tells the apply response which list to mark.
     */
    private boolean isRollScrollMethod = false;

    private String mMethodJobId;

    /**
     * Running sum of every dy from onScrolled, reset only by meanUpClick.
     */
    private int scrollHeight = 0;//总的滚动的高
    /**
     * Set in initWidget to 1.5 screen heights, for example 2880 px on a 1920 px screen.
     */
    private int mMaxHeight = 0;//滚动超过此高度时显示回到顶部按钮

    /**
     * Last unread count, copied into the message menu item each time the menu opens.
     */
    private int msgNumber = 0;

    /**
     * 10 dp and 5 dp converted to pixels in addHeadView, used as horizontal and vertical padding
     * of the ticker apply button.
     */
    private int DP_10, Dp_5;


    /**
     * Handles two response tags: the first carries a RecruitIndexBean for the screen, the second a
     * RecruitCollectApplyBean for an apply.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag,
                                       String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 593921:
                // The pull-to-refresh spinner stops on every outcome; only status "500" takes the
                // data, and every other status shows the failure state.
                mRecruitAutoLayout.finishRefresh();
                if (status.equals("500")) {
                    loadSuccess();
                    mRecruitIndexBean = (RecruitIndexBean) responseData;
                    setData();
                } else if (status.equals("-1")) {
                    loadFailure();
                } else {
                    loadFailure();
                }
                break;
            case 593927:
                // Closes the progress dialog opened by recruitWorkForApplyThread before any status
                // check.
                cancelProgressDialog();
                if (status.equals("500")) {
                    RecruitCollectApplyBean bean = (RecruitCollectApplyBean) responseData;
                    if (bean != null) {
                        // isRollScrollMethod and mMethodJobId come from the most recent apply
                        // tap. They pick which list entry is marked as applied.
                        for (RecruitJobBean job : isRollScrollMethod ? mHelpWantedList : mRecruitList) {
                            if (mMethodJobId.equals(job.jobid)) {
                                job.applyfor = 1;
                                break;
                            }
                        }
                        // A ticker apply redraws the current entry, guarded because
                        // setHelpWantedView indexes into the list; a row apply redraws the list
                        // instead.
                        if (isRollScrollMethod) {
                            if (!mHelpWantedList.isEmpty()) {
                                setHelpWantedView();
                            }
                        } else {
                            mRecruitAutoLayout.refreshData();
                        }
                        ToastUtils.showShortToastText(mContext, bean.message);
                    }
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getLoadDataFailedText());
                } else {
                    Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
        }
    }

    /**
     * Resets the ticker to its first entry and builds its animations. The content layout is
     * measured without constraints and the slide distance is 90% of that height, so a 100 px
     * layout gives 90: the out animation is given 0 to -90 and the in animation 90 to 0, each over
     * 300 ms.
     */
    private void initHelpWanted() {
        mCountPosition = mHelpWantedList.size();
        mWantedPosition = 0;

        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        recruitHelpWantedConentLayout.measure(w, h);
        int mHeight = (int) (recruitHelpWantedConentLayout.getMeasuredHeight() * 0.9);

        outWantedAnimation = AnimationsUtils.createTranslateAnimation(0, 0,
                0, -mHeight, 300);
        inWantedAnimation = AnimationsUtils.createTranslateAnimation(0, 0,
                mHeight, 0, 300);

        outWantedAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Advances with wrap-around: with 3 entries the index goes 0, 1, 2, 0. The next
                // entry is drawn while it is slid out, then animated back in.
                mWantedPosition = mWantedPosition + 1 == mCountPosition ? 0
                        : mWantedPosition + 1;
                setHelpWantedView();
                recruitHelpWantedConentLayout.startAnimation(inWantedAnimation);
            }
        });
    }

    /**
     * A new intent delivered to this running instance shows the loading state and reloads the
     * index.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loading();
        loadData();
    }

    /**
     * Releases the ButterKnife binding and EventBus registration made in setRootView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. For status 1052931 with a RecruitJobApplyBean, the first list row
     * with that job id that is not yet marked gets applyfor 1 and the list is redrawn. The first
     * such ticker entry is then marked without a redraw, so the change shows the next time
     * setHelpWantedView draws it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForJobEvent(RecruitForJobEvent event) {
        if (event == null) return;
        switch (event.status) {
            case 1052931:
                Object obj = event.payload;
                if (obj instanceof RecruitJobApplyBean) {
                    RecruitJobApplyBean bean = (RecruitJobApplyBean) obj;
                    for (int i = 0; i < mRecruitList.size(); i++) {
                        if (bean.jobid.equals(mRecruitList.get(i).jobid)) {
                            if (mRecruitList.get(i).applyfor != 1) {
                                mRecruitList.get(i).applyfor = 1;
                                mRecruitAutoLayout.refreshData();
                                break;
                            }
                        }
                    }

                    for (int i = 0; i < mHelpWantedList.size(); i++) {
                        if (bean.jobid.equals(mHelpWantedList.get(i).jobid)) {
                            if (mHelpWantedList.get(i).applyfor != 1) {
                                mHelpWantedList.get(i).applyfor = 1;
                                return;
                            }
                        }
                    }
                }
                break;
        }
    }


    /**
     * Builds the screen once: a title bar menu, the back-to-top threshold, both lists, the header,
     * the adapter and its listeners, and then the first load. The lists are created before
     * addHeadView and before the adapter, which keeps the mRecruitList reference.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(getString(R.string.activitytitle_recruit));
        setRightIcon(SkinUtils.getInstance().getTi6Icon());
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View rightView) {
                showMenuDialog(rightView);
            }
        });
        // Back-to-top appears only after scrolling past one and a half screen heights.
        mMaxHeight = (int) ((double) DensityUtils.getScreenHeight(mContext) * 1.5f);

        mHelpWantedList = new ArrayList<RecruitJobBean>();
        mRecruitList = new ArrayList<RecruitJobBean>();
        addHeadView();

        mRecruitAutoLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_START);
        mRecruitAutoLayout.setItemSpacing(DensityUtils.dip2px(mContext, 1));
        mainAdapter = new RecruitMainAdapter(this, mRecruitList);
        mRecruitAutoLayout.setAdapter(mainAdapter);
        mAdScrollMode = new BalanceAdScrollMode(balanceAdLayout);
        mRecruitAutoLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        mainAdapter.setApplyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's tag is read as the row's index in mRecruitList; the job id is stored
                // so the apply response can find the row.
                final int positionApply = (int) v.getTag();

                isRollScrollMethod = false;
                mMethodJobId = mRecruitList.get(positionApply).jobid;
                perfecJobInformation(mRecruitList.get(positionApply).jobid);

            }
        });
        mainAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                // Opens the detail screen for the tapped row's job id.
                RecruitForJobDetailsActivity.launchForJobDetails(mContext, mRecruitList.get(position).jobid);
            }
        });
        mRecruitAutoLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is signed, so scrolling back up lowers the sum and hides the button again
                // once it falls to mMaxHeight or below.
                scrollHeight = scrollHeight + dy;
                if (scrollHeight > mMaxHeight) {
                    recruitMeanUp.setVisibility(View.VISIBLE);
                } else {
                    recruitMeanUp.setVisibility(View.GONE);
                }
            }
        });

        // The loading state is shown before the first request; later pull refreshes call loadData
        // alone.
        loading();
        loadData();
    }

    /**
     * Adds a centered link below the list that opens the full job list; setData calls it only when
     * 20 or more rows load. The text size turns 14 dp into pixels and then into sp for
     * setTextSize.
     */
    private void addFooterView() {
        TextView mTitleTitCenterTv = new TextView(mContext);
        mTitleTitCenterTv.setText("查看全部职位 >");
        mTitleTitCenterTv.setGravity(Gravity.CENTER);
        mTitleTitCenterTv.setTextSize(DensityUtils.px2sp(mContext, DensityUtils.dip2px(mContext, 14)));
        mTitleTitCenterTv.setTextColor(getResources().getColor(R.color.cl_1f90ee));
        mTitleTitCenterTv.setPadding(0, DensityUtils.dip2px(mContext, 20), 0, 0);
        mRecruitAutoLayout.setFooterView(mTitleTitCenterTv);

        mTitleTitCenterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivityClearTop(mContext, RecruitForJobAllActivity.class);
            }
        });
    }


    /**
     * Draws the ticker entry at mWantedPosition, so the list must hold that index. applyfor 0 gets
     * the theme-colored button with white text, and every other value gets the white style from
     * RecruitUtils.
     */
    private void setHelpWantedView() {
        recruitWantJobNameTv.setText(mHelpWantedList.get(mWantedPosition).title);
        recruitWantJobPriceTv.setText("" + mHelpWantedList.get(mWantedPosition).salary);

        if (mHelpWantedList.get(mWantedPosition).applyfor == 0) {
            ThemeColorUtils.applyThemeCardWithPadding(applyJobTv, DP_10, Dp_5, DP_10, Dp_5);
            applyJobTv.setTextColor(mContext.getResources().getColor(android.R.color.white));
            applyJobTv.setText("申请职位");
        } else {
            RecruitUtils.styleWhiteButton(mContext,applyJobTv,DP_10, Dp_5, DP_10, Dp_5);
        }
    }

    /**
     * Inflates the header into the refresh layout, looks up its views and fixes the padding sizes.
     * The two count panels open their screens only after login, a tap on the header opens the
     * ticker's current job, and the header apply button applies for that job.
     */
    private void addHeadView() {
        View headIndexView = LayoutInflater.from(mContext).inflate(R.layout.layout_recruit_main_head, null);
        mRecruitAutoLayout.setHeaderView(headIndexView);

        balanceAdLayout = (RelativeLayout) headIndexView.findViewById(R.id.mine_item_ad_layout);
        balanceAdScroll = (BalanceScrollView) headIndexView.findViewById(R.id.mine_item_ad_scrollview);
        balanceIndicatorLayout = (CarouselPageIndicatorView) headIndexView.findViewById(R.id.carousel);

        wantToPeopleLayout = (LinearLayout) headIndexView.findViewById(R.id.recruit_main_head_people_layout);
        wantToJobLayout = (LinearLayout) headIndexView.findViewById(R.id.recruit_main_head_job_layout);

        recruitWantToPeopleTv = (TextView) headIndexView.findViewById(R.id.recruit_main_head_people_num_tv);
        recruitWantToJobTv = (TextView) headIndexView.findViewById(R.id.recruit_main_head_job_num_tv);
        applyJobTv = (TextView) headIndexView.findViewById(R.id.recruit_item_apply_tv);

        DP_10 = DensityUtils.dip2px(mContext, 10);
        Dp_5 = DensityUtils.dip2px(mContext, 5);

        //职位轮播
        recruitHelpWantedLayout = (RelativeLayout) headIndexView.findViewById(R.id.recruit_main_help_wanted_layout);
        recruitHelpWantedConentLayout = (RelativeLayout) headIndexView.findViewById(R.id.recruit_main_help_wanted_content_layout);
        recruitWantJobNameTv = (TextView) headIndexView.findViewById(R.id.recruit_item_job_company_tv);
        recruitWantJobPriceTv = (TextView) headIndexView.findViewById(R.id.recruit_item_job_price_tv);


        wantToPeopleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean lb) {
                        IntentUtils.startActivityClearTop(mContext, RecruitWantPeopleActivity.class);
                    }
                });

            }
        });
        wantToJobLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean lb) {
                        IntentUtils.startActivityClearTop(mContext, RecruitForJobMainActivity.class);
                    }
                });
            }
        });

        headIndexView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check covers a load with no ticker entries, when the ticker is hidden but
                // the header still takes taps.
                if (mHelpWantedList != null && mHelpWantedList.size() > 0) {
                    RecruitForJobDetailsActivity.launchForJobDetails(mContext, mHelpWantedList.get(mWantedPosition).jobid);
                }
            }
        });


        applyJobTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a job not yet applied starts an apply. Its job id is recorded so the
                // response marks the ticker entry.
                if (mHelpWantedList.get(mWantedPosition).applyfor == 0) {
                    isRollScrollMethod = true;
                    mMethodJobId = mHelpWantedList.get(mWantedPosition).jobid;
                    perfecJobInformation(mHelpWantedList.get(mWantedPosition).jobid);
                }
            }
        });

    }

    /**
     * Binds the activity views and registers for events; onDestroy undoes both.
     */
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_recruit_main);
        mUnbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Keeps the count for getMenuItems and shows the title bar badge only when the count is
     * positive.
     */
    @Override
    public void onMessageNumberLisener(int message) {
        msgNumber = message;
        if (message > 0) {
            showRightMsgNum(true);
        } else {
            showRightMsgNum(false);
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        loading();
        loadData();
    }

    /**
     * Jumps to the first item and resets the scroll sum so that it matches the top position again.
     */
    @OnClick(R.id.recruit_main_mean_up)
    public void meanUpClick() {
        mRecruitAutoLayout.scrollToPosition(0);
        scrollHeight = 0;
        recruitMeanUp.setVisibility(View.GONE);
    }


    /**
     * Requests the index with the stored user's id, or with an empty id when no user is stored.
     */
    private void loadData() {
        LoginBean currentUser = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        String uid = currentUser != null ? currentUser.id : "";

        RecruiRequestHelper.getRecruitWorkIndex(this, uid);
    }

    /**
     * With a user, shows the progress dialog and sends the apply request for the job; a null user
     * sends nothing.
     */
    private void recruitWorkForApplyThread(LoginBean currentUser, String jobId) {
        String uid;
        if (currentUser != null) {
            showProgressDialog();
            uid = currentUser.id;
            RecruiRequestHelper.recruitWorkForApply(this, uid, jobId, 1);
        }
    }

    /**
     * Rebuilds the screen from mRecruitIndexBean, and a null bean shows the no-data state. Ads go
     * into a fresh list whose size decides whether the ad area is visible. The ticker is refilled,
     * then reset and started when it has entries, or hidden with its timer stopped. List rows are
     * refilled in place and redrawn, and 20 or more rows add the footer link.
     */
    private void setData() {
        if (mRecruitIndexBean != null) {
            mRecruitAdList = new ArrayList<AppAdvEntity>();
            if (mRecruitIndexBean.getAd() != null && mRecruitIndexBean.getAd().size() > 0) {
                mRecruitAdList.addAll(mRecruitIndexBean.getAd());
            }
            mAdScrollMode.bindAds(mRecruitAdList);
            if (mRecruitAdList.size() > 0) {
                balanceAdLayout.setVisibility(View.VISIBLE);
            } else {
                balanceAdLayout.setVisibility(View.GONE);
            }
            recruitWantToPeopleTv.setText(NumberDisplyFormat.formatPositionCount(mRecruitIndexBean.getWorkcount()));
            recruitWantToJobTv.setText(NumberDisplyFormat.formatPeopleCount(mRecruitIndexBean.getResumecount()));
            mHelpWantedList.clear();
            if (mRecruitIndexBean.getUrgjob() != null) {
                mHelpWantedList.addAll(mRecruitIndexBean.getUrgjob());
            }
            mRecruitList.clear();
            // A single entry is still reset and drawn; startTimer schedules no sliding for it.
            if (mHelpWantedList.size() > 0) {
                recruitHelpWantedLayout.setVisibility(View.VISIBLE);
                initHelpWanted();
                startTimer();
            } else {
                recruitHelpWantedLayout.setVisibility(View.GONE);
                stopTimer();
            }
            if (mRecruitIndexBean.getOrdjob() != null) {
                mRecruitList.addAll(mRecruitIndexBean.getOrdjob());
                mRecruitAutoLayout.refreshData();
                if(mRecruitList.size()!=0&&mRecruitList.size()>=20){
                    addFooterView();
                }
            }
        } else {
            loadNoData();
        }
    }

    /**
     * Stops and restarts the ad scroll so that only one scroll runs, and restarts the ticker only
     * when it has at least two entries to cycle; onStop halts both.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mRecruitAdList != null && mRecruitAdList.size() > 0) {
            mAdScrollMode.stopScroll();
            mAdScrollMode.startScroll();
        }
        if (mHelpWantedList.size() > 1) {
            startTimer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mRecruitAdList != null && mRecruitAdList.size() > 0) {
            mAdScrollMode.stopScroll();
        }
        if (mHelpWantedList.size() > 0) {
            stopTimer();
        }
    }

    /**
     * Cancels any running ticker first. With two or more entries it schedules the out animation
     * every 5 s after a first 5 s delay. The task runs on the Timer thread, so it posts to the
     * view to animate on the UI thread. The current entry is drawn in every case, so callers must
     * ensure the list is non-empty.
     */
    private void startTimer() {
        stopTimer();
        if (mHelpWantedList.size() > 1) {
            mWantedTimer = new Timer();
            mWantedTimerTask = new TimerTask() {

                @Override
                public void run() {
                    recruitHelpWantedConentLayout.post(new Runnable() {

                        @Override
                        public void run() {
                            recruitHelpWantedConentLayout.startAnimation(outWantedAnimation);
                        }
                    });
                }
            };
            mWantedTimer.schedule(mWantedTimerTask, 5000, 5000);
        }
        setHelpWantedView();
    }

    /**
     * Collects the menu: types 1002 and 1003 when MenuUtils creates them, with the unread count
     * set on 1003, and then 1017, which is added without a null check.
     */
    private List<OMenuItem> getMenuItems() {
        List<OMenuItem> menuItems = new ArrayList<OMenuItem>();
        OMenuItem recruitMyApply = MenuUtils.createMenuItem(1002);
        OMenuItem recruitMessage = MenuUtils.createMenuItem(1003);
        recruitMessage.setMsgNumber(msgNumber);
        if (recruitMyApply != null) {
            menuItems.add(recruitMyApply);
        }
        if (recruitMessage != null) {
            menuItems.add(recruitMessage);
        }
        menuItems.add(MenuUtils.createMenuItem(1017));
        return menuItems;
    }

    /**
     * Only type 1017 is handled here: it copies the index share link to the clipboard and shows a
     * toast. Before the index loads it does nothing. The callback returns true only for 1017.
     */
    private void showMenuDialog(View v) {
        TopNavMenuWindow mNavMenu = new TopNavMenuWindow(this, getMenuItems(), new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem item, int menuPosiion) {
                boolean consume = false;
                switch (item.getType()) {
                    case 1017:
                        if (mRecruitIndexBean == null) {
                            consume = true;
                            break;
                        }
                        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(mRecruitIndexBean.getShareUrl());
                        ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower12());
                        consume = true;
                        break;
                }
                return consume;
            }
        });
        // getShareObj returns null until the index has loaded.
        mNavMenu.showShareOptions(getShareObj());
        mNavMenu.toggle(v);
    }

    /**
     * Fills the share data from the index: a fixed title, the share text only when it is
     * non-empty, the share link, and share type 24.
     */
    private ShareObj getShareObj() {
        ShareObj shareObj = null;
        if (mRecruitIndexBean != null) {
            shareObj = new ShareObj();
            shareObj.setTitle("招聘");
            if (!StringUtils.isNullOrEmpty(mRecruitIndexBean.getShareTxt())) {
                shareObj.setContent(mRecruitIndexBean.getShareTxt());
            }
            shareObj.setShareUrl(mRecruitIndexBean.getShareUrl());
            shareObj.setShareType(24);
        }
        return shareObj;
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, which is why startTimer creates a new
     * Timer and task each time.
     */
    private void stopTimer() {
        if (mWantedTimerTask != null) {
            mWantedTimerTask.cancel();
        }
        if (mWantedTimer != null) {
            mWantedTimer.cancel();
        }

    }


    /**
     * After login, a user with resumeFlag 1 sends the apply; any other user gets a confirm dialog
     * that opens RecruitPerfectJobInfoActivity.
     */
    private void perfecJobInformation(final String jodId){
        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean lb) {
                if (lb.resumeFlag == 1) {
                    recruitWorkForApplyThread(lb, jodId);
                } else {
                    DialogUtils.ComfirmDialog.showCompleteJobInfoDialog(mContext, new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            IntentUtils.startActivityClearTop(mContext, RecruitPerfectJobInfoActivity.class);
                        }
                    }).show();
                }
            }
        });
    }

}
