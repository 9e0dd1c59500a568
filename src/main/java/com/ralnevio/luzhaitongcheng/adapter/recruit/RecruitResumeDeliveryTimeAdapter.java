/*
 * Shows an array of strings as a single-choice list, using the same row layout as the job-type
 * picker. The row at the given index is marked with the indicator and the accent colour, and all
 * other rows get the strong text colour. The selected index is fixed at construction, so a
 * different selection needs a new adapter.
 */
package com.ralnevio.luzhaitongcheng.adapter.recruit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

public class RecruitResumeDeliveryTimeAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	private int selectedPosition;
	private String[] items;
	private int selectedColor;
	private int normalColor;

	/**
	 * A selectedPosition outside 0 to items.length-1, such as -1, leaves every row unmarked.
	 */
	public RecruitResumeDeliveryTimeAdapter(Context context,int selectedPosition,String[] items){
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.selectedPosition = selectedPosition;
		this.items = items;

		this.normalColor = SkinUtils.getInstance().getStrongTextColor();
		this.selectedColor = SkinUtils.getInstance().getAccentColor();
	}

	@Override
	public int getCount() {
		return items==null?0:items.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the index, so callers read the text from their own array.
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

		jobTypeView.setText(items[position]);

		if(selectedPosition==position){
			indicatorView.setVisibility(View.VISIBLE);
			jobTypeView.setTextColor(this.selectedColor);
		}else{
			indicatorView.setVisibility(View.GONE);
			jobTypeView.setTextColor(this.normalColor);
		}

		return convertView;
	}

}
