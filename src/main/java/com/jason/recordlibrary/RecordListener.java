/*
 * Callback through which the recorder's handler hands over each volume level as an int.
 */
package com.jason.recordlibrary;

/**
 * 此类说明：声音改变的回调
 */
public interface RecordListener 
{
	public void onVolumeChanged(int decibel);
}
