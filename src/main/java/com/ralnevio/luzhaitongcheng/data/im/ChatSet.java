/*
 * Stores per-conversation settings keyed by conversation id and user id: int values top, push and
 * uncall, an image string and a long toptime, all read and written directly with no checks.
 */
package com.ralnevio.luzhaitongcheng.data.im;

import java.io.Serializable;

public class ChatSet implements Serializable {
	
	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable after compatible
	 * changes to the fields; changing the value makes them fail to deserialize.
	 */
	private static final long serialVersionUID = -7077612834521057738L;

	private String conversationid;
	private String userid;
	private int top;
	private int push;
	private String selimg;
	private long toptime;
	private int uncall;
	public String getConversationid() {
		return conversationid;
	}
	public int getPush() {
		return push;
	}
	public String getSelimg() {
		return selimg;
	}
	public int getTop() {
		return top;
	}
	public long getToptime() {
		return toptime;
	}
	public int getUncall() {
		return uncall;
	}
	public String getUserid() {
		return userid;
	}
	public void setConversationid(String conversationid) {
		this.conversationid = conversationid;
	}
	public void setPush(int push) {
		this.push = push;
	}
	public void setSelimg(String selimg) {
		this.selimg = selimg;
	}
	public void setTop(int top) {
		this.top = top;
	}
	public void setToptime(long toptime) {
		this.toptime = toptime;
	}
	public void setUncall(int uncall) {
		this.uncall = uncall;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
}
