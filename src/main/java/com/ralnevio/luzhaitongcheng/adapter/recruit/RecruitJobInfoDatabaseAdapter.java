/*
 * Lists resumes in a RecyclerView: onCreateViewHolder and onBindViewHolder delegate to
 * createHolder and bindHolder. Each row is filled from the RecruitJobResumeItemEntity at its
 * position. Every holder hides the call and interview buttons and shows the more button, which
 * reads either as a download action or as already downloaded, according to isDown. The root layout
 * and the more button carry the row position as their tag, so the root and download listeners can
 * look up the resume. The root listener must be set before holders are created; the download
 * listener is read on each bind.
 */
package com.ralnevio.luzhaitongcheng.adapter.recruit;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobResumeItemEntity;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;

import java.util.List;

public class RecruitJobInfoDatabaseAdapter extends RecyclerView.Adapter<RecruitJobInfoDatabaseAdapter.DowanloadHolder>{

	private List<RecruitJobResumeItemEntity> resumes;
	private View.OnClickListener rootClickListener;
	private View.OnClickListener downloadClickListener;

	public RecruitJobInfoDatabaseAdapter(List<RecruitJobResumeItemEntity> resumes){
		this.resumes = resumes;
	}

	public DowanloadHolder createHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recruit_resume_list,null);
		return new DowanloadHolder(v);
	}

	/**
	 * The DowanloadHolder constructor attaches this listener, so holders created before this call
	 * never receive it.
	 */
	public void setRootClickListener(View.OnClickListener listener){
		this.rootClickListener = listener;
	}

	/**
	 * Name and time are set only when non-empty, and the expected positions only when non-null.
	 * Otherwise the field is cleared so a reused holder does not keep the previous resume's text.
	 */
	public void bindHolder(DowanloadHolder holder, int position) {
		RecruitJobResumeItemEntity dbean = resumes.get(position);
		// BitmapManager loads the avatar into the circular image view.
		BitmapManager.getInstance().displayImage(holder.recruitHeadIv, dbean.avatar);
		if (!StringUtils.isNullOrEmpty(dbean.reftime)) {
			holder.timeTv.setText(DateUtils.formatTimeAgo(dbean.reftime));
		} else {
			holder.timeTv.setText("");
		}
		if (!StringUtils.isNullOrEmpty(dbean.realname)) {
			holder.recruitNameTv.setText(dbean.realname);
		} else {
			holder.recruitNameTv.setText("");
		}
		// Sex 1 gives "男" and 2 gives "女"; any other value gives "未知". With age "25" the result is
		// "男 | 25岁"; an empty age adds nothing after the sex.
		StringBuilder sexDes = new StringBuilder();
		if (dbean.sex == 1) {
			sexDes.append("男");
		} else if (dbean.sex == 2){
			sexDes.append("女");
		} else {
			sexDes.append("未知");
		}

		if (!StringUtils.isNullOrEmpty(dbean.age)) {
			sexDes.append(" | ").append(dbean.age).append("岁");
		}
		holder.recruitSexAgeTv.setText(sexDes.toString());
		if (dbean.position != null) {
			String exPos = "";
			// Every expected position is followed by a space, so ["A","B"] yields "期望职位：A B " and
			// an empty list yields only the label.
			for (String pos : dbean.position) {
				exPos += pos + " ";
			}
			holder.recruitDesTv.setText("期望职位："+exPos);
		} else {
			holder.recruitDesTv.setText("");
		}

		if (dbean.isDown) {
			holder.moreBtnTv.setText("已下载");
			// Downloaded rows drop the click listener, so a recycled holder cannot keep the
			// download action of an earlier row.
			holder.moreBtnTv.setOnClickListener(null);
		} else {
			holder.moreBtnTv.setText("下载简历");
			if (null != downloadClickListener) {
				holder.moreBtnTv.setOnClickListener(downloadClickListener);
			}
		}
		// Tags are rewritten on every bind, so listeners always receive the current position even
		// when holders are recycled.
		holder.moreBtnTv.setTag(position);
		holder.resumeListRootLayout.setTag(position);
	}

	/**
	 * bindHolder reads this field on each bind, so rows bound after this call pick up the
	 * listener.
	 */
	public void setDownloadClickListener(View.OnClickListener listener){
		this.downloadClickListener = listener;
	}

	@Override
	public int getItemCount() {
		return null == resumes ?0:resumes.size();
	}

	@Override
	public void onBindViewHolder(DowanloadHolder holder, int position) {
		bindHolder(holder,position);
	}

	@Override
	public DowanloadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent,viewType);
	}


	public class DowanloadHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.recruit_head_iv)
		CircleImageView recruitHeadIv;
		@BindView(R.id.time_tv)
		TextView timeTv;
		@BindView(R.id.recruit_name_tv)
		TextView recruitNameTv;
		@BindView(R.id.recruit_sex_age_tv)
		TextView recruitSexAgeTv;
		@BindView(R.id.recruit_des_tv)
		TextView recruitDesTv;
		@BindView(R.id.call_phone_tv)
		TextView callPhoneTv;
		@BindView(R.id.invitation_interview_tv)
		TextView invitationInterviewTv;
		@BindView(R.id.more_btn_tv)
		TextView moreBtnTv;
		@BindView(R.id.resume_list_root_layout)
		LinearLayout resumeListRootLayout;

		public DowanloadHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			// Hidden once when the holder is created, since bindHolder never changes these two
			// buttons.
			callPhoneTv.setVisibility(View.GONE);
			invitationInterviewTv.setVisibility(View.GONE);
			moreBtnTv.setVisibility(View.VISIBLE);

			if(null != rootClickListener){
				resumeListRootLayout.setOnClickListener(rootClickListener);
			}
		}
	}

}
