/*
 * Stores skin configuration strings and per-app boolean flags in the private SKIN_INFO preferences
 * file, reached through a lazily created shared instance.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SkinSharePreferenceUtils {
	private SharedPreferences prefs;
	static SkinSharePreferenceUtils instance;

	public SkinSharePreferenceUtils(Context context) {
		prefs = context.getSharedPreferences("SKIN_INFO", Context.MODE_PRIVATE);
	}

	public static SkinSharePreferenceUtils getInstance(Context context) {
		if (instance == null) {
			// The instance keeps the preferences from the first context it is given, and contexts
			// passed later are ignored.
			instance = new SkinSharePreferenceUtils(context);
		}
		return instance;
	}

	/**
	 * 从本地读取皮肤配置信息
	 */
	public String getSkinInfo(String siteId) {
		// Returns null when no skin info has been saved for siteId.
		return prefs.getString(siteId, null);
	}

	/**
	 * 保存配置信息
	 */
	public boolean putSkinInfo(String siteId,String content) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(siteId, content);
		// commit writes synchronously and returns whether the write succeeded.
		return editor.commit();
	}

	/**
	 * 保存标记
	 */
	public boolean putFlag(String siteId,String app) {
		SharedPreferences.Editor editor = prefs.edit();
		// The key is siteId, an underscore and app, for example "12_shop". getFlag reads the same
		// key and defaults to false.
		editor.putBoolean(siteId+"_"+app, true);
		return editor.commit();
	}

	/**
	 * 读取标记
	 */
	public boolean getFlag(String siteId,String app) {
		return prefs.getBoolean(siteId+"_"+app, false);
	}
}
