/*
 * Serializable holder of an order id and a user id, read and written through plain getters and
 * setters.
 */
package com.ralnevio.luzhaitongcheng.data;

import java.io.Serializable;

public class CancelEntity implements Serializable {

	private String orderId;
	private String userId;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
