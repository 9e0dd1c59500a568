/*
 * Shows the signed-in user's forum replies in a paged pull-to-refresh list, and lets the user
 * answer one reply inline from an input bar. The first load waits until the fragment is both
 * created and visible. pullDown resets the page to 0, and loadData sends the list request with the
 * user id, bbsType and page; the answer comes back through dispatchNetResponse into setData.
 * Tapping a reply row stores it in selReplyItemEntity and opens the input; the post button sends a
 * sub-reply, and on success the new entry is added locally at the top of the matching post's reply
 * list. Replies made on another screen arrive as a ForumReplyEvent over EventBus and are added the
 * same way, addressed by the replyMainbean set on an earlier click.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.ForumDetailActivity;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumMyReplyListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarFragment;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.Utils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.forum.FourmMyReplyInfoBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.enums.ForumScreenType;
import com.ralnevio.luzhaitongcheng.eventbus.ForumReplyEvent;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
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
import org.json.JSONException;
import org.json.JSONObject;

public class ForumMySportReplyFragment extends BaseTitleBarFragment {

    /**
     * Argument key for the board type. initWidget falls back to ForumScreenType.ALLPOST when it is
     * absent, and the value goes into both list requests and ForumDetailActivity launches.
     */
    public static final String KEY_TYPE = "bbstype";

    /**
     * Request code passed when opening ForumReplyMainPostActivity to reply to a main post.
     */
    public static final int REQUESTCODE_REPLY = 101;

    @BindView(R.id.ez_refresh_root)
    AutoRefreshLayout mAutoRefreshLaout;

    @BindView(R.id.reply_et)
    EditText postEt;
    @BindView(R.id.btn_post)
    TextView postBtn;

    @BindView(R.id.replay_btn_layout)
    RelativeLayout replayBtnLayout;

    /**
     * Thumbnail size handed to the adapter; it is computed once in initParams, before the adapter
     * is built.
     */
    private BitmapParam bp;
    /**
     * Backing list shared with the adapter. It is changed in place, and
     * mAutoRefreshLaout.refreshData() then redraws it.
     */
    private List<FourmMyReplyInfoBean> mDataList;
    private ForumMyReplyListAdapter commentAdapter;
    /**
     * Next page to request: pullDown resets it to 0, and setData advances it only after a full
     * page of 10 or more items.
     */
    private int page = 0;//页码数

    private int bbsType;
    /**
     * Post the user last tapped on its header or reply area. onReplyEvent reads it to address and
     * place the incoming reply, so it must be set before such an event arrives.
     */
    private FourmMyReplyInfoBean replyMainbean;
    /**
     * Reply chosen as the target of an inline sub-reply. It is null until a reply row is tapped,
     * and replySubComment refuses to post while it is null.
     */
    private FourmMyReplyInfoBean.ReplyItemEntity selReplyItemEntity;
    private LoginBean mLoginBean;
    private Unbinder mUnbinder;

    /**
     * Becomes true once the first load has started, so neither initWidget nor setUserVisibleHint
     * starts it a second time.
     */
    private boolean isFirst;
    /**
     * Set once the view is inflated, so setUserVisibleHint knows the widgets exist before it
     * loads.
     */
    private boolean isCreate;

    /**
     * 回复内容
     */
    private String postContent;

    /**
     * Sizes thumbnails to a third of the screen width minus 20dp. For instance, on a 1080px screen
     * where 20dp is 60px, this gives (1080 - 60) / 3 = 340px squares.
     */
    private void initParams() {
        DensityUtils.getScreenHeight(mActivity);
        int bitmapWidth = (DensityUtils.getScreenWidth(mActivity) - DensityUtils.dip2px
                (mActivity, 20)) / 3;
        bp = new BitmapParam(bitmapWidth, bitmapWidth);
    }

    /**
     * Hides the soft keyboard using the focused view's window token. If no view has focus,
     * getCurrentFocus returns null; the resulting exception is caught and printed, so posting
     * still goes on.
     */
    private void closeKeyBoard() {
        try {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService
                    (Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the input method to show the keyboard for the reply field. initWidget makes the field
     * focusable in touch mode so that the requestFocus call made before this one can take effect.
     */
    private void showKeyBoard() {
        try {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService
                    (Activity.INPUT_METHOD_SERVICE);
            imm.showSoftInput(postEt, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = setContentView(inflater, container, R.layout.fragment_manova_reply);
        mUnbinder = ButterKnife.bind(this, contentView);
        // The isRegistered check keeps EventBus from throwing on a second registration if the view
        // is inflated again while the fragment is still registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        isCreate = true;
        return contentView;
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        bbsType = getArguments().getInt(KEY_TYPE, ForumScreenType.ALLPOST.getValue());
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        int pad = DensityUtils.dip2px(BaseApplication.getInstance(), 10);
        ThemeColorUtils.applyThemeBackgroundWithPadding(postBtn, pad, pad, pad, pad);
        initParams();
        postEt.setFocusable(true);
        postEt.setFocusableInTouchMode(true);
        mDataList = new ArrayList<>();
        commentAdapter = new ForumMyReplyListAdapter(mContext, mDataList, bp);
        commentAdapter.setItemClickListener(this);
        // BOTH turns on pull-down refresh, which goes to pullDown, and load-more, which calls
        // loadData with the page setData has already advanced.
        mAutoRefreshLaout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        int space = DensityUtils.dip2px(mContext, 8);
        mAutoRefreshLaout.setItemSpacing(space);
        mAutoRefreshLaout.setAdapter(commentAdapter);
        mAutoRefreshLaout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                loadData();
            }

            @Override
            public void onRefresh() {
                pullDown();
            }
        });
        // Covers the case where the fragment is already visible when its widgets are built;
        // otherwise setUserVisibleHint starts the first load later.
        if (!isFirst && getUserVisibleHint()) {
            initPullData();
        }
    }

    /**
     * Marks the first load as started, shows the loading state, then fetches page 0.
     */
    private void initPullData() {
        isFirst = true;
        loading();
        pullDown();
    }

    /**
     * Retrying after a failed load starts again from page 0.
     */
    @Override
    public void LoadingFarlureClickCallBack() {
        pullDown();
    }

    private void pullDown() {
        page = 0;
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The annotation wires the post button here. The other cases expect the clicked view's tag to
     * hold the item bean, or, for a reply row, the ReplyItemEntity stored under R.id.tag_item.
     */
    @OnClick(R.id.btn_post)
    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.rl_header:
                replyMainbean = (FourmMyReplyInfoBean) v.getTag();
                ForumSelfActivity.launcher(mContext, replyMainbean.getUserid(), replyMainbean
                        .getNickname());
                break;
            case R.id.item_discovery_grid_rl:
                /**
                 * 回复某人
                 */
                selReplyItemEntity = (FourmMyReplyInfoBean.ReplyItemEntity) v.getTag(R.id.tag_item);
                replayBtnLayout.setVisibility(View.VISIBLE);
                // The hint quotes the target's nickname, passed through Utils.formatPhone, and the
                // text being answered; the field then takes focus and the keyboard opens.
                String new_str = Utils.formatPhone(selReplyItemEntity.getNickname());
                postEt.setHint("回复" + new_str + ": " + selReplyItemEntity.getContent());
                postEt.requestFocus();
                showKeyBoard();
                break;
            case R.id.btn_post:
                replySubComment();
                break;
            case R.id.forum_item_content:
            case R.id.forum_item_more_comment:
            case R.id.item_forum_container:
                FourmMyReplyInfoBean replyBean = (FourmMyReplyInfoBean) v.getTag();
                ForumDetailActivity.launcher(mContext, replyBean.getForumid() + "", bbsType);
                break;
            case R.id.reply_layout:
                // Stored before the launch because onReplyEvent later needs this post's nickname,
                // user id and forum id.
                replyMainbean = (FourmMyReplyInfoBean) v.getTag();
                ForumReplyMainPostActivity.launcherForResult(mActivity, replyMainbean
                        .getForumid(), REQUESTCODE_REPLY);
                break;
        }
    }

    /**
     * Checks run in order: a forbid flag of 1 blocks posting, a reply target must be selected, and
     * the trimmed text must not be empty. Each failure shows a tip and returns without sending a
     * request.
     */
    private void replySubComment() {
        closeKeyBoard();
        if (mLoginBean.forbid == 1) {
            ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextJ());
            return;
        }
        if (selReplyItemEntity == null) {
            ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipE());
            return;
        }
        String content = postEt.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(content)) {
            ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipC());
            return;
        }
        // Kept for the response handler, which builds the local reply entry from this text rather
        // than from the server answer.
        postContent = content;
        showProgressDialog();
        ForumRequestHelper.bbsFourmSubReply(ForumMySportReplyFragment.this, mLoginBean.id,
                selReplyItemEntity.getUserid(), selReplyItemEntity.getForumId(),
                selReplyItemEntity.getReplyid(), content);
    }

    /**
     * Runs on the main thread so it can touch the list and views; events without a comment are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyEvent(ForumReplyEvent event) {
        if (event == null)
            return;
        if (event.getComment() == null)
            return;
        FourmMyReplyInfoBean fourmMyReplyInfoBean = new FourmMyReplyInfoBean();
        FourmMyReplyInfoBean.ReplyItemEntity replyItemEntity = fourmMyReplyInfoBean.new
                ReplyItemEntity();
        replyItemEntity.setUserid(event.getComment().getUserid());
        replyItemEntity.setNickname(event.getComment().getNickname());
        replyItemEntity.setContent(event.getComment().getContent());
        replyItemEntity.setReplyid(event.getComment().getId());
        replyItemEntity.setTime(event.getComment().getTime());
        // The new entry is addressed to the author of replyMainbean, the post tapped before the
        // reply screen opened.
        replyItemEntity.setRenickname(replyMainbean.getNickname());
        replyItemEntity.setReuserid(replyMainbean.getUserid());
        replyItemEntity.setImages(event.getComment().getImages());
        // Only the first post whose forum id matches gets the entry, at the top of its reply list.
        // If none matches, the list is just redrawn.
        for (int i = 0; i < mDataList.size(); i++) {
            FourmMyReplyInfoBean tempItemData = mDataList.get(i);
            if (tempItemData.getForumid().equals(replyMainbean.getForumid())) {
                tempItemData.getReplylist().add(0, replyItemEntity);
                break;
            }
        }
        mAutoRefreshLaout.refreshData();
    }

    @Override
    protected void dispatchNetResponse(String code, int responseTag, String
            responseJson, Object result) {
        super.dispatchNetResponse(code, responseTag, responseJson, result);
        // Both response kinds first close the progress dialog, end any refresh animation and leave
        // the loading state, before branching on the tag.
        cancelProgressDialog();
        mAutoRefreshLaout.finishRefresh();
        loadSuccess();
        List list;
        switch (responseTag) {
            // List response: code "500" hands a List result to setData. "-1" shows a tip and a
            // failure view for the current page. Any other code shows the result text as the empty
            // message if it is non-empty on page 0, or the page-based empty view otherwise.
            case 16665:
                if ("500".equals(code)) {
                    if (result != null && result instanceof List) {
                        list = (List) result;
                        setData(list);
                    } else {
                        loadNodata(page);
                    }
                } else if ("-1".equals(code)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                    loadFailure(page);
                } else {
                    if (page == 0 && result != null && !StringUtils.isNullOrEmpty(result.toString()))
                        loadNodata(result.toString());
                    else
                        loadNodata(page);
                }
                break;
            case 16664:
                // Sub-reply response: the input is cleared and the bar hidden before the status
                // check, so a rejected reply also closes the bar.
                if ("500".equals(code)) {
                    postEt.setText(null);
                    replayBtnLayout.setVisibility(View.GONE);
                    JSONObject object = null;
                    try {
                        JSONObject resultObject = new JSONObject(responseJson);
                        // The body's msg field holds a nested JSON string that carries replyid,
                        // time and status.
                        object = new JSONObject(resultObject.optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String sreplyid = object.optString("replyid");
                    String msgTime = object.optString("time");
                    String status = object.optString("status");
                    // Status "0" shows a tip and stops, so nothing is added locally.
                    if ("0".equals(status)) {
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextN());
                        return;
                    }
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextM());
                    FourmMyReplyInfoBean fourmMyReplyInfoBean = new FourmMyReplyInfoBean();
                    FourmMyReplyInfoBean.ReplyItemEntity replyItemEntity = fourmMyReplyInfoBean
                            .new ReplyItemEntity();
                    // The entry is built from the logged-in user, postContent, and the server's
                    // reply id and time, and is addressed to the author of selReplyItemEntity.
                    replyItemEntity.setUserid(mLoginBean.id);
                    replyItemEntity.setNickname(mLoginBean.nickname);
                    replyItemEntity.setContent(postContent);
                    replyItemEntity.setReplyid(sreplyid);
                    replyItemEntity.setTime(msgTime);
                    replyItemEntity.setRenickname(selReplyItemEntity.getNickname());
                    replyItemEntity.setReuserid(selReplyItemEntity.getUserid());
                    // Adds the entry at the top of the first post whose forum id matches the
                    // target's forum id.
                    for (int i = 0; i < mDataList.size(); i++) {
                        FourmMyReplyInfoBean tempItemData = mDataList.get(i);
                        if (tempItemData.getForumid().equals(selReplyItemEntity.getForumId())) {
                            tempItemData.getReplylist().add(0, replyItemEntity);
                            break;
                        }
                    }
                    mAutoRefreshLaout.refreshData();
                } else if ("-1".equals(code)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    // Other codes show the server message from responseJson, with a default tip.
                    Util.showServerMessage(mActivity, TipStringUtils.getTipTextA(), responseJson);
                }
                break;
        }
    }

    /**
     * Requests whatever page is current: pullDown sets it to 0 first, while load-more keeps the
     * value setData advanced.
     */
    private void loadData() {
        ForumRequestHelper.bbsFourmMyReply(ForumMySportReplyFragment.this, mLoginBean.id,
                bbsType, page);
    }

    /**
     * Page 0 replaces the list; later pages append. A page of 10 or more items advances page and
     * turns load-more back on; fewer items mean no more pages. For example, 10 items on page 0 set
     * page to 1, then 4 items on page 1 keep page at 1 and stop load-more. An empty or null list
     * shows the empty state for the current page.
     */
    private void setData(List<FourmMyReplyInfoBean> list) {
        if (page == 0)
            mDataList.clear();
        if (list != null) {
            if (list.size() > 0) {
                mDataList.addAll(list);
            } else {
                loadNodata(page);
            }
            if (list.size() >= 10) {
                page++;
                mAutoRefreshLaout.resetLoadStatus();
            } else {
                mAutoRefreshLaout.setLoadNoMore();
            }
        } else {
            loadNodata(page);
        }
        mAutoRefreshLaout.refreshData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Starts the first load the first time the fragment becomes visible after its view exists.
        if (isVisibleToUser && !isFirst && isCreate) {
            initPullData();
        }
    }
}
