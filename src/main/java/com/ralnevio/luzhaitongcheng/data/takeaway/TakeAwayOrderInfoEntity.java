/*
 * Serializable summary of an order's money figures. The fee amounts are kept as strings, while the
 * return-cash values are doubles. Lists of type flags and sub entries sit alongside them.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import java.io.Serializable;
import java.util.List;

public class TakeAwayOrderInfoEntity implements Serializable{
    /**
     * 总减
     */
    public String total_fee;
    /**
     * 实付
     */
    public String actual_fee;
    /**
     * 配送费
     */
    public String shipping_fee;
    /**
     * 返c数量
     */
    public int coupon_count;
    /**
     * 返c金额
     */
    public String coupon_money;
    /**
     * 可返现
     */
    public double return_cost;
    /**
     * 返现
     */
    public double return_money;
    /**
     * 可返现最大值
     */
    public double return_money_max;

    public List<TakeAwayTypeFlagEntity> typeFlagList;
    public List<TakeAwaySubEntity> subEntityList;
}
