/*
 * Mutable item with an id, a value, an fvalue, an int type and a selection flag.
 */
package com.ralnevio.luzhaitongcheng.data;

import java.io.Serializable;

public class WheelItem implements Serializable {

	private String fvalue;
	private String id;
	/**
	 * issel starts false and is read through issel(), which pairs with setIssel.
	 */
	private boolean issel;
	private int type;
	private String value;

	public String getFvalue() {
		return fvalue;
	}

	public void setFvalue(String fvalue) {
		this.fvalue = fvalue;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIssel(boolean issel) {
		this.issel = issel;
	}

	public boolean issel() {
		return issel;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
