/*
 * Read-only winner record made of strings, built as a single object from a JSON string by parser.
 * It lacks the open_number, lc, level, medal_pic and mtitle fields that
 * OneShoppingWinnerInfoEntity carries, and adds selected_no.
 */
package com.ralnevio.luzhaitongcheng.data.oneshopping;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;

public class OneShoppingWinnerInfoBean extends BaseBean implements Serializable {

	private String buy_count;
	private String end_time;
	private String headimage;
	private String nickname;
	private String selected_no;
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

	public String getNickname() {
		return nickname;
	}

	public String getSelected_no() {
		return selected_no;
	}

	public String getUserid() {
		return userid;
	}

	@Override
	public <T> T parser(T data) {
		if (null != data && !data.equals("[]") && !data.equals("")) {
			return (T) GsonUtil.fromJson3(data.toString(), OneShoppingWinnerInfoBean.class);
		}
		// Null, empty or "[]" input returns null rather than an empty record.
		return null;
	}
}
