/*
 * Groups three lists (ads, endlist entries and openlist entries), and parser builds the whole
 * group from one JSON string.
 */
package com.ralnevio.luzhaitongcheng.data.oneshopping;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class OneShoppingIndexBean extends BaseBean implements Serializable {

	private List<AppAdvEntity> adlist;
	private List<OneShoppingEndBean> endlist;
	private List<OneShoppingOpenBean> openlist;

	public List<AppAdvEntity> getAdlist() {
		return adlist;
	}

	public List<OneShoppingEndBean> getEndlist() {
		return endlist;
	}

	public List<OneShoppingOpenBean> getOpenlist() {
		return openlist;
	}

	@Override
	public <T> T parser(T data) {
		if (null != data && !data.equals("[]") && !data.equals("")) {
			return (T) GsonUtil.fromJson3(data.toString(), OneShoppingIndexBean.class);
		}
		// Null, empty or "[]" input gives null, so callers must check the result before reading
		// the lists.
		return null;
	}
}
