/*
 * A serializable holder of two money amounts kept as text and two integer flags.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import java.io.Serializable;

public class TakeAwayTypeFlagEntity implements Serializable {

    public String subtractMoney;
    public String enoughMoney;
    public int couponType = 0;//0  没填写优惠券 1 符合条件 2 不符合条件
    public int type;
}
