/*
 * Builds and sends the requests for the one-yuan purchase feature: item and term details, buyer
 * and term lists, comment lists, the user's cart, checkout, balance and win records. Each public
 * method fills a Param named after the server action and passes it to a BaseActivity's or
 * BaseFragment's sendRemoteProto. It uses either the form that takes a bean class for the reply or
 * the two-argument form without one. Both add-to-cart calls share their user, item and term fields
 * through cartAddParam. Cart update and checkout share cartToJson, so both describe cart items in
 * the same shape. No method keeps state between calls.
 */
package com.ralnevio.luzhaitongcheng.data.helper;

import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.Utils;
import com.ralnevio.luzhaitongcheng.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShopMyAddRecordBean;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShopMyCartListBean;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingBuyerBean;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingCommentBean;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingDetailBean;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingEndBean;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingIndexBean;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingMyCommentBean;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingMyWinnerRecordeBean;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingOrderBean;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingWinnerInfoBean;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingWinnerRecordeBean;

import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一元购
 */
public class OneShoppingRequestHelper {

	/**
	 * 一元购商品某期详情
	 */
	public static void getOneShoppingDetail(BaseActivity activity, String id, String term_id, String userid) {
		Param param = new Param("oneyuandetail");
		param.add("id", id);
		param.add("term_id", term_id);
		param.add("userid", userid);
		activity.sendRemoteProto(5379, false, param.getParams(), OneShoppingDetailBean.class, true);
	}

	/**
	 * 本期参与记录
	 */
	public static void getOneShoppingBuyList(BaseActivity activity, String id, String term_id, String lastid) {
		Param param = new Param("oneyuanbuyers");
		param.add("id", id);
		param.add("term_id", term_id);
		// This list pages by a lastid string instead of a page number, as does the term list
		// below.
		param.add("lastid", lastid);
		activity.sendRemoteProto(5380, false, param.getParams(), OneShoppingBuyerBean.class, true);
	}

	/**
	 * 往期揭晓
	 */
	public static void getOneShoppingTermList(BaseActivity activity, String id, String lastid) {
		Param param = new Param("oneyuanterms");
		param.add("id", id);
		param.add("lastid", lastid);
		activity.sendRemoteProto(5381, false, param.getParams(), OneShoppingWinnerRecordeBean.class, true);
	}

	/**
	 * 晒单列表
	 */
	public static void getOneShoppingCmtList(BaseActivity activity, String id, int page) {
		Param param = new Param("oneyuancmtlist");
		param.add("id", id);
		param.add("page", page);
		activity.sendRemoteProto(5382, false, param.getParams(), OneShoppingCommentBean.class, true);
	}

	/**
	 * 加入清单 msg: {"buy_count":n}
	 */
	public static void getOneShoppingAddCart(BaseActivity activity, String userid, String id, String term_id, String count) {
		// Both add-to-cart methods start from cartAddParam and differ only in the caller type and
		// whether count arrives as a String or an int; the count is appended after the shared
		// fields.
		Param param = cartAddParam(userid, id, term_id);
		param.add("count", count);
		activity.sendRemoteProto(5383, param.getParams());
	}

	/**
	 * 再次参与: 加入清单 msg: {"buy_count":n}
	 */
	public static void getOneShopAddCart(BaseFragment fragment, String userid, String id, String term_id, int count) {
		Param param = cartAddParam(userid, id, term_id);
		param.add("count", count);
		fragment.sendRemoteProto(5383, param.getParams());
	}

	/**
	 * 清单
	 */
	public static void getOneShoppingCartList(BaseActivity activity, String userid) {
		Param param = new Param("oneyuancartlist");
		param.add("userid", userid);
		activity.sendRemoteProto(5384, false, param.getParams(), OneShopMyCartListBean.class, true);
	}

	/**
	 * 删除清单项
	 */
	public static void deleteOneYuanCart(BaseActivity activity, String userid, List<OneShopMyCartListBean> items) {
		Param param = new Param("oneyuancartdelete");
		param.add("userid", userid);
		// The ids array holds only each item's id; a null list still sends "ids" as an empty array
		// rather than leaving the key out.
		JSONArray ids = new JSONArray();
		if (items != null) {
			for (OneShopMyCartListBean item : items) {
				ids.put(item.id);
			}
		}
		param.add("ids", ids);
		activity.sendRemoteProto(5385, param.getParams());
	}

	/**
	 * 我的夺宝记录(status 0全部 1进行中 2已揭晓)
	 */
	public static void getOneShoppingMyBuyList(BaseFragment fragment, String userid, int status, int page) {
		Param param = new Param("oneyuanmybuy");
		param.add("userid", userid);
		param.add("status", status);
		param.add("page", page);
		fragment.sendRemoteProto(5392, false, param.getParams(), OneShopMyAddRecordBean.class, true);
	}

	/**
	 * 最新揭晓
	 */
	public static void getOneShoppingEndList(BaseActivity activity, int page) {
		Param param = new Param("oneyuanendlist");
		param.add("page", page);
		activity.sendRemoteProto(5393, false, param.getParams(), OneShoppingEndBean.class, true);
	}

	/**
	 * 更新清单人次
	 */
	public static void updateOneYuanCartNumber(BaseActivity activity, List<OneShopMyCartListBean> items) {
		Param param = new Param("oneyuancartupdate");
		// The per-item counts come from each bean's myCount field via cartToJson; a null list
		// sends an empty items array.
		param.add("items", cartToJson(items));
		activity.sendRemoteProto(5394, param.getParams());
	}

	/**
	 * 我的余额 msg: {"money":…,"flag":n}
	 */
	public static void getMyBalance(BaseActivity activity, String userid, int type) {
		Param param = new Param("mybalance");
		param.add("userid", userid);
		param.add("type", type);
		activity.sendRemoteProto(5395, param.getParams());
	}

	/**
	 * 清单结算
	 */
	public static void getOneYuaOrder(BaseActivity activity, String userid, List<OneShopMyCartListBean> items, String payway) {
		Param param = new Param("oneyuanorder");
		param.add("userid", userid);
		param.add("payway", payway);
		// Checkout sends the same item shape as the cart update, so a list of two items produces
		// two objects, each with id, prod_id, term_id and buy_count.
		param.add("items", cartToJson(items));
		activity.sendRemoteProto(5396, false, param.getParams(), OneShoppingOrderBean.class, true);
	}

	/**
	 * 晒单 msg: {"id":…,"add_jifen":n,"add_empiric":n}
	 */
	public static void publishOneShoppingCmt(BaseActivity activity, String userid, String id, String term_id, String content, List<ForumPublishContentImgsItem> images) {
		Param param = new Param("oneyuancmt");
		param.add("userid", userid);
		param.add("id", id);
		param.add("term_id", term_id);
		// A null or empty content is sent as-is; non-empty text is passed through
		// Utils.passThrough first.
		param.add("content", StringUtils.isNullOrEmpty(content) ? content : Utils.passThrough(content));
		JSONArray imageArray = FindRequestHelper.imagesToJson(images);
		// When FindRequestHelper.imagesToJson returns null, the images key is left out of the
		// request entirely instead of being sent as an empty or null value.
		if (imageArray != null) {
			param.add("images", imageArray);
		}
		activity.sendRemoteProto(5397, param.getParams());
	}

	/**
	 * 我的中奖记录
	 */
	public static void getOneShoppingMyWinnerList(BaseActivity activity, String userid, int page) {
		Param param = new Param("oneyuanmywin");
		param.add("userid", userid);
		param.add("page", page);
		activity.sendRemoteProto(5398, false, param.getParams(), OneShoppingMyWinnerRecordeBean.class, true);
	}

	/**
	 * 我的晒单
	 */
	public static void getOneShoppingMyCmtList(BaseActivity activity, String userid, int page) {
		Param param = new Param("oneyuanmycmt");
		param.add("userid", userid);
		param.add("page", page);
		activity.sendRemoteProto(5399, false, param.getParams(), OneShoppingMyCommentBean.class, true);
	}

	/**
	 * 一元购首页
	 */
	public static void getOneYuanIndex(BaseActivity activity, int page, int order, int openonly) {
		Param param = new Param("oneyuanindex");
		param.add("page", page);
		param.add("order", order);
		param.add("openonly", openonly);
		// The three ints are sent as given; no defaults are applied here, so callers choose order
		// and openonly for every page.
		activity.sendRemoteProto(86041, false, param.getParams(), OneShoppingIndexBean.class, true);
	}

	/**
	 * 本期中奖者
	 */
	public static void checkOneShoppingProdWinning(BaseActivity activity, String id, String term_id) {
		Param param = new Param("oneyuanwinner");
		param.add("id", id);
		param.add("term_id", term_id);
		activity.sendRemoteProto(86041, false, param.getParams(), OneShoppingWinnerInfoBean.class, true);
	}

	/**
	 * 默认每次加入清单的人次
	 */
	public static final int DEFAULT_BUYCOUNT = 1;

	/**
	 * 清单项: id、prod_id、term_id、buy_count(本次要买的人次)
	 */
	private static JSONArray cartToJson(List<OneShopMyCartListBean> items) {
		// Builds one JSONObject per cart item; a null list yields an empty array, never null, so
		// callers can add the result without a check.
		JSONArray array = new JSONArray();
		if (items != null) {
			for (OneShopMyCartListBean item : items) {
				JSONObject object = new JSONObject();
				// The array.put sits inside the try, so an item whose fields make JSONObject.put
				// throw is logged and dropped while the remaining items are still added; for
				// example, three items with a failure on the second give a two-element array.
				try {
					object.put("id", item.id);
					object.put("prod_id", item.prod_id);
					object.put("term_id", item.term_id);
					object.put("buy_count", item.myCount);
					array.put(object);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return array;
	}

	/**
	 * 加入清单的参数(数量由调用处加)
	 */
	private static Param cartAddParam(String userid, String id, String term_id) {
		// Returns the Param without a count so each caller can add it in its own type; the shared
		// action name means both add-to-cart paths send the same server action.
		Param param = new Param("oneyuancartadd");
		param.add("userid", userid);
		param.add("id", id);
		param.add("term_id", term_id);
		return param;
	}
}
