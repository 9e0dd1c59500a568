/*
 * Shows the keyword-filtered list of users the signed-in user follows. Paging, reply handling and
 * item taps work as in the fans search fragment, but the request passes 3 instead of 4, and the
 * list loads on every view creation rather than waiting for visibility. An unfollow reply sets the
 * entry's focus to 0, posts it as a 65553 event and removes it from the list. Its EventBus handler
 * appends beans posted with 65552 and drops entries named in 65554 events.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.im.ChatSearchMyFriendFocusAdapter;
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
 * @Note 消息搜索 -- 我的关注
 */
public class ChatSearchMyFriendFocusFragment extends BaseTitleBarFragment
{
    private ChatSearchMyFriendFocusAdapter mFocusAdapter;
    private AutoRefreshLayout mFocusAutoRefreshLayout;
    private List<ForumRecentFansBean> focusDataList;
    private int mPage;
    private LoginBean mLoginBean;
    private int position;
    private String keyword;
    public static ChatSearchMyFriendFocusFragment getInstance(String keyword){
        ChatSearchMyFriendFocusFragment fragment = new ChatSearchMyFriendFocusFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same request as the fans fragment except for the 3; nothing is sent when no user is stored.
     */
    private void loadData() {

        if (mLoginBean != null) {
            ForumRequestHelper.getRecentFansData(
                    ChatSearchMyFriendFocusFragment.this, mLoginBean.id,
                    3,
                    mPage,keyword);
        }
    }

    private void loadingData() {
        loading();
        loadData();
    }

    /**
     * Pull-down refresh goes back to page 0, so setData replaces the list rather than appending.
     */
    private void pullDown() {
        mPage = 0;
        loadData();
    }

    /**
     * Page 0 replaces, later pages append; 30 or more items advance mPage and keep load-more, and
     * fewer end it. Example: 30 then 5 items gives a list of 35 with mPage 1 and no more pages.
     */
    private void setData(List<ForumRecentFansBean> datas) {
        if (mPage == 0) {
            focusDataList.clear();
        }
        if (null != datas && datas.size() > 0) {
            focusDataList.addAll(datas);
        }
        if (datas != null && datas.size() >= 30) {
            mPage += 1;
            mFocusAutoRefreshLayout.resetLoadStatus();
        } else {
            mFocusAutoRefreshLayout.setLoadNoMore();
        }
        if (mPage == 0 && focusDataList.size() == 0) {
            loadNodata();
        }
        mFocusAutoRefreshLayout.refreshData();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        loadingData();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag,
            String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
        case 16705:// 关注列表
            mFocusAutoRefreshLayout.finishRefresh();
            loadSuccess();
            // "500" is success; "-1" marks the load as failed with a generic tip; any other status
            // shows no data plus the server message with the operate-failed text.
            if ("500".equals(status)) {
                if (null != responseData && responseData instanceof List) {
                    setData((List<ForumRecentFansBean>) responseData);
                } else {
                    loadNodata(mPage);
                    mFocusAutoRefreshLayout.setLoadNoMore();
                }
            } else if ("-1".equals(status)) {
                loadFailure(mPage);
                ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                mFocusAutoRefreshLayout.setLoadFailed();
            } else {
                loadNodata(mPage);
                mFocusAutoRefreshLayout.setLoadNoMore();
                Util.showServerMessage(mActivity,
                        TipStringUtils.getOperateFailedText(), responseJson);
            }
            break;
        case 16681:// 关注状态变更
            cancelProgressDialog();
            if ("500".equals(status)) {// 取消关注成功
                ToastUtils.showShortToastText(mActivity, ForumTipStringUtils.getForumTipLower17());
                // Focus is set to 0 and the event posted before the entry is removed, so
                // subscribers get the updated bean; ChatSearchMyFriendFansFragment copies that 0
                // into its matching entry.
                focusDataList.get(position).focus = 0;
                EventBus.getDefault().post(new ForumFocusEvent(65553,focusDataList.get(position)));
                focusDataList.remove(position);
                mFocusAutoRefreshLayout.refreshData();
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
        // Without arguments, keyword stays null and is passed to the adapter and the requests as
        // is.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            keyword=bundle.getString("keyword");
        }
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        // Paired with the unregister in onDestroyView, since EventBus refuses a second register of
        // the same subscriber.
        EventBus.getDefault().register(this);
        mFocusAutoRefreshLayout = (AutoRefreshLayout) parentView.findViewById(R.id.base_list_fuc_list);
        focusDataList = new ArrayList<ForumRecentFansBean>();
        mFocusAdapter = new ChatSearchMyFriendFocusAdapter(mContext,focusDataList);
        mFocusAdapter.setKeyword(keyword);
        mFocusAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mFocusAutoRefreshLayout.setItemSpacing(1);
        mFocusAutoRefreshLayout.setAdapter(mFocusAdapter);
        mFocusAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();// 更新关注
            }

            @Override
            public void onLoadMore() {
                loadData();// 更新关注
            }
        });
        // Same tap handling as the fans list: save the user to ChatUserDB, then open ChatActivity.
        mFocusAdapter.setListItemClickListener(new ChatSearchMyFriendFocusAdapter.ListItemClick() {
            @Override
            public void onItemClick(int position) {
                ForumRecentFansBean bean  = focusDataList.get(position);
                ChatUser chatUser = new ChatUser();
                chatUser.setUserid(bean.hxuser);
                chatUser.setHead(bean.pic);
                chatUser.setNickname(bean.nickName);
                chatUser.setUsername(bean.id);
                ChatUserDB.getInstance(mContext).saveOrUpdate(chatUser);

                ChatActivity.launcher(getActivity(), chatUser);
            }
        });
        // Runs on every view creation, with no visibility check and no first-load flag.
        loadingData();// 更新关注
    }
    /**
     * 65552 appends the posted bean at the end, with no check for an entry with the same id. 65554
     * removes the first entry with the same id whose focus differs from the event's. In both cases
     * the list redraws only when the event carries a fan.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(ForumFocusEvent event) {
        switch (event.focusState) {
        case 65552:
            if (event.fan != null) {
                focusDataList.add(event.fan);
                mFocusAutoRefreshLayout.refreshData();
            }
            break;
        case 65554:
            if (event.fan != null) {
                for (int i = 0; i < focusDataList.size(); i++) {
                    if (focusDataList.get(i).id.equals(event.fan.id)
                            && focusDataList.get(i).focus != event.fan.focus) {
                        focusDataList.remove(i);
                        break;
                    }
                }
                mFocusAutoRefreshLayout.refreshData();
            }
            break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
