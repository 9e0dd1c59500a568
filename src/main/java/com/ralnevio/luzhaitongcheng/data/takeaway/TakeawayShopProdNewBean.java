/*
 * Product-page model with cart items under key c and type groups under key t, parsed from a JSON
 * object.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TakeawayShopProdNewBean extends BaseBean implements Serializable {

	/**
	 * Package-private, unlike typeListItems, so classes in this package can read it without the
	 * getter.
	 */
	@SerializedName("c")
	List<TakeAwayProdShopcarItem> takeAwayProdShopcarItems;
	@SerializedName("t")
	private List<TakeawayShopProdListBean> typeListItems;



	public List<TakeAwayProdShopcarItem> getTakeAwayProdShopcarItems() {
		return takeAwayProdShopcarItems;
	}

	public void setTakeAwayProdShopcarItems(List<TakeAwayProdShopcarItem> takeAwayProdShopcarItems) {
		this.takeAwayProdShopcarItems = takeAwayProdShopcarItems;
	}

	public List<TakeawayShopProdListBean> getTypeListItems() {
		return typeListItems;
	}

	public void setTypeListItems(List<TakeawayShopProdListBean> typeListItems) {
		this.typeListItems = typeListItems;
	}

	/**
	 * Returns null for null, [] or empty text, and for anything not starting with a brace.
	 * Otherwise plain Gson builds the object, throwing on malformed JSON.
	 */
	@Override
	public <T> T parser(T t) {
		if (t != null && !t.equals("[]") && !t.equals("")) {
			String json = t.toString();
			if (json.startsWith("{")) {
				return (T) new Gson().fromJson(json, TakeawayShopProdNewBean.class);
			}
		}
		return null;
	}
}
