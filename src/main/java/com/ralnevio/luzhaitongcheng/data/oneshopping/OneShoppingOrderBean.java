/*
 * Order result holding a list of bought items; parser builds one such object from a JSON string.
 */
package com.ralnevio.luzhaitongcheng.data.oneshopping;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class OneShoppingOrderBean extends BaseBean implements Serializable {

	public List<BuyList> buy_list;

	@Override
	public <T> T parser(T data) {
		if (null != data && !data.equals("[]") && !data.equals("")) {
			return (T) GsonUtil.fromJson3(data.toString(), OneShoppingOrderBean.class);
		}
		// Rejected input returns null, not an object with an empty buy_list.
		return null;
	}

	public static class BuyList implements Serializable {

		public String buy_count;
		public String pro_pic;
		public String prod_name;
		/**
		 * The only int in BuyList; the counts stay strings.
		 */
		public int status;
	}
}
