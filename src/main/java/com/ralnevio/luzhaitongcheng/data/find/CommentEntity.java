/*
 * Models one comment with author, content, time, floor and like fields, optional images, and a
 * nested comments list of the same type, so replies form a tree. Its parser override reads a JSON
 * array into a List of CommentEntity rather than a single object. content, headimage, id, time and
 * userid are public and also have accessors, so they can be set either way.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumDetailImagsEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentEntity extends BaseBean implements Serializable {

	/**
	 * The type is recursive: each entry may hold its own comments list, so walking replies needs a
	 * null check at every level.
	 */
	private List<CommentEntity> comments;
	public String content;
	private int floor;
	private String forumId;
	/**
	 * good_count and good_flag are set independently; changing one does not adjust the other.
	 */
	private int good_count;
	private int good_flag;
	public String headimage;
	public String id;
	private List<ForumDetailImagsEntity> images;
	private String lc;
	private int level;
	private String level_pic;
	private String medal_pic;
	private String mtitle;
	private String nickname;
	private String renickname;
	/**
	 * reply_count is stored apart from comments, so it need not equal comments.size().
	 */
	private int reply_count;
	private String reuserid;
	public String time;
	public String userid;

	public List<CommentEntity> getComments() {
		return comments;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getFloor() {
		return floor;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}

	public String getForumId() {
		return forumId;
	}

	public void setForumId(String forumId) {
		this.forumId = forumId;
	}

	public int getGood_count() {
		return good_count;
	}

	public void setGood_count(int good_count) {
		this.good_count = good_count;
	}

	public int getGood_flag() {
		return good_flag;
	}

	public void setGood_flag(int good_flag) {
		this.good_flag = good_flag;
	}

	public String getHeadimage() {
		return headimage;
	}

	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<ForumDetailImagsEntity> getImages() {
		return images;
	}

	public void setImages(List<ForumDetailImagsEntity> images) {
		this.images = images;
	}

	public String getLc() {
		return lc;
	}

	public void setLc(String lc) {
		this.lc = lc;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setLevel_pic(String level_pic) {
		this.level_pic = level_pic;
	}

	public String getMedal_pic() {
		return medal_pic;
	}

	public void setMedal_pic(String medal_pic) {
		this.medal_pic = medal_pic;
	}

	public String getMtitle() {
		return mtitle;
	}

	public void setMtitle(String mtitle) {
		this.mtitle = mtitle;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getRenickname() {
		return renickname;
	}

	public int getReply_count() {
		return reply_count;
	}

	public void setReply_count(int reply_count) {
		this.reply_count = reply_count;
	}

	public String getReuserid() {
		return reuserid;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	@Override
	public <T> T parser(T data) {
		// Because the result starts as an empty ArrayList, null, "", "[]" and non-array text all
		// return an empty list, not null.
		List<CommentEntity> list = new ArrayList<CommentEntity>();
		if (null != data && !data.equals("[]") && !data.equals("")) {
			String json = data.toString();
			// Only text beginning with "[" is parsed, so a single object such as {"id":"1"}
			// returns the empty list.
			if (json.startsWith("[")) {
				// The anonymous TypeToken subclass captures List<CommentEntity>, so
				// GsonUtil.fromJson2 receives the element type that erasure would otherwise lose.
				list = GsonUtil.fromJson2(json, new TypeToken<List<CommentEntity>>() {
				}.getType());
			}
		}
		return (T) list;
	}
}
