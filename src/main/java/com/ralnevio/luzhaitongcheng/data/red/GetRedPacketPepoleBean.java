/*
 * One person who took a red packet: take time, amount, profile fields, and the is_earliest and
 * is_largest flags as ints. RedpacketDetailBean carries a list of these as getlist. parser reads a
 * JSON array into such a list, starting from an empty list, so null, "", "[]" or non-array text
 * give an empty list.
 */
package com.ralnevio.luzhaitongcheng.data.red;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetRedPacketPepoleBean extends BaseBean implements Serializable {

	private String get_time;
	private String headimage;
	private int is_earliest;
	private int is_largest;
	public String lc;
	public String level;
	private String medal_pic;
	private String money;
	public String mtitle;
	private String nickname;
	private String userid;

	public String getGet_time() {
		return get_time;
	}

	public String getHeadimage() {
		return headimage;
	}

	public int getIs_earliest() {
		return is_earliest;
	}

	public int getIs_largest() {
		return is_largest;
	}

	public String getMedal_pic() {
		return medal_pic;
	}

	public String getMoney() {
		return money;
	}

	public String getNickname() {
		return nickname;
	}

	public String getUserid() {
		return userid;
	}

	@Override
	public <T> T parser(T data) {
		// A response like "{...}" does not start with "[", so it falls through and the empty list
		// is returned.
		List<GetRedPacketPepoleBean> list = new ArrayList<GetRedPacketPepoleBean>();
		// The "[]" and "" comparisons only match when data is a String; other objects are checked
		// via toString alone.
		if (null != data && !data.equals("[]") && !data.equals("")) {
			String json = data.toString();
			if (json.startsWith("[")) {
				list = GsonUtil.fromJson2(json, new TypeToken<List<GetRedPacketPepoleBean>>() {
				}.getType());
			}
		}
		return (T) list;
	}
}
