/*
 * Shows a paged list of jobs for the signed-in user; the empty-state text describes them as
 * positions the user has applied for. loadingData sends the current mPage to RecruiRequestHelper
 * with this fragment as callback. Replies come back through dispatchNetResponse, then
 * dispatchData, then setData, which fills mRecruitJobList; the adapter renders that list after
 * each refreshData(). EventBus events can add rows at the top, and item clicks either send a
 * request and drop the row or open the job's details. The first load starts from initView or
 * setUserVisibleHint, whichever sees the views bound while the fragment is visible, and isFirst
 * stops further automatic loads once a page has succeeded.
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

public class RecruitForJobApplyFragment extends BaseFragment {

    @BindView(R.id.main_autoRefreshLayout)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(R.id.loadView)
    LoadDataView mLoadView;

    private Context mContext;
    /**
     * Handed to the adapter in initView; each change below is followed by
     * mAutoRefreshLayout.refreshData() so the list view shows it.
     */
    private List<RecruitJobApplyBean> mRecruitJobList = new ArrayList<RecruitJobApplyBean>();
    private RecruitApplyAdapter mainAdapter;
    private Unbinder unbinder;
    private LoginBean mLoginBean;
    //当前第几页
    private int mPage;
    /**
     * Set only in setData, so only after a "500" reply; until then every visibility change starts
     * another loading pass.
     */
    private boolean isFirst;


    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Tags not listed here are ignored. The second tag only logs on success, because the row
        // was already removed locally when the click sent the request.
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

    /**
     * A status of "500" passes obj to setData, and "-1" shows the error tip and a
     * toast. Anything else shows obj's text, or the default empty view if obj is null. Loading and
     * refresh indicators are cleared first in every case.
     */
    private void dispatchData(String status,Object obj){
        mLoadView.hide();
        mAutoRefreshLayout.finishRefresh();
        if(status.equals("500")){
            setData((List<RecruitJobApplyBean>) obj);
        }else if(status.equals("-1")){
            mLoadView.showEmptyWithMessage(TipStringUtils.getNetworkLoadFailedText());
            ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
        }else if(obj != null){
            mLoadView.showEmptyWithMessage(obj.toString());
        }else {
            mLoadView.showEmptyDefault();
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_job_list, container, false);
        mContext = root.getContext();
        // Binding must come before initView, which touches mLoadView and mAutoRefreshLayout
        // immediately; the Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, root);
        // Paired with the unregister in onDestroyView, so onForJobEvent only fires while the view
        // exists.
        EventBus.getDefault().register(this);
        initView();
        return root;
    }


    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
    }

    private void initView() {
        mLoadView.hide();
        // Read once per view creation; while it is null, loadingData and recruitWorkForApplyThread
        // send nothing.
        mLoginBean = (LoginBean) BaseApplication.getInstance().getUserPreference(BaseApplication.getInstance()).readObject("APP_USER_KEY");
        mAutoRefreshLayout.setItemSpacing(DensityUtils.dip2px(mContext, 1.0F));
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_END);
        mainAdapter = new RecruitApplyAdapter(mContext, mRecruitJobList);
        mAutoRefreshLayout.setAdapter(mainAdapter);
        // Load-more reuses mPage, which setData has already moved past the last full page; refresh
        // rewinds to 0 so setData clears the list before adding.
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
                // The view tag is used directly as an index into mRecruitJobList, so it must be an
                // Integer within the list's current bounds.
                int tag = (int) v.getTag();
                if (mRecruitJobList.get(tag).jobstate == 3 || mRecruitJobList.get(tag).jobstate == 2) {
                    // jobid is read before remove(tag), which shifts every later row down by one.
                    recruitWorkForApplyThread(mRecruitJobList.get(tag).jobid);
                    mRecruitJobList.remove(tag);
                    mAutoRefreshLayout.refreshData();
                } else if (mRecruitJobList.get(tag).jobstate == 0) {

                } else {
                    // Any jobstate other than 0, 2 or 3 opens the detail screen for that job.
                    RecruitForJobDetailsActivity.launchForJobDetails(mContext, mRecruitJobList.get(tag).jobid);
                }
            }
        });

        // Covers a setUserVisibleHint(true) that arrived before binding, when its mLoadView null
        // check skipped the load.
        if (getUserVisibleHint() && !isFirst) {
            initLoadingData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForJobEvent(RecruitForJobEvent event) {
        // Events with any other status, or with a payload of another type, return without effect.
        if (event == null || event.status != 1052931 || !(event.payload instanceof RecruitJobApplyBean)) {
            return;
        }
        boolean isT = false;
        RecruitJobApplyBean job = (RecruitJobApplyBean) event.payload;
        // The payload object itself is stamped with the current time before insertion.
        job.reftime = DateUtils.getCurrentDateTime();
        // Linear scan by jobid: with rows A and B listed, an event for B is dropped, while one for
        // C goes in at index 0.
        for (int i = 0; i < mRecruitJobList.size(); i++) {
            if (mRecruitJobList.get(i).jobid.equals(job.jobid)) {
                isT = true;
                break;
            }
        }
        if (!isT) {
            // Hides an empty or loading view so the new first row can be seen.
            mLoadView.hide();
            mRecruitJobList.add(0, job);
            mAutoRefreshLayout.refreshData();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls mLoadView, which is what makes later setUserVisibleHint calls skip loading.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    private void loadingData() {
        if (mLoginBean != null) {
            // Passes the user id, the fixed value 1 and the page index; the reply reaches
            // dispatchNetResponse.
            RecruiRequestHelper.recruitWorkKeepList(this, mLoginBean.id, 1, mPage);
        }
    }

    private void recruitWorkForApplyThread(String favoriteid) {
        if (mLoginBean != null) {
            RecruiRequestHelper.recruitWorkForApply(this, mLoginBean.id, favoriteid, 4);
        }
    }


    private void setData(List<RecruitJobApplyBean> recruitJobList) {
        isFirst = true;
        // Page 0 replaces the list, while later pages append to it.
        if (mPage == 0) {
            mRecruitJobList.clear();
        }
        if (recruitJobList != null && recruitJobList.size() > 0) {
            mRecruitJobList.addAll(recruitJobList);
        }
        // Ten or more rows count as a full page: at mPage 0, a 10-row reply moves mPage to 1 and
        // re-enables load-more, while a 7-row reply leaves mPage at 0 and sets no-more.
        if (recruitJobList != null && recruitJobList.size() >= 10) {
            mPage++;
            mAutoRefreshLayout.resetLoadStatus();
        } else {
            mAutoRefreshLayout.setLoadNoMore();
        }

        // Checked after the merge, so an empty later page keeps the existing rows; only a list
        // that is empty overall shows the no-data view.
        if (mRecruitJobList.size() == 0) {
            mLoadView.showNoDataMessage("您还未申请过职位","查找职位");
            mLoadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.startActivityClearTop(mContext, RecruitForJobAllActivity.class);
                }
            });
        }


        mAutoRefreshLayout.refreshData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mLoadView is null before binding and after unbind, so becoming visible outside that
        // window starts no load.
        if (isVisibleToUser && mLoadView != null) {
            if (!isFirst) {
                initLoadingData();
            }
        }

    }

    private void initLoadingData() {
        mLoadView.showLoading();
        loadingData();
    }

    public void setPullDownData(String status, Object obj) {
        // Rewinding to page 0 makes a "500" result replace the list rather than append, and the
        // pushed result then takes the same path as a network reply.
        mPage = 0;
        dispatchData(status, obj);
    }


}
