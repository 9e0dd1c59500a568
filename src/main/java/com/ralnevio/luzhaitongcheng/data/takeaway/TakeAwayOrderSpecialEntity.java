package com.ralnevio.luzhaitongcheng.data.takeaway;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TakeAwayOrderSpecialEntity implements Serializable{
/*
types {
type type类型0为减钱1为赠送/2立减
title 字符串
gift_num 总件数
gift_name  赠送商品
        money_minus  立减价格
}
*/
    public int type;
    /**
     * Gson fills type and title by field name. The other three fields come from the snake_case
     * keys.
     */
    public String title;
    @SerializedName("gift_num")
    public int giftNum;
    @SerializedName("gift_name")
    public String giftName;
    @SerializedName("money_minus")
    public double moneyMinus;


}
