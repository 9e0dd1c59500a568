/*
 * Callback interface that passes one int position to onBannedItemClick.
 */
package com.ralnevio.luzhaitongcheng.listener;

public interface FourmBannedItemListener
{
	public void onBannedItemClick(int position);
}
