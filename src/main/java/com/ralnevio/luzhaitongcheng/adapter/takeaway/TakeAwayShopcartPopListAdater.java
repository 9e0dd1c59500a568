/*
 * Binds one shopping-cart entry per row of a popup list: dish name, a minus/quantity/add stepper,
 * the line price with an optional struck-through full-price total, and an attribute spec line. The
 * minus and add containers carry the entry as their tag and share the listener given to
 * setClickListener. convert reads that listener at bind time, so rows bound before it is set get
 * no click handling. The price comes from the entry's count, stock, discount count and prices, and
 * buildSpecText supplies the spec text.
 */
package com.ralnevio.luzhaitongcheng.adapter.takeaway;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.widget.AdapterHolder;
import com.ralnevio.luzhaitongcheng.core.widget.OAdapter;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayShopCartListEntity;
import com.ralnevio.luzhaitongcheng.utils.GradientDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.PriceUtil;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;

import java.util.Collection;

public class TakeAwayShopcartPopListAdater extends OAdapter<TakeAwayShopCartListEntity> {

	private View.OnClickListener clickListener;

	public TakeAwayShopcartPopListAdater(AbsListView listView, Collection<TakeAwayShopCartListEntity> mDatas) {
		super(listView, mDatas, 2130904093);
	}

	public void setClickListener(View.OnClickListener listener){
		this.clickListener = listener;
	}

	@Override
	public void convert(AdapterHolder itemHolder, TakeAwayShopCartListEntity item, boolean isScrolling) {
		TextView tvDishName = (TextView) itemHolder.getView(R.id.tv_dish_name);
		LinearLayout llCalcMinusRoot = (LinearLayout) itemHolder.getView(R.id.ll_calc_minus_root);
		LinearLayout llCalcAddRoot = (LinearLayout) itemHolder.getView(R.id.ll_calc_add_root);
		EditText etDishNum = (EditText) itemHolder.getView(R.id.et_dish_num);
		TextView tvCurrentPrice = (TextView) itemHolder.getView(R.id.tv_current_price);
		TextView tvSpec = (TextView) itemHolder.getView(R.id.tv_spec);
		View lineView = itemHolder.getView(R.id.view_line);
		TextView tvOriginalPrice = (TextView) itemHolder.getView(R.id.tv_original_price);

		// Both stepper backgrounds are rebuilt as new ovals on every bind: minus uses a fixed
		// color resource, while add follows the skin's primary color so it tracks the theme.
		int minusColor = context.getResources().getColor(2131558550);
		Drawable minusDrawable = GradientDrawableUtils.createOval(minusColor, 0, minusColor, 0,  0);
		llCalcMinusRoot.setBackgroundDrawable(minusDrawable);
		int skinColor =  SkinUtils.getInstance().getPrimaryColor();
		Drawable drawable = GradientDrawableUtils.createOval(skinColor, 0, skinColor, 0,  0);
		llCalcAddRoot.setBackgroundDrawable(drawable);
		// setFlags replaces the whole flag set, which drops anti-aliasing, so it is turned back on
		// right after.
		tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		tvOriginalPrice.getPaint().setAntiAlias(true);


		// INVISIBLE rather than GONE keeps the separator's space in the layout for rows without a
		// product id.
		if(StringUtils.isNullOrEmpty(item.getProdId())){
			lineView.setVisibility(View.INVISIBLE);
		} else {
			lineView.setVisibility(View.VISIBLE);
		}
		tvDishName.setText(item.getProdName());

		// With a zero or negative count only the add button shows; minus and the number become
		// INVISIBLE so the add button keeps its position.
		if (item.getShopCarCount() > 0) {
			llCalcMinusRoot.setVisibility(View.VISIBLE);
			llCalcAddRoot.setVisibility(View.VISIBLE);
			etDishNum.setVisibility(View.VISIBLE);
			etDishNum.setText(String.valueOf(item.getShopCarCount()));
		}else{
			llCalcAddRoot.setVisibility(View.VISIBLE);
			llCalcMinusRoot.setVisibility(View.INVISIBLE);
			etDishNum.setVisibility(View.INVISIBLE);
		}
		// Discount pricing applies when the discount price is above -1 and a positive number of
		// units qualify; the count times the normal price is then shown struck through as the
		// original total. Stock caps the discounted units only when it is positive and below
		// discountNum.
		if(item.getDicountPrice() > -1.0 && item.getDiscountNum() > 0){
			//打完折了
			tvOriginalPrice.setVisibility(View.VISIBLE);
			int discountNum = item.getDiscountNum();
			int inventoryNum = item.getStockNum();
			String discountPrice;
			// Zero stock means no unit gets the discount, so the whole count is charged at the
			// normal price and the struck-through total is hidden again.
			if(inventoryNum==0){
				discountPrice = MathExtendUtil.trimTrailingZero("" +  MathExtendUtil.multiplyByString(item.getShopCarCount() , item.getProdPrice()));
				tvCurrentPrice.setText(PriceUtil.buildPriceSpannable(context, discountPrice,10, 15));
				tvOriginalPrice.setVisibility(View.GONE);
			}else if(inventoryNum > 0 && inventoryNum < discountNum){
				if(item.getShopCarCount() <= inventoryNum){
					discountPrice = MathExtendUtil.trimTrailingZero("" +  MathExtendUtil.multiply2(item.getShopCarCount() , item.getDicountPrice()));
					tvCurrentPrice.setText(PriceUtil.buildPriceSpannable(context, discountPrice,10, 15));
					tvOriginalPrice.setText(MoneysymbolUtils.prefixCurrencySymbolWithSpace(MathExtendUtil.trimTrailingZero("" + MathExtendUtil.multiplyByString(item.getShopCarCount() , item.getProdPrice()))));
				} else {
					// Count above stock: with stock 3 and count 4, three units go through
					// multiply2 with the discount price, the remaining one through
					// multiplyByString with the normal price, and add2 combines the two.
					int numLittleThanDisNum = item.getShopCarCount() - inventoryNum;
					discountPrice = MathExtendUtil.trimTrailingZero(""+MathExtendUtil.add2(MathExtendUtil.multiply2(inventoryNum , item.getDicountPrice()), MathExtendUtil.multiplyByString(numLittleThanDisNum ,item.getProdPrice())));
					tvCurrentPrice.setText(PriceUtil.buildPriceSpannable(context, discountPrice,10, 15));
					tvOriginalPrice.setText(MoneysymbolUtils.prefixCurrencySymbolWithSpace(MathExtendUtil.trimTrailingZero("" + MathExtendUtil.multiplyByString(item.getShopCarCount() , item.getProdPrice()))));
				}
			} else if (item.getShopCarCount() <= discountNum){
				discountPrice = MathExtendUtil.trimTrailingZero("" +  MathExtendUtil.multiply2(item.getShopCarCount() , item.getDicountPrice()));
				tvCurrentPrice.setText(PriceUtil.buildPriceSpannable(context, discountPrice,10, 15));
				tvOriginalPrice.setText(MoneysymbolUtils.prefixCurrencySymbolWithSpace(MathExtendUtil.trimTrailingZero("" + MathExtendUtil.multiplyByString(item.getShopCarCount() , item.getProdPrice()))));
			}else {
					int numLittleThanDisNum = item.getShopCarCount() - discountNum;
					discountPrice = MathExtendUtil.trimTrailingZero(""+MathExtendUtil.add2(MathExtendUtil.multiply2(discountNum , item.getDicountPrice()), MathExtendUtil.multiplyByString(numLittleThanDisNum ,item.getProdPrice())));
					tvCurrentPrice.setText(PriceUtil.buildPriceSpannable(context, discountPrice,10, 15));
					tvOriginalPrice.setText(MoneysymbolUtils.prefixCurrencySymbolWithSpace(MathExtendUtil.trimTrailingZero("" + MathExtendUtil.multiplyByString(item.getShopCarCount() , item.getProdPrice()))));
			}
		} else {
			//没打折
			if(StringUtils.isNullOrEmpty(item.getShopId())){
				tvOriginalPrice.setVisibility(View.GONE);
				String price = MathExtendUtil.trimTrailingZero("" + item.getProdPrice());
				tvCurrentPrice.setText(PriceUtil.buildPriceSpannable(context, price,10, 15));
			}else{
				tvOriginalPrice.setVisibility(View.GONE);
				String price = MathExtendUtil.trimTrailingZero("" + MathExtendUtil.multiplyByString(item.getShopCarCount(), item.getProdPrice()));
				tvCurrentPrice.setText(PriceUtil.buildPriceSpannable(context, price,10, 15));
			}
		}

		// The tags let the shared listener tell which entry's button was tapped.
		llCalcMinusRoot.setTag(item);
		llCalcAddRoot.setTag(item);
		llCalcMinusRoot.setOnClickListener(clickListener);
		llCalcAddRoot.setOnClickListener(clickListener);
		String spec = buildSpecText(item);
		if(!StringUtils.isNullOrEmpty(spec)){
			tvSpec.setVisibility(View.VISIBLE);
			tvSpec.setText(spec);
		}else {
			tvSpec.setVisibility(View.GONE);
			tvSpec.setText(null);
		}
	}

	/**
	 * Builds the first attribute as name:value followed by a tab, then the second as name:value,
	 * each only when its two checked fields are non-empty. A null entity or no matching part gives
	 * an empty string, which hides the spec view.
	 */
	private String buildSpecText(TakeAwayShopCartListEntity entity){
		StringBuffer sb = new StringBuffer();
		if(entity!=null){
			if(!StringUtils.isNullOrEmpty(entity.getPoneId()) && !StringUtils.isNullOrEmpty(entity.getAoneId())){
				sb.append(entity.getPoneName());
				sb.append(":");
				sb.append(entity.getAoneName());
				sb.append("\t");
			}
			if(!StringUtils.isNullOrEmpty(entity.getPtwoId()) && !StringUtils.isNullOrEmpty(entity.getAtwoName())){
				sb.append(entity.getPtwoName());
				sb.append(":");
				sb.append(entity.getAtwoName());
			}
		}
		return sb.toString();
	}
}
