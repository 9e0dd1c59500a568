/*
 * Payment option holder with public payName and payType strings and an int url.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import java.io.Serializable;

public class PayWayEntity implements Serializable {

	public String payName;
	public String payType;
	public int url;
}
