/*
 * Collects the values needed to submit a reward order for an article: the verification token, user
 * id, article id, amount, text and payment method. It is a plain Serializable holder; the ids are
 * strings and the amount is a double.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import java.io.Serializable;

public class ForumRewardMoneyOrderCommitEntity  implements Serializable {

	private static final long serialVersionUID = 957274753706071439L;
	
	//验证串
	private String stoken;
	
	//用户ID
	private String userid;
	
	//用户要悬赏文章的ID
	private String messageid;
	
	//悬赏金额
	private double money;
	
	//文字描述
	private String word;
	
	//支付方式
	private String pay_way;

	public String getMessageid() {
		return messageid;
	}

	public double getMoney() {
		return money;
	}

	public String getPay_way() {
		return pay_way;
	}

	public String getStoken() {
		return stoken;
	}

	public String getUserid() {
		return userid;
	}

	public String getWord() {
		return word;
	}

	public void setMessageid(String messageid) {
		this.messageid = messageid;
	}

	/**
	 * Stores the amount as given, with no rounding or range check.
	 */
	public void setMoney(double money) {
		this.money = money;
	}

	public void setPay_way(String pay_way) {
		this.pay_way = pay_way;
	}

	public void setStoken(String stoken) {
		this.stoken = stoken;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setWord(String word) {
		this.word = word;
	}
	
}
