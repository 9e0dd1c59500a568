/*
 * Static request builders for the personal section. Each one creates a Param with an operate name,
 * adds fields, and sends it with a numeric request code. Calls that expect data pass a bean class
 * to the five-argument sendRemoteProto, while plain writes use the two-argument form. Activity and
 * fragment overloads of one call send the same operate name and code. The private helpers at the
 * end build the shared parameter sets so those overloads cannot drift apart.
 */
package com.ralnevio.luzhaitongcheng.data.helper;

import android.content.Context;
import android.os.Handler;

import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.core.http.HttpConfig;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.Utils;
import com.ralnevio.luzhaitongcheng.data.AddressBean;
import com.ralnevio.luzhaitongcheng.data.AddressResultBean;
import com.ralnevio.luzhaitongcheng.data.BalanceCountBean;
import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.CouponBean;
import com.ralnevio.luzhaitongcheng.data.CouponStoreBean;
import com.ralnevio.luzhaitongcheng.data.CouponsBean;
import com.ralnevio.luzhaitongcheng.data.InviteAwardsBean;
import com.ralnevio.luzhaitongcheng.data.KeFuBean;
import com.ralnevio.luzhaitongcheng.data.MessageSettingBean;
import com.ralnevio.luzhaitongcheng.data.MoneyAndJfenBean;
import com.ralnevio.luzhaitongcheng.data.MyCountBean;
import com.ralnevio.luzhaitongcheng.data.MyMoneyExchangeListBean;
import com.ralnevio.luzhaitongcheng.data.NewsBean;
import com.ralnevio.luzhaitongcheng.data.OinviteBean;
import com.ralnevio.luzhaitongcheng.data.PersonalBean;
import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.data.home.RechargePayBean;
import com.ralnevio.luzhaitongcheng.data.house.HouseListItemBean;
import com.ralnevio.luzhaitongcheng.data.order.OrderBalanceBean;
import com.ralnevio.luzhaitongcheng.data.used.UsedListItemBean;
import com.ralnevio.luzhaitongcheng.data.yellowpage.YellowPageBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import org.json.JSONArray;

/**
 * 我的: 资料、地址、优惠券、钱包、收藏、邀请
 */
public class MineRemoteRequestHelper {

	/**
	 * 消息推送设置
	 */
	public static void AppMessageSetting(BaseActivity activity, String userid) {
		Param param = new Param("msgsetting");
		param.add("userid", userid);
		// The response is typed as MessageSettingBean, the same type that AppMessageSettingUpdate
		// accepts back.
		activity.sendRemoteProto(20512, false, param.getParams(), MessageSettingBean.class, true);
	}

	/**
	 * 保存消息推送设置
	 */
	public static void AppMessageSettingUpdate(BaseActivity activity, String userid, MessageSettingBean setting) {
		Param param = new Param("msgsettingupdate");
		param.add("userid", userid);
		// The whole settings object is serialised to one JSON string field rather than sent field
		// by field.
		param.add("setting", GsonUtil.toJson2(setting));
		activity.sendRemoteProto(20513, param.getParams());
	}

	/**
	 * 我的页面统计(积分、经验、订单数…)
	 */
	public static void getMyCount(BaseActivity activity, String userid) {
		Param param = new Param("mycount");
		param.add("userid", userid);
		// Same operate, fields and code 20481 as the fragment overload below; only the sender
		// differs.
		activity.sendRemoteProto(20481, false, param.getParams(), MyCountBean.class, true);
	}

	/**
	 * 我的页面统计(积分、经验、订单数…)
	 */
	public static void getMyCount(BaseFragment fragment, String userid) {
		Param param = new Param("mycount");
		param.add("userid", userid);
		fragment.sendRemoteProto(20481, false, param.getParams(), MyCountBean.class, true);
	}

	/**
	 * 积分/余额互换(type 0 积分换余额 1 余额换积分)
	 */
	public static void exchange(BaseActivity activity, String userid, int type, int number) {
		Param param = new Param("exchange");
		param.add("userid", userid);
		// type and number are sent as ints, not strings.
		param.add("type", type);
		param.add("number", number);
		activity.sendRemoteProto(20482, false, param.getParams(), MoneyAndJfenBean.class, true);
	}

	/**
	 * 兑换记录
	 */
	public static void exchangeList(BaseActivity activity, String userid, int page) {
		Param param = new Param("exchangelist");
		param.add("userid", userid);
		param.add("page", page);
		// Each page is a separate request; page is sent as given, with no bounds check here.
		activity.sendRemoteProto(20483, false, param.getParams(), MyMoneyExchangeListBean.class, true);
	}

	/**
	 * 邀请有奖信息
	 */
	public static void myInvite(BaseActivity activity, String userid) {
		Param param = new Param("myinvite");
		param.add("userid", userid);
		activity.sendRemoteProto(20504, false, param.getParams(), InviteAwardsBean.class, true);
	}

	/**
	 * 邀请有奖信息
	 */
	public static void myInvite(BaseFragment fragment, String userid) {
		Param param = new Param("myinvite");
		param.add("userid", userid);
		fragment.sendRemoteProto(20504, false, param.getParams(), InviteAwardsBean.class, true);
	}

	/**
	 * 填写邀请码 msg: {"b_money":…}
	 */
	public static void setInvite(BaseFragment fragment, String userid, String code) {
		Param param = new Param("setinvite");
		param.add("userid", userid);
		param.add("code", code);
		// The two-argument form names no bean class for the response.
		fragment.sendRemoteProto(20505, param.getParams());
	}

	/**
	 * 聊天中发邀请红包的配置
	 */
	public static void oinvite(Context context, String userid, Handler handler) {
		Param param = new Param("oinvite");
		param.add("userid", userid);
		// Bypasses activity and fragment; the result goes to the given Handler, tagged with code
		// 20506, over SOAP.
		HttpHelper.send(null, context, "", HttpConfig.RequestMode.SOAP, false, param.getParams(), OinviteBean.class, true, 20506, handler);
	}

	/**
	 * 个人资料
	 */
	public static void getPersonInfo(BaseActivity activity, String userid) {
		Param param = new Param("personinfo");
		param.add("userid", userid);
		activity.sendRemoteProto(4097, false, param.getParams(), PersonalBean.class, true);
	}

	/**
	 * 修改个人资料
	 */
	public static void updatePersonInfo(BaseActivity activity, String userid, String headimage, String nickname, String isign, String sex, String birthday, String province_id, String city_id) {
		Param param = new Param("personupdate");
		param.add("userid", userid);
		param.add("headimage", headimage);
		// Only non-empty text goes through Utils.passThrough; null and "" are added unchanged.
		param.add("nickname", StringUtils.isNullOrEmpty(nickname) ? nickname : Utils.passThrough(nickname));
		param.add("isign", StringUtils.isNullOrEmpty(isign) ? isign : Utils.passThrough(isign));
		param.add("sex", sex);
		param.add("birthday", birthday);
		param.add("province_id", province_id);
		param.add("city_id", city_id);
		// Returns a PersonalBean, the same type that getPersonInfo returns.
		activity.sendRemoteProto(4098, false, param.getParams(), PersonalBean.class, true);
	}

	/**
	 * 修改个性签名
	 */
	public static void memberisignThread(BaseActivity activity, String userid, String isign) {
		Param param = new Param("personsign");
		param.add("userid", userid);
		// Same empty check as in updatePersonInfo, so a blank signature is sent as it is.
		param.add("isign", StringUtils.isNullOrEmpty(isign) ? isign : Utils.passThrough(isign));
		activity.sendRemoteProto(4099, false, param.getParams(), PersonalBean.class, true);
	}

	/**
	 * 收货地址列表
	 */
	public static void getAddressList(BaseActivity activity, String userid) {
		Param param = new Param("addresslist");
		param.add("userid", userid);
		// The fragment overload below sends the same operate and code 4353.
		activity.sendRemoteProto(4353, false, param.getParams(), AddressBean.class, true);
	}

	/**
	 * 收货地址列表
	 */
	public static void getAddressList(BaseFragment fragment, String userid) {
		Param param = new Param("addresslist");
		param.add("userid", userid);
		fragment.sendRemoteProto(4353, false, param.getParams(), AddressBean.class, true);
	}

	/**
	 * 新增(type 1)或修改收货地址
	 */
	public static void insertOrUpdateAddress(BaseActivity activity, int type, String address_id, String default_flag, String userid, String province_id, String city_id, String district_id, String consignee, String mobile, String address, String postcode) {
		// Starts from the shared address fields, then adds the three fields that only this
		// overload sends.
		Param param = addressEditParam(userid, province_id, city_id, district_id, consignee, mobile, address, postcode);
		param.add("type", type);
		param.add("address_id", address_id);
		param.add("default_flag", default_flag);
		// The code is chosen from type: 1 sends 4354, any other value (for example 2) sends 4355,
		// with identical parameters.
		activity.sendRemoteProto(type == 1 ? 4354 : 4355, param.getParams());
	}

	/**
	 * 新增收货地址
	 */
	public static void insertOrUpdateAddress(BaseFragment fragment, String userid, String province_id, String city_id, String district_id, String consignee, String mobile, String address, String postcode) {
		// Always sends code 4354 and adds no type, address_id or default_flag fields.
		fragment.sendRemoteProto(4354, addressEditParam(userid, province_id, city_id, district_id, consignee, mobile, address, postcode).getParams());
	}

	/**
	 * 删除收货地址
	 */
	public static void deleteAddressByRemote(BaseActivity activity, String userid, int[] ids) {
		Param param = new Param("addressdelete");
		param.add("userid", userid);
		// The ids are packed into a JSON array in the given order: {3, 7} becomes [3,7], and an
		// empty array sends [].
		JSONArray array = new JSONArray();
		for (int id : ids) {
			array.put(id);
		}
		param.add("ids", array);
		activity.sendRemoteProto(4356, param.getParams());
	}

	/**
	 * 设为默认地址
	 */
	public static void setDefaultAddress(BaseActivity activity, String userid, int address_id) {
		Param param = new Param("addressdefault");
		param.add("userid", userid);
		// address_id is an int here but a String in insertOrUpdateAddress.
		param.add("address_id", address_id);
		activity.sendRemoteProto(4357, param.getParams());
	}

	/**
	 * 省市区数据
	 */
	public static void getPcd(BaseActivity activity) {
		Param param = new Param("pcdlist");
		// pcdlist carries no fields besides the operate name.
		activity.sendRemoteProto(4358, false, param.getParams(), AddressResultBean.class, true);
	}

	/**
	 * 省市区数据
	 */
	public static void getPcd(BaseFragment fragment) {
		Param param = new Param("pcdlist");
		fragment.sendRemoteProto(4358, false, param.getParams(), AddressResultBean.class, true);
	}

	/**
	 * 可领优惠券列表
	 */
	public static void getCouponList(BaseActivity activity, int page, String status, String userid, String type, String shopid) {
		// Both overloads build their fields through couponListParam, so they send the same fields.
		activity.sendRemoteProto(4865, false, couponListParam(page, status, userid, type, shopid).getParams(), CouponBean.class, true);
	}

	/**
	 * 可领优惠券列表
	 */
	public static void getCouponList(BaseFragment fragment, int page, String status, String userid, String type, String shopid) {
		fragment.sendRemoteProto(4865, false, couponListParam(page, status, userid, type, shopid).getParams(), CouponBean.class, true);
	}

	/**
	 * 领取优惠券
	 */
	public static void gantCouponList(BaseActivity activity, String userid, String couponid) {
		// All three gantCouponList overloads use couponGetParam and code 4866, and differ only in
		// the extra fields they add.
		activity.sendRemoteProto(4866, couponGetParam(userid, couponid).getParams());
	}

	/**
	 * 领取带标记和店铺的优惠券
	 */
	public static void gantCouponList(BaseActivity activity, String userid, String couponid, int markid, int shopid) {
		Param param = couponGetParam(userid, couponid);
		// markid and shopid are added after the shared userid and couponid fields.
		param.add("markid", markid);
		param.add("shopid", shopid);
		activity.sendRemoteProto(4866, param.getParams());
	}

	/**
	 * 领取邀请赠送的优惠券
	 */
	public static void gantCouponList(Context context, String userid, String couponid, String fromuser, Handler handler) {
		Param param = couponGetParam(userid, couponid);
		param.add("fromuser", fromuser);
		// Passes no bean class and false, unlike oinvite above; the outcome goes to the Handler
		// with code 4866.
		HttpHelper.send(null, context, "", HttpConfig.RequestMode.SOAP, false, param.getParams(), null, false, 4866, handler);
	}

	/**
	 * 删除我的优惠券
	 */
	public static void delCouponList(BaseFragment fragment, String userid, String couponid) {
		Param param = new Param("coupondelete");
		param.add("userid", userid);
		param.add("couponid", couponid);
		fragment.sendRemoteProto(4867, param.getParams());
	}

	/**
	 * 我的优惠券(status 1已用 2过期 3未用)
	 */
	public static void getCoupons(BaseFragment fragment, String userid, String status, String type, String page, String shopid) {
		Param param = new Param("mycoupons");
		param.add("userid", userid);
		param.add("status", status);
		param.add("type", type);
		param.add("page", page);
		param.add("shopid", shopid);
		// Every field here, including page, is a String, unlike getCouponList's int page.
		fragment.sendRemoteProto(4880, false, param.getParams(), CouponsBean.class, true);
	}

	/**
	 * 优惠券可用店铺
	 */
	public static void gantCouponsCope(BaseActivity activity, String userid, String couponid, int page) {
		Param param = new Param("couponstores");
		param.add("userid", userid);
		param.add("couponid", couponid);
		param.add("page", page);
		// page is an int here, while getCoupons takes it as a String.
		activity.sendRemoteProto(4881, false, param.getParams(), CouponStoreBean.class, true);
	}

	/**
	 * 我的钱包
	 */
	public static void getMyBalanceCountThread(BaseActivity activity, String userid) {
		Param param = new Param("balancecount");
		param.add("userid", userid);
		activity.sendRemoteProto(4868, false, param.getParams(), BalanceCountBean.class, true);
	}

	/**
	 * 余额充值下单
	 */
	public static void sendDepositorderThread(BaseActivity activity, String userid, String payway, String money) {
		// Both deposit overloads use depositParam and code 4869 and expect a RechargePayBean.
		activity.sendRemoteProto(4869, false, depositParam(userid, payway, money).getParams(), RechargePayBean.class, true);
	}

	/**
	 * 余额充值下单(Stripe 令牌)
	 */
	public static void sendDepositorderThread(BaseActivity activity, String userid, String stoken, String payway, String money) {
		Param param = depositParam(userid, payway, money);
		// stoken is added on top of the shared deposit fields.
		param.add("stoken", stoken);
		activity.sendRemoteProto(4869, false, param.getParams(), RechargePayBean.class, true);
	}

	/**
	 * 商家入驻申请
	 */
	public static void shopRequestThread(BaseActivity activity, String address, String name, String mobile, String introduce, int type) {
		Param param = new Param("shopapply");
		// The free-text fields address, name and introduce get the empty check and passThrough,
		// while mobile is sent raw.
		param.add("address", StringUtils.isNullOrEmpty(address) ? address : Utils.passThrough(address));
		param.add("name", StringUtils.isNullOrEmpty(name) ? name : Utils.passThrough(name));
		param.add("mobile", mobile);
		param.add("introduce", StringUtils.isNullOrEmpty(introduce) ? introduce : Utils.passThrough(introduce));
		param.add("type", type);
		activity.sendRemoteProto(4871, param.getParams());
	}

	/**
	 * 客服列表
	 */
	public static void supportlistThread(BaseActivity activity, String shopid) {
		Param param = new Param("kefulist");
		param.add("shopid", shopid);
		// This list is keyed by shopid alone; no userid is sent.
		activity.sendRemoteProto(4872, false, param.getParams(), KeFuBean.class, true);
	}

	/**
	 * 下单前参数: 余额、运费
	 */
	public static void cmorderParam(BaseFragment fragment, String userid, int balance_flag, int send_type) {
		Param param = new Param("cmorderparam");
		param.add("userid", userid);
		param.add("balance_flag", balance_flag);
		param.add("send_type", send_type);
		// balance_flag and send_type are sent as ints.
		fragment.sendRemoteProto(4149, false, param.getParams(), OrderBalanceBean.class, true);
	}

	/**
	 * 我的收藏列表(type 1商品 2黄页 3资讯 6房产 7二手)
	 */
	public static void getCollectList(BaseFragment fragment, String userid, int type, int page) {
		Param param = new Param("collectlist");
		param.add("userid", userid);
		param.add("type", type);
		param.add("page", page);
		// The response bean class depends on type; see collectClass.
		fragment.sendRemoteProto(1796, false, param.getParams(), collectClass(type), true);
	}

	/**
	 * 取消收藏
	 */
	public static void deteteCollectData(BaseActivity activity, int type, String id, String userid) {
		// Both cancel overloads send code 1794 with the fields from collectDeleteParam.
		activity.sendRemoteProto(1794, collectDeleteParam(type, id, userid).getParams());
	}

	/**
	 * 取消收藏
	 */
	public static void deteteCollectData(BaseFragment fragment, int type, String id, String userid) {
		fragment.sendRemoteProto(1794, collectDeleteParam(type, id, userid).getParams());
	}

	/**
	 * 收货地址的参数
	 */
	private static Param addressEditParam(String userid, String province_id, String city_id, String district_id, String consignee, String mobile, String address, String postcode) {
		// Shared by both insertOrUpdateAddress overloads; consignee and address go through
		// passThrough, while mobile and postcode are sent raw.
		Param param = new Param("addressedit");
		param.add("userid", userid);
		param.add("province_id", province_id);
		param.add("city_id", city_id);
		param.add("district_id", district_id);
		param.add("consignee", StringUtils.isNullOrEmpty(consignee) ? consignee : Utils.passThrough(consignee));
		param.add("mobile", mobile);
		param.add("address", StringUtils.isNullOrEmpty(address) ? address : Utils.passThrough(address));
		param.add("postcode", postcode);
		return param;
	}

	/**
	 * 可领优惠券列表的参数
	 */
	private static Param couponListParam(int page, String status, String userid, String type, String shopid) {
		Param param = new Param("couponlist");
		// Fields are added in order page, status, userid, type, shopid; shopid is sent even when
		// the caller has no shop filter.
		param.add("page", page);
		param.add("status", status);
		param.add("userid", userid);
		param.add("type", type);
		param.add("shopid", shopid);
		return param;
	}

	/**
	 * 领取优惠券的参数
	 */
	private static Param couponGetParam(String userid, String couponid) {
		Param param = new Param("couponget");
		param.add("userid", userid);
		param.add("couponid", couponid);
		return param;
	}

	/**
	 * 余额充值下单的参数
	 */
	private static Param depositParam(String userid, String payway, String money) {
		// Shared by both sendDepositorderThread overloads; money is sent as the caller's string
		// with no parsing here.
		Param param = new Param("deposit");
		param.add("userid", userid);
		param.add("payway", payway);
		param.add("money", money);
		return param;
	}

	/**
	 * 取消收藏的参数
	 */
	private static Param collectDeleteParam(int type, String id, String userid) {
		// Shared by the activity and fragment cancel overloads; id is a String and type an int.
		Param param = new Param("collectdelete");
		param.add("type", type);
		param.add("id", id);
		param.add("userid", userid);
		return param;
	}

	/**
	 * 收藏列表每种类型的条目类
	 */
	private static Class<? extends BaseBean> collectClass(int type) {
		// Types 1, 2, 6 and 7 map to their own bean classes; any other value, including 3 and an
		// unknown 5, falls back to NewsBean.
		switch (type) {
		case 1:
			return FindProdListBean.class;
		case 2:
			return YellowPageBean.class;
		case 6:
			return HouseListItemBean.class;
		case 7:
			return UsedListItemBean.class;
		default:
			return NewsBean.class;
		}
	}
}
