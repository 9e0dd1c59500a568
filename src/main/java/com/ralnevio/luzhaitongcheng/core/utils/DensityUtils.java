/*
 * Reads the display metrics of a Context and converts sizes between dp, sp and pixels.
 */
package com.ralnevio.luzhaitongcheng.core.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与单位换算
 */
public class DensityUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * 屏幕宽度，像素
     */
    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    /**
     * 屏幕高度，像素
     */
    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * 状态栏高度，像素；系统没有该尺寸时为0
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when it does not exist.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * dp转px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds half up for positive values. Example: 3dp at
        // density 1.5 is 4.5, plus 0.5 is 5.0, giving 5. Negative values are truncated toward zero
        // instead, so -3dp gives -4.
        return (int) (dpValue * getDisplayMetrics(context).density + 0.5f);
    }

    /**
     * px转dp，四舍五入
     */
    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / getDisplayMetrics(context).density + 0.5f);
    }

    /**
     * sp转px，四舍五入
     */
    public static int spToPx(Context context, float spValue) {
        // scaledDensity includes the user's font-size setting, so sp results change with it while
        // dp results do not.
        return (int) (spValue * getDisplayMetrics(context).scaledDensity + 0.5f);
    }

    /**
     * px转sp，四舍五入
     */
    public static int px2sp(Context context, float pxValue) {
        return (int) (pxValue / getDisplayMetrics(context).scaledDensity + 0.5f);
    }
}
