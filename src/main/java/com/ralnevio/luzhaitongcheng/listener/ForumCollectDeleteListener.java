/*
 * Callback interface that passes one int position to onCollectDeleted.
 */
package com.ralnevio.luzhaitongcheng.listener;

public interface ForumCollectDeleteListener
{
	public void onCollectDeleted(int position);
}
