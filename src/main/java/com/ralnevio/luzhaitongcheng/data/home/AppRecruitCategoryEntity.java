/*
 * A string id and a title, exposed through getters only; this class has no parsing logic.
 */
package com.ralnevio.luzhaitongcheng.data.home;

import java.io.Serializable;

public class AppRecruitCategoryEntity implements Serializable {

	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
