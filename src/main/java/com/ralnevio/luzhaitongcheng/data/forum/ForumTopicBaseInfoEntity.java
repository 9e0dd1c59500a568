/*
 * Holds the header of a topic detail: the topic's id, name, pictures and description, its author's
 * id, nickname and icon, three counts, a flag under "ff", a list of active users and a share link.
 * It has no parser of its own. ForumTopicDetailBean maps it from its "head" key, and Gson builds
 * the nested ForumTopicActiveUserListBean list from "hl" in the same pass. The getters and setters
 * only read and write the fields.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ForumTopicBaseInfoEntity implements Serializable {

	/**
	 * Fixes the serialization version. Serializing an instance also serializes the activeusers
	 * list, whose ForumTopicActiveUserListBean elements implement Serializable.
	 */
	private static final long serialVersionUID = 8596899855869259405L;
	@SerializedName("id")
	private String id;
	@SerializedName("na")
	private String name;
	@SerializedName("ni")
	private String autherid;
	@SerializedName("nn")
	private String authernickname;
	@SerializedName("hi")
	private String autherheadicon;
	@SerializedName("pi")
	private String picture;
	@SerializedName("ps")
	private String thbPicture;
	@SerializedName("td")
	private String desc;
	/**
	 * The counts under "uc", "hc" and "pc" are ints, so a key missing from the JSON leaves 0 after
	 * Gson parsing, not null.
	 */
	@SerializedName("uc")
	private int joincount;
	@SerializedName("hc")
	private int activeusercount;
	@SerializedName("pc")
	private int piccount;
	/**
	 * Passed on as a raw int through getGzflag; this class gives no meaning to its values.
	 */
	@SerializedName("ff")
	private int gzflag;
	@SerializedName("hl")
	private List<ForumTopicActiveUserListBean> activeusers;

	@SerializedName("sh")
	private String shareurl;

	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	public String getThbPicture() {
		return thbPicture;
	}

	public void setThbPicture(String thbPicture) {
		this.thbPicture = thbPicture;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAutherid() {
		return autherid;
	}

	public String getAuthernickname() {
		return authernickname;
	}

	public String getAutherheadicon() {
		return autherheadicon;
	}

	public String getPicture() {
		return picture;
	}

	public String getDesc() {
		return desc;
	}

	public int getJoincount() {
		return joincount;
	}

	public int getActiveusercount() {
		return activeusercount;
	}

	public int getPiccount() {
		return piccount;
	}

	public int getGzflag() {
		return gzflag;
	}

	public List<ForumTopicActiveUserListBean> getActiveusers() {
		return activeusers;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAutherid(String autherid) {
		this.autherid = autherid;
	}

	public void setAuthernickname(String authernickname) {
		this.authernickname = authernickname;
	}

	public void setAutherheadicon(String autherheadicon) {
		this.autherheadicon = autherheadicon;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setJoincount(int joincount) {
		this.joincount = joincount;
	}

	public void setActiveusercount(int activeusercount) {
		this.activeusercount = activeusercount;
	}

	public void setPiccount(int piccount) {
		this.piccount = piccount;
	}

	public void setGzflag(int gzflag) {
		this.gzflag = gzflag;
	}

	public void setActiveusers(List<ForumTopicActiveUserListBean> activeusers) {
		this.activeusers = activeusers;
	}

}
