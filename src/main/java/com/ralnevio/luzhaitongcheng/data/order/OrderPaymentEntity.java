/*
 * Gathers the inputs of one payment in a single object: the product, a to-store record, the
 * delivery address, shop identity, fees, time windows and lists of deduct, return and give
 * entries. It has no parser and no annotations, so it is filled by setters in code rather than
 * from JSON. It implements Serializable, so Java serialization writes the whole object, nested
 * records and lists included. Every getter returns the stored reference or value unchanged.
 */
package com.ralnevio.luzhaitongcheng.data.order;

import com.ralnevio.luzhaitongcheng.data.AddressBean;
import com.ralnevio.luzhaitongcheng.data.find.DeductEntity;
import com.ralnevio.luzhaitongcheng.data.find.GiveEntity;
import com.ralnevio.luzhaitongcheng.data.find.ReturnEntity;

import java.io.Serializable;
import java.util.List;

/**
 *付款实体
 *
 */
public class OrderPaymentEntity implements Serializable{
    /**
     * OrderProductEntity and OrderToStoreEntity are both Serializable, so these two nested records
     * are written with their own fields.
     */
    private OrderProductEntity orderProductEntity;
    private OrderToStoreEntity orderToStoreEntity;
    /**
     * Java serialization also writes this object and the three lists below, so AddressBean and
     * each list element type must be Serializable, or writing throws NotSerializableException.
     */
    private AddressBean addressbean;
    /**
     * The times are kept as Strings; nothing here parses them or checks that from comes before to.
     */
    private String fromTime;
    private String toTime;
    private String shopName;
    private String shopId;
    /**
     * The money amounts are independent doubles; nothing here adds shippingFee into orderPayMoney
     * or compares either one with leastMoeny.
     */
    private double shippingFee;
    private int invoice;
    private int cashFlag;
    private String invoiceLabel;
    private double orderPayMoney;//订单实付款得
    private double  leastMoeny;//最低起送金额
    /**
     * A second pair of time strings, stored apart from fromTime and toTime and never compared with
     * them in this class.
     */
    private String restFromTime;
    private String restToTime;
    /**
     * The setters store the caller's list itself, not a copy, so later changes to that list show
     * through getDeduct, getReturnEntityList and getGive.
     */
    private List<DeductEntity> deduct;
    private List<ReturnEntity> returnEntityList;
    private List<GiveEntity> give;


    /**
     * Plain ints with no range check; the class does not interpret sendType, orderType, invoice or
     * cashFlag.
     */
    private int sendType;
    private int orderType;

    public AddressBean getAddressbean() {
        return addressbean;
    }

    public int getCashFlag() {
        return cashFlag;
    }

    public List<DeductEntity> getDeduct() {
        return deduct;
    }

    public String getFromTime() {
        return fromTime;
    }

    public List<GiveEntity> getGive() {
        return give;
    }

    public int getInvoice() {
        return invoice;
    }

    public String getInvoiceLabel() {
        return invoiceLabel;
    }

    public double getLeastMoeny() {
        return leastMoeny;
    }

    public double getOrderPayMoney() {
        return orderPayMoney;
    }

    public OrderProductEntity getOrderProductEntity() {
        return orderProductEntity;
    }

    public OrderToStoreEntity getOrderToStoreEntity() {
        return orderToStoreEntity;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getRestFromTime() {
        return restFromTime;
    }

    public String getRestToTime() {
        return restToTime;
    }

    public List<ReturnEntity> getReturnEntityList() {
        return returnEntityList;
    }

    public int getSendType() {
        return sendType;
    }

    public double getShippingFee() {
        return shippingFee;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getToTime() {
        return toTime;
    }

    public void setAddressbean(AddressBean addressbean) {
        this.addressbean = addressbean;
    }

    public void setCashFlag(int cashFlag) {
        this.cashFlag = cashFlag;
    }

    public void setDeduct(List<DeductEntity> deduct) {
        this.deduct = deduct;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public void setGive(List<GiveEntity> give) {
        this.give = give;
    }

    public void setInvoice(int invoice) {
        this.invoice = invoice;
    }

    public void setInvoiceLabel(String invoiceLabel) {
        this.invoiceLabel = invoiceLabel;
    }

    public void setLeastMoeny(double leastMoeny) {
        this.leastMoeny = leastMoeny;
    }

    public void setOrderPayMoney(double orderPayMoney) {
        this.orderPayMoney = orderPayMoney;
    }

    public void setOrderProductEntity(OrderProductEntity orderProductEntity) {
        this.orderProductEntity = orderProductEntity;
    }

    public void setOrderToStoreEntity(OrderToStoreEntity orderToStoreEntity) {
        this.orderToStoreEntity = orderToStoreEntity;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setRestFromTime(String restFromTime) {
        this.restFromTime = restFromTime;
    }

    public void setRestToTime(String restToTime) {
        this.restToTime = restToTime;
    }

    public void setReturnEntityList(List<ReturnEntity> returnEntityList) {
        this.returnEntityList = returnEntityList;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public void setShippingFee(double shippingFee) {
        this.shippingFee = shippingFee;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }
}
