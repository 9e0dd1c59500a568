/*
 * Cart entry made of public fields: product details, several integer counts and a boolean isCheck.
 * parser turns a JSON array string into a list of entries.
 */
package com.ralnevio.luzhaitongcheng.data.oneshopping;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OneShopMyCartListBean extends BaseBean implements Serializable {

	public int buy_count;
	public String id;
	/**
	 * Public and mutable, like every field here, so a caller can flip it directly.
	 */
	public boolean isCheck;
	public int left_count;
	public int max_count;
	public int myCount;
	public int planned_count;
	public String prod_id;
	public String prod_name;
	public String prod_picture;
	public String term_id;
	public int total_count;

	@Override
	public <T> T parser(T data) {
		List<OneShopMyCartListBean> list = new ArrayList<OneShopMyCartListBean>();
		if (null != data && !data.equals("[]") && !data.equals("")) {
			String json = data.toString();
			if (json.startsWith("[")) {
				list = GsonUtil.fromJson2(json, new TypeToken<List<OneShopMyCartListBean>>() {
				}.getType());
			}
		}
		return (T) list;
	}
}
