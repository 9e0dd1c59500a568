/*
 * Fills a single-choice filter list of rent options. One row is marked as selected with a visible
 * indicator and the accent color, while the other rows use the strong text color. Both colors are
 * read once from SkinUtils when the adapter is built, so a later skin change does not reach an
 * existing adapter.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.house.HouseRentEntity;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

/**
 * 租房筛选列表适配器
 * 
 */
public class HouseRentListAdapter extends BaseAdapter {
	private Context context;
	private List<HouseRentEntity> entities;
	private LayoutInflater inflater;
	
	int unselectedColor;
	int selectedColor;
	
	/**
	 * A selectedPosition of -1, or any value outside the list, marks no row.
	 */
	public HouseRentListAdapter(Context context, List<HouseRentEntity> entities, int selectedPosition) {
		this.context = context;
		this.entities = entities;
		this.selectedPosition = selectedPosition;
		inflater = LayoutInflater.from(this.context);
		unselectedColor = SkinUtils.getInstance().getStrongTextColor();
		selectedColor = SkinUtils.getInstance().getAccentColor();
	}

	/**
	 * Replaces the list and refreshes the view at once.
	 */
	public void setEntities(List<HouseRentEntity> entities) {
		this.entities = entities;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return entities == null ? 0 : entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities == null ? null : entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.house_index_select_item, parent, false);
		TextView title = (TextView) ViewHolder.findViewCached(convertView, R.id.house_select_item_title);

		TextView indicator = (TextView) ViewHolder.findViewCached(convertView, R.id.house_select_item_indicator);
		
		// The indicator always uses the selected color; only its visibility changes from row to
		// row.
		indicator.setTextColor(selectedColor);
		
		title.setText(entities.get(position).getTitle());
		
		// Both branches set visibility and color, so a recycled row drops its earlier selected
		// state.
		if (selectedPosition == position) {
			indicator.setVisibility(View.VISIBLE);
			title.setTextColor(selectedColor);
		} else {
			indicator.setVisibility(View.GONE);
			title.setTextColor(unselectedColor);
		}
		return convertView;
	}

	/**
	 * Declared last but initialized before the constructor body runs, so the value passed to the
	 * constructor replaces -1.
	 */
	private int selectedPosition = -1;
	
}
