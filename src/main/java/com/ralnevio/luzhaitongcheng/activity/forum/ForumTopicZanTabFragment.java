/*
 * Shows one topic's forum posts as a paged staggered grid that loads the next page at the list
 * end, and lets a logged-in user toggle good_flag on a post. The first page is requested only once
 * per view: either in setupRecyclerview, if the fragment is already visible, or later in
 * setUserVisibleHint; isFirst and iswidget guard this. Replies come back through
 * dispatchNetResponse, keyed by response tag. List pages go to displayData, which fills mDataList
 * and advances page. Toggle replies update the remembered zanItem and post a ForumSyncFocusEvent.
 * EventBus subscribers, registered in inflaterView and unregistered in onDestroyView, copy good
 * state from events into matching list items, and an optional OnScrollTopCallBack hears when the
 * list is scrolled back to the top.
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
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumTopicZanTabAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsListBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumDetailEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopicDetailBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.eventbus.ForumSyncFocusEvent;
import com.ralnevio.luzhaitongcheng.eventbus.ForumZanEvent;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.ForumTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForumTopicZanTabFragment extends BaseFragment {

    @BindView(R.id.load_data_view)
    LoadDataView loadDataView;
    @BindView(R.id.autorefreshlayout)
    AutoRefreshLayout mRecyclerview;
    private Unbinder unbinder;

    private Context mContext;

    /**
     * Becomes true once the first page request is issued, so setupRecyclerview and
     * setUserVisibleHint do not both start it; inflaterView resets it to false for each new view.
     */
    private boolean isFirst;
    /**
     * 对应的topicid
     */
    private String topicId;

    private ForumTopicZanTabAdapter adapter;
    private List<ForumBBsListBean> mDataList;
    /**
     * 当前请求的页码
     */
    private int page;
    /**
     * True only between initWidget and onDestroyView, so setUserVisibleHint never requests data
     * while the views are unbound.
     */
    private boolean iswidget;
    /***
     * 登录信息
     */
    private LoginBean mLoginBean;
    /**
     * Holds only the most recently clicked item; the handler for tag 16659 changes this object
     * when the toggle reply arrives.
     */
    private ForumBBsListBean zanItem;
    private int scrollY;

    /**
     * Stores the id under the key "topicid", which initData reads back, so the fragment must be
     * created through this method; otherwise getArguments() is null and initData throws.
     */
    public static ForumTopicZanTabFragment newInstance(String topicid) {
        ForumTopicZanTabFragment f = new ForumTopicZanTabFragment();
        Bundle args = new Bundle();
        args.putString("topicid", topicid);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void initData() {
        super.initData();
        topicId = getArguments().getString("topicid");

    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        setupRecyclerview();
        // Set after setupRecyclerview, so a visibility change cannot load data before mDataList
        // and the adapter exist.
        iswidget = true;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_forum_topic_zan_tab, container, false);
        unbinder = ButterKnife.bind(this, root);
        mContext = root.getContext();
        isFirst = false;
        // Registered once per created view and paired with the unregister call in onDestroyView,
        // since EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
        return root;
    }


    private void setupRecyclerview() {
        mRecyclerview.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_END);
        mDataList = new ArrayList<>();
        adapter = new ForumTopicZanTabAdapter(mContext, mDataList, 2);
        adapter.setCallBack(new ForumTopicZanTabAdapter.CallBack() {
            @Override
            public void onItemClick(ForumBBsListBean item) {
                ForumDetailActivity.launcher(mContext, String.valueOf(item.id), item.type_id);
            }

            @Override
            public void onLikeClick(ForumBBsListBean item) {
                // The request is sent from inside the LoginCallBack, using the id from the
                // LoginBean it receives, which is kept in mLoginBean.
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginBean) {
                        mLoginBean = loginBean;
                        zanItem = item;
                        showProgressDialog();
                        // Asks for the opposite of the current flag: good_flag 0 sends 1 and any
                        // other value sends 0. The item itself is left unchanged until the reply
                        // arrives.
                        focusForum(mLoginBean.id, item.id, item.good_flag == 0 ? 1 : 0);
                    }
                });

            }
        });
        mRecyclerview.setAdapterWithLayout(adapter, AutoRefreshLayout.Layout.StaggeredGrid, 2);
        mRecyclerview.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Uses the field page, which displayData advances only after a full page, so a
                // short page is never requested again.
                getTopicDetailNewListData(topicId, page);
            }
        });

        mRecyclerview.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean atTop = !recyclerView.canScrollVertically(-1);
                // Reports only while the list cannot scroll further up and there was real vertical
                // movement. Layout-only callbacks with dy 0 are ignored.
                if (atTop) {
                    if (dy != 0 && mcallback != null) {
                        mcallback.onScrolledToTop();
                    }
                }
            }
        });

        // Starting at page 0 makes the first reply clear mDataList before adding items.
        page = 0;
        isFirst = false;

        // Covers the case where the fragment is already visible when its widgets are set up;
        // otherwise setUserVisibleHint triggers the load later.
        if (!isFirst && getUserVisibleHint()) {
            isFirst = true;
            loading();
            getTopicDetailNewListData(topicId, page);
        }

    }

    public OnScrollTopCallBack mcallback;

    public void setCallBack(OnScrollTopCallBack callBack) {
        this.mcallback = callBack;
    }

    public interface OnScrollTopCallBack {
        void onScrolledToTop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If visibility arrives before initWidget, iswidget is false and nothing happens here;
        // setupRecyclerview then makes the first request instead.
        if (isVisibleToUser && !isFirst && iswidget) {
            isFirst = true;
            loading();
            getTopicDetailNewListData(topicId, page);
        }
    }

    /**
     * 获取话题最新列表
     */
    private void getTopicDetailNewListData(String topicId, int page) {
        ForumRequestHelper.bbsTopicDetail(ForumTopicZanTabFragment.this, topicId, null, 1, page);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        switch (responseTag) {
            // List reply: the loader is hidden whatever the status. Status "500" with data goes to
            // displayData; "-1" shows a toast and, on page 0 only, the empty view; any other
            // status shows no-data on page 0. Both of the last two mark the load as failed.
            case 16711: {

                loadSuccess();
                if ("500".equals(status)) {
                    if (responseData != null) {
                        ForumTopicDetailBean bean = (ForumTopicDetailBean) responseData;
                        displayData(bean.getBbsBeanList());
                    } else {
                        loadNoData(page, null);
                        mRecyclerview.setLoadNoMore();
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                    loadFailure(page);
                    mRecyclerview.setLoadFailed();
                } else {
                    loadNoData(page, null);
                    mRecyclerview.setLoadFailed();
                }
            }
            break;
            case 16659: {
                cancelProgressDialog();
                if ("500".equals(status)) {
                    // The toggle is applied from the local flag. For example, flag 0 with count 4
                    // becomes flag 1 with count 5, and flag 1 with count 5 becomes flag 0 with
                    // count 4.
                    if (zanItem.good_flag == 0) {
                        zanItem.good_count = zanItem.good_count + 1;
                        String text = ForumTipStringUtils.getForumTipLower13();
                        ToastUtils.showShortToastText(mContext, text);
                        zanItem.good_flag = 1;
                    } else {
                        zanItem.good_count = zanItem.good_count - 1;
                        String text = ForumTipStringUtils.getForumTipLower11();
                        ToastUtils.showShortToastText(mContext, text);
                        zanItem.good_flag = 0;
                    }
                    mRecyclerview.refreshData();
                    // Posted with state 1010, while onForumSyncFocusEvent acts only on 1011, so
                    // this fragment does not handle its own post.
                    EventBus.getDefault().post(new ForumSyncFocusEvent(1010, zanItem));

                } else if ("504".equalsIgnoreCase(status)) {
                    // Status "504" forces the flag to 1 but leaves good_count unchanged.
                    zanItem.good_flag = 1;
                    mRecyclerview.refreshData();
                    EventBus.getDefault().post(new ForumSyncFocusEvent(1010, zanItem));
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
            }
            break;

        }
    }

    private void loading() {
        loadDataView.showLoading();
    }

    private void loadSuccess() {
        loadDataView.hide();
    }

    /**
     * Only page 0 shows the empty view; on later pages the items already loaded stay visible.
     */
    private void loadFailure(int page) {
        if (page == 0) {
            loadDataView.showEmptyDefault();
        }
    }

    private void loadNoData(int page, String text) {
        if (page == 0) {
            if (!StringUtils.isNullOrEmpty(text)) {
                loadDataView.showNoDataWithMessage(text);
            } else {
                loadDataView.showNoDataWithMessage(text);
            }
        }
    }

    /**
     * Example: on page 0 a reply of 10 items clears the list, adds them, sets page to 1 and resets
     * the load status. A following reply of 3 items is appended, page stays 1 and loading stops.
     * An empty or null reply shows no-data only on page 0 and also stops loading.
     */
    private void displayData(List<ForumBBsListBean> data) {
        if (page == 0) {
            mDataList.clear();
        }
        if (data != null && !data.isEmpty()) {
            mDataList.addAll(data);
            // fewer than a full page (10) means there is nothing more to load
            if (data.size() < 10) {
                mRecyclerview.setLoadNoMore();
            } else {
                page++;
                mRecyclerview.resetLoadStatus();
            }
        } else {
            loadNoData(page, null);
            mRecyclerview.setLoadNoMore();
        }
        mRecyclerview.refreshData();
    }

    /**
     * 关注论坛
     */
    private void focusForum(String uid, int bbsid, int select) {
        // The helper takes bbsid before uid, the reverse of this method's parameter order.
        ForumRequestHelper.bbsForumGood(this, bbsid, uid, select);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared before unbinding, so setUserVisibleHint cannot touch loadDataView or
        // mRecyclerview after they are nulled.
        iswidget = false;
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForumSyncFocusEvent(ForumSyncFocusEvent event) {
        // Only state 1011 with a ForumBBsListBean payload is handled. The match needs both id and
        // type_id, and only the first matching item is updated.
        if (event.focusState == 1011) {
            if (!(event.payload instanceof ForumBBsListBean))
                return;
            ForumBBsListBean bbsListBean = (ForumBBsListBean) event.payload;
            if (mDataList != null && mDataList.size() > 0) {
                for (int i = 0; i < mDataList.size(); i++) {
                    ForumBBsListBean bbsListBean1 = mDataList.get(i);
                    if (bbsListBean1.id == bbsListBean.id && bbsListBean1.type_id == bbsListBean.type_id) {
                        bbsListBean1.good_flag = bbsListBean.good_flag;
                        bbsListBean1.good_count = bbsListBean.good_count;
                        mRecyclerview.refreshData();
                        break;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZanEvent(ForumZanEvent event) {
        if (event == null || !(event.getPayload() instanceof ForumDetailEntity)) {
            return;
        }
        // Unlike the sync event, this one also copies goodlist. The item must match on both id and
        // type_id.
        ForumDetailEntity entity = (ForumDetailEntity) event.getPayload();
        if (mDataList != null && mDataList.size() > 0) {
            for (int i = 0; i < mDataList.size(); i++) {
                ForumBBsListBean bbsListBean1 = mDataList.get(i);
                if (bbsListBean1.id == entity.getId() && bbsListBean1.type_id == entity.getType_id()) {
                    bbsListBean1.goodlist = entity.getGoodlist();
                    bbsListBean1.good_flag = entity.getGood_flag();
                    bbsListBean1.good_count = entity.getGood_count();
                    mRecyclerview.refreshData();
                    break;
                }
            }
        }
    }
}
