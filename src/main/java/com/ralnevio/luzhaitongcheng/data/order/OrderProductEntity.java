/*
 * Serializable holder for one product line of an order: id, name, image, price, chosen attributes,
 * quantity and several int flags such as panicBuy, groupBuy and newBuyFlag. Fields and their
 * getter and setter pairs are interleaved rather than grouped. Several keep snake_case names, such
 * as gbuy_end_time and time_buy, in both the field and its accessors. Nothing is computed here.
 */
package com.ralnevio.luzhaitongcheng.data.order;

import com.ralnevio.luzhaitongcheng.data.find.FindProdAttrNodeEntity;

import java.io.Serializable;
import java.util.List;

public class OrderProductEntity implements Serializable {

    /**
     * Stored and returned by reference; for Java serialization each FindProdAttrNodeEntity must be
     * Serializable.
     */
    private List<FindProdAttrNodeEntity> checkAttrList;
    private String perid;
    private String productId;
    private String productName;
    private String smallImage;
    private String expid;
    /**
     * These two times are raw Strings; nothing here parses or validates them.
     */
    private String gbuy_end_time;
    private String gbuy_use_time;


    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    /**
     * Declared after its accessors, which Java allows; like every unset int here, it starts at 0.
     */
    private int typeId ;


    public int getPanicBuy() {
        return panicBuy;
    }

    public void setPanicBuy(int panicBuy) {
        this.panicBuy = panicBuy;
    }

    private int  panicBuy;

    /**
     * Price and buyCount are returned exactly as set; with price 12.5 and buyCount 2, no total of
     * 25.0 is stored anywhere in the class.
     */
    private double price;

    private int buyCount;
    private int newBuyFlag;

    public int getNewBuyFlag() {
        return newBuyFlag;
    }

    public void setNewBuyFlag(int newBuyFlag) {
        this.newBuyFlag = newBuyFlag;
    }

    public int getTime_buy() {
        return time_buy;
    }

    public void setTime_buy(int time_buy) {
        this.time_buy = time_buy;
    }

    private int time_buy;

    public int getJfBuyType() {
        return jfBuyType;
    }

    public void setJfBuyType(int jfBuyType) {
        this.jfBuyType = jfBuyType;
    }

    private int jfBuyType;
    public String getGbuy_use_time() {
        return gbuy_use_time;
    }

    public void setGbuy_use_time(String gbuy_use_time) {
        this.gbuy_use_time = gbuy_use_time;
    }

    public String getGbuy_end_time() {
        return gbuy_end_time;
    }

    public void setGbuy_end_time(String gbuy_end_time) {
        this.gbuy_end_time = gbuy_end_time;
    }

    public int getGroupBuy() {
        return groupBuy;
    }

    public void setGroupBuy(int groupBuy) {
        this.groupBuy = groupBuy;
    }

    private int groupBuy;
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * The only long field; getTime and setTime pass it through unchanged, and the code implies no
     * unit.
     */
    private long time;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public String getExpid() {
        return expid;
    }

    public void setExpid(String expid) {
        this.expid = expid;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public List<FindProdAttrNodeEntity> getCheckAttrList() {
        return checkAttrList;
    }

    public void setCheckAttrList(List<FindProdAttrNodeEntity> checkAttrList) {
        this.checkAttrList = checkAttrList;
    }

    public String getPerid() {
        return perid;
    }

    public void setPerid(String perid) {
        this.perid = perid;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }


}
