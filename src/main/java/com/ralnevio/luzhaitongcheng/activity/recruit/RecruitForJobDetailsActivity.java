/*
 * Shows one job posting. initWidget reads the job id from the launching intent and the saved
 * login, then asks RecruiRequestHelper for the details. dispatchNetResponse stores the returned
 * RecruitWorkDetailsBean in a shared field and renders it through setData and its helpers. Collect
 * and apply first go through LoginActivity.navigateNeedLogin, then send an operation request. That
 * response rewrites the bean's apply and collect flags, redraws both bottom buttons and posts
 * RecruitForJobEvent messages over EventBus. mForJobMethod records which button started the latest
 * request, and the response handler uses it to choose which events to post.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.ReportActivity;
import com.ralnevio.luzhaitongcheng.activity.im.ChatActivity;
import com.ralnevio.luzhaitongcheng.adapter.recruit.RecruitDetailsRecommendAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.database.ChatUserDB;
import com.ralnevio.luzhaitongcheng.data.helper.RecruiRequestHelper;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitCollectApplyBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobApplyBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitWorkDetailsBean;
import com.ralnevio.luzhaitongcheng.enums.ReportFromType;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitForJobEvent;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.ExpandTextLayout;
import com.ralnevio.luzhaitongcheng.view.FlowLayout;
import com.ralnevio.luzhaitongcheng.view.MyRecyclerView;
import com.ralnevio.luzhaitongcheng.view.dialog.RecruitCallPhoneDialog;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;
import com.ralnevio.luzhaitongcheng.widget.recyleview.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 职位详情页面
 */
public class RecruitForJobDetailsActivity extends BaseTitleBarActivity {
    /**
     * 身份徽章的占位标志
     */
    private static final String CERTIFICATION_FLAG = "[#certifi]";

    /**
     * Built again each time certificationFlag runs for a buyVip posting, and set as the span that
     * replaces the placeholder text in the company-name view.
     */
    private VerticalImageSpan certificationImageSpan;
    /**
     * Bundle key used twice: launchForJobDetails writes the job id under it, and initWidget reads
     * the id back from the intent extras.
     */
    private static final String JOB_ID = "jobId";
    @BindView(R.id.job_title_tv)
    TextView mJobTitleTv;
    @BindView(R.id.job_time_tv)
    TextView mJobTimeTv;
    @BindView(R.id.job_price_tv)
    TextView mJobPriceTv;
    @BindView(R.id.working_year_tv)
    TextView workingYearTv;
    @BindView(R.id.educational_tv)
    TextView educationalTv;
    @BindView(R.id.recruit_num_tv)
    TextView recruitNumTv;
    @BindView(R.id.browse_num_tv)
    TextView browseNumTv;
    @BindView(R.id.for_job_details_collect_tv)
    TextView forJobDetailsCollectTv;
    @BindView(R.id.recruit_details_jobDes_layout)
    ExpandTextLayout recruitDetailsJobDesLayout;
    @BindView(R.id.recruit_job_company_name_tv)
    TextView recruitJobCompanyNameTv;
    @BindView(R.id.jobLabel_flowLayout)
    FlowLayout jobLabelFlowLayout;
    @BindView(R.id.for_job_contacts_tv)
    TextView forJobContactsTv;
    @BindView(R.id.for_job_phone_tv)
    TextView forJobPhoneTv;
    @BindView(R.id.for_job_address_tv)
    TextView forJobAddressTv;
    @BindView(R.id.copy_tv)
    TextView copyTv;
    @BindView(R.id.recruit_company_tv)
    TextView recruitCompanyTv;
    @BindView(R.id.recruit_company_num_tv)
    TextView recruitCompanyNumTv;
    @BindView(R.id.recruit_job_type_tv)
    TextView recruitJobTypeTv;
    @BindView(R.id.recruit_job_des_tv)
    TextView recruitJobDesTv;
    @BindView(R.id.recruit_company_des_tv)
    TextView recruitCompanyDesTv;
    @BindView(R.id.recruit_details_companyDes_layout)
    ExpandTextLayout recruitDetailsCompanyDesLayout;
    @BindView(R.id.recruit_recom_recy_lv)
    MyRecyclerView mRecommendRecyLv;
    @BindView(R.id.recruit_hot_job_llayout)
    LinearLayout recruitHotJobLayout;
    @BindView(R.id.for_job_details_apply_tv)
    TextView forJobDetailsApplyTv;
    @BindView(R.id.recruit_certification_succed_layout)
    LinearLayout recruitCertificationSuccedLayout;
    /**
     * Returned by ButterKnife.bind in setRootView and released in onDestroy, so the bound views
     * are not used after the activity is destroyed.
     */
    private Unbinder mUnbinder;
    /**
     * Null means no saved or returned login. In that case setMobileView masks the phone number and
     * no user id is sent. It is filled from preferences in initWidget and replaced by each login
     * callback.
     */
    private LoginBean mLoginBean;
    private String mJobId;
    /**
     * Stays null until the details response arrives, so every click handler that reads it checks
     * for null first. setCollectionApplyState then writes the latest applyfor and collection flags
     * back into it.
     */
    private RecruitWorkDetailsBean mRecruitWorkDetailsBean;
    /**
     * 1收藏，2申请职位
     */
    private int mForJobMethod;
    /**
     * Unread-message count last reported through onMessageNumberLisener. getMenuItems copies it
     * onto the message menu item each time the menu opens.
     */
    private int msgNumber = 0;

    /**
     * User id sent with the detail and operation requests. It is only overwritten when mLoginBean
     * is non-null, so a later null login keeps the previous id.
     */
    private String userId;

    /**
     * Static entry point for other screens. The job id travels in the bundle under JOB_ID and is
     * read back by initWidget.
     */
    public static void launchForJobDetails(Context context, String jobId) {
        Bundle bundle = new Bundle();
        bundle.putString(JOB_ID, jobId);
        IntentUtils.startActivityWithFlagAndBundle(context, RecruitForJobDetailsActivity.class, bundle, 1);
    }

    /**
     * Needs a login first. Once the callback runs, it marks the request as a collect, so the
     * response posts collect-list events, and then toggles the current state.
     */
    @OnClick(R.id.for_job_details_collect_tv)
    public void collectClick() {
        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean loginBean) {
                mForJobMethod = 1;
                mLoginBean = loginBean;
                setUserIdInfo();
                //2、是收藏职位 3、是取消收藏职位
                if (mRecruitWorkDetailsBean == null) {
                    return;
                }
                // Toggles against the loaded state. For example, collection == 1 (already
                // collected) sends 3 to cancel, and 0 or any other value sends 2 to collect.
                int jobMethod = (mRecruitWorkDetailsBean.collection == 1 ? 3 : 2);
                recruitJobOperation(jobMethod);
            }
        });
    }


    /**
     * Needs a login first. A complete resume (resumeFlag == 1) sends apply operation 1. Otherwise
     * a dialog offers to open RecruitPerfectJobInfoActivity, and no request is sent.
     */
    @OnClick(R.id.for_job_details_apply_tv)
    public void applyClick() {
        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean bean) {
                mLoginBean = bean;
                setUserIdInfo();
                if (bean.resumeFlag == 1) {
                    // Set only on the resume-complete path, so mForJobMethod is 2 only when an
                    // apply request was actually sent.
                    mForJobMethod = 2;
                    mLoginBean = bean;
                    recruitJobOperation(1);
                } else {
                    // 简历未完善时提示去完善求职资料
                    DialogUtils.ComfirmDialog.showCompleteJobInfoDialog(mContext, new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            IntentUtils.startActivityClearTop(mContext, RecruitPerfectJobInfoActivity.class);
                        }
                    }).show();
                }
            }
        });

    }

    /**
     * 收藏申请操作 1申请职位 2收藏职位 3取消收藏
     */
    private void recruitJobOperation(int operationType) {
        if (mRecruitWorkDetailsBean == null) {
            return;
        }
        // Dismissed in dispatchNetResponse, in the branch that handles the operation response,
        // whatever status comes back.
        showProgressDialog();
        // Reads jobid from the loaded details; does nothing until the detail response has set
        // mRecruitWorkDetailsBean (see the guard above).
        RecruiRequestHelper.recruitWorkForApply(this,
                userId, mRecruitWorkDetailsBean.jobid, operationType);
    }

    /**
     * Opens the call dialog only when the details have loaded and carry a non-empty mobile number.
     * Otherwise the tap is ignored.
     */
    @OnClick(R.id.call_phone_click)
    public void callPhoneClick() {
        if (mRecruitWorkDetailsBean != null && !StringUtils.isNullOrEmpty(mRecruitWorkDetailsBean.mobile)) {
            RecruitCallPhoneDialog dialog = new RecruitCallPhoneDialog(this, mRecruitWorkDetailsBean.jobid, mRecruitWorkDetailsBean.mobile);
            dialog.show();
        }
    }

    /**
     * After login, the poster is saved to ChatUserDB before ChatActivity opens, so the chat screen
     * can find their head image and nickname locally. The bean's hxuname becomes the chat user id
     * and memberId becomes the username.
     */
    @OnClick(R.id.msm_click)
    public void msmClick() {
        if (mRecruitWorkDetailsBean != null) {
            LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                @Override
                public void onLogin(LoginBean loginBean) {
                    mLoginBean = loginBean;
                    ChatUser user = new ChatUser();
                    user.setHead(mRecruitWorkDetailsBean.headimage);
                    user.setUserid(mRecruitWorkDetailsBean.hxuname);
                    user.setNickname(mRecruitWorkDetailsBean.nickname);
                    user.setUsername(mRecruitWorkDetailsBean.memberId);
                    ChatUserDB.getInstance(mContext).saveOrUpdate(user);
                    ChatActivity.launcher(mContext, user);
                }
            });

        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_recruit_for_job_details);
        // Binding must come after setContentView, because ButterKnife looks the annotated ids up
        // in the inflated layout.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("职位详情");
        setRightIcon(SkinUtils.getInstance().getTi6Icon());
        // The right title-bar icon opens the report/share menu built by showMenuDialog.
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View view) {
                showMenuDialog(view);
            }
        });
        // The job id and saved login must be read before loadData, because the request uses both
        // mJobId and userId.
        mJobId = getIntent().getStringExtra(JOB_ID);
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        setUserIdInfo();
        // Starts the first detail request. A failed load can be retried through
        // LoadingFarlureClickCallBack, which calls loadData again.
        loadData();
    }

    /**
     * 设置用户id
     */
    private void setUserIdInfo() {
        if (mLoginBean != null) {
            userId = mLoginBean.id;
        }
    }

    /**
     * 显示右键的菜单栏
     */
    private void showMenuDialog(View view) {
        // Menu items come from getMenuItems, and the share data from getShareObj. Both are rebuilt
        // each time the menu opens, so they reflect the latest bean and message count.
        TopNavMenuWindow menuWindow = new TopNavMenuWindow(
                this, getMenuItems(), new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem oMenuItem, int position) {
                // The callback returns true only for the two types it acts on: 1007 opens the
                // report screen and 1017 copies the share URL. Every other type returns false.
                boolean isExcute = false;
                switch (oMenuItem.getType()) {
                    case 1007:
                        goReport();
                        isExcute = true;
                        break;
                    case 1017:
                        // Copies only when the details have loaded and shareUrl is non-empty. The
                        // item still counts as handled when nothing was copied.
                        if (mRecruitWorkDetailsBean != null &&
                                !StringUtils.isNullOrEmpty(mRecruitWorkDetailsBean.shareUrl)) {
                            ClipboardManager clipboard = (ClipboardManager) mContext
                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setText(mRecruitWorkDetailsBean.shareUrl);
                            ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower12());
                        }
                        isExcute = true;
                        break;
                }
                return isExcute;
            }
        });
        // getShareObj returns null before the details load, and that null is passed on as is.
        menuWindow.showShareOptions(getShareObj());
        menuWindow.toggle(view);
    }

    /**
     * Fills every view from mRecruitWorkDetailsBean and does nothing while it is null. Text views
     * whose source field is null or empty keep their layout text. The job description, company
     * description, label row, recommendations, collect button and apply button are always set from
     * the bean.
     */
    private void setData() {
        if (mRecruitWorkDetailsBean != null) {
            if (!StringUtils.isNullOrEmpty(mRecruitWorkDetailsBean.title)) {
                mJobTitleTv.setText(mRecruitWorkDetailsBean.title);
            }
            mJobTimeTv.setText(DateUtils.formatTimeAgo(mRecruitWorkDetailsBean.reftime));
            // jobType picks the meaning of the two info rows. With 1, they show experience and
            // education. With 2, they show the effectday value and salaryType. Any other value
            // leaves the salary and both rows untouched.
            if (mRecruitWorkDetailsBean.jobType == 1) {
                mJobPriceTv.setText(mRecruitWorkDetailsBean.salary);
                Drawable drawableLeft = getResources().getDrawable(R.drawable.workinglife);
                // setCompoundDrawables draws a drawable at its current bounds, so the bounds must
                // be set first, or the icon has zero size.
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                workingYearTv.setCompoundDrawables(drawableLeft, null, null, null);
                workingYearTv.setText(mRecruitWorkDetailsBean.experience);
                Drawable drawableright = getResources().getDrawable(R.drawable.eductional);
                drawableright.setBounds(0, 0, drawableright.getMinimumWidth(), drawableright.getMinimumHeight());
                educationalTv.setCompoundDrawables(drawableright, null, null, null);
                educationalTv.setText(mRecruitWorkDetailsBean.education);
            } else if (mRecruitWorkDetailsBean.jobType == 2) {
                mJobPriceTv.setText(mRecruitWorkDetailsBean.salary);
                Drawable drawableLeft = getResources().getDrawable(R.drawable.fulltimer);
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                workingYearTv.setCompoundDrawables(drawableLeft, null, null, null);
                String text = "";
                // A value of 0 shows "长期有效". Any other value is shown as the bare number, so 7
                // becomes "7".
                if (mRecruitWorkDetailsBean.effectday == 0) {
                    text = "长期有效";
                } else {
                    text = "" + mRecruitWorkDetailsBean.effectday;
                }
                workingYearTv.setText(text);
                Drawable drawableright = getResources().getDrawable(R.drawable.dayly);
                drawableright.setBounds(0, 0, drawableright.getMinimumWidth(), drawableright.getMinimumHeight());
                educationalTv.setCompoundDrawables(drawableright, null, null, null);
                educationalTv.setText(mRecruitWorkDetailsBean.salaryType);
            }
            // Built by string concatenation: numberpople 5 shows "5人", and viewCount 120 shows
            // "已浏览120次".
            recruitNumTv.setText(mRecruitWorkDetailsBean.numberpople + "人");
            browseNumTv.setText("已浏览" + mRecruitWorkDetailsBean.viewCount + "次");
            // The plain name goes to recruitCompanyTv, while recruitJobCompanyNameTv gets the
            // badge version. Both are skipped when companyName is empty, which also leaves the
            // certification layout's visibility unchanged.
            if (!StringUtils.isNullOrEmpty(mRecruitWorkDetailsBean.companyName)) {
                recruitCompanyTv.setText(mRecruitWorkDetailsBean.companyName);
                certificationFlag(recruitJobCompanyNameTv);
            }
            if (!StringUtils.isNullOrEmpty(mRecruitWorkDetailsBean.contactname)) {
                forJobContactsTv.setText(mRecruitWorkDetailsBean.contactname);
            }
            setMobileView();
            if (!StringUtils.isNullOrEmpty(mRecruitWorkDetailsBean.address)) {
                forJobAddressTv.setText(mRecruitWorkDetailsBean.address);
            }
            // Both branches limit the expandable text to three lines. An empty content field shows
            // "无特殊要求", so the block is never blank.
            if (!StringUtils.isNullOrEmpty(mRecruitWorkDetailsBean.content)) {
                recruitDetailsJobDesLayout.setTextMaxLines(3);
                recruitDetailsJobDesLayout.setText(mRecruitWorkDetailsBean.content);
            } else {
                recruitDetailsJobDesLayout.setTextMaxLines(3);
                recruitDetailsJobDesLayout.setText("无特殊要求");
            }
            if (!StringUtils.isNullOrEmpty(mRecruitWorkDetailsBean.companyScale)) {
                recruitCompanyNumTv.setText(mRecruitWorkDetailsBean.companyScale);
            }
            if (!StringUtils.isNullOrEmpty(mRecruitWorkDetailsBean.positionName)) {
                recruitJobTypeTv.setText(mRecruitWorkDetailsBean.positionName);
            }
            if (!StringUtils.isNullOrEmpty(mRecruitWorkDetailsBean.comContent)) {
                recruitDetailsCompanyDesLayout.setVisibility(View.VISIBLE);
                recruitDetailsCompanyDesLayout.setTextMaxLines(3);
                recruitDetailsCompanyDesLayout.setText(mRecruitWorkDetailsBean.comContent);
            } else {
                recruitDetailsCompanyDesLayout.setVisibility(View.GONE);
            }
            // Joins the industry array with "+" between items, so {"A", "B", "C"} becomes "A+B+C".
            // A null or empty array leaves the view's text unchanged.
            if (mRecruitWorkDetailsBean.industry != null && mRecruitWorkDetailsBean.industry.length > 0) {
                String industryStr = "";
                for (int i = 0; i < mRecruitWorkDetailsBean.industry.length; i++) {
                    industryStr = industryStr + mRecruitWorkDetailsBean.industry[i];
                    if (i != mRecruitWorkDetailsBean.industry.length - 1) {
                        industryStr += "+";
                    }
                }
                recruitCompanyDesTv.setText(industryStr);
            }
            setJobLabelFlag();
            // The recommendation section is shown only when the bean has at least one job.
            // Otherwise the whole block is hidden.
            if (mRecruitWorkDetailsBean.jobs != null && mRecruitWorkDetailsBean.jobs.size() > 0) {
                recruitHotJobLayout.setVisibility(View.VISIBLE);
                RecruitDetailsRecommendAdapter recommendAdapter = new RecruitDetailsRecommendAdapter(mContext, mRecruitWorkDetailsBean.jobs);
                mRecommendRecyLv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                // Nested scrolling is turned off on the inner list, so it does not scroll on its
                // own inside the page.
                mRecommendRecyLv.setNestedScrollingEnabled(false);
                DividerDecoration divider = new DividerDecoration(mContext);
                divider.setDividerHeight(1.0F);
                divider.setColor(mContext.getResources().getColor(R.color.default_background_color));
                mRecommendRecyLv.addItemDecoration(divider);
                mRecommendRecyLv.setAdapter(recommendAdapter);

            } else {
                recruitHotJobLayout.setVisibility(View.GONE);
            }
            // The two buttons are redrawn from the loaded flags. The same helpers run again after
            // each collect or apply response.
            setCollectImg(mRecruitWorkDetailsBean.collection);
            setApplyStateLayout();

        }
    }

    /**
     * 显示公司名称，购买vip时带身份徽章；并按认证状态显示认证布局
     */
    private void certificationFlag(TextView textView) {
        //如果购买vip，需要显示身份徽章
        if (mRecruitWorkDetailsBean.buyVip == 1) {
            // Scales the badge to a fixed height while keeping its aspect ratio. Multiplying
            // before dividing keeps integer precision. For example, a 60x40 drawable with a
            // 28-pixel height gives 60 * 28 / 40 = 42 pixels of width.
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.recruit_certification_succed_icon);
            int size = DensityUtils.dip2px(mContext, 14.0F);
            int width = drawable.getMinimumWidth() * size / drawable.getMinimumHeight();
            drawable.setBounds(0, 0, width, size);
            certificationImageSpan = new VerticalImageSpan(drawable);

            // The text reads placeholder, space, then company name. The span then swaps the
            // placeholder characters for the badge image, so the badge appears just before the
            // name.
            StringBuilder builder = new StringBuilder();
            builder.append(CERTIFICATION_FLAG).append(" ");
            builder.append(mRecruitWorkDetailsBean.companyName);
            SpannableString spannableString = new SpannableString(builder);
            int indexOf = builder.indexOf(CERTIFICATION_FLAG);
            int lastIndex = indexOf + CERTIFICATION_FLAG.length();
            // The placeholder is prepended, so indexOf finds it at 0, and the span covers exactly
            // the placeholder's characters.
            if (indexOf >= 0) {
                spannableString.setSpan(certificationImageSpan, indexOf, lastIndex, 1);
                textView.setText(spannableString);
            }
        } else {
            textView.setText(mRecruitWorkDetailsBean.companyName);
        }

        // Only attest == 0 hides the certification layout. Any other value shows it, whether or
        // not the badge was drawn.
        if (mRecruitWorkDetailsBean.attest == 0) {//未认证
            recruitCertificationSuccedLayout.setVisibility(View.GONE);
        } else {
            recruitCertificationSuccedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示TA的电话，未登录时隐藏部分号码
     */
    private void setMobileView() {
        // Reads mLoginBean at render time. A login that happens later through a click callback
        // does not update this view until setData runs again.
        if (!StringUtils.isNullOrEmpty(mRecruitWorkDetailsBean.mobile)) {
            if (mLoginBean == null) {
                String mobile = PhoneUtils.maskPhoneNumber(mRecruitWorkDetailsBean.mobile);
                forJobPhoneTv.setText(mobile);
            } else {
                forJobPhoneTv.setText(mRecruitWorkDetailsBean.mobile);
            }
        }

    }

    /**
     * 设置职位标签
     */
    private void setJobLabelFlag() {
        // A null label list hides the row with INVISIBLE, so it keeps its space. A non-null but
        // empty list makes the row visible with no children.
        if (mRecruitWorkDetailsBean.label != null) {
            int padding = DensityUtils.dip2px(mContext, 5.0F);
            // Clears the old chips, so running setData again does not add duplicates.
            jobLabelFlowLayout.removeAllViews();
            jobLabelFlowLayout.setVisibility(View.VISIBLE);
            int length = mRecruitWorkDetailsBean.label.size();
            for (int i = 0; i < length; i++) {
                TextView view = new TextView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout linearLayout = new LinearLayout(mContext);
                // Each chip is wrapped in its own LinearLayout whose left and top padding of 5dp
                // spaces the chips out inside the FlowLayout.
                linearLayout.setPadding(padding, padding, 0, 0);
                linearLayout.setLayoutParams(params);
                view.setText(mRecruitWorkDetailsBean.label.get(i).n);
                view.setGravity(Gravity.CENTER);
                view.setBackgroundResource(R.drawable.bg_rate_selected);
                if (!StringUtils.isNullOrEmpty(mRecruitWorkDetailsBean.label.get(i).b)) {
                    // mutate gives this chip its own copy of the background state, so recolouring
                    // one chip does not recolour the others sharing the resource. The cast needs
                    // the background to inflate as a GradientDrawable.
                    GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground().mutate();
                    // b and c are hex digits without the "#". parseColor throws
                    // IllegalArgumentException for any string that is not a valid colour.
                    gradientDrawable.setColor(Color.parseColor("#" + mRecruitWorkDetailsBean.label.get(i).b));
                }
                // Text defaults to white, and only a non-empty c overrides it.
                view.setTextColor(mContext.getResources().getColor(android.R.color.white));
                if (!StringUtils.isNullOrEmpty(mRecruitWorkDetailsBean.label.get(i).c)) {
                    view.setTextColor(Color.parseColor("#" + mRecruitWorkDetailsBean.label.get(i).c));
                }
                // Turns 10dp into pixels and then into sp, because setTextSize with one argument
                // takes sp.
                view.setTextSize(DensityUtils.px2sp(mContext, DensityUtils.dip2px(mContext, 10.0F)));
                view.setLayoutParams(params);
                linearLayout.addView(view);
                jobLabelFlowLayout.addView(linearLayout);
            }
        } else {
            jobLabelFlowLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Refreshes userId from the current login before sending, so a retry after logging in sends
     * the new id.
     */
    private void loadData() {
        loading();
        if (mLoginBean != null) {
            userId = mLoginBean.id;
        }
        RecruiRequestHelper.getWorkJobDetail(this, mJobId,
                userId);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // The base class handles the response first. This switch then reacts only to the two
        // request tags this screen sends.
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            // The tag whose payload is cast to RecruitWorkDetailsBean. Status "500" stores and
            // renders it, "-1" shows the TipTextC failure text, and any other status shows the
            // server's message from responseJson, with a default load-failed text.
            case 593926:
                if (status.equals("500")) {
                    loadSuccess();
                    mRecruitWorkDetailsBean = (RecruitWorkDetailsBean) responseData;
                    setData();
                } else if (status.equals("-1")) {
                    loadFailure(TipStringUtils.getTipTextC());
                } else {
                    loadFailure(Util.getServerMessage(this, TipStringUtils.getLoadDataFailedText(), responseJson));
                }
                break;
            // Response to a collect, cancel or apply request. The progress dialog is closed before
            // any status is checked, so it never stays open after a failure.
            case 593927:
                cancelProgressDialog();
                if (status.equals("500")) {
                    // Only the "500" status updates the flags and buttons. On any other status the
                    // bean keeps its previous state.
                    setCollectionApplyState((RecruitCollectApplyBean) responseData);
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        loadData();
    }

    /**
     * 设置申请或收藏情况
     */
    private void setCollectionApplyState(RecruitCollectApplyBean collectApplyBean) {
        // A null payload changes nothing. Otherwise the flags are written into the bean first,
        // because setApplyStateLayout and getRecruitJobApplyBean both read them from there.
        if (collectApplyBean != null) {
            mRecruitWorkDetailsBean.applyfor = collectApplyBean.sendFlag;
            mRecruitWorkDetailsBean.collection = collectApplyBean.keepFlag;
            setApplyStateLayout();
            setCollectImg(collectApplyBean.keepFlag);
            // Builds the event payload only after the flags are updated, so listeners get the
            // current state.
            RecruitJobApplyBean applyBean = getRecruitJobApplyBean();
            //通知收藏列表改变状态
            if (mForJobMethod == 1) {
                // Posted only when the collect button started the request. keepFlag == 1 posts one
                // event code, and any other value posts the other, so collect lists can add or
                // drop the job.
                if (collectApplyBean.keepFlag == 1) {
                    EventBus.getDefault().post(new RecruitForJobEvent(1052929, applyBean));
                } else {
                    EventBus.getDefault().post(new RecruitForJobEvent(1052930, applyBean));
                }
            }
            //刷新申请列表
            if (mRecruitWorkDetailsBean.applyfor == 1) {
                // An applied job disables the button. The apply-list event is posted only when
                // this request came from the apply button.
                forJobDetailsApplyTv.setEnabled(false);
                if (mForJobMethod == 2) {
                    EventBus.getDefault().post(new RecruitForJobEvent(1052931, applyBean));
                }

            } else {
                // Recomputes the enabled state after setApplyStateLayout: the button is enabled
                // unless jobStatus is 4.
                forJobDetailsApplyTv.setEnabled(mRecruitWorkDetailsBean.jobStatus != 4);
            }
            //展示操作后消息
            if (!StringUtils.isNullOrEmpty(collectApplyBean.message)) {
                ToastUtils.showShortToastText(mContext, collectApplyBean.message);
            }
        }

    }

    /**
     * Copies the fields that list screens need into a fresh RecruitJobApplyBean for EventBus. The
     * label list is passed by reference, not copied.
     */
    private RecruitJobApplyBean getRecruitJobApplyBean() {
        RecruitJobApplyBean applyBean = new RecruitJobApplyBean();
        applyBean.jobid = mRecruitWorkDetailsBean.jobid;
        applyBean.title = mRecruitWorkDetailsBean.title;
        applyBean.reftime = mRecruitWorkDetailsBean.reftime;
        applyBean.salary = mRecruitWorkDetailsBean.salary;
        applyBean.companyName = mRecruitWorkDetailsBean.companyName;
        applyBean.jobType = mRecruitWorkDetailsBean.jobType;
        applyBean.jobstate = mRecruitWorkDetailsBean.jobStatus;
        applyBean.attest = mRecruitWorkDetailsBean.attest;
        applyBean.label = mRecruitWorkDetailsBean.label;
        applyBean.buyVip = mRecruitWorkDetailsBean.buyVip;
        return applyBean;
    }

    /**
     * 设置申请情况布局
     */
    private void setApplyStateLayout() {
        // Checks apply state first and the paused state second, so the pause wins. For example,
        // applyfor == 1 with jobStatus == 4 ends as "暂停招聘", disabled, with the stop colour.
        if (mRecruitWorkDetailsBean.applyfor == 0) {//未申请
            forJobDetailsApplyTv.setText("申请职位");
            forJobDetailsApplyTv.setEnabled(true);
            forJobDetailsApplyTv.setBackgroundColor(SkinUtils.getInstance().getThemeColor());
        } else {//已申请
            forJobDetailsApplyTv.setText("已申请");
            forJobDetailsApplyTv.setEnabled(false);
            forJobDetailsApplyTv.setBackgroundColor(getResources().getColor(R.color.recruit_apply_stop_color));
        }
        if (mRecruitWorkDetailsBean.jobStatus == 4) {//暂停招聘
            forJobDetailsApplyTv.setText("暂停招聘");
            forJobDetailsApplyTv.setEnabled(false);
            forJobDetailsApplyTv.setBackgroundColor(getResources().getColor(R.color.recruit_apply_stop_color));
        }
    }


    /**
     * 设置收藏图片
     */
    private void setCollectImg(int collectFlag) {
        // Only collectFlag == 1 shows the collected icon, white text and "取消收藏". Every other
        // value, including 0, shows the plain "收藏" style.
        Drawable drawable = null;
        switch (collectFlag) {
            case 0:
                drawable = mContext.getResources().getDrawable(R.drawable.for_job_collect_img);
                forJobDetailsCollectTv.setTextColor(getResources().getColor(R.color.lightTextColor));
                forJobDetailsCollectTv.setText("收藏");
                break;
            case 1:
                drawable = mContext.getResources().getDrawable(R.drawable.recruit_collected_img);
                forJobDetailsCollectTv.setTextColor(getResources().getColor(R.color.white));
                forJobDetailsCollectTv.setText("取消收藏");
                break;
            default:
                drawable = mContext.getResources().getDrawable(R.drawable.for_job_collect_img);
                forJobDetailsCollectTv.setTextColor(getResources().getColor(R.color.lightTextColor));
                forJobDetailsCollectTv.setText("收藏");
                break;
        }
        // Sets bounds from the drawable's minimum size, because setCompoundDrawables draws at the
        // existing bounds. The icon goes in the top slot, above the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        forJobDetailsCollectTv.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * The collect and message items are added only when createMenuItem returns non-null. The
     * report and copy-link items are added as returned, in that order after the first two.
     */
    private List<OMenuItem> getMenuItems() {
        List<OMenuItem> items = new ArrayList<OMenuItem>();
        OMenuItem collectMenuItem = MenuUtils.createMenuItem(1002);
        OMenuItem messageMenuItem = MenuUtils.createMenuItem(1003);
        messageMenuItem.setMsgNumber(msgNumber);
        if (collectMenuItem != null) {
            items.add(collectMenuItem);
        }
        if (messageMenuItem != null) {
            items.add(messageMenuItem);
        }
        items.add(MenuUtils.createMenuItem(1007));
        items.add(MenuUtils.createMenuItem(1017));
        return items;
    }

    /**
     * Does nothing before the details load. Otherwise it opens the report screen with the job id,
     * tagged with the RECRUIT source type.
     */
    private void goReport() {
        if (mRecruitWorkDetailsBean != null) {
            ReportActivity.launcher(this, mRecruitWorkDetailsBean.jobid,
                    ReportFromType.RECRUIT.getValue());
        }
    }

    /**
     * Returns null while the details are missing. Content is set only when shareTxt is non-empty,
     * and the job id is sent as a string along with share type 24.
     */
    private ShareObj getShareObj() {
        ShareObj obj = null;
        if (mRecruitWorkDetailsBean != null) {
            obj = new ShareObj();
            obj.setTitle(mRecruitWorkDetailsBean.title);
            if (!StringUtils.isNullOrEmpty(mRecruitWorkDetailsBean.shareTxt)) {
                obj.setContent(mRecruitWorkDetailsBean.shareTxt);
            }
            obj.setShareUrl(mRecruitWorkDetailsBean.shareUrl);
            obj.setShareType(24);
            obj.setShareId(String.valueOf(mRecruitWorkDetailsBean.jobid));
        }
        return obj;
    }


    /**
     * Copies the address and shows a toast only when the details have loaded and the address is
     * non-empty. Otherwise the tap is ignored.
     */
    @OnClick(R.id.copy_tv)
    public void onCopyClick() {
        if (mRecruitWorkDetailsBean != null &&
                !StringUtils.isNullOrEmpty(mRecruitWorkDetailsBean.address)) {
            ClipboardManager clipboard = (ClipboardManager) mContext
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(mRecruitWorkDetailsBean.address);
            ToastUtils.showShortToastText(this, MineTipStringUtils.getMineTipLower12());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds after the superclass teardown. After this, the bound view fields must not be
        // touched.
        mUnbinder.unbind();
    }

    @Override
    public void onMessageNumberLisener(int msgNumber) {
        this.msgNumber = msgNumber;
        if (msgNumber > 0) {
            showRightMsgNum(true);
        } else {
            showRightMsgNum(false);
        }
    }

}
