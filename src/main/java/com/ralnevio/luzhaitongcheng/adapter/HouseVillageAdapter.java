/*
 * Shows each HouseVillageBean name as one line of text in a list widget. It inflates
 * item_single_text only when there is no view to reuse, and finds the text_content view through
 * ViewHolder.findViewCached.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.house.HouseVillageBean;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

public class HouseVillageAdapter extends BaseAdapter {
	private Context context;
	private List<HouseVillageBean> items;
	private LayoutInflater inflater;
	public HouseVillageAdapter(Context context, List<HouseVillageBean> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the widget asks for no rows at all.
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
			convertView = inflater.inflate(R.layout.item_single_text, parent, false);
		}
		TextView text = ViewHolder.findViewCached(convertView, R.id.text_content);
		// The position indexes items directly, so the list must not shrink between getCount and
		// the widget's calls to getView.
		text.setText(items.get(position).getName());
		return convertView;
	}
}
