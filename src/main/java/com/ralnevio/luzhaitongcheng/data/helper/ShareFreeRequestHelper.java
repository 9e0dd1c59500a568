/*
 * Sends the share-for-free-order requests: the home page, checking a phone number's eligibility,
 * claiming a free order, and listing and querying free orders. Each method builds a Param for one
 * operation and calls sendRemoteProto on the given activity or fragment. Calls that expect a bean
 * name its class. The state query uses the two-argument form and names no class.
 */
package com.ralnevio.luzhaitongcheng.data.helper;

import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.Utils;
import com.ralnevio.luzhaitongcheng.data.ShareFree.ShareFreeAddOrderBean;
import com.ralnevio.luzhaitongcheng.data.ShareFree.ShareFreeCheckBean;
import com.ralnevio.luzhaitongcheng.data.ShareFree.ShareFreeIndexBean;
import com.ralnevio.luzhaitongcheng.data.ShareFree.ShareFreeOrderListBean;

/**
 * 分享免单
 */
public class ShareFreeRequestHelper {

	/**
	 * 分享免单首页
	 */
	public static void getFreeIndex(BaseActivity activity, int page, String mobile, int flag, int cfgfetch) {
		Param param = new Param("freeindex");
		param.add("page", page);
		param.add("mobile", mobile);
		param.add("flag", flag);
		// flag and cfgfetch are ints the caller chooses, sent alongside page and mobile without
		// checks.
		param.add("cfgfetch", cfgfetch);
		activity.sendRemoteProto(5633, false, param.getParams(), ShareFreeIndexBean.class, true);
	}

	/**
	 * 手机号免单资格
	 */
	public static void getFreeCheckMobile(BaseActivity activity, String mobile) {
		Param param = new Param("freecheck");
		// Eligibility is looked up by the mobile number alone, with no user id.
		param.add("mobile", mobile);
		activity.sendRemoteProto(5634, false, param.getParams(), ShareFreeCheckBean.class, true);
	}

	/**
	 * 领取免单(type 1到店 2快递)
	 */
	public static void getFreeAddOrder(BaseFragment fragment, String userid, String prodid, int type, String address, String mobile, String consignee) {
		Param param = new Param("freeaddorder");
		param.add("userid", userid);
		param.add("prodid", prodid);
		param.add("type", type);
		// address is added whatever type is, including pickup in store. Like consignee, it stays
		// unchanged when null or empty and goes through Utils.passThrough otherwise.
		param.add("address", StringUtils.isNullOrEmpty(address) ? address : Utils.passThrough(address));
		param.add("mobile", mobile);
		param.add("consignee", StringUtils.isNullOrEmpty(consignee) ? consignee : Utils.passThrough(consignee));
		fragment.sendRemoteProto(5635, false, param.getParams(), ShareFreeAddOrderBean.class, true);
	}

	/**
	 * 我的免单
	 */
	public static void getFreeOrderList(BaseActivity activity, String userid, int page) {
		Param param = new Param("freeorderlist");
		param.add("userid", userid);
		param.add("page", page);
		activity.sendRemoteProto(5636, false, param.getParams(), ShareFreeOrderListBean.class, true);
	}

	/**
	 * 免单订单状态 msg: {"status":n}
	 */
	public static void getFreeOrderState(BaseActivity activity, String userid, String orderid) {
		Param param = new Param("freeorderstate");
		param.add("userid", userid);
		param.add("orderid", orderid);
		// This uses the two-argument sendRemoteProto, so no response class is given for the status
		// reply.
		activity.sendRemoteProto(5637, param.getParams());
	}
}
