/*
 * Read-only record of string fields given, unclaimed, g and u and int fields total and t, each
 * with a getter.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import java.io.Serializable;

public class MerchantLucksAndRedEnitity implements Serializable {

	private String g;
	private String given;
	private int t;
	private int total;
	private String u;
	private String unclaimed;

	public String getG() {
		return g;
	}

	public String getGiven() {
		return given;
	}

	public int getT() {
		return t;
	}

	public int getTotal() {
		return total;
	}

	public String getU() {
		return u;
	}

	public String getUnclaimed() {
		return unclaimed;
	}
}
