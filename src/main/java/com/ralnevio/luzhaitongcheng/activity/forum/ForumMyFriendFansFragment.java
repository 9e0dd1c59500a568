/*
 * Shows a paged list of the user's recent fans with pull-to-refresh and load-more, and lets each
 * row either open a chat or send a follow request, depending on the fromType argument. loadData
 * asks ForumRequestHelper for a page. The reply comes back in dispatchNetResponse under tag 16705,
 * and setData writes it into fansDataList, the list the adapter shows. A follow request replies
 * under tag 16681, updates the clicked row and posts a ForumFocusEvent, while messageEventBus
 * applies focus changes posted with other states to matching rows. The fragment registers with
 * EventBus in initWidget and unregisters in onDestroyView.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.im.ChatActivity;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumRecentFansAdapter;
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

public class ForumMyFriendFansFragment extends BaseTitleBarFragment {
    private AutoRefreshLayout mFansAutoRefreshLayout;

    private ForumRecentFansAdapter mFansAdapter;
    private List<ForumRecentFansBean> fansDataList;

    private int mPage;
    private LoginBean mLoginBean;
    /**
     * Here true means the first load has already started, the reverse of the same-named flag in
     * ForumMyFocusFragment.
     */
    private boolean isFirst;
    /**
     * Index of the row whose button was last clicked; the 16681 reply marks that row, so it is
     * whichever row was clicked most recently when the reply arrives.
     */
    private int position;
    /**
     * Read from the arguments: 1 makes the row button open a chat, and any other value makes it
     * send a follow request. It is also handed to the adapter as its mode.
     */
    private int fromType;

    /**
     * Stores fromType in the fragment arguments, where initWidget reads it back; arguments are
     * kept when the fragment is recreated.
     */
    public static ForumMyFriendFansFragment getInstance(int fromType){
        ForumMyFriendFansFragment fragment=new ForumMyFriendFansFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("fromType",fromType);
        fragment.setArguments(bundle);
        return fragment;
    }
    private void loadData() {
        if (mLoginBean != null) {
            // Sends the user id, a fixed 4 and the page number; nothing is sent when no login
            // object is stored.
            ForumRequestHelper.getRecentFansData(this, mLoginBean.id, 4, mPage);
        }
    }

    private void loadingData() {
        loading();
        loadData();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retry restarts from page 0; unlike loadingData, it does not show the loading state
        // first.
        mPage = 0;
        loadData();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 16681:
                // The progress dialog opened by userFocus is dismissed whatever the status.
                cancelProgressDialog();
                if ("500".equals(status)) {//成功
                    ToastUtils.showShortToastText(mActivity, ForumTipStringUtils.getForumTipLower17());
                    // On success, the row at position is marked with focus 1, the change is
                    // broadcast with state 65552, and the list redraws.
                    fansDataList.get(position).focus = 1;
                    EventBus.getDefault().post(new ForumFocusEvent(65552, fansDataList.get(position)));
                    mFansAutoRefreshLayout.refreshData();
                } else if ("-1".equals(status)) {//失败
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {//错误
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
            case 16705:
                // Only the refresh spinner is stopped here; setData or the branches below set the
                // load-more state.
                mFansAutoRefreshLayout.finishRefresh();

                loadSuccess();
                if ("500".equals(status)) {//成功
                    if (responseData != null && responseData instanceof List) {
                        setData((List) responseData);
                    } else {
                        // A success without a list shows the empty state for this page and ends
                        // load-more.
                        loadNodata(mPage);
                        mFansAutoRefreshLayout.setLoadNoMore();
                    }
                } else if ("-1".equals(status)) {//失败
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                    loadFailure(mPage);
                    mFansAutoRefreshLayout.setLoadFailed();
                } else {//错误
                    // Other statuses show the server's message taken from the raw JSON, then treat
                    // the page as empty.
                    Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                    loadNodata(mPage);
                    mFansAutoRefreshLayout.setLoadNoMore();
                }
                break;
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(inflater, container, R.layout.auto_refresh_layout);
    }

    @Override
    protected void initWidget(View rootView) {
        super.initWidget(rootView);
        Bundle bundle=getArguments();
        if (bundle!=null){
            fromType=bundle.getInt("fromType");
        }
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        EventBus.getDefault().register(this);
        mFansAutoRefreshLayout = (AutoRefreshLayout) rootView.findViewById(R.id.relativelayout_recommend_auto);
        fansDataList = new ArrayList<>();
        mFansAdapter = new ForumRecentFansAdapter(mContext, fansDataList);
        mFansAdapter.setMode(fromType);
        mFansAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mFansAutoRefreshLayout.setItemSpacing(1);
        mFansAutoRefreshLayout.setAdapter(mFansAdapter);
        mFansAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                loadData();//加载更多
            }

            @Override
            public void onRefresh() {
                mPage = 0;
                loadData();
            }
        });

        mFansAdapter.setFollowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a view whose tag holds an Integer row index is handled; any other tag is
                // ignored.
                if (v.getTag() != null && v.getTag() instanceof Integer) {
                    position = (Integer) v.getTag();
                    ForumRecentFansBean recentFansBean = fansDataList.get(position);
                    if (fromType==1){
                        // The chat target is built from the fan's fields and saved to ChatUserDB
                        // before the chat opens.
                        ChatUser chatUser = new ChatUser();
                        chatUser.setUserid(recentFansBean.hxuser);
                        chatUser.setHead(recentFansBean.pic);
                        chatUser.setNickname(recentFansBean.nickName);
                        chatUser.setUsername(recentFansBean.id);
                        ChatUserDB.getInstance(mContext).saveOrUpdate(chatUser);
                        ChatActivity.launcher(getActivity(), chatUser);
                    }else {
                        userFocus(recentFansBean.id);
                    }
                }
            }
        });
        mFansAdapter.setItemClickListener(new ForumRecentFansAdapter.ListItemClick() {
            @Override
            public void onItemClick(int position) {
                ForumRecentFansBean recentFansBean = fansDataList.get(position);
                if (fromType==1){
                    ForumMyHomePageActivity.launchActivity(mContext,recentFansBean.id);
                }else {
                    ForumMyHomePageActivity.launchActivity(mContext,fansDataList.get(position).id);
                }
            }
        });
        // The first build of the view loads at once, whether visible or not; setUserVisibleHint
        // only loads if this has not happened yet.
        if (!isFirst) {
            isFirst = true;
            loadingData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(ForumFocusEvent event) {
        // Only states 65553 and 65554 update rows, so the 65552 event this fragment posts after
        // its own follow falls through.
        switch (event.focusState) {
            case 65553:
            case 65554:
                if (event.fan != null) {
                    for (int i = 0; i < fansDataList.size(); i++) {
                        ForumRecentFansBean fan = fansDataList.get(i);
                        // Stops at the first row with the same id whose focus differs; a matching
                        // row already in the new state is skipped and the search continues.
                        if (fan.id.equals(event.fan.id)) {
                            if (fan.focus != event.fan.focus) {
                                fansDataList.get(i).focus = event.fan.focus;
                                break;
                            }
                        }
                    }
                    // The list redraws for every event that carries a fan, even when no row
                    // changed.
                    mFansAutoRefreshLayout.refreshData();
                }
                break;
        }
    }

    private void setData(List<ForumRecentFansBean> listData) {
        if (mPage == 0) {
            fansDataList.clear();
        }
        if (listData != null && listData.size() > 0) {
            fansDataList.addAll(listData);
        }
        // A page of 30 or more means more may follow. Example: 30 fans on page 0 give mPage 1 and
        // keep load-more on; a next reply of 7 is appended and load-more stops.
        if (listData != null && listData.size() >= 30) {
            mPage++;
            mFansAutoRefreshLayout.resetLoadStatus();
        } else {
            mFansAutoRefreshLayout.setLoadNoMore();
        }
        // With mPage still 0 and no rows, the first page was empty, so the empty state is shown.
        if (mPage == 0 && fansDataList.size() == 0) {
            loadNodata();
        }
        mFansAutoRefreshLayout.refreshData();
    }

    private void userFocus(String user) {
        // The dialog is closed when the 16681 reply is handled in dispatchNetResponse.
        showProgressDialog();
        if (mLoginBean != null) {
            ForumRequestHelper.userFocus(this, mLoginBean.id, user, 1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initWidget, which runs again each time the view is
        // rebuilt.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A non-null getloadDataView means the view exists, so a hint that arrives before
        // initWidget leaves the first load to initWidget.
        if (isVisibleToUser && !isFirst && getloadDataView() != null) {
            isFirst = true;
            loadingData();
        }
    }
}
