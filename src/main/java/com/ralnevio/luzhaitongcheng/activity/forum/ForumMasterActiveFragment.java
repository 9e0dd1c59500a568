/*
 * Shows one forum ranking list, chosen by the topType and timetype arguments, with an optional
 * footer that holds the logged-in user's own rank. onPullDown requests the list through
 * ForumRequestHelper, dispatchNetResponse receives the reply, and setModeData fills mtopList and
 * decides whether the footer appears. A row's follow button goes through a login check and then
 * sends a focus request. On success the clicked button is restyled and a ForumFocusEvent is
 * posted, which every registered instance uses to update its own rows. Loading is lazy: the first
 * request runs once the view exists and the page is visible, and isFirst stops later visibility
 * changes from repeating it.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.WebViewActivity;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumTopListAdapter;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumTopListPictureAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarFragment;
import com.ralnevio.luzhaitongcheng.callback.ItemClickCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.entity.PhotoItem;
import com.ralnevio.luzhaitongcheng.data.forum.ForumRecentFansBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopListBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.eventbus.ForumFocusEvent;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.ForumTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.MyGridView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 版块达人活跃度
 */
public class ForumMasterActiveFragment extends BaseTitleBarFragment implements
        ForumTopListAdapter.ClickListener {
    /**
     * Returned by ButterKnife.bind in inflaterView and released in onDestroy.
     */
    private Unbinder mUnbinder;
    private ForumTopListAdapter activeAdapter;
    /**
     * 8dp converted to pixels in initWidget; used as the row spacing whenever the list has rows.
     */
    private int mDP_8;
    @BindView(R.id.auto_refresh_layout)
    AutoRefreshLayout mAutoRefreshLayout;
    /**
     * Footer layout with the logged-in user's own ranking; built once in initFooterView, then
     * attached or removed by setModeData and setFooterDate.
     */
    private View mFooterView;
    /**
     * Follow button of the row clicked last; set in onClickListener and restyled when the focus
     * reply arrives, so the reply always restyles whichever button was clicked most recently.
     */
    private TextView mFansTv;
    private TextView mNumberTv;
    /**
     * Cached current user; setModeData treats null as nobody logged in and then never attaches the
     * footer.
     */
    private LoginBean mLoginBean;
    private UserPerInfoView mUserInfo_ly;
    private CircleImageView mHeadIconIv;
    private MyGridView mPictureGv;
    private ImageView mLevelIv;
    /**
     * Id of the user whose follow button was clicked last; compared with the logged-in id and sent
     * in the focus request.
     */
    private String mUserId;
    /**
     * Direction of the pending focus request: 0 when a follow was sent, 1 when an unfollow was
     * sent; read when the reply arrives.
     */
    private int isFans;
    @BindView(R.id.ly_forum_details_bottom_men)
    LinearLayout bottomMenLayout;

    /**
     * Ranking kind (setFooterDate handles "a" to "f") and period index into timeList, both read
     * from the arguments in inflaterView.
     */
    private String topType, timetype;
    /**
     * Footer pictures; cleared and refilled in setFooterDate, and also the source list for the
     * full-size viewer opened from the footer grid.
     */
    List<ForumTopListBean.ForumTopListEntity.PictureBean> mPicture = new ArrayList<>();
    private ForumTopListPictureAdapter mFooterAdapter;
    /**
     * Period labels indexed by timetype: "0" gives 今日 (today) and "1" gives 本月 (this month).
     */
    private String[] timeList = new String[]{"今日", "本月"};
    /**
     * Rows shown by activeAdapter; replaced on each load that returns rows and edited in place by
     * focus events.
     */
    private List<ForumTopListBean.ForumTopListEntity> mtopList = new ArrayList<>();
    /**
     * Rule page address from the last successful load; ForumMasterActivity's title bar button
     * reads it and does nothing while it is null.
     */
    public String rule;
    /**
     * isFirst becomes true at the first request and blocks further automatic loads; isCreate
     * becomes true once the view is inflated, so a visibility change before that sends no request.
     */
    private boolean isFirst, isCreate;

    /**
     * Needs topType to be read already, because the rule link's visibility depends on it.
     */
    private void initFooterView() {
        mFooterView = View.inflate(mContext, R.layout.forum_master_foot_view, null);
        mLevelIv = (ImageView) mFooterView.findViewById(R.id.iv_picture_subject_item_user_level);
        mNumberTv = (TextView) mFooterView.findViewById(R.id.tv_top_number);
        mHeadIconIv = (CircleImageView) mFooterView.findViewById(R.id.iv_group_detail_thread_master_head_icon);
        mPictureGv = (MyGridView) mFooterView.findViewById(R.id.gv_picture_subject_item_pictures);
        mUserInfo_ly = (UserPerInfoView) mFooterView.findViewById(R.id.up_view);
        // Four thumbnails per row: if 20dp is 60 px on a 1080 px screen, each one is (1080 - 60) /
        // 4 = 255 px wide.
        int itemWidth = (mAppcation.screenWidth - DensityUtils.dip2px(mContext,20)) / 4;
        mFooterAdapter = new ForumTopListPictureAdapter(itemWidth, mPicture);
        mPictureGv.setAdapter(mFooterAdapter);
        mHeadIconIv.setOnClickListener(this);
        // Only ranking type "c" shows the rule link; INVISIBLE instead of GONE keeps its space in
        // the layout for the other types.
        if (topType.equals("c")) {
            mFooterView.findViewById(R.id.rule_tv_forum_details_thread_content).setOnClickListener(this);
            mFooterView.findViewById(R.id.rule_tv_forum_details_thread_content).setVisibility(View.VISIBLE);
        }else{
            mFooterView.findViewById(R.id.rule_tv_forum_details_thread_content).setVisibility(View.INVISIBLE);
        }
        // Opens the full-size viewer over all footer pictures, starting at the tapped position.
        mFooterAdapter.setItemClickCallBack(new ItemClickCallBack() {
            @Override
            public void onItemClick(View view, Object object, int position) {
                // 查看大图
                ArrayList<PhotoItem> photos = new ArrayList<>();
                for (ForumTopListBean.ForumTopListEntity.PictureBean picture : mPicture) {
                    PhotoItem photo = new PhotoItem();
                    photo.setUrl(picture.pic);
                    photo.setThb_url(picture.thbpic);
                    photos.add(photo);
                }
                IntentUtils.showImages(mContext, photos, position);
            }
        });
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retrying after a failed load repeats the normal list request.
        onPullDown();
    }

    /**
     * Arguments survive fragment re-creation; inflaterView reads them back.
     */
    public static ForumMasterActiveFragment newInstance(String topType, String timetype) {
        Bundle bundle = new Bundle();
        bundle.putString("topType", topType);
        bundle.putString("timetype", timetype);
        ForumMasterActiveFragment fragment = new ForumMasterActiveFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Marks the first load as done before the request, so initWidget and setUserVisibleHint stop
     * starting loads of their own; the reply arrives in dispatchNetResponse.
     */
    private void onPullDown() {
        isFirst = true;
        ForumRequestHelper.getTopList(this, topType, timetype);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // One branch handles the ranking list reply (it expects a ForumTopListBean), and the other
        // handles the follow or unfollow result.
        switch (responseTag) {
            case 16723:
                //取消没有任何状态的刷新
                mAutoRefreshLayout.finishRefresh();
                // Every list reply stops the refresh and turns off paging, because the list
                // arrives whole and onLoadMore is empty.
                mAutoRefreshLayout.setLoadNoMore();
                // "500" is treated as success here; "-1" means a network failure, and any other
                // status shows the server's message.
                if (status.equals("500")) {
                    if (responseData != null && responseData instanceof ForumTopListBean) {
                        loadSuccess();
                        ForumTopListBean bean = (ForumTopListBean) responseData;
                        // Stored for the activity's rule button before the rows are applied.
                        rule = bean.rule;
                        setModeData(bean);
                    } else {
                        // 提示没有数据
                        loadNodata();
                        mAutoRefreshLayout.setLoadNoMore();
                    }
                } else if (status.equals("-1")) {
                    // On network failure the list shows its failed state, a toast appears and the
                    // page switches to its failure view.
                    mAutoRefreshLayout.setLoadFailed();
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                    loadFailure();
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                }
                break;
            case 16681:
                // Closes the dialog that onClickListener opened, whatever the outcome.
                cancelProgressDialog();
                if ("500".equals(status)) {
                    ForumRecentFansBean fan = new ForumRecentFansBean();
                    fan.id = mUserId;

                    // A follow that succeeded (isFans 0) switches the button to its unfollow look
                    // (flag 1), and an unfollow does the reverse.
                    if (isFans == 0) {// 添加
                        ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower16());
                        setGunZhutext(1);
                        fan.focus = 1;
                    } else if (isFans == 1) { // 取消
                        ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower15());
                        setGunZhutext(0);
                        fan.focus = 0;
                    }
                    // Broadcast so that each ranking page, this one included, updates the focus
                    // value of the matching row.
                    EventBus.getDefault().post(new ForumFocusEvent(65555, fan));
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                }
                break;
        }
    }

    /**
     * Flag 0 gives the red 关注 (follow) look with an icon, and flag 1 gives the grey 取消关注
     * (unfollow) look without one; other flags change nothing. onClickListener reads this text to
     * choose the next request, so the text and the follow state must stay in step.
     */
    private void setGunZhutext(final int flag) {
        switch (flag) {
            case 0:
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.forum_community_details_focus_btn_fill);
                // setCompoundDrawables draws a drawable only with its bounds set, so its minimum
                // size is applied first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mFansTv.setCompoundDrawables(drawable, null, null, null);
                mFansTv.setText("关注");
                mFansTv.setTextColor(Color.parseColor("#f41c1c"));
                // setBackground exists from API 16; older devices use setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mFansTv.setBackground(mContext.getResources().getDrawable(R.drawable.selector_forum_details_header_focus_btn_follow));
                } else {
                    mFansTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selector_forum_details_header_focus_btn_follow));
                }
                break;
            case 1:
                mFansTv.setCompoundDrawables(null, null, null, null);
                mFansTv.setText("取消关注");
                mFansTv.setTextColor(Color.parseColor("#9e9e9e"));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mFansTv.setBackground(mContext.getResources().getDrawable(R.drawable.selector_forum_details_header_focus_btn_follow_solid));
                } else {
                    mFansTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selector_forum_details_header_focus_btn_follow_solid));
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(inflater, container, R.layout.view_forum_top_list);
        mUnbinder = ButterKnife.bind(this, view);
        // initFooterView and the list adapter read these values, so they must be read before
        // initWidget builds them.
        topType = getArguments().getString("topType");
        timetype = getArguments().getString("timetype");
        // Lets messageEventBus and onLoginEvent receive events; it is matched by the unregister
        // call in onDestroy.
        EventBus.getDefault().register(this);
        isCreate = true;
        return view;
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        mDP_8 = DensityUtils.dip2px(mContext, 8);
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        // 回复内容布局，默认不让显示
        bottomMenLayout.setVisibility(View.GONE);

        // Row thumbnails take 24dp off the screen width instead of the footer's 20dp, then split
        // the rest into four.
        int thumbWidth = (mAppcation.screenWidth - DensityUtils.dip2px(mContext, 24)) / 4;
        initFooterView();
        activeAdapter = new ForumTopListAdapter(thumbWidth, mContext, mtopList,topType,timetype);
        // 刷新加载监听
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        // The layout allows both gestures, but load-more is switched off at once and onLoadMore is
        // empty, so only pull-to-refresh loads data.
        mAutoRefreshLayout.setLoadNoMore();
        // item Decoration
        mAutoRefreshLayout.setItemSpacing(mDP_8);
        mAutoRefreshLayout.setAdapter(activeAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                onPullDown();
            }

            @Override
            public void onLoadMore() {
            }
        });
        activeAdapter.setClickListener(this);

        // Starts the first load here only if the page is already visible; otherwise
        // setUserVisibleHint starts it later.
        if (!isFirst) {
            if (getUserVisibleHint()) {
                loading();
                onPullDown();
            }
        }
    }

    //点击关注和取消关注接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(ForumFocusEvent focus) {
        // State 65555 is the one this class posts after a follow change; any other state is
        // ignored.
        switch (focus.focusState) {
            case 65555:
                if (focus.fan != null) {
                    // Finds the row of the followed or unfollowed user and stores its focus as the
                    // string "0" or "1"; the list is redrawn even when no row matches.
                    for (int index = 0; index < mtopList.size(); index++) {
                        if (mtopList.get(index).id.equals(focus.fan.id)) {
                            if (mtopList.get(index).focus!=(focus.fan.focus + "")) {
                                mtopList.get(index).focus = (focus.fan.focus + "");
                                break;
                            }
                        }
                    }
                    mAutoRefreshLayout.refreshData();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The footer avatar belongs to the logged-in user, so it opens that user's own home
            // page.
            case R.id.iv_group_detail_thread_master_head_icon:
                ForumMyHomePageActivity.launchActivity(mContext, mLoginBean.id);
                break;
            // Rule link, shown only for type "c"; opens the activity rule page in a web view with
            // sharing off.
            case R.id.rule_tv_forum_details_thread_content:
                Bundle bundle_rule = new Bundle();
                bundle_rule.putString("uri_key", WebSiteUtils.getActiveRuleUrl());
                bundle_rule.putString("name", "活跃规则");
                bundle_rule.putBoolean("shareflag", false);
                IntentUtils.startActivityClearTopWithBundle(mContext, WebViewActivity.class, bundle_rule);
                break;
        }
    }

    @Override
    public void onClickListener(int position, View view, String userId, String[] urls, String[] thumbUrls, String id) {
        switch (view.getId()) {
            // Handled only after a login; the clicked view and the user id are kept so the reply
            // can update them.
            case R.id.woyaopao_top_list_item_fcous_button:
                mFansTv = (TextView) view;
                mUserId = userId;
                LoginActivity.navigateNeedLogin(mContext, new
                        LoginCallBack() {
                            @Override
                            public void onLogin(LoginBean loginBean) {
                                mLoginBean = loginBean;
                                // Tapping the follow button on one's own row opens the activity
                                // rule page, so no follow request is sent.
                                if (mUserId.equals(mLoginBean.id)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("uri_key", WebSiteUtils.getActiveRuleUrl());
                                    bundle.putString("name", "活跃规则");
                                    bundle.putBoolean("shareflag", false);
                                    IntentUtils.startActivityClearTopWithBundle(mContext, WebViewActivity.class, bundle);
                                } else {
                                    // The button text decides the request (1 asks to follow, 0 to
                                    // unfollow), and isFans records the opposite sense for the
                                    // reply.
                                    if ("关注".equals(mFansTv.getText())) {
                                        ForumRequestHelper.userFocus(ForumMasterActiveFragment.this, mLoginBean.id, mUserId, 1);
                                        isFans = 0;
                                    } else {
                                        ForumRequestHelper.userFocus(ForumMasterActiveFragment.this, mLoginBean.id, mUserId, 0);
                                        isFans = 1;
                                    }
                                    // Closed when the focus reply reaches dispatchNetResponse.
                                    showProgressDialog();
                                }
                            }
                        });
                break;
            case R.id.woyaopao_top_list_item_user_avatar:
                ForumMyHomePageActivity.launchActivity(mContext, userId);
                break;
            // urls and thumbUrls are parallel arrays, so thumbUrls needs at least as many entries
            // as urls.
            case R.id.list_pic_item_layout:
                ArrayList<PhotoItem> photos = new ArrayList<>();
                for (int index = 0; index < urls.length; index++) {
                    PhotoItem photo = new PhotoItem();
                    photo.setUrl(urls[index]);
                    photo.setThb_url(thumbUrls[index]);
                    photos.add(photo);
                }
                IntentUtils.showImages(mContext, photos, position);
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the views bound in inflaterView and stops the event delivery registered there.
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(String broadcastName) {
        // Only the login-state broadcast matters; it rereads the user and reloads, because the
        // footer and the own-row mark depend on who is logged in.
        if (!StringUtils.isNullOrEmpty(broadcastName)) {
            if (broadcastName.equalsIgnoreCase("csl.loginchangstate.broadcast")) {
                // 登录注销广播
                mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
                loading();
                onPullDown();
            }
        }
    }

    /**
     * Entries without levelColor leave the footer untouched and do not attach it. levelColor is
     * hex without the "#", so for example "ff6600" becomes "#ff6600" for parseColor.
     */
    public void setFooterDate(ForumTopListBean.ForumTopListEntity myInfo) {
        if (myInfo.levelColor != null) {
            mAutoRefreshLayout.setFooterView(mFooterView);
            // The nickname passes through phone-number masking before it is shown.
            mUserInfo_ly.setNickNameTv(PhoneUtils.maskPhoneNumber(myInfo.nickname));
            mUserInfo_ly.setMedalPicture(myInfo.medalPicture);
            mUserInfo_ly.setColor(Color.parseColor("#" + myInfo.levelColor));
            mUserInfo_ly.setLevelValue(myInfo.levelId + "");
            mUserInfo_ly.setLevelMt(myInfo.medalTitle);
            BitmapManager.getInstance().displayImage(mHeadIconIv, myInfo.headimage);
            // The count text depends on the ranking type; for example, type "a" with timetype "1"
            // inserts 本月 as the period. Type "e" has no period, and any other type leaves the text
            // as it was.
            switch (topType) {
                case "a":
                    mNumberTv.setText(getString(R.string.forum_top_post_num, timeList[Integer.valueOf(timetype)], myInfo.num, myInfo.pictureTotal));
                    break;
                case "b":
                    mNumberTv.setText(getString(R.string.forum_top_reply_num, timeList[Integer.valueOf(timetype)], myInfo.num, myInfo.pictureTotal));
                    break;
                case "c":
                    mNumberTv.setText(getString(R.string.forum_top_powerful_master, timeList[Integer.valueOf(timetype)], myInfo.num, myInfo.pictureTotal));
                    break;
                case "d":
                    mNumberTv.setText(getString(R.string.forum_top_active_master, timeList[Integer.valueOf(timetype)], myInfo.num, myInfo.pictureTotal));
                    break;
                case "e":
                    mNumberTv.setText(getString(R.string.forum_top_fans, myInfo.num, myInfo.pictureTotal));
                    break;
                case "f":
                    mNumberTv.setText(getString(R.string.forum_top_recommend, timeList[Integer.valueOf(timetype)], myInfo.num, myInfo.pictureTotal));
                    break;
            }

            // Replaced in place so the footer's picture viewer sees the current pictures.
            mPicture.clear();
            mPicture.addAll(myInfo.pictureList);
            mFooterAdapter.setPictures(mPicture);
        }
    }

    /**
     * With rows, they replace mtopList, and for a logged-in user with myInfo the footer appears
     * only when the user is not among the rows. Without rows, the footer alone is shown if myInfo
     * has an id and someone is logged in; otherwise the page shows its no-data state.
     */
    public void setModeData(ForumTopListBean forumTopListBean) {
        boolean isHidieFooter = true;
        if (forumTopListBean != null && forumTopListBean.topList != null && forumTopListBean.topList.size() > 0) {
            mtopList.clear();
            mtopList.addAll(forumTopListBean.topList);
            mAutoRefreshLayout.setItemSpacing(mDP_8);
            if (forumTopListBean.myInfo != null && mLoginBean != null) {
                for (int index = 0; index < forumTopListBean.topList.size(); index++) {
                    if (forumTopListBean.topList.get(index).id.equals(mLoginBean.id)) {
                        isHidieFooter = false;
                        mAutoRefreshLayout.setFooterView(null);
                        // addAll copied references, so this also marks the row inside mtopList;
                        // "-1" sets it apart from the 0 and 1 follow values.
                        forumTopListBean.topList.get(index).focus = "-1";
                        break;
                    }
                }
                if (isHidieFooter) {
                    setFooterDate(forumTopListBean.myInfo);
                }
            } else {
                mAutoRefreshLayout.setFooterView(null);
            }
        } else {
            if (forumTopListBean != null && forumTopListBean.myInfo != null && forumTopListBean.myInfo.id != null && mLoginBean != null) {
                // No item spacing when only the footer is shown.
                mAutoRefreshLayout.setItemSpacing(0);
                setFooterDate(forumTopListBean.myInfo);
            } else {
                loadNodata();
                mAutoRefreshLayout.setLoadNoMore();
            }
        }
        // Redraws in every case, including the no-data path.
        mAutoRefreshLayout.refreshData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //相当于Fragment的onResume
            if (!isFirst) {
                if (isCreate) {
                    loading();
                    onPullDown();
                }
            }
        }

    }
}
