/*
 * Represents one participant row of an activity join list, with contact, mobile, join count and
 * time, plus level and medal data. parser turns a raw JSON array into a list of these rows and
 * ignores the fields of the instance it is called on. level, mtitle and lc are public fields
 * without accessors.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ForumJoinUserListBean extends BaseBean{
	/**
	 *
	 * "nickname":"用户昵称",
	 *      "mobile":"用户手机",
	 *      "headimage":"用户头像",
	 *      "userid":"用户ID",
	 *      "join_count":"参与次数",
	 *      "sex": "1",用户性别: 1=男 2=女
	 *      "contact":"联系方式",
	 *      "medal_pic":"勋章图片",
	 *      "level": "3", 少数名族级别
	 *      "level_pic":"旗帜图片"
	 */
	private String nickname;
	private String mobile;
	private String headimage;
	private String userid;
	private int join_count;
	private String contact;
	private String medal_pic;
	private String level_pic;
	/**
	 * Per the class doc, 1 is male and 2 is female; an unset value reads 0.
	 */
	private int  sex;
	private String join_time;

	/**
	 * 少数名族级别
	 */
	public String level;
	/**
	 * 少数名族称号
	 */
	public String mtitle;
	public String lc;

	public String getContact() {
		return contact;
	}
	public String getHeadimage() {
		return headimage;
	}
	public int getJoin_count() {
		return join_count;
	}
	public String getJoin_time() {
		return join_time;
	}

	public String getLevel_pic() {
		return level_pic;
	}
	public String getMedal_pic() {
		return medal_pic;
	}
	public String getMobile() {
		return mobile;
	}
	public String getNickname() {
		return nickname;
	}
	public int getSex() {
		return sex;
	}
	public String getUserid() {
		return userid;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}
	public void setJoin_count(int join_count) {
		this.join_count = join_count;
	}
	public void setJoin_time(String join_time) {
		this.join_time = join_time;
	}
	public void setLevel_pic(String level_pic) {
		this.level_pic = level_pic;
	}
	public void setMedal_pic(String medal_pic) {
		this.medal_pic = medal_pic;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}

	@Override
	public <T> T parser(T element) {
		List<ForumJoinUserListBean> entityList = null;
		// Unlike ForumFloorCommentBean, null, "[]", "" and text not starting with "[{" all return
		// null here, so callers must check for null.
		if(element!= null && !element.equals("[]")&& !element.equals("")){
			String data = element.toString();
			if (data.startsWith("[{")) {
				// Calls element.toString() a second time instead of reusing data, and casts the
				// result to the list type without checking the element types.
				entityList = (List<ForumJoinUserListBean>) GsonUtil.fromJson2(element.toString(), new TypeToken<List<ForumJoinUserListBean>>() {
				}.getType());
			}
		}
		return (T) entityList;
	}
}
