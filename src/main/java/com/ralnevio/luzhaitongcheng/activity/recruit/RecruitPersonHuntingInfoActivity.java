/*
 * Shows one job seeker's resume to a logged-in user and lets them spend a download credit to
 * reveal the full phone number. launchHuntingActivity writes intent extras naming the resume
 * owner, the delivery id and whether the download button shows. initWidget reads those extras,
 * sizes the header from the screen width and asks RecruiRequestHelper for the resume. Responses
 * come back through dispatchNetResponse keyed by tag, which either stores and renders
 * mRecruitResumeInfoBean or handles the download result. The bean's usedown field is the shared
 * credit counter: clicks check it, a successful download lowers it, and purchase events received
 * over EventBus raise it.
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
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.RecruiRequestHelper;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitEtpVipBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitPublicBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitResumeInfoBean;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitBuyEvent;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitMethodEvent;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.amap.ToastUtil;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.FlowLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecruitPersonHuntingInfoActivity extends BaseTitleBarActivity {
    @BindView(R.id.circleImageView)
    CircleImageView mHeadIv;
    @BindView(R.id.top_icon_iv)
    ImageView topHeadBgIv;
    @BindView(R.id.recruit_name_tv)
    TextView mNameTv;
    @BindView(R.id.recruit_sex_brithday_tv)
    TextView mSexBrithdayTv;
    @BindView(R.id.recruit_phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.recruit_job_label_flowlayout)
    FlowLayout mJobLabelFlowLayout;
    @BindView(R.id.recruit_salary_tv)
    TextView mSalaryTv;
    @BindView(R.id.recruit_area_tv)
    TextView mAreaTv;
    @BindView(R.id.job_state_tv)
    TextView jobStateTv;
    @BindView(R.id.introdcution_tv)
    TextView introdcutionTv;
    /**
     * Bottom button for downloading the resume; it is visible only when the launch extra asks for
     * it, and it is hidden again after a download succeeds.
     */
    @BindView(R.id.bottom_func_layout)
    TextView recruitHuntingInfoBottomLayout;
    private Unbinder mUnbinder;
    private LoginBean mLoginBean;
    /**
     * Last loaded resume; null until a detail response with status "500" arrives, and the click
     * handler ignores taps while it is null.
     */
    private RecruitResumeInfoBean mRecruitResumeInfoBean;
    private String mResumeUserId;
    //简历投递id
    private String mDeliveryId;
    /**
     * Also decides in setData whether the phone number is shown masked.
     */
    private boolean isShowBottom;

    /**
     * Intent extra keys shared by launchHuntingActivity, which writes them, and initWidget, which
     * reads them.
     */
    public static final String RECRUIT_RESUME_SHOW_BOTTOM = "show_bottom";
    public static final String RECURIT_RESUME_USER_ID = "userId";
    public static final String RECRUIT_RESUME_DELIVERY_ID = "delivery_id";


    @OnClick(R.id.bottom_func_layout)
    public void lookResumeClick() {
        if (mRecruitResumeInfoBean != null) {
            //检测是否有下载简历次数
            if (mRecruitResumeInfoBean.usedown == 0) {
                // With zero credits the user is sent to the purchase screen; a completed purchase
                // comes back through onRecruitBuyEvent, which adds the credits.
                RecruitBuyNumServiceActivity.launchRecruitBuyNumServiceActivity(mContext, 3);
            } else {
                // The dialog is given the remaining count, and only confirming it starts the
                // download request.
                DialogUtils.ComfirmDialog.showResumeDownloadDialog(mContext, mRecruitResumeInfoBean.usedown, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        //确认直接下载简历
                        downResumeThread(mRecruitResumeInfoBean.id + "", mRecruitResumeInfoBean.userid);
                    }
                });
            }
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_recruit_hunting_info_layout);
        // Views are bound right after the layout is set, before anything reads them; the EventBus
        // registration here is paired with unregister in onDestroy.
        mUnbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // A missing extra defaults to false, so the download button stays hidden and the phone
        // number is shown unmasked.
        isShowBottom = getIntent().getBooleanExtra(RECRUIT_RESUME_SHOW_BOTTOM, false);
        mResumeUserId = getIntent().getStringExtra(RECURIT_RESUME_USER_ID);
        //简历投递id
        mDeliveryId = getIntent().getStringExtra(RECRUIT_RESUME_DELIVERY_ID);
        setTitle(getString(R.string.recruit_resume_detail_title));
        // Stored login object; if it is absent, loadData sends no request and the screen keeps its
        // initial empty state.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        if (isShowBottom) {
            recruitHuntingInfoBottomLayout.setVisibility(View.VISIBLE);
        } else {
            recruitHuntingInfoBottomLayout.setVisibility(View.GONE);
        }
        initHeadView();
        loadData();
    }

    /**
     * 设置头部背景高度和头像大小
     */
    private void initHeadView() {
        ViewGroup.LayoutParams layoutParams = topHeadBgIv.getLayoutParams();
        // The header height is a quarter of the screen width: a width of 1080 gives 1080*180/720 =
        // 270 px.
        layoutParams.height = BaseApplication.screenWidth * 180 / 720;
        //根据屏幕宽度设置头像大小
        int headSize = BaseApplication.screenWidth * 210 / 1080;
        RelativeLayout.LayoutParams headLayoutParams = new RelativeLayout.LayoutParams(headSize, headSize);
        headLayoutParams.topMargin = BaseApplication.screenWidth * 165 / 1080;
        // New layout params replace the ones from the layout file, so horizontal centring has to
        // be added back here.
        headLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        mHeadIv.setLayoutParams(headLayoutParams);
    }


    /**
     * 加载数据
     */
    private void loadData() {
        if (mLoginBean != null) {
            // Shows the loading state; dispatchNetResponse ends it with loadSuccess or
            // loadFailure.
            loading();
            RecruiRequestHelper.recruitReadResume(this, mResumeUserId, 0, mLoginBean.id, mDeliveryId);
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retrying from the failure view repeats the same request with the same extras.
        loadData();
    }

    /**
     * 下载简历
     */
    private void downResumeThread(String resumeStrId, String resumeUserId) {
        // dispatchNetResponse closes this dialog for every status of the download response; the
        // request reads mLoginBean.id, so a stored login is expected.
        showProgressDialog();
        RecruiRequestHelper.recruitWorkComDownResume(this, mLoginBean.id, resumeStrId, resumeUserId);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // The base class handles the response first; this switch only adds handling for the two
        // tags below and ignores all others.
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            //简历详情
            case 593958:
                // Only status "500" stores and renders the bean; "-1" and every other status both
                // show the failure view, so a failed reload keeps any earlier bean.
                if (status.equals("500")) {
                    mRecruitResumeInfoBean = (RecruitResumeInfoBean) responseData;
                    loadSuccess();
                    setData();
                } else if (status.equals("-1")) {
                    loadFailure();
                } else {
                    loadFailure();
                }
                break;
            //下载简历
            case 593961:
                // Closed before branching so that no status leaves the dialog on screen.
                cancelProgressDialog();
                if (status.equals("500")) {
                    downResumeSucced();
                    ToastUtils.showShortToastText(mContext, "下载简历成功");
                } else if (status.equals("-1")) {
                    ToastUtil.showToast(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else if (status.equals("505")) {
                    downResumeSucced();
                    Util.showMessage(mContext, TipStringUtils.getLoadDataFailedText(), responseData);
                } else {
                    Util.showMessage(mContext, TipStringUtils.getLoadDataFailedText(), responseData);
                }
                break;
        }
    }

    /**
     * 下载简历成功
     */
    private void downResumeSucced() {
        //下载简历成功，usedown-1
        mRecruitResumeInfoBean.usedown--;
        // Hiding the button stops another download from this screen, and the full number replaces
        // the masked one set in setData.
        recruitHuntingInfoBottomLayout.setVisibility(View.GONE);
        mPhoneTv.setText(mRecruitResumeInfoBean.mobile);
        //下载简历成功，发送事件
        EventBus.getDefault().post(new RecruitMethodEvent(mRecruitResumeInfoBean.id + "", 1052696));
    }


    /**
     * 设置数据
     */
    private void setData() {
        if (mRecruitResumeInfoBean != null) {
            // An event carrying the resume id is posted on every successful load, before any view
            // is filled.
            EventBus.getDefault().post(new RecruitMethodEvent(mRecruitResumeInfoBean.id + "", 1052708));
            if (!StringUtils.isNullOrEmpty(mRecruitResumeInfoBean.realName)) {
                mNameTv.setText(mRecruitResumeInfoBean.realName);
            }
            BitmapManager.getInstance().displayImage(mHeadIv, mRecruitResumeInfoBean.avatar);
            // Example: sex 1 and age 25 give "男 | 25岁"; any sex value other than 1 or 2 gives just
            // "25岁".
            String sexAge = "";
            if (mRecruitResumeInfoBean.sex == 1) {
                sexAge = "男 | ";
            } else if (mRecruitResumeInfoBean.sex == 2) {
                sexAge = "女 | ";
            }
            sexAge += mRecruitResumeInfoBean.age + "岁";
            mSexBrithdayTv.setText(sexAge);
            if (!StringUtils.isNullOrEmpty(mRecruitResumeInfoBean.mobile)) {
                //对手机号码进行加*处理
                if (isShowBottom) {
                    // While the download button is showing, the number is masked; downResumeSucced
                    // later puts in the full number.
                    mPhoneTv.setText(PhoneUtils.maskPhoneNumber(mRecruitResumeInfoBean.mobile));
                } else {
                    mPhoneTv.setText(mRecruitResumeInfoBean.mobile);
                }
            }
            //职位标签
            if (mRecruitResumeInfoBean.position != null && mRecruitResumeInfoBean.position.size() > 0) {
                addJobLabelLayout();
            }
            //期望薪资
            if (!StringUtils.isNullOrEmpty(mRecruitResumeInfoBean.salary)) {
                mSalaryTv.setText(mRecruitResumeInfoBean.salary);
            }
            setAreaText();
            // Job state values other than 0 and 1 leave the text as the layout set it.
            if (mRecruitResumeInfoBean.jobstate == 0) {
                jobStateTv.setText("已经找到工作了");
            } else if (mRecruitResumeInfoBean.jobstate == 1) {
                jobStateTv.setText("正在找工作");
            }
            if (!StringUtils.isNullOrEmpty(mRecruitResumeInfoBean.present)) {
                introdcutionTv.setText(mRecruitResumeInfoBean.present);
            }
        }
    }

    /**
     * 设置期望区域文本
     */
    private void setAreaText() {
        // Each area name is followed by a space, so areas A and B show as "A B " with a trailing
        // space; an empty list sets empty text.
        if (mRecruitResumeInfoBean.workarea != null) {
            StringBuilder areaText = new StringBuilder();
            for (RecruitPublicBean recruitPublicBean : mRecruitResumeInfoBean.workarea) {
                areaText.append(recruitPublicBean.n).append(" ");
            }
            mAreaTv.setText(areaText.toString());
        }
    }

    /**
     * 添加职位标签布局
     */
    private void addJobLabelLayout() {
        // Cleared first so that a repeated load does not duplicate the labels.
        mJobLabelFlowLayout.removeAllViews();
        List<RecruitPublicBean> jobLabels = mRecruitResumeInfoBean.position;
        for (int i = 0; i < jobLabels.size(); i++) {
            addJobLabelView(jobLabels.get(i).n);
        }
    }

    /**
     * 添加职位标签view
     */
    private void addJobLabelView(String label) {
        // Inflated without a parent, so the item's layout params come from the addView call below
        // and not from its XML.
        View jobLabelView = LayoutInflater.from(mContext).inflate(R.layout.recruit_job_label_item_layout, null);
        TextView recruitJobLabelTv = (TextView) jobLabelView.findViewById(R.id.recruit_job_label_tv);
        ImageView closeLabelIv = (ImageView) jobLabelView.findViewById(R.id.close_label_iv);
        LinearLayout labelItemLl = (LinearLayout) jobLabelView.findViewById(R.id.recruit_job_label_ll);
        recruitJobLabelTv.setText(label);
        // The remove icon is hidden because labels on this screen are display-only.
        closeLabelIv.setVisibility(View.GONE);
        mJobLabelFlowLayout.addView(jobLabelView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 跳转人才详情
     * userId 简历所有者id，deliveryId 简历投递id
     */
    public static void launchHuntingActivity(Context context, String userId, String deliveryId, boolean showBottom) {
        // The keys match those read in initWidget; a null userId or deliveryId is passed through
        // unchanged.
        Bundle arg = new Bundle();
        arg.putString(RECURIT_RESUME_USER_ID, userId);
        arg.putString(RECRUIT_RESUME_DELIVERY_ID, deliveryId);
        arg.putBoolean(RECRUIT_RESUME_SHOW_BOTTOM, showBottom);
        IntentUtils.startActivityClearTopWithBundle(context, RecruitPersonHuntingInfoActivity.class, arg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered before unbinding so no event handler runs against cleared view fields.
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
    }

    /**
     * Delivered on the main thread, so the bean update and the request below both run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecruitBuyEvent(RecruitBuyEvent recruitBuyEvent) {
        if (recruitBuyEvent != null) {
            // The payload is cast according to the status: an Integer count for 1118225 and a
            // RecruitEtpVipBean for 1118229.
            if (recruitBuyEvent.status == 1118225 && recruitBuyEvent.payload != null) {
                //购买简历下载次数
                int paySuccessCount = (int) recruitBuyEvent.payload;
                // Example: usedown 0 plus a purchase of 5 gives 5, the download starts at once,
                // and success brings it to 4.
                mRecruitResumeInfoBean.usedown += paySuccessCount;
                downResumeThread(mRecruitResumeInfoBean.id + "", mRecruitResumeInfoBean.userid);
            } else if (recruitBuyEvent.status == 1118229 && recruitBuyEvent.payload != null) {
                //购买企业Vip套餐
                RecruitEtpVipBean recruitEtpVipBean = (RecruitEtpVipBean) recruitBuyEvent.payload;
                // Buying the package only adds its totaldown credits and starts no download, so
                // the user has to tap the button again.
                mRecruitResumeInfoBean.usedown += recruitEtpVipBean.totaldown;
            }
        }
    }
}
