/*
 * Parsed counter holding one int viewCnt. parser returns the GsonUtil.fromJson3 result, or null
 * for null, empty or "[]" input.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;

public class FourmBBsCntEntity extends BaseBean implements Serializable {

	public int viewCnt;

	@Override
	public <T> T parser(T data) {
		if (null != data && !data.equals("[]") && !data.equals("")) {
			return (T) GsonUtil.fromJson3(data.toString(), FourmBBsCntEntity.class);
		}
		return null;
	}
}
