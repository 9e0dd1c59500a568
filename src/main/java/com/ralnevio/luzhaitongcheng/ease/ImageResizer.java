package com.ralnevio.luzhaitongcheng.ease;

import android.content.Context;

/**
 * Image worker that keeps a target image width and height.
 */
public class ImageResizer extends ImageWorker {
    /**
     * Stored as given; nothing checks for zero or negative sizes.
     */
    protected int imageWidth;
    protected int imageHeight;


	/**
	 * Initialize providing a single target image size (used for both width and height);
	 * 
	 * @param context
	 * @param imageWidth
	 */
	public ImageResizer(Context context, int imageWidth) {
		super(context);
		setSize(imageWidth);
	}
	
	/**
	 * Set the target image width and height to the same value.
	 * 
	 * @param size
	 */
	public void setSize (int size) {
		// One value is used for both dimensions, e.g. setSize(100) gives 100x100.
		setImageSize(size, size);
	}
	
	/**
	 * Set width and height.
	 * 
	 * @param width
	 * @param height
	 */
	public void setImageSize(int width, int height) {
		imageWidth = width;
		imageHeight = height;
	}
}
