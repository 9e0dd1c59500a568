/*
 * Converts a JSON object string into a bean holding a list of GardenLookSecretDetilasBean entries
 * and a long time, using GsonUtil.fromJson3.
 */
package com.ralnevio.luzhaitongcheng.data.secretgarden;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.util.List;

public class GardenLookSecretBean extends BaseBean {

	public List<GardenLookSecretDetilasBean> list;

	public long time;

	@Override
	public <T> T parser(T t) {
		// Null, "" and "[]" give null; if fromJson3 yields null, t is returned as passed in.
		if (t != null && !t.equals("") && !t.equals("[]")) {

			GardenLookSecretBean bean = GsonUtil.fromJson3(t.toString(),
					GardenLookSecretBean.class);
			if (bean != null) {
				t = (T) bean;
			}
		} else {
			t = null;
		}
		return t;
	}

}
