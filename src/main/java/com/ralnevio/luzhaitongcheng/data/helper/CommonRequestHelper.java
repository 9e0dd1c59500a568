/*
 * Sends collection and share reports. The two collection overloads build the same "collect" Param
 * through collectParam and differ only in whether an activity or a fragment sends it under code
 * 1795. share goes straight to HttpHelper.send with a Context and a Handler, so it can be called
 * with neither an activity nor a fragment.
 */
package com.ralnevio.luzhaitongcheng.data.helper;

import android.content.Context;
import android.os.Handler;

import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.core.http.HttpConfig;

/**
 * 收藏与分享上报
 */
public class CommonRequestHelper {

	/**
	 * 收藏(type 1商品 2黄页 3新闻 4商家/外卖 5帖子 6房产 7二手 9优选商品)
	 */
	public static void collection(BaseActivity activity, int id, int type, String userid) {
		activity.sendRemoteProto(1795, collectParam(id, type, userid).getParams());
	}

	/**
	 * 收藏(type 1商品 2黄页 3新闻 4商家/外卖 5帖子 6房产 7二手 9优选商品)
	 */
	public static void collection(BaseFragment fragment, int id, int type, String userid) {
		fragment.sendRemoteProto(1795, collectParam(id, type, userid).getParams());
	}

	/**
	 * 分享成功后上报 msg: {"add_jifen":n,"add_empiric":n}
	 */
	public static void share(Context context, String userid, int type, String id, Handler handler) {
		Param param = new Param("share");
		param.add("userid", userid);
		param.add("type", type);
		param.add("id", id);
		// SOAP mode under code 1796; the leading null, the empty string and the false flags are
		// passed unchanged, and the result reaches the caller only through handler.
		HttpHelper.send(null, context, "", HttpConfig.RequestMode.SOAP, false, param.getParams(), null, false, 1796, handler);
	}

	/**
	 * 收藏的参数
	 */
	private static Param collectParam(int id, int type, String userid) {
		Param param = new Param("collect");
		param.add("id", id);
		param.add("type", type);
		param.add("userid", userid);
		return param;
	}
}
