/*
 * Holds one item line in a cart: ids, name, picture, unit price and subtotal as strings, quantity
 * and inventory as ints, delivery and type codes, an attribute list, and two boolean fields,
 * isCheck and isfocus. It only stores values, with no parsing, copying or checks. It implements
 * Serializable, which CartOrderBean.clone relies on because it serializes the item list.
 */
package com.ralnevio.luzhaitongcheng.data;

import com.ralnevio.luzhaitongcheng.data.find.FindProdShopCarAttrNodeEntity;

import java.io.Serializable;
import java.util.List;

public class CartOrderDetailBean  implements Serializable {

	private boolean isCheck;
	private int cartid;
	/**
	 * Nothing here keeps goods_number within inventory; a check such as 3 items against an
	 * inventory of 2 must happen in the caller.
	 */
	private int inventory;
	private int goods_id;
	private int goods_invoice;
	private String goods_name;
	private int goods_number;
	/**
	 * Price and subtotal are both strings, and this class never recomputes subtotal from price
	 * times quantity: 2 x "9.50" is not turned into "19.00" here.
	 */
	private String goods_price;
	private int oacid;
	private String picture;
	private String subtotal;
	private int send_type ;
	private String expid ;
	private int  typeid ;
	private int jfcount; 
	private boolean isfocus;
	
	/**
	 * This boolean getter is named getIsfocus, not isIsfocus; code that looks up accessors by name
	 * must use this spelling.
	 */
	public boolean getIsfocus() {
		return isfocus;
	}

	public void setIsfocus(boolean isfocus) {
		this.isfocus = isfocus;
	}

	/**
	 * This string id is separate from the int cartid and goods_id.
	 */
	private String id;

	private List<FindProdShopCarAttrNodeEntity> goods_attr;// 买家购物车属性列表

	public int getCartid() {
		return cartid;
	}

	public String getExpid() {
		return expid;
	}

	public List<FindProdShopCarAttrNodeEntity> getGoods_attr() {
		return goods_attr;
	}

	public int getGoods_id() {
		return goods_id;
	}

	public int getGoods_invoice() {
		return goods_invoice;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public int getGoods_number() {
		return goods_number;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public String getId() {
		return id;
	}

	public int getInventory() {
		return inventory;
	}

	public int getJfcount() {
		return jfcount;
	}

	public int getOacid() {
		return oacid;
	}

	public String getPicture() {
		return picture;
	}

	public int getSend_type() {
		return send_type;
	}

	public String getSubtotal() {
		return subtotal;
	}

	public int getTypeid() {
		return typeid;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCartid(int cartid) {
		this.cartid = cartid;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setExpid(String expid) {
		this.expid = expid;
	}

	public void setGoods_attr(List<FindProdShopCarAttrNodeEntity> goods_attr) {
		this.goods_attr = goods_attr;
	}

	public void setGoods_id(int goods_id) {
		this.goods_id = goods_id;
	}

	public void setGoods_invoice(int goods_invoice) {
		this.goods_invoice = goods_invoice;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public void setGoods_number(int goods_number) {
		this.goods_number = goods_number;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInventory(int inventory) {
		this.inventory = inventory;
	}

	public void setJfcount(int jfcount) {
		this.jfcount = jfcount;
	}

	public void setOacid(int oacid) {
		this.oacid = oacid;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setSend_type(int send_type) {
		this.send_type = send_type;
	}

	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}

	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}

}
