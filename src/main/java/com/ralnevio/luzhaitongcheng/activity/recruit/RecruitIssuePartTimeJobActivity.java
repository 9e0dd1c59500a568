/*
 * Form screen for publishing a new part-time job, or for editing one when an id extra is supplied.
 * setRootView binds views, registers with EventBus and reads the id and the stored login.
 * initWidget then sets up the widgets and requests the job data. The read reply in
 * dispatchNetResponse stores mTimeBean, rebuilds the three pick lists and prefills the fields.
 * Pick dialogs and the radio group record the chosen indexes and time status, submit checks each
 * field in turn before sending or opening the quota purchase screen, and publish replies and buy
 * events update the remaining-publish reminder.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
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
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.RecruiRequestHelper;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitEtpVipBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitPartTimeBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitPartTimeResultBean;
import com.ralnevio.luzhaitongcheng.data.widget.BottomSingItemEntity;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitBuyEvent;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitMethodEvent;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.RecruitUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.RecruitTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LimitEditTextLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.BottomSingleSelDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.RecruitPostJobDialog;
import com.ralnevio.luzhaitongcheng.widget.LimitChWatcherText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description ：发布兼职
 */
public class RecruitIssuePartTimeJobActivity extends BaseTitleBarActivity {

    /**
     * Bundle key written by launchRecruitIssuePartTimeJobActivity and read back in setRootView, so
     * both must use this same constant.
     */
    private static final String RECRUIT_ISSUE_ID="issue_id";

    @BindView(R.id.name_edt)
    EditText mNameEdit; //兼职名称
    @BindView(R.id.job_type_edt)
    EditText mJobTypeEdit; // 兼职类型
    @BindView(R.id.job_wages_edt)
    EditText mJobWagesEdit; //薪资
    @BindView(R.id.job_people_num_edt)
    EditText mJobPeopleNumEdit; //招聘人数
    @BindView(R.id.job_company_name_edt)
    EditText mJobCompanyNameEdit; //公司名称
    @BindView(R.id.job_workspace_name_edt)
    EditText mJobWorkspaceEdit; //工作区域
    @BindView(R.id.job_detail_address_et)
    EditText mJobDetailAddressEdit; //详细地址
    @BindView(R.id.job_contacts_name_edt)
    EditText mJobContactsEdit; //联系人姓名
    @BindView(R.id.job_contacts_phone_edt)
    EditText mContactsPhoneEdit; //联系人手机
    @BindView(R.id.description_limit_ll)
    LimitEditTextLayout mDescriptionLayout;// 职位简介
    @BindView(R.id.issueptJob_submitBtn_tv)
    TextView issueptJobSubmitBtnTv;//提交按钮
    @BindView(R.id.balanceType_et)
    EditText balanceTypeEt;//结薪方式

    @BindView(R.id.recruit_remind_tv)
    TextView recruitRemindTv;//提示

    @BindView(R.id.job_time_radioGroup)
    RadioGroup mJobTimeRadioGroup; //兼职时间
    @BindView(R.id.short_time_job_radio_btn)
    RadioButton mShortTimeRadioBtn; //短期兼职
    @BindView(R.id.long_job_time_radio_btn)
    RadioButton mLongRadioBtn; //长期兼职
    @BindView(R.id.recruitIssueptJob_scrollview)
    ScrollView recruitIssueptJobScrollview; //滑动组件
    private Unbinder mUnbinder;

    private List<BottomSingItemEntity> mBalanceTypeList; //结薪方式数据源
    /**
     * Index into mBalanceTypeList; -1 blocks submission with a toast, and clearInputData resets it
     * to -1.
     */
    private int mBalanceTypePosition=-1; // 默认未选，定位到adapter中选择的按钮

    private List<BottomSingItemEntity> mJobTypePositionList; //职位类型数据源
    /**
     * Index into mJobTypePositionList, set from the server's checked item or the dialog; -1 means
     * no type chosen and stops submit.
     */
    private int mJobTypePosition=-1; //兼职类型位置

    private List<BottomSingItemEntity> mAreaPositionList; // 工作区域数据源
    /**
     * Index into mAreaPositionList; its entity id, not the index, is what gets sent on submit.
     */
    private int mAreaPosition=-1; // 工作区域位置

    /**
     * Stays 0 until the radio listener or the loaded data sets it, and commitPartTimeInfo refuses
     * to go on while it is 0.
     */
    private int partStatus=0; // 兼职时间，默认未选 1：短期 2：长期
    /**
     * Assigned only in the read reply; addViewData, setUserPublishNum, submit and the buy-event
     * handler all dereference it.
     */
    private RecruitPartTimeBean mTimeBean; //数据模型

    private RecruitPartTimeResultBean mIssueResultBean; // 发布兼职职位返回模型

    private LoginBean mLoginBean;
    /**
     * Empty or null selects publish mode, which decides the title, the contact defaults, the quota
     * check and the reply branch.
     */
    private String mIssueUserId; // 为空时为发布兼职，否则为修改

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retry after a failed load simply repeats the read request.
        getPartTimeThread();
    }

    @Override
    public void initWidget() {
        super.initWidget();

        // Must run after setRootView has read mIssueUserId, or every screen would open in publish
        // mode.
        if (StringUtils.isNullOrEmpty(mIssueUserId)){ // 发布
            setTitle(getString(R.string.recruit_issue_job_hint));
            issueptJobSubmitBtnTv.setText(getResources().getString(R.string.recruit_issue_job_send_hint));
        }else { // 修改
            setTitle("修改兼职");
            issueptJobSubmitBtnTv.setText("重新发布");
        }



        initTheme();

        //初始化职位简介组件
        mDescriptionLayout.setLimitLayoutBgColor(getResources().getColor(android.R.color.white));
        // Caps the job description at 300 input units, with the field spanning the full screen
        // width.
        mDescriptionLayout.setMaxInputNum(300);
        mDescriptionLayout.setEditTextWidth(BaseApplication.screenWidth);
        mDescriptionLayout.setEditTextColor(getResources().getColor(R.color.recruit_text_color_content));
        mDescriptionLayout.setEditHintText("请输入职位描述");
        mDescriptionLayout.setEditHintTextColor(getResources().getColor(R.color.recruit_text_color_hint));
        int dimens10 = DensityUtils.dip2px(mContext, 10.0F);
        mDescriptionLayout.setPadding(dimens10, 0, dimens10, dimens10);

        // 输入字符设置提示
        mNameEdit.addTextChangedListener(new LimitChWatcherText(30, mNameEdit));
        // Job name and contact name get limits of 30 and 32, enforced by LimitChWatcherText as the
        // user types.
        mJobContactsEdit.addTextChangedListener(new LimitChWatcherText(32, mJobContactsEdit));

        // Lists are created here, before the request is sent, so addViewData can clear and refill
        // them when the reply arrives.
        mJobTypePositionList = new ArrayList<>();
        mBalanceTypeList = new ArrayList<>();
        mAreaPositionList = new ArrayList<>();
        mJobTimeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only these two ids change partStatus; any other checked id, including -1 from
                // clearCheck, leaves the previous value.
                switch (checkedId) {
                    case R.id.long_radioBtn: // 长期兼职
                        partStatus=2;
                        break;
                    case R.id.short_time_radioBtn: // 短期兼职
                        partStatus=1;
                        break;
                }
            }
        });

        // Starts the first load; the reply is handled in dispatchNetResponse under tag 593943.
        getPartTimeThread();

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_issue_parttimejob);
        // ButterKnife must bind before initWidget touches any @BindView field.
        mUnbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // A null extra leaves mIssueUserId null, which StringUtils.isNullOrEmpty treats as publish
        // mode.
        mIssueUserId=getIntent().getStringExtra(RECRUIT_ISSUE_ID);
        // Without a stored login, getPartTimeThread sends nothing and the form never loads.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
    }

    /**
     * @param context
     * @param issueUserId 为空为发布
     */
   public static void launchRecruitIssuePartTimeJobActivity(Context context,String issueUserId){
        // The id may be null; it is stored unchanged, and the screen then opens in publish mode.
        Bundle bundle=new Bundle();
        bundle.putString(RECRUIT_ISSUE_ID,issueUserId);
       IntentUtils.startActivityClearTopWithBundle(context, RecruitIssuePartTimeJobActivity.class,bundle);
    }

    /**
     * 初始化主题
     */
    private void initTheme() {
        issueptJobSubmitBtnTv.setBackgroundColor(SkinUtils.getInstance().getPrimaryColor());
    }

    /**
     * 获取兼职数据
     */
    private void getPartTimeThread() {
        if (mLoginBean!=null){
            // Shows the loading state; loadSuccess or loadFailure in the read reply ends it.
            loading();
            RecruiRequestHelper.recruitPartTimeRead(this,mLoginBean.id,mIssueUserId);
        }
    }

    /**
     * 设置数据
     */
    private void setData(final RecruitPartTimeBean timeBean) {
        if (timeBean!=null){
            // Rebuilds the lists from mTimeBean first, so the loops below find the server's
            // checked items.
            addViewData(); // 初始化数据

            // The first entity flagged isCheck becomes the selection and its name fills the field;
            // with none flagged, the position stays -1.
            for (int i = 0; i < mJobTypePositionList.size(); i++) {
                BottomSingItemEntity entity = mJobTypePositionList.get(i);
                if (entity.isCheck) {
                    mJobTypePosition = i;
                    mJobTypeEdit.setText(mJobTypePositionList.get(mJobTypePosition).itemName);
                    break;
                }
            }

            for (int i = 0; i < mBalanceTypeList.size(); i++) {
                BottomSingItemEntity entity = mBalanceTypeList.get(i);
                if (entity.isCheck) {
                    mBalanceTypePosition = i;
                    balanceTypeEt.setText(mBalanceTypeList.get(mBalanceTypePosition).itemName);
                    break;
                }
            }

            if (!StringUtils.isNullOrEmpty(timeBean.title)){
                mNameEdit.setText(timeBean.title);
            }

            if (!StringUtils.isNullOrEmpty(timeBean.salary)){
                mJobWagesEdit.setText(timeBean.salary);
            }

            // A count of 0 or less from the server shows the default "1", the same value
            // clearInputData uses.
            if (timeBean.numberpople>0){
                mJobPeopleNumEdit.setText(""+timeBean.numberpople);
            }else {
                mJobPeopleNumEdit.setText("1");
            }

            // Area, company, address and contact defaults are shared with clearInputData, so they
            // sit in one method.
            setDefatulCheck(timeBean);

            if (!StringUtils.isNullOrEmpty(timeBean.content)){
                mDescriptionLayout.setEditText(timeBean.content);
            }


            // Checking the radio button fires the group listener, which is how partStatus gets its
            // loaded value.
            if (timeBean.partstatus==1){
                mShortTimeRadioBtn.setChecked(true);
            }else if (timeBean.partstatus==2){
                mLongRadioBtn.setChecked(true);
            }
        }


    }

    /**
     * 清空输入数据
     */
    private void clearInputData() {
        // Resets the form for a second posting after a successful publish while keeping the server
        // defaults.
        mNameEdit.setText(""); //职位类别清空
        mJobTypeEdit.setText(""); // 兼职类型
        balanceTypeEt.setText("");// 结薪方式
        mJobWagesEdit.setText(""); // 薪资
        mJobPeopleNumEdit.setText("1"); //总共需要的的个数
        mJobCompanyNameEdit.setText(""); // 公司名称
        mJobWorkspaceEdit.setText("");
        mJobDetailAddressEdit.setText(""); // 详细地址
        mJobContactsEdit.setText(""); // 联系人姓名
        mContactsPhoneEdit.setText(""); // 联系方式
        mDescriptionLayout.setEditText("");
        mJobTimeRadioGroup.clearCheck();//兼职时间

        // Clearing positions first matters because the flagged defaults are reselected below and
        // any unflagged list must stay unselected.
        mJobTypePosition = -1;
        mBalanceTypePosition = -1;
        mAreaPosition = -1;

        // Refills the lists from the same mTimeBean so flagged balance, type and area items are
        // available again.
        addViewData();

        // Restores company, address, area and contact from the first loaded data, since only these
        // defaults are put back here.
        setDefatulCheck(mTimeBean);

        setUserPublishNum();

        //延时了200ms，不然滚动不到顶部
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //滚动到顶部
                recruitIssueptJobScrollview.fullScroll(View.FOCUS_UP);
            }
        },200);

    }

    /**
     * 提交按钮
     */
    @OnClick(R.id.issueptJob_submitBtn_tv)
    public void submit() {
        commitPartTimeInfo();
    }

    /**
     * 读取用户提交的信息，并判断
     */
    private void commitPartTimeInfo() {
        // Checks run in form order and stop at the first failure, showing one toast per tap.
        String jobTitle = mNameEdit.getText().toString().trim(); //职位名称

        if (StringUtils.isNullOrEmpty(jobTitle)){
            ToastUtils.showShortToastText(mContext, getResources().getString(R.string.recruit_toast_name_hint));
        }else if (mJobTypePosition==-1){
            ToastUtils.showShortToastText(mContext,"请选择兼职类型");
        }else if (partStatus==0){
            ToastUtils.showShortToastText(mContext,"请选择兼职时效");
        } else {
            String jobWages = mJobWagesEdit.getText().toString().trim();//兼职薪水
            if (StringUtils.isNullOrEmpty(jobWages)){
                ToastUtils.showShortToastText(mContext, getResources().getString(R.string.recruit_toast_wages_hint));
            }else if (mBalanceTypePosition==-1){
                ToastUtils.showShortToastText(mContext,"请选择结薪方式");
            }else {
                String peopleNum = mJobPeopleNumEdit.getText().toString().trim(); //兼职人数
                if (StringUtils.isNullOrEmpty(peopleNum)){
                    ToastUtils.showShortToastText(mContext, getResources().getString(R.string.recruit_toast_need_person_hint));
                }else {
                    String etpName = mJobCompanyNameEdit.getText().toString().trim(); // 公司名称
                    if (StringUtils.isNullOrEmpty(etpName)){
                        ToastUtils.showShortToastText(mContext, getResources().getString(R.string.recruit_toast_company_hint));
                    }else  if (mAreaPosition==-1){
                        ToastUtils.showShortToastText(mContext,"请选择工作区域");
                    }else {
                        String detailAddress = mJobDetailAddressEdit.getText().toString().trim(); //联系地址
                        if (StringUtils.isNullOrEmpty(detailAddress)) {
                            ToastUtils.showShortToastText(mContext,getResources().getString(R.string.recruit_toast_detail_address_hint));
                        }else {
                            String contactsName = mJobContactsEdit.getText().toString().trim(); // 联系人
                            if (StringUtils.isNullOrEmpty(contactsName)){
                                ToastUtils.showShortToastText(mContext,getResources().getString(R.string.recruit_toast_contacts_hint));
                            }else {
                                String contactsPhone = mContactsPhoneEdit.getText().toString().trim(); // 联系人电话
                                if (StringUtils.isNullOrEmpty(contactsPhone)){
                                    ToastUtils.showShortToastText(mContext,getResources().getString(R.string.recruit_toast_phone_hint));
                                }else {
                                    String describe = mDescriptionLayout.getEditTextContent(); // 兼职简介

                                    // In publish mode a quota of 0 opens the buy screen instead of
                                    // sending; editing skips the quota check.
                                    if (mTimeBean.usepublish==0 && StringUtils.isNullOrEmpty(mIssueUserId)){ // 发布才会提示
                                        RecruitBuyNumServiceActivity.launchRecruitBuyNumServiceActivity(mContext,1);
                                    }else {
                                        commitWorkPartPosition(jobTitle,jobWages,peopleNum,etpName,detailAddress,contactsName,contactsPhone,describe);
                                    }
                                }
                            }
                        }

                    }
                }
            }

        }
    }

    /**
     * 提交用户信息
     * @param jobTitle
     * @param jobWages
     * @param peopleNum
     * @param etpName
     * @param detailAddress
     * @param contactsName
     * @param contactsPhone
     * @param describe
     */
    private void commitWorkPartPosition(String jobTitle, String jobWages, String peopleNum, String etpName, String detailAddress, String contactsName, String contactsPhone, String describe) {
        // With mTimeBean still null, no data has loaded, and the tap does nothing.
        if (mTimeBean!=null){
            showProgressDialog(RecruitTipStringUtils.getRecruitTipText18());
            // Job type and work area are sent as their entity ids, while the balance type is sent
            // as the list index itself.
            RecruiRequestHelper.recruitWorkPartPosition(this,mTimeBean.jobid,mLoginBean.id,mTimeBean.companyId,jobTitle, mJobTypePositionList.get(mJobTypePosition).id+"",partStatus,jobWages,mBalanceTypePosition,peopleNum,etpName, mAreaPositionList.get(mAreaPosition).id+"",detailAddress,contactsName,contactsPhone,describe);
        }

    }

    /**
     * 设置默认选中的工作区域及公司、地址、联系人信息
     */
    private void setDefatulCheck(RecruitPartTimeBean timeBean) {
        // 工作区域默认
        for (int i = 0; i < mAreaPositionList.size(); i++) {
            BottomSingItemEntity entity = mAreaPositionList.get(i);
            if (entity.isCheck) {
                mAreaPosition = i;
                mJobWorkspaceEdit.setText(mAreaPositionList.get(mAreaPosition).itemName);
                break;
            }
        }

        if (!StringUtils.isNullOrEmpty(timeBean.companyName)){ // 公司名称
            mJobCompanyNameEdit.setText(timeBean.companyName);
        }

        if (!StringUtils.isNullOrEmpty(timeBean.address)){ // 详细地址
            mJobDetailAddressEdit.setText(timeBean.address);
        }
        if (!StringUtils.isNullOrEmpty(timeBean.contactname)){ // 联系人姓名
            mJobContactsEdit.setText(timeBean.contactname);
        }else if (StringUtils.isNullOrEmpty(mIssueUserId)){
            mJobContactsEdit.setText(mLoginBean.nickname);
        }

        if (!StringUtils.isNullOrEmpty(timeBean.mobile)){
            mContactsPhoneEdit.setText(timeBean.mobile);
        }else if (StringUtils.isNullOrEmpty(mIssueUserId) && !StringUtils.isNullOrEmpty(mLoginBean.mobile)){
            mContactsPhoneEdit.setText(mLoginBean.mobile);
        }
    }

    /**
     * 添加界面数据源
     */
    private void addViewData() {
        // Clearing before addAll keeps repeated calls from setData and clearInputData from
        // duplicating entries.
        mBalanceTypeList.clear();
        mJobTypePositionList.clear();
        mAreaPositionList.clear();
        // Each builder marks the item that matches the saved value, which the selection loops
        // later pick up.
        mBalanceTypeList.addAll(RecruitUtils.buildCheckedStringItems(mTimeBean.settlelist,mTimeBean.salaryType));  // 结薪方式数据源
        mJobTypePositionList.addAll(RecruitUtils.buildSubItems(mTimeBean.positionlist)); // 职位类别数据源
        mAreaPositionList.addAll(RecruitUtils.buildAreaItems(mTimeBean.workarealist,mTimeBean.workarea));  // 工作区域数据源
        setUserPublishNum();

    }

    /**
     * 职位类别点击按钮
     */
    @OnClick({R.id.job_type_ll, R.id.job_type_edt})
    public void jobTypeClick() {
        // Before the data loads the lists are empty, so tapping the row opens no dialog.
        if (mJobTypePositionList != null && mJobTypePositionList.size() != 0) {
            BottomSingleSelDialog jobTypeSelDialog = new BottomSingleSelDialog(mContext, mJobTypePositionList, getResources().getString(R.string.recruit_select_type_hint), new BottomSingleSelDialog.OnSingleItemListener() {
                @Override
                public void onItemSelected(int position) {
                    // The chosen dialog position is stored directly as the index used on submit.
                    mJobTypePosition = position;
                    mJobTypeEdit.setText(mJobTypePositionList.get(mJobTypePosition).itemName);
                }
            });
            jobTypeSelDialog.show();
        }
    }

    /**
     * 工作区域点击按钮
     */
    @OnClick({R.id.job_workspace_ll, R.id.job_workspace_name_edt})
    public void workspaceClick() {
        // Same guard as the job-type picker, so nothing opens until the area list is filled.
        if (mAreaPositionList != null && mAreaPositionList.size() != 0) {
            BottomSingleSelDialog workSpaceDialog = new BottomSingleSelDialog(mContext, mAreaPositionList, getResources().getString(R.string.recruit_select_workspace_hint), new BottomSingleSelDialog.OnSingleItemListener() {
                @Override
                public void onItemSelected(int position) {
                    mAreaPosition = position;
                    mJobWorkspaceEdit.setText(mAreaPositionList.get(mAreaPosition).itemName);
                }
            });
            workSpaceDialog.show();
        }
    }

    /**
     * 结薪方式的点击事件
     */
    @OnClick({R.id.balanceType_ll, R.id.balanceType_et})
    public void balanceTypeLayout() {
        // With an empty balance list no dialog opens, so the position stays -1 and submit shows
        // "请选择结薪方式".
        if (mBalanceTypeList != null && mBalanceTypeList.size()!=0){
            BottomSingleSelDialog balanceTypeDialog = new BottomSingleSelDialog(mContext, mBalanceTypeList, getString(R.string.recruit_select_account_hint), new BottomSingleSelDialog.OnSingleItemListener() {
                @Override
                public void onItemSelected(int position) {
                    mBalanceTypePosition = position;
                    balanceTypeEt.setText(mBalanceTypeList.get(position).itemName);
                }
            });
            balanceTypeDialog.show();
        }


    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A press outside the focused EditText hides the soft keyboard first, then dispatches
        // normally so the touch still reaches its view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (RecruitUtils.isTouchOutsideEditText(view, event)) {
                softHideDimmiss();
            }
            return super.dispatchTouchEvent(event);
        }
        // Later events of the gesture go to the window first; only unconsumed ones fall back to
        // the activity's onTouchEvent.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     * 接收网络数据
     * @param status 返回码
     * @param responseTag 请求码
     * @param responseJson 相应码
     * @param responseData 相应
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // The base class handles the response first, and the tags below only add this screen's
        // behaviour.
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag){
            case 593937: // 发布/修改兼职
                cancelProgressDialog();
                // "500" is the status this screen treats as success, "-1" gets the generic tip
                // toast, and any other status shows responseData as the message.
                if (status.equals("500")){
                    mIssueResultBean = (RecruitPartTimeResultBean) responseData;
                    if (StringUtils.isNullOrEmpty(mIssueUserId)){ // 发布
                        // A successful publish uses one quota unit; e.g. 3 becomes 2 and the
                        // reminder text updates to match.
                        mTimeBean.usepublish--;
                        setUserPublishNum();

                        // Broadcasts that a job was published, with no job id attached, unlike the
                        // edit branch.
                        EventBus.getDefault().post(new RecruitMethodEvent(null,1052705));

                        new RecruitPostJobDialog(this, new RecruitPostJobDialog.RecruitPostJobInterface() {
                            @Override
                            public void onFirstClick() { // 查看职位
                                // The result's jobid string is parsed with Integer.valueOf, so a
                                // non-numeric id throws here.
                                RecruitRecruitDetailsActivity.launchRecruitDetailsActivity(mContext, Integer.valueOf(mIssueResultBean.jobid));
                                finish();
                            }

                            @Override
                            public void onSecondClick() { // 再发布一条
                                // After clearing, a quota that has dropped to 0 opens the buy
                                // screen right away instead of waiting for submit.
                                clearInputData();
                                if (mTimeBean.usepublish==0){ // 如果职位为0 弹出购买界面
                                    RecruitBuyNumServiceActivity.launchRecruitBuyNumServiceActivity(mContext,1);
                                }
                            }
                        }).show();
                    }else { // 修改

                        // 提示
                        DialogUtils.ComfirmDialog.showModifySuccessDialog(mContext, new DialogCallBack() {
                            @Override
                            public void onCallBack() {
                                // Opens the details page for the edited job and closes this form
                                // once the success dialog is confirmed.
                                RecruitRecruitDetailsActivity.launchRecruitDetailsActivity(mContext, Integer.valueOf(mTimeBean.jobid));
                                finish();
                            }
                        });

                        // 发送eventBus
                        EventBus.getDefault().post(new RecruitMethodEvent(mTimeBean.jobid,1052706, RecruitUtils.createPublishJobItem(Integer.valueOf(mTimeBean.jobid),mNameEdit.getText().toString(),MoneysymbolUtils.getCurrencySymbol() + mJobWagesEdit.getText().toString() + "/天")));
                    }


                }else if (status.equals("-1")){
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                }else {
                    Util.showMessage(mContext,TipStringUtils.getOperateFailedText(),responseData);
                }
                break;
            case 593943: // 读取兼职数据
                if (status.equals("500")) {
                    loadSuccess();
                    // Must be stored before setData, because addViewData builds the lists from
                    // mTimeBean rather than from its argument.
                    mTimeBean = (RecruitPartTimeBean) responseData;
                    setData(mTimeBean);
                }else if (status.equals("-1")){
                    loadFailure(TipStringUtils.getNetworkLoadFailedText());
                }else {
                    // Any other status shows the response data's text as the failure message.
                    loadFailure(responseData.toString());
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings and the EventBus registration made in setRootView.
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecruitBuyEvent(RecruitBuyEvent bean){
        if (bean!=null){
            // Status 1118229 adds the purchased totalpublish to the quota; e.g. 2 plus 10 gives
            // 12, which hides the reminder.
            if (bean.status==1118229){

                if (bean.payload!=null){
                    RecruitEtpVipBean vipBean= (RecruitEtpVipBean) bean.payload;
                    mTimeBean.usepublish +=vipBean.totalpublish;
                    setUserPublishNum();
                }

            }else if (bean.status==1118226){
                if (bean.payload!=null){
                    // Status 1118226 replaces the quota with the given count rather than adding to
                    // it.
                    int publishNum= (Integer) bean.payload;
                    mTimeBean.usepublish =publishNum;
                    setUserPublishNum();
                }

            }
        }
    }

    private void setUserPublishNum(){
        // The reminder shows only for 1 to 10 remaining; e.g. 3 shows "您还可以发布3条职位信息", while 0 or
        // 11 hide it.
        if (mTimeBean.usepublish>0 && mTimeBean.usepublish<=10){
            recruitRemindTv.setVisibility(View.VISIBLE);
            recruitRemindTv.setText("您还可以发布"+mTimeBean.usepublish+"条职位信息");
        }else {
            recruitRemindTv.setVisibility(View.GONE);
        }

    }



}
