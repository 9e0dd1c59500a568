/*
 * Sends the errand-running requests: the send and buy home pages, placing send, member and buy
 * orders, and listing, inspecting, paying and topping up errand orders. Every method builds a
 * Param for one server operation and passes its map to sendRemoteProto on the given activity or
 * fragment. Two private builders let the overloads of each home page share one parameter set.
 * Free-text fields such as addresses, contact names, remarks and goods go through
 * Utils.passThrough only when they hold text, while coordinates, phone numbers and amounts are
 * added as given. Requests that expect no reply bean use the two-argument sendRemoteProto.
 */
package com.ralnevio.luzhaitongcheng.data.helper;

import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.Utils;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsAddOrderBean;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsBalance;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsBuyBean;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsMakeMoneyBean;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsOrderBean;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsOrderListBean;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsOrderStateBean;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsRunner;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsSendBean;

import java.util.List;
import org.json.JSONArray;

/**
 * 跑腿(帮我送、帮我买)
 */
public class RunErrandsHelper {

	/**
	 * 帮我送首页(附近跑腿人、费用配置)
	 */
	public static void getTunErrandsIndex(BaseActivity activity, double lng, double lat, String userid) {
		// The activity and fragment overloads both call sendIndexParam, so the keys stay identical
		// whichever host starts the request.
		activity.sendRemoteProto(5889, false, sendIndexParam(lng, lat, userid).getParams(), RunErrandsSendBean.class, true);
	}

	/**
	 * 帮我送首页(附近跑腿人、费用配置)
	 */
	public static void getTunErrandsIndex(BaseFragment fragment, double lng, double lat, String userid) {
		fragment.sendRemoteProto(5889, false, sendIndexParam(lng, lat, userid).getParams(), RunErrandsSendBean.class, true);
	}

	/**
	 * 会员帮送首页
	 */
	public static void getTunErrandsVip(BaseFragment fragment, String userid) {
		Param param = new Param("runvipindex");
		param.add("userid", userid);
		// The operation is runvipindex, but it shares request code 5889 and RunErrandsSendBean
		// with the send home page, so its reply is parsed with the same bean.
		fragment.sendRemoteProto(5889, false, param.getParams(), RunErrandsSendBean.class, true);
	}

	/**
	 * 帮我买首页
	 */
	public static void getTunErrandsBuy(BaseFragment fragment, String userid, double lng, double lat) {
		fragment.sendRemoteProto(5890, false, buyIndexParam(userid, lng, lat).getParams(), RunErrandsBuyBean.class, true);
	}

	/**
	 * 帮我买首页(再来一单)
	 */
	public static void getTunErrandsBuy(BaseFragment fragment, String userid, double lng, double lat, String orderid) {
		// The base buy-home parameters are built first and orderid is added after them. This
		// overload therefore sends the same keys as the shorter one, plus the order to repeat.
		Param param = buyIndexParam(userid, lng, lat);
		param.add("orderid", orderid);
		fragment.sendRemoteProto(5890, false, param.getParams(), RunErrandsBuyBean.class, true);
	}

	/**
	 * 附近跑腿人
	 */
	public static void getRunMan(BaseActivity activity) {
		// No user or location is attached; the operation name alone makes up the request.
		Param param = new Param("runman");
		activity.sendRemoteProto(5891, false, param.getParams(), RunErrandsRunner.class, true);
	}

	/**
	 * 帮我送下单
	 */
	public static void RunErrandsOutOrder(BaseFragment fragment, String userid, int newguest, String gaddress, String gcontact, String gmobile, String glatitude, String glongitude, String saddress, String scontact, String smobile, String slatitude, String slongitude, String remarks, String tip, int specialist, int weight, String distance, String date, String time, int prompt, String goodsname) {
		Param param = new Param("runsendorder");
		param.add("userid", userid);
		param.add("newguest", newguest);
		// A null or empty value is added unchanged, and only non-empty text goes through
		// Utils.passThrough. The same rule covers every free-text field below: contacts,
		// addresses, remarks and goodsname.
		param.add("gaddress", StringUtils.isNullOrEmpty(gaddress) ? gaddress : Utils.passThrough(gaddress));
		param.add("gcontact", StringUtils.isNullOrEmpty(gcontact) ? gcontact : Utils.passThrough(gcontact));
		// Phone numbers and coordinates are strings added as given, with no format or range check
		// here.
		param.add("gmobile", gmobile);
		param.add("glatitude", glatitude);
		param.add("glongitude", glongitude);
		param.add("saddress", StringUtils.isNullOrEmpty(saddress) ? saddress : Utils.passThrough(saddress));
		param.add("scontact", StringUtils.isNullOrEmpty(scontact) ? scontact : Utils.passThrough(scontact));
		param.add("smobile", smobile);
		param.add("slatitude", slatitude);
		param.add("slongitude", slongitude);
		param.add("remarks", StringUtils.isNullOrEmpty(remarks) ? remarks : Utils.passThrough(remarks));
		// tip and distance are sent exactly as the caller formatted them, because no fee or
		// distance is computed in this method.
		param.add("tip", tip);
		param.add("specialist", specialist);
		param.add("weight", weight);
		param.add("distance", distance);
		param.add("date", date);
		param.add("time", time);
		param.add("prompt", prompt);
		param.add("goodsname", StringUtils.isNullOrEmpty(goodsname) ? goodsname : Utils.passThrough(goodsname));
		// Both send-order methods post under 5892 and parse into RunErrandsAddOrderBean.
		fragment.sendRemoteProto(5892, false, param.getParams(), RunErrandsAddOrderBean.class, true);
	}

	/**
	 * 会员帮送下单
	 */
	public static void runErrandsVipOutOrder(BaseFragment fragment, String userid, int newguest, String area, String address, String mobile, String latitude, String longitude, String remarks, String record, int count) {
		Param param = new Param("runviporder");
		param.add("userid", userid);
		param.add("newguest", newguest);
		// area is added unchanged, while address and remarks follow the passThrough-when-non-empty
		// rule.
		param.add("area", area);
		param.add("address", StringUtils.isNullOrEmpty(address) ? address : Utils.passThrough(address));
		param.add("mobile", mobile);
		param.add("latitude", latitude);
		param.add("longitude", longitude);
		param.add("remarks", StringUtils.isNullOrEmpty(remarks) ? remarks : Utils.passThrough(remarks));
		param.add("record", record);
		param.add("count", count);
		// This uses the same request code 5892 and bean as RunErrandsOutOrder, so the two kinds of
		// send order share one code and reply type.
		fragment.sendRemoteProto(5892, false, param.getParams(), RunErrandsAddOrderBean.class, true);
	}

	/**
	 * 帮我买下单
	 */
	public static void runErrandsAddBuyOrder(BaseFragment fragment, String userid, String goods, String cost, String tip, List<String> pics, String record, int buytype, int specialist, String distance, int address_id, String deliveraddress, String scontact, String smobile, String slatitude, String slongitude, String gaddress, String glatitude, String glongitude) {
		Param param = new Param("runbuyorder");
		param.add("userid", userid);
		param.add("goods", StringUtils.isNullOrEmpty(goods) ? goods : Utils.passThrough(goods));
		param.add("cost", cost);
		param.add("tip", tip);
		param.add("record", record);
		param.add("buytype", buytype);
		param.add("specialist", specialist);
		param.add("distance", distance);
		// address_id is an int here, while most other ids in these helpers are strings.
		param.add("address_id", address_id);
		param.add("deliveraddress", StringUtils.isNullOrEmpty(deliveraddress) ? deliveraddress : Utils.passThrough(deliveraddress));
		param.add("scontact", StringUtils.isNullOrEmpty(scontact) ? scontact : Utils.passThrough(scontact));
		param.add("smobile", smobile);
		param.add("slatitude", slatitude);
		param.add("slongitude", slongitude);
		param.add("gaddress", StringUtils.isNullOrEmpty(gaddress) ? gaddress : Utils.passThrough(gaddress));
		param.add("glatitude", glatitude);
		param.add("glongitude", glongitude);
		// pics is added only when it has at least one entry, so a null or empty list leaves the
		// key out instead of sending an empty array. Each string becomes one JSONArray element, in
		// list order.
		if (pics != null && !pics.isEmpty()) {
			param.add("pics", new JSONArray(pics));
		}
		fragment.sendRemoteProto(5893, false, param.getParams(), RunErrandsAddOrderBean.class, true);
	}

	/**
	 * 我的跑腿订单
	 */
	public static void getRunnerOrderList(BaseActivity activity, String userid, int page) {
		Param param = new Param("runorders");
		param.add("userid", userid);
		param.add("page", page);
		activity.sendRemoteProto(5894, false, param.getParams(), RunErrandsOrderListBean.class, true);
	}

	/**
	 * 删除跑腿订单
	 */
	public static void getRunnerOrderDelete(BaseActivity activity, String userid, String orderid) {
		Param param = new Param("runorderdelete");
		param.add("userid", userid);
		param.add("orderid", orderid);
		// Deleting expects no reply bean, so it uses the two-argument sendRemoteProto.
		activity.sendRemoteProto(5895, param.getParams());
	}

	/**
	 * 跑腿订单详情
	 */
	public static void getRunnerOrderDetail(BaseActivity activity, String userid, String orderid, String status) {
		Param param = new Param("runorderinfo");
		param.add("userid", userid);
		param.add("orderid", orderid);
		// status is passed as a string alongside the two ids.
		param.add("status", status);
		activity.sendRemoteProto(5896, false, param.getParams(), RunErrandsOrderBean.class, true);
	}

	/**
	 * 订单进度/跑腿人位置
	 */
	public static void getRunnerOrderStatus(BaseActivity activity, String userid, String orderid, int flag) {
		Param param = new Param("runorderstate");
		param.add("userid", userid);
		param.add("orderid", orderid);
		// flag is an int chosen by the caller, and nothing here checks its range.
		param.add("flag", flag);
		activity.sendRemoteProto(5897, false, param.getParams(), RunErrandsOrderStateBean.class, true);
	}

	/**
	 * 加小费/补差价信息
	 */
	public static void getRunnerOrderMakeMoney(BaseActivity activity, String userid, String orderid, int type) {
		Param param = new Param("runordermoney");
		param.add("userid", userid);
		param.add("orderid", orderid);
		// type is sent as is; getRunnerOrderAddPay sends the same key when the payment itself is
		// made.
		param.add("type", type);
		activity.sendRemoteProto(5904, false, param.getParams(), RunErrandsMakeMoneyBean.class, true);
	}

	/**
	 * 加小费/补差价(余额)
	 */
	public static void getRunnerOrderAddPay(BaseActivity activity, String userid, String orderid, int type, String money) {
		Param param = new Param("runorderaddpay");
		param.add("userid", userid);
		param.add("orderid", orderid);
		param.add("type", type);
		// money is a string, so the amount goes out exactly as the caller formatted it, with no
		// parsing or rounding.
		param.add("money", money);
		activity.sendRemoteProto(5905, param.getParams());
	}

	/**
	 * 订单余额支付
	 */
	public static void getOrderPayAlone(BaseActivity activity, String userid, String orderid) {
		Param param = new Param("orderpayalone");
		param.add("userid", userid);
		param.add("orderid", orderid);
		// The balance payment sends only the user and order, and its reply is parsed as
		// RunErrandsBalance.
		activity.sendRemoteProto(5906, false, param.getParams(), RunErrandsBalance.class, true);
	}

	/**
	 * 帮我送首页的参数
	 */
	private static Param sendIndexParam(double lng, double lat, String userid) {
		Param param = new Param("runsendindex");
		// lng and lat are doubles added unchanged, so any rounding is up to the caller.
		param.add("lng", lng);
		param.add("lat", lat);
		param.add("userid", userid);
		return param;
	}

	/**
	 * 帮我买首页的参数
	 */
	private static Param buyIndexParam(String userid, double lng, double lat) {
		Param param = new Param("runbuyindex");
		param.add("userid", userid);
		param.add("lng", lng);
		param.add("lat", lat);
		// The Param is returned unsent so the repeat-order overload can add orderid before
		// sending.
		return param;
	}
}
