/*
 * Package attribute row whose count, name and price are strings with getters only, while title can
 * also be set after the row is built.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import java.io.Serializable;

public class FindProdShopDetailsPackageAttrEntity implements Serializable {

	private String count;
	private String name;
	private String price;
	private String title;

	public String getCount() {
		return count;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
