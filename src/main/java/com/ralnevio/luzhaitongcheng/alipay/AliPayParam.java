/*
 * Serializable holder of everything one Alipay payment needs, so it can travel in an Intent or
 * Bundle and come back unchanged in onPaySuccess. AliPayHelper uses orderInfo as is when it is
 * non-empty. Otherwise it builds the order string from partnerId, account, orderNo, subject, body,
 * totalFee and notifyUrl and signs it with privateKey.
 */
package com.ralnevio.luzhaitongcheng.alipay;

import java.io.Serializable;

/**
 * 支付宝支付参数: 商户信息, 订单信息; orderInfo 为后台签好的订单串(有时为空, 由本地签名)
 */
public class AliPayParam implements Serializable {
    /**
     * 支付宝账号(seller_id)
     */
    private String account;
    /**
     * 商户私钥(PKCS8, base64)
     */
    private String privateKey;
    /**
     * 支付宝公钥
     */
    private String publicKey;
    /**
     * 合作者身份ID(partner)
     */
    private String partnerId;
    /**
     * 异步通知地址
     */
    private String notifyUrl;
    /**
     * 应用内的订单id
     */
    private String orderId;
    /**
     * 订单号(out_trade_no)
     */
    private String orderNo;
    /**
     * 金额(元)
     */
    private String totalFee;
    /**
     * Order title, written into the subject field of the locally built order string.
     */
    private String subject;
    /**
     * Order description, written into the body field of the locally built order string.
     */
    private String body;
    /**
     * 下单时间
     */
    private String addTime;
    /**
     * 后台签好的订单串
     */
    private String orderInfo;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    /**
     * Read only when orderInfo is empty; it must be base64 PKCS#8, or signing fails and pay
     * reports 4001.
     */
    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    /**
     * The app's own order id is not written into the order string; it returns to the caller with
     * the parameter object on success.
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTotalFee() {
        return totalFee;
    }

    /**
     * Written into total_fee as text, so it must already be formatted in yuan, for example "0.01".
     */
    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    /**
     * A non-empty string here makes AliPayHelper skip local signing entirely.
     */
    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
