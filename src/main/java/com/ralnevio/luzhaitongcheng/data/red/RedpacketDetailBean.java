/*
 * Detail of one red packet: description, picture and logo, share texts and link, the caller-facing
 * my_money, and getlist with the people who took it. Counts and money are strings here, while
 * company_type and prod_count are ints, so any arithmetic needs a conversion first. parser reads
 * one JSON object through fromJson3.
 */
package com.ralnevio.luzhaitongcheng.data.red;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class RedpacketDetailBean extends BaseBean implements Serializable {

	private String actual_count;
	private String company_id;
	private int company_type;
	private String description;
	/**
	 * Each element carries its own is_earliest and is_largest flags, so the earliest and largest
	 * takers are marked per person rather than stored here.
	 */
	private List<GetRedPacketPepoleBean> getlist;
	private String id;
	private String logo;
	private String my_money;
	private String picture;
	private int prod_count;
	private String share_pic;
	private String share_title;
	private String share_txt;
	private String share_url;
	private String title;
	private String total_count;
	private String total_money;
	private String url;

	public String getActual_count() {
		return actual_count;
	}

	public String getCompany_id() {
		return company_id;
	}

	public int getCompany_type() {
		return company_type;
	}

	public String getDescription() {
		return description;
	}

	public List<GetRedPacketPepoleBean> getGetlist() {
		return getlist;
	}

	public String getId() {
		return id;
	}

	public String getLogo() {
		return logo;
	}

	public String getMy_money() {
		return my_money;
	}

	public String getPicture() {
		return picture;
	}

	public int getProd_count() {
		return prod_count;
	}

	public String getShare_pic() {
		return share_pic;
	}

	public String getShare_title() {
		return share_title;
	}

	public String getShare_txt() {
		return share_txt;
	}

	public String getShare_url() {
		return share_url;
	}

	public String getTitle() {
		return title;
	}

	public String getTotal_count() {
		return total_count;
	}

	public String getTotal_money() {
		return total_money;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public <T> T parser(T data) {
		// Null, "" and "[]" give null. Any other text, including a non-empty array, goes to
		// fromJson3 as one RedpacketDetailBean.
		if (null != data && !data.equals("[]") && !data.equals("")) {
			return (T) GsonUtil.fromJson3(data.toString(), RedpacketDetailBean.class);
		}
		return null;
	}
}
