/*
 * Pairs a colour, stored both as an int and as a string value, with a level name and a level
 * value, in a plain Serializable holder with no logic.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import java.io.Serializable;

public class ForumPublishColorItem implements Serializable {

	/**
	 * Changing this constant makes instances serialized under the old value fail to load with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -4813723865141739406L;
	
	private String id;
	private int	   color;
	private String colorValue;
	private String levelName;
	private int    levelValue;
	public int getColor() {
		return color;
	}
	public String getColorValue() {
		return colorValue;
	}
	public String getId() {
		return id;
	}
	public String getLevelName() {
		return levelName;
	}
	public int getLevelValue() {
		return levelValue;
	}
	public void setColor(int color) {
		this.color = color;
	}
	public void setColorValue(String colorValue) {
		this.colorValue = colorValue;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}
	public void setLevelValue(int levelValue) {
		this.levelValue = levelValue;
	}



}
