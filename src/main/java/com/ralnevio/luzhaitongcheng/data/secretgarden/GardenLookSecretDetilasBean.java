/*
 * Holds one entry of GardenLookSecretBean.list, which Gson fills from that parent's JSON; type_pic
 * and type_id map to typePic and typeId.
 */
package com.ralnevio.luzhaitongcheng.data.secretgarden;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.google.gson.annotations.SerializedName;

public class GardenLookSecretDetilasBean extends BaseBean {

	public String headimage;
	public String nickname;
	public String msg;

	public long time;
	public int id;

	@SerializedName("type_pic")
	public String typePic;
	@SerializedName("type_id")
	public int typeId;
	
	@Override
	public <T> T parser(T t) {
		// Entries are not parsed on their own, so this always returns null.
		return null;
	}
}
