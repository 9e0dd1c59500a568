/*
 * Plain holder of from, to, fee and per values.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import java.io.Serializable;

//送货时间和固额
public class SendTimeAndMoneyEntity implements Serializable,Cloneable{
    public String from;
    public String to;
    public double fee;
    public double per;

    /**
     * Object.clone makes a shallow copy, and because every field is a String or a double, changing
     * the copy never alters the original. It returns null only if cloning throws.
     */
    @Override
    public Object clone() {
        SendTimeAndMoneyEntity stu = null;
        try {
            stu = (SendTimeAndMoneyEntity)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return stu;
    }


}
