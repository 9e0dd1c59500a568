/*
 * Shows, in a pull-to-refresh and load-more list, the forum posts returned by
 * myCollectionForumList for the stored login, and lets the user remove one after a confirmation
 * dialog. initWidget reads the login and initView wires the adapter and listeners, then starts the
 * first load. Requests go out through ForumRequestHelper, and their results return to
 * dispatchNetResponse: tag 1793 carries list pages and tag 1794 carries deletes. mPage and
 * mForumBBsList are shared by the request side and setData, and setRootView must run before
 * initWidget because initView uses the bound mAutoRefreshLayout.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMyHomePageActivity;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumListDeleteAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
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

public class MyForumActivity extends BaseTitleBarActivity {
    /**
     * Set by setRootView and released in onDestroy.
     */
    private Unbinder unbinder;
    @BindView(R.id.swipeRefreshLayout)
    AutoRefreshLayout mAutoRefreshLayout;
    private ForumListDeleteAdapter mPostAdapter;

    /**
     * The same list instance is handed to the adapter, so changes made here appear once
     * mAutoRefreshLayout.refreshData() runs.
     */
    private List<ForumBBsListBean> mForumBBsList;

    private LoginBean mLoginBean;

    /**
     * Page index sent with each list request; pullDown resets it to 0 and setData advances it only
     * after a full page.
     */
    private int mPage = 0;
    /**
     * These are the ids of the confirmed deletes, in the order sent, matched to the delete
     * responses (id 1794).
     */
    private final List<String> mDeleteIds = new ArrayList<>();

    @Override
    public void setRootView() {

        setContentView(R.layout.activity_forum_my);

        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        setTitle(getString(R.string.mine_col_forum));

        // May be null when no user is stored; getForumListData then sends no request.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");

        initView();
    }

    private void initView() {
        mForumBBsList = new ArrayList<>();
        mPostAdapter = new ForumListDeleteAdapter(this, mForumBBsList, BaseApplication.screenWidth / 3);
        mPostAdapter.setShowSource(true);
        mPostAdapter.setHideOwnerActions(true);
        mPostAdapter.setLongPressEnabled(true);
        int itemSpacing = DensityUtils.dip2px(mContext, 8.0f);
        mAutoRefreshLayout.setItemSpacing(itemSpacing);
        // BOTH enables the two callbacks below: pull-down restarts at page 0, load-more requests
        // the current mPage.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(mPostAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                getForumListData();
            }
        });

        mPostAdapter.setCollectDeleteListener(new ForumCollectDeleteListener() {
            @Override
            public void onCollectDeleted(final int position) {
                // The id is kept because the delete response carries no position.
                final String deleteId = mForumBBsList.get(position).id + "";

                DialogUtils.ComfirmDialog.showReversedConfirmDialog(mContext, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        showProgressDialog(TipStringUtils.getTipTextQ());

                        // The id is queued just before the request, so the matching 1794 response
                        // can take it from the front of mDeleteIds; nothing is queued until the
                        // dialog's callback runs.
                        mDeleteIds.add(deleteId);
                        ForumRequestHelper.deteteMyColForum(MyForumActivity.this, deleteId, mLoginBean.id, 5);
                    }
                });
            }
        });

        mPostAdapter.setPostItemClickListener(new ForumListDeleteAdapter.PostItemClickListener() {
            @Override
            public void onPostItemClick(int position) {
                // position indexes mForumBBsList directly, so the adapter's positions must follow
                // this list's order.
                ForumBBsListBean forumBBsList = mForumBBsList.get(position);
                ForumDetailActivity.launcher(mContext, forumBBsList.id + "", forumBBsList.type_id);
            }
        });

        mPostAdapter.setHeadClickListener(new ForumHeadClickListener() {
            @Override
            public void onHeadClick(int position) {
                ForumMyHomePageActivity.launchActivity(mContext, mForumBBsList.get(position).userid);
            }
        });

        // The first response reaches dispatchNetResponse, which calls loadSuccess before handling
        // the tag.
        loading();
        pullDown();
    }

    private void getForumListData() {
        if (null != mLoginBean) {
            // mPage is advanced only when a page arrives, so a failed load-more retries the same
            // page.
            ForumRequestHelper.myCollectionForumList(this, mLoginBean.id, mPage, 5);
        } else {
            // No request is sent without a login, so dispatchNetResponse does not run for this
            // call and the list stays as it is.
            loadSuccess();
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        pullDown();
    }

    private void pullDown() {
        // setData clears the list only when the page-0 response arrives, so the old items stay
        // visible until then.
        mPage = 0;
        getForumListData();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        // These run for every tag before the switch, so the branches below only set the final
        // empty, failure or no-more state.
        cancelProgressDialog();
        mAutoRefreshLayout.finishRefresh();
        loadSuccess();
        // status "500" is success, "-1" a network failure
        switch (responseTag) {
            case 1793: {
                if ("500".equals(status)) {
                    // A success whose data is not a List counts as an empty page and stops
                    // load-more.
                    if (responseData != null && responseData instanceof List) {
                        List<ForumBBsListBean> forumBBsListBeans = (List<ForumBBsListBean>) responseData;
                        setData(forumBBsListBeans);
                    } else {
                        loadNoData(mPage);
                        mAutoRefreshLayout.setLoadNoMore();
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                    loadFailure(mPage);
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    // On the first page, a failure shows the server text from responseData as the empty state
                    // when present. Later pages only mark load-more as failed and keep the items
                    // already shown.
                    if (mPage == 0) {
                        if (responseData != null && !StringUtils.isNullOrEmpty(responseData.toString())) {
                            loadNoData(responseData.toString());
                        } else {
                            loadNoData();
                        }
                    } else {
                        mAutoRefreshLayout.setLoadFailed();
                    }
                }
                break;
            }
            case 1794: {
                // An id is taken for every delete response, success or not, so the queue stays
                // aligned with requests answered in the order sent; with an empty queue deleteId
                // is null and no row matches below.
                String deleteId = mDeleteIds.isEmpty() ? null : mDeleteIds.remove(0);
                if ("500".equals(status)) {
                    // The row is removed by the id stored when the delete was confirmed.
                    for (int i = 0; i < mForumBBsList.size(); i++) {
                        // Ids are compared as strings, the form stored in mDeleteIds; if the row
                        // is already gone, for example after a pull-down replaced the list,
                        // nothing is removed but the success toast still shows.
                        if ((mForumBBsList.get(i).id + "").equals(deleteId)) {
                            mForumBBsList.remove(i);
                            break;
                        }
                    }
                    mAutoRefreshLayout.refreshData();
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getDeleteSuccessText());
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    // responseData is passed along with the default delete-failed text.
                    Util.showMessage(MyForumActivity.this, TipStringUtils.getDeleteFailedText(), responseData);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Example: on page 0 a response of 10 items clears the list, adds them, moves mPage to 1 and
     * re-enables load-more; a later response of 4 items is appended and marks no more. An empty
     * first page calls loadNoData(0) and, since 0 is under 10, also marks no more.
     */
    private void setData(List<ForumBBsListBean> beans) {
        if (mPage == 0) {
            mForumBBsList.clear();
        }
        if (beans != null) {
            int location = beans.size();
            if (location > 0) {
                mForumBBsList.addAll(beans);
            } else {
                loadNoData(mPage);
            }
            // A page of exactly 10 allows one more request, which may come back empty.
            if (beans.size() >= 10) {
                mPage++;
                mAutoRefreshLayout.resetLoadStatus();
            } else {
                mAutoRefreshLayout.setLoadNoMore();
            }
        } else {
            loadNoData(mPage);
        }
        // Runs in every case, so a cleared list with no new items is also redrawn.
        mAutoRefreshLayout.refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears mAutoRefreshLayout, so no code may use it after this point.
        unbinder.unbind();
    }
}
