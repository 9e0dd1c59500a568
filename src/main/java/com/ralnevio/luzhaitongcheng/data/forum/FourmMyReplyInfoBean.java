/*
 * Holds one forum post together with the replies listed under it, and turns a raw reply body into
 * a list of these beans. The parser method is the entry point: it accepts only a body that starts
 * with a JSON array and hands that text to GsonUtil.fromJson2 with a List<FourmMyReplyInfoBean>
 * type token. Each bean carries the post's own fields plus replylist, whose ReplyItemEntity items
 * each describe one reply with its text, users, time and optional images.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FourmMyReplyInfoBean extends BaseBean implements Serializable {

	/**
	 * Every post field is kept as a String, counts included, so callers must parse comment_count
	 * or good_count before doing arithmetic with them.
	 */
	private String comment_count;
	private String creation_time;
	private String forumid;
	private String good_count;
	private String headimage;
	/**
	 * lc, level and mtitle are public and have no getters, so they are read directly; the private
	 * fields have getters but no setters.
	 */
	public String lc;
	public String level;
	private String medal_pic;
	public String mtitle;
	private String nickname;
	private List<ReplyItemEntity> replylist;
	private String tc;
	private String title;
	private String type_name;
	private String userid;

	public String getComment_count() {
		return comment_count;
	}

	public String getCreation_time() {
		return creation_time;
	}

	public String getForumid() {
		return forumid;
	}

	public String getGood_count() {
		return good_count;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getMedal_pic() {
		return medal_pic;
	}

	public String getNickname() {
		return nickname;
	}

	public List<ReplyItemEntity> getReplylist() {
		return replylist;
	}

	public String getTc() {
		return tc;
	}

	public String getTitle() {
		return title;
	}

	public String getType_name() {
		return type_name;
	}

	public String getUserid() {
		return userid;
	}

	/**
	 * Returns a List<FourmMyReplyInfoBean> cast to T, not this bean, so the caller's T must be
	 * that list type or the cast fails where the result is used.
	 */
	@Override
	public <T> T parser(T data) {
		List<FourmMyReplyInfoBean> list = new ArrayList<FourmMyReplyInfoBean>();
		// null, "[]" and "" all leave the empty list created above, so the result is never null;
		// these checks compare against data itself before toString is taken.
		if (null != data && !data.equals("[]") && !data.equals("")) {
			String json = data.toString();
			// A body that is not an array, such as an object starting with "{", is ignored and
			// also yields the empty list.
			if (json.startsWith("[")) {
				list = GsonUtil.fromJson2(json, new TypeToken<List<FourmMyReplyInfoBean>>() {
				}.getType());
			}
		}
		return (T) list;
	}

	/**
	 * Non-static inner class, so each reply instance belongs to an enclosing FourmMyReplyInfoBean;
	 * unlike the outer bean, its fields have both getters and setters.
	 */
	public class ReplyItemEntity implements Serializable {

		private String content;
		private String forumId;
		private List<ForumDetailImagsEntity> images;
		private String nickname;
		private String renickname;
		private String replyid;
		private String reuserid;
		private String time;
		private String userid;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getForumId() {
			return forumId;
		}

		public void setForumId(String forumId) {
			this.forumId = forumId;
		}

		public List<ForumDetailImagsEntity> getImages() {
			return images;
		}

		public void setImages(List<ForumDetailImagsEntity> images) {
			this.images = images;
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

		public void setRenickname(String renickname) {
			this.renickname = renickname;
		}

		public String getReplyid() {
			return replyid;
		}

		public void setReplyid(String replyid) {
			this.replyid = replyid;
		}

		public String getReuserid() {
			return reuserid;
		}

		public void setReuserid(String reuserid) {
			this.reuserid = reuserid;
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
	}
}
