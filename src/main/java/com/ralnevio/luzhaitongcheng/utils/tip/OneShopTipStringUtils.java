/*
 * Supplies prompts for posting a shown order, cart adding and purchase limits. There are three
 * fixed Chinese literals and two texts read from string resources: one through R.string.pls_select
 * and one through a literal integer id whose text depends on the resources in the current build.
 */
package com.ralnevio.luzhaitongcheng.utils.tip;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;

public class OneShopTipStringUtils {

	public static String getOneShopTip1() {
		return "请输入晒单内容并且添加图片!";
	}

	public static String getOneShopTip2() {
		return BaseApplication.getInstance().getBaseContext().getString(R.string.pls_select);
	}

	public static String getOneShopTip3() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(2131232602);
	}

	// 加入购物车失败
	public static String getOneShopTip4() {
		return "加入购物车失败";
	}

	// 购买次数已达上限
	public static String getOneShopTip5() {
		return "您的购买次数已达上限";
	}
}
