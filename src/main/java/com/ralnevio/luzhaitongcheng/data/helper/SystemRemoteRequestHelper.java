/*
 * Sends app-level requests: the version check, feedback, reports, and the push-notification list
 * and details. Each method builds a Param and calls sendRemoteProto on the given activity or
 * fragment. Feedback and reports use the two-argument form, with no reply bean. The two
 * notification-detail calls turn a list of ids into a JSONArray under the ids key.
 */
package com.ralnevio.luzhaitongcheng.data.helper;

import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.Utils;
import com.ralnevio.luzhaitongcheng.data.NotificationBean;
import com.ralnevio.luzhaitongcheng.data.NotificationGameBean;
import com.ralnevio.luzhaitongcheng.data.NotificationLifeBean;
import com.ralnevio.luzhaitongcheng.data.home.AppVersionEntity;

import java.util.List;
import org.json.JSONArray;

/**
 * 系统: 版本、反馈、举报、推送消息
 */
public class SystemRemoteRequestHelper {

	/**
	 * 检查新版本(无新版本时 downloadurl 为空)
	 */
	public static void checkVersion(BaseActivity activity, String version) {
		Param param = new Param("checkversion");
		param.add("version", version);
		// The last argument is false here, as in getNotifiGameList, while the other bean requests
		// in this class pass true.
		activity.sendRemoteProto(39169, false, param.getParams(), AppVersionEntity.class, false);
	}

	/**
	 * 意见反馈
	 */
	public static void submitFeedBack(BaseActivity activity, String content, String userid) {
		Param param = new Param("feedback");
		// content stays unchanged when null or empty and goes through Utils.passThrough otherwise;
		// submitReport follows the same rule.
		param.add("content", StringUtils.isNullOrEmpty(content) ? content : Utils.passThrough(content));
		param.add("userid", userid);
		activity.sendRemoteProto(39170, param.getParams());
	}

	/**
	 * 举报(sourcetype 被举报对象类别, type 举报原因)
	 */
	public static void submitReport(BaseActivity activity, int sourcetype, String content, String mobile, int type, String id) {
		Param param = new Param("report");
		param.add("sourcetype", sourcetype);
		param.add("content", StringUtils.isNullOrEmpty(content) ? content : Utils.passThrough(content));
		param.add("mobile", mobile);
		param.add("type", type);
		// The reported object's id is added last, as a string, after the int category and reason.
		param.add("id", id);
		activity.sendRemoteProto(39171, param.getParams());
	}

	/**
	 * 生活圈推送消息详情
	 */
	public static void getNotifiLifeList(BaseActivity activity, List<String> ids) {
		Param param = new Param("notifylife");
		// Each id becomes one array element, in list order. An empty list is still sent as an
		// empty array; nothing is skipped, unlike the pics handling in runErrandsAddBuyOrder.
		param.add("ids", new JSONArray(ids));
		activity.sendRemoteProto(2050, false, param.getParams(), NotificationLifeBean.class, true);
	}

	/**
	 * 游戏推送消息详情
	 */
	public static void getNotifiGameList(BaseActivity activity, List<String> ids) {
		Param param = new Param("notifygame");
		param.add("ids", new JSONArray(ids));
		// Same shape as the life-circle detail request, but with a different operation, request
		// code 2051 and bean.
		activity.sendRemoteProto(2051, false, param.getParams(), NotificationGameBean.class, false);
	}

	/**
	 * 推送消息列表
	 */
	public static void getNotification(BaseFragment fragment, String userid) {
		Param param = new Param("notifylist");
		param.add("userid", userid);
		// The list is fetched per user from the fragment.
		fragment.sendRemoteProto(2049, false, param.getParams(), NotificationBean.class, true);
	}
}
