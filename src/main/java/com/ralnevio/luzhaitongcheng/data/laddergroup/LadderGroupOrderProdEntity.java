/*
 * Holds one product line of a ladder-group order as a plain serializable value: product and shop
 * identity, a thumbnail, the purchase count, and paired balance and bargain amounts, each set and
 * read through its own accessor with no checks and no derived values.
 */
package com.ralnevio.luzhaitongcheng.data.laddergroup;

import java.io.Serializable;

public class LadderGroupOrderProdEntity implements Serializable {

    /**
     * The totals are doubles while the matching prices are Strings; the class never derives one
     * from the other, so whoever fills it must keep each pair consistent.
     */
    private double balanceAll;
    private String balancePrice;
    private double bargainAll;
    private String bargainPrice;
    /**
     * No range check: zero or a negative count is stored as given.
     */
    private int buyCount;
    private String productId;
    private String productName;
    private String shopName;
    private String smallImage;


    public double getBalanceAll() {
        return balanceAll;
    }

    public String getBalancePrice() {
        return balancePrice;
    }

    public double getBargainAll() {
        return bargainAll;
    }

    public String getBargainPrice() {
        return bargainPrice;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getShopName() {
        return shopName;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public void setBalanceAll(double balanceAll) {
        this.balanceAll = balanceAll;
    }

    public void setBalancePrice(String balancePrice) {
        this.balancePrice = balancePrice;
    }

    public void setBargainAll(double bargainAll) {
        this.bargainAll = bargainAll;
    }

    public void setBargainPrice(String bargainPrice) {
        this.bargainPrice = bargainPrice;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }
}
