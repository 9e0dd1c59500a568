/*
 * Category with an integer id, a title and a picture; picture is public and has no getter, so
 * callers read the field directly.
 */
package com.ralnevio.luzhaitongcheng.data.home;

import java.io.Serializable;

public class AppYellowPageCategoryEntity implements Serializable {

	private int id;
	public String picture;
	public String title;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
