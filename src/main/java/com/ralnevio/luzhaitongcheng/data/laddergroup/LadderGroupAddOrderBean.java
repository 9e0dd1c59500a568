/*
 * Carries the server's reply after a ladder-group order is placed: order identity, fee, status,
 * shop, and the Alipay and WeChat Pay parameters. parser turns the reply text into either one bean
 * or a list of beans, depending on how the text starts. The caller has to know which of the two it
 * will get.
 */
package com.ralnevio.luzhaitongcheng.data.laddergroup;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Implements Serializable, so a bean can be written with Java serialization. Every field is a
 * String or an int.
 */
public class LadderGroupAddOrderBean extends BaseBean implements Serializable {
  public String add_time;
  public String al_account;
  public String al_partner_id;
  public String al_private_key;
  public String al_public_key;
  /**
   * Gson fills orderInfo from the JSON key al_orderinfo. A key spelled orderInfo is not read.
   */
  @SerializedName(value = "al_orderinfo")
  public String orderInfo;
  public String actual_fee;
  public String orderid;
  public String order_name;
  public int order_status;
  public String order_no;
  public String order_url;
  public String pay_way;
  public String shop_name;
  public String st_key;
  public String wx_apikey;
  public String wx_appid;
  public String wx_noncestr;
  public String wx_partnerid;
  public String wx_prepayid;
  public String wx_sign;
  public String wx_timestamp;
  @Override
  public <T> T parser(T t) {
    Object obj = null;
    // Text that starts with "[{" becomes a List of beans, and text that starts with "{" becomes
    // one bean. null, "[]", "", leading whitespace and any other start all give null, and
    // malformed JSON makes Gson throw.
    if (t != null && !t.equals("[]") && !t.equals("")) {
      String str = t.toString();
      if (str.startsWith("[{")) {
        Type listOrdersType = new TypeToken<List<LadderGroupAddOrderBean>>() {
        }.getType();
        obj = new Gson().fromJson(str, listOrdersType);
      } else if (str.startsWith("{")) {
        obj = new Gson().fromJson(str, LadderGroupAddOrderBean.class);
      }
    }
    // The cast is unchecked. A caller that assigns an array result to a single bean gets a
    // ClassCastException at that assignment.
    return (T) obj;
  }
}
