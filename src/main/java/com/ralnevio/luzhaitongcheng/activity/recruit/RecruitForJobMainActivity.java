/*
 * A job-seeker screen: three tabbed fragment pages sit under a collapsible header, and the header
 * shows either a prompt to complete job-seeking info or the user's resume summary with a refresh
 * button. Loads start from initTopView, from onRecruitMethodEvent and from pull-to-refresh, and
 * every reply comes back through dispatchNetResponse, keyed by response tag. That method updates
 * the header, writes the server's resume flag into the stored LoginBean, and hands lists to the
 * fragments. The custom SwipeRefreshLayout drives a header icon that turns with pull distance and
 * spins while loading. ispullrefresh makes the pull teardown in setPullRefreshLoading run once per
 * pull.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.adapter.recruit.RecruitForJobContentAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.RecruiRequestHelper;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitInterestedBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitPublicBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitWorkObtainResuBean;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitMethodEvent;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.GradientDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecruitForJobMainActivity extends BaseTitleBarActivity {

    @BindView(R.id.recruit_forjob_tb)
    TabLayout recruitForJobTb;
    @BindView(R.id.recruit_forjob_vp)
    ViewPager recruitForJobVp;
    /**
     * Pages in tab order: interest (0), apply (1), collect (2). The indexes in onRefresh and in
     * the 593929 branch assume this order, which addFragment sets.
     */
    private List<Fragment> mContentList;
    private RecruitForJobInterestFragment interestFragment;
    private RecruitForJobApplyFragment applyFragment;
    private RecruitForJobCollectFragment collectFragment;
    private RecruitForJobContentAdapter mContentAdapter;

    @BindView(R.id.recuritForjob_top_layout)
    FrameLayout recuritForJobTopLayout;
    @BindView(R.id.recruit_forjob_swipeLayout)
    SwipeRefreshLayout recruitForJobSwipeLayout;

    private static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();
    /**
     * Together with the 0 to 720 degree RotateAnimation, this gives two full turns every 1.2 s at
     * constant speed, restarting without end until resetImpl clears it.
     */
    private static final int ROTATION_ANIMATION_DURATION = 1200;
    private RotateAnimation mRotateAnimation;
    /**
     * The one matrix used both for the pull-driven rotation in onPullImpl and for the reset in
     * resetImageRotation. The pivot fields below hold the centre of the icon's drawable.
     */
    private Matrix mHeaderImageMatrix;
    private float mRotationPivotX, mRotationPivotY;

    @BindView(R.id.iv_pull_refresh)
    ImageView pullToRefreshIv;
    @BindView(R.id.tv_pull_refresh)
    TextView pullToRefreshTv;
    @BindView(R.id.recruit_forjob_appbarlayout)
    AppBarLayout recruitAppBarLayout;
    @BindView(R.id.recruit_forjob_coordinatorLayout)
    CoordinatorLayout recruitForJobCoordinatorLayout;

    private Unbinder mUnbinder;
    /**
     * Set true in onRefresh and cleared in setPullRefreshLoading. Replies that arrive with no pull
     * in progress therefore leave the swipe layout alone.
     */
    private boolean ispullrefresh;

    private LinearLayout postedRootLayout;
    private TextView postedJobBtnTv;
    private TextView recruitLeftTv;
    private TextView recruitRightTv;

    /**
     * Lets the complete-info dialog show at most once per activity instance, even though the
     * 593925 reply can arrive many times.
     */
    private boolean initFirst = true;
    private RecruitInterestedBean interestedBean;
    private RecruitWorkObtainResuBean mWorkObtainResuBean;

    private RelativeLayout recruitWantJobRootLayout;
    private TextView recruitEnterInfoTv;
    private TextView refreshBtnTv;
    private CircleImageView recruitHeadIv;
    private TextView recruitNameTv;
    private TextView recruitInfoTv;
    private TextView recruitDesTv;

    private int mTabPosition;
    /**
     * Snapshot of mTabPosition taken when a pull starts. If the user swipes to another tab before
     * the 593929 reply arrives, the data still goes to the fragment that asked for it.
     */
    private int mRefreshTabPosition;
    private LoginBean mLoginBean;
    /**
     * The 593925 branch reads this field when the reply arrives, not the value that was sent. It
     * is 0 for the first load and for a tab-0 pull, and 1 for event-driven reloads. Only 0 pushes
     * the job list into interestFragment.
     */
    private int initType = 0;

    @Override
    public void LoadingFarlureClickCallBack() {
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.recruit_forjob_main_layout);
        // Binding has to follow setContentView because the view fields are looked up in the
        // inflated layout. mUnbinder is released in onDestroy.
        mUnbinder = ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy. onRecruitMethodEvent therefore receives
        // events for the whole life of the activity.
        EventBus.getDefault().register(this);
        // Null when no user is stored. Every request method below checks for that case before
        // reading id.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("我要找工作");
        setRightIcon(SkinUtils.getInstance().getTi2Icon());
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View rightView) {
                IntentUtils.startActivityClearTop(mContext, RecruitJobSearchActivity.class);
            }
        });
        setSwipeLayout();

        // initTopView sends the first load request. The fragments are created next, before the
        // adapter, because addFragment builds mContentList.
        initTopView();
        addFragment();
        mContentAdapter = new RecruitForJobContentAdapter(getSupportFragmentManager(), mContentList);
        recruitForJobVp.setAdapter(mContentAdapter);
        // There are only three pages, so a limit of 3 keeps every fragment attached. The activity
        // calls fragment methods directly when replies arrive.
        recruitForJobVp.setOffscreenPageLimit(3);
        recruitForJobTb.setupWithViewPager(recruitForJobVp);
        recruitForJobVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // mTabPosition starts at 0, matching the first page, and changes only here.
                // onRefresh branches on it and records it for the 593929 response.
                mTabPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setSwipeLayout() {
        // Rotates the view about its own centre: 0.5f of its width and 0.5f of its height.
        mRotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        mRotateAnimation.setDuration(ROTATION_ANIMATION_DURATION);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setRepeatMode(Animation.RESTART);
        pullToRefreshTv.setText("下拉刷新...");

        // setImageMatrix only affects drawing when the scale type is MATRIX. This relies on the
        // layout giving the icon a drawable, since getDrawable is read just below.
        pullToRefreshIv.setScaleType(ImageView.ScaleType.MATRIX);
        mHeaderImageMatrix = new Matrix();
        pullToRefreshIv.setImageMatrix(mHeaderImageMatrix);
        // Pivot at the drawable's centre. For example, a 48 by 48 drawable gives a pivot of (24,
        // 24).
        mRotationPivotX = Math.round(pullToRefreshIv.getDrawable().getIntrinsicWidth() / 2f);
        mRotationPivotY = Math.round(pullToRefreshIv.getDrawable().getIntrinsicHeight() / 2f);

        recruitForJobSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullToRefresh() {
                pullToRefreshTv.setText("下拉刷新...");
            }

            @Override
            public void onPullOffset(float scrollFraction) {
                onPullImpl(scrollFraction);
            }

            @Override
            public void onReleaseToRefresh() {
                pullToRefreshTv.setText("释放即可刷新...");
            }

            @Override
            public void onRefresh() {
                //刷新中实现动画
                refreshingImpl();
                pullToRefreshTv.setText("正在载入...");
                ispullrefresh = true;
                // Captured before the request goes out so the reply can be routed, as described at
                // mRefreshTabPosition.
                mRefreshTabPosition = mTabPosition;
                switch (mTabPosition) {
                    case 0:
                        initType = 0;
                        // Tab 0 reuses the header request with initType 0, so the 593925 reply
                        // also refreshes the recommended job list.
                        getRecruitUsedInfo(initType);
                        //获取推荐的职位列表
                        break;
                    case 1:

                        //获取申请列表
                        applyloadingData();
                        break;
                    case 2:
                        //获取收藏列表
                        collectLoadingData();
                        break;
                }
            }
        });

        // 仅在 AppBarLayout 完全展开时允许下拉刷新
        recruitAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Any negative offset means the bar is at least partly collapsed. For example, -1
                // already disables pulling, and only 0 turns it back on.
                if (verticalOffset < 0) {
                    recruitForJobSwipeLayout.setEnabled(false);
                } else {
                    recruitForJobSwipeLayout.setEnabled(true);
                }
            }
        });
        recruitForJobCoordinatorLayout.setEnabled(false);
    }

    /**
     * When no user is logged in, no request is sent and the pull is ended at once; otherwise the
     * spinner would never stop. The call differs from collectLoadingData only in its third
     * argument, 1 here and 2 there.
     */
    private void applyloadingData() {
        if (mLoginBean != null) {
            RecruiRequestHelper.recruitWorkKeepList(this, mLoginBean.id, 1, 0);
        } else {
            setPullRefreshLoading();
        }
    }

    private void collectLoadingData() {
        // Unlike applyloadingData, this re-reads the user from the application's preferences
        // before checking, so it uses whatever login is stored now.
        mLoginBean = (LoginBean) BaseApplication.getInstance()
                .getUserPreference(BaseApplication.getInstance())
                .readObject("APP_USER_KEY");
        if (mLoginBean != null) {
            RecruiRequestHelper.recruitWorkKeepList(this, mLoginBean.id, 2, 0);
        } else {
            setPullRefreshLoading();
        }

    }

    /**
     * Turns the pull into an angle of 90 degrees per 60 dp, with no upper limit. If dip2px(60)
     * returns 180, a pull of 90 gives 0.5, or 45 degrees, and a pull of 360 gives 180 degrees.
     */
    protected void onPullImpl(float scrollFraction) {
        float distance = DensityUtils.dip2px(mContext, 60);
        float pullDistance = Math.abs(scrollFraction) / distance;
        float rotation = 90 * Math.abs(pullDistance);
        mHeaderImageMatrix.setRotate(rotation, mRotationPivotX, mRotationPivotY);
        pullToRefreshIv.setImageMatrix(mHeaderImageMatrix);
    }

    /**
     * Called from onRefresh. The animation runs until resetImpl clears it when a reply arrives or
     * the pull is ended.
     */
    protected void refreshingImpl() {
        pullToRefreshIv.startAnimation(mRotateAnimation);
    }

    /**
     * Stops the spin and also undoes any rotation left in the matrix from pulling, so the icon
     * starts from upright on the next pull.
     */
    protected void resetImpl() {
        pullToRefreshIv.clearAnimation();
        resetImageRotation();
    }

    private void resetImageRotation() {
        // The null check covers a call made before setSwipeLayout has created the matrix.
        if (null != mHeaderImageMatrix) {
            mHeaderImageMatrix.reset();
            pullToRefreshIv.setImageMatrix(mHeaderImageMatrix);
        }
    }

    /**
     * The order of the add calls fixes the tab indexes used in onRefresh and in
     * dispatchNetResponse.
     */
    private void addFragment() {
        mContentList = new ArrayList<Fragment>();
        interestFragment = new RecruitForJobInterestFragment();
        applyFragment = new RecruitForJobApplyFragment();
        collectFragment = new RecruitForJobCollectFragment();
        mContentList.add(interestFragment);
        mContentList.add(applyFragment);
        mContentList.add(collectFragment);
    }

    /**
     * These header views are looked up with findViewById rather than bound by ButterKnife, so they
     * stay set after mUnbinder.unbind.
     */
    private void initTopView() {
        postedRootLayout = (LinearLayout) findViewById(R.id.posted_job_root_layout);
        postedJobBtnTv = (TextView) findViewById(R.id.posted_job_btn_tv);
        recruitLeftTv = (TextView) findViewById(R.id.posted_job_left_tv);
        recruitRightTv = (TextView) findViewById(R.id.posted_job_right_tv);

        recruitWantJobRootLayout = (RelativeLayout) findViewById(R.id.recruit_forjob_top_layout);
        recruitEnterInfoTv = (TextView) findViewById(R.id.recruit_forjob_enterinfo_tv);
        ((GradientDrawable) recruitEnterInfoTv.getBackground()).setColor(SkinUtils.getInstance().getPrimaryColor());
        refreshBtnTv = (TextView) findViewById(R.id.recruit_forjob_refresh_btn_tv);
        recruitHeadIv = (CircleImageView) findViewById(R.id.recruit_forjob_head_iv);
        recruitNameTv = (TextView) findViewById(R.id.recruit_forjob_name_tv);
        recruitInfoTv = (TextView) findViewById(R.id.recruit_forjob_info_tv);
        recruitDesTv = (TextView) findViewById(R.id.recruit_forjob_des_tv);

        // Header height is 330/1080 of the screen width, using integer division. A 1080 px screen
        // gives 330, and a 720 px screen gives 237600 / 1080 = 220.
        int height = (330 * BaseApplication.screenWidth) / (1080);
        recuritForJobTopLayout.getLayoutParams().height = height;
        postedRootLayout.getLayoutParams().height = height;

        ThemeColorUtils.applyTabLayoutSecondaryTheme(recruitForJobTb);

        //进行首页显示数据请求
        loading();
        initType = 0;
        getRecruitUsedInfo(initType);

        refreshBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 593944 success branch sets refstate to 1, so after one successful refresh
                // further taps do nothing until new data arrives.
                if (mWorkObtainResuBean.refstate != 1) {
                    showProgressDialog();
                    getgetWorkRefresh();
                }
            }
        });

        //发布或完善
        postedJobBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives the logged-in user. It opens the completion page only when
                // that user's resumeFlag is not 1.
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginBean) {
                        mLoginBean = loginBean;
                        if (mLoginBean.resumeFlag != 1) {
                            //完善去发布
                            IntentUtils.startActivityClearTop(mContext, RecruitPerfectJobInfoActivity.class);
                        }
                    }
                });
            }
        });
        recruitEnterInfoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivityClearTop(mContext, RecruitJobHuntingInfoActivity.class);
            }
        });
    }

    private void getgetWorkRefresh() {
        // Sends the user id as a string together with the resume id. The 593944 branch marks
        // refstate as 1 and restyles the button.
        RecruiRequestHelper.getWorkRefresh(this, mLoginBean.id + "", mWorkObtainResuBean.id);
    }

    /**
     * Runs on the main thread. Only the two listed method types trigger a reload, and they use
     * initType 1, which updates the header but not the interest list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecruitMethodEvent(RecruitMethodEvent methodEvent) {
        if (methodEvent == null) {
            return;
        }
        if (methodEvent.methodType == 1052704
                || methodEvent.methodType == 1052697) {
            loading();
            initType = 1;
            getRecruitUsedInfo(initType);
        }
    }

    private void getRecruitUsedInfo(int initType) {
        // When no user is logged in, an empty id string is sent instead of skipping the request.
        if (mLoginBean != null) {
            RecruiRequestHelper.getWorkInteresed(this, mLoginBean.id + "", initType, 0);
        } else {
            RecruiRequestHelper.getWorkInteresed(this, "", initType, 0);
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // The base class sees every reply before this switch does.
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 593925:
                // The dialog, the icon spin and any active pull are torn down before the status is
                // checked, so they end even when the request fails.
                cancelProgressDialog();
                resetImpl();
                setPullRefreshLoading();
                // "500" is handled as success here, and "-1" only shows a toast. Any other status
                // ends in loadFailure, using the reply's text when there is one.
                if (status.equals("500")) {
                    loadSuccess();
                    interestedBean = (RecruitInterestedBean) responseData;
                    if (interestedBean != null) {
                        mWorkObtainResuBean = interestedBean.user;
                        if (initType == 0 && interestFragment != null) {
                            interestFragment.setRecruitJobList(interestedBean.job);
                        }

                        // Shows the dialog only when the server reports resume 0, and only the
                        // first time, because of initFirst.
                        if (interestedBean.resume == 0 && initFirst) {
                            initFirst = false;
                            //弹出要我完善信息弹窗
                            DialogUtils.ComfirmDialog.showCompleteJobInfoDialog(mContext, new DialogCallBack() {
                                @Override
                                public void onCallBack() {
                                    //去发布
                                    IntentUtils.startActivityClearTop(mContext, RecruitPerfectJobInfoActivity.class);
                                }
                            });
                        }
                        // Re-reads the stored user and writes the server's resume flag back. The
                        // preference, the application and this field then agree before
                        // setIsResumeView reads mLoginBean.
                        mLoginBean = ((LoginBean) mUserPreference.readObject("APP_USER_KEY"));
                        if (mLoginBean != null) {
                            mLoginBean.resumeFlag = interestedBean.resume;
                            mUserPreference.saveObject(mLoginBean, "APP_USER_KEY");
                            mAppcation.setLoginUser(mLoginBean);
                        }
                        // setIsResumeView sets the header visibility from the new flag;
                        // setData then looks at it.
                        setIsResumeView();
                        setData();
                    }
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    if (responseData != null) {
                        loadFailure(responseData.toString());
                    } else {
                        loadFailure();
                    }
                }
                break;
            case 593929:
                setPullRefreshLoading();
                resetImpl();
                // Routed by the tab selected when the pull began. Tab 0 has no handler here.
                switch (mRefreshTabPosition) {
                    case 1:
                        applyFragment.setPullDownData(status, responseData);
                        break;
                    case 2:
                        collectFragment.setPullDownDat(status, responseData);
                        break;
                }

                break;
            case 593944:
                // Unlike the 593925 branch, this does not touch the pull state; it only cancels
                // the dialog shown by the refresh button.
                cancelProgressDialog();
                if (status.equals("500")) {
                    // Recording the state locally keeps the button disabled, as described in its
                    // click handler, without a reload.
                    mWorkObtainResuBean.refstate = 1;
                    refreshBtnTv.setText("已刷新");
                    setTransparentPaddingColor(refreshBtnTv);
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    if (responseData != null) {
                        ToastUtils.showShortToastText(mActivity, responseData.toString());
                    }
                }
                break;
        }
    }

    /**
     * Does nothing unless a pull is active. It stops the spinner, restores the layout, resets the
     * hint text and icon, and clears the flag, so repeated calls are harmless.
     */
    private void setPullRefreshLoading() {
        if (ispullrefresh) {
            recruitForJobSwipeLayout.setRefreshing(false);
            recruitForJobSwipeLayout.restore();
            pullToRefreshTv.setText("下拉刷新...");
            resetImpl();
            ispullrefresh = false;
        }
    }

    /**
     * Fills the resume card only when there is user data and setIsResumeView has made the card
     * visible.
     */
    private void setData() {

        if (mWorkObtainResuBean != null) {
            if (recruitWantJobRootLayout.getVisibility() == View.VISIBLE) {
                setWantJobLayout();
            }
        }
    }

    /**
     * Only a logged-in user with resumeFlag 1 gets the resume card. Everyone else, including
     * logged-out users, sees the completion prompt and its fixed texts.
     */
    private void setIsResumeView() {
        if (mLoginBean != null && mLoginBean.resumeFlag == 1) {//已经发布过信息
            postedRootLayout.setVisibility(View.GONE);
            recruitWantJobRootLayout.setVisibility(View.VISIBLE);
        } else {
            postedRootLayout.setVisibility(View.VISIBLE);
            recruitWantJobRootLayout.setVisibility(View.GONE);

            postedJobBtnTv.setText("完善求职信息");
            recruitLeftTv.setText("完善个人求职信息");
            recruitRightTv.setText("让招聘方主动找到你");
        }
    }

    /**
     * Builds the info line from sex, age and work areas. For sex 1, age 25 and areas A and B it
     * gives "男 | 25 | A B ". Other sex values drop the first part, and jobstate values other than
     * 0 or 1 leave the description text unchanged.
     */
    private void setWantJobLayout() {
        BitmapManager.getInstance().displayImage(recruitHeadIv, mWorkObtainResuBean.avatar);
        if (!StringUtils.isNullOrEmpty(mWorkObtainResuBean.realname)) {
            recruitNameTv.setText(mWorkObtainResuBean.realname);
        }

        StringBuilder stringBuilder = new StringBuilder();
        if (mWorkObtainResuBean.sex == 1) {
            stringBuilder.append("男 | ");
        } else if (mWorkObtainResuBean.sex == 2) {
            stringBuilder.append("女 | ");
        }

        stringBuilder.append(mWorkObtainResuBean.age).append(" | ");
        if (mWorkObtainResuBean.workarea != null) {
            for (RecruitPublicBean recruitPublicBean : mWorkObtainResuBean.workarea) {
                stringBuilder.append(recruitPublicBean.n).append(" ");
            }
        }
        recruitInfoTv.setText(stringBuilder.toString());

        if (mWorkObtainResuBean.jobstate == 0) {
            recruitDesTv.setText("已经找到工作了");
        } else if (mWorkObtainResuBean.jobstate == 1) {
            recruitDesTv.setText("目前正在找工作");
        }
        // refstate 0 shows the refresh label in white; any other value shows the refreshed text
        // and style.
        if (mWorkObtainResuBean.refstate == 0) {
            refreshBtnTv.setText(mContext.getResources().getString(
                    R.string.recruit_mine_job_refreshbtn));
            setWithePaddingColor(refreshBtnTv);
        } else {
            refreshBtnTv.setText("已刷新");
            setTransparentPaddingColor(refreshBtnTv);
        }
    }


    /**
     * Gives the button white text with a rounded outline drawable: 1 dp stroke, 15 dp radius,
     * padding of 10 dp by 5 dp. It matches setTransparentPaddingColor except for the colour.
     */
    public void setWithePaddingColor(TextView btnTextView) {
        int solidColor = getResources().getColor(
                android.R.color.white);
        btnTextView.setTextColor(solidColor);
        int radius = DensityUtils.dip2px(BaseApplication.getInstance(), 15);
        Drawable grayDrawable = GradientDrawableUtils.createRoundedRect(
                Color.TRANSPARENT, DensityUtils.dip2px(mContext, 1), solidColor,
                Color.TRANSPARENT, Color.TRANSPARENT, radius, radius, radius, radius);
        btnTextView.setBackgroundDrawable(grayDrawable);
        int paddingLR = DensityUtils.dip2px(mContext, 10);
        int paddingBT = DensityUtils.dip2px(mContext, 5);
        btnTextView.setPadding(paddingLR, paddingBT, paddingLR, paddingBT);
    }

    /**
     * Same shape and padding as setWithePaddingColor, but uses the recruit_hunting_cl colour to
     * show the already-refreshed state.
     */
    public void setTransparentPaddingColor(TextView btnTextView) {
        int solidColor = getResources().getColor(
                R.color.recruit_hunting_cl);
        btnTextView.setTextColor(solidColor);
        int radius = DensityUtils.dip2px(BaseApplication.getInstance(), 15);
        Drawable grayDrawable = GradientDrawableUtils.createRoundedRect(
                Color.TRANSPARENT, DensityUtils.dip2px(mContext, 1), solidColor,
                Color.TRANSPARENT, Color.TRANSPARENT, radius, radius, radius, radius);
        btnTextView.setBackgroundDrawable(grayDrawable);
        int paddingLR = DensityUtils.dip2px(mContext, 10);
        int paddingBT = DensityUtils.dip2px(mContext, 5);
        btnTextView.setPadding(paddingLR, paddingBT, paddingLR, paddingBT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound views; unregistering stops EventBus from delivering events to
        // this finished activity.
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
