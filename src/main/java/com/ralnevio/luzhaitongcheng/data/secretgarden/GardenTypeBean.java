/*
 * Converts a JSON array of categories into a List<GardenTypeBean> via GsonUtil.fromJson2, and
 * returns an empty list for null, "" or "[]".
 */
package com.ralnevio.luzhaitongcheng.data.secretgarden;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class GardenTypeBean extends BaseBean {

	public int id;

	public String name;

	public String pic;

	/**
	 * This field has no mapping annotation, so Gson fills it only from a drawableId key; otherwise
	 * it stays 0.
	 */
	public int drawableId;

	@Override
	public <T> T parser(T t) {
		if (t != null && !t.equals("[]") && !t.equals("")) {
			return (T) GsonUtil.fromJson2(t.toString(),
					new TypeToken<List<GardenTypeBean>>() {
					}.getType());
		}
		return (T) new ArrayList<GardenTypeBean>();
	}
}
