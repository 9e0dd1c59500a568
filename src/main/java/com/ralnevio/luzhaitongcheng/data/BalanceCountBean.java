/*
 * Holds an account's balance figures as public fields and builds a new instance from JSON text
 * through GsonUtil.fromJson3.
 */
package com.ralnevio.luzhaitongcheng.data;

import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;

public class BalanceCountBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -6584273347324139968L;
	public double balance; // 余额
	public double lucky_amount;
	public double deposit_amount;
	public double cost_amount;
	public int exchange_rate; 
	public int flag; //标识
	public int points; 
	
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T json) {

		// Returns null for null, "[]" or "" input; otherwise it parses a fresh bean and leaves
		// this one untouched.
		if (json == null || json.equals("[]") || json.equals("")) {
			return null;
		} else {
			BalanceCountBean entity = GsonUtil.fromJson3(json.toString(), BalanceCountBean.class);
				return (T) entity ;
		}
		
	}

	@Override
	public String toString() {
		// Leaves out exchange_rate, flag and points.
		return "balance=" + balance + ", lukcy_amount=" + lucky_amount
				+ ", deposit_amount=" + deposit_amount + ", cost_amount="
				+ cost_amount;
	}

}
