/*
 * Holds one order record with pickup and drop-off details, fees, timing and payment fields, filled
 * from server JSON by Gson. Fields with a SerializedName annotation take their JSON key from it,
 * and the rest are matched to a key spelled exactly like the field. The parser override is the
 * only method with logic: it checks whether the raw text starts as an array of objects or as one
 * object, then hands it to Gson to build either a list of new beans or one new bean. Every other
 * method only stores or returns a field, with no checks and no shared state.
 */
package com.ralnevio.luzhaitongcheng.data.delivery;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawaySenderEntity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The parser method overrides one declared in BaseBean. Because the class is Serializable, Java
 * serialization writes every field, so a non-null sender and the runpics list object must
 * themselves be serializable or writing the bean throws NotSerializableException.
 */
public class RunnerOrderBean extends BaseBean implements Serializable{
    /**
     * Gson fills this from the accept_time key. A key absent from the JSON leaves its field at the
     * Java default: null for the String and object fields, and 0 or 0.0 for the numeric ones.
     */
    @SerializedName("accept_time")
    private String acceptTime;
    @SerializedName("actual_fee")
    private double actualFee; //订单实际运费
    @SerializedName("add_time")
    private String addTime;
    /**
     * Matched by Gson to a JSON key spelled exactly al_account. The same holds for every later
     * field without an annotation, so renaming such a field changes the key it reads.
     */
    private String al_account;
    private String al_partner_id;
    private String al_private_key;
    private String al_public_key;
    @SerializedName("balance")
    private double balance;
    @SerializedName("bfee")
    private double bfee; // 小费金额
    @SerializedName("dfee")
    private double dfee; // 配送费
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("faddress")
    private String faddress; // 取货地址
    @SerializedName("fcontact")
    private String fcontact; // 联系人
    @SerializedName("finish_time")
    private String finishTime;
    /**
     * Coordinates are plain doubles with no range check. A missing key gives 0.0, which reads the
     * same as a real zero coordinate.
     */
    @SerializedName("flatitude")
    private double flatitude; // 取货地址纬度
    @SerializedName("flongitude")
    private double flongitude; // 取货地址经度
    @SerializedName("fmobile")
    private String fmobile; // 联系电话
    @SerializedName("goods_name")
    private String goodsName;
    @SerializedName("order_id")
    private String orderId; // 订单id
    /**
     * The JSON key al_orderinfo lands in a field with a different Java name. The field can be
     * renamed freely as long as the annotation value stays.
     */
    @SerializedName("al_orderinfo")
    private String orderInfo;
    @SerializedName("order_name")
    private String orderName;
    @SerializedName("order_no")
    private String orderNo;
    @SerializedName("order_status")
    private int orderStatus; // 订单状态
    private String order_url;
    /**
     * Filled from goods_count, not from a key named ordercount.
     */
    @SerializedName("goods_count")
    private int ordercount;
    @SerializedName("pay_way")
    private String payWay;
    @SerializedName("payed_fee")
    private double payedFee;
    @SerializedName("planned_date")
    private String plannedDate;
    @SerializedName("planned_time")
    private String plannedTime;
    @SerializedName("remarks")
    private String remarks;
    /**
     * The bdist key fills runbdist and the dist key fills rundist, so the Java names carry a
     * prefix the JSON keys lack.
     */
    @SerializedName("bdist")
    private double runbdist;
    private double runcash;
    @SerializedName("dist")
    private double rundist; // 订单配送距离
    /**
     * Gson builds this from a JSON array of strings. If the key is absent or null the field stays
     * null rather than an empty list, so callers must check for null before iterating.
     */
    private List<String> runpics;
    private int runvip;
    /**
     * A nested JSON object is parsed into a TakeawaySenderEntity. The field is null when the key
     * is missing or null.
     */
    @SerializedName("sender")
    private TakeawaySenderEntity sender;
    @SerializedName("sender_status")
    private int senderStatus;
    @SerializedName("sent_time")
    private String sentTime;

    @SerializedName("taddress")
    private String taddress;
    @SerializedName("tcontact")
    private String tcontact; // 联系人
    @SerializedName("tfee")
    private double tfee; // 商品价格

    /**
     * Declared int, so a JSON number with a fractional part, such as 1.5, makes Gson throw during
     * parsing instead of rounding.
     */
    @SerializedName("time")
    private int time; // 配送预订时间
    @SerializedName("tlatitude")
    private double tlatitude;
    @SerializedName("tlongitude")
    private double tlongitude;

    @SerializedName("tmobile")
    private String tmobile; // 联系人电话
    @SerializedName("tname")
    private String tname;

    @SerializedName("total_fee")
    private double totalFee;

    @SerializedName("userid")
    private String userId; // 用户id
    @SerializedName("wfee")
    private double wfee; // 佣金
    @SerializedName("wname")
    private String wname;
    /**
     * The wx_ and al_ fields are only carried through. Nothing in this class reads or combines
     * them.
     */
    private String wx_apikey;
    private String wx_appid;
    private String wx_noncestr;
    private String wx_package;
    private String wx_partnerid;
    private String wx_prepayid;
    private String wx_sign;
    private String wx_timestamp;
    private String  st_key;

    public String getAcceptTime() {
        return acceptTime;
    }

    public double getActualFee() {
        return actualFee;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getAl_account() {
        return al_account;
    }

    public String getAl_partner_id() {
        return al_partner_id;
    }

    public String getAl_private_key() {
        return al_private_key;
    }

    public String getAl_public_key() {
        return al_public_key;
    }

    public double getBalance() {
        return balance;
    }

    public double getBfee() {
        return bfee;
    }

    public double getDfee() {
        return dfee;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFaddress() {
        return faddress;
    }

    public String getFcontact() {
        return fcontact;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public double getFlatitude() {
        return flatitude;
    }

    public double getFlongitude() {
        return flongitude;
    }

    public String getFmobile() {
        return fmobile;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrder_url() {
        return order_url;
    }

    public int getOrdercount() {
        return ordercount;
    }

    public String getPayWay() {
        return payWay;
    }

    public double getPayedFee() {
        return payedFee;
    }

    public String getPlannedDate() {
        return plannedDate;
    }

    public String getPlannedTime() {
        return plannedTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public double getRunbdist() {
        return runbdist;
    }

    public double getRuncash() {
        return runcash;
    }

    public double getRundist() {
        return rundist;
    }

    /**
     * Returns the list object Gson stored, not a copy, so changes made through the returned list
     * alter this bean.
     */
    public List<String> getRunpics() {
        return runpics;
    }

    public int getRunvip() {
        return runvip;
    }

    public TakeawaySenderEntity getSender() {
        return sender;
    }

    public int getSenderStatus() {
        return senderStatus;
    }

    public String getSentTime() {
        return sentTime;
    }

    public String getSt_key() {
        return st_key;
    }

    public String getTaddress() {
        return taddress;
    }

    public String getTcontact() {
        return tcontact;
    }

    public double getTfee() {
        return tfee;
    }

    public int getTime() {
        return time;
    }

    public double getTlatitude() {
        return tlatitude;
    }

    public double getTlongitude() {
        return tlongitude;
    }

    public String getTmobile() {
        return tmobile;
    }

    public String getTname() {
        return tname;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public String getUserId() {
        return userId;
    }

    public double getWfee() {
        return wfee;
    }

    public String getWname() {
        return wname;
    }

    public String getWx_apikey() {
        return wx_apikey;
    }

    public String getWx_appid() {
        return wx_appid;
    }

    public String getWx_noncestr() {
        return wx_noncestr;
    }

    public String getWx_package() {
        return wx_package;
    }

    public String getWx_partnerid() {
        return wx_partnerid;
    }

    public String getWx_prepayid() {
        return wx_prepayid;
    }

    public String getWx_sign() {
        return wx_sign;
    }

    public String getWx_timestamp() {
        return wx_timestamp;
    }


    /**
     * Builds new beans from response text and leaves this instance's fields untouched. Null, the
     * literal "[]" or "" returns null, so an empty array gives null rather than an empty list.
     * Text starting with "[{" becomes a List<RunnerOrderBean>, and text starting with "{" becomes
     * one RunnerOrderBean. Any other start, including leading whitespace, returns null. The result
     * is only cast to T, so the caller must know which shape it will get.
     */
    @Override
    public <T> T parser(T json) {
        Object result = null;

        // These literal comparisons can match only when json is a String. For any other type they
        // are false and the code falls through to toString.
        if(json == null || json.equals("[]") || json.equals("")) {
            return (T)result;
        }

        // toString lets any T be parsed. For a non-String argument, the text parsed is whatever
        // that type's toString yields.
        String back = json.toString();
        // The brace must follow the bracket at once: "[{" matches, while "[ {" or an array of
        // plain strings or numbers matches neither branch and returns null.
        if (back.startsWith("[{")) {
            // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
            // create RunnerOrderBean elements instead of untyped maps.
            Type listType = new TypeToken<List<RunnerOrderBean>>(){}.getType();
            // A new Gson is created on each call, and nothing is cached between calls.
            Gson gson = new Gson();
            // Malformed JSON makes fromJson throw JsonSyntaxException, which propagates to the
            // caller of parser.
            result = gson.fromJson(back, listType);
        } else if (back.startsWith("{")) {
            Gson gson = new Gson();
            // Gson creates a fresh instance, builds the nested sender the same way and skips JSON
            // keys that match no field.
            result = gson.fromJson(back, RunnerOrderBean.class);
        }
        // Null reaches this return when the text starts with neither prefix.
        return (T) result;
    }

    /**
     * Setters assign without validation, so any value, including null, a negative fee or an
     * out-of-range coordinate, is stored as given.
     */
    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public void setActualFee(double actualFee) {
        this.actualFee = actualFee;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAl_account(String al_account) {
        this.al_account = al_account;
    }

    public void setAl_partner_id(String al_partner_id) {
        this.al_partner_id = al_partner_id;
    }

    public void setAl_private_key(String al_private_key) {
        this.al_private_key = al_private_key;
    }

    public void setAl_public_key(String al_public_key) {
        this.al_public_key = al_public_key;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setBfee(double bfee) {
        this.bfee = bfee;
    }

    public void setDfee(double dfee) {
        this.dfee = dfee;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFaddress(String faddress) {
        this.faddress = faddress;
    }

    public void setFcontact(String fcontact) {
        this.fcontact = fcontact;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setFlatitude(double flatitude) {
        this.flatitude = flatitude;
    }

    public void setFlongitude(double flongitude) {
        this.flongitude = flongitude;
    }

    public void setFmobile(String fmobile) {
        this.fmobile = fmobile;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrder_url(String order_url) {
        this.order_url = order_url;
    }

    public void setOrdercount(int ordercount) {
        this.ordercount = ordercount;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setPayedFee(double payedFee) {
        this.payedFee = payedFee;
    }

    public void setPlannedDate(String plannedDate) {
        this.plannedDate = plannedDate;
    }

    public void setPlannedTime(String plannedTime) {
        this.plannedTime = plannedTime;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRunbdist(double runbdist) {
        this.runbdist = runbdist;
    }

    public void setRuncash(double runcash) {
        this.runcash = runcash;
    }

    public void setRundist(double rundist) {
        this.rundist = rundist;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through this
     * bean.
     */
    public void setRunpics(List<String> runpics) {
        this.runpics = runpics;
    }

    public void setRunvip(int runvip) {
        this.runvip = runvip;
    }

    public void setSender(TakeawaySenderEntity sender) {
        this.sender = sender;
    }

    public void setSenderStatus(int senderStatus) {
        this.senderStatus = senderStatus;
    }

    public void setSentTime(String sentTime) {
        this.sentTime = sentTime;
    }

    public void setSt_key(String st_key) {
        this.st_key = st_key;
    }

    public void setTaddress(String taddress) {
        this.taddress = taddress;
    }

    public void setTcontact(String tcontact) {
        this.tcontact = tcontact;
    }

    public void setTfee(double tfee) {
        this.tfee = tfee;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTlatitude(double tlatitude) {
        this.tlatitude = tlatitude;
    }

    public void setTlongitude(double tlongitude) {
        this.tlongitude = tlongitude;
    }

    public void setTmobile(String tmobile) {
        this.tmobile = tmobile;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWfee(double wfee) {
        this.wfee = wfee;
    }

    public void setWname(String wname) {
        this.wname = wname;
    }

    public void setWx_apikey(String wx_apikey) {
        this.wx_apikey = wx_apikey;
    }

    public void setWx_appid(String wx_appid) {
        this.wx_appid = wx_appid;
    }

    public void setWx_noncestr(String wx_noncestr) {
        this.wx_noncestr = wx_noncestr;
    }

    public void setWx_package(String wx_package) {
        this.wx_package = wx_package;
    }

    public void setWx_partnerid(String wx_partnerid) {
        this.wx_partnerid = wx_partnerid;
    }

    public void setWx_prepayid(String wx_prepayid) {
        this.wx_prepayid = wx_prepayid;
    }

    public void setWx_sign(String wx_sign) {
        this.wx_sign = wx_sign;
    }

    public void setWx_timestamp(String wx_timestamp) {
        this.wx_timestamp = wx_timestamp;
    }
}
