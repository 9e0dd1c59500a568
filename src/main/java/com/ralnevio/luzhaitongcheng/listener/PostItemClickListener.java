/*
 * Callback interface that passes one int position to onPostItemClick.
 */
package com.ralnevio.luzhaitongcheng.listener;

public interface PostItemClickListener
{
	public void onPostItemClick(int postion);

}
