/*
 * Prompt texts for the second-hand goods screens: two fixed literals and five methods that read
 * loading, refreshing and positioning strings from resources. Each resource string is read through
 * the application's base context on every call.
 */
package com.ralnevio.luzhaitongcheng.utils.tip;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;

/**
 * 二手界面提示语
 */
public class UsedTipStringUtils {

    /** 未同意同城服务条款,不能发布 */
    public static String getUsedTipText0() {
        // Same literal as TipStringUtils.getTipTextUpperO but kept separately, so editing one does
        // not change the other.
        return "未同意同城服务条款,不能发布";
    }

    public static String getUsedTipText1() {
        // Reads the same more_loading_string resource as TipStringUtils.getTipTextUpperP, so
        // changing that resource changes both.
        return BaseApplication.getInstance().getBaseContext().getString(R.string.more_loading_string);
    }

    public static String getUsedTipText2() {
        return BaseApplication.getInstance().getBaseContext().getString(R.string.refreshing_string);
    }

    public static String getUsedTipText3() {
        return BaseApplication.getInstance().getBaseContext().getString(R.string.not_yet_positioning);
    }

    public static String getUsedTipText4() {
        return BaseApplication.getInstance().getBaseContext().getString(R.string.positioning_publish);
    }

    public static String getUsedTipText5() {
        return BaseApplication.getInstance().getBaseContext().getString(R.string.click_positioning);
    }

    /** 面议 */
    public static String getUsedTipText6() {
        return "面议";
    }

}
