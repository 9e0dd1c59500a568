/*
 * Supplies the prompts for placing and paying for a delivery order, such as location, store, item
 * name, type and weight, addresses, contacts, payment state and ordering hours. Each method is
 * static, keeps no state and can be called in any order. One text is read from the string
 * resources; the rest are fixed Chinese literals, so they stay the same whatever the device
 * language.
 */
package com.ralnevio.luzhaitongcheng.utils.tip;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;

public class DeliveryTipStringUtils {

	public static String getDeliveryTip1() {
		return "位置信息不正确";
	}

	public static String getDeliveryTip2() {
		// The resource is read through the application instance on every call, so the text follows
		// whatever resources are in effect at that moment.
		return BaseApplication.getInstance().getString(R.string.pls_select_store);
	}

	public static String getDeliveryTip3() {
		return "支付成功";
	}

	public static String getDeliveryTip4() {
		return "已选择货到付款";
	}

	public static String getDeliveryTip5() {
		return "支付结果确认中,请稍等...";
	}

	public static String getDeliveryTip6() {
		return "物品名称不能为空";
	}

	public static String getDeliveryTip7() {
		return "请选择物品类型";
	}

	public static String getDeliveryTip8() {
		return "请选择物品重量";
	}

	public static String getDeliveryTip9() {
		return "请填写发货地址";
	}

	public static String getDeliveryTip10() {
		return "请填写收货地址";
	}

	public static String getDeliveryTip11() {
		return "已超过配送时间范围，请明天下单";
	}

	public static String getDeliveryTip12() {
		return "请填写发货人联系方式!";
	}

	public static String getDeliveryTip13() {
		return "请填写收货人联系方式!";
	}

	public static String getDeliveryTip14() {
		// The wording matches getDeliveryTip10 except for the trailing exclamation mark; the two
		// are separate methods, so editing one leaves the other unchanged.
		return "请填写收货地址!";
	}

	public static String getDeliveryTip15() {
		return "配送地址与联系电话不能与先前的一致!";
	}
	public static String getDeliveryTip16()
	{
		return "当前时间不允许下单";
	}
}
