/*
 * Holds one menu entry as plain fields with getters and setters. It implements Serializable
 * without a serialVersionUID, so the runtime computes one from the class shape, and adding or
 * removing fields changes it.
 */
package com.ralnevio.luzhaitongcheng.data.Menu;

import java.io.Serializable;

/**
 * 我的界面菜单实体类
 * */
public class OMenuItem implements Serializable {
	private int resId;		//资源Id
	private int type;		//菜单项Id
	private int id;			//item id
	private int msgNumber;  //消息数量
	private int collect;
	private String name;	//菜单项名称
	private String pname ;
	
	
	/**
	 * No accessor validates its input; unset ints read as 0 and unset strings as null.
	 */
	public int getCollect() {
		return collect;
	}
	public void setCollect(int collect) {
		this.collect = collect;
	}
	public int getResId() {
		return resId;
	}
	public void setResId(int resId) {
		this.resId = resId;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getMsgNumber() {
		return msgNumber;
	}
	public void setMsgNumber(int msgNumber) {
		this.msgNumber = msgNumber;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPname() {
		return pname;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
}
