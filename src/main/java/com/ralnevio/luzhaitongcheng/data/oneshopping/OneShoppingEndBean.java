/*
 * Item record in which every field is a string, including counts, times and status. parser turns a
 * JSON array string into a list of records, and OneShoppingIndexBean holds these records in
 * endlist.
 */
package com.ralnevio.luzhaitongcheng.data.oneshopping;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OneShoppingEndBean extends BaseBean implements Serializable {

	private String buy_count;
	private String end_time;
	private String headimage;
	private String id;
	private String image;
	/**
	 * lc, level and mtitle are public with no getters; the remaining fields are private and read
	 * through getters.
	 */
	public String lc;
	private String left_time;
	public String level;
	private String medal_pic;
	private String middle_image;
	public String mtitle;
	private String name;
	private String nickname;
	/**
	 * A string here but an int in OneShoppingDetailBean, so the two values cannot be compared
	 * without conversion.
	 */
	private String status;
	private String term_id;
	private String term_no;
	private String total_count;

	public String getBuy_count() {
		return buy_count;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getLeft_time() {
		return left_time;
	}

	public String getMedal_pic() {
		return medal_pic;
	}

	public String getMiddle_image() {
		return middle_image;
	}

	public String getName() {
		return name;
	}

	public String getNickname() {
		return nickname;
	}

	public String getStatus() {
		return status;
	}

	public String getTerm_id() {
		return term_id;
	}

	public String getTerm_no() {
		return term_no;
	}

	public String getTotal_count() {
		return total_count;
	}

	@Override
	public <T> T parser(T data) {
		List<OneShoppingEndBean> list = new ArrayList<OneShoppingEndBean>();
		if (null != data && !data.equals("[]") && !data.equals("")) {
			String json = data.toString();
			// Returns the empty list when the text is not an array.
			if (json.startsWith("[")) {
				list = GsonUtil.fromJson2(json, new TypeToken<List<OneShoppingEndBean>>() {
				}.getType());
			}
		}
		return (T) list;
	}
}
