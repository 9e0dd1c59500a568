/*
 * Callback interface that passes one int position to onPublicItemClick.
 */
package com.ralnevio.luzhaitongcheng.listener;

public interface PublicItemClickListener
{
	public void onPublicItemClick(int postion);

}
