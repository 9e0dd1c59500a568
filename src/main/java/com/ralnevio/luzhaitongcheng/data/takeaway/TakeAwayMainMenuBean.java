package com.ralnevio.luzhaitongcheng.data.takeaway;

import java.io.Serializable;

public class TakeAwayMainMenuBean implements Serializable {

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
