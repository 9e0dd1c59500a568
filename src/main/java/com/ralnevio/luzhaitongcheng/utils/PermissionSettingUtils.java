/*
 * Builds intents that open this app's pages in the system settings: the app details page, or on
 * Android O and later the app's own notification page. Both add FLAG_ACTIVITY_NEW_TASK so they can
 * be started from any Context, including one that is not an Activity.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 打开系统设置里本应用的权限页/通知页
 */
public class PermissionSettingUtils {

    /**
     * 应用详情页, 用户在这里打开被拒绝的权限
     */
    public static void openPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The details screen finds the app through a package: URI built from this app's package
        // name.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 本应用的通知设置页; Android O 以下没有单独的通知页, 打开应用详情页
     */
    public static void openNotificationSetting(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            openPermissionSettings(context);
        }
    }
}
