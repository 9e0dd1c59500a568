/*
 * Holds a single public result string, the only field of this model.
 */
package com.ralnevio.luzhaitongcheng.data;

import java.io.Serializable;

public class QRResultEntity implements Serializable {

	public String result;
}
