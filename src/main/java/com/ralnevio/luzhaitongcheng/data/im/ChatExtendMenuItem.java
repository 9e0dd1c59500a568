/*
 * Mutable menu item made of an integer id, an integer image value and a name, each with a getter
 * and a setter.
 */
package com.ralnevio.luzhaitongcheng.data.im;

import java.io.Serializable;

public class ChatExtendMenuItem implements Serializable {

	private int id;
	private int image;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getImage() {
		return image;
	}

	public void setImage(int image) {
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
