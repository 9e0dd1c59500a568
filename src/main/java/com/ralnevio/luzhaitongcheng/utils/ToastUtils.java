/*
 * Shows one toast at a time using static state. Each show call cancels the toast held in
 * currentToast, builds a new one through the private constructor, which stores it in that field,
 * and then shows it. The constructor chooses a system Toast or an EToast2 depending on whether the
 * context is an Application and on an app-ops check of notification permission.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.widget.Toast;

import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.view.EToast2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ToastUtils {

    /**
     * Holds either a Toast or an EToast2, hence the Object type; it is replaced on every create
     * and still refers to the toast after a cancel.
     */
    private static Object currentToast;
    /**
     * Set to 1 when the constructor chooses EToast2 and to 0 otherwise.
     */
    private static int useCustomToast = 0;

    private ToastUtils(Context context, String message, int duration) {
        // An Application context always gets a system Toast; any other context gets EToast2 when
        // isNotificationEnabled returns false.
        if ((context instanceof Application)) {
            useCustomToast = 0;
        } else {
            useCustomToast = !isNotificationEnabled(context) ? 1 : 0;
        }
        // Durations above 2000 become Toast.LENGTH_LONG, so the helpers' 4000 maps to it; 2000 and
        // below are passed through unchanged.
        duration = duration > 2000 ? Toast.LENGTH_LONG : duration;
        if (useCustomToast == 1) {
            currentToast = EToast2.makeText(context, message, duration);
        } else {
            currentToast = Toast.makeText(context, message, duration);
        }
    }

    /**
     * The returned object holds nothing of its own; the toast is reachable only through the static
     * field.
     */
    public static ToastUtils createToast(Context context, String message, int duration) {
        return new ToastUtils(context, message, duration);
    }

    public static void dismissToast() {
        if (currentToast != null) {
            cancelToast();
        }
    }

    public static void showLongToast(Context context, int messageResId) {
        String message = context.getString(messageResId);
        // Milliseconds, passed to whichever toast gets created.
        int duration = 4000;
        showToastWithDuration(context, message, duration);
    }

    public static void showLongToastText(Context context, String message) {
        int duration = 4000;
        showToastWithDuration(context, message, duration);
    }

    public static void showToast(String message, int duration) {
        showToastWithDuration(BaseApplication.getInstance(), message, duration);
    }

    private static boolean isNotificationEnabled(Context context) {
        boolean result = false;
        // Before KitKat the check returns false straight away, which leads non-Application
        // contexts to EToast2.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return result;
        }
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            Class appOpsClass = Class.forName(AppOpsManager.class.getName());
            // checkOpNoThrow and OP_POST_NOTIFICATION are looked up by reflection; any failure
            // leaves result false.
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // Reads a static field, so the object passed to get is ignored.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            Integer mode = (Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg);
            result = (mode == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void displayToast() {
        // A null or unrecognised value shows nothing.
        if (currentToast instanceof EToast2) {
            ((EToast2) currentToast).show2();
        } else if (currentToast instanceof Toast) {
            ((Toast) currentToast).show();
        }
    }

    public static void showShortToast(Context context, int messageResId) {
        String message = context.getString(messageResId);
        int duration = 2000;
        showToastWithDuration(context, message, duration);
    }

    public static void showShortToastText(Context context, String message) {
        int duration = 2000;
        showToastWithDuration(context, message, duration);
    }

    private static void showToastWithDuration(Context context, String message, int duration) {
        Context contextToUse = context;
        // A null context falls back to the BaseApplication instance.
        if (contextToUse == null) {
            contextToUse = BaseApplication.getInstance();
        }
        // The old toast must be cancelled while currentToast still refers to it, because
        // createToast overwrites the field before displayToast shows the new toast.
        dismissToast();
        createToast(contextToUse, message, duration);
        displayToast();
    }

    public static void cancelToast() {
        if (currentToast instanceof EToast2) {
            ((EToast2) currentToast).hide();
        } else if (currentToast instanceof Toast) {
            ((Toast) currentToast).cancel();
        }
    }
}
