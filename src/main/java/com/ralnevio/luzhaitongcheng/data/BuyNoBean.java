/*
 * Serializable wrapper around one public int field, buy_no, with no methods.
 */
package com.ralnevio.luzhaitongcheng.data;

import java.io.Serializable;

public class BuyNoBean implements Serializable {

	public int buy_no ;
}
