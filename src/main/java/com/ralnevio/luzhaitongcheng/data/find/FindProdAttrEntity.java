/*
 * Read-only record of one product attribute combination: id and name pairs under the prefixes one,
 * two, pOne and pTwo, an onhane count, and four price variants named discount, limit-time, panic
 * and plain price.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import java.io.Serializable;

public class FindProdAttrEntity implements Serializable {

	/**
	 * All prices are doubles, so sums or products of them can carry binary rounding error.
	 */
	private double discountPrice;
	private double limitTimePrice;
	private String oneId;
	private String oneName;
	private int onhane;
	private String pOneId;
	private String pOneName;
	private String pTwoid;
	private String pTwoname;
	private double panicPrice;
	private double price;
	private String twoId;
	private String twoName;

	public double getDiscountPrice() {
		return discountPrice;
	}

	public double getLimitTimePrice() {
		return limitTimePrice;
	}

	public String getOneId() {
		return oneId;
	}

	public String getOneName() {
		return oneName;
	}

	public int getOnhane() {
		return onhane;
	}

	public String getpOneId() {
		return pOneId;
	}

	public String getpOneName() {
		return pOneName;
	}

	public String getpTwoid() {
		return pTwoid;
	}

	public String getpTwoname() {
		return pTwoname;
	}

	public double getPanicPrice() {
		return panicPrice;
	}

	public double getPrice() {
		return price;
	}

	public String getTwoId() {
		return twoId;
	}

	public String getTwoName() {
		return twoName;
	}
}
