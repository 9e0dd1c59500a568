/*
 * Shows a paged list of jobs whose empty-state text calls them the user's favourited positions,
 * using the same request, reply and setData flow as the applied-jobs list but with list type 2.
 * loadingData re-reads the user on every call, and with no user it clears the indicators instead
 * of sending a request. EventBus events with one status insert a job at the top, and events with
 * another status remove a job by jobid. loadViewNoData shows the empty state after loads and after
 * removals. Row clicks send a request with the fixed value 3 and drop the row, or open details.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.recruit.RecruitApplyAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.RecruiRequestHelper;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobApplyBean;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitForJobEvent;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecruitForJobCollectFragment extends BaseFragment {
    @BindView(R.id.main_autoRefreshLayout)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(R.id.loadView)
    LoadDataView mLoadView;
    private Context mContext;
    /**
     * Handed to the adapter in initView; every mutation is followed by refreshData() to update the
     * list view.
     */
    private List<RecruitJobApplyBean> mRecruitJobList = new ArrayList<RecruitJobApplyBean>();
    private RecruitApplyAdapter mainAdapter;
    private LoginBean mLoginBean;
    //当前第几页
    private int mPage;
    private Unbinder unbinder;

    /**
     * isFirst turns true after the first successful load.
     */
    private boolean isFirst;

    /**
     * Both indicators are cleared before the status is examined; the "500" branch casts obj to a
     * job list, so the reply for the list tag must carry one.
     */
    private void dispatchData(String status, Object obj) {
        mLoadView.hide();
        mAutoRefreshLayout.finishRefresh();
        if (status.equals("500")) {
            setData((List<RecruitJobApplyBean>) obj);
        } else if (status.equals("-1")) {
            mLoadView.showEmptyWithMessage(TipStringUtils.getNetworkLoadFailedText());
            ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
        } else if (obj != null) {
            mLoadView.showEmptyWithMessage(obj.toString());
        } else {
            mLoadView.showEmptyDefault();
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Only these two tags are handled; the delete tag only logs, because the row was removed
        // when the click sent the request.
        switch (responseTag) {
            case 593929://职位列表
                dispatchData(status, responseData);
                break;
            case 593927://删除职位或者删除收藏
                if (status.equals("500")) {
                    OLog.logWithTag("TAG","删除成功...");
                }
                break;
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_job_list, container, false);
        mContext = root.getContext();
        // Views must be bound before initView uses them; onDestroyView releases this Unbinder.
        unbinder = ButterKnife.bind(this, root);
        // Unregistered in onDestroyView, so events arrive only while the view exists.
        EventBus.getDefault().register(this);
        initView();

        return root;
    }

    private void initView() {
        mLoadView.hide();
        mAutoRefreshLayout.setItemSpacing(DensityUtils.dip2px(mContext, 1.0F));
        mainAdapter = new RecruitApplyAdapter(mContext, mRecruitJobList);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_END);
        mAutoRefreshLayout.setAdapter(mainAdapter);
        // Refresh rewinds mPage to 0 so setData replaces rows; load-more uses the page that
        // setData last advanced to.
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                loadingData();
            }

            @Override
            public void onRefresh() {
                mPage = 0;
                loadingData();
            }
        });
        mLoadView.setmNoDataClickCallBack(new LoadDataView.NoDataClickCallBack() {
            @Override
            public void onNoDataClick() {
                IntentUtils.startActivityClearTop(mContext, RecruitForJobAllActivity.class);
            }
        });

        mainAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is used as a list index and must be an Integer within range.
                int tag = (int) v.getTag();
                if (mRecruitJobList.get(tag).jobstate == 2 || mRecruitJobList.get(tag).jobstate == 3) {
                    // jobid is read before remove(tag) shifts the later rows.
                    recruitWorkForCollectThread(mRecruitJobList.get(tag).jobid);
                    mRecruitJobList.remove(tag);
                    mAutoRefreshLayout.refreshData();
                } else if (mRecruitJobList.get(tag).jobstate == 0) {

                } else {
                    // Rows with jobstate 0 are ignored, and any state other than 0, 2 or 3 opens
                    // details.
                    RecruitForJobDetailsActivity.launchForJobDetails(mContext, mRecruitJobList.get(tag).jobid);
                }
            }
        });

        // Catches a visibility hint that came before binding, when setUserVisibleHint skipped the
        // load.
        if (!isFirst && getUserVisibleHint()) {
            initLoadingData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForJobEvent(RecruitForJobEvent event) {
        if (event == null) {
            return;
        }
        // One status inserts the payload at the top; the other removes the row with a matching
        // jobid.
        if (event.status == 1052929) {
            if (event.payload instanceof RecruitJobApplyBean) {
                mLoadView.hide();
                RecruitJobApplyBean jobApplyBean = (RecruitJobApplyBean) event.payload;
                // The payload object itself gets the current time as reftime.
                jobApplyBean.reftime = DateUtils.getCurrentDateTime();
                // Inserted at index 0 as is; unlike the removal branch, no jobid lookup is done.
                mRecruitJobList.add(0, jobApplyBean);
                mAutoRefreshLayout.refreshData();
            }
        } else if (event.status == 1052930) {
            if (event.payload instanceof RecruitJobApplyBean) {
                RecruitJobApplyBean jobApplyBean = (RecruitJobApplyBean) event.payload;
                // Stops at the first match, so at most one row goes per event: rows A, B, C with
                // payload B leave A, C.
                for (int i = 0; i < mRecruitJobList.size(); i++) {
                    if (jobApplyBean.jobid.equals(mRecruitJobList.get(i).jobid)) {
                        mRecruitJobList.remove(i);
                        mAutoRefreshLayout.refreshData();
                        // Shows the empty state if that removal emptied the list.
                        loadViewNoData();
                        break;
                    }
                }
            }
        }
    }

    private void loadingData() {
        // Re-read on every load, so a login made after view creation is picked up;
        // recruitWorkForCollectThread uses the value left by the latest load.
        mLoginBean = (LoginBean) BaseApplication.getInstance().getUserPreference(BaseApplication.getInstance()).readObject("APP_USER_KEY");
        // With no user no reply will come, so both indicators are cleared here directly.
        if (mLoginBean == null) {
            mLoadView.hide();
            mAutoRefreshLayout.finishRefresh();
            return;
        }
        // Passes the user id, the fixed value 2 and the current page.
        RecruiRequestHelper.recruitWorkKeepList(this, mLoginBean.id, 2, mPage);
    }

    private void recruitWorkForCollectThread(String favoriteid) {
        if (mLoginBean != null) {
            // Sends nothing if no load has yet found a user.
            RecruiRequestHelper.recruitWorkForApply(this, mLoginBean.id, favoriteid, 3);
        }
    }

    private void setData(List<RecruitJobApplyBean> recruitJobList) {
        isFirst = true;
        // Page 0 replaces the list, while later pages append.
        if (mPage == 0) {
            mRecruitJobList.clear();
        }
        if (recruitJobList != null && recruitJobList.size() > 0) {
            mRecruitJobList.addAll(recruitJobList);
        }

        // Ten or more rows mean more may follow: at mPage 0, 10 rows move mPage to 1 and re-enable
        // load-more, while 3 rows keep mPage at 0 and set no-more.
        if (recruitJobList != null && recruitJobList.size() >= 10) {
            mPage++;
            mAutoRefreshLayout.resetLoadStatus();
        } else {
            mAutoRefreshLayout.setLoadNoMore();
        }
        loadViewNoData();
        mAutoRefreshLayout.refreshData();
    }

    /**
     * Acts only on an empty list; a non-empty list leaves the load view untouched, so callers that
     * add rows hide it themselves.
     */
    private void loadViewNoData() {
        if (mRecruitJobList.size() == 0) {
            mLoadView.showNoDataMessage("您还没有收藏的职位", "查找职位");
            // The no-data callback is re-registered each time the empty state is shown.
            mLoadView.setmNoDataClickCallBack(new LoadDataView.NoDataClickCallBack() {
                @Override
                public void onNoDataClick() {
                    IntentUtils.startActivityClearTop(mContext, RecruitForJobAllActivity.class);
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Without the bound load view (before bind, after unbind) no load can start.
        if (isVisibleToUser && !isFirst && mLoadView != null) {
            // Sets the loading view first; either the reply path or the no-user branch of
            // loadingData hides it again.
            initLoadingData();
        }
    }

    private void initLoadingData() {
        mLoadView.showLoading();
        loadingData();
    }

    public void setPullDownDat(String status, Object obj) {
        // Page 0 makes a "500" result replace the list, and the pushed result then runs the same
        // path as a network reply.
        mPage = 0;
        dispatchData(status, obj);
    }

}
