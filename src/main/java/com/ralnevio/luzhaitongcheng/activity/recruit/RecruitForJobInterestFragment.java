/*
 * Shows a fixed list of recommended jobs, lets the user open a job or apply for it, and keeps each
 * row's applied state in step with other screens through EventBus. The owner fills the list
 * through setRecruitJobList after the view has been created; the adapter uses the same list
 * instance. An apply click records the row position and goes through login. Then it either sends
 * an apply request or asks the user to complete a resume. The reply arrives in
 * dispatchNetResponse, which marks the row, refreshes and posts an event that onForJobEvent in any
 * registered copy also receives.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.adapter.recruit.RecruitMainAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.RecruiRequestHelper;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitCollectApplyBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobApplyBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobBean;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitForJobEvent;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.RecruitUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecruitForJobInterestFragment extends BaseFragment {
    @BindView(2131693145)
    AutoRefreshLayout recruitForJobAutoLayout;

    @BindView(2131689742)
    LoadDataView mLoadView;
    /**
     * Taken from the inflated view and used for adapters, dialogs, toasts and unit conversions.
     */
    private Context mContext;
    private RecruitMainAdapter mainAdapter;
    /**
     * The same instance is handed to the adapter, so setRecruitJobList changes it in place instead
     * of replacing it.
     */
    private List<RecruitJobBean> mRecruitJobList = new ArrayList<>();
    /**
     * Index of the row whose apply request is in flight; it is read again when the network reply
     * arrives, since the reply carries no row index.
     */
    private int mApplyPosition;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130903919, container, false);
        mContext = view.getContext();
        // Binding must come before initView, which uses both bound views right away.
        ButterKnife.bind(this, view);
        // Registration here pairs with unregistering in onDestroyView, so each created view
        // registers exactly once.
        EventBus.getDefault().register(this);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the handler edits the list and refreshes the layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForJobEvent(RecruitForJobEvent event) {
        // Accepts only status 1052931 with an apply payload, the same code this fragment posts
        // after a successful apply, so its own post reaches it too.
        if (event == null || event.status != 1052931 || !(event.payload instanceof RecruitJobApplyBean))
            return;
        RecruitJobApplyBean applyBean = (RecruitJobApplyBean) event.payload;
        for (int i = 0; i < mRecruitJobList.size(); i++) {
            // Rows are matched by job id; a matching row already marked applied is passed over, as
            // happens with this fragment's own post, and the first one not yet applied is updated
            // and stops the loop.
            if (applyBean.jobid.equals(mRecruitJobList.get(i).jobid)) {
                if (mRecruitJobList.get(i).applyfor != 1) {
                    //申请成功
                    mRecruitJobList.get(i).applyfor = 1;
                    //更新页面
                    recruitForJobAutoLayout.refreshData();
                    break;
                }
            }
        }
    }

    private void initView() {
        mLoadView.hide();
        // 1 dp is converted to pixels for the gap between items.
        recruitForJobAutoLayout.setItemSpacing(DensityUtils.dip2px(mContext, 1.0F));
        mainAdapter = new RecruitMainAdapter(mContext, mRecruitJobList);
        // Pull refresh is off; rows come only from setRecruitJobList.
        recruitForJobAutoLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.DISABLED);
        recruitForJobAutoLayout.setAdapter(mainAdapter);
        mainAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag holds the row position as an Integer, which indexes the
                // shared list.
                int position = (Integer) v.getTag();
                RecruitForJobDetailsActivity.launchForJobDetails(mContext, mRecruitJobList.get(position).jobid);
            }
        });

        mainAdapter.setApplyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in a field because the apply result comes back later through
                // dispatchNetResponse.
                mApplyPosition = (Integer) v.getTag();
                perfecJobInformation(mRecruitJobList.get(mApplyPosition).jobid);
            }
        });
    }

    /**
     * 登录进入申请保存到了对应的服务器，然后回调了
     */
    private void perfecJobInformation(final String jobid) {
        // The callback receives the login info; the apply path continues only from inside it.
        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean loginInfo) {
                // A resumeFlag of 1 sends the apply request directly; any other value offers a
                // dialog that opens the resume completion screen.
                if (loginInfo.resumeFlag == 1) {
                    //已经填写过简历啦，那就申请一下吧
                    recruitWorkForApplyThread(loginInfo, jobid);
                } else {
                    //跳转到完善简历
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

    private void recruitWorkForApplyThread(LoginBean loginInfo, String jobid) {
        if (loginInfo == null)
            return;
        // The progress dialog is closed when the reply for tag 593927 reaches dispatchNetResponse.
        showProgressDialog();
        //申请职位
        RecruiRequestHelper.recruitWorkForApply(this, loginInfo.id, jobid, 1);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson,
                                       Object responseData) {
        // Only tag 593927, the apply reply, is handled; other tags are ignored.
        switch (responseTag) {
            case 593927:
                cancelProgressDialog();
                // Status "500" with a non-null bean takes the success path, "-1" shows a fixed
                // tip, and any other status shows the operate-failed message with the response
                // data.
                if (status.equals("500")) {
                    RecruitCollectApplyBean applyBean = (RecruitCollectApplyBean) responseData;
                    if (applyBean != null) {
                        mRecruitJobList.get(mApplyPosition).applyfor = 1;
                        recruitForJobAutoLayout.refreshData();
                        // The event carries a bean built from the applied row, so other
                        // subscribers can mark the same job by its id.
                        EventBus.getDefault().post(new RecruitForJobEvent(1052931, RecruitUtils.jobToApplyBean(mRecruitJobList.get(mApplyPosition))));
                        ToastUtils.showShortToastText(mContext, applyBean.message);
                    }
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showMessage(mContext, TipStringUtils.getOperateFailedText(),
                            responseData);
                }
                break;
        }
    }

    /**
     * Adds a centered footer link that opens the full job list.
     */
    private void addFooterView() {
        TextView footText = new TextView(mContext);
        footText.setText("查看全部职位 >");
        footText.setGravity(Gravity.CENTER);
        // setTextSize takes sp, so 14 dp is converted to pixels and then from pixels to sp.
        footText.setTextSize(DensityUtils.px2sp(mContext, DensityUtils.dip2px(mContext, 14.0F)));
        footText.setTextColor(getResources().getColor(2131558415));
        // Only the top edge gets padding, 20 dp.
        footText.setPadding(0, DensityUtils.dip2px(mContext, 20.0F), 0, 0);
        recruitForJobAutoLayout.setFooterView(footText);
        footText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivityClearTop(mContext, RecruitForJobAllActivity.class);
            }
        });
    }


    /**
     * Requires initView to have run, since it uses mainAdapter; a null argument leaves the list
     * empty.
     */
    public void setRecruitJobList(List<RecruitJobBean> recruitJobList) {
        this.mRecruitJobList.clear();
        if (recruitJobList != null)
            this.mRecruitJobList.addAll(recruitJobList);
        // The footer appears only for long lists: 25 jobs give a footer, 19 do not.
        if (mRecruitJobList.size() >= 20)
            addFooterView();
        mainAdapter.notifyDataSetChanged();
        recruitForJobAutoLayout.refreshData();
    }
}
