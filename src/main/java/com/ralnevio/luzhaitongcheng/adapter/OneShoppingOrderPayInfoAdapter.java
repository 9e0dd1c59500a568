/*
 * Fills a ListView-style list of cart entries for the order payment screen, each row showing the
 * product name and the number of times bought followed by "人次". Rows are reused through
 * convertView, and child views are looked up through ViewHolder.findViewCached.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShopMyCartListBean;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

public class OneShoppingOrderPayInfoAdapter extends BaseAdapter {

	private List<OneShopMyCartListBean> items;
	private LayoutInflater inflater;
	private Context context;

	public OneShoppingOrderPayInfoAdapter(Context mContext, List<OneShopMyCartListBean> items) {
		this.context = mContext;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// Needs a non-null items list, since size() is called on it directly.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position itself as the row id, so ids do not stay stable if the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new row only when no recycled view is offered; otherwise the recycled row is
		// overwritten below.
		if (convertView == null) {
			convertView = inflater.inflate(2130903788, parent, false);
		}
		TextView buyCountTv = (TextView) ViewHolder.findViewCached(convertView, 2131692381);
		TextView proNameTv = (TextView) ViewHolder.findViewCached(convertView, R.id.prod_name);

		OneShopMyCartListBean oneShopMyCartListBean = items.get(position);
		proNameTv.setText(oneShopMyCartListBean.prod_name);
		// Appends "人次" to the myCount field, so a count of 3 shows as "3人次".
		buyCountTv.setText(oneShopMyCartListBean.myCount + "人次");

		return convertView;
	}
}
