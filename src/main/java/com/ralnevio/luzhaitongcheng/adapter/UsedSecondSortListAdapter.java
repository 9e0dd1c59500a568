/*
 * Fills the used_publish_item row layout with the title of each second-level sort entry, the same
 * way the first-level sort list does with its own entity type. A null list gives zero rows.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.used.UsedSecondSortEntity;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

public class UsedSecondSortListAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private Context context;

	private List<UsedSecondSortEntity> sorts;

	public UsedSecondSortListAdapter(Context context, List<UsedSecondSortEntity> sorts) {
		this.context = context;
		this.sorts = sorts;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return sorts == null ? 0 : sorts.size();
	}

	@Override
	public Object getItem(int i) {
		return sorts == null ? null : sorts.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Ids are positions, matching the index passed to getItem.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// Inflation only happens when no view is passed in. The title is set on every call, so
		// recycled rows are fully rewritten.
		if (view == null) {
			view = inflater.inflate(R.layout.used_publish_item, viewGroup, false);
		}
		TextView textView = (TextView) ViewHolder.findViewCached(view, R.id.list_item);
		textView.setText(sorts.get(i).getTitle());
		return view;
	}
}
