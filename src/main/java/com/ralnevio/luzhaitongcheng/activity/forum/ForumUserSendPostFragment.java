/*
 * Lists one user's forum posts in a pull-to-refresh list with paging, and toggles the logged-in
 * user's like on a post. initView reads the user id, wires the adapter over mForumBBsList and
 * starts the first request; pull-down resets mPage to 0, load-more asks for the current mPage, and
 * every network answer arrives in dispatchNetResponse. The list branch passes posts to setData,
 * which clears on page 0, appends and advances mPage. The like branch updates the post kept in
 * zanItem using the user kept in mLoginBean, both set just before the request is sent.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.ForumDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumPostListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarFragment;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsListBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumRecentFansBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.listener.ForumHeadClickListener;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.ForumTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ForumUserSendPostFragment extends BaseTitleBarFragment {

    private AutoRefreshLayout mAutoRefreshLayout;

    /**
     * The same list is handed to mListAdapter; it is changed in place and the layout is then told
     * to redraw with refreshData.
     */
    private List<ForumBBsListBean> mForumBBsList;

    private ForumPostListAdapter mListAdapter;

    private String uid;
    /**
     * The post and user of the pending like request; the response handler reads both, so they are
     * set before the request is sent.
     */
    private ForumBBsListBean zanItem;
    private LoginBean mLoginBean;
    /**
     * Page number sent with the next list request; 0 means the first page.
     */
    private int mPage = 0;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = setContentView(inflater, container, R.layout.fragment_mypost);
        mContext = contentView.getContext();
        initView(contentView);
        return contentView;
    }

    private void initView(View contentView) {
        // The id comes from the arguments key "userid", so arguments must be set before the view
        // is created.
        uid = getArguments().getString("userid");
        mAutoRefreshLayout = (AutoRefreshLayout) contentView.findViewById(R.id.autoLayout);
        mForumBBsList = new ArrayList<>();
        // Width passed to the adapter, a third of the screen less 30 dp; e.g. if dip2px returns 90
        // on a 1080-px screen, (1080 - 90) / 3 = 330.
        int layoutWidth = (BaseApplication.screenWidth
                - DensityUtils.dip2px(mContext, 15 * 2)) / 3;
        mListAdapter = new ForumPostListAdapter(mContext,mForumBBsList, layoutWidth, false);
        mAutoRefreshLayout.setItemSpacing(5);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(mListAdapter);

        mListAdapter.setPostItemClickListener(new ForumPostListAdapter.PostItemClickListener() {
            @Override
            public void onPostItemClick(int position) {
                ForumBBsListBean bbsListBean = mForumBBsList.get(position);
                ForumDetailActivity.launcher(mContext, bbsListBean.id + "", bbsListBean.type_id);
            }
        });

        mListAdapter.setForumHeadClickListener(new ForumHeadClickListener() {
            @Override
            public void onHeadClick(int position) {
                ForumBBsListBean bbsListBean = mForumBBsList.get(position);
                ForumMyHomePageActivity.launchActivity(mContext, bbsListBean.userid);
            }
        });

        mListAdapter.setPostZanClickListener(new ForumPostListAdapter.PostZanClickListener() {
            @Override
            public void onZanClick(final ForumBBsListBean zan_item) {
                // The like request is sent only from the login callback, so it always carries a
                // logged-in user's id.
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean login) {
                        mLoginBean = login;
                        zanItem = zan_item;
                        showProgressDialog();
                        // Sends the opposite of the current state: a good_flag of 1 sends 0,
                        // anything else sends 1.
                        focusForum(mLoginBean.id, zan_item.id, (zan_item.good_flag == 1 ? 0 : 1));
                    }
                });


            }

            @Override
            public void onCancelZanClick(ForumBBsListBean item) {
                // Opens the list of likers for the post; no login is needed here.
                ForumPostGoodListActivity.launchActivity(mContext, String.valueOf(item.id));
            }
        });
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                // Requests mPage as it stands; setData has already advanced it after a full page.
                getForumListData();
            }
        });
        // Shows the loading state and then requests page 0.
        loading();
        pullDown();
    }
    private void pullDown() {
        mPage = 0;
        getForumListData();
    }
    private void getForumListData() {
        ForumRequestHelper.bbsforumlist(this, mPage, uid,1, null);
    }
    @Override
    public void LoadingFarlureClickCallBack() {
        // Retries by reloading from page 0.
        pullDown();
    }
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // These steps run for every response tag before the switch, closing the progress dialog,
        // ending the refresh animation and leaving the loading state.
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        cancelProgressDialog();
        mAutoRefreshLayout.finishRefresh();
        loadSuccess();
        switch (responseTag){
            case 16386:
                if ("500".equals(status)) {
                    // Anything that is not a List, null included, takes the no-data path; the cast
                    // assumes the elements are ForumBBsListBean.
                    if(responseData!=null&&responseData instanceof List){
                        List<ForumBBsListBean> beans=(List<ForumBBsListBean>) responseData;
                        setData(beans);
                    }else {
                        loadNodata(mPage);
                        mAutoRefreshLayout.setLoadNoMore();
                    }
                } else if ("-1".equals(status)) {
                    // Status "-1" shows a toast and marks both the page and the load-more footer
                    // as failed.
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                    loadFailure(mPage);
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    loadNodata(mPage);
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
            case 16659:

                cancelProgressDialog();
                if ("500".equals(status)) {
                    // The branch is chosen from the post's state before the request: 0 becomes a
                    // like, anything else an unlike.
                    if (zanItem.good_flag == 0) {
                        zanItem.good_count = zanItem.good_count + 1;
                        ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower13());
                        zanItem.good_flag = 1;
                        if (zanItem.goodlist == null) {
                            zanItem.goodlist = new ArrayList<>();
                        }
                        ForumRecentFansBean bean = new ForumRecentFansBean();
                        bean.id = mLoginBean.id;
                        bean.nickName = mLoginBean.nickname;

                        // The current user is put first in the post's liker list.
                        zanItem.goodlist.add(0, bean );

                    } else {
                        zanItem.good_count = zanItem.good_count - 1;
                        ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower11());
                        zanItem.good_flag = 0;
                        if (zanItem.goodlist != null) {
                            // Only the first entry with the user's id is removed; the loop stops
                            // right after remove, so the iterator is not advanced over the changed
                            // list.
                            for (ForumRecentFansBean fansBean : zanItem.goodlist) {
                                if (fansBean.id.equals(mLoginBean.id)) {
                                    zanItem.goodlist.remove(fansBean);
                                    break;
                                }
                            }
                        }
                    }
                    // Redraws the list so the changed count and liker names show.
                    mAutoRefreshLayout.refreshData();

                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    // Any other status shows the server message taken from responseJson.
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reorders the arguments for bbsForumGood, which takes the post id before the user id.
     */
    private void focusForum(String uid, int forumid, int flag) {
        ForumRequestHelper.bbsForumGood(this, forumid, uid, flag);
    }
    private void setData(List<ForumBBsListBean> beans) {
        // Page 0 replaces the list; later pages append to it.
        if(mPage==0){
            mForumBBsList.clear();
        }
        if(beans!=null){
            if(beans.size()>0){
                mForumBBsList.addAll(beans);
            }else{
                loadNodata(mPage);
            }
            // A full page of at least 10 posts advances mPage and reopens load-more; e.g. 10 posts
            // move mPage from 0 to 1, and a following page of 4 is appended with mPage left at 1
            // and load-more closed.
            if (beans.size()>=10){
                mPage++;
                mAutoRefreshLayout.resetLoadStatus();
            }else{
                mAutoRefreshLayout.setLoadNoMore();
            }
        }else {
            loadNodata(mPage);
            mAutoRefreshLayout.setLoadNoMore();
        }
        mAutoRefreshLayout.refreshData();
    }
}
