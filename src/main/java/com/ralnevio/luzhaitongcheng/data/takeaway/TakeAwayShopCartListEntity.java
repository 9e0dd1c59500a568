/*
 * Serializable cart line kept on the client. It holds a row id, the count in the cart, the shop
 * and product ids, the product name, picture, price and category, and stock. It also holds four
 * id-and-name pairs (aone, atwo, pone, ptwo), laid out like the a1, a2, p1 and p2 slots of
 * TakeAwayProdShopcarItem. It has no Gson annotations or parsing, and every field is private
 * behind a getter and setter that only read or assign.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import java.io.Serializable;

public class TakeAwayShopCartListEntity implements Serializable {
    /**
     * The row id is an int, while shopId and prodId are strings. An unset id reads as 0.
     */
    private int id;
    /**
     * Number of this product in the cart, 0 until set.
     */
    private int shopCarCount;
    private String shopId;
    private String prodId;
    private String prodName;
    private String prodPic;
    /**
     * The price is text, unlike mealfee and the discount figures, which are doubles. A sum such as
     * 2 × "12.5" plus a 1.0 meal fee needs the price parsed first.
     */
    private String prodPrice;
    private String prodCategoryId;
    /**
     * Stock count, kept separately from shopCarCount. Nothing here limits shopCarCount to
     * stockNum.
     */
    private int stockNum;
    private String prodCategoryName;
    private String aoneId;
    private String aoneName;
    private String atwoId;
    private String atwoName;
    private String poneId;
    private String poneName;
    private String ptwoId;
    private String ptwoName;
    /**
     * 特价
     */
    private String spareName;
    /**
     * The meal box fee for one item, defaulting to 0.0 when never set.
     */
    private double mealfee;

    /**
     * Together with discount and dicountPrice, this mirrors the ln, dc and sc figures of
     * TakeAwayProdShopcarItem; all three default to zero.
     */
    private int discountNum;
    private double discount;
    private double dicountPrice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getShopCarCount() {
        return shopCarCount;
    }

    public void setShopCarCount(int shopCarCount) {
        this.shopCarCount = shopCarCount;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getProdPic() {
        return prodPic;
    }

    public void setProdPic(String prodPic) {
        this.prodPic = prodPic;
    }

    public String getProdPrice() {
        return prodPrice;
    }

    public void setProdPrice(String prodPrice) {
        this.prodPrice = prodPrice;
    }

    public String getProdCategoryId() {
        return prodCategoryId;
    }

    public void setProdCategoryId(String prodCategoryId) {
        this.prodCategoryId = prodCategoryId;
    }

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public String getProdCategoryName() {
        return prodCategoryName;
    }

    public void setProdCategoryName(String prodCategoryName) {
        this.prodCategoryName = prodCategoryName;
    }

    public String getAoneId() {
        return aoneId;
    }

    public void setAoneId(String aoneId) {
        this.aoneId = aoneId;
    }

    public String getAoneName() {
        return aoneName;
    }

    public void setAoneName(String aoneName) {
        this.aoneName = aoneName;
    }

    public String getAtwoId() {
        return atwoId;
    }

    public void setAtwoId(String atwoId) {
        this.atwoId = atwoId;
    }

    public String getAtwoName() {
        return atwoName;
    }

    public void setAtwoName(String atwoName) {
        this.atwoName = atwoName;
    }

    public String getPoneId() {
        return poneId;
    }

    public void setPoneId(String poneId) {
        this.poneId = poneId;
    }

    public String getPoneName() {
        return poneName;
    }

    public void setPoneName(String poneName) {
        this.poneName = poneName;
    }

    public String getPtwoId() {
        return ptwoId;
    }

    public void setPtwoId(String ptwoId) {
        this.ptwoId = ptwoId;
    }

    public String getPtwoName() {
        return ptwoName;
    }

    public void setPtwoName(String ptwoName) {
        this.ptwoName = ptwoName;
    }

    /**
     * Returns null until setSpareName is called.
     */
    public String getSpareName() {
        return this.spareName;
    }

    public void setSpareName(String spareName) {
        this.spareName = spareName;
    }

    public double getMealfee() {
        return mealfee;
    }

    public void setMealfee(double mealfee) {
        this.mealfee = mealfee;
    }

    public int getDiscountNum() {
        return discountNum;
    }

    public void setDiscountNum(int discountNum) {
        this.discountNum = discountNum;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    /**
     * Returns 0.0 if setDicountPrice was never called, which cannot be told apart from a stored
     * zero price.
     */
    public double getDicountPrice() {
        return dicountPrice;
    }

    public void setDicountPrice(double dicountPrice) {
        this.dicountPrice = dicountPrice;
    }
}
