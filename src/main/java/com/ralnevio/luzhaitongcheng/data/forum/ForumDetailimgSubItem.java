/*
 * Holds the image inside an image-text entry: width w, height h and address p, with the int sizes
 * reading 0 when unset.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import java.io.Serializable;

public class ForumDetailimgSubItem implements Serializable {
	/**
	 * 图片宽
	 */
	private int w;
	/**
	 * 图片高
	 */
	private int h;
	/**
	 * 图片地址
	 */
	private String p;

	public int getH() {
		return h;
	}

	public String getP() {
		return p;
	}

	public int getW() {
		return w;
	}

	public void setH(int h) {
		this.h = h;
	}

	public void setP(String p) {
		this.p = p;
	}

	public void setW(int w) {
		this.w = w;
	}
}
