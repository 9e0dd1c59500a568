/*
 * Carries the data for one share action: who shares, to which platform, the ids of the shared item
 * and its sub-item, a numeric type, and the link, image, title and text to show. It is a plain
 * Serializable holder with no logic; each field starts as null or 0 and changes only through its
 * setter.
 */
package com.ralnevio.luzhaitongcheng.data.Menu;

import java.io.Serializable;

/**
 * 分享实体类
 * */
public class ShareObj implements Serializable {
	private String userId;		//登陆用户Id
	private String platform;	//分享平台
	private String shareId;		//分享Id
	private String shareSecondId;//子Id
	/**
	 * shareType has no defined range here; its meaning is left to the code that reads it.
	 */
	private int shareType;		//分享类型
	private String shareUrl;	//分享Url，链接或者apk下载地址
	private String imgUrl;		//分享图片地址
	private String title;		//分享标题
	private String content;		//分享内容
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getPlatform() {
		return platform;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public String getShareId() {
		return shareId;
	}
	public void setShareId(String shareId) {
		this.shareId = shareId;
	}
	public String getShareSecondId() {
		return shareSecondId;
	}
	public void setShareSecondId(String shareSecondId) {
		this.shareSecondId = shareSecondId;
	}
	public int getShareType() {
		return shareType;
	}
	public void setShareType(int shareType) {
		this.shareType = shareType;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
