/*
 * Renders a list of membership packages, inflating a fresh row for each position and filling it
 * from the RecruitEtpVipBean at that index. Each row gets the skin's shadow color on its title row
 * and a themed card background on its use button. A listener set with setItemClickListener is
 * attached to the use button of each row built afterwards. The button is tagged with the row
 * position, so one shared listener can tell which package was tapped.
 */
package com.ralnevio.luzhaitongcheng.adapter.recruit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitEtpVipBean;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.PriceUtil;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;

import java.util.List;

/**
 * 会员套餐
 */

public class RecruitEnterpriseSetMealAdapter extends BaseAdapter {

	private Context context;
	private List<RecruitEtpVipBean> dataList;
	private View.OnClickListener itemClickListener;
	private RecruitEtpVipBean currentItem;

	public RecruitEnterpriseSetMealAdapter(Context context,
			List<RecruitEtpVipBean> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	/**
	 * getView reads this field while building each row, so rows built before this call keep no
	 * listener until they are rebuilt.
	 */
	public void setItemClickListener(View.OnClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can exist before its data arrives.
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
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.adapter_recruit_enterprise_meal_list, parent, false);
		TextView desTv = (TextView) view
				.findViewById(R.id.desTv);
		TextView useTv = (TextView) view
				.findViewById(R.id.useTv);
		TextView priceTv = (TextView) view
				.findViewById(R.id.priceTv);
		TextView zdTv = (TextView) view
				.findViewById(R.id.zdTv);
		TextView fbtvTv = (TextView) view
				.findViewById(R.id.fbTv);
		TextView sxTv = (TextView) view
				.findViewById(R.id.sxTv);
		TextView jlTv = (TextView) view
				.findViewById(R.id.jlTv);

		RelativeLayout titleRowRl = (RelativeLayout) view.findViewById(R.id.titleRowRl);
		titleRowRl.setBackgroundColor(SkinUtils.getInstance().getShadowColor());

		// The padding is 15dp left and right and 5dp top and bottom, converted to pixels for the
		// screen density.
		int polishLeft = DensityUtils.dip2px(context, 15);
		int polishTop = DensityUtils.dip2px(context, 5);
		ThemeColorUtils.applyThemeCardWithPadding(useTv,
				polishLeft, polishTop, polishLeft, polishTop);
		useTv.setTextColor(context.getResources().getColor(android.R.color.white));

		currentItem = dataList.get(position);

		desTv.setText(currentItem.title);
		// The price is the currency symbol followed by costprice, as text padded to fixed decimal
		// places by PriceUtil.
		priceTv.setText(MoneysymbolUtils.getCurrencySymbol() +
				PriceUtil.padDecimalPlaces(currentItem.costprice+""));

		zdTv.setText("置顶次数: " + currentItem.totaltop);
		fbtvTv.setText("职位发布次数: " + currentItem.totalpublish);
		sxTv.setText("刷新次数: " + currentItem.totalref);
		jlTv.setText("简历下载次数: " + currentItem.totaldown);

		if (null != itemClickListener) {

			// The position travels as the view tag, so the shared listener reads getTag to find
			// the chosen package.
			useTv.setTag(position);
			useTv.setOnClickListener(itemClickListener);
		}

		return view;
	}
}
