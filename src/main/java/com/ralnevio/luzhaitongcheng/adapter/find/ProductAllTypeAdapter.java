/*
 * Lists product types by title and highlights the row at selectedIndex with an indicator, a tinted
 * background and a different text color. setSelectedIndex redraws the list; rows reuse their views
 * through a holder kept in the view's tag.
 */
package com.ralnevio.luzhaitongcheng.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.find.ProdTypeEntity;

import java.util.List;

public class ProductAllTypeAdapter extends BaseAdapter {

	public ProductAllTypeAdapter(List<ProdTypeEntity> types) {
		this.types = types;
	}

	/**
	 * Starts at 0, so the first row is highlighted until setSelectedIndex is called.
	 */
	private int selectedIndex;
	private List<ProdTypeEntity> types;

	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return types == null ? 0 : types.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ProdTypeEntity at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// The context is taken from the parent the first time a row is inflated; the color
			// lookups below rely on it.
			context = parent.getContext();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_shopping_product_alltype_lv_item, parent, false);
			holder.indicator = convertView.findViewById(R.id.activity_shopping_product_alltype_lv_item_indicator);
			holder.titleText = (TextView) convertView.findViewById(R.id.activity_shopping_product_alltype_lv_item_text);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_list_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.titleText.setText(types.get(position).getTitle());
		// Every bind sets all three states, so a recycled row drops the highlight of its previous
		// position.
		if (selectedIndex == position) {
			holder.indicator.setVisibility(View.VISIBLE);
			holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.F5));
			holder.titleText.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
		} else {
			holder.indicator.setVisibility(View.GONE);
			holder.itemLayout.setBackgroundColor(context.getResources().getColor(android.R.color.white));
			holder.titleText.setTextColor(context.getResources().getColor(R.color.gray_tv));
		}
		return convertView;
	}

	/**
	 * Caches the row's views so findViewById runs only when a view is first inflated.
	 */
	private class ViewHolder {
		LinearLayout itemLayout;
		View indicator;
		TextView titleText;
	}

	private Context context;

}
