/*
 * One coupon group decoded by Gson. isGet and isOver are renamed from is_get and is_over, and
 * couponids is kept as one unsplit string.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TakeAwayCouponsEntity implements Serializable{
    /**
     * mid : 121
     * count : 1
     * couponids : 101,102
     * is_get : -1
     * name : 拼多多优惠券
     * money : 100
     * is_over : 0 :未过期 -1表示过期
     */
    public String mid;
    public int count;
    public String couponids;
    @SerializedName("is_get")
    public int isGet;
    public String name;
    public double money;
    @SerializedName("is_over")
    public int isOver;


}
