/*
 * Holds one product category with an optional nested list of subcategories of the same type, and
 * parser turns a JSON array string into a list of such categories.
 */
package com.ralnevio.luzhaitongcheng.data.home;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppFindProductCategotyEntity extends BaseBean implements Serializable {

	private String id;
	public boolean isMore;
	private String name;
	/**
	 * Children use this same class, so categories can nest as deep as the data goes.
	 */
	private List<AppFindProductCategotyEntity> sub;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<AppFindProductCategotyEntity> getSub() {
		return sub;
	}

	@Override
	public <T> T parser(T data) {
		List<AppFindProductCategotyEntity> list = new ArrayList<AppFindProductCategotyEntity>();
		if (null != data && !data.equals("[]") && !data.equals("")) {
			String json = data.toString();
			// Text that does not start with '[', including text with leading whitespace, is not
			// parsed and the empty list is returned.
			if (json.startsWith("[")) {
				list = GsonUtil.fromJson2(json, new TypeToken<List<AppFindProductCategotyEntity>>() {
				}.getType());
			}
		}
		return (T) list;
	}
}
