/*
 * Shows the logged-in company's posted jobs in a paged pull-to-refresh list, under a header with
 * used and remaining publish counts, and runs per-job actions: top, refresh, delete, pause, resume
 * and edit. Each action stores the row index in mJobMethodPosition and the action code in
 * mJobMethodType before sending the operation request. dispatchNetResponse later reads both to
 * update that row locally, so they must stay unchanged while a request is pending. Page results
 * pass through setData. EventBus events from purchase and other job screens adjust the counters
 * and rows without a full reload.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.recruit.RecruitPostedJobAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.RecruiRequestHelper;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitEtpVipBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitPublishJobIndexBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitPublishJobItemBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitWantIndexBean;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitBuyEvent;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitMethodEvent;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.RecruitUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.BottomMenuDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.RecruitAuthInfoDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.RecruitPostJobsDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已发布职位页面
 */
public class RecruitPostedJobActivity extends BaseTitleBarActivity {

    @BindView(R.id.autolayout)
    AutoRefreshLayout mPostedJobAutoLayout;

    @BindView(R.id.recruit_mean_up)
    ImageView recruitMeanUp;

    /**
     * Read from user preferences in setRootView; while null, neither list nor operation requests
     * are sent.
     */
    private LoginBean mLoginBean;
    /**
     * Header data from the latest page-0 result; click and event handlers read its counters and
     * change them locally. It is null until that first result arrives, and only the header click
     * checks for this.
     */
    private RecruitPublishJobIndexBean mJobIndexBean;
    /**
     * One list instance shared with the adapter; handlers change it in place and then call
     * refreshData.
     */
    private List<RecruitPublishJobItemBean> publicJobItemList;
    private RecruitPostedJobAdapter mPostedJobAdapter;

    /**
     * Next page index to request: 0 reloads from the start, and setData increments it only after a
     * full page.
     */
    private int mPage;
    /**
     * Copied from buyVip on page 0 and set to 1 by a VIP purchase event; 1 makes a refresh count
     * refNum, other values set refFree.
     */
    private int mBuyVip;
    /**
     * Used only by the edit event: 1 puts the edited job back to jobStatus 0, other values to 1.
     */
    private int auditState;
    /**
     * Action codes as used below: 1 refresh, 2 top, 3 delete, 4 pause, 5 resume.
     */
    private int mJobMethodType;
    /**
     * Index into publicJobItemList of the row being acted on; -1 when the last click was not a row
     * action.
     */
    private int mJobMethodPosition = -1;

    private TextView recruitLeftTv, recruitRightTv;
    private Unbinder mUnbinder;

    /**
     * Sum of all scroll dy values since the last jump to top; compared with mMaxHeight to toggle
     * the back-to-top button.
     */
    private int scrollHeight = 0;
    private int mMaxHeight = 0;

    //编辑跳转
    private void alterRecruitJobType() {
        RecruitPublishJobItemBean itemBean = publicJobItemList.get(mJobMethodPosition);
        // jobType 1 opens the full-time editor; any other value opens the part-time editor, both
        // given the job id as text.
        if (itemBean.jobType == 1) {
            RecruitIssueFullTimeJobActivity.launchRecruitIssueFullTimeJobActivity(mContext, itemBean.jobid + "");
        } else {
            RecruitIssuePartTimeJobActivity.launchRecruitIssuePartTimeJobActivity(mContext, itemBean.jobid + "");
        }
    }

    //职位列表
    private void getWorkCompnyJobThread() {
        if (mLoginBean != null)
            RecruiRequestHelper.recruitWorkCompnyJobList(this, mLoginBean.id, mPage);
    }

    //职位操作
    private void recruitWorkComOperatingThread(String jobId) {
        if (mLoginBean != null) {
            // The dialog is closed in the job-operation branch of dispatchNetResponse, whatever
            // the status.
            showProgressDialog();
            RecruiRequestHelper.recruitWorkComOperating(RecruitPostedJobActivity.this, mLoginBean.id, jobId, mJobMethodType);
        }
    }
    private void initHeadView() {
        View headView = LayoutInflater.from(mContext).inflate(R.layout.recruit_issue_job_head, null);


        // Scales a 330-pixel height for a 1080-wide screen to the actual width, multiplying before
        // dividing to keep integer precision: a 720-wide screen gives 330 * 720 / 1080 = 220.
        int height = 330 * mAppcation.screenWidth / 1080;

        headView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        mPostedJobAutoLayout.setHeaderView(headView);

        recruitLeftTv = (TextView) headView.findViewById(R.id.recruit_left_times_text);
        recruitRightTv = (TextView) headView.findViewById(R.id.recruit_right_times_text);

        headView.findViewById(R.id.recruit_issue_job_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clears the row index so later handlers don't reuse a stale row.
                mJobMethodPosition = -1;
                if (mJobIndexBean == null) return;
                RecruitWantIndexBean indexBean = new RecruitWantIndexBean();
                indexBean.comAttest = mJobIndexBean.comAttest;
                indexBean.reviewmsg = mJobIndexBean.reviewmsg;
                // The publish dialog opens only when publishes remain and comServer isn't 3;
                // otherwise the buy screen opens with type 1.
                if (mJobIndexBean.publishLast > 0 && mJobIndexBean.comServer != 3) {
                    RecruitPostJobsDialog postJobsDialog = new RecruitPostJobsDialog(mContext, indexBean);
                    postJobsDialog.show();
                } else {
                    RecruitBuyNumServiceActivity.launchRecruitBuyNumServiceActivity(mContext, 1);
                }
            }
        });

    }

    private void initLoaing() {
        // Same reset as pullDown, but also shows the full-screen loading state; the failure retry
        // callback reuses it.
        mPage = 0;
        loading();
        getWorkCompnyJobThread();
    }

    /**
     * Applies a successful operation to the stored row and counters instead of reloading, chosen
     * by mJobMethodType.
     */
    private void jobMethod(Object data) {
        int freeRef = 0;
        if (mJobMethodType == 2) {
            mJobIndexBean.topNum--;
            mJobIndexBean.topNum = mJobIndexBean.topNum == 0 ? 0 : mJobIndexBean.topNum;
            publicJobItemList.get(mJobMethodPosition).topFlag = 1;
            mPostedJobAutoLayout.refreshData();
            // Confirming the success dialog returns to RecruitMainActivity with the activities
            // above it cleared.
            DialogUtils.ComfirmDialog.showStickTopSuccessDialog(mContext, new DialogCallBack() {
                @Override
                public void onCallBack() {
                    IntentUtils.startActivityClearTop(mContext, RecruitMainActivity.class);
                }

            });
        } else if (mJobMethodType == 1) {
            if (mBuyVip == 1) {
                // VIP rows count refreshes, and the toast shows refmaxnum minus the new refNum:
                // refmaxnum 5 and refNum 2 becoming 3 gives 2. For non-VIP rows freeRef stays 0.
                publicJobItemList.get(mJobMethodPosition).refNum++;
                freeRef = mJobIndexBean.refmaxnum - publicJobItemList.get(mJobMethodPosition).refNum;
            } else {
                publicJobItemList.get(mJobMethodPosition).refFree = 1;
            }
            publicJobItemList.get(mJobMethodPosition).reftime = DateUtils.getCurrentDateTime();
            mPostedJobAutoLayout.refreshData();
            ToastUtils.showShortToastText(mContext, "刷新成功! 今日还可以刷新" + freeRef + "次");
        } else if (mJobMethodType == 3) {
            // Removing shifts later rows down by one, so indexes read from row tags are only valid
            // after the adapter refreshes.
            publicJobItemList.remove(mJobMethodPosition);
            mPostedJobAutoLayout.refreshData();
            ToastUtils.showShortToastText(mContext, data.toString());
        } else if (mJobMethodType == 4) {
            publicJobItemList.get(mJobMethodPosition).jobStatus = 4;
            mPostedJobAutoLayout.refreshData();
            ToastUtils.showShortToastText(mContext, data.toString());
        } else if (mJobMethodType == 5) {
            publicJobItemList.get(mJobMethodPosition).jobStatus = 1;
            mPostedJobAutoLayout.refreshData();
            ToastUtils.showShortToastText(mContext, data.toString());
        }
    }

    private void pullDown() {
        // Reload from page 0 without the full-screen loading state; setData clears the old rows
        // only when the new page-0 result arrives.
        mPage = 0;
        getWorkCompnyJobThread();
    }

    private void result505Code(Object data) {
        if (mJobMethodType == 1) {
            // Status 505 is handled only for a refresh; other actions ignore it.
            RecruitAuthInfoDialog authInfoDialog = new RecruitAuthInfoDialog(mContext, 4, null);
            authInfoDialog.show();
        }
    }

    private void result506Code(Object data) {
        if (mJobMethodType == 1) {
            try {
                // Reads refmaxnum from the response JSON text and passes it as a number to the
                // refresh-limit dialog; only refresh is handled.
                String freeRef = new JSONObject(data.toString()).optString("refmaxnum");
                int freeRefNum = Integer.valueOf(freeRef);

                DialogUtils.ComfirmDialog.showRefreshLimitDialog(mContext, freeRefNum);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void result507Code(Object data) {
        if (mJobMethodType == 2) {
            try {
                // indextopmax is passed as text to the top-limit dialog; only the top action is
                // handled.
                String topMax = new JSONObject(data.toString()).optString("indextopmax");
                DialogUtils.ComfirmDialog.showStickTopLimitDialog(mContext, topMax, null).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(RecruitPublishJobIndexBean bean) {
        // A null result leaves the list and header unchanged.
        if (bean == null) return;
        // Page 0 replaces the header data and clears the list; every page then appends its items.
        if (mPage == 0) {
            mJobIndexBean = bean;
            mBuyVip = mJobIndexBean.buyVip;
            auditState = mJobIndexBean.auditState;
            publicJobItemList.clear();
            recruitLeftTv.setText("已使用职位发布次数:" + mJobIndexBean.publishNum);
            recruitRightTv.setText("剩余职位发布次数:" + mJobIndexBean.publishLast);
        }
        List<RecruitPublishJobItemBean> temp = bean.job;

        if (temp != null && temp.size() > 0) {
            publicJobItemList.addAll(bean.job);
        }
        // A page with fewer than 10 items marks the end. Otherwise mPage advances for the next
        // load-more: a full page of 10 moves mPage from 0 to 1, and a page of 4 stops loading.
        if (temp == null || temp.size() < 10) {
            mPostedJobAutoLayout.setLoadNoMore();
        } else {
            mPage++;
            mPostedJobAutoLayout.resetLoadStatus();
        }

        mPostedJobAutoLayout.refreshData();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        initLoaing();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 593953:
                // Called for every status so the pull-refresh indicator always stops.
                mPostedJobAutoLayout.finishRefresh();
                // "500" is treated as success and "-1" as a network failure; other statuses go to
                // loadFailure with the current page.
                if (status.equals("500")) {
                    RecruitPublishJobIndexBean bean = (RecruitPublishJobIndexBean) responseData;
                    loadSuccess();
                    setData(bean);
                } else if (status.equals("-1")) {
                    loadFailure(TipStringUtils.getNetworkLoadFailedText());
                } else {
                    loadFailure(mPage);
                }
                break;
            // Job operation request. 505, 506 and 507 are the server's refusal codes for refresh
            // and top; other failures show a message.
            case 593955:
                // Closes the progress dialog opened by recruitWorkComOperatingThread before any
                // status is handled.
                cancelProgressDialog();
                if (status.equals("500")) {
                    jobMethod(responseData);
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else if (status.equals("505")) {// 505:职位-刷新-未认证企业
                    result505Code(responseData);
                } else if (status.equals("506")) {// 506：刷新次数已达上限
                    result506Code(responseData);
                } else if (status.equals("507")) {// 507：置顶次数已达上限
                    result507Code(responseData);
                } else {
                    Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("已发布职位");
        initHeadView();


        // Back-to-top threshold: one and a half screen heights of scrolling.
        mMaxHeight = (int) (DensityUtils.getScreenHeight(mContext) * 1.5);

        // Created before the adapter so that the adapter and this activity share the same list.
        publicJobItemList = new ArrayList<>();

        mPostedJobAutoLayout.setItemSpacing(DensityUtils.dip2px(mContext, 1.0F));
        mPostedJobAdapter = new RecruitPostedJobAdapter(mContext, publicJobItemList);
        mPostedJobAutoLayout.setAdapter(mPostedJobAdapter);

        mPostedJobAutoLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // dy is negative when scrolling up, so the sum falls again and the button hides
                // below the threshold.
                scrollHeight = scrollHeight + dy;

                if (scrollHeight > mMaxHeight) {
                    recruitMeanUp.setVisibility(View.VISIBLE);
                } else {
                    recruitMeanUp.setVisibility(View.GONE);
                }
            }
        });

        //置顶
        mPostedJobAdapter.setTopClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked view's tag is read as the row index.
                mJobMethodPosition = (int) view.getTag();
                RecruitUtils.showTopConfirmDialog(mContext, mJobIndexBean.topNum + "", mJobIndexBean.topDate, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        // With no top count left the buy screen opens with type 2. After a
                        // purchase, onRecruitBuyEvent resends the top request for the same stored
                        // row.
                        if (mJobIndexBean.topNum == 0) {
                            RecruitBuyNumServiceActivity.launchRecruitBuyNumServiceActivity(mContext, 2);
                        } else {
                            mJobMethodType = 2;
                            recruitWorkComOperatingThread(publicJobItemList.get(mJobMethodPosition).jobid + "");
                        }
                    }

                });


            }
        });
        //刷新
        mPostedJobAdapter.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh is sent at once, with no confirmation dialog.
                mJobMethodPosition = (int) view.getTag();
                mJobMethodType = 1;
                recruitWorkComOperatingThread(publicJobItemList.get(mJobMethodPosition).jobid + "");
            }
        });
        //编辑 更多
        mPostedJobAdapter.setEditClickListener(new View.OnClickListener() {

            // Kept as a field so the menu item listeners, which are created before the dialog
            // exists, can dismiss it once it is assigned below.
            public BottomMenuDialog bottomMenuDialog;

            @Override
            public void onClick(View view) {
                mJobMethodPosition = (int) view.getTag();
                String statusLabel = "暂停招聘";
                // Status 4 shows the resume label; every other status shows pause.
                if (publicJobItemList.get(mJobMethodPosition).jobStatus == 4) {
                    statusLabel = "开启招聘";
                }
                BottomMenuDialog.Builder builder = new BottomMenuDialog.Builder(mContext);
                // Edit is offered for every status except 0.
                if (publicJobItemList.get(mJobMethodPosition).jobStatus != 0)
                    builder.addMenuItem("修改", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alterRecruitJobType();
                            bottomMenuDialog.dismiss();

                        }
                    });
                builder.addMenuItem("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The action code is set before confirmation; if the user cancels, it
                        // stays 3 until the next action overwrites it.
                        mJobMethodType = 3;
                        bottomMenuDialog.dismiss();
                        DialogUtils.ComfirmDialog.showDeleteConfirmDialog(mContext, new DialogCallBack() {
                            @Override
                            public void onCallBack() {
                                recruitWorkComOperatingThread(publicJobItemList.get(mJobMethodPosition).jobid + "");
                            }

                        }).show();


                    }
                });
                // Pause and resume are hidden for statuses 0 and 2.
                if (publicJobItemList.get(mJobMethodPosition).jobStatus != 0 && publicJobItemList.get(mJobMethodPosition).jobStatus != 2)
                    builder.addMenuItem(statusLabel, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A paused job (status 4) sends resume (5), and jobMethod then sets
                            // status 1; any other status sends pause (4) and becomes status 4.
                            if (publicJobItemList.get(mJobMethodPosition).jobStatus == 4) {
                                mJobMethodType = 5;
                            } else {
                                mJobMethodType = 4;
                            }

                            recruitWorkComOperatingThread(publicJobItemList.get(mJobMethodPosition).jobid + "");

                            bottomMenuDialog.dismiss();

                        }
                    });

                bottomMenuDialog = builder.create();
                bottomMenuDialog.show();
            }
        });
        //进入详情
        mPostedJobAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening details uses the tag's position directly and clears the stored action
                // row.
                mJobMethodPosition = -1;
                int position = (int) view.getTag();
                RecruitRecruitDetailsActivity.launchRecruitDetailsActivity(mContext, publicJobItemList.get(position).jobid);


            }

        });

        mPostedJobAutoLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                // Uses mPage as setData left it, which is already the next page index.
                getWorkCompnyJobThread();
            }

            @Override
            public void onRefresh() {
                pullDown();
            }
        });

        // First load once the header, adapter and listeners are ready.
        initLoaing();
    }


    @OnClick(R.id.recruit_mean_up)
    public void meanUpToTop() {
        mPostedJobAutoLayout.scrollToPosition(0);
        // Resets the scroll sum so the button stays hidden until the user again scrolls past
        // mMaxHeight.
        scrollHeight = 0;
        recruitMeanUp.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the binding and EventBus registration made in setRootView.
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecruitBuyEvent(RecruitBuyEvent recruitBuyEvent) {
        if (recruitBuyEvent == null) return;

        // A VIP purchase adds the bought publish and top counts, and resets refFree on every row
        // so their refresh state is cleared.
        if (recruitBuyEvent.status == 1118229) {//会员企业
            if (recruitBuyEvent.payload != null) {
                mBuyVip = 1;
                RecruitEtpVipBean vipBean = (RecruitEtpVipBean) recruitBuyEvent.payload;
                mJobIndexBean.publishLast += vipBean.totalpublish;
                mJobIndexBean.topNum += vipBean.totaltop;
                recruitRightTv.setText("剩余职位发布次数:" + mJobIndexBean.publishLast);
                for (int i = 0; i < publicJobItemList.size(); i++) {
                    publicJobItemList.get(i).refFree = 0;
                }
                mPostedJobAutoLayout.refreshData();
            }
        } else if (recruitBuyEvent.status == 1118226) {//发布次数
            if (recruitBuyEvent.payload != null) {
                // The payload is unboxed as the number of publishes bought.
                int addPoint = (int) recruitBuyEvent.payload;
                mJobIndexBean.publishLast += addPoint;
                recruitRightTv.setText("剩余职位发布次数:" + mJobIndexBean.publishLast);
            }
        } else if (recruitBuyEvent.status == 1118227) {//置顶次数
            if (recruitBuyEvent.payload != null) {
                int addPoint = (int) recruitBuyEvent.payload;
                mJobIndexBean.topNum += addPoint;
                // After buying top counts, the top request is resent at once for the row stored
                // when the top button was clicked.
                mJobMethodType = 2;
                recruitWorkComOperatingThread(publicJobItemList.get(mJobMethodPosition).jobid + "");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecruitMethodEvent(RecruitMethodEvent methodEvent) {
        if (methodEvent == null) return;
        if (methodEvent.methodType == 1052705) {//发布成功
            // After a new job is published, the counters are updated with publishLast kept at 0 or
            // above, and the list then reloads from page 0.
            mJobIndexBean.publishNum++;
            mJobIndexBean.publishLast--;
            mJobIndexBean.publishLast = mJobIndexBean.publishLast < 0 ? 0 : mJobIndexBean.publishLast;
            recruitLeftTv.setText("已使用职位发布次数:" + mJobIndexBean.publishNum);
            recruitRightTv.setText("剩余职位发布次数:" + mJobIndexBean.publishLast);
            initLoaing();
            return;
        }
        // Other events compare the job id as text with methodName. Only the first matching row
        // changes, and if no row matches nothing is refreshed.
        for (int i = 0; i < publicJobItemList.size(); i++) {
            if (methodEvent.methodName.equals(publicJobItemList.get(i).jobid + "")) {
                if (methodEvent.methodType == 1052690) {//删除职位
                    publicJobItemList.remove(i);
                } else if (methodEvent.methodType == 1052689) {//职位置顶
                    // Toggles topFlag and uses one top count, keeping the count at 0 or above.
                    publicJobItemList.get(i).topFlag = publicJobItemList.get(i).topFlag == 1 ? 0 : 1;
                    mJobIndexBean.topNum--;
                    mJobIndexBean.topNum = mJobIndexBean.topNum < 0 ? 0 : mJobIndexBean.topNum;
                } else if (methodEvent.methodType == 1052691) {//职位刷新
                    if (mBuyVip == 1) {
                        publicJobItemList.get(i).refNum++;
                    } else {
                        publicJobItemList.get(i).refFree = 1;
                    }
                    publicJobItemList.get(i).reftime = DateUtils.getCurrentDateTime();
                } else if (methodEvent.methodType == 1052693) {//招聘中
                    publicJobItemList.get(i).jobStatus = 1;
                } else if (methodEvent.methodType == 1052692) {//职位暂停
                    publicJobItemList.get(i).jobStatus = 4;
                } else if (methodEvent.methodType == 1052706) {//职位编辑
                    if (auditState == 1) {
                        publicJobItemList.get(i).jobStatus = 0;
                    } else {
                        publicJobItemList.get(i).jobStatus = 1;
                    }

                    // Only title and salary are copied from the edited job; other fields keep
                    // their list values.
                    if (methodEvent.payload != null) {
                        RecruitPublishJobItemBean itemBean = (RecruitPublishJobItemBean) methodEvent.payload;
                        publicJobItemList.get(i).title = itemBean.title;
                        publicJobItemList.get(i).salary = itemBean.salary;
                    }
                }
                mPostedJobAutoLayout.refreshData();
                return;
            }
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.recruit_posted_job_layout);
        // Views must be bound here, before initWidget uses mPostedJobAutoLayout; the login bean is
        // stored under the key APP_USER_KEY.
        mUnbinder = ButterKnife.bind(this);
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        EventBus.getDefault().register(this);
    }
}
