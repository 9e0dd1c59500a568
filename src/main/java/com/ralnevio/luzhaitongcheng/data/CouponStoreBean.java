/*
 * Parses one JSON object into a store summary: an int from special_shop plus two shop lists from
 * cm_shops and out_shops, with each entry a Shops record.
 */
package com.ralnevio.luzhaitongcheng.data;

import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CouponStoreBean extends BaseBean implements Serializable {

	@SerializedName("special_shop")
	public int specialShop;

	@SerializedName("cm_shops")
	public List<Shops> cmShops;

	@SerializedName("out_shops")
	public List<Shops> outShops;

	public class Shops implements Serializable {
		public String id;

		public String name;

		public String pic;

		public int status;

		public int prod_count;
	}

	/**
	 * Null, empty or exactly "[]" input returns null. Any other text goes whole to
	 * GsonUtil.fromJson3 as a CouponStoreBean.
	 */
	@Override
	public <T> T parser(T t) {
		CouponStoreBean storeBean = null;
		if (t != null && !t.equals("[]") && !(t.equals(""))) {
			String data = t.toString();
			storeBean = GsonUtil.fromJson3(data, CouponStoreBean.class);
		}
		return (T) storeBean;
	}
}
