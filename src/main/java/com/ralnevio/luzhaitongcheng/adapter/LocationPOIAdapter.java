/*
 * Shows map search results (PoiItem) as rows with a title line and a snippet line. It reuses
 * convertView when one is given and finds both text views through ViewHolder.findViewCached.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

/**
 * 高德地图poi适配器
 * 
 */
public class LocationPOIAdapter extends BaseAdapter {
	private Context context;
	private List<PoiItem> items;
	private LayoutInflater inflater;

	public LocationPOIAdapter(Context context, List<PoiItem> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The position must be below getCount. That means items is non-null here whenever the
		// widget asks for a row.
		PoiItem item = items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_location_poi, parent, false);
		}
		TextView title = ViewHolder.findViewCached(convertView,
				R.id.item_title);
		TextView snippt = ViewHolder.findViewCached(convertView,
				R.id.item_snippt);
		// Both texts are set on every call, so a reused row never keeps the previous item's text.
		title.setText(item.getTitle());
		snippt.setText(item.getSnippet());
		return convertView;
	}
}
