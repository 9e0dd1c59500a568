package com.ralnevio.luzhaitongcheng.ease;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Base class holding an image cache, a loading bitmap and a pause lock for background work.
 */
public abstract class ImageWorker {
	/**
	 * Static, so every ImageWorker shares it; at most two jobs run at once.
	 */
	public static final Executor threadPool = Executors.newFixedThreadPool(2);

	private boolean fadeIn = true;
	private Bitmap loadingBitmap;
	private ImageCache imageCache;
	private boolean exitTasksEarly = false;
	/**
	 * Written only under pauseWorkLock, so the change and the notifyAll are seen together.
	 */
	protected boolean pauseWork = false;
	private final Object pauseWorkLock = new Object();

	protected Resources resources;
    
    protected ImageWorker(Context context) {
        resources = context.getResources();
    }
    
    /**
	 * Adds an {@link ImageCache} to this {@link ImageWorker}.
	 * @param fragmentManager
	 * @param cacheParams The cache parameters to use for the image cache.
	 */
	public void addImageCache(FragmentManager fragmentManager,
			ImageCache.ImageCacheParams cacheParams) {
		imageCache = ImageCache.getInstance(fragmentManager, cacheParams);
		// The cache is assigned before the task is queued, so the background thread sees it.
		new CacheAsyncTask().execute(CacheAsyncTask.MSG_INIT_DISK_CACHE);
	}

	/**
	 * Sets the exit flag and resumes paused work.
	 */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		this.exitTasksEarly = exitTasksEarly;
		// Resuming wakes any thread blocked on the pause, so it can see the exit flag instead of
		// waiting.
		setPauseWork(false);
	}

	/**
	 * Clears the cache associated with this ImageWorker in the background.
	 */
	public void clearCache() {
		// AsyncTask.execute must be called on the main thread.
		new CacheAsyncTask().execute(CacheAsyncTask.MSG_CLEAR);
	}

	/**
	 * @param resId
	 */
	public void setLoadingImage(int resId) {
		loadingBitmap = BitmapFactory.decodeResource(resources, resId);
	}

	/**
	 * Pause any ongoing background work. Waiting threads are woken when
	 * work is resumed.
	 */
	public void setPauseWork(boolean pauseWork) {
		synchronized (pauseWorkLock) {
			this.pauseWork = pauseWork;
			if (!this.pauseWork) {
				// Only resuming needs a wake-up; pausing just sets the flag.
				pauseWorkLock.notifyAll();
			}
		}
	}

	public void closeCache() {
		new CacheAsyncTask().execute(CacheAsyncTask.MSG_CLOSE_CACHE);
	}

	/**
	 * Runs cache operations in the background; the first parameter selects the operation.
	 */
	protected class CacheAsyncTask extends AsyncTask<Object, Void, Void> {

		private static final int MSG_CLEAR = 0;
		private static final int MSG_INIT_DISK_CACHE = 1;
		private static final int MSG_CLOSE_CACHE = 3;

		@Override
		protected Void doInBackground(Object... params) {
			return executeTask(params);
		}

		protected Void executeTask(Object... params) {
			// params[0] must be an Integer. Codes other than MSG_CLEAR fall to default and do
			// nothing.
			switch ((Integer)params[0]) {
				case MSG_CLEAR:
					clearCacheInternal();
					break;
				default:
					break;
			}
			return null;
		}
	}



	protected void clearCacheInternal() {
		// Does nothing until addImageCache has run.
		if (imageCache != null) {
			imageCache.clearCache();
		}
	}

}
