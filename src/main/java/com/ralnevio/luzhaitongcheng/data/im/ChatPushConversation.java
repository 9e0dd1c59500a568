/*
 * Holds one entry of a conversation list: ids, title, content, a long timestamp, an int type and
 * an unread count, plus a chat message object and chat type flagged with the project's Transient
 * annotation. Its one piece of logic is getHxuserid, which picks between the type number and the
 * stored chat user id.
 */
package com.ralnevio.luzhaitongcheng.data.im;

import com.ralnevio.luzhaitongcheng.core.database.annotate.Transient;
import com.hyphenate.chat.EMMessage;

import java.io.Serializable;

public class ChatPushConversation implements Serializable {

	private int id;
	private String userid;
	private String advicon;
	private String title;
	private String attribute;
	private String content;
	private long timestamp;
	private int type;
	private int unreadcount;
	private String pushid;

	@Transient
	private int chattype;
	private String hxuserid;
	@Transient
	EMMessage emMessage;

	public String getAdvicon() {
		return advicon;
	}

	public String getAttribute() {
		return attribute;
	}

	public int getChattype() {
		return chattype;
	}

	public String getContent() {
		return content;
	}

	public EMMessage getEmMessage() {
		return emMessage;
	}

	/**
	 * Any type of 0 or more wins: type 3 returns "3" whatever hxuserid holds, and only a negative
	 * type such as -1 returns hxuserid. type defaults to 0, so an instance on which setType was
	 * never called returns "0", not the id set by setHxuserid.
	 */
	public String getHxuserid() {
		if(type>=0){
			return ""+type;
		}
		return hxuserid;
	}

	public int getId() {
		return id;
	}

	public String getPushid() {
		return pushid;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public int getUnreadcount() {
		return unreadcount;
	}

	public String getUserid() {
		return userid;
	}

	public void setAdvicon(String advicon) {
		this.advicon = advicon;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

	public void setChattype(int chattype) {
		this.chattype = chattype;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setEmMessage(EMMessage emMessage) {
		this.emMessage = emMessage;
	}

	public void setHxuserid(String hxuserid) {
		this.hxuserid = hxuserid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPushid(String pushid) {
		this.pushid = pushid;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUnreadcount(int unreadcount) {
		this.unreadcount = unreadcount;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}


}
