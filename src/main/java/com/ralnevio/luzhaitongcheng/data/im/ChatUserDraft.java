/*
 * Mutable draft record holding content, a target user, an owner user and an integer type. type has
 * a setter but no getter, so this class's methods can write it but not read it.
 */
package com.ralnevio.luzhaitongcheng.data.im;

import java.io.Serializable;

/**
 * 本地数据库表; 名为 id 的字段是自增主键
 */
public class ChatUserDraft implements Serializable {

	private String content;
	private int id;
	private String tohxuser;
	private int type;
	private String user;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTohxuser() {
		return tohxuser;
	}

	public void setTohxuser(String tohxuser) {
		this.tohxuser = tohxuser;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}
}
