/*
 * A district record with a string id and a name, exposed through getters only.
 */
package com.ralnevio.luzhaitongcheng.data.home;

import java.io.Serializable;

public class AppUsedDistrictEntity implements Serializable {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
