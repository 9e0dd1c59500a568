/*
 * Builds the request parameters for the discovery section: shops, products, cart checkout, orders
 * and comments. Each one goes through a BaseActivity or BaseFragment under a fixed request code.
 * Each public method names a server operation in the Param constructor and adds its fields in
 * order. It then either names a bean class for the reply or sends only the code and params. Shared
 * pieces live in helpers. shopProdListParam and shopNewsParam serve the list overloads, and
 * deliveryOrderParam serves both delivery orders. orderStatusParam with sendOrderStatus handles
 * status changes sent through HttpHelper to a Handler. imagesToJson handles uploaded pictures, and
 * ForumRequestHelper calls it too.
 */
package com.ralnevio.luzhaitongcheng.data.helper;

import android.content.Context;
import android.os.Handler;

import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.core.http.HttpConfig;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.Utils;
import com.ralnevio.luzhaitongcheng.data.OrderBean;
import com.ralnevio.luzhaitongcheng.data.find.FindBusinessShop;
import com.ralnevio.luzhaitongcheng.data.find.FindGZMerchantBean;
import com.ralnevio.luzhaitongcheng.data.find.FindLoveshopIndexBean;
import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.data.find.FindShopNewsDynamicBean;
import com.ralnevio.luzhaitongcheng.data.find.GroupBuyingBean;
import com.ralnevio.luzhaitongcheng.data.find.IntegralProductBean;
import com.ralnevio.luzhaitongcheng.data.find.LimittimeProductBean;
import com.ralnevio.luzhaitongcheng.data.find.MerchantInTypeDataBean;
import com.ralnevio.luzhaitongcheng.data.find.MerchantMainBean;
import com.ralnevio.luzhaitongcheng.data.find.ProdDetailsCommentEntity;
import com.ralnevio.luzhaitongcheng.data.find.ProdIndexBean;
import com.ralnevio.luzhaitongcheng.data.find.ProdTypePartBean;
import com.ralnevio.luzhaitongcheng.data.find.ProductInTypeDataBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.luzhaitongcheng.data.home.AppFindProductCategotyEntity;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;

import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现: 商家、商品、下单、评价
 */
public class FindRequestHelper {

	/**
	 * 商家主页
	 */
	public static void getShopDetail(BaseActivity activity, String shopid) {
		Param param = new Param("shopdetail");
		param.add("shopid", shopid);
		activity.sendRemoteProto(4113, false, param.getParams(), FindBusinessShop.class, true);
	}

	/**
	 * 店铺商品列表(order 排序)
	 */
	public static void getProdList(BaseFragment fragment, int mode, int page, String shopid, int order, String keyword, String price, String lat, String lng) {
		// Builds the same "shopprodlist" Param as the typed overload below, without a typeid key.
		fragment.sendRemoteProto(4128, false, shopProdListParam(mode, page, shopid, order, keyword, price, lat, lng).getParams(), FindProdListBean.class, true);
	}

	/**
	 * 店铺分类下商品列表
	 */
	public static void getProdList(BaseFragment fragment, int mode, int page, String shopid, int order, String keyword, String price, String typeid, String lat, String lng) {
		Param param = shopProdListParam(mode, page, shopid, order, keyword, price, lat, lng);
		// typeid is appended after the shared fields, so this key is the only difference from the
		// untyped overload.
		param.add("typeid", typeid);
		fragment.sendRemoteProto(4128, false, param.getParams(), FindProdListBean.class, true);
	}

	/**
	 * 限时购商品
	 */
	public static void getLimittimeProductNew(BaseActivity activity, int page, int tagid, int tagfetch) {
		Param param = new Param("limitprodlist");
		param.add("page", page);
		param.add("tagid", tagid);
		param.add("tagfetch", tagfetch);
		// Uses the same request code, 4128, as getProdList, with LimittimeProductBean as the reply
		// class.
		activity.sendRemoteProto(4128, false, param.getParams(), LimittimeProductBean.class, true);
	}

	/**
	 * 商品详情 msg: FindProdShopDetailsEntity
	 */
	public static void getProdDetail(BaseActivity activity, String id, int panicbuy, String fromtime) {
		Param param = new Param("proddetail");
		param.add("id", id);
		param.add("panicbuy", panicbuy);
		param.add("fromtime", fromtime);
		// No reply class is named here; the detail entity noted above is left to whoever receives
		// code 4129.
		activity.sendRemoteProto(4129, param.getParams());
	}

	/**
	 * 加入购物车 msg: {"add_count":n}
	 */
	public static void addShopCar(BaseFragment fragment, String userid, String shopid, String prodid, String name, String price, String count, JSONObject attrs) {
		Param param = new Param("cartadd");
		param.add("userid", userid);
		param.add("shopid", shopid);
		param.add("prodid", prodid);
		// Free text goes through Utils.passThrough only when it is non-empty; null or "" is added
		// unchanged. The same pattern is used for every user-typed text field in this class.
		param.add("name", StringUtils.isNullOrEmpty(name) ? name : Utils.passThrough(name));
		param.add("price", price);
		// price and count are Strings and are added exactly as given.
		param.add("count", count);
		param.add("attrs", attrs);
		fragment.sendRemoteProto(4130, param.getParams());
	}

	/**
	 * 到店消费商品下单
	 */
	public static void addOrder(BaseFragment fragment, String userid, String consignee, String mobile, String prodid, int count, String payway, String ticket, String date, String time, String remarks, String panicbuy, int balance, JSONObject attrs, String invoice) {
		Param param = new Param("addorder");
		// This in-store order builds every field itself instead of using deliveryOrderParam, since
		// it sends date and time but no address fields; panicbuy is a String here but an int in
		// the delivery overload.
		param.add("userid", userid);
		param.add("consignee", StringUtils.isNullOrEmpty(consignee) ? consignee : Utils.passThrough(consignee));
		param.add("mobile", mobile);
		param.add("prodid", prodid);
		param.add("count", count);
		param.add("payway", payway);
		param.add("ticket", ticket);
		param.add("date", date);
		param.add("time", time);
		param.add("remarks", StringUtils.isNullOrEmpty(remarks) ? remarks : Utils.passThrough(remarks));
		param.add("panicbuy", panicbuy);
		param.add("balance", balance);
		param.add("attrs", attrs);
		param.add("invoice", invoice);
		// Same request code 4131 and OrderBean reply class as the delivery overload below.
		fragment.sendRemoteProto(4131, false, param.getParams(), OrderBean.class, true);
	}

	/**
	 * 配送商品下单
	 */
	public static void addOrder(BaseFragment fragment, String userid, String consignee, String mobile, String province_id, String city_id, String district_id, String address, String zipcode, String payway, int panicbuy, String prodid, int count, JSONObject attrs, String couponid, String remarks, int balance, String invoice) {
		// Starts from operation "addorder" plus the shared consignee, address, payment, coupon,
		// remark, balance and invoice fields; the product fields below are appended after them.
		Param param = deliveryOrderParam("addorder", userid, consignee, mobile, province_id, city_id, district_id, address, zipcode, payway, couponid, remarks, balance, invoice);
		param.add("panicbuy", panicbuy);
		param.add("prodid", prodid);
		param.add("count", count);
		param.add("attrs", attrs);
		fragment.sendRemoteProto(4131, false, param.getParams(), OrderBean.class, true);
	}

	/**
	 * 购物车结算下单(每个商家一单)
	 */
	public static void shopCarOrder(BaseFragment fragment, String userid, JSONArray cartids, String consignee, String mobile, String province_id, String city_id, String district_id, String address, String zipcode, String payway, String couponid, String remarks, int balance, String invoice, int sendtype, String date, String time) {
		// Same shared fields under operation "cartorder"; cartids, sendtype, date and time are
		// appended, and the request goes out under code 4134 rather than 4131.
		Param param = deliveryOrderParam("cartorder", userid, consignee, mobile, province_id, city_id, district_id, address, zipcode, payway, couponid, remarks, balance, invoice);
		param.add("cartids", cartids);
		param.add("sendtype", sendtype);
		param.add("date", date);
		param.add("time", time);
		fragment.sendRemoteProto(4134, false, param.getParams(), OrderBean.class, true);
	}

	/**
	 * 订单核销二维码 msg: {"qrcode_data":…}
	 */
	public static void createOrderQRCode(BaseActivity activity, String userid, String orderid) {
		Param param = new Param("orderqrcode");
		param.add("userid", userid);
		param.add("orderid", orderid);
		// Code 4136 is also used by getProdTypePart, which names ProdTypePartBean; this call names
		// no reply class.
		activity.sendRemoteProto(4136, param.getParams());
	}

	/**
	 * 商品分类(一级+二级)
	 */
	public static void getProdTypePart(BaseActivity activity, int parentfetch, int ptypeid, int opt) {
		Param param = new Param("prodtypepart");
		param.add("parentfetch", parentfetch);
		param.add("ptypeid", ptypeid);
		param.add("opt", opt);
		activity.sendRemoteProto(4136, false, param.getParams(), ProdTypePartBean.class, true);
	}

	/**
	 * 订单商品评价 msg: {"add_jifen":n,"add_empiric":n}
	 */
	public static void prodSubmitComment(BaseActivity activity, String userid, String orderid, String lineid, int quality, int serve, int logistics, int cost, String content, List<ForumPublishContentImgsItem> images) {
		Param param = new Param("prodcomment");
		param.add("userid", userid);
		param.add("orderid", orderid);
		param.add("lineid", lineid);
		param.add("quality", quality);
		param.add("serve", serve);
		param.add("logistics", logistics);
		param.add("cost", cost);
		param.add("content", StringUtils.isNullOrEmpty(content) ? content : Utils.passThrough(content));
		// Only images that have a local picture are converted; when none qualify, the "images" key
		// is left out entirely rather than sent as an empty array.
		JSONArray array = imagesToJson(images);
		if (array != null) {
			param.add("images", array);
		}
		activity.sendRemoteProto(4137, param.getParams());
	}

	/**
	 * 商圈/分类下商家
	 */
	public static void getShopData(BaseActivity activity, int sqid, double lat, double lng, int order, int typeid, int opt, int page, int typefetch, int lbsfetch) {
		// lat and lng are doubles here, unlike the String coordinates taken by shopProdListParam.
		Param param = new Param("shoplist");
		param.add("sqid", sqid);
		param.add("lat", lat);
		param.add("lng", lng);
		param.add("order", order);
		param.add("typeid", typeid);
		param.add("opt", opt);
		param.add("page", page);
		param.add("typefetch", typefetch);
		param.add("lbsfetch", lbsfetch);
		activity.sendRemoteProto(4137, false, param.getParams(), MerchantInTypeDataBean.class, true);
	}

	/**
	 * 分类下商品
	 */
	public static void getProdData(BaseActivity activity, int page, int order, int ptype, int stype, double lat, double lng, int ptypefetch, int typefetch) {
		Param param = new Param("prodlist");
		param.add("page", page);
		param.add("order", order);
		param.add("ptype", ptype);
		param.add("stype", stype);
		param.add("lat", lat);
		param.add("lng", lng);
		param.add("ptypefetch", ptypefetch);
		param.add("typefetch", typefetch);
		activity.sendRemoteProto(4144, false, param.getParams(), ProductInTypeDataBean.class, true);
	}

	/**
	 * 发现-商品首页
	 */
	public static void getProdIndexThread(BaseFragment fragment, int page, int typefetch) {
		Param param = new Param("prodindex");
		param.add("page", page);
		param.add("typefetch", typefetch);
		fragment.sendRemoteProto(4145, false, param.getParams(), ProdIndexBean.class, true);
	}

	/**
	 * 全部商品分类
	 */
	public static void getProdTypeAll(BaseActivity activity) {
		Param param = new Param("prodtypeall");
		// "prodtypeall" sends nothing beyond the operation name, under code 4145, which
		// getProdIndexThread also uses.
		activity.sendRemoteProto(4145, false, param.getParams(), AppFindProductCategotyEntity.class, true);
	}

	/**
	 * 商家动态
	 */
	public static void getShopNewsDynamicList(BaseActivity activity, String shopid, int page) {
		// The activity and fragment overloads send the identical "shopnews" Param built by
		// shopNewsParam.
		activity.sendRemoteProto(4147, false, shopNewsParam(shopid, page).getParams(), FindShopNewsDynamicBean.class, true);
	}

	/**
	 * 商家动态
	 */
	public static void getShopNewsDynamicList(BaseFragment fragment, String shopid, int page) {
		fragment.sendRemoteProto(4147, false, shopNewsParam(shopid, page).getParams(), FindShopNewsDynamicBean.class, true);
	}

	/**
	 * 商家动态(userid 非空: 我关注的商家)
	 */
	public static void getShopNewsDynamicList(BaseFragment fragment, String shopid, String userid, int page) {
		Param param = shopNewsParam(shopid, page);
		// userid is appended after shopid and page; the other two overloads never send it.
		param.add("userid", userid);
		fragment.sendRemoteProto(4147, false, param.getParams(), FindShopNewsDynamicBean.class, true);
	}

	/**
	 * 发现-商家首页
	 */
	public static void getShopIndexThread(BaseFragment fragment, int page, int typefetch) {
		Param param = new Param("shopindex");
		param.add("page", page);
		param.add("typefetch", typefetch);
		fragment.sendRemoteProto(4148, false, param.getParams(), MerchantMainBean.class, true);
	}

	/**
	 * 商品评价列表
	 */
	public static void getProdCommentList(BaseFragment fragment, String prodid, int page) {
		Param param = new Param("prodcommentlist");
		param.add("prodid", prodid);
		param.add("page", page);
		fragment.sendRemoteProto(4151, false, param.getParams(), ProdDetailsCommentEntity.class, true);
	}

	/**
	 * 积分商城
	 */
	public static void getJifenProdList(BaseActivity activity, int page, int order) {
		Param param = new Param("jifenprodlist");
		param.add("page", page);
		param.add("order", order);
		activity.sendRemoteProto(4152, false, param.getParams(), IntegralProductBean.class, true);
	}

	/**
	 * 新人专享商品
	 */
	public static void getNewProdIndex(BaseActivity activity, int page, int order) {
		Param param = new Param("newprodlist");
		param.add("page", page);
		param.add("order", order);
		// Same IntegralProductBean reply class as getJifenProdList, but under its own code 4153
		// and operation "newprodlist".
		activity.sendRemoteProto(4153, false, param.getParams(), IntegralProductBean.class, true);
	}

	/**
	 * 发现-推荐(关注的商家)
	 */
	public static void getLovedShopIndex(BaseFragment fragment, int page, String userid) {
		Param param = new Param("loveshopindex");
		param.add("page", page);
		param.add("userid", userid);
		fragment.sendRemoteProto(4369, false, param.getParams(), FindLoveshopIndexBean.class, true);
	}

	/**
	 * 关注商家详情
	 */
	public static void getLovedShopDetail(BaseFragment fragment, String shopid, String userid) {
		Param param = new Param("loveshopdetail");
		param.add("shopid", shopid);
		param.add("userid", userid);
		fragment.sendRemoteProto(4370, false, param.getParams(), FindGZMerchantBean.class, true);
	}

	/**
	 * 团购列表
	 */
	public static void getGroupBuyingThread(BaseActivity activity, int page) {
		Param param = new Param("groupbuylist");
		param.add("page", page);
		activity.sendRemoteProto(69634, false, param.getParams(), GroupBuyingBean.class, true);
	}

	/**
	 * 订单付款/状态变更 msg: TakeOrderStatusBean
	 */
	public static void upgradeOrders(Context context, String orderid, String userid, int status, Handler handler) {
		// Builds "Upgradeorders" with orderid, userid and orderstatus, then sends it through
		// HttpHelper so the result comes back on handler under code 4133.
		sendOrderStatus(context, orderStatusParam("Upgradeorders", orderid, userid, status), handler);
	}

	/**
	 * 订单付款(Stripe 令牌)
	 */
	public static void upgradeOrdersbbg(Context context, String orderid, String userid, int status, String stoken, Handler handler) {
		Param param = orderStatusParam("Upgradeorders", orderid, userid, status);
		// stoken is the only addition over upgradeOrders; the operation, code and delivery to
		// handler are the same.
		param.add("stoken", stoken);
		sendOrderStatus(context, param, handler);
	}

	/**
	 * 订单付款/状态变更的参数(operate 按订单种类)
	 */
	static Param orderStatusParam(String operate, String orderid, String userid, int status) {
		// Package-private and parameterised by operate, so other helpers in this package can send
		// these three fields under a different operation name.
		Param param = new Param(operate);
		param.add("orderid", orderid);
		param.add("userid", userid);
		param.add("orderstatus", status);
		return param;
	}

	/**
	 * 订单状态变更, 结果经 handler 回报(4133)
	 */
	static void sendOrderStatus(Context context, Param param, Handler handler) {
		// Unlike sendRemoteProto, this path needs only a Context, and the caller must supply the
		// Handler that receives the reply.
		HttpHelper.send(null, context, "", HttpConfig.RequestMode.SOAP, false, param.getParams(), null, false, 4133, handler);
	}

	/**
	 * 配送下单的共同参数: 收货人与地址、支付方式、优惠券、备注、余额、发票
	 */
	static Param deliveryOrderParam(String operate, String userid, String consignee, String mobile, String province_id, String city_id, String district_id, String address, String zipcode, String payway, String couponid, String remarks, int balance, String invoice) {
		// Both delivery orders start from this Param, so a field added here reaches addOrder and
		// shopCarOrder at once. consignee, address and remarks go through Utils.passThrough when
		// non-empty; mobile, the region ids and zipcode are sent as given.
		Param param = new Param(operate);
		param.add("userid", userid);
		param.add("consignee", StringUtils.isNullOrEmpty(consignee) ? consignee : Utils.passThrough(consignee));
		param.add("mobile", mobile);
		param.add("province_id", province_id);
		param.add("city_id", city_id);
		param.add("district_id", district_id);
		param.add("address", StringUtils.isNullOrEmpty(address) ? address : Utils.passThrough(address));
		param.add("zipcode", zipcode);
		param.add("payway", payway);
		param.add("couponid", couponid);
		param.add("remarks", StringUtils.isNullOrEmpty(remarks) ? remarks : Utils.passThrough(remarks));
		param.add("balance", balance);
		param.add("invoice", invoice);
		return param;
	}

	/**
	 * 店铺商品列表的参数
	 */
	private static Param shopProdListParam(int mode, int page, String shopid, int order, String keyword, String price, String lat, String lng) {
		// The fields are added in a fixed order; the typed getProdList appends typeid after all of
		// them.
		Param param = new Param("shopprodlist");
		param.add("mode", mode);
		param.add("page", page);
		param.add("shopid", shopid);
		param.add("order", order);
		param.add("keyword", keyword);
		param.add("price", price);
		param.add("lat", lat);
		param.add("lng", lng);
		return param;
	}

	/**
	 * 商家动态的参数
	 */
	private static Param shopNewsParam(String shopid, int page) {
		Param param = new Param("shopnews");
		param.add("shopid", shopid);
		param.add("page", page);
		return param;
	}

	/**
	 * 已上传图片: url、thumb_url、w、h; 没有本地图的项不发
	 */
	static JSONArray imagesToJson(List<ForumPublishContentImgsItem> images) {
		// Returns null, not an empty array, for a null or empty list, so callers can test for null
		// and skip the "images" key.
		if (images == null || images.isEmpty()) {
			return null;
		}
		JSONArray array = new JSONArray();
		for (ForumPublishContentImgsItem item : images) {
			// Items without a local picture are skipped. For example, three items where the second
			// has an empty local picture give a two-element array.
			if (StringUtils.isNullOrEmpty(item.getLocalPic())) {
				continue;
			}
			JSONObject object = new JSONObject();
			try {
				// url and thumb_url are the stored pic and thbpic names prefixed with
				// ConfigTypeUtils.getShareFolder(); w and h come from getPw and getPh.
				object.put("url", ConfigTypeUtils.getShareFolder() + item.getPic());
				object.put("thumb_url", ConfigTypeUtils.getShareFolder() + item.getThbpic());
				object.put("w", item.getPw());
				object.put("h", item.getPh());
				array.put(object);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// If every item was skipped, the result is null, the same as for an empty input.
		return array.length() > 0 ? array : null;
	}
}
