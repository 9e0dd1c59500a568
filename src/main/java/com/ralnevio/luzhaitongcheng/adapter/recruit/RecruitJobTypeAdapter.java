/*
 * Feeds a list of job-type names into reusable rows, marking one row as selected with a visible
 * indicator and the skin's accent colour, while every other row gets the strong text colour and a
 * hidden indicator. The selected index lives in one field that getView compares against each
 * position, and setSelectedPosition changes that field and redraws the list.
 */
package com.ralnevio.luzhaitongcheng.adapter.recruit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitTypeBean;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

public class RecruitJobTypeAdapter extends BaseAdapter{

	private Context context ;
	private LayoutInflater inflater;
	private int selectedPosition;
	private List<RecruitTypeBean> jobTypes;
	private int selectedColor;
	private int normalColor;
	
	/**
	 * Both colours are read from the SkinUtils singleton once here, so a skin change after
	 * construction does not reach this adapter.
	 */
	public RecruitJobTypeAdapter(Context context,List<RecruitTypeBean> jobTypes,int selectedPosition){
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.jobTypes = jobTypes;
		this.selectedPosition = selectedPosition;
		
		normalColor = SkinUtils.getInstance().getStrongTextColor();
		selectedColor = SkinUtils.getInstance().getAccentColor();
	}

	public void setSelectedPosition(int position){
		this.selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return jobTypes==null?0:jobTypes.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the bean, so callers that need the type must
		// index their own list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null)
			convertView = inflater.inflate(R.layout.recruit_joblist_selecter_item, parent,false);
		TextView jobTypeView = ViewHolder.findViewCached(convertView, R.id.jobListItemTypeView);
		TextView indicatorView = ViewHolder.findViewCached(convertView, R.id.jobListItemSelectedView);
		
		jobTypeView.setText(jobTypes.get(position).name);
		
		// Both branches set visibility and colour because a recycled row may still carry the other
		// state.
		if(selectedPosition==position){
			indicatorView.setVisibility(View.VISIBLE);
			jobTypeView.setTextColor(selectedColor);
		}else{
			indicatorView.setVisibility(View.GONE);
			jobTypeView.setTextColor(normalColor);
		}
		
		return convertView;
	}

}
