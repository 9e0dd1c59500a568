/*
 * A public money string and an integer status, with no accessors or logic.
 */
package com.ralnevio.luzhaitongcheng.data.oneshopping;

import java.io.Serializable;

public class InputMoneyEntity implements Serializable {

	public String money;
	public int status;
}
