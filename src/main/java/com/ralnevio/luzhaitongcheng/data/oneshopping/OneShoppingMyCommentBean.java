/*
 * Comment record with text, full-size and thumbnail picture lists, product and term identifiers,
 * and times, plus a parser for a JSON array of comments. OneShoppingCommentBean extends it with
 * profile fields and supplies its own parser.
 */
package com.ralnevio.luzhaitongcheng.data.oneshopping;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OneShoppingMyCommentBean extends BaseBean implements Serializable {

	private String buy_count;
	private String content;
	private String end_time;
	private List<String> pictures;
	private String prod_id;
	private String prod_name;
	private String share_url;
	private String term_id;
	private String term_no;
	/**
	 * Kept as a list separate from pictures; nothing here ties their lengths or order together.
	 */
	private List<String> thb_pictures;
	private String time;

	public String getBuy_count() {
		return buy_count;
	}

	public String getContent() {
		return content;
	}

	public String getEnd_time() {
		return end_time;
	}

	public List<String> getPictures() {
		return pictures;
	}

	public String getProd_id() {
		return prod_id;
	}

	public String getProd_name() {
		return prod_name;
	}

	public String getShare_url() {
		return share_url;
	}

	public String getTerm_id() {
		return term_id;
	}

	public String getTerm_no() {
		return term_no;
	}

	public List<String> getThb_pictures() {
		return thb_pictures;
	}

	public String getTime() {
		return time;
	}

	@Override
	public <T> T parser(T data) {
		List<OneShoppingMyCommentBean> list = new ArrayList<OneShoppingMyCommentBean>();
		if (null != data && !data.equals("[]") && !data.equals("")) {
			String json = data.toString();
			if (json.startsWith("[")) {
				// This TypeToken fixes the element type to this class, so each subclass needs its
				// own override to keep its extra fields.
				list = GsonUtil.fromJson2(json, new TypeToken<List<OneShoppingMyCommentBean>>() {
				}.getType());
			}
		}
		return (T) list;
	}
}
