/*
 * Shows a paged list of forum users for one user id. The type passed to launchActivity picks the
 * title, the row adapter and whether rows have a follow action. initWidget reads the stored login,
 * the type and the user id, builds the adapter and starts the first request, and every server
 * reply then arrives in dispatchNetResponse. There, a list reply is appended through setData and a
 * follow reply updates the clicked row. mPage is the next page to request: pull-down resets it to
 * 0, and setData advances it only after a full page. mPosition and isFans are set by a row click
 * and read again when that row's reply arrives.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumRecentFansAdapter;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumRecentFocusAdapter;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumRecentGoodAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.widget.RecyclerBaseAdapter;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumRecentFansBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.enums.ForumRecentFansType;
import com.ralnevio.luzhaitongcheng.eventbus.ForumFocusEvent;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.ForumTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 论坛 最新关注 页面 ForumRecentFansActivity
 */

public class ForumRecentFansActivity extends BaseTitleBarActivity {

    @BindView(R.id.forum_recent_focus_autofreshlayout)
    AutoRefreshLayout mAutoRefreshLayout;//AutoRefreshLayout

    /**
     * Next page to request, starting at 0; setData drops the old rows whenever a reply arrives
     * while this is still 0.
     */
    private int mPage;//页码
    private int type;//类型
    private RecyclerBaseAdapter mRecentAdapter;//adapter
    private List<ForumRecentFansBean> mBeanList;//数据
    private int mPosition;//记录点击关注删除的位置
    /**
     * Sent to the server as the follow value: type 3 clicks set 0 and type 4 clicks set 1, and the
     * reply handler copies it into the row's focus field.
     */
    private int isFans;//记录 点击的关注还是取消
    private String mUserId;

    private static final String COME_IN_TYPE = "type";//type
    private static final String COME_IN_USERID = "userid";//userid
    private Unbinder mUnbinder;

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retry after a failed load: shows the loading state again and re-requests the current
        // page without changing mPage.
        loading();
        getData();
    }

    /**
     * 更新每页数据
     */
    private void getData() {
        ForumRequestHelper.getRecentFansData(this, mUserId, type, mPage);
    }

    /**
     * 启动activity
     *
     * @param context
     * @param type
     * @param userId
     */
    public static void launchActivity(Context context, int type, String userId) {

        // The type and user id are stored under the same keys that initWidget reads back.
        Bundle bundle = new Bundle();
        bundle.putInt(COME_IN_TYPE, type);
        bundle.putString(COME_IN_USERID, userId);
        IntentUtils.startActivityWithFlagAndBundle(context, ForumRecentFansActivity.class, bundle, 1);
    }

    private LoginBean mLoginBean;

    /**
     * 网络请求结果处理方法
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // The loading state and refresh spinner end for every reply, whatever its tag or status,
        // before the tag is checked.
        loadSuccess();
        mAutoRefreshLayout.finishRefresh();
        switch (responseTag) {
            case 16705://获取数据
                // Only "500" carries rows. "-1" shows a failure, and any other value counts as no
                // data, using responseData's text as the message when it has one.
                if (status.equals("500")) {
                    if (responseData != null && responseData instanceof List) {
                        setData((List<ForumRecentFansBean>) responseData);
                    } else {
                        // A "500" reply without a list is shown as no data for the current page,
                        // and load-more is switched off.
                        loadNoData(mPage);
                        mAutoRefreshLayout.setLoadNoMore();
                    }
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                    loadFailure(mPage);
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    if (responseData != null && !StringUtils.isNullOrEmpty(responseData.toString())) {
                        loadNoData(responseData.toString());
                    } else {
                        loadNoData();
                    }
                    mAutoRefreshLayout.setLoadNoMore();
                }
                break;
            case 16681://关注
                cancelProgressDialog();
                if (status.equals("500")) {
                    // mPosition still names the row that was clicked when this request was sent,
                    // and its focus field takes the value that was sent.
                    mBeanList.get(mPosition).focus = isFans;
                    if (isFans == 0) {
                        ToastUtils.showLongToastText(mActivity, ForumTipStringUtils.getForumTipLower15());
                        // The event is posted before the row is removed, because remove shifts
                        // later rows down and get(mPosition) would then return the next user.
                        EventBus.getDefault().post(new ForumFocusEvent(65553, mBeanList.get(mPosition)));
                        mBeanList.remove(mPosition);
                    } else {
                        ToastUtils.showLongToastText(mActivity, ForumTipStringUtils.getForumTipLower17());
                        EventBus.getDefault().post(new ForumFocusEvent(65552, mBeanList.get(mPosition)));
                    }
                    // Redraws the list so the removed row or the changed focus value shows.
                    mAutoRefreshLayout.refreshData();
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                    loadFailure(mPage);
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                    loadNoData(mPage);
                    mAutoRefreshLayout.setLoadNoMore();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 更新数据
     *
     */
    private void setData(List<ForumRecentFansBean> listBean) {
        // Page 0 means a first load or a pull-down refresh, so the old rows are dropped before the
        // new ones are added.
        if (mPage == 0) {
            mBeanList.clear();
        }
        if (listBean != null && listBean.size() > 0) {
            mBeanList.addAll(listBean);
        }
        // A reply of 30 or more rows counts as full, so more may follow. For example, 30 rows on
        // page 0 move mPage to 1 and keep load-more on, while 12 rows leave mPage at 0 and turn
        // load-more off.
        if (listBean != null && listBean.size() >= 30) {
            mPage++;
            mAutoRefreshLayout.resetLoadStatus();
        } else {
            mAutoRefreshLayout.setLoadNoMore();
        }
        // An empty first page shows the no-data state. The increment cannot have run here, since
        // an empty reply has fewer than 30 rows.
        if (mPage == 0 && mBeanList.size() == 0) {
            loadNoData();
        }
        mAutoRefreshLayout.refreshData();
    }

    /**
     * 初始化布局处理
     */
    @Override
    public void initWidget() {
        super.initWidget();
        // May be null when no user is stored. In that case the type 3 click does nothing, and
        // userFocus sends no request.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        type = getIntent().getIntExtra(COME_IN_TYPE, 0);
        mUserId = getIntent().getStringExtra(COME_IN_USERID);
        setTitle(ForumRecentFansType.getFansTypeText(mContext, type));
        mBeanList = new ArrayList<>();
        // Types 1 and 2 share ForumRecentGoodAdapter and have no follow action. Type 3 rows send
        // isFans 0 and type 4 rows send isFans 1.
        switch (type) {
            case 1:
            case 2:
                mRecentAdapter = new ForumRecentGoodAdapter(mContext, mBeanList);
                break;
            case 3:
                mRecentAdapter = new ForumRecentFocusAdapter(mContext, mBeanList);
                ((ForumRecentFocusAdapter) mRecentAdapter).setFocusClickListener(new ForumRecentFocusAdapter.OnFocusClickListener() {
                    @Override
                    public void onFocusClick(View view, int position) {
                        if (mLoginBean != null) {
                            mPosition = position;
                            isFans = 0;
                            userFocus(mBeanList.get(position).id);
                        }
                    }
                });
                break;
            case 4:
                mRecentAdapter = new ForumRecentFansAdapter(mContext, mBeanList);
                ((ForumRecentFansAdapter) mRecentAdapter).setFollowClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row position comes from the clicked view's tag, and a click whose
                        // tag is missing or not an Integer is ignored.
                        if (v.getTag() != null && v.getTag() instanceof Integer) {
                            mPosition = (int) v.getTag();
                            isFans = 1;
                            userFocus(mBeanList.get(mPosition).id);
                        }
                    }
                });
                break;
            default:
                break;
        }
        mRecentAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //点击跳转到主页
                ForumMyHomePageActivity.launchActivity(mContext, mBeanList.get(position).id + "");
            }
        });
        mAutoRefreshLayout.setItemSpacing(1);
        // BOTH turns on both pull-down and load-more. Pull-down restarts from page 0 through
        // pullDown, and load-more requests whatever page mPage now holds.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(mRecentAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                getData();
            }

            @Override
            public void onRefresh() {
                pullDown();
            }
        });

        // The first load asks for page 0, since mPage starts at 0.
        loading();
        getData();
    }

    /**
     * 下拉刷新
     */
    private void pullDown() {
        // Only the page is reset; the old rows stay on screen until the page-0 reply reaches
        // setData and clears them.
        mPage = 0;
        getData();
    }

    /**
     * 关注或取消关注
     *
     * @param user_id 用户ID
     */
    private void userFocus(String user_id) {
        // cancelProgressDialog closes this dialog when the reply under tag 16681 arrives.
        showProgressDialog();
        if (mLoginBean != null) {
            // Sends the logged-in user's id, the row's user id and the isFans value set by the
            // click.
            ForumRequestHelper.userFocus(this, mLoginBean.id, user_id, isFans);
        }
    }

    /**
     * 绑定布局和解绑
     */
    @Override
    public void setRootView() {
        setContentView(R.layout.cp_mine_recent_focus);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }
}
