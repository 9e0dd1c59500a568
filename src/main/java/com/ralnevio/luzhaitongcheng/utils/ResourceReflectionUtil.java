/*
 * Looks up a drawable's resource id by name in the app's own package; getIdentifier returns 0 when
 * no match exists.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.content.Context;

public class ResourceReflectionUtil {

	public static int getDrawableId(Context cxt, String resName) {
		return cxt.getResources().getIdentifier(resName, "drawable", cxt.getPackageName());
	}
}
