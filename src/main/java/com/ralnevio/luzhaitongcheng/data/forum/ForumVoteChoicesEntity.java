/*
 * Describes one vote choice: its id, title and vote count, links to the full image and the
 * thumbnail with their sizes, and a check flag. It is a plain Serializable holder with no parsing
 * or JSON key mapping. Setter parameter names differ from the fields, but each setter writes the
 * field its own name refers to.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import java.io.Serializable;

public class ForumVoteChoicesEntity implements Serializable {
	/** 选择项的id **/
	private String id;	
	/** 选择项的标题 **/
	private String title;	
	/** 投票数目 **/
	private int count;	
	/** 图片地址  **/
	private String pic;	
	/** 缩略图地址 **/
	private String thbpic;
	/** 原图长宽 **/
	private float pw, ph;
	/** 缩略图长宽 **/
	private float tw, th;
	/**
	 * Defaults to false and changes only through setIscheck; its value is read with ischeck().
	 */
	private boolean ischeck;
	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public int getCount() {
		return count;
	}
	public String getPic() {
		return pic;
	}
	public String getThbpic() {
		return thbpic;
	}
	public float getPw() {
		return pw;
	}
	public float getPh() {
		return ph;
	}
	public float getTw() {
		return tw;
	}
	public float getTh() {
		return th;
	}
	public void setId(String choiceId) {
		this.id = choiceId;
	}
	public void setTitle(String choiceTitle) {
		this.title = choiceTitle;
	}
	public void setCount(int choiceCount) {
		this.count = choiceCount;
	}
	public void setPic(String choiceHighResulotionImag) {
		this.pic = choiceHighResulotionImag;
	}
	public void setThbpic(String choiceLowResulotionImag) {
		this.thbpic = choiceLowResulotionImag;
	}
	public void setPw(float highResulotionImagWidth) {
		this.pw = highResulotionImagWidth;
	}
	public void setPh(float highResulotionImagHeight) {
		this.ph = highResulotionImagHeight;
	}
	public void setTw(float lowResulotionImagWidth) {
		this.tw = lowResulotionImagWidth;
	}
	public void setTh(float lowResulotionImagHeight) {
		this.th = lowResulotionImagHeight;
	}
	public boolean ischeck() {
		return ischeck;
	}
	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}
	
}
