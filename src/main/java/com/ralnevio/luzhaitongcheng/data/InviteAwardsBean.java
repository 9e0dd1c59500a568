/*
 * Deserializes one JSON object of invitation figures, share texts and links into public fields.
 * Short snake_case keys such as t_money and share_url are renamed to camelCase fields through
 * @SerializedName. Amounts come in mixed types: tMoney, oMoney, pMoney and yMoney are strings that
 * keep the server's text as is, while bMoney, iMoney and the counts are doubles. The nested
 * yMoneyType object is read with its own short keys.
 */
package com.ralnevio.luzhaitongcheng.data;

import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InviteAwardsBean extends BaseBean implements Serializable {

	@SerializedName("t_money")
	public String tMoney;

	@SerializedName("t_count")
	public double tCount;

	@SerializedName("b_money")
	public double bMoney;

	@SerializedName("i_money")
	public double iMoney;

	@SerializedName("o_money")
	public String oMoney;

	@SerializedName("o_count")
	public double oCount;

	@SerializedName("p_money")
	public String pMoney;

	@SerializedName("p_discount")
	public String pDiscount;

	@SerializedName("p_coupon")
	public String pCoupon;

	@SerializedName("i_code")
	public String iCode;

	@SerializedName("i_flag")
	public int iFlag;

	@SerializedName("y_money")
	public String yMoney;

	@SerializedName("order_title")
	public String orderTitle;

	@SerializedName("order_pic")
	public String orderPic;

	@SerializedName("order_content")
	public String orderContent;

	@SerializedName("share_url")
	public String shareUrl;

	@SerializedName("share_url_order")
	public String shareUrlOrder;

	public String title;

	public String content;

	@SerializedName("y_money_type")
	public MoneyType yMoneyType;

	public class MoneyType implements Serializable {
		@SerializedName("m")
		public String money;
		@SerializedName("t")
		public int type;

		public String p;

		public String x;
	}

	/**
	 * Null, empty or "[]" input gives null. Otherwise GsonUtil.fromJson3 builds the whole object
	 * in one pass, including yMoneyType.
	 */
	@Override
	public <T> T parser(T t) {
		InviteAwardsBean bean = null;
		if (t != null && !t.equals("[]") && !(t.equals(""))) {
			String data = t.toString();
			bean = GsonUtil.fromJson3(data, InviteAwardsBean.class);
		}
		return (T) bean;
	}

}
