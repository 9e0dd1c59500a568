/*
 * Keeps a process-wide list of live Activities behind one lazily created instance whose methods
 * lock on it. Callers append and remove entries from their lifecycle, topActivity reads the newest
 * entry, and AppExit empties the list and finishes each activity.
 */
package com.ralnevio.luzhaitongcheng.core.ui;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用中所有存活的Activity，按打开的先后排列。BaseActivity在onCreate时加入，在onDestroy时移除。
 */
public class OActivityStack {

    private static OActivityStack instance;

    private final List<Activity> activities = new ArrayList<Activity>();

    private OActivityStack() {
    }

    public static synchronized OActivityStack create() {
        if (instance == null) {
            instance = new OActivityStack();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 最后打开的Activity，没有时为null
     */
    public synchronized Activity topActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * 退出应用：关闭所有Activity
     */
    public void AppExit(Context context) {
        List<Activity> all;
        synchronized (this) {
            // The list is copied and cleared under the lock, and finish() is called outside it, so
            // removeActivity calls made while activities finish do not change the list being
            // walked.
            all = new ArrayList<Activity>(activities);
            activities.clear();
        }
        // Finishes the newest first and skips activities that are already finishing.
        for (int i = all.size() - 1; i >= 0; i--) {
            Activity activity = all.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
