/*
 * Adds swipe-to-go-back to an Activity. setupSwipeLayout must be called first: it clears the
 * window backgrounds, inflates the SwipeBackLayout and registers its edge listener.
 * attachSwipeLayout is then called to attach that layout to the activity.
 */
package com.ralnevio.luzhaitongcheng.base;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.swipeback.SwipeBackLayout;
import com.ralnevio.luzhaitongcheng.view.swipeback.Utils;

public class SwipeBackActivityHelper {

	private Activity activity;
	private SwipeBackLayout swipeBackLayout;

	public SwipeBackActivityHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Returns null until setupSwipeLayout has created the layout.
	 */
	public View findSwipeViewById(int viewId) {
		if (null != swipeBackLayout) {
			return swipeBackLayout.findViewById(viewId);
		}
		return null;
	}

	public void setupSwipeLayout() {
		// ColorDrawable(0) is a fully transparent colour, and the decor background is removed too,
		// so nothing opaque is painted behind the swipe layout.
		activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		activity.getWindow().getDecorView().setBackgroundDrawable(null);
		swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(activity).inflate(R.layout.swipe_back_layout, null);
		swipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {

			@Override
			public void onEdgeTouch(int state) {
				// Runs on every edge touch. The scroll-threshold and scroll-state callbacks are
				// empty.
				Utils.convertActivityToTranslucent(activity);
			}

			@Override
			public void onScrollOverThreshold() {

			}

			@Override
			public void onScrollStateChange(int edgeFlag, float scrollPercent) {

			}
		});
	}

	/**
	 * Throws a NullPointerException if setupSwipeLayout has not run yet.
	 */
	public void attachSwipeLayout() {
		swipeBackLayout.attachToActivity(activity);
	}

	public SwipeBackLayout getSwipeBackLayout() {
		return swipeBackLayout;
	}
}
