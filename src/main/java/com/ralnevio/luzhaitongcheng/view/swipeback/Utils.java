package com.ralnevio.luzhaitongcheng.view.swipeback;

import android.app.Activity;

import java.lang.reflect.Method;

/**
 * 侧滑返回用到的窗口工具
 */
public class Utils {

    private Utils() {
    }

    /**
     * Makes an opaque (fullscreen) activity translucent, so that the activity below shows while
     * this one is dragged away. Activity.convertToTranslucent is hidden, so it is called by
     * reflection; where it cannot be called the activity stays as it is.
     */
    public static void convertActivityToTranslucent(Activity activity) {
        try {
            Class<?> translucentConversionListenerClazz = null;
            for (Class<?> clazz : Activity.class.getDeclaredClasses()) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            if (translucentConversionListenerClazz == null) {
                return;
            }
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Object options = getActivityOptions.invoke(activity);
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent",
                    translucentConversionListenerClazz, android.app.ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            convertToTranslucent.invoke(activity, null, options);
        } catch (Throwable t) {
            // hidden API not there: the activity stays opaque
        }
    }
}
