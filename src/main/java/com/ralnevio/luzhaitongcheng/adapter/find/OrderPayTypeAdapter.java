/*
 * Shows payment methods as rows, each with a name, a leading icon and a radio image; only the row
 * whose position equals selectedIndex shows the "on" image. The index comes from the constructor
 * or from setSelectedIndex, which redraws the list. getSelectedPayWay returns the entry at that
 * index.
 */
package com.ralnevio.luzhaitongcheng.adapter.find;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.find.PayWayEntity;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

/***
 * 支付方式适配器
 */
public class OrderPayTypeAdapter extends BaseAdapter {


	/**
	 * -1 marks no row as selected; the constructor always replaces it with the value passed in.
	 */
	private int selectedIndex = -1;

	private String selectedPayName;

	private Context context;

	private LayoutInflater  inflater;

	private List<PayWayEntity> payWays;
	/**
	 * The 10 here is replaced in the constructor by 10dp converted to pixels.
	 */
	private int drawablePadding=10;
	public OrderPayTypeAdapter(Context context, List<PayWayEntity> payWays,int mSelectedIndex) {
		inflater = LayoutInflater.from(context);
		this.context=context;
		this.payWays = payWays;
		this.selectedIndex=mSelectedIndex;
		drawablePadding=DensityUtils.dip2px(context,10);
	}
	/**
	 * Whenever the list is non-empty this returns payWays.get(selectedIndex), so selectedIndex
	 * must by then point inside the list. Null is returned only for a null or empty list.
	 */
	public PayWayEntity getSelectedPayWay(){
		if(payWays!=null&&!payWays.isEmpty()){
			return payWays.get(selectedIndex);
		}
		return null;
	}
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}

	public PayWayEntity getPayWay(int index){
		return payWays.get(index);
	}
	
	@Override
	public int getCount() {
		return payWays.size();
	}

	@Override
	public Object getItem(int position) {
		return getPayWay(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_findpay_way_item, parent, false);
		}
		TextView name=(TextView) ViewHolder.findViewCached(convertView, R.id.activity_findpay_way_name);
		ImageView select=(ImageView) ViewHolder.findViewCached(convertView, R.id.activity_findpay_way_select);
		name.setText(payWays.get(position).payName);
		// The url field is passed to getDrawable as an int resource id, so it must hold a drawable
		// resource.
		Drawable drawable = context.getResources().getDrawable(
				payWays.get(position).url);
		// setCompoundDrawables draws with the bounds as given, so they are set to the drawable's
		// minimum size first; without bounds the icon would not show.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		name.setCompoundDrawablePadding(drawablePadding);
		name.setCompoundDrawables(drawable, null, null, null);

		if (selectedIndex == position) {
			select.setImageResource(R.drawable.btn_radio_on_small);
			// Updated only while the selected row is being drawn, so it reflects the selection
			// from the most recent draw of that row.
			selectedPayName = payWays.get(position).payName;
		} else {
			select.setImageResource(R.drawable.btn_radio_off_small);
		}
		return convertView;
	}


}
