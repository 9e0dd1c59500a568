/*
 * Mutable condition entry holding name, fullName and an int type, each with getter and setter;
 * name and fullName are kept apart, so setting one leaves the other unchanged.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import java.io.Serializable;

public class ProductConditionScreenEntity implements Serializable {

	private String fullName;
	private String name;
	private int type;

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
