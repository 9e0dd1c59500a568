/*
 * Record of one participation entry with product details, counts, progress and status, plus a
 * nested Selcted block of string fields. parser turns a JSON array string into a list of these
 * records.
 */
package com.ralnevio.luzhaitongcheng.data.oneshopping;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OneShopMyAddRecordBean extends BaseBean implements Serializable {

	public int actual_count;
	public int buy_count;
	public String prod_id;
	public String prod_name;
	public String prod_picture;
	public int progress;
	/**
	 * The nested type is declared below; all its fields are strings, including the counts and
	 * times.
	 */
	public OneShopMyAddRecordBean.Selcted selcted;
	public int status;
	public String term_id;
	public String term_no;
	public int total_count;

	@Override
	public <T> T parser(T data) {
		List<OneShopMyAddRecordBean> list = new ArrayList<OneShopMyAddRecordBean>();
		if (null != data && !data.equals("[]") && !data.equals("")) {
			String json = data.toString();
			// Input that is not an array returns the empty list built above, not null.
			if (json.startsWith("[")) {
				list = GsonUtil.fromJson2(json, new TypeToken<List<OneShopMyAddRecordBean>>() {
				}.getType());
			}
		}
		return (T) list;
	}

	public static class Selcted implements Serializable {

		public String buy_count;
		public String end_time;
		public String headimage;
		public String lc;
		public String level;
		public String medal_pic;
		public String mtitle;
		public String nickname;
		public String open_number;
		public String userid;
	}
}
