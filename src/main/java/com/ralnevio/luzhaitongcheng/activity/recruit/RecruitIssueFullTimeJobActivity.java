/*
 * Loads, edits and submits a full-time job post, either as a new post or as a re-publish of an
 * existing one. The RECRUIT_ISSUE_ID extra picks the mode: when it is empty the screen publishes a
 * new post and may send the user to buy more posts, otherwise it edits the given post. initWidget
 * sends the read request, dispatchNetResponse stores the reply in fullTimeBean, and setData fills
 * the option lists, the chosen positions and the text fields from it. The selection dialogs update
 * the position fields, which start at -1 for nothing chosen, and commitFullTimeJobInfo checks them
 * before workFullCommitThread sends the form. The remaining publish count,
 * fullTimeBean.usepublish, is shared by the reminder text, the submit path, the publish result and
 * EventBus purchase events.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.RecruiRequestHelper;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitEtpVipBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitFullTimeBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitFullTimeWelfareBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobLabelBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobLabelSubBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitPartTimeResultBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitPublicBean;
import com.ralnevio.luzhaitongcheng.data.widget.BottomSingItemEntity;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitBuyEvent;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitMethodEvent;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.RecruitUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.RecruitTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.FlowLayout;
import com.ralnevio.luzhaitongcheng.view.LimitEditTextLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.BottomSingleSelDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.RecruitFullTimeJobTypeDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.RecruitPostJobDialog;
import com.ralnevio.luzhaitongcheng.widget.LimitChWatcherText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *@ 全职招聘发布界面的修改
 */
public class RecruitIssueFullTimeJobActivity extends BaseTitleBarActivity {

    /**
     * ButterKnife binding made in setRootView and released in onDestroy.
     */
    private Unbinder mUnbinder;
    /**
     * Intent extra key that launchRecruitIssueFullTimeJobActivity writes and setRootView reads
     * back into mIssueUserId.
     */
    private static final String RECRUIT_ISSUE_ID = "issue_id";

    /**
     * Category tree for the job-type dialog, rebuilt by addViewData from
     * fullTimeBean.positionlist; setData searches it to restore the saved category.
     */
    private List<RecruitJobLabelBean> mJobTypeLabelList;
    /**
     * Option lists for the single-select dialogs, refilled from fullTimeBean in addViewData; the
     * item with isCheck set is the one preselected by setDefaultCheck.
     */
    private List<BottomSingItemEntity> wagesList;
    private List<BottomSingItemEntity> jobYearList;
    private List<BottomSingItemEntity> educationLevelList;
    private List<BottomSingItemEntity> mAreaPositionList;

    /**
     * Indexes into the matching option lists, where -1 means nothing is chosen and makes
     * commitFullTimeJobInfo stop with a toast. Wages, years and education are sent as these raw
     * indexes, while areaPosition is converted to the chosen item's id.
     */
    private int mWagesPosition = -1;
    private int mJobYearPosition = -1;
    private int educationLevelPosition = -1;
    private int areaPosition = -1;

    /**
     * Pixel paddings for the welfare tag views, computed once in setRootView from 5 dp and 10 dp.
     */
    private int DP_5;
    private int DP_10;

    private LoginBean mLoginBean;
    /**
     * Form data from the read response, null until that response arrives; its usepublish counter
     * is also changed locally after publishing and after purchase events.
     */
    private RecruitFullTimeBean fullTimeBean;
    /**
     * Ids of the welfare labels the user has selected. They are seeded from labels whose selected
     * flag is 1 and joined with commas at submit time.
     */
    private List<Integer> mWelfareCheckList;
    private List<RecruitFullTimeWelfareBean> mWelfareBeanList;
    /**
     * Value of the RECRUIT_ISSUE_ID extra; empty or null selects new-post mode, anything else
     * selects edit mode, and it is also sent with the read request.
     */
    private String mIssueUserId;
    /**
     * Result of a successful new-post submit, kept so the view-post button can open the post by
     * its jobid.
     */
    private RecruitPartTimeResultBean mIssueResultBean;
    /**
     * Chosen job subcategory; its parentId and id are submitted and its positionName is shown.
     * While it is null, submission stops with a toast.
     */
    private RecruitJobLabelSubBean mSubLabelBean;

    @BindView(R.id.recruit_remind_tv)
    TextView recruitRemindTv;
    @BindView(R.id.full_time_job_submit_btn_tv)
    TextView fullTimeJobSubmitBtnTv;
    @BindView(R.id.fullt_job_name_edit)
    EditText fulltJobNameEdit;
    @BindView(R.id.fullt_job_type_edit)
    EditText fulltJobTypeEdit;
    @BindView(R.id.fullt_job_wages_et)
    EditText fulltJobWagesEt;
    @BindView(R.id.fullt_job_year_et)
    EditText fulltJobYearEt;
    @BindView(R.id.fullt_job_education_level_et)
    EditText fulltJobEducationLevelEt;
    @BindView(R.id.full_job_recruit_num_edit)
    EditText fullJobRecruitNumEdit;
    @BindView(R.id.fullt_job_company_edit)
    EditText fulltJobCompanyEdit;
    @BindView(R.id.fullt_job_workspace_edit)
    EditText fulltJobWorkspaceEdit;
    @BindView(R.id.full_detail_address_edit)
    EditText fullDetailAddressEdit;
    @BindView(R.id.full_contacts_edit)
    EditText fullContactsEdit;
    @BindView(R.id.full_contacts_phone_edit)
    EditText fullContactsPhoneEdit;
    @BindView(R.id.fullt_job_description_layout)
    LimitEditTextLayout fulltJobDescriptionLayout;
    @BindView(R.id.recruit_fulltime_scrollView)
    ScrollView recruitFulltimeScrollView;
    @BindView(R.id.full_welfare_flow_layout)
    FlowLayout fullWelfareFlowLayout;

    @Override
    public void setRootView() {
        setContentView(R.layout.recruit_full_time_job);
        mUnbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mIssueUserId = getIntent().getStringExtra(RECRUIT_ISSUE_ID);
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        DP_5 = DensityUtils.dip2px(mContext,5);
        DP_10 = DensityUtils.dip2px(mContext,10);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        if (StringUtils.isNullOrEmpty(mIssueUserId)) {
            setTitle(getString(R.string.activity_integral_full_time_job));
            fullTimeJobSubmitBtnTv.setText(getResources().getString(R.string.activity_integral_full_time_issues));
        } else {
            setTitle("修改全职");
            fullTimeJobSubmitBtnTv.setText("重新发布");
        }

        initTheme();
        wagesList = new ArrayList<BottomSingItemEntity>();
        jobYearList = new ArrayList<BottomSingItemEntity>();
        educationLevelList = new ArrayList<BottomSingItemEntity>();
        mAreaPositionList = new ArrayList<BottomSingItemEntity>();
        mWelfareBeanList = new ArrayList<RecruitFullTimeWelfareBean>();
        mWelfareCheckList = new ArrayList<Integer>();
        mJobTypeLabelList = new ArrayList<RecruitJobLabelBean>();

        fulltJobDescriptionLayout.setLimitLayoutBgColor(getResources().getColor(android.R.color.white));
        fulltJobDescriptionLayout.setMaxInputNum(300);
        fulltJobDescriptionLayout.setEditTextWidth(BaseApplication.screenWidth);
        fulltJobDescriptionLayout.setEditTextColor(getResources().getColor(R.color.common_black));
        fulltJobDescriptionLayout.setEditHintText("请输入职位描述");
        fulltJobDescriptionLayout.setEditHintTextColor(getResources().getColor(R.color.common_gray_b3));
        // Padding of 10 dp on the left, right and bottom, none on top.
        int p = DensityUtils.dip2px(mContext, 10);
        fulltJobDescriptionLayout.setPadding(p, 0, p, p);

        fulltJobNameEdit.addTextChangedListener(new LimitChWatcherText(30, fulltJobNameEdit));
        fullContactsEdit.addTextChangedListener(new LimitChWatcherText(32, fullContactsEdit));

        // 获取发布全职默认数据
        getFullTimeThread();
    }

    /**
     * Fills the form once the read response arrives. The order matters: addViewData builds the
     * lists that setDefaultCheck scans and that the category lookup below searches. A null bean
     * shows the no-data state instead.
     */
    private void setData() {
        if (fullTimeBean != null) {
            addViewData();
            setDefaultCheck();
            // A missing or zero headcount shows 1; for example numberpople 0 gives "1", and
            // numberpople 4 gives "4".
            if (fullTimeBean.numberpople > 0) {
                fullJobRecruitNumEdit.setText(fullTimeBean.numberpople+"");
            } else {
                fullJobRecruitNumEdit.setText("1");
            }
            if (!StringUtils.isNullOrEmpty(fullTimeBean.content)) {
                fulltJobDescriptionLayout.setEditText(fullTimeBean.content);
            }

            // Restores the saved category from the first position entry: p must equal a top-level
            // label id and i a subcategory id, both compared as strings. For example, label id 12
            // with p "12" and sub id 305 with i "305" selects that sub. The break ends only the
            // inner loop, so the outer loop still checks the remaining labels.
            if (fullTimeBean.position != null && fullTimeBean.position.size() > 0) {
                RecruitPublicBean bean = fullTimeBean.position.get(0);
                for (int i = 0; i < mJobTypeLabelList.size(); i++) {
                    RecruitJobLabelBean jobLabelBean = mJobTypeLabelList.get(i);
                    if ((jobLabelBean.id+"").equals(bean.p)) {
                        List<RecruitJobLabelSubBean> subs = mJobTypeLabelList.get(i).subs;
                        if (subs != null && subs.size() > 0) {
                            for (int j = 0; j < subs.size(); j++) {
                                if ((subs.get(j).id+"").equals(bean.i)) {
                                    mSubLabelBean = subs.get(j);
                                    fulltJobTypeEdit.setText(mSubLabelBean.positionName);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            if (!StringUtils.isNullOrEmpty(fullTimeBean.title)) {
                fulltJobNameEdit.setText(fullTimeBean.title);
            }
        } else {
            loadNoData();
        }
    }

    /**
     * Rebuilds every option list from fullTimeBean by passing each list and its saved value to a
     * RecruitUtils builder. The lists are cleared first because both setData and clearInputData
     * call this, and repeated calls would otherwise add duplicate entries.
     */
    private void addViewData() {
        wagesList.clear();
        jobYearList.clear();
        educationLevelList.clear();
        mAreaPositionList.clear();
        mJobTypeLabelList.clear();
        mWelfareBeanList.clear();

        wagesList.addAll(RecruitUtils.buildCheckedStringItems(fullTimeBean.salarylist, fullTimeBean.salary));
        jobYearList.addAll(RecruitUtils.buildSelectedStringItems(fullTimeBean.experiencelist,fullTimeBean.experience));
        educationLevelList.addAll(RecruitUtils.buildCheckedStringItemsIndexed(fullTimeBean.educationlist, fullTimeBean.education));
        mAreaPositionList.addAll(RecruitUtils.buildAreaItems(fullTimeBean.workarealist,fullTimeBean.workarea));

        // The welfare selections are recomputed from selected == 1, and the tag views redrawn,
        // only when labellist is present.
        if (fullTimeBean.labellist != null) {
            mWelfareBeanList.addAll(fullTimeBean.labellist);
            mWelfareCheckList.clear();
            for (int i = 0; i < mWelfareBeanList.size(); i++) {
                if (mWelfareBeanList.get(i).selected == 1) {
                    mWelfareCheckList.add(mWelfareBeanList.get(i).id);
                }
            }
            addWelfareFlowLayout();
        }

        // positionlist is copied into a new list before RecruitUtils.fillLabelSubs processes it;
        // the result becomes the category tree.
        List<RecruitJobLabelBean> list = new ArrayList<>();
        list.addAll(fullTimeBean.positionlist);
        mJobTypeLabelList.addAll(RecruitUtils.fillLabelSubs(list));
        // Updates the remaining-publish reminder from the loaded counter.
        setUsePublishNum();
    }

    private void addWelfareFlowLayout() {
        // All tag views are replaced, so every redraw matches the current mWelfareCheckList.
        fullWelfareFlowLayout.removeAllViews();
        for (int i = 0; i < mWelfareBeanList.size(); i++) {
            setWelfareFlowView(mWelfareBeanList.get(i).labelName, mWelfareBeanList.get(i).id+"");
        }
    }

    // 设置福利待遇标签
    private void setWelfareFlowView(String labelName, final String id) {
        // Inflates one welfare tag. It gets the selected style (theme background, white text) when
        // its id is in mWelfareCheckList and the normal tag style otherwise. Ids are compared as
        // strings, so id "7" matches the Integer 7. A click toggles the id: if present it is
        // removed and the tag restyled as normal, if absent Integer.valueOf(id) is added and the
        // selected style applied.
        boolean isSelected = false;
        // Inflated with no parent; the layout params are supplied later at addView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.recruit_grid_square_layout, null);
        final TextView labelView = (TextView) view.findViewById(R.id.square_grid_tv);
        ImageView iconView = (ImageView) view.findViewById(R.id.square_grid_iv);
        final LinearLayout layout = (LinearLayout) view.findViewById(R.id.square_grid_linear_layout);
        iconView.setVisibility(View.GONE);
        labelView.setText(labelName);
        for (int i = 0; i < mWelfareCheckList.size(); i++) {
            if (id.equals(mWelfareCheckList.get(i)+"")) {
                isSelected = true;
                ThemeColorUtils.applyThemeBackgroundWithPadding(layout, DP_10, DP_5, DP_10, DP_5);

                labelView.setTextColor(getResources().getColor(R.color.white));
                break;
            }
        }
        if (!isSelected) {
            RecruitUtils.styleTagView(mContext, layout, labelView, DP_10, DP_5, DP_10, DP_5);
        }
        // The id is stored on the view so the click handler can read it back through getTag.
        layout.setTag(id);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tagId = (String) v.getTag();
                if (tagId.equals(id)) {
                    boolean isHas = false;
                    for (int i = 0; i < mWelfareCheckList.size(); i++) {
                        if (id.equals(mWelfareCheckList.get(i)+"")) {
                            // remove(int) drops the element at index i, not the value; the loop
                            // breaks right after, so the shifted indexes are never read.
                            mWelfareCheckList.remove(i);
                            RecruitUtils.styleTagView(mContext, v, labelView, DP_10, DP_5, DP_10, DP_5);
                            isHas = true;
                            break;
                        }
                    }
                    if (!isHas) {
                        mWelfareCheckList.add(Integer.valueOf(id));
                        ThemeColorUtils.applyThemeBackgroundWithPadding(v, DP_10, DP_5, DP_10, DP_5);

                        labelView.setTextColor(getResources().getColor(R.color.white));
                    }
                }
            }
        });
        fullWelfareFlowLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Turns the isCheck flags into positions and field text. Wages and area stay at -1 when no
     * item is flagged, so the user must pick them. Years and education fall back to their first
     * item and mark it checked, so the dialog shows it too. For example, an experience list [a, b]
     * with no flag gives mJobYearPosition 0 and the text a.
     */
    private void setDefaultCheck() {
        for (int i = 0; i < wagesList.size(); i++) {
            BottomSingItemEntity itemBean = wagesList.get(i);
            if (itemBean.isCheck) {
                mWagesPosition = i;
                fulltJobWagesEt.setText(wagesList.get(mWagesPosition).itemName);
                break;
            }
        }
        boolean isCheck = false;
        for (int i = 0; i < jobYearList.size(); i++) {
            BottomSingItemEntity itemBean = jobYearList.get(i);
            if (itemBean.isCheck) {
                isCheck = true;
                mJobYearPosition = i;
                fulltJobYearEt.setText(jobYearList.get(i).itemName);
                break;
            }
        }
        if (!isCheck && jobYearList.size() > 0) {
            mJobYearPosition = 0;
            jobYearList.get(mJobYearPosition).isCheck = true;
            fulltJobYearEt.setText(jobYearList.get(mJobYearPosition).itemName);
        }
        isCheck = false;
        for (int i = 0; i < educationLevelList.size(); i++) {
            BottomSingItemEntity itemBean = educationLevelList.get(i);
            if (itemBean.isCheck) {
                isCheck = true;
                educationLevelPosition = i;
                fulltJobEducationLevelEt.setText(educationLevelList.get(i).itemName);
                break;
            }
        }
        if (!isCheck && educationLevelList.size() > 0) {
            educationLevelPosition = 0;
            educationLevelList.get(educationLevelPosition).isCheck = true;
            fulltJobEducationLevelEt.setText(educationLevelList.get(educationLevelPosition).itemName);
        }

        for (int i = 0; i < mAreaPositionList.size(); i++) {
            BottomSingItemEntity itemBean = mAreaPositionList.get(i);
            if (itemBean.isCheck) {
                areaPosition = i;
                fulltJobWorkspaceEdit.setText(mAreaPositionList.get(areaPosition).itemName);
                break;
            }
        }

        // Saved contact name and phone win. Otherwise, only in new-post mode, the login nickname
        // and mobile fill them in; in edit mode blank values stay blank. mLoginBean is set here,
        // because the load that leads to this call is only sent when it is non-null.
        if (!StringUtils.isNullOrEmpty(fullTimeBean.contactname)) {
            fullContactsEdit.setText(fullTimeBean.contactname);
        } else {
            if (StringUtils.isNullOrEmpty(mIssueUserId)) {
                fullContactsEdit.setText(mLoginBean.nickname);
            }
        }
        if (!StringUtils.isNullOrEmpty(fullTimeBean.mobile)) {
            fullContactsPhoneEdit.setText(fullTimeBean.mobile);
        } else {
            if (StringUtils.isNullOrEmpty(mIssueUserId) && !StringUtils.isNullOrEmpty(mLoginBean.mobile)) {
                fullContactsPhoneEdit.setText(mLoginBean.mobile);
            }
        }

        if (!StringUtils.isNullOrEmpty(fullTimeBean.companyName)) {
            fulltJobCompanyEdit.setText(fullTimeBean.companyName);
        }
        if (!StringUtils.isNullOrEmpty(fullTimeBean.address)) {
            fullDetailAddressEdit.setText(fullTimeBean.address);
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        getFullTimeThread();
    }

    /**
     * 点击输入框以外的区域时隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a down event, a touch outside the focused edit text hides the keyboard before the
        // normal dispatch. Other events try the window first and fall back to onTouchEvent if it
        // did not consume them. This matches the base Activity dispatch, which adds
        // onUserInteraction only for down events.
        boolean flag;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (RecruitUtils.isTouchOutsideEditText(v, event)) {
                softHideDimmiss();
            }
            flag = super.dispatchTouchEvent(event);
        } else {
            flag = getWindow().superDispatchTouchEvent(event) ? true : onTouchEvent(event);
        }
        return flag;
    }

    /**
     * 用于跳转到该页面
     */
    public static void launchRecruitIssueFullTimeJobActivity(Context context, String recruitIssueId) {
        // The id, which may be null or empty for a new post, goes into a bundle, and IntentUtils
        // starts this screen with clear-top.
        Bundle bundle = new Bundle();
        bundle.putString(RECRUIT_ISSUE_ID, recruitIssueId);
        IntentUtils.startActivityClearTopWithBundle(context, RecruitIssueFullTimeJobActivity.class, bundle);
    }

    /**
     * 设置提交按钮的主题背景色
     */
    private void initTheme() {
        // The submit button takes the primary colour of the current skin.
        fullTimeJobSubmitBtnTv.setBackgroundColor(SkinUtils.getInstance().getPrimaryColor());
    }

    @OnClick({R.id.full_time_job_submit_btn_tv})
    public void fullTimeJobSubmitTv() {
        commitFullTimeJobInfo();
    }

    /**
     * 职位类别点击事件模块
     */
    @OnClick({R.id.fullt_job_type_edit, R.id.fullt_job_name_edit_layout})
    public void jobTypeClick() {
        // Taps before the data has loaded, while the list is still empty, are ignored; the same
        // guard appears in each selection handler below.
        if (mJobTypeLabelList == null || mJobTypeLabelList.size() == 0) {
            return;
        }
        // The dialog gets the current subcategory as its preselection. The pick replaces
        // mSubLabelBean, and the field text changes only when the pick is non-null.
        new RecruitFullTimeJobTypeDialog(mContext, mJobTypeLabelList, new RecruitFullTimeJobTypeDialog.JobLabelInterface() {
            @Override
            public void onSelect(RecruitJobLabelSubBean bean) {
                mSubLabelBean = bean;
                if (mSubLabelBean != null) {
                    fulltJobTypeEdit.setText(mSubLabelBean.positionName);
                }
            }
        },mSubLabelBean).show();
    }

    /**
     * 薪资待遇点击事件模块
     */
    @OnClick({R.id.fullt_job_wages_layout, R.id.fullt_job_wages_et})
    public void jobWagesClick() {
        // Each selection dialog stores the chosen index in its position field and shows that
        // item's name; the wage dialog reuses the part-time pay-rate title string.
        if (wagesList == null || wagesList.size() == 0) {
            return;
        }
        new BottomSingleSelDialog(
                mContext,
                wagesList,
                getString(R.string.recruit_parttime_pay_rate),
                new BottomSingleSelDialog.OnSingleItemListener() {
                    @Override
                    public void onItemSelected(int position) {
                        mWagesPosition = position;
                        fulltJobWagesEt.setText(wagesList.get(position).itemName);
                    }
                }).show();
    }

    /**
     * 工作年限点击事件模块
     */
    @OnClick({R.id.fullt_job_year_layout, R.id.fullt_job_year_et})
    public void jobYearClick() {
        if (jobYearList == null || jobYearList.size() == 0) {
            return;
        }
        new BottomSingleSelDialog(
                mContext,
                jobYearList,
                getString(R.string.recruit_parttime_title_job_year),
                new BottomSingleSelDialog.OnSingleItemListener() {
                    @Override
                    public void onItemSelected(int position) {
                        mJobYearPosition = position;
                        fulltJobYearEt.setText(jobYearList.get(position).itemName);
                    }
                }).show();
    }

    /**
     * 学历要求点击事件模块
     */
    @OnClick({R.id.fullt_job_education_level_layout, R.id.fullt_job_education_level_et})
    public void educationLevelClick() {
        if (educationLevelList == null || educationLevelList.size() == 0) {
            return;
        }
        new BottomSingleSelDialog(
                mContext,
                educationLevelList,
                getString(R.string.recruit_parttime_title_education_level),
                new BottomSingleSelDialog.OnSingleItemListener() {
                    @Override
                    public void onItemSelected(int position) {
                        educationLevelPosition = position;
                        fulltJobEducationLevelEt.setText(educationLevelList.get(position).itemName);
                    }
                }).show();
    }

    /**
     * 工作区域点击事件模块
     */
    @OnClick({R.id.fullt_job_workspace_layout, R.id.fullt_job_workspace_edit})
    public void workspaceClick() {
        if (mAreaPositionList == null || mAreaPositionList.size() == 0) {
            return;
        }
        new BottomSingleSelDialog(
                mContext,
                mAreaPositionList,
                getResources().getString(R.string.recruit_parttime_title_job_area),
                new BottomSingleSelDialog.OnSingleItemListener() {
                    @Override
                    public void onItemSelected(int position) {
                        areaPosition = position;
                        fulltJobWorkspaceEdit.setText(mAreaPositionList.get(areaPosition).itemName);
                    }
                }).show();
    }

    /*
     * 提交全职信息
     * */
    private void commitFullTimeJobInfo() {
        // Checks the fields in screen order and stops with a toast at the first missing one; the
        // description is optional, and the headcount is only checked for being non-empty. In
        // new-post mode with a usepublish of 0, the buy-quota screen opens with argument 1 instead
        // of sending. Edit mode always sends.
        String titleStr = fulltJobNameEdit.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(titleStr)) {
            ToastUtils.showShortToastText(mContext, getResources().getString(R.string.recruit_pleasa_fillin_right_job_name));
            return;
        }
        if (mSubLabelBean == null) {
            ToastUtils.showShortToastText(mContext, "请选择职位类别");
            return;
        }
        if (mWagesPosition == -1) {
            ToastUtils.showShortToastText(mContext, "请选择薪资水平");
            return;
        }
        if (mJobYearPosition == -1) {
            ToastUtils.showShortToastText(mContext, "请选择工作年限");
            return;
        }
        if (educationLevelPosition == -1) {
            ToastUtils.showShortToastText(mContext, "请选择学历要求");
            return;
        }
        String recruitNumStr = fullJobRecruitNumEdit.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(recruitNumStr)) {
            ToastUtils.showShortToastText(mContext, getResources().getString(R.string.recruit_pleasa_fillin_recruit_num));
            return;
        }
        String companyStr = fulltJobCompanyEdit.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(companyStr)) {
            ToastUtils.showShortToastText(mContext, getResources().getString(R.string.recruit_toast_company_hint));
            return;
        }
        if (areaPosition == -1) {
            ToastUtils.showShortToastText(mContext, "请选择工作区域");
            return;
        }
        String detailAddressStr = fullDetailAddressEdit.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(detailAddressStr)) {
            ToastUtils.showShortToastText(mContext, getResources().getString(R.string.recruit_pleasa_fillin_job_detail_address));
            return;
        }
        String contactsStr = fullContactsEdit.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(contactsStr)) {
            ToastUtils.showShortToastText(mContext, getResources().getString(R.string.recruit_pleasa_fillin_contacts));
            return;
        }
        String phoneStr = fullContactsPhoneEdit.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(phoneStr)) {
            ToastUtils.showShortToastText(mContext, getResources().getString(R.string.recruit_pleasa_fillin_mobile));
            return;
        }
        String descriptionStr = fulltJobDescriptionLayout.getEditTextContent();
        if (fullTimeBean.usepublish == 0 && StringUtils.isNullOrEmpty(mIssueUserId)) {
            RecruitBuyNumServiceActivity.launchRecruitBuyNumServiceActivity(mContext, 1);
        } else {
            workFullCommitThread(titleStr, recruitNumStr, companyStr, detailAddressStr, contactsStr, phoneStr, descriptionStr);
        }
    }

    private void workFullCommitThread(String titleStr, String recruitNumStr, String companyStr, String detailAddressStr, String contactsStr, String phoneStr, String descriptionStr) {
        // Sends the subcategory's parentId and id and joins the welfare ids: [3, 7, 9] becomes
        // "3,7,9" and an empty list gives "". A progress dialog is shown before the request, and
        // dispatchNetResponse closes it. Without a login nothing is sent and no dialog appears.
        if (mLoginBean != null) {
            String parent_id = mSubLabelBean.parentId + "";
            String position = mSubLabelBean.id + "";
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mWelfareCheckList.size(); i++) {
                sb.append(mWelfareCheckList.get(i));
                if (i != mWelfareCheckList.size() - 1) {
                    sb.append(",");
                }
            }
            showProgressDialog(RecruitTipStringUtils.getRecruitTipText18());
            // Wages, education and years are sent as list indexes, in that order after the welfare
            // string, while the area is sent as the chosen item's id.
            RecruiRequestHelper.recruitWorkFullPosition(this, mLoginBean.id, fullTimeBean.jobid, fullTimeBean.companyId, titleStr, parent_id, position, mWagesPosition, sb.toString(), educationLevelPosition, mJobYearPosition, recruitNumStr, companyStr, mAreaPositionList.get(areaPosition).id+"", detailAddressStr, contactsStr, phoneStr, descriptionStr);
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 593952:
                if (status.equals("500")) {
                    loadSuccess();
                    fullTimeBean = (RecruitFullTimeBean)  responseData;
                    setData();
                } else if (status.equals("-1")) {
                    loadFailure(TipStringUtils.getNetworkLoadFailedText());
                } else {
                    loadFailure(responseData.toString());
                }
                break;
            case 593945:
                cancelProgressDialog();
                if (status.equals("500")) {
                    mIssueResultBean = (RecruitPartTimeResultBean) responseData;
                    // After a new post, the local counter is reduced by one and the reminder
                    // updated. The dialog either opens the new post by its returned jobid and
                    // closes this screen, or clears the form and opens the buy screen once the
                    // counter has reached 0. An EventBus event with no job is posted.
                    if (StringUtils.isNullOrEmpty(mIssueUserId)) {
                        fullTimeBean.usepublish = fullTimeBean.usepublish - 1;
                        setUsePublishNum();
                        RecruitPostJobDialog dialog = new RecruitPostJobDialog(this, new RecruitPostJobDialog.RecruitPostJobInterface() {
                            @Override
                            public void onFirstClick() {
                                // 查看职位
                                RecruitRecruitDetailsActivity.launchRecruitDetailsActivity(mContext, Integer.valueOf(mIssueResultBean.jobid));
                                finish();
                            }

                            @Override
                            public void onSecondClick() {
                                // 重新编辑
                                clearInputData();
                                if (fullTimeBean.usepublish == 0) {
                                    //购买职位发布次数
                                    RecruitBuyNumServiceActivity.launchRecruitBuyNumServiceActivity(mContext, 1);
                                }
                            }
                        });
                        dialog.show();
                        EventBus.getDefault().post(new RecruitMethodEvent(null, 1052705));
                    } else {
                        // After an edit, the confirm dialog opens the edited post by its jobid and
                        // closes this screen. The posted event carries the jobid and a list item
                        // built from the current title and wage text.
                        DialogUtils.ComfirmDialog.showJobRepostSuccessDialog(mContext, new DialogCallBack(){
                            @Override
                            public void onCallBack() {
                                // 查看职位
                                RecruitRecruitDetailsActivity.launchRecruitDetailsActivity(mContext, Integer.valueOf(fullTimeBean.jobid));
                                finish();
                            }
                        });
                        EventBus.getDefault().post(new RecruitMethodEvent(fullTimeBean.jobid, 1052706,
                                RecruitUtils.createPublishJobItem(Integer.valueOf(fullTimeBean.jobid), fulltJobNameEdit.getText().toString(), fulltJobWagesEt.getText().toString())));
                    }
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 清空数据
     */
    private void clearInputData() {
        // Empties the text fields, resets the headcount to 1 and clears the category and every
        // chosen position, then rebuilds the lists and defaults from the loaded fullTimeBean.
        // Because setDefaultCheck runs again, any saved contact, phone, company, address, flagged
        // wage or flagged area is filled back in, and years and education get their first-item
        // fallback again. Title, category and description stay empty.
        fulltJobNameEdit.setText("");
        fulltJobTypeEdit.setText("");
        fulltJobWagesEt.setText("");
        fulltJobYearEt.setText("");
        fulltJobEducationLevelEt.setText("");
        fullJobRecruitNumEdit.setText("1");
        fulltJobCompanyEdit.setText("");
        fulltJobWorkspaceEdit.setText("");
        fullDetailAddressEdit.setText("");
        fullContactsEdit.setText("");
        fullContactsPhoneEdit.setText("");
        fulltJobDescriptionLayout.setEditText("");

        mSubLabelBean = null;
        mWagesPosition = -1;
        mJobYearPosition = -1;
        educationLevelPosition = -1;
        areaPosition = -1;
        addViewData();
        setDefaultCheck();
        // This overrides the reminder that addViewData has just set.
        setUsePublishNum();
        // The scroll back to the top is deferred by 200 ms, so it runs after the current round of
        // view updates.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                recruitFulltimeScrollView.fullScroll(View.FOCUS_UP);
            }
        }, 200);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecruitBuyEvent(RecruitBuyEvent event) {
        if (event != null) {
            if (event.status == 1118229) {
                if (event.payload != null) {
                    RecruitEtpVipBean data = (RecruitEtpVipBean) event.payload;
                    fullTimeBean.usepublish = fullTimeBean.usepublish + data.totalpublish;
                    setUsePublishNum();
                }
            } else if (event.status == 1118226) {
                if (event.payload != null) {
                    int num = (Integer) event.payload;
                    fullTimeBean.usepublish = num;
                    setUsePublishNum();
                }
            }
        }
    }

    private void setUsePublishNum() {
        // The reminder shows only for counts from 1 to 10: 3 shows it with that number, while 0 or
        // 11 hides it.
        if (fullTimeBean.usepublish > 0 && fullTimeBean.usepublish <= 10) {
            recruitRemindTv.setVisibility(View.VISIBLE);
            recruitRemindTv.setText("您还可以发布"+ fullTimeBean.usepublish +"条职位信息");
        } else {
            recruitRemindTv.setVisibility(View.GONE);
        }
    }

    private void getFullTimeThread() {
        // The request is sent only with a login. It shows the loading state and passes the user id
        // and mIssueUserId, which is empty for a new post; the reply arrives in
        // dispatchNetResponse.
        if (mLoginBean != null) {
            loading();
            RecruiRequestHelper.recruitWorkFullRead(this,mLoginBean.id,mIssueUserId);
        }
    }

    @Override
    protected void onDestroy() {
        // The EventBus unregister pairs with the registration in setRootView, and unbind releases
        // the ButterKnife view bindings.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
    }
}
