/*
 * Each method reads one string resource through the application's base context at call time. No
 * text is hard-coded here, and every call needs BaseApplication's instance to exist.
 */
package com.ralnevio.luzhaitongcheng.utils.tip;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;

/**
 * 私密花园提示语
 */
public class SecretGardenTipStringUtils {

    public static String getSecretGardenTipText0() {
        return BaseApplication.getInstance().getBaseContext().getString(R.string.net_error_text15);
    }

    public static String getSecretGardenTipText1() {
        return BaseApplication.getInstance().getBaseContext().getString(R.string.net_error_text13);
    }

    /**
     * The resources are not in method order: methods 0 to 3 read net_error_text15, 13, 11 and 12.
     */
    public static String getSecretGardenTipText2() {
        return BaseApplication.getInstance().getBaseContext().getString(R.string.net_error_text11);
    }

    public static String getSecretGardenTipText3() {
        return BaseApplication.getInstance().getBaseContext().getString(R.string.net_error_text12);
    }

}
