/*
 * Lists district names for a single-choice filter. The row at the position given to the
 * constructor gets a visible check mark and the skin's accent colour, while the other rows use its
 * strong text colour.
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
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

public class UsedDistrictAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private Context context;

	private List<AppUsedDistrictEntity> districts;

	/**
	 * Row index shown as selected; -1 or any index outside the list marks no row. It is fixed at
	 * construction and nothing here changes it.
	 */
	private int selectedPosition = -1;

	int normalColor;
	int selectedColor;

	public UsedDistrictAdapter(Context context, List<AppUsedDistrictEntity> districts, int position) {
		this.context = context;
		this.districts = districts;
		selectedPosition = position;
		inflater = LayoutInflater.from(this.context);
		// Both colours are read from SkinUtils once, so a later skin change is not reflected by an
		// existing adapter.
		normalColor = SkinUtils.getInstance().getStrongTextColor();
		selectedColor = SkinUtils.getInstance().getAccentColor();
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
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = inflater.inflate(R.layout.used_filter_item, viewGroup, false);
		}
		// getView only runs for positions below getCount, which is 0 for a null list, so districts
		// is non-null here.
		TextView name = (TextView) ViewHolder.findViewCached(view, R.id.name_tv);
		TextView checkBox = (TextView) ViewHolder.findViewCached(view, R.id.checkBox);
		checkBox.setTextColor(selectedColor);
		name.setText(districts.get(i).getName());
		if (selectedPosition == i) {
			checkBox.setVisibility(View.VISIBLE);
			name.setTextColor(selectedColor);
		} else {
			checkBox.setVisibility(View.GONE);
			name.setTextColor(normalColor);
		}
		return view;
	}
}
