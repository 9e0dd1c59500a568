/*
 * Village record holding district, id and name; parser turns a JSON array string into a list of
 * village records.
 */
package com.ralnevio.luzhaitongcheng.data.house;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HouseVillageBean extends BaseBean implements Serializable {

	private String district;
	private String id;
	private String name;

	public String getDistrict() {
		return district;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public <T> T parser(T data) {
		// This is the default result for any rejected input.
		List<HouseVillageBean> list = new ArrayList<HouseVillageBean>();
		if (null != data && !data.equals("[]") && !data.equals("")) {
			String json = data.toString();
			// Text with leading spaces, or an object body, fails this check and yields the empty
			// list.
			if (json.startsWith("[")) {
				list = GsonUtil.fromJson2(json, new TypeToken<List<HouseVillageBean>>() {
				}.getType());
			}
		}
		return (T) list;
	}
}
