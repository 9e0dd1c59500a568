/*
 * One cart line decoded by Gson: id, name, price and type come from the short keys i, n, c and t,
 * and four attribute items sit under their own field names. The class only stores values; no
 * totals or attribute handling happen here.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MarketCartEntity implements Serializable{
    @SerializedName("i")
    private String id;

    @SerializedName("n")
    private String name;

    /**
     * Gson reads a JSON number, or a quoted numeric string, into this double. An absent key leaves
     * 0.0, so a missing price and a zero price look alike.
     */
    @SerializedName("c")
    private double price;

    @SerializedName("t")
    private String type;

    // field names are the JSON keys
    private TakeAwayProdShopcarAttrItem a1;
    /**
     * Any of a1, a2, p1 and p2 stays null when its key is absent, and the getters return that null
     * unchanged.
     */
    private TakeAwayProdShopcarAttrItem a2;
    private TakeAwayProdShopcarAttrItem p1;
    private TakeAwayProdShopcarAttrItem p2;

    public TakeAwayProdShopcarAttrItem getA1() {
        return a1;
    }

    public TakeAwayProdShopcarAttrItem getA2() {
        return a2;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public TakeAwayProdShopcarAttrItem getP1() {
        return p1;
    }

    public TakeAwayProdShopcarAttrItem getP2() {
        return p2;
    }

    public double getPrice() {
        return price;
    }

    public String getType() {
        return type;
    }

    public void setA1(TakeAwayProdShopcarAttrItem a1) {
        this.a1 = a1;
    }

    public void setA2(TakeAwayProdShopcarAttrItem a2) {
        this.a2 = a2;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setP1(TakeAwayProdShopcarAttrItem p1) {
        this.p1 = p1;
    }

    public void setP2(TakeAwayProdShopcarAttrItem p2) {
        this.p2 = p2;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setType(String type) {
        this.type = type;
    }
}
