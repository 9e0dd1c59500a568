/*
 * Wraps a coupon list response: the two count strings cnt0 and cnt3 plus a list of CouponBean, all
 * built in one step from a JSON object.
 */
package com.ralnevio.luzhaitongcheng.data;

import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class CouponsBean extends BaseBean implements Serializable {
	private String cnt0;
	private String cnt3;
	private List<CouponBean> list;

	public String getCnt0() {
		return cnt0;
	}

	public String getCnt3() {
		return cnt3;
	}

	public List<CouponBean> getList() {
		return list;
	}

	/**
	 * Null, empty or "[]" input returns null. The nested list is filled by this same
	 * deserialization, not by CouponBean.parser.
	 */
	@Override
	public <T> T parser(T t) {
		CouponsBean beans = null;
		if (t != null && !t.equals("[]") && !(t.equals(""))) {
			String data = t.toString();
			beans = GsonUtil.fromJson3(data, CouponsBean.class);
		}

		return (T) beans;
	}

	public void setCnt0(String cnt0) {
		this.cnt0 = cnt0;
	}

	public void setCnt3(String cnt3) {
		this.cnt3 = cnt3;
	}

	public void setList(List<CouponBean> list) {
		this.list = list;
	}

}
