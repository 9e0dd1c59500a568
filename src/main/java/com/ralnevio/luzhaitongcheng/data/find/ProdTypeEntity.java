/*
 * Read-only product category with an int id and title, color and pic strings; ProdTypePartBean
 * uses it for both its parent and sub lists.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import java.io.Serializable;

public class ProdTypeEntity implements Serializable {

	private String color;
	private int id;
	private String pic;
	private String title;

	public String getColor() {
		return color;
	}

	public int getId() {
		return id;
	}

	public String getPic() {
		return pic;
	}

	public String getTitle() {
		return title;
	}
}
