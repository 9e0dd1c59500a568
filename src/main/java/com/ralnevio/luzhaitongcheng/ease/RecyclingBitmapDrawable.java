package com.ralnevio.luzhaitongcheng.ease;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A BitmapDrawable that keeps reference counts and recycles its bitmap
 * once both counts have dropped to zero.
 */
public class RecyclingBitmapDrawable extends BitmapDrawable {

	private int displayRefs = 0;
	private int cacheRefs = 0;
	/**
	 * Set by the first setCached(true). A bitmap that was never cached is never recycled here.
	 */
	private boolean hasBeenDisplayed;
	
	/**
	 * Notify the drawable that the displayed state has changed. Internally a
	 * count is kept so that the drawable knows when it is no longer being
	 * displayed.
	 */
	public void setDisplayed(boolean isDisplayed) {
		synchronized (this) {
			// Unmatched false calls can push a count below zero; the <= 0 check still treats that
			// as unused.
			if (isDisplayed) 
				displayRefs++;
			else 
				displayRefs--;
		}
		// Check to see if recycle() can be called
		recycleIfUnused();
	}
	
	/**
	 * Notify the drawable that the cache state has changed. Internally a count
	 * is kept so that the drawable knows when it is no longer being cached.
	 */
	public void setCached(boolean isCached) {
		synchronized (this) {
			if (isCached) {
				cacheRefs++;
				hasBeenDisplayed = true;
			} else {
				cacheRefs--;
			}
		}
		// Check to see if recycle() can be called
		recycleIfUnused();
	}
	
	/**
	 * Recycles the underlying Bitmap when both counts are at most zero,
	 * the flag is set and the bitmap is still valid.
	 */
	private synchronized void recycleIfUnused() {
		// hasValidBitmap stops a second recycle. After recycling, the bitmap can no longer be
		// drawn.
		if (displayRefs <= 0 && cacheRefs <= 0 && hasBeenDisplayed && hasValidBitmap()) {
			getBitmap().recycle();
		}
	}
	
	/*
	 * Returns true if the Bitmap exists and is not recycled.
	 */
	private synchronized boolean hasValidBitmap() {
		Bitmap bitmap = getBitmap();
		return bitmap != null && !bitmap.isRecycled();
	}

}
