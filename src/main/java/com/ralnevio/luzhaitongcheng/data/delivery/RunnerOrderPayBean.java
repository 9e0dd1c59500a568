/*
 * Holds the payment data returned for an order: its number, amount, status and time, plus string
 * fields prefixed al_ and wx_ and an st_key. Gson maps the JSON onto these fields, taking the key
 * from SerializedName where present and from the field name otherwise. The parser override turns
 * raw text into either a list of new beans or one new bean. The other methods only store and
 * return fields.
 */
package com.ralnevio.luzhaitongcheng.data.delivery;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Every field is a String, double or int, so Java serialization of an instance needs no other
 * serializable types.
 */
public class RunnerOrderPayBean extends BaseBean implements Serializable {
	private String al_account;
	private String al_orderinfo;
	private String al_partner_id;
	private String al_private_key;
	private String al_public_key;
	/**
	 * Read from order_money. A missing key leaves 0.0, which reads the same as a zero amount.
	 */
	@SerializedName("order_money")
	private double orderMoney;
	@SerializedName("order_no")
	private String orderNo;
	@SerializedName("order_status")
	private int orderStatus;
	private String st_key;
	private String order_url;
	@SerializedName("sent_time")
	private String sentTime;
	private String wx_apikey;
	private String wx_appid;
	private String wx_noncestr;
	private String wx_package;
	private String wx_partnerid;
	private String wx_prepayid;
	private String wx_sign;
	private String wx_timestamp;

	public String getAl_account() {
		return al_account;
	}

	public String getAl_orderinfo() {
		return al_orderinfo;
	}

	public String getAl_partner_id() {
		return al_partner_id;
	}

	public String getAl_private_key() {
		return al_private_key;
	}

	public String getAl_public_key() {
		return al_public_key;
	}

	public double getOrderMoney() {
		return orderMoney;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public String getOrder_url() {
		return order_url;
	}

	public String getSentTime() {
		return sentTime;
	}

	public String getSt_key() {
		return st_key;
	}

	public String getWx_apikey() {
		return wx_apikey;
	}

	public String getWx_appid() {
		return wx_appid;
	}

	public String getWx_noncestr() {
		return wx_noncestr;
	}

	public String getWx_package() {
		return wx_package;
	}

	public String getWx_partnerid() {
		return wx_partnerid;
	}

	public String getWx_prepayid() {
		return wx_prepayid;
	}

	public String getWx_sign() {
		return wx_sign;
	}

	public String getWx_timestamp() {
		return wx_timestamp;
	}

	/**
	 * Applies the same rules as RunnerOrderBean.parser. Null, "[]" or "" gives null, text starting
	 * with "[{" gives a List<RunnerOrderPayBean>, text starting with "{" gives one
	 * RunnerOrderPayBean, and any other start, including leading whitespace, gives null. Malformed
	 * JSON makes Gson throw JsonSyntaxException, and the caller must expect whichever shape the
	 * text has.
	 */
	@Override
	public <T> T parser(T json) {
		Object result = null;
		if (json == null || json.equals("[]") || json.equals("")) {
			return (T) result;
		}

		String back = json.toString();
		if (back.startsWith("[{")) {
			// Capturing the element type lets Gson create RunnerOrderPayBean elements rather than
			// generic maps.
			Type listType = new TypeToken<List<RunnerOrderPayBean>>() {
			}.getType();
			Gson gson = new Gson();
			result = gson.fromJson(back, listType);
		} else if (back.startsWith("{")) {
			Gson gson = new Gson();
			result = gson.fromJson(back, RunnerOrderPayBean.class);
		}
		return (T) result;
	}

	/**
	 * Setters store values unchecked, including null.
	 */
	public void setAl_account(String al_account) {
		this.al_account = al_account;
	}

	public void setAl_orderinfo(String al_orderinfo) {
		this.al_orderinfo = al_orderinfo;
	}

	public void setAl_partner_id(String al_partner_id) {
		this.al_partner_id = al_partner_id;
	}

	public void setAl_private_key(String al_private_key) {
		this.al_private_key = al_private_key;
	}

	public void setAl_public_key(String al_public_key) {
		this.al_public_key = al_public_key;
	}

	public void setOrderMoney(double orderMoney) {
		this.orderMoney = orderMoney;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setOrder_url(String order_url) {
		this.order_url = order_url;
	}

	public void setSentTime(String sentTime) {
		this.sentTime = sentTime;
	}

	public void setSt_key(String st_key) {
		this.st_key = st_key;
	}

	public void setWx_apikey(String wx_apikey) {
		this.wx_apikey = wx_apikey;
	}

	public void setWx_appid(String wx_appid) {
		this.wx_appid = wx_appid;
	}

	public void setWx_noncestr(String wx_noncestr) {
		this.wx_noncestr = wx_noncestr;
	}

	public void setWx_package(String wx_package) {
		this.wx_package = wx_package;
	}

	public void setWx_partnerid(String wx_partnerid) {
		this.wx_partnerid = wx_partnerid;
	}

	public void setWx_prepayid(String wx_prepayid) {
		this.wx_prepayid = wx_prepayid;
	}

	public void setWx_sign(String wx_sign) {
		this.wx_sign = wx_sign;
	}

	public void setWx_timestamp(String wx_timestamp) {
		this.wx_timestamp = wx_timestamp;
	}
}
