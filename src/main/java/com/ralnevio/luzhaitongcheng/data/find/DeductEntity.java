/*
 * Read-only pair of doubles, cost and money.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import java.io.Serializable;

public class DeductEntity implements Serializable {

	private double cost;
	private double money;

	public double getCost() {
		return cost;
	}

	public double getMoney() {
		return money;
	}
}
