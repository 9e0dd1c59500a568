/*
 * Shows a paged, pull-to-refresh list of ForumRecentFansBean rows for the signed-in user, where
 * each row's button either opens a chat or sends a focus request with value 0, chosen by the
 * fromType argument. Requests go out through ForumRequestHelper with this fragment as the
 * callback. Replies come back in dispatchNetResponse keyed by response tag: list pages feed
 * setData, and a successful focus reply drops the clicked row. focusDataList is shared by the
 * adapter, the click listeners and the EventBus handler, and refreshData is called after each
 * change to it.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.im.ChatActivity;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumMyFriendFocusAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarFragment;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.database.ChatUserDB;
import com.ralnevio.luzhaitongcheng.data.forum.ForumRecentFansBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;
import com.ralnevio.luzhaitongcheng.eventbus.ForumFocusEvent;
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

public class ForumMyFriendFocusFragment extends BaseTitleBarFragment {
    private AutoRefreshLayout mFansAutoRefreshLayout;
    private ForumMyFriendFocusAdapter mFocusAdapter;
    /**
     * Zero-based page index sent with each list request; pullDown resets it to 0, and setData
     * advances it only after a full page of 30 rows.
     */
    private int mPage;
    private LoginBean mLoginBean;
    /**
     * Backing list handed to the adapter in initWidget; it is changed in place (clear, addAll,
     * remove, add) and followed by refreshData so the adapter shows the change.
     */
    private List<ForumRecentFansBean> focusDataList;
    /**
     * Read from the "fromType" argument. The value 1 makes the row button open a chat; any other
     * value, including the default 0 when no arguments are set, makes it send a focus request.
     */
    private int fromType;

    /**
     * Stores from under "fromType", the key initWidget reads back, so the mode reaches the
     * fragment through its arguments.
     */
    public static ForumMyFriendFocusFragment getInstance(int from) {
        ForumMyFriendFocusFragment mforumMyfriendFans = new ForumMyFriendFocusFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fromType", from);
        mforumMyfriendFans.setArguments(bundle);
        return mforumMyfriendFans;
    }

    /**
     * Retry from the failure view: it shows the loading state again and re-requests the current
     * mPage.
     */
    @Override
    public void LoadingFarlureClickCallBack() {
        loadingData();
    }

    /**
     * Tag 16681 answers userFocus and 16705 answers getRecentFansData. Status "500" is handled as
     * success and "-1" gets its own toast; any other status shows the server's message.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 16681:
                cancelProgressDialog();
                if ("500".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, ForumTipStringUtils.getForumTipLower17());
                    // position holds the index saved by the last row-button click. The bean is set
                    // to focus 0 and posted before it is removed, so subscribers get the updated
                    // bean.
                    focusDataList.get(position).focus = 0;
                    EventBus.getDefault().post(new ForumFocusEvent(65553, focusDataList.get(position)));
                    focusDataList.remove(position);
                    mFansAutoRefreshLayout.refreshData();
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
            case 16705:
                // The refresh indicator and loading state are ended for every outcome, before the
                // status is checked.
                mFansAutoRefreshLayout.finishRefresh();
                loadSuccess();
                if ("500".equals(status)) {
                    // A success whose payload is not a List is handled like an empty result, with
                    // the no-data state and no further loading.
                    if (responseData != null && responseData instanceof List) {
                        setData((List<ForumRecentFansBean>) responseData);
                    } else {
                        loadNodata(mPage);
                        mFansAutoRefreshLayout.setLoadNoMore();
                    }
                } else if ("-1".equals(status)) {
                    loadFailure(mPage);
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                    mFansAutoRefreshLayout.setLoadFailed();
                } else {
                    loadNodata(mPage);
                    mFansAutoRefreshLayout.setLoadNoMore();
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
        }
    }

    @Override
    protected View inflaterView(LayoutInflater layoutInflater,
                                ViewGroup container, Bundle savedInstanceState) {
        return setContentView(layoutInflater, container,
                2130903472);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // Without arguments fromType keeps its default 0, which selects the focus-request path.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            fromType = bundle.getInt("fromType");
        }
        // If no login object is stored, loadData and userFocus send nothing.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        // Registered here and unregistered in onDestroyView, so each view creation is paired with
        // exactly one registration.
        EventBus.getDefault().register(this);
        mFansAutoRefreshLayout = (AutoRefreshLayout) parentView.findViewById(R.id.forum_myfriend_fans_autoreshlayout);
        focusDataList = new ArrayList<ForumRecentFansBean>();
        mFocusAdapter = new ForumMyFriendFocusAdapter(mContext, focusDataList);
        // The adapter mode follows fromType, so the argument has to be read above before this
        // call.
        mFocusAdapter.setMode(fromType);
        mFansAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mFansAutoRefreshLayout.setItemSpacing(1);
        mFansAutoRefreshLayout.setAdapter(mFocusAdapter);
        // Load-more asks for mPage, which setData has already advanced after a full page.
        // Pull-down goes through pullDown to restart at page 0.
        mFansAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                loadData();
            }

            @Override
            public void onRefresh() {
                pullDown();
            }
        });

        mFocusAdapter.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter tags each button with its row index; a missing or non-Integer tag is
                // ignored. The index is kept in position so the 16681 reply can find the same row.
                if (v.getTag() != null && v.getTag() instanceof Integer) {
                    position = (int) v.getTag();
                    ForumRecentFansBean bean = focusDataList.get(position);
                    if (fromType == 1) {
                        // The chat partner is built from the row and saved through ChatUserDB
                        // before ChatActivity is launched with it.
                        ChatUser chatUser = new ChatUser();
                        chatUser.setUserid(bean.hxuser);
                        chatUser.setHead(bean.pic);
                        chatUser.setNickname(bean.nickName);
                        chatUser.setUsername(bean.id);
                        ChatUserDB.getInstance(mContext).saveOrUpdate(chatUser);
                        ChatActivity.launcher(getActivity(), chatUser);
                    } else {
                        userFocus(bean.id);
                    }
                }
            }
        });
        mFocusAdapter.setListItemClick(new ForumMyFriendFocusAdapter.ListItemClick() {
            @Override
            public void onItemClicked(int position) {
                ForumRecentFansBean bean = focusDataList.get(position);
                if (fromType == 1) {
                    ForumMyHomePageActivity.launchActivity(mContext, bean.id);
                } else {
                    ForumMyHomePageActivity.launchActivity(mContext, focusDataList.get(position).id);
                }
            }
        });
        // First load, with mPage still 0.
        loadingData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        if (mLoginBean != null) {
            ForumRequestHelper.getRecentFansData(ForumMyFriendFocusFragment.this,
                    mLoginBean.id, 3, mPage);
        }
    }

    private void loadingData() {
        loading();
        loadData();
    }

    /**
     * 下拉相关操作
     */
    private void pullDown() {
        mPage = 0;
        loadData();
    }

    /**
     * 设置数据
     */
    private void setData(List<ForumRecentFansBean> list) {
        // Page 0 means a first load or a pull-down, so the old rows are cleared before the new
        // ones are added.
        if (mPage == 0) {
            focusDataList.clear();
        }
        if (list != null && list.size() > 0) {
            focusDataList.addAll(list);
        }
        // 30 or more rows count as a full page. Example: page 0 returns 30 rows, mPage becomes 1
        // and the next load-more asks for page 1. If that returns 12 rows, they are appended,
        // mPage stays 1 and loading stops.
        if (list != null && list.size() >= 30) {
            mPage++;
            mFansAutoRefreshLayout.resetLoadStatus();
        } else {
            mFansAutoRefreshLayout.setLoadNoMore();
        }
        // The empty state shows only when the first page came back with no rows.
        if (mPage == 0 && focusDataList.size() == 0) {
            loadNodata();
        }
        mFansAutoRefreshLayout.refreshData();
    }

    /**
     * Index of the row whose button was clicked last; the button listener writes it and the 16681
     * reply reads it.
     */
    private int position;

    /**
     * Sends the request for the given row id behind a progress dialog, which the 16681 reply
     * cancels.
     */
    private void userFocus(String name) {
        showProgressDialog(getString(2131231023));
        if (mLoginBean != null) {
            ForumRequestHelper.userFocus(ForumMyFriendFocusFragment.this, mLoginBean.id, name, 0);
        }
    }

    /**
     * Runs on the main thread because it changes the adapter's list. 65552 appends the event's
     * bean to the end. 65554 removes the first row with the same id whose focus differs from the
     * event's. Events without a bean are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(ForumFocusEvent event) {

        switch (event.focusState) {
            case 65552:
                if (event.fan != null) {
                    focusDataList.add(event.fan);
                    mFansAutoRefreshLayout.refreshData();
                }
                break;

            case 65554:
                if (event.fan != null) {
                    for (int i = 0; i < focusDataList.size(); i++) {
                        if (focusDataList.get(i).id.equals(event.fan.id) && focusDataList.get(i).focus != event.fan.focus) {
                            focusDataList.remove(i);
                            break;
                        }
                    }
                    mFansAutoRefreshLayout.refreshData();
                }
                break;
        }
    }

    /**
     * Unregisters so EventBus stops calling into a fragment whose views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
