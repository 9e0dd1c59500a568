/*
 * Callback that receives a boolean open state from CollectDoingWatched.
 */
package com.ralnevio.luzhaitongcheng.listener;

public interface CollectDoingFace
{
	public void isOpen(boolean isOpen);
}
