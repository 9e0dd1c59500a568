/*
 * Supplies two coupon prompts: one is read from the given_coupons_all_exchanged string resource on
 * each call, and the other is a fixed Chinese literal.
 */
package com.ralnevio.luzhaitongcheng.utils.tip;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;

public class CouponTipStringUtils {

	public static String getCouponTip1() {
		return BaseApplication.getInstance().getString(
				R.string.given_coupons_all_exchanged);
	}

	public static String getCouponTip2() {
		return "该优惠券还未生效";
	}
}
