/*
 * Lists the logged-in user's forum topics page by page in a pull-to-refresh list, and opens a
 * topic's detail screen when one is tapped. inflaterView binds the views, reads the stored user
 * and arms isFirst; initWidget then builds the adapter and refresh callbacks. The first load runs
 * exactly once, from initWidget if the fragment is already visible or else from
 * setUserVisibleHint. Responses reach dispatchNetResponse, and setData pages through mPage the
 * same way a pull-down or load-more does.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumMyTopicAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarFragment;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopicBaseBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ForumNewTopicFragment extends BaseTitleBarFragment {
    @BindView(R.id.arl_forum_new_topic_fragment)
    AutoRefreshLayout mTopicAutoRefreshLayout;

    private List<ForumTopicBaseBean> mTopicBeanList;
    private ForumMyTopicAdapter topicAdapter;

    private LoginBean mLoginBean;
    private Unbinder mUnbinder;
    /**
     * Stays false until inflaterView sets it, so a visibility change before the view exists starts
     * nothing; whichever path starts the first load clears it.
     */
    private boolean isFirst;
    /**
     * Zero-based page for getTopicMyTalkList; refresh and retry reset it to 0, and setData raises
     * it after a full page of 10 or more.
     */
    private int mPage;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(inflater, container, R.layout.fragment_forum_new_topic);
        // The Unbinder is kept so onDestroy can release the bound view.
        mUnbinder = ButterKnife.bind(this,view);
        isFirst = true;
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        return view;
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);

        mTopicBeanList = new ArrayList<ForumTopicBaseBean>();
        topicAdapter = new ForumMyTopicAdapter(mContext, mTopicBeanList);
        topicAdapter.setCallBack(new ForumMyTopicAdapter.CallBack() {
            @Override
            public void onTopicClicked(ForumTopicBaseBean bean) {
                ForumTopicDetailsActivity.launcher(mContext, String.valueOf(bean.id), bean.title);
            }
        });

        mTopicAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mTopicAutoRefreshLayout.setAdapter(topicAdapter);
        mTopicAutoRefreshLayout.setItemSpacing(1);

        mTopicAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                requestData();
            }

            @Override
            public void onRefresh() {
                // A pull-down always restarts from page 0, so setData will replace the list
                // instead of appending.
                mPage = 0;
                requestData();
            }
        });
        if(isFirst&&getUserVisibleHint()){
            isFirst=false;
            loading();
            mPage = 0;
            requestData();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Every response first clears loading, ends refresh and resets load status, so the
        // branches below can then mark no-more or failed.
        loadSuccess();
        mTopicAutoRefreshLayout.finishRefresh();
        mTopicAutoRefreshLayout.resetLoadStatus();
        switch (responseTag) {
            case 16678:
                if (status.equals("500")) {
                    if (responseData != null && responseData instanceof List) {
                        setData((List) responseData);
                    }else{
                        loadNodata(mPage);
                        mTopicAutoRefreshLayout.setLoadNoMore();
                    }
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getLoadDataFailedText());
                    loadFailure(mPage);
                    mTopicAutoRefreshLayout.setLoadFailed();
                }else{
                    // Any other status ends paging; on page 0 the response text, or the default
                    // message when there is none, fills the no-data view.
                    mTopicAutoRefreshLayout.setLoadNoMore();
                    if(mPage==0){
                        if(responseData!=null){
                            loadNodata(responseData.toString());
                        }else{
                            loadNodata();
                        }
                    }
                }
                break;
        }
    }

    /**
     * E.g. 10 topics on page 0 give mPage 1 with load-more on; 3 topics end paging at mPage 0; an
     * empty page 0 leaves mPage 0 with an empty list, so no-data is shown.
     */
    private void setData(List<ForumTopicBaseBean> response) {
        if(mPage==0){
            mTopicBeanList.clear();
        }
        if(response!=null&&response.size()>0){
            mTopicBeanList.addAll(response);
        }
        if(response!=null&&response.size()>=10){
            mPage++;
            mTopicAutoRefreshLayout.resetLoadStatus();
        }else{
            mTopicAutoRefreshLayout.setLoadNoMore();
        }
        // mPage is checked after the increment, so this fires only when a first-page request left
        // the list empty.
        if(mPage==0&&mTopicBeanList.size()==0){
            loadNodata();
        }
        mTopicAutoRefreshLayout.refreshData();
    }

    private void requestData() {
        // Without a stored user no request is sent: the spinner stops and the no-data view shows.
        if(mLoginBean==null){
            mTopicAutoRefreshLayout.finishRefresh();
            loadNodata();
            return;
        }
        ForumRequestHelper.getTopicMyTalkList(this,mLoginBean.id,mPage);

    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // The retry from the failure view shows loading again and restarts from the first page.
        loading();
        mPage =0;
        requestData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser&&isFirst){
            isFirst = false;
            loading();
            mPage = 0;
            requestData();
        }
    }
}
