/*
 * One opening time range: day is an int, while from and to are plain strings, so this type does no
 * time parsing or range checking.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import java.io.Serializable;

public class TakeawayRuningTimeEntity implements Serializable {

	private int day;
	private String from;
	private String to;

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}
}
