/*
 * Carries the data for a cart order's payment step: the shop, its cart line items, the deduction,
 * gift and return lists, the amount to pay, the delivery type and shipping fee, shop hours and
 * rest hours, the minimum order amount, invoice settings, an in-store order part and the delivery
 * address. There is no logic here. Every field is private and goes through a getter and setter
 * that store and return the same reference, so a list passed to a setter stays shared with its
 * caller.
 */
package com.ralnevio.luzhaitongcheng.data.order;

import com.ralnevio.luzhaitongcheng.data.AddressBean;
import com.ralnevio.luzhaitongcheng.data.CartOrderDetailBean;
import com.ralnevio.luzhaitongcheng.data.find.DeductEntity;
import com.ralnevio.luzhaitongcheng.data.find.GiveEntity;
import com.ralnevio.luzhaitongcheng.data.find.ReturnEntity;

import java.io.Serializable;
import java.util.List;

public class ShopCarOrderPaymentEntity implements Serializable{

    /**
     * No field here has an initial value, so each reference reads null and each number reads 0
     * until its setter runs.
     */
    private List<DeductEntity> deduct;
    private List<GiveEntity> give;
    private List<ReturnEntity> returnEntityList;//满送
    /**
     * orderPayMoney, shippingFee and leastMoney are plain doubles set by callers; nothing in this
     * class works out a total from the line items or fees.
     */
    private double orderPayMoney;//总计
    private int sendType;//配送方式
    private double shippingFee;
    private int cashFlag;
    /**
     * Opening and closing times are kept as raw strings; nothing here parses them or checks that
     * fromTime comes before toTime.
     */
    private String fromTime;
    private String toTime;
    private String restFromTime;//休息开始时间
    private String restToTime;//休息结束时间
    private double leastMoney;

    /**
     * This field name starts with a capital letter, so the setter's parameter differs from it only
     * in case and the plain assignment writes the field without needing this.
     */
    private List<CartOrderDetailBean> CartOrderDetailBeanList;
    private OrderToStoreEntity orderToStoreEntity;
    private int invoice;
    private String invoiceLabel;

    /**
     * The m prefix carries into the accessor names, so callers must use getmAddressBean and
     * setmAddressBean.
     */
    private AddressBean mAddressBean;

    private String shopName;
    private String shopId;

    public List<CartOrderDetailBean> getCartOrderDetailBeanList() {
        return CartOrderDetailBeanList;
    }

    public void setCartOrderDetailBeanList(List<CartOrderDetailBean> cartOrderDetailBeanList) {
        CartOrderDetailBeanList = cartOrderDetailBeanList;
    }

    /**
     * 最低起送金额
     */
    public double getLeastMoney() {
        return leastMoney;
    }

    /**
     * 最低起送金额
     */
    public void setLeastMoney(double leastMoney) {
        this.leastMoney = leastMoney;
    }

    public AddressBean getmAddressBean() {
        return mAddressBean;
    }

    public void setmAddressBean(AddressBean mAddressBean) {
        this.mAddressBean = mAddressBean;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public int getInvoice() {
        return invoice;
    }

    public void setInvoice(int invoice) {
        this.invoice = invoice;
    }

    public String getInvoiceLabel() {
        return invoiceLabel;
    }

    public void setInvoiceLabel(String invoiceLabel) {
        this.invoiceLabel = invoiceLabel;
    }

    public String getRestFromTime() {
        return restFromTime;
    }

    public void setRestFromTime(String restFromTime) {
        this.restFromTime = restFromTime;
    }

    public String getRestToTime() {
        return restToTime;
    }

    public void setRestToTime(String restToTime) {
        this.restToTime = restToTime;
    }

    public int getCashFlag() {
        return cashFlag;
    }

    public void setCashFlag(int cashFlag) {
        this.cashFlag = cashFlag;
    }

    public double getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(double shippingFee) {
        this.shippingFee = shippingFee;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this object.
     */
    public List<DeductEntity> getDeduct() {
        return deduct;
    }

    public void setDeduct(List<DeductEntity> deduct) {
        this.deduct = deduct;
    }

    public List<GiveEntity> getGive() {
        return give;
    }

    public void setGive(List<GiveEntity> give) {
        this.give = give;
    }

    public List<ReturnEntity> getReturnEntityList() {
        return returnEntityList;
    }

    public void setReturnEntityList(List<ReturnEntity> returnEntityList) {
        this.returnEntityList = returnEntityList;
    }

    public double getOrderPayMoney() {
        return orderPayMoney;
    }

    public void setOrderPayMoney(double orderPayMoney) {
        this.orderPayMoney = orderPayMoney;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }


    public OrderToStoreEntity getOrderToStoreEntity() {
        return orderToStoreEntity;
    }

    public void setOrderToStoreEntity(OrderToStoreEntity orderToStoreEntity) {
        this.orderToStoreEntity = orderToStoreEntity;
    }

}
