/*
 * Equipment item with flag, name and picture strings; unlike AppHouseEquipmentEntity, it has one
 * picture and no parser.
 */
package com.ralnevio.luzhaitongcheng.data.house;

import java.io.Serializable;

public class HouseEquipmentBean implements Serializable {

	private String flag;
	private String name;
	private String picture;

	public String getFlag() {
		return flag;
	}

	public String getName() {
		return name;
	}

	public String getPicture() {
		return picture;
	}
}
