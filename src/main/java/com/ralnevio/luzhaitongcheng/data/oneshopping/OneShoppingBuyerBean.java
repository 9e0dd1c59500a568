/*
 * Buyer entry with profile strings, a buy count and a creation time; parser handles a JSON array
 * of buyers. lc, level and mtitle are public fields without getters, while the other fields are
 * private and have getters.
 */
package com.ralnevio.luzhaitongcheng.data.oneshopping;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OneShoppingBuyerBean extends BaseBean implements Serializable {

	private String buy_count;
	/**
	 * The only long field; numeric-looking values such as buy_count are stored as strings.
	 */
	private long creation_time;
	private String headimage;
	private String id;
	public String lc;
	public String level;
	private String medal_pic;
	public String mtitle;
	private String nickname;
	private String userid;

	public String getBuy_count() {
		return buy_count;
	}

	public long getCreation_time() {
		return creation_time;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getId() {
		return id;
	}

	public String getMedal_pic() {
		return medal_pic;
	}

	public String getNickname() {
		return nickname;
	}

	public String getUserid() {
		return userid;
	}

	@Override
	public <T> T parser(T data) {
		List<OneShoppingBuyerBean> list = new ArrayList<OneShoppingBuyerBean>();
		if (null != data && !data.equals("[]") && !data.equals("")) {
			String json = data.toString();
			// Any input other than an array string yields an empty list.
			if (json.startsWith("[")) {
				list = GsonUtil.fromJson2(json, new TypeToken<List<OneShoppingBuyerBean>>() {
				}.getType());
			}
		}
		return (T) list;
	}
}
