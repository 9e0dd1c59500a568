/*
 * Holds one entry of a post's image-text body, read from the short JSON keys c, t and i through
 * @SerializedName into a colour, text and a ForumDetailimgSubItem image. Renaming the Java fields
 * is harmless, but changing those keys breaks parsing.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @说明: 贴子详情图文数据
 */
public class ForumDetailImgTxtItem implements Serializable {
	/**
	 * 颜色
	 */
	@SerializedName("c")
	private String color;
	/**
	 * 内容
	 */
	@SerializedName("t")
	private String content;
	/**
	 * 图片
	 */
	@SerializedName("i")
	private ForumDetailimgSubItem imgItem;

	public String getColor() {
		return color;
	}

	public String getContent() {
		return content;
	}

	public ForumDetailimgSubItem getImgItem() {
		return imgItem;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImgItem(ForumDetailimgSubItem imgItem) {
		this.imgItem = imgItem;
	}

}
