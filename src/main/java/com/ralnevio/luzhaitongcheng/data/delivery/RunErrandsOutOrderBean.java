/*
 * Models one errand order. The sender side uses f-prefixed latitude, longitude, address, contact
 * and mobile, and the receiver side holds the same five with a t prefix. The order also carries a
 * planned date and time, remarks, goods name, status, totals, a fee breakdown with labels, and a
 * distance. All fields are private behind plain getters and setters. parser builds a fresh
 * instance from JSON text through GsonUtil.fromJson3. toString prints most fields by string
 * concatenation in declaration order.
 */
package com.ralnevio.luzhaitongcheng.data.delivery;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;

public class RunErrandsOutOrderBean extends BaseBean implements Serializable {
    /**
     * userid, order_id and order_status are ints, so they read 0 when never set, which looks the
     * same as a real zero.
     */
    private int userid;
    private int order_id;
    /**
     * order_no is text, separate from the numeric order_id. The class does not link or check the
     * two.
     */
    private String order_no;
    private String add_time;
    private String goods_name;
    /**
     * Amounts are kept as Strings, not numbers. Any arithmetic on total_fee, actual_fee or the fee
     * parts must parse them first and handle null or non-numeric text there.
     */
    private String total_fee;
    private String actual_fee;
    private int order_status;
    /**
     * Coordinates are Strings too. Convert them, for example with Double.parseDouble, before using
     * them as positions, and guard against null.
     */
    private String flatitude;//发货地址纬度
    private String flongitude;//发货地址经度
    private String faddress;//发货地址
    private String fcontact;//发货联系人
    private String fmobile;//发货联系人手机号码
    private String tlatitude;//收货地址纬度
    private String tlongitude;//收货地址经度
    private String taddress;//收货地址
    private String tcontact;//收货联系人
    private String tmobile;//收货联系人手机号码
    private String remarks;//备注
    private String planned_date;//送货日期
    private String planned_time;//送货时间
    /**
     * The four fee parts are independent strings. Nothing here sums them or checks them against
     * total_fee or actual_fee.
     */
    private String bfee;//基本费用
    private String wfee;//等待费用
    private String tfee;//其他费用
    private String dfee;//距离费用
    private String wname;//等待费用说明
    private String tname;//其他费用说明
    /**
     * dist is the only floating-point field. Unlike the fee strings it defaults to 0.0 rather than
     * null.
     */
    private double dist;//总距离
    /**
     * Public no-argument constructor, so a caller can create an empty bean and fill it through the
     * setters.
     */
    public RunErrandsOutOrderBean() {
    }

    /**
     * Getters below return fields as stored. There is no validation or formatting, so null, empty
     * or malformed text passes straight through.
     */
    public String getActual_fee() {
        return actual_fee;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getBfee() {
        return bfee;
    }

    public String getDfee() {
        return dfee;
    }

    public double getDist() {
        return dist;
    }

    public String getFaddress() {
        return faddress;
    }

    public String getFcontact() {
        return fcontact;
    }

    public String getFlatitude() {
        return flatitude;
    }

    public String getFlongitude() {
        return flongitude;
    }

    public String getFmobile() {
        return fmobile;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public int getOrder_id() {
        return order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public int getOrder_status() {
        return order_status;
    }

    public String getPlanned_date() {
        return planned_date;
    }

    public String getPlanned_time() {
        return planned_time;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTaddress() {
        return taddress;
    }

    public String getTcontact() {
        return tcontact;
    }

    public String getTfee() {
        return tfee;
    }

    public String getTlatitude() {
        return tlatitude;
    }

    public String getTlongitude() {
        return tlongitude;
    }

    public String getTmobile() {
        return tmobile;
    }

    public String getTname() {
        return tname;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public int getUserid() {
        return userid;
    }

    public String getWfee() {
        return wfee;
    }

    public String getWname() {
        return wname;
    }

    /**
     * Setters store values as given. Nothing recomputes a dependent value, such as actual_fee,
     * when a fee part changes.
     */
    public void setActual_fee(String actual_fee) {
        this.actual_fee = actual_fee;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setBfee(String bfee) {
        this.bfee = bfee;
    }

    public void setDfee(String dfee) {
        this.dfee = dfee;
    }

    public void setDist(double dist) {
        this.dist = dist;
    }

    public void setFaddress(String faddress) {
        this.faddress = faddress;
    }

    public void setFcontact(String fcontact) {
        this.fcontact = fcontact;
    }

    public void setFlatitude(String flatitude) {
        this.flatitude = flatitude;
    }

    public void setFlongitude(String flongitude) {
        this.flongitude = flongitude;
    }

    public void setFmobile(String fmobile) {
        this.fmobile = fmobile;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public void setPlanned_date(String planned_date) {
        this.planned_date = planned_date;
    }

    public void setPlanned_time(String planned_time) {
        this.planned_time = planned_time;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTaddress(String taddress) {
        this.taddress = taddress;
    }

    public void setTcontact(String tcontact) {
        this.tcontact = tcontact;
    }

    public void setTfee(String tfee) {
        this.tfee = tfee;
    }

    public void setTlatitude(String tlatitude) {
        this.tlatitude = tlatitude;
    }

    public void setTlongitude(String tlongitude) {
        this.tlongitude = tlongitude;
    }

    public void setTmobile(String tmobile) {
        this.tmobile = tmobile;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setWfee(String wfee) {
        this.wfee = wfee;
    }

    public void setWname(String wname) {
        this.wname = wname;
    }

    @Override
    public <T> T parser(T json) {
        // Only non-null input whose text starts with "{" is parsed. Input such as "[{...}]", valid
        // JSON but an array, returns null, and so does text with a leading space. The receiver
        // itself is not modified.
        if (json != null) {
            String jsonStr = json.toString();
            if (jsonStr.startsWith("{")) {
                return (T) GsonUtil.fromJson3(jsonStr, RunErrandsOutOrderBean.class);
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Fields are concatenated in declaration order. String fields are wrapped in single quotes
        // and ints are left bare, so a null String prints as 'null' inside quotes.
        return "RunErrandsOutOrderBean{" +
                "userid=" + userid +
                ", order_id=" + order_id +
                ", order_no='" + order_no + '\'' +
                ", add_time='" + add_time + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", total_fee='" + total_fee + '\'' +
                ", actual_fee='" + actual_fee + '\'' +
                ", order_status=" + order_status +
                ", flatitude='" + flatitude + '\'' +
                ", flongitude='" + flongitude + '\'' +
                ", faddress='" + faddress + '\'' +
                ", fcontact='" + fcontact + '\'' +
                ", fmobile='" + fmobile + '\'' +
                ", tlatitude='" + tlatitude + '\'' +
                ", tlongitude='" + tlongitude + '\'' +
                ", taddress='" + taddress + '\'' +
                ", tcontact='" + tcontact + '\'' +
                ", tmobile='" + tmobile + '\'' +
                ", remarks='" + remarks + '\'' +
                ", planned_date='" + planned_date + '\'' +
                ", planned_time='" + planned_time + '\'' +
                ", bfee='" + bfee + '\'' +
                ", wfee='" + wfee + '\'' +
                ", tfee='" + tfee + '\'' +
                ", dfee='" + dfee + '\'' +
                ", wname='" + wname + '\'' +
                ", tname='" + tname + '\'' +
                '}';
    }
}
