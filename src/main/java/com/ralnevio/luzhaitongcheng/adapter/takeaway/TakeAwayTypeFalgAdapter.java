/*
 * Lists an order's price adjustments in a BaseAdapter. Each TakeAwayTypeFlagEntity's type picks an
 * icon and a label, and its subtractMoney is shown as a negative amount with a currency symbol.
 * Rows are recycled through convertView, and child lookups go through ViewHolder.findViewCached.
 */
package com.ralnevio.luzhaitongcheng.adapter.takeaway;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayTypeFlagEntity;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

public class TakeAwayTypeFalgAdapter extends BaseAdapter {

	private Context context;
	private List<TakeAwayTypeFlagEntity> entities;

	public TakeAwayTypeFalgAdapter(Context context,
								   List<TakeAwayTypeFlagEntity> entities) {
		super();
		this.context = context;
		this.entities = entities;
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not stay tied to an entity when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					2130903686, parent, false);
		}
		TextView tvFlag = (TextView) ViewHolder.findViewCached(convertView,
				R.id.tv_palyway_flag);
		TextView tvFlagAmount = (TextView) ViewHolder.findViewCached(convertView,
				R.id.tv_payway_flag_account);
		TakeAwayTypeFlagEntity takeAwayTypeFlagEntity = entities.get(position);
		Drawable drawable;
		// Type 0 is a spend-threshold reduction, 2 uses a coupon and 3 pays from the balance. Any
		// other type matches no case and leaves a recycled row with its previous icon and text.
		switch (takeAwayTypeFlagEntity.type) {
			case 0:
				drawable = context.getResources().getDrawable(2130839032);
				/// 这一步必须要做,否则不会显示.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
				tvFlag.setCompoundDrawables(drawable, null, null, null);
				tvFlag.setCompoundDrawablePadding(DensityUtils.dip2px(context,10F));
				// Each amount passes through trimTrailingZero and is followed by the getYuanUnit
				// text, so the label reads as the threshold, then the reduction, then the word for
				// discount.
				tvFlag.setText("满"+MathExtendUtil.trimTrailingZero("" + takeAwayTypeFlagEntity.enoughMoney)+ MoneysymbolUtils.getYuanUnit()+"减"+MathExtendUtil.trimTrailingZero("" + takeAwayTypeFlagEntity.subtractMoney)+ MoneysymbolUtils.getYuanUnit()+"优惠");
				tvFlagAmount.setText("-" + formatPrice(takeAwayTypeFlagEntity.subtractMoney));
				break;
			case 2:
				drawable = context.getResources().getDrawable(2130838987);
				/// 这一步必须要做,否则不会显示.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
				tvFlag.setCompoundDrawables(drawable, null, null, null);
				tvFlag.setCompoundDrawablePadding(DensityUtils.dip2px(context,10F));
				tvFlag.setText("使用优惠券");
				tvFlagAmount.setText("-" + formatPrice(takeAwayTypeFlagEntity.subtractMoney));
				break;
			case 3:
				drawable = context.getResources().getDrawable(2130839003);
				/// 这一步必须要做,否则不会显示.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
				tvFlag.setCompoundDrawables(drawable, null, null, null);
				tvFlag.setCompoundDrawablePadding(DensityUtils.dip2px(context,10F));
				tvFlag.setText("使用余额支付");
				tvFlagAmount.setText("-" + formatPrice(takeAwayTypeFlagEntity.subtractMoney));
				break;
		}
		return convertView;
	}

	/**
	 * Trims trailing zeros from the string amount, then prefixes the currency symbol; callers put
	 * a minus sign in front so every adjustment reads as a deduction.
	 */
	private String formatPrice(String price) {
		return MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil
				.trimTrailingZero(price));
	}
}
