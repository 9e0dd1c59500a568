/*
 * Helpers for checking the running Android SDK level and for listing and ordering camera preview
 * sizes.
 */
package com.ralnevio.luzhaitongcheng.ease;

import android.hardware.Camera;
import android.os.Build;

import java.util.Comparator;
import java.util.List;

public class Utils {

	public static boolean isHoneycombOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean isHoneycombMr1OrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
	}

	public static boolean isJellyBeanOrLater(){
		return Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN;
	}

	public static List<Camera.Size> getPreviewSizes(Camera camera) {
		Camera.Parameters params = camera.getParameters();
		return params.getSupportedPreviewSizes();
	}

	/**
	 * Orders camera preview sizes by height, then by width.
	 */
	public static class ResolutionComparator implements Comparator {

		/**
		 * Sorts ascending: 640x480 against 800x480 has equal heights, so the widths give 640 - 800
		 * = -160 and 640x480 comes first.
		 */
		public int compareResolution(Camera.Size a, Camera.Size b) {
			if (a.height != b.height) {
				return a.height - b.height;
			} else {
				return a.width - b.width;
			}
		}

		@Override
		public int compare(Object o1, Object o2) {
			return compareResolution((Camera.Size) o1, (Camera.Size) o2);
		}
	}
}
