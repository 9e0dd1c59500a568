/*
 * Integer id and title; NewsMainBean keeps a list of these as its type field.
 */
package com.ralnevio.luzhaitongcheng.data.home;

import java.io.Serializable;

public class AppNewsCategotyEntity implements Serializable {

	private int id;
	private String title;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
