/*
 * A title with an integer type, exposed through getters only.
 */
package com.ralnevio.luzhaitongcheng.data.home;

import java.io.Serializable;

public class AppFindSetEntity implements Serializable {

	private String title;
	private int type;

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}
}
