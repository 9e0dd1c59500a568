/*
 * Shows each district's name as one plain text row in the used_publish_item layout, with no
 * selection state. A null list reports zero rows, and getItem then returns null.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.home.AppUsedDistrictEntity;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

public class UsedDistrictListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private Context context;

	private List<AppUsedDistrictEntity> districts;

	public UsedDistrictListAdapter(Context context, List<AppUsedDistrictEntity> districts) {
		this.context = context;
		this.districts = districts;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return districts == null ? 0 : districts.size();
	}

	@Override
	public Object getItem(int i) {
		return districts == null ? null : districts.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Row ids are just positions, so an id follows the slot, not the district, when the list
		// changes.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// A recycled row is reused as is, and only its text is reset.
		if (view == null) {
			view = inflater.inflate(R.layout.used_publish_item, viewGroup, false);
		}
		TextView textView = (TextView) ViewHolder.findViewCached(view, R.id.list_item);
		textView.setText(districts.get(i).getName());
		return view;
	}

}
