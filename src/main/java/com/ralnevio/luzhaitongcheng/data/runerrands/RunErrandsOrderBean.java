/*
 * Holds one errand order as Gson maps it from server JSON. It covers the f-prefixed and t-prefixed
 * address, contact and mobile fields, a fee breakdown, status and time fields, payment parameters,
 * pictures and a nested sender. Fields with @SerializedName read the key named there, and the rest
 * read a key spelled exactly like the field. parser looks at the first characters of the text and
 * returns a list of these beans, a single bean or null. Because the class is Serializable,
 * serializing an instance also serializes sender and orderPicture.
 */
package com.ralnevio.luzhaitongcheng.data.runerrands;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawaySenderEntity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 该实体包含跑腿订单相关信息
 *
 */

public class RunErrandsOrderBean extends BaseBean implements Serializable {

    /**
     * Kept as the raw JSON text with no date parsing, so getAddTime returns whatever format the
     * server sent; the other time fields work the same way.
     */
    @SerializedName("add_time")
    private String addTime;
    /**
     * Primitive numeric fields like this stay at 0.0 when the key is missing or the JSON value is
     * null, so a zero cannot be told apart from an absent value.
     */
    @SerializedName("balance")
    private double balance;
    @SerializedName("faddress")
    private String faddress;
    @SerializedName("fcontact")
    private String fcontact;

    public String getFmobile() {
        return fmobile;
    }

    public void setFmobile(String fmobile) {
        this.fmobile = fmobile;
    }

    /**
     * Declared after its accessors; field order has no effect on Gson mapping, which goes by the
     * annotation alone.
     */
    @SerializedName("fmobile")
    private String fmobile;
    @SerializedName("order_name")
    private String orderName;
    @SerializedName("order_no")
    private String orderNo;
    /**
     * orderStatus and orderType are plain ints with no mapping to named values here; a missing key
     * leaves 0, which code comparing against status codes will read as a real value.
     */
    @SerializedName("order_status")
    private int orderStatus;
    @SerializedName("order_type")
    private int orderType;
    @SerializedName("remarks")
    private String remarks;
    @SerializedName("orderid")
    private String orderId;

    public String getSt_key() {
        return st_key;
    }

    public void setSt_key(String st_key) {
        this.st_key = st_key;
    }

    private String st_key;


    @SerializedName("taddress")
    private String taddress;
    @SerializedName("tcontact")
    private String tcontact;
    @SerializedName("tmobile")
    private String tmobile;
    /**
     * These payment fields have no annotations, so each maps to a JSON key identical to its field
     * name; for example, al_appid reads "al_appid". All are Strings, and Gson's string handling
     * also accepts a numeric JSON value such as a timestamp and stores its text.
     */
    private String al_account;
    private String al_appid;
    private String al_partner_id;
    private String al_private_key;
    private String al_public_key;
    private String wx_prepayid;
    private String wx_apikey;
    private String wx_partnerid;
    private String wx_appid;
    private String wx_package;
    private String wx_noncestr;
    private String wx_sign;
    private String wx_timestamp;
    private String order_url;
    /**
     * The fee fields are separate doubles read straight from the server; nothing in this class
     * sums or checks them, so totalFee is not derived from baseFee, tipFee or the others. As
     * doubles, amounts like 0.1 are not exact, so money comparisons should allow for rounding.
     */
    @SerializedName("actual_fee")
    private double actualFee;
    @SerializedName("total_fee")
    private double totalFee;
    @SerializedName("bdist")
    private double bdist;
    @SerializedName("bfee")
    private double baseFee;
    @SerializedName("dfee")
    private double dFee;
    @SerializedName("diffee")
    private double difFee;
    @SerializedName("firstfee")
    private double firstFee;
    @SerializedName("sfee")
    private double sFee;
    @SerializedName("wfee")
    private double wFee;

    /**
     * Null, not empty, when "order_picture" is absent, so callers iterating it must check for null
     * first.
     */
    @SerializedName("order_picture")
    private List<String> orderPicture;

    public String getPickupCode() {
        return pickupCode;
    }

    public void setPickupCode(String pickupCode) {
        this.pickupCode = pickupCode;
    }

    @SerializedName("pickup_code")
    private String pickupCode;

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    @SerializedName("pay_way")
    private String payWay;

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    @SerializedName("voice_path")
    private String voicePath;

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    @SerializedName("accept_time")
    private String acceptTime;

    public int getOrdercnt() {
        return ordercnt;
    }

    public void setOrdercnt(int ordercnt) {
        this.ordercnt = ordercnt;
    }

    @SerializedName("ordercnt")
    private int ordercnt;

    @SerializedName("bscope")
    private String bscope;

    @SerializedName("accept_code")
    private String acceptCode;

    @SerializedName("run_weight")
    private int runWeight;
    @SerializedName("tipfee")
    private double tipFee;

    @SerializedName("sent_time")
    private String sentTime;
    @SerializedName("finish_time")
    private String finishTime;
    @SerializedName("vip_fee_type")
    private int vipFeeType;

    public int getBuyNear() {
        return buyNear;
    }

    public void setBuyNear(int buyNear) {
        this.buyNear = buyNear;
    }

    @SerializedName("buy_near")
    private int buyNear;

    public int getVipFeeType() {
        return vipFeeType;
    }

    public void setVipFeeType(int vipFeeType) {
        this.vipFeeType = vipFeeType;
    }

    public double getVipRunFee() {
        return vipRunFee;
    }

    public void setVipRunFee(double vipRunFee) {
        this.vipRunFee = vipRunFee;
    }

    @SerializedName("vip_run_fee")
    private double vipRunFee;

    public int getSenderStatus() {
        return senderStatus;
    }

    public void setSenderStatus(int senderStatus) {
        this.senderStatus = senderStatus;
    }

    @SerializedName("sender_status")
    private int senderStatus;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @SerializedName("end_time")
    private String endTime;

    public double getTipFee() {
        return tipFee;
    }

    public void setTipFee(double tipFee) {
        this.tipFee = tipFee;
    }


    public String getSentTime() {
        return sentTime;
    }

    public void setSentTime(String sentTime) {
        this.sentTime = sentTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public int getRunWeight() {
        return runWeight;
    }

    public void setRunWeight(int runWeight) {
        this.runWeight = runWeight;
    }

    public String getAcceptCode() {
        return acceptCode;
    }

    public void setAcceptCode(String acceptCode) {
        this.acceptCode = acceptCode;
    }


    public String getBscope() {
        return bscope;
    }

    public void setBscope(String bscope) {
        this.bscope = bscope;
    }

    public String getBookTime() {
        return bookTime;
    }

    public void setBookTime(String bookTime) {
        this.bookTime = bookTime;
    }

    @SerializedName("book_time")
    private String bookTime;

    public String getNeedTime() {
        return needTime;
    }

    public void setNeedTime(String needTime) {
        this.needTime = needTime;
    }

    @SerializedName("need_time")
    private String needTime;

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

    public double getActualFee() {
        return actualFee;
    }

    public void setActualFee(double actualFee) {
        this.actualFee = actualFee;
    }

    public double getBdist() {
        return bdist;
    }

    public void setBdist(double bdist) {
        this.bdist = bdist;
    }

    public double getBaseFee() {
        return baseFee;
    }

    public void setBaseFee(double baseFee) {
        this.baseFee = baseFee;
    }

    public double getdFee() {
        return dFee;
    }

    public void setdFee(double dFee) {
        this.dFee = dFee;
    }

    public double getDifFee() {
        return difFee;
    }

    public void setDifFee(double difFee) {
        this.difFee = difFee;
    }

    public double getFirstFee() {
        return firstFee;
    }

    public void setFirstFee(double firstFee) {
        this.firstFee = firstFee;
    }

    public double getsFee() {
        return sFee;
    }

    public void setsFee(double sFee) {
        this.sFee = sFee;
    }

    public double getwFee() {
        return wFee;
    }

    public void setwFee(double wFee) {
        this.wFee = wFee;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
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

    public int getRunVip() {
        return runVip;
    }

    public void setRunVip(int runVip) {
        this.runVip = runVip;
    }

    @SerializedName("runvip")
    private int runVip;

    public TakeawaySenderEntity getSender() {
        return sender;
    }

    public void setSender(TakeawaySenderEntity sender) {
        this.sender = sender;
    }

    /**
     * Filled from the nested JSON object under "sender" using TakeawaySenderEntity's own field
     * mapping; stays null when the key is missing or null.
     */
    @SerializedName("sender")
    private TakeawaySenderEntity sender;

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

    public String getAl_account() {
        return al_account;
    }

    public void setAl_account(String al_account) {
        this.al_account = al_account;
    }

    public String getAl_appid() {
        return al_appid;
    }

    public void setAl_appid(String al_appid) {
        this.al_appid = al_appid;
    }

    public String getAl_partner_id() {
        return al_partner_id;
    }

    public void setAl_partner_id(String al_partner_id) {
        this.al_partner_id = al_partner_id;
    }

    public String getAl_private_key() {
        return al_private_key;
    }

    public void setAl_private_key(String al_private_key) {
        this.al_private_key = al_private_key;
    }

    public String getAl_public_key() {
        return al_public_key;
    }

    public void setAl_public_key(String al_public_key) {
        this.al_public_key = al_public_key;
    }

    public String getWx_prepayid() {
        return wx_prepayid;
    }

    public void setWx_prepayid(String wx_prepayid) {
        this.wx_prepayid = wx_prepayid;
    }

    public String getWx_apikey() {
        return wx_apikey;
    }

    public void setWx_apikey(String wx_apikey) {
        this.wx_apikey = wx_apikey;
    }

    public String getWx_partnerid() {
        return wx_partnerid;
    }

    public void setWx_partnerid(String wx_partnerid) {
        this.wx_partnerid = wx_partnerid;
    }

    public String getWx_appid() {
        return wx_appid;
    }

    public void setWx_appid(String wx_appid) {
        this.wx_appid = wx_appid;
    }

    public String getWx_package() {
        return wx_package;
    }

    public void setWx_package(String wx_package) {
        this.wx_package = wx_package;
    }

    public String getWx_noncestr() {
        return wx_noncestr;
    }

    public void setWx_noncestr(String wx_noncestr) {
        this.wx_noncestr = wx_noncestr;
    }

    public String getWx_sign() {
        return wx_sign;
    }

    public void setWx_sign(String wx_sign) {
        this.wx_sign = wx_sign;
    }

    public String getWx_timestamp() {
        return wx_timestamp;
    }

    public void setWx_timestamp(String wx_timestamp) {
        this.wx_timestamp = wx_timestamp;
    }

    public String getOrder_url() {
        return order_url;
    }

    public void setOrder_url(String order_url) {
        this.order_url = order_url;
    }

    public List<String> getOrderPicture() {
        return orderPicture;
    }

    public void setOrderPicture(List<String> orderPicture) {
        this.orderPicture = orderPicture;
    }

    /**
     * Parses a server response given as text and casts the result to the caller's T without a
     * check. A caller that assigns a single-object response to a List variable therefore gets a
     * ClassCastException at that assignment, not here.
     */
    @Override
    public <T> T parser(T str) {
        // equals compares the generic argument against these Strings, so only the exact text "[]"
        // or "" matches. An empty array therefore yields null rather than an empty list.
        if (str == null || str.equals("[]") || str.equals("")) {
            return null;
        } else {
            // toString lets any T that carries JSON be parsed; for a String it is the text itself.
            String json = str.toString();
            // Dispatch is on the raw leading characters with no trimming. "[{...}]" becomes a list
            // and "{...}" a single bean, while leading whitespace or "[ {" with a space falls
            // through to null.
            if (json.startsWith("[{")) {
                // The anonymous TypeToken subclass keeps the element type
                // List<RunErrandsOrderBean> at runtime; with plain List.class Gson would build
                // generic maps instead of beans.
                Type type = new TypeToken<List<RunErrandsOrderBean>>() {
                }.getType();
                // A new Gson is built on each call. Malformed JSON that passes the prefix test
                // throws JsonSyntaxException out of parser, because nothing here catches it.
                List<RunErrandsOrderBean> etityList = new Gson().fromJson(json, type);
                return (T) etityList;
            } else if (json.startsWith("{")) {
                RunErrandsOrderBean entity = new Gson().fromJson(json, RunErrandsOrderBean.class);
                return (T) entity;
            } else {
                // Any other text, such as a bare number or a quoted string, gives null.
                return null;
            }
        }
    }

}
