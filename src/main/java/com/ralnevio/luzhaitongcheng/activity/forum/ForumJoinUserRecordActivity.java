/*
 * Shows the paged list of users signed up for one forum event, and lets the viewer open a user's
 * page or call them. loadJoinUserData requests the current page for forumId. dispatchNetResponse
 * appends the result to oneEndList, which the adapter shares, and advances page only when a full
 * page came back. Pull-to-refresh resets page to 0 so the next response clears the list first,
 * while load-more reuses the current page. Row clicks reach widgetClick through the adapter's
 * click listener.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumJoinUserRecordListAdater;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.forum.ForumJoinUserListBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动报名
 *
 */
public class ForumJoinUserRecordActivity extends BaseTitleBarActivity {
    @BindView(R.id.one_end_list)
    AutoRefreshLayout mPullToRefreshList;// 上拉加载更多 自动刷新控件

    private Unbinder mUnbinder;

    /**
     * The same list instance is handed to the adapter, so it has to be changed in place and never
     * reassigned for the list view to see updates.
     */
    private List<ForumJoinUserListBean> oneEndList;// 数据源
    private ForumJoinUserRecordListAdater oneEndListAdater;// 适配器

    /**
     * Page index for the next request. A value of 0 also marks a first load or refresh, which the
     * response handler uses to clear the list and to choose the full-screen empty or failure
     * state.
     */
    private int page = 0;// 记录页存
    private String forumId;// 社区信息id
    public static final String KEY_ID = "KEY_ID";

    /**
     * 跳转至社区报名列表activity
     *
     * @param context
     * @param forumId 社区信息id
     */
    public static void launcher(Context context, String forumId) {
        Intent intent = new Intent(context, ForumJoinUserRecordActivity.class);
        intent.putExtra(KEY_ID, forumId);
        context.startActivity(intent);
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retries the same page, because page is advanced only on a full successful page.
        loadJoinUserData();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag,
                                       String responseJson, Object responseData) {
        // These run for every response tag, so the progress dialog and the refresh indicator are
        // cleared before the status is examined.
        cancelProgressDialog();
        loadSuccess();
        mPullToRefreshList.finishRefresh();
        switch (responseTag) {
            case 16661:// 活动报名列表
                if ("500".equals(status)) {
                    // A first load or refresh replaces the list instead of appending to it.
                    if (page == 0)
                        oneEndList.clear();

                    if (responseData != null) {
                        List<ForumJoinUserListBean> items = (List<ForumJoinUserListBean>) responseData;
                        // 满一页则可能还有下一页
                        if (items.size() >= 30) {
                            // Only a full page of 30 advances page. For example, 30 items on page
                            // 0 set page to 1 and re-enable load-more, while 12 items leave page
                            // at 0 and mark that there is no more data.
                            page++;
                            mPullToRefreshList.resetLoadStatus();

                        } else {
                            mPullToRefreshList.setLoadNoMore();
                        }
                        oneEndList.addAll(items);

                    } else {
                        // A null payload with a "500" status counts as an empty result and stops
                        // further loading.
                        loadNoData(page);
                        mPullToRefreshList.setLoadNoMore();
                    }
                    // Called after oneEndList is updated so the list view reflects the added rows.
                    mPullToRefreshList.refreshData();
                    initEndListLayout();


                } else if ("-1".equals(status)) {
                    loadFailure(page);
                    mPullToRefreshList.setLoadFailed();
                } else {
                    // Later pages keep the rows already shown and only mark the load as failed.
                    // Page 0 replaces the screen with the server's message or the default text.
                    if (page == 0) {
                        loadFailure(Util.getServerMessage(mContext, TipStringUtils.getLoadDataFailedText(),
                                responseJson));
                    }
                    mPullToRefreshList.setLoadFailed();
                }
                break;


            default:
                break;
        }
    }

    /**
     * 初始化页面
     */

    private void initEndListLayout() {
        // Only the first page decides between showing the list and the empty state; later pages
        // never hide rows that are already shown.
        if (page == 0) {
            if (oneEndList != null && oneEndList.size() > 0) {
                mPullToRefreshList.setVisibility(View.VISIBLE);
            } else {
                loadNoData();
            }
        }
    }

    private void initTitleBar() {
        setTitle("报名列表");
    }

    /**
     * 初始化 界面逻辑部分
     */
    private void initViews() {
        loading();
        loadJoinUserData();
        // 初始化 数据源
        oneEndList = new ArrayList<>();
        //init adapter
        oneEndListAdater = new ForumJoinUserRecordListAdater(oneEndList);
        mPullToRefreshList.setItemSpacing(DensityUtils.dip2px(mContext, 1.0F));
        // 设置适配器 and adater listener
        mPullToRefreshList.setAdapter(oneEndListAdater);
        // The activity is the adapter's click listener, so taps on avatars and phone icons inside
        // rows arrive in widgetClick.
        oneEndListAdater.setClickListener(this);
        // refresh listener
        mPullToRefreshList.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {

            @Override
            public void onLoadMore() {
                // Requests the current page, which the last full response has already advanced.
                loadJoinUserData();
            }


            @Override
            public void onRefresh() {
                // Resetting page makes the response handler clear oneEndList before it adds the
                // fresh first page.
                page = 0;
                loadJoinUserData();
            }
        });


    }

    /**
     * load data
     */
    private void loadJoinUserData() {
        ForumRequestHelper.bbsJoinUserList(this, forumId, page);
    }

    @Override
    public void initData() {
        super.initData();
        forumId = getIntent().getStringExtra(KEY_ID);
    }

    @Override
    public void initWidget() {
        initTitleBar();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.one_end_list_layout);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            // 点击报名列表 条目
            case R.id.user_head_iv:
                // The avatar finds its row item under a keyed tag, unlike the phone icon below,
                // which uses the default tag.
                ForumJoinUserListBean item = (ForumJoinUserListBean) v
                        .getTag(2131689515);
                ForumSelfActivity.launcher(this, item.getUserid(), item.getNickname());
                break;

            case R.id.user_info_call_tv:// 点击电话图标 拨打电话
                final ForumJoinUserListBean user = (ForumJoinUserListBean) v.getTag();
                // 弹出对话框 拨打 电话
                DialogUtils.ComfirmDialog.showPlainMessageDialog(mContext, user
                        .getMobile(), new DialogCallBack() {

                    @Override
                    public void onCallBack() {
                        requestPhonePerssion(user.getMobile());
                    }
                });
                break;
            default:
                break;
        }

    }

}
