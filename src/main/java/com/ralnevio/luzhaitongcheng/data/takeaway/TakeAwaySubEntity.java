/*
 * One line item of an order, filled by Gson: the product identity, quantities, prices and fees,
 * comment and gift flags, and the chosen attributes. Both the object and the list forms of the
 * attributes are kept.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TakeAwaySubEntity implements Serializable {
    @SerializedName("goods_discount_price")
    public double dicountPrice;
    @SerializedName("goods_discount_num")
    public int discountNum;

    public int dicountGetNum;

    public double discount;

    @SerializedName("goods_original_num")
    public int originalNum;

    @SerializedName("pre_price")
    public double prePrice;

    public int goods_id;
    public String goods_name;
    /**
     * Quantity and price arrive as text, so arithmetic needs parsing, unlike the double prePrice.
     */
    public String goods_number;
    public String goods_price;
    public String lineid;
    public int k;
    public double mealfee;
    public int is_cmt;
    public int is_give;
    public TakeawayCheckAttrParamsEntity checkAttr;
    public List<TakeawayCheckAttrNodeEntity> goods_attr;
}
