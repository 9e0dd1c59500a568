/*
 * Choice entry with a title, an int type and an ischeck flag, all settable.
 */
package com.ralnevio.luzhaitongcheng.data.entity;

import java.io.Serializable;

public class ReportTypeEntity implements Serializable {

	/**
	 * ischeck starts false, and its getter is named isIscheck, so search for that name.
	 */
	private boolean ischeck;
	private String title;
	private int type;

	public boolean isIscheck() {
		return ischeck;
	}

	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
