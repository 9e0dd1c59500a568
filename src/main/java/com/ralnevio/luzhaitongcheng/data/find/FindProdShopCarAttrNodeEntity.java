/*
 * Read-only name and value string pair; the class offers no setters.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import java.io.Serializable;

public class FindProdShopCarAttrNodeEntity implements Serializable {

	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
