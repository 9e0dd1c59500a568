/*
 * Pairs an int type tag with an untyped dataObject that callers cast to whatever class they stored
 * in it.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import java.io.Serializable;

public class MerchantTypeMenuEntity implements Serializable {

	private Object dataObject;
	private int type;

	public Object getDataObject() {
		return dataObject;
	}

	public void setDataObject(Object dataObject) {
		this.dataObject = dataObject;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
