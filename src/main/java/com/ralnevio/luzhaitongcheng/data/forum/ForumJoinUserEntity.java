/*
 * Stores one activity participant from ForumDetailEntity's join_list: user id, post id, avatar,
 * nickname, and medal and banner picture addresses, all as Strings behind getters and setters. The
 * ids are Strings here, unlike the int userid in ForumDetailEntity, so compare them as text.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import java.io.Serializable;

/**
 * @说明:活动用户Item 的实例
 */
public class ForumJoinUserEntity implements Serializable {
     /**
      * 用户id
      */
	 private String userid;
     /**
      * 活动帖子id
      */
	 private String id;
     /**
      * 用户头像地址
      */
	 private String headimage;
     /**
      * 用户昵称
      */
	 private String nickname;
     /**
      * 少数名族勋章
      */
	 private String medal_pic;
     /**
      * 少数名族旗帜
      */
	 private String level_pic;
	public String getHeadimage() {
		return headimage;
	}
	public String getId() {
		return id;
	}
	public String getLevel_pic() {
		return level_pic;
	}
	public String getMedal_pic() {
		return medal_pic;
	}
	public String getNickname() {
		return nickname;
	}
	public String getUserid() {
		return userid;
	}
	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLevel_pic(String level_pic) {
		this.level_pic = level_pic;
	}
	public void setMedal_pic(String medal_pic) {
		this.medal_pic = medal_pic;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
}
