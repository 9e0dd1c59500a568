/*
 * Builds and sends the shopping-cart requests. Each method fills a Param named after a server
 * operation ("cartlist", "cartdelete" or "cartupdate"), adds its fields and sends it through the
 * given BaseActivity under its own request code. Only the cart list names a bean class,
 * CartOrderBean, for the reply.
 */
package com.ralnevio.luzhaitongcheng.data.helper;

import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.data.CartOrderBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 购物车
 */
public class CartRequestHelper {

	/**
	 * 购物车列表(againbuy 再次购买的商品)
	 */
	public static void getCartListByUser(BaseActivity activity, String userid, String goodscid, JSONArray againbuy) {
		Param param = new Param("cartlist");
		param.add("userid", userid);
		param.add("goodscid", goodscid);
		param.add("againbuy", againbuy);
		activity.sendRemoteProto(8193, false, param.getParams(), CartOrderBean.class, true);
	}

	/**
	 * 删除购物车商品
	 */
	public static void deleteGoodByCart(BaseActivity activity, String userid, boolean showDialog, JSONArray cartids) {
		Param param = new Param("cartdelete");
		param.add("userid", userid);
		param.add("cartids", cartids);
		if (showDialog) {
			// The progress dialog is opened before the request goes out and only when showDialog
			// is true; this helper never closes it.
			activity.showProgressDialog();
		}
		activity.sendRemoteProto(8194, param.getParams());
	}

	/**
	 * 更新购物车数量(action back 返回/order 结算)
	 */
	public static void updateCarallnum(BaseActivity activity, String userid, String action, JSONObject carts, JSONArray oacids) {
		Param param = new Param("cartupdate");
		param.add("userid", userid);
		param.add("action", action);
		param.add("carts", carts);
		param.add("oacids", oacids);
		activity.sendRemoteProto(8195, param.getParams());
	}
}
