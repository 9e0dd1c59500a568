/*
 * Read-only item with id, images, name, term id and two integer counts. It has no parser of its
 * own and is the element type of OneShoppingIndexBean.openlist.
 */
package com.ralnevio.luzhaitongcheng.data.oneshopping;

import java.io.Serializable;

public class OneShoppingOpenBean implements Serializable {

	/**
	 * actual_count and total_count are ints, unlike the string counts in OneShoppingEndBean.
	 */
	private int actual_count;
	private String id;
	private String image;
	private String middle_image;
	private String name;
	private String term_id;
	private int total_count;

	public int getActual_count() {
		return actual_count;
	}

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getMiddle_image() {
		return middle_image;
	}

	public String getName() {
		return name;
	}

	public String getTerm_id() {
		return term_id;
	}

	public int getTotal_count() {
		return total_count;
	}
}
