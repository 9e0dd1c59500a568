/*
 * Handles otherwise uncaught exceptions for the whole process. It logs the crash, marks uploads as
 * failed in TaskInfoDB, closes the app's activities, then passes the crash to the previous default
 * handler and ends the process.
 */
package com.ralnevio.luzhaitongcheng.base;

import android.content.Context;
import android.util.Log;

import com.ralnevio.luzhaitongcheng.core.ui.OActivityStack;
import com.ralnevio.luzhaitongcheng.data.database.TaskInfoDB;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance = null;
	private final Context appContext;
	private final Thread.UncaughtExceptionHandler previousHandler;

	/**
	 * The old default handler is read before this one replaces it, so the crash can still be
	 * forwarded to it later.
	 */
	private CrashHandler(Context context) {
		this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		this.appContext = context;
	}

	/**
	 * Lazy singleton; synchronized so racing first calls cannot install the handler twice. Only
	 * the first caller's context is kept, and later arguments are ignored.
	 */
	public synchronized static CrashHandler getInstance(Context context) {
		if (instance == null) {
			instance = new CrashHandler(context);
		}
		return (instance);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("CrashHandler", "Uncaught exception in thread " + thread.getName(), ex);

		// Exceptions during cleanup are swallowed so the finally block still runs.
		try {
			// 将上传状态更新为失败
			TaskInfoDB.getInstance(appContext).updateUploadStatusToFailure();
			// 结束app包中所有页面
			OActivityStack.create().AppExit(appContext);
		} catch (Exception e) {
		} finally {
			// The exception is forwarded first, then System.exit(1) ends the process even if the
			// previous handler returns or there is none.
			if (previousHandler != null) {
				previousHandler.uncaughtException(thread, ex);
			}
			System.exit(1);
		}
	}
}
