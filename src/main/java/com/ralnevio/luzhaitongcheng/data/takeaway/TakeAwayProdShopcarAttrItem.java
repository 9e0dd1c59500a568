/*
 * A read-only id and name pair for a cart product attribute; no setters are declared.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import java.io.Serializable;

public class TakeAwayProdShopcarAttrItem implements Serializable {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
