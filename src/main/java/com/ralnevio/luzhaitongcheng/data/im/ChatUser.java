/*
 * Mutable chat user record with head image, nickname, sex, user id, username and a nullable search
 * counter. Each field has a getter and a setter.
 */
package com.ralnevio.luzhaitongcheng.data.im;

import java.io.Serializable;

/**
 * 本地数据库表; 名为 id 的字段是自增主键
 */
public class ChatUser implements Serializable {

	private String head;
	private int id;
	/**
	 * A boxed Integer, unlike the other numeric fields, so it can be null; unboxing it into an int
	 * throws when it is unset.
	 */
	private Integer leftsearchcount;
	private String nickname;
	private int sex;
	private String userid;
	private String username;

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Integer getLeftsearchcount() {
		return leftsearchcount;
	}

	public void setLeftsearchcount(Integer leftsearchcount) {
		this.leftsearchcount = leftsearchcount;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
