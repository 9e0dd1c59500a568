/*
 * Holds one shop's group in a shopping cart: shop identity and hours, fees and minimum order,
 * invoice and cash flags, its item list, three offer lists and an isCheck flag. parser turns a
 * JSON array of shop groups into a list with Gson. clone makes a deep copy by writing the bean to
 * a byte stream and reading it back, so nested items and offers are copied too.
 */
package com.ralnevio.luzhaitongcheng.data;

import com.ralnevio.luzhaitongcheng.data.find.DeductEntity;
import com.ralnevio.luzhaitongcheng.data.find.GiveEntity;
import com.ralnevio.luzhaitongcheng.data.find.ReturnEntity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class CartOrderBean extends BaseBean implements Serializable,
		Cloneable {

	private boolean isCheck;

	private int cash_flag;

	private int isClose;
	private int invoice;
	/**
	 * least_money is a double while shipping_fee is a string, so comparing an order total against
	 * them needs different handling.
	 */
	private double least_money;
	/**
	 * JSON keys shopid and shop_name map to shopId and shopName; the other fields use their own
	 * names as keys.
	 */
	@SerializedName("shopid")
	private String shopId;
	@SerializedName("shop_name")
	private String shopName;
	private String shipping_fee;
	private String from_time;
	private String to_time;
	private String rest_from;
	private String rest_to;

	private List<DeductEntity> deduct; // 优惠的集合
	/**
	 * The JSON key is return, a Java keyword, so the field needs a different name and this
	 * annotation.
	 */
	@SerializedName("return")
	private List<ReturnEntity> renturEntity; // 返现的集合
	private List<GiveEntity> give; // 赠送的集合

	private List<CartOrderDetailBean> cartlist;

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Returns null instead of throwing when copying fails, for example when an object
		// reachable from this bean is not Serializable; callers must check the result.
		Object b = null;
		// 通过对象串行化来实现对象的完全复制
		try {
			// 把对象写入字节流
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			// writeObject walks the whole object graph, so the cart item and offer lists are
			// serialized with this bean and come back as new objects.
			oos.writeObject(this);
			// 从字节流中恢复数据重新构造对象
			ByteArrayInputStream bais = new ByteArrayInputStream(
					baos.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bais);
			// The copy is a separate object graph: changing its cartlist or any item in it does
			// not affect this bean.
			b = ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	public List<CartOrderDetailBean> getCartlist() {
		return cartlist;
	}

	public int getCash_flag() {
		return cash_flag;
	}

	public List<DeductEntity> getDeduct() {
		return deduct;
	}

	public String getFrom_time() {
		return from_time;
	}

	public List<GiveEntity> getGive() {
		return give;
	}

	public int getInvoice() {
		return invoice;
	}

	public int getIsClose() {
		return isClose;
	}

	public double getLeast_money() {
		return least_money;
	}

	public List<ReturnEntity> getRenturEntity() {
		return renturEntity;
	}

	public String getRest_from() {
		return rest_from;
	}

	public String getRest_to() {
		return rest_to;
	}

	public String getShipping_fee() {
		return shipping_fee;
	}

	public String getShopId() {
		return shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public String getTo_time() {
		return to_time;
	}

	public boolean isCheck() {
		return isCheck;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T json) {
		// Same contract as AddressBean.parser: null unless the input is text beginning with "[{";
		// otherwise a new list, with this instance left unchanged.
		List<CartOrderBean> CartOrderBeanList = null;
		if (json != null && !json.equals("[]") && !json.equals("")) {
			String str = json.toString();
			if (str.startsWith("[{")) {
				CartOrderBeanList = new Gson().fromJson(str,
						new TypeToken<List<CartOrderBean>>() {
						}.getType());
				return (T) CartOrderBeanList;
			}
		}
		return (T) CartOrderBeanList;
	}

	public void setCartlist(List<CartOrderDetailBean> cartlist) {
		this.cartlist = cartlist;
	}

	public void setCash_flag(int cash_flag) {
		this.cash_flag = cash_flag;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setDeduct(List<DeductEntity> deduct) {
		this.deduct = deduct;
	}

	public void setFrom_time(String from_time) {
		this.from_time = from_time;
	}

	public void setGive(List<GiveEntity> give) {
		this.give = give;
	}

	public void setInvoice(int invoice) {
		this.invoice = invoice;
	}

	public void setIsClose(int isClose) {
		this.isClose = isClose;
	}

	public void setLeast_money(double least_money) {
		this.least_money = least_money;
	}

	public void setRenturEntity(List<ReturnEntity> renturEntity) {
		this.renturEntity = renturEntity;
	}

	public void setRest_from(String rest_from) {
		this.rest_from = rest_from;
	}

	public void setRest_to(String rest_to) {
		this.rest_to = rest_to;
	}

	public void setShipping_fee(String shipping_fee) {
		this.shipping_fee = shipping_fee;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setTo_time(String to_time) {
		this.to_time = to_time;
	}

}
