/*
 * Supplies house-listing prompts, each read from the app's string resources through the
 * application's base context on every call, so the text follows the current resources. Every
 * getter names an R.string field except getHouseTip6, which passes a literal integer id. The
 * methods are static and independent, so no call order is required.
 */
package com.ralnevio.luzhaitongcheng.utils.tip;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;

public class HouseTipStringUtils {

	public static String getHouseTip1() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.go_look_house);
	}

	public static String getHouseTip2() {
		return BaseApplication.getInstance().getBaseContext().getString(R.string.plot);
	}

	public static String getHouseTip3() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.enter_plot_name);
	}

	public static String getHouseTip4() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.enter_address);
	}

	public static String getHouseTip5() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.enter_house_num);
	}

	public static String getHouseTip6() {
		// The integer literal replaces an R.string field, so the text is whatever resource holds
		// that id in the current build; Context.getString throws Resources.NotFoundException if no
		// resource does.
		return BaseApplication.getInstance().getBaseContext().getString(2131232552);
	}

	public static String getHouseTip7() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.fangwuchuzu_is_reg);
	}

	public static String getHouseTip8() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.pls_enter_content);
	}

	public static String getHouseTip9() {
		// No date is checked here; like getHouseTip10 to getHouseTip12, this method only returns
		// the resource text.
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.extra_select_illegal_date);
	}

	public static String getHouseTip10() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.select_date_rang_one_month);
	}

	public static String getHouseTip11() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.pls_select_start_date);
	}

	public static String getHouseTip12() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.end_date_must_after_start_date);
	}

	public static String getHouseTip13() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.no_select_up_time);
	}

}
