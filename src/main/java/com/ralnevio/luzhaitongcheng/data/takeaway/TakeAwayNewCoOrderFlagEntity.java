/*
 * Plain holder pairing an integer type with a price and a display title name.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

public class TakeAwayNewCoOrderFlagEntity {
    public int type;
    public double price;
    public String titleName;
}
