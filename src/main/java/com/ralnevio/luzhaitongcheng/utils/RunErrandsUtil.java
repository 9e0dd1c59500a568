/*
 * Static helpers that turn raw errand data into display text: a number pulled from an identifier,
 * colored spans for a price or any substring, and weight and distance labels with Chinese units.
 * formatPriceSpan builds the price fragment, puts it into a string resource, and then passes both
 * to highlightSubstring so that only the fragment is colored.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;

public class RunErrandsUtil {
	
	/**
	 * 解析id后面的数字
	 */
	public static int parseSuffixNumber(String id) {
		if (StringUtils.isNullOrEmpty(id))
			return 0;
		// Takes the text between the last underscore and the first dot after it. For example,
		// "icon_12.png" gives 12. No underscore, no following dot, or nothing between them gives
		// 0.
		int index = id.lastIndexOf("_");
		if (index < 0)
			return 0;
		int index1 = id.indexOf(".", index);
		if (index1 < 0)
			return 0;
		String s = id.substring(index + 1, index1);
		if (StringUtils.isNullOrEmpty(s))
			return 0;
		return Integer.parseInt(s);
	}
	
	/**
	 * 高亮显示价格
	 */
	public static Spannable formatPriceSpan(Context mContext, int strId, double price) {
		String priceString = MathExtendUtil.trimTrailingZero(String.valueOf(price));
		String prefixString = " + " + MoneysymbolUtils.getCurrencySymbol() + priceString;
		String text = mContext.getString(strId, prefixString);
		return highlightSubstring(mContext, text, prefixString);
	}
	
	/**
	 * 高亮显示部分内容
	 */
	public static Spannable highlightSubstring(Context mContext, final String text, final String spanString) {
		Spannable sp = new SpannableString(text);
		// The span covers only the first occurrence of spanString in text and uses the color
		// R.color.color_up.
		sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_up)), text.toString().indexOf(spanString.toString()),
				text.toString().indexOf(spanString.toString()) + spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sp;
	}
	
	/**
	 * 跑腿重量类型
	 */
	public static String formatWeight(int weight) {
		// Every weight below 5, including zero and negatives, shares one label. For example, 7
		// gives "7公斤".
		if (weight >= 5) {
			return weight + "公斤";
		}
		return "小于5公斤";
	}
	
	/**
	 * 跑腿距离类型
	 */
	public static String formatDistance(String distanceType, double distance) {
		if (StringUtils.isNullOrEmpty(distanceType))
			distanceType = "0";
		// A blank or unparseable type stays 0, so any non-negative distance gets the plain label.
		// Example: type "3" with distance 1.5 gives "3公里内", and distance 4 gives the trimmed "4.0"
		// followed by 公里.
		Double type = 0D;
		try {
			type = Double.valueOf(distanceType);
		} catch (Exception e) {
		}
		if (distance < type) {
			return MathExtendUtil.trimTrailingZero("" + distanceType) + "公里内";
		}
		return MathExtendUtil.trimTrailingZero("" + distance) + "公里";
	}
	
}
