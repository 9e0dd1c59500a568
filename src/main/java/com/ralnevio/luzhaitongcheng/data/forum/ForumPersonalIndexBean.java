/*
 * Maps a user's profile page response onto readable field names, using @SerializedName to bind
 * each short JSON key, such as "nn" or "vc", to its field. The posts the user has published arrive
 * under "bl" as a list of PersonalFourmEntity, whose fields follow the same short-key scheme.
 * parser builds the whole tree in one pass by handing the element's text to GsonUtil.fromJson3
 * with this class.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ForumPersonalIndexBean extends BaseBean {

	/**
	 * 好友 ID
	 */
	public int id; 
	/**
	 * 昵称
	 */
	@SerializedName("nn")
	public String nickName; 
	/**
	 * 用于显示的环信用户ID
	 */
	@SerializedName("hxuname")
	public String hxuname; 
	/**
	 * 头像路径
	 */
	@SerializedName("hi")
	public String headIcon; 
	/**
	 * 个性签名
	 */
	@SerializedName("is")
	public String personSigna; 
	/**
	 * 访问量
	 */
	@SerializedName("vc")
	public int visitCount; 
	/**
	 * 主题数
	 */
	@SerializedName("ac")
	public int ac;
	/**
	 * 粉丝数
	 */
	@SerializedName("fc")
	public int fansCount; 
	/**
	 * 是否好友 -1 自己  0是还没是好友 1是好友
	 */
	@SerializedName("ff")
	public int focusUser;  
	/**
	 * 精华帖
	 */
	@SerializedName("gc")
	public int goodCount; 
	/**
	 * 黑名单是否存在 0 不存在  1存在
	 */
	@SerializedName("bf")
	public int blackFocus;  
	/**
	 * 黑名单好友数量
	 */
	@SerializedName("bfc")
	public int bFocusCount;
	/**
	 * 用户头衔
	 */
	@SerializedName("mt")
	public String Ranktitle; 
	/**
	 * 消息提醒
	 */
	@SerializedName("at")
	public String noticeMessage; 
	
	/**
	 * 发帖列表
	 */
	@SerializedName("bl")
	public List<PersonalFourmEntity> sendForumList; 
	
	
	
	// 发帖列表中的一项
	public class PersonalFourmEntity {
		
		public int id;
		@SerializedName("ct")
		public String createTime;
		/**
		 * 主题 图片 路径
		 */
		@SerializedName("sp")
		public String picture; 
		@SerializedName("ti")
		public String title;
		/**
		 * 回帖数
		 */
		@SerializedName("rc")
		public int discussCount; 
		/**
		 * 浏览数
		 */
		@SerializedName("cc")
		public int browseCount; 
		/**
		 * 精品贴
		 */
		@SerializedName("gc")
		public int goodCount; 
		/**
		 * 帖子中图片数
		 */
		@SerializedName("pc")
		public int picCount;
		
		
	}
	
	
	
	

	/**
	 * Calls toString on element, so a null element throws before any parsing starts.
	 */
	@Override
	public <T> T parser(T element) {
		return (T) GsonUtil.fromJson3(element.toString(), ForumPersonalIndexBean.class);
	}

}
