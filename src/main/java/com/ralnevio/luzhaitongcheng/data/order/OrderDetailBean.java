/*
 * Gson-mapped status and timeline of one order: a status code, the times it was added, accepted,
 * sent, finished or cancelled, express details and a nested sender record. The private fields are
 * filled by Gson through reflection from snake_case keys, so the setters matter only when an
 * instance is built in code. parser accepts a single JSON object and returns one bean.
 */
package com.ralnevio.luzhaitongcheng.data.order;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawaySenderEntity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @类描述 订单详情
 * 
 */
public class OrderDetailBean extends BaseBean implements Serializable {

    @SerializedName("order_status")
    private int orderStatus;
    @SerializedName("add_time")
    private String addTime;
    @SerializedName("accept_time")
    private String acceptTime;
    /**
     * Only the annotation string has to match the key sent_time; the field and its accessors may
     * use a different name, as here.
     */
    @SerializedName("sent_time")
    private String sendTime;
    @SerializedName("finish_time")
    private String finishTime;
    @SerializedName("cancel_time")
    private String cancelTime;
    @SerializedName("express_type")
    private String expressType;
    @SerializedName("express_company")
    private String expressCompany;
    @SerializedName("express_no")
    private String expressNo;
    /**
     * Gson parses this nested object into a TakeawaySenderEntity; it stays null when the key is
     * absent or holds JSON null.
     */
    @SerializedName("sender")
    private TakeawaySenderEntity sender;

    public String getAcceptTime() {
        return acceptTime;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getExpressType() {
        return expressType;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getSendTime() {
        return sendTime;
    }

    public TakeawaySenderEntity getSender() {
        return sender;
    }

    /**
     * Returns null for null, "[]", empty input or any text not starting with "{", so an array
     * response or leading whitespace gives null rather than an error. For
     * "{\"order_status\":2,\"express_no\":\"X1\"}" it returns a bean with orderStatus 2 and
     * expressNo X1, and every other field null.
     */
    @Override
    public <T> T parser(T element) {
    if(element!=null&&!element.equals("[]")&&!element.equals("")){
            String value=element.toString();
            if(value.startsWith("{")){
                Gson gson=new Gson();
                return (T) gson.fromJson(value,OrderDetailBean.class);
            }
        }
        return null;

    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public void setExpressType(String expressType) {
        this.expressType = expressType;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setSender(TakeawaySenderEntity sender) {
        this.sender = sender;
    }
}
