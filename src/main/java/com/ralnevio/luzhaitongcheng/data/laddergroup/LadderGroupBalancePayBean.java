/*
 * Carries the server's reply for paying a ladder-group order from the account balance. It has the
 * same fields as the add-order bean plus pay_balance. parser turns the reply text into one bean or
 * a list of beans, chosen by the opening characters, and returns null for empty or unmatched text.
 * The caller's target type must match what the server sent.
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
 * 功能:阶梯团余额支付实体类
 */

public class LadderGroupBalancePayBean extends BaseBean implements Serializable {
    public String add_time;
    public String al_account;
    public String al_partner_id;
    public String al_private_key;
    public String al_public_key;
    /**
     * Gson reads the JSON key al_orderinfo into orderInfo. A key named orderInfo is ignored.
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
    /**
     * Kept as text here. It is never parsed to a number, so callers convert it before doing
     * arithmetic.
     */
    public String pay_balance;//余额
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
        // "[{" gives a List of beans and "{" gives one bean. null, "[]", "" or any other opening
        // give null, and broken JSON makes Gson throw.
        if (t != null && !t.equals("[]") && !t.equals("")) {
            String str = t.toString();
            if (str.startsWith("[{")) {
                Type listOrdersType = new TypeToken<List<LadderGroupBalancePayBean>>() {
                }.getType();
                obj = new Gson().fromJson(str, listOrdersType);
            } else if (str.startsWith("{")) {
                obj = new Gson().fromJson(str, LadderGroupBalancePayBean.class);
            }
        }
        // Unchecked cast: a list result assigned to a single bean fails with ClassCastException in
        // the caller.
        return (T) obj;
    }
}
