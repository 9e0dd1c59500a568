/*
 * Holds the order record returned for an errand order and turns its JSON text back into an object.
 * Gson fills the private fields through the @SerializedName keys, so the Java names can differ
 * from the wire names such as order_no or actual_fee. parser is the entry point, and the getters
 * and setters only read or overwrite what it filled. Fields whose keys are missing keep Java
 * defaults: null for strings and 0 for the fees, status and type.
 */
package com.ralnevio.luzhaitongcheng.data.runerrands;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 跑腿下单
 */

public class RunErrandsAddOrderBean extends BaseBean implements Serializable {
    /**
     * A fixed serial version stops Java serialization from computing one from the class shape, so
     * adding a method does not make earlier serialized copies unreadable.
     */
    private static final long serialVersionUID = -5927414565699138796L;
    @SerializedName("order_no")
    private String orderNo;
    @SerializedName("orderid")
    private String orderId;
    @SerializedName("faddress")
    private String faddress;
    @SerializedName("fcontact")
    private String fcontact;
    @SerializedName("fmobile")
    private String fmobile;
    @SerializedName("taddress")
    private String taddress;
    @SerializedName("tcontact")
    private String tcontact;
    @SerializedName("tmobile")
    private String tmobile;
    @SerializedName("actual_fee")
    private double actualFee;
    @SerializedName("total_fee")
    private double totalFee;
    @SerializedName("add_time")
    private String addTime;
    @SerializedName("order_status")
    private int orderStatus;
    @SerializedName("order_type")
    private int orderType;

    public RunErrandsAddOrderBean() {
        super();
    }

    public double getActualFee() {
        return actualFee;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getFaddress() {
        return faddress;
    }

    public String getFcontact() {
        return fcontact;
    }

    public String getFmobile() {
        return fmobile;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getTaddress() {
        return taddress;
    }

    public String getTcontact() {
        return tcontact;
    }

    public String getTmobile() {
        return tmobile;
    }

    public double getTotalFee() {
        return totalFee;
    }

    /**
     * Returns null unless o is non-null, is not the text "[]" or "", and its toString begins with
     * "{". For example, "[]" gives null, and so does " {...}" with a leading space. Otherwise a
     * new Gson instance parses the text into a fresh object and leaves this instance untouched;
     * malformed JSON makes Gson throw, and nothing here catches it.
     */
    @Override
    public <T> T parser(T o) {
        RunErrandsAddOrderBean entity = null;
        if (o != null && !o.equals("[]") && !o.equals("")) {
            String jsonData = o.toString();
            if (jsonData.startsWith("{")) {
                Gson gson = new Gson();
                entity = gson.fromJson(jsonData, RunErrandsAddOrderBean.class);
            }
        }
        // This is an unchecked cast, so the caller's T must be a supertype of this class, or a
        // ClassCastException appears where the result is used.
        return (T) entity;
    }

    public void setActualFee(double actualFee) {
        this.actualFee = actualFee;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setFaddress(String faddress) {
        this.faddress = faddress;
    }

    public void setFcontact(String fcontact) {
        this.fcontact = fcontact;
    }

    public void setFmobile(String fmobile) {
        this.fmobile = fmobile;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setTaddress(String taddress) {
        this.taddress = taddress;
    }

    public void setTcontact(String tcontact) {
        this.tcontact = tcontact;
    }

    public void setTmobile(String tmobile) {
        this.tmobile = tmobile;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }
}
