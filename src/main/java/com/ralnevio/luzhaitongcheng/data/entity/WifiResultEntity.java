/*
 * Read-only pair of a data string and an int status.
 */
package com.ralnevio.luzhaitongcheng.data.entity;

import java.io.Serializable;

public class WifiResultEntity implements Serializable {

	private String data;
	private int status;

	public String getData() {
		return data;
	}

	public int getStatus() {
		return status;
	}
}
