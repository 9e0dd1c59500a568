/*
 * Records 8 kHz mono 16-bit PCM from the microphone on its own thread and encodes it to MP3 with
 * SimpleLame into the given file as it reads. The constructor opens the recorder, encoder and
 * output stream, and start() runs the loop. For each read, the loop posts a volume level (what 1)
 * to the handler, and once a second has passed it also posts the elapsed seconds (what 2).
 * stopRecording and cancel clear the recording flag and join, so run() has flushed the encoder and
 * closed the file before they return; cancel then deletes the file.
 */
package com.jason.recordlibrary;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.wiseuc.audiorecorder.SimpleLame;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * 此类说明：处理音量值
 */
public class RecordThread extends Thread 
{
    private static final String TAG = Mp3Recorder.class.getSimpleName();
	private Handler handler;
	private AudioRecord audioRecord;
	private FileOutputStream outputStream;
	private File outputFile;
	private byte[] audioBuffer;
	private byte[] mp3Buffer;
	private int maxVolume = 35;
	private int minVolume = 15;
	private int bufferSize;
	private long startTime;
	/**
	 * Last value computed by run(); stopRecording reads it after the join, so it no longer changes
	 * then.
	 */
	private int elapsedSeconds;
	private int sensibility;
	/**
	 * Written by the caller's thread in endRecording and read by the loop in run(), hence
	 * volatile.
	 */
	private volatile boolean recording;

	public RecordThread(int sensibility, File outputFile, Handler handler) 
	{
		this.sensibility = sensibility;
		this.handler = handler;
		this.outputFile = outputFile;
		this.bufferSize = AudioRecord.getMinBufferSize(8000,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        this.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		audioBuffer = new byte[bufferSize];
		SimpleLame.init(8000, 1, 8000, 128);
		//　'7200' ＋ (audioBuffer的长度 * 2) * 1.25  音频缓存字节数组的长度的两倍再乘以1.25，以此来确定编码后的mp3数组长度。
		mp3Buffer = new byte[(int) (7200 + (audioBuffer.length * 2 * 1.25))];
		
		try {
			outputStream = new FileOutputStream(outputFile);
		} catch (FileNotFoundException e) {
			// The recorder is let go and the failure reaches the caller, which reports it.
			audioRecord.release();
			throw new IllegalStateException(e);
		}
		// Set before the thread starts, so a stop that comes before run() is not undone by it.
		recording = true;
	}
	
	/**计算音量*/
	private double computeVolumeDb(byte[] buffer) {
		double totalAmplitude = 0;
		// Reads each little-endian 16-bit sample as unsigned; the buffer length must be even, or
		// buffer[i + 1] runs past the end.
		for (int i = 0; i < buffer.length; i += 2) {
			int pcm16bit = (buffer[i] & 0xFF) + ((buffer[i + 1] & 0xFF) << 8);
			// Negative samples map to 0xFFFF minus the raw value, so -1 (0xFFFF) gives 0 and -100
			// (0xFF9C) gives 99.
			if (pcm16bit >= 0x8000) {
				pcm16bit = 0xFFFF - pcm16bit;
			}
			totalAmplitude += Math.abs(pcm16bit);
		}

		// Divides by the byte count and then by 2: two samples of 100 in a 4-byte buffer give 200
		// / 4 / 2 = 25.
		double averageAmplitude = totalAmplitude / buffer.length / 2;
		// The +1 keeps silence at 0 rather than minus infinity; 25 gives 10 * log10(26), about
		// 14.1.
		double decibel = 10 * Math.log10(averageAmplitude + 1);
		return decibel;
	}

	/**用handler发送请求将当前声音大小显示到界面上*/
	private void sendVolumeMessage(byte[] data) 
	{
		double volume = computeVolumeDb(data);
		double decibel = 0;
		Message message = new Message();
		message.what = 1;
		try {
			DecimalFormat df = new DecimalFormat("0");
			// Rounds to a whole number; a failure is swallowed and leaves decibel at 0, which the
			// clamp below raises to 15 and so yields bar 0.
			decibel = Integer.parseInt(df.format(volume));
		} catch (Exception e) {
		}

		// 音量限制在15~35之间
		if (decibel < minVolume) decibel = minVolume;//15
		if (decibel > maxVolume) decibel = maxVolume;//35
		// Maps 15..35 onto 0..5 and then caps at 4, so arg1 is always 0..4: 27 gives (27 - 15) * 5
		// / 20 = 3, and 35 gives 5, cut to 4.
		decibel = decibel - minVolume;
		decibel = decibel * 5.0f / 20.0f;// UI上的音频音量竖条(5)　/　最大最小值（20)
		
		if (decibel > 5 - 1) decibel = 5 - 1;
		message.arg1 = (int) decibel;
		handler.sendMessage(message);
	}

	/** 计算已录音的秒数 */
	private int getElapsedSeconds() {
		Date nowDate = new Date();
		// Milliseconds since run() stored startTime, cut to whole seconds by integer division, so
		// 1999 ms gives 1.
		int seconds = (int) (nowDate.getTime() - startTime);// 得到的是ms
		seconds = seconds / 1000;// 得到的是秒
		return seconds;
	}

	/** 结束MP3编码转码工作 */
	private void finishEncoding() {
		/**
		 * 录音结束时调用，刷新缓存，将最后的MP3数据写到文件。
		 */
		//停止并释放掉audioRecord
		  audioRecord.stop();
	      audioRecord.release();
	      audioRecord = null;
	      audioBuffer = null;
		  try {
		   // The encoder's remaining data is written before the stream is closed; a write after
		   // close would throw.
		   int flushResult = SimpleLame.flush(mp3Buffer);
		      if (flushResult > 0) {
		       outputStream.write(mp3Buffer, 0, flushResult);
		      }
		   outputStream.close();
		  } catch (IOException e) {
		   e.printStackTrace();
		  }
	      Log.e(TAG, "stop");
	}
	
	/** Ends the loop in run() and waits until run() has finished the encoding. */
	private void endRecording()
	{
		recording = false;
		try {
			// Blocks until run() has returned, so the encoder is flushed and the file closed
			// before the caller reads elapsedSeconds or deletes the file.
			join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void cancel()
	{
		endRecording();
		// Deleting only after the join means run() no longer writes to the file.
		if(outputFile!=null)
			outputFile.delete();
	}

	public int stopRecording()
	{
		endRecording();
		return elapsedSeconds;
	}
	
	public boolean isRecording()
	{
		return recording;
	}
	
	@Override
	public void run() 
	{
		try {
			audioRecord.startRecording();// 开始录音
			startTime = new Date().getTime();
			// 一边录音，一边进行编码
			while (recording) {
				// Non-positive results from read skip both the volume message and encoding for
				// this pass.
				int bufferReadResult = audioRecord.read(audioBuffer, 0, bufferSize);
				if (bufferReadResult > 0) 
				{
					sendVolumeMessage(audioBuffer);//根据原始数据计算分贝大小
					byte[] clonedAudioBuffer = audioBuffer.clone();
                    // Only the bytes actually read are converted: bufferReadResult bytes give
                    // bufferReadResult / 2 shorts.
                    short[] buffer = new short[bufferReadResult/2];
                    ByteBuffer.wrap(clonedAudioBuffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(buffer);//按小端序转换为short
                    int encResult = SimpleLame.encode(buffer, buffer, bufferReadResult/2, mp3Buffer);//其中第1、2个参数表示左右声道，第3个参数表示所需编码数据的长度，第4个为缓冲数据，返回值是编码后的MP3数据长度
                    /**
                     * 编码后数据应该保存到文件上
                     */
                    try {
                    	outputStream.write(mp3Buffer, 0, encResult);
                    } catch (IOException e) {
                    	e.printStackTrace();
                    }
				}
				
				elapsedSeconds = getElapsedSeconds();
				// Nothing is sent during the first second; after that the value is posted on every
				// pass, so the handler gets the same second many times.
				if (elapsedSeconds > 0) 
				{
					Message message = new Message();
					message.what = 2;
					message.arg1 = elapsedSeconds;
					handler.sendMessage(message);
				}
			}
			
			finishEncoding();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
