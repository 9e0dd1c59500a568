/*
 * Receives volume messages on the handler's thread and, while a RecordThread is set and a listener
 * exists, formats msg.obj with no decimals, parses it to an int and passes it to onVolumeChanged.
 */
package com.jason.recordlibrary;

import android.os.Handler;
import android.os.Message;

import java.text.DecimalFormat;

/**
 * 此类说明：将音量消息转发给录音监听器
 */
public class Mp3Recorder 
{
	private Handler handler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (recordThread != null) {
				DecimalFormat df = new DecimalFormat("0");
				int decibel = Integer.parseInt(df.format(msg.obj));
				if (listener != null) {
					listener.onVolumeChanged(decibel);
				}
			}
		}
	};
	
	private String outputPath = "temp.mp3";
	private RecordThread recordThread;
	private RecordListener listener;

	private Mp3Recorder() {}

}
