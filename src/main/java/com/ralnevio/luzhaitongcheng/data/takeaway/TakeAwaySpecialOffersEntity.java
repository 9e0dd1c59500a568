/*
 * One store promotion as read by Gson from JSON and kept Serializable so it can be passed whole: a
 * time window, title, type, shipping fee, a list of paired amounts, a new-guest amount, an
 * optional gift product and a discount group. The three nested classes are non-static inner
 * classes, so each instance is tied to an enclosing offer, and nothing here checks or derives any
 * value.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TakeAwaySpecialOffersEntity implements Serializable{

    public SpecialTimes times;
    public String title;
    public int type;
    public double shippingfee;

    public class SpecialTimes implements Serializable{
        public String start;
        public String end;
    }

    public List<Reduction> reduction;

    /**
     * Each entry keeps two plain amounts, with no rule here that cut stays below full.
     */
    public class Reduction implements Serializable{
        public double full;
        public double cut;
    }

    public double newguest;

    public class GifProduct implements Serializable{
        public double full;
        public int num;//由当前已经优惠的产品计算还需要购买产品数目
        public String name;
        public int stock;
    }

    /**
     * full 文字：再买满${full}元,即可获赠「${name}」. 按钮：按钮: 去凑单文字：
     * 满${full}元,已赠「${name}」 按钮：去购买
     */
    @SerializedName("gift_product")
    public GifProduct giftProduct;

    /**
     * Read from the JSON key discount_group. It stays 0 when the key is absent.
     */
    @SerializedName("discount_group")
    public int discountGroup;
}
