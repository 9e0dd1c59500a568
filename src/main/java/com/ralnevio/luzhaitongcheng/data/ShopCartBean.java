/*
 * Wraps one int cnt, read through getCnt and built from JSON by its parser.
 */
package com.ralnevio.luzhaitongcheng.data;

import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;

public class ShopCartBean extends BaseBean implements Serializable {

	private int cnt;

	public int getCnt() {
		return cnt;
	}

	@Override
	public <T> T parser(T data) {
		// Returns null for null, "" or "[]", so callers must null-check before calling getCnt.
		if (null != data && !data.equals("[]") && !data.equals("")) {
			return (T) GsonUtil.fromJson3(data.toString(), ShopCartBean.class);
		}
		return null;
	}
}
