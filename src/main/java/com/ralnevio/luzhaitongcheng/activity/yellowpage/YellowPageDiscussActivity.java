/*
 * Shows the comments for one entry, selected by shop id and comment type, and lets a logged-in
 * user post new ones; when the screen closes it can hand the new comments back to the caller.
 * initWidget reads the intent extras, builds the adapter over mCommentList and starts the first
 * load. Pull-to-refresh and load-more both call getCommentListThread, and replies come back to
 * dispatchNetResponse, with tag 8 for the list and tag 7 for a submit. mPage is the shared paging
 * state: refresh resets it to 0, and only a full page of 10 or more advances it. comeBackIntent
 * returns either the first ten comments or the posted texts, depending on WHERE_COME_IN.
 */
package com.ralnevio.luzhaitongcheng.activity.yellowpage;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.NewsdetailsActivity;
import com.ralnevio.luzhaitongcheng.adapter.YellowPageDiscussItemAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.find.CommentEntity;
import com.ralnevio.luzhaitongcheng.data.helper.YellowPageRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.YellowPageTipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 黄页的所有评论
 */

public class YellowPageDiscussActivity extends BaseTitleBarActivity {
    /** 黄页详情的评论 */
    public static final int YP_DISCUSS_CODE = 0xc9;
    /** 新闻的所有评论 */
    public static final int NEWS_DISCUSS_CODE = 0xcb;

    /**
     * Intent extra key holding the caller's request code, YP_DISCUSS_CODE or NEWS_DISCUSS_CODE,
     * which decides the shape of the returned result.
     */
    public static final String WHERE_COME_IN = "where_in";
    public static final String COMMENT_TYPE = "comment_type";

    @BindView(R.id.swipe_target)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(R.id.btn_commit)
    Button discussCommitBt;
    @BindView(R.id.et_input)
    EditText discussInputEt;

    private YellowPageDiscussItemAdapter pageDiscussItemAdapter;
    @BindView(R.id.load_view)
    LoadDataView mLoadDataView;

    /**
     * The list the adapter displays; it is cleared and refilled in place and never replaced, so
     * the adapter keeps seeing it.
     */
    private List<CommentEntity> mCommentList;
    /**
     * Texts posted successfully during this visit, returned as an array when the caller used
     * NEWS_DISCUSS_CODE.
     */
    private List<String> mDisscusList;

    /**
     * Zero-based page index sent with each list request; also passed to loadNoData and loadFailure
     * so the full-screen states appear only for the first page.
     */
    private int mPage = 0;

    /**
     * Count of successful posts in this visit, returned as newCommentCount.
     */
    private int discussNumber = 0;

    private int whereCodeType;

    private boolean isInput = true;
    /**
     * Set by the first successful post; comeBackIntent sets a result only when this is true.
     */
    private boolean isPublish = false;

    private String mShopId;
    private int type;
    /**
     * Derived from type and passed to the adapter: type 2 gives 1, and any other type gives 0.
     */
    private int showType;
    private LoginBean mLoginBean;

    private Unbinder unbinder;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_yellowpagediscuss);
        // Binding must follow setContentView, because the views it looks up come from that layout.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        initTitleBar();
        // initViewData runs before initView because the adapter is built with showType.
        initViewData();
        initView();
        ThemeColorUtils.applyRoundedThemeBackground(discussCommitBt);

        mLoadDataView.showLoading();
        pullDown();
    }

    private void initViewData() {
        Bundle extras = getIntent().getExtras();
        // A missing shop_id is sent as "0"; a missing comment type gives type 0 and therefore
        // showType 0.
        mShopId = extras.getString("shop_id", "0");
        whereCodeType = getIntent().getExtras().getInt(WHERE_COME_IN, 0);
        type = getIntent().getExtras().getInt(COMMENT_TYPE, 0);
        if (type == 2) {
            showType = 1;
        } else {
            showType = 0;
        }
    }

    private void initTitleBar() {
        setTitle(getString(R.string.str_discuss_title));
        setmOnLeftClickListener(new OnTitleBarLeftClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });
    }

    /** 初始化 */
    private void initView() {
        mDisscusList = new ArrayList<String>();
        mCommentList = new ArrayList<CommentEntity>();
        // The adapter holds this same list, so later edits only need refreshData to show up.
        pageDiscussItemAdapter = new YellowPageDiscussItemAdapter(mContext, mCommentList, showType);

        // BOTH enables pull-to-refresh, which maps to onRefresh, and load-more at the bottom,
        // which maps to onLoadMore.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setAdapter(pageDiscussItemAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                getCommentListThread();
            }

            @Override
            public void onRefresh() {
                pullDown();
            }
        });
    }

    /** 下拉刷新 */
    private void pullDown() {
        // Resetting to 0 makes setDiscussListData replace the list rather than append to it.
        mPage = 0;
        getCommentListThread();
    }

    /** 获取评论列表 */
    private void getCommentListThread() {
        // Page and type are sent as strings; the reply arrives later in dispatchNetResponse under
        // tag 8.
        YellowPageRequestHelper.getYellowPageCommentList(this, mShopId, String.valueOf(type), String.valueOf(mPage));
    }

    @Override
    public void onBackPressed() {
        // Unsent text in the input asks for confirmation first; otherwise, with a network, results
        // are returned; with no network the screen closes without setting a result.
        if (isUpdateInfo()) {
            showDelDialog();
        } else if (enableNetwork()) {
            comeBackIntent();
        } else {
            finish();
        }
    }

    /** 返回数据 */
    private void comeBackIntent() {
        if (isPublish) {
            switch (whereCodeType) {
                case YP_DISCUSS_CODE:
                    Intent data = new Intent();
                    data.setClass(YellowPageDiscussActivity.this, YellowPageDetailActivity.class);
                    // Caps the returned comments at ten: 25 comments give the first 10 and 4 give
                    // all 4; since new posts are put at index 0, the newest come first.
                    int dataSize = mCommentList.size() > 10 ? 10 : mCommentList.size();
                    List<CommentEntity> discussData = new ArrayList<CommentEntity>();
                    for (int i = 0; i < dataSize; i++) {
                        discussData.add(mCommentList.get(i));
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("newComment", (Serializable) discussData);
                    bundle.putInt("newCommentCount", discussNumber);
                    data.putExtras(bundle);
                    // The request-code constant is used as the result code, so the caller can tell
                    // which payload it got.
                    setResult(YP_DISCUSS_CODE, data);
                    break;
                case NEWS_DISCUSS_CODE:
                    Intent data2 = new Intent(YellowPageDiscussActivity.this, NewsdetailsActivity.class);
                    String[] str = new String[mDisscusList.size()];
                    for (int i = 0; i < mDisscusList.size(); i++) {
                        str[i] = mDisscusList.get(i);
                    }
                    data2.putExtra("dislist", str);
                    setResult(NEWS_DISCUSS_CODE, data2);
                    break;
            }
        }
        // The posted texts are dropped once they have been copied into the result, just before the
        // screen closes.
        mDisscusList.clear();
        softHideDimmiss();
        finish();
    }

    /** 数据填充 */
    private void setDiscussListData(List<CommentEntity> value) {
        // The first page replaces the list and later pages append, e.g. page 0 clears the list and
        // page 2 adds to it.
        if (mPage == 0) {
            mCommentList.clear();
        }
        if (value != null && value.size() > 0) {
            mCommentList.addAll(value);
        } else {
            // An empty page shows the no-data view only when mPage is 0; on later pages the footer
            // state set below is all that changes.
            loadNoData(mPage);
        }
        // A full page means more may follow: 10 items move mPage from 0 to 1 and re-arm load-more,
        // while 7 items keep mPage and mark the end.
        if (value != null && value.size() >= 10) {
            mPage++;
            mAutoRefreshLayout.resetLoadStatus();
        } else {
            mAutoRefreshLayout.setLoadNoMore();
        }
        mAutoRefreshLayout.refreshData();
    }

    /** 是否更新信息 */
    private boolean isUpdateInfo() {
        // Text counts as unsent only if something is left after trimming, so spaces alone do not
        // trigger the dialog.
        if (StringUtils.isNullOrEmpty(discussInputEt.getText().toString().trim())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Kept as a field so the dialog callbacks can dismiss it and a new dialog can replace an old
     * one.
     */
    private Dialog dialog;

    /** 显示第二种方式选择dialog */
    private void showDelDialog() {
        // Closes any dialog still showing so that repeated back presses do not stack dialogs.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The first callback leaves through comeBackIntent and discards the unsent text; the
        // second only closes the dialog and stays on the screen.
        dialog = DialogUtils.ComfirmDialog.showSecondaryOptionsDialog(mContext, new DialogCallBack() {
            @Override
            public void onCallBack() {
                dialog.dismiss();
                comeBackIntent();
            }
        }, new DialogCallBack() {
            @Override
            public void onCallBack() {
                dialog.dismiss();
            }
        });
    }

    /** 失败回调, 点击列表重新返回列表数据 */
    @Override
    public void LoadingFarlureClickCallBack() {
        // Tapping the failure view reloads from page 0.
        pullDown();
    }

    /** 接收请求响应 */
    @Override
    protected void dispatchNetResponse(final String status, final int responseTag, final String responseJson,
                                       final Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        // Any progress dialog is closed for every response, whatever its tag.
        cancelProgressDialog();
        switch (responseTag) {
            // Tag 7 is the reply to a posted comment.
            case 7:
                if ("500".equals(status)) {// 添加讨论返回成功
                    JSONObject jsonObject;
                    try {
                        // The msg field carries a JSON string that is parsed a second time; if it
                        // does not parse, a failure message is shown and break skips clearing the
                        // input.
                        jsonObject = new JSONObject(new JSONObject(responseJson).optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
                        break;
                    }
                    // Any inner status other than "0" counts as posted: the count goes up, the
                    // text is recorded and the item is added locally.
                    if ("0".equals(jsonObject.optString("status"))) {
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextN());
                    } else {
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextM());
                        discussNumber++;
                        // The text is read from the input before the clear below empties it.
                        String contStr = discussInputEt.getText().toString().trim();
                        mDisscusList.add(contStr);
                        if (!isPublish) {
                            isPublish = true;
                        }
                        addDiscussItem(contStr);
                    }
                    // Input is cleared after every parsed "500" submit response, whatever the status.
                    discussInputEt.setText(""); // /清空上次填写内容
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
            // Tag 8 ends the refresh spinner before the status is checked, so it stops whether the
            // request succeeded or failed.
            case 8:// 获取到现成的评论列表
                mAutoRefreshLayout.finishRefresh();
                if ("500".equals(status)) {// 获取评论列表返回成功
                    // A success that carries no list is treated like an empty page.
                    if (responseData != null && responseData instanceof List<?>) {
                        mLoadDataView.hide();
                        setDiscussListData((List<CommentEntity>) responseData);
                    } else {
                        mAutoRefreshLayout.setLoadNoMore();
                        loadNoData(mPage);
                    }
                } else if ("-1".equals(status)) {// 未能连接到网络
                    // Status -1 marks a load failure; the full-screen failure view appears only
                    // for the first page.
                    mAutoRefreshLayout.setLoadFailed();
                    loadFailure(mPage);
                } else {
                    mAutoRefreshLayout.setLoadFailed();
                    loadNoData(mPage);
                }
                break;
            default:
                break;
        }
    }

    private void addDiscussItem(String contStr) {
        // Builds the new item locally from mLoginBean rather than reloading the list; mLoginBean
        // is set in the login callback before commitTo runs.
        CommentEntity mComDisscusItem = new CommentEntity();
        mComDisscusItem.setContent(contStr);
        mComDisscusItem.setHeadimage(mLoginBean.headimage);
        mComDisscusItem.setNickname(mLoginBean.nickname);
        mComDisscusItem.setMedal_pic(mLoginBean.medal_pic);
        mComDisscusItem.setLc(mLoginBean.lc);
        mComDisscusItem.setLevel(mLoginBean.level);
        mComDisscusItem.setMtitle(mLoginBean.mtitle);
        mComDisscusItem.setUserid(mLoginBean.id);
        mComDisscusItem.setTime(DateUtils.getCurrentDateTime());
        // Inserted at index 0 so the new comment shows at the top; the load view is hidden in case
        // the no-data state was showing.
        mCommentList.add(0, mComDisscusItem);
        mAutoRefreshLayout.refreshData();
        mLoadDataView.setVisibility(View.GONE);
    }

    @Override
    public void loadNoData(int action) {
        // action is the page number, so only a failure on the first page replaces the screen with
        // the no-data view.
        if (action == 0) {
            mLoadDataView.showNoDataDefault();
        }
    }

    @Override
    public void loadFailure(int action) {
        if (action == 0) {
            mLoadDataView.showEmptyDefault();
        }
    }

    @OnClick(R.id.btn_commit)
    public void onClick() {
        submit();
    }

    /** 提交 */
    private void submit() {
        // With no network nothing happens, and no message is shown here.
        if (isNetwork()) {
            // The callback receives the logged-in user, which is stored for use by commitTo and
            // addDiscussItem.
            LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                @Override
                public void onLogin(LoginBean mLoginBean) {
                    YellowPageDiscussActivity.this.mLoginBean = mLoginBean;
                    // forbid equal to 1 blocks posting and only shows a tip.
                    if (YellowPageDiscussActivity.this.mLoginBean.forbid == 1) {// 禁言状态
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextJ());
                    } else {
                        String au = discussInputEt.getText().toString().trim();
                        if (isInput) {
                            // Trimmed text must be non-empty; an empty input shows a tip and sends
                            // nothing.
                            if (!au.isEmpty()) {
                                commitTo(au);
                            } else {
                                ToastUtils.showShortToastText(mContext, YellowPageTipStringUtils.getYellowPageTipText0());
                            }
                        }
                    }
                }
            });
        }
    }

    /** 提交评论 */
    private void commitTo(String value) {
        // The user id falls back to "0" when there is no login or the id is blank.
        YellowPageRequestHelper.submitToYellowDiscuss(
                YellowPageDiscussActivity.this,
                mLoginBean != null && !StringUtils.isBlankString(mLoginBean.id) ? mLoginBean.id
                        : "0", mShopId, String.valueOf(type), value);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound view fields once the activity is destroyed.
        unbinder.unbind();
    }
}
