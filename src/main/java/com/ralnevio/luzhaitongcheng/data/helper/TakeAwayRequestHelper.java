/*
 * Sends the takeaway requests: shop search and listing, hot words, delivery addresses, placing,
 * paying and updating orders, comments, product details, coupons and invoice titles. Each public
 * method builds a Param for one server operation and sends it through sendRemoteProto on the given
 * activity or fragment. The overloads that take a Context and a Handler use HttpHelper.send in
 * SOAP mode instead. Private builders hold the parameter sets that two overloads share, so both
 * forms send the same keys. Free text such as names, addresses, remarks and titles goes through
 * Utils.passThrough only when it has content.
 */
package com.ralnevio.luzhaitongcheng.data.helper;

import android.content.Context;
import android.os.Handler;

import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.core.http.HttpConfig;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.Utils;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayAddressBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayBalanceAddressBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayCouponsPacketGetBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayDiscussBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayHotSerachBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayInvoiceBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayMainBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayPayBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayProdDetailBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayStoreProdBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeOrderStatusBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawayOrderBean;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;

import java.util.List;
import org.json.JSONArray;

/**
 * 外卖: 商家、商品、地址、下单、评价、发票
 */
public class TakeAwayRequestHelper {

	/**
	 * 搜索外卖商家, near the current location (113.912613, 22.555470 when none is known)
	 */
	public static void setOutShopList(BaseActivity activity, String keyword, int page) {
		// The location is read once, so lng and lat come from the same reading. A null result
		// switches both to the fixed fallback strings, so coordinates are always sent.
		LocationEntity locationEntity = LBSUtils.getCurrentLocation();
		Param param = new Param("outshopsearch");
		// Coordinates are sent as strings; a known location's doubles go through String.valueOf,
		// so 113.9126 becomes "113.9126".
		param.add("lng", locationEntity == null ? "113.912613" : String.valueOf(locationEntity.getLng()));
		param.add("lat", locationEntity == null ? "22.555470" : String.valueOf(locationEntity.getLat()));
		param.add("keyword", StringUtils.isNullOrEmpty(keyword) ? keyword : Utils.passThrough(keyword));
		param.add("page", page);
		activity.sendRemoteProto(5634, false, param.getParams(), TakeAwayOutShopBean.class, true);
	}

	/**
	 * 热门搜索词(type 3 外卖)
	 */
	public static void getHotSearchWords(BaseActivity activity, int type) {
		Param param = new Param("hotsearch");
		// type picks the search area, and the words come back as TakeAwayHotSerachBean.
		param.add("type", type);
		activity.sendRemoteProto(5635, false, param.getParams(), TakeAwayHotSerachBean.class, true);
	}

	/**
	 * 外卖/跑腿收货地址
	 */
	public static void getOutAddressList(BaseActivity activity, String userid) {
		Param param = new Param("outaddresslist");
		param.add("userid", userid);
		activity.sendRemoteProto(5636, false, param.getParams(), TakeAwayAddressBean.class, true);
	}

	/**
	 * 新增外卖/跑腿地址 msg: {"address_id":…}
	 */
	public static void getOutAddressList(BaseActivity activity, String userid, String contact, String mobile, String address, String latitude, String longitude, String detailaddr) {
		// This overload shares the name getOutAddressList but runs outaddressadd; only the extra
		// arguments select it.
		Param param = new Param("outaddressadd");
		param.add("userid", userid);
		param.add("contact", StringUtils.isNullOrEmpty(contact) ? contact : Utils.passThrough(contact));
		param.add("mobile", mobile);
		param.add("address", StringUtils.isNullOrEmpty(address) ? address : Utils.passThrough(address));
		param.add("latitude", latitude);
		param.add("longitude", longitude);
		param.add("detailaddr", StringUtils.isNullOrEmpty(detailaddr) ? detailaddr : Utils.passThrough(detailaddr));
		// Adding an address uses the two-argument sendRemoteProto, with no reply bean.
		activity.sendRemoteProto(5637, param.getParams());
	}

	/**
	 * 删除外卖地址
	 */
	public static void deleteOutAddress(BaseActivity activity, String userid, String address_id) {
		Param param = new Param("outaddressdelete");
		param.add("userid", userid);
		// address_id is a string here, unlike the int address_id that runErrandsAddBuyOrder sends.
		param.add("address_id", address_id);
		activity.sendRemoteProto(5638, param.getParams());
	}

	/**
	 * 修改外卖地址
	 */
	public static void getOutChangeAddrees(BaseActivity activity, String userid, String contact, String mobile, String address_id, String address, String latitude, String longitude, String detailaddr) {
		Param param = new Param("outaddressedit");
		param.add("userid", userid);
		param.add("contact", StringUtils.isNullOrEmpty(contact) ? contact : Utils.passThrough(contact));
		param.add("mobile", mobile);
		// Every field is resent together with address_id, with the same passThrough-when-non-empty
		// rule as when adding.
		param.add("address_id", address_id);
		param.add("address", StringUtils.isNullOrEmpty(address) ? address : Utils.passThrough(address));
		param.add("latitude", latitude);
		param.add("longitude", longitude);
		param.add("detailaddr", StringUtils.isNullOrEmpty(detailaddr) ? detailaddr : Utils.passThrough(detailaddr));
		activity.sendRemoteProto(5651, param.getParams());
	}

	/**
	 * 外卖下单(sendtype 1 到店自取)
	 */
	public static void outAddOrder(BaseActivity activity, String userid, String consignee, String mobile, String longitude, String latitude, String address, String payway, int shopid, String couponid, JSONArray goods, String remarks, String time, String date, String invoice, int balance, double distance, int sendtype) {
		Param param = new Param("outaddorder");
		param.add("userid", userid);
		param.add("consignee", StringUtils.isNullOrEmpty(consignee) ? consignee : Utils.passThrough(consignee));
		param.add("mobile", mobile);
		param.add("longitude", longitude);
		param.add("latitude", latitude);
		param.add("address", StringUtils.isNullOrEmpty(address) ? address : Utils.passThrough(address));
		param.add("payway", payway);
		param.add("shopid", shopid);
		param.add("couponid", couponid);
		// goods is a JSONArray the caller has already built, and it is added as is.
		param.add("goods", goods);
		param.add("remarks", StringUtils.isNullOrEmpty(remarks) ? remarks : Utils.passThrough(remarks));
		param.add("time", time);
		param.add("date", date);
		param.add("invoice", invoice);
		// balance and distance are passed unchanged; no totals or distances are computed here.
		param.add("balance", balance);
		param.add("distance", distance);
		// The address fields above are added whatever sendtype is.
		param.add("sendtype", sendtype);
		activity.sendRemoteProto(5639, false, param.getParams(), TakeawayOrderBean.class, true);
	}

	/**
	 * 外卖商家信息
	 */
	public static void outShopDetail(BaseActivity activity, String shopid) {
		Param param = new Param("outshopdetail");
		param.add("shopid", shopid);
		activity.sendRemoteProto(5641, false, param.getParams(), TakeAwayOutShopBean.class, true);
	}

	/**
	 * 外卖订单状态变更(6 确认收货)
	 */
	public static void outOrderStatus(BaseActivity activity, String userid, String orderid, int status, String apiorderid) {
		// This shares outOrderStatusParam and request code 5648 with the Handler overload, so both
		// send the same keys.
		activity.sendRemoteProto(5648, false, outOrderStatusParam(userid, orderid, status, apiorderid).getParams(), TakeOrderStatusBean.class, true);
	}

	/**
	 * 外卖订单支付后状态变更
	 */
	public static void outOrderStatusHandler(Context context, String userid, String orderid, int status, String apiorderid, Handler handler) {
		// This overload needs only a Context, and it hands its Handler to HttpHelper.send, so it
		// can be called without a BaseActivity.
		HttpHelper.send(null, context, "", HttpConfig.RequestMode.SOAP, false, outOrderStatusParam(userid, orderid, status, apiorderid).getParams(), null, false, 5648, handler);
	}

	/**
	 * 外卖评价 msg: {"id":…,"add_jifen":n,"add_empiric":n}
	 */
	public static void outShopCmtSubmit(BaseActivity activity, String userid, String orderid, String quality, String send, String content, String anonymous, List<ForumPublishContentImgsItem> images) {
		Param param = new Param("outcomment");
		param.add("userid", userid);
		param.add("orderid", orderid);
		param.add("quality", quality);
		param.add("send", send);
		param.add("content", StringUtils.isNullOrEmpty(content) ? content : Utils.passThrough(content));
		param.add("anonymous", anonymous);
		// FindRequestHelper.imagesToJson converts the image items. When it returns null the images
		// key is left out, and the comment is sent with its text fields only.
		JSONArray imageArray = FindRequestHelper.imagesToJson(images);
		if (imageArray != null) {
			param.add("images", imageArray);
		}
		// The comment is submitted with the two-argument sendRemoteProto, so no reply bean is
		// parsed here.
		activity.sendRemoteProto(5649, param.getParams());
	}

	/**
	 * 商家评价列表
	 */
	public static void outShopCmtList(BaseFragment fragment, String shopid, int page) {
		Param param = new Param("outcommentlist");
		param.add("shopid", shopid);
		param.add("page", page);
		// Comments are paged per shop from the fragment; no user is sent.
		fragment.sendRemoteProto(5650, false, param.getParams(), TakeAwayDiscussBean.class, true);
	}

	/**
	 * 外卖商品详情(含规格)
	 */
	public static void outShopDetailAct(BaseActivity activity, String shopid, String prodid, JSONArray specs) {
		// The activity and Handler overloads both call outProdDetailParam, so both send shopid,
		// prodid and specs under code 5653.
		activity.sendRemoteProto(5653, false, outProdDetailParam(shopid, prodid, specs).getParams(), TakeAwayProdDetailBean.class, true);
	}

	/**
	 * 外卖商品规格 msg: TakeAwayProdDetailBean
	 */
	public static void outShopDetailAct(Context context, String shopid, String prodid, JSONArray specs, Handler handler) {
		// The Handler overload goes through HttpHelper.send in SOAP mode with the same parameters
		// as the activity form.
		HttpHelper.send(null, context, "", HttpConfig.RequestMode.SOAP, false, outProdDetailParam(shopid, prodid, specs).getParams(), null, false, 5653, handler);
	}

	/**
	 * 外卖首页
	 */
	public static void getOutShopIndexThread(BaseActivity activity, int page, int typefetch, double lng, double lat) {
		Param param = new Param("outindex");
		param.add("page", page);
		param.add("typefetch", typefetch);
		// lng and lat are doubles here, while getOutShopDataThread takes them as strings.
		param.add("lng", lng);
		param.add("lat", lat);
		activity.sendRemoteProto(5654, false, param.getParams(), TakeAwayMainBean.class, true);
	}

	/**
	 * 外卖分类商家
	 */
	public static void getOutShopDataThread(BaseActivity activity, int typeid, int typefetch, int order, int page, String lng, String lat, int filter, int score) {
		Param param = new Param("outshoplist");
		param.add("typeid", typeid);
		param.add("typefetch", typefetch);
		param.add("order", order);
		param.add("page", page);
		param.add("lng", lng);
		param.add("lat", lat);
		// filter and score are ints sent on every request, alongside order and typefetch.
		param.add("filter", filter);
		param.add("score", score);
		activity.sendRemoteProto(5655, false, param.getParams(), TakeAwayMainBean.class, true);
	}

	/**
	 * 外卖订单详情
	 */
	public static void getOutOrderDetail(BaseActivity activity, String userid, String orderid, int flag) {
		Param param = new Param("outorderdetail");
		param.add("userid", userid);
		param.add("orderid", orderid);
		param.add("flag", flag);
		activity.sendRemoteProto(5656, false, param.getParams(), TakeawayOrderBean.class, true);
	}

	/**
	 * 外卖商家商品
	 */
	public static void getTakeawayOutShopProdListMethod(BaseActivity activity, String shopid, JSONArray cart, int fetchtype, int mode, String typeid, String keyword, int page, String marketprodid, String platid, String signupid, String markettype) {
		// outShopProdsParam keeps the eleven fields in one place, so the activity and fragment
		// overloads send identical keys.
		activity.sendRemoteProto(5657, false, outShopProdsParam(shopid, cart, fetchtype, mode, typeid, keyword, page, marketprodid, platid, signupid, markettype).getParams(), TakeAwayStoreProdBean.class, true);
	}

	/**
	 * 外卖商家商品
	 */
	public static void getTakeawayOutShopProdListMethod(BaseFragment fragment, String shopid, JSONArray cart, int fetchtype, int mode, String typeid, String keyword, int page, String marketprodid, String platid, String signupid, String markettype) {
		fragment.sendRemoteProto(5657, false, outShopProdsParam(shopid, cart, fetchtype, mode, typeid, keyword, page, marketprodid, platid, signupid, markettype).getParams(), TakeAwayStoreProdBean.class, true);
	}

	/**
	 * 领取商家红包/优惠券
	 */
	public static void getTakeawayShopGetCouponMethod(BaseActivity activity, String userid, String mid, String couponids, int type, String shopid) {
		// Both coupon overloads build through outCouponGetParam and use code 5664.
		activity.sendRemoteProto(5664, false, outCouponGetParam(userid, mid, couponids, type, shopid).getParams(), TakeAwayCouponsPacketGetBean.class, true);
	}

	/**
	 * 领取商家红包/优惠券
	 */
	public static void getTakeawayShopGetCouponMethod(BaseFragment fragment, String userid, String mid, String couponids, int type, String shopid) {
		fragment.sendRemoteProto(5664, false, outCouponGetParam(userid, mid, couponids, type, shopid).getParams(), TakeAwayCouponsPacketGetBean.class, true);
	}

	/**
	 * 新增发票抬头 msg: {"fid":…}
	 */
	public static void addInvoiceMethod(BaseActivity activity, String userid, int type, String title, String tno) {
		Param param = new Param("invoiceadd");
		param.add("userid", userid);
		param.add("type", type);
		// Only the title goes through Utils.passThrough; tno is sent as given.
		param.add("title", StringUtils.isNullOrEmpty(title) ? title : Utils.passThrough(title));
		param.add("tno", tno);
		activity.sendRemoteProto(5665, param.getParams());
	}

	/**
	 * 发票抬头列表
	 */
	public static void invoiceListMethod(BaseActivity activity, String userid) {
		Param param = new Param("invoicelist");
		param.add("userid", userid);
		activity.sendRemoteProto(5666, false, param.getParams(), TakeAwayInvoiceBean.class, true);
	}

	/**
	 * 删除发票抬头
	 */
	public static void deleteInvoiceMethod(BaseActivity activity, String userid, JSONArray ids) {
		Param param = new Param("invoicedelete");
		param.add("userid", userid);
		// ids is a JSONArray built by the caller, so several titles can be deleted in one request.
		param.add("ids", ids);
		activity.sendRemoteProto(5667, param.getParams());
	}

	/**
	 * 修改发票抬头
	 */
	public static void changeInvoiceMethod(BaseActivity activity, String userid, String id, int type, String title, String tno) {
		Param param = new Param("invoiceedit");
		param.add("userid", userid);
		param.add("id", id);
		param.add("type", type);
		// The edit resends type, title and tno with the id, with the title handled as when adding.
		param.add("title", StringUtils.isNullOrEmpty(title) ? title : Utils.passThrough(title));
		param.add("tno", tno);
		activity.sendRemoteProto(5668, param.getParams());
	}

	/**
	 * 外卖订单支付参数
	 */
	public static void payOrderMethod(BaseActivity activity, String orderid, String userid, String shopid, String payway, int balance) {
		Param param = new Param("outorderpay");
		param.add("orderid", orderid);
		param.add("userid", userid);
		param.add("shopid", shopid);
		param.add("payway", payway);
		// payway and balance are added unchanged, and the reply is parsed as TakeAwayPayBean.
		param.add("balance", balance);
		activity.sendRemoteProto(5669, false, param.getParams(), TakeAwayPayBean.class, true);
	}

	/**
	 * 下单参数: 余额、新客、地址、满减
	 */
	public static void outOrderParam(BaseActivity activity, String userid, int couponfetch, int addressfetch, int guestfetch, String shopid, int marketfetch) {
		Param param = new Param("outorderparam");
		param.add("userid", userid);
		param.add("couponfetch", couponfetch);
		param.add("addressfetch", addressfetch);
		param.add("guestfetch", guestfetch);
		param.add("shopid", shopid);
		param.add("marketfetch", marketfetch);
		// All four fetch flags are sent on every call, whatever their values.
		activity.sendRemoteProto(4150, false, param.getParams(), TakeAwayBalanceAddressBean.class, true);
	}

	/**
	 * 外卖订单状态变更的参数
	 */
	private static Param outOrderStatusParam(String userid, String orderid, int status, String apiorderid) {
		Param param = new Param("outorderstatus");
		param.add("userid", userid);
		param.add("orderid", orderid);
		// The key is orderstatus although the argument is named status, so renaming the argument
		// must not change the key.
		param.add("orderstatus", status);
		param.add("apiorderid", apiorderid);
		return param;
	}

	/**
	 * 外卖商品详情的参数
	 */
	private static Param outProdDetailParam(String shopid, String prodid, JSONArray specs) {
		Param param = new Param("outproddetail");
		param.add("shopid", shopid);
		param.add("prodid", prodid);
		// specs carries the caller's JSONArray of chosen specifications as given.
		param.add("specs", specs);
		return param;
	}

	/**
	 * 外卖商家商品的参数
	 */
	private static Param outShopProdsParam(String shopid, JSONArray cart, int fetchtype, int mode, String typeid, String keyword, int page, String marketprodid, String platid, String signupid, String markettype) {
		Param param = new Param("outshopprods");
		param.add("shopid", shopid);
		// cart is the caller's JSONArray, added alongside the paging and market fields.
		param.add("cart", cart);
		param.add("fetchtype", fetchtype);
		param.add("mode", mode);
		param.add("typeid", typeid);
		param.add("keyword", keyword);
		param.add("page", page);
		param.add("marketprodid", marketprodid);
		param.add("platid", platid);
		param.add("signupid", signupid);
		param.add("markettype", markettype);
		return param;
	}

	/**
	 * 领取商家红包/优惠券的参数
	 */
	private static Param outCouponGetParam(String userid, String mid, String couponids, int type, String shopid) {
		Param param = new Param("outcouponget");
		param.add("userid", userid);
		param.add("mid", mid);
		// couponids is a single string, not an array, and it is sent as given.
		param.add("couponids", couponids);
		param.add("type", type);
		param.add("shopid", shopid);
		return param;
	}
}
