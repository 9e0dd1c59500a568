/*
 * Sends shop and product searches, all built on the same searchParam helper, which supplies
 * keyword, page and userid. The global shop and product searches add forall. The in-shop product
 * search adds shopid instead and reuses the product operation and request code 4105.
 */
package com.ralnevio.luzhaitongcheng.data.helper;

import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.Utils;
import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.data.home.AppRecommendedShopEntity;

/**
 * 搜索商家与商品
 */
public class SearchRequestHelper {

	/**
	 * 搜索商家
	 */
	public static void getSearchShopList(BaseActivity activity, String keyword, int page, String userid, int forall) {
		Param param = searchParam("searchshop", keyword, page, userid);
		// forall is added after the shared fields and sent as the caller's int.
		param.add("forall", forall);
		activity.sendRemoteProto(4104, false, param.getParams(), AppRecommendedShopEntity.class, true);
	}

	/**
	 * 搜索商品
	 */
	public static void getSearchProList(BaseActivity activity, String keyword, int page, String userid, int forall) {
		Param param = searchParam("searchprod", keyword, page, userid);
		// Same shared fields as the shop search, but under the searchprod operation and code 4105,
		// with the reply parsed as FindProdListBean.
		param.add("forall", forall);
		activity.sendRemoteProto(4105, false, param.getParams(), FindProdListBean.class, true);
	}

	/**
	 * 店内搜索商品
	 */
	public static void getSearchProList(BaseActivity activity, String shopid, String keyword, int page, String userid) {
		Param param = searchParam("searchprod", keyword, page, userid);
		// No forall is sent here, so the in-shop search differs from the global product search
		// only by shopid.
		param.add("shopid", shopid);
		activity.sendRemoteProto(4105, false, param.getParams(), FindProdListBean.class, true);
	}

	/**
	 * 搜索的参数: 关键字、页码、用户
	 */
	private static Param searchParam(String operate, String keyword, int page, String userid) {
		Param param = new Param(operate);
		// A null or empty keyword is added as is; only a non-empty keyword goes through
		// Utils.passThrough.
		param.add("keyword", StringUtils.isNullOrEmpty(keyword) ? keyword : Utils.passThrough(keyword));
		param.add("page", page);
		param.add("userid", userid);
		return param;
	}
}
