/*
 * Shows a forum user's home page: a header of profile counts and signature above a paged list of
 * that user's posts, with follow, chat and blacklist buttons when a visitor views someone else's
 * page. initWidget takes the user id from the launch bundle, or the stored login if none was
 * passed, then wires the refresh layout, adapter and scroll behaviour and sends the first request
 * through pullDown. Server replies come back through dispatchNetResponse, switched on the response
 * tag; setData and setUserInfoData fill the list and header, and setLoginInfo picks the owner or
 * visitor layout. EventBus subscribers, registered in setRootView and unregistered in onDestroy,
 * patch header and list counts when other screens change them.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.ForumDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.SignSettingActivity;
import com.ralnevio.luzhaitongcheng.activity.im.ChatActivity;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumMyHomeTimeAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.PersonalBean;
import com.ralnevio.luzhaitongcheng.data.database.ChatUserDB;
import com.ralnevio.luzhaitongcheng.data.entity.PhotoItem;
import com.ralnevio.luzhaitongcheng.data.forum.ForumDetailEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumPersonalIndexBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumRecentFansBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;
import com.ralnevio.luzhaitongcheng.eventbus.ForumBlackListEvent;
import com.ralnevio.luzhaitongcheng.eventbus.ForumFocusEvent;
import com.ralnevio.luzhaitongcheng.eventbus.ForumReplyEvent;
import com.ralnevio.luzhaitongcheng.eventbus.ForumSayEvent;
import com.ralnevio.luzhaitongcheng.eventbus.ForumZanEvent;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.ForumTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.widget.HomePageScrollBehavior;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 论坛个人主页
 */

public class ForumMyHomePageActivity extends BaseActivity {
    /**
     * Made visible by setLoginInfo once page data arrives and hidden again when the home page
     * request fails; its text colour also switches with the title bar fade in
     * setFloatedTypeLayout.
     */
    @BindView(R.id.more_tv)
    TextView mMoreTv;
    /**
     * Looked up in initHeaderView rather than bound, because it lives in the separately inflated
     * header view; shown only when the response carries a notice message.
     */
    TextView awardTv;
    @BindView(R.id.auto_refresh_layout)
    AutoRefreshLayout mAutoRefreshLayout;
    //无数据
    @BindView(R.id.load_data_view)
    LoadDataView mLoadDataView;
    /**
     * The displayed text doubles as the follow state: the click handler and the follow response
     * both compare it with the exact strings set in setGunZhutext, so changing those labels means
     * changing every comparison too.
     */
    @BindView(R.id.bottom_gunzhu_tv)
    TextView bottomGunZhuTv;
    @BindView(R.id.bottom_chat_tv)
    TextView bottomChatTv;
    /**
     * The blacklist response picks its toast and event by comparing this label with the strings
     * set in setBlacktext, while the click handler reads blackFocus instead; setBlacktext keeps
     * the two in step.
     */
    @BindView(R.id.bottom_back_list_tv)
    TextView bottomBackListTv;
    /**
     * Header views found in initHeaderView; the count views must hold plain integers, because the
     * follow response and the focus event handler parse their text back with Integer.valueOf to
     * add or subtract one.
     */
    TextView fangkeCountTv;
    TextView fansCountTv;
    TextView guanzhuCountTv;
    TextView signTv;
    TextView headFlagTv;
    CircleImageView headIconIv;
    TextView huozanCountTv;
    /**
     * Shown only on another user's page; setLoginInfo hides it on the viewer's own page, and its
     * colour follows the title bar fade.
     */
    @BindView(R.id.nick_name_tv)
    TextView nickNameTv;
    @BindView(R.id.back_iv)
    ImageView mBackIv;
    /**
     * Updated from the scroll behaviour's direction callback set up in initWidget.
     */
    private boolean isUpScroll;//判断是否向上滚动
    /**
     * Logged-in user read from preferences in initWidget or set later by a login callback; while
     * it is null the chat, follow and blacklist buttons send the user to the login screen instead
     * of acting.
     */
    private LoginBean mLoginBean;
    /**
     * Params of the refresh layout inside the CoordinatorLayout; its bottomMargin reserves room
     * for the bottom button bar when the bar is shown and is set to 0 whenever the bar is hidden.
     */
    private CoordinatorLayout.LayoutParams mLayoutParams;
    private HomePageScrollBehavior mScrollBehavior;

    /**
     * Header inflated in initHeaderView and given to the refresh layout as its header, so it
     * scrolls together with the post list.
     */
    private View mHeadView;
    /**
     * Zero-based page index for the posts request: pullDown resets it to 0, setData advances it
     * only when a full page arrives, and several branches compare it with 0 to tell a fresh load
     * from a load-more.
     */
    private int mPage;
    /**
     * Created by ButterKnife.bind in setRootView and released in onDestroy.
     */
    private Unbinder mUnbinder;
    /**
     * Clickable count regions in the header; setLoginInfo enables them only on the viewer's own
     * page, so visitors cannot open the lists behind them.
     */
    private View mHeadHuozanRl;
    private View mHeadGuanzhuRl;
    private View mHeadFansRl;
    private View mHeadFangkeRl;
    /**
     * Backing list shared with ForumMyHomeTimeAdapter; setData appends to it and the event
     * subscribers edit its items in place, each followed by refreshData so the adapter redraws.
     */
    private List<ForumPersonalIndexBean.PersonalFourmEntity> mPersonalIndexList = new ArrayList<>();
    private ForumMyHomeTimeAdapter mTimeAdapter;
    /**
     * First-page response of the latest refresh; its blackFocus is what the blacklist click reads
     * and its id is what the blacklist response posts, kept current by setBlacktext.
     */
    private ForumPersonalIndexBean mForumPersonalIndex;
    /**
     * Latest home page response of any page; the chat button and the avatar preview read hxuname,
     * nickName and headIcon from it.
     */
    private ForumPersonalIndexBean mForumPersonalIndexBean;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLL;
    @BindView(R.id.title_bar_bg)
    View titleBarBg;
    /**
     * Running sum of the vertical scroll deltas since the activity started, used only to fade the
     * title bar; it is accumulated here, not read back from the RecyclerView.
     */
    private int scrollHeight = 0;
    /**
     * Signature returned by SignSettingActivity, held until the submit response arrives so it is
     * shown and saved only after the server accepts it.
     */
    private String mSignStr;

    /**
     * Requests the home page of mUserId at the current mPage; with no user id (none passed in and
     * nobody logged in) nothing is sent and the loading view stays. The reply arrives in
     * dispatchNetResponse under the user home page tag.
     */
    private void getUserInfoData() {
        if (mUserId != null) {
            ForumRequestHelper.userHomeIndex(this, mUserId, mPage);
        }
    }

    private void initHeaderView() {
        mHeadView = View.inflate(mContext, R.layout.forum_my_time_headview, null);
        headIconIv = (CircleImageView) mHeadView.findViewById(R.id.head_icon_iv);
        headFlagTv = (TextView) mHeadView.findViewById(R.id.head_flag_tv);
        huozanCountTv = (TextView) mHeadView.findViewById(R.id.huozan_count_tv);
        guanzhuCountTv = (TextView) mHeadView.findViewById(R.id.guanzhu_count_tv);
        fansCountTv = (TextView) mHeadView.findViewById(R.id.fans_count_tv);
        fangkeCountTv = (TextView) mHeadView.findViewById(R.id.fangke_count_tv);
        signTv = (TextView) mHeadView.findViewById(R.id.sign_tv);
        awardTv = (TextView) mHeadView.findViewById(R.id.award_tv);
        mHeadHuozanRl = mHeadView.findViewById(R.id.head_fc_rl);
        mHeadHuozanRl.setOnClickListener(this);
        mHeadGuanzhuRl = mHeadView.findViewById(R.id.head_xz_rl);
        mHeadGuanzhuRl.setOnClickListener(this);
        mHeadFansRl = mHeadView.findViewById(R.id.head_fs_rl);
        mHeadFansRl.setOnClickListener(this);
        headIconIv.setOnClickListener(this);
        mHeadFangkeRl = mHeadView.findViewById(R.id.head_fk_rl);
        mHeadFangkeRl.setOnClickListener(this);
        mHeadView.findViewById(R.id.sign_setting_riv).setOnClickListener(this);
    }

    /**
     * Bundle key shared by launchActivity, which writes the user id, and initWidget, which reads
     * it.
     */
    private static final String COME_IN_USERID = "userid";

    /**
     * Starts the page for the given user; a null userid shows the logged-in user's own page,
     * because initWidget then falls back to the stored login id.
     */
    public static void launchActivity(Context context, String userid) {
        Bundle bundle = new Bundle();
        bundle.putString(COME_IN_USERID, userid);
        IntentUtils.startActivityWithFlagAndBundle(context, ForumMyHomePageActivity.class, bundle, 1);
    }

    /**
     * Restarts from the first page; setData then sees mPage == 0, clears the list and refills the
     * header before adding the new posts.
     */
    private void pullDown() {
        mPage = 0;
        getUserInfoData();
    }


    /**
     * 关注
     */
    private void setGunZhutext(int focus) {
        // Any nonzero focus counts as followed, so for example both 1 and 2 show the followed
        // label in grey.
        if (focus == 0) {// 未关注
            bottomGunZhuTv.setText("+关注");
            bottomGunZhuTv.setTextColor(Color.parseColor("#f41c1c"));
        } else {
            bottomGunZhuTv.setText("已关注");
            bottomGunZhuTv.setTextColor(Color.parseColor("#9e9e9e"));// 9E9E9E
        }
    }

    /**
     * 黑名单
     */
    private void setBlacktext(int blackFocus) {
        // Any nonzero value shows the remove label, while the click handler only sends a request
        // for 0 or 1.
        if (blackFocus == 0) {// 未加入黑名单
            bottomBackListTv.setText("加入黑名单");
        } else {
            bottomBackListTv.setText("取消黑名单");
        }
        // 点击黑名单按钮时依据此状态，需与按钮文字保持一致
        if (mForumPersonalIndex != null) {
            // Skipped before the first page has loaded; the first-page response then brings its
            // own blackFocus.
            mForumPersonalIndex.blackFocus = blackFocus;
        }
    }

    /**
     * Id of the user whose page is shown; set once in initWidget and compared with mLoginBean.id
     * to decide between the owner and visitor layouts.
     */
    private String mUserId;


    /*item数据*/
    private void setData(ForumPersonalIndexBean data) {
        // A null response shows the empty view and marks the load as failed; otherwise the first
        // page also replaces mForumPersonalIndex and refreshes the header before its posts are
        // added.
        if (data != null) {
            if (mPage == 0) {
                mForumPersonalIndex = data;
                // Clearing before appending keeps a pull-to-refresh from showing the old posts
                // twice.
                mPersonalIndexList.clear();
                setUserInfoData(data);
            }
            List<ForumPersonalIndexBean.PersonalFourmEntity> beanlist = data.sendForumList;
            if (beanlist != null && !beanlist.isEmpty()) {
                mPersonalIndexList.addAll(beanlist);
                // Removes the empty-page footer that an earlier empty first page may have set.
                mAutoRefreshLayout.setFooterView(null);
                // A full page holds 10 posts: 10 or more returned means more may follow, so mPage
                // advances (page 0 with 10 posts moves to page 1); 7 posts marks the end and mPage
                // stays.
                if (beanlist.size() < 10) {
                    mAutoRefreshLayout.setLoadNoMore();
                } else {
                    mPage++;
                }
            } else {
                // An empty first page shows a footer layout under the header in place of any
                // posts; an empty later page only stops further load-more.
                if (mPage == 0) {
                    mAutoRefreshLayout.setLoadNoMore();
                    mAutoRefreshLayout.setFooterView(View.inflate(mContext, R.layout.layout_view_no_margin, null));
                } else {
                    mAutoRefreshLayout.setLoadNoMore();
                }
            }
            // Redraws after every non-null response, including when the list was cleared and
            // nothing was added.
            mAutoRefreshLayout.refreshData();
        } else {
            mLoadDataView.showEmptyDefault();
            mAutoRefreshLayout.setLoadFailed();
        }
    }

    /*用户信息*/
    private void setUserInfoData(ForumPersonalIndexBean data) {
        //头像
        BitmapManager.getInstance().displayImage(headIconIv, data.headIcon);
        //昵称
        nickNameTv.setText(PhoneUtils.maskPhoneNumber(data.nickName));
        //获赞数
        huozanCountTv.setText(String.valueOf(data.goodCount));
        //关注
        guanzhuCountTv.setText(String.valueOf(data.bFocusCount));
        //粉丝
        fansCountTv.setText(String.valueOf(data.fansCount));
        //访客
        fangkeCountTv.setText(String.valueOf(data.visitCount));
        ////等级
        headFlagTv.setText(data.Ranktitle);
        //个性签名
        if (StringUtils.isNullOrEmpty(data.personSigna)) {
            // Empty signature: the owner is prompted to edit it and other viewers see the
            // empty-signature text; the mLoginBean null check comes first, so a logged-out viewer
            // always gets the second text.
            if (mLoginBean != null && mUserId.equals(mLoginBean.id)) {
                signTv.setText(getString(R.string.forum_please_edit_sign));
            } else {
                signTv.setText(getString(R.string.forum_setting_empty_sign));
            }
        } else {
            signTv.setText(data.personSigna);
        }
        //通知信息
        if (StringUtils.isNullOrEmpty(data.noticeMessage)) {
            // No notice hides the row entirely instead of leaving a blank line in the header.
            awardTv.setVisibility(View.GONE);
        } else {
            awardTv.setVisibility(View.VISIBLE);
            awardTv.setText(data.noticeMessage);
        }
        //是否有关注
        setGunZhutext(data.focusUser);
        //是否加入黑名单
        setBlacktext(data.blackFocus);
    }

    /*初始化login后的数据*/
    private void setLoginInfo() {
        // Runs after every successful home page response and after a login that turns out to be
        // the page owner. The owner gets no bottom bar, no nickname and enabled count regions with
        // zero margin; a visitor gets the reverse with margin for the bar.
        mMoreTv.setVisibility(View.VISIBLE);
        if (mLoginBean != null && mUserId.equals(mLoginBean.id)) {
            bottomLL.setVisibility(View.GONE);
            nickNameTv.setVisibility(View.GONE);
            mHeadHuozanRl.setEnabled(true);
            mHeadGuanzhuRl.setEnabled(true);
            mHeadFansRl.setEnabled(true);
            mHeadFangkeRl.setEnabled(true);
            mLayoutParams.bottomMargin = 0;
        } else {
            // Converts 45dp to pixels for the current screen, for example 135px at a density of
            // 3.0, matching the bottom bar's height.
            mLayoutParams.bottomMargin = DensityUtils.dip2px(mContext, 45);
            bottomLL.setVisibility(View.VISIBLE);
            nickNameTv.setVisibility(View.VISIBLE);
            mHeadHuozanRl.setEnabled(false);
            mHeadGuanzhuRl.setEnabled(false);
            mHeadFansRl.setEnabled(false);
            mHeadFangkeRl.setEnabled(false);
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Every reply, whatever its tag, first ends the refresh animation and hides the loading
        // view.
        mAutoRefreshLayout.finishRefresh();
        mLoadDataView.hide();
        switch (responseTag) {
            case 4099://提交签名
                cancelProgressDialog();
                if ("500".equals(status)) { // 数据请求成功
                    if (responseData != null && responseData instanceof PersonalBean) {
                        PersonalBean result2 = (PersonalBean) responseData;
                        // Both rewards are compared as strings: only when both are "0" is the
                        // plain tip shown; otherwise the toast names the points and experience
                        // gained.
                        if (result2.addEmpiric.equals("0") && result2.addJIfen.equals("0")) {// 为0时
                            ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextS());
                        } else {
                            ToastUtils.showShortToastText(mActivity, "修改成功!获得" + result2.addJIfen
                                    + ConfigTypeUtils.getJifenName() + "，获得" + result2.addEmpiric
                                    + "经验");
                        }
                        // An empty new signature falls back to the edit prompt, matching what
                        // setUserInfoData shows on the owner's own page.
                        if (!StringUtils.isNullOrEmpty(mSignStr)) {
                            signTv.setText(mSignStr);
                        } else {
                            signTv.setText(getString(R.string.forum_please_edit_sign));
                        }
                        // The new signature is written to the in-memory login, to the stored
                        // member object if one exists and to the stored login, then handed to the
                        // application, so SignSettingActivity receives it on its next launch.
                        mLoginBean.isign = mSignStr;
                        PersonalBean memberbean = (PersonalBean) mUserPreference.readObject("APP_MEMBER_KEY");
                        if (memberbean != null) {
                            memberbean.isign = mSignStr;
                            mUserPreference.saveObject(memberbean, "APP_MEMBER_KEY");
                        }
                        mUserPreference.saveObject(mLoginBean, "APP_USER_KEY");
                        mAppcation.setLoginUser(mLoginBean);
                    } else {
                        Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                    }
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
            case 16680://用户主页数据
                if ("500".equals(status)) {
                    if (responseData != null && responseData instanceof ForumPersonalIndexBean) {
                        // Stored before setData so the chat button and avatar preview can use it;
                        // setLoginInfo then applies the owner or visitor layout.
                        mForumPersonalIndexBean = (ForumPersonalIndexBean) responseData;
                        setData(mForumPersonalIndexBean);
                        setLoginInfo();
                    } else {
                        mLoadDataView.showEmptyDefault();
                        mAutoRefreshLayout.setLoadFailed();
                    }
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                    mAutoRefreshLayout.setLoadFailed();
                    mLoadDataView.showEmptyDefault();
                    // Hides the more button, bottom bar and nickname and removes the margin so the
                    // error view fills the page.
                    mMoreTv.setVisibility(View.GONE);
                    bottomLL.setVisibility(View.GONE);
                    nickNameTv.setVisibility(View.GONE);
                    mLayoutParams.bottomMargin = 0;
                } else {
                    mAutoRefreshLayout.setLoadFailed();
                    // A server error with a message object shows its text in place of the list on
                    // the first page and hides the page controls; on later pages only load-more
                    // fails. With no message the default no-data view shows.
                    if (responseData != null) {
                        if (mPage == 0) {
                            mLoadDataView.showNoDataWithMessage(responseData.toString());
                            mMoreTv.setVisibility(View.GONE);
                            bottomLL.setVisibility(View.GONE);
                            nickNameTv.setVisibility(View.GONE);
                            mLayoutParams.bottomMargin = 0;
                        }
                    } else {
                        mLoadDataView.showNoDataDefault();
                    }
                }
                break;
            // Reply to userFlag, sent after a visitor logs in from one of the bottom buttons; on
            // success it only updates the follow and blacklist labels and may bump the visitor
            // count.
            case 16704://登陆后控制是否有关注和黑名单
                cancelProgressDialog();
                if ("500".equals(status)) {
                    if (responseData != null && responseData instanceof ForumPersonalIndexBean) {
                        ForumPersonalIndexBean bean = (ForumPersonalIndexBean) responseData;
                        setGunZhutext(bean.focusUser);
                        setBlacktext(bean.blackFocus);
                        // When ac is 1 the visitor count shows one more than reported, for example
                        // visitCount 12 is shown as 13.
                        if (bean.ac == 1) {
                            fangkeCountTv.setText(String.valueOf(bean.visitCount + 1));
                        }
                    } else {
                        mLoadDataView.showEmptyDefault();
                        mAutoRefreshLayout.setLoadFailed();
                    }
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                    mAutoRefreshLayout.setLoadFailed();
                    mLoadDataView.showEmptyDefault();
                    mMoreTv.setVisibility(View.GONE);
                    bottomLL.setVisibility(View.GONE);
                    nickNameTv.setVisibility(View.GONE);
                    mLayoutParams.bottomMargin = 0;
                } else {
                    mAutoRefreshLayout.setLoadFailed();
                    if (responseData != null) {
                        if (mPage == 0) {
                            mLoadDataView.showNoDataWithMessage(responseData.toString());
                            mMoreTv.setVisibility(View.GONE);
                            bottomLL.setVisibility(View.GONE);
                            nickNameTv.setVisibility(View.GONE);
                            mLayoutParams.bottomMargin = 0;
                        }
                    } else {
                        mLoadDataView.showNoDataDefault();
                    }
                }
                break;
            case 16681://关注加粉丝
                cancelProgressDialog();
                if (status.equals("500")) {
                    ForumRecentFansBean fans = new ForumRecentFansBean();// 为了方便传递值
                    fans.id = mUserId;
                    // The direction is read from the button label, not from the response; the
                    // label, fans.focus and the fans count flip together, for example a fans count
                    // of 5 becomes 6 after a follow and 4 after an unfollow.
                    if (bottomGunZhuTv.getText().equals("+关注")) {// 添加关注
                        ToastUtils.showShortToastText(mActivity, ForumTipStringUtils.getForumTipLower17());
                        setGunZhutext(1);
                        fans.focus = 1;
                        fansCountTv.setText("" + (Integer.valueOf(fansCountTv.getText().toString()) + 1));
                    } else if (bottomGunZhuTv.getText().equals("已关注")) {
                        ToastUtils.showShortToastText(mActivity, ForumTipStringUtils.getForumTipLower15());
                        setGunZhutext(0);
                        fans.focus = 0;
                        fansCountTv.setText("" + (Integer.valueOf(fansCountTv.getText().toString()) - 1));
                    }
                    // Lets other screens subscribed to ForumFocusEvent learn of the change;
                    // fans.id carries the page owner's id.
                    EventBus.getDefault().post(new ForumFocusEvent(65554, fans));
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
            case 16688: // 加入黑名单的
                cancelProgressDialog();
                if (status.equals("500")) {
                    ForumRecentFansBean fans = new ForumRecentFansBean();
                    // Uses the id from the first-page response rather than mUserId.
                    fans.id = "" + mForumPersonalIndex.id;
                    // Direction from the label: adding posts the event with true, removing with
                    // false, and setBlacktext updates both label and stored blackFocus.
                    if (bottomBackListTv.getText().equals("加入黑名单")) {
                        ToastUtils.showShortToastText(mActivity, ForumTipStringUtils.getForumTipB());
                        EventBus.getDefault().post(new ForumBlackListEvent(true, fans));
                        setBlacktext(1);
                    } else if (bottomBackListTv.getText().equals("取消黑名单")) {
                        ToastUtils.showShortToastText(mActivity, ForumTipStringUtils.getForumTipA());
                        setBlacktext(0);
                        EventBus.getDefault().post(new ForumBlackListEvent(false, fans));
                    }
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Colours the title bar background with the skin header colour; setFloatedTypeLayout later
        // only changes its alpha.
        titleBarBg.setBackgroundColor(SkinUtils.getInstance().getHeaderColor());
        ThemeColorUtils.applyTextThemeColor(mMoreTv);
        initHeaderView();
        // Read from the launch bundle; a missing value falls back to the logged-in user's id just
        // below, and stays null when nobody is logged in.
        mUserId = getIntent().getStringExtra(COME_IN_USERID);
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        if (mUserId == null && mLoginBean != null) {
            mUserId = mLoginBean.id;
        }
        // The cast needs the refresh layout to sit directly in a CoordinatorLayout; the same
        // params object is changed by the bottomMargin writes in setLoginInfo and the failure
        // branches.
        mLayoutParams = (CoordinatorLayout.LayoutParams) mAutoRefreshLayout.getLayoutParams();
        mScrollBehavior = new HomePageScrollBehavior();
        mLayoutParams.setBehavior(mScrollBehavior);
        // Only records the scroll direction; the title bar fade is driven by the list scroll
        // listener instead.
        mScrollBehavior.setScrollListener(new HomePageScrollBehavior.ScrollListener() {
            @Override
            public void onScrollDirection(boolean isScrollUp) {
                isUpScroll = isScrollUp;
            }
        });
        // Tapping the failure view retries from the first page.
        mLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                pullDown();
            }
        });
        // Load-more is triggered from the end of the list, where onLoadMore asks for the page that
        // setData already advanced to.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_END);
        //设置item之间的间距
        mAutoRefreshLayout.setItemSpacing(0);
        mAutoRefreshLayout.setHeaderView(mHeadView);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            // Load-more reuses mPage as left by setData, while pull-to-refresh resets it through
            // pullDown.
            @Override
            public void onLoadMore() {
                getUserInfoData();
            }

            @Override
            public void onRefresh() {
                pullDown();
            }
        });
        mTimeAdapter = new ForumMyHomeTimeAdapter(mContext, mPersonalIndexList);
        mTimeAdapter.setListener(new ForumMyHomeTimeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, ForumPersonalIndexBean.PersonalFourmEntity personal, View v) {
                // The item body opens the post detail; the image opens the viewer with that single
                // picture at index 0.
                switch (v.getId()) {
                    case R.id.layout_forum_outbox_lv_item:
                        ForumDetailActivity.launcher(ForumMyHomePageActivity.this, "" + personal.id, 0);
                        break;
                    case R.id.layout_forum_mytime_lv_item_img:
                        ArrayList<PhotoItem> maps = new ArrayList<>();
                        PhotoItem map = new PhotoItem();
                        map.setUrl(personal.picture);
                        maps.add(map);
                        IntentUtils.showImages(mContext, maps, 0);
                        break;
                }
            }
        });
        mAutoRefreshLayout.setAdapter(mTimeAdapter);
        setFloatedTypeLayout();
        // The first request is sent before the loading view is shown; dispatchNetResponse hides it
        // when any reply arrives.
        pullDown();
        mLoadDataView.showLoading();
    }

    /*监听列表的滚动*/
    private void setFloatedTypeLayout() {
        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is positive when scrolling down, so the sum falls back as the user scrolls
                // up. The alpha is scrollHeight over 300dp, snapped to 1 above 0.95: at density 2
                // the edge is 600px, so 300 gives 0.5 with themed icon and text (0.3 or more),
                // while 120 gives 0.2 with the white ones.
                scrollHeight = scrollHeight + dy;
                if (titleBarBg != null) {
                    int dayEdge = DensityUtils.dip2px(mContext, 300);
                    if (scrollHeight <= dayEdge) {
                        float scale = (float) scrollHeight / dayEdge;
                        titleBarBg.setAlpha((scale > 0.95f ? 1f : scale));
                        if (scale >= 0.3f) {
                            mBackIv.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
                            ThemeColorUtils.applyTextThemeColor(mMoreTv);
                            ThemeColorUtils.applyTextThemeColor(nickNameTv);
                        } else {
                            mBackIv.setImageResource(R.mipmap.forum_back);
                            mMoreTv.setTextColor(Color.parseColor("#ffffff"));
                            nickNameTv.setTextColor(Color.parseColor("#ffffff"));
                        }
                    } else if (scrollHeight > dayEdge) {
                        titleBarBg.setAlpha(1f);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode rather than requestCode, so any returning activity whose result
        // is SIGN_FLAG triggers the signature submit, whose reply is handled in the signature case
        // of dispatchNetResponse.
        switch (resultCode) {
            case SignSettingActivity.SIGN_FLAG:// 个性签名的
                Bundle extras = data.getExtras();
                mSignStr = extras.getString("content");
                MineRemoteRequestHelper.memberisignThread(this, mUserId, mSignStr);
                break;
        }
        // A login result with this request code relaunches the page for the newly logged-in user's
        // id.
        if (1001 == requestCode && resultCode == Activity.RESULT_OK) {
            LoginBean bean = (LoginBean) data.getSerializableExtra("logindata");
            launchActivity(mContext, bean.id);
        }
    }

    @Override
    @OnClick({R.id.bottom_gunzhu_tv, R.id.bottom_chat_tv, R.id.bottom_back_list_tv, R.id.back_iv, R.id.more_tv})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.more_tv:
                // The more button does nothing without a network connection.
                if (isNetwork()) {
                    ForumMoreInfoActivity.launchActivity(mContext, mUserId);
                }
                break;
            case R.id.bottom_chat_tv: // 聊天
                // Chat needs a logged-in viewer and a nonempty hxuname in the latest response; the
                // contact is saved to ChatUserDB before the chat screen opens.
                if (mLoginBean != null) {
                    if (mForumPersonalIndexBean != null && !StringUtils.isNullOrEmpty(mForumPersonalIndexBean.hxuname)) {
                        ChatUser user = new ChatUser();
                        user.setUserid(mForumPersonalIndexBean.hxuname);
                        user.setNickname(mForumPersonalIndexBean.nickName);
                        user.setHead(mForumPersonalIndexBean.headIcon);
                        user.setUsername(mUserId);
                        ChatUserDB.getInstance(getApplicationContext()).saveOrUpdate(user);
                        ChatActivity.launcher(this, user);
                    }
                } else {
                    // After login, if the viewer owns the page the owner layout applies; otherwise
                    // userFlag refreshes the follow and blacklist labels and the chat opens at
                    // once when hxuname is already known.
                    LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                        @Override
                        public void onLogin(LoginBean loginBean) {
                            mLoginBean = loginBean;
                            if (mUserId.equals(mLoginBean.id)) {
                                setLoginInfo();
                            } else {
                                showProgressDialog();
                                ForumRequestHelper.userFlag(ForumMyHomePageActivity.this, mLoginBean.id, mUserId);
                                if (mForumPersonalIndexBean != null && !StringUtils.isNullOrEmpty(mForumPersonalIndexBean.hxuname)) {
                                    ChatUser user = new ChatUser();
                                    user.setUserid(mForumPersonalIndexBean.hxuname);
                                    user.setNickname(mForumPersonalIndexBean.nickName);
                                    user.setHead(mForumPersonalIndexBean.headIcon);
                                    user.setUsername(mUserId);
                                    ChatUserDB.getInstance(getApplicationContext()).saveOrUpdate(user);
                                    ChatActivity.launcher(ForumMyHomePageActivity.this, user);
                                }
                            }
                        }
                    });
                }
                break;
            case R.id.bottom_back_list_tv://加入黑名单
                if (mLoginBean != null) {
                    // Reads blackFocus from the first-page response, kept current by setBlacktext;
                    // the last userFobid argument is 1 to add and 0 to remove, and any other value
                    // sends nothing.
                    if (mForumPersonalIndex.blackFocus == 0) {// 未加入黑名单
                        showProgressDialog();
                        ForumRequestHelper.userFobid(this, mLoginBean.id, mUserId, 1);
                    } else if (mForumPersonalIndex.blackFocus == 1) {
                        showProgressDialog();
                        ForumRequestHelper.userFobid(this, mLoginBean.id, mUserId, 0);
                    }
                } else {
                    // The login callback only refreshes state through userFlag; the blacklist
                    // request itself waits for another tap.
                    LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                        @Override
                        public void onLogin(LoginBean loginBean) {
                            mLoginBean = loginBean;
                            if (mUserId.equals(mLoginBean.id)) {
                                setLoginInfo();
                            } else {
                                showProgressDialog();
                                ForumRequestHelper.userFlag(ForumMyHomePageActivity.this, mLoginBean.id, mUserId);
                            }
                        }
                    });
                }
                break;
            case R.id.bottom_gunzhu_tv: //关注
                if (mLoginBean != null) {
                    // The label chooses the request: 1 to follow and 0 to unfollow; the reply is
                    // handled in the follow case of dispatchNetResponse.
                    if (bottomGunZhuTv.getText().equals("+关注")) {
                        ForumRequestHelper.userFocus(this, mLoginBean.id, mUserId, 1);
                    } else if (bottomGunZhuTv.getText().equals("已关注")) {
                        ForumRequestHelper.userFocus(this, mLoginBean.id, mUserId, 0);
                    }
                    showProgressDialog();
                } else {
                    LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                        @Override
                        public void onLogin(LoginBean loginBean) {
                            mLoginBean = loginBean;
                            if (mUserId.equals(mLoginBean.id)) {
                                setLoginInfo();
                            } else {
                                showProgressDialog();
                                ForumRequestHelper.userFlag(ForumMyHomePageActivity.this, mLoginBean.id, mUserId);
                            }
                        }
                    });

                }
                break;
            case R.id.head_icon_iv:
                // Opens the avatar from the latest response in the image viewer; nothing happens
                // before any page has loaded.
                if (mForumPersonalIndexBean != null) {
                    String[] avatarArr = new String[]{mForumPersonalIndexBean.headIcon};
                    IntentUtils.showImageUrls(mContext, avatarArr, 0);
                }
                break;
            // The four count regions open ForumRecentFansActivity for this user with a different
            // type code each; they are clickable only on the owner's page.
            case R.id.head_fc_rl: // 获赞
                ForumRecentFansActivity.launchActivity(mContext, 1, mUserId);
                break;
            case R.id.head_xz_rl:// 关注
                ForumRecentFansActivity.launchActivity(mContext, 3, mUserId);
                break;
            case R.id.head_fs_rl: // 粉丝
                ForumRecentFansActivity.launchActivity(mContext, 4, mUserId);
                break;
            case R.id.head_fk_rl: // 访客
                ForumRecentFansActivity.launchActivity(mContext, 2, mUserId);
                break;
            case R.id.sign_setting_riv: //个性签名
                // Only the page owner may edit; SignSettingActivity gets the stored signature, or
                // an empty string when none is set, and returns through onActivityResult.
                if (mLoginBean != null && mUserId.equals(mLoginBean.id)) {
                    Intent intent = new Intent(this, SignSettingActivity.class);
                    String text = signTv.getText().toString().trim();
                    intent.putExtra("content", mLoginBean.isign == null ? "" : mLoginBean.isign);
                    startActivityForResult(intent, 306);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in setRootView so the finished activity gets no more events,
        // then releases the ButterKnife bindings.
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
    }

    @Override
    public void setRootView() {
        // Views are bound and the EventBus subscription starts here; both are undone in onDestroy.
        setContentView(R.layout.activity_senc_my_forum);
        mUnbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(ForumFocusEvent event) {
        // Adjusts the header follow count by one for the two handled states when the event carries
        // a fan; other states, including the one this activity posts after its own follow change,
        // fall through.
        switch (event.focusState) {
            case 65552:
                if (event.fan != null) {
                    guanzhuCountTv.setText("" + (Integer.valueOf(guanzhuCountTv.getText().toString()) + 1));
                }
                break;
            case 65553:
                if (event.fan != null) {
                    guanzhuCountTv.setText("" + (Integer.valueOf(guanzhuCountTv.getText().toString()) - 1));
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZanEvent(ForumZanEvent event) {
        // Finds the post whose numeric id matches, copies the new like count, redraws and stops at
        // the first match.
        if (event != null && event.getPayload() instanceof ForumDetailEntity) {
            ForumDetailEntity forum = (ForumDetailEntity) event.getPayload();
            if (mPersonalIndexList != null && mPersonalIndexList.size() > 0) {
                for (int i = 0; i < mPersonalIndexList.size(); i++) {
                    if (mPersonalIndexList.get(i).id == forum.getId()) {
                        mPersonalIndexList.get(i).goodCount = forum.getGood_count();
                        mAutoRefreshLayout.refreshData();
                        break;
                    }
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRepleyEvent(ForumReplyEvent event) {
        if (event != null && mPersonalIndexList != null && mPersonalIndexList.size() > 0) {
            for (int i = 0; i < mPersonalIndexList.size(); i++) {
                // Ids are compared as strings; level 0 adds one to the discussion count and any
                // other level subtracts one, before the list redraws.
                if (("" + mPersonalIndexList.get(i).id).equals(event.getContent())) {
                    if (event.getLevel() == 0) {
                        mPersonalIndexList.get(i).discussCount = mPersonalIndexList.get(i).discussCount + 1;
                    } else {
                        mPersonalIndexList.get(i).discussCount = mPersonalIndexList.get(i).discussCount - 1;
                    }
                    mAutoRefreshLayout.refreshData();
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSayEvent(ForumSayEvent event) {
        if (event != null && mPersonalIndexList != null && mPersonalIndexList.size() > 0) {
            for (int i = 0; i < mPersonalIndexList.size(); i++) {
                if (("" + mPersonalIndexList.get(i).id).equals(event.getForumId())) {
                    // A browse count of 0 in the event keeps the stored count, for example 0 keeps
                    // 40 while 41 sets 41.
                    mPersonalIndexList.get(i).browseCount = (event.getBrowseCount() == 0) ? mPersonalIndexList.get(i).browseCount : event.getBrowseCount();
                    mAutoRefreshLayout.refreshData();
                    break;
                }
            }
        }
    }
}
