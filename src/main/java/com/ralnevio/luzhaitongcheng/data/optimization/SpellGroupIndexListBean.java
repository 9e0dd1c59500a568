/*
 * One group-buy product entry whose readable field names are mapped by annotations onto the server
 * keys, such as name, image, pid and gi.
 */
package com.ralnevio.luzhaitongcheng.data.optimization;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SpellGroupIndexListBean implements Serializable {
    /**
     * id keeps its JSON key as its field name, so it needs no annotation.
     */
    public String id;
    //商品名称
    @SerializedName("name")
    public String shopName;
    //商品图像
    @SerializedName("image")
    public String shopPicture;
    //商品对应id
    @SerializedName("pid")
    public String shopId;
    //商品原价
    @SerializedName("price")
    public double oldPrice;
    //团购组合价格
    @SerializedName("discount_price")
    public double salePrice;
    //销售量
    @SerializedName("sale_count")
    public int saleCount;
    /**
     * Read from the key gi, the same key OptimizationProdListBean puts into totalCount.
     */
    @SerializedName("gi")
    public int groupCout;
    //商品开始时间
    @SerializedName("time")
    public String startTime;
    //结束时间
    @SerializedName("endtime")
    public String endTime;
    //商品类型id
    @SerializedName("perid")
    public String perId;
}
