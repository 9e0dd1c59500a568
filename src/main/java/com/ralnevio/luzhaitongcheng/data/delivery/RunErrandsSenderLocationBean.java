/*
 * Latitude and longitude pair built from JSON by its parser override.
 */
package com.ralnevio.luzhaitongcheng.data.delivery;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;

public class RunErrandsSenderLocationBean extends BaseBean implements Serializable {

	/**
	 * These are boxed Doubles, so either getter may return null when the value was never set.
	 */
	private Double latitude;
	private Double longitude;

	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	@Override
	public <T> T parser(T data) {
		// Null, "" or "[]" produce null instead of an object.
		if (null != data && !data.equals("[]") && !data.equals("")) {
			return (T) GsonUtil.fromJson3(data.toString(), RunErrandsSenderLocationBean.class);
		}
		return null;
	}
}
