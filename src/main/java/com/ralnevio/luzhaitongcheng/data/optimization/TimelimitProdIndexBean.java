/*
 * One flash-sale slot read from the short keys o, t and l: open flag, time and the slot's
 * products.
 */
package com.ralnevio.luzhaitongcheng.data.optimization;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TimelimitProdIndexBean implements Serializable {
    @SerializedName("o")
    public int open; //0 close, 1 open

    @SerializedName("t")
    public long time;   //时间

    @SerializedName("l")
    public List<OptimizationProdListBean> prodList;

}
