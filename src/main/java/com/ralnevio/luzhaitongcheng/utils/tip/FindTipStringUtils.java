/*
 * Supplies prompts for product browsing, cart, comments and ratings, flash sales, customer
 * service, card entry and balance payment. Each method is static and independent of the others.
 * Two texts come from string resources through the application's base context: one by a literal
 * integer id and one by R.string.delete_success. The rest are fixed Chinese literals.
 */
package com.ralnevio.luzhaitongcheng.utils.tip;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;

public class FindTipStringUtils {

	public static String getFindTip1() {
		// The id is a plain integer literal rather than an R.string field, so the text is whatever
		// resource holds that id in the current build, and Context.getString throws
		// Resources.NotFoundException if none does.
		return BaseApplication.getInstance().getBaseContext()
				.getString(2131232286);
	}

	public static String getFindTip2() {
		return "请选择要删除的商品!";
	}

	// 请输入评论
	public static String getFindTip3() {
		return "请输入评论!";
	}

	// 评分不能为空
	public static String getFindTip4() {
		return "评分不能为空!";
	}

	public static String getFindTip5() {
		return "暂无商品数据!";
	}

	// 商品选择的时间已过时需要重新选择
	public static String getFindTip6() {
		return "所选的时间已过时,请重新选择!";
	}

	public static String getFindTip7() {
		return "请选择商品属性";
	}

	public static String getFindTip8() {
		return "请选择商品数量";
	}

	public static String getFindTip9() {
		return "积分不够";
	}

	public static String getFindTip10() {
		return "库存不够";
	}

	public static String getFindTip11() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.delete_success);
	}

	public static String getFindTip12() {
		return "该商品为新人专享";
	}

	public static String getFindTip13() {
		return "该商品已售完";
	}

	public static String getFindTip14() {
		return "该商品抢购结束";
	}

	public static String getFindTip15() {
		// This covers both states in one message, while getFindTip14 and getFindTip16 each name a
		// single state.
		return "该商品还未开抢或已结束";
	}

	public static String getFindTip16() {
		return "该商品还未开抢";
	}

	public static String getFindTip17() {
		return "该商品限时优惠已结束";
	}

	// 加入购物车成功
	public static String getFindTip18() {
		return "已添加至购物车";
	}
	public static String getFindTip19()
	{
		return "暂无客服人员，请稍后再试！";
	}

	public static String getFindTip20() {
		return "请输入卡号";
	}

	public static String getFindTip21() {
		return "请输入有效日期";
	}

	/**
	 * Unlike getFindTip21, which asks for a date to be entered, this text says the date that was
	 * entered is not valid.
	 */
	public static String getFindTip22() {
		return "请输入正确有效日期";
	}

	public static String getFindTip23() {
		return "请输入CVC";
	}
	public static String getFindTip24()
	{
		return "请选择要支付的余额!";
	}
}
