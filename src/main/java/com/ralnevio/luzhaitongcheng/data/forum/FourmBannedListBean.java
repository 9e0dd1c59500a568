/*
 * Row of a user list with nickname, head image, medal, level, sex and time fields. parser turns a
 * JSON array response into a list of rows.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FourmBannedListBean extends BaseBean implements Serializable {

	public String headimage;
	public String lc;
	public String level;
	public String medal_pic;
	public String mtitle;
	public String nickname;
	public int sex;
	public String time;
	public String userid;

	@Override
	public <T> T parser(T data) {
		List<FourmBannedListBean> list = new ArrayList<FourmBannedListBean>();
		// Null, empty, "[]" or non-array input returns the empty list made above, so callers get
		// no null from these cases.
		if (null != data && !data.equals("[]") && !data.equals("")) {
			String json = data.toString();
			if (json.startsWith("[")) {
				list = GsonUtil.fromJson2(json, new TypeToken<List<FourmBannedListBean>>() {
				}.getType());
			}
		}
		return (T) list;
	}
}
