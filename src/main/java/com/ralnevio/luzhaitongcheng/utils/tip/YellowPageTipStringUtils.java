/*
 * Yellow-pages prompts: one text read from the order_fail resource through the application
 * context, and one fixed literal asking which item to correct.
 */
package com.ralnevio.luzhaitongcheng.utils.tip;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;

/**
 * 黄页界面提示语
 */
public class YellowPageTipStringUtils {

    public static String getYellowPageTipText0() {
        return BaseApplication.getInstance().getBaseContext().getString(R.string.order_fail);
    }

    /** 请选择要纠错的选项 */
    public static String getYellowPageTipText1() {
        return "请选择要纠错的选项";
    }

}
