/*
 * Shows one posted job to its publisher and lets them refresh it, put it on top, delete it, stop
 * it or reopen it. initWidget reads the job id and the stored login, then getRecruitDetailsThread
 * asks for the details. dispatchNetResponse routes replies by tag: 593954 fills jobDetailBean and
 * calls setData, and 593955 answers an operation request. Each button sets mJobMethodType before
 * calling workComOperatingThread, because jobMethod and the 505/506/507 handlers read that field
 * to know which operation the reply belongs to. EventBus registration in setRootView lets purchase
 * events add top counts and VIP state to the loaded job.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.helper.RecruiRequestHelper;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitComJobDetailBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitEtpVipBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitWelfareBean;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitBuyEvent;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitMethodEvent;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.RecruitUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.ExpandTextLayout;
import com.ralnevio.luzhaitongcheng.view.FlowLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.RecruitAuthInfoDialog;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the title bar, loading states, progress dialog and network dispatch from
 * BaseTitleBarActivity, and adds job-specific views and operations on top.
 */
public class RecruitRecruitDetailsActivity extends BaseTitleBarActivity {
	//职位Id的传参key
	public static final String RECRUIT_JOB_ID = "recurit_job_id";
	public static final String RECRUIT_JOB_ALTER = "recruit_job_alter";
	//职位Id
	private int mJobId;
	/**
	 * Created by ButterKnife.bind in setRootView and released in onDestroy.
	 */
	private Unbinder mUnbinder;
	//登录bean
	private LoginBean mLoginBean;
	/**
	 * Stays null until a details reply with status "500" arrives. setData, the menu, the share
	 * object and the click handlers all read it, and jobMethod and setWorkComOperating change it
	 * locally after an operation succeeds.
	 */
	private RecruitComJobDetailBean jobDetailBean;
	//请求
	//1 刷新 2 置顶 3 删除 4 停止 5 重新开启
	private int mJobMethodType;

	/**
	 * These views are filled by setData and later changed by jobMethod and setWorkComOperating.
	 */
	@BindView(R.id.recruit_jobtitle_tv)
	TextView recruitJobtitleTv;
	@BindView(R.id.recruit_jobTime_tv)
	TextView recruitJobTimeTv;

	//岗位价格
	@BindView(R.id.recruit_jobprice_tv)
	TextView recruitJobPriceTv;

	//申请人数
	@BindView(R.id.num_of_applicants)
	TextView numOfApplicantsTv;

	//拨打手机次数
	@BindView(R.id.call_phone_num)
	TextView callPhoneNumTv;
	//浏览次数
	@BindView(R.id.browse_num_tv)
	TextView browseNumTv;
	//企业名
	@BindView(R.id.recruit_company_nameTv)
	TextView recruitCompanyNameTv;

	// flag
	@BindView(R.id.recruit_flagFlowLayout)
	FlowLayout recruitFlagFlowLayout;

	// 职位类别
	@BindView(R.id.recruit_job_category_tv)
	TextView recruitJobCategoryTv;

	//工作年限  兼职 时效
	@BindView(R.id.recruit_job_year_tv)
	TextView recruitJobYearTv;

	//学历要求  兼职 结算方式
	@BindView(R.id.recruit_educationLevel_tv)
	TextView recruitEducationLevelTv;

	//招聘人数
	@BindView(R.id.recruit_getNum_tv)
	TextView recruitGetNumTv;

	//岗位描述
    @BindView(R.id.details_jobDes_layout)
	ExpandTextLayout detailsJobDesLayout;

	//联系人
	@BindView(R.id.recruit_contacts_tv)
	TextView recruitContactsTv;

	//联系电话
	@BindView(R.id.recruit_contacts_phone_tv)
	TextView recruitContactsPhoneTv;

	//工作地址
	@BindView(R.id.recruit_work_address_tv)
	TextView recruitWorkAddressTv;

	//审核提醒
	@BindView(R.id.recruit_remind_tv)
	TextView recruitRemindTv;

	/**
	 * This button either stops or reopens the job. Its label and enabled state follow
	 * jobDetailBean.jobStatus.
	 */
	@BindView(R.id.recruit_doingMethod_tv)
	TextView recruitDoingMethodTv;

	/**
	 * Opens the editor that matches the job type. It is disabled only while the job is under
	 * review (status 0).
	 */
	@BindView(R.id.recruit_update_tv)
	TextView recruitUpdateTv;


	//底部
	@BindView(R.id.recruit_delete_tv)
	TextView recruitDeleteTv;
	/**
	 * The refresh and top buttons are enabled or disabled by the status branch in setData and then
	 * by refFree and topFlag.
	 */
	@BindView(R.id.recruit_refresh_tv)
	TextView recruitRefreshTv;
	@BindView(R.id.recruit_toTop_tv)
	TextView recruitToTopTv;
	/**
	 * Holds the last count passed to onMessageNumberLisener. getMenuItems copies it into the
	 * message item each time the menu opens.
	 */
	private int msgNumber = 0;

	/**
	 * Called after a failed load so the user can retry. It sends the same details request again.
	 */
	@Override
	public void LoadingFarlureClickCallBack() {
		getRecruitDetailsThread();
	}

	/**
	 * Status "500" is the success path for both tags. Every other status goes to failure handling.
	 */
	@Override
	protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
		// Calls the base class first, and then this activity handles its own tags.
		super.dispatchNetResponse(status, responseTag, responseJson, responseData);
		switch (responseTag) {
			// This is the reply to getRecruitDetailsThread. loadSuccess runs before setData so the
			// content shows while the views are filled.
			case 593954:
				switch (status) {
					case "500":
						loadSuccess();
						jobDetailBean = (RecruitComJobDetailBean) responseData;
						setData();
						break;
					case "-1":
						loadFailure(TipStringUtils.getNetworkLoadFailedText());
						break;
					default:
						loadFailure();
						break;
				}
				break;
			// This is the reply to workComOperatingThread. The progress dialog closes whatever the
			// status is.
			case 593955:
				cancelProgressDialog();
				switch (status) {
					case "500":
						jobMethod(responseData);
						break;
					case "-1":
						ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
						break;
					// The 505, 506 and 507 handlers only act when mJobMethodType matches an
					// operation they know. Otherwise they do nothing.
					case "505":
						result505Code(responseData);
						break;
					case "506":
						result506Code(responseData);
						break;
					case "507":
						result507Code(responseData);
						break;
					default:
						// Any other status shows the generic failed text together with the reply
						// data.
						Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
						break;
				}
				break;
			default:
				break;

		}
	}

	/**
	 * Runs before any request. A missing extra leaves mJobId at 0, and the request is still sent
	 * with "0".
	 */
	@Override
	public void initWidget() {
		super.initWidget();
		Intent intent = getIntent();
		mJobId = intent.getIntExtra(RECRUIT_JOB_ID, 0);
		setTitle("职位详情");
		setRightIcon(SkinUtils.getInstance().getTi6Icon());

		setmOnRightClickListener(new OnTitleBarRightClickListener() {
			@Override
			public void onRightClick(View v) {
				showMenuDialog(v);
			}
		});
		// If no login is stored, mLoginBean stays null, and both request methods then return
		// without sending anything.
		mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
		// Collapses the job description to three lines until the user expands it.
		detailsJobDesLayout.setTextMaxLines(3);
		getRecruitDetailsThread();
	}

	//更多弹出框
	private void showMenuDialog(View v) {
		// Only the copy item (type 1017) is handled here. It puts the share URL on the clipboard
		// when one exists and returns true. Every other type returns false.
		TopNavMenuWindow menuWindow = new TopNavMenuWindow(this, getMenuItems(), new MenuItemClickCallBack() {
			@Override
			public boolean onMenuItemClick(OMenuItem menuItem, int position) {
				boolean isclosed = false;
				switch (menuItem.getType()) {
					case 1017:
						//复制分享链接
						if(jobDetailBean != null && !StringUtils.isNullOrEmpty(jobDetailBean.shareUrl)){
							ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
							cmb.setText(jobDetailBean.shareUrl);
							ToastUtils.showShortToastText(mContext,  MineTipStringUtils.getMineTipLower12());
						}
						isclosed = true;
						break;
					default:
						break;
				}
				return isclosed;
			}
		});
		// Before the details load, getShareObj returns an empty ShareObj.
		menuWindow.showShareOptions(getShareObj());
		menuWindow.toggle(v);
	}

	/**
	 * The next operation is chosen from the current status. Status 4 gives 5 (reopen). Every other
	 * status, including 5, gives 4 (stop). For example, after a reopen sets the status to 5, the
	 * next tap sends a stop.
	 */
	@OnClick({R.id.recruit_doingMethod_tv})
	public void doingMethodClick() {
		if (jobDetailBean != null) {
			//已停止 --> 重新开启
			if (jobDetailBean.jobStatus == 4) {
				mJobMethodType = 5;
			} else if (jobDetailBean.jobStatus == 5) {
				//招聘中 --> 停止
				mJobMethodType = 4;
			} else {
				mJobMethodType = 4;
			}
			workComOperatingThread();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent's job id replaces the one taken in initWidget before the reload.
		mJobId = intent.getIntExtra(RECRUIT_JOB_ID, 0);
		// Reloads with the new id but keeps the login read in initWidget.
		getRecruitDetailsThread();
	}

	//刷新
	@OnClick(R.id.recruit_refresh_tv)
	public void onRefreshClick() {
		// Refresh is sent at once, with no confirmation. Limit replies come back as 505 or 506.
		mJobMethodType = 1;
		workComOperatingThread();
	}


	//删除
	@OnClick(R.id.recruit_delete_tv)
	public void onDeleteClick() {
		// The delete request is sent only after the user confirms in the dialog.
		DialogUtils.ComfirmDialog.showDeleteConfirmDialog(mContext, new DialogCallBack() {
			@Override
			public void onCallBack() {
				mJobMethodType = 3;
				workComOperatingThread();
			}
		}).show();
	}


	//编辑
	@OnClick(R.id.recruit_update_tv)
	public void onUpdateClick() {
		alterRecruitJobType();
	}

	//置顶click
	@OnClick(R.id.recruit_toTop_tv)
	public void toTopClick() {
		// Until the details load there is no job to put on top.
		if (jobDetailBean == null) return;
		// topNum goes to the dialog as text. On confirm, a topNum of 0 opens the purchase screen
		// instead of sending a request. That purchase later comes back through onRecruitBuyEvent,
		// which sends the top request itself.
		RecruitUtils.showTopConfirmDialog(mContext, jobDetailBean.topNum + "", jobDetailBean.topDate, new DialogCallBack() {
			@Override
			public void onCallBack() {
				if (jobDetailBean.topNum == 0) {
					RecruitBuyNumServiceActivity.launchRecruitBuyNumServiceActivity(mContext, 2);
				} else {
					mJobMethodType = 2;
					workComOperatingThread();
				}
			}
		});
	}


	//edit 职位
	private void alterRecruitJobType() {
		// A jobType of 1 opens the full-time editor and any other value opens the part-time one.
		// The job id is passed as a string.
		if (jobDetailBean != null) {
			//jobDetailBean.jobType = 1 全职
			if (jobDetailBean.jobType == 1) {
				RecruitIssueFullTimeJobActivity.launchRecruitIssueFullTimeJobActivity(mContext, jobDetailBean.jobid + "");
			} else {
				RecruitIssuePartTimeJobActivity.launchRecruitIssuePartTimeJobActivity(mContext, jobDetailBean.jobid + "");
			}
		}
	}


	//====================== 详情 基本信息类 =========================
	@Override
	public void setRootView() {
		// Layout, view binding and EventBus registration happen here. onDestroy undoes the last
		// two.
		setContentView(R.layout.recruit_recruit_details_ly);
		mUnbinder = ButterKnife.bind(this);
		EventBus.getDefault().register(this);
	}

	/**
	 * When a text field is null or empty, the title and salary keep their layout text, and the
	 * labeled rows show the bare label.
	 */
	private void setData() {
		if (jobDetailBean != null) {
			//标题
			if (!StringUtils.isNullOrEmpty(jobDetailBean.title)) {
				recruitJobtitleTv.setText(jobDetailBean.title);
			}
			//时间
			recruitJobTimeTv.setText(DateUtils.formatTimeAgo(jobDetailBean.reftime));
			if (!StringUtils.isNullOrEmpty(jobDetailBean.salary)) {
                recruitJobPriceTv.setText(jobDetailBean.salary);
			}
			// The counts are printed as they arrive, with no formatting.
			numOfApplicantsTv.setText("申请人数: "+jobDetailBean.delivery);
			callPhoneNumTv.setText("拨打次数: "+jobDetailBean.callCount);
			browseNumTv.setText("浏览次数: "+jobDetailBean.viewCount);

			// The company name view is set only when there is a name. certificationFlag then
			// chooses between plain text and the icon-prefixed form.
			if (!StringUtils.isNullOrEmpty(jobDetailBean.companyName)) {
				certificationFlag();
			}
			//标签属性
			setWelfareList(jobDetailBean.label);

			if (!StringUtils.isNullOrEmpty(jobDetailBean.positionName)) {
				recruitJobCategoryTv.setText("职位类别：" + jobDetailBean.positionName);
			} else {
				recruitJobCategoryTv.setText("职位类别：");
			}
			// Full-time jobs (type 1) show experience and education. Other types reuse the same
			// two views for effectday and salaryType.
			if (jobDetailBean.jobType == 1) {
				if (!StringUtils.isNullOrEmpty(jobDetailBean.experience)) {
					recruitJobYearTv.setText("工作年限：" + jobDetailBean.experience);
				} else {
					recruitJobYearTv.setText("工作年限：");
				}
				if (!StringUtils.isNullOrEmpty(jobDetailBean.education)) {
					recruitEducationLevelTv.setText("学历要求：" + jobDetailBean.education);
				} else {
					recruitEducationLevelTv.setText("学历要求：");
				}
			} else {
				if (!StringUtils.isNullOrEmpty(jobDetailBean.effectday)) {
					recruitJobYearTv.setText("兼职时效：" + jobDetailBean.effectday);
				} else {
					recruitJobYearTv.setText("兼职时效：");
				}
				if (!StringUtils.isNullOrEmpty(jobDetailBean.salaryType)) {
					recruitEducationLevelTv.setText("结薪方式：" + jobDetailBean.salaryType);
				} else {
					recruitEducationLevelTv.setText("结薪方式：");
				}
			}
			recruitGetNumTv.setText("招聘人数：" + jobDetailBean.numberpople);
			// An empty description hides the whole expandable block.
			if (!StringUtils.isNullOrEmpty(jobDetailBean.content)) {
				detailsJobDesLayout.setText(jobDetailBean.content);
				detailsJobDesLayout.setVisibility(View.VISIBLE);
			} else {
				detailsJobDesLayout.setVisibility(View.GONE);
			}
			//联系人
			String prefix = getResources().getString(R.string.recruit_contacts_prefix);
			if (!StringUtils.isNullOrEmpty(jobDetailBean.contactname)) {
				recruitContactsTv.setText(prefix + jobDetailBean.contactname);
			} else {
				recruitContactsTv.setText(prefix);
			}
			if (!StringUtils.isNullOrEmpty(jobDetailBean.mobile)) {
				recruitContactsPhoneTv.setText("联系电话：" + jobDetailBean.mobile);
			} else {
				recruitContactsPhoneTv.setText("联系电话：");
			}
			if (!StringUtils.isNullOrEmpty(jobDetailBean.address)) {
				recruitWorkAddressTv.setText("工作地址：" + jobDetailBean.address);
			} else {
				recruitWorkAddressTv.setText("工作地址：");
			}

			// Status 0 disables every action. Status 2 disables stop, refresh and top but leaves
			// edit usable. Status 1 enables refresh and top. Any other status shows the reopen
			// label and disables refresh and top.
			if(jobDetailBean.jobStatus == 0){
				//审核中
				recruitRemindTv.setText("该职位正在审核中");
				recruitDoingMethodTv.setText("暂停招聘");
				recruitDoingMethodTv.setEnabled(false);
				recruitDoingMethodTv.setBackgroundColor(getResources().getColor(R.color.gray_e));
				recruitRemindTv.setVisibility(View.VISIBLE);
				recruitUpdateTv.setTextColor(getResources().getColor(R.color.part_time_grey_color));
				recruitRefreshTv.setTextColor(getResources().getColor(R.color.part_time_grey_color));
				recruitToTopTv.setTextColor(getResources().getColor(R.color.part_time_grey_color));
				recruitRefreshTv.setEnabled(false);
				recruitUpdateTv.setEnabled(false);
				recruitToTopTv.setEnabled(false);
			}else if(jobDetailBean.jobStatus == 2){
				//审核未通过
				recruitRemindTv.setText("该职位审核未通过: " + jobDetailBean.reviewmsg);
				recruitRemindTv.setVisibility(View.VISIBLE);
				recruitDoingMethodTv.setText("暂停招聘");
				recruitDoingMethodTv.setEnabled(false);
				recruitDoingMethodTv.setBackgroundColor(getResources().getColor(R.color.gray_e));
				recruitRefreshTv.setTextColor(getResources().getColor(R.color.part_time_grey_color));
				recruitToTopTv.setTextColor(getResources().getColor(R.color.part_time_grey_color));
				recruitRefreshTv.setEnabled(false);
				recruitToTopTv.setEnabled(false);
			}else if(jobDetailBean.jobStatus == 1){
				//工作中
				recruitRemindTv.setVisibility(View.GONE);
				recruitDoingMethodTv.setText("暂停招聘");
				recruitDoingMethodTv.setBackgroundColor( SkinUtils.getInstance().getThemeColor());
				recruitRefreshTv.setTextColor(getResources().getColor(R.color.part_time_yellow_color));
				recruitToTopTv.setTextColor(getResources().getColor(R.color.part_time_yellow_color));
				recruitRefreshTv.setEnabled(true);
				recruitToTopTv.setEnabled(true);
			}else{
				//暂停招聘等
				recruitRemindTv.setVisibility(View.GONE);
				recruitDoingMethodTv.setText("重新招聘");
				recruitDoingMethodTv.setBackgroundColor( SkinUtils.getInstance().getThemeColor());
				recruitRefreshTv.setTextColor(getResources().getColor(R.color.part_time_grey_color));
				recruitToTopTv.setTextColor(getResources().getColor(R.color.part_time_grey_color));
				recruitRefreshTv.setEnabled(false);
				recruitToTopTv.setEnabled(false);
			}

			//刷新与置顶是否已经操作
			if (jobDetailBean.refFree == 1) {
				recruitRefreshTv.setText("已刷新");
				recruitRefreshTv.setEnabled(false);
				recruitRefreshTv.setTextColor(mContext.getResources().getColor(R.color.part_time_grey_color));
			}
			if (jobDetailBean.topFlag == 0) {
				recruitToTopTv.setText("置顶");
			} else {
				recruitToTopTv.setText("已置顶");
				recruitToTopTv.setEnabled(false);
				recruitToTopTv.setTextColor(mContext.getResources().getColor(R.color.part_time_grey_color));
			}
		}
	}
	//企业认证
	private void certificationFlag() {
		// The icon is scaled to 14dp tall and keeps its aspect ratio. With a 40x20 minimum size
		// and 28px of height, the width is 28*40/20 = 56. Multiplying before dividing keeps
		// integer precision.
		Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_certification);
		int height = DensityUtils.dip2px(mContext, 14);
		int width = height * drawable.getMinimumWidth() / drawable.getMinimumHeight();
		drawable.setBounds(0, 0, width, height);
		//加载图片
		VerticalImageSpan span = new VerticalImageSpan(drawable);
		// For VIP companies, a placeholder token at index 0 is replaced by the icon span. That
		// gives start 0 and end 10 (the token's length), followed by a space and the name.
		if(jobDetailBean.buyVip == 1) {
			StringBuilder builder = new StringBuilder();
			builder.append("[#certifi]").append(" ");
			builder.append(jobDetailBean.companyName);
			SpannableString spannableString = new SpannableString(builder);
			int startIndex = builder.indexOf("[#certifi]");
			int endIndex = startIndex + "[#certifi]".length();
			if (startIndex >= 0) {
				spannableString.setSpan(span, startIndex, endIndex, 1);
				recruitCompanyNameTv.setText(spannableString);
			}
		}else{
			recruitCompanyNameTv.setText(jobDetailBean.companyName);
		}
	}

	//描述标签
	//福利描述
	private void setWelfareList(List<RecruitWelfareBean> mList){
		// A null or empty list returns before removeAllViews, so any earlier labels stay in place.
		if(mList == null || mList.size() == 0)return;
		recruitFlagFlowLayout.removeAllViews();
		//动态创建
		for (int i =0;i<mList.size();i++){
			// Each label is wrapped in a LinearLayout whose 10dp left and bottom padding spaces
			// the labels apart inside the flow layout.
			LinearLayout linearLayout = new LinearLayout(mContext);
			TextView mTextView = new TextView(mContext);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mTextView.setText(mList.get(i).n);
			mTextView.setGravity(Gravity.CENTER);//设置文本居中
			mTextView.setBackgroundResource(R.drawable.bg_recruit_welfare);//背景
			if (!StringUtils.isNullOrEmpty(mList.get(i).b)) {
				// mutate keeps the color change from spreading to other views that share this
				// background drawable. b and c are hex values without '#'. Color.parseColor throws
				// IllegalArgumentException for text it cannot read.
				GradientDrawable mygrad = (GradientDrawable) mTextView.getBackground().mutate();
				mygrad.setColor(Color.parseColor("#" + mList.get(i).b));
			}
			// White is the default text color, and a non-empty c overrides it.
			mTextView.setTextColor(mContext.getResources().getColor(android.R.color.white));//颜色
			if(!StringUtils.isNullOrEmpty(mList.get(i).c)) {
				mTextView.setTextColor(Color.parseColor("#" + mList.get(i).c));
			}
			// Converts 10dp to pixels and then to sp, because setTextSize(float) takes sp units.
			mTextView.setTextSize(DensityUtils.px2sp(mContext, DensityUtils.dip2px(mContext, 10f)));
			mTextView.setLayoutParams(lp);

			int pading_left_size = DensityUtils.dip2px(mContext, 10f);
			linearLayout.setPadding(pading_left_size, 0, 0, pading_left_size);
			linearLayout.addView(mTextView);

			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			recruitFlagFlowLayout.addView(linearLayout,layoutParams);
		}
	}

	//获取职位详情
	private void getRecruitDetailsThread() {
		// loading() shows the loading state. The reply arrives in dispatchNetResponse under tag
		// 593954.
		if (mLoginBean != null) {
			loading();
			RecruiRequestHelper.recruitWorkComJobDetail(this, mLoginBean.id, mJobId + "");
		}
	}



	//1 刷新
	//2 置顶
	//3 删除
	//4 停止
	//5 重新开启
	private void workComOperatingThread() {
		// Sends whatever mJobMethodType holds, so callers set it first. The reply comes back under
		// tag 593955.
		if (mLoginBean != null) {
			showProgressDialog();
			RecruiRequestHelper.recruitWorkComOperating(this, mLoginBean.id, mJobId + "", mJobMethodType);
		}
	}


	/**
	 * Applies a successful operation to the local bean and the buttons without reloading. Each
	 * branch posts a RecruitMethodEvent with the job id and its own code for EventBus subscribers.
	 */
	private void jobMethod(Object mObj) {
		int leftFreshNum = 0;
		// Putting the job on top marks it topped, spends one top, and offers a dialog whose
		// callback returns to RecruitMainActivity with the activities above it cleared.
		if (mJobMethodType == 2) {
			//置顶
			EventBus.getDefault().post(new RecruitMethodEvent(jobDetailBean.jobid + "", 1052689));
			recruitToTopTv.setText("已置顶");
			recruitToTopTv.setTextColor(mContext.getResources().getColor(R.color.part_time_grey_color));
			recruitToTopTv.setEnabled(false);
			jobDetailBean.topFlag = 1;
			jobDetailBean.topNum--;
			jobDetailBean.topNum = jobDetailBean.topNum == 0 ? 0 : jobDetailBean.topNum;
			DialogUtils.ComfirmDialog.showStickTopSuccessDialog(mContext, new DialogCallBack() {
				@Override
				public void onCallBack() {
					IntentUtils.startActivityClearTop(mContext, RecruitMainActivity.class);
				}
			});
		} else if (mJobMethodType == 1) {
			//刷新
			if (jobDetailBean.buyVip == 1) {
				jobDetailBean.refUse++;
				leftFreshNum = jobDetailBean.refmaxnum - jobDetailBean.refUse;
			}else{
				jobDetailBean.refFree = 1;
				freshEndState();
			}
			ToastUtils.showShortToastText(mContext, "刷新成功! 今日还可以刷新" + leftFreshNum + "次");
			EventBus.getDefault().post(new RecruitMethodEvent(jobDetailBean.jobid + "", 1052691));
		} else if (mJobMethodType == 3) {
			//删除
			ToastUtils.showShortToastText(mContext, mObj.toString());
			EventBus.getDefault().post(new RecruitMethodEvent(jobDetailBean.jobid + "", 1052690));
			finish();
		} else if (mJobMethodType == 4) {
			//停止
			ToastUtils.showShortToastText(mContext, mObj.toString());
			// setWorkComOperating then sets jobStatus to 4 whatever this toggle produced.
			jobDetailBean.jobStatus = (jobDetailBean.jobStatus == 4 ? 1 : 4);
			EventBus.getDefault().post(new RecruitMethodEvent(jobDetailBean.jobid + "", 1052692));
			setWorkComOperating();
		} else if (mJobMethodType == 5) {
			//重新开启
			ToastUtils.showShortToastText(mContext, mObj.toString());
			// setWorkComOperating then sets jobStatus to 5 whatever this toggle produced.
			jobDetailBean.jobStatus = (jobDetailBean.jobStatus != 5 ? 5 : 1);
			EventBus.getDefault().post(new RecruitMethodEvent(jobDetailBean.jobid + "", 1052693));
			setWorkComOperating();
		}
	}

	//操作界面设置
	private void setWorkComOperating() {
		if (mJobMethodType == 4) {
			jobDetailBean.jobStatus = 4;
			recruitDoingMethodTv.setText("重新招聘");
			recruitDoingMethodTv.setBackgroundColor( SkinUtils.getInstance().getThemeColor());
			recruitRefreshTv.setTextColor(getResources().getColor(R.color.part_time_grey_color));
			recruitToTopTv.setTextColor(getResources().getColor(R.color.part_time_grey_color));
			recruitRefreshTv.setEnabled(false);
			recruitToTopTv.setEnabled(false);
		} else if (mJobMethodType == 5) {
			jobDetailBean.jobStatus = 5;
			recruitDoingMethodTv.setText("暂停招聘");
			recruitDoingMethodTv.setBackgroundColor( SkinUtils.getInstance().getThemeColor());
			if (jobDetailBean.topFlag == 0) {
				recruitToTopTv.setTextColor(getResources().getColor(R.color.part_time_yellow_color));
				recruitToTopTv.setEnabled(true);
			}
			if(jobDetailBean.refFree == 1){
				recruitRefreshTv.setEnabled(false);
				recruitRefreshTv.setTextColor(mContext.getResources().getColor(R.color.part_time_grey_color));
			}else {
				recruitRefreshTv.setTextColor(getResources().getColor(R.color.part_time_yellow_color));
				recruitRefreshTv.setEnabled(true);
			}
		}
	}

	/**
	 * Only a refresh reply shows the authorization dialog. For other operations this code does
	 * nothing.
	 */
	private void result505Code(Object dataObj) {
		//刷新 置顶  权限不符合
		if (mJobMethodType == 1) {
			//刷新  显示充值提示
			new RecruitAuthInfoDialog(mContext, 4, null).show();
		}
	}

	/**
	 * For refresh, reads refmaxnum from the reply JSON and shows the limit dialog with it as an
	 * Integer. A JSONException is only printed, and no dialog appears.
	 */
	private void result506Code(Object dataObj) {
		if (mJobMethodType == 1) {
			try {
				JSONObject jsonObject = new JSONObject(dataObj.toString());
				String refreshMaxNum = jsonObject.optString("refmaxnum");
				//刷新次数不够
				DialogUtils.ComfirmDialog.showRefreshLimitDialog(mContext, Integer.valueOf(refreshMaxNum));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * For top, reads indextopmax from the reply JSON and passes it to the limit dialog as text.
	 */
	private void result507Code(Object dataObj) {
		//置顶次数不够
		if (mJobMethodType == 2) {
			try {
				JSONObject jsonObject = new JSONObject(dataObj.toString());
				String topMax = jsonObject.optString("indextopmax");
				DialogUtils.ComfirmDialog.showStickTopLimitDialog(mContext, topMax, null).show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	//刷新已刷新状态
	private void freshEndState(){
		if (jobDetailBean.refFree == 1) {
			recruitRefreshTv.setText("已刷新");
			recruitRefreshTv.setEnabled(false);
			recruitRefreshTv.setTextColor(mContext.getResources().getColor(R.color.part_time_grey_color));
		}else {
			recruitRefreshTv.setText("刷新");
			recruitRefreshTv.setEnabled(true);
			recruitRefreshTv.setTextColor(mContext.getResources().getColor(R.color.part_time_yellow_color));
		}
	}

	/**
	 * Called on the main thread. Status 1118227 carries an Integer count of purchased tops. It is
	 * added to topNum and the top request is sent at once. For example, topNum 0 plus 3 gives 3,
	 * and a successful reply leaves 2. Status 1118229 carries a RecruitEtpVipBean that adds its
	 * totaltop, marks the job VIP and re-enables refresh.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRecruitBuyEvent(RecruitBuyEvent event) {
		if (event != null) {
			if (event.status == 1118227) {
				if(event.payload != null){
					//continue to top
					int topNum = (Integer) event.payload;
					jobDetailBean.topNum = topNum + jobDetailBean.topNum;
					mJobMethodType = 2;
					workComOperatingThread();
				}
			} else if(event.status == 1118229){
				//企业vip
				if(event.payload != null){
					RecruitEtpVipBean EtpVipBean = (RecruitEtpVipBean)event.payload;
					jobDetailBean.topNum = jobDetailBean.topNum + EtpVipBean.totaltop;
					jobDetailBean.buyVip = 1;
					jobDetailBean.refFree = 0;
					freshEndState();
				}
			}
		}
	}

	/**
	 * Share type 11 is sent together with the job id. Without details, an empty ShareObj is
	 * returned.
	 */
	private ShareObj getShareObj() {
		ShareObj shareObj = new ShareObj();
		if (jobDetailBean != null) {
			shareObj = new ShareObj();//初始化分享内容
			shareObj.setTitle(jobDetailBean.title);//分享的标题
			if (!StringUtils.isNullOrEmpty(jobDetailBean.shareTxt)) {
				shareObj.setContent(jobDetailBean.shareTxt);//分享内容
			}
			shareObj.setShareUrl(jobDetailBean.shareUrl);
			shareObj.setShareType(11);//招聘
			shareObj.setShareId(jobDetailBean.jobid+"");

		}
		return shareObj;
	}
	//===========================================
	private List<OMenuItem> getMenuItems() {
		List<OMenuItem> menuItems = new ArrayList<OMenuItem>();
		OMenuItem menuItem = MenuUtils.createMenuItem(1002);
		OMenuItem messageMenuItem = MenuUtils.createMenuItem(1003);
		messageMenuItem.setMsgNumber(msgNumber);
		if (menuItem != null) {
			menuItems.add(menuItem);
		}
		if (messageMenuItem != null) {
			menuItems.add(messageMenuItem);
		}
		OMenuItem copyMenuItem = MenuUtils.createMenuItem(1017);
		menuItems.add(copyMenuItem);
		return menuItems;
	}

	/**
	 * 系统消息数量变化 提示
	 * @param msgNumber
	 */
	@Override
	public void onMessageNumberLisener(int msgNumber) {
		this.msgNumber = msgNumber;
		if (msgNumber > 0) {
			showRightMsgNum(true);
		} else {
			showRightMsgNum(false);
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters and unbinds to match setRootView, so no event reaches views that are gone.
		EventBus.getDefault().unregister(this);
		mUnbinder.unbind();
	}

	/**
	 * Puts the id under RECRUIT_JOB_ID, the key that initWidget and onNewIntent read.
	 */
	public static void launchRecruitDetailsActivity(Context mContext, int id) {
		Bundle bundle = new Bundle();
		bundle.putInt(RECRUIT_JOB_ID, id);
		IntentUtils.startActivityClearTopWithBundle(mContext, RecruitRecruitDetailsActivity.class, bundle);
	}

}
