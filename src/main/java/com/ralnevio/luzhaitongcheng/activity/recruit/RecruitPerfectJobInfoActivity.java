/*
 * Lets a signed-in user fill in or edit a job-seeking resume and submit it. initWidget reads the
 * stored login user, prefills the phone and requests the existing resume. dispatchNetResponse
 * passes the result to setData, which fills the salary, area, job-state and job-label option lists
 * and restores the saved choices into the form. Click handlers open selection dialogs that write
 * back into shared fields (mSalaryPosition, checkAreaList, jobLabelMap, mJobStatePosition).
 * perfectRecruitInfo then validates those fields in a fixed order, joins ids into comma lists and
 * sends the save request, whose response updates the stored user and closes the screen.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.RecruiRequestHelper;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitAreaBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobLabelBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobLabelSubBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitPublicBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitWorkObtainResuBean;
import com.ralnevio.luzhaitongcheng.data.widget.BottomSingItemEntity;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitMethodEvent;
import com.ralnevio.luzhaitongcheng.utils.RecruitUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.RecruitTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.FlowLayout;
import com.ralnevio.luzhaitongcheng.view.LimitEditTextLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.BirthdayDateSelDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.BottomSingleSelDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.RecruitAreaDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.RecruitJobLabelDialog;
import com.ralnevio.luzhaitongcheng.widget.LimitChWatcherText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RecruitPerfectJobInfoActivity extends BaseTitleBarActivity {

    @BindView(R.id.recruit_pjobi_scrollview)
    ScrollView recruitPjobiScrollview;
    @BindView(R.id.real_name_edit)
    EditText realNameEdit;
    @BindView(R.id.boy_radio_btn)
    RadioButton boyRadioBtn;
    @BindView(R.id.grill_radio_btn)
    RadioButton grilRadioBtn;
    @BindView(R.id.sex_radio_group)
    RadioGroup sexRadioGroup;
    @BindView(R.id.recruit_pjobi_birthday_tv)
    TextView recruitPjobiBirthdayTv;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.recruit_pjobi_expected_salary_tv)
    TextView recruitPjobiExpectedSalaryTv;
    @BindView(R.id.recruit_pjobi_expected_area_tv)
    TextView recruitPjobiExpectedAreaTv;
    @BindView(R.id.recruit_job_label_flowLayout)
    FlowLayout recruitJobLabelFlowLayout;
    @BindView(R.id.recruit_pjobi_job_state_tv)
    TextView recruitPjobiJobStateTv;
    @BindView(R.id.recruit_pjobi_complete_btn_tv)
    TextView recruitPjobiCompleteBtnTv;
    @BindView(R.id.recruit_limit_edit_layout)
    LimitEditTextLayout recruitLimitEditLayout;

    private LoginBean mLoginBean;
    private List<BottomSingItemEntity> expectedSalaryList;
    private List<RecruitAreaBean> areaList;
    /**
     * Holds the selected areas. It starts empty so setData can append the saved selection, and the
     * area dialog later replaces it with the list it returns.
     */
    private List<RecruitAreaBean> checkAreaList = new ArrayList<>();
    private List<RecruitJobLabelBean> jobLabelList;
    private List<BottomSingItemEntity> jobStateList;
    /**
     * Holds the selected job labels, keyed by parent label id, with each value listing the chosen
     * sub labels. An entry whose id equals its parentId stands for the whole parent category. The
     * map stays null until a saved selection or the dialog supplies one.
     */
    private HashMap<Integer, List<RecruitJobLabelSubBean>> jobLabelMap;
    private Unbinder mUnbinder;

    /**
     * Index into expectedSalaryList, or -1 while nothing is chosen. The server receives this
     * index, not the item text.
     */
    private int mSalaryPosition = -1; // 期望工资
    /**
     * Index into jobStateList, or -1 while nothing is chosen. It picks which item's id is sent for
     * job state.
     */
    private int mJobStatePosition = -1; // 求职状态
    /**
     * 0 means not chosen yet, and perfectRecruitInfo refuses to submit while it is 0.
     */
    private int mSex; //性别 1-男  2-女
    /**
     * Id of the existing resume, where null or empty means none exists yet. In that case the save
     * sends resumeFlag 0 and posts an extra event on success.
     */
    private String resumeId;
    private RecruitWorkObtainResuBean mWorkObtainResuBean;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_recruit_perfect_information);
        // Binding has to follow setContentView so the annotated views can be found. The Unbinder
        // is released in onDestroy.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(getResources().getString(R.string.recruit_pjobi_perfect_information_title_text));

        initTheme();
        // Reads the signed-in user under the same preference key that the save response writes
        // back to.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        if (mLoginBean != null && !StringUtils.isNullOrEmpty(mLoginBean.mobile)) {
            phoneEdit.setText(mLoginBean.mobile);
        }
        // With no stored user the request is skipped, so the option lists stay empty and the
        // picker clicks below do nothing.
        loadData();

        // setData appends to these lists, so they must exist before the resume response is
        // handled.
        expectedSalaryList = new ArrayList<>();
        areaList = new ArrayList<>();
        jobStateList = new ArrayList<>();
        jobLabelList = new ArrayList<>();

        //简单介绍
        recruitLimitEditLayout.setLimitLayoutBgColor(getResources().getColor(android.R.color.white));
        // The introduction is limited to 300 inputs and is optional; perfectRecruitInfo sends
        // whatever it holds.
        recruitLimitEditLayout.setMaxInputNum(300);
        recruitLimitEditLayout.setEditTextWidth(BaseApplication.screenWidth);
        recruitLimitEditLayout.setEditTextColor(getResources().getColor(R.color.color1));
        recruitLimitEditLayout.setEditHintText("简单介绍自己，也可不填写");
        recruitLimitEditLayout.setEditHintTextColor(getResources().getColor(R.color.color2));

        //真实姓名
        realNameEdit.addTextChangedListener(new LimitChWatcherText(16, realNameEdit));

        sexRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked id to the sex code sent to the server. An id matching neither
                // case leaves mSex unchanged.
                switch (checkedId) {
                    case R.id.boy_radiobtn:
                        mSex = 1;
                        break;
                    case R.id.grl_radiobtn:
                        mSex = 2;
                        break;
                }
            }
        });
    }

    private void initTheme() {
        // Converts 10dp to pixels for the current screen density and passes it as two of the four
        // padding arguments for the themed complete button.
        int padding = DensityUtils.dip2px(this, 10.0F);
        ThemeColorUtils.applyThemeCardWithPadding(recruitPjobiCompleteBtnTv, 0, padding, 0, padding);
    }

    private void loadData() {
        if (mLoginBean != null) {
            loading();
            // The response comes back through dispatchNetResponse under tag 593924, where
            // loadSuccess or loadFailure ends the loading state started here.
            RecruiRequestHelper.getRecruitObtainResume(RecruitPerfectJobInfoActivity.this, mLoginBean.id);
        }
    }

    //期望工资
    @OnClick(R.id.recruit_pjobi_expected_salary_layout)
    public void expectedSalaryClick() {
        // The list stays empty until setData has run with a loaded resume, so this dialog only
        // opens after a successful load.
        if (expectedSalaryList != null && expectedSalaryList.size() != 0) {
            new BottomSingleSelDialog(mContext, expectedSalaryList, getString(R.string.recruit_pjobi_expected_salary_tv_text), new BottomSingleSelDialog.OnSingleItemListener() {
                @Override
                public void onItemSelected(int position) {
                    // Stores the list index; the text view only mirrors the chosen item's name.
                    mSalaryPosition = position;
                    recruitPjobiExpectedSalaryTv.setText(expectedSalaryList.get(position).itemName);
                }
            }).show();
        }
    }

    //期望地区
    @OnClick(R.id.recruit_pjobi_expected_area_layout)
    public void areaClick() {
        if (areaList == null || areaList.size() == 0) return;
        // The current selection is passed last so the dialog can show it preselected. The title
        // argument is empty.
        new RecruitAreaDialog(mContext, areaList, "", new RecruitAreaDialog.onAreaInterface() {
            @Override
            public void onAreasSelected(List<RecruitAreaBean> areaBeanList) {
                checkAreaList = areaBeanList;
                setAreaText();
            }
        }, checkAreaList).show();
    }

    //求职意向
    @OnClick(R.id.recruit_pjobi_intention_job_tv)
    public void intentionJobClick() {
        // jobLabelList is filled by setData, so with no loaded labels the click is ignored.
        if (jobLabelList.size() == 0) return;
        new RecruitJobLabelDialog(mContext, jobLabelList, new RecruitJobLabelDialog.JobLabelInterface() {
            @Override
            public void onLabelsSelected(HashMap<Integer, List<RecruitJobLabelSubBean>> map) {
                // Replaces the whole selection map and redraws the label chips from it.
                jobLabelMap = map;
                addJobLabelLayout();
            }
        }, jobLabelMap).show();

    }

    //求职状态
    @OnClick(R.id.recruit_pjobi_job_state_layout)
    public void jobStateClick() {
        if (jobStateList.size() == 0) return;
        new BottomSingleSelDialog(mContext, jobStateList, getString(R.string.recruit_pjobi_job_state_tv_hint), new BottomSingleSelDialog.OnSingleItemListener() {
            @Override
            public void onItemSelected(int position) {
                mJobStatePosition = position;
                recruitPjobiJobStateTv.setText(jobStateList.get(position).itemName);
            }
        }).show();
    }

    //出生日期
    @OnClick(R.id.recruit_pjobi_birthday_layout)
    public void onBirthdayDateClick() {
        // The current text is given to the dialog as its starting value. An empty result keeps the
        // previous birthday.
        new BirthdayDateSelDialog(mContext, recruitPjobiBirthdayTv.getText().toString(), new BirthdayDateSelDialog.OnBirthdayInterface() {
            @Override
            public void onDateSelected(String dateStr) {
                if (!StringUtils.isNullOrEmpty(dateStr)) {
                    recruitPjobiBirthdayTv.setText(dateStr);
                }
            }
        }).show();
    }

    @OnClick(R.id.recruit_pjobi_complete_btn_tv)
    public void onCompleteClick() {
        perfectRecruitInfo();
    }

    /**
     * Maps a loaded resume onto the form. A null resume shows the load-failure state instead.
     */
    private void setData() {
        if (mWorkObtainResuBean != null) {
            //简历id
            if (!StringUtils.isNullOrEmpty(mWorkObtainResuBean.id)) {
                resumeId = mWorkObtainResuBean.id;
            }

            //期望工资
            expectedSalaryList.addAll(RecruitUtils.buildCheckedStringItemsForEach(mWorkObtainResuBean.salarylist, mWorkObtainResuBean.salary));

            //期望地区
            if (mWorkObtainResuBean.workarealist != null)
                areaList.addAll(mWorkObtainResuBean.workarealist);
            List<RecruitPublicBean> workarea = mWorkObtainResuBean.workarea; //选中的地区数据
            // Rebuilds the saved selection from the same objects held in areaList. Each saved
            // entry's i field, converted with Integer.valueOf, is matched against area ids, and
            // entries with no match are dropped. For example, saved values 3 and 9 with areas 1 to
            // 5 select only area 3.
            if (null != workarea && workarea.size() > 0) {
                for (int i = 0; i < workarea.size(); i++) {
                    for (int l = 0; l < areaList.size(); l++) {
                        if (Integer.valueOf(workarea.get(i).i) == areaList.get(l).id) {
                            checkAreaList.add(areaList.get(l));
                        }
                    }
                }
                setAreaText();
            }

            //求职状态
            jobStateList.addAll(RecruitUtils.buildWorkStatusItems(mWorkObtainResuBean.jobstate));

            //求职意向
            if (mWorkObtainResuBean.positionlist != null){
                jobLabelList.addAll(mWorkObtainResuBean.positionlist);
                // The raw labels are added first, then the list is replaced by the wrapped result.
                // Later lookups by id therefore see the wrapped objects.
                jobLabelList = RecruitUtils.wrapLabelsWithSubs(jobLabelList);
            }

            // The first checked job state becomes the current choice. If none is checked,
            // mJobStatePosition stays -1 and the field stays blank.
            for (int i = 0; i < jobStateList.size(); i++){
                if (jobStateList.get(i).isCheck){   //求职状态
                    mJobStatePosition = i;
                    recruitPjobiJobStateTv.setText(jobStateList.get(i).itemName);
                    break;
                }
            }
            // expectedSalaryList was built with the saved salary so the matching item is marked
            // checked. This loop reads that flag back into mSalaryPosition.
            for (int i = 0; i < expectedSalaryList.size(); i++){
                if (expectedSalaryList.get(i).isCheck){   //期望工资
                    mSalaryPosition = i;
                    recruitPjobiExpectedSalaryTv.setText(expectedSalaryList.get(i).itemName);
                    break;
                }
            }

            if (!StringUtils.isNullOrEmpty(mWorkObtainResuBean.realname)) {       //姓名
                realNameEdit.setText(mWorkObtainResuBean.realname);
            }
            if (!StringUtils.isNullOrEmpty(mWorkObtainResuBean.mobile)) {       //手机号码
                phoneEdit.setText(mWorkObtainResuBean.mobile);
            }
            if (!StringUtils.isNullOrEmpty(mWorkObtainResuBean.present)) {       //简介
                recruitLimitEditLayout.setEditText(mWorkObtainResuBean.present);
            }

            //性别
            if (mWorkObtainResuBean.sex == 1){
                // Only sex codes 1 and 2 check a button; any other value leaves both unchecked.
                boyRadioBtn.setChecked(true);
            } else if (mWorkObtainResuBean.sex == 2){
                grilRadioBtn.setChecked(true);
            }

            if (!StringUtils.isNullOrEmpty(mWorkObtainResuBean.birthday)) {       //生日
                recruitPjobiBirthdayTv.setText(mWorkObtainResuBean.birthday);
            } else if (mLoginBean != null && !StringUtils.isNullOrEmpty(mLoginBean.birthday)) {
                // Falls back to the login user's birthday when the resume has none.
                recruitPjobiBirthdayTv.setText(mLoginBean.birthday);
            }

            // Rebuilds the selection map from the saved positions against the full label list,
            // then draws the chips.
            if (null != mWorkObtainResuBean.position && mWorkObtainResuBean.position.size() > 0) {
                //  求职意向的布局
                jobLabelMap = RecruitUtils.buildLabelSubMap(mWorkObtainResuBean.position, mWorkObtainResuBean.positionlist);
                addJobLabelLayout();
            }

            // The scroll is queued on the view so it runs after the filled fields have been laid
            // out, leaving the form at its top.
            recruitPjobiScrollview.post(new Runnable() {
                @Override
                public void run() {
                    recruitPjobiScrollview.fullScroll(ScrollView.FOCUS_UP);
                }
            });

        } else {
            loadFailure();
        }
    }

    /**
     * Rebuilds every label chip from jobLabelMap, so it needs a non-null map. A whole-category
     * entry (id equal to parentId) shows the parent's name from jobLabelList. Any other entry
     * shows the sub label's own name, with the map key as its parent.
     */
    private void addJobLabelLayout() {
        recruitJobLabelFlowLayout.removeAllViews();
        Iterator<Map.Entry<Integer, List<RecruitJobLabelSubBean>>> iterator1 = jobLabelMap.entrySet().iterator();

        while (iterator1.hasNext()) {
            Map.Entry<Integer, List<RecruitJobLabelSubBean>> entry1 = iterator1.next();

            List<RecruitJobLabelSubBean> sl = entry1.getValue();
            for (int i = 0; i < sl.size(); i++) {
                // For a whole-category entry whose parent id is not in jobLabelList, no chip is
                // drawn.
                if (sl.get(i).id == sl.get(i).parentId) {
                    for (int l = 0; l < jobLabelList.size(); l++) {
                        if (jobLabelList.get(l).id == sl.get(i).parentId) {
                            addJobLabelView(jobLabelList.get(l).positionName, sl.get(i).id, sl.get(i).parentId);
                            OLog.logWithTag("TAG", jobLabelList.get(l).positionName);
                            break;
                        }
                    }
                } else {
                    addJobLabelView(sl.get(i).positionName, sl.get(i).id, entry1.getKey());
                    OLog.logWithTag("TAG", sl.get(i).positionName);
                }
            }
        }
    }

    private void addJobLabelView(String jobText, int labelId, final int parentId) {

        // Inflated without a parent, so the layout params passed to addView below decide its size.
        View labelView = LayoutInflater.from(mContext).inflate(R.layout.item_recruit_job_label_layout, null);
        TextView labelTextView = (TextView) labelView.findViewById(R.id.recruit_job_label_text);
        ImageView labelImageView = (ImageView) labelView.findViewById(R.id.recruit_job_label_img);
        LinearLayout labelLayout = (LinearLayout) labelView.findViewById(R.id.recruit_job_label_layout);

        labelTextView.setText(jobText);
        // The tag carries both ids as "labelId-parentId", for example "12-5", which the click
        // handler splits back apart.
        labelLayout.setTag(labelId + "-" + parentId);
        labelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = (String) v.getTag();
                String[] tagArray = tag.split("-");
                int labelSubId = Integer.valueOf(tagArray[0]);
                int labelSuperId = Integer.valueOf(tagArray[1]);
                List<RecruitJobLabelSubBean> subList;
                // Equal ids mean a whole-category chip, so the parent's entry is dropped outright.
                // Otherwise only the matching sub label is removed, and the parent entry goes once
                // its list is empty. For example, tag "12-5" with map {5:[12]} leaves the map
                // empty.
                if (labelSubId == labelSuperId) {
                    jobLabelMap.remove(labelSubId);
                } else {
                    subList = jobLabelMap.get(labelSuperId);
                    if (subList != null) {
                        for (int i = 0; i < subList.size(); i++) {
                            if (labelSubId == subList.get(i).id) {
                                subList.remove(i);
                                break;
                            }
                        }
                        if (subList.size() == 0) {
                            jobLabelMap.remove(labelSuperId);
                        }
                    }
                }
                // Redraws from the updated map, which also removes this chip.
                addJobLabelLayout();
            }
        });
        recruitJobLabelFlowLayout.addView(labelView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置区域文本
     */
    private void setAreaText() {
        // Each selected area name is followed by a space, so two areas give "A B " with a trailing
        // space.
        if (checkAreaList != null) {
            StringBuilder areaSb = new StringBuilder();
            for (RecruitAreaBean areaBean : checkAreaList) {
                areaSb.append(areaBean.areaName).append(" ");
            }
            recruitPjobiExpectedAreaTv.setText(areaSb.toString());
        }
    }

    /**
     * 完善就业信息
     */
    private void perfectRecruitInfo() {
        // The checks run in this order and stop at the first failure with its own toast: name,
        // sex, birthday, phone, job labels, areas, salary, job state.
        String name = realNameEdit.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(name)) {
            ToastUtils.showShortToastText(mContext, RecruitTipStringUtils.getRecruitTipText0());
            return;
        }
        if (mSex == 0) {
            ToastUtils.showShortToastText(mContext, RecruitTipStringUtils.getRecruitTipText1());
            return;
        }
        String birthday = recruitPjobiBirthdayTv.getText().toString();
        if (StringUtils.isNullOrEmpty(birthday)) {
            ToastUtils.showShortToastText(mContext, RecruitTipStringUtils.getRecruitTipText2());
            return;
        }
        String phone = phoneEdit.getText().toString();
        if (StringUtils.isNullOrEmpty(phone)) {
            ToastUtils.showShortToastText(mContext, RecruitTipStringUtils.getRecruitTipText3());
            return;
        }
        if (null == jobLabelMap || jobLabelMap.size() == 0) {
            ToastUtils.showShortToastText(mContext, RecruitTipStringUtils.getRecruitTipText4());
            return;
        }
        //  求职意向参数的获取
        StringBuilder labelSb = new StringBuilder();
        // Builds two comma lists: the parent ids from the map keys and every selected sub id. For
        // example, {5:[12,13], 8:[8]} gives "5,8" and "12,13,8" once the trailing comma is cut.
        // HashMap iteration order decides the order of the ids.
        StringBuilder labelSubSb = new StringBuilder();
        Iterator<Map.Entry<Integer, List<RecruitJobLabelSubBean>>> it = jobLabelMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, List<RecruitJobLabelSubBean>> entry = it.next();
            labelSb.append(entry.getKey()).append(",");
            List<RecruitJobLabelSubBean> labelSubList = entry.getValue();
            for (int i = 0; i < labelSubList.size(); i++) {
                labelSubSb.append(labelSubList.get(i).id).append(",");
            }
        }

        String intentionJob = ""; //求职意向
        // The guard covers an empty builder, where length() - 1 would be negative. This can happen
        // for labelSubSb when every map value holds an empty list.
        if (labelSb.length() > 0) {
            intentionJob = labelSb.substring(0, labelSb.length() - 1);
        }
        String intentionSubJob = ""; //求职意向子类
        if (labelSubSb.length() > 0) {
            intentionSubJob = labelSubSb.substring(0, labelSubSb.length() - 1);
        }

        if (checkAreaList == null || checkAreaList.size() == 0) {
            ToastUtils.showShortToastText(mContext, RecruitTipStringUtils.getRecruitTipText7());
            return;
        }
        //期望地区
        StringBuilder subJobSb = new StringBuilder();
        for (int i = 0; i < checkAreaList.size(); i++) {
            subJobSb.append(checkAreaList.get(i).id).append(",");
        }
        // The check above guarantees at least one area, so there is always a trailing comma to
        // cut. Areas 4 and 7 give "4,7".
        String exceptArea = subJobSb.substring(0, subJobSb.length() - 1);
        if (mSalaryPosition < 0) {
            ToastUtils.showShortToastText(mContext, RecruitTipStringUtils.getRecruitTipText5());
            return;
        } else {
            // Once a salary is set, the first job state with isCheck set replaces
            // mJobStatePosition. If none is checked, the index chosen in the dialog is kept.
            for (int i = 0; i < jobStateList.size(); i++){
                if (jobStateList.get(i).isCheck){
                    mJobStatePosition = i;
                    break;
                }
            }
        }
        if (mJobStatePosition < 0) {
            ToastUtils.showShortToastText(mContext, RecruitTipStringUtils.getRecruitTipText6());
            return;
        }
        String present = recruitLimitEditLayout.getEditTextContent(); //介绍自己
        // Without a stored user the submit stops here without any message.
        if (mLoginBean == null)
            return;

        showProgressDialog(RecruitTipStringUtils.getRecruitTipText8());
        // resumeFlag is 0 when no resume id is known and 1 otherwise. The salary is sent as its
        // list index in text form, so the third item sends "2".
        int resumeFlag = StringUtils.isNullOrEmpty(resumeId) ? 0 : 1;
        RecruiRequestHelper.getRecruitWorkResume(RecruitPerfectJobInfoActivity.this, resumeId, mLoginBean.id, name, mSex, birthday, phone, exceptArea, intentionJob, intentionSubJob, mSalaryPosition + "",
                jobStateList.get(mJobStatePosition).id, present, resumeFlag);
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // A retry after a failed load repeats the resume request.
        loadData();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        // Both requests report "500" as success. "-1" and every other status are handled as
        // failures.
        switch (responseTag) {
            case 593924:  // 获取求职简历入职信息
                if (status.equals("500")) {         // 请求成功
                    loadSuccess();
                    mWorkObtainResuBean = (RecruitWorkObtainResuBean) responseData;
                    setData();
                } else if (status.equals("-1")) { // 请求失败
                    loadFailure();
                } else {                                               //失败
                    loadFailure();
                }
                break;
            case 593922://完善求职信息
                cancelProgressDialog();
                if (status.equals("500")) {         //成功
                    loadSuccess();
                    ToastUtils.showShortToastText(mContext, RecruitTipStringUtils.getRecruitTipText9());
                    // The second event is posted only when this save created the first resume,
                    // that is, when resumeId was empty before.
                    EventBus.getDefault().post(new RecruitMethodEvent(null, 1052697));
                    if (StringUtils.isNullOrEmpty(resumeId))
                        EventBus.getDefault().post(new RecruitMethodEvent(null, 1052704));
                    // Marks the user as having a resume and writes it to both the preferences and
                    // the application, so later screens see it.
                    mLoginBean.resumeFlag = 1;
                    mUserPreference.saveObject(mLoginBean, "APP_USER_KEY");
                    mAppcation.setLoginUser(mLoginBean);
                    finish();
                } else if (status.equals("-1")) { // 请求失败
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getLoadDataFailedText());
                } else {   //后台接口异常
                    Util.showMessage(mContext, TipStringUtils.getLoadDataFailedText(), responseData);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Butter Knife bindings made in setRootView.
        mUnbinder.unbind();
    }
}
