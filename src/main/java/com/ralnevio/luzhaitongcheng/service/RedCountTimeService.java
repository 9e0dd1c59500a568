/*
 * Runs a once-a-second countdown over the application's shared integerCache map on a background
 * thread. Each tick decrements every entry, removes entries that reach 0, and sends a broadcast so
 * listeners can refresh. One thread is kept alive across repeated starts, and onDestroy ends it
 * through a volatile flag.
 */
package com.ralnevio.luzhaitongcheng.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ralnevio.luzhaitongcheng.base.BaseApplication;

import java.util.HashMap;
import java.util.Iterator;

public class RedCountTimeService extends Service {
    /**
     * Built once in onCreate and reused for every tick's broadcast.
     */
    private Intent countBroadcast;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
        countBroadcast = new Intent("chance.app.count.time.broadcast");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        BaseApplication.getInstance().redCountTimes.clear();
        if (null != countTask) {
            // The thread sees the flag at the top of its loop, so it ends after finishing its
            // current sleep.
            countTask.setRunning(false);
        }
	}

    private RedCountTask countTask;
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        // A new thread starts only when none exists or the previous one was stopped, so repeated
        // starts do not multiply the tick rate.
        if (null == countTask || !countTask.running) {
            countTask = new RedCountTask();
            countTask.start();
        }
		return START_REDELIVER_INTENT;
	}

    class RedCountTask extends Thread {
        /**
         * Volatile so that a write from the main thread in onDestroy is seen by the worker loop.
         */
        private volatile boolean running = true;

        public void setRunning(boolean running) {
            this.running = running;
        }

        @Override
        public void run() {
            while (running) {
                HashMap<String, Integer> caches = BaseApplication.getInstance().integerCache;
                Iterator<String> iterator = caches.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Integer cache = caches.get(key);
                    // Example: an entry of 3 becomes 2, then 1, then 0 on the third tick, when it
                    // is removed.
                    cache--;
                    synchronized (caches) {
                        if (cache == 0) {
                            iterator.remove();
                        } else {
                            caches.put(key, cache);
                        }
                    }
                }
                try {
                    // The broadcast is sent after each full pass, even when the map is empty, then
                    // the thread waits about one second.
                    sendBroadcast(countBroadcast);
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
