/*
 * Holds one flash-sale product row: id, name, image, shop name, regular and panic-buy prices, sold
 * and total counts, and two fields named jfcount and jfbuy_type. It has plain getters and setters
 * and no parsing or checks.
 */
package com.ralnevio.luzhaitongcheng.data;

import java.io.Serializable;

/**
 * 惊喜集市
 */
public class AppPaincProductEntity implements Serializable {

	private static final long serialVersionUID = -1798005735824891387L;

	private int id; // 产品ID
	private String name;
	private String image;
	/**
	 * Prices are strings, so any arithmetic or comparison needs the caller to parse them first; an
	 * empty or non-numeric value is not rejected here.
	 */
	private String price; // 金额
	private String panic_buy_price;
	private String shopname;
	/**
	 * Nothing here keeps sale_count at or below total_count; a remaining quantity such as 100 - 30
	 * = 70 must be computed by the caller.
	 */
	private int sale_count; // 已售
	private int total_count; // 总共
	private int jfcount ;
	private int jfbuy_type ;
	
	public int getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public int getJfbuy_type() {
		return jfbuy_type;
	}

	public int getJfcount() {
		return jfcount;
	}

	public String getName() {
		return name;
	}

	public String getPanic_buy_price() {
		return panic_buy_price;
	}

	public String getPrice() {
		return price;
	}

	public int getSale_count() {
		return sale_count;
	}

	public String getShopname() {
		return shopname;
	}

	public int getTotal_count() {
		return total_count;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setJfbuy_type(int jfbuy_type) {
		this.jfbuy_type = jfbuy_type;
	}

	public void setJfcount(int jfcount) {
		this.jfcount = jfcount;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPanic_buy_price(String panic_buy_price) {
		this.panic_buy_price = panic_buy_price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setSale_count(int sale_count) {
		this.sale_count = sale_count;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}

}
