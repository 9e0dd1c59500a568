/*
 * Extends the personal comment record with the poster's profile fields. It overrides parser so the
 * list holds this subclass and the extra fields survive parsing.
 */
package com.ralnevio.luzhaitongcheng.data.oneshopping;

import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.List;

/**
 * 晒单列表里的一条: 与我的晒单同样的字段, 另有晒单人的资料
 */
public class OneShoppingCommentBean extends OneShoppingMyCommentBean {

	private String headimage;
	/**
	 * lc, level and mtitle are public with no getters; the other profile fields are private with
	 * getters.
	 */
	public String lc;
	public String level;
	private String medal_pic;
	public String mtitle;
	private String nickname;
	private String open_number;
	private String userid;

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

	public String getUserid() {
		return userid;
	}

	@Override
	public <T> T parser(T data) {
		List<OneShoppingCommentBean> list = new ArrayList<OneShoppingCommentBean>();
		if (null != data && !data.equals("[]") && !data.equals("")) {
			String json = data.toString();
			if (json.startsWith("[")) {
				list = GsonUtil.fromJson2(json, new TypeToken<List<OneShoppingCommentBean>>() {
				}.getType());
			}
		}
		return (T) list;
	}
}
