/*
 * Holds the values gathered for a ladder-group order form: delivery type and time windows,
 * address, invoice choice, payable amount, shop, and the product and to-store entities. It does
 * not extend BaseBean and has no parser. Its values come in through setters, or through Gson for
 * the annotated fields if something runs it through Gson. It is Serializable, so all of it can be
 * written with Java serialization.
 */
package com.ralnevio.luzhaitongcheng.data.laddergroup;

import com.ralnevio.luzhaitongcheng.data.AddressBean;
import com.ralnevio.luzhaitongcheng.data.order.OrderProductEntity;
import com.ralnevio.luzhaitongcheng.data.order.OrderToStoreEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawaySenderEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 功能:团购订单填写界面实体类
 */

public class LadderGroupOrderPaymentEntity implements Serializable{
  /**
   * sendType is a plain int with no check. An unset value reads as 0, the same as a set 0.
   */
  private int sendType;
  /**
   * fromTime/toTime and restFromTime/restToTime are free strings. Nothing here checks that a from
   * time comes before its to time.
   */
  private String fromTime;
  private String toTime;
  private String restFromTime;
  private String restToTime;
  private AddressBean addressbean;
  /**
   * These annotated fields have no getters or setters in this class, so only reflection, as Gson
   * uses it, reads or writes them. Any non-null sender, like addressbean and the two entity
   * fields, must be Serializable or Java serialization throws NotSerializableException.
   */
  @SerializedName(value = "pay_time")
  private String payTime;
  @SerializedName(value = "finish_time")
  private String finishTime;
  @SerializedName(value = "express_type")
  private String expressType;
  @SerializedName(value = "express_company")
  private String expressCompany;
  @SerializedName(value = "express_no")
  private String expressNo;
  @SerializedName(value = "add_time")
  private String addTime;
  @SerializedName(value = "sender")
  private TakeawaySenderEntity sender;
  //配送费
  private double shippingFee;
  /**
   * invoice and invoiceLabel are set separately, and nothing keeps the label in line with the int
   * flag.
   */
  private int invoice;
  private String invoiceLabel;
  /**
   * orderPayMoney is a double that stays 0.0 until set. It is not recomputed from shippingFee or
   * product prices here, and sums round in binary, so format it before display.
   */
  private double orderPayMoney;
  private OrderProductEntity orderProductEntity;
  private OrderToStoreEntity orderToStoreEntity;
  private String shopId;
  private String shopName;

  public AddressBean getAddressbean() {
    return addressbean;
  }

  public String getFromTime() {
    return fromTime;
  }

  public int getInvoice() {
    return invoice;
  }

  public String getInvoiceLabel() {
    return invoiceLabel;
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

  public String getRestFromTime() {
    return restFromTime;
  }

  public String getRestToTime() {
    return restToTime;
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

  /**
   * Stores the given reference, so later edits to that AddressBean object show through this
   * entity.
   */
  public void setAddressbean(AddressBean addressbean) {
    this.addressbean = addressbean;
  }

  public void setFromTime(String fromTime) {
    this.fromTime = fromTime;
  }

  public void setInvoice(int invoice) {
    this.invoice = invoice;
  }

  public void setInvoiceLabel(String invoiceLabel) {
    this.invoiceLabel = invoiceLabel;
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

  public void setRestFromTime(String restFromTime) {
    this.restFromTime = restFromTime;
  }

  public void setRestToTime(String restToTime) {
    this.restToTime = restToTime;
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
