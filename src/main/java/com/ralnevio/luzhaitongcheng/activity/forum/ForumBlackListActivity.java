/*
 * Shows the signed-in user's forum blacklist as a paged pull-to-refresh list, and lets the user
 * unblock an entry or open that user's home page. Requests go out through ForumRequestHelper, and
 * their replies come back into dispatchNetResponse, sorted by tag. A page reply is passed to
 * setData, which merges it into mBlackList, the list the adapter shares. A successful unblock
 * reply removes the row whose index was saved in position. mPage is the next page to fetch:
 * pullDown resets it to 0 and setData advances it. EventBus events from other screens either drop
 * one entry or reload the whole list.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumBlackListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.widget.RecyclerBaseAdapter;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumRecentFansBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.eventbus.ForumBlackListEvent;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.ForumTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForumBlackListActivity extends BaseTitleBarActivity {

    private Unbinder mUnbinder;
    @BindView(R.id.activity_forum_blacklist_auto)
    AutoRefreshLayout mAutoRefreshLayout;
    private ForumBlackListAdapter mBlackListAdapter;
    /**
     * This is the same list instance handed to the adapter, so changes made here appear after
     * refreshData.
     */
    private List<ForumRecentFansBean> mBlackList = new ArrayList<ForumRecentFansBean>();
    /**
     * Index of the next page to request; while it is 0, setData replaces the list instead of
     * appending to it.
     */
    private int mPage;
    /**
     * Read from preferences in initWidget; null means no user is signed in.
     */
    private LoginBean mLoginBean;
    /**
     * Row index of the pending unblock request, read when the unblock reply succeeds.
     */
    private int position;

    /**
     * Returns false and opens LoginActivity when no user is stored, so callers skip their request.
     */
    private boolean isLogined() {
        boolean isLoged = true;
        if (mLoginBean == null) {
            isLoged = false;
            startActivity(new Intent(mContext, LoginActivity.class));
        }
        return isLoged;
    }

    /**
     * Starting again at page 0 makes the next setData clear the old rows before adding the new
     * ones.
     */
    private void pullDown() {
        mPage = 0;
        getBlackListData();
    }

    /**
     * Example: on page 0, a reply of 30 items clears the list, adds them and moves mPage to 1 with
     * load-more still enabled. A reply of 12 items adds them, leaves mPage at 0 and marks the list
     * as having no more pages. A null or empty reply adds nothing.
     */
    private void setData(List<ForumRecentFansBean> datas) {
        if (mPage == 0) {
            mBlackList.clear();
        }
        if (datas != null && datas.size() > 0) {
            mBlackList.addAll(datas);
        }
        // A page of 30 or more items means another page may follow.
        if (datas != null && datas.size() >= 30) {
            mPage++;
            mAutoRefreshLayout.resetLoadStatus();
        } else {
            mAutoRefreshLayout.setLoadNoMore();
        }
        // The empty view is shown only when the first page comes back with nothing to show.
        if (mPage == 0 && mBlackList.size() == 0) {
            loadNoData();
        }
        mAutoRefreshLayout.refreshData();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        loading();
        pullDown();
    }

    @Override
    protected void dispatchNetResponse(String status, final int responseTag,
                                       String responseJson,
                                       Object responseData) {
        loadSuccess();
        switch (responseTag) {
            // blacklist page
            case 16705:
                cancelProgressDialog();
                mAutoRefreshLayout.finishRefresh();
                // The status "500" takes the success path and "-1" the failure path; any other
                // status shows the server's message.
                if (status.equals("500")) {
                    // A success reply without a list payload is handled the same as an empty
                    // result.
                    if (responseData != null && responseData instanceof List) {
                        setData((List<ForumRecentFansBean>) responseData);
                    } else {
                        loadNoData(mPage);
                        mAutoRefreshLayout.setLoadNoMore();
                    }
                } else if (status.equals("-1")) {
                    loadFailure(mPage);
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    Util.showServerMessage(mActivity,
                            TipStringUtils.getLoadDataFailedText(), responseJson);
                    loadNoData(mPage);
                    mAutoRefreshLayout.setLoadNoMore();
                }
                break;
            // removing a user from the blacklist
            case 16688:
                cancelProgressDialog();
                if ("500".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, ForumTipStringUtils.getForumTipA());
                    // position was set by the cancel listener just before it sent this request.
                    mBlackList.remove(position);
                    mAutoRefreshLayout.refreshData();
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity,
                            TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Does nothing unless a user is signed in; the reply arrives in dispatchNetResponse under the
     * blacklist tag.
     */
    public void getBlackListData() {
        if (isLogined()) {
            ForumRequestHelper.getRecentFansData(this, mLoginBean.id, 5, mPage);
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forum_blacklist);
        // Binding has to come after setContentView so that the layout's view exists; mUnbinder is
        // released in onDestroy.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("黑名单");
        // Registered here and unregistered in onDestroy, so events arrive only while this screen
        // exists.
        EventBus.getDefault().register(this);
        // This has to be read before the first pullDown, which needs mLoginBean.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        mBlackListAdapter = new ForumBlackListAdapter(mContext, mBlackList);
        mAutoRefreshLayout.setItemSpacing(1);
        // BOTH turns on the two callbacks below: a pull restarts at page 0, and load-more fetches
        // the current mPage.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(mBlackListAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                // setData has already advanced mPage, so this asks for the following page.
                getBlackListData();
            }
        });
        mBlackListAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the tapped user's home page, passing their id as a string.
                ForumMyHomePageActivity.launchActivity(mContext, mBlackList.get(position).id + "");
            }
        });
        mBlackListAdapter.setCancelClickListener(new ForumBlackListAdapter.OnCanceClickListener() {
            @Override
            public void onItemCancel(View view, int card) {
                showProgressDialog();
                // The index is saved for the success branch of dispatchNetResponse before the
                // request is sent.
                position = card;
                ForumRequestHelper.userFobid(ForumBlackListActivity.this, mLoginBean.id, mBlackList.get(card).id, 0);
            }
        });
        // First load of the list, with the loading state shown while it runs.
        pullDown();
        loading();
    }

    /**
     * Drops the user from the list when unblocked elsewhere, otherwise reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(ForumBlackListEvent bean) {
        // On an unblock event, removes the first entry whose id matches and stops; with no match
        // the list is left unchanged.
        if (!bean.blacklisted) {
            for (int i = 0; i < mBlackList.size(); i++) {
                if (mBlackList.get(i).id.equals(bean.fan.id)) {
                    mBlackList.remove(i);
                    break;
                }
            }
        } else {
            // Any other event reloads the list from the first page.
            pullDown();
        }
        mAutoRefreshLayout.refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
