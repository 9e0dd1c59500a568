/*
 * Callback interface that passes one int position to onMarketTypeItemClick.
 */
package com.ralnevio.luzhaitongcheng.listener;

public interface MarketTypeItemClickListener
{
	public void onMarketTypeItemClick(int position);
}
