/*
 * Holds one cart entry from the product detail response. It uses the same compact keys as the
 * product item (i, n, t, c, d, b, ln, dc, sc) plus four attribute slots, p1, p2, a1 and a2. Fields
 * are private and reached only through plain getters and setters. It appears as the list under key
 * c in TakeAwayProdDetailBean.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TakeAwayProdShopcarItem implements Serializable{

    @SerializedName("i")
    private String id;
    @SerializedName("n")
    private String name;
    @SerializedName("t")
    private String type;
    @SerializedName("c")
    private double price;
    @SerializedName("d")
    private String desc;

    /**
     * These four slots have no SerializedName, so the JSON keys p1, p2, a1 and a2 fill them. A
     * missing key leaves the slot null, and callers reading getP1 to getA2 must allow for that.
     */
    private TakeAwayProdShopcarAttrItem p1;
    private TakeAwayProdShopcarAttrItem p2;
    private TakeAwayProdShopcarAttrItem a1;
    private TakeAwayProdShopcarAttrItem a2;
    //特价
    /**
     * 餐盒费
     */
    @SerializedName("b")
    private double mealfee;
    /**
     * 买几份得几份
     */
    @SerializedName("ln")
    private int discountNum;
    /**
     * 打折
     */
    @SerializedName("dc")
    private double discount;
    /**
     * 一口价
     */
    @SerializedName("sc")
    private double dicountPrice;
    /**
     * k has no annotation and is bound from the JSON key k.
     */
    private int k;

    public TakeAwayProdShopcarAttrItem getA1() {
        return a1;
    }

    public TakeAwayProdShopcarAttrItem getA2() {
        return a2;
    }

    public String getDesc() {
        return desc;
    }

    public double getDicountPrice() {
        return dicountPrice;
    }

    public double getDiscount() {
        return discount;
    }

    public int getDiscountNum() {
        return discountNum;
    }

    public String getId() {
        return id;
    }

    public int getK() {
        return k;
    }

    public double getMealfee() {
        return mealfee;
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

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDicountPrice(double dicountPrice) {
        this.dicountPrice = dicountPrice;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setDiscountNum(int discountNum) {
        this.discountNum = discountNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setK(int k) {
        this.k = k;
    }

    public void setMealfee(double mealfee) {
        this.mealfee = mealfee;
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
