/*
 * Callback set of four methods, each given an item position and a boolean flag.
 */
package com.ralnevio.luzhaitongcheng.listener;

public interface PostAdminItemClickListener
{
	public void onSetTop(int position, boolean isDo);

	public void onSetEssence(int position, boolean isDo);

	public void onSetLock(int position, boolean isDo);

	public void onAdminDelete(int position, boolean isDo);


}
