/*
 * Returns a single prompt, read on each call from the string resources by a literal integer id
 * through the application's base context.
 */
package com.ralnevio.luzhaitongcheng.utils.tip;

import com.ralnevio.luzhaitongcheng.base.BaseApplication;

public class NewsTipStringUtils {

	public static String getNewsTip1() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(2131232522);
	}

}
