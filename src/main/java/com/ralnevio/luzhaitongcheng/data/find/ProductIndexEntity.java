/*
 * Index list item pairing an untyped dataObject with int index_type and modeType tags; callers
 * cast dataObject to the class they stored.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import java.io.Serializable;

public class ProductIndexEntity implements Serializable {

	private Object dataObject;
	private int index_type;
	private int modeType;

	public Object getDataObject() {
		return dataObject;
	}

	public void setDataObject(Object dataObject) {
		this.dataObject = dataObject;
	}

	public int getIndex_type() {
		return index_type;
	}

	public void setIndex_type(int index_type) {
		this.index_type = index_type;
	}

	public void setModeType(int modeType) {
		this.modeType = modeType;
	}
}
