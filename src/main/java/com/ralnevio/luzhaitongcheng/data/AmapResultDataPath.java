/*
 * Serializable type with no fields or methods of its own.
 */
package com.ralnevio.luzhaitongcheng.data;

import java.io.Serializable;

public class AmapResultDataPath implements Serializable {

}
