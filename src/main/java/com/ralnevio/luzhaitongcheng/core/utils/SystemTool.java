/*
 * Builds descriptive strings for the app and the device: the installed version name, the
 * manufacturer, model and OS release, and a query string that carries device type 2 with that
 * version.
 */
package com.ralnevio.luzhaitongcheng.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 应用与设备信息
 */
public class SystemTool {

    /**
     * 应用的版本名，例如 4.2.0；取不到时为空串
     */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A null version name and an unknown package are both turned into an empty string, so
            // getClientInfo then ends in "version=".
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 设备的厂商、型号和系统版本，例如 Google Pixel 6 Android 14
     */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    /**
     * 网页链接上附带的客户端信息(查询串，不带开头的?或&)：设备类型2(安卓)和应用版本
     */
    public static String getClientInfo(Context context) {
        return "device_type=2&version=" + getAppVersionName(context);
    }
}
