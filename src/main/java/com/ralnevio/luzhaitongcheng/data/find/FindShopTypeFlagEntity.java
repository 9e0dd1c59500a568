/*
 * Read-only holder of three string fields, b, c and n, with matching getters.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import java.io.Serializable;

public class FindShopTypeFlagEntity implements Serializable {

	private String b;
	private String c;
	private String n;

	public String getB() {
		return b;
	}

	public String getC() {
		return c;
	}

	public String getN() {
		return n;
	}
}
