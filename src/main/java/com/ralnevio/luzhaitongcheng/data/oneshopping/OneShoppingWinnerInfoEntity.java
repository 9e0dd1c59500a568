/*
 * Winner record with the same field names as OneShopMyAddRecordBean.Selcted, used as the selcted
 * field of OneShoppingDetailBean. Most private fields have setters, so the record can be filled in
 * code, but medal_pic has only a getter, and lc, level and mtitle are public.
 */
package com.ralnevio.luzhaitongcheng.data.oneshopping;

import java.io.Serializable;

public class OneShoppingWinnerInfoEntity implements Serializable {

	private String buy_count;
	private String end_time;
	private String headimage;
	public String lc;
	public String level;
	private String medal_pic;
	public String mtitle;
	private String nickname;
	private String open_number;
	private String userid;

	public String getBuy_count() {
		return buy_count;
	}

	public void setBuy_count(String buy_count) {
		this.buy_count = buy_count;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getHeadimage() {
		return headimage;
	}

	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}

	/**
	 * There is no setter for medal_pic, so code that builds a record by hand cannot set it.
	 */
	public String getMedal_pic() {
		return medal_pic;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getOpen_number() {
		return open_number;
	}

	public void setOpen_number(String open_number) {
		this.open_number = open_number;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
