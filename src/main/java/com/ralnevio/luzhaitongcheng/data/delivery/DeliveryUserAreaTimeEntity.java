/*
 * Read-only pair of from and to strings, kept as text with no parsing or ordering check.
 */
package com.ralnevio.luzhaitongcheng.data.delivery;

import java.io.Serializable;

public class DeliveryUserAreaTimeEntity implements Serializable {

	private String from;
	private String to;

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}
}
