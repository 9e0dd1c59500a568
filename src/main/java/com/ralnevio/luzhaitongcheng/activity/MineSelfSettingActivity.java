/*
 * Shows the "me" page: the logged-in user's profile header, a menu of forum entries, and a
 * moderator row whose labels depend on the stored user. The user is read from mUserPreference
 * under "APP_USER_KEY" in initWidget, isLogin, setBanzhuApplay and onResume, so each of them sees
 * the latest saved copy. initWidget fills the title bar and moderator row and asks for the user's
 * counts. dispatchNetResponse handles the replies tagged for the moderator query and for the
 * counts: it updates the rows, copies the new values into mLoginBean, and saves it back to the
 * preference and to mAppcation. Menu taps go through onClick, where most entries first require a
 * stored user and a network.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMyFriendActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMyHomePageActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMyPostActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMySportActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMyTopicActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMyVoteActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumPostMainActivity;
import com.ralnevio.luzhaitongcheng.activity.inviteawards.InviteAwardsActivity;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.MyCountBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumApplyAdminBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;

import java.util.List;

//我 - 设置界面
public class MineSelfSettingActivity extends BaseTitleBarActivity {

    @BindView(R.id.aboutMeHead) RelativeLayout aboutMeHead;
    @BindView(R.id.mForumHeadIv) CircleImageView mForumHeadIv;
    @BindView(R.id.myLoginTv)    TextView myLoginTv;
    @BindView(R.id.mUserInfo_ly) UserPerInfoView mUserInfo_ly;
    @BindView(R.id.signName)     TextView signName;
    @BindView(R.id.mySelfInfo)   RelativeLayout mySelfInfo;
    @BindView(R.id.myShoucangItem) RelativeLayout myShoucangItem;
    @BindView(R.id.myPostItem) RelativeLayout myPostItem;
    @BindView(R.id.myToupiaoItem) RelativeLayout myToupiaoItem;
    @BindView(R.id.myActivityItem) RelativeLayout myActivityItem;
    @BindView(R.id.myBanzhuItem) RelativeLayout myBanzhuItem;
    @BindView(R.id.adminInfoTv)  TextView adminInfoTv;
    @BindView(R.id.adminStateTv) TextView adminStateTv;
    @BindView(R.id.myHomePage)   RelativeLayout myHomePage;
    @BindView(R.id.myTopicItem)  RelativeLayout myTopicItem;
    @BindView(R.id.inviteAwardsLayout)  RelativeLayout inviteAwardsLayout;
    @BindView(R.id.mySetting)    RelativeLayout mySetting;
    /**
     * Last moderator-application reply. applyForumAdmine opens the failure screen only once this
     * is set.
     */
    private ForumApplyAdminBean bean;
    /**信息*/
    private LoginBean mLoginBean;
    private Unbinder mUnbinder;

    /**
     * Last count reply, kept so onResume can apply it again without a new request.
     */
    private MyCountBean myCountBean;



    @Override
    public void setRootView() {
        // ButterKnife finds views in the current content view, so bind must come after
        // setContentView; the returned unbinder is released in onDestroy.
        setContentView(R.layout.mine_new_activity);
        mUnbinder = ButterKnife.bind(this);
    }


    private void initTitleBar(){
        setTitle("我");
        setRightIcon(SkinUtils.getInstance().getTi18Icon());
        setRightIcon(SkinUtils.getInstance().getTi18Icon());
        // The right icon leads to MainActivity rather than to a screen of its own.
        setmOnRightClickListener(new OnTitleBarRightClickListener() {

            @Override
            public void onRightClick(View rightView) {
                toChatMsgActivity();
            }
        });

    }
    /**
     * CLEAR_TOP brings an existing MainActivity forward and closes the screens above it; the
     * go_home extra set to 1011 goes with the intent.
     */
    private void toChatMsgActivity() {
        Intent mIntent = new Intent(this, MainActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.putExtra("go_home", 1011);
        startActivity(mIntent);
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    /**
     * Returns false and opens the login screen when no user is stored. As a side effect it
     * refreshes mLoginBean, which callers such as applyForumAdmine then dereference without
     * another check.
     */
    private boolean isLogin(){
        boolean isLogin = true;
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        if(mLoginBean == null){
            IntentUtils.startActivityClearTop(mContext, LoginActivity.class);//跳转到登陆页面
            isLogin = false;
        }
        return isLogin;
    }


    @Override
    @OnClick({R.id.myHomePage,R.id.aboutMeHead, R.id.myPostItem, R.id.myShoucangItem, R.id.myToupiaoItem,
            R.id.myActivityItem, R.id.myBanzhuItem, R.id.mySetting,R.id.inviteAwardsLayout,2131690705,
    R.id.myTopicItem,R.id.myFriendItem})
    public void onClick(View v){
        // Entries that need the user's own data call isLogin first and isNetwork second. Because
        // of short-circuit evaluation, the network is checked only for a stored user, and a
        // missing user is sent to login instead.
        switch (v.getId()){
            case R.id.myHomePage:
                if (isLogin() && isNetwork()) {
                    IntentUtils.startActivityClearTop(mContext, ForumMyHomePageActivity.class);
                }
                break;
            case R.id.myTopicItem:
                IntentUtils.startActivityClearTop(mContext, ForumMyTopicActivity.class);
                break;
            case R.id.myInfoItem:
                IntentUtils.startActivityClearTop(mContext, ForumMyFriendActivity.class);
                break;
            case R.id.aboutMeHX://我的个人信息界面。
                //跳转到个人信息补全界面
                if (isLogin() && isNetwork()) {
                    IntentUtils.startActivityClearTop(mContext, PerfectPersonInfoActivity.class);
                }
                break;
            case R.id.myPostItem://我的帖子
                if (isLogin() && isNetwork()) {
                    IntentUtils.startActivityClearTop(mContext, ForumMyPostActivity.class);
                }
                break;
            case R.id.myShoucangItem://我的收藏
                if (isLogin() && isNetwork()) {
                    IntentUtils.startActivityClearTop(mContext, MyForumActivity.class);
                }
                break;
            case R.id.myToupiaoItem://我的投票
                if (isLogin() && isNetwork()) {
                    IntentUtils.startActivityClearTop(mContext, ForumMyVoteActivity.class);
                }
                break;
            case R.id.myActivityItem://我的体育
                if (isLogin() && isNetwork()) {
                    IntentUtils.startActivityClearTop(mContext, ForumMySportActivity.class);
                }
                break;
            case R.id.myBanzhuItem://申请版主 （没有申请申请版主，有版块信息之后显示版主管理）
                applyForumAdmine();
                break;
            case R.id.rl_invite_awards:
                IntentUtils.startActivityClearTop(mContext, InviteAwardsActivity.class);
                break;
            case R.id.mySetting://设置
                IntentUtils.startActivityClearTop(mContext, MoreActivity.class);
                break;


        }
    }

    @Override
    public void initWidget(){
        super.initWidget();
        // Loaded here so getMyCountThread below has the user id; setBanzhuApplay reads it again
        // itself.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        initTitleBar();
        setBanzhuApplay();
        getMyCountThread();
    }

    /**
     * Does nothing when no user is stored, so a logged-out visit sends no count request.
     */
    private void getMyCountThread() {
        if(mLoginBean != null){
            MineRemoteRequestHelper.getMyCount(this, mLoginBean.id);
        }

    }


    /**
     * For a logged-in user there are three outcomes. An approved moderator opens the forum main
     * screen for their board; a failed applicant opens the application screen with the last query
     * reply; a user with status -1 opens a blank application screen. Other cases, including status
     * 2 before the query reply has arrived, do nothing.
     */
    private void applyForumAdmine(){
        if(isLogin() && isNetwork()) {
            if (mLoginBean.moderator_type == 1) {//版主申请通过
                Bundle bundle = new Bundle();
                List<AppForumCategoryEntity> list = mAppcation.getHomeResult().getmForumCategory();
                if (list != null) {
                    AppForumCategoryEntity entity = null;
                    // Linear search for the category whose id equals bbs_type_id. For example,
                    // with ids 3, 7 and 9 and bbs_type_id 7, the loop stops at index 1 and that
                    // entity is passed under "post_introduce".
                    for (int i = 0; i < list.size(); i++) {
                        AppForumCategoryEntity item = list.get(i);
                        if (item.id == mLoginBean.bbs_type_id) {
                            entity = item;
                            break;
                        }
                    }
                    if (entity != null) {
                        bundle.putSerializable("post_introduce", entity);
                        IntentUtils.startActivityClearTopWithBundle(mContext, ForumPostMainActivity.class, bundle);
                    } else {
                        // The board was not in the list, so the user only sees a toast and no
                        // screen opens.
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperC());
                    }
                } else {
                    // Without a category list, only the board id is passed, under "type_id".
                    bundle.putInt("type_id", mLoginBean.bbs_type_id);
                    IntentUtils.startActivityClearTopWithBundle(mContext, ForumPostMainActivity.class, bundle);
                }
            } else if (mLoginBean.moderator_status == 2 && bean != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("faile_key", bean);
                IntentUtils.startActivityClearTopWithBundle(mContext, ForumApplyHostActivity.class, bundle);
            }else if(mLoginBean.moderator_status == -1){
                IntentUtils.startActivityClearTop(mContext, ForumApplyHostActivity.class);
            }
        }
    }

    /**
     * Approved moderators and users whose application failed send this query, from setBanzhuApplay.
     */
    private void queryApplyAdminThread(){
        if(mLoginBean != null){
            ForumRequestHelper.applyForumAdminQuery(this, mLoginBean.id);
        }
    }

    /**
     * Picks the label pair for the moderator row from the stored user. moderator_type 1 wins over
     * moderator_status; statuses -1, 0, 1 and 2 set fixed texts, and any other status leaves the
     * row as it is.
     */
    private void setBanzhuApplay(){
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        if(mLoginBean != null) {
            if (mLoginBean.moderator_type == 1) {//版主申请通过
                adminInfoTv.setText("版主管理");
                adminStateTv.setText("");
                queryApplyAdminThread();
            } else {
                switch (mLoginBean.moderator_status) {
                    case -1://可以去申请，提交申请
                        adminInfoTv.setText("申请版主");
                        adminStateTv.setText("");
                        break;
                    case 0://审核中
                        adminInfoTv.setText("申请版主");
                        adminStateTv.setText("(审核中...)");
                        break;
                    case 1://通过
                        adminInfoTv.setText("版主管理");
                        adminStateTv.setText("");
                        break;
                    case 2://失败
                        adminInfoTv.setText("申请版主");
                        adminStateTv.setText("(申请失败...)");
                        // The reply holds the reason the failure screen shows.
                        queryApplyAdminThread();
                        break;
                }
            }
        }
    }

    @Override
    protected void dispatchNetResponse(String resultCode, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(resultCode, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 16393://版主申请
                // Only resultCode "500" reads responseData. "-1" shows a load-failure toast, and
                // any other code passes responseData to Util.showMessage.
                if (resultCode.equals("500")) {
                    bean = (ForumApplyAdminBean) responseData;
                    if(bean != null) {
                        // Statuses 1 and 2 change the stored user, not just the labels. The
                        // updated mLoginBean is saved to the preference and set on mAppcation so
                        // the next read and the application-wide copy agree. In this class the
                        // query is sent only by queryApplyAdminThread, which requires a stored
                        // user.
                        switch (bean.status) {
                            case 0://审核中
                                adminStateTv.setText("(审核中...)");
                                break;
                            case 1://通过
                                adminInfoTv.setText("版主管理");
                                adminStateTv.setText("");
                                mLoginBean.moderator_status = 1;
                                mLoginBean.moderator_type = 1;
                                mLoginBean.bbs_type_id = bean.type_id;
                                mUserPreference.saveObject(mLoginBean, "APP_USER_KEY");
                                mAppcation.setLoginUser(mLoginBean);
                                break;
                            case 2://失败
                                adminInfoTv.setText("申请版主");
                                adminStateTv.setText("(申请失败...)");
                                mLoginBean.moderator_status = 2;
                                // A failed application also clears moderator_type, so
                                // applyForumAdmine then takes the status-2 branch instead of
                                // opening the moderator screen.
                                mLoginBean.moderator_type = 0;
                                mLoginBean.moderator_remark = bean.remark;
                                mUserPreference.saveObject(mLoginBean, "APP_USER_KEY");
                                mAppcation.setLoginUser(mLoginBean);
                                break;
                        }
                    }
                } else if ("-1".equals(resultCode)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getLoadDataFailedText());
                } else {
                    Util.showMessage(mActivity, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
            case 20481:// 我的资料
                if (resultCode.equals("500")) {
                    myCountBean = (MyCountBean) responseData;
                    setMyCountVisibility(true,myCountBean);
                    // Copies the level, experience, sign-in, score and forbid values into the
                    // stored user and saves it. The next onResume, and anything reading
                    // APP_USER_KEY or mAppcation, then shows the fresh values.
                    if(mLoginBean != null){
                        mLoginBean.empiric_max = myCountBean.empiric_max;
                        mLoginBean.empiric = myCountBean.empiric;
                        mLoginBean.empiric_min = myCountBean.empiric_min;
                        mLoginBean.level_id = myCountBean.level_id;
                        mLoginBean.level_name = myCountBean.level_name;
                        mLoginBean.level_pic = myCountBean.level_pic;
                        mLoginBean.medal_pic = myCountBean.medal_pic;
                        mLoginBean.sign_count = myCountBean.sign_count;
                        mLoginBean.signed = myCountBean.signed;
                        mLoginBean.score = myCountBean.score;
                        mLoginBean.forbid = myCountBean.forbid;
                        mUserPreference.saveObject(mLoginBean, "APP_USER_KEY");
                        mAppcation.setLoginUser(mLoginBean);
                    }


                } else if ("-1".equals(resultCode)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getLoadDataFailedText());
                } else {
                    Util.showMessage(mActivity, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
        }
    }

    /**
     * Returns early when the flag is false, countBean is null or no user is stored.
     */
    private void setMyCountVisibility(boolean isVisible,MyCountBean countBean){
        if (isVisible && countBean != null) {
            if (mLoginBean == null) {
                return;
            }
            // TextUtils.isEmpty guards the parse, since Double.valueOf on an empty string throws
            // NumberFormatException.
            if(!TextUtils.isEmpty(countBean.balance) && Double.valueOf(countBean.balance) != 0.0){
                // the balance is currently not shown anywhere
            }
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so a login, logout or profile edit made on another screen shows
        // when the user comes back.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        if(mLoginBean != null) {
            mySelfInfo.setVisibility(View.VISIBLE);
            myLoginTv.setVisibility(View.GONE);
            mUserInfo_ly.setNickNameTv(mLoginBean.nickname);
            mUserInfo_ly.setMedalPicture(mLoginBean.medal_pic);
            mUserInfo_ly.setLevelMt(mLoginBean.mtitle);
            mUserInfo_ly.setLevelValue(mLoginBean.level + "");//等级
            // lc must hold hex color digits such as ff6600. Color.parseColor throws
            // IllegalArgumentException for anything else, including a null lc, which becomes
            // "#null".
            mUserInfo_ly.setColor(Color.parseColor("#" + mLoginBean.lc));
            BitmapManager.getInstance().displayImage(mForumHeadIv, mLoginBean.headimage);
            // An empty or missing signature shows a prompt to write one instead.
            if(!StringUtils.isNullOrEmpty(mLoginBean.isign)){
                signName.setText(mLoginBean.isign);
            }else{
                signName.setText("还没有个性签名，赶快去编辑吧!");
            }

            // Reapplies the last count reply, which is set only after a count request returns
            // "500".
            if(myCountBean != null){
                setMyCountVisibility(true,myCountBean);
            }
        }else{
            // Logged-out state: the profile block is hidden, the login prompt is shown, the
            // default avatar is restored and the moderator status text is cleared. adminInfoTv
            // keeps whatever label it had.
            mySelfInfo.setVisibility(View.GONE);
            myLoginTv.setVisibility(View.VISIBLE);
            mForumHeadIv.setImageResource(R.drawable.default_head);
            adminStateTv.setText("");
        }

    }

    /**
     * The right-icon badge is shown only for a positive message count; zero or a negative count
     * hides it.
     */
    @Override
    public void onMessageNumberLisener(int msgsize) {
        super.onMessageNumberLisener(msgsize);
        if (msgsize > 0) {
            showRightMsgNum(true);
        } else {
            showRightMsgNum(false);
        }
    }

    /**
     * Releases the ButterKnife bindings made in setRootView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

}
