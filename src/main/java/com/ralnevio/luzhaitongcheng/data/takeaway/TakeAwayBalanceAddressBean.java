/*
 * Bundles newguest, couponNum, balance, a list of addresses and a list of offers, all decoded by
 * Gson from one JSON object; couponNum and marketAll are renamed from coupon_num and market_all.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TakeAwayBalanceAddressBean extends BaseBean implements Serializable {

    /**
     * newguest : 0
     * coupon_num : 0
     * market_all : [{"mid":"1736","count":1,"name":"\u201c礼\u201d 如故，暖未央","money":"200.00","couponids":"127","discount":"200.00","is_get":0,"is_over":-1}]
     * balance : 816978
     */


    private int newguest;
    @SerializedName("coupon_num")
    private int couponNum;
    /**
     * Held as a double, so a fractional amount is binary floating point; an absent key gives 0.
     */
    private double balance;
    /**
     * Decoded into TakeAwayAddressBean items by Gson directly, not through that class's parser;
     * the list is null if addlist is missing.
     */
    private List<TakeAwayAddressBean> addlist;
    @SerializedName("market_all")
    private List<TakeAwaySpecialOffersEntity> marketAll;

    public int getNewguest() {
        return newguest;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public double getBalance() {
        return balance;
    }

    public List<TakeAwayAddressBean> getAddlist() {
        return addlist;
    }

    public List<TakeAwaySpecialOffersEntity> getMarketAll() {
        return marketAll;
    }

    public void setNewguest(int newguest) {
        this.newguest = newguest;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setAddlist(List<TakeAwayAddressBean> addlist) {
        this.addlist = addlist;
    }

    public void setMarketAll(List<TakeAwaySpecialOffersEntity> marketAll) {
        this.marketAll = marketAll;
    }

    @Override
    public <T> T parser(T json) {
        // Unlike MarketProdListBean, empty input (null, "[]" or "") returns null rather than an
        // empty bean, so callers must null-check before reading any list.
        TakeAwayBalanceAddressBean bean = null;
        if (json != null && ! json.equals("[]")
                && ! json.equals("")) {
            bean = GsonUtil.fromJson3(json.toString(), TakeAwayBalanceAddressBean.class);
        } else {
            return null;
        }

        return (T) bean;
    }
}
