/*
 * Keeps a type's typeId and typePic with getters and setters; typeId is a separate value from the
 * row id, which has no accessors.
 */
package com.ralnevio.luzhaitongcheng.data.secretgarden;

import java.io.Serializable;

/**
 * 本地数据库表; 名为 id 的字段是自增主键
 */
public class GardenTypeDBBean implements Serializable {

	private int id;
	private int typeId;
	private String typePic;

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getTypePic() {
		return typePic;
	}

	public void setTypePic(String typePic) {
		this.typePic = typePic;
	}
}
