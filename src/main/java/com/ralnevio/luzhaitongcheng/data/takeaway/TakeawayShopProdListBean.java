/*
 * One product-type group for a shop list: an id, a name, its products, and three values that only
 * setters here change, namely a selection flag, a coupon flag and a cart count.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import java.io.Serializable;
import java.util.List;

public class TakeawayShopProdListBean implements Serializable {
	private int i;
	private String n;
	private List<TakeawayShopProdBean> p;
	/**
	 * These three fields are not annotated, so Gson fills them only if keys with the same names
	 * appear, and they default to false or 0.
	 */
	private boolean isselect;
	private boolean coupons;
	private int shopCartNum;

	public int getI() {
		return i;
	}

	public String getN() {
		return n;
	}

	/**
	 * May return null when the group carries no p key.
	 */
	public List<TakeawayShopProdBean> getP() {
		return p;
	}

	public boolean isselect() {
		return isselect;
	}

	public int getShopCartNum() {
		return shopCartNum;
	}

	public void setCoupons(boolean coupons) {
		this.coupons = coupons;
	}

	public void setI(int i) {
		this.i = i;
	}

	public void setIsselect(boolean isselect) {
		this.isselect = isselect;
	}

	public void setN(String n) {
		this.n = n;
	}

	public void setP(List<TakeawayShopProdBean> p) {
		this.p = p;
	}

	public void setShopCartNum(int shopCartNum) {
		this.shopCartNum = shopCartNum;
	}

	public boolean isCoupons() {
		return coupons;
	}
}
