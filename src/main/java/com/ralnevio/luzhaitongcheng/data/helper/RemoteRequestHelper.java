/*
 * Sends the shared home-page and utility requests: platform configuration, cart count, follow
 * state, and the recommended and flash-sale lists. Each method builds a Param for one operation
 * and calls sendRemoteProto on the activity or fragment it is given. Several requests therefore
 * come in an activity form and a fragment form that send the same keys. The list methods can show
 * the host's progress dialog just before sending, and nothing in this class closes it.
 */
package com.ralnevio.luzhaitongcheng.data.helper;

import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.Utils;
import com.ralnevio.luzhaitongcheng.data.FocusBean;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.PaincProductBean;
import com.ralnevio.luzhaitongcheng.data.ShopCartBean;
import com.ralnevio.luzhaitongcheng.data.home.AppRecommendProductEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppRecommendedShopEntity;

/**
 * 平台首页配置、购物车数、推荐等通用请求
 */
public class RemoteRequestHelper {

	/**
	 * 平台首页配置: 模板、分类、广告、皮肤、启动广告、会员信息(带账号时)
	 */
	public static void getSystemInfo(BaseActivity activity, String entityId, String userid, String password, int width, int height) {
		Param param = new Param("sysinfo");
		// adid is sent only when entityId has text, and it is run through Utils.passThrough first.
		// A null or empty id leaves the key out instead of sending an empty value.
		if (!StringUtils.isNullOrEmpty(entityId)) {
			param.add("adid", Utils.passThrough(entityId));
		}
		// userid and password are added without any check, so a call made without an account still
		// includes both keys.
		param.add("userid", userid);
		param.add("password", password);
		// width and height are the caller's numbers and are sent unchanged.
		param.add("width", width);
		param.add("height", height);
		activity.sendRemoteProto(3, false, param.getParams(), HomeResultBean.class, true);
	}

	/**
	 * 刷新首页配置(不带账号)
	 */
	public static void getSystemInfo(BaseFragment fragment) {
		// Only the operation name is sent, with no account fields or screen size. It uses the same
		// code 3 and HomeResultBean as the full activity form, so both replies are parsed alike.
		Param param = new Param("sysinfo");
		fragment.sendRemoteProto(3, false, param.getParams(), HomeResultBean.class, true);
	}

	/**
	 * 购物车商品数
	 */
	public static void getCartCnt(BaseActivity activity, String userid) {
		Param param = new Param("cartcount");
		param.add("userid", userid);
		activity.sendRemoteProto(16, false, param.getParams(), ShopCartBean.class, true);
	}

	/**
	 * 购物车商品数
	 */
	public static void getCartCnt(BaseFragment fragment, String userid) {
		// Same keys and code 16 as the activity form; only the host that sends it differs.
		Param param = new Param("cartcount");
		param.add("userid", userid);
		fragment.sendRemoteProto(16, false, param.getParams(), ShopCartBean.class, true);
	}

	/**
	 * 是否已关注(type 4: 商家)
	 */
	public static void getFocusFlag(BaseFragment fragment, String userid, String id, int type) {
		Param param = new Param("focusflag");
		param.add("userid", userid);
		param.add("id", id);
		// type is an int passed straight through; the method comment gives 4 as the merchant case.
		param.add("type", type);
		fragment.sendRemoteProto(17, false, param.getParams(), FocusBean.class, true);
	}

	/**
	 * 限时抢购商品列表(按场次时间)
	 */
	public static void getPanicProList(BaseActivity activity, int page, String timestamp, boolean showDialog) {
		Param param = new Param("panicprodlist");
		param.add("page", page);
		param.add("timestamp", timestamp);
		// The dialog is raised before the send so it covers the whole request; with showDialog
		// false the request runs without it.
		if (showDialog) {
			activity.showProgressDialog();
		}
		activity.sendRemoteProto(4128, false, param.getParams(), PaincProductBean.class, true);
	}

	/**
	 * 推荐商家列表
	 */
	public static void getRCShopList(BaseActivity activity, int type, int page, boolean showDialog) {
		Param param = new Param("recommendshoplist");
		param.add("type", type);
		param.add("page", page);
		// Same dialog rule as getPanicProList: it is shown only when showDialog is true, and
		// always before the send.
		if (showDialog) {
			activity.showProgressDialog();
		}
		activity.sendRemoteProto(4117, false, param.getParams(), AppRecommendedShopEntity.class, true);
	}

	/**
	 * 首页推荐商品列表(分页)
	 */
	public static void getRecommendList(BaseFragment fragment, int type, int page, boolean showDialog) {
		Param param = new Param("recommendprodlist");
		param.add("type", type);
		param.add("page", page);
		if (showDialog) {
			fragment.showProgressDialog();
		}
		fragment.sendRemoteProto(4128, false, param.getParams(), AppRecommendProductEntity.class, true);
	}
}
