/*
 * One received red packet with title, logo, money and take time as strings, and the
 * earliest/largest flags as ints. RedPacketMyGetBean holds a list of these in mylist.
 */
package com.ralnevio.luzhaitongcheng.data.red;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyRedpacketListItem extends BaseBean implements Serializable {

	private String get_time;
	private String id;
	private int is_earliest;
	private int is_largest;
	private String logo;
	private String money;
	private String title;

	public String getGet_time() {
		return get_time;
	}

	public String getId() {
		return id;
	}

	public int getIs_earliest() {
		return is_earliest;
	}

	public int getIs_largest() {
		return is_largest;
	}

	public String getLogo() {
		return logo;
	}

	public String getMoney() {
		return money;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public <T> T parser(T data) {
		// Null, "", "[]" and text not starting with "[" all leave this empty list as the result,
		// so callers get an empty list rather than null for them.
		List<MyRedpacketListItem> list = new ArrayList<MyRedpacketListItem>();
		if (null != data && !data.equals("[]") && !data.equals("")) {
			String json = data.toString();
			if (json.startsWith("[")) {
				list = GsonUtil.fromJson2(json, new TypeToken<List<MyRedpacketListItem>>() {
				}.getType());
			}
		}
		return (T) list;
	}
}
