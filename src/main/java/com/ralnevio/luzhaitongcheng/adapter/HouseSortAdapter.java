/*
 * Binds a list of HouseSortEntity names to list rows and marks one row, the selectedPosition given
 * to the constructor, with the accent colour and a visible tv_selected view. Every other row uses
 * the strong text colour. Both colours are read from SkinUtils once, in the constructor, and kept
 * as ints. setItems swaps the list and redraws, and the mark stays on the same position, not on
 * the same item.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.house.HouseSortEntity;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

public class HouseSortAdapter extends BaseAdapter {
	private Context context;
	private List<HouseSortEntity> items;
	private LayoutInflater inflater;
	int normalColor;//正常颜色
	int selectedColor;//选中颜色
	private int selectedPosition = -1;
	
	public HouseSortAdapter(Context context, List<HouseSortEntity> items,
			int selectedPosition) {
		this.context = context;
		this.items = items;
		this.selectedPosition=selectedPosition;
		inflater = LayoutInflater.from(this.context);
		// Colours are cached here, so an adapter keeps the colours that were current when it was
		// built.
		normalColor = SkinUtils.getInstance().getStrongTextColor();
		selectedColor = SkinUtils.getInstance().getAccentColor();
	}
	
	public void setItems(List<HouseSortEntity> items){
		this.items=items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_house_sort, parent, false);
		}
		TextView tv = ViewHolder.findViewCached(convertView, R.id.name);
		TextView tvSelected = ViewHolder.findViewCached(convertView, R.id.tv_selected);
		tvSelected.setTextColor(selectedColor);
		tv.setText( items.get(position).getName());
		// Both branches set visibility and colour because a recycled convertView keeps what its
		// previous row set. For example, with selectedPosition 2, a view reused from row 2 for row
		// 5 goes back to GONE and normalColor.
		if(selectedPosition ==position){
			tvSelected.setVisibility(View.VISIBLE);
			tv.setTextColor(selectedColor);
		}else {
			tvSelected.setVisibility(View.GONE);
			tv.setTextColor(normalColor);
		}

		return convertView;
	}

}
