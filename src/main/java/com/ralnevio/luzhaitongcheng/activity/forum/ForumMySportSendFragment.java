/*
 * Lists the signed-in user's own forum posts in a paged pull-to-refresh list and lets the user
 * delete one after confirming. initView builds the adapter and refresh listeners. The first load
 * runs once the view exists and the fragment is visible, and getForumListData sends the list
 * request with the page, the user id and a fixed 3. Adapter callbacks use the list position to
 * open a post's join records, the author's home page or the post detail. A delete stores the
 * position, confirms in a dialog and sends the delete request; the response then removes that
 * index from the list.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.ForumDetailActivity;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumMySportAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarFragment;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsListBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.listener.ForumCollectDeleteListener;
import com.ralnevio.luzhaitongcheng.listener.ForumHeadClickListener;
import com.ralnevio.luzhaitongcheng.listener.ForumSportLookInfoListener;
import com.ralnevio.luzhaitongcheng.listener.PostItemClickListener;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ForumMySportSendFragment extends BaseTitleBarFragment {

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = setContentView(inflater, container, R.layout.forum_fragment_mysportsend);
        // Assigned before initView, because the adapter and the dp conversions there use it.
        mContext = contentView.getContext();
        initView(contentView);
        return contentView;
    }

    /**
     * 请求页数
     */
    private int mPage = 0;

    /**
     * 上下拉自动刷新
     */
    private AutoRefreshLayout mAutoRefreshLayout;

    private ForumMySportAdapter mSportAdapter;
    /**
     * Backing list shared with the adapter and indexed by the listener positions; changes are
     * shown through refreshData.
     */
    private List<ForumBBsListBean> mForumBBsList;

    /**
     * 删除索引位置
     */
    private int mDeletePosition = 0;

    private Context mContext;

    /**
     * True once the first load has begun, so it is not started twice.
     */
    private boolean isFirst;

    private LoginBean mLoginBean;

    /**
     * Image width is a third of the screen width minus 30dp. With a 1080px screen where 30dp is
     * 90px, that gives 330px.
     */
    private void initView(View contentView) {
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        mAutoRefreshLayout = (AutoRefreshLayout) contentView.findViewById(R.id.ez_recycle_root);
        mForumBBsList = new ArrayList<>();
        int imageWidth = (mAppcation.screenWidth - DensityUtils.dip2px(mContext, 30)) / 3;
        mSportAdapter = new ForumMySportAdapter(mContext, mForumBBsList, imageWidth);
        mSportAdapter.setShowTypeName(true);
        mSportAdapter.setHideDeleteAction(true);
        int spac = DensityUtils.dip2px(mContext, 8);
        mAutoRefreshLayout.setItemSpacing(spac);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(mSportAdapter);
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
        initDelete();
        // Loads at once if the fragment is already visible; otherwise setUserVisibleHint does it
        // later.
        if (!isFirst && getUserVisibleHint()) {
            initPullData();
        }
    }

    private void initPullData() {
        isFirst = true;
        loading();
        pullDown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A non-null mAutoRefreshLayout shows that initView has run, so the first visible moment
        // after that starts the load.
        if (isVisibleToUser && !isFirst && mAutoRefreshLayout != null) {
            initPullData();
        }
    }

    /**
     * Retrying after a failure starts again from page 0.
     */
    @Override
    public void LoadingFarlureClickCallBack() {
        pullDown();
    }

    /**
     * 下拉
     */
    private void pullDown() {
        mPage = 0;
        getForumListData();
    }


    /**
     * Each listener looks up the tapped position in mForumBBsList, so positions must match the
     * list the adapter shows.
     */
    private void initDelete() {
        mSportAdapter.setSportLookInfoListener(new ForumSportLookInfoListener() {
            @Override
            public void onSportLookInfo(int position) {
                ForumJoinUserRecordActivity.launcher(mContext, mForumBBsList.get(position).id + "");
            }
        });
        mSportAdapter.setHeadClickListener(new ForumHeadClickListener() {
            @Override
            public void onHeadClick(int position) {
                ForumMyHomePageActivity.launchActivity(mContext, mForumBBsList.get(position).userid);
            }
        });
        mSportAdapter.setPostItemClickListener(new PostItemClickListener() {
            @Override
            public void onPostItemClick(int position) {
                ForumDetailActivity.launcher(mContext, mForumBBsList.get(position).id + "",
                        mForumBBsList.get(position).type_id);
            }
        });
        mSportAdapter.setCollectDeleteListener(new ForumCollectDeleteListener() {
            @Override
            public void onCollectDeleted(int position) {
                // Stored because both the dialog callback and the later delete response use it;
                // the response removes this index.
                mDeletePosition = position;
                DialogUtils.ComfirmDialog.showThirdConfirmDialog(mContext, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        showProgressDialog("您要删除该帖子?");
                        // Sends the user id, the post id as a string, and a fixed 1.
                        ForumRequestHelper.deleteMyForum(ForumMySportSendFragment.this, mLoginBean.id,
                                mForumBBsList.get(mDeletePosition).id + "", 1);
                    }
                });
            }
        });
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object result) {
        // Both response kinds first close the dialog, end the refresh animation and leave the
        // loading state.
        super.dispatchNetResponse(status, responseTag, responseJson, result);
        cancelProgressDialog();
        mAutoRefreshLayout.finishRefresh();
        loadSuccess();
        switch (responseTag) {
            // List response: "500" passes a List result to setData, or else shows the empty view
            // and stops load-more. "-1" shows a tip and the failure state. Other codes show the
            // result text as the empty message on page 0 when it is non-empty, else the page-based
            // empty view, and mark load-more as failed.
            case 16386:
                if ("500".equals(status)) {
                    if (result != null && result instanceof List) {
                        setData((List<ForumBBsListBean>) result);
                    } else {
                        loadNodata(mPage);
                        mAutoRefreshLayout.setLoadNoMore();
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                    loadFailure(mPage);
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    if (mPage == 0 && result != null && !StringUtils.isNullOrEmpty(result.toString()))
                        loadNodata(result.toString());
                    else
                        loadNodata(mPage);
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
            case 16391:
                // Delete response: on "500" the entry at mDeletePosition is removed and the list
                // redrawn. "-1" shows a tip. Other codes show the server message with a default
                // failure text.
                if ("500".equals(status)) {
                    mForumBBsList.remove(mDeletePosition);
                    mAutoRefreshLayout.refreshData();
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getDeleteSuccessText());
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    String tipTextV = TipStringUtils.getDeleteFailedText();
                    Util.showServerMessage(mActivity, tipTextV, responseJson);
                }
                break;
        }
    }

    /**
     * Without a stored login, no request is sent; the refresh and loading states are simply
     * closed.
     */
    private void getForumListData() {
        if (mLoginBean != null) {
            ForumRequestHelper.bbsforumlist(ForumMySportSendFragment.this, mPage,
                    mLoginBean.id, 3, null);
        } else {
            mAutoRefreshLayout.finishRefresh();
            loadSuccess();
        }
    }

    /**
     * Page 0 replaces the list; later pages append. 10 or more items advance mPage and turn
     * load-more back on; fewer mark the end. For example, 10 items on page 0 make mPage 1, and a
     * following 3 items are appended and stop load-more, with mPage still 1.
     */
    private void setData(List<ForumBBsListBean> tempBean) {
        if (mPage == 0) {
            mForumBBsList.clear();
        }
        if (tempBean != null) {
            if (tempBean.size() > 0) {
                mForumBBsList.addAll(tempBean);
            } else {
                loadNodata(mPage);
            }
            if (tempBean.size() >= 10) {
                /**
                 * 加载更多的操作
                 */
                mPage = mPage + 1;
                mAutoRefreshLayout.resetLoadStatus();

            } else {
                //不足一页,没有更多数据
                mAutoRefreshLayout.setLoadNoMore();
            }
        } else {
            loadNodata(mPage);
            mAutoRefreshLayout.setLoadNoMore();
        }
        mAutoRefreshLayout.refreshData();
    }
}
