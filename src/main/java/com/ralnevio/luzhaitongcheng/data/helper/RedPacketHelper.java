/*
 * Builds and sends the red-packet requests: the home page, the list of packets to grab, a packet's
 * detail and its list of claimers, and the user's own totals and history. Each method creates a
 * Param for one server operation, adds its fields under fixed keys, and passes the map to the
 * activity's sendRemoteProto with a request code and the bean class for the reply. No state is
 * kept, so the calls can be made in any order. Grabbing a packet is the exception: it takes only a
 * Context, so it goes through HttpHelper.send and hands over the caller's Handler.
 */
package com.ralnevio.luzhaitongcheng.data.helper;

import android.content.Context;
import android.os.Handler;

import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.core.http.HttpConfig;
import com.ralnevio.luzhaitongcheng.data.red.GetRedPacketPepoleBean;
import com.ralnevio.luzhaitongcheng.data.red.MyRedpacketListItem;
import com.ralnevio.luzhaitongcheng.data.red.RedPacketMainBean;
import com.ralnevio.luzhaitongcheng.data.red.RedPacketMyGetBean;
import com.ralnevio.luzhaitongcheng.data.red.RedReadEntity;
import com.ralnevio.luzhaitongcheng.data.red.RedpacketDetailBean;

/**
 * 红包
 */
public class RedPacketHelper {

	/**
	 * 红包首页: 即将开抢与可抢
	 */
	public static void getLuckyMoneyIndex(BaseActivity activity, Object base, String userid, String shopid) {
		// base is typed Object, so whatever the caller holds is added as is, next to the plain
		// userid and shopid strings.
		Param param = new Param("luckyindex");
		param.add("base", base);
		param.add("userid", userid);
		param.add("shopid", shopid);
		activity.sendRemoteProto(5121, false, param.getParams(), RedPacketMainBean.class, true);
	}

	/**
	 * 可抢红包列表
	 */
	public static void getLuckyMoneyList(BaseActivity activity, Object base, int page, String userid, String shopid) {
		Param param = new Param("luckylist");
		param.add("base", base);
		// page is an int chosen by the caller, so each page of the list takes one request.
		param.add("page", page);
		param.add("userid", userid);
		param.add("shopid", shopid);
		activity.sendRemoteProto(5122, false, param.getParams(), RedReadEntity.class, true);
	}

	/**
	 * 红包详情
	 */
	public static void getLuckyMomenyDetail(BaseActivity activity, String id, String userid) {
		Param param = new Param("luckydetail");
		param.add("id", id);
		param.add("userid", userid);
		activity.sendRemoteProto(5123, false, param.getParams(), RedpacketDetailBean.class, true);
	}

	/**
	 * 红包领取名单
	 */
	public static void getLuckyMomenyDetailList(BaseActivity activity, String id, int page) {
		// The claimer list is paged by the packet id alone and sends no user.
		Param param = new Param("luckygetlist");
		param.add("id", id);
		param.add("page", page);
		activity.sendRemoteProto(5124, false, param.getParams(), GetRedPacketPepoleBean.class, true);
	}

	/**
	 * 我抢到的红包汇总
	 */
	public static void getLuckyMoneyMyCount(BaseActivity activity, String userid) {
		Param param = new Param("luckymycount");
		param.add("userid", userid);
		activity.sendRemoteProto(5125, false, param.getParams(), RedPacketMyGetBean.class, true);
	}

	/**
	 * 我抢到的红包
	 */
	public static void getLuckyMoneyMyList(BaseActivity activity, String userid, int page) {
		Param param = new Param("luckymylist");
		param.add("userid", userid);
		param.add("page", page);
		activity.sendRemoteProto(5126, false, param.getParams(), MyRedpacketListItem.class, true);
	}

	/**
	 * 抢红包(info 500 抢到, 505 已抢过, 其他 msg 为提示)
	 */
	public static void getLuckMoneyGet(Context context, String id, String userid, Handler handler) {
		Param param = new Param("luckyget");
		param.add("id", id);
		param.add("userid", userid);
		// There is no BaseActivity here, so the request goes through HttpHelper.send in SOAP mode
		// with an empty string and null arguments. The Handler is passed along under code 5127,
		// and the result codes in the method comment are handled there.
		HttpHelper.send(null, context, "", HttpConfig.RequestMode.SOAP, false, param.getParams(), null, false, 5127, handler);
	}
}
