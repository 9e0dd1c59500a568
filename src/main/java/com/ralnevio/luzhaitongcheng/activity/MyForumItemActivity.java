package com.ralnevio.luzhaitongcheng.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMyPostActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMySportActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMyVoteActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumPostMainActivity;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumApplyAdminBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;
import com.ralnevio.luzhaitongcheng.ease.EaseHelper;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.TitleBarUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

import java.util.List;

/*
 *
 * 社区模块-我的页面-item入口
 * */
public class MyForumItemActivity extends BaseActivity {

    /**
     * Message codes handled by mHandler. Both currently do the same thing: refresh the unread
     * badge.
     */
    private static final int HANDLER_MSG_WHAT_ONLINE = 3;
    private static final int HANDLER_MSG_WHAT_OFFLINE = 4;

    @BindView(R.id.rlayout_info_message)
    RelativeLayout rlayout_info_message;//消息中心
    @BindView(R.id.rlayout_my_vote)
    RelativeLayout rlayout_my_vote;//我的投票
    @BindView(R.id.rlayout_my_posts)
    RelativeLayout rlayout_my_posts;//我的帖子
    @BindView(R.id.rlayout_my_sport)
    RelativeLayout rlayout_my_sport;//我的运动
    @BindView(R.id.rlayout_my_collect)
    RelativeLayout rlayout_my_collect;//我的收藏
    @BindView(R.id.rlayout_my_admin)
    RelativeLayout rlayout_my_admin;//版主管理
    @BindView(R.id.message_number)
    TextView messageNumberTv;
    private LoginBean mLoginBean;
    private IntentFilter intentFilter;
    private Unbinder mUnbinder;
    @BindView(R.id.tv_my_version_admin_info)
    TextView adminInfoTv;//版主信息
    @BindView(R.id.tv_my_version_admin_state)
    TextView adminStateTv;//版主状态
    private ForumApplyAdminBean bean;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_myforum_item);
        mUnbinder = ButterKnife.bind(this);
    }

    /**
     * Handles replies to the two requests this screen sends: the moderator application query and
     * the forum category list. "500" counts as success and "-1" shows the generic short toast. Any
     * other code shows a message built from the response object.
     */
    @Override
    protected void dispatchNetResponse(String statusCode , final int responseTag, String responseJson,
                                       final Object responseData) {

        switch (responseTag) {
            case 16393: //版主申请查询
                if (statusCode.equals("500")) {
                    bean = (ForumApplyAdminBean)responseData;
                    if(bean != null){
                        // Status values: -1 not applied, 0 pending, 1 approved, 2 rejected. For -1
                        // the labels stay as they are.
                        switch (bean.status){
                            case -1: //未申请
                                break;
                            case 0://待审核
                                adminStateTv.setText("(审核中...)");
                                break;
                            case 1://审核通过
                                adminInfoTv.setText("版主管理");
                                adminStateTv.setText("");
                                // On approval the stored login is written to preferences and to
                                // the application object. Keep both writes together so the two
                                // copies agree. The next initWidget then reads moderator_type 1
                                // and shows the management label.
                                mLoginBean.moderator_status = 1;
                                mLoginBean.moderator_type = 1;
                                mLoginBean.bbs_type_id = bean.type_id;
                                mUserPreference.saveObject(mLoginBean, "APP_USER_KEY");
                                mAppcation.setLoginUser(mLoginBean);
                                break;
                            case 2://审核未通过
                                adminInfoTv.setText("申请版主");
                                adminStateTv.setText("(申请失败...)");
                                // A rejection clears moderator_type and keeps the remark from the
                                // reply on the stored login.
                                mLoginBean.moderator_status = 2;
                                mLoginBean.moderator_type = 0;
                                mLoginBean.moderator_remark = bean.remark;
                                mUserPreference.saveObject(mLoginBean, "APP_USER_KEY");
                                mAppcation.setLoginUser(mLoginBean);
                                break;
                        }
                    }
                } else {
                    if ("-1".equals(statusCode)) {
                        ToastUtils.showShortToastText(mActivity, TipStringUtils
                                .getTipTextC());
                    } else {
                        Util.showMessage(mActivity,
                                TipStringUtils.getLoadDataFailedText(),
                                responseData);
                    }
                }
                break;
            case 16674: //版块分类
                if ("500".equals(statusCode)) {
                    // Only a non-empty list replaces the cached categories. An empty reply leaves
                    // the previous cache untouched.
                    if (responseData !=null && responseData instanceof List) {
                        List<AppForumCategoryEntity> typelists = (List<AppForumCategoryEntity>) responseData;
                        if(typelists != null && typelists.size()>0){
                            // Stored in the shared home result, so getBBsForumTypeThread on a
                            // later visit finds it and sends no request.
                            HomeResultBean homeBean = mAppcation.getHomeResult();
                            homeBean.setmForumCategory(typelists);
                        }
                    }
                } else {
                    if ("-1".equals(statusCode)) {
                        ToastUtils.showShortToastText(mActivity, TipStringUtils
                                .getTipTextC());
                    } else {
                        Util.showMessage(mActivity, TipStringUtils
                                .getLoadDataFailedText(), responseData);
                    }
                }
                break;
        }


    }

    @Override
    public void initWidget() {
        TitleBarUtils.createSimpleTitleBar(this, getResources().getString(R.string.myforum_title));

        //接受消息广播
        intentFilter = new IntentFilter();
        // The receiver registered here must be unregistered in onDestroy. Only this one action is
        // in the filter.
        intentFilter.addAction("com.ralnevio.luzhaitongcheng.MSG_ACTION_RESP");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(msgReceiver, intentFilter);

        // The stored login drives the admin row labels. With no stored login the labels keep their
        // layout text and no status query runs.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        if (mLoginBean != null) {
            setMsgNumber();

            // Only a user already marked as moderator triggers a server query. Every other state
            // is shown from the stored moderator_status alone.
            if(mLoginBean.moderator_type == 1){
                adminInfoTv.setText("版主管理");
                adminStateTv.setText("");
                //查询版主申请的审核状态
                queryApplyAdminThread();
            }else {
                switch (mLoginBean.moderator_status){
                    case -1://未申请
                        adminInfoTv.setText("申请版主");
                        adminStateTv.setText("");
                        break;
                    case 0://待审核
                        adminInfoTv.setText("申请版主");
                        adminStateTv.setText("(审核中...)");
                        break;
                    case 1://审核通过
                        adminInfoTv.setText("版主管理");
                        adminStateTv.setText("");
                        break;
                    case 2://审核未通过
                        adminInfoTv.setText("申请版主");
                        adminStateTv.setText("(申请失败...)");
                        break;
                }
            }
        }
        //版块类型
        getBBsForumTypeThread();

    }

    /*
    * 通过我的用户id查询版主申请的审核状态
    * */
    private void queryApplyAdminThread() {
        if (mLoginBean != null) {
            String userId = mLoginBean.id;
            ForumRequestHelper.applyForumAdminQuery(this
                    ,userId);
        }
    }

    /*
    * 获取版块类型
    * */
    private void getBBsForumTypeThread() {
        // Requests categories only when the cache is missing or empty.
        HomeResultBean bean = mAppcation.getHomeResult();
        if(bean == null
                || bean.getmForumCategory() == null
                || bean.getmForumCategory().size() == 0){
            ForumRequestHelper.getBbsTypeList(this);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending handler messages are dropped so that handleMessage cannot reach the view fields
        // after they are unbound.
        mHandler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(msgReceiver);
        mUnbinder.unbind();
    }

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_MSG_WHAT_ONLINE:
                    setMsgNumber();
                    break;

                case HANDLER_MSG_WHAT_OFFLINE:
                    setMsgNumber();
                    break;
                default:
                    break;
            }


        }
    };
    //未读数
    public void setMsgNumber() {
        // A positive count shows the formatted number. Zero or less hides the badge instead of
        // showing 0.
        int count = EaseHelper.getInstance().getTotalUnreadCount();
        if(count >0){
            messageNumberTv.setVisibility(View.VISIBLE);
            messageNumberTv.setText(Util.formatCount(count));
        }else {
            messageNumberTv.setVisibility(View.GONE);
        }

    }
    /**
     * Both recognised actions leave the screen unchanged.
     */
    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // 网络状态变化，不做处理
            } else if ("com.ralnevio.luzhaitongcheng.MSG_ACTION_JPUSH".equals(action)) {
                // 推送消息，不做处理
            }
        }
    };
    /**
     * Clicks on all six rows are routed here through the view binding.
     */
    @OnClick({R.id.rlayout_info_message,R.id.rlayout_my_vote
            ,R.id.rlayout_my_posts,R.id.rlayout_my_sport
    ,R.id.rlayout_my_collect,R.id.rlayout_my_admin})
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.rlayout_my_sport:
                IntentUtils.startActivityClearTop(mContext, ForumMySportActivity.class);
                break;
            case R.id.rlayout_my_vote:
                IntentUtils.startActivityClearTop(mContext, ForumMyVoteActivity.class);
                break;
            case R.id.rlayout_info_message:
                toChatMsgActivity();
                break;
            case R.id.rlayout_my_admin:
                //我的版主管理
                if(mLoginBean.moderator_type == 1){//说明是版主
                    Bundle bundle = new Bundle();
                    AppForumCategoryEntity bbsTypeBean = null;
                    // bbsTypeBean is reset to null after each miss, so it is non-null after the
                    // loop only on a match. For example, ids [3,5,7] with bbs_type_id 5 stop at
                    // index 1.
                    List<AppForumCategoryEntity> typelists = mAppcation.getHomeResult().getmForumCategory();
                    if(typelists != null){
                        for(int i=0;i<typelists.size();i++){
                            bbsTypeBean = typelists.get(i);
                            //根据我的 typeid去判断
                            if(bbsTypeBean.id==mLoginBean.bbs_type_id){
                                break;
                            }
                            bbsTypeBean = null;
                        }
                    }
                    if(bbsTypeBean != null){
                        bundle.putSerializable("post_introduce",bbsTypeBean);
                        IntentUtils.startActivityClearTopWithBundle(mContext,ForumPostMainActivity.class,bundle);
                    }else{
                        // With no matching category, or no cached list, a toast is shown instead
                        // of opening the screen.
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperC());
                    }
                }else{
                    //2表示审核失败
                    if(mLoginBean.moderator_status == 2){
                        if(bean != null){
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("faile_key",bean);
                            IntentUtils.startActivityClearTopWithBundle(mContext,ForumApplyHostActivity.class,bundle);
                        }
                    }else if(mLoginBean.moderator_status == -1){
                        //未申请
                        IntentUtils.startActivityClearTop(mContext, ForumApplyHostActivity.class);
                    }
                }

                break;
            case R.id.rlayout_my_collect:
                IntentUtils.startActivityClearTop(mContext, MyForumActivity.class);
                break;
            case R.id.rlayout_my_posts:
                IntentUtils.startActivityClearTop(mContext, ForumMyPostActivity.class);
                break;
            default:
                break;

        }
    }
    //跳转到IM信息界面
    private void toChatMsgActivity(){
        // Clears activities above MainActivity and hands it the go_home extra.
        Intent intent = new Intent(MyForumItemActivity.this,MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("go_home", 1011);
        startActivity(intent);
    }
}
