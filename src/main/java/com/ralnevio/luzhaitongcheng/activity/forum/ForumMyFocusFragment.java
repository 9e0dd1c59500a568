/*
 * Shows the logged-in user's forum topic list with pull-to-refresh and load-more, fetching pages
 * through ForumRequestHelper. requestData sends the current page number. The reply arrives in
 * dispatchNetResponse under tag 16677, and setData writes it into mTopicBeanList, the same list
 * the adapter displays, before telling the layout to redraw. mPage is the page cursor: a refresh
 * or retry sets it to 0, and setData advances it only after a full page. The first request waits
 * until the fragment is both built and visible, guarded by isFirst.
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

public class ForumMyFocusFragment extends BaseTitleBarFragment {
    @BindView(R.id.forum_myfocus_auto)
    AutoRefreshLayout mTopicAutoRefreshLayout;

    private Unbinder mUnbinder;

    /**
     * Set true only when the view is inflated, and cleared by whichever of initWidget or
     * setUserVisibleHint starts the first load, so that load runs once per inflated view.
     */
    private boolean isFirst;
    private List<ForumTopicBaseBean> mTopicBeanList;

    private ForumMyTopicAdapter topicAdapter;
    private LoginBean mLoginBean;
    /**
     * Zero-based page index sent with each request; it also tells setData whether to replace the
     * list (page 0) or append to it.
     */
    private int mPage;

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retry after a failed load: shows the loading state and restarts from the first page.
        loading();
        mPage = 0;
        requestData();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // The refresh and load-more indicators are reset for every reply before the status is
        // checked, so each branch below only has to set the final load state.
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        loadSuccess();
        mTopicAutoRefreshLayout.finishRefresh();
        mTopicAutoRefreshLayout.resetLoadStatus();
        switch (responseTag) {
            case 16677://关注列表
                if (status.equals("500")) {//获取成功
                    if (responseData != null && responseData instanceof List) {
                        setData((List) responseData);
                    } else {
                        // A success without a list shows the empty state for the current page and
                        // stops further load-more.
                        loadNodata(mPage);
                        mTopicAutoRefreshLayout.setLoadNoMore();
                    }
                } else if (status.equals("-1")) {
                    // Status -1 shows a generic tip and marks the load as failed so the user can
                    // retry.
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                    loadFailure(mPage);
                    mTopicAutoRefreshLayout.setLoadFailed();
                } else {
                    // Any other status ends paging and shows the reply's own text when one came
                    // back, otherwise the default empty state.
                    mTopicAutoRefreshLayout.setLoadNoMore();
                    if (responseData != null) {
                        loadNodata(responseData.toString());
                    } else {
                        loadNodata();
                    }
                }
                break;
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = setContentView(inflater, container, R.layout.forum_myfocus_fragment);
        mUnbinder = ButterKnife.bind(this, rootView);
        // Arms the one-time first load; initWidget or setUserVisibleHint clears it when the
        // request goes out.
        isFirst = true;
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        return rootView;
    }

    @Override
    protected void initWidget(View rootView) {
        super.initWidget(rootView);
        mTopicBeanList = new ArrayList<>();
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
                requestData();//加载更多
            }

            @Override
            public void onRefresh() {
                mPage = 0;
                requestData();
            }
        });
        // Because isFirst only becomes true when the view is inflated, a visibility hint that
        // arrives earlier does nothing; this check starts the load for a fragment that is already
        // visible when its widgets are built.
        if (isFirst && getUserVisibleHint()) {
            isFirst = false;
            loading();
            mPage = 0;
            requestData();
        }
    }

    /**
     * Sends nothing when no login object was read from preferences.
     */
    private void requestData() {
        if (mLoginBean != null) {
            ForumRequestHelper.getTopicFoucsTaklList(this, mLoginBean.id, mPage);
        }
    }

    private void setData(List<ForumTopicBaseBean> listData) {
        // Page 0 replaces the list, so a refresh drops stale topics; later pages append.
        if (mPage == 0) {
            mTopicBeanList.clear();
        }
        if (listData != null && listData.size() > 0) {
            mTopicBeanList.addAll(listData);
        }
        // A page of 10 or more means more may follow. Example: 10 items on page 0 leave 10 rows
        // and mPage 1, so the next load-more asks for page 1; if that returns 4, they are appended
        // and load-more stops.
        if (listData != null && listData.size() >= 10) {
            mPage++;
            mTopicAutoRefreshLayout.resetLoadStatus();
        } else {
            mTopicAutoRefreshLayout.setLoadNoMore();
        }
        // The empty state shows only when the first page came back with nothing.
        if (mPage == 0 && mTopicBeanList.size() == 0) {
            loadNodata();
        }
        mTopicAutoRefreshLayout.refreshData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound layout reference; a second call would throw, since the binding rejects
        // a repeated unbind.
        mUnbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && isFirst) {
            isFirst = false;
            loading();
            requestData();
        }
    }
}
