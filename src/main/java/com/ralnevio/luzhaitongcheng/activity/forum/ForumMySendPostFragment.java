/*
 * Shows the logged-in user's own forum posts in a paged pull-to-refresh list, and lets the user
 * open a post or its author's page, or delete a post after a confirm dialog. initView reads the
 * stored login, wires the adapter and refresh listeners, then starts the first fetch through
 * pullDown. ForumRequestHelper calls take this fragment, and dispatchNetResponse sorts the answers
 * by tag into setData or the delete handling. mPage and mForumBBsList are shared by requests and
 * responses: page 0 replaces the list, and only a full page of 10 advances mPage.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.ForumDetailActivity;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumMyListDeleteAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarFragment;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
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

/**
 * 我的发帖
 */
public class ForumMySendPostFragment extends BaseTitleBarFragment {


    /**
     * List view with both pull-down refresh and load-more; it draws mForumBBsList through
     * mPostAdapter.
     */
    private AutoRefreshLayout mAutoRefreshLayout;

    private Context mContext;

    private ForumMyListDeleteAdapter mPostAdapter;

    private List<ForumBBsListBean> mForumBBsList;

    /**
     * Zero-based page sent with each list request; pullDown resets it to 0 and setData raises it
     * only after a full page.
     */
    private int mPage = 0;

    /**
     * Row chosen in the delete callback and read back when the delete answer with status "500"
     * arrives; a second delete before that answer overwrites it.
     */
    private int mDeletePosition = 0;

    /**
     * Stored user; when null, no list request is sent at all.
     */
    private LoginBean mLoginBean;



    /**
     * Sends the list request for page mPage and the user id; with no login it ends the spinner and
     * loading state so the view does not stay busy.
     */
    private void getForumListData() {
        if(mLoginBean!=null){
            ForumRequestHelper.bbsforumlist(this, mPage, mLoginBean.id,1, null);
        }else{
            mAutoRefreshLayout.finishRefresh();
            loadSuccess();
        }
    }

    private void initView(View rootView) {
        // Read first because every request below needs its id.
        mLoginBean =(LoginBean)mUserPreference.readObject("APP_USER_KEY");

        mAutoRefreshLayout =(AutoRefreshLayout)rootView.findViewById(R.id.fragment_my_send_pull_refresh_view);
        mForumBBsList =new ArrayList<ForumBBsListBean>();
        // Thumbnails take a third of the screen width, e.g. 1080 px gives 360 px.
        int thumbSize = mAppcation.screenWidth/3;
        mPostAdapter =new ForumMyListDeleteAdapter(mContext,mForumBBsList,thumbSize);
        mPostAdapter.setHideDeleteButton(true);
        mPostAdapter.setShowTypeTag(true);
        // 8 dp converted to pixels for the gap between items.
        int space = DensityUtils.dip2px(mContext,8);
        mAutoRefreshLayout.setItemSpacing(space);
        // BOTH enables pull-down and load-more, which the listener below maps to pullDown and
        // getForumListData.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(mPostAdapter);
        mPostAdapter.setPostItemClickListener(new ForumMyListDeleteAdapter.PostItemClickListener() {
            @Override
            public void onPostClick(int position) {
                ForumDetailActivity.launcher(mContext,mForumBBsList.get(position).id+"",mForumBBsList.get(position).type_id);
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
                // Kept in a field because the delete answer arrives later in dispatchNetResponse
                // without the position.
                mDeletePosition =position;
                DialogUtils.ComfirmDialog.showThirdConfirmDialog(mContext, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        showProgressDialog(getString(R.string.please_wait));
                        ForumRequestHelper.deleteMyForum(ForumMySendPostFragment.this,mLoginBean.id, mForumBBsList.get(position).id + "",1);
                    }
                });
            }
        });

        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }
            @Override
            public void onLoadMore() {
                // Load-more asks for mPage as it stands, since setData already advanced it after
                // the last full page.
                getForumListData();
            }
        });
        // Shows the loading state, then fetches page 0.
        loading();
        pullDown();
    }


    private void pullDown() {
        mPage =  0 ;
        getForumListData();
    }

    /**
     * With mPage 0 and 10 items the list is cleared, filled, mPage becomes 1 and load-more is
     * re-enabled; with 4 items they are added and load-more stops. An empty or null list also
     * shows the no-data state for the current page.
     */
    private void setData(List<ForumBBsListBean> listBeans) {
        if(mPage ==0) {
            mForumBBsList.clear();
        }
        if(listBeans!=null){
            if(listBeans.size()>0){
                mForumBBsList.addAll(listBeans);
            }else{
                loadNodata(mPage);
            }
            // 10 is treated as the page size; fewer items means the last page.
            if(listBeans.size() >=  10 ){
                mPage ++;
                mAutoRefreshLayout.resetLoadStatus();
            }else{
                mAutoRefreshLayout.setLoadNoMore();
            }
        }else {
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
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        // Every answer first ends the progress dialog, spinner and loading state, whatever its tag
        // or status.
        cancelProgressDialog();
        mAutoRefreshLayout.finishRefresh();
        loadSuccess();
        switch (responseTag){
            // 我的帖子列表
            case 16386:
                // Status "500" takes the success path here, "-1" means a network failure, and any
                // other status is a server answer whose responseData may carry a message.
                if("500".equals(status)){
                    // Data that is null or not a List counts as no data and stops further loading.
                    if(responseData!=null&&responseData instanceof  List){
                        setData((List<ForumBBsListBean>) responseData);
                    }else{
                        loadNodata(mPage);
                        mAutoRefreshLayout.setLoadNoMore();
                    }

                }else if("-1".equals(status)){
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                    loadFailure(mPage);
                    mAutoRefreshLayout.setLoadFailed();
                }else{
                    // On the first page the server text, if any, is shown as the empty message; on
                    // later pages only load-more fails and the shown items stay.
                    if(mPage == 0){
                        if(responseData!=null){
                            loadNodata(responseData.toString());
                        }else{
                            loadNodata(mPage);
                        }
                    }else{
                        mAutoRefreshLayout.setLoadFailed();
                    }
                }
                break;

            // 删除我的帖子
            case 16391:
                if("500".equals(status)){
                    // Removes by the stored index; refreshData redraws because the adapter holds
                    // this same list.
                    mForumBBsList.remove(mDeletePosition);
                    mAutoRefreshLayout.refreshData();
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getDeleteSuccessText());
                }else if("-1".equals(status)){
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                }else{
                    // Shows the server's message from the raw JSON, with the delete-failed text as
                    // fallback.
                    Util.showServerMessage(mActivity, TipStringUtils.getDeleteFailedText(), responseJson);
                }
                break;
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =setContentView(inflater, container, R.layout.fragment_forum_my_send_post);
        // Context is taken from the root view before initView, which passes it to the adapter,
        // dialogs and launchers.
        mContext =rootView.getContext();
        initView(rootView);
        return rootView;
    }
}
