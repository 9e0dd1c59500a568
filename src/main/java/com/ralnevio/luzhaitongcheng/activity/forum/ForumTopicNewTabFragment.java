/*
 * Shows one topic's forum posts as a paged list inside a tab, and keeps each post's like state,
 * like list, comment count and click count in step with events posted by other screens through
 * EventBus. The first page is requested only once the tab is both visible and set up:
 * setupRecyclerview and setUserVisibleHint share isFirst and iswidget so that exactly one of them
 * starts it. Network replies come back through dispatchNetResponse by tag: 16711 carries a page of
 * posts and 16659 the result of a like toggle started from the adapter. Handlers change entries of
 * mDataList in place and then call refreshData so the list redraws.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.ForumDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumPostListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsListBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumDetailEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumRecentFansBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopicDetailBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.eventbus.ForumPostDeleteEvent;
import com.ralnevio.luzhaitongcheng.eventbus.ForumReplyEvent;
import com.ralnevio.luzhaitongcheng.eventbus.ForumSayEvent;
import com.ralnevio.luzhaitongcheng.eventbus.ForumSyncFocusEvent;
import com.ralnevio.luzhaitongcheng.eventbus.ForumZanEvent;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.ForumTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForumTopicNewTabFragment extends BaseFragment {

    @BindView(R.id.loadDataView)
    LoadDataView loadDataView;
    @BindView(R.id.mRecyclerview)
    AutoRefreshLayout mRecyclerview;
    private Unbinder unbinder;
    /**
     * Read from the "topicid" argument in initData and sent with every page request.
     */
    private String topicId;
    /**
     * Zero-based index of the next page to request; 0 also means the first page, the only one that
     * clears the list or changes the whole-screen empty and failure views.
     */
    private int page;
    /**
     * Set once the first page has been requested, so later visibility changes do not request it
     * again.
     */
    private boolean isFirst;
    /**
     * Backing list handed to the adapter; every event handler edits its entries in place.
     */
    private List<ForumBBsListBean> mDataList;


    private ForumPostListAdapter adapter;
    /**
     * Current user, read from preferences in initData and replaced after a login or a login-change
     * event; its id is what gets added to or removed from a post's goodlist.
     */
    private LoginBean mLoginBean;
    /**
     * True only between initWidget and onDestroyView, so setUserVisibleHint never starts a load
     * before the list exists.
     */
    private boolean iswidget;
    /**
     * Running total of vertical scroll deltas since the view was set up.
     */
    private int scrollY;
    /**
     * Post whose like request is in flight; set just before focusForum and read when tag 16659
     * returns.
     */
    private ForumBBsListBean zanItem;
    private Context mContext;
    public OnScrollTopCallBack mcallback;

    /**
     * The topic id is stored under "topicid", the key initData reads it back from.
     */
    public static ForumTopicNewTabFragment newInstance(String topicId) {
        ForumTopicNewTabFragment targetTabFragment = new ForumTopicNewTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("topicid", topicId);
        targetTabFragment.setArguments(bundle);
        return targetTabFragment;
    }

    @Override
    protected void dispatchNetResponse(String status,
                                       int responseTag, String responseJson, Object responseData) {
        switch (responseTag) {
            case 16711:
                // The loading view is hidden first so that whichever outcome view follows replaces
                // it.
                loadSuccess();
                // Here status "500" is success and "-1" is a lost connection.
                if ("500".equals(status)) {//success
                    if (responseData != null) {
                        ForumTopicDetailBean bean = (ForumTopicDetailBean) responseData;
                        displayData(bean.getBbsBeanList());
                    } else {
                        // A success with no parsed data counts as the end of the list; on page 0
                        // it also shows the empty view.
                        loadNoData(page, null);
                        mRecyclerview.setLoadNoMore();
                    }
                } else if ("-1".equals(status)) {//net dropout
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                    // For pages after the first, only the footer shows the failure and the posts
                    // already loaded stay on screen.
                    loadFailure(page);
                    mRecyclerview.setLoadFailed();
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                    loadNoData(page, null);
                    mRecyclerview.setLoadFailed();
                }
                break;
            case 16659:
                //关注取消关注
                cancelProgressDialog();
                if ("500".equals(status)) { //关注成功
                    // good_flag 0 means the post was not liked before the request, so the server
                    // has just accepted a like: for example good_count 4 becomes 5, the flag
                    // becomes 1, and the user goes to the front of goodlist.
                    if (zanItem.good_flag == 0) {
                        zanItem.good_count = zanItem.good_count + 1;
                        ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower13());
                        zanItem.good_flag = 1;
                        //插入自己用户信息
                        if (zanItem.goodlist == null) {
                            zanItem.goodlist = new ArrayList<>();

                        }
                        ForumRecentFansBean recentFans = new ForumRecentFansBean();
                        recentFans.id = mLoginBean.id;
                        recentFans.nickName = mLoginBean.nickname;
                        zanItem.goodlist.add(0, recentFans);
                    } else {
                        // Reverses the like: the count drops by one, the flag returns to 0, and
                        // the first goodlist entry whose id matches the user's is removed.
                        zanItem.good_count = zanItem.good_count - 1;
                        ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower11());
                        zanItem.good_flag = 0;
                        if (zanItem.goodlist != null && zanItem.goodlist.size() > 0) {
                            Iterator<ForumRecentFansBean> iterator = zanItem.goodlist.iterator();
                            while (iterator.hasNext()) {
                                ForumRecentFansBean fansBean = iterator.next();
                                if (fansBean.id.equals(mLoginBean.id)) {
                                    zanItem.goodlist.remove(fansBean);
                                    break;
                                }
                            }
                        }
                    }
                    mRecyclerview.refreshData();
                    // State 1011 tells other screens about the change; this fragment's own handler
                    // only acts on 1010, so it skips its own broadcast.
                    EventBus.getDefault().post(new ForumSyncFocusEvent(1011, zanItem));
                } else if ("504".equalsIgnoreCase(status)) {
                    // Status "504" sets the flag to liked without changing good_count or goodlist,
                    // and still broadcasts.
                    zanItem.good_flag = 1;
                    mRecyclerview.refreshData();
                    EventBus.getDefault().post(new ForumSyncFocusEvent(1011, zanItem));
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(2130903539, container, false);
        // Views stay bound until onDestroyView calls unbinder.unbind().
        unbinder = ButterKnife.bind(this, fragmentView);
        mContext = fragmentView.getContext();
        // Registered here and unregistered in onDestroyView, so the event handlers only run while
        // this view exists.
        EventBus.getDefault().register(this);
        return fragmentView;
    }

    @Override
    protected void initData() {
        super.initData();
        topicId = getArguments().getString("topicid");
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        setupRecyclerview();
        iswidget = true;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        iswidget = false;
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    private void loading() {
        loadDataView.showLoading();
    }

    /**
     * Only the first page turns a failure into the whole-screen default view.
     */
    private void loadFailure(int pageindex) {
        if (pageindex == 0) {
            loadDataView.showEmptyDefault();
        }
    }

    private void loadSuccess() {
        loadDataView.hide();
    }

    /**
     * Only page 0 changes the whole-screen view; later pages leave the shown list as it is.
     */
    private void loadNoData(int pageindex, String text) {
        if (pageindex == 0) {
            if (!StringUtils.isNullOrEmpty(text)) {
                loadDataView.showNoDataWithMessage(text);
            } else {
                loadDataView.showNoDataWithMessage(text);
            }
        }
    }

    private void setupRecyclerview() {
        // A third of the screen width less 30 dp, passed to the adapter; for example a 1080 px
        // screen where 30 dp is 90 px gives (1080 - 90) / 3 = 330.
        final int width = (BaseApplication.screenWidth - DensityUtils.dip2px(mContext, 30)) / 3;
        // Only loading more from the end is used; onRefresh below does nothing.
        mRecyclerview.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_END);
        mDataList = new ArrayList<>();
        adapter = new ForumPostListAdapter(mContext, mDataList, width, false);
        adapter.setPostItemClickListener(new ForumPostListAdapter.PostItemClickListener
                () {
            @Override
            public void onPostItemClick(int position) {
                ForumBBsListBean item = adapter.getItem(position);
                // Opens the post's detail screen with its id and type_id.
                ForumDetailActivity.launcher(mContext, String.valueOf(item.id), item.type_id);
            }
        });
        adapter.setPostZanClickListener(new ForumPostListAdapter.PostZanClickListener() {
            @Override
            public void onZanClick(final ForumBBsListBean item) {
                // Liking needs a logged-in user; once login succeeds the post becomes zanItem, a
                // progress dialog shows until tag 16659 returns, and the request asks for the
                // opposite of the current flag (1 sends 0, 0 sends 1).
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean bean) {
                        mLoginBean = bean;
                        zanItem = item;
                        showProgressDialog();
                        focusForum(mLoginBean.id, item.id, item.good_flag == 1 ? 0 : 1);
                    }
                });
            }

            @Override
            public void onCancelZanClick(ForumBBsListBean bean) {
                //跳转点赞页面
                ForumPostGoodListActivity.launchActivity(mContext, String.valueOf(bean.id));
            }
        });
        mRecyclerview.setAdapter(adapter);
        mRecyclerview.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // page has already been advanced by displayData, so this fetches the next unseen
                // page.
                getTopicDetailNewListData(topicId, page);
            }
        });
        mRecyclerview.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A total back at exactly 0 after a non-zero move means the list returned to its
                // top; for example +300 then -300 fires onScrollTop.
                scrollY += dy;
                if (scrollY == 0 && dy != 0 && mcallback != null) {
                    mcallback.onScrollTop();
                }


            }
        });
        // A new view starts again from page 0; if the tab is already visible it loads now,
        // otherwise setUserVisibleHint loads it when the tab becomes visible.
        isFirst = false;
        page = 0;
        if (!isFirst && getUserVisibleHint()) {
            isFirst = true;
            loading();
            getTopicDetailNewListData(topicId, page);
        }
    }

    private void getTopicDetailNewListData(String topic_id, int pageIndex) {
        ForumRequestHelper.bbsTopicDetail(this, topic_id, null, 0, pageIndex);
    }

    private void focusForum(String uid, int id, int is_good) {
        // The helper takes the post id before the user id, the reverse of this method's
        // parameters.
        ForumRequestHelper.bbsForumGood(this, id, uid, is_good);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForumSyncFocusEvent(ForumSyncFocusEvent event) {
        if (event.focusState != 1010 || !(event.payload instanceof ForumBBsListBean)) {
            return;
        }
        ForumBBsListBean forumBBsListBean = (ForumBBsListBean) event.payload;
        if (mDataList == null || mDataList.size() <= 0) {
            return;
        }
        for (int i = 0; i < mDataList.size(); i++) {
            ForumBBsListBean listBean = mDataList.get(i);
            if (listBean.id == forumBBsListBean.id) {
                if (forumBBsListBean.good_flag == 0) {//取消关注
                    if (listBean.goodlist != null) {
                        Iterator<ForumRecentFansBean> fansBeanIterator = listBean.goodlist.iterator();
                        while (fansBeanIterator.hasNext()) {
                            ForumRecentFansBean recentFans = fansBeanIterator.next();
                            if (recentFans.id.equals(mLoginBean.id)) {
                                listBean.goodlist.remove(recentFans);//取消关注删除自己
                                break;
                            }
                        }
                    }
                } else {
                    // Unlike the tag 16659 path, no goodlist is created here; the user's full
                    // entry is added only when the list already exists.
                    if (listBean.goodlist != null) {
                        ForumRecentFansBean bean = new ForumRecentFansBean();
                        bean.id = mLoginBean.id;
                        bean.nickName = mLoginBean.nickname;
                        bean.pic = mLoginBean.headimage;
                        bean.signa = mLoginBean.isign;
                        bean.levelId = mLoginBean.level_id;
                        bean.levelColor = mLoginBean.lc;
                        bean.medalTitle = mLoginBean.mtitle;
                        bean.focus = 1;
                        bean.cTime = DateUtils.getCurrentDateTime();
                        listBean.goodlist.add(0, bean);//关注添加自己
                    }
                }
                listBean.good_flag = forumBBsListBean.good_flag;
                listBean.good_count = forumBBsListBean.good_count;
                mRecyclerview.refreshData();
                break;
            }
        }


    }

    /**
     * Page 0 clears the list first so a first-page load replaces rather than appends; 10 or more
     * items advance page and re-enable load-more, for example 10 items move page from 0 to 1,
     * while 7 items mark the end.
     */
    private void displayData(List<ForumBBsListBean> list) {
        if (page == 0) {
            mDataList.clear();
        }
        if (list != null && !list.isEmpty()) {
            mDataList.addAll(list);
            if (list.size() < 10) {
                mRecyclerview.setLoadNoMore();
            } else {
                page = page + 1;
                mRecyclerview.resetLoadStatus();
            }
        } else {
            // An empty page ends load-more; on page 0 it also shows the empty view.
            this.loadNoData(page, null);
            mRecyclerview.setLoadNoMore();
        }
        mRecyclerview.refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(String tag) {
        if (StringUtils.isNullOrEmpty(tag) || !tag.equalsIgnoreCase("csl.loginchangstate.broadcast")) {
            return;
        }
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZanEvent(ForumZanEvent event) {
        if (event == null || !(event.getPayload() instanceof ForumDetailEntity)) {
            return;
        }
        ForumDetailEntity detailEntity = (ForumDetailEntity) event.getPayload();
        if (mDataList == null || mDataList.size() <= 0) {
            return;
        }
        for (int i = 0; i < mDataList.size(); i++) {
            ForumBBsListBean listBean = mDataList.get(i);
            if (listBean.id == detailEntity.getId() && listBean.type_id == detailEntity.getType_id()) {
                listBean.goodlist = detailEntity.getGoodlist();
                listBean.good_flag = detailEntity.getGood_flag();
                listBean.good_count = detailEntity.getGood_count();
                mRecyclerview.refreshData();
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRepleyEvent(ForumReplyEvent event) {
        if (event == null || mDataList == null || mDataList.size() <= 0) {
            return;
        }
        for (int i = 0; i < mDataList.size(); i++) {
            if (("" + mDataList.get(i).id).equals(event.getContent())) {
                if (event.getLevel() == 0) {
                    mDataList.get(i).comment_count = mDataList.get(i).comment_count + 1;
                } else {
                    mDataList.get(i).comment_count = mDataList.get(i).comment_count - 1;
                }
                mRecyclerview.refreshData();
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteEvent(ForumPostDeleteEvent event) {
        if (event == null)
            return;
        if (StringUtils.isNullOrEmpty(event.getForumId())) {
            deleteEventDispose(event, true);
        } else {
            deleteEventDispose(event, false);
        }
    }

    /**
     * When isremove is false, position 0 subtracts one comment and position n subtracts n + 1; for
     * example 12 comments with position 3 become 8.
     */
    private void deleteEventDispose(ForumPostDeleteEvent event, boolean isremove) {
        if (mDataList != null && mDataList.size() > 0) {
            for (int i = 0; i < mDataList.size(); i++) {
                if (("" + mDataList.get(i).id).equals(event.getPostId())) {
                    if (isremove) {
                        mDataList.remove(i);//删除楼
                    } else {
                        if (event.getPosition() == 0) {//删除楼子
                            mDataList.get(i).comment_count = mDataList.get(i).comment_count - 1;
                        } else {
                            mDataList.get(i).comment_count = mDataList.get(i).comment_count - event.getPosition() - 1;
                        }
                    }
                    mRecyclerview.refreshData();
                    break;
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSayEvent(ForumSayEvent event) {
        if (event == null || mDataList == null || mDataList.size() <= 0) {
            return;
        }
        for (int i = 0; i < mDataList.size(); i++) {
            if (("" + mDataList.get(i).id).equals(event.getPostId())) {
                mDataList.get(i).click_count = event.getClickCount() == 0 ? mDataList.get(i).click_count : event.getClickCount();
                mRecyclerview.refreshData();
                break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirst || !iswidget) {
                return;
            } else {
                isFirst = true;
            }
            loading();
            getTopicDetailNewListData(topicId, page);
        }
    }

    /**
     * Lets the host react when the list scrolls back to its top.
     */
    public interface OnScrollTopCallBack {
        void onScrollTop();
    }

    public void setCallBack(OnScrollTopCallBack callBack) {
        this.mcallback = callBack;
    }

}
