/*
 * Callback interface that passes one int position to onTitleItemClick.
 */
package com.ralnevio.luzhaitongcheng.listener;

public interface ForumTitleItemCickListener
{
	public void onTitleItemClick(int position);
}
