/*
 * Holds the timing of a flash-sale round as two long values, time and endtime, plus an int open
 * field; this class enforces no unit or ordering between them.
 */
package com.ralnevio.luzhaitongcheng.data;

import java.io.Serializable;

/**
 * 惊喜集市Times
 */
public class AppPaincProductTimesEntity implements Serializable {


	private static final long serialVersionUID = -1798005735824891387L;

	private long endtime;
	private int open;
	private long time;
	
	
	public long getEndtime() {
		return endtime;
	}

	public int getOpen() {
		return open;
	}

	public long getTime() {
		return time;
	}

	public void setEndtime(long endtime) {
		this.endtime = endtime;
	}

	public void setOpen(int open) {
		this.open = open;
	}

	public void setTime(long time) {
		this.time = time;
	}

}
