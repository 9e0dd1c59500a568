/*
 * Describes one picture in a post detail's images list. Per the field doc, id links to the
 * large-image view, pic and thbpic are the large and thumbnail paths, and pw/ph and tw/th are
 * their widths and heights.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import java.io.Serializable;

public class ForumDetailImagsEntity implements Serializable{
	/**
	 *  "id":"大图id（关联图片显示界面）",//大图id（关联显示界面）
	 *  "pic": "大图路径",
	 *  "pw": 图片宽,
	 * 	 "ph": 图片高,
	 * 	 "tw": 缩略图宽,
	 * 	 "th": 缩略图高,
	 * 	 "thbpic": "缩略图路径"
	 */
	private String id;
	private String pic;
	/**
	 * Sizes are ints that read 0 when unset, so guard against zero before dividing them to get an
	 * aspect ratio.
	 */
	private int pw;
	private int ph;
	private int tw;
	private int th;
	private String  thbpic;

	public void setId(String id) {
		this.id = id;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setPw(int pw) {
		this.pw = pw;
	}
	public void setPh(int ph) {
		this.ph = ph;
	}
	public void setTw(int tw) {
		this.tw = tw;
	}
	public void setTh(int th) {
		this.th = th;
	}
	public void setThbpic(String thbpic) {
		this.thbpic = thbpic;
	}
	public String getId() {
		return id;
	}
	public String getPic() {
		return pic;
	}

	public int getPw() {
		return pw;
	}
	public int getPh() {
		return ph;
	}
	public int getTw() {
		return tw;
	}
	public int getTh() {
		return th;
	}
	public String getThbpic() {
		return thbpic;
	}
}
