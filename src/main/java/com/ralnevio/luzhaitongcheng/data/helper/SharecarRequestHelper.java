/*
 * Sends the car-pooling requests: the home page, publishing, configuring, joining and listing
 * trips, driver applications, driver profiles and favourite drivers. Each public method builds a
 * Param and sends it through sendRemoteProto on the given activity or fragment. Two private
 * builders let the activity and fragment overloads of the trip and driver actions share one
 * parameter set. The favourite-driver overload that takes a Context and a Handler bypasses the
 * host and calls HttpHelper.send in SOAP mode. Calls without a reply bean use the two-argument
 * sendRemoteProto.
 */
package com.ralnevio.luzhaitongcheng.data.helper;

import android.content.Context;
import android.os.Handler;

import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.core.http.HttpConfig;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.Utils;
import com.ralnevio.luzhaitongcheng.data.sharecar.ShareCarBrandListBean;
import com.ralnevio.luzhaitongcheng.data.sharecar.ShareCarDriverInfoBean;
import com.ralnevio.luzhaitongcheng.data.sharecar.ShareCarIndexBean;
import com.ralnevio.luzhaitongcheng.data.sharecar.ShareCarTripListBean;
import com.ralnevio.luzhaitongcheng.data.sharecar.ShareCarTripMainBean;
import com.ralnevio.luzhaitongcheng.data.sharecar.ShareCarvdriverListBean;

/**
 * 拼车
 */
public class SharecarRequestHelper {

	/**
	 * 拼车首页
	 */
	public static void getShareCarIndex(BaseActivity activity, int page, int htype, int dtype, String driverid) {
		Param param = new Param("carindex");
		param.add("page", page);
		param.add("htype", htype);
		param.add("dtype", dtype);
		// htype, dtype and driverid are all sent on every call; nothing here drops filters the
		// caller does not use.
		param.add("driverid", driverid);
		activity.sendRemoteProto(5377, false, param.getParams(), ShareCarIndexBean.class, true);
	}

	/**
	 * 发布行程 msg: {"status":n}
	 */
	public static void addTrip(BaseActivity activity, String userid, int type, String startpoi, String endpoi, String starttime, int seats, String drivername, String mobile, String description, String lineid) {
		Param param = new Param("caraddtrip");
		param.add("userid", userid);
		param.add("type", type);
		// Start, end, driver name and description go through Utils.passThrough only when
		// non-empty, while starttime, seats, mobile and lineid are added as given.
		param.add("startpoi", StringUtils.isNullOrEmpty(startpoi) ? startpoi : Utils.passThrough(startpoi));
		param.add("endpoi", StringUtils.isNullOrEmpty(endpoi) ? endpoi : Utils.passThrough(endpoi));
		param.add("starttime", starttime);
		param.add("seats", seats);
		param.add("drivername", StringUtils.isNullOrEmpty(drivername) ? drivername : Utils.passThrough(drivername));
		param.add("mobile", mobile);
		param.add("description", StringUtils.isNullOrEmpty(description) ? description : Utils.passThrough(description));
		param.add("lineid", lineid);
		// Publishing expects no reply bean, so the two-argument sendRemoteProto is used.
		activity.sendRemoteProto(5378, param.getParams());
	}

	/**
	 * 行程操作(type 删除/结束等)
	 */
	public static void sharecarTripcfg(BaseActivity activity, String userid, String tripid, int type) {
		// tripParam is shared with sharecarTripcol; the two actions differ only in operation name
		// and request code.
		activity.sendRemoteProto(5379, tripParam("cartripcfg", userid, tripid, type).getParams());
	}

	/**
	 * 行程操作(type 删除/结束等)
	 */
	public static void sharecarTripcfg(BaseFragment fragment, String userid, String tripid, int type) {
		fragment.sendRemoteProto(5379, tripParam("cartripcfg", userid, tripid, type).getParams());
	}

	/**
	 * 收藏(type 1)/取消收藏(type 2)司机
	 */
	public static void sharecarDrivercfg(BaseActivity activity, String userid, String driverid, int type) {
		// This uses request code 5379, the same code as the trip actions, but with the
		// cardrivercfg parameters.
		activity.sendRemoteProto(5379, driverCfgParam(userid, driverid, type).getParams());
	}

	/**
	 * 收藏(type 1)/取消收藏(type 2)司机(列表)
	 */
	public static void sharecarDrivercfg(Context context, String userid, String driverid, int type, Handler handler) {
		// This overload passes code 5382 and the caller's Handler to HttpHelper.send, so it needs
		// only a Context, not a BaseActivity.
		HttpHelper.send(null, context, "", HttpConfig.RequestMode.SOAP, false, driverCfgParam(userid, driverid, type).getParams(), null, false, 5382, handler);
	}

	/**
	 * 我的行程(type 1发布的 2加入的)
	 */
	public static void getShareCarMyTrip(BaseFragment fragment, String userid, int page, int type) {
		Param param = new Param("carmytrip");
		param.add("userid", userid);
		param.add("page", page);
		param.add("type", type);
		// Replies are parsed into ShareCarTripListBean, the same bean the trip-detail request
		// uses.
		fragment.sendRemoteProto(5380, false, param.getParams(), ShareCarTripListBean.class, true);
	}

	/**
	 * 加入/退出行程
	 */
	public static void sharecarTripcol(BaseActivity activity, String userid, String tripid, int type) {
		// Joining and leaving share one method; type alone tells them apart, and it is sent
		// unchecked.
		activity.sendRemoteProto(5381, tripParam("cartripcol", userid, tripid, type).getParams());
	}

	/**
	 * 加入/退出行程
	 */
	public static void sharecarTripcol(BaseFragment fragment, String userid, String tripid, int type) {
		fragment.sendRemoteProto(5381, tripParam("cartripcol", userid, tripid, type).getParams());
	}

	/**
	 * 车辆品牌
	 */
	public static void getShareCarBrands(BaseActivity activity) {
		Param param = new Param("carbrands");
		// No fields are needed beyond the operation name.
		activity.sendRemoteProto(5383, false, param.getParams(), ShareCarBrandListBean.class, true);
	}

	/**
	 * 申请成为车主
	 */
	public static void shareCarDriverReq(BaseActivity activity, String userid, String carno, String brand, String name, String cardnumber, String mobile, String pic1, String pic2, String pic3) {
		Param param = new Param("cardriverapply");
		param.add("userid", userid);
		param.add("carno", carno);
		param.add("brand", brand);
		// Only the applicant's name goes through Utils.passThrough. The car number, brand, card
		// number, mobile and the three picture strings are sent as given.
		param.add("name", StringUtils.isNullOrEmpty(name) ? name : Utils.passThrough(name));
		param.add("cardnumber", cardnumber);
		param.add("mobile", mobile);
		param.add("pic1", pic1);
		param.add("pic2", pic2);
		param.add("pic3", pic3);
		activity.sendRemoteProto(5384, param.getParams());
	}

	/**
	 * 车主资料
	 */
	public static void getShareCarDriverInfo(BaseActivity activity, String userid) {
		Param param = new Param("cardriverinfo");
		param.add("userid", userid);
		activity.sendRemoteProto(5385, false, param.getParams(), ShareCarDriverInfoBean.class, true);
	}

	/**
	 * 车主列表
	 */
	public static void getShareCarDrivers(BaseActivity activity, int page) {
		Param param = new Param("cardrivers");
		param.add("page", page);
		// Both driver lists parse into ShareCarvdriverListBean; the collected-drivers list also
		// sends userid.
		activity.sendRemoteProto(5408, false, param.getParams(), ShareCarvdriverListBean.class, true);
	}

	/**
	 * 收藏的车主
	 */
	public static void getShareCarCollectDrivers(BaseActivity activity, String userid, int page) {
		Param param = new Param("carcollectdrivers");
		param.add("userid", userid);
		param.add("page", page);
		activity.sendRemoteProto(5409, false, param.getParams(), ShareCarvdriverListBean.class, true);
	}

	/**
	 * 行程列表
	 */
	public static void getShareCarTrips(BaseActivity activity, int page, int type, int otype, int order, String hotid) {
		Param param = new Param("cartrips");
		param.add("page", page);
		param.add("type", type);
		param.add("otype", otype);
		param.add("order", order);
		// All five filters are sent on each call, whatever their values.
		param.add("hotid", hotid);
		activity.sendRemoteProto(5410, false, param.getParams(), ShareCarTripMainBean.class, true);
	}

	/**
	 * 设置车主名片
	 */
	public static void setSharecarDriverCard(BaseActivity activity, String userid, String picture, String sign) {
		Param param = new Param("cardrivercard");
		param.add("userid", userid);
		param.add("picture", picture);
		// picture is added raw, while the sign text alone goes through Utils.passThrough when it
		// is non-empty.
		param.add("sign", StringUtils.isNullOrEmpty(sign) ? sign : Utils.passThrough(sign));
		activity.sendRemoteProto(5411, param.getParams());
	}

	/**
	 * 行程详情
	 */
	public static void getShareCarTripDetail(BaseActivity activity, String id) {
		Param param = new Param("cartripdetail");
		param.add("id", id);
		// The detail request is keyed only by the trip id and needs no user.
		activity.sendRemoteProto(5412, false, param.getParams(), ShareCarTripListBean.class, true);
	}

	/**
	 * 行程操作与加入/退出行程的参数
	 */
	private static Param tripParam(String operate, String userid, String tripid, int type) {
		// The Param is returned without being sent, so each caller picks its own operation and
		// request code.
		Param param = new Param(operate);
		param.add("userid", userid);
		param.add("tripid", tripid);
		param.add("type", type);
		return param;
	}

	/**
	 * 收藏/取消收藏司机的参数
	 */
	private static Param driverCfgParam(String userid, String driverid, int type) {
		// The operation name is fixed to cardrivercfg, so both favourite-driver overloads send the
		// same keys and differ only in how the request is sent.
		Param param = new Param("cardrivercfg");
		param.add("userid", userid);
		param.add("driverid", driverid);
		param.add("type", type);
		return param;
	}
}
