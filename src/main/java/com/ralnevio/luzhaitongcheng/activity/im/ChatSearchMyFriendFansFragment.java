/*
 * Shows the keyword-filtered list of the signed-in user's fans in a pull-to-refresh list, treating
 * a page of 30 items as full. loadData sends each request, and replies are matched by response tag
 * in dispatchNetResponse, which feeds setData or switches the list to its empty, failed or no-more
 * state. The first load runs once per view, from initWidget or setUserVisibleHint, and
 * onDestroyView resets the flag and page so a new view starts over. Focus changes are shared with
 * ChatSearchMyFriendFocusFragment over EventBus: this fragment posts 65552 after a follow succeeds
 * and applies 65553 and 65554 events to its own list.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.im.ChatSearchRecentFansAdapter;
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

/**
 * @Note 消息搜索 -- 我的粉丝
 */
public class ChatSearchMyFriendFansFragment extends BaseTitleBarFragment
{
    private ChatSearchRecentFansAdapter mFansAdapter;
    private AutoRefreshLayout mFansAutoRefreshLayout;
    /**
     * Shared by reference with mFansAdapter; every change to it is followed by refreshData() so
     * the list redraws.
     */
    private List<ForumRecentFansBean> fansDataList;
    /**
     * Next page to request: set to 0 by pull-down, retry and onDestroyView, and advanced only by
     * setData after a full page.
     */
    private int mPage;
    private LoginBean mLoginBean;
    /**
     * Makes sure the first load for each view runs once, from either initWidget or
     * setUserVisibleHint, whichever gets there first.
     */
    private boolean isFirst;//是否首次加载
    private int position;
    private String keyword;
    
    public static ChatSearchMyFriendFansFragment getInstance(String keyword){
        ChatSearchMyFriendFansFragment fragment = new ChatSearchMyFriendFansFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Requests page mPage for the signed-in user, filtered by keyword; nothing is sent when no
     * user is stored.
     */
    private void loadData() {
        if (mLoginBean != null) {
            ForumRequestHelper.getRecentFansData(
                    ChatSearchMyFriendFansFragment.this, mLoginBean.id,
                    4,
                    mPage,keyword);
        }
    }

    private void loadingData() {
        loading();
        loadData();
    }

    /**
     * Page 0 replaces the list, later pages append. A page of 30 or more moves mPage on and
     * re-arms load-more, while anything shorter ends paging. Example: page 0 returns 30 items, so
     * the list holds 30 and mPage becomes 1; load-more asks for page 1, which returns 12, giving
     * 42 items with mPage still 1 and no more loading. An empty page 0 leaves mPage at 0 and the
     * list empty, so the no-data view shows.
     */
    private void setData(List<ForumRecentFansBean> datas) {
        if (mPage == 0) {
            fansDataList.clear();
        }
        if (null != datas && datas.size() > 0) {
            fansDataList.addAll(datas);
        }
        if (datas != null && datas.size() >= 30) {
            mPage += 1;
            mFansAutoRefreshLayout.resetLoadStatus();
        } else {
            mFansAutoRefreshLayout.setLoadNoMore();
        }
        if(mPage == 0 && fansDataList.size() == 0) {
            loadNodata();
        }
        mFansAutoRefreshLayout.refreshData();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retry restarts at page 0 without showing the loading view again.
        mPage = 0;
        loadData();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag,
            String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        // "500" in status is treated as success. "-1" shows a generic tip and marks the load as
        // failed. Any other value shows the server message.
        switch (responseTag) {
        case 16705:// 粉丝列表
            // Runs for every status: the refresh spinner stops and loadSuccess() is called before
            // a branch below may switch to no data or failure.
            mFansAutoRefreshLayout.finishRefresh();
            loadSuccess();
            if ("500".equals(status)) {
                if (null != responseData && responseData instanceof List) {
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
                Util.showServerMessage(mActivity,
                        TipStringUtils.getLoadDataFailedText(), responseJson);
            }
            break;
        case 16681:// 关注状态变更
            cancelProgressDialog();
            if ("500".equals(status)) {
                ToastUtils.showShortToastText(mActivity, ForumTipStringUtils.getForumTipLower17());
                // Marks the entry as followed and posts it as 65552, which
                // ChatSearchMyFriendFocusFragment appends to its list; this fragment's own handler
                // ignores 65552.
                fansDataList.get(position).focus = 1;
                EventBus.getDefault()
                        .post(new ForumFocusEvent(65552,fansDataList.get(position)));
                mFansAutoRefreshLayout.refreshData();
            } else if ("-1".equals(status)) {
                ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
            } else {
                Util.showServerMessage(mActivity,
                        TipStringUtils.getOperateFailedText(), responseJson);
            }
            break;

        default:
            break;
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return setContentView(inflater, container, R.layout.base_list_fuc);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        keyword = getArguments().getString("keyword");
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        // Paired with the unregister in onDestroyView, since EventBus refuses a second register of
        // the same subscriber.
        EventBus.getDefault().register(this);
        mFansAutoRefreshLayout = (AutoRefreshLayout) parentView
                .findViewById(R.id.base_list_fuc_list);
        fansDataList = new ArrayList<ForumRecentFansBean>();
        mFansAdapter = new ChatSearchRecentFansAdapter(mContext, fansDataList);
        mFansAdapter.setKeyword(keyword);
        mFansAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mFansAutoRefreshLayout.setItemSpacing(1);
        mFansAutoRefreshLayout.setAdapter(mFansAdapter);
        mFansAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                mPage = 0;
                loadData();// 更新粉丝
            }

            @Override
            public void onLoadMore() {
                loadData();// 更新粉丝
            }
        });
        // A tap copies hxuser, pic, nickName and id into a ChatUser, saves it to ChatUserDB, then
        // opens the chat.
        mFansAdapter.setListItemClickListener(new ChatSearchRecentFansAdapter.ListItemClick() {
            @Override
            public void onItemClick(int position) {
                ForumRecentFansBean bean  = fansDataList.get(position);
                ChatUser chatUser = new ChatUser();
                chatUser.setUserid(bean.hxuser);
                chatUser.setHead(bean.pic);
                chatUser.setNickname(bean.nickName);
                chatUser.setUsername(bean.id);
                ChatUserDB.getInstance(mContext).saveOrUpdate(chatUser);
                ChatActivity.launcher(getActivity(), chatUser);
            }
        });
        if(!isFirst){
            isFirst=true;
            loadingData();// 更新粉丝
        }
    }

    /**
     * For 65553 and 65554, the first entry with the same id whose focus differs takes the event's
     * focus value, so a repeated event changes nothing. The list redraws whenever the event
     * carries a fan, even if nothing matched. ChatSearchMyFriendFocusFragment posts 65553 after an
     * unfollow, with focus already set to 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(ForumFocusEvent event) {
        switch (event.focusState) {
        case 65553:
        case 65554:
            if (event.fan != null) {
                for (int i = 0; i < fansDataList.size(); i++) {
                    if (fansDataList.get(i).id.equals(event.fan.id)
                            && fansDataList.get(i).focus != event.fan.focus) {
                        fansDataList.get(i).focus = event.fan.focus;
                        break;
                    }
                }
                mFansAutoRefreshLayout.refreshData();
            }
            break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Clearing these lets a recreated view pass the first-load check and start again from page
        // 0.
        isFirst = false;
        mPage = 0;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The view check covers a hint that arrives before initWidget; initWidget then does the
        // first load itself.
        if(isVisibleToUser && !isFirst && getloadDataView() != null){
            isFirst=true;
            loadingData();// 更新粉丝
        }
    }
}
