/*
 * Turns a JSON array of objects into a List<KeFuBean>, each holding userid, sex, tel, headimg,
 * hxuname and nickname.
 */
package com.ralnevio.luzhaitongcheng.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class KeFuBean extends BaseBean {

	public String userid;
	public int sex;
	public String tel;
	public String headimg;
	public String hxuname;
	public String nickname;

	/**
	 * Only text starting with "[{" is parsed. A single object, "[]", empty text or null yields
	 * null.
	 */
	@Override
	public <T> T parser(T t) {
		List<KeFuBean> beans = null;
		if (t != null && !t.equals("[]") && !(t.equals(""))) {
			String data = t.toString();
			if (data.startsWith("[{")) {
				beans = new Gson().fromJson(data,
						new TypeToken<List<KeFuBean>>() {
						}.getType());
			}
		}

		return (T) beans;
	}
}
