/*
 * Holds per-user counters and level data from one JSON object, parsed with a fresh Gson instance
 * on each call.
 */
package com.ralnevio.luzhaitongcheng.data;

import com.google.gson.Gson;

import java.io.Serializable;

public class MyCountBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = -4738529729431455009L;
	public int order1;
	public int order2;
	public int order3;
	public int order4;
	public int order5;

	public int cart;
	public int outorder;

	public int oneyuan;
	public int coupon;
	public String score;
	public int forbid;// 说话禁用

	public int signed;
	public int sign_count;
	public String lc;
	public String level_name;
	public String medal_pic;
	public String level_pic;
	public int empiric_max, empiric_min;
	public String mtitle;
	public String balance;

	public int level_id, empiric;

	/**
	 * Unlike the other parsers here, t is not checked. A null t throws NullPointerException at
	 * toString, and empty or "[]" text goes straight to Gson.
	 */
	@Override
	public <T> T parser(T t) {
		Gson gson = new Gson();
		String data = t.toString();
		return (T) gson.fromJson(data, MyCountBean.class);
	}

	/**
	 * Shows only order1 to order4, cart, score, signed and sign_count. The other fields never
	 * appear in this text.
	 */
	@Override
	public String toString() {

		return "order1=" + order1 + ", order2=" + order2 + ", order3=" + order3
				+ ", order4=" + order4 + ", cart=" + cart + ", score=" + score
				+ ", signed=" + signed + ", sign_count=" + sign_count;
	}
}
