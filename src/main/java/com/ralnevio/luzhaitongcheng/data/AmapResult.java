/*
 * Plain holder for a route query reply: an error code, a message and a data payload of origin,
 * destination and path list, with getters and setters and no parsing of its own.
 */
package com.ralnevio.luzhaitongcheng.data;

import java.io.Serializable;

public class AmapResult implements Serializable {

	private static final long serialVersionUID = 3415285249780895986L;
	private int errorcode;// 查询结果状态
	private AmapResultData data;// 结果内容
	private String errmsg;// 查询结果描述

	public AmapResultData getData() {
		return data;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public int getErrorcode() {
		return errorcode;
	}

	public void setData(AmapResultData data) {
		this.data = data;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}

}
