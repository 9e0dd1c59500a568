/*
 * Models one floor of a forum comment thread, including the quoted reply (recontent, renickname,
 * retime, reuserid), all as public fields. parser turns a JSON array string into a list of these
 * beans and falls back to an empty list.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * @说明:论坛评论实体支持楼层
 */
public class ForumFloorCommentBean extends BaseBean {
	/**
	 * 用户id
	 */
	public String userid;
	/**
	 * 创建时间
	 */
	public String time;
	/**
	 * 内容
	 */
	public String content;

	/**
	 * 少数民族勋章
	 */
	@SerializedName("medal_pic")
	public String medalPic;
	/**
	 * 少数民族级别
	 */
	@SerializedName("level_id")
	public int levelId;
	public String lc;

	/**
	 * 少数民族勋章
	 */
	public String mtitle;
	/**
	 * 用户昵称
	 */
	public String nickname;

	/**
	 * 评论id
	 */
	public int id;

	/**
	 * 用户头像
	 */
	public String headimage;
	/**
	 * 引用内容
	 */
	public String recontent;
	/**
	 * 引用用户名
	 */
	public String renickname;
	/**
	 * 引用的时间
	 */
	public String retime;
	/**
	 * 被引用的用户id
	 */
	public int reuserid;
	
	@Override
	public <T> T parser(T element) {
		List<ForumFloorCommentBean> entityList = null;
		// Null, "[]" and "" all give an empty list rather than null; equals compares against
		// String literals, so only a String element can match them.
		if (element != null && !element.equals("[]") && !element.equals("")) {
			String source = element.toString();
			// Only text starting with "[{" is parsed, so leading whitespace or an array of
			// non-objects also gives an empty list.
			if (source.startsWith("[{")) {
				entityList = (List<ForumFloorCommentBean>) GsonUtil.fromJson2(source,
						new TypeToken<List<ForumFloorCommentBean>>() {
						}.getType());
			} else {
				entityList = new ArrayList<ForumFloorCommentBean>();
			}
		} else {
			entityList = new ArrayList<ForumFloorCommentBean>();
		}
		return (T) entityList;
	}
}
