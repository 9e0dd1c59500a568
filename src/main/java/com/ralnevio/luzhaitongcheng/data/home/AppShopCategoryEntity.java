/*
 * Shop category with an integer id, a title, a picture and a colour string; it has only getters,
 * so nothing here changes it after creation.
 */
package com.ralnevio.luzhaitongcheng.data.home;

import java.io.Serializable;

public class AppShopCategoryEntity implements Serializable {

	private String color;
	private int id;
	private String picture;
	private String title;

	public String getColor() {
		return color;
	}

	public int getId() {
		return id;
	}

	public String getPicture() {
		return picture;
	}

	public String getTitle() {
		return title;
	}
}
