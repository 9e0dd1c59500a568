/*
 * Holds one product's detail under compact JSON keys: i id, n name, t type, c price, p picture, d
 * description, a attribute list, b meal box fee, ln, sc and dc the special-price figures, and s
 * monthly sales. Every field is private and is reached only through a getter and setter that do
 * nothing else. It sits in TakeAwayProdDetailBean under key p.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import com.ralnevio.luzhaitongcheng.data.find.FindProdAttrEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TakeAwayProdDetailItem implements Serializable{
    @SerializedName("i")
    private String id;
    @SerializedName("n")
    private String name;
    @SerializedName("t")
    private String type;
    /**
     * Price arrives under key c and is held as a double. The id under key i and the type under key
     * t stay strings.
     */
    @SerializedName("c")
    private double price;
    @SerializedName("p")
    private String  pic;
    @SerializedName("d")
    private String desc;
    @SerializedName("a")
    private List<FindProdAttrEntity> attrList;
    /**
     * 服务员传过来的时候没有这个参数
     */
    private int o;
    //特价
    /**
     * 餐盒费
     */
    @SerializedName("b")
    private double mealfee;

    /**
     * ln, sc and dc are bound here to dsicountNum, discountPrice and discount.
     * TakeAwayProdShopcarItem maps the same keys to discountNum, dicountPrice and discount, so
     * copying between the two must pair fields by key.
     */
    @SerializedName("ln")
    private int dsicountNum;
    @SerializedName("sc")
    private double discountPrice;
    @SerializedName("dc")
    private double discount;
    /**
     * 外卖
     */
    private int f;
    private int k;
    /**
     * 月售量
     */
    @SerializedName("s")
    private String salecount;

    public List<FindProdAttrEntity> getAttrList() {
        return attrList;
    }

    public String getDesc() {
        return desc;
    }

    public double getDiscount() {
        return discount;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public int getDsicountNum() {
        return dsicountNum;
    }

    public int getF() {
        return f;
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

    public int getO() {
        return o;
    }

    public String getPic() {
        return pic;
    }

    public double getPrice() {
        return price;
    }

    public String getSalecount() {
        return salecount;
    }

    public String getType() {
        return type;
    }

    public void setAttrList(List<FindProdAttrEntity> attrList) {
        this.attrList = attrList;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setDsicountNum(int dsicountNum) {
        this.dsicountNum = dsicountNum;
    }

    public void setF(int f) {
        this.f = f;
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

    public void setO(int o) {
        this.o = o;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSalecount(String salecount) {
        this.salecount = salecount;
    }

    public void setType(String type) {
        this.type = type;
    }
}
