/*
 * Declares no fields or methods; it only marks a serializable type.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import java.io.Serializable;

public class MarketTypeEntity implements Serializable {

}
