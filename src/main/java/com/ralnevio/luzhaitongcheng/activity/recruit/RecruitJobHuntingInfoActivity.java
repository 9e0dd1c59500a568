/*
 * Shows one job seeker's resume: either the signed-in user's own resume, or another user's resume
 * opened through launchHuntingActivity. A company viewing someone else's resume can download it to
 * reveal the phone number. initWidget reads the intent extras, picks the mode and calls loadData.
 * The resume reply is handled in dispatchNetResponse, which stores it in mWorkObtainResuBean and
 * fills the views through setData and its helpers. Clicking the bottom bar sends a download
 * request; its reply calls downResumeSucced to unmask the number. Views and the EventBus
 * registration are set up in setRootView and released in onDestroy.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.RecruiRequestHelper;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobLabelBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobLabelSubBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitPublicBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitWorkObtainResuBean;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitMethodEvent;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.RecruitUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecruitJobHuntingInfoActivity extends BaseTitleBarActivity {

    /**
     * 下载该简历
     */
    @BindView(R.id.recruit_hunting_info_bottom_layout)
    TextView recruitHuntingInfoBottomLayout;
    @BindView(R.id.head_iv)
    CircleImageView mHeadIv;
    @BindView(R.id.top_head_bg_iv)
    ImageView topHeadBgIv;
    /**
     * 姓名
     */
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.sex_brithday_tv)
    TextView mSexBrithdayTv;
    /**
     * 联系电话
     */
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.job_label_flowLayout)
    FlowLayout mJobLabelFlowLayout;
    /**
     * 期望薪资
     */
    @BindView(R.id.salary_tv)
    TextView mSalaryTv;
    /**
     * 期望地点
     */
    @BindView(R.id.area_tv)
    TextView mAreaTv;
    /**
     * 找工作状态
     */
    @BindView(R.id.jobState_tv)
    TextView jobStateTv;
    @BindView(R.id.introdcution_tv)
    TextView introdcutionTv;
    /**
     * 用户id
     */
    public static final String RECURIT_RESUME_USER_ID = "userId";
    /**
     * 是否显示底部的值
     */
    public static final String RECRUIT_RESUME_SHOW_BOTTOM = "show_bottom";
    /**
     * Returned by ButterKnife.bind in setRootView and used in onDestroy to release the bound
     * views.
     */
    private Unbinder mUnbinder;
    /**
     * Whose resume to load: the intent's userId extra, or the logged-in user's id when that extra
     * is null or empty.
     */
    private String mResumeUserId;
    private LoginBean mLoginBean;
    /**
     * Created empty in initWidget; setData adds the resume's positionlist and wraps it, and
     * addJobLabelLayout looks parent names up here.
     */
    private List<RecruitJobLabelBean> jobLabelList;
    /**
     * Stays null until setData finds a non-empty position list, and addJobLabelLayout is only
     * called after it is built.
     */
    private HashMap<Integer, List<RecruitJobLabelSubBean>> jobLabelMap;
    /**
     * The last loaded resume; the download click and downResumeSucced read its id, userid and
     * mobile.
     */
    private RecruitWorkObtainResuBean mWorkObtainResuBean;
    /**
     * Controls two things: whether the download bar is visible, and whether setData masks the
     * phone number.
     */
    private boolean isShowBottom;
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // The base class sees every response first; this switch only handles the two request tags
        // with comments below.
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            // Only status "500" counts as loaded. Every other status, "-1" included, shows the
            // load-failure state, from which LoadingFarlureClickCallBack can retry.
            case 593924://获取简历
                if (status.equals("500")) {
                    loadSuccess();
                    mWorkObtainResuBean = (RecruitWorkObtainResuBean) responseData;
                    setData();
                } else if (status.equals("-1")) {
                    loadFailure();
                } else {
                    loadFailure();
                }
                break;
            case 593961://企业下载简历
                // The progress dialog from downResumeThread is dismissed first, whatever the
                // status.
                cancelProgressDialog();
                if (status.equals("500")) {
                    downResumeSucced();
                    ToastUtils.showShortToastText(mContext, "下载简历成功");
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else if (status.equals("505")) {
                    // "505" also reveals the number and hides the download bar, while still
                    // showing the server's tip from responseData.
                    downResumeSucced();
                    Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
                } else {
                    Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
        }
    }

    /**
     * 下载简历成功
     */
    private void downResumeSucced() {
        // Hiding the bar stops a second download request; the full mobile replaces the masked one
        // that setData showed.
        recruitHuntingInfoBottomLayout.setVisibility(View.GONE);
        mPhoneTv.setText(mWorkObtainResuBean.mobile);
        // Broadcasts the resume id with type 1052696. This activity's own subscriber reacts only
        // to 1052697, so this post does not reload it.
        EventBus.getDefault().post(new RecruitMethodEvent(mWorkObtainResuBean.id, 1052696));
    }

    private void initHeadView() {
        // The header background and avatar are sized as fractions of the screen width, using
        // integer division. On a 1080-wide screen the background is 180*1080/720 = 270 tall, the
        // avatar is 210 square and its top margin is 165. On a 720-wide screen these become 180,
        // 140 and 110.
        ViewGroup.LayoutParams layoutParams = topHeadBgIv.getLayoutParams();
        layoutParams.height = 180 * mAppcation.screenWidth / 720;
        int headIvWidth = 210 * mAppcation.screenWidth / 1080;
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(headIvWidth, headIvWidth);
        int headIvTopMargin = 165 * mAppcation.screenWidth / 1080;
        layoutParams1.topMargin = headIvTopMargin;
        // New RelativeLayout params replace the avatar's layout ones, so centring must be added
        // again here.
        layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mHeadIv.setLayoutParams(layoutParams1);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Without the extra this defaults to false, which is what the two-argument
        // launchHuntingActivity produces.
        isShowBottom = getIntent().getBooleanExtra(RECRUIT_RESUME_SHOW_BOTTOM, false);
        mResumeUserId = getIntent().getStringExtra(RECURIT_RESUME_USER_ID);
        setTitle(getString(R.string.recruit_job_hunting_info_title));
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View view) {
                IntentUtils.startActivityClearTop(mContext, RecruitPerfectJobInfoActivity.class);
            }
        });
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        // No userId extra means the user is viewing their own resume. The id then comes from the
        // stored login, which may leave it null when nobody is logged in.
        if (StringUtils.isNullOrEmpty(mResumeUserId)) {
            //是求职者自己看自己的简历
            mResumeUserId = mLoginBean != null ? mLoginBean.id : null;
            setRightTxt(getString(R.string.recruit_job_hunting_info_rightx));
            recruitHuntingInfoBottomLayout.setVisibility(View.GONE);
        }else{
            if(isShowBottom){
                //是企业查看求职者的简历
                recruitHuntingInfoBottomLayout.setVisibility(View.VISIBLE);
            }else{
                recruitHuntingInfoBottomLayout.setVisibility(View.GONE);
            }
        }
        // Must exist before loadData, because setData adds the loaded labels into this list.
        jobLabelList = new ArrayList<>();
        initHeadView();
        loadData();
    }

    private void addJobLabelLayout() {
        // Clearing first keeps a reload from stacking a second set of labels on the first.
        mJobLabelFlowLayout.removeAllViews();
        // Keys come from a HashMap, so groups appear in no set order; within a group, list order
        // is kept.
        Set<Integer> keySet = jobLabelMap.keySet();
        Iterator<Integer> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            List<RecruitJobLabelSubBean> mList = jobLabelMap.get(iterator.next());
            for (int i = 0; i < mList.size(); i++) {
                RecruitJobLabelSubBean subBean = mList.get(i);
                // A sub-label whose id equals its parentId stands for the whole parent. It is
                // shown under the parent's name from jobLabelList; for example, sub id 3 with
                // parent 3 shows the name of the list entry with id 3. If no such entry exists,
                // nothing is added for it.
                if (subBean.id == subBean.parentId) {
                    for (int j = 0; j < jobLabelList.size(); j++) {
                        if (jobLabelList.get(j).id == subBean.parentId) {
                            addJobLabelView(jobLabelList.get(j).positionName, subBean.id, subBean.parentId);
                            break;
                        }
                    }
                } else {
                    addJobLabelView(subBean.positionName, subBean.id, subBean.parentId);
                }
            }
        }
    }

    private void addJobLabelView(String positionName, int id, int parentId) {
        // Inflated without a parent; the layout params are supplied explicitly when the view is
        // added below.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_recruit_job_label_info, null);
        TextView mPositionNameTv = (TextView) mView.findViewById(R.id.positionName_tv);
        ImageView mIdeleteImg = (ImageView) mView.findViewById(R.id.delete_img);
        LinearLayout mItemLayout = (LinearLayout) mView.findViewById(R.id.item_layout);
        mPositionNameTv.setText(positionName);
        // Labels here are read-only, so the delete icon in the shared item layout is hidden.
        mIdeleteImg.setVisibility(View.GONE);
        mJobLabelFlowLayout.addView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void setData() {
        // Each field is written only when present, so missing values leave whatever the layout
        // shows.
        if (mWorkObtainResuBean != null) {
            if (!StringUtils.isNullOrEmpty(mWorkObtainResuBean.realname)) {
                mNameTv.setText(mWorkObtainResuBean.realname);
            }
            BitmapManager.getInstance().displayImage(mHeadIv, mWorkObtainResuBean.avatar);
            String mSex = "";
            // Builds the sex and age line: sex 1 gives "男 | ", sex 2 gives "女 | ", and any other
            // value gives nothing. A birthday then appends the age from DateUtils.getAge, so sex 2
            // and age 25 yields "女 | 25岁".
            if (mWorkObtainResuBean.sex == 1) {
                mSex = "男" + " | ";
            } else if (mWorkObtainResuBean.sex == 2) {
                mSex = "女" + " | ";
            }
            if (!StringUtils.isNullOrEmpty(mWorkObtainResuBean.birthday)) {
                int age = DateUtils.getAge(mWorkObtainResuBean.birthday);
                mSex = mSex + age + "岁";
            }
            mSexBrithdayTv.setText(mSex);
            if (mWorkObtainResuBean.positionlist != null) {
                jobLabelList.addAll(mWorkObtainResuBean.positionlist);
                jobLabelList = RecruitUtils.wrapLabelsWithSubs(jobLabelList);
            }
            if (!StringUtils.isNullOrEmpty(mWorkObtainResuBean.mobile)) {
                // A company that has not downloaded the resume yet sees a masked number; the full
                // one appears after downResumeSucced.
                if(isShowBottom){
                    mPhoneTv.setText(PhoneUtils.maskPhoneNumber(mWorkObtainResuBean.mobile));
                }else{
                    mPhoneTv.setText(mWorkObtainResuBean.mobile);
                }
            }
            if (mWorkObtainResuBean.position != null && mWorkObtainResuBean.position.size() > 0) {
                jobLabelMap = RecruitUtils.buildLabelSubMap(mWorkObtainResuBean.position, mWorkObtainResuBean.positionlist);
                addJobLabelLayout();
            }
            if (!StringUtils.isNullOrEmpty(mWorkObtainResuBean.salary)) {
                mSalaryTv.setText(mWorkObtainResuBean.salary);
            }
            setAreaText();
            // Only states 0 and 1 set a text; any other jobstate leaves the view unchanged.
            if (mWorkObtainResuBean.jobstate == 0) {
                jobStateTv.setText("已经找到工作了");
            } else if (mWorkObtainResuBean.jobstate == 1) {
                jobStateTv.setText("正在找工作");
            }
            if (!StringUtils.isNullOrEmpty(mWorkObtainResuBean.present)) {
                introdcutionTv.setText(mWorkObtainResuBean.present);
            } else {
                introdcutionTv.setText("");
            }
        }
    }


    private void setAreaText() {
        // Each area name is followed by a space, so areas "A" and "B" give "A B " with a trailing
        // space.
        if (mWorkObtainResuBean.workarea != null) {
            StringBuilder mAreaText = new StringBuilder();
            for (RecruitPublicBean bean : mWorkObtainResuBean.workarea) {
                mAreaText.append(bean.n + " ");
            }
            mAreaTv.setText(mAreaText.toString());
        }
    }

    private void loadData() {
        // With no logged-in user nothing is requested and the loading state is never entered.
        if (mLoginBean != null) {
            loading();
            RecruiRequestHelper.getRecruitObtainResume(this, mResumeUserId);
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retrying after a failed load repeats the same request for the same mResumeUserId.
        loadData();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_recruit_job_hunting_info);
        // Binding must follow setContentView, because the views are looked up in the layout that
        // call installs.
        mUnbinder = ButterKnife.bind(this);
        // Registration is undone in onDestroy, and onRecruitMethodEvent is the subscriber method
        // it relies on.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind throws if called twice, so it stays in onDestroy, which runs once per instance.
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    public static void launchHuntingActivity(Context mContext, String userId, boolean isShowBottom) {
        Bundle mBundle = new Bundle();
        mBundle.putString(RECURIT_RESUME_USER_ID, userId);
        mBundle.putBoolean(RECRUIT_RESUME_SHOW_BOTTOM, isShowBottom);
        IntentUtils.startActivityClearTopWithBundle(mContext, RecruitJobHuntingInfoActivity.class, mBundle);
    }

    /**
     * Omits the show_bottom extra, so the download bar stays hidden and the phone number unmasked.
     */
    public static void launchHuntingActivity(Context mContext, String userId) {
        Bundle mBundle = new Bundle();
        mBundle.putString(RECURIT_RESUME_USER_ID, userId);
        IntentUtils.startActivityClearTopWithBundle(mContext, RecruitJobHuntingInfoActivity.class, mBundle);
    }

    /**
     * Delivered on the main thread, so the reload may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecruitMethodEvent(RecruitMethodEvent event) {
        if (event != null) {
            // Only type 1052697 causes a reload; all other types are ignored.
            if (event.methodType == 1052697) {
                loadData();
            }
        }
    }

    @OnClick(R.id.recruit_hunting_info_bottom_layout)
    public void lookResumeClick() {
        // Sends the loaded resume's own id together with its owner's user id.
        downResumeThread(mWorkObtainResuBean.id, mWorkObtainResuBean.userid);
    }

    /**
     * 企业浏览求职者简历时，需要下载对方的简历，可获取求职者的号码
     */
    private void downResumeThread(String id, String userid) {
        showProgressDialog();
        // The logged-in user's id is sent as the downloader; the dialog shown here is closed when
        // the reply arrives.
        RecruiRequestHelper.recruitWorkComDownResume(this, mLoginBean.id, id, userid);
    }
}
