/*
 * Read-only coupon entry with discount and money kept as strings and an int type code.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import java.io.Serializable;

public class FindProdShopDetailsCouponEntity implements Serializable {

	private String discount;
	private String money;
	private int type;

	public String getDiscount() {
		return discount;
	}

	public String getMoney() {
		return money;
	}

	public int getType() {
		return type;
	}
}
