/*
 * Gson-backed model of one store's product page, with product-type groups under key t, cart items
 * under c, products under p, the shop under s and promotions under market_all.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 用位买到优惠的活动，页面会有红包 活动则不会有该标志
 */
public class TakeAwayStoreProdBean extends BaseBean {


	@SerializedName("t")
	public List<TakeawayShopProdListBean> typeListItems;
	@SerializedName("c")
	public List<TakeAwayProdShopcarItem> takeAwayProdShopcarItems; //购物车 需要

	public List<TakeawayShopProdBean> p;
	public TakeAwayOutShopBean s;
	@SerializedName("market_all")
	public List<TakeAwaySpecialOffersEntity> marketAll;


	/**
	 * Returns null for null, the text [] or an empty string, and for any text not starting with a
	 * brace, so a JSON array also gives null; malformed object text makes Gson throw instead.
	 */
	@Override
	public <T> T parser(T t) {
		if (t != null && !t.equals("[]") && !t.equals("")) {
			String json = t.toString();
			// A leading space fails this test, so such input is treated as not an object.
			if (json.startsWith("{")) {
				return (T) new Gson().fromJson(json, TakeAwayStoreProdBean.class);
			}
		}
		return null;
	}
}
