/*
 * Gson-mapped reply of the pay call: the order's id, number, URL, pay way and actual fee, plus two
 * groups of provider fields, one prefixed wx_ and one prefixed al_. Each field is private with a
 * plain getter and setter. parser turns the reply string into one instance through
 * GsonUtil.fromJson3.
 */
package com.ralnevio.luzhaitongcheng.data.order;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

/**
 * 支付接口返回数据
 */
public class OrderPayResetBean extends BaseBean {
    /**
     * Kept as the raw string from the reply; the class itself never branches on it.
     */
    @SerializedName("pay_way")
    private String payWay;
    @SerializedName("actual_fee")
    private double actualFee;
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("order_no")
    private String orderNo;
    @SerializedName("order_url")
    private String orderUrl;
    // --------------微信--------------
    @SerializedName("wx_appid")
    private String wxAppId;
    @SerializedName("wx_partnerid")
    private String wxPartnerId;
    @SerializedName("wx_prepayid")
    private String wxPrepayid;
    @SerializedName("wx_package")
    private String wxPackage;
    @SerializedName("wx_noncestr")
    private String wxNonceStr;
    /**
     * Held as a String and returned unchanged; no conversion to a number happens in this class.
     */
    @SerializedName("wx_timestamp")
    private String wxTimesTamp;
    @SerializedName("wx_sign")
    private String wxSign;
    @SerializedName("wx_apikey")
    private String wxApiKey;

    /**
     * The al_ prefixed keys are mapped the same way as the wx_ group. Both groups sit on one
     * object, and nothing here checks which of them is filled.
     */
    @SerializedName("al_public_key")
    private String alPublicKey;
    @SerializedName("al_partner_id")
    private String alPartnerId;
    @SerializedName("al_account")
    private String alAccount;
    @SerializedName("al_private_key")
    private String alPrivateKey;

    public double getActualFee() {
        return actualFee;
    }

    public String getAlAccount() {
        return alAccount;
    }

    public String getAlPartnerId() {
        return alPartnerId;
    }

    public String getAlPrivateKey() {
        return alPrivateKey;
    }

    public String getAlPublicKey() {
        return alPublicKey;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    public String getPayWay() {
        return payWay;
    }

    public String getWxApiKey() {
        return wxApiKey;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getWxNonceStr() {
        return wxNonceStr;
    }

    public String getWxPackage() {
        return wxPackage;
    }

    public String getWxPartnerId() {
        return wxPartnerId;
    }

    public String getWxPrepayid() {
        return wxPrepayid;
    }

    public String getWxSign() {
        return wxSign;
    }

    public String getWxTimesTamp() {
        return wxTimesTamp;
    }

    /**
     * Returns null for null, "[]" or empty input. Any other value, object text or not, goes as its
     * toString() to GsonUtil.fromJson3 with this class, and the result is cast to T unchecked.
     * Unlike the list and detail beans, there is no check on the first character, so what happens
     * with an array or malformed text is decided inside fromJson3.
     */
    @Override
    public <T> T parser(T element) {
        if (element == null || element.equals("[]")|| element.equals("")) {
            return null;
        }
        return (T) GsonUtil.fromJson3(element.toString(), OrderPayResetBean.class);
    }

    public void setActualFee(double actualFee) {
        this.actualFee = actualFee;
    }

    public void setAlAccount(String alAccount) {
        this.alAccount = alAccount;
    }

    public void setAlPartnerId(String alPartnerId) {
        this.alPartnerId = alPartnerId;
    }

    public void setAlPrivateKey(String alPrivateKey) {
        this.alPrivateKey = alPrivateKey;
    }

    public void setAlPublicKey(String alPublicKey) {
        this.alPublicKey = alPublicKey;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setWxApiKey(String wxApiKey) {
        this.wxApiKey = wxApiKey;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public void setWxNonceStr(String wxNonceStr) {
        this.wxNonceStr = wxNonceStr;
    }

    public void setWxPackage(String wxPackage) {
        this.wxPackage = wxPackage;
    }

    public void setWxPartnerId(String wxPartnerId) {
        this.wxPartnerId = wxPartnerId;
    }

    public void setWxPrepayid(String wxPrepayid) {
        this.wxPrepayid = wxPrepayid;
    }

    public void setWxSign(String wxSign) {
        this.wxSign = wxSign;
    }

    public void setWxTimesTamp(String wxTimesTamp) {
        this.wxTimesTamp = wxTimesTamp;
    }
}
