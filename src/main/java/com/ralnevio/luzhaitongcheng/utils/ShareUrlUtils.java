/*
 * Builds share links by adding an scode query parameter, hashed with Util.md5Half, either to a
 * base server URL or to a caller's URL. The append methods change only URLs that already contain
 * '?' and pass isUrlAllowed, which reads a pattern from the about data in BaseApplication's home
 * result. Any other URL comes back unchanged.
 */
package com.ralnevio.luzhaitongcheng.utils;

import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;

import java.util.regex.Pattern;

public class ShareUrlUtils {
	/**
	 * Built once when the class is first loaded, so a later change to the out server is not picked
	 * up here.
	 */
	private static final String baseShareUrl = ConfigTypeUtils.getOutServer() + "/wweb_8/secrets.php?accid=" + "681" + Constant.TypeLable.URL_SUFFIX;
	
	/**
	 * 构造url scode参数
	 */
	public static String buildShareUrl(String url) {
		String scode = Util.md5Half(url);
		return baseShareUrl + "&scode=" + scode + Constant.TypeLable.URL_SUFFIX;
	}
	
	/**
	 * 自定义生成分享url，在url后面附加user信息
	 */
	public static String appendUserScode(String url, LoginBean loginUser) {
		if (StringUtils.isNullOrEmpty(url) || !url.contains("?"))
			return url;
		if (!isUrlAllowed(url))
			return url;
		// Without a logged-in user id, only Constant.TypeLable.URL_SUFFIX is appended and no scode
		// is added.
		if (loginUser != null && !StringUtils.isNullOrEmpty(loginUser.id))
			url += buildScodeParam(loginUser.id);
		else
			url += Constant.TypeLable.URL_SUFFIX;
		return url;
	}
	
	/**
	 * 自定义生成分享url,追加scode
	 */
	public static String appendScode(String url, String scode) {
		if (StringUtils.isNullOrEmpty(url) || !url.contains("?"))
			return url;
		if (!isUrlAllowed(url))
			return url;
		if (StringUtils.isNullOrEmpty(scode))
			url += Constant.TypeLable.URL_SUFFIX;
		else
			url += buildScodeParam(scode);
		return url;
	}
	
	/**
	 * 根据后台配置的url白名单筛选允许追加分享码的url
	 */
	public static boolean isUrlAllowed(String url) {
		// Every URL is allowed when there is no about data or when the pattern is empty or one
		// character long.
		boolean isAllowed = true;
		if (null != BaseApplication.getInstance().getHomeResult().getAbout()) {
			String urlReg = BaseApplication.getInstance().getHomeResult().getAbout().getUrlReg();
			if (!StringUtils.isNullOrEmpty(urlReg) && urlReg.length() > 1) {
				// The first and last characters of the stored pattern are dropped before
				// compiling, so "/^https?:.*$/" becomes "^https?:.*$". matches() then requires the
				// whole URL to fit the pattern.
				isAllowed = Pattern.compile(urlReg.substring(1, urlReg.length() - 1)).matcher(url).matches();
			}
		}
		return isAllowed;
	}
	
	private static String buildScodeParam(String scode) {
		// The raw scode or user id is hashed here, so only its hash goes into the URL.
		return "&scode=" + Util.md5Half(scode) + Constant.TypeLable.URL_SUFFIX;
	}
}
