/*
 * Parses member entries whose JSON uses two-letter keys (nn, hi, id, hx, ty) into private fields
 * that have getters and setters. The parser decides from the first characters of the text whether
 * it holds a list or a single member. Callers must therefore check the runtime type of what comes
 * back.
 */
package com.ralnevio.luzhaitongcheng.data;

import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MemberListBean extends BaseBean implements Serializable {
	@SerializedName("nn")
	private String nickname;
	@SerializedName("hi")
	private String headimage;
	@SerializedName("id")
	private String id;
	@SerializedName("hx")
	private String hxname;
	@SerializedName("ty")
	private int type;

	public String getHeadimage() {
		return headimage;
	}

	public String getHxname() {
		return hxname;
	}

	public String getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public int getType() {
		return type;
	}

	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}

	public void setHxname(String hxname) {
		this.hxname = hxname;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Worked cases: [{"nn":"a"}] returns an ArrayList with one bean whose getNickname() is "a".
	 * {"nn":"a"} returns a single MemberListBean. Text with leading whitespace, null, empty text
	 * or "[]" returns null.
	 */
	@Override
	public <T> T parser(T t) {
		List<MemberListBean> beans = null;
		MemberListBean bean = null;
		if (t != null && !t.equals("[]") && !(t.equals(""))) {
			String data = t.toString();
			if (data.startsWith("[{")) {
				// The parsed list is copied into a new ArrayList, so the list branch always hands
				// back that concrete type.
				beans = new ArrayList<>();
				beans.addAll((List<MemberListBean>) GsonUtil.fromJson2(data,
						new TypeToken<List<MemberListBean>>() {
						}.getType()));
				return (T) beans;
			} else if (data.startsWith("{")) {
				bean = GsonUtil.fromJson3(data, MemberListBean.class);
				return (T) bean;
			}
		}
		return null;
	}


}
