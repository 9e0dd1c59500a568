/*
 * Shows a paged, pull-to-refresh list of muted users for the ban type passed in BANNED_TYPE, and
 * lets an admin lift a mute by tapping a row. The list request and the unban request both answer
 * through dispatchNetResponse, told apart by response tag. The user id and flag of the pending
 * unban stay in fields until its reply arrives. A successful unban removes that user's row and
 * sends a local broadcast with the count from the reply, the type, the user id and the flag.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumBannedListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.forum.FourmBannedListBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.listener.FourmBannedItemListener;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ForumBannedListActivity extends BaseTitleBarActivity {

    @BindView(R.id.pl_list_banned_forum)
    PullToRefreshListView mBalanedListView;

    /**
     * Backing list shared with the adapter; every change is followed by notifyDataSetChanged.
     */
    private List<FourmBannedListBean> bannedListBeanList;
    private ForumBannedListAdapter forumBannedListAdapter;
    /**
     * Ban type from the launch intent, sent with both the list and unban requests and in the
     * broadcast.
     */
    private int bannedType = 0;
    /**
     * Next list page; reset to 0 on pull-down and advanced only after a full page of 50.
     */
    private int mPage = 0;
    private int mPosition = 0;
    /**
     * User id and flag of the last unban sent, read back when its reply arrives.
     */
    private String forbidUserId;
    private int forbidFlag;
    /**
     * Set when an unban is sent and cleared by any reply with the unban tag; taps are ignored
     * while it is set.
     */
    private boolean forbidPending;
    private LoginBean loginBean;
    public static final String BANNED_TYPE = "banned_type";

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forum_banned_list);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("禁言列表");
        // getExtras() must return non-null, so the launching intent has to carry extras; without a
        // BANNED_TYPE key the type is 0.
        bannedType = getIntent().getExtras().getInt(BANNED_TYPE, 0);
        // Only pull-down at first; pull-up is turned on once a full page comes back.
        mBalanedListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        bannedListBeanList = new ArrayList<>();
        forumBannedListAdapter = new ForumBannedListAdapter((AbsListView) mBalanedListView.getRefreshableView(), bannedListBeanList);
        mBalanedListView.getRefreshableView().setAdapter(forumBannedListAdapter);
        forumBannedListAdapter.setListener(new FourmBannedItemListener() {
            @Override
            public void onBannedItemClick(int position) {
                // The user id is kept so that row can be removed when the unban response arrives.
                // A tap while an unban is pending is ignored.
                if (forbidPending) {
                    return;
                }
                mPosition = position;
                // This screen always sends forbid type 0.
                adminForBid(bannedListBeanList.get(position).userid, 0);
            }
        });
        mBalanedListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Stamps the refresh header with the last refresh time before reloading page 0.
                pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(mContext));
                mPage = 0;
                getBBsforbidListThread();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Pull-up fetches mPage, which the previous full page already advanced.
                getBBsforbidListThread();
            }
        });
        showProgressDialog();
        // The progress dialog is dismissed by the first reply in dispatchNetResponse.
        getBBsforbidListThread();
    }


    /**
     * 获取禁言列表
     */
    private void getBBsforbidListThread() {
        ForumRequestHelper.bbsforbidlist(this, bannedType, mPage);
    }

    /**
     * 解除禁言
     */
    private void adminForBid(String userId, int forbidType) {
        // These are stored before the login check, so they hold the tapped user even when no
        // request is sent.
        forbidUserId = userId;
        forbidFlag = forbidType;
        // The login is read from preferences once and cached; with no login nothing is sent and
        // forbidPending stays false.
        if (loginBean == null) {
            loginBean = (LoginBean) BaseApplication.getInstance().getUserPreference(mContext).readObject("APP_USER_KEY");
        }
        if (loginBean != null) {
            forbidPending = true;
            ForumRequestHelper.adminforbid(this, loginBean.id, userId, bannedType, forbidType);
        }
    }


    /**
     * 发送禁言广播
     */
    private void sendForbidBroadCast(int count, int type, String userId, int flag) {
        // Sent through LocalBroadcastManager, so only receivers registered in this app's process
        // for FORBID_ACTION get it.
        Intent intent = new Intent(Constant.ForumConstant.FORBID_ACTION);
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.ForumConstant.FORBID_COUNT, count);
        bundle.putInt(Constant.ForumConstant.FORBID_TYPE_ID, type);
        bundle.putInt(Constant.ForumConstant.FORBID_FLAG, flag);
        bundle.putString(Constant.ForumConstant.FORBID_USER_ID, userId);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(ForumBannedListActivity.this).sendBroadcast(intent);
    }

    @Override
    public void LoadingFarlureClickCallBack() {
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // After the base handler, the dialog and the refresh spinner are cleared for every tag.
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        cancelProgressDialog();
        mBalanedListView.onRefreshComplete();
        switch (responseTag) {
            case 16387:
                if (status.equals("500")) {
                    List<FourmBannedListBean> bannedListBeans = (List<FourmBannedListBean>) responseData;
                    // Page 0 replaces the list and later pages append. A full page of 50 moves
                    // mPage, e.g., from 0 to 1 and turns on pull-up; a shorter or empty page turns
                    // it off.
                    if (mPage == 0) {
                        bannedListBeanList.clear();
                    }
                    if (bannedListBeans != null && !bannedListBeans.isEmpty()) {
                        if (bannedListBeans.size() >= 50) {
                            mPage++;
                            mBalanedListView.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            mBalanedListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        bannedListBeanList.addAll(bannedListBeans);
                    } else {
                        mBalanedListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    forumBannedListAdapter.notifyDataSetChanged();
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                }
                break;
            // Unban response. responseJson is JSON whose "msg" field is itself a JSON string holding
            // "count".
            case 16388:
                // Cleared before the status check, so a failed unban also lets the next tap
                // through.
                forbidPending = false;
                if (status.equals("500")) {
                    try {
                        // For example a msg of {"count":3} broadcasts count 3. A parse failure
                        // only skips the broadcast; the row is still removed below.
                        JSONObject jsonObject = new JSONObject(responseJson);
                        String content = jsonObject.getString("msg");
                        JSONObject contentObject = new JSONObject(content);
                        int count = contentObject.getInt("count");
                        sendForbidBroadCast(count, bannedType, forbidUserId, forbidFlag);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Only the first row whose user id matches is removed.
                    for (int i = 0; i < bannedListBeanList.size(); i++) {
                        if (TextUtils.equals(forbidUserId, bannedListBeanList.get(i).userid)) {
                            bannedListBeanList.remove(i);
                            break;
                        }
                    }
                    forumBannedListAdapter.notifyDataSetChanged();
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getTipTextX(), responseJson);
                }
                break;
            default:
                break;
        }
    }
}
