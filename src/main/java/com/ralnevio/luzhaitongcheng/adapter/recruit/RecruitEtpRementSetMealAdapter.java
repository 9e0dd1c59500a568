/*
 * Shows membership packages as selectable rows, each filled from the RecruitEtpVipBean at its
 * position and given a fixed 80dp height. The row whose index equals selectedPosition shows the
 * checked icon, and every other row shows the unchecked one. selectedPosition starts at -1, so no
 * row is checked at first. setSelectedPosition stores the new index and asks the list to redraw,
 * so the old choice loses its mark.
 */
package com.ralnevio.luzhaitongcheng.adapter.recruit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitEtpVipBean;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;

import java.util.List;

/**
 * 会员套餐
 */

public class RecruitEtpRementSetMealAdapter extends BaseAdapter {

	private Context context;
	private List<RecruitEtpVipBean> dataList;
	/**
	 * -1 matches no row index, so nothing is checked until a position is chosen.
	 */
	private int selectedPosition = -1;

	public RecruitEtpRementSetMealAdapter(Context context,
			List<RecruitEtpVipBean> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		// getView reads selectedPosition only while a row is built. Without this refresh, the
		// visible icons would keep showing the previous selection.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return null == dataList ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int i) {
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.adapter_recruit_enterprise_hot_meal_list, null);
		RelativeLayout rl = (RelativeLayout) view
				.findViewById(R.id.rl);
		// Sets the row's layout params to match parent width and 80dp height, in pixels for the
		// screen density.
		rl.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context,
						80)));
		TextView desTv = (TextView) view
				.findViewById(R.id.desTv);
		TextView priceTv = (TextView) view
				.findViewById(R.id.priceTv);
		ImageView iconIv = (ImageView) view
				.findViewById(R.id.iconIv);
		TextView zdTv = (TextView) view
				.findViewById(R.id.zdTv);
		TextView fbTv = (TextView) view
				.findViewById(R.id.fbTv);
		TextView sxTv = (TextView) view
				.findViewById(R.id.sxTv);
		TextView jlTv = (TextView) view
				.findViewById(R.id.jlTv);

		desTv.setText(dataList.get(position).title);
		// The price is the currency symbol followed by costprice as text, with trailing zeros
		// trimmed by MathExtendUtil.
		priceTv.setText(MoneysymbolUtils.getCurrencySymbol() + MathExtendUtil.trimTrailingZero(dataList.get(position).costprice + ""));

		zdTv.setText("置顶次数: " + dataList.get(position).totaltop);
		sxTv.setText("刷新次数: " + dataList.get(position).totalref);
		fbTv.setText("职位发布: " + dataList.get(position).totalpublish);
		jlTv.setText("简历下载: " + dataList.get(position).totaldown);

		// Each rebuild sets the icon both ways, so a row that lost the selection gets the
		// unchecked icon back.
		if (selectedPosition == position)
			iconIv.setImageResource(R.mipmap.hottopic_icon_checked);
		else
			iconIv.setImageResource(R.mipmap.hottopic_icon_unchecked);

		return view;
	}

}
