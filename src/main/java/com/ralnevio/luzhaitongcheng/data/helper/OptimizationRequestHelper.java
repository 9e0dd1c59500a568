/*
 * Builds and sends the requests for the preferred-goods mall and its group-buy side: index pages,
 * flash sales, search, category lists, product detail, cart, freight, order placement, order
 * detail and order status changes. Listing and ordering calls fill a Param named after the server
 * action and send it through a BaseActivity's or BaseFragment's sendRemoteProto. The three
 * order-placing methods start from FindRequestHelper.deliveryOrderParam for the shared consignee,
 * address, payment, coupon, balance and invoice fields, then add their own product fields. Status
 * changes skip sendRemoteProto and go through FindRequestHelper.sendOrderStatus with a Context and
 * a Handler.
 */
package com.ralnevio.luzhaitongcheng.data.helper;

import android.content.Context;
import android.os.Handler;

import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.Utils;
import com.ralnevio.luzhaitongcheng.data.OrderBean;
import com.ralnevio.luzhaitongcheng.data.optimization.OptIndexResultBean;
import com.ralnevio.luzhaitongcheng.data.optimization.OptProductInTypeDataBean;
import com.ralnevio.luzhaitongcheng.data.optimization.OptimizationProdListBean;
import com.ralnevio.luzhaitongcheng.data.optimization.SpellGroupIndexBean;
import com.ralnevio.luzhaitongcheng.data.optimization.TimelimitProductBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优选商城与拼团
 */
public class OptimizationRequestHelper {

	/**
	 * 优选首页
	 */
	public static void getOptimizationIndex(BaseActivity activity, int page, int typefetch) {
		Param param = new Param("optindex");
		param.add("page", page);
		param.add("typefetch", typefetch);
		activity.sendRemoteProto(4865, false, param.getParams(), OptIndexResultBean.class, true);
	}

	/**
	 * 优选限时购
	 */
	public static void getTimelimitIndex(BaseActivity activity, String timestamp, int page, boolean showDialog) {
		Param param = new Param("opttimelimit");
		param.add("timestamp", timestamp);
		param.add("page", page);
		// The dialog is shown before the request is sent, so it is already up while the call runs;
		// with showDialog false, this method shows no dialog at all.
		if (showDialog) {
			activity.showProgressDialog();
		}
		activity.sendRemoteProto(4866, false, param.getParams(), TimelimitProductBean.class, true);
	}

	/**
	 * 拼团首页
	 */
	public static void getSpellGroupIndex(BaseActivity activity, int page, int order) {
		Param param = new Param("optgroupindex");
		param.add("page", page);
		param.add("order", order);
		activity.sendRemoteProto(4867, false, param.getParams(), SpellGroupIndexBean.class, true);
	}

	/**
	 * 优选搜索
	 */
	public static void getSeachList(BaseActivity activity, String keyword, int type, int page, int order, int from) {
		Param param = new Param("optsearch");
		// A null or empty keyword is sent unchanged; only a non-empty one goes through
		// Utils.passThrough.
		param.add("keyword", StringUtils.isNullOrEmpty(keyword) ? keyword : Utils.passThrough(keyword));
		param.add("type", type);
		param.add("page", page);
		param.add("order", order);
		param.add("from", from);
		activity.sendRemoteProto(4868, false, param.getParams(), OptimizationProdListBean.class, true);
	}

	/**
	 * 优选分类商品
	 */
	public static void getGlobalprodlist(BaseActivity activity, int page, int order, int ptype, int stype, int ptypefetch, int typefetch, int flag) {
		// All seven ints are sent as given, with no defaults or range checks applied here.
		Param param = new Param("optprodlist");
		param.add("page", page);
		param.add("order", order);
		param.add("ptype", ptype);
		param.add("stype", stype);
		param.add("ptypefetch", ptypefetch);
		param.add("typefetch", typefetch);
		param.add("flag", flag);
		activity.sendRemoteProto(4869, false, param.getParams(), OptProductInTypeDataBean.class, true);
	}

	/**
	 * 优选商品详情 msg: OptProdShopDetailsEntity
	 */
	public static void getOptimizationProderDetail(BaseActivity activity, String id, String typeid, String fromtime, String periods) {
		Param param = new Param("optproddetail");
		param.add("id", id);
		param.add("typeid", typeid);
		param.add("fromtime", fromtime);
		param.add("periods", periods);
		// Unlike the listing calls, the detail request uses the two-argument sendRemoteProto with
		// no bean class; the existing comment names the entity the reply is read as.
		activity.sendRemoteProto(4870, param.getParams());
	}

	/**
	 * 优选普通商品下单
	 */
	public static void addNormalOrder(BaseFragment fragment, String userid, String consignee, String mobile, String province_id, String city_id, String district_id, String address, String zipcode, String payway, String prodid, int count, int typeid, String couponid, String remarks, int balance, String invoice, JSONObject attrs, long time) {
		// The shared order fields come first from deliveryOrderParam under the action name
		// optaddorder. Product id, count, type, the attribute object and the time are appended
		// after, so the same builder serves this order, the group-buy order and the cart checkout.
		Param param = FindRequestHelper.deliveryOrderParam("optaddorder", userid, consignee, mobile, province_id, city_id, district_id, address, zipcode, payway, couponid, remarks, balance, invoice);
		param.add("prodid", prodid);
		param.add("count", count);
		param.add("typeid", typeid);
		param.add("attrs", attrs);
		param.add("time", time);
		fragment.sendRemoteProto(4871, false, param.getParams(), OrderBean.class, true);
	}

	/**
	 * 拼团下单
	 */
	public static void addSpellgroupOrder(BaseFragment fragment, String userid, String consignee, String mobile, String province_id, String city_id, String district_id, String address, String zipcode, String payway, String prodid, int count, String perid, String couponid, String remarks, int balance, String invoice) {
		// Group-buy orders add perid in place of the typeid, attrs and time that a normal order
		// carries.
		Param param = FindRequestHelper.deliveryOrderParam("optgroupaddorder", userid, consignee, mobile, province_id, city_id, district_id, address, zipcode, payway, couponid, remarks, balance, invoice);
		param.add("prodid", prodid);
		param.add("count", count);
		param.add("perid", perid);
		fragment.sendRemoteProto(4872, false, param.getParams(), OrderBean.class, true);
	}

	/**
	 * 优选加入购物车 msg: {"add_count":n}
	 */
	public static void addShopCar(BaseFragment fragment, String userid, String oacid, String pid, String count, JSONObject attrs) {
		Param param = new Param("optcartadd");
		param.add("userid", userid);
		param.add("oacid", oacid);
		param.add("pid", pid);
		param.add("count", count);
		param.add("attrs", attrs);
		// The add-to-cart reply is not parsed into a bean here; the existing comment gives the
		// field the caller reads.
		fragment.sendRemoteProto(4873, param.getParams());
	}

	/**
	 * 拼团订单详情
	 */
	public static void getGpinOrderDetail(BaseFragment fragment, String userid, String orderid) {
		Param param = new Param("optgrouporderdetail");
		param.add("userid", userid);
		param.add("orderid", orderid);
		fragment.sendRemoteProto(4880, false, param.getParams(), OrderBean.class, true);
	}

	/**
	 * 优选订单详情
	 */
	public static void getOrderDetail(BaseFragment fragment, String userid, String orderid) {
		Param param = new Param("optorderdetail");
		param.add("userid", userid);
		param.add("orderid", orderid);
		fragment.sendRemoteProto(4881, false, param.getParams(), OrderBean.class, true);
	}

	/**
	 * 优选购物车结算
	 */
	public static void shopCarOrder(BaseFragment fragment, String userid, JSONArray cartids, String consignee, String mobile, String province_id, String city_id, String district_id, String address, String zipcode, String payway, String couponid, String remarks, int balance, String invoice, int sendtype) {
		Param param = FindRequestHelper.deliveryOrderParam("optcartorder", userid, consignee, mobile, province_id, city_id, district_id, address, zipcode, payway, couponid, remarks, balance, invoice);
		// The cart checkout sends the chosen cart ids as a JSONArray built by the caller, plus
		// sendtype, instead of a single product id and count.
		param.add("cartids", cartids);
		param.add("sendtype", sendtype);
		fragment.sendRemoteProto(4882, false, param.getParams(), OrderBean.class, true);
	}

	/**
	 * 运费 msg: {"freight":…}
	 */
	public static void getGlobalGetFreight(BaseFragment fragment, String province_id, JSONObject goods) {
		Param param = new Param("optfreight");
		param.add("province_id", province_id);
		// goods is sent as a caller-built JSONObject; its layout is decided by the caller, not
		// here.
		param.add("goods", goods);
		fragment.sendRemoteProto(4883, param.getParams());
	}

	/**
	 * 优选订单付款/状态变更
	 */
	public static void upgradeOrders(Context context, String orderid, String userid, int status, Handler handler) {
		// The Context and Handler are handed to FindRequestHelper.sendOrderStatus together with
		// the params from orderStatusParam.
		FindRequestHelper.sendOrderStatus(context, FindRequestHelper.orderStatusParam("glorderstatus", orderid, userid, status), handler);
	}

	/**
	 * 优选订单付款(Stripe 令牌)
	 */
	public static void upgradeOrdersbbg(Context context, String orderid, String userid, int status, String stoken, Handler handler) {
		Param param = FindRequestHelper.orderStatusParam("glorderstatus", orderid, userid, status);
		// The token is added after the shared status fields, so this variant sends the same
		// request as upgradeOrders plus stoken.
		param.add("stoken", stoken);
		FindRequestHelper.sendOrderStatus(context, param, handler);
	}

	/**
	 * 拼团订单付款/状态变更
	 */
	public static void upgradeGpinOrders(Context context, String orderid, String userid, int status, Handler handler) {
		// Group-buy status changes use the same two helpers as the mall ones and differ only in
		// the action name gpinorderstatus.
		FindRequestHelper.sendOrderStatus(context, FindRequestHelper.orderStatusParam("gpinorderstatus", orderid, userid, status), handler);
	}

	/**
	 * 拼团订单付款(Stripe 令牌)
	 */
	public static void upgradeGpinOrdersbbg(Context context, String orderid, String userid, int status, String stoken, Handler handler) {
		Param param = FindRequestHelper.orderStatusParam("gpinorderstatus", orderid, userid, status);
		// As with the mall variant, stoken is the only field added on top of the shared status
		// params.
		param.add("stoken", stoken);
		FindRequestHelper.sendOrderStatus(context, param, handler);
	}
}
