/*
 * Holds two service helpers. One searches the system's list of running services for a class name.
 * The other starts MusicService with a sound type in the "KEY" extra.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.ralnevio.luzhaitongcheng.service.MusicService;

import java.util.List;

/**
 * 服务相关工具
 */
public class ServicesUtil {

    /**
     * 判断服务是否在运行
     *
     * @param className 服务的完整类名
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the system will report, so no count
        // limit cuts the list short.
        List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // The full class name must match exactly, and entries without a component are skipped;
            // className must not be null, or equals throws.
            if (info.service != null && className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 播放提示音, key 为 MusicService 识别的提示音类型(如 "chat")
     */
    public static void playMessageSound(Context context, String key) {
        Intent intent = new Intent(context, MusicService.class);
        intent.putExtra("KEY", key);
        // If MusicService is already running, starting it again delivers the new key to the same
        // service.
        context.startService(intent);
    }
}
