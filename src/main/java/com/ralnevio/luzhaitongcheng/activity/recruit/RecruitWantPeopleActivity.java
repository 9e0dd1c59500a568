/*
 * Shows a recruiter dashboard with counts of posted jobs, calls, views and received resumes, the
 * company certification status, and a badge with the number of unread resumes. setRootView
 * inflates and binds the layout, registers with EventBus and reads the stored user; initWidget
 * sizes the header and sends the summary request. dispatchNetResponse receives the reply, stores
 * it in mWantIndexBean and fills the views through setData. That bean is the shared state: several
 * click handlers do nothing until it is set, and the EventBus handlers change it in place and
 * redraw only the affected views, except after a completed purchase, which fetches the summary
 * again.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.ViewUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.RecruiRequestHelper;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitWantIndexBean;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitBuyEvent;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitMethodEvent;
import com.ralnevio.luzhaitongcheng.utils.GradientDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.view.dialog.RecruitPostJobsDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class RecruitWantPeopleActivity extends BaseTitleBarActivity{
    @BindView(R.id.recruit_want_people_layout)
    RelativeLayout recruitWantPeopleLayout;
    @BindView(R.id.recruit_want_people_num_tv)
    TextView recruitWantPeopleNumTv;
    @BindView(R.id.recruit_call_num_tv)
    TextView recuritCallNumTv;
    @BindView(R.id.recruit_view_tv)
    TextView recruitViewCountTv;
    @BindView(R.id.recruit_job_tv)
    TextView recruitGetRecruitNumTv;
    @BindView(R.id.recruit_jobs_tv)
    TextView recruitJobsTv;
    @BindView(R.id.recruit_certification_tv)
    TextView recruitCertificationTv;
    @BindView(R.id.recruit_resume_received_layout)
    LinearLayout recruitReumeReceivedLayout; //简历自定义标记

    @BindView(R.id.recruit_post_jobs_btn_tv)
    TextView recruitPostJobsBtnTv;
    /**
     * Created in initWidget rather than bound from the layout, then attached to the resume layout
     * so the unread count is drawn over it.
     */
    QBadgeView recruitResumeQbView;

    private Unbinder mUnbinder;
    /**
     * Read once in setRootView; when it is null no summary request is sent, so mWantIndexBean
     * stays null and the guarded click handlers do nothing.
     */
    private LoginBean mLoginBean;
    /**
     * Null until the first successful summary response, and changed locally by the EventBus
     * handlers after that.
     */
    private RecruitWantIndexBean mWantIndexBean;

    @Override
    public void setRootView() {
        setContentView(R.layout.ac_recruit_want_people);
        // Binding must come after setContentView, because the views are looked up in the layout
        // just inflated.
        mUnbinder = ButterKnife.bind(this);
        // Unregistered in onDestroy; events can arrive before the summary has loaded, so both
        // handlers check mWantIndexBean for null.
        EventBus.getDefault().register(this);
        mLoginBean=(LoginBean)mUserPreference.readObject("APP_USER_KEY");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(getResources().getString(R.string.want_people));
        ViewGroup.LayoutParams layoutParams = recruitWantPeopleLayout.getLayoutParams();
        // Keeps the header at a 407:1080 height-to-width ratio, for example 1080 px wide gives 407
        // and 720 px gives 293040/1080 = 271 after integer division; multiplying first avoids
        // losing the fraction early.
        layoutParams.height = 407*BaseApplication.screenWidth/1080;
        recruitPostJobsBtnTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);

        int red_color = Color.parseColor("#FF4633");
        recruitPostJobsBtnTv.setBackgroundDrawable(GradientDrawableUtils.createOval(red_color,0,red_color,0,0));
        recruitResumeQbView = ViewUtils.createBadgeView(mContext.getApplicationContext());
        recruitResumeQbView.bindTarget(recruitReumeReceivedLayout);

        // Called last, so every view is bound and sized before the response can reach setData.
        getWorkAttracIndexThread();
    }
    /**
     * Sends the request only for a logged-in user; loading() shows the loading state until
     * dispatchNetResponse calls loadSuccess or loadFailure.
     */
    private void getWorkAttracIndexThread() {
        if(mLoginBean!=null) {
            loading();
            RecruiRequestHelper.recruitWorkAttracIndex(this, mLoginBean.id);
        }
    }

    /**
     * Fills every label from the bean; comAttest 0, 1 and 2 each get their own label, and any
     * other value, such as 3, shows the failure label. The badge shows a positive unread count and
     * is cleared for zero or below.
     */
    private void setData(RecruitWantIndexBean bean){
        recruitWantPeopleNumTv.setText(Util.buildCountSpannable(mContext, MathExtendUtil.formatCount(bean.numCount)));
        recuritCallNumTv.setText("拨打次数："+MathExtendUtil.formatCount(bean.callCount));
        recruitViewCountTv.setText("浏览次数："+MathExtendUtil.formatCount(bean.viewCount));
        recruitGetRecruitNumTv.setText("收到简历："+MathExtendUtil.formatCount(bean.deliveryCount));
        if(bean.comAttest==0){
            recruitCertificationTv.setText("未认证");
        }else if(bean.comAttest==1){
            recruitCertificationTv.setText("认证中");
        }else if(bean.comAttest==2){
            recruitCertificationTv.setText("已认证");
        }else{
            recruitCertificationTv.setText("认证失败");
        }
        if(bean.unreadCount>0){
            recruitResumeQbView.setBadgeNumber(bean.unreadCount>=0?bean.unreadCount:0);
        }else{
            recruitResumeQbView.setBadgeNumber(0);
        }
    }

    @OnClick(R.id.recruit_certification_btn_tv)
    public void certificationClick(){
        // Needs the loaded summary because the certification screen is given the current comAttest
        // value.
        if(mWantIndexBean!=null) {
            RecruitCertificationInfoActivity.launchCertificationInfoActivity(mContext,mWantIndexBean.comAttest);
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // A retry after a failed load sends the same summary request again.
        getWorkAttracIndexThread();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson,Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag){
            case 593936: // recruiter index summary
                // Only status "500" is treated as success here, and responseData is cast to the
                // summary bean; "-1" and any other status both show the failure state.
                if(status.equals("500")) {
                    loadSuccess();
                    mWantIndexBean=(RecruitWantIndexBean)responseData;
                    setData(mWantIndexBean);
                }else if(status.equals("-1")){
                    loadFailure();
                }else{
                    loadFailure();
                }
                break;
        }
    }

    @OnClick(R.id.recruit_jobs_btn_tv)
    public void jobsClick(){
        if(mWantIndexBean!=null) {
            // Opens the service screen only after the summary has loaded, even though no data from
            // it is passed on.
            IntentUtils.startActivityClearTop(mContext, RecruitServiceActivity.class);
        }
    }
    @OnClick(R.id.recruit_resume_received_layout)
    public void reumeReceivedClick(){
        // Not gated on the summary, so it opens even before a successful load.
        IntentUtils.startActivityClearTop(mContext, RecruitResumeReceivedActivity.class);
    }
    @OnClick(R.id.recruit_post_jobs_btn_tv)
    public void postJobsClick(){
        if(mWantIndexBean!=null){
            // When no publish count is left, the user is sent to the purchase screen with argument
            // 1; otherwise the post dialog opens with the current bean.
            if(mWantIndexBean.usepublish==0){
                RecruitBuyNumServiceActivity.launchRecruitBuyNumServiceActivity(mContext,1);
            }else {
                new RecruitPostJobsDialog(this,mWantIndexBean).show();
            }
        }
    }
    @OnClick(R.id.recruit_job_database_btn_tv)
    public void informationClick(){
        IntentUtils.startActivityClearTop(mContext,RecruitJobInfoDatabaseActivity.class);
    }

    @OnClick(R.id.recruit_choice_recruit_btn_tv)
    public void downloadJobClick(){
        IntentUtils.startActivityClearTop(mContext,RecruitDownloadRecruitActivity.class);
    }
    @OnClick(R.id.recruit_post_post_btn_tv)
    public void postJobClick(){
        IntentUtils.startActivityClearTop(mContext, RecruitPostedJobActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering before unbinding stops event handlers from running once the view fields
        // have been set to null.
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When this instance receives a new intent, the summary is fetched again so the counts are
        // up to date.
        getWorkAttracIndexThread();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecruitBuyEvent(RecruitBuyEvent event){
        if(event!=null){
            if(event.status==1118229){ // purchase completed
                getWorkAttracIndexThread();
            }else if(event.status==1118226&&event.payload!=null&&mWantIndexBean!=null){ // remaining publish count changed
                // The payload must be an Integer; any other type throws ClassCastException at this
                // cast.
                int usepublish=(int) event.payload;
                mWantIndexBean.usepublish=usepublish;
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecruitMethodEvent(RecruitMethodEvent event){
        if(event!=null&&mWantIndexBean!=null){
            if(event.methodType==1052695){ //认证状态回调
                // Sets the status to 1 locally and redraws every label, so the certification text
                // changes without a new request.
                mWantIndexBean.comAttest=1;
                setData(mWantIndexBean);
            } else if(event.methodType==1052705){ //发布成功刷新；
                // Applies a successful publish locally: the job count goes up by one and the
                // remaining publish count goes down but is clamped at zero, so 1 becomes 0 and 0
                // also stays 0. Only the job-count label is redrawn.
                mWantIndexBean.numCount++;
                mWantIndexBean.usepublish--;
                mWantIndexBean.usepublish=mWantIndexBean.usepublish>0?mWantIndexBean.usepublish:0;
                recruitWantPeopleNumTv.setText(Util.buildCountSpannable(mContext, MathExtendUtil.formatCount(mWantIndexBean.numCount)));
            }else if(event.methodType==1052707){ // new resume received
                mWantIndexBean.unreadCount++;
                recruitResumeQbView.setBadgeNumber(mWantIndexBean.unreadCount>=0?mWantIndexBean.unreadCount:0);
            }else if(event.methodType==1052709){ // a resume was read
                // The badge shows 0 for any count of zero or less, so a read at 0 leaves the badge
                // empty.
                mWantIndexBean.unreadCount--;
                if(mWantIndexBean.unreadCount>0){
                    recruitResumeQbView.setBadgeNumber(mWantIndexBean.unreadCount>=0?mWantIndexBean.unreadCount:0);
                }else{
                    recruitResumeQbView.setBadgeNumber(0);
                }

            }
        }
    }

}
