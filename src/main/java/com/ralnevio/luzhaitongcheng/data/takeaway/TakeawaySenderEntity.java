/*
 * A sender's id, nickname, phone, picture and hxuname, all strings exposed only through getters;
 * no setters are declared.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import java.io.Serializable;

public class TakeawaySenderEntity implements Serializable {

	private String hxuname;
	private String id;
	private String nickName;
	private String phone;
	private String pic;

	public String getHxuname() {
		return hxuname;
	}

	public String getId() {
		return id;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhone() {
		return phone;
	}

	public String getPic() {
		return pic;
	}
}
