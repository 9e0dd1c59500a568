/*
 * Mutable row pairing a serverurl with a localfile and an int statu, with its id also settable.
 */
package com.ralnevio.luzhaitongcheng.data.entity;

import java.io.Serializable;

/**
 * 本地数据库表; 名为 id 的字段是自增主键
 */
public class DownFileItem implements Serializable {

	private int id;
	private String localfile;
	private String serverurl;
	/**
	 * statu is a plain int with no range check here. It and id read 0 until set.
	 */
	private int statu;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLocalfile() {
		return localfile;
	}

	public void setLocalfile(String localfile) {
		this.localfile = localfile;
	}

	public String getServerurl() {
		return serverurl;
	}

	public void setServerurl(String serverurl) {
		this.serverurl = serverurl;
	}

	public int getStatu() {
		return statu;
	}

	public void setStatu(int statu) {
		this.statu = statu;
	}
}
