/*
 * Mutable holder for one iconURL string, set and read through its accessor pair.
 */
package com.ralnevio.luzhaitongcheng.data.entity;

import java.io.Serializable;

public class ImageEntity implements Serializable {

	private String iconURL;

	public String getIconURL() {
		return iconURL;
	}

	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}
}
