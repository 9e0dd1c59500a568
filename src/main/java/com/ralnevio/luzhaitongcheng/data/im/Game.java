/*
 * Holds one game entry: logo and url strings, a title and an int moreRes, with plain accessors.
 */
package com.ralnevio.luzhaitongcheng.data.im;

import java.io.Serializable;

public class Game implements Serializable {

	/**
	 * Keeping this value fixed lets old serialized Game objects still load after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = -5141843574787125338L;

	private String logo;
	private int moreRes;
	private String title;
	private String url;

	public String getLogo() {
		return logo;
	}

	public int getMoreRes() {
		return moreRes;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setMoreRes(int moreRes) {
		this.moreRes = moreRes;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
}
