/*
 * Callback interface that passes one int position to onHeadClick.
 */
package com.ralnevio.luzhaitongcheng.listener;

public interface ForumHeadClickListener
{
	public void onHeadClick(int position);
}
