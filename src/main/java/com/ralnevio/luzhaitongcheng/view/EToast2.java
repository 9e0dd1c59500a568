/*
 * A toast drawn straight into the window manager so its display time can be set. All instances
 * share static state, one view, one timer and one handler, so only one such toast is on screen; a
 * second show2 while one is visible updates its text and restarts the timer instead of adding
 * another view. The timer fires on its own thread and posts to the handler, which calls hide to
 * remove the view and clear the shared state.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.ralnevio.luzhaitongcheng.base.BaseApplication;

import java.util.Timer;
import java.util.TimerTask;

public class EToast2 {

	private static Timer sTimer;
	private static Toast sToast;
	private static View sView;
	private static Handler sHandler;

	private WindowManager windowManager;
	private WindowManager.LayoutParams params;
	private Toast toast;
	private CharSequence message;
	private Long duration = 2000L;// 默认显示为2秒

	private EToast2(Context context, CharSequence message, int duration) {
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		this.message = message;
		// Any duration other than the two Toast constants keeps the 2000 ms default.
		if (duration == Toast.LENGTH_SHORT) {
			this.duration = 2000L; // 2秒
		} else if (duration == Toast.LENGTH_LONG) {
			this.duration = 3500L;// 3.5秒
		}
		// A fresh view and window parameters are built only when no toast is showing; otherwise
		// show2 reuses the shared one and params stays unset.
		if (sToast == null) {
			toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
			sView = toast.getView();// 获取toast的view对象
			params = new WindowManager.LayoutParams();
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;  // 高
			params.width = WindowManager.LayoutParams.WRAP_CONTENT;   // 宽
			params.format = PixelFormat.TRANSLUCENT; // 透明度
			params.windowAnimations = -1; // 无动画
			params.setTitle("EToast2");
			params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
			params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			params.y = 200;
		}
		if (sHandler == null) {
			sHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					hide();
				}
			};
		}
	}

	/**
	 * 初始化Toast
	 * @param context  上下文
	 * @param message  信息
	 * @param duration 显示时间(Toast.LENGTH_LONG 或 Toast.LENGTH_SHORT)
	 */
	public static EToast2 makeText(Context context, String message, int duration) {
		return new EToast2(context, message, duration);
	}

	/**
	 * 显示Toast
	 */
	public void show2() {
		try {
			if (sToast != null) {
				// Cancelling the earlier timer stops it from hiding the newly set text early.
				sTimer.cancel();
				sToast.setText(message);
			} else {
				windowManager.addView(sView, params); // 将View也就是toast显示在窗口中
				sToast = toast;
			}
			sTimer = new Timer();
			sTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					sHandler.sendEmptyMessage(1);
				}
			}, duration);//延时消失
		} catch (Exception e) {
			// If adding the view fails, a plain system toast is shown instead.
			Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 隐藏
	 */
	public void hide() {
		try {
			windowManager.removeView(sView);// 将toast从窗口中移除
		} catch (IllegalArgumentException e) {
		}
		if (sTimer != null) {
			sTimer.cancel();// 关闭定时器
		}

		if (sToast != null) {
			sToast.cancel();
		}
		sTimer = null;
		toast = null;
		sToast = null;
		sView = null;
		sHandler = null;
	}
}
