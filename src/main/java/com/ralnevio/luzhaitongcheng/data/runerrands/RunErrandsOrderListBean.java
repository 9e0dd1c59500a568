/*
 * Holds one row of an errand order list as Gson maps it from server JSON. It shares most keys with
 * RunErrandsOrderBean and adds order_total, goods_count, weight and sender_id. parser dispatches
 * on the leading characters of the text like the detail bean: a JSON array of objects gives a list
 * of rows, a JSON object gives one row, and anything else gives null.
 */
package com.ralnevio.luzhaitongcheng.data.runerrands;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 该实体包含跑腿订单列表相关信息
 */

public class RunErrandsOrderListBean extends BaseBean implements Serializable {

    @SerializedName("add_time")
    private String addTime;
    @SerializedName("balance")
    private double balance;
    @SerializedName("faddress")
    private String faddress;
    @SerializedName("fcontact")
    private String fcontact;
    @SerializedName("fmobile")
    private String fmobile;
    @SerializedName("order_name")
    private String orderName;
    @SerializedName("order_no")
    private String orderNo;
    @SerializedName("order_status")
    private int orderStatus;
    @SerializedName("order_total")
    private double orderTotal;
    @SerializedName("order_type")
    private int orderType;
    @SerializedName("remarks")
    private String remarks;
    @SerializedName("orderid")
    private String orderId;
    @SerializedName("taddress")
    private String taddress;
    @SerializedName("tcontact")
    private String tcontact;
    @SerializedName("tmobile")
    private String tmobile;
    @SerializedName("voice_path")
    private String voicePath;
    @SerializedName("runvip")
    private int runvip;
    /**
     * The "actual_fee" key is read into orderMoeny, so getOrderMoeny returns the value
     * RunErrandsOrderBean exposes as getActualFee. orderTotal comes from the separate
     * "order_total" key, and neither is computed from the other.
     */
    @SerializedName("actual_fee")
    private double orderMoeny;
    @SerializedName("goods_count")
    private int goodsCount;
    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    /**
     * Read from "weight", while the detail bean reads its weight from "run_weight", so code
     * copying values between the two beans has to map them by hand.
     */
    @SerializedName("weight")
    private int weight;

    public int getRunvip() {
        return runvip;
    }

    public void setRunvip(int runvip) {
        this.runvip = runvip;
    }

    public double getOrderMoeny() {
        return orderMoeny;
    }

    public void setOrderMoeny(double orderMoeny) {
        this.orderMoeny = orderMoeny;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @SerializedName("sender_status")
    private int senderStatus;

    /**
     * Kept as a String, so an id sent as a JSON number is still accepted and stored as its text.
     * It is null when absent, whereas senderStatus falls back to 0.
     */
    @SerializedName("sender_id")
    private String senderId;



    public int getSenderStatus() {
        return senderStatus;
    }

    public void setSenderStatus(int senderStatus) {
        this.senderStatus = senderStatus;
    }


    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getTaddress() {
        return taddress;
    }

    public void setTaddress(String taddress) {
        this.taddress = taddress;
    }

    public String getTcontact() {
        return tcontact;
    }

    public void setTcontact(String tcontact) {
        this.tcontact = tcontact;
    }

    public String getTmobile() {
        return tmobile;
    }

    public void setTmobile(String tmobile) {
        this.tmobile = tmobile;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getFaddress() {
        return faddress;
    }

    public void setFaddress(String faddress) {
        this.faddress = faddress;
    }

    public String getFcontact() {
        return fcontact;
    }

    public void setFcontact(String fcontact) {
        this.fcontact = fcontact;
    }

    public String getFmobile() {
        return fmobile;
    }

    public void setFmobile(String fmobile) {
        this.fmobile = fmobile;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public double getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(double orderTotal) {
        this.orderTotal = orderTotal;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }


    /**
     * An empty string or "[]" returns null, so an empty order list reaches the caller as null
     * rather than an empty List; the result is cast unchecked to the caller's T.
     */
    @Override
    public <T> T parser(T str) {
        if (str == null || str.equals("[]") || str.equals("")) {
            return null;
        } else {
            String json = str.toString();
            // No whitespace is trimmed before the prefix test, so "[ {" or a leading newline falls
            // through to null. The TypeToken keeps the element type so each item becomes a
            // RunErrandsOrderListBean.
            if (json.startsWith("[{")) {
                Type type = new TypeToken<List<RunErrandsOrderListBean>>() {
                }.getType();
                // Malformed JSON after a matching prefix throws JsonSyntaxException out of this
                // method.
                List<RunErrandsOrderListBean> etityList = new Gson().fromJson(json, type);
                return (T) etityList;
            } else if (json.startsWith("{")) {
                RunErrandsOrderListBean entity = new Gson().fromJson(json, RunErrandsOrderListBean.class);
                return (T) entity;
            } else {
                return null;
            }
        }
    }
}
