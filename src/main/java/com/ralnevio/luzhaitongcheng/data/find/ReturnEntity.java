/*
 * Read-only return rule with double cost, money and max_money values and a getter for each.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import java.io.Serializable;

public class ReturnEntity implements Serializable {

	private double cost;
	private double max_money;
	private double money;

	public double getCost() {
		return cost;
	}

	public double getMax_money() {
		return max_money;
	}

	public double getMoney() {
		return money;
	}
}
