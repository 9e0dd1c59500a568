/*
 * Serializable holder of five public string fields, filled by Gson as elements of
 * CouponBean.coupons.
 */
package com.ralnevio.luzhaitongcheng.data;

import java.io.Serializable;

public class CouponPackageBean implements Serializable {
	public String money;
    public String full;
	public String coupon_name;
    public String from_time;
    public String to_time;
}
