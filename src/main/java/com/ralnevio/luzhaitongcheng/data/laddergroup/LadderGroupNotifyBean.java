/*
 * Read-only pair of an integer count and a price kept as a string.
 */
package com.ralnevio.luzhaitongcheng.data.laddergroup;

import java.io.Serializable;

public class LadderGroupNotifyBean implements Serializable {

	private int num;
	private String price;

	public int getNum() {
		return num;
	}

	public String getPrice() {
		return price;
	}
}
