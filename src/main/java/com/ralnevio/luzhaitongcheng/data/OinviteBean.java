/*
 * Reads one JSON object of invitation details into public fields. The @SerializedName values on
 * the p_ and y_ fields match the field names exactly, so the JSON key stays fixed even if a field
 * is renamed. Getters and setters exist only for content, fromuser, gstatu and title, although
 * every field is public.
 */
package com.ralnevio.luzhaitongcheng.data;

import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OinviteBean extends BaseBean implements Serializable {

	@SerializedName("p_money")
	public String p_money;

	@SerializedName("p_discount")
	public String p_discount;

	@SerializedName("p_coupon")
	public String p_coupon;

	@SerializedName("p_type_id")
	public int p_type_id;

	@SerializedName("p_com_cnt")
	public String p_com_cnt;

	@SerializedName("p_shopid")
	public int p_shopid;

	@SerializedName("p_shopname")
	public String p_shopname;

	@SerializedName("y_money")
	public String y_money;

	@SerializedName("y_money_type")
	public MoneyType y_money_type;

	public String p_required;

	public String fromuser;

	public String title;

	public String content;

	public int gstatu;

	/**
	 * Has the same keys and fields as InviteAwardsBean.MoneyType but is a distinct type, so an
	 * instance of one cannot be assigned to the other.
	 */
	public class MoneyType implements Serializable {
		@SerializedName("m")
		public String money;
		@SerializedName("t")
		public int type;

		public String p;

		public String x;
	}

	public String getContent() {
		return content;
	}

	public String getFromuser() {
		return fromuser;
	}

	public int getGstatu() {
		return gstatu;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Null, empty or "[]" input returns null. Any other text goes to GsonUtil.fromJson3 as a
	 * single OinviteBean, including the nested y_money_type.
	 */
	@Override
	public <T> T parser(T t) {
		OinviteBean beans = null;
		if (t != null && !t.equals("[]") && !(t.equals(""))) {
			String data = t.toString();
			beans = GsonUtil.fromJson3(data, OinviteBean.class);
		}

		return (T) beans;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFromuser(String fromuser) {
		this.fromuser = fromuser;
	}

	public void setGstatu(int gstatu) {
		this.gstatu = gstatu;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
