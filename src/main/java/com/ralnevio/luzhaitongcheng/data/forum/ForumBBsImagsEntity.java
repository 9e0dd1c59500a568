/*
 * Image record with public string fields pic and thbpic plus numeric fields h, w, th and tw.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import java.io.Serializable;

public class ForumBBsImagsEntity implements Serializable {

	public double h;
	public String pic;
	public int th;
	public String thbpic;
	public int tw;
	public double w;
}
