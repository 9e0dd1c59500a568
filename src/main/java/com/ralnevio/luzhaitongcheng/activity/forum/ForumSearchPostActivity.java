/*
 * Lets a user search forum posts by title, shows the matches in a paged list and lets them like
 * posts. A search click stores the query, resets the page to 0 and calls searchPostData; each
 * load-more repeats that call with the same query and the current page. Replies are handled in
 * dispatchNetResponse by tag: the list reply goes to setData, which appends results and advances
 * mPage, and the like reply updates the post saved in zanItem. Post click counts arrive through
 * EventBus, registered in setRootView and unregistered in onDestroy.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.ForumDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumPostListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsListBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumRecentFansBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.eventbus.ForumSayEvent;
import com.ralnevio.luzhaitongcheng.listener.ForumHeadClickListener;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.ForumTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.SearchTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.SearchBoxView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForumSearchPostActivity extends BaseActivity{

    @BindView(R.id.view_top_search_bar_line)
    View titleBarLine;
    @BindView(R.id.layout_search_view)
    SearchBoxView mSearchBoxView;
    @BindView(R.id.tv_discuss_tips)
    TextView searchReusltNumTv;
    @BindView(R.id.smart_layout)
    AutoRefreshLayout mSearchLayout;
    @BindView(R.id.loadDataView)
    LoadDataView mLoadDataView;
    /**
     * Shares the forumBBsList instance, so changes to that list appear after refreshData.
     */
    private ForumPostListAdapter mPostListAdapter;

    /**
     * Read from the launch extra with default 0 and sent unchanged with every search request.
     */
    private int type;
    private String mSearchLabel;
    /**
     * Starts at 0, resets on each new search and increments only after a reply of at least 10
     * posts.
     */
    private int mPage;//页码
    private List<ForumBBsListBean> forumBBsList;
    private LoginBean mLoginBean;
    /**
     * Post whose like request is in flight; set before sending so the reply knows which item to
     * change.
     */
    private ForumBBsListBean zanItem;
    private Unbinder mUnbinder;

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            // List reply: stops the refresh spinner and hides the loading view whatever the
            // outcome.
            case 16386:
                mSearchLayout.finishRefresh();
                mLoadDataView.hide();
                // Status "500" takes the data branch, "-1" shows a generic tip, and any other
                // status shows the server's message.
                if ("500".equals(status)) {
                    if(responseData != null && responseData instanceof List){
                        setData((List<ForumBBsListBean>)responseData);
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                    // Only an empty first page shows the empty placeholder; a failed later page
                    // keeps the loaded posts.
                    loadFailure(mPage);
                    mSearchLayout.setLoadFailed();
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                    loadNoData(mPage);
                    mSearchLayout.setLoadFailed();
                }
                break;
            case 16659:
                cancelProgressDialog();
                // Like reply: on success the local item is flipped to match what was sent, without
                // reloading the list.
                if ("500".equals(status)) {
                    if (zanItem.good_flag == 0) {
                        zanItem.good_count = zanItem.good_count + 1;
                        ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower13());
                        zanItem.good_flag = 1;
                        if (zanItem.goodlist == null) {
                            zanItem.goodlist = new ArrayList<>();
                        }
                        // The current user goes to the front of the item's like list.
                        ForumRecentFansBean fans = new ForumRecentFansBean();
                        fans.id = mLoginBean.id;
                        fans.nickName = mLoginBean.nickname;
                        zanItem.goodlist.add(0, fans);
                    } else {
                        zanItem.good_count = zanItem.good_count - 1;
                        ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower11());
                        zanItem.good_flag = 0;

                        if (zanItem.goodlist != null) {
                            // Removes the first entry with the user's id; the break right after
                            // the removal stops the loop before the iterator sees the changed
                            // list.
                            for (ForumRecentFansBean fans : zanItem.goodlist) {
                                if (fans.id.equals(mLoginBean.id)) {
                                    zanItem.goodlist.remove(fans);
                                    break;
                                }
                            }
                        }
                    }

                    mSearchLayout.refreshData();
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;

        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forum_search_post);
        mUnbinder =  ButterKnife.bind(this);
        // Registering here lets onSayEvent receive events for the whole life of the activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTheme();
        type = getIntent().getIntExtra("type", 0);
        // Three images share the screen width less 30dp; for example 1080px at density 3 gives
        // (1080 - 90) / 3 = 330px.
        int imgwidth = (BaseApplication.screenWidth - DensityUtils.dip2px(this, 30.0F)) / 3;

        forumBBsList = new ArrayList<>();
        mPostListAdapter = new ForumPostListAdapter(mContext, forumBBsList, imgwidth, false);
        mPostListAdapter.setShowTypeName(true);
        if (mAppcation.getHomeResult() != null) {
            mPostListAdapter.setCategories(mAppcation.getHomeResult().getmForumCategory());
        }
        mSearchLayout.setAdapter(mPostListAdapter);
        mSearchLayout.setItemSpacing(1);
        // Only loading more from the list end is enabled, which is why onRefresh is empty.
        mSearchLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_END);
        mSearchLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() { }

            @Override
            public void onLoadMore() {
                searchPostData();
            }
        });

        mPostListAdapter.setPostItemClickListener(new ForumPostListAdapter.PostItemClickListener() {
            @Override
            public void onPostItemClick(int position) {
                ForumBBsListBean item = forumBBsList.get(position);
                ForumDetailActivity.launcher(mContext, item.id + "", item.type_id);
            }
        });
        mPostListAdapter.setForumHeadClickListener(new ForumHeadClickListener() {
            @Override
            public void onHeadClick(int position) {
                ForumMyHomePageActivity.launchActivity(mContext, forumBBsList.get(position).userid);
            }
        });
        mPostListAdapter.setPostZanClickListener(new ForumPostListAdapter.PostZanClickListener() {
            @Override
            public void onZanClick(final ForumBBsListBean item) {
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginBean) {
                        mLoginBean = loginBean;
                        zanItem = item;
                        showProgressDialog();
                        // The flag sent is the opposite of the current one: a liked post (1) sends
                        // 0 and any other value sends 1.
                        focusForum(mLoginBean.id, item.id, item.good_flag == 1 ? 0 : 1);
                    }
                });
            }

            @Override
            public void onCancelZanClick(ForumBBsListBean item) {
                // This callback opens the post's like list page rather than removing a like.
                ForumPostGoodListActivity.launchActivity(mContext, item.id + "");
            }
        });
    }

    public static void launchActivity(Context context,int type){
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        IntentUtils.startActivityClearTopWithBundle(context, ForumSearchPostActivity.class, bundle);
    }

    /**
     * Shows the empty placeholder only when the first page fails.
     */
    public void loadFailure(int page) {
        if (page == 0){
            mLoadDataView.showEmptyDefault();
        }
    }

    public void loadNoData(int page) {
        if (page == 0){
            mLoadDataView.showNoDataDefault();
        }
    }

    private void initTheme() {
        mSearchBoxView.setSearchOnClickListener(this);
        mSearchBoxView.setBackOnClickListener(this);
        mSearchBoxView.editText.setHint("请输入你想搜索的标题");
    }


    private void setData(List<ForumBBsListBean> value){
        // A new search has reset mPage to 0, so old results are dropped before the new ones are
        // added.
        if(mPage == 0){
            forumBBsList.clear();
        }
        if(value != null && value.size() > 0){
            // The total shown is read from the first returned item; a count of 0 or less hides the
            // label.
            if (value.get(0).count > 0) {
                searchReusltNumTv.setVisibility(View.VISIBLE);
                searchReusltNumTv.setText("搜索结果共" + value.get(0).count + "条");
            } else {
                searchReusltNumTv.setVisibility(View.GONE);
            }
            forumBBsList.addAll(value);
        }else {
            // An empty reply hides the total and, on the first page only, shows the no-data view.
            if(searchReusltNumTv.getVisibility() == View.VISIBLE){
                searchReusltNumTv.setVisibility(View.GONE);
            }
            loadNoData(mPage);
        }

        // A full page means more may follow: 10 posts on page 0 move mPage to 1, and a later reply
        // of 4 posts ends loading.
        if(value != null && value.size() >= 10){
            mPage ++ ;
            mSearchLayout.resetLoadStatus();
        }else {
            mSearchLayout.setLoadNoMore();
        }

        mSearchLayout.refreshData();
    }


    private void focusForum(String userId, int bbsId, int goodFlag) {
        ForumRequestHelper.bbsForumGood(this, bbsId, userId, goodFlag);
    }
    @Override
    protected void onDestroy() {
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case  R.id.back_icon:
                this.finish();
                break;
            case R.id.top_title:
                // Resetting the page makes setData clear the previous results when the reply
                // arrives.
                mPage = 0;
                mSearchLabel = mSearchBoxView.editText.getText().toString();
                // An empty query shows a tip and sends no request.
                if(TextUtils.isEmpty(mSearchLabel)){
                    ToastUtils.showShortToastText(mContext, SearchTipStringUtils.getSearchTipText0());
                }else {
                    softHideDimmiss();
                    mLoadDataView.showLoadingMessage("正在努力为您查找中...");
                    searchPostData();
                }
                break;
        }
    }

    private void searchPostData() {
        // Uses the stored query, so load-more keeps searching the same text even if the box has
        // since been edited.
        ForumRequestHelper.bbsforumSearchPost(this, mSearchLabel, mPage, type);
       
    }

    // Updates the click count of the matching post in the list
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSayEvent(ForumSayEvent event) {
        // Nothing to update when the event is missing or the list is empty.
        if (event == null || forumBBsList == null || forumBBsList.size() <= 0) {
            return;
        }
        for (int i = 0; i < forumBBsList.size(); i++) {
            // Post ids are numbers here and strings in the event, so the id is turned into a
            // string before comparing.
            if (("" + forumBBsList.get(i).id).equals(event.getPostId())) {
                // A click count of 0 in the event leaves the existing count unchanged.
                forumBBsList.get(i).click_count = event.getClickCount() == 0 ? forumBBsList.get(i).click_count : event.getClickCount();
                mSearchLayout.refreshData();
                break;
            }
        }
    }
}
