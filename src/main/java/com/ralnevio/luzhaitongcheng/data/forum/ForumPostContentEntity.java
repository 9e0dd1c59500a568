/*
 * Mutable piece of post content pairing a text string with a color string, both with getter and
 * setter.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import java.io.Serializable;

public class ForumPostContentEntity implements Serializable {

	private String color;
	private String content;

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
