/*
 * Shows the logged-in user's forum posts page by page in a pull-to-refresh list. It lets the user
 * open a post or its author's home page, and delete a post after a confirm dialog. The first load
 * runs once, when the fragment is both visible and has its views: either from initView or later
 * from setUserVisibleHint, with isFirst guarding against a second run. List and delete results
 * come back through dispatchNetResponse, told apart by responseTag, and share mPage and
 * mForumBBsList with the refresh callbacks. pullDown resets mPage to 0, and setData advances it
 * only after a full page.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.ForumDetailActivity;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumListDeleteAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarFragment;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsListBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.listener.ForumCollectDeleteListener;
import com.ralnevio.luzhaitongcheng.listener.ForumHeadClickListener;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ForumMyVoteVoteFragment extends BaseTitleBarFragment{
    private AutoRefreshLayout mAutoRefreshLayout;

    /**
     * Backing list handed to the adapter; setData clears it on page 0 and appends on later pages,
     * and a successful delete removes one entry by object.
     */
    private List<ForumBBsListBean> mForumBBsList;
    private ForumListDeleteAdapter mPostAdapter;

    /**
     * Zero-based page sent with the list request; pullDown sets it to 0 and setData adds one only
     * when at least 10 rows arrive.
     */
    private int mPage = 0;
    /**
     * Becomes true as soon as the first load starts, so initView and setUserVisibleHint cannot
     * both start it.
     */
    private boolean isFirst = false;
    private int mDeletePosition = 0;
    /**
     * The row confirmed for deletion, removed from the list by identity when the delete succeeds,
     * so a shifted position cannot remove the wrong row.
     */
    private ForumBBsListBean mDeleteBean;
    private Context mContext;
    private LoginBean mLoginBean;

    public ForumMyVoteVoteFragment() {
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(inflater, container, R.layout.fragment_forum_plate);
        mContext = view.getContext();
        initView(view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before inflaterView has built the views; in that case
        // mAutoRefreshLayout is null and initView starts the load instead.
        if (isVisibleToUser && !isFirst && mAutoRefreshLayout != null) {
            initPullData();
        }

    }

    private void initView(View view) {
        // May be null when no user is stored; getForumListData then ends the refresh without
        // sending a request.
        mLoginBean =(LoginBean)mUserPreference.readObject("APP_USER_KEY");
        mAutoRefreshLayout = (AutoRefreshLayout) view.findViewById(R.id.arl_forum_activity_discuss_autofresh);
        mForumBBsList = new ArrayList<ForumBBsListBean>();
        // Screen width minus a 30dp margin, split in three; e.g. a 1080 px screen at density 3
        // gives (1080 - 90) / 3 = 330 px.
        int windowWidth = (mAppcation.screenWidth-DensityUtils.dip2px(mContext,30.0f))/3;
        mPostAdapter = new ForumListDeleteAdapter(mContext, mForumBBsList,windowWidth);
        mPostAdapter.setShowSource(true);
        mPostAdapter.setHideOwnerActions(true);
        final int itemSpacing = DensityUtils.dip2px(mContext, 7.5f);
        mAutoRefreshLayout.setItemSpacing(itemSpacing);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(mPostAdapter);
        mPostAdapter.setPostItemClickListener(new ForumListDeleteAdapter.PostItemClickListener() {
            @Override
            public void onPostItemClick(int position) {
                // The numeric post id is turned into a String by concatenating it with an empty
                // literal.
                ForumDetailActivity.launcher(mContext, mForumBBsList.get(position).id + "", mForumBBsList.get(position).type_id);
            }
        });
        mPostAdapter.setHeadClickListener(new ForumHeadClickListener() {
            @Override
            public void onHeadClick(int position) {
                ForumMyHomePageActivity.launchActivity(mContext,mForumBBsList.get(position).userid);

            }
        });
        mPostAdapter.setCollectDeleteListener(new ForumCollectDeleteListener() {
            @Override
            public void onCollectDeleted(final int position) {
                // Position of the row whose delete dialog was opened last. The confirmed row
                // itself is kept for the delete response. Only one pending delete is tracked at a time.
                mDeletePosition = position;
                DialogUtils.ComfirmDialog.showReversedConfirmDialog(mContext, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        showProgressDialog(getString(R.string.text_loading));
                        // Reads the row at confirm time; mDeleteBean then holds it until the
                        // delete response arrives.
                        mDeleteBean = mForumBBsList.get(position);
                        ForumRequestHelper.deleteMyForum(ForumMyVoteVoteFragment.this,mLoginBean.id,mDeleteBean.id+"",1);
                    }
                });
            }
        });
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                getForumListData();
            }

            @Override
            public void onRefresh() {
                pullDown();
            }
        });
        // Covers the case where the fragment is already visible when its view is created, so
        // setUserVisibleHint has nothing left to start.
        if (!isFirst&&getUserVisibleHint()) {
            initPullData();
        }
    }

    private void initPullData() {
        isFirst = true;
        loading();
        pullDown();
    }

    /**
     * With a user, sends the list request for page mPage; without one, it just stops the refresh
     * spinner and clears the loading state.
     */
    private void getForumListData() {
        if(mLoginBean!=null){
            ForumRequestHelper.bbsforumlist(ForumMyVoteVoteFragment.this,mPage,mLoginBean.id,2,"1");
        }else{
            mAutoRefreshLayout.finishRefresh();
            loadSuccess();
        }


    }

    private void pullDown() {
        mPage = 0;
        getForumListData();
    }

    /**
     * Page 0 replaces the list, later pages append. E.g. 10 rows on page 0 give mPage 1 with
     * load-more left on; 4 rows end paging; an empty or null list shows the no-data state for
     * mPage.
     */
    private void setData(List<ForumBBsListBean> forumBBsList) {
        if (mPage == 0) {
            mForumBBsList.clear();
        }
        if (forumBBsList != null) {
            if (forumBBsList.size() > 0) {
                mForumBBsList.addAll(forumBBsList);
            } else {
                loadNodata(mPage);
            }
            if (forumBBsList.size() >= 10) {
                mPage++;
                mAutoRefreshLayout.resetLoadStatus();
            } else {
                mAutoRefreshLayout.setLoadNoMore();
            }
        }else{
            loadNodata(mPage);
        }
        mAutoRefreshLayout.refreshData();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        pullDown();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Every response, whatever its tag, first closes the progress dialog, ends the refresh and
        // clears the loading state; the branches below then set the list's load status.
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        cancelProgressDialog();
        mAutoRefreshLayout.finishRefresh();
        loadSuccess();
        switch (responseTag) {
            case 16386:
                // "500" is the status this code handles as success; "-1" gets the load-failed
                // toast; any other status falls to the no-data path.
                if ("500".equals(status)) {
                    if (responseData != null && responseData instanceof List) {
                        setData((List) responseData);
                    }else{
                        loadNodata(mPage);
                        mAutoRefreshLayout.setLoadNoMore();
                    }
                }else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getLoadDataFailedText());
                    loadFailure(mPage);
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    // For any other status on page 0, a non-empty responseData is shown as the
                    // no-data message; otherwise the default no-data state for the page is used.
                    if(mPage==0&&responseData!=null&&!StringUtils.isNullOrEmpty(responseData.toString())){
                        loadNodata(responseData.toString());
                    }else{
                        loadNodata(mPage);
                    }
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
            case 16391:
                if ("500".equals(status)){
                    // Removal is by object, using the bean captured when the delete was confirmed,
                    // not mDeletePosition.
                    mForumBBsList.remove(mDeleteBean);
                    mAutoRefreshLayout.refreshData();
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getDeleteSuccessText());
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getLoadDataFailedText());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getDeleteFailedText(), responseJson);
                }
                break;
        }
    }
}
