/*
 * Small formatting helpers. Most fill the placeholders of one fixed string resource with the given
 * args, and the rest use String.format with a literal pattern.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.content.Context;

import com.ralnevio.luzhaitongcheng.R;

public class ResourceFormat {
	public static String getStringWithArgs(Context cxt, int id, Object... args) {
		// The args array is handed on as getString's varargs, so its elements fill the resource
		// placeholders in order.
		return cxt.getResources().getString(id, args);
	}
	
	public static String getDefaultString(Context cxt, Object... args) {
		return getStringWithArgs(cxt, R.string.chk_jifen, args);
	}
	
	public static String formatString(String format, Object... args){
		// String.format here uses the default locale.
		return String.format(format, args);
	}
	
	public static String formatWithConfigType(Context cxt, Object... args){
		// cxt is unused; the pattern is the first arg, a space, and then the name from
		// ConfigTypeUtils, which is fetched again on every call.
		return formatString("%s " + ConfigTypeUtils.getJifenName(), args);
	}
	
	public static String formatSecondaryString(Context cxt, Object... args) {
		// This helper and the next three differ only in which resource id they fill.
		return getStringWithArgs(cxt, R.string.secondary_progress, args);
	}
	
	public static String formatTertiaryString(Context cxt, Object... args) {
		return getStringWithArgs(cxt, R.string.chk_times_with_one_arg, args);
	}
	
	public static String formatQuaternaryString(Context cxt, Object... args) {
		return getStringWithArgs(cxt, R.string.finished_task_list_item_reward, args);
	}
	
	public static String formatQuinaryString(Context cxt, Object... args){
		return getStringWithArgs(cxt, R.string.chk_minute_hint, args);
	}

	public static String toTelUri(Context cxt, String phoneNumber){
		// cxt is not used. The number is put after "tel:" as given, for ACTION_DIAL.
		return "tel:" + phoneNumber;
	}

	public static String formatFloor(Context cxt, Object... args){
		// The floor number followed by 楼, e.g. 3 gives "3楼".
		return formatString("%s楼", args);
	}
}
