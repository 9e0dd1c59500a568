/*
 * Reads a single int flag from a JSON object. The parser returns null for null, empty or "[]"
 * input and otherwise delegates to GsonUtil.fromJson3.
 */
package com.ralnevio.luzhaitongcheng.data;

import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

public class FocusBean extends BaseBean {

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	private int flag;

	@Override
	public <T> T parser(T t) {
		FocusBean bean = null;
		if (t != null && !t.equals("[]") && !(t.equals(""))) {
			String data = t.toString();
			bean = GsonUtil.fromJson3(data, FocusBean.class);
		}
		return (T) bean;
	}
}
