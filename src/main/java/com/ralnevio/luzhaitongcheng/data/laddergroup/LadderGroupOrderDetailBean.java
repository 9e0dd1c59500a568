/*
 * Holds one ladder-group order's details as the server sends them: deposit and balance amounts,
 * the delivery address, times, fees, goods, shop, express and courier data. Gson fills the private
 * fields through parser, which returns one bean or a list depending on how the JSON text starts.
 * The getters and setters then read or overwrite single fields with no checks. The public totals
 * and addressBean sit beside the JSON-mapped fields and are handled like any other field.
 */
package com.ralnevio.luzhaitongcheng.data.laddergroup;

import com.ralnevio.luzhaitongcheng.data.AddressBean;
import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawaySenderEntity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 功能:阶梯团订单详情实体类
 */

public class LadderGroupOrderDetailBean extends BaseBean implements Serializable{
  /**
   * The class is Serializable, so any non-null sender or addressBean must be of a Serializable
   * type too, or Java serialization throws NotSerializableException. Amounts are doubles: absent
   * keys leave 0.0, and sums round in binary, e.g. 0.1 + 0.2 gives 0.30000000000000004, so format
   * them before display.
   */
  private double balance;
  private double deposit_price;
  /**
   * balance_flag is a plain int. An absent key and a sent 0 both read as 0, so 0 cannot mark a
   * missing value.
   */
  private int balance_flag;
  /**
   * orderid and id are separate JSON keys, and each is filled only from its own name.
   */
  private String orderid;
  /**
   * Gson reads member_id into userid. A JSON key named userid is not used.
   */
  @SerializedName(value = "member_id")
  private String userid;
  /**
   * Each region arrives as two keys, such as province and province_str. Nothing here derives one
   * from the other, so changing one through its setter leaves its partner unchanged.
   */
  private String province;
  private String province_str;
  private String city;
  private String city_str;
  private String district;
  private String district_str;
  private String address;
  private String zipcode;
  private String consignee;
  private String mobile;
  /**
   * add_time and pay_time map onto camel-case fields, while finish_time and sent_time keep their
   * JSON names.
   */
  @SerializedName(value = "add_time")
  private String addTime;
  /**
   * endtime is a long, so Gson needs a whole number here. A fractional JSON value makes parsing
   * fail.
   */
  private long endtime;
  @SerializedName(value = "pay_time")
  private String payTime;
  private String finish_time;
  private double actual_fee;
  private double shipping_fee;
  private double total_fee;
  private String goods_name;
  private String order_picture;
  /**
   * goods_count arrives as text while clerk_cnt is an int. Callers parse goods_count themselves
   * before counting with it.
   */
  private String goods_count;
  private String share_url;
  private double goods_price;
  private int clerk_cnt;
  /**
   * pay_balance is a double here, but the balance-pay bean holds pay_balance as text. Moving a
   * value between them needs a conversion.
   */
  private double pay_balance;
  private int add_jifen;
  /**
   * from_time, tail_startime and to_time stay as raw strings. No parsing or ordering check happens
   * in this class.
   */
  private String from_time;
  private String tail_startime;
  private String to_time;
  private String description;
  private String pay_way;
  private String order_no;
  /**
   * order_status and ladder_status default to 0 when their keys are absent, the same as a sent 0.
   */
  private int order_status;
  private int ladder_status;
  private int invoice;
  private int shipping_way;
  private int shop_way;
  private String express_type;
  private String express_company;
  private String express_no;
  private String invoice_title;
  private String remarks;
  private String nickname;
  private String hxuname;
  private String tel;
  private String headimage;
  private String com_address;
  private int sender_status;
  private String shopname;
  private String shopid;
  /**
   * longitude and latitude default to 0.0 when missing, which cannot be told apart from a real 0,0
   * point.
   */
  private double longitude;
  private double latitude;
  private String lineid;
  private String verify_code;
  private String sent_time;
  /**
   * is_cmt is an int, 0 when absent, with no range check.
   */
  private int is_cmt;
  private String id;
  /**
   * sender is a nested object. It stays null when the key is absent or JSON null.
   */
  @SerializedName(value = "sender")
  private TakeawaySenderEntity sender;
  /**
   * These public doubles have no accessors and are read or assigned directly. Gson also writes
   * them if the JSON carries keys with these exact names.
   */
  public double balanceAllPrice;
  public double goodsAllPrice;
  /**
   * addressBean has no alias, so Gson fills it only from a key named addressBean. Otherwise it
   * stays null until setAddressBean is called.
   */
  private AddressBean addressBean;

  public double getActual_fee() {
    return actual_fee;
  }

  /**
   * Returns the text read from the add_time key.
   */
  public String getAddTime() {
    return addTime;
  }

  public int getAdd_jifen() {
    return add_jifen;
  }

  public String getAddress() {
    return address;
  }

  public AddressBean getAddressBean() {
    return addressBean;
  }

  public double getBalance() {
    return balance;
  }

  public int getBalance_flag() {
    return balance_flag;
  }

  public String getCity() {
    return city;
  }

  public String getCity_str() {
    return city_str;
  }

  public int getClerk_cnt() {
    return clerk_cnt;
  }

  public String getCom_address() {
    return com_address;
  }

  public String getConsignee() {
    return consignee;
  }

  public double getDeposit_price() {
    return deposit_price;
  }

  public String getDescription() {
    return description;
  }

  public String getDistrict() {
    return district;
  }

  public String getDistrict_str() {
    return district_str;
  }

  public long getEndtime() {
    return endtime;
  }

  public String getExpress_company() {
    return express_company;
  }

  public String getExpress_no() {
    return express_no;
  }

  public String getExpress_type() {
    return express_type;
  }

  public String getFinish_time() {
    return finish_time;
  }

  public String getFrom_time() {
    return from_time;
  }

  /**
   * Returns text; parse it before any arithmetic.
   */
  public String getGoods_count() {
    return goods_count;
  }

  public String getGoods_name() {
    return goods_name;
  }

  public double getGoods_price() {
    return goods_price;
  }

  public String getHeadimage() {
    return headimage;
  }

  public String getHxuname() {
    return hxuname;
  }

  public String getId() {
    return id;
  }

  public int getInvoice() {
    return invoice;
  }

  public String getInvoice_title() {
    return invoice_title;
  }

  public int getIs_cmt() {
    return is_cmt;
  }

  public int getLadder_status() {
    return ladder_status;
  }

  public double getLatitude() {
    return latitude;
  }

  public String getLineid() {
    return lineid;
  }

  public double getLongitude() {
    return longitude;
  }

  public String getMobile() {
    return mobile;
  }

  public String getNickname() {
    return nickname;
  }

  public String getOrder_no() {
    return order_no;
  }

  public String getOrder_picture() {
    return order_picture;
  }

  public int getOrder_status() {
    return order_status;
  }

  public String getOrderid() {
    return orderid;
  }

  /**
   * Returns the text read from the pay_time key.
   */
  public String getPayTime() {
    return payTime;
  }

  public double getPay_balance() {
    return pay_balance;
  }

  public String getPay_way() {
    return pay_way;
  }

  public String getProvince() {
    return province;
  }

  public String getProvince_str() {
    return province_str;
  }

  public String getRemarks() {
    return remarks;
  }

  public TakeawaySenderEntity getSender() {
    return sender;
  }

  public int getSender_status() {
    return sender_status;
  }

  public String getSent_time() {
    return sent_time;
  }

  public String getShare_url() {
    return share_url;
  }

  public double getShipping_fee() {
    return shipping_fee;
  }

  public int getShipping_way() {
    return shipping_way;
  }

  public int getShop_way() {
    return shop_way;
  }

  public String getShopid() {
    return shopid;
  }

  public String getShopname() {
    return shopname;
  }

  public String getTail_startime() {
    return tail_startime;
  }

  public String getTel() {
    return tel;
  }

  public String getTo_time() {
    return to_time;
  }

  public double getTotal_fee() {
    return total_fee;
  }

  /**
   * Returns the value read from the member_id key.
   */
  public String getUserid() {
    return userid;
  }

  public String getVerify_code() {
    return verify_code;
  }

  public String getZipcode() {
    return zipcode;
  }

  @Override
  public <T> T parser(T t) {
    Object obj = null;
    // Text starting "[{" gives a List<LadderGroupOrderDetailBean>, and text starting "{" gives one
    // bean. null, "[]", "" and any other start give null, while malformed JSON makes Gson throw.
    // Because the cast is unchecked, a caller that assigns the result to a single bean gets
    // ClassCastException when the server sent an array.
    if (t != null && !t.equals("[]") && !t.equals("")) {
      String str = t.toString();
      if (str.startsWith("[{")) {
        Type listOrdersType = new TypeToken<List<LadderGroupOrderDetailBean>>() {
        }.getType();
        obj = new Gson().fromJson(str, listOrdersType);
      } else if (str.startsWith("{")) {
        obj = new Gson().fromJson(str, LadderGroupOrderDetailBean.class);
      }
    }
    return (T) obj;
  }

  /**
   * Each setter overwrites one field with no range or null check. None of them recomputes related
   * amounts such as total_fee or actual_fee.
   */
  public void setActual_fee(double actual_fee) {
    this.actual_fee = actual_fee;
  }

  public void setAddTime(String addTime) {
    this.addTime = addTime;
  }

  public void setAdd_jifen(int add_jifen) {
    this.add_jifen = add_jifen;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  /**
   * Stores the reference passed in, so later changes to that AddressBean object show through this
   * bean.
   */
  public void setAddressBean(AddressBean addressBean) {
    this.addressBean = addressBean;
  }

  public void setBalance(double balance) {
    this.balance = balance;
  }

  public void setBalance_flag(int balance_flag) {
    this.balance_flag = balance_flag;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setCity_str(String city_str) {
    this.city_str = city_str;
  }

  public void setClerk_cnt(int clerk_cnt) {
    this.clerk_cnt = clerk_cnt;
  }

  public void setCom_address(String com_address) {
    this.com_address = com_address;
  }

  public void setConsignee(String consignee) {
    this.consignee = consignee;
  }

  public void setDeposit_price(double deposit_price) {
    this.deposit_price = deposit_price;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setDistrict(String district) {
    this.district = district;
  }

  public void setDistrict_str(String district_str) {
    this.district_str = district_str;
  }

  public void setEndtime(long endtime) {
    this.endtime = endtime;
  }

  public void setExpress_company(String express_company) {
    this.express_company = express_company;
  }

  public void setExpress_no(String express_no) {
    this.express_no = express_no;
  }

  public void setExpress_type(String express_type) {
    this.express_type = express_type;
  }

  public void setFinish_time(String finish_time) {
    this.finish_time = finish_time;
  }

  public void setFrom_time(String from_time) {
    this.from_time = from_time;
  }

  public void setGoods_count(String goods_count) {
    this.goods_count = goods_count;
  }

  public void setGoods_name(String goods_name) {
    this.goods_name = goods_name;
  }

  public void setGoods_price(double goods_price) {
    this.goods_price = goods_price;
  }

  public void setHeadimage(String headimage) {
    this.headimage = headimage;
  }

  public void setHxuname(String hxuname) {
    this.hxuname = hxuname;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setInvoice(int invoice) {
    this.invoice = invoice;
  }

  public void setInvoice_title(String invoice_title) {
    this.invoice_title = invoice_title;
  }

  public void setIs_cmt(int is_cmt) {
    this.is_cmt = is_cmt;
  }

  public void setLadder_status(int ladder_status) {
    this.ladder_status = ladder_status;
  }

  public void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  public void setLineid(String lineid) {
    this.lineid = lineid;
  }

  public void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public void setOrder_no(String order_no) {
    this.order_no = order_no;
  }

  public void setOrder_picture(String order_picture) {
    this.order_picture = order_picture;
  }

  public void setOrder_status(int order_status) {
    this.order_status = order_status;
  }

  public void setOrderid(String orderid) {
    this.orderid = orderid;
  }

  public void setPayTime(String payTime) {
    this.payTime = payTime;
  }

  public void setPay_balance(double pay_balance) {
    this.pay_balance = pay_balance;
  }

  public void setPay_way(String pay_way) {
    this.pay_way = pay_way;
  }

  public void setProvince(String province) {
    this.province = province;
  }

  public void setProvince_str(String province_str) {
    this.province_str = province_str;
  }

  public void setRemarks(String remarks) {
    this.remarks = remarks;
  }

  /**
   * Keeps the given reference, so edits to that sender object are visible here too.
   */
  public void setSender(TakeawaySenderEntity sender) {
    this.sender = sender;
  }

  public void setSender_status(int sender_status) {
    this.sender_status = sender_status;
  }

  public void setSent_time(String sent_time) {
    this.sent_time = sent_time;
  }

  public void setShare_url(String share_url) {
    this.share_url = share_url;
  }

  public void setShipping_fee(double shipping_fee) {
    this.shipping_fee = shipping_fee;
  }

  public void setShipping_way(int shipping_way) {
    this.shipping_way = shipping_way;
  }

  public void setShop_way(int shop_way) {
    this.shop_way = shop_way;
  }

  public void setShopid(String shopid) {
    this.shopid = shopid;
  }

  public void setShopname(String shopname) {
    this.shopname = shopname;
  }

  public void setTail_startime(String tail_startime) {
    this.tail_startime = tail_startime;
  }

  public void setTel(String tel) {
    this.tel = tel;
  }

  public void setTo_time(String to_time) {
    this.to_time = to_time;
  }

  public void setTotal_fee(double total_fee) {
    this.total_fee = total_fee;
  }

  public void setUserid(String userid) {
    this.userid = userid;
  }

  public void setVerify_code(String verify_code) {
    this.verify_code = verify_code;
  }

  public void setZipcode(String zipcode) {
    this.zipcode = zipcode;
  }
}
