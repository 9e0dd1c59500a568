/*
 * Lists job search results in a RecyclerView; the create and bind callbacks delegate to
 * createHolder and bindHolder. The constructor prepares three image spans once, each scaled to a
 * fixed dp height with its width keeping the drawable's aspect ratio, and bindHolder reuses them
 * for every row. Each row shows the title, salary, relative refresh time and company name. For
 * jobType 2, a text marker after the title is covered by the part-time icon; for buyVip 1, a
 * marker before the company name is covered by the certified icon. The root layout is tagged with
 * the position for the item click listener.
 */
package com.ralnevio.luzhaitongcheng.adapter.recruit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobBean;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;

import java.util.List;

/**
 * 招聘-搜索结果界面的适配器(工作信息)
 */

public class RecruitJobSearchResultAdapter extends RecyclerView.Adapter<RecruitJobSearchResultAdapter.JobSearchHolder>{

	private Context context;
	private List<RecruitJobBean> jobs;

	private View.OnClickListener itemClickListener;
	private VerticalImageSpan partTimeSpan;
	private VerticalImageSpan certifiedSpan;
	private VerticalImageSpan extraSpan;

	public RecruitJobSearchResultAdapter(Context context,
			List<RecruitJobBean> dataList) {
		this.context = context;
		this.jobs = dataList;

		Drawable forjobPtDrawable = this.context.getResources().getDrawable(R.mipmap.forjob_pt);
		int ptHight = DensityUtils.dip2px(context, 15);
		// Width keeps the aspect ratio. For example, a 60x30 drawable at a 45px height (15dp at 3x
		// density) gets width 60*45/30 = 90px; the integer division truncates any remainder.
		int ptWidth = forjobPtDrawable.getMinimumWidth() * ptHight / forjobPtDrawable.getMinimumHeight();
		forjobPtDrawable.setBounds(0, 0, ptWidth, ptHight);
		partTimeSpan = new VerticalImageSpan(forjobPtDrawable);

		Drawable forjobRzDrawable = this.context.getResources().getDrawable(R.mipmap.forjob_rz);
		int rzHight = DensityUtils.dip2px(context, 14);
		int rzWidth = forjobRzDrawable.getMinimumWidth() * rzHight / forjobRzDrawable.getMinimumHeight();
		forjobRzDrawable.setBounds(0, 0, rzWidth, rzHight);
		certifiedSpan = new VerticalImageSpan(forjobRzDrawable);

		Drawable forjobJbDrawable = this.context.getResources().getDrawable(R.mipmap.forjob_jb);
		int h = DensityUtils.dip2px(context, 15);
		int w = forjobJbDrawable.getMinimumWidth() * h / forjobJbDrawable.getMinimumHeight();
		forjobJbDrawable.setBounds(0, 0, w, h);
		extraSpan = new VerticalImageSpan(forjobJbDrawable);
	}

	private void bindCompanyName(RecruitJobBean dataBean, TextView companyNameView) {

		// Companies with buyVip 1 get the icon-marked name; all others get the plain name.
		if (dataBean.buyVip == 1) {
			StringBuilder sb = new StringBuilder();
			// The marker is placed first so the certified icon, drawn over it, appears before the
			// company name, separated by a space.
			sb.append("[#certifi]").append(" ");
			sb.append(dataBean.companyName);
			SpannableString ss = new SpannableString(sb);
			final String CERTIFI = "[#certifi]";
			int certifiIndex = sb.indexOf(CERTIFI);
			int certifiLength = CERTIFI.length();
			if (certifiIndex >= 0) {
				ss.setSpan(certifiedSpan, certifiIndex, certifiIndex + certifiLength,
						1);
				companyNameView.setText(ss);
			}
		} else {
			companyNameView.setText(dataBean.companyName);
		}
	}

	public JobSearchHolder createHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(context).inflate(R.layout.adapter_recruit_search_job,parent ,false);
		return new JobSearchHolder(v);
	}

	public void setItemClickListener(View.OnClickListener listener) {
		itemClickListener = listener;
	}

	public void bindHolder(JobSearchHolder holder, int position) {
		RecruitJobBean dataBean = jobs.get(position);

		StringBuilder sb = new StringBuilder();
		sb.append(dataBean.title);
		// Part-time jobs get a space and the marker appended. For title "Cook", the text becomes
		// "Cook [#parttime]" and the 11-character marker spans indexes 5 to 16.
		if (dataBean.jobType == 2) {
			sb.append(" ");
			final String PARTTIME = "[#parttime]";
			sb.append(PARTTIME);
		}
		SpannableString ss = new SpannableString(sb);
		final String PARTTIME = "[#parttime]";
		// The marker is looked up afresh in the built text, so for other job types no span is set
		// and the title shows plain.
		int partIndex = sb.indexOf(PARTTIME);
		int partLength = PARTTIME.length();
		if (partIndex >= 0) {
			ss.setSpan(partTimeSpan, partIndex, partIndex + partLength,
					1);
		}
		holder.forjobItemNameTv.setText(ss);
		holder.forjobItemPriceTv.setText(dataBean.salary);
		// The refresh time is shown as relative text produced by DateUtils.formatTimeAgo.
		holder.forjobItemDesTv.setText(DateUtils.formatTimeAgo(dataBean.reftime));
		bindCompanyName(dataBean, holder.forjobCompanyTv);

		// The position tag lets the shared item click listener find the clicked job after
		// recycling.
		holder.recruitSearchJobRootLayout.setTag(position);

	}

	@Override
	public int getItemCount() {
		return null == jobs ? 0 : jobs.size();
	}

	@Override
	public void onBindViewHolder(JobSearchHolder holder, int position) {
		bindHolder(holder,position);
	}

	@Override
	public JobSearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent,viewType);
	}

	public class JobSearchHolder extends RecyclerView.ViewHolder{


		@BindView(R.id.forjob_item_des_tv)
		TextView forjobItemDesTv;
		@BindView(R.id.forjob_item_name_tv)
		TextView forjobItemNameTv;
		@BindView(R.id.forjob_item_price_tv)
		TextView forjobItemPriceTv;
		@BindView(R.id.forjob_company_tv)
		TextView forjobCompanyTv;
		@BindView(R.id.recruit_search_job_root_layout)
		LinearLayout recruitSearchJobRootLayout;

		public JobSearchHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			// The listener is attached only at construction, so setItemClickListener must run
			// before the first holders are created.
			if(null != itemClickListener){
				recruitSearchJobRootLayout.setOnClickListener(itemClickListener);
			}
		}
	}
}
