/*
 * Callback interface that passes one int position to onItemClick.
 */
package com.ralnevio.luzhaitongcheng.listener;

public interface OnItemClickListener
{
	public void onItemClick(int postion);
}
