/*
 * Builds parameters for yellow-page listing, search, detail, call counting, correction and comment
 * calls. Most methods send through the activity's sendRemoteProto; call counting instead uses
 * HttpHelper.send with the caller's Handler. Yellow-page calls use codes 4353 to 4356, while the
 * comment and correction calls use 7, 8 and 9. Free-text fields go through Utils.passThrough only
 * when non-empty.
 */
package com.ralnevio.luzhaitongcheng.data.helper;

import android.content.Context;
import android.os.Handler;

import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.core.http.HttpConfig;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.Utils;
import com.ralnevio.luzhaitongcheng.data.find.CommentEntity;
import com.ralnevio.luzhaitongcheng.data.yellowpage.YellowPageBean;
import com.ralnevio.luzhaitongcheng.data.yellowpage.YellowPageDetailBean;
import com.ralnevio.luzhaitongcheng.data.yellowpage.YellowPageMainBean;

/**
 * 黄页与评论
 */
public class YellowPageRequestHelper {

	/**
	 * 黄页首页/分类列表
	 */
	public static void getYellowIndexThread(BaseActivity activity, String type, double lat, double lng, int page, int typefetch, int adfetch) {
		Param param = new Param("yellowindex");
		param.add("type", type);
		// Coordinates are added as doubles with no range or presence check.
		param.add("lat", lat);
		param.add("lng", lng);
		param.add("page", page);
		param.add("typefetch", typefetch);
		param.add("adfetch", adfetch);
		activity.sendRemoteProto(4353, false, param.getParams(), YellowPageMainBean.class, true);
	}

	/**
	 * 搜索黄页
	 */
	public static void searchYellowList(BaseActivity activity, String keyword, int page, double lat, double lng) {
		Param param = new Param("yellowsearch");
		// Null or empty keywords are added unchanged; any other keyword is sent as
		// Utils.passThrough(keyword).
		param.add("keyword", StringUtils.isNullOrEmpty(keyword) ? keyword : Utils.passThrough(keyword));
		param.add("page", page);
		param.add("lat", lat);
		param.add("lng", lng);
		activity.sendRemoteProto(4354, false, param.getParams(), YellowPageBean.class, true);
	}

	/**
	 * 黄页详情
	 */
	public static void getShopDetail(BaseActivity activity, String id) {
		Param param = new Param("yellowdetail");
		param.add("id", id);
		activity.sendRemoteProto(4355, false, param.getParams(), YellowPageDetailBean.class, true);
	}

	/**
	 * 拨打电话计数
	 */
	public static void setCallCount(Context context, String userid, String id, Handler handler) {
		Param param = new Param("yellowcall");
		param.add("userid", userid);
		param.add("id", id);
		// Call counting goes through HttpHelper.send, so any Context can report it without a
		// BaseActivity.
		HttpHelper.send(null, context, "", HttpConfig.RequestMode.SOAP, false, param.getParams(), null, false, 4356, handler);
	}

	/**
	 * 发表评论(type 2黄页 3新闻) msg: {"status":n}
	 */
	public static void submitToYellowDiscuss(BaseActivity activity, String userid, String id, String type, String content) {
		// Adding a comment is not specific to yellow pages: type selects the target (2 or 3 per
		// the Javadoc), and the id refers to that target.
		Param param = new Param("commentadd");
		param.add("userid", userid);
		param.add("id", id);
		param.add("type", type);
		param.add("content", StringUtils.isNullOrEmpty(content) ? content : Utils.passThrough(content));
		activity.sendRemoteProto(7, param.getParams());
	}

	/**
	 * 评论列表
	 */
	public static void getYellowPageCommentList(BaseActivity activity, String id, String type, String page) {
		Param param = new Param("commentlist");
		param.add("id", id);
		param.add("type", type);
		// page is a String here, unlike the int page in the other listing calls.
		param.add("page", page);
		activity.sendRemoteProto(8, false, param.getParams(), CommentEntity.class, true);
	}

	/**
	 * 黄页纠错
	 */
	public static void getYellowCorrect(BaseActivity activity, String id, int falsename, int falseaddress, int falsephone, String content, String mobile) {
		Param param = new Param("yellowcorrect");
		param.add("id", id);
		// The three false flags are ints sent as given, and content gets the same empty-check
		// treatment as other free text.
		param.add("falsename", falsename);
		param.add("falseaddress", falseaddress);
		param.add("falsephone", falsephone);
		param.add("content", StringUtils.isNullOrEmpty(content) ? content : Utils.passThrough(content));
		param.add("mobile", mobile);
		activity.sendRemoteProto(9, param.getParams());
	}
}
