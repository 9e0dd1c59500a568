/*
 * Plain holder of a video's type, path, size, title and duration.
 */
package com.ralnevio.luzhaitongcheng.ease;

public class VideoEntity {
	public int type;
	public String path;
	public long size;
	public String title;
	public int duration;
}
