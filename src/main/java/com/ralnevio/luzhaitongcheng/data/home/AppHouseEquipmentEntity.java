/*
 * Describes one house equipment item with a title, a flag and two pictures, and parser builds a
 * list of such items from a JSON array string. The flag is the only field with a setter, so it
 * alone can be changed after parsing.
 */
package com.ralnevio.luzhaitongcheng.data.home;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppHouseEquipmentEntity extends BaseBean implements Serializable {

	private String flag;
	private String id;
	private String picture0;
	private String picture1;
	private String title;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getId() {
		return id;
	}

	public String getPicture0() {
		return picture0;
	}

	public String getPicture1() {
		return picture1;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public <T> T parser(T data) {
		List<AppHouseEquipmentEntity> list = new ArrayList<AppHouseEquipmentEntity>();
		if (null != data && !data.equals("[]") && !data.equals("")) {
			String json = data.toString();
			// Input that is not an array is dropped, and the empty list is returned.
			if (json.startsWith("[")) {
				list = GsonUtil.fromJson2(json, new TypeToken<List<AppHouseEquipmentEntity>>() {
				}.getType());
			}
		}
		return (T) list;
	}
}
