/*
 * A packet in RedPacketMainBean's readylist. Compared with RedPlannedEntity it adds actual_money
 * and has no company_type or prod_count. It also extends BaseBean with a parser that reads a JSON
 * array into a list.
 */
package com.ralnevio.luzhaitongcheng.data.red;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RedReadEntity extends BaseBean implements Serializable {

	public int actual_count;
	public double actual_money;
	public String company_id;
	public String description;
	public int get_flag;
	public String id;
	public boolean isShare;
	public int jifen;
	public String left_time;
	public String logo;
	public String picture;
	public String share_flag;
	public String share_pic;
	public String share_title;
	public String share_txt;
	public String share_url;
	public String title;
	public int total_count;
	public double total_money;

	@Override
	public <T> T parser(T data) {
		// The default empty list is returned for null, "", "[]" and for text not starting with
		// "[", such as a single "{...}".
		List<RedReadEntity> list = new ArrayList<RedReadEntity>();
		// These equality checks only match a String data; any other object is handled through
		// toString.
		if (null != data && !data.equals("[]") && !data.equals("")) {
			String json = data.toString();
			if (json.startsWith("[")) {
				list = GsonUtil.fromJson2(json, new TypeToken<List<RedReadEntity>>() {
				}.getType());
			}
		}
		return (T) list;
	}
}
