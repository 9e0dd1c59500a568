/*
 * Callback that takes one int and returns a boolean result.
 */
package com.ralnevio.luzhaitongcheng.listener;

public interface OnTouchInvalidPositionListener
{
	boolean onTouchInvalidPosition(int motionEvent);
}
