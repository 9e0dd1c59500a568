/*
 * Builds the parameters for the local news list, news search and news detail requests, each
 * starting from a Param named after the server action, and sends them through the calling
 * BaseActivity's sendRemoteProto with a numeric tag and the bean class (NewsMainBean or NewsBean)
 * that the reply is parsed into.
 */
package com.ralnevio.luzhaitongcheng.data.helper;

import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.Utils;
import com.ralnevio.luzhaitongcheng.data.NewsBean;
import com.ralnevio.luzhaitongcheng.data.news.NewsMainBean;

/**
 * 本地新闻
 */
public class NewsRequestHelper {

	/**
	 * 本地新闻列表(typefetch 1 同时取栏目)
	 */
	public static void getNewsDataThread(BaseActivity activity, int type, int page, int typefetch) {
		Param param = new Param("newslist");
		param.add("type", type);
		param.add("page", page);
		param.add("typefetch", typefetch);
		activity.sendRemoteProto(4112, false, param.getParams(), NewsMainBean.class, true);
	}

	/**
	 * 搜索新闻
	 */
	public static void searchNews(BaseActivity activity, String keyword, int page) {
		Param param = new Param("newssearch");
		// A null or empty keyword is sent unchanged; only a non-empty one goes through
		// Utils.passThrough first.
		param.add("keyword", StringUtils.isNullOrEmpty(keyword) ? keyword : Utils.passThrough(keyword));
		param.add("page", page);
		activity.sendRemoteProto(4114, false, param.getParams(), NewsMainBean.class, true);
	}

	/**
	 * 新闻详情
	 */
	public static void getNewsDetailsById(BaseActivity activity, String id) {
		Param param = new Param("newsdetail");
		param.add("id", id);
		activity.sendRemoteProto(4113, false, param.getParams(), NewsBean.class, true);
	}
}
