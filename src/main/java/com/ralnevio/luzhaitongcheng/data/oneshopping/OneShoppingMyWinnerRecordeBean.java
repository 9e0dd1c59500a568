/*
 * Record of one won item with product details, counts, term identifiers, a verification code and
 * two integer flags. parser turns a JSON array string into a list of records.
 */
package com.ralnevio.luzhaitongcheng.data.oneshopping;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OneShoppingMyWinnerRecordeBean extends BaseBean implements Serializable {

	private String buy_count;
	private String end_time;
	/**
	 * is_cmt and is_received are ints rather than booleans, so callers compare them to numbers.
	 */
	private int is_cmt;
	private int is_received;
	private String prod_id;
	private String prod_name;
	private String prod_picture;
	/**
	 * A string, like every other numeric-looking value here except the two flags.
	 */
	private String selected_no;
	private String term_id;
	private String term_no;
	private String total_count;
	private String verify_code;

	public String getBuy_count() {
		return buy_count;
	}

	public String getEnd_time() {
		return end_time;
	}

	public int getIs_cmt() {
		return is_cmt;
	}

	public int getIs_received() {
		return is_received;
	}

	public String getProd_id() {
		return prod_id;
	}

	public String getProd_name() {
		return prod_name;
	}

	public String getProd_picture() {
		return prod_picture;
	}

	public String getSelected_no() {
		return selected_no;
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

	public String getVerify_code() {
		return verify_code;
	}

	@Override
	public <T> T parser(T data) {
		// Default result for any input that is rejected.
		List<OneShoppingMyWinnerRecordeBean> list = new ArrayList<OneShoppingMyWinnerRecordeBean>();
		if (null != data && !data.equals("[]") && !data.equals("")) {
			String json = data.toString();
			if (json.startsWith("[")) {
				// Object or blank input is not parsed, and the empty list is returned.
				list = GsonUtil.fromJson2(json, new TypeToken<List<OneShoppingMyWinnerRecordeBean>>() {
				}.getType());
			}
		}
		return (T) list;
	}
}
