package com.ralnevio.luzhaitongcheng.data.laddergroup;

import java.io.Serializable;

public class LadderGroupNotifyBean implements Serializable {

	private double num;
	private String price;

	public double getNum() {
		return num;
	}

	public String getPrice() {
		return price;
	}
}
