/*
 * Callback interface that passes one int position to onSportLookInfo.
 */
package com.ralnevio.luzhaitongcheng.listener;

public interface ForumSportLookInfoListener
{
	public void onSportLookInfo(int position);	
}
