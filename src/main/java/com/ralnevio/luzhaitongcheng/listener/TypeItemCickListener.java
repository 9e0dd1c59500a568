/*
 * Callback interface that passes one int position to onTypeItemClick.
 */
package com.ralnevio.luzhaitongcheng.listener;

public interface TypeItemCickListener
{
	public void onTypeItemClick(int position);
}
