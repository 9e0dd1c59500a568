/*
 * Entry with a fee, id and name whose parser reads a JSON array into a List of RunerParams, not a
 * single object.
 */
package com.ralnevio.luzhaitongcheng.data.delivery;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RunerParams extends BaseBean implements Serializable {

	private double fee;
	private String id;
	private String name;

	public double getFee() {
		return fee;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public <T> T parser(T data) {
		// list starts empty, so for null, "" or "[]" the method returns an empty list rather than
		// null.
		List<RunerParams> list = new ArrayList<RunerParams>();
		if (null != data && !data.equals("[]") && !data.equals("")) {
			String json = data.toString();
			// Only text starting with "[" is parsed. An object such as {"fee":1}, or text with
			// leading spaces, leaves the list empty.
			if (json.startsWith("[")) {
				list = GsonUtil.fromJson2(json, new TypeToken<List<RunerParams>>() {
				}.getType());
			}
		}
		return (T) list;
	}
}
