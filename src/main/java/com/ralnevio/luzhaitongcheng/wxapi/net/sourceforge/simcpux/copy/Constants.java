/*
 * Mutable static WeChat settings, overwritten by WXPay before each payment.
 */
package com.ralnevio.luzhaitongcheng.wxapi.net.sourceforge.simcpux.copy;

/**
 * 微信配置
 */
public class Constants {
	public static String appId = "YOUR_WECHAT_APP_ID"; //开放平台
	public static String payTag = " "; //支付时由WXPay设置
}
