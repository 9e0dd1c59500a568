/*
 * Read-only lat and lng held as primitive doubles, so unset values read as 0.0.
 */
package com.ralnevio.luzhaitongcheng.data.delivery;

import java.io.Serializable;

public class RunerUserInfo implements Serializable {

	private double lat;
	private double lng;

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}
}
