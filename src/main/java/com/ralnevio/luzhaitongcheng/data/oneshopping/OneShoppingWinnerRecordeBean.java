/*
 * Holds one winner record read from a JSON array: buy count, end time, term identifiers and the
 * winner's profile fields, all stored as strings. parser is the entry point. It turns raw response
 * text into a list of these records and starts from an empty list, so an unusable input gives an
 * empty list instead of null.
 */
package com.ralnevio.luzhaitongcheng.data.oneshopping;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OneShoppingWinnerRecordeBean extends BaseBean implements Serializable {

	private String buy_count;
	private String end_time;
	private String headimage;
	public String lc;
	public String level;
	private String medal_pic;
	public String mtitle;
	private String nickname;
	private String open_number;
	private String term_id;
	private String term_no;
	private String userid;

	public String getBuy_count() {
		return buy_count;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getMedal_pic() {
		return medal_pic;
	}

	public String getNickname() {
		return nickname;
	}

	public String getOpen_number() {
		return open_number;
	}

	public String getTerm_id() {
		return term_id;
	}

	public String getTerm_no() {
		return term_no;
	}

	public String getUserid() {
		return userid;
	}

	@Override
	public <T> T parser(T data) {
		// The empty list stays the result for null, "", "[]" and any text that does not start with
		// "[". For example, an object "{...}" or " [..." with a leading space both give an empty
		// list.
		List<OneShoppingWinnerRecordeBean> list = new ArrayList<OneShoppingWinnerRecordeBean>();
		// The "[]" and "" checks compare data itself, so they only match a String argument; any
		// other object is tested only after toString.
		if (null != data && !data.equals("[]") && !data.equals("")) {
			String json = data.toString();
			if (json.startsWith("[")) {
				list = GsonUtil.fromJson2(json, new TypeToken<List<OneShoppingWinnerRecordeBean>>() {
				}.getType());
			}
		}
		return (T) list;
	}
}
