/*
 * Pairs an id with an isRedShow flag; both are plain public fields.
 */
package com.ralnevio.luzhaitongcheng.data.red;

import java.io.Serializable;

public class RedCountTime implements Serializable {

	public String id;
	public boolean isRedShow;
}
