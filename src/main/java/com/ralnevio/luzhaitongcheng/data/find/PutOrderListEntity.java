/*
 * Mutable order line with picture, shop name, attribute text, price, buy count and the int flags
 * isGive and isJifen, each with getter and setter.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import java.io.Serializable;

public class PutOrderListEntity implements Serializable {

	private String attrStr;
	private int buyCount;
	private int isGive;
	private int isJifen;
	private String picture;
	/**
	 * price is a double, so multiplying it by buyCount can carry binary rounding error; for
	 * example 0.1 * 3 gives 0.30000000000000004.
	 */
	private double price;
	private String shopName;

	public String getAttrStr() {
		return attrStr;
	}

	public void setAttrStr(String attrStr) {
		this.attrStr = attrStr;
	}

	public int getBuyCount() {
		return buyCount;
	}

	public void setBuyCount(int buyCount) {
		this.buyCount = buyCount;
	}

	public int getIsGive() {
		return isGive;
	}

	public void setIsGive(int isGive) {
		this.isGive = isGive;
	}

	public int getIsJifen() {
		return isJifen;
	}

	public void setIsJifen(int isJifen) {
		this.isJifen = isJifen;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
}
