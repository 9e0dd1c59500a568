/*
 * Carries an order's payment method, total amount and status, and parses them from a JSON string.
 * The fields have no @SerializedName, so the JSON keys must match the names pay_way, total_fee and
 * order_status exactly.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class ForumUpdateorderEntity extends BaseBean implements Serializable  {
	/** 付款方式 **/
	private String pay_way;
	/** 订单总金额**/
	private double total_fee;
	/** 订单状态 **/
	private int order_status;
	/**
	 * @return pay_way 付款方式
	 */
	public String getPay_way() {
		return pay_way;
	}
	/**
	 * pay_way 付款方式
	 * @param pay_way
	 */
	public void setPay_way(String pay_way) {
		this.pay_way = pay_way;
	}
	/**
	 * @return total_fee 订单总金额
	 */
	public double getTotal_fee() {
		return total_fee;
	}
	/**
	 * total_fee 订单总金额
	 * @param total_fee
	 */
	public void setTotal_fee(double total_fee) {
		this.total_fee = total_fee;
	}
	/**
	 * @return order_status 订单状态
	 */
	public int getOrder_status() {
		return order_status;
	}
	/**
	 * order_status 订单状态
	 * @param order_status
	 */
	public void setOrder_status(int order_status) {
		this.order_status = order_status;
	}
	
	
	@Override
	public <T> T parser(T jsonStr) {
		ForumUpdateorderEntity bean=null;
		// Only null is checked here, so "", "[]" and any other text go straight to
		// GsonUtil.fromJson2, and what comes back for them depends on that helper.
		if (jsonStr!=null) {
	        String json=jsonStr.toString();
	        // The TypeToken wraps a class that is not generic, so it gives the same type as
	        // ForumUpdateorderEntity.class.
	        Type type=new TypeToken<ForumUpdateorderEntity>(){}.getType();
	        bean=GsonUtil.fromJson2(json, type);
	    }
		return (T) bean;
	}
	
}
