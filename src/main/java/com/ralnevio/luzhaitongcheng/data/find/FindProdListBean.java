/*
 * Product list row whose public fields Gson fills from a JSON array, covering price text, flags
 * such as group_buy, panic_buy, time_buy, ladder_buy and new_buy, plus shop, location, sale count
 * and tag data. parser turns a raw response into a List of these rows.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FindProdListBean extends BaseBean implements Serializable {

	public String discount_price;
	public int gbuy_count;
	public int group_buy;
	public String id;
	public String image;
	public int jfbuy_type;
	public String jfcount;
	public int ladder_buy;
	public String latitude;
	public String longitude;
	public String middle_image;
	public String name;
	public int new_buy;
	public int onhand;
	public int panic_buy;
	public String panic_buy_price;
	public double price;
	public int recommended;
	public int sale_count;
	public String shopid;
	public String shopname;
	public List<FindShopTypeFlagEntity> tag;
	public int time_buy;
	public String time_date;
	public String time_price;
	public int type_id;

	public String getName() {
		return name;
	}

	@Override
	public <T> T parser(T data) {
		List<FindProdListBean> list = new ArrayList<FindProdListBean>();
		if (null != data && !data.equals("[]") && !data.equals("")) {
			String json = data.toString();
			// Only text beginning with '[' is parsed, so an object body, or one with leading
			// whitespace, returns the empty list created above instead of null.
			if (json.startsWith("[")) {
				list = GsonUtil.fromJson2(json, new TypeToken<List<FindProdListBean>>() {
				}.getType());
			}
		}
		return (T) list;
	}
}
