/*
 * Fills the forum's side menu with the logged-in user's profile and a moderator entry, and routes
 * menu row clicks to other screens. onResume reads the saved user, draws avatar, level, medal,
 * address and sex, and sets the moderator labels from moderator_type and moderator_status. A local
 * broadcast with keyCode 1 either rereads the saved user or, for a pending or rejected applicant,
 * asks the server for the application; the reply under tag 16393 updates the labels and saves the
 * changed user. The background bitmap is freed on pause and destroy and decoded again on resume.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.ForumApplyHostActivity;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.MineSelfSettingActivity;
import com.ralnevio.luzhaitongcheng.activity.MyForumActivity;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumApplyAdminBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;

import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;

/**
 * 论坛左菜单布局
 */
public class ForumMainMenuFragment extends BaseFragment {

    @BindView(R.id.imageview_forum_bg)
    ImageView bgIv;
    @BindView(R.id.layout_user_info)
    RelativeLayout userInfoView;
    @BindView(R.id.imageview_forum_user_head)
    CircleImageView headImageView;
    @BindView(R.id.textview_forum_user_nickname)
    TextView nicknameTv;
    @BindView(R.id.imageview_forum_user_sex)
    ImageView sexIv;
    @BindView(R.id.imageview_forum_user_level)
    ImageView levelIv;
    @BindView(R.id.imageview_forum_user_motrl)
    ImageView motrlIv;
    @BindView(R.id.textview_forum_user_address)
    TextView addressTv;
    @BindView(R.id.relativeLayout_info_message)
    RelativeLayout rlayout_info_message;
    @BindView(R.id.textview_forum_user_message_num)
    TextView messageNumberTv;
    @BindView(R.id.relativeLayout_forum_my_vote)
    RelativeLayout rlayout_my_vote;
    @BindView(R.id.relativeLayout_forum_my_posts)
    RelativeLayout rlayout_my_posts;
    @BindView(R.id.relativeLayout_forum_my_sport)
    RelativeLayout rlayout_my_sport;
    @BindView(R.id.relativeLayout_forum_my_collect)
    RelativeLayout rlayout_my_collect;
    @BindView(R.id.relativeLayout_forum_my_admin)
    RelativeLayout rlayout_my_admin;
    @BindView(R.id.textView_admin_info)
    TextView adminInfoTv;
    @BindView(R.id.textView_admin_state)
    TextView adminStateTv;

    /**
     * Returned by ButterKnife.bind in inflaterView.
     */
    private Unbinder mUnbinder;
    private BitmapManager mImageLoader = BitmapManager.getInstance();
    /**
     * Decoded background bitmap; recycled and nulled in relaseResours, and decoded again in
     * reloadResours when null.
     */
    private Bitmap bgBp;
    private Context mContext;
    private LoginBean mLoginBean;
    /**
     * Drawer set from outside through setMenuDrawer; until then closeMenuDrawer does nothing.
     */
    private MenuDrawer menuDrawer;
    /**
     * Last application record from the server; needed to open the apply screen with failure
     * details.
     */
    private ForumApplyAdminBean bean;
    //广播
    private LocalBroadcastManager localBroadcastManager = null;
    /**
     * Registered in initWidget and unregistered in onDestroyView, so apply-state broadcasts are
     * only received while the view exists.
     */
    private ApplyAdminBroadCastReceiver applyAdminReceiver = null;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_forum_fragment_menulayout, null);
        mUnbinder = ButterKnife.bind(this, v);
        // Context taken from the inflated view; the broadcast manager and toasts use it.
        mContext = v.getContext();
        return v;
    }

    @Override
    protected void initData() {
        super.initData();
        bgBp = BitmapFactory.decodeResource(getResources(), R.drawable.default_forum_img_errorload);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);

        //注册广播
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        IntentFilter filter = new IntentFilter("csl.apply.forumbbs.action");
        applyAdminReceiver = new ApplyAdminBroadCastReceiver();
        // Listens only for the csl.apply.forumbbs.action action.
        localBroadcastManager.registerReceiver(applyAdminReceiver, filter);
        bgIv.setImageBitmap(bgBp);
    }

    @Override
    public void onDestroyView() {
        if (localBroadcastManager != null && applyAdminReceiver != null) {
            localBroadcastManager.unregisterReceiver(applyAdminReceiver);
            applyAdminReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bitmaps are released both here and in onPause; relaseResours checks for null and
        // recycled state, so a second run skips what was already freed.
        relaseResours();
    }

    @Override
    public void onPause() {
        super.onPause();
        relaseResours();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the saved user on each resume so changes made on other screens show; with no
        // saved user the profile views keep what they showed before.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        if (mLoginBean != null) {
            mImageLoader.displayImage(headImageView, mLoginBean.headimage);
            nicknameTv.setText(mLoginBean.nickname);
            mImageLoader.displayImage(levelIv, mLoginBean.level_pic);
            if (!StringUtils.isNullOrEmpty(mLoginBean.medal_pic)) {
                motrlIv.setVisibility(View.VISIBLE);
                mImageLoader.displayImage(motrlIv, mLoginBean.medal_pic);
            } else {
                motrlIv.setVisibility(View.GONE);
            }
            // Shows 未知 only when StringUtils.isNullOrEmpty is true for both province and city;
            // otherwise both are joined with two spaces, even if one is empty.
            if (StringUtils.isNullOrEmpty(mLoginBean.province) && StringUtils.isNullOrEmpty(mLoginBean.city)) {
                addressTv.setText("未知");
            } else {
                addressTv.setText(mLoginBean.province + "  " + mLoginBean.city);
            }

            // sex 1 picks the boy icon, 2 the girl icon, and any other value hides the icon.
            if (mLoginBean.sex == 1) {
                sexIv.setVisibility(View.VISIBLE);
                sexIv.setImageDrawable(getResources().getDrawable(R.drawable.forum_menu_boy));
            } else if (mLoginBean.sex == 2) {
                sexIv.setVisibility(View.VISIBLE);
                sexIv.setImageDrawable(getResources().getDrawable(R.drawable.forum_menu_girl));
            } else {
                sexIv.setVisibility(View.GONE);
            }

            setApplyAdminInfo();
        }
        // Runs even with no logged-in user, to restore the background bitmap freed in onPause.
        reloadResours();
    }

    @Override
    public void relaseResours() {
        super.relaseResours();
        if (headImageView != null) {
            // Marks the avatar view with tag key 2131689491 before clearing its image;
            // reloadResours sets that key back to null before loading the avatar again.
            headImageView.setTag(2131689491, true);
            headImageView.setImageBitmap(null);
        }
        if (bgIv != null && bgBp != null) {
            bgIv.setImageBitmap(null);
            // The bitmap is recycled only after the image view lets go of it, and bgBp is nulled
            // so reloadResours decodes a fresh one.
            if (!bgBp.isRecycled()) {
                bgBp.recycle();
                bgBp = null;
            }
        }
    }

    @Override
    public void reloadResours() {
        super.reloadResours();
        if (headImageView != null && mLoginBean != null) {
            headImageView.setTag(2131689491, null);
            mImageLoader.displayImage(headImageView, mLoginBean.headimage);
        }
        // A null bgBp means it was released, so a new copy is decoded and shown.
        if (bgBp == null) {
            bgBp = BitmapFactory.decodeResource(getResources(), R.drawable.default_forum_img_errorload);
            bgIv.setImageBitmap(bgBp);
        }
    }

    /**
     * 设置menudrawer
     */
    public void setMenuDrawer(MenuDrawer menuDrawer) {
        this.menuDrawer = menuDrawer;
    }

    /**
     * 关闭menu
     */
    private void closeMenuDrawer() {
        if (menuDrawer != null) menuDrawer.closeMenu();
    }

    /**
     * 获取板主申请信息
     */
    private void queryApplyAdminThread() {
        // Skipped when no user is loaded, since the query needs the user id.
        if (mLoginBean != null) {
            ForumRequestHelper.applyForumAdminQuery(this, mLoginBean.id);
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        switch (responseTag) {
            case 16393:
                if (status.equals("500")) {
                    bean = (ForumApplyAdminBean) responseData;
                    if (bean != null) {
                        // bean.status 0 shows the pending label, 1 makes the user a moderator of
                        // bean.type_id, 2 records the rejection remark; both 1 and 2 save the user
                        // to preferences and the application, and other values change nothing.
                        switch (bean.status) {
                            case 0:
                                adminStateTv.setText("(审核中...)");
                                break;
                            case 1:
                                adminInfoTv.setText("版主管理");
                                adminStateTv.setText("");
                                mLoginBean.moderator_status = 1;
                                mLoginBean.moderator_type = 1;
                                mLoginBean.bbs_type_id = bean.type_id;
                                mUserPreference.saveObject(mLoginBean, "APP_USER_KEY");
                                mAppcation.setLoginUser(mLoginBean);
                                break;
                            case 2:
                                adminInfoTv.setText("申请版主");
                                adminStateTv.setText("(申请失败...)");
                                mLoginBean.moderator_status = 2;
                                mLoginBean.moderator_type = 0;
                                mLoginBean.moderator_remark = bean.remark;
                                mUserPreference.saveObject(mLoginBean, "APP_USER_KEY");
                                mAppcation.setLoginUser(mLoginBean);
                                break;
                        }
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                }
                break;
        }
    }

    @Override
    @OnClick({R.id.layout_user_info, R.id.relativeLayout_info_message, R.id.relativeLayout_forum_my_vote,
            R.id.relativeLayout_forum_my_posts, R.id.relativeLayout_forum_my_sport, R.id.relativeLayout_forum_my_collect,
            R.id.relativeLayout_forum_my_admin})
    protected void widgetClick(View v) {
        // The drawer is closed first on every click, before any target screen opens.
        closeMenuDrawer();
        switch (v.getId()) {
            case R.id.user_info_layout:
                IntentUtils.startActivityClearTop(mContext, MineSelfSettingActivity.class);
                break;
            case R.id.rlayout_info_message:
                toChatMsgActivity();
                break;
            case R.id.rlayout_my_vote:
                IntentUtils.startActivityClearTop(mContext, ForumMyVoteActivity.class);
                break;
            case R.id.rlayout_my_posts:
                IntentUtils.startActivityClearTop(mContext, ForumMyPostActivity.class);
                break;
            case R.id.rlayout_my_sport:
                IntentUtils.startActivityClearTop(mContext, ForumMySportActivity.class);
                break;
            case R.id.rlayout_my_collect:
                IntentUtils.startActivityClearTop(mContext, MyForumActivity.class);
                break;
            case R.id.rlayout_my_admin:
                if (mLoginBean == null) {
                    break;
                }
                // Moderators go to their own category: the loop resets categoryEntity to null
                // after each miss, so it is non-null only on a match. E.g. ids 3 and 7 with
                // bbs_type_id 7 stop at entry 7; bbs_type_id 9 ends null and shows a toast.
                if (mLoginBean.moderator_type == 1) {
                    Bundle bundle = new Bundle();
                    List<AppForumCategoryEntity> categoryList = mAppcation.getHomeResult().getmForumCategory();
                    AppForumCategoryEntity categoryEntity = null;
                    if (categoryList != null) {
                        for (int i = 0; i < categoryList.size(); i++) {
                            categoryEntity = categoryList.get(i);
                            if (categoryEntity.id == mLoginBean.bbs_type_id) {
                                break;
                            }
                            categoryEntity = null;
                        }
                    }
                    if (categoryEntity != null) {
                        bundle.putSerializable("post_introduce", categoryEntity);
                        IntentUtils.startActivityClearTopWithBundle(mContext, ForumPostMainActivity.class, bundle);
                    } else {
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperC());
                    }
                } else {
                    // Non-moderators with status 2 and a loaded application open the apply screen
                    // with it under faile_key; status -1 opens it with no extras; other cases do
                    // nothing.
                    if (mLoginBean.moderator_status == 2 && bean != null) {
                        //跳转到申请页，并且证明该用户曾经申请过，展示失败信息
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("faile_key", bean);
                        IntentUtils.startActivityClearTopWithBundle(mContext, ForumApplyHostActivity.class, bundle);
                    } else if (mLoginBean.moderator_status == -1) {
                        //跳转到申请页，证明该用户还没有申请过
                        IntentUtils.startActivityClearTop(mContext, ForumApplyHostActivity.class);
                    }
                }
                break;
        }
    }

    /**
     * 设置版主管理权限和申请等
     */
    private void setApplyAdminInfo() {
        // moderator_type 1 wins over moderator_status; otherwise status -1, 0, 1 and 2 each set
        // their own pair of labels, and other values leave the labels as they were.
        if (mLoginBean.moderator_type == 1) {
            adminInfoTv.setText("版主管理");
            adminStateTv.setText("");
        } else {
            switch (mLoginBean.moderator_status) {
                case -1:
                    adminInfoTv.setText("申请版主");
                    adminStateTv.setText("");
                    break;
                case 0:
                    adminInfoTv.setText("申请版主");
                    adminStateTv.setText("(审核中...)");
                    break;
                case 1:
                    adminInfoTv.setText("版主管理");
                    adminStateTv.setText("");
                    break;
                case 2:
                    adminInfoTv.setText("申请版主");
                    adminStateTv.setText("(申请失败...)");
                    break;
            }
        }
    }

    /**
     * 跳转聊天消息界面
     */
    private void toChatMsgActivity() {
        // Returns to MainActivity with CLEAR_TOP and NEW_TASK set, passing go_home 1011 for it to
        // read.
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("go_home", 1011);
        startActivity(intent);
    }

    //版主申请状态广播接收
    private class ApplyAdminBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // getIntExtra defaults keyCode to 0, so only an explicit 1 triggers an update.
            if (intent.getAction().equals("csl.apply.forumbbs.action")) {
                int keyCode = intent.getIntExtra("keyCode", 0);
                if (keyCode == 1) {
                    // A non-moderator with status 0 or 2 asks the server for the current
                    // application; in every other case, including no loaded user, the saved user
                    // is reread and the labels redrawn if it exists.
                    if (mLoginBean == null || !(mLoginBean.moderator_type == 0 && (mLoginBean.moderator_status == 2 || mLoginBean.moderator_status == 0))) {
                        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
                        if (mLoginBean != null) setApplyAdminInfo();
                    } else {
                        queryApplyAdminThread();
                    }
                }
            }
        }
    }
}
